/*
 * Loads the logged-in employee's team from the server and shows it in a ListView. onCreateView
 * reads the stored employee id and, when a connection is available, posts it as JSON through
 * HttpAsync with this fragment as the callback. The reply comes back to onResponse, which parses
 * the JSON array of employees and hands it to a new MyTeamAdapter through loadData. When there is
 * no connection, or the request fails, an error message is shown in fl_teamContainer instead.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MyTeamAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the team hierarchy of the logged-in employee in a list.
 */
public class MyTeamFragment extends Fragment implements IBaseApiResponse {

    private View rootview;
    private ListView lvTeamList;
    private ProgressDialog mProgressDialog;
    private SharedPreferences sharedPreferences;
    private MyTeamAdapter myTeamAdapter = null;
    private ArrayList<EmployeeInfoResponse> teamEmployees;
    private long employeeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootview = inflater.inflate(R.layout.fragment_hierarchy, container, false);
        lvTeamList = (ListView)rootview.findViewById(R.id.mtl_lvTeamList);

        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        // The id saved under "employee_id" becomes the request body; when the key is absent, the
        // default 0 is sent.
        employeeId = sharedPreferences.getLong("employee_id",0);

        if(Utils.isNetworkAvailable(getActivity())) {
            getTeamMembersList();
        }else{
            // Without a connection no request is made, so the list stays empty and only the error
            // text is shown.
            Utils.showErrorMsg(getActivity(),rootview,getResources().
                    getString(R.string.str_networkError),R.id.fl_teamContainer);

        }
        return rootview;
    }

    private void getTeamMembersList() {
        try {

            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");

            // The user cannot dismiss the dialog, which is handed to HttpAsync together with this
            // fragment as the callback target.
            mProgressDialog.setCancelable(false);
            String url = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/teamEmployeesHirarchy";

            EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
            employeeInfoRequest.setEmployeeInfoId(employeeId);

            String empinfoRequest = new Gson().toJson(employeeInfoRequest);
            // Request code 1026 is the value onResponse checks to recognise this call's reply.
            HttpAsync mProducerHttpASyncTask = new HttpAsync(url, empinfoRequest, 1026, "POST", MyTeamFragment.this, mProgressDialog);
            mProducerHttpASyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestid) {
        if(requestid == 1026){
            System.out.println("-------- onResponse ---------");

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

            // The body is read as a JSON array of employees; Gson builds an ArrayList for a List
            // type, which is why the cast holds.
            teamEmployees = (ArrayList<EmployeeInfoResponse>)gson
                    .fromJson(response,new TypeToken<List<EmployeeInfoResponse>>(){}.getType());

            // If parsing yields null, no adapter is attached and the list keeps what it showed
            // before.
            if(teamEmployees != null) {
                loadData(teamEmployees);
            }

        }

    }

    @Override
    public void onResponseError(String msg, int requestCode, int errorcode) {
        // Showing the message needs the fragment's activity and resources, so it happens only
        // while the fragment is attached.
        if(isAdded()){
            System.out.println("MyTeamFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootview, getResources().
                    getString(R.string.str_empInfoError), R.id.fl_teamContainer);
        }
    }

    private void loadData(ArrayList<EmployeeInfoResponse> teamEmployees) {
        // Each successful reply replaces any earlier adapter with a new one.
        myTeamAdapter = new MyTeamAdapter(getActivity(), teamEmployees);
        lvTeamList.setAdapter(myTeamAdapter);
    }

}
