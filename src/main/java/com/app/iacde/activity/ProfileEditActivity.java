/*
 * Fills a form from the ProfileModel passed in the intent, then validates and sends the main
 * details, uploads a picked photo, and opens dialogs that add, edit or delete single education,
 * experience, award and clinic entries. Every change request ends in SavedCallback, which on
 * success calls refreshProfile. That call replaces profileModel with the server's copy, stores it
 * and redraws the four lists, so the screen and the stored profile follow each accepted change.
 * fillDetails runs once at start, so main text fields are not refilled after a refresh. When
 * leaving, the latest profile is passed to Dashboard or ProfileViewActivity.
 */
package com.app.iacde.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.models.AwardsModel;
import com.app.iacde.models.ClinicModel;
import com.app.iacde.models.EducationModel;
import com.app.iacde.models.ExperienceModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.app.iacde.utils.DatePickerFragment;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the member's profile: the details that updateMyProfileRequest sends, the photo, and the
 * education, experience, award and clinic lists. After each change the server accepts, the
 * profile is refreshed from refreshprofile.php and stored the way LoginActivity stores it.
 */
public class ProfileEditActivity extends AppCompatActivity {
    /**
     * This is the request code for the image picker; onActivityResult acts only on results that
     * carry it.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Joined with "," in the order ProfileViewActivity reads mstudent and mfaculty.
     */
    private static final int[] STUDENT_FIELDS = {R.id.edt_student_college, R.id.edt_student_addr,
            R.id.edt_student_addr2, R.id.edt_student_city, R.id.edt_student_state, R.id.edt_student_pincode};
    /**
     * Index 3 is address 2, the one faculty field isValid lets stay empty; fill and join depend on
     * this exact order of seven.
     */
    private static final int[] FACULTY_FIELDS = {R.id.edt_faculty_designation, R.id.edt_faculty_college,
            R.id.edt_faculty_addr, R.id.edt_faculty_addr2, R.id.edt_faculty_city, R.id.edt_faculty_state,
            R.id.edt_faculty_pincode};
    /**
     * In the order clinicAddEditRequest takes them.
     */
    private static final int[] CLINIC_FIELDS = {R.id.edt_clinic_name, R.id.edt_clinic_email, R.id.edt_clinic_mobile,
            R.id.edt_clinic_landline, R.id.edt_clinic_website, R.id.edt_clinic_doorno, R.id.edt_clinic_area,
            R.id.edt_clinic_city, R.id.edt_clinic_state, R.id.edt_clinic_pincode, R.id.edt_clinic_landmark,
            R.id.edt_clinic_timing, R.id.edt_clinic_lat, R.id.edt_clinic_lon, R.id.edt_clinic_std};

    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();
    Toolbar toolbar;
    ProfileModel profileModel;
    /**
     * Read from the "dashboard" extra and used only by goBack to choose where to return.
     */
    private boolean fromDashboard;
    /**
     * The content root; text, put, join and fill look the main fields up under it.
     */
    private View rootView;
    private ImageView img_edit_profile;
    private TextView txt_edit_dob;
    private CheckBox chk_same_address, chk_student, chk_faculty, chk_practitioner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Profile");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        rootView = findViewById(android.R.id.content);
        img_edit_profile = findViewById(R.id.img_edit_profile);
        txt_edit_dob = findViewById(R.id.txt_edit_dob);
        chk_same_address = findViewById(R.id.chk_same_address);
        chk_student = findViewById(R.id.chk_student);
        chk_faculty = findViewById(R.id.chk_faculty);
        chk_practitioner = findViewById(R.id.chk_practitioner);
        // "Same as above" hides the communication address; a member type shows its details.
        showWhen(chk_same_address, R.id.lay_edit_comm_addr, false);
        showWhen(chk_student, R.id.lay_edit_student, true);
        showWhen(chk_faculty, R.id.lay_edit_faculty, true);

        txt_edit_dob.setOnClickListener(dobListener);
        img_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any content provider offering images may answer; the result comes back in
                // onActivityResult under PICK_PHOTO.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.btn_save_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when isValid fails, because it has already shown its message.
                if (isValid()) {
                    ApiServiceFactory.hideKeyboard(ProfileEditActivity.this);
                    saveDetails();
                }
            }
        });
        findViewById(R.id.btn_add_education).setOnClickListener(addListener);
        findViewById(R.id.btn_add_experience).setOnClickListener(addListener);
        findViewById(R.id.btn_add_awards).setOnClickListener(addListener);
        findViewById(R.id.btn_add_clinics).setOnClickListener(addListener);

        // Without a profile the form stays empty and the lists are not drawn.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
        fromDashboard = getIntent().getBooleanExtra("dashboard", false);
        if (profileModel != null) {
            // Fields are filled first, then the lists; after a refresh, only drawSections runs
            // again.
            fillDetails();
            drawSections();
        }
    }

    /**
     * Shows layoutId when the box's state equals checked and hides it otherwise, so with checked
     * false, ticking the box hides the layout. setChecked calls the listener only when the state
     * changes, so a box that fillDetails leaves unchecked keeps the layout at its XML visibility.
     */
    private void showWhen(CheckBox checkBox, final int layoutId, final boolean checked) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findViewById(layoutId).setVisibility(isChecked == checked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void fillDetails() {
        put(rootView, R.id.edt_mobile, profileModel.getMobileno());
        put(rootView, R.id.edt_landline, profileModel.getWorkno());
        put(rootView, R.id.edt_email, profileModel.getEmail());
        ((CompoundButton) findViewById("Female".equalsIgnoreCase(profileModel.getGender())
                ? R.id.rb_female : R.id.rb_male)).setChecked(true);
        txt_edit_dob.setText(profileModel.getDob());
        put(rootView, R.id.edt_qualification, profileModel.getQualification());
        put(rootView, R.id.edt_address, profileModel.getAddr1());
        put(rootView, R.id.edt_address2, profileModel.getAddr2());
        put(rootView, R.id.edt_city, profileModel.getCity());
        put(rootView, R.id.edt_state, profileModel.getState());
        put(rootView, R.id.edt_pincode, profileModel.getPincode());
        // Only an exact "Yes" ticks the box; saveDetails writes back "Yes" or "No".
        chk_same_address.setChecked("Yes".equals(profileModel.getSameaddress()));
        put(rootView, R.id.edt_comm_addr, profileModel.getContactaddress());
        put(rootView, R.id.edt_comm_addr2, profileModel.getContactaddress2());
        put(rootView, R.id.edt_comm_city, profileModel.getContactcity());
        put(rootView, R.id.edt_comm_state, profileModel.getContactstate());
        put(rootView, R.id.edt_comm_pincode, profileModel.getContactpin());
        // String.valueOf turns a null mtype into "null", which matches no type, so all three boxes
        // stay unchecked. "Student,Faculty" ticks two boxes.
        List<String> types = Arrays.asList(String.valueOf(profileModel.getMtype()).split(","));
        chk_student.setChecked(types.contains("Student"));
        chk_faculty.setChecked(types.contains("Faculty"));
        chk_practitioner.setChecked(types.contains("Practitioner"));
        // Filled whether or not the type is checked, so the values are ready if the user ticks the
        // box.
        fill(STUDENT_FIELDS, profileModel.getMstudent());
        fill(FACULTY_FIELDS, profileModel.getMfaculty());
        put(rootView, R.id.edt_about, profileModel.getAboutContent());
    }

    /**
     * Checks in order and shows only the first problem. A checked member type needs its details,
     * all but address 2, as ProfileViewActivity reads them by position.
     */
    private boolean isValid() {
        String errorMsg = null;
        // Example: with both mobile and email empty, only the mobile message is shown.
        if (TextUtils.isEmpty(text(rootView, R.id.edt_mobile))) {
            errorMsg = "Mobile Number Is Required!";
        } else if (TextUtils.isEmpty(text(rootView, R.id.edt_email))) {
            errorMsg = "Email Is Required!";
        } else if (chk_student.isChecked() && !isFilled(STUDENT_FIELDS, R.id.edt_student_addr2)) {
            errorMsg = "Student Details Are Required!";
        } else if (chk_faculty.isChecked() && !isFilled(FACULTY_FIELDS, R.id.edt_faculty_addr2)) {
            errorMsg = "Faculty Details Are Required!";
        }
        if (errorMsg != null) {
            ApiServiceFactory.showSnackbar(this, errorMsg);
        }
        return errorMsg == null;
    }

    private boolean isFilled(int[] fields, int optional) {
        // The optional id is skipped; any other empty field makes the check fail at once.
        for (int field : fields) {
            if (field != optional && TextUtils.isEmpty(text(rootView, field))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends all main fields in one updateMyProfileRequest, whose argument order this call must
     * keep. An unchecked member type sends an empty string for its details.
     */
    private void saveDetails() {
        // No spaces: ProfileViewActivity splits mtype on "," and compares exactly.
        StringBuilder sbMemType = new StringBuilder();
        for (CheckBox type : new CheckBox[]{chk_student, chk_faculty, chk_practitioner}) {
            if (type.isChecked()) {
                // Each box's own label becomes the type name, so the labels must read Student,
                // Faculty and Practitioner for fillDetails to tick them again. For example,
                // student and practitioner checked gives "Student,Practitioner".
                sbMemType.append(sbMemType.length() > 0 ? "," : "").append(type.getText());
            }
        }
        // Mirrors fillDetails: anything but female is sent as "Male".
        String gender = ((CompoundButton) findViewById(R.id.rb_female)).isChecked() ? "Female" : "Male";
        apiService.updateMyProfileRequest("updateprofile", profileModel.getSessionId(), profileModel.getMemberId(),
                text(rootView, R.id.edt_mobile), text(rootView, R.id.edt_landline), text(rootView, R.id.edt_email),
                gender, txt_edit_dob.getText().toString(), text(rootView, R.id.edt_qualification),
                text(rootView, R.id.edt_address), text(rootView, R.id.edt_address2), text(rootView, R.id.edt_city),
                text(rootView, R.id.edt_state), text(rootView, R.id.edt_pincode),
                text(rootView, R.id.edt_comm_addr), text(rootView, R.id.edt_comm_addr2), text(rootView, R.id.edt_comm_city),
                text(rootView, R.id.edt_comm_state), text(rootView, R.id.edt_comm_pincode),
                chk_same_address.isChecked() ? "Yes" : "No",
                chk_student.isChecked() ? join(STUDENT_FIELDS) : "",
                chk_faculty.isChecked() ? join(FACULTY_FIELDS) : "",
                sbMemType, text(rootView, R.id.edt_about)).enqueue(new SavedCallback());
    }

    /**
     * DatePickerDialog's month is zero-based; the date is kept as yyyy-MM-dd.
     */
    View.OnClickListener dobListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment datePicker = new DatePickerFragment();
            datePicker.setCallBack(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Example: year 1990, month 0 and day 5 become "1990-01-05", the form
                    // fillDetails later puts back into this field.
                    txt_edit_dob.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            });
            datePicker.show(getSupportFragmentManager(), "Date Picker");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no OK result or no data, and both cases are ignored.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    /**
     * Shows the picked image and sends it Base64-encoded. A file that is no image is not sent.
     */
    private void uploadPhoto(Uri uri) {
        // The whole file is read into memory because the same bytes are decoded for the preview
        // and encoded for the upload.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int read; (read = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            ApiServiceFactory.showSnackbar(this, "Error During!");
            return;
        }
        // decodeByteArray returns null for data it cannot decode as an image.
        Bitmap photo = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        if (photo == null) {
            ApiServiceFactory.showSnackbar(this, "Not An Image!");
            return;
        }
        // The preview is set before the upload request is sent.
        img_edit_profile.setImageBitmap(photo);
        // Arguments are image, member id, then the user id (sent as "userid").
        apiService.requestEditProfilePhoto(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP),
                profileModel.getMemberId(), profileModel.getUserId()).enqueue(new SavedCallback());
    }

    /**
     * Draws each list with the profile view's item layouts; a tap (for clinics, the edit icon)
     * opens the entry's form.
     */
    private void drawSections() {
        // removeAllViews comes first, so a redraw after a refresh replaces rows instead of adding
        // more.
        LinearLayout lay_edit_education = findViewById(R.id.lay_edit_education);
        lay_edit_education.removeAllViews();
        // listOf turns a missing list into an empty one, so that section simply stays empty.
        for (final EducationModel educationModel : listOf(profileModel.getEducationModels())) {
            View view = getLayoutInflater().inflate(R.layout.item_education, lay_edit_education, false);
            put(view, R.id.txt_item_college, educationModel.getCollegeName());
            put(view, R.id.txt_item_degree, educationModel.getDegree());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEducation(educationModel);
                }
            });
            lay_edit_education.addView(view);
        }

        LinearLayout lay_edit_experience = findViewById(R.id.lay_edit_experience);
        lay_edit_experience.removeAllViews();
        for (final ExperienceModel experienceModel : listOf(profileModel.getExperienceModels())) {
            View view = getLayoutInflater().inflate(R.layout.item_experience, lay_edit_experience, false);
            put(view, R.id.txt_title, experienceModel.getTitle());
            put(view, R.id.txt_company, experienceModel.getCompany());
            // Example: "June", "2015", "month", "0" shows as "June 2015 - Present".
            put(view, R.id.txt_experience, period(experienceModel.getFrommonth(), experienceModel.getFromyear(),
                    experienceModel.getTomonth(), experienceModel.getToyear()));
            put(view, R.id.txt_desc, experienceModel.getDescription());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExperience(experienceModel);
                }
            });
            lay_edit_experience.addView(view);
        }

        LinearLayout lay_edit_awards = findViewById(R.id.lay_edit_awards);
        lay_edit_awards.removeAllViews();
        for (final AwardsModel awardsModel : listOf(profileModel.getAwardsModels())) {
            View view = getLayoutInflater().inflate(R.layout.item_awards, lay_edit_awards, false);
            put(view, R.id.txt_awardname, awardsModel.getName());
            put(view, R.id.txt_authority, awardsModel.getAuthority());
            put(view, R.id.txt_awardexpire, period(awardsModel.getFrommonth(), awardsModel.getFromyear(),
                    awardsModel.getTomonth(), awardsModel.getToyear()));
            put(view, R.id.txt_awarddesc, awardsModel.getDescription());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAward(awardsModel);
                }
            });
            lay_edit_awards.addView(view);
        }

        LinearLayout lay_edit_clinics = findViewById(R.id.lay_edit_clinics);
        lay_edit_clinics.removeAllViews();
        for (final ClinicModel clinicModel : listOf(profileModel.getClinicModels())) {
            View view = getLayoutInflater().inflate(R.layout.item_clinics, lay_edit_clinics, false);
            put(view, R.id.txt_item_clinic_name, clinicModel.getCname());
            // Only the edit icon opens the clinic form; a tap elsewhere on the row does nothing.
            view.findViewById(R.id.imgV_item_clinic_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openClinic(clinicModel);
                }
            });
            lay_edit_clinics.addView(view);
        }
    }

    View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The last branch serves btn_add_clinics, the only other button given this listener in
            // initViews.
            if (v.getId() == R.id.btn_add_education) {
                openEducation(null);
            } else if (v.getId() == R.id.btn_add_experience) {
                openExperience(null);
            } else if (v.getId() == R.id.btn_add_awards) {
                openAward(null);
            } else {
                openClinic(null);
            }
        }
    };

    /**
     * A null entry opens an empty form that adds one.
     */
    private void openEducation(final EducationModel education) {
        // Inflated without a parent, because setView in showForm gives the dialog ownership of it.
        final View form = getLayoutInflater().inflate(R.layout.dialog_education, null);
        // A new entry sends an empty id with status "add"; an existing one sends its eduid with
        // "edit".
        final String eduid = education == null ? "" : education.getEduid();
        if (education != null) {
            put(form, R.id.edt_dialog_college, education.getCollegeName());
            put(form, R.id.edt_dialog_degree, education.getDegree());
        }
        showForm("Education", form, education != null, new Runnable() {
            @Override
            public void run() {
                // Values are read from the form when Save is pressed, not when the dialog opens.
                apiService.requestEducationAddEdit("education", profileModel.getSessionId(), profileModel.getMemberId(),
                        text(form, R.id.edt_dialog_college), text(form, R.id.edt_dialog_degree),
                        status(education), eduid).enqueue(new SavedCallback());
            }
        }, new Runnable() {
            @Override
            public void run() {
                apiService.requestDeleteEducation("education", profileModel.getSessionId(), profileModel.getMemberId(),
                        eduid, "delete").enqueue(new SavedCallback());
            }
        });
    }

    private void openExperience(final ExperienceModel experience) {
        final View form = getLayoutInflater().inflate(R.layout.dialog_experience, null);
        // Empty for a new entry, as status(experience) then sends "add".
        final String expid = experience == null ? "" : experience.getExpid();
        if (experience != null) {
            put(form, R.id.edt_exp_title, experience.getTitle());
            put(form, R.id.edt_exp_company, experience.getCompany());
            put(form, R.id.edt_exp_location, experience.getLocation());
            put(form, R.id.edt_exp_desc, experience.getDescription());
            fillPeriod(form, experience.getFrommonth(), experience.getFromyear(), experience.getTomonth(), experience.getToyear());
        }
        showForm("Experience", form, experience != null, new Runnable() {
            @Override
            public void run() {
                // With present ticked, the to-year goes out as "0" and the to-month as "month",
                // the pair fillPeriod reads back as present.
                boolean present = ((CheckBox) form.findViewById(R.id.chk_present)).isChecked();
                // The order here is fromYear, toYear, fromMonth, toMonth.
                apiService.requestExperienceAddEdit("experience", profileModel.getSessionId(), profileModel.getMemberId(),
                        text(form, R.id.edt_exp_title), text(form, R.id.edt_exp_company), text(form, R.id.edt_exp_location),
                        text(form, R.id.edt_from_year), present ? "0" : text(form, R.id.edt_to_year),
                        month(form, R.id.sp_from_month), present ? "month" : month(form, R.id.sp_to_month),
                        text(form, R.id.edt_exp_desc), present ? "Yes" : "No", status(experience), expid)
                        .enqueue(new SavedCallback());
            }
        }, new Runnable() {
            @Override
            public void run() {
                apiService.requestDeleteExperience("experience", profileModel.getSessionId(), profileModel.getMemberId(),
                        expid, "delete").enqueue(new SavedCallback());
            }
        });
    }

    private void openAward(final AwardsModel award) {
        final View form = getLayoutInflater().inflate(R.layout.dialog_awards, null);
        // Empty for a new award, as status(award) then sends "add".
        final String awardid = award == null ? "" : award.getAwardid();
        if (award != null) {
            put(form, R.id.edt_award_title, award.getName());
            put(form, R.id.edt_award_issuer, award.getAuthority());
            put(form, R.id.edt_award_licno, award.getLicenseno());
            put(form, R.id.edt_award_desc, award.getDescription());
            put(form, R.id.edt_award_url, award.getCertificationUrl());
            fillPeriod(form, award.getFrommonth(), award.getFromyear(), award.getTomonth(), award.getToyear());
        }
        showForm("Award", form, award != null, new Runnable() {
            @Override
            public void run() {
                // The same "0" and "month" markers as for experience stand for an award with no
                // end.
                boolean present = ((CheckBox) form.findViewById(R.id.chk_present)).isChecked();
                // The order here is fromMonth, fromYear, toYear, toMonth.
                apiService.requestAwardsAddEdit("awards", profileModel.getSessionId(), profileModel.getMemberId(),
                        text(form, R.id.edt_award_title), text(form, R.id.edt_award_issuer), text(form, R.id.edt_award_licno),
                        month(form, R.id.sp_from_month), text(form, R.id.edt_from_year),
                        present ? "0" : text(form, R.id.edt_to_year), present ? "month" : month(form, R.id.sp_to_month),
                        text(form, R.id.edt_award_desc), text(form, R.id.edt_award_url), present ? "Yes" : "No",
                        status(award), awardid).enqueue(new SavedCallback());
            }
        }, new Runnable() {
            @Override
            public void run() {
                apiService.requestDeleteAward("awards", profileModel.getSessionId(), profileModel.getMemberId(),
                        awardid, "delete").enqueue(new SavedCallback());
            }
        });
    }

    private void openClinic(final ClinicModel clinic) {
        final View form = getLayoutInflater().inflate(R.layout.dialog_clinic, null);
        // Empty for a new clinic; the save call sends it last, after the status.
        final String clinicid = clinic == null ? "" : clinic.getClinicid();
        if (clinic != null) {
            // Listed in CLINIC_FIELDS order so that entry i lands in field CLINIC_FIELDS[i].
            String[] values = {clinic.getCname(), clinic.getEmailaddr(), clinic.getMobileno(), clinic.getMlandline(),
                    clinic.getWebsiteaddr(), clinic.getDoorno(), clinic.getArea(), clinic.getCity(), clinic.getState(),
                    clinic.getPincode(), clinic.getLandmark(), clinic.getTiming(), clinic.getLat(), clinic.getLon(),
                    clinic.getStd()};
            for (int i = 0; i < CLINIC_FIELDS.length; i++) {
                put(form, CLINIC_FIELDS[i], values[i]);
            }
        }
        showForm("Clinic", form, clinic != null, new Runnable() {
            @Override
            public void run() {
                // All fifteen fields are read by index, so adding a field to CLINIC_FIELDS also
                // needs a new argument in the call below.
                String[] c = new String[CLINIC_FIELDS.length];
                for (int i = 0; i < c.length; i++) {
                    c[i] = text(form, CLINIC_FIELDS[i]);
                }
                apiService.clinicAddEditRequest("clinic", profileModel.getSessionId(), profileModel.getMemberId(),
                        c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13], c[14],
                        status(clinic), clinicid).enqueue(new SavedCallback());
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Here status comes before the clinic id.
                apiService.requestDeleteClinic("clinic", profileModel.getSessionId(), profileModel.getMemberId(),
                        "delete", clinicid).enqueue(new SavedCallback());
            }
        });
    }

    /**
     * Save sends the form; Delete is offered only for an entry that exists.
     */
    private void showForm(String title, View form, boolean existing, final Runnable save, final Runnable delete) {
        // The form view becomes the dialog's content. Save and Delete close the dialog and send
        // their request in the background; Cancel only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setView(form)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save.run();
                    }
                })
                .setNeutralButton("Cancel", null);
        // Add forms get no Delete button, so a delete runnable holding an empty id never runs.
        if (existing) {
            builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete.run();
                }
            });
        }
        builder.show();
    }

    /**
     * A to-month of "month" with a to-year of "0" means no end: "present" is checked.
     */
    private void fillPeriod(View form, String fromMonth, String fromYear, String toMonth, String toYear) {
        // Month names come from R.array.months. A stored month not in the list, such as "month",
        // gives -1 and falls back to the first entry.
        List<String> months = Arrays.asList(getResources().getStringArray(R.array.months));
        ((Spinner) form.findViewById(R.id.sp_from_month)).setSelection(Math.max(0, months.indexOf(fromMonth)));
        ((Spinner) form.findViewById(R.id.sp_to_month)).setSelection(Math.max(0, months.indexOf(toMonth)));
        put(form, R.id.edt_from_year, fromYear);
        // Either marker on its own counts as present.
        boolean present = "month".equals(toMonth) || "0".equals(toYear);
        ((CheckBox) form.findViewById(R.id.chk_present)).setChecked(present);
        // The to-year box is cleared for present, so a stored "0" is never shown.
        put(form, R.id.edt_to_year, present ? "" : toYear);
    }

    private String period(String fromMonth, String fromYear, String toMonth, String toYear) {
        // Example: "June", "2015", "Aug", "2018" gives "June 2015 - Aug 2018". Only a to-month of
        // "month" is shown as Present here.
        return fromMonth + " " + fromYear + " - " + ("month".equals(toMonth) ? "Present" : toMonth + " " + toYear);
    }

    private static String month(View form, int spinnerId) {
        // The selected month's label is sent exactly as shown in the spinner.
        return ((Spinner) form.findViewById(spinnerId)).getSelectedItem().toString();
    }

    private static String status(Object entry) {
        // null means the form was opened from an add button.
        return entry == null ? "add" : "edit";
    }

    private static <T> List<T> listOf(List<T> list) {
        // Lets the drawing loops run over a null list without a separate check.
        return list == null ? Collections.<T>emptyList() : list;
    }

    private static String text(View parent, int id) {
        // The text is trimmed, so a field of only spaces counts as empty in isValid and sends an
        // empty value.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    /**
     * Null becomes empty text, so a missing profile value clears the field instead of showing
     * "null".
     */
    private static void put(View parent, int id, String value) {
        ((TextView) parent.findViewById(id)).setText(value == null ? "" : value);
    }

    /**
     * Empty fields keep their slot, so positions stay aligned; a student without address 2 gives
     * "X,Y,,Z,S,P".
     */
    private String join(int[] fields) {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = text(rootView, fields[i]);
        }
        return TextUtils.join(",", values);
    }

    private void fill(int[] fields, String joined) {
        // split drops trailing empty strings, so "X,Y,,Z" fills four fields. The i < values.length
        // check then clears the remaining fields.
        String[] values = joined == null ? new String[0] : joined.split(",");
        for (int i = 0; i < fields.length; i++) {
            put(rootView, fields[i], i < values.length ? values[i] : "");
        }
    }

    /**
     * On "success" 1 the profile is refreshed; otherwise the server's error_msg is shown.
     */
    private class SavedCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Integer.parseInt accepts "1" and throws on a non-number, which falls through to
                // the catch and the generic message.
                if (Integer.parseInt(jsonObject.getString("success")) == 1) {
                    // Only an accepted change triggers the refresh, and refreshProfile then shows
                    // "Profile Updated".
                    refreshProfile();
                } else {
                    ApiServiceFactory.showSnackbar(ProfileEditActivity.this, jsonObject.getString("error_msg"));
                }
            } catch (Exception e) {
                ApiServiceFactory.showSnackbar(ProfileEditActivity.this, "Error During!");
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ApiServiceFactory.showSnackbar(ProfileEditActivity.this, "Error During!");
        }
    }

    /**
     * refreshprofile.php answers in the shape of login's answer, so it is stored as LoginActivity
     * stores that.
     */
    private void refreshProfile() {
        apiService.getProfileDetails("refreshprofile", profileModel.getSessionId(), profileModel.getMemberId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseString = response.body().string();
                            // On any other success value nothing is stored, redrawn or shown.
                            if (Integer.parseInt(new JSONObject(responseString).getString("success")) == 1) {
                                // The raw JSON is stored first, then parsed into the new
                                // profileModel that goBack later passes on.
                                ApiServiceFactory.storeUserPreference(ProfileEditActivity.this, responseString);
                                profileModel = new Gson().fromJson(responseString, ProfileModel.class);
                                // Only the lists are redrawn, so the main text fields keep what
                                // the user typed.
                                drawSections();
                                ApiServiceFactory.showSnackbar(ProfileEditActivity.this, "Profile Updated");
                            }
                        } catch (Exception e) {
                            ApiServiceFactory.showSnackbar(ProfileEditActivity.this, "Error During!");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ApiServiceFactory.showSnackbar(ProfileEditActivity.this, "Error During!");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only Up, goes back to the caller.
        goBack();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back to the caller: Dashboard when it opened this screen, else the profile view, each with the
     * refreshed profile.
     */
    private void goBack() {
        startActivity(new Intent(this, fromDashboard ? Dashboard.class : ProfileViewActivity.class)
                .putExtra("profileModel", profileModel));
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }
}
