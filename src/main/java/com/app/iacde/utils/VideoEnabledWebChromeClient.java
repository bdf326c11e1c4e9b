package com.app.iacde.utils;

import android.webkit.WebChromeClient;

/**
 * The web chrome client VideosAdapter holds for playing videos in a web view; it adds nothing to
 * WebChromeClient yet.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
}
