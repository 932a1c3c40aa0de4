/*
 * Shows the assignment history of one asset. onCreate reads the product code id and name from the
 * intent, sets up the toolbar and calls getOwnedAssetsList, which posts the id as JSON under
 * request code 1062. onResponse parses the reply as a JSON array of AssetResponseVo and renderUI
 * switches between the list and the empty-state text before attaching AssetHistoryAdapter.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetHistoryAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AssetHistoryActivity extends AppCompatActivity implements IBaseApiResponse {

    private Toolbar mToolbar;
    private TextView mTvNoAssets;
    private TextView mTvAssetName;
    private List<AssetResponseVo> assetOwnedList = null;
    private AssetHistoryAdapter myAssetsAdapter = null;
    private ListView lvMyAssets;
    private View rootView;
    private ProgressDialog mProgressDialog;
    private Long employeeId;
    private AssetResponseVo assetOwnerResponse;
    private int assetProductCodeId=0;
    private String assetName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_history);

        SharedPreferences sharedPref = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPref.getLong("employee_id", 0);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_assetHistory);
        rootView = findViewById(R.id.aahl_rvAssetHistoryContainer);
        lvMyAssets = (ListView) findViewById(R.id.aahl_rvMyAssets);
        mTvNoAssets = (TextView) findViewById(R.id.aahl_tvNoAssetsOwned);
        mTvAssetName = (TextView) findViewById(R.id.aahl_tvAssetName);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setTitle("Asset History");
        getSupportActionBar().setElevation(2.5f);

        if(getIntent().getExtras()!=null){
            // Missing extras leave the id at 0 and the name at its empty default.
            assetProductCodeId = getIntent().getIntExtra("code",0);
            assetName = getIntent().getStringExtra("name");
        }

        // Set before the request so the asset name shows while the history loads.
        mTvAssetName.setText(assetName);
        getOwnedAssetsList();

    }

    private void getOwnedAssetsList(){
        try{
            boolean isNetworkAvailable = Utils.isNetworkAvailable(this);
            if(isNetworkAvailable){
                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/assetAssignedHistoryOwner";

                // Only the product code id is set on the request object; its other fields keep
                // their defaults.
                AssetResponseVo assetReviewRequest = new AssetResponseVo();
                assetReviewRequest.setAssetProductCodeId(assetProductCodeId);
                String jsonObject = new Gson().toJson(assetReviewRequest);

                HttpAsync httpAsync = new HttpAsync(url, jsonObject, 1062, "POST", this, mProgressDialog);
                httpAsync.execute();
            } else {
                Utils.showErrorMsg(this, rootView, getResources().getString(R.string.str_networkError), R.id.aahl_rvAssetHistoryContainer);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        // Replies for any other request code are ignored.
        if(requestCode == 1062) {
            Type listAssetResponse = new TypeToken<List<AssetResponseVo>>(){}.getType();
            assetOwnedList = new Gson().fromJson(response, listAssetResponse);
            // Gson yields null for an empty body or a JSON null, so the screen stays unrendered in
            // that case.
            if(assetOwnedList != null){
                renderUI();
            }
        }
    }

    @Override
    public void onResponseError(String response, int requestCode, int errorCode) {
        System.out.println("PushMessagesFragment : onREsponseError --------");
        // Shown for every failure, whatever the request or error code.
        Utils.showErrorMsg(this, rootView, getResources().getString(R.string.str_empInfoError), R.id.aahl_rvAssetHistoryContainer);
    }

    private void renderUI(){
        // An empty list hides the list and shows the empty-state text; the adapter is still
        // attached, just with no rows.
        if(assetOwnedList.size() == 0){
            lvMyAssets.setVisibility(View.GONE);
            mTvNoAssets.setVisibility(View.VISIBLE);
        } else {
            lvMyAssets.setVisibility(View.VISIBLE);
            mTvNoAssets.setVisibility(View.GONE);
        }

        try{
            myAssetsAdapter = new AssetHistoryAdapter(this, assetOwnedList);
            lvMyAssets.setAdapter(myAssetsAdapter);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
