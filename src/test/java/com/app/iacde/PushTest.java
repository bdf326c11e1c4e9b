/*
 * Sends message intents straight to MyFirebaseMessagingService under Robolectric and checks the
 * notifications it posts: their title, text, count badge, and the screen a tap opens. setUp starts
 * the portal and fetches the NotificationManager. It also zeroes the pending count kept through
 * Iacde's static accessors, so each test counts from zero.
 */
package com.app.iacde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** A GCM message becomes a notification only while a profile is stored. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Context app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Iacde.setPendingNotificationsCount(0);
    }

    /**
     * Built on the first push and reused, so every push in one test reaches the same service
     * object. JUnit makes a new test object per test, so each test gets a fresh one.
     */
    private ServiceController<MyFirebaseMessagingService> service;

    private void push(String message) {
        Intent gcm = new Intent(app, MyFirebaseMessagingService.class).putExtra("message", message);
        service = service == null ? Robolectric.buildService(MyFirebaseMessagingService.class).create() : service;
        // startCommand hands the intent to the service's onStartCommand with flags 0 and start id
        // 1.
        service.withIntent(gcm).startCommand(0, 1);
    }

    @Test
    public void pushesCountUpAndTappingOpensDashboardAndResetsTheCount() throws Exception {
        AppTestSupport.loginAs(app, "ravi", "secret1");
        push("AGM tomorrow");
        push("Renew your membership");
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        // getNotification takes the notification id, so the second push is expected under id 2.
        Notification last = shadowOf(notifications).getNotification(2);
        assertEquals("ASSOC", shadowOf(last).getContentTitle().toString());
        assertEquals("Renew your membership", shadowOf(last).getContentText().toString());
        // number carries the running pending count, 2 after two pushes.
        assertEquals(2, last.number);

        // Each notification opens the dashboard, whichever is tapped first.
        shadowOf(notifications).getNotification(1).contentIntent.send();
        last.contentIntent.send();
        // The started activity is read from the application's shadow, because a PendingIntent
        // starts it from the app context and not from an activity.
        assertEquals(Dashboard.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Intent tap = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(Dashboard.class.getName(), tap.getComponent().getClassName());
        // Building the Dashboard from the tap intent is what must zero the pending count and give
        // the screen the stored profile.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, tap).setup().get();
        assertEquals(0, Iacde.getPendingNotificationsCount());
        assertEquals("Ravi Kumar", dashboard.profileModel.getName());
    }

    @Test
    public void withoutAStoredProfileNothingIsShown() {
        // There is no loginAs here, so no profile is stored, and the push must post nothing and
        // leave the count at 0.
        push("AGM tomorrow");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(0, Iacde.getPendingNotificationsCount());
    }
}
