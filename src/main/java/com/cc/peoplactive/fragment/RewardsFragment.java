/*
 * Lists the signed-in employee's awards and reloads them from the server each time the fragment
 * resumes. getRewardsList posts the employee id with request code 1025. onResponse parses the
 * reply body as a JSON array of award entries, and renderList shows them in reversed order, or an
 * empty-state text when there are none. The adapter is created once and refreshed on each later
 * load.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.RewardsAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.LeaveBalanceRequest;
import com.cc.peoplactive.response.EmployeeAwardsResponse;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardsFragment extends Fragment implements IBaseApiResponse {

    private View rootView;
    private RecyclerView recyclerView;
    private TextView mTvNoRewards;
    private ProgressDialog mProgressDialog;
    /**
     * Read once in onCreate, with 0 when no id is stored, and sent with every awards request.
     */
    private Long employeeId;
    /**
     * Replaced on every reply. renderList reverses it in place before it is shown.
     */
    private List<EmployeeAwardsResponse> employeeAwardsResponses = null;
    private RewardsAdapter rewardsAdapter = null;

    public RewardsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rewards, container, false);
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Looks views up in rootView, so it must run after inflation.
     */
    private void init() {
        recyclerView = rootView.findViewById(R.id.list_rewards);
        mTvNoRewards = rootView.findViewById(R.id.tvNoRewards);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the awards whenever the fragment comes back into view.
        getRewardsList();
    }


    /**
     * Posts the employee id and gets the reply asynchronously in onResponse under code 1025. When
     * offline, only an error message is shown.
     */
    private void getRewardsList() {
        try{
            if (Utils.isNetworkAvailable( getActivity())){

                mProgressDialog = Utils.showProgressDialog(getActivity(), null,"Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl()+"employeeAPI/employeesAwards";

                LeaveBalanceRequest leaveBalanceRequest = new LeaveBalanceRequest();
                leaveBalanceRequest.setEmployeeInfoId(employeeId);

                String jsonString = new Gson().toJson(leaveBalanceRequest);
                HttpAsync httpAsync = new HttpAsync(url, jsonString, 1025, "POST", this, mProgressDialog);
                httpAsync.execute();
            }else{
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.pushFragment);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    @Override
    public void onResponse(String response, int requestCode) {
        // The reset happens before the code check, so a reply under any other code still discards
        // the previous list without changing the views.
        employeeAwardsResponses = new ArrayList<>();
        System.out.println("-------- onResponse ---------");
        if (requestCode == 1025) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

            // A TypeToken is needed because the body is a bare JSON array and the element type of
            // a generic List is erased at runtime.
            Type listType = new TypeToken<List<EmployeeAwardsResponse>>() {
            }.getType();
            // An empty body makes fromJson return null, and then nothing is rendered. Parse
            // exceptions are not caught in this method.
            employeeAwardsResponses = gson.fromJson(response, listType);
            if (employeeAwardsResponses != null){
                renderList();
            }
        }
    }

    @Override
    public void onResponseError(String errorMsg, int requestCode, int volleyErrorCode) {
        if (isAdded()) {
            System.out.println("PushMessagesFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.pushFragment);
        }
    }


    private void renderList() {
        // An empty list shows the empty text, but it is still passed to the adapter below, so the
        // old entries are cleared.
        if (employeeAwardsResponses.size() == 0){
            recyclerView.setVisibility(View.GONE);
            mTvNoRewards.setVisibility(View.VISIBLE);
        }else{
            Collections.reverse(employeeAwardsResponses);
            recyclerView.setVisibility(View.VISIBLE);
            mTvNoRewards.setVisibility(View.GONE);
        }
        try {
            // The adapter is created on the first load. Later loads give it the new list and
            // redraw it fully.
            if (rewardsAdapter == null && recyclerView.getAdapter() == null) {
                rewardsAdapter = new RewardsAdapter(getActivity(), employeeAwardsResponses);
                recyclerView.setAdapter(rewardsAdapter);
            } else {
                rewardsAdapter.updateDataSet(employeeAwardsResponses);
                rewardsAdapter.notifyDataSetChanged();
                // Re-attaches the kept adapter when the recycler holds none, for example after the
                // view was recreated while the fragment kept its adapter.
                if (recyclerView.getAdapter() != rewardsAdapter) {
                    recyclerView.setAdapter(rewardsAdapter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
