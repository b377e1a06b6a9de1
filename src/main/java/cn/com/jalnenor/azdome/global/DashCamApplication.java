/*
 * Extends the library application, so the base context is stored first, then opens the default
 * preferences once for the whole app.
 */
package cn.com.jalnenor.azdome.global;

import cn.com.library.base.BaseApplication;
import cn.com.library.utils.SharedPreferencesUtils;

/**
 * The app's application; it holds the app-wide settings.
 */
public class DashCamApplication extends BaseApplication {

    public static SharedPreferencesUtils preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new SharedPreferencesUtils(this, true);
    }
}
