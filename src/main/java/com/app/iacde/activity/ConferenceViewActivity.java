/*
 * Loads the link passed as the "conferenceUrl" intent extra into a WebView with JavaScript
 * enabled; ConferencesActivity starts it only for links that begin with "http".
 */
package com.app.iacde.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.iacde.R;

public class ConferenceViewActivity extends AppCompatActivity {
    private WebView conference_webview;
    String confUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_view);
        initViews();
    }

    private void initViews() {
        confUrl=getIntent().getStringExtra("conferenceUrl");
        conference_webview=findViewById(R.id.conference_webview);
        conference_webview.getSettings().setJavaScriptEnabled(true);
        conference_webview.loadUrl(confUrl);
    }
}
