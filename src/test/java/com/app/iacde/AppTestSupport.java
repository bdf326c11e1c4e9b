package com.app.iacde;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.iacde.models.ProfileModel;
import com.app.iacde.portal.PortalServer;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the portal stand-in the app is pointed at, and waiting for its answers. */
public final class AppTestSupport {
    private static PortalServer portal;

    private AppTestSupport() {
    }

    /** Starts the stand-in once, points the app's base URL at it and puts its seed data back. */
    public static PortalServer portal() throws Exception {
        if (portal == null) {
            portal = PortalServer.start();
            System.setProperty("iacde.baseUrl", portal.baseUrl());
        }
        portal.reset();
        return portal;
    }

    /** Runs the main looper until the condition holds, as Retrofit posts its callbacks there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's own login call and stores the answer, as LoginActivity does. */
    public static ProfileModel loginAs(Context context, String username, String password) throws Exception {
        String answer = ApiServiceFactory.getApiService().login("login", username, password, "", "").execute().body().string();
        ApiServiceFactory.storeUserPreference(context, answer);
        return new Gson().fromJson(answer, ProfileModel.class);
    }

    /** The text of the snackbar that ApiServiceFactory.showToast shows, or null. */
    public static String snackbarText(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
