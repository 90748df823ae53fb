/*
 * Fixed groups of barcode formats used to build decode hints: QR, Data Matrix, retail product
 * codes and one-dimensional codes. The one-dimensional group is filled in the static block and
 * then extended with every product format, so enabling 1D decoding also covers UPC, EAN and
 * RSS-14.
 */
package com.syvotia.ezcharge.utils.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.regex.Pattern;

final class DecodeFormats {

    private DecodeFormats() {
    }

    private static final Pattern SPLIT_PATTERN = Pattern.compile(",");

    static final Collection<BarcodeFormat> QR_FORMATS =
            EnumSet.of(BarcodeFormat.QR_CODE);
    static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS =
            EnumSet.of(BarcodeFormat.DATA_MATRIX);
    static final Collection<BarcodeFormat> PRODUCT_FORMATS;
    static final Collection<BarcodeFormat> ONE_D_FORMATS;

    static {
        PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14);
        ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.ITF,
                BarcodeFormat.CODABAR);
        // This must run after PRODUCT_FORMATS is assigned; the EnumSet is mutable, so the union is
        // formed in place.
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    }
}
