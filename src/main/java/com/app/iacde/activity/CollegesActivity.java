/*
 * Shows the distinct states found in the server's college list and, when one is tapped, opens a
 * list of that state's colleges. onCreate sets up the toolbar and calls initViews. initViews reads
 * the ProfileModel passed in the intent and, only if one is present, calls getColleges with its
 * session id. The response stores collegeModels, and setCollegesAdapter then derives stateList
 * from it. The click listener reads both lists, so it works only after a successful load. Up and
 * back both return to Dashboard, passing the same profile back.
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
import com.app.iacde.adapter.CollegesAdapter;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.CollegeListModel;
import com.app.iacde.models.CollegeModel;
import com.app.iacde.models.MembersModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollegesActivity extends AppCompatActivity {
    /**
     * Taken once per activity instance from the factory; the college request goes through it.
     */
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();
    private LinearLayoutManager mLayoutManager;
    RecyclerView recyclerview;
    Toolbar toolbar;
    List<CollegeModel> collegeModels;
    ProfileModel profileModel;
    List<String> stateList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleges);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select State");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        recyclerview=findViewById(R.id.recyclerV_colleges);
        // Tells RecyclerView that changes to the items will not resize the list view itself.
        recyclerview.setHasFixedSize(true);
        mLayoutManager= new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        // Without a profile there is no session id, so no request is made and the list stays empty
        // with no message.
        profileModel=(ProfileModel) getIntent().getSerializableExtra("profileModel");
        if(profileModel!=null){
            getColleges();
        }
    }

    private void getColleges(){
        // clone() enqueues a fresh copy of the prepared call. With Retrofit's Android defaults the
        // callbacks run on the main thread, so the views can be set directly.
        apiService.getColleges("colleges",profileModel.getSessionId()).clone().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseString = response.body().string();
                    if(responseString!=null){
                        Gson gson=new Gson();
                        CollegeListModel collegeListModel=gson.fromJson(responseString, CollegeListModel.class);
                        // Only a success value of exactly "1" fills the list. Parse or null errors
                        // fall into the catch, are printed and shown, and leave the screen empty.
                        if(collegeListModel.getSuccess().equals("1")){
                            collegeModels=collegeListModel.getCollegeModels();
                            setCollegesAdapter();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ApiServiceFactory.showSnackbar(CollegesActivity.this, "Error During!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures show the same message as a bad or unparsable response.
                ApiServiceFactory.showSnackbar(CollegesActivity.this, "Error During!");
            }
        });
    }

    private void setCollegesAdapter() {
        // one entry per distinct state
        stateList= new ArrayList<>();
        // States keep their order of first appearance; for example, colleges in states A, B, A
        // give [A, B]. contains uses equals, so "a" and "A" become two separate entries.
        for (CollegeModel model:collegeModels){
            if(!stateList.contains(model.getState()))
            stateList.add(model.getState());
        }

        CollegesAdapter collegesAdapter= new CollegesAdapter(this,stateList,itemClickListener);
        recyclerview.setAdapter(collegesAdapter);
    }

    CustomItemClickListener itemClickListener= new CustomItemClickListener() {
        @Override
        public void onMemberClick(MembersModel membersModel) {

        }

        // Collects the colleges of the tapped state and passes them to CollegeListActivity with
        // the session id. The Serializable cast holds because the list built here is an ArrayList.
        @Override
        public void onItemClick(View v, int position) {
            // position indexes stateList, the same list handed to the adapter.
            String state=stateList.get(position);
            boolean isData=false;
            List<CollegeModel> selectedCollegemodels= new ArrayList<>();
            for (CollegeModel model:collegeModels){
                // The comparison here ignores case, unlike the one that built stateList.
                if(model.getState().equalsIgnoreCase(state)){
                    isData=true;
                    selectedCollegemodels.add(model);
                }
            }
            // If nothing matched, the user sees a snackbar instead of an empty college list
            // screen.
            if(isData){
                startActivity(new Intent(CollegesActivity.this,CollegeListActivity.class)
                        .putExtra("collegeModel",(Serializable)selectedCollegemodels)
                        .putExtra("sessionId",profileModel.getSessionId()));
            }else {
                ApiServiceFactory.showSnackbar(CollegesActivity.this,"No College");
            }
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only Home, triggers the return to Dashboard.
        goBack();
        return super.onOptionsItemSelected(item);
    }
    private void goBack() {
        // Starts a new Dashboard that carries the profile, so the session stays available there,
        // and then finishes this screen.
        startActivity(new Intent(this, Dashboard.class)
                .putExtra("profileModel",profileModel));
        finish();
    }
    @Override
    public void onBackPressed() {
        // goBack has already finished the activity; the super call then runs the default back
        // handling as well.
        goBack();
        super.onBackPressed();
    }
}
