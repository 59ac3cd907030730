/*
 * Shows a full-screen WebView for a URL opened by start() and reports exactly one result to a JS
 * callback in the game. WebcallViewClient sends weixin: and alipays: links to openExternalApp and
 * the return URL to handleCallReturn. onActivityResult, handleCallReturn and onStop may each
 * report a result, but callbackSent lets only the first report through. That report is posted with
 * a 500 ms delay and then forwarded to the Cocos2d-x GL thread.
 */
package com.zalberia.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WebcallActivity extends Activity {
	static String		 	logTag="WebcallActivity";
	String 					callbackName;
	String					url;
	FrameLayout 			container;
	ProgressDialog			progressDialog;
	WebView 				webView;
	int 					loadDelayMs=0;
	/**
	 * Set by the first sendResult and never cleared, so each activity instance reports at most
	 * once.
	 */
	boolean					callbackSent=false;
	/**
	 * True once an external app has been launched; it blocks further launches and the "fail"
	 * report from onStop.
	 */
	boolean					launched=false;
			
	private void sendResult(int code, String msg) {
		if(callbackSent)
			return;
		callbackSent=true;
		// callbackSent is set before the name check, so a missing callback still ends further
		// reporting.
		if(this.callbackName==null || this.callbackName.isEmpty())
			return;
		if(msg==null) 
			msg="";
		// For example, callback onPay with code 0 and msg "fail" gives onPay(0,'fail').
		String script=this.callbackName+"("+code+",'"+msg+"')";
		Log.i(logTag,"CALLBACK: "+script);
		new Handler().postDelayed(new WebcallCallbackRunnable(this,script), 500);
	}
		
	/**
	 * Launches this activity from the Cocos2d-x activity. A loadingMs above 0 shows a loading
	 * dialog for that many milliseconds.
	 */
	public static void start(String url,String callback,int loadingMs) {
		Intent intent=new Intent();
		intent.setClass(Cocos2dxActivity.getContext(), WebcallActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("callback", callback);
		intent.putExtra("loadMS", loadingMs);
		Cocos2dxActivity.getContext().startActivity(intent);
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		Log.i(logTag,"onActivityResult");
		// Any return from the external app counts as code 0 with "result", whatever resultCode is.
		sendResult(0,"result");
		finish();
    }
	

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this comes before
		// addContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 

		Intent intent=getIntent();
		this.url=intent.getStringExtra("url");
		this.callbackName=intent.getStringExtra("callback");
		this.loadDelayMs=intent.getIntExtra("loadMS",0);

		container=new FrameLayout(this);
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams( 
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		);		
		this.addContentView(container,params);			
		
		webView=new WebView(this);	
		configureWebView(webView);
		container.addView(webView);
		webView.loadUrl(url);
					
		// With loadDelayMs at 0 or below, no loading dialog is shown.
		if(loadDelayMs>0) {
			progressDialog=ProgressDialog.show(this,null,"load...");
			new Handler().postDelayed(new DismissProgressRunnable(this),loadDelayMs);
		}
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView webView) {
    	// Enable JavaScript。
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);
			
		webView.setWebViewClient(new WebcallViewClient(this));
	}
			
	@Override
    protected void onDestroy() {  
		Log.i(logTag,"onDestroy");
        super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if(progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog=null;
		}
		 
		if(webView!=null){
			// The WebView is taken out of the view tree before destroy is called on it.
			container.removeAllViews();
			webView.removeAllViews();
			webView.destroy();
		}
    }
	
    @Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen reports "fail" unless a result was already sent or an external app
		// was opened, whose result onActivityResult reports. Any report after the first is a no-op.
		if(!launched)
			sendResult(0,"fail");
	}	
    
    /**
     * Reached when the page navigates to the return URL; reports success and closes the screen.
     */
    void handleCallReturn(String url) {
    	Log.i(logTag,"onCallReturn");
        sendResult(0,"result");
    	finish();
    }
	
	/**
	 * Runs at most once per activity. If the app cannot be started, it shows a toast and finishes,
	 * and onStop then reports "fail".
	 */
	void openExternalApp(String url,String appName) {
		if(launched)
			return;
		try {
			if(progressDialog!=null) {
				progressDialog.dismiss();
				progressDialog=null;
			}
    		// Request code 0 makes the external app's return arrive in onActivityResult.
    		startActivityForResult(new Intent(Intent.ACTION_VIEW,Uri.parse(url)),0);
			launched=true;
		} catch(Exception e) {
			Toast.makeText(this,"Cann't launch " +appName+"，please install "+appName+"！",Toast.LENGTH_SHORT).show(); 
			finish();
		}
	}
}
