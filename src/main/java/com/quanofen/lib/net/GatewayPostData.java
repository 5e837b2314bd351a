/*
 * Packs four strings (uri, method, globalParam and data) into one byte array for a gateway post.
 * Each string is written as a two-byte little-endian length followed by its UTF-8 bytes. getBytes
 * writes them through BufferWriter in that order, and unmarshal reads them back through
 * BufferReader in the same order, so the two must change together.
 */
package com.quanofen.lib.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GatewayPostData {

    public String uri;
    public String method;
    public String globalParam;
    public String data;

    public GatewayPostData() {
    }

    private void unmarshal(byte[] buffer) throws UnsupportedEncodingException {
        BufferReader reader = new BufferReader(buffer);
        this.uri = reader.readString();
        this.method = reader.readString();
        this.globalParam = reader.readString();
        this.data = reader.readString();
    }

    public byte[] getBytes() {
        BufferWriter writer = new BufferWriter();
        writer.writeString(this.uri);
        writer.writeString(this.method);
        writer.writeString(this.globalParam);
        writer.writeString(this.data);
        return writer.getContent();
    }

    @Override
    public String toString() {
        return "GatewayPostData{" +
                "uri='" + uri + '\'' +
                ", method='" + method + '\'' +
                ", globalParam='" + globalParam + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * 读取
     */
    static class BufferReader {

        private ByteBuffer content;

        /**
         * The little-endian order must match the byte order that BufferWriter.writeUInt16
         * produces.
         */
        public BufferReader(byte[] buffer) {
            this.content = ByteBuffer.wrap(buffer);
            this.content.order(ByteOrder.LITTLE_ENDIAN);
        }

        private void readArrayBytes(byte[] array) {
            this.content.get(array);
        }


        private short readUInt16() {
            return content.getShort();
        }

        public String readString() throws UnsupportedEncodingException {
            // The length is read as a signed short and masked to 16 bits, so prefixes up to
            // 0xFFFF are read. Strings must stay under 65536 bytes to round-trip.
            int length = readUInt16() & 0xFFFF;
            // A length larger than the bytes remaining makes get throw BufferUnderflowException.
            byte[] array = new byte[length];
            readArrayBytes(array);
            return new String(array, "UTF8");
        }
    }

    /**
     * 写入
     */
    static class BufferWriter {
        private ByteArrayOutputStream content = new ByteArrayOutputStream();

        private BufferWriter() {
        }

        /**
         * Writes the low byte first, then the high byte. For example, a length of 40000 casts to
         * the short -25536 and is written as 0x40, 0x9C, which the reader masks back to 40000.
         */
        private void writeUInt16(short val) {
            content.write((byte) (val & 0xff));
            content.write((byte) (val >> 8 & 0xff));

        }

        public byte[] getContent()  {
            return content.toByteArray();
        }

        public void writeString(String val) {
            try {
                byte[] array = null;
                // A null field is written as a zero-length string, so it reads back as an empty
                // string rather than null.
                if (val == null) {
                    array = "".getBytes("UTF-8");
                } else {
                   array = val.getBytes("UTF8");
                }
                writeUInt16((short) array.length);
                content.write(array);
            } catch (IOException e) {
                // An IOException from getBytes or ByteArrayOutputStream.write is rethrown
                // unchecked, so writeString declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

}
