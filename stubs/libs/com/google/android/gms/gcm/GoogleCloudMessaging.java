/*
 * Stand-in for Google Play services' GCM client, which no package registry serves and whose
 * service can't be reached here. register() makes a registration id for this app and the given
 * senders on the device itself, and keeps answering the same id.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // Each call builds a new instance here, whereas Play services returns one shared instance.
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        String key = "regid:" + String.join(",", senderIds);
        SharedPreferences prefs = context.getSharedPreferences("gcm.standin", Context.MODE_PRIVATE);
        String regid = prefs.getString(key, null);
        if (regid == null) {
            regid = context.getPackageName() + ":" + UUID.randomUUID();
            prefs.edit().putString(key, regid).commit();
        }
        return regid;
    }
}
