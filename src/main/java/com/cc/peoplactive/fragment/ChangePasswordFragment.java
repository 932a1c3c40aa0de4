/*
 * Lets the logged-in employee change their password. The submit button runs validateInputs, which
 * checks the three fields in a fixed order; only when all checks pass and a network is available
 * does it call changePassword. That method posts the employee id and the trimmed old and new
 * passwords to the change-password endpoint through HttpAsync with request tag 1027. onResponse
 * clears the fields and shows the server's message. On code 200 it also resets session values and
 * shows a logout dialog so the user signs in again.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.ChangePassword;
import com.cc.peoplactive.response.ForgotPasswordResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

/**
 * Registers itself as the HttpAsync callback, so onResponse and onResponseError receive replies
 * for tag 1027.
 */
public class ChangePasswordFragment extends Fragment implements IBaseApiResponse {
    private SharedPreferences sharedPreferences;
    /**
     * Set only in changePassword, read from preferences just before the request and defaulting to
     * 0.
     */
    private long employeeId;
    private ProgressDialog mProgressDialog;
    private View rootview;
    private EditText etNewPassword, etOldPassword, etConfirmPassword;
    private TextView tvSubmit;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_change_password, container,
                false);

        etOldPassword = (EditText) rootview.findViewById(R.id.cpf_etOldPassword);
        etNewPassword = (EditText) rootview.findViewById(R.id.cpf_etNewPassword);
        etConfirmPassword = (EditText) rootview.findViewById(R.id.cpf_etConfirmPassword);
        tvSubmit = (TextView) rootview.findViewById(R.id.cpf_tvChangeSubmit);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Light_0.ttf");

        tvSubmit.setTypeface(face);
        etOldPassword.setTypeface(face);
        etNewPassword.setTypeface(face);
        etConfirmPassword.setTypeface(face);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputs();
            }
        });



        return rootview;
    }
    /**
     * Only the first failing check sets an error, so the user sees problems one at a time. All
     * comparisons use trimmed text: new "abc " and confirm "abc" match, while old "abc" and new "
     * abc" count as the same password and are rejected.
     */
    private void validateInputs(){
        if(etOldPassword.getText().toString().trim().isEmpty()){
            etOldPassword.setError("Please provide your old Password.");
        }else if(etNewPassword.getText().toString().trim().isEmpty()){
            etNewPassword.setError("Please provide your new Password.");
        }else if(etConfirmPassword.getText().toString().trim().isEmpty()){
            etConfirmPassword.setError("Please confirm your new Password.");
        }else if(!etConfirmPassword.getText().toString().trim().equals(etNewPassword.getText().toString().trim())){
            etConfirmPassword.setError("Confirm Password must match with your new Password.");
        }else if(etOldPassword.getText().toString().trim().equals(etNewPassword.getText().toString().trim())){
            etNewPassword.setError("New Password can not be same as Old Password.");
        }else {
            //If every thing OK
            if (Utils.isNetworkAvailable(getActivity())) {
                changePassword();
            } else {
                // When offline, no request is built and only the network error appears in the
                // change-password container.
                Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_networkError), R.id.changePasswordContainer);
            }
        }
    }
    private void changePassword(){
        try {
            // Shown before the request is built and passed to HttpAsync with it.
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "please wait...");
            mProgressDialog.setCancelable(false);
            sharedPreferences = PeoplActiveApplication.getSharedPreferences();
            employeeId = sharedPreferences.getLong("employee_id",0);
            String url = PeoplActiveApplication.getBaseServerUrl()+"employeeAPI/changePassword";

            ChangePassword changePassword = new ChangePassword();
            changePassword.setEmployeeInfoId(employeeId);
            // The trimmed values are sent, the same ones validateInputs compared, so leading and
            // trailing spaces never reach the server.
            changePassword.setOldPassword(etOldPassword.getText().toString().trim());
            changePassword.setNewPassword(etNewPassword.getText().toString().trim());

            Gson gson = new Gson();
            // The body is the ChangePassword object as JSON, and tag 1027 comes back as
            // requestType in onResponse.
            String jsonReq = gson.toJson(changePassword);
            // aync is called with post type
            new HttpAsync(url, jsonReq, 1027, "POST", ChangePasswordFragment.this, mProgressDialog).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(String response,int requestType) {
        if(requestType==1027){
            System.out.println("-------- onResponse ---------");
            Gson gson = new Gson();
            // The reply is parsed as ForgotPasswordResponse, and only its message and code are
            // used.
            ForgotPasswordResponse forgotPasswordResponse = gson.fromJson(response, ForgotPasswordResponse.class);
            Log.d("",forgotPasswordResponse.toString());
            // The fields are cleared whatever the result, so after a failure the user must retype
            // all three.
            etOldPassword.setText("");
            etNewPassword.setText("");
            etConfirmPassword.setText("");

            // The server's own message shows for both success and failure.
            Utils.showErrorMsg(getActivity(), rootview, forgotPasswordResponse.getMsg(), R.id.changePasswordContainer);
            // On 200 the session is marked logged out and its counters and designation are reset
            // before the dialog, so the stored state is logged out even if no dialog can be shown.
            if(forgotPasswordResponse.getCode()==200){
                //Reset session values in shared preference.
                SharedPreferences.Editor edit = PeoplActiveApplication.getSharedPreferenceEditor();
                //Set Login Status to false
                edit.putBoolean("login_status", false);
                //Reset unread chat count
                edit.putLong("unread_count", 0);
                //Reset wow count
                edit.putInt("wow_count", 0);
                //Reset super wow count
                edit.putInt("super_wow_count", 0);
                edit.putString("designation", "");
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                edit.apply();

                // The dialog needs an attached activity; when the fragment is detached, the
                // session is still reset but no dialog appears.
                if (isAdded()) {
                    Utils.showDialog(Constant.DLG_LOGOUT,getActivity(),
                            getString(R.string.app_name),"Password changed successfully. Please login with new password.", false);
                }
            }
        }
    }

    @Override
    public void onResponseError(String error,int requestType, int responsecode) {
        // Every error here shows the generic employee-info message instead of the server text, and
        // nothing shows once the fragment is detached.
        if (isAdded()) {
            System.out.println("ChangePassword : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_empInfoError), R.id.changePasswordContainer);
        }
    }
}
