package com.app.iacde;

import android.app.Application;

import androidx.multidex.MultiDex;

public class Iacde extends Application {
    /**
     * Static and in memory only, so it returns to 0 whenever the process restarts.
     */
    private static int pendingNotificationsCount;
    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
    }

    public static int getPendingNotificationsCount() {
        return pendingNotificationsCount;
    }

    public static void setPendingNotificationsCount(int pendingNotificationsCount) {
        Iacde.pendingNotificationsCount = pendingNotificationsCount;
    }
}
