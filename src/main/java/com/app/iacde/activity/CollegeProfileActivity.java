/*
 * Shows one college's profile. The caller passes the full college list, a session id and a
 * position, and the college at that position supplies the id for a "collegeprofile" request. The
 * reply body is parsed with Gson into a CollegeProfileModel, and fillCollegeProfile copies its
 * strings into the views. Staff, journal and event sections are hidden when their value is null or
 * empty. Up navigation reopens CollegeListActivity with the same list and session.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.app.iacde.R;
import com.app.iacde.models.CollegeModel;
import com.app.iacde.models.CollegeProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollegeProfileActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txt_college_name;
    private TextView txt_college_email;
    private TextView txt_college_contactnum;
    private TextView txt_college_pincode;
    private TextView txt_collge_state;
    private TextView txt_college_city;
    private TextView txt_college_Address;
    private TextView txt_otherDetails_pg;
    private TextView txt_StaffMem_Hod_header;
    private TextView txt_StaffMem_AssProf_header;
    private TextView txt_StaffMem_Lecturer_header;
    private TextView txt_StaffMem_Lecturer, txt_StaffMem_AssPro, txt_StaffMem_Hod;
    private TextView txt_events, txt_journal;

    private List<CollegeModel> collegeModelList;
    private String sessionId;
    /**
     * Index into collegeModelList chosen on the list screen. It defaults to 0 when the extra is
     * missing.
     */
    int pos;
    private CardView cardView_Journals;
    private CardView cardView_Events;
    private ImageView img_V_collge_profile;

    private ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_profile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("College Profile");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        txt_college_name = findViewById(R.id.txt_college_name);
        txt_college_email = findViewById(R.id.txt_college_email);
        txt_college_contactnum = findViewById(R.id.txt_college_contactnum);
        txt_college_pincode = findViewById(R.id.txt_college_pincode);
        txt_collge_state = findViewById(R.id.txt_collge_state);
        txt_college_city = findViewById(R.id.txt_college_city);
        txt_college_Address = findViewById(R.id.txt_college_Address);
        txt_otherDetails_pg = findViewById(R.id.txt_otherDetails_pg);
        txt_StaffMem_Hod_header = findViewById(R.id.txt_StaffMem_Hod_header);
        txt_StaffMem_AssProf_header = findViewById(R.id.txt_StaffMem_AssProf_header);
        txt_StaffMem_Lecturer_header = findViewById(R.id.txt_StaffMem_Lecturer_header);
        txt_StaffMem_Hod = findViewById(R.id.txt_StaffMem_Hod);
        txt_StaffMem_AssPro = findViewById(R.id.txt_StaffMem_AssPro);
        txt_StaffMem_Lecturer = findViewById(R.id.txt_StaffMem_Lecturer);
        txt_events = findViewById(R.id.txt_events);
        txt_journal = findViewById(R.id.txt_journal);
        cardView_Journals = findViewById(R.id.cardView_Journals);
        cardView_Events = findViewById(R.id.cardView_Events);

        collegeModelList = (List<CollegeModel>) getIntent().getSerializableExtra("collegeModel");
        sessionId = getIntent().getStringExtra("sessionId");
        pos = getIntent().getIntExtra("collPosition", 0);
        // Requires the list extra and a position within its bounds. The lookup happens before any
        // request is sent.
        CollegeModel collegeModel = collegeModelList.get(pos);

        // Only the college id, not the position, goes to the server. The call is cloned so that
        // the shared call definition can be enqueued again.
        apiService.requestCollegeProfile("collegeprofile", sessionId, collegeModel.getCollegeid()).clone().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, or JSON that Gson cannot map onto CollegeProfileModel, throws
                    // into the catch and shows the error snackbar.
                    String jsonString = response.body().string();
                    if (jsonString != null) {
                        Gson gson = new Gson();
                        CollegeProfileModel collegeProfileModel = gson.fromJson(jsonString, CollegeProfileModel.class);
                        // Gson returns null for an empty body string. In that case the views keep
                        // their layout text.
                        if (collegeProfileModel != null) {
                            fillCollegeProfile(collegeProfileModel);
                        }
                    }
                } catch (Exception e) {
                    ApiServiceFactory.showSnackbar(CollegeProfileActivity.this, "Error During!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and other call failures show the same message as parse errors.
                ApiServiceFactory.showSnackbar(CollegeProfileActivity.this, "Error During!");
            }
        });

    }

    private void fillCollegeProfile(CollegeProfileModel collegeProfileModel) {

        // These main fields are set without checks, so a null getter value leaves that TextView
        // empty.
        txt_college_name.setText(collegeProfileModel.getCollegename());
        txt_college_email.setText(collegeProfileModel.getEmail());
        txt_college_contactnum.setText(collegeProfileModel.getPhone());
        txt_college_pincode.setText(collegeProfileModel.getPincode());
        txt_collge_state.setText(collegeProfileModel.getState());
        txt_college_city.setText(collegeProfileModel.getCity());
        txt_college_Address.setText(collegeProfileModel.getAddress());

        // When pg is null the layout's own text for that view stays in place.
        if (collegeProfileModel.getPg() != null) {
            txt_otherDetails_pg.setText(collegeProfileModel.getPg());
        }

        // Each staff group shows or hides its header and its text together. For example, an empty
        // lecturer string hides both lecturer views, while a non-empty one sets the text and makes
        // both visible.
        if (collegeProfileModel.getLecturer() == null || TextUtils.isEmpty(collegeProfileModel.getLecturer())) {
            txt_StaffMem_Lecturer_header.setVisibility(View.GONE);
            txt_StaffMem_Lecturer.setVisibility(View.GONE);
        } else {
            txt_StaffMem_Lecturer.setText(collegeProfileModel.getLecturer());
            txt_StaffMem_Lecturer.setVisibility(View.VISIBLE);
            txt_StaffMem_Lecturer_header.setVisibility(View.VISIBLE);
        }

        // Same show-or-hide rule for the professor group.
        if (collegeProfileModel.getProf() == null || TextUtils.isEmpty(collegeProfileModel.getProf())) {
            txt_StaffMem_AssPro.setVisibility(View.GONE);
            txt_StaffMem_AssProf_header.setVisibility(View.GONE);
        } else {
            txt_StaffMem_AssPro.setText(collegeProfileModel.getProf());
            txt_StaffMem_AssPro.setVisibility(View.VISIBLE);
            txt_StaffMem_AssProf_header.setVisibility(View.VISIBLE);
        }

        // Same rule for the head of department group, so a screen can show any mix of the three
        // staff groups.
        if (collegeProfileModel.getHod() == null || TextUtils.isEmpty(collegeProfileModel.getHod())) {
            txt_StaffMem_Hod.setVisibility(View.GONE);
            txt_StaffMem_Hod_header.setVisibility(View.GONE);
        } else {
            txt_StaffMem_Hod.setText(collegeProfileModel.getHod());
            txt_StaffMem_Hod.setVisibility(View.VISIBLE);
            txt_StaffMem_Hod_header.setVisibility(View.VISIBLE);
        }

        // Journals and events hide the whole card when empty. Otherwise only the text is set, and
        // the card keeps the visibility the layout gives it.
        if (collegeProfileModel.getJournals() == null || TextUtils.isEmpty(collegeProfileModel.getJournals())) {
            cardView_Journals.setVisibility(View.GONE);
        } else {
            txt_journal.setText(collegeProfileModel.getJournals());
        }

        if (collegeProfileModel.getEvents() == null || TextUtils.isEmpty(collegeProfileModel.getEvents())) {
            cardView_Events.setVisibility(View.GONE);
        } else {
            txt_events.setText(collegeProfileModel.getEvents());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled here; other items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts a new CollegeListActivity with the same list, position and session and
                // then finishes, instead of relying on the back stack.
                startActivity(new Intent(CollegeProfileActivity.this, CollegeListActivity.class).putExtra("collegeModel", (Serializable) collegeModelList).putExtra("collPosition", pos).putExtra("sessionId", sessionId));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
