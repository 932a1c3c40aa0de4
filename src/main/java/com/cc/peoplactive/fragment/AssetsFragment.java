/*
 * Shows the logged-in employee's assets in one list, and a switch picks between currently assigned
 * assets and asset history. Each onResume posts the employee id to the assets detail endpoint
 * through HttpAsync with request tag 1052. onResponse parses the reply, caches both lists and
 * binds the one the switch selects. The adapter calls back into updateStatus, which posts a status
 * advance with tag 1053 and, on a 200 reply, fetches the whole list again. The switch listener
 * only rebinds from the cached reply, so it does nothing until the first 1052 reply has arrived.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetsAdapter;
import com.cc.peoplactive.adapter.UpdateAssetStatus;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.AssetDetailsResponseVo;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * Acts as its own HTTP callback (IBaseApiResponse) and as the adapter's status callback
 * (UpdateAssetStatus), so every adapter built here routes asset actions back into updateStatus.
 */
public class AssetsFragment extends Fragment implements IBaseApiResponse, UpdateAssetStatus {
    private SharedPreferences sharedPreferences;
    /**
     * Read once from shared preferences in onCreateView and sent in both the fetch and the update
     * requests.
     */
    private long employeeId;
    /**
     * Replaced on each request and handed to HttpAsync along with that request.
     */
    private ProgressDialog mProgressDialog;
    private View rootview;
    private TextView tvTopMessage, tvNoAssets;
    private Typeface face;
    private ListView lvAssetsList;
    private Switch swActive;
    //Adapter showing the current list of assets.
    private AssetsAdapter assetsListAdapter = null;
    //Object to hold respose of get all assets api.
    private AssetDetailsResponseVo assetDetailsResponseVo;
    //List to hold list of assets that are currently assigned to employee
    // and available status.
    private ArrayList<AssetResponseVo> assetsResponseList;
    //List to hold asset history details.
    private ArrayList<AssetResponseVo> assetHistoryList;
    //Callback for updating the status of an asset.
    private UpdateAssetStatus updateAssetStatus;

    public AssetsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_assets, container, false);
        face = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Light_0.ttf");
        lvAssetsList = (ListView) rootview.findViewById(R.id.all_lvAssetsList);
        tvTopMessage = (TextView) rootview.findViewById(R.id.all_tvTopMessage);
        tvNoAssets = (TextView) rootview.findViewById(R.id.all_tvNoAssets);
        swActive = (Switch) rootview.findViewById(R.id.all_switchAssign);
        swActive.setVisibility(View.VISIBLE);

        LayoutInflater inflater_new = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflate layout
        View view_footer = inflater_new.inflate(R.layout.list_empty_footer, null, false);
        // The footer is added once per view creation and stays attached when the adapter is
        // replaced later, since ListView keeps its own footer list.
        lvAssetsList.addFooterView(view_footer);
        tvTopMessage.setTypeface(face, Typeface.BOLD);

        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        // Defaults to 0 when no employee_id is stored, and requests then go out with employee id
        // 0.
        employeeId = sharedPreferences.getLong("employee_id", 0);

        // Kept in a field so the anonymous listener below can pass the fragment as the adapter
        // callback, because inside the listener `this` would refer to the listener itself.
        updateAssetStatus = this;
        swActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cached reply is null until the first 1052 response, so toggling the switch
                // before then changes nothing. Later toggles rebind from the cache and make no new
                // request.
                if (assetDetailsResponseVo != null) {
                    // When checked, the list shows assigned assets and falls back to no_assets_msg
                    // if there are none. When unchecked, it shows history and falls back to
                    // no_assets_history.
                    if (isChecked) {
                        if (!assetDetailsResponseVo.getAssignedDetails().isEmpty()) {
                            lvAssetsList.setVisibility(View.VISIBLE);
                            tvNoAssets.setVisibility(View.GONE);
                            assetsListAdapter = new AssetsAdapter(getActivity(),
                                    assetDetailsResponseVo.getAssignedDetails(), updateAssetStatus, false);
                            lvAssetsList.setAdapter(assetsListAdapter);
                        } else {
                            lvAssetsList.setVisibility(View.GONE);
                            tvNoAssets.setVisibility(View.VISIBLE);
                            tvNoAssets.setText(getResources().getString(R.string.no_assets_msg));
                        }

                    } else {
                        if (!assetDetailsResponseVo.getHistoryDetails().isEmpty()) {
                            lvAssetsList.setVisibility(View.VISIBLE);
                            tvNoAssets.setVisibility(View.GONE);
                            assetsListAdapter = new AssetsAdapter(getActivity(),
                                    assetDetailsResponseVo.getHistoryDetails(), updateAssetStatus, false);
                            lvAssetsList.setAdapter(assetsListAdapter);
                        } else {
                            lvAssetsList.setVisibility(View.GONE);
                            tvNoAssets.setVisibility(View.VISIBLE);
                            tvNoAssets.setText(getResources().getString(R.string.no_assets_history));
                        }

                    }
                }
            }
        });

        return rootview;
    }

    //Function to call api for assets details
    private void getAssetsList() {
        try {
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
            mProgressDialog.setCancelable(false);
            String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/assetsDetail";

            EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
            // The request body carries only the employee id, serialized to JSON by Gson.
            employeeInfoRequest.setEmployeeInfoId(employeeId);

            Gson gson = new Gson();
            // Tag 1052 on the HttpAsync call below comes back as requestType, so onResponse can
            // tell this reply from an update reply.
            String jsonReq = gson.toJson(employeeInfoRequest);
            // aync is called with post type
            new HttpAsync(url, jsonReq, 1052,
                    "POST", AssetsFragment.this, mProgressDialog).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response,int requestType) {
        // A reply can arrive after the fragment is detached; returning early avoids reading
        // resources or views with no activity.
        if (!isAdded()) {
            return;
        }
        // 1052 is the list fetch from getAssetsList, and 1053 is the status update from
        // updateAssets.
        if (requestType == 1052) {
            System.out.println("-------- onResponse ---------");
            //Date format used to parse dates in the response.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // Both lists are cached here so the switch listener can swap between them without
            // fetching again.
            assetDetailsResponseVo = gson.fromJson(response, AssetDetailsResponseVo.class);
            assetsResponseList = assetDetailsResponseVo.getAssignedDetails();
            assetHistoryList = assetDetailsResponseVo.getHistoryDetails();
            // The switch position at the moment the response arrives decides which list is
            // bound, or which message shows when that list is empty.
            ArrayList<AssetResponseVo> shownList = swActive.isChecked() ? assetsResponseList : assetHistoryList;
            // A null or empty list takes the message path. For example, with the switch on and
            // zero assigned assets, the list hides and no_assets_msg shows.
            if (shownList != null && shownList.size() > 0) {
                tvNoAssets.setVisibility(View.GONE);
                lvAssetsList.setVisibility(View.VISIBLE);
                loadData(shownList);
            } else {
                lvAssetsList.setVisibility(View.GONE);
                tvNoAssets.setVisibility(View.VISIBLE);
                if (swActive.isChecked()) {
                    tvNoAssets.setText(getResources().getString(R.string.no_assets_msg));
                } else {
                    tvNoAssets.setText(getResources().getString(R.string.no_assets_history));
                }
            }
        } else if (requestType == 1053) {
            BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
            // Only code 200 counts as success; any other code shows the generic error in the
            // ticket container.
            if (baseResponse.getCode() == 200) {
                // On success the list is fetched again right after the dialog, so the advanced
                // status appears in the list.
                Utils.showDialog(Constant.DLG_NO_ACTION, getActivity(),
                        getString(R.string.app_name), "Your request updated successfully.", false);
                //Reload assets request details.
                getAssetsList();
            } else {
                Utils.showErrorMsg(getActivity(), rootview,
                        getResources().getString(R.string.str_empInfoError), R.id.tll_ticketContainer);
            }
        }
    }

    @Override
    public void onResponseError(String error,int requestType, int responsecode) {
        // Any error for either request tag shows the same employee-info error message.
        if (isAdded()) {
            System.out.println("MyTeamFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_empInfoError), R.id.tll_ticketContainer);
        }
    }

    //Load data fetched from backend into lisview.
    private void loadData(ArrayList<AssetResponseVo> assetsList) {
        // A new adapter is built for each bind; the old one is not updated in place.
        assetsListAdapter = new AssetsAdapter(getActivity(), assetsList, this,false);
        lvAssetsList.setAdapter(assetsListAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the list again. employeeId is
        // already set, because onCreateView runs before onResume.
        if (Utils.isNetworkAvailable(getActivity())) {
            getAssetsList();
        } else {
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_networkError), R.id.tll_ticketContainer);
        }
    }

    @Override
    public void updateStatus(AssetResponseVo assetResponseVo) {
        // The adapter calls this when an action is taken on an asset, and it goes straight to the
        // network update.
        updateAssets(assetResponseVo);
    }
    //Function to update assets status to next.

    private void updateAssets(AssetResponseVo assetResponseVo) {
        try {
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
            mProgressDialog.setCancelable(false);
            String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/updateAssetsStatus";

            AssetResponseVo reqJsonObject = new AssetResponseVo();
            // Asks the server to move the asset one status step forward: an asset at status code 2
            // is sent with 3.
            reqJsonObject.setStatusCode(assetResponseVo.getStatusCode() + 1);
            reqJsonObject.setAssetAssignedId(assetResponseVo.getAssetAssignedId());
            reqJsonObject.setEmployeeInfoId(assetResponseVo.getEmployeeInfoId());
            // Sends the logged-in employee as owner, narrowed from long to int for the request
            // field.
            reqJsonObject.setOwnerEmployeeInfoId((int)employeeId);
            reqJsonObject.setProductCode(assetResponseVo.getProductCode());

            Gson gson = new Gson();
            String jsonReq = gson.toJson(reqJsonObject);
            // aync is called with post type
            new HttpAsync(url, jsonReq, 1053,
                    "POST", AssetsFragment.this, mProgressDialog).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so admin actions raised by the adapter have no effect on this screen.
     */
    @Override
    public void updateAdminAction(AssetResponseVo assetResponseVo, boolean isSendBack) {
//Will not be used in this flow.
    }
}
