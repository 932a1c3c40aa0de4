/*
 * Collects a company code, posts it as JSON to the generic web-service endpoint, and on a good
 * reply stores the returned access URL and moves on to LoginActivity. Tapping the proceed view
 * runs validation, which only calls doLogin for a non-blank code. doLogin starts HttpAsync with
 * request id 1063, and the result comes back through onResponse or onResponseError. On success,
 * the flag "isURL" and the URL "companyURL" are written to the application's shared preferences
 * before this screen closes.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.CompanyCodeRequest;
import com.cc.peoplactive.response.CompanyCodeResponse;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

/**
 * Display Company Code and navigate to Login Screen.
 */

public class CompanyCodeActivity extends AppCompatActivity implements IBaseApiResponse {

    /**
     * Holds the most recently parsed reply; it is overwritten on each 1063 response.
     */
    private CompanyCodeResponse companyCodeResponse;
    /**
     * Created fresh for each request and handed to HttpAsync along with this activity.
     */
    private ProgressDialog mProgressDialog;
    private Toolbar mToolbar;
    private CoordinatorLayout coordinatorLayout;
    private EditText mEtCode;
    private TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_code);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_company_code);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Company Code");
        getSupportActionBar().setElevation(2.5f);
        // The toolbar's up arrow simply closes this screen without sending anything.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.ccal_coordinator);
        mEtCode = (EditText) findViewById(R.id.ccal_etCode);
        mTvSubmit = (TextView) findViewById(R.id.ccal_tvProceed);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        mTvSubmit.setTypeface(typeface);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
    }

    private void validation() {
        try {
            // Trimming first means a code of only spaces, such as "   ", counts as empty and gets
            // the inline error instead of a request.
            if (mEtCode.getText().toString().trim().equalsIgnoreCase("")) {
                mEtCode.setError("Please enter the company code.");
                mEtCode.requestFocus();
            } else {
                Utils.hideSoftKeyboard(this, mEtCode);
                // The soft keyboard is hidden before the request starts.
                doLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doLogin() {
        try {
            // When offline, no request is made and only the network error message is shown in the
            // coordinator layout.
            if (Utils.isNetworkAvailable(this)) {
                mProgressDialog = Utils.showProgressDialog(this, "PeoplActive", "Please wait...");
                // Non-cancelable, so back presses and outside touches cannot dismiss the dialog
                // while the request runs.
                mProgressDialog.setCancelable(false);
                String accessUrl = getResources().getString(R.string.generic_server_webservice);
                String inputJson = null;
                CompanyCodeRequest companyCodeRequest = new CompanyCodeRequest();
                // The code is sent trimmed, for example "  ab12 " is sent as "ab12".
                companyCodeRequest.setCompanyCode(mEtCode.getText().toString().trim());
                Gson gson = new Gson();
                inputJson = gson.toJson(companyCodeRequest);
                // 1063 is the request id that onResponse checks for in resID to recognise this
                // reply.
                new HttpAsync(accessUrl, inputJson, 1063, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(this, coordinatorLayout, getResources().getString(R.string.str_networkError), R.id.ccal_coordinator, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String jResponse, int resID) {
        try {
            System.out.println("-------- onResponse ---------");
            // Replies carrying any other id are ignored.
            if (resID == 1063) {
                Gson gson = new Gson();
                companyCodeResponse = gson.fromJson(jResponse, CompanyCodeResponse.class);
                Log.d("", companyCodeResponse.toString());
                // Both a 200 code and a non-empty access URL are required; a 200 reply with an
                // empty URL shows the same error as a failure.
                if (companyCodeResponse.getCode() == 200 && !companyCodeResponse.getAccessUrl().isEmpty()) {
                    SharedPreferences.Editor sharedPreferenceEditor = PeoplActiveApplication.getSharedPreferenceEditor();
                    sharedPreferenceEditor.putBoolean("isURL", true);
                    sharedPreferenceEditor.putString("companyURL", companyCodeResponse.getAccessUrl());
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    sharedPreferenceEditor.apply();
                    Intent intent = new Intent(CompanyCodeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // login screen does not return here.
                    finish();
                } else {
                    Utils.showErrorMsg(this, coordinatorLayout, getResources().getString(R.string.str_empInfoError), R.id.ccal_coordinator, true);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the reply, for example malformed JSON, ends
            // in the same generic error message.
            e.printStackTrace();
            Utils.showErrorMsg(this, coordinatorLayout, getResources().getString(R.string.str_empInfoError), R.id.ccal_coordinator, true);
        }
    }

    @Override
    public void onResponseError(String jResponse, int resID, int responseCode) {
        // Every error reply shows one message, whatever responseCode holds.
        Utils.showErrorMsg(this, coordinatorLayout, getResources().getString(R.string.str_empInfoError), R.id.ccal_coordinator, true);
    }

}
