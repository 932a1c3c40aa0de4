/*
 * Signs a user in with email and password. onCreate asks for storage permission on Android 6 and
 * later, binds the views and loads the stored push channel id. Tapping the sign-in view runs
 * validation, which calls doLogin only when the fields pass; doLogin posts a JSON LoginRequest
 * through HttpAsync with request code 1001. The reply comes back through IBaseApiResponse:
 * onResponse stores the user's profile in shared preferences and opens DetailActivity, and
 * onResponseError shows an error message. Further helpers keep a registration id cached per app
 * version and check Play services availability.
 */
package com.cc.peoplactive.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.app.ShareExternalServer;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.LoginRequest;
import com.cc.peoplactive.response.LoginResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.urbanairship.UAirship;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, IBaseApiResponse {

    /**
     * Used as a prefix in the console output of onResponseError.
     */
    private static String TAG = LoginActivity.class.getName();
    private EditText edt_emial;
    private EditText edt_password;
    private TextView fab_login;
    private TextView tvForgotPassword;

    /**
     * Filled by onResponse. setupProfilePic and shareRegIdWithServer read it, so they depend on a
     * login reply having been parsed first.
     */
    private LoginResponse loginResponse = null;
    /**
     * Set to this activity in onCreate before checkPermission, which casts it to Activity.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog mProgressDialog;

    /**
     * appUtil and shareRegidTask are created together in shareRegIdWithServer. The task clears its
     * own reference in onPostExecute.
     */
    ShareExternalServer appUtil;
    AsyncTask<Void, Void, String> shareRegidTask;
    /**
     * Filled by registerGCM from the cached preference value and sent by shareRegIdWithServer.
     */
    String regId;

    /**
     * The device's ANDROID_ID, read in initialization. It is sent in the login request and passed
     * to shareRegIdWithAppServer.
     */
    private String deviceId;
    /**
     * Loaded from the preference "channel_id" in initialization. doLogin replaces it with the push
     * manager's current channel id.
     */
    private String channelId;
    /**
     * REG_ID and APP_VERSION are preference keys. The stored version lets getRegistrationId reject
     * an id that was saved under a different app versionCode.
     */
    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;
        // Runtime permission requests apply only from API 23 (M) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
        // Must come before the listener setup, because initialization assigns fab_login and
        // tvForgotPassword.
        initialization();
        fab_login.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    private void initialization() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.login_parent);
        edt_emial = (EditText) findViewById(R.id.input_email);
        edt_password = (EditText) findViewById(R.id.input_password);
        fab_login = (TextView) findViewById(R.id.fab_login);
        tvForgotPassword = (TextView) findViewById(R.id.la_tvForgotPass);
        // getRegistrationId and storeRegistrationId read this field, so it must be set here before
        // either runs.
        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        //-1) Setting Fonts to the Text Views
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        fab_login.setTypeface(typeface);
        tvForgotPassword.setTypeface(typeface);
        edt_emial.setTypeface(typeface);
        edt_password.setTypeface(typeface);

        // channelId is still null when onCreate reaches this point, so the first branch runs and
        // loads the stored "channel_id", or an empty string if none is stored.
        if (TextUtils.isEmpty(channelId)) {
            Log.d("RegisterActivity >>> ", "Before");
            SharedPreferences prefs = PeoplActiveApplication.getSharedPreferences();
            channelId = prefs.getString("channel_id", "");
            Log.d("RegisterActivity", "GCM RegId: " + regId);
        } else {
            Toast.makeText(LoginActivity.this, "Already Registered with GCM Server!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks stop at the first failure, in this order: empty email, an email that
     * Utils.isValidEmail rejects, then empty password. Each failure sets an error on that field
     * and focuses it. Input is trimmed, so "  " counts as empty. Any exception is only printed.
     */
    private void validation() {
        try {
            if (edt_emial.getText().toString().trim().equalsIgnoreCase("")) {
                edt_emial.setError("Please enter email.");
                edt_emial.requestFocus();
            } else if (edt_emial.getText().toString().trim() != null
                    && edt_emial.getText().toString().trim().length() > 0
                    && !Utils.isValidEmail(edt_emial.getText().toString().trim())) {
                edt_emial.setError("Please enter valid email.");
                edt_emial.requestFocus();
            } else if (edt_password.getText().toString().trim().equalsIgnoreCase("")) {
                edt_password.setError("Please enter password.");
                edt_password.requestFocus();
            } else {
                doLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reset() {
    }

    private void doLogin() {
        try {
            // With no network, the device vibrates, the network error string is shown and nothing
            // is sent.
            if (Utils.isNetworkAvailable(this)) {

                // The channel id is read again from UAirship at submit time and stored in the
                // preference that later screens send. It is sent as gcm_regId.
                channelId = UAirship.shared().getPushManager().getChannelId();
                // apply writes in the background, but the new value can be read from the
                // preferences immediately.
                PeoplActiveApplication.getSharedPreferenceEditor().putString("channel_id", channelId).apply();
                Log.d("", "Login channelId = " + channelId);

                // The dialog is not cancelable, so it stays up while the request runs. It is
                // handed to HttpAsync along with the request.
                mProgressDialog = Utils.showProgressDialog(this, "Login", "Logging in...");
                mProgressDialog.setCancelable(false);
                // The URL is the base plus "loginAPI/login"; for example, a base of "B/" gives
                // "B/loginAPI/login". The base must therefore end with a slash.
                String BASE_SERVER_URL = PeoplActiveApplication.getBaseServerUrl();
                StringBuilder sb = new StringBuilder();
                sb.append(BASE_SERVER_URL);
                sb.append("loginAPI/login");
                String url = sb.toString();

                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setEmail(edt_emial.getText().toString().trim());
                loginRequest.setPassword(edt_password.getText().toString().trim());
                loginRequest.setDeviceId(deviceId);
                loginRequest.setGcm_regId(channelId);
                loginRequest.setDeviceType("android");

                String strJson = new Gson().toJson(loginRequest);
                // Code 1001 tags this request, and onResponse acts only when statusCode is 1001.
                new HttpAsync(url, strJson, 1001, "POST", this, mProgressDialog).execute();
            } else {
                Utils.vibrate(this);
                Utils.showErrorMsg(LoginActivity.this, coordinatorLayout,
                        getResources().getString(R.string.str_networkError), R.id.login_parent, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sign-in and forgot-password ids are handled. Clicks from any other view fall
        // through.
        switch (v.getId()) {
            case R.id.fab_login:            //Sign in button click
                validation();
                break;
            case R.id.la_tvForgotPass:      //Reset Password click
                Intent resetIntent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(resetIntent);
                break;
        }
    }

    @Override
    public void onResponse(String strResponse, int statusCode) {
        try {
            System.out.println("-------- onResponse ---------");
            // Replies with any other code are ignored.
            if (statusCode == 1001) {
                Gson gson = new Gson();
                // If strResponse is empty, Gson returns null, and the next line throws. That
                // exception and any JSON error are caught below, which shows the employee-info
                // error.
                loginResponse = gson.fromJson(strResponse, LoginResponse.class);
                System.out.println(loginResponse.toString());
                SharedPreferences.Editor prefs = PeoplActiveApplication.getSharedPreferenceEditor();
                // An employee id above zero means success. Zero or below shows the server's msg in
                // a dialog and stays on this screen.
                if (loginResponse.getEmployeeInfoId() > 0) {
                    if (loginResponse.getEmployeeInfoId() > 0)
                        prefs.putLong("employee_id", loginResponse.getEmployeeInfoId());
                    if (loginResponse.getFirstName() != null)
                        prefs.putString("first_name", loginResponse.getFirstName());
                    if (loginResponse.getLastName() != null)
                        prefs.putString("last_name", loginResponse.getLastName());
                    // Falls back to the email the user typed when the reply has none.
                    if (loginResponse.getEmail() != null)
                        prefs.putString("email", loginResponse.getEmail());
                    else
                        prefs.putString("email", edt_emial.getText().toString().trim());

                    if (loginResponse.getProfile_pic() != null)
                        prefs.putString("profile_pic_url", loginResponse.getProfile_pic());

                    prefs.putBoolean("isTL", loginResponse.isTL());
                    prefs.putBoolean("is_policy_read", loginResponse.isPolicyRead());
                    prefs.putString("designation", loginResponse.getDesignation());
                    prefs.putBoolean("login_status", true);
                    // commit writes all these values synchronously, so they are saved before
                    // DetailActivity starts.
                    prefs.commit();
                    startActivity(new Intent(LoginActivity.this, DetailActivity.class));
                    // Finishing removes the login screen, so Back from DetailActivity does not
                    // return here.
                    finish();

                } else {
                    new AlertDialog.Builder(context)
                            .setMessage(loginResponse.getMsg())
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or storing the reply shows the generic employee-info
            // error.
            Utils.showErrorMsg(LoginActivity.this, coordinatorLayout,
                    getResources().getString(R.string.str_empInfoError), R.id.login_parent, true);
        }
    }

    @Override
    public void onResponseError(String strErr, int ErrorCode, int WebApiCode) {
        System.out.println(TAG + " : onResponseError ----  strErr = " + strErr + " ErrorCode = " + ErrorCode + " WebApiCode = " + WebApiCode);
        Utils.vibrate(this);
        // Error code 204 shows the login error string. Every other code shows the employee-info
        // error.
        if (ErrorCode == 204) {
            Utils.showErrorMsg(LoginActivity.this, coordinatorLayout,
                    getResources().getString(R.string.str_loginError), R.id.login_parent, true);
        } else {
            Utils.showErrorMsg(LoginActivity.this, coordinatorLayout,
                    getResources().getString(R.string.str_empInfoError), R.id.login_parent, true);
        }
        reset();
    }

    /**
     * Acts only when WRITE_EXTERNAL_STORAGE is not yet granted. When the system says a rationale
     * should be shown, a dialog explains first: "Allow" sends the request and "DENY" just closes
     * the dialog. Request code 1 must match the case in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                new AlertDialog.Builder(context)
                        .setMessage(context.getResources().getString(R.string.permission_storage))
                        .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1);
                            }
                        }).setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();

            } else {
                System.out.println("else system generated......");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("------------onRequestPermissionsResult--------------");

        // Only request code 1 is handled. super is called only when the result is empty or denied;
        // a granted result does nothing further.
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    /**
     * Decodes the base64 profile picture from loginResponse into "<firstName>_Profile.jpg" under
     * Constant.IMG_DIRECTORY; for example, a first name of "Ann" gives "Ann_Profile.jpg". It then
     * saves the file's absolute path as "profile_pic_url" and opens DetailActivity. The path is
     * saved even when nothing was decoded. Invalid base64 or a null picture throws, the exception
     * is caught, and no navigation happens.
     */
    private void setupProfilePic() {
        try {
            File folder = new File(Constant.IMG_DIRECTORY);
            // An existing folder is deleted and recreated before the write. A missing folder is
            // simply created.
            if (!folder.exists()) {
                folder.mkdirs();
            } else {
                System.out.println("Exists");
                folder.delete();
                folder.mkdirs();
            }
            System.out.println(folder.exists());
            File imgFile = new File(folder, loginResponse.getFirstName() + "_Profile.jpg");
            byte[] decodedString = Base64.decode(loginResponse.getProfile_pic(), Base64.DEFAULT);
            if (decodedString != null && decodedString.length > 0) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
                bos.write(decodedString, 0, decodedString.length);
                bos.close();
            } else {
                System.out.println("File Not Found");
            }
            SharedPreferences.Editor prefs = PeoplActiveApplication.getSharedPreferenceEditor();
            prefs.putString("profile_pic_url", imgFile.getAbsolutePath());
            prefs.commit();
            startActivity(new Intent(LoginActivity.this, DetailActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When Play services are available, regId is read from the cached value. If that is empty,
     * registerInBackground is called and whatever regId holds afterwards is returned. Without Play
     * services, regId is returned unchanged, which is null if it was never set.
     */
    public String registerGCM() {
        // Check device for Play Services APK.
        if (checkPlayServices()) {
            regId = getRegistrationId(LoginActivity.this);
            if (TextUtils.isEmpty(regId)) {
                registerInBackground();
                System.out.println("registerGCM - successfully registered with GCM server - regId: " + regId);
            } else {
                System.out.println("RegId already available. RegId: " + regId);
            }
        }
        return regId;
    }

    private void registerInBackground() {
    }

    /**
     * Returns false for any result other than SUCCESS. It also finishes the activity when the
     * error is not one the user can resolve.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(LoginActivity.this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns "" when no id is stored or when the stored versionCode differs from the current one;
     * for example, an id saved at version 5 and read at version 6 gives "". A missing version
     * defaults to Integer.MIN_VALUE, so an id without a saved version is treated as stale.
     */
    private String getRegistrationId(Context context) {
        String registrationId = sharedPreferences.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Check if app was updated; if so, the stored registration id is discarded
        int registeredVersion = sharedPreferences.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * NameNotFoundException for the app's own package is rethrown unchecked, so callers need no
     * try block.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the id together with the current versionCode, which getRegistrationId compares later.
     * commit writes synchronously.
     */
    private void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(REG_ID, regId);
        editor.putInt(APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Runs shareRegIdWithAppServer on a background thread with regId, the employee id from
     * loginResponse and deviceId. The result is printed on the UI thread. loginResponse must be
     * set before this runs, because doInBackground reads it after the surrounding try has already
     * exited.
     */
    private void shareRegIdWithServer() {
        try {
            appUtil = new ShareExternalServer();
            shareRegidTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... arg) {
                    String result = appUtil.shareRegIdWithAppServer(regId,
                            loginResponse.getEmployeeInfoId(),
                            deviceId);
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    shareRegidTask = null;
                    System.out.println(result);
                }
            };
            // execute AsyncTask
            shareRegidTask.execute(null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
