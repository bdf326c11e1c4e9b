/*
 * Builds the login screen without extras and drives its username, password and login button. The
 * tests check that success stores the raw answer and opens the dashboard with the parsed profile,
 * that empty fields and a wrong password each show their message and store nothing, and that
 * starting the screen sends a device token to the portal.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.assertSnackbar;
import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.iacde.activity.LoginActivity;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.portal.PortalServer;
import com.app.iacde.utils.ApiServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in, and registering the device for push on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The portal is kept so the token test can read what the server received.
     */
    private PortalServer portal;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        portal = AppTestSupport.portal();
        // setup() runs the screen through resume, and the token registration checked below starts
        // as part of that.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginStoresTheAnswerAndOpensDashboard() throws Exception {
        logIn("ravi", "secret1");
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        ProfileModel profile = (ProfileModel) next.getSerializableExtra("profileModel");
        assertEquals("1", profile.getMemberId());
        assertNotNull(profile.getSessionId());
        // The stored preference is the raw login answer, so it contains the session id text.
        assertTrue(ApiServiceFactory.getUserProfile(login).contains(profile.getSessionId()));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreShownAndNothingOpens() throws Exception {
        // The username is checked before the password, and both are checked before any request is
        // made.
        logIn("", "secret1");
        assertSnackbar(login, "UserName Is Required!");
        logIn("ravi", "");
        assertSnackbar(login, "Password Is Required!");
        logIn("ravi", "wrong");
        assertSnackbar(login, "Invalid username or password!");
        // None of the failures opens a screen or leaves a stored profile behind.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ApiServiceFactory.getUserProfile(login));
    }

    @Test
    public void loginScreenRegistersTheDeviceTokenWithThePortal() throws Exception {
        // The token arrives asynchronously, so the test waits until the server has at least one.
        waitFor(() -> !portal.deviceTokens().isEmpty());
        // Only the prefix is asserted.
        assertTrue(portal.deviceTokens().iterator().next().startsWith("com.app.iacde:"));
    }
}
