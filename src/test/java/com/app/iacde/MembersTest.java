/*
 * Opens the member list for a logged-in user and waits for its first page. Laying out the footer
 * row asks for each next page, a search replaces the rows, and clearing the search brings back the
 * paged list. The tests also check that tapping a row opens a details dialog, that a recycled row
 * bound to an empty member shows empty text, and that a failed page turns the footer into an error
 * with a retry button.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.row;
import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.activity.MembersActivity;
import com.app.iacde.adapter.MembersAdapter;
import com.app.iacde.models.MembersModel;
import com.app.iacde.portal.PortalServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The member list, paged, searched, and a member's details. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    private PortalServer portal;
    private MembersActivity members;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        portal = AppTestSupport.portal();
        members = AppTestSupport.open(MembersActivity.class,
                AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1"));
        list = members.findViewById(R.id.recyclerV_members);
        // Eleven rows means ten members plus the footer at position 10.
        waitForRows(11);
    }

    private void waitForRows(int count) throws InterruptedException {
        // The check is on the exact count, so a stale adapter with a different count keeps the
        // loop waiting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private String name(int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_member_name)).getText().toString();
    }

    @Test
    public void pagesLoadAtTheEndOfTheListThenASearchReplacesThem() throws Exception {
        assertEquals("Ravi Kumar", name(0));
        // Laying out up to position 10 binds the footer with its spinner showing, and that brings
        // in the second page: ten more members, for 21 rows.
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.loadmore_progress).getVisibility());
        waitForRows(21);
        assertEquals("Karthik Raj", name(10));
        // The returned view is ignored. The layout only binds the footer at 20, which brings in
        // the third page and takes the list to 24 rows.
        row(list, 20);
        waitForRows(24);
        assertEquals("Anand Kumar", name(23));

        EditText search = members.findViewById(R.id.edt_search_member);
        search.setText("menon");
        // The search runs on the IME search action, not on each change of the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both rows are members, so a search result has no footer row.
        waitForRows(2);
        assertEquals("Arjun Menon", name(0));
        assertEquals("Rekha Menon", name(1));

        row(list, 1).performClick();
        AlertDialog details = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String shown = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        // The dialog message lists the member id, city and state of the tapped row.
        assertTrue(shown, shown.contains("Member ID: IACDE020") && shown.contains("City: Mumbai") && shown.contains("State: Maharashtra"));

        // An empty search brings back the first page and its footer, 11 rows.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(11);
    }

    @Test
    public void aRowBoundAgainToAMemberWithoutNameOrIdShowsNeither() {
        // The first model has only a name and user id. The second is empty, so every field it has
        // is null.
        MembersModel named = new Gson().fromJson("{\"name\":\"Ravi Kumar\",\"userid\":\"IACDE001\"}", MembersModel.class);
        MembersAdapter adapter = new MembersAdapter(members, Arrays.asList(named, new MembersModel()), null);
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        // An empty text, not the earlier member's name, shows the adapter clears these fields when
        // a value is missing.
        assertEquals("", ((TextView) reused.itemView.findViewById(R.id.txt_member_name)).getText().toString());
        assertEquals("", ((TextView) reused.itemView.findViewById(R.id.txt_member_qualification)).getText().toString());
    }

    @Test
    public void aFailedPageShowsRetryInTheFooterAndRetryLoadsIt() throws Exception {
        // With the server stopped, the page request made when the footer at 10 is laid out fails.
        portal.stop();
        try {
            waitFor(() -> row(list, 10).findViewById(R.id.loadmore_errorlayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, row(list, 10).findViewById(R.id.loadmore_progress).getVisibility());
            assertEquals("Error During!", ((TextView) row(list, 10).findViewById(R.id.loadmore_errortxt)).getText().toString());
        } finally {
            // The server is restarted before the retry because the retry's request needs it.
            portal.restart();
        }
        // Retry asks again for the same page, and success gives 21 rows just as normal paging
        // does.
        row(list, 10).findViewById(R.id.loadmore_retry).performClick();
        waitForRows(21);
        assertEquals("Karthik Raj", name(10));
    }
}
