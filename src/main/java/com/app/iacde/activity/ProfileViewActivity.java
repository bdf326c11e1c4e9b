/*
 * Shows a member's profile. onCreate sets up the toolbar, and initViews binds every view, reads
 * the ProfileModel passed under the "profileModel" extra and, if there is one, requests member
 * details with its session and user ids. The JSON reply is parsed into a MemberModel and handed to
 * setMemberDetails. That method copies the server values onto the same profileModel, then fills
 * the header, contact, about, education, experience, awards, address and member-type sections. The
 * updated profileModel is what the edit menu item and both back paths pass to the next screen, and
 * any exception while filling views ends in a snackbar from the response callback's catch.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.adapter.PagerAdapter;
import com.app.iacde.models.AwardsModel;
import com.app.iacde.models.ClinicModel;
import com.app.iacde.models.EducationModel;
import com.app.iacde.models.ExperienceModel;
import com.app.iacde.models.MemberModel;
import com.app.iacde.models.MembersModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.app.iacde.utils.ImageTrans_CircleTransform;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileViewActivity extends AppCompatActivity {

    private TextView txt_profile_name;
    private ImageView img_V_profile;
    private TextView txt_memberId;
    private TextView txt_qualification;
    private TextView txt_mobile_no;
    private TextView txt_work_no;
    private TextView txt_email;
    private TextView txt_gender;
    private TextView txt_dob;
    private TextView txt_address_line1;
    private TextView txt_address_line2;
    private TextView txt_city;
    private TextView txt_state;
    private TextView txt_pincode;
    private TextView txt_about;

    private TextView txt_student_college;
    private TextView txt_student_Addr;
    private TextView txt_student_City;
    private TextView txt_student_State;
    private TextView txt_student_Pincode;

    private TextView txt_Faculty_Designation;
    private TextView txt_Faculty_College;
    private TextView txt_Faculty_Addr;
    private TextView txt_Faculty_City;
    private TextView txt_Faculty_State;
    private TextView txt_Faculty_Pincode;

    private LinearLayout lay_education_info;
    private LinearLayout lay_experience_info;
    private LinearLayout lay_awards_info;

    private LinearLayout lay_Communica_addr;
    private CardView cardV_profile_commuAddr;
    private TextView txt_comm_address_line1;
    private TextView txt_comm_address_line2;
    private TextView txt_comm_city;
    private TextView txt_comm_state;
    private TextView txt_comm_pincode;
    private CheckBox chk_communication_info;
    /**
     * Placeholder for the network photo. It is assigned from drawable, so it is null whenever no
     * letter avatar was built.
     */
    Drawable txtdrawable;

    ColorGenerator generator = ColorGenerator.MATERIAL;
    /**
     * Round letter avatar made from the first character of the trimmed name. It stays null while
     * the name is blank, and that null also keeps the network photo from loading.
     */
    TextDrawable drawable;
    PagerAdapter adapter;
    ViewPager viewPager;
    private LinearLayout lay_student_view;
    private LinearLayout lay_faculty_view;
    private LinearLayout lay_clinic_view;
    /**
     * Arrives through the "profileModel" intent extra and gets the server's values copied onto it
     * in setMemberDetails. This same object is then sent on to the edit and dashboard screens.
     */
    ProfileModel profileModel;
    private ImageView img_V_profile_edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here and the up arrow can be enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    /**
     * Initialised when the instance is built, before onCreate, so it is ready by the time
     * initViews sends the request.
     */
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();

    /**
     * Every view must be bound before the request goes out, because the response callback writes
     * straight into these fields.
     */
    private void initViews() {
        txt_profile_name = findViewById(R.id.txt_profile_name);
        img_V_profile = findViewById(R.id.img_V_profile);
        txt_memberId = findViewById(R.id.txt_memberId);
        txt_qualification = findViewById(R.id.txt_qualification);
        txt_mobile_no = findViewById(R.id.txt_mobile_no);
        txt_work_no = findViewById(R.id.txt_work_no);
        txt_email = findViewById(R.id.txt_email);
        txt_gender = findViewById(R.id.txt_gender);
        txt_dob = findViewById(R.id.txt_dob);
        txt_address_line1 = findViewById(R.id.txt_address_line1);
        txt_address_line2 = findViewById(R.id.txt_address_line2);
        txt_city = findViewById(R.id.txt_city);
        txt_state = findViewById(R.id.txt_state);
        txt_pincode = findViewById(R.id.txt_pincode);
        txt_about = findViewById(R.id.txt_about);

        lay_education_info = findViewById(R.id.lay_education_info);
        lay_experience_info = findViewById(R.id.lay_experience_info);
        lay_awards_info = findViewById(R.id.lay_awards_info);

        lay_Communica_addr = findViewById(R.id.lay_Communica_addr);
        cardV_profile_commuAddr = findViewById(R.id.cardV_profile_commuAddr);
        txt_comm_address_line1 = findViewById(R.id.txt_comm_address_line1);
        txt_comm_address_line2 = findViewById(R.id.txt_comm_address_line2);
        txt_comm_city = findViewById(R.id.txt_comm_city);
        txt_comm_state = findViewById(R.id.txt_comm_state);
        txt_comm_pincode = findViewById(R.id.txt_comm_pincode);
        chk_communication_info = findViewById(R.id.chk_communication_info);

        lay_student_view = findViewById(R.id.lay_student_view);
        txt_student_college = findViewById(R.id.txt_student_college);
        txt_student_Addr = findViewById(R.id.txt_student_Addr);
        txt_student_City = findViewById(R.id.txt_student_City);
        txt_student_State = findViewById(R.id.txt_student_State);
        txt_student_Pincode = findViewById(R.id.txt_student_Pincode);

        lay_faculty_view = findViewById(R.id.lay_faculty_view);
        txt_Faculty_Designation = findViewById(R.id.txt_Faculty_Designation);
        txt_Faculty_College = findViewById(R.id.txt_Faculty_College);
        txt_Faculty_Addr = findViewById(R.id.txt_Faculty_Addr);
        txt_Faculty_City = findViewById(R.id.txt_Faculty_City);
        txt_Faculty_State = findViewById(R.id.txt_Faculty_State);
        txt_Faculty_Pincode = findViewById(R.id.txt_Faculty_Pincode);

        lay_clinic_view = findViewById(R.id.lay_clinic_view);
        viewPager = findViewById(R.id.pager);


        // Without this extra no request is sent, and every view keeps the content the layout gives
        // it.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
        if (profileModel != null) {
            String sessionId = profileModel.getSessionId();
            String userId = profileModel.getUserId();
            // clone() gives a fresh Call with the same request to enqueue. Retrofit on Android
            // runs this callback on the main thread, which is why it can update views directly.
            apiService.getMemberDetails("memberdetails", sessionId, userId).clone().
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // body() is null for a non-2xx response. The resulting exception
                                // ends this callback with an error shown, filling no view.
                                String memberResponse = response.body().string();
                                if (memberResponse != null) {
                                    MemberModel memberModel = new Gson().fromJson(memberResponse, MemberModel.class);
                                    // setMemberDetails runs inside this try. An exception while
                                    // filling views, such as a null name or too few
                                    // comma-separated parts, also lands in the catch, and the
                                    // views already filled stay as they are.
                                    setMemberDetails(memberModel);
                                }
                            } catch (Exception e) {
                                ApiServiceFactory.showSnackbar(ProfileViewActivity.this, "Error During!");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Reached when the call itself fails, for example with no network.
                            // Nothing is retried and the views keep their layout content.
                            ApiServiceFactory.showSnackbar(ProfileViewActivity.this, "Error During!");
                        }
                    });
        }
    }

    /**
     * Merges the server reply into profileModel and fills every section from it. It expects
     * profileModel to be non-null, which initViews ensures before sending the request.
     */
    private void setMemberDetails(MemberModel memberModel) {

        // Tab positions 0, 1 and 2 correspond to the student, faculty and clinic layouts that the
        // selection listener below switches between.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Student"));
        tabLayout.addTab(tabLayout.newTab().setText("Faculty"));
        tabLayout.addTab(tabLayout.newTab().setText("Practitioner"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Only the fields set below come from the server. The user id, mobile and work numbers,
        // email and the contact city, state and pin keep whatever the incoming model already held.
        MembersModel membersModel = memberModel.getMembersModel();
        profileModel.setProfileimg(membersModel.getProfileimg());
        profileModel.setQualification(membersModel.getQualification());
        profileModel.setName(membersModel.getName());
        profileModel.setGender(membersModel.getGender());
        profileModel.setDob(membersModel.getDob());
        profileModel.setAddr1(membersModel.getAddress());
        profileModel.setAddr2(membersModel.getAddress2());
        profileModel.setCity(membersModel.getCity());
        profileModel.setState(membersModel.getState());
        profileModel.setPincode(membersModel.getPincode());
        profileModel.setAboutContent(membersModel.getAbout());
        profileModel.setEducationModels(membersModel.getEducation());
        profileModel.setExperienceModels(membersModel.getExperience());
        profileModel.setAwardsModels(membersModel.getAwards());
        profileModel.setContactaddress(membersModel.getContactaddress());
        profileModel.setContactaddress2(membersModel.getContactaddress2());
        profileModel.setClinicModels(membersModel.getClinics());
        profileModel.setMtype(membersModel.getMtype());
        profileModel.setMstudent(membersModel.getMstudent());
        profileModel.setMfaculty(membersModel.getMfaculty());
        profileModel.setSameaddress(membersModel.getSameaddress());


        txt_profile_name.setText(profileModel.getName());
        Picasso.with(ProfileViewActivity.this).invalidate("");
        // getName() must be non-null or trim() throws. A blank name skips the avatar and leaves
        // drawable as it was.
        String firstLetter = profileModel.getName().trim();
        if (!TextUtils.isEmpty(firstLetter)) {
            firstLetter = String.valueOf(firstLetter.charAt(0));
            // The same key, 0, is used on every call, so every avatar gets one fixed palette color
            // whatever the name.
            int color = generator.getColor(0);
            drawable = TextDrawable.builder().buildRound(firstLetter, color);
            img_V_profile.setImageDrawable(drawable);
        }
        txtdrawable = drawable;

        // The photo is fetched only when the file name is non-empty, is not "dp.jpg" in any letter
        // case, and a letter avatar exists to act as the placeholder.
        if (profileModel.getProfileimg() != null && !TextUtils.isEmpty(profileModel.getProfileimg())
                && !profileModel.getProfileimg().equalsIgnoreCase("dp.jpg") && drawable != null) {
            // The no-cache and no-store policies on both network and memory fetch the image fresh
            // every time and keep no copy. A replaced photo under the same file name therefore
            // shows up, with the letter avatar visible until it loads.
            Picasso.with(ProfileViewActivity.this).
                    load("https://media.example/docs/members/" + profileModel.getProfileimg()).
                    transform(new ImageTrans_CircleTransform()).
                    networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(txtdrawable).
                    fit().into(img_V_profile);
        }

        // These four values come from the model that arrived with the intent, not from the server
        // reply.
        txt_memberId.setText(profileModel.getUserId());
        txt_qualification.setText(profileModel.getQualification());
        txt_mobile_no.setText(profileModel.getMobileno());
        txt_work_no.setText(profileModel.getWorkno());
        txt_email.setText(profileModel.getEmail());
        txt_gender.setText(profileModel.getGender());
        txt_dob.setText(profileModel.getDob());
        txt_address_line1.setText(profileModel.getAddr1());
        txt_address_line2.setText(profileModel.getAddr2());
        txt_city.setText(profileModel.getCity());
        txt_state.setText(profileModel.getState());
        txt_pincode.setText(profileModel.getPincode());
        // The about text is rendered as HTML. If that throws for any reason, the raw string is
        // shown instead.
        try {
            txt_about.setText(Html.fromHtml(profileModel.getAboutContent()));
        } catch (Exception e) {
            txt_about.setText(profileModel.getAboutContent());
            e.printStackTrace();
        }

        // Clearing first makes the list show only this reply. A null list leaves the section
        // empty.
        lay_education_info.removeAllViews();
        List<EducationModel> educationModels = profileModel.getEducationModels();
        if (educationModels != null) {
            for (EducationModel educationModel : educationModels) {
                View view = getLayoutInflater().inflate(R.layout.item_education, null, false);
                TextView txt_college = view.findViewById(R.id.txt_item_college);
                TextView txt_degree = view.findViewById(R.id.txt_item_degree);
                txt_college.setText(educationModel.getCollegeName());
                txt_degree.setText(educationModel.getDegree());
                lay_education_info.addView(view);
            }
        }

        // Cleared and rebuilt the same way as the education list. A null list leaves it empty.
        lay_experience_info.removeAllViews();
        List<ExperienceModel> experienceModels = profileModel.getExperienceModels();
        if (experienceModels != null) {
            for (ExperienceModel experienceModel : experienceModels) {
                View view = getLayoutInflater().inflate(R.layout.item_experience, null, false);
                TextView txt_title = view.findViewById(R.id.txt_title);
                TextView txt_company = view.findViewById(R.id.txt_company);
                TextView txt_date = view.findViewById(R.id.txt_experience);
                TextView txt_description = view.findViewById(R.id.txt_desc);
                txt_title.setText(experienceModel.getTitle());
                txt_company.setText(experienceModel.getCompany());
                // Example: from "Jan"/"2018" to "Mar"/"2020" gives "Jan 2018-2020", so only the
                // end year is shown. A to-month of "month" gives "Jan 2018-".
                txt_date.setText(experienceModel.getFrommonth() + " " + experienceModel.getFromyear() + "-" +
                        ("month".equals(experienceModel.getTomonth()) || (experienceModel.getTomonth() + " " + experienceModel.getToyear()) == "0" ? "" : experienceModel.getToyear()));
                txt_description.setText(experienceModel.getDescription());

                lay_experience_info.addView(view);
            }
        }

        // Cleared and rebuilt like the lists above. Each award inflates its own row.
        lay_awards_info.removeAllViews();
        List<AwardsModel> awardsModels = profileModel.getAwardsModels();
        if (awardsModels != null) {
            for (AwardsModel awardsModel : awardsModels) {
                View view = getLayoutInflater().inflate(R.layout.item_awards, null, false);
                TextView txt_title = view.findViewById(R.id.txt_awardname);
                TextView txt_authority = view.findViewById(R.id.txt_authority);
                TextView txt_fromdate = view.findViewById(R.id.txt_awardexpire);
                TextView txt_award_desc = view.findViewById(R.id.txt_awarddesc);
                txt_title.setText(awardsModel.getName());
                txt_authority.setText(awardsModel.getAuthority());
                // Example: "Jan", "2018", "Mar", "2020" gives "Jan 2018 - Mar 2020". A to-month of
                // "month" drops the month and a to-year of "0" drops the year, so with both the
                // text is "Jan 2018 - ".
                txt_fromdate.setText(awardsModel.getFrommonth() + " " + awardsModel.getFromyear() + " - " + ("month".equals(awardsModel.getTomonth()) ? "" : awardsModel.getTomonth() + " ") + ("0".equals(awardsModel.getToyear()) ? "" : awardsModel.getToyear()));
                txt_award_desc.setText(awardsModel.getDescription());
                lay_awards_info.addView(view);
            }
        }

        final String sameaddress = profileModel.getSameaddress();
        // Only an exact, case-sensitive "Yes" hides the communication address. A null or any other
        // value shows it and fills its fields.
        if (sameaddress != null && sameaddress.equals("Yes")) {
            chk_communication_info.setChecked(true);
            lay_Communica_addr.setVisibility(View.GONE);
            cardV_profile_commuAddr.setVisibility(View.GONE);
        } else {
            chk_communication_info.setChecked(false);
            lay_Communica_addr.setVisibility(View.VISIBLE);
            cardV_profile_commuAddr.setVisibility(View.VISIBLE);

            // An exception here is ignored. Any fields after the one that failed keep their
            // earlier text.
            try {
                txt_comm_address_line1.setText(profileModel.getContactaddress());
                txt_comm_address_line2.setText(profileModel.getContactaddress2());
                txt_comm_city.setText(profileModel.getContactcity());
                txt_comm_state.setText(profileModel.getContactstate());
                txt_comm_pincode.setText(profileModel.getContactpin());
            } catch (Exception e) {
            }
        }


        // Titles handed to the adapter along with the tab count. The third reads "Clinics" while
        // the tab added above reads "Practitioner".
        List<String> tabNames = new ArrayList<>();
        tabNames.add("Student");
        tabNames.add("Faculty");
        tabNames.add("Clinics");

        // getTabCount() is 3 at this point because three tabs were added at the top of the method.
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), profileModel, tabNames);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Each selection makes exactly one of the three member layouts visible. Any position other
        // than 0, 1 or 2 changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    lay_student_view.setVisibility(View.VISIBLE);
                    lay_faculty_view.setVisibility(View.GONE);
                    lay_clinic_view.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    lay_student_view.setVisibility(View.GONE);
                    lay_faculty_view.setVisibility(View.VISIBLE);
                    lay_clinic_view.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    lay_student_view.setVisibility(View.GONE);
                    lay_faculty_view.setVisibility(View.GONE);
                    lay_clinic_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Links the tabs to the pager after the listener is in place, so page swipes and tab taps
        // stay in step.
        tabLayout.setupWithViewPager(viewPager);

        // Member types are comma separated; only the first listed type's view is made visible
        String mtype = profileModel.getMtype();
        // With a null member type, all three member layouts keep the visibility they already had.
        if (mtype != null) {
            String[] mtypeArr = mtype.split(",");
            boolean show_student = false;
            boolean show_faculty = false;
            boolean show_clinic = false;
            // Every listed type fills its own fields, but only a type with no other type before it
            // is made visible. Example: "Faculty,Student" shows the faculty layout and fills the
            // student fields without showing them.
            for (String smtype : mtypeArr) {
                if (smtype.equals("Student")) {
                    show_student = true;
                    // Student is shown only if neither Faculty nor Practitioner appeared earlier.
                    if (!show_faculty && !show_clinic) {
                        lay_student_view.setVisibility(View.VISIBLE);
                    }
                    // mstudent must be non-null and split into at least six parts. Parts 0, 1, 3,
                    // 4 and 5 fill college, address, city, state and pincode. Fewer parts throws
                    // and ends in the callback's catch.
                    String[] studentArr = profileModel.getMstudent().split(",");
                    txt_student_college.setText(studentArr[0]);
                    txt_student_Addr.setText(studentArr[1]);
                    txt_student_City.setText(studentArr[3]);
                    txt_student_State.setText(studentArr[4]);
                    txt_student_Pincode.setText(studentArr[5]);
                } else if (smtype.equals("Faculty")) {
                    show_faculty = true;
                    // Faculty is shown only if neither Student nor Practitioner appeared earlier.
                    if (!show_student && !show_clinic) {
                        lay_faculty_view.setVisibility(View.VISIBLE);
                    }
                    // mfaculty must be non-null and split into at least seven parts. Parts 0, 1,
                    // 2, 4, 5 and 6 fill designation, college, address, city, state and pincode.
                    String[] facultyArr = profileModel.getMfaculty().split(",");
                    txt_Faculty_Designation.setText(facultyArr[0]);
                    txt_Faculty_College.setText(facultyArr[1]);
                    txt_Faculty_Addr.setText(facultyArr[2]);
                    txt_Faculty_City.setText(facultyArr[4]);
                    txt_Faculty_State.setText(facultyArr[5]);
                    txt_Faculty_Pincode.setText(facultyArr[6]);

                } else if (smtype.equals("Practitioner")) {
                    show_clinic = true;
                    if (!show_student && !show_faculty) {
                        lay_clinic_view.setVisibility(View.VISIBLE);
                    }
                    // The clinic list must be non-null once "Practitioner" is listed. It is
                    // rebuilt from scratch, and each row's edit icon is hidden because this screen
                    // only displays data.
                    List<ClinicModel> clinicModels = profileModel.getClinicModels();
                    lay_clinic_view.removeAllViews();
                    for (final ClinicModel clinicModel : clinicModels) {
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                                LAYOUT_INFLATER_SERVICE);
                        View view = layoutInflater.inflate(R.layout.item_clinics, null);
                        TextView txt_item_clinic_name = view.findViewById(R.id.txt_item_clinic_name);
                        ImageView imgV_item_clinic_edit = view.findViewById(R.id.imgV_item_clinic_edit);
                        txt_item_clinic_name.setText(clinicModel.getCname());
                        imgV_item_clinic_edit.setVisibility(View.GONE);
                        lay_clinic_view.addView(view);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose edit_profile item is handled below.
        getMenuInflater().inflate(R.menu.menu_profilev, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the edit screen with the model that already holds the merged server values. This
        // screen then finishes, so it is not left underneath.
        if (item.getItemId() == R.id.edit_profile) {
            startActivity(new Intent(ProfileViewActivity.this, ProfileEditActivity.class).
                    putExtra("profileModel", profileModel));
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // goBack starts the dashboard and finishes. The default back handling then runs as well.
        goBack();
        super.onBackPressed();
    }

    /**
     * Opens a new dashboard carrying the current profileModel instead of simply returning, so the
     * dashboard receives the values merged from the server.
     */
    private void goBack() {
        startActivity(new Intent(
                ProfileViewActivity.this, Dashboard.class).putExtra("profileModel", profileModel));
        finish();
    }
}
