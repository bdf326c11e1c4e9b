/*
 * Shows an "about" HTML text in a WebView, fetched from the server using the session of the
 * ProfileModel that the caller hands in. onCreate sets up the toolbar and then initViews starts
 * the request. The callback stores the text in the about field and only then calls setAboutContent
 * to render it. Leaving the screen, by back or by any toolbar item, starts Dashboard again with
 * the same ProfileModel and finishes this activity.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webview_aboutContent;
    String about;
    ProfileModel profileModel;
    /**
     * Shared Retrofit service. Each request below is cloned before enqueue, because a Retrofit
     * Call can run only once.
     */
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("About US");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();

    }

    private void initViews() {
        webview_aboutContent = findViewById(R.id.webview_aboutContent);


        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
        // Without a ProfileModel extra there is no session id, so no request is made and the
        // WebView stays empty.
        if(profileModel != null){
            apiService.getContent("about",profileModel.getSessionId()).clone().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{

                        // A null body throws here and ends in the catch below with the error
                        // snackbar, as a missing "about" key or bad JSON also does.
                        String jsonString = response.body().string();
                        if (jsonString != null) {
                            JSONObject obj = new JSONObject(jsonString);

                            // The value is taken with toString, so a non-string JSON value is
                            // rendered as its text form.
                            about = obj.get("about").toString();

                            setAboutContent();
                        }
                    }catch (Exception e){
                        ApiServiceFactory.showSnackbar(AboutUsActivity.this, "Error During!");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ApiServiceFactory.showSnackbar(AboutUsActivity.this, "Error During!");
                }
            });
        }

    }

    /**
     * This must run only after about is set. It is rendered as UTF-8 HTML in one column, with
     * no horizontal scrolling.
     */
    private void setAboutContent() {
        webview_aboutContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_aboutContent.setHorizontalScrollBarEnabled(false);
        webview_aboutContent.getSettings().setLoadWithOverviewMode(true);
        webview_aboutContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview_aboutContent.loadDataWithBaseURL(null, about, "text/html", "utf-8", null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not just the up arrow, leads back to Dashboard.
        goBack();
        return super.onOptionsItemSelected(item);
    }

    private void goBack() {
        Intent dashboard = new Intent(AboutUsActivity.this, Dashboard.class);
        dashboard.putExtra("profileModel", profileModel);
        startActivity(dashboard);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }
}
