package com.zentevio.activity.pansci;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps followed links inside the web view, so back walks its history.
 */
class DetailWebViewClient extends WebViewClient{
	
	final PanSciDetail_Activity activity;
	
	DetailWebViewClient(PanSciDetail_Activity a){
		activity = a;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
