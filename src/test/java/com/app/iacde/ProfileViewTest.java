/*
 * Checks the profile screen for a member who logged in against the portal. Every field and list
 * row must be filled, tab selection must switch which section shows, and the edit menu must start
 * the edit screen. setUp starts the portal, logs in as ravi and opens ProfileViewActivity with the
 * returned profile. It then waits for the name field to hold text, so both tests start from a
 * filled screen. The text and rowText helpers read one TextView by id, either from the activity or
 * from one child row of a LinearLayout list.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.iacde.activity.ProfileEditActivity;
import com.app.iacde.activity.ProfileViewActivity;
import com.app.iacde.models.ProfileModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile view fills every section from memberdetails. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
    private ProfileViewActivity view;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
        ProfileModel profile = AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1");
        view = AppTestSupport.open(ProfileViewActivity.class, profile);
        // The asserts come only after the name field holds text, which waitFor polls for. Reading
        // views straight after open could find them still empty.
        waitFor(() -> text(R.id.txt_profile_name).length() > 0);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String rowText(int list, int row, int id) {
        // The row is a child position in the LinearLayout, counted from 0. A row past the end
        // gives a null child, so the test fails with a NullPointerException rather than an
        // assertion message.
        return ((TextView) ((LinearLayout) view.findViewById(list)).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void everySectionIsFilled() {
        assertEquals("Ravi Kumar", text(R.id.txt_profile_name));
        assertEquals("IACDE001", text(R.id.txt_memberId));
        assertEquals("9840012345", text(R.id.txt_mobile_no));
        assertEquals("600017", text(R.id.txt_pincode));
        // trim() lets the about text carry whitespace around it and still match.
        assertEquals("Endodontist with ten years of practice.", text(R.id.txt_about).trim());
        // Two education rows are expected, so index 1 below is the second and last one.
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.lay_education_info)).getChildCount());
        assertEquals("Ragas Dental College", rowText(R.id.lay_education_info, 1, R.id.txt_item_college));
        assertEquals("Jan 2015-2018", rowText(R.id.lay_experience_info, 0, R.id.txt_experience));
        // An award with no expiry date shows the start date followed by " - " with nothing after
        // it.
        assertEquals("Feb 2019 - ", rowText(R.id.lay_awards_info, 0, R.id.txt_awardexpire));
        assertFalse(((CheckBox) view.findViewById(R.id.chk_communication_info)).isChecked());
        assertEquals("4 Beach Lane", text(R.id.txt_comm_address_line1));
        // Before any tab is picked, the student section is visible. The clinic section is checked
        // after selecting its tab below.
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_student_view).getVisibility());
        assertEquals("Madras Dental College", text(R.id.txt_student_college));
        assertEquals("Reader", text(R.id.txt_Faculty_Designation));
        assertEquals("600003", text(R.id.txt_Faculty_Pincode));
        // Three tabs are expected, and the clinic list already holds at least two rows before its
        // tab is shown.
        assertEquals(3, ((TabLayout) view.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("Root Canal Centre", rowText(R.id.lay_clinic_view, 1, R.id.txt_item_clinic_name));

        ((TabLayout) view.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting the third tab (index 2) must show the clinic list and hide the student
        // section.
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_clinic_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.lay_student_view).getVisibility());
    }

    @Test
    public void editMenuOpensTheEditScreenWithTheProfile() {
        // clickMenuItem runs the activity's menu handling. The started intent is only recorded by
        // the shadow, so it is read back there and not launched.
        shadowOf(view).clickMenuItem(R.id.edit_profile);
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }
}
