/*
 * Application subclass that installs MultiDex when its base context is attached. It also keeps one
 * static, process-wide pending notification count.
 */
package com.app.iacde;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class Iacde extends Application {
    /**
     * Starts at zero with each process and is not saved, so it resets when the process restarts.
     */
    private static int pendingNotificationsCount;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static int getPendingNotificationsCount() {
        return pendingNotificationsCount;
    }

    public static void setPendingNotificationsCount(int pendingNotificationsCount) {
        Iacde.pendingNotificationsCount = pendingNotificationsCount;
    }
}
