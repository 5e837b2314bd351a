/*
 * Each bitmap is turned into a dot grid as soon as it is appended, and toEscPosBytes later writes
 * one raster command per stored grid, in the order the bitmaps were added.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把位图转成 ESC/POS 光栅图 (GS v 0) 数据. 位图在构造和 appendBitmap 时即读成黑白点阵,
 * 之后回收位图不影响结果; 多张位图上下相接.
 */
public class ReceiptBitmapBuilder {

    private final List<boolean[][]> rasters = new ArrayList<>();

    public ReceiptBitmapBuilder(Bitmap bitmap) {
        appendBitmap(bitmap);
    }

    public void appendBitmap(Bitmap bitmap) {
        // A null or recycled bitmap is skipped without error, so the constructor also accepts
        // null.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        boolean[][] dots = new boolean[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                // Weighted luminance using 30, 59 and 11 percent for red, green and blue; pure red
                // (255, 0, 0) gives 76, which is dark enough to print.
                int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                // A dot prints only when the pixel is mostly opaque and darker than mid-gray, so
                // transparent pixels stay blank whatever their color.
                dots[y][x] = Color.alpha(c) > 127 && gray < 128;
            }
        }
        rasters.add(dots);
    }

    public byte[] toEscPosBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (boolean[][] dots : rasters) {
            int h = dots.length;
            // An empty grid still produces a header, with width and height both zero.
            int w = h == 0 ? 0 : dots[0].length;
            // Eight dots go in each byte, rounded up: a width of 10 needs 2 bytes, the last
            // holding 2 dots and 6 zero bits.
            int bytesPerRow = (w + 7) / 8;
            out.write(0x1D);
            out.write(0x76);
            out.write(0x30);
            out.write(0x00);
            // Width in bytes and height in dots are each written as two bytes, low byte first.
            out.write(bytesPerRow & 0xff);
            out.write((bytesPerRow >> 8) & 0xff);
            out.write(h & 0xff);
            out.write((h >> 8) & 0xff);
            for (int y = 0; y < h; y++) {
                for (int b = 0; b < bytesPerRow; b++) {
                    int value = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int x = b * 8 + bit;
                        if (x < w && dots[y][x]) {
                            // The leftmost dot takes the most significant bit: x = 0 sets 0x80 and
                            // x = 7 sets 0x01.
                            value |= 0x80 >> bit;
                        }
                    }
                    out.write(value);
                }
            }
        }
        return out.toByteArray();
    }
}
