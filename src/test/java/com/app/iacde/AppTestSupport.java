/*
 * Static helpers for the Robolectric tests. Every setUp calls portal() first, which starts the
 * portal server once per JVM, publishes its base URL as the iacde.baseUrl system property,
 * restores the seed data and clears Material's leftover snackbar state. The helpers then log in
 * synchronously, open screens with the profile extra, and drive the main looper while Retrofit
 * callbacks and snackbars arrive. The portal reference is shared static state, so a test that
 * stops the server must restart it before it ends.
 */
package com.app.iacde;

import static org.junit.Assert.assertEquals;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the portal stand-in the app is pointed at, and waiting for its answers. */
public final class AppTestSupport {
    /**
     * One server for every test class in the JVM. It is created on the first portal() call and
     * only reset after that.
     */
    private static PortalServer portal;

    private AppTestSupport() {
    }

    /** Starts the stand-in once, points the app's base URL at it and puts its seed data back. */
    public static PortalServer portal() throws Exception {
        if (portal == null) {
            portal = PortalServer.start();
            System.setProperty("iacde.baseUrl", portal.baseUrl());
        }
        // The reset runs on every call, so each test starts from the seed data even though the
        // server is reused.
        portal.reset();
        forgetSnackbars();
        return portal;
    }

    /**
     * Material keeps its SnackbarManager in a static field. Robolectric drops the looper's messages
     * between tests, so a snackbar left showing by an earlier test would never time out and would
     * hold back every later one: each test starts with a new manager.
     */
    private static void forgetSnackbars() throws Exception {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        // Field.set with a null target writes the static field, so the next snackbar creates a new
        // manager.
        manager.set(null, null);
    }

    /** Runs the main looper until the condition holds, as Retrofit posts its callbacks there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        // A condition that already holds returns at once without running the looper.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives the server thread time to answer, and the idle then runs whatever
            // callbacks were posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's own login call and stores the answer, as LoginActivity does. */
    public static ProfileModel loginAs(Context context, String username, String password) throws Exception {
        // execute() is synchronous, so the answer is complete when the call returns. The raw body
        // string is read once and is both stored and parsed. A failed login still yields a
        // ProfileModel, and the callers check its session id.
        String answer = ApiServiceFactory.getApiService().login("login", username, password, "", "").execute().body().string();
        ApiServiceFactory.storeUserPreference(context, answer);
        return new Gson().fromJson(answer, ProfileModel.class);
    }

    /**
     * Runs the main looper, and lets the portal answer, until ApiServiceFactory.showSnackbar's
     * snackbar shows the expected text; fails with the text shown instead. Then lets it go.
     */
    public static void assertSnackbar(Activity activity, String expected) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        // Each pass sleeps 10 ms and then advances the looper by 100 ms. Over at most 300 passes
        // that is about 3 seconds of wall time and 30 seconds of looper time.
        for (int i = 0; i < 300 && !expected.equals(lastSnackbarText(decor)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(expected, lastSnackbarText(decor));
        // As a reader would, let it time out before anything else is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Depth-first walk in child order. A later match overwrites an earlier one, so the last
     * snackbar_text view in the tree wins, and the result is null when there is none.
     */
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
        // The list is measured and laid out at exactly 320×4000 px so that rows get bound. Binding
        // the footer row is also what makes the members list ask for its next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        // A position outside the laid-out area has no view holder, and this line then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens an activity with the profile, as the drawer and the other screens hand it on. */
    public static <T extends Activity> T open(Class<T> screen, ProfileModel profile) {
        // profileModel is the extra key the screens read. setup() takes the activity through
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("profileModel", profile);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
