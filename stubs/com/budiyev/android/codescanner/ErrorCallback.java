// Stand-in for budiyev code-scanner's ErrorCallback: told when CodeScanner cannot run the camera.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
