/*
 * Runs one blocking HTTP request and turns every outcome, whether a body, a status or an
 * exception, into exactly one script for Misc.evalString.
 */
package com.zalberia.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL (GET) off the UI thread. A 2xx answer evaluates successFunc('body'); any other
 * status evaluates failFunc('status'), and an error failFunc('message').
 */
final class URLCallRunnable implements Runnable {
	final String url;
	final String successFunc;
	final String failFunc;

	URLCallRunnable(String url,String successFunc,String failFunc) {
		this.url=url;
		this.successFunc=successFunc;
		this.failFunc=failFunc;
	}

	@Override
	public void run() {
		String script;
		try {
			HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
			try {
				int status=connection.getResponseCode();
				if(status>=200 && status<300)
					script=successFunc+"('"+Launcher.escapeJs(readAll(connection.getInputStream()))+"')";
				else
					script=failFunc+"('"+status+"')";
			} finally {
				// Runs on both branches, and also when reading the body throws.
				connection.disconnect();
			}
		} catch(Exception ex) {
			// Covers bad URLs, refused connections and read errors; the exception's text, such as
			// a java.net.ConnectException, is escaped like a body.
			script=failFunc+"('"+Launcher.escapeJs(ex.toString())+"')";
		}
		Misc.evalString(script);
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		byte[] buf=new byte[4096];
		int len;
		while((len=in.read(buf))!=-1)
			out.write(buf,0,len);
		in.close();
		// All bytes are gathered before decoding, so a multibyte character split across two
		// 4096-byte reads still decodes correctly.
		return out.toString("UTF-8");
	}
}
