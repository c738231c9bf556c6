// Stand-in for budiyev code-scanner's AutoFocusMode: how CodeScanner keeps the camera focused.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE, CONTINUOUS
}
