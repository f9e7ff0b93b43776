// Plain stand-in for the OCR SDK's native ID card model, which cannot be had here: loading it
// succeeds whenever a license is given (the OCR SDK hands one out at sign-in) and fails without one.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.text.TextUtils;

public class CameraNativeHelper {

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);

        void onSuccess();
    }

    public static void init(Context context, String license, CameraNativeInitCallbacks callbacks) {
        if (TextUtils.isEmpty(license)) {
            callbacks.onError(10, new IllegalStateException("no license for the native ID card model"));
        } else {
            callbacks.onSuccess();
        }
    }
}
