/*
 * Runs one HTTP GET or POST off the main thread and reports the outcome to an IBaseApiResponse
 * listener on the main thread. A constructor stores the path, a request code, the method name, an
 * optional JSON body and an optional progress dialog. onPreExecute shows the dialog.
 * doInBackground sends the request through the client from HttpWebClient and records the status
 * and body in fields. onPostExecute dismisses the dialog and picks the listener callback from
 * those fields, and as an AsyncTask each instance executes once.
 */
package com.cc.peoplactive.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.http.HttpWebClient;
import com.cc.peoplactive.util.AppLog;
import com.cc.peoplactive.util.Utils;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpAsync extends AsyncTask<Void, Void, String> {

	private static final String TAG = HttpAsync.class.getName();
	private String mRequestType;
	private String mRequest;
	private String mResponse = null;
	private String mErrorMessage = null;
	/**
	 * -1000 means no status line was read, either because the request threw before a response or
	 * because the method was neither GET nor POST; onPostExecute then reports error code 1.
	 */
	private int mStatusCode = -1000;
	/**
	 * Returned unchanged in both callbacks so one listener can tell several requests apart.
	 */
	private int mUrlCode;
	private IBaseApiResponse iBaseApiResponse;
	private InputStream inputStream;
	private String postParam;
	private DefaultHttpClient client;
	private ProgressDialog mProgressDialog;
	private String mUrl;

	public HttpAsync(String url, int urlCode, String requestType,
			IBaseApiResponse iBaseApiResponse, ProgressDialog mProgressDialog) {
		super();
		this.mRequest = url;
		this.mRequestType = requestType;
		this.mUrlCode = urlCode;
		this.iBaseApiResponse = iBaseApiResponse;
		this.mProgressDialog = mProgressDialog;
		client = HttpWebClient.getThreadSafeClient();
	}

	public HttpAsync(String url, String params, int urlCode, String requestType,
			IBaseApiResponse iBaseApiResponse) {
		this.mRequest = url;
		this.mRequestType = requestType;
		this.mUrlCode = urlCode;
		this.iBaseApiResponse = iBaseApiResponse;
		client = HttpWebClient.getThreadSafeClient();
		this.postParam = params;
	}

	public HttpAsync(String url, String params, int urlCode, String requestType,
			IBaseApiResponse iBaseApiResponse, ProgressDialog progressDialog) {

		this.mRequest = url;
		this.mRequestType = requestType;
		this.mUrlCode = urlCode;
		this.iBaseApiResponse = iBaseApiResponse;
		client = HttpWebClient.getThreadSafeClient();
		this.postParam = params;
		// The dialog field is already null by default, so passing null leaves this task without a
		// dialog.
		if (progressDialog != null) {

			mProgressDialog = progressDialog;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... voids) {
		try {
			// The method name is matched ignoring case, so "get" also takes this branch; any value
			// other than GET or POST sends nothing.
			if ("GET".equalsIgnoreCase(mRequestType)) {
				mUrl = PeoplActiveApplication.getBaseServerUrl() + mRequest;
				AppLog.LogI(TAG, "Request Url -->> " + mUrl);
				HttpGet httpGet = new HttpGet(mRequest);
				httpGet.setHeader("Content-Type", "application/json");

				HttpResponse response = client.execute(httpGet);
				HttpEntity entity = response.getEntity();
				mStatusCode = response.getStatusLine().getStatusCode();
				inputStream = entity.getContent();
				mResponse = Utils.convertStreamToString(inputStream);
			}else if("POST".equalsIgnoreCase(mRequestType)){
				client = HttpWebClient.getThreadSafeClient();
				HttpPost httpPost = new HttpPost(mRequest);
				httpPost.setHeader("Content-Type", "application/json");
				// With a null body the POST goes out with no entity.
				if (postParam != null) {
					StringEntity params = new StringEntity(postParam);
					httpPost.setEntity(params);
				}
				HttpResponse response = client.execute(httpPost);
				mStatusCode = response.getStatusLine().getStatusCode();
				// When the response has no entity, mResponse stays null, and a 200 then reaches
				// onResponse with null.
				if (response.getEntity() != null) {mResponse = EntityUtils.toString(response.getEntity());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure after the status line is read keeps that status. A 200 followed by a body
			// read failure is reported through onResponseError.
			mErrorMessage = "Server error";
		}
		return mResponse;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Dismiss failures are caught and only logged so the listener below is still called.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			Log.e("HttpAsync", "ex = " + e.getMessage());
		} catch (Exception e) {
			Log.e("HttpAsync", "ex = " + e.getMessage());
		}
	
		System.out.println("mStatusCode >>>> " + mStatusCode);
		System.out.println("mResponse   >>>> " + mResponse);

		// For example, status 200 with no exception gives onResponse(body, urlCode), 204 is passed
		// on as its own error code, and 500 or the -1000 default gives onResponseError with code
		// 1.
		if (mStatusCode == 200 && mErrorMessage == null) {
			iBaseApiResponse.onResponse(mResponse, mUrlCode);
		}else if(mStatusCode == 204){
			iBaseApiResponse.onResponseError("Server error.", 204, mUrlCode);
		}else {
			iBaseApiResponse.onResponseError("Server error.", 1, mUrlCode);
		}
	}
}
