/*
 * Handles incoming GCM push messages by reading the "message" text and posting a system
 * notification. The notification is posted only when a user profile is stored. When it is, the
 * app-wide pending count goes up by one and appears as the notification's number. A tap opens
 * Dashboard with the "viewNotify" extra, and Dashboard then clears that count.
 */
package com.app.iacde;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.app.iacde.utils.ApiServiceFactory;
import com.google.android.gms.gcm.GcmListenerService;

public class MyFirebaseMessagingService extends GcmListenerService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Counts notifications posted by this service instance; each new notification's id comes from
     * it.
     */
    int countNotification = 0;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            String message = data.getString("message");
            sendNotification(message);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onMessageReceived(from, data);
    }

    private void sendNotification(String message) {
        String loginResponse = ApiServiceFactory.getUserProfile(getApplicationContext());
        // With no stored profile, nothing is posted and the pending count is left unchanged.
        if (loginResponse != null) {

            int count = Iacde.getPendingNotificationsCount();
            count = count + 1;
            // A count of 2 becomes 3, and 3 is shown as the notification's number.
            Iacde.setPendingNotificationsCount(count);
            Intent intent = new Intent(this, Dashboard.class)
                .putExtra("notification","viewNotify");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets this PendingIntent fire only once; the request code is the id
            // this notification gets below, so each notification has its own. The "viewNotify"
            // extra makes Dashboard reload the stored profile and reset the count.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, countNotification + 1,
                intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle("ASSOC")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                            .setLargeIcon(icon)
                    .setColor(Color.WHITE)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setNumber(count)
                    .setContentIntent(pendingIntent);


            NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Pre-increment gives ids 1, 2, 3 in turn, so each message adds a notification instead
            // of replacing the previous one.
            notificationManager.notify(++countNotification /* ID of notification */, notificationBuilder.build());

        }
    }

}
