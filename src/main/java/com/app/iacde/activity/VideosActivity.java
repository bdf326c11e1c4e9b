/*
 * Shows a paged list of videos fetched through ApiService and opens a tapped video's link with an
 * ACTION_VIEW intent. onCreate sets up the toolbar, then initViews builds a RecyclerView whose
 * adapter reads the shared videosModelList. It also attaches a PaginationScrollListener that reads
 * currentPage, totalPages and isLoading to decide whether to call loadPage. loadPage sends the
 * session id from the ProfileModel extra, appends each successful page to the list and tells the
 * adapter which range was inserted. Leaving by Up or Back restarts Dashboard with the same
 * ProfileModel.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.adapter.VideosAdapter;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.MembersModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.models.VideosListModel;
import com.app.iacde.models.VideosModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.app.iacde.utils.PaginationScrollListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through the association's videos; the next page loads when the list's end is reached. A
 * tap opens the video's link.
 */
public class VideosActivity extends AppCompatActivity {
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();
    Toolbar toolbar;
    RecyclerView recyclerV_videos;
    private final List<VideosModel> videosModelList = new ArrayList<>();
    private VideosAdapter videosAdapter;
    private ProfileModel profileModel;
    /**
     * The 1-based number of the page most recently asked for; it is raised before a request and
     * lowered again when that request fails.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so until the first answer sets it, isLastPage reports true and the scroll
     * listener asks for nothing.
     */
    private int totalPages = 1;
    /**
     * Set while a request is in flight; the scroll listener reads it so that one scroll to the end
     * can't start a second request.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Videos");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        recyclerV_videos = findViewById(R.id.recyclerV_videos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerV_videos.setLayoutManager(mLayoutManager);
        videosAdapter = new VideosAdapter(this, videosModelList, itemClickListener);
        recyclerV_videos.setAdapter(videosAdapter);
        recyclerV_videos.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is advanced before loading because loadPage sends currentPage;
                // with page 1 shown and totalPages 3, this requests page 2.
                currentPage += 1;
                loadPage();
            }

            @Override
            public boolean isLastPage() {
                // With currentPage 3 and totalPages 3 this returns true and no further load is
                // triggered.
                return currentPage >= totalPages;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public int getTotalPageCount() {
                return totalPages;
            }
        });
        // Without a "profileModel" extra no request is made and the list stays empty.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
        if (profileModel != null) {
            loadPage();
        }
    }

    /**
     * A page that fails is asked for again at the next scroll to the end.
     */
    private void loadPage() {
        isLoading = true;
        // The page number travels as a string, and the session id is read from profileModel, so
        // this call needs profileModel to be set.
        apiService.requestGetVideos("videos", String.valueOf(currentPage), profileModel.getSessionId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before parsing, so even a malformed body doesn't leave paging blocked.
                isLoading = false;
                try {
                    // A missing body or JSON that doesn't fit VideosListModel throws here and is
                    // caught, which falls through to the rollback below.
                    VideosListModel videosListModel = new Gson().fromJson(response.body().string(), VideosListModel.class);
                    if (videosListModel.getSuccess().equals("1")) {
                        totalPages = videosListModel.getTotalPages();
                        // The first new row's index is taken before addAll; with 10 videos held
                        // and 10 arriving, the adapter is told that rows 10 to 19 were inserted.
                        int start = videosModelList.size();
                        videosModelList.addAll(videosListModel.getVideos());
                        videosAdapter.notifyItemRangeInserted(start, videosListModel.getVideos().size());
                        // Returning here skips the page rollback that follows.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when success isn't "1" or parsing threw; with currentPage 2 it drops
                // back to 1, so the listener's next increment asks for page 2 again.
                currentPage -= 1;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isLoading = false;
                // A network failure rolls the page back the same way, after isLoading has been
                // cleared.
                currentPage -= 1;
            }
        });
    }

    /**
     * Only onItemClick acts; position indexes videosModelList, the same list the adapter shows.
     */
    CustomItemClickListener itemClickListener = new CustomItemClickListener() {
        @Override
        public void onMemberClick(MembersModel membersModel) {

        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The link is parsed exactly as the server sent it, and the system chooses the app
            // that handles that URI.
            intent.setData(Uri.parse(videosModelList.get(position).getLink()));
            startActivity(intent);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection, Up included, runs goBack before the default handling.
        goBack();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both Up and Back restart Dashboard with the profile and finish this screen.
     */
    private void goBack() {
        // profileModel is passed back so that Dashboard has the session again.
        startActivity(new Intent(this, Dashboard.class)
                .putExtra("profileModel", profileModel));
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }
}
