/*
 * Shows the splash layout, then after a 2000 ms delay on the main thread chooses the first screen.
 * With no stored user profile it opens the login screen. Otherwise it parses the stored JSON into
 * a ProfileModel and opens the dashboard with it under the "profileModel" extra. In both cases the
 * splash finishes, so back never returns to it.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.gson.Gson;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userProfile = ApiServiceFactory.getUserProfile(SplashActivity.this);
                // Only null leads to login. Any non-null string is parsed as a ProfileModel, even
                // an empty one.
                if (userProfile == null) {
                    startActivity(new Intent(
                            SplashActivity.this, LoginActivity.class).
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else {
                    ProfileModel profileModel = new Gson().fromJson(userProfile, ProfileModel.class);
                    startActivity(new Intent(
                            SplashActivity.this, Dashboard.class).
                            putExtra("profileModel", profileModel));
                    finish();
                }
            }
        }, 2000);
    }


}
