/*
 * Fetches the conferences for the logged-in session and lists them in a RecyclerView; tapping an
 * entry opens its link in ConferenceViewActivity. initViews reads the ProfileModel from the intent
 * and sends the request only when one is present. The response fills conferenceModelList before
 * the adapter is built, and the click listener indexes that same list by the clicked position. Up
 * and back both return to Dashboard with the profile.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.adapter.ConferenceAdapter;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.ConferenceListModel;
import com.app.iacde.models.ConferenceModel;
import com.app.iacde.models.MembersModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConferencesActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerV_Conferences;
    /**
     * Taken from the shared factory; the conferences request sends the session id from
     * profileModel.
     */
    ApiServiceFactory.ApiService apiService= ApiServiceFactory.getApiService();
    List<ConferenceModel> conferenceModelList;
    private ProfileModel profileModel;
   private LinearLayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conferences);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Conferences & Conventions");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        recyclerV_Conferences =findViewById(R.id.recyclerV_Conferences);
        recyclerV_Conferences.setHasFixedSize(true);
        mLayoutManager= new LinearLayoutManager(this);
        recyclerV_Conferences.setLayoutManager(mLayoutManager);
        // With no profile no request is sent, and the list stays empty with no message.
        profileModel=(ProfileModel) getIntent().getSerializableExtra("profileModel");
        if(profileModel!=null){
            // clone() sends a fresh copy of the prepared call. Under Retrofit's Android defaults
            // the callbacks run on the main thread, so the adapter can be set directly.
            apiService.getConferences("conferences",profileModel.getSessionId()).clone().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // For a non-2xx status body() is null, and the resulting exception is
                        // caught below like a parse error.
                        String responseString= response.body().string();
                        if(responseString!=null){
                            ConferenceListModel conferenceListModel=new Gson().fromJson(responseString,ConferenceListModel.class);
                            // Only a success value of exactly "1" fills the list. Parse or null
                            // errors are printed and shown.
                            if(conferenceListModel.getSuccess().equals("1")){
                                conferenceModelList=conferenceListModel.getConferencelist();
                                setConferenceAdapter();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ApiServiceFactory.showSnackbar(ConferencesActivity.this, "Error During!");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures show the same message as server or parse errors.
                    ApiServiceFactory.showSnackbar(ConferencesActivity.this, "Error During!");
                }
            });
        }
    }

    private void setConferenceAdapter() {
        // The adapter gets the same list that the click listener later reads by position.
        ConferenceAdapter conferenceAdapter= new ConferenceAdapter(this,conferenceModelList,itemClickListener);
        recyclerV_Conferences.setAdapter(conferenceAdapter);
    }

    CustomItemClickListener itemClickListener= new CustomItemClickListener() {
        @Override
        public void onMemberClick(MembersModel membersModel) {

        }
        @Override
        public void onItemClick(View v, int position) {
            // The position comes from the adapter built on this list, so it indexes the same entry
            // the user tapped.
            ConferenceModel conferenceModel=conferenceModelList.get(position);
            // startsWith("http") accepts both http and https links. A null or other link only
            // shows a snackbar.
            if(conferenceModel.getLink()!=null && conferenceModel.getLink().startsWith("http")){
                startActivity(new Intent(ConferencesActivity.this,ConferenceViewActivity.class)
                        .putExtra("profileModel",conferenceModel)
                        .putExtra("conferenceUrl",conferenceModel.getLink()));
            }else {
                ApiServiceFactory.showSnackbar(ConferencesActivity.this,"No Content");
            }
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection, including Home, goes back to Dashboard.
        goBack();
        return super.onOptionsItemSelected(item);
    }
    private void goBack() {
        // Starts Dashboard again with the profile so the session carries over, then finishes this
        // screen.
        startActivity(new Intent(this, Dashboard.class)
                .putExtra("profileModel",profileModel));
        finish();
    }
    @Override
    public void onBackPressed() {
        // The activity is already finishing when the default back handling runs.
        goBack();
        super.onBackPressed();
    }
}
