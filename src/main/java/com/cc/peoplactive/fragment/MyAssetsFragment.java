/*
 * Shows the assets the current employee owns and, for each one, a dialog listing matching
 * available or assigned assets. onCreateView binds the views and calls getOwnedAssetsList;
 * onResponse parses the reply into assetOwnerResponse, and renderUI then fills the RecyclerView.
 * The fragment also serves as OwnedAssetsActions for its adapters: openAssetListDialog builds the
 * dialog from the same assetOwnerResponse, and dismissDialog closes it. The list is requested
 * again on resume when an update flag in Constant is set, and whenever the fragment becomes
 * visible to the user while already visible.
 */
package com.cc.peoplactive.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetAssignDialogAdapter;
import com.cc.peoplactive.adapter.MyAssetsAdapter;
import com.cc.peoplactive.adapter.OwnedAssetsActions;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.AssetOwnerVo;
import com.cc.peoplactive.response.MyAssetsResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyAssetsFragment extends Fragment implements IBaseApiResponse ,OwnedAssetsActions{

    private View rootView;
    /**
     * Read once in onCreate from shared preferences, 0 when no employee_id is stored.
     */
    private Long employeeId;
    private List<AssetOwnerVo> assetOwnedList= null;
    private MyAssetsAdapter myAssetsAdapter=null;
    private RecyclerView rvMyAssets;
    private TextView mTvNoAssets;
    private ProgressDialog mProgressDialog;
    /**
     * Refers to this fragment; the switch listener in openAssetListDialog uses it because, inside
     * that anonymous class, this means the listener.
     */
    private OwnedAssetsActions ownedAssetsActions;
    /**
     * The last parsed reply; openAssetListDialog reads its lists, so it must be set before any
     * dialog opens.
     */
    private MyAssetsResponseVo assetOwnerResponse;
    /**
     * The most recently opened asset dialog, which dismissDialog closes.
     */
    private Dialog dialog;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
        ownedAssetsActions = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_my_assets, container, false);
        // init runs first so that rvMyAssets exists before its layout manager is set.
        init();
        rvMyAssets.setLayoutManager(new LinearLayoutManager(getActivity()));
        getOwnedAssetsList();
        return rootView;
    }

    /**
     * This is to initialize the objects
     */
    private void init()
    {
        rvMyAssets =  (RecyclerView) rootView.findViewById(R.id.mafl_rvMyAssets);
        mTvNoAssets = (TextView) rootView.findViewById(R.id.mafl_tvNoAssetsOwned);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either flag triggers a reload, but only IS_MY_ASSET_UPDATED is cleared here, so while
        // IS_ASSET_LIST_UPDATED stays set, every resume reloads.
        if (Constant.IS_MY_ASSET_UPDATED || Constant.IS_ASSET_LIST_UPDATED)
        {
            Constant.IS_MY_ASSET_UPDATED = false;
            getOwnedAssetsList();
        }
    }

    /**
     * This is used to get Asset owner List
     */
    private void getOwnedAssetsList() {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/assetOwnerList";
                EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
                employeeInfoRequest.setEmployeeInfoId(employeeId);

                Gson gson2 = new Gson();
                String data2 = gson2.toJson(employeeInfoRequest);

                // Request code 1057 tags this request so onResponse parses the reply as a
                // MyAssetsResponseVo.
                new HttpAsync(url, data2, 1057, "POST", this, mProgressDialog).execute();
            } else {
                // Offline, nothing is sent and the network error is shown under pushFragment.
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.pushFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called once no error and got the valid response
     *
     * @param response : response as string
     */
    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        if (requestCode == 1057) {
            Gson gson = new Gson();
            assetOwnerResponse = gson.fromJson(response, MyAssetsResponseVo.class);
            // A null parse result, as Gson gives for an empty body, leaves the screen unchanged.
            if (assetOwnerResponse != null) {
                renderUI();
            }
        }
    }

    /**
     * This method is called once any API error comes
     *
     * @param response : error(any API related message)
     * @param requestCode
     */

    @Override
    public void onResponseError(String response, int requestCode, int resCode) {
        if (isAdded()) {
            System.out.println("PushMessagesFragment : onREsponseError --------");
            // The same error text is shown for every failed request, and only while the fragment
            // is attached.
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.pushFragment);
        }
    }

    /**
     * This is to show AssignedAssetList/AvailableAssetsList to UI
     */
    private void renderUI()
    {
        // getTotalAsset drives the main list; when it is empty, the RecyclerView is hidden and the
        // no-assets text is shown.
        if (assetOwnerResponse.getTotalAsset().size()==0){
            rvMyAssets.setVisibility(View.GONE);
            mTvNoAssets.setVisibility(View.VISIBLE);
        } else
        {
            rvMyAssets.setVisibility(View.VISIBLE);
            mTvNoAssets.setVisibility(View.GONE);
        }

        try
        {
            myAssetsAdapter = null;
            // A new adapter is created for every reply and receives this fragment as its
            // OwnedAssetsActions.
            myAssetsAdapter = new MyAssetsAdapter(getActivity(), assetOwnerResponse.getTotalAsset(),this);
            rvMyAssets.setAdapter(myAssetsAdapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * position indexes getTotalAsset; the dialog lists entries from the available and assigned
     * lists whose subcategory matches that asset's, ignoring case, so an owned asset with
     * subcategory "Laptop" matches available entries marked "LAPTOP".
     */
    @Override
    public void openAssetListDialog(int position) {
        dialog = new Dialog(getContext(),R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.assign_asset_dialog_layout);
        final ArrayList<AssetOwnerVo> listData_Availble = new ArrayList<AssetOwnerVo>();
        final ArrayList<AssetOwnerVo> listData_Assigned = new ArrayList<AssetOwnerVo>();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.gravity = Gravity.CENTER;
            window.setAttributes(windowAttributes);
        }
        for (int i=0 ;i<assetOwnerResponse.getAvailableList().size();i++)
        {
                if (assetOwnerResponse.getTotalAsset().get(position).getSubCategory().equalsIgnoreCase(assetOwnerResponse.getAvailableList().get(i).getSubCategory())) {
                    listData_Availble.add(assetOwnerResponse.getAvailableList().get(i));
                }
        }
        for (int i=0 ;i<assetOwnerResponse.getAssignedList().size();i++)
        {
                if (assetOwnerResponse.getTotalAsset().get(position).getSubCategory().equalsIgnoreCase(assetOwnerResponse.getAssignedList().get(i).getSubCategory())) {
                    listData_Assigned.add(assetOwnerResponse.getAssignedList().get(i));
                }
        }

        // A one-element array lets the anonymous listener below replace the adapter, since Java
        // does not allow a captured local variable to be reassigned.
        final AssetAssignDialogAdapter[] assetAssignDialogAdapter = new AssetAssignDialogAdapter[1];
       // Display the dialog
        dialog.show();
        // These views are looked up on the dialog, whose content view was already set above.
        final SwitchCompat switchAvailable = (SwitchCompat) dialog.findViewById(R.id.asdl_switchAvailable);
        final RecyclerView rvAssets = (RecyclerView) dialog.findViewById(R.id.asdl_lvOwnedAssetsList);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.asdl_tvCancel);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.asdl_tvTitle);
        final TextView tvNoItem = (TextView) dialog.findViewById(R.id.asdl_tvNoItem);
        // The dialog title is the chosen asset's subcategory.
        tvTitle.setText(assetOwnerResponse.getTotalAsset().get(position).getSubCategory());
        rvAssets.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first adapter follows the switch state from the layout; the listener, run once below,
        // shows the empty-list text for it.
        if (switchAvailable.isChecked()) {
            assetAssignDialogAdapter[0] = new AssetAssignDialogAdapter(getContext(), listData_Availble, true,this);
        } else {
            assetAssignDialogAdapter[0] = new AssetAssignDialogAdapter(getContext(), listData_Assigned, false,this);
        }
        rvAssets.setAdapter(assetAssignDialogAdapter[0]);
        CompoundButton.OnCheckedChangeListener onSwitch = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the available assets and unchecked shows the assigned ones; each
                // toggle builds a new adapter.
                if (b) {
                    rvAssets.setVisibility(View.VISIBLE);
                    tvNoItem.setVisibility(View.GONE);
                    assetAssignDialogAdapter[0] = new AssetAssignDialogAdapter(getContext(), listData_Availble, true,ownedAssetsActions);
                } else {
                    rvAssets.setVisibility(View.VISIBLE);
                    tvNoItem.setVisibility(View.GONE);
                    assetAssignDialogAdapter[0] = new AssetAssignDialogAdapter(getContext(), listData_Assigned,false,ownedAssetsActions);
                }
                rvAssets.setAdapter(assetAssignDialogAdapter[0]);
                // If the selected side's list is empty, a message naming that side replaces the
                // RecyclerView.
                if ( b && listData_Availble.isEmpty()) {
                    rvAssets.setVisibility(View.GONE);
                    tvNoItem.setVisibility(View.VISIBLE);
                    tvNoItem.setText("No Assets Available!");
                } else if (!b && listData_Assigned.isEmpty()) {
                    rvAssets.setVisibility(View.GONE);
                    tvNoItem.setVisibility(View.VISIBLE);
                    tvNoItem.setText("No Assets Assigned!");
                }
            }
        };
        switchAvailable.setOnCheckedChangeListener(onSwitch);
        // The listener is run once by hand because attaching it does not fire it, so the
        // empty-list text matches the switch's starting state.
        onSwitch.onCheckedChanged(switchAvailable, switchAvailable.isChecked());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is already visible and is now shown to the user, as
        // happens when its page is selected.
        if (isVisible()) {
            if (isVisibleToUser)
            {
                getOwnedAssetsList();
            }
        }
    }

    /**
     * Called through OwnedAssetsActions; openAssetListDialog must have run first, since it is what
     * sets dialog.
     */
    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }
}
