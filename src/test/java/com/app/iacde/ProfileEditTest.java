/*
 * Opens the profile editor for the logged-in seed user with the dashboard flag set. The tests edit
 * fields and the date of birth and save, then follow the result into the stored preference, the
 * Dashboard that home opens, the profile view and the next login. They also cover the
 * required-field checks, uploading a picked photo, and adding, editing and deleting entries in the
 * four lists through each list's dialog form. stored() reads back whatever the screen last wrote
 * to the preference.
 */
package com.app.iacde;

import static com.app.iacde.AppTestSupport.assertSnackbar;
import static com.app.iacde.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.iacde.activity.ProfileEditActivity;
import com.app.iacde.activity.ProfileViewActivity;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.function.Supplier;

/** Editing the profile's details and photo, and its four lists. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private ProfileEditActivity edit;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.portal();
        ProfileModel profile = AppTestSupport.loginAs(RuntimeEnvironment.getApplication(), "ravi", "secret1");
        // With the dashboard extra set to true, the home menu item opens Dashboard with the saved
        // profile.
        edit = Robolectric.buildActivity(ProfileEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProfileEditActivity.class).putExtra("profileModel", profile).putExtra("dashboard", true)).setup().get();
    }

    /**
     * parent has to be an Activity or an AlertDialog. Anything else throws ClassCastException.
     */
    private static void type(Object parent, int id, String text) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((AlertDialog) parent).findViewById(id);
        ((TextView) view).setText(text);
    }

    /**
     * The preference is parsed again on every call, so polling with waitFor sees each new save.
     */
    private ProfileModel stored() {
        return new Gson().fromJson(ApiServiceFactory.getUserProfile(edit), ProfileModel.class);
    }

    @Test
    public void savedDetailsShowInTheProfileViewAndTheNextLogin() throws Exception {
        // The field starts out filled from the profile passed in.
        assertEquals("9840012345", ((TextView) edit.findViewById(R.id.edt_mobile)).getText().toString());
        type(edit, R.id.edt_mobile, "9000000001");
        type(edit, R.id.edt_city, "Madurai");
        type(edit, R.id.edt_student_college, "Ragas Dental College");
        ((CheckBox) edit.findViewById(R.id.chk_same_address)).setChecked(true);
        // The date picker opens at the current year. updateDate takes a zero-based month, so month
        // 0 is January, and the profile view later shows it as month 01.
        edit.findViewById(R.id.txt_edit_dob).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getDatePicker().getYear());
        picker.updateDate(1990, 0, 5);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        // Ticking the same-address box hides the communication address section on the editor, and
        // the profile view hides that card too.
        assertEquals(View.GONE, edit.findViewById(R.id.lay_edit_comm_addr).getVisibility());
        edit.findViewById(R.id.btn_save_profile).performClick();
        // Saving is asynchronous. The stored mobile number changing marks the point where the
        // answer has been written.
        waitFor(() -> "9000000001".equals(stored().getMobileno()));
        assertSnackbar(edit, "Profile Updated");
        // After the save, the stored member type lists three types, separated by commas.
        assertEquals("Student,Faculty,Practitioner", stored().getMtype());

        shadowOf(edit).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), back.getComponent().getClassName());
        ProfileModel refreshed = (ProfileModel) back.getSerializableExtra("profileModel");
        ProfileViewActivity view = AppTestSupport.open(ProfileViewActivity.class, refreshed);
        // The city is waited for rather than asserted at once, and the other fields are checked
        // after it appears.
        waitFor(() -> ((TextView) view.findViewById(R.id.txt_city)).getText().toString().equals("Madurai"));
        assertEquals("Ragas Dental College", ((TextView) view.findViewById(R.id.txt_student_college)).getText().toString());
        assertEquals("1990-01-05", ((TextView) view.findViewById(R.id.txt_dob)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.cardV_profile_commuAddr).getVisibility());
        // A fresh login returns the new number, so the change reached the server and is not only
        // stored locally.
        assertEquals("9000000001", AppTestSupport.loginAs(edit, "ravi", "secret1").getMobileno());
    }

    @Test
    public void requiredFieldsAreCheckedBeforeSaving() throws Exception {
        // Each save leaves exactly one required field empty and fixes the previous one, which
        // shows the order of the checks. An empty faculty pincode reports the faculty details as a
        // whole.
        type(edit, R.id.edt_mobile, "");
        edit.findViewById(R.id.btn_save_profile).performClick();
        assertSnackbar(edit, "Mobile Number Is Required!");
        type(edit, R.id.edt_mobile, "9000000001");
        type(edit, R.id.edt_email, "");
        edit.findViewById(R.id.btn_save_profile).performClick();
        assertSnackbar(edit, "Email Is Required!");
        type(edit, R.id.edt_email, "ravi@example.org");
        type(edit, R.id.edt_faculty_pincode, "");
        edit.findViewById(R.id.btn_save_profile).performClick();
        assertSnackbar(edit, "Faculty Details Are Required!");
        // None of the blocked saves changed the stored number.
        assertEquals("9840012345", stored().getMobileno());
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheProfilePhoto() throws Exception {
        edit.findViewById(R.id.img_edit_profile).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 PNG is enough to give the upload a real image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored image name changes from the seed name once the upload has been handled. Only
        // its prefix is asserted.
        waitFor(() -> !"dp.jpg".equals(stored().getProfileimg()));
        assertTrue(stored().getProfileimg().startsWith("IACDE001_"));
    }

    /** Adds an entry through its form, edits it, then deletes it, checking the list each time. */
    private void addEditDelete(int addButton, int section, int field, int rowText, int tapTarget,
                               Runnable fillNew, Supplier<Integer> storedCount) throws Exception {
        // before is the stored count at the start, so the new entry is expected at child index
        // before. With one seed entry that means child 1, and the counts go 1, then 2, then back
        // to 1.
        int before = storedCount.get();
        edit.findViewById(addButton).performClick();
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        type(form, field, "Added");
        // fillNew fills the list's other fields on the open form before the form is confirmed.
        fillNew.run();
        click(form, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> storedCount.get() == before + 1);
        LinearLayout rows = edit.findViewById(section);
        // The stored count and the number of rows on screen are both waited for, because the rows
        // are rebuilt separately from the save.
        waitFor(() -> rows.getChildCount() == before + 1);
        assertEquals("Added", text(rows.getChildAt(before), rowText));

        // The edit form opens prefilled with the entry's current value.
        tap(rows.getChildAt(before), tapTarget);
        form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Added", ((TextView) form.findViewById(field)).getText().toString());
        type(form, field, "Edited");
        click(form, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Edited".equals(text(rows.getChildAt(before), rowText)));

        tap(rows.getChildAt(before), tapTarget);
        // On the form opened from an existing row, the negative button deletes the entry.
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> storedCount.get() == before && rows.getChildCount() == before);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A target of 0 means the whole row is tapped. Otherwise the child view with that id is
     * tapped, as with the clinic edit icon.
     */
    private static void tap(View row, int target) {
        (target == 0 ? row : row.findViewById(target)).performClick();
    }

    private static void click(AlertDialog dialog, int button) {
        // The looper is idled after the click so the dialog handler's posted work has run before
        // the next step.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the period fields on the most recently shown dialog. Month arguments are spinner
     * positions.
     */
    private static void period(int fromMonth, String fromYear, int toMonth, String toYear, boolean present) {
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) form.findViewById(R.id.sp_from_month)).setSelection(fromMonth);
        type(form, R.id.edt_from_year, fromYear);
        ((Spinner) form.findViewById(R.id.sp_to_month)).setSelection(toMonth);
        type(form, R.id.edt_to_year, toYear);
        ((CheckBox) form.findViewById(R.id.chk_present)).setChecked(present);
    }

    @Test
    public void educationAddEditDelete() throws Exception {
        // Education rows open their form when the row itself is tapped, hence target 0.
        addEditDelete(R.id.btn_add_education, R.id.lay_edit_education, R.id.edt_dialog_college, R.id.txt_item_college, 0,
                () -> type(ShadowAlertDialog.getLatestAlertDialog(), R.id.edt_dialog_degree, "PhD"),
                () -> stored().getEducationModels().size());
    }

    @Test
    public void experienceAddEditDeleteWithPresentAsNoEnd() throws Exception {
        addEditDelete(R.id.btn_add_experience, R.id.lay_edit_experience, R.id.edt_exp_title, R.id.txt_title, 0, () -> {
            period(3, "2020", 5, "2022", true);
        }, () -> {
            ProfileModel profile = stored();
            int count = profile.getExperienceModels().size();
            // The supplier also runs for the starting and final counts, so the period is checked
            // only when the added entry is there, at index 1.
            if (count == 2) {
                // Spinner position 3 is stored as Mar. With present ticked, the end month and year
                // that were entered are not kept, the stored values shown here take their place,
                // and workhere is Yes.
                assertEquals("Mar 2020 month 0 Yes", profile.getExperienceModels().get(1).getFrommonth() + " "
                        + profile.getExperienceModels().get(1).getFromyear() + " " + profile.getExperienceModels().get(1).getTomonth()
                        + " " + profile.getExperienceModels().get(1).getToyear() + " " + profile.getExperienceModels().get(1).getWorkhere());
            }
            return count;
        });
    }

    @Test
    public void awardsAddEditDeleteKeepTheirPeriod() throws Exception {
        addEditDelete(R.id.btn_add_awards, R.id.lay_edit_awards, R.id.edt_award_title, R.id.txt_awardname, 0, () -> {
            // With present unticked the period is kept: positions 2 and 6 are stored as Feb and
            // Jun, along with both years as entered.
            period(2, "2019", 6, "2021", false);
        }, () -> {
            ProfileModel profile = stored();
            int count = profile.getAwardsModels().size();
            if (count == 2) {
                assertEquals("Feb 2019 Jun 2021", profile.getAwardsModels().get(1).getFrommonth() + " "
                        + profile.getAwardsModels().get(1).getFromyear() + " " + profile.getAwardsModels().get(1).getTomonth()
                        + " " + profile.getAwardsModels().get(1).getToyear());
            }
            return count;
        });
    }

    @Test
    public void clinicAddEditDeleteFromItsEditIcon() throws Exception {
        addEditDelete(R.id.btn_add_clinics, R.id.lay_edit_clinics, R.id.edt_clinic_name, R.id.txt_item_clinic_name,
                R.id.imgV_item_clinic_edit, () -> type(ShadowAlertDialog.getLatestAlertDialog(), R.id.edt_clinic_city, "Salem"),
                () -> {
                    ProfileModel profile = stored();
                    int count = profile.getClinicModels().size();
                    // Three clinics means the two seed clinics plus the new one at index 2.
                    if (count == 3) {
                        assertEquals("Salem", profile.getClinicModels().get(2).getCity());
                        // The typed city has to land in city and not also in state.
                        assertNotEquals("Salem", profile.getClinicModels().get(2).getState());
                    }
                    return count;
                });
    }
}
