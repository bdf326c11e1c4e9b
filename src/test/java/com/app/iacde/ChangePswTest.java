/*
 * Logs in the seed user, opens the change-password screen and drives its three fields and button.
 * The tests check that a successful change finishes the screen, opens login, clears the stored
 * profile and makes only the new password work. They also check that the local checks run in a
 * fixed order before the portal rejects a wrong current password.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.assertSnackbar;
import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.app.iacde.activity.ChangePswActivity;
import com.app.iacde.activity.LoginActivity;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePswTest {
    private ChangePswActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
        ProfileModel profile = AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1");
        screen = AppTestSupport.open(ChangePswActivity.class, profile);
    }

    /**
     * Every call overwrites all three fields, so text from an earlier attempt never carries over.
     */
    private void change(String current, String newPassword, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_password)).setText(current);
        ((EditText) screen.findViewById(R.id.edt_new_psw)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.edt_Confirm_Psw)).setText(confirm);
        screen.findViewById(R.id.btn_change_psw).performClick();
    }

    @Test
    public void successLogsOutAndTheNewPasswordIsNeededNextTime() throws Exception {
        change("secret1", "newsecret", "newsecret");
        // The change is asynchronous, so the screen finishing marks the point where the answer has
        // been handled.
        waitFor(() -> screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(ApiServiceFactory.getUserProfile(screen));
        // A rejected login comes back as a profile without a session id, not as an exception.
        assertNull(AppTestSupport.loginAs(screen, "ravi", "secret1").getSessionId());
        // A member id from the new password shows the change was stored on the portal for the same
        // account.
        assertEquals("1", AppTestSupport.loginAs(screen, "ravi", "newsecret").getMemberId());
    }

    @Test
    public void checksComeFirstAndAWrongOldPasswordFails() throws Exception {
        // Each attempt leaves exactly one thing wrong, in the order the screen checks them, so
        // each snackbar shows which check fires first.
        change("", "a", "a");
        assertSnackbar(screen, "Required Current Password");
        change("secret1", "", "a");
        assertSnackbar(screen, "Required New Password");
        change("secret1", "a", "");
        assertSnackbar(screen, "Required Confirm Password!");
        change("secret1", "a", "b");
        assertSnackbar(screen, "Password MisMatch!");
        // The last attempt passes every local check, so only the portal can reject the old
        // password.
        change("wrong", "a", "a");
        assertSnackbar(screen, "Error During");
        // None of the failures opens another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
