/*
 * Writes an int as four big-endian bytes, either into a new array or into a four-byte array
 * supplied by the caller.
 */
package unnamed;

public class IntByteUtils {
    // 高位存在低下标, 低位存在高下标（大端序）
    public static byte[] intToBytes(int result) {
        byte bArray[] = new byte[4];
        // For negative values % 256 gives a negative remainder, but the byte cast keeps the same
        // low eight bits and >> copies the sign down; -1 becomes FF FF FF FF and 258 becomes 00 00
        // 01 02.
        bArray[3] = (byte) (result % 256);
        result = result >> 8;
        bArray[2] = (byte) (result % 256);
        result = result >> 8;
        bArray[1] = (byte) (result % 256);
        result = result >> 8;
        bArray[0] = (byte) (result % 256);
        return bArray;
    }

    /**
     * 将int写入长度为4的byte[]，长度不为4时返回null
     */
    public static byte[] setIntBytes(byte[] bytes,int arg) {
        // A null array throws NullPointerException; any other length leaves the array untouched
        // and returns null.
        if(bytes.length == 4) {
            bytes[3] = (byte) (arg % 256);
            arg = arg >> 8;
            bytes[2] = (byte) (arg % 256);
            arg = arg >> 8;
            bytes[1] = (byte) (arg % 256);
            arg = arg >> 8;
            bytes[0] = (byte) (arg % 256);
        } else {
            bytes = null;
        }

        return bytes;
    }
}
