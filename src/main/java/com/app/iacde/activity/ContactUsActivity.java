/*
 * Fetches the contact-us text from the server and renders it as HTML in a WebView. initViews sends
 * the request only when a ProfileModel was passed in, although the request itself carries no
 * session id. On success the "contact" field is stored in contactContent, and setContactusContent
 * configures and fills the WebView; every other outcome shows a snackbar. Up and back return to
 * Dashboard with the profile.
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

public class ContactUsActivity extends AppCompatActivity {
    ApiServiceFactory.ApiService apiService= ApiServiceFactory.getApiService();
    Toolbar toolbar;
    /**
     * Starts empty and is replaced only by a successful response, which is also the only time the
     * WebView gets loaded.
     */
    String contactContent="";
    WebView webview_contactContent;
    ProfileModel profileModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Contact Us");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        webview_contactContent=findViewById(R.id.webview_contactContent);
        profileModel=(ProfileModel) getIntent().getSerializableExtra("profileModel");
        if(profileModel!=null){
            // clone() enqueues a copy of the prepared call; under Retrofit's Android defaults the
            // callback runs on the main thread.
            apiService.requestGetContactUS("contact").clone().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A non-2xx response has a null body, which throws here and leads to the
                        // generic error.
                        String responseString= response.body().string();
                        if(responseString!=null){
                            JSONObject jsonObject=new JSONObject(responseString);
                            // "success" is read as a string and parsed. A non-numeric value throws
                            // into the catch, which shows an error instead of the page.
                            if(Integer.parseInt(jsonObject.getString("success"))==1){
                                contactContent=jsonObject.getString("contact");
                                setContactusContent();

                            }else{
                                // Any value other than 1 shows the server's "error_msg" in a
                                // snackbar.
                                String errMessage=jsonObject.getString("error_msg");
                                ApiServiceFactory.showSnackbar(ContactUsActivity.this,errMessage);
                            }
                        }
                    }catch (Exception e){
                        // JSON errors, such as a missing "contact" or "error_msg" key, also end up
                        // here; the exception is not printed.
                        ApiServiceFactory.showSnackbar(ContactUsActivity.this, "Error During!");
                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ApiServiceFactory.showSnackbar(ContactUsActivity.this, "Error During!");
                }
            });
        }
    }

    private void setContactusContent() {
        // The settings are applied before loading so the first render uses them; single-column
        // layout and overview mode fit the content to the view's width.
        webview_contactContent.getSettings().setJavaScriptEnabled(true);
        webview_contactContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_contactContent.setHorizontalScrollBarEnabled(false);
        webview_contactContent.getSettings().setLoadWithOverviewMode(true);
        webview_contactContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // contactContent is loaded as an HTML document, so markup in the response is rendered,
        // not shown as text; with a base URL, a '#' or '%' in it is not read as URL escapes.
        webview_contactContent.loadDataWithBaseURL(null, contactContent, "text/html", "utf-8", null);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item returns to Dashboard.
        goBack();
        return super.onOptionsItemSelected(item);
    }
    private void goBack() {
        // Passes the profile back so Dashboard keeps the session, then finishes this screen.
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
