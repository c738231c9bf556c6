// Stand-in for Google Play services vision's Barcode: one decoded value.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int QR_CODE = 256;

    public String displayValue;

    public Barcode(String value) {
        displayValue = value;
    }
}
