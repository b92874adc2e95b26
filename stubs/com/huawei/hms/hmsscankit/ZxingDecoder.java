// Stand-in for the HMS Scan Kit (not served): reads and draws codes with zxing (com.google.zxing:core).
package com.huawei.hms.hmsscankit;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ZxingDecoder {
    private static final Object[][] FORMATS = {
        {HmsScanBase.QRCODE_SCAN_TYPE, BarcodeFormat.QR_CODE},
        {HmsScanBase.AZTEC_SCAN_TYPE, BarcodeFormat.AZTEC},
        {HmsScanBase.DATAMATRIX_SCAN_TYPE, BarcodeFormat.DATA_MATRIX},
        {HmsScanBase.PDF417_SCAN_TYPE, BarcodeFormat.PDF_417},
        {HmsScanBase.CODE39_SCAN_TYPE, BarcodeFormat.CODE_39},
        {HmsScanBase.CODE93_SCAN_TYPE, BarcodeFormat.CODE_93},
        {HmsScanBase.CODE128_SCAN_TYPE, BarcodeFormat.CODE_128},
        {HmsScanBase.EAN13_SCAN_TYPE, BarcodeFormat.EAN_13},
        {HmsScanBase.EAN8_SCAN_TYPE, BarcodeFormat.EAN_8},
        {HmsScanBase.ITF14_SCAN_TYPE, BarcodeFormat.ITF},
        {HmsScanBase.UPCCODE_A_SCAN_TYPE, BarcodeFormat.UPC_A},
        {HmsScanBase.UPCCODE_E_SCAN_TYPE, BarcodeFormat.UPC_E},
        {HmsScanBase.CODABAR_SCAN_TYPE, BarcodeFormat.CODABAR},
    };

    private ZxingDecoder() {}

    static BarcodeFormat toFormat(int scanType) {
        for (Object[] f : FORMATS) if ((Integer) f[0] == scanType) return (BarcodeFormat) f[1];
        return BarcodeFormat.QR_CODE;
    }

    static int toScanType(BarcodeFormat format) {
        for (Object[] f : FORMATS) if (f[1] == format) return (Integer) f[0];
        return HmsScanBase.ALL_SCAN_TYPE;
    }

    /** Codes of the given types (0 = all) in the bitmap; an empty list when none is readable. */
    public static List<HmsScan> decode(Bitmap bitmap, int scanTypes) {
        List<HmsScan> list = new ArrayList<>();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return list;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (Object[] f : FORMATS) {
            if (scanTypes == HmsScanBase.ALL_SCAN_TYPE || (scanTypes & (Integer) f[0]) != 0) formats.add((BarcodeFormat) f[1]);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result r = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            list.add(new HmsScan(toScanType(r.getBarcodeFormat()), r.getText()));
        } catch (NotFoundException e) {
            // no readable code: empty list
        }
        return list;
    }
}
