/*
 * Shows one company policy page in a WebView and, while that policy is unread, offers an accept
 * button that reports the read to the server. The policy URL, title, id and read state come from
 * intent extras, and the employee id comes from shared preferences. Accepting posts the read flag
 * with request id 1028. A successful reply either closes this screen, or, once the server says
 * every policy is read, stores "is_policy_read" and restarts DetailActivity as the root of a new
 * task. The back key does nothing while the policy is unread.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.response.CompanyDocResponse;
import com.cc.peoplactive.response.PolicyReadResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

import java.util.HashMap;

public class CompanyPolicyActivity extends AppCompatActivity implements IBaseApiResponse {

    private CoordinatorLayout policyParent;
    private WebView webViewPolicy;
    private ProgressBar progressBar;
    private LinearLayout llAcceptContainer;
    private Toolbar mToolbar;
    private Button btnAccept;
    /**
     * Stays 0 when the intent has no "policyId" extra.
     */
    private int policyId = 0;
    /**
     * Read from shared preferences in onCreate and sent as the employee id of the read request.
     */
    private long employeeId = 0;
    /**
     * Starts from the stored "is_policy_read" value but is replaced by the "isRead" extra whenever
     * extras exist. It decides whether the accept bar is shown and whether back is allowed.
     */
    private boolean isPolicyRead = false;
    private ProgressDialog mProgressDialog;
    private PolicyReadResponse readResponse;
    /**
     * When true, an agreement dialog is shown on top of the page as soon as it opens.
     */
    private boolean isFirst = false;
    private HashMap<Integer, Boolean> isReadMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_company_policy);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_policy);
        isReadMap = new HashMap<>();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        employeeId = PeoplActiveApplication.getSharedPreferences()
                .getLong("employee_id", 0);
        isPolicyRead = PeoplActiveApplication.getSharedPreferences()
                .getBoolean("is_policy_read", false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All view binding, page loading and button setup happen only inside this branch, that is,
        // only when the intent carries extras.
        if (getIntent().getExtras() != null) {
            String policyUrl = getIntent().getStringExtra("policyUrl");
            String title = getIntent().getStringExtra("title");
            policyId = getIntent().getIntExtra("policyId", 0);
            // A missing "isRead" extra defaults to false, so the accept bar is shown.
            isPolicyRead = getIntent().getBooleanExtra("isRead", false);
            isFirst = getIntent().getBooleanExtra("isFirst", false);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setElevation(2.5f);
            policyParent = (CoordinatorLayout) findViewById(R.id.ll_policyParent);
            btnAccept = (Button) findViewById(R.id.cp_btnPolicyAccept);
            webViewPolicy = (WebView) findViewById(R.id.webview_companyPolicy);
            progressBar = (ProgressBar) findViewById(R.id.cp_progressBar);
            llAcceptContainer = (LinearLayout) findViewById(R.id.cp_llAcceptContainer);
            webViewPolicy.getSettings()
                    .setLoadsImagesAutomatically(true);
            webViewPolicy.getSettings()
                    .setJavaScriptEnabled(true);
            webViewPolicy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webViewPolicy.setWebViewClient(new WebViewClient());
            webViewPolicy.loadUrl(policyUrl);
            webViewPolicy.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    // The bar tracks load progress and is hidden only at 100; for example, 45
                    // keeps it visible and 100 hides it.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The accept bar and its click handler are set up only for an unread policy; otherwise
            // the layout's default visibility applies.
            if (!isPolicyRead) {
                llAcceptContainer.setVisibility(View.VISIBLE);
                btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        markPolicyRead();
                    }
                });
            }
            if (isFirst) {
                Utils.showDialog(Constant.DLG_NO_ACTION, this, getResources()
                                .getString(R.string.app_name),
                        getResources().getString(R.string.policy_agreement_msg), false);
            }
        }
    }

    /**
     * A method to mark policy read.
     */
    private void markPolicyRead() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);
                // The endpoint is the application's base server URL followed by the fixed path
                // "companyDocAPI/updatePolicyFlag".
                String accessUrl = PeoplActiveApplication.getBaseServerUrl() + "companyDocAPI/updatePolicyFlag";
                // A CompanyDocResponse object serves as the request body, carrying the employee
                // id, the document id and a read flag of true.
                CompanyDocResponse pojoRequest = new CompanyDocResponse();
                pojoRequest.setEmployeeInfoId(employeeId);
                pojoRequest.setDocumentId(policyId);
                pojoRequest.setPolicyRead(true);
                Gson gson = new Gson();
                String inputJson = gson.toJson(pojoRequest);

                // 1028 is the id that onResponse matches to recognise this reply.
                new HttpAsync(accessUrl, inputJson, 1028, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(this, policyParent, getResources().getString(R.string.str_networkError),
                        R.id.ll_policyParent, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String jResponse, int resID) {
        System.out.println("-------- PolicyRead onResponse ---------");
        if (resID == 1028) {
            Gson gson = new Gson();
            readResponse = gson.fromJson(jResponse, PolicyReadResponse.class);
            // The reply must both have code 200 and confirm this policy as read; anything else
            // shows the error message and leaves the screen open.
            if (readResponse.getCode() == 200 && readResponse.isPolicyRead()) {
                if (readResponse.isAllPolicyRead()) {
                    SharedPreferences.Editor sharedPrefEditor = PeoplActiveApplication.getSharedPreferenceEditor();
                    sharedPrefEditor.putBoolean("is_policy_read", true);
                    // commit() writes synchronously, so the flag is saved before DetailActivity
                    // starts.
                    sharedPrefEditor.commit();
                    Intent intent = new Intent(this, DetailActivity.class);
                    // These flags clear the current task, so DetailActivity becomes the only
                    // screen and back cannot return to the policy screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // Other policies are still unread, so this screen just closes and returns to
                    // whatever launched it.
                    finish();
                }
            } else {
                Utils.showErrorMsg(this, policyParent, getResources().getString(R.string.str_empInfoError),
                        R.id.ll_policyParent, true);
            }
        }
    }

    @Override
    public void onResponseError(String jResponse, int resID, int responseCode) {
        Utils.showErrorMsg(this, policyParent, getResources().getString(R.string.str_empInfoError),
                R.id.ll_policyParent, true);
    }

    @Override
    public void onBackPressed() {
        // While the policy is unread the back key is swallowed, though the toolbar's up arrow can
        // still finish the screen.
        if (isPolicyRead)
            super.onBackPressed();
    }
}
