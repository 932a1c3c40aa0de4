/*
 * Lets a user ask for a password reset by email. A click on the submit text goes through onClick
 * to validation, which checks the trimmed email field and only then calls doLogin. doLogin posts
 * the address as JSON with HttpAsync under service code 1018. onResponse decodes the reply and
 * shows a success or failure message, while onResponseError shows a generic one.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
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
import com.cc.peoplactive.request.ForgotPasswordRequest;
import com.cc.peoplactive.response.ForgotPasswordResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener, IBaseApiResponse{
    private TextView mTvSubmit;
    private Toolbar mToolbar;
    private EditText mEtMail;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog mProgressDialog;
    /**
     * Last decoded reply; only onResponse writes it.
     */
    private ForgotPasswordResponse forgotPasswordResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_forgot_password);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
        getSupportActionBar().setElevation(2.5f);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_forgot_password);
        mEtMail = (EditText) findViewById(R.id.input_email);
        mTvSubmit = (TextView) findViewById(R.id.tv_forgotSubmit);
        // The font is loaded from the app assets each time the screen is created.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        mTvSubmit.setTypeface(typeface);
        mTvSubmit.setOnClickListener(this);
    }

    /**
     * Empty input and an address that Utils.isValidEmail rejects both set an error on the field
     * and focus it without sending anything; only a valid address hides the keyboard and starts
     * the request. Exceptions are caught and printed.
     */
    private void validation() {

        try {
            if (mEtMail.getText().toString().trim().equalsIgnoreCase("")) {

                mEtMail.setError("Please enter email.");
                mEtMail.requestFocus();

            } else if (mEtMail.getText().toString().trim() != null && mEtMail.getText().toString().trim().length() > 0) {

                if (!Utils.isValidEmail(mEtMail.getText().toString().trim())) {

                    mEtMail.setError("Please enter valid email.");
                    mEtMail.requestFocus();

                } else {

                    Utils.hideSoftKeyboard(ForgotPasswordActivity.this, mEtMail);
                    doLogin();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the submit view's id starts validation.
        if (v.getId() == R.id.tv_forgotSubmit){
            validation();
        }
    }

    /**
     * Posts the trimmed email to the forgot-password endpoint behind a non-cancelable progress
     * dialog; with no network an error message is shown and no request is made.
     */
    private void doLogin()
    {

        try
        {
            if (Utils.isNetworkAvailable(ForgotPasswordActivity.this))
            {
                mProgressDialog = Utils.showProgressDialog(ForgotPasswordActivity.this, "Forgot Password" , "Submitting...");
                mProgressDialog.setCancelable(false);

                String apiName = "forgotPasswordAPI/forgotPassword";
                String strURL = PeoplActiveApplication.getBaseServerUrl() + apiName;
                ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
                // The email is read and trimmed again, so it matches the value validation checked.
                forgotPasswordRequest.setEmail(mEtMail.getText().toString().trim());

                String strBodyParam = new Gson().toJson(forgotPasswordRequest);

                // 1018 is the code onResponse checks to pick out this reply; the dialog is passed
                // along with the activity, which acts as the callback.
                HttpAsync httpAsync = new HttpAsync(strURL, strBodyParam, 1018,"POST", ForgotPasswordActivity.this, mProgressDialog);
                httpAsync.execute();

            } else
            {
                Utils.showErrorMsg(ForgotPasswordActivity.this, coordinatorLayout,
                        getResources().getString(R.string.str_networkError),
                        R.id.activity_forgot_password, true);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String aStrResponse, int aIntServiceCode) {
        try
        {
            System.out.println("-------- onResponse ---------");
            if (aIntServiceCode == 1018)
            {
                // A decoding failure is caught by the surrounding try and only printed, so no
                // message appears in that case.
                forgotPasswordResponse = new Gson().fromJson(aStrResponse, ForgotPasswordResponse.class);
                Log.d("", forgotPasswordResponse.toString());

                // Only code 200 shows the success text, with Constant.FORGOT_PASSWORD as the last
                // argument; any other code shows the email error string.
                if (forgotPasswordResponse.getCode() == 200){

                    Utils.showErrorMsg(ForgotPasswordActivity.this, coordinatorLayout, getResources().getString(R.string.forgot_request_success), R.id.activity_forgot_password, Constant.FORGOT_PASSWORD);

                } else {

                    Utils.showErrorMsg(ForgotPasswordActivity.this, coordinatorLayout, getResources().getString(R.string.str_forgotPasswd_email), R.id.activity_forgot_password, true);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseError(String aStrErrorMsg, int aIntErrorCode, int aIntServiceCode) {
        // Shows the same fixed error string for every failure and ignores the message and codes
        // passed in.
        Utils.showErrorMsg(ForgotPasswordActivity.this, coordinatorLayout, getResources().getString(R.string.str_empInfoError), R.id.activity_forgot_password, true);
    }

}
