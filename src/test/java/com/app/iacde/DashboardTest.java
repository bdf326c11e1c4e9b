/*
 * Opens the dashboard with a logged-in profile and checks the header name, the letter avatar, and
 * the news list with its link button, including a recycled row. It also covers the offline news
 * case, every drawer item handing the same profile to its screen, the logout confirmation that
 * clears the stored profile, and leaving on the second back press.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.row;
import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.app.iacde.activity.AboutUsActivity;
import com.app.iacde.activity.ChangePswActivity;
import com.app.iacde.activity.CollegesActivity;
import com.app.iacde.activity.ConferencesActivity;
import com.app.iacde.activity.ContactUsActivity;
import com.app.iacde.activity.LoginActivity;
import com.app.iacde.activity.MembersActivity;
import com.app.iacde.activity.OfficeBearersActivity;
import com.app.iacde.activity.VideosActivity;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.portal.PortalServer;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dashboard's header and news, and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The profile is kept from setUp so the drawer test can compare session ids with it.
     */
    private ProfileModel profile;
    private Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
        profile = AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1");
        dashboard = AppTestSupport.open(Dashboard.class, profile);
    }

    @Test
    public void headerAndNewsWithItsLink() throws Exception {
        assertEquals("Ravi Kumar", ((TextView) dashboard.findViewById(R.id.txt_username)).getText().toString());
        ImageView avatar = dashboard.findViewById(R.id.imgV_profile);
        // The avatar is a TextDrawable holding the first letter of the shown name.
        assertEquals("R", ((TextDrawable) avatar.getDrawable()).getText());

        RecyclerView news = dashboard.findViewById(R.id.recyclerview);
        // The adapter is only set once the news answer has been handled, so waiting for it waits
        // for the fetch.
        waitFor(() -> news.getAdapter() != null);
        // The seed news has two items: the first with a link and the second without one.
        assertEquals(2, news.getAdapter().getItemCount());
        View first = row(news, 0);
        assertEquals("05 MAR 2026", ((TextView) first.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(View.GONE, row(news, 1).findViewById(R.id.btn_viewLink).getVisibility());
        // A row that showed the link, bound again to the news without one, hides the button.
        RecyclerView.Adapter adapter = news.getAdapter();
        // One holder bound to row 0 and then to row 1 imitates recycling. If the adapter set
        // visibility only for news with a link, the button would stay visible here.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(news, adapter.getItemViewType(0));
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.btn_viewLink).getVisibility());
        first.findViewById(R.id.btn_viewLink).performClick();
        // The link button starts an ACTION_VIEW intent whose data is the news link.
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.association.example/agm", view.getDataString());
    }

    @Test
    public void newsThatCannotBeFetchedHidesTheSpinnerAndSaysSo() throws Exception {
        // Calling portal() again returns the shared server and resets its data.
        PortalServer portal = AppTestSupport.portal();
        // With the server stopped, the new dashboard's news request fails.
        portal.stop();
        try {
            Dashboard offline = AppTestSupport.open(Dashboard.class, profile);
            AppTestSupport.assertSnackbar(offline, "Error During!");
            // The spinner has to be hidden on failure, or it would keep turning.
            assertEquals(View.GONE, offline.progressBar.getVisibility());
        } finally {
            // The restart happens in finally because every later test uses the same server.
            portal.restart();
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheProfile() {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // items and screens are parallel arrays, so position i of each belongs together.
        int[] items = {R.id.nav_members, R.id.nav_colleges, R.id.nav_aboutus, R.id.nav_office_bearers,
                R.id.nav_conferences, R.id.nav_contact_us, R.id.nav_videos, R.id.nav_change_psw};
        Class<?>[] screens = {MembersActivity.class, CollegesActivity.class, AboutUsActivity.class,
                OfficeBearersActivity.class, ConferencesActivity.class, ContactUsActivity.class,
                VideosActivity.class, ChangePswActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction dispatches the item as if it had been tapped.
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The same session id shows that the logged-in profile was passed on, not a new one.
            assertEquals(profile.getSessionId(), ((ProfileModel) next.getSerializableExtra("profileModel")).getSessionId());
        }
        // Home starts nothing, because the dashboard is already showing.
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenClearsTheProfileAndOpensLogin() {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout does not leave at once. It shows a confirmation first.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that the work posted by the click handler runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ApiServiceFactory.getUserProfile(dashboard));
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        // The first back press only warns. The second finishes the dashboard and starts a
        // home-category intent.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        assertTrue(shadowOf(dashboard).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
