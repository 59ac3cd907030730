package com.zalberia.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebcallViewClient extends WebViewClient {
	final WebcallActivity owner;
		
	WebcallViewClient(WebcallActivity owner) {
		this.owner=owner;
	}
			
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url) { 
		if(url.startsWith("weixin:")) 
			owner.openExternalApp(url,"weixin");  
		else if(url.startsWith("alipays:")) 
			owner.openExternalApp(url,"alipay");         	
		else if(url.startsWith("http://qjapi-return")) 
			owner.handleCallReturn(url);  
		else
			return super.shouldOverrideUrlLoading(view,url);	
        // Returning true tells the WebView not to load the intercepted URL itself.
        return true;
	}        
}
