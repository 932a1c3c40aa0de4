/*
 * Shows the review history of one assigned asset. onCreate hides the toolbar's bell container,
 * reads the assigned id and product code from the intent, and calls getOwnedAssetsList, which
 * posts the current employee id and the assigned id as JSON under request code 1061. onResponse
 * parses the reply as a JSON array of AssetResponseVo, and renderUI either shows the empty-state
 * text or fills the RecyclerView through AssetReviewHistoryAdapter.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetReviewHistoryAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AssetReviewActivity extends AppCompatActivity implements IBaseApiResponse {

    private Toolbar mToolbar;
    private TextView mTvNoReview;
    private TextView mTvAssetName;
    private List<AssetResponseVo> assetReviewHistoryList = null;
    private AssetReviewHistoryAdapter myAssetsAdapter = null;
    private RecyclerView rvReviews;
    private View rootView;
    private ProgressDialog mProgressDialog;
    private int employeeId;
    private int assetAssignedId=0;
    private String productCode;
    private RelativeLayout rlBellContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_review);

        SharedPreferences sharedPref = PeoplActiveApplication.getSharedPreferences();
        // The stored long is narrowed to int, so an id past the int range wraps; for example
        // 4294967297 becomes 1. A missing preference gives 0.
        employeeId = (int)sharedPref.getLong("employee_id", 0);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_review);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bell container lives inside the toolbar layout and is hidden on this screen.
        rlBellContainer = (RelativeLayout) mToolbar.findViewById(R.id.toolbar_rlBellContainer);
        rlBellContainer.setVisibility(View.GONE);

        if(getIntent().getExtras()!=null){
            // The "assetCode" extra holds the assigned id sent in the request; it stays 0 when the
            // extra is missing.
            assetAssignedId = getIntent().getIntExtra("assetCode",0);
            productCode = getIntent().getStringExtra("productCode");
        }

        getSupportActionBar().setTitle("Review History");
        getSupportActionBar().setElevation(2.5f);
        rootView = findViewById(R.id.aral_rootView);
        rvReviews = (RecyclerView) findViewById(R.id.aral_rvReviews);
        mTvNoReview = (TextView) findViewById(R.id.aral_tvNoReview);
        mTvAssetName = (TextView) findViewById(R.id.aral_tvAssetName);

        // The RecyclerView needs a layout manager before it can lay out rows, so it is set here,
        // before any adapter arrives.
        rvReviews.setLayoutManager(new LinearLayoutManager(this));

        // The product code from the intent is shown as the heading; it is null if the extra was
        // absent.
        mTvAssetName.setText(productCode);

        getOwnedAssetsList();

    }

    private void getOwnedAssetsList(){
        try{
            boolean isNetworkAvailable = Utils.isNetworkAvailable(this);
            if(isNetworkAvailable){
                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/assetReviewHistory";

                // The request carries both the employee id and the assigned id; other fields keep
                // their defaults.
                AssetResponseVo assetReviewRequest = new AssetResponseVo();
                assetReviewRequest.setEmployeeInfoId(employeeId);
                assetReviewRequest.setAssetAssignedId(assetAssignedId);
                String jsonObject = new Gson().toJson(assetReviewRequest);

                HttpAsync httpAsync = new HttpAsync(url, jsonObject, 1061, "POST", this, mProgressDialog);
                httpAsync.execute();
            } else {
                Utils.showErrorMsg(this, rootView, getResources().getString(R.string.str_networkError), R.id.aral_rootView);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        // Replies for any other request code are ignored.
        if(requestCode == 1061) {
            Type listAssetResponse = new TypeToken<List<AssetResponseVo>>(){}.getType();
            assetReviewHistoryList = new Gson().fromJson(response, listAssetResponse);
            // Gson yields null for an empty body or a JSON null, so nothing is rendered in that
            // case.
            if(assetReviewHistoryList != null){
                renderUI();
            }
        }
    }

    @Override
    public void onResponseError(String response, int requestCode, int errorCode) {
        System.out.println("PushMessagesFragment : onREsponseError --------");
        // Shown for every failure, whatever the request or error code.
        Utils.showErrorMsg(this, rootView, getResources().getString(R.string.str_empInfoError), R.id.aral_rootView);
    }

    private void renderUI(){
        // For an empty list no adapter is created; the adapter is built only when there are rows
        // to show.
        if(assetReviewHistoryList.isEmpty()){
            rvReviews.setVisibility(View.GONE);
            mTvNoReview.setVisibility(View.VISIBLE);
        } else {
            rvReviews.setVisibility(View.VISIBLE);
            mTvNoReview.setVisibility(View.GONE);
            try{
                myAssetsAdapter = new AssetReviewHistoryAdapter(this, assetReviewHistoryList);
                rvReviews.setAdapter(myAssetsAdapter);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
