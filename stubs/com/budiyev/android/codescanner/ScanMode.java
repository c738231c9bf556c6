// Stand-in for budiyev code-scanner's ScanMode: decode once, keep decoding, or only show the preview.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE, CONTINUOUS, PREVIEW
}
