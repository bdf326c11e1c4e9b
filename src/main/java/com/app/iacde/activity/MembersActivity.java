/*
 * Loads the member list a page at a time, using the session id of the ProfileModel passed in the
 * intent. A search action replaces the list with page 1 of the search. Scrolling near the end
 * increments currentPage and asks for the next page. Every answer goes through one callback, which
 * either appends rows through showPage or reports through pageFailed. currentPage, totalPages and
 * isLoading are shared by the scroll listener, the request code and the callbacks. Only the latest
 * request is kept in pageCall, so starting over can cancel it.
 */
package com.app.iacde.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.adapter.MembersAdapter;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.interfaces.PaginationAdapterCallback;
import com.app.iacde.models.MembersListModel;
import com.app.iacde.models.MembersModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.app.iacde.utils.PaginationScrollListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through the members, or through the members a search term finds. The next page loads when
 * the list's end is reached; a failed page shows the retry footer.
 */
public class MembersActivity extends AppCompatActivity implements PaginationAdapterCallback {
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();
    Toolbar toolbar;
    EditText edt_search_member;
    RecyclerView recyclerV_members;
    ProgressBar progressBar;
    MembersAdapter membersAdapter;
    private LinearLayoutManager mLayoutManager;
    private ProfileModel profileModel;
    /**
     * Only the most recent request is held here; loadFirstPage cancels it before building a new
     * list.
     */
    private Call<ResponseBody> pageCall;
    /**
     * Empty means the plain member list; a non-empty term switches loadPage to the search request.
     */
    private String searchTerm = "";
    private int currentPage = 1;
    /**
     * Stays 1 until the first answer brings the real count, so isLastPage reports true while page
     * 1 is still loading.
     */
    private int totalPages = 1;
    /**
     * Set before every request and cleared by showPage or by a first-page failure. After a
     * later-page failure it stays set while the retry footer waits.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Members");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        edt_search_member = findViewById(R.id.edt_search_member);
        progressBar = findViewById(R.id.progressBar_members);
        recyclerV_members = findViewById(R.id.recyclerV_members);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerV_members.setLayoutManager(mLayoutManager);
        recyclerV_members.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // currentPage moves forward before the request, so showPage and pageFailed see the
                // number of the page that was asked for. For example, after page 2 loads with
                // totalPages 5, this asks for page 3.
                currentPage += 1;
                loadPage();
            }

            @Override
            public boolean isLastPage() {
                // With totalPages 3, this is true once page 3 has been requested.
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
        edt_search_member.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ApiServiceFactory.hideKeyboard(MembersActivity.this);
                    // The text is trimmed; a search of only spaces becomes empty and brings back
                    // the plain member list.
                    searchTerm = v.getText().toString().trim();
                    loadFirstPage();
                    return true;
                }
                return false;
            }
        });
        // Without a "profileModel" extra no request is made and the list stays empty.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
        if (profileModel != null) {
            loadFirstPage();
        }
    }

    /**
     * Starts the list again from page 1 of the members, or of the search when a term is set. An
     * answer still on its way for the list before is dropped.
     */
    private void loadFirstPage() {
        if (pageCall != null) {
            pageCall.cancel();
        }
        currentPage = 1;
        totalPages = 1;
        // A fresh adapter replaces the old one instead of clearing it, so the previous list's rows
        // and footer go away together.
        membersAdapter = new MembersAdapter(this, new ArrayList<MembersModel>(), itemClickListener);
        recyclerV_members.setAdapter(membersAdapter);
        // The full-screen progress bar is used only for page 1; later pages show the adapter's
        // loading footer instead.
        progressBar.setVisibility(View.VISIBLE);
        loadPage();
    }

    private void loadPage() {
        isLoading = true;
        String pageno = String.valueOf(currentPage);
        // The page number travels as a string, and the first argument names the API action.
        pageCall = TextUtils.isEmpty(searchTerm)
                ? apiService.getMembers("members", profileModel.getSessionId(), pageno)
                : apiService.requestSearchMember("searchmember", profileModel.getSessionId(), searchTerm, pageno);
        pageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for an HTTP error, which throws here and is
                    // handled by the catch below as a generic error.
                    String responseString = response.body().string();
                    MembersListModel membersListModel = new Gson().fromJson(responseString, MembersListModel.class);
                    // success is compared as the string "1". A missing field throws, and the catch
                    // reports it.
                    if (membersListModel.getSuccess().equals("1")) {
                        showPage(membersListModel);
                    } else {
                        pageFailed(membersListModel.getErrorMsg());
                    }
                } catch (Exception e) {
                    pageFailed("Error During!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call cancelled by loadFirstPage ends here; it is ignored so the new list shows
                // no error for the old one.
                if (!call.isCanceled()) {
                    pageFailed("Error During!");
                }
            }
        });
    }

    /**
     * Appends the page in place of the footer, and puts the footer back while pages remain.
     */
    private void showPage(MembersListModel membersListModel) {
        progressBar.setVisibility(View.GONE);
        // Pages after the first were requested with the footer showing, so it is removed before
        // the new rows are added and does not end up mid-list.
        if (currentPage > 1) {
            membersAdapter.removeLoadingFooter();
        }
        isLoading = false;
        // The latest count from the server decides whether another footer is added.
        totalPages = membersListModel.getTotalPages();
        membersAdapter.addAll(membersListModel.getMembers());
        // Example: page 2 of 3 gets a footer, while page 3 of 3 does not, which ends the list.
        if (currentPage < totalPages) {
            membersAdapter.addLoadingFooter();
        }
    }

    /**
     * A later page shows its error in the footer, whose retry calls retryPageLoad. The first page
     * has no footer yet, so its error is shown as a message.
     */
    private void pageFailed(String errorMsg) {
        progressBar.setVisibility(View.GONE);
        if (currentPage > 1) {
            membersAdapter.showRetry(true, errorMsg);
        } else {
            // Only a first-page failure clears isLoading here; a later page keeps it set while the
            // retry footer is shown.
            isLoading = false;
            ApiServiceFactory.showSnackbar(this, errorMsg);
        }
    }

    @Override
    public void retryPageLoad() {
        // A failure never changes currentPage, so this asks for the same page again.
        loadPage();
    }

    CustomItemClickListener itemClickListener = new CustomItemClickListener() {
        @Override
        public void onMemberClick(MembersModel member) {
            // The dialog is built from the tapped MembersModel alone; no request is made.
            new AlertDialog.Builder(MembersActivity.this).setTitle(member.getName())
                    .setMessage("Member ID: " + member.getUserid()
                            + "\nQualification: " + member.getQualification()
                            + "\nCity: " + member.getCity()
                            + "\nState: " + member.getState())
                    .setPositiveButton("OK", null).show();
        }

        // Left empty, since rows report taps through onMemberClick.
        @Override
        public void onItemClick(View v, int position) {

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only Up, leads back to Dashboard.
        goBack();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both Up and Back restart Dashboard with the profile and finish this screen.
     */
    private void goBack() {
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
