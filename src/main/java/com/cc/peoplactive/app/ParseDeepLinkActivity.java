/*
 * Receives a deep-link intent, copies push-message extras into fields, then starts one of three
 * screens and closes itself. Routing depends on the stored login flag, on whether the URI path
 * equals PREFERENCE_DEEP_LINK, and on the push type. A logged-out user gets the login screen, and
 * any other path gets the detail screen with no extras. A Leave or Event Invitation push gets the
 * detail screen with its own flags, and any other type gets the push-message screen with every
 * extra forwarded.
 */
package com.cc.peoplactive.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.view.LoginActivity;
import com.cc.peoplactive.view.PushMessagesActivity;

public class ParseDeepLinkActivity extends Activity {

	public final static String PREFERENCE_DEEP_LINK = "/home/pushmessages";
	private String pushMessage = "";
	private String pushDate = "";
	private String type = "";
	private Long BDuserId = 0L;
	private String imageUrl = "";
	private String title = "";
	private String leaveStatusResponseString;
	private boolean isWished = false;
	private String isRead = "N";
	private Long id = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With no data URI the activity finishes, and the check further down skips routing.
		if (intent == null || intent.getData() == null) {
			finish();
		}

		// The field defaults survive only when the intent carries no extras at all; once a bundle
		// exists, a missing string key sets its field to null.
		if (intent.getExtras() != null) {
			pushMessage = getIntent().getStringExtra("pushMessage");
			pushDate = getIntent().getStringExtra("pushDate");
			type = getIntent().getStringExtra("type");
			// type is reset to an empty string because openDeepLink calls equalsIgnoreCase on it.
			if (type == null) {
				type = "";
			}
			// Missing long extras fall back to 0.
			BDuserId = getIntent().getLongExtra("BDId", 0);
			id = getIntent().getLongExtra("Id", 0);

			isWished = getIntent().getBooleanExtra("isWished", false);
			isRead = getIntent().getStringExtra("isRead");
			imageUrl = getIntent().getStringExtra("imageUrl");
			title = getIntent().getStringExtra("title");
			if (type.equalsIgnoreCase("Leave")) {

				leaveStatusResponseString = getIntent().getStringExtra("LeaveResponse");
			}

		}

		if (intent.getData() != null) {
			openDeepLink(intent.getData());
		}


	}

	private void openDeepLink(Uri deepLink) {
		String path = deepLink.getPath();
		Log.d("", " deeplink = " + deepLink);
		// The flag defaults to false, so a device that never stored it is sent to the login
		// screen.
		boolean isLoggedIn = PeoplActiveApplication.getSharedPreferences().getBoolean("login_status", false);
		if (isLoggedIn) {

			if (PREFERENCE_DEEP_LINK.equals(path)) {
				if(type.equalsIgnoreCase("Leave") || type.equalsIgnoreCase("Event Invitation"))
				{
					if (type.equalsIgnoreCase("Leave")) {
						Intent mainIntent = new Intent(ParseDeepLinkActivity.this, DetailActivity.class);
						mainIntent.putExtra("LeaveResponseString", leaveStatusResponseString);
						mainIntent.putExtra("isFromPushLeave", true);
						mainIntent.putExtra("notificationId", id);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
						finish();
					}else if(type.equalsIgnoreCase("Event Invitation")){
						Intent mainIntent = new Intent(ParseDeepLinkActivity.this, DetailActivity.class);
						mainIntent.putExtra("isFromEventPush", true);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mainIntent);
						finish();
					}
				}else{
					Intent mainIntent = new Intent(ParseDeepLinkActivity.this, PushMessagesActivity.class);
					mainIntent.putExtra("pushMessage", pushMessage);
					mainIntent.putExtra("pushDate", pushDate);
					mainIntent.putExtra("type", type);
					// BDuserId and id are boxed Long fields, so these calls pick the Serializable
					// overload of putExtra rather than the long one.
					mainIntent.putExtra("BDuserId", BDuserId);
					mainIntent.putExtra("Id", id);
					mainIntent.putExtra("isWished", isWished);
					mainIntent.putExtra("isRead", isRead);
					mainIntent.putExtra("imageUrl", imageUrl);
					mainIntent.putExtra("title", title);
					mainIntent.putExtra("LeaveResponse", leaveStatusResponseString);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mainIntent);
					finish();
				}
			} else {
				Intent mainIntent = new Intent(ParseDeepLinkActivity.this, DetailActivity.class);

				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}
		} else {
			Intent mainIntent = new Intent(ParseDeepLinkActivity.this, LoginActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("", "======= DeepLink Activity onResume =======");
	}





}
