/*
 * Stores the application instance in a static field during onCreate; getContext returns null
 * before that runs.
 */
package cn.com.library.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for the library's static helpers.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
