/*
 * Checks where the splash screen sends the user. Each test builds SplashActivity and idles the
 * main looper 2 seconds so its delayed start runs, then reads the started intent from the shadow.
 * Logging in first through AppTestSupport stores a profile, which switches the target from Login
 * to Dashboard.
 */
package com.app.iacde;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.iacde.activity.LoginActivity;
import com.app.iacde.activity.SplashActivity;
import com.app.iacde.models.ProfileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash screen opens Login, or Dashboard with a stored profile. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
    }

    @Test
    public void startWithoutStoredProfileOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from that intent checks only that it starts without throwing.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void startWithStoredProfileOpensDashboardWithIt() throws Exception {
        AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        // The profile travels in the intent as the serializable extra "profileModel", holding the
        // name the portal returned at login.
        assertEquals("Ravi Kumar", ((ProfileModel) next.getSerializableExtra("profileModel")).getName());
    }
}
