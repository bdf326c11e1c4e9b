/*
 * Lists the colleges passed in as a serializable List<CollegeModel> extra, together with a session
 * id, in a vertical RecyclerView. Tapping a row opens CollegeProfileActivity with the whole list,
 * the session id and the tapped position, and that screen uses the position to pick the college.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.R;
import com.app.iacde.adapter.CollegeListAdapter;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.CollegeModel;
import com.app.iacde.models.MembersModel;

import java.io.Serializable;
import java.util.List;

public class CollegeListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerV_colleges;
    private LinearLayoutManager mLayoutManager;
    private List<CollegeModel> collegeModelList;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Colleges");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {

        recyclerV_colleges = findViewById(R.id.recyclerV_colleges);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerV_colleges.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerV_colleges.setLayoutManager(mLayoutManager);

        // Unchecked cast from the intent extra. When the extra is absent no adapter is set and the
        // list stays empty.
        collegeModelList = (List<CollegeModel>) getIntent().getSerializableExtra("collegeModel");
        sessionId = getIntent().getStringExtra("sessionId");
        if(collegeModelList != null){
            setCollegesAdapter();
        }

    }

    private void setCollegesAdapter() {
        CollegeListAdapter collegeListAdapter = new CollegeListAdapter(this, collegeModelList, itemClickListener);
        recyclerV_colleges.setAdapter(collegeListAdapter);
    }

    /**
     * Handles taps from CollegeListAdapter. Member clicks do nothing on this screen.
     */
    CustomItemClickListener itemClickListener = new CustomItemClickListener() {
        @Override
        public void onMemberClick(MembersModel membersModel) {

        }

        @Override
        public void onItemClick(View v, int position) {
            // The position indexes collegeModelList, so the list sent must be the same one the
            // adapter shows.
            startActivity(new Intent(CollegeListActivity.this, CollegeProfileActivity.class).putExtra("collegeModel", (Serializable) collegeModelList).putExtra("sessionId",sessionId).putExtra("collPosition",position));

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow only closes this screen; no new activity is started.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
