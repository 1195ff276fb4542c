package com.zentevio.activity.issues;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps followed links inside the web view, so back walks its history.
 */
class DetailWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    DetailWebViewClient(final IssuesDetail_Activity activity) {
        this.activity = activity;
    }

    final IssuesDetail_Activity activity;
}
