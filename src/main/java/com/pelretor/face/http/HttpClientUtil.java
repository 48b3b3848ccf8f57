/*
 * Sends GET and POST requests through one shared AsyncHttpClient, which the static block builds
 * once with 30-second connect and socket timeouts; each caller gets the reply through its own
 * response handler.
 */
package com.pelretor.face.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpClientUtil {

	private static AsyncHttpClient asyncHttpClient;

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.get(url, responseHandler);
	}

	public static void post(String url, AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.post(url, responseHandler);
	}

	static {
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(30000);
		asyncHttpClient.setConnectTimeout(30000);
	}
}
