package com.app.iacde;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.models.ProfileModel;
import com.app.iacde.portal.PortalServer;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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

    /** The text of the newest snackbar that ApiServiceFactory.showToast showed, or null. */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return lastSnackbarText(activity.getWindow().getDecorView());
    }

    private static String lastSnackbarText(View view) {
        String text = view.getId() == R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = lastSnackbarText(((ViewGroup) view).getChildAt(i));
                text = child != null ? child : text;
            }
        }
        return text;
    }

    /** Lays the list out tall enough for every row and returns row position's view. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens an activity with the profile, as the drawer and the other screens hand it on. */
    public static <T extends Activity> T open(Class<T> screen, ProfileModel profile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("profileModel", profile);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
