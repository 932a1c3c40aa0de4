/*
 * Sets up process-wide libraries and gives static access to resources and preferences. onCreate
 * stores the instance, starts Airship, configures the image loader and initialises Joda-Time. The
 * URL and preference helpers reach the app through that stored instance, so getInstance returns
 * null until onCreate has run.
 */
package com.cc.peoplactive.app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.cc.peoplactive.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.urbanairship.UAirship;

import net.danlew.android.joda.JodaTimeAndroid;

public class PeoplActiveApplication extends MultiDexApplication {

	public static final String tag = PeoplActiveApplication.class.getName();

	private static PeoplActiveApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;	
		///////////// Urban Air Ship Initilaze ///////////
		UAirship.takeOff(instance,
				new UAirship.OnReadyCallback() {
					@Override
					public void onAirshipReady(UAirship airship) {
						airship.getPushManager().setUserNotificationsEnabled(false);
						UAirship uAirship = UAirship.shared();
						// Both the long name and the short ^d name are removed so incoming pushes
						// cannot trigger that action under either.
						uAirship.getActionRegistry().unregisterAction("deep_link_action");
						uAirship.getActionRegistry().unregisterAction("^d");
					}
				});
		///////////////End Urban Air Ship Initilaze ////////

		initImageLoader(getApplicationContext());
		JodaTimeAndroid.init(this);

	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Loader threads run at priority 3, below the normal 5.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(20 * 1024 * 1024); // 20 MiB
		// LIFO loads the most recently requested image first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}


	public static synchronized PeoplActiveApplication getInstance() {
		if (instance == null) {
			new Throwable("Application is not created yet.");
		}
		return instance;
	}

	private void checkInstance() {
		if (instance == null)
			instance = this;
	}

	public static String getBaseServerUrl() {
		String serverUrl = "";
		// isLocal is checked first, so it wins when both flags are true; with both false the URL
		// is an empty string.
		if (getInstance().getResources().getBoolean(R.bool.isLocal)) {
			serverUrl = getInstance().getResources().getString(R.string.local_server_webservice);
		} else if (getInstance().getResources().getBoolean(R.bool.isLive)) {
			serverUrl = getInstance().getResources().getString(R.string.live_server_webservice);
		}
		return serverUrl;
	}

	public static SharedPreferences getSharedPreferences(){
		// ParseDeepLinkActivity reads its login_status flag from this same private file.
		return getInstance().getSharedPreferences("peoplActive_app", MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getSharedPreferenceEditor(){
		// A new editor is returned on every call, so changes need apply or commit on that same
		// editor.
		return getSharedPreferences().edit();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here, before onCreate, so classes in secondary dex files can load during
		// startup.
		MultiDex.install(this);
	}

}
