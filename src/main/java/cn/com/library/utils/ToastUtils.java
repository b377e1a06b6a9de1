/*
 * Posts each toast through a new main-looper handler, even on the main thread, so it shows after
 * the current message ends.
 */
package cn.com.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.library.base.BaseApplication;

/**
 * Short toasts from any thread; each is posted to the main thread.
 */
public class ToastUtils {

    public static void showToast(String text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToastRes(int resId) {
        // The string is resolved on the calling thread, before posting.
        showToast(BaseApplication.getContext().getString(resId));
    }
}
