/*
 * Fetches the "officebearers" content using the session id of the ProfileModel from the intent. It
 * shows the HTML string from the answer's "officebearers" field in a WebView. One request is made
 * each time the screen is created, with no retry; any failure shows a snackbar and leaves the view
 * blank. Up and Back both return to Dashboard with the same profile.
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

/**
 * Shows the office bearers' HTML page that the server returns, the way AboutUsActivity shows
 * "about".
 */
public class OfficeBearersActivity extends AppCompatActivity {
    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();
    Toolbar toolbar;
    WebView webview_officeBearers;
    ProfileModel profileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_bearers);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Office Bearers");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        webview_officeBearers = findViewById(R.id.webview_officeBearers);
        // Without a "profileModel" extra no request is made and the web view stays blank.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");
        if (profileModel != null) {
            // The request goes out at once in initViews, so the web view must already be found
            // above.
            apiService.getContent("officebearers", profileModel.getSessionId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body from an HTTP error, bad JSON or a missing "officebearers"
                        // field throws here and reaches the catch below.
                        JSONObject obj = new JSONObject(response.body().string());
                        // The single-column layout makes the returned HTML reflow to the screen
                        // width instead of scrolling sideways.
                        webview_officeBearers.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        // With a null base URL the page loads as about:blank, so relative links
                        // and images in the HTML have no host to resolve against.
                        webview_officeBearers.loadDataWithBaseURL(null, obj.get("officebearers").toString(), "text/html", "utf-8", null);
                    } catch (Exception e) {
                        ApiServiceFactory.showSnackbar(OfficeBearersActivity.this, "Error During!");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ApiServiceFactory.showSnackbar(OfficeBearersActivity.this, "Error During!");
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only Up, goes back to Dashboard.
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
