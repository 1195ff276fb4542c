/*
 * Chrome client installed on the detail web view; its window-close callback only defers to the
 * default WebChromeClient behaviour.
 */
package com.zentevio.activity.pansci;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailWebChromeClient extends WebChromeClient{
	
	final PanSciDetail_Activity activity;
	
	DetailWebChromeClient(PanSciDetail_Activity a){
		activity = a;
	}
	
	@Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }
}
