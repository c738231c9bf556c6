// Stand-in for Google Play services vision's BarcodeDetector: decodes a frame with ZXing core's MultiFormatReader.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {

    private final Map<DecodeHintType, Object> hints;

    private BarcodeDetector(int formats) {
        // QR_CODE limits ZXing to QR codes; 0, the builder's default, reads every format.
        hints = formats == Barcode.QR_CODE ? Collections.<DecodeHintType, Object>singletonMap(
                DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)) : null;
    }

    /** Holds the one decoded barcode at key 0, or nothing when none is found. */
    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        int width = frame.getMetadata().getWidth(), height = frame.getMetadata().getHeight();
        LuminanceSource source;
        if (frame.getBitmap() != null) {
            int[] pixels = new int[width * height];
            frame.getBitmap().getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        } else {
            source = new PlanarYUVLuminanceSource(frame.getGrayscaleImageData().array(), width, height, 0, 0, width, height, false);
        }
        SparseArray<Barcode> barcodes = new SparseArray<>();
        try {
            // At most one code is found per frame, keyed 0, and only displayValue is set, whereas
            // the Play services detector can return several barcodes per frame with format and
            // bounds.
            barcodes.put(0, new Barcode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText()));
        } catch (NotFoundException e) {
            // Nothing found: the array stays empty.
        }
        return barcodes;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
