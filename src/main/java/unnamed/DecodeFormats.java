/*
 * Supplies the ZXing barcode formats that a decoder is set up with, as two separate groups that a
 * caller can combine.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Barcode formats the image decoder accepts: the base set holds the product and industrial 1D
 * codes, the extra set the 2D codes.
 */
public final class DecodeFormats {
    /**
     * Private, so only the static getters are used.
     */
    private DecodeFormats() {
    }

    /**
     * Builds a new EnumSet on each call, so a caller may add the extra formats to it without
     * changing later results.
     */
    public static Collection<BarcodeFormat> getBaseFormats() {
        return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    }

    public static Collection<BarcodeFormat> getExtraFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
    }
}
