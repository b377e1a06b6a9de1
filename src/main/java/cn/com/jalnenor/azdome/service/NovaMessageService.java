/*
 * Bare service: onBind always returns null, so it can only be started or stopped, never bound.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that the notice screen stops.
 */
public class NovaMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
