// Stand-in for budiyev code-scanner's DecodeCallback: told each code CodeScanner decodes.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
