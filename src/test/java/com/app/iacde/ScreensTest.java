/*
 * Walks the app's information screens against the portal. Each test opens a screen for a logged-in
 * profile and checks what it shows or starts. Screens that fill a RecyclerView or a WebView are
 * polled with waitFor until the adapter, its items or the loaded HTML appear. Navigation is
 * followed by taking the intent a click started from the activity's shadow and building the next
 * activity from it with Robolectric, since nothing launches it on its own. setUp starts the portal
 * and logs in as ravi before each test.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.open;
import static com.app.iacde.AppTestSupport.row;
import static com.app.iacde.AppTestSupport.assertSnackbar;
import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.activity.AboutUsActivity;
import com.app.iacde.activity.CollegeListActivity;
import com.app.iacde.activity.CollegeProfileActivity;
import com.app.iacde.activity.CollegesActivity;
import com.app.iacde.activity.ConferenceViewActivity;
import com.app.iacde.activity.ConferencesActivity;
import com.app.iacde.activity.ContactUsActivity;
import com.app.iacde.activity.OfficeBearersActivity;
import com.app.iacde.activity.VideosActivity;
import com.app.iacde.models.ProfileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Colleges, About Us, office bearers, conferences, Contact Us and videos. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ProfileModel profile;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
        profile = AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1");
    }

    /**
     * Static and taking the activity as an argument, so one helper reads views from any of the
     * activities a test builds.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void collegesByStateThenAProfileWithEmptyStaffGroupsHidden() throws Exception {
        CollegesActivity colleges = open(CollegesActivity.class, profile);
        RecyclerView states = colleges.findViewById(R.id.recyclerV_colleges);
        // The test treats an attached adapter as the sign that the state list has loaded.
        waitFor(() -> states.getAdapter() != null);
        assertEquals(2, states.getAdapter().getItemCount());
        assertEquals("Tamil Nadu", ((TextView) row(states, 0).findViewById(R.id.txt_college_name)).getText().toString());
        // Clicking a state row only records a start of CollegeListActivity; the intent is taken
        // from the shadow and the activity is built by hand.
        row(states, 0).performClick();
        Intent listIntent = shadowOf(colleges).getNextStartedActivity();
        CollegeListActivity list = Robolectric.buildActivity(CollegeListActivity.class, listIntent).setup().get();
        RecyclerView names = list.findViewById(R.id.recyclerV_colleges);
        // The state holds two colleges: row 0 has staff listed and row 1 has none, which the two
        // checks below rely on.
        assertEquals(2, names.getAdapter().getItemCount());

        row(names, 0).performClick();
        CollegeProfileActivity full = Robolectric.buildActivity(CollegeProfileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The college profile fills after setup, so a non-empty name is the cue to assert.
        waitFor(() -> text(full, R.id.txt_college_name).length() > 0);
        assertEquals("Madras Dental College", text(full, R.id.txt_college_name));
        assertEquals("Dr. R. Shankar", text(full, R.id.txt_StaffMem_Hod));
        // A staff group with members keeps its header visible.
        assertEquals(View.VISIBLE, full.findViewById(R.id.txt_StaffMem_Lecturer_header).getVisibility());

        // The same list is clicked again. getNextStartedActivity removes each intent it returns,
        // so the next one read is this second click's.
        row(names, 1).performClick();
        CollegeProfileActivity empty = Robolectric.buildActivity(CollegeProfileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(empty, R.id.txt_college_name).length() > 0);
        assertEquals("Ragas Dental College", text(empty, R.id.txt_college_name));
        // All six header and body views of the three staff groups must be GONE, not just empty,
        // for a college with no staff.
        for (int id : new int[]{R.id.txt_StaffMem_Hod_header, R.id.txt_StaffMem_Hod, R.id.txt_StaffMem_AssProf_header,
                R.id.txt_StaffMem_AssPro, R.id.txt_StaffMem_Lecturer_header, R.id.txt_StaffMem_Lecturer}) {
            assertEquals(View.GONE, empty.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aboutUsShowsTheAboutPage() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class, profile);
        WebView web = about.findViewById(R.id.webview_aboutContent);
        // The page is expected through loadDataWithBaseURL, so its last call is polled until HTML
        // is there.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("About the Association"));
    }

    @Test
    public void conferenceWithALinkOpensItAndOneWithoutShowsNoContent() throws Exception {
        ConferencesActivity conferences = open(ConferencesActivity.class, profile);
        RecyclerView list = conferences.findViewById(R.id.recyclerV_Conferences);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is a conference with no link: its click must show the "No Content" snackbar and
        // start nothing.
        row(list, 1).performClick();
        assertSnackbar(conferences, "No Content");
        assertNull(shadowOf(conferences).getNextStartedActivity());
        // Row 0 has a link, which the view screen must load as a URL rather than as HTML data.
        row(list, 0).performClick();
        ConferenceViewActivity view = Robolectric.buildActivity(ConferenceViewActivity.class,
                shadowOf(conferences).getNextStartedActivity()).setup().get();
        WebView web = view.findViewById(R.id.conference_webview);
        assertEquals("https://www.association.example/conference2026", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactUsShowsTheContactPage() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class, profile);
        WebView web = contact.findViewById(R.id.webview_contactContent);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("office@association.example"));
    }

    @Test
    public void videosPageAtTheEndOfTheListAndATapPlaysTheLink() throws Exception {
        VideosActivity videos = open(VideosActivity.class, profile);
        RecyclerView list = videos.findViewById(R.id.recyclerV_videos);
        // The portal's VIDEOS_PAGE_SIZE is 5, so five items means the first page has arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Rotary endodontics 1", ((TextView) row(list, 0).findViewById(R.id.txt_videoTitle)).getText().toString());
        // row is called here only to reach the last row, which should make the screen ask for page
        // two. Ten items then means pages one and two are both in.
        row(list, 4);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Reaching row 9 should fetch page three. A total of 12 means that last page held only 2
        // videos.
        row(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Row 6 is on page two, and tapping it must start ACTION_VIEW on that video's link.
        row(list, 6).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://video.example/watch/7", play.getDataString());
    }

    @Test
    public void officeBearersShowsItsPage() throws Exception {
        OfficeBearersActivity bearers = open(OfficeBearersActivity.class, profile);
        WebView web = bearers.findViewById(R.id.webview_officeBearers);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The office bearers page is matched on one line of its HTML, after the same polling as
        // the other page screens.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Secretary: Dr. B. Iyer"));
    }
}
