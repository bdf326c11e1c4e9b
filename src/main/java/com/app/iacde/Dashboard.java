/*
 * Main screen after login: it shows the user's name and avatar in a header, fetches the latest
 * news with the profile's session id and lists it, and opens other screens from the navigation
 * drawer. The ProfileModel comes from the launching intent, or from stored JSON when the screen is
 * opened from a notification. The news fetch, the drawer and the profile popup all read that
 * profile, and the drawer and popup pass it on as an extra. onCreate builds the toolbar, drawer
 * and listeners, then initViews loads the profile and starts getContent, whose callback hands the
 * list to setDashboardAdapter. Leaving with Back takes two presses within three seconds.
 */
package com.app.iacde;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.app.iacde.activity.AboutUsActivity;
import com.app.iacde.activity.ChangePswActivity;
import com.app.iacde.activity.CollegesActivity;
import com.app.iacde.activity.ConferencesActivity;
import com.app.iacde.activity.ContactUsActivity;
import com.app.iacde.activity.LoginActivity;
import com.app.iacde.activity.MembersActivity;
import com.app.iacde.activity.OfficeBearersActivity;
import com.app.iacde.activity.ProfileEditActivity;
import com.app.iacde.activity.ProfileViewActivity;
import com.app.iacde.activity.VideosActivity;
import com.app.iacde.adapter.RecyclerAdapter;
import com.app.iacde.interfaces.CustomItemClickListener;
import com.app.iacde.models.MembersModel;
import com.app.iacde.models.NewsLatestModel;
import com.app.iacde.models.NewsModel;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in onCreate as the drawer's item listener. The fields below hold views looked up in
 * initViews, the news fetch state and the back-press state.
 */
public class Dashboard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    SwipeRefreshLayout swipeNotificationRefresh;
    TextView txt_toolbar_title;

    RecyclerView recyclerview;
    /**
     * Obtained once per activity instance; getContent uses it for the news request.
     */
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();

    private LinearLayoutManager mLayoutManager;
    /**
     * Stays null until a fetch returns success "1"; setDashboardAdapter does nothing while it is
     * null.
     */
    private List<NewsModel> newsModelList;

    /**
     * Material palette used to color the letter avatar.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    ProfileModel profileModel;
    private LinearLayout lay_profile_view_edit;
    private ImageView imgV_profile;
    TextView txt_username;
    TextDrawable drawable;
    Drawable txtdrawable;
    /**
     * Shown only while the news request is in flight; both callbacks hide it again.
     */
    public ProgressBar progressBar;
    /**
     * Window in milliseconds for the second Back press. Presses at 1000 and 3900 exit, but presses
     * at 1000 and 4100 only show the toast again.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 3000;
    /**
     * Set on every Back press, including the one that only shows the toast.
     */
    private long lastPressTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        txt_toolbar_title = toolbar.findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText("");
        txt_toolbar_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The custom TextView title is cleared and the default title is hidden, so the toolbar
        // shows no title text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Placeholder action: it only shows a snackbar whose action button has no handler.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the drawer indicator icon with whether the drawer is open or closed, so the
        // toolbar shows the matching icon from the start.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must run after setContentView, because every view it looks up comes from that layout.
        initViews();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        // With no extras, profileModel stays null, so the header keeps its layout defaults and no
        // news is fetched.
        if (getIntent().getExtras() != null) {
            profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
            String notify = getIntent().getExtras().getString("notification", null);
            // A tap on a push notification arrives with "viewNotify". The pending count is
            // cleared, and the profile saved on the device replaces the intent's one when such a
            // profile exists.
            if (notify != null && notify.equals("viewNotify")) {
                Iacde.setPendingNotificationsCount(0);

                String storedProfile = ApiServiceFactory.getUserProfile(this);
                if(storedProfile != null){
                    Gson gson = new Gson();
                    profileModel = gson.fromJson(storedProfile, ProfileModel.class);
                }
            }
        }
        txt_username = findViewById(R.id.txt_username);
        lay_profile_view_edit = findViewById(R.id.lay_profile_view_edit);
        imgV_profile = findViewById(R.id.imgV_profile);
        if (profileModel != null) {
            txt_username.setText(profileModel.getName());
            Picasso.with(this).invalidate("");

            String session_name = profileModel.getName();
            // Trimmed so leading spaces don't become the initial; "  abc " gives the letter "a".
            session_name = session_name.trim();

            try {
                if (!TextUtils.isEmpty(session_name)) {
                    String first_chr = String.valueOf(session_name.charAt(0));
                    // A fixed key of 0 gives the same palette color for every user.
                    int color = generator.getColor(0);
                    drawable = TextDrawable.builder().buildRound(first_chr, color);
                    imgV_profile.setImageDrawable(drawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtdrawable = drawable;
            //set profile img
            if (profileModel.getProfileimg() != null && !TextUtils.isEmpty(profileModel.getProfileimg()) && !profileModel.getProfileimg().equalsIgnoreCase("dp.jpg")) {
                try {
                    if (imgV_profile != null) {
                            Glide.with(this).load("https://www.association.example/docs/members/" + profileModel.getProfileimg()).thumbnail(0.5f)
                                    .dontAnimate().placeholder(R.drawable.getimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgV_profile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
        recyclerview = findViewById(R.id.recyclerview);
        // The list's own size doesn't depend on its contents, so RecyclerView can skip relayout
        // when items change.
        recyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);


        //Profile view/Edit
        lay_profile_view_edit.setOnClickListener(viewProfileListner);

        // The session id is needed, so news is fetched only with a profile and a connection.
        // Otherwise a snackbar is shown and the list stays empty.
        if (profileModel != null) {
            if (ApiServiceFactory.isNetworkAvailable(this)) {
                getContent();
            } else {
                ApiServiceFactory.showSnackbar(this, getString(R.string.msg_connect_internet));
            }
        }
    }

    private void getContent() {
        progressBar.setVisibility(View.VISIBLE);
        // clone() yields a fresh Call, since a Retrofit Call can be enqueued only once.
        Call<ResponseBody> call = apiService.getlatestNews("latestnews", profileModel.getSessionId()).clone();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // An error status leaves body() null; the resulting exception is caught below
                    // and shows the error snackbar.
                    String jsonData = response.body().string();
                    if (jsonData != null) {
                        Gson gson = new Gson();
                        NewsLatestModel newsLatestModel = gson.fromJson(jsonData, NewsLatestModel.class);
                        // The list is replaced only when success is "1". Any other value leaves
                        // the current list in place; a parse error also shows an error.
                        if (newsLatestModel.getSuccess().equals("1")) {
                            newsModelList = newsLatestModel.getNewsModelList();
                            setDashboardAdapter();
                        }
                    }
                } catch (Exception e) {
                    ApiServiceFactory.showSnackbar(Dashboard.this, "Error During!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                ApiServiceFactory.showSnackbar(Dashboard.this, "Error During!");
            }
        });

    }

    private void setDashboardAdapter() {
        // Builds a new adapter on each successful fetch, so a refresh replaces the whole list. Its
        // click listener does nothing.
        if (newsModelList != null) {
            RecyclerAdapter adapter = new RecyclerAdapter(this, newsModelList, itemClickListener);
            recyclerview.setAdapter(adapter);
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed, but the press still counts toward the double-press exit below.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        long currentTime = System.currentTimeMillis();
        // The first press (count 0) always shows the toast. A later press exits only if it comes
        // within 3000 ms of the previous one; otherwise it shows the toast again.
        if (backButtonCount != 0 && currentTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
            if (currentTime - lastPressTime <= DOUBLE_PRESS_INTERVAL && backButtonCount > 0) {
                finish();
                // After finishing, it sends the user to the launcher home screen instead of a
                // previous activity.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory( Intent.CATEGORY_HOME );
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
            }
        } else {
            Toast.makeText(this, "press again to exit", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
        lastPressTime = currentTime;
        return;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // nav_home and nav_logout leave intent null, and the check below skips startActivity for
        // those two ids.
        Intent intent = null;
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_members) {
            intent = new Intent(this, MembersActivity.class);
        } else if (id == R.id.nav_colleges) {
            intent = new Intent(this, CollegesActivity.class);
        } else if (id == R.id.nav_aboutus) {
            intent = new Intent(this, AboutUsActivity.class);
        } else if (id == R.id.nav_office_bearers) {
            intent = new Intent(this, OfficeBearersActivity.class);
        } else if (id == R.id.nav_conferences) {
            intent = new Intent(this, ConferencesActivity.class);
        } else if (id == R.id.nav_contact_us) {
            intent = new Intent(this, ContactUsActivity.class);
        } else if (id == R.id.nav_videos) {
            intent = new Intent(this, VideosActivity.class);
        } else if (id == R.id.nav_change_psw) {
            intent = new Intent(this, ChangePswActivity.class);
        } else if (id == R.id.nav_logout) {
            logout();
        }
        if (id != R.id.nav_home && id != R.id.nav_logout) {
            // Each target screen gets the current profile, possibly null, as the "profileModel"
            // extra.
            startActivity(intent.putExtra("profileModel", profileModel));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed for every item, including home and logout.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void logout() {
        // The dialog has only a YES button; dismissing it any other way leaves the user logged in.
        new AlertDialog.Builder(this).setTitle("Logout").setMessage("Are You Sure Want to Exit!").setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ApiServiceFactory.Logout(Dashboard.this);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
                // can't return to this screen.
                startActivity(new Intent(Dashboard.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        }).show();
    }


    View.OnClickListener viewProfileListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context wrapper = new ContextThemeWrapper(Dashboard.this, R.style.PopupMenu);
            // Anchored to the header view with a themed context, so the popup takes the PopupMenu
            // style.
            PopupMenu popup = new PopupMenu(wrapper, v, Gravity.CENTER);
            popup.getMenuInflater().inflate(R.menu.clipboard_popup, popup.getMenu());
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_profile_view:
                            startActivity(new Intent(Dashboard.this, ProfileViewActivity.class)
                                    .putExtra("profileModel", profileModel));
                            // Finishing here removes the dashboard, so Back from the profile
                            // screen doesn't return to it. The edit branch does the same and also
                            // passes "dashboard" true.
                            finish();
                            break;
                        case R.id.menu_profile_edit:
                            startActivity(new Intent(Dashboard.this, ProfileEditActivity.class)
                                    .putExtra("profileModel", profileModel)
                                    .putExtra("dashboard", true));
                            finish();
                            break;
                    }
                    // Returns false for every item, whether or not a branch matched.
                    return false;
                }
            });

        }
    };


    /**
     * Both callbacks are empty, so tapping a news row or member has no effect here.
     */
    CustomItemClickListener itemClickListener = new CustomItemClickListener() {
        @Override
        public void onMemberClick(MembersModel membersModel) {

        }

        @Override
        public void onItemClick(View v, int position) {

        }
    };

    /**
     * Number of Back presses that showed the toast; it is never reset, because the exit branch
     * finishes the activity.
     */
    int backButtonCount = 0;

}
