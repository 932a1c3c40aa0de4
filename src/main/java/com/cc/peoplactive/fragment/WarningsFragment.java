/*
 * Fetches the warnings recorded for the signed-in employee and shows them in a RecyclerView, or a
 * no-warnings message when there are none. employee_id is read once in onCreate; every onResume
 * calls getWarningList, which, when the network is up, posts the id as JSON through HttpAsync with
 * request code 1024 and this fragment as callback. onResponse parses the body as a JSON array of
 * EmployeeWarningsResponse, and renderList toggles the list and message, reverses the order and
 * either creates the WarningsAdapter or updates the existing one.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.WarningsAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.LeaveBalanceRequest;
import com.cc.peoplactive.response.EmployeeWarningsResponse;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WarningsFragment extends Fragment implements IBaseApiResponse {

    private TextView mTvNoWarnings;
    /**
     * Boxed Long, set from getLong with default 0 when no employee_id is stored.
     */
    private Long employeeId;
    private RecyclerView recyclerView;
    private View rootView;
    private ProgressDialog mProgressDialog;
    /**
     * Replaced by each response; renderList reverses it in place.
     */
    private List<EmployeeWarningsResponse> mWarningList = null;
    /**
     * Created on the first render and reused for later ones through updateDataSet.
     */
    private WarningsAdapter warningsAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        // onCreate runs before onCreateView and onResume, so the id is set before the first
        // request is built.
        employeeId = sharedPreferences.getLong("employee_id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_warnings, container, false);
        init();
        // A vertical LinearLayoutManager; init must run first so recyclerView is not null here.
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

    private void init() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_warnings);
        mTvNoWarnings = rootView.findViewById(R.id.tvNoWarnings);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from another screen always reloads the warnings.
        getWarningList();
    }

    private void getWarningList() {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                // Endpoint path appended to the base URL; the body is a LeaveBalanceRequest
                // carrying only the employee id.
                String getUrl = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/employeesWarnings";
                LeaveBalanceRequest empRequestVo = new LeaveBalanceRequest();
                empRequestVo.setEmployeeInfoId(employeeId);
                Gson gson = new Gson();
                String requestString = gson.toJson(empRequestVo);

                // 1024 is the request code that onResponse matches.
                HttpAsync mHttpAsync = new HttpAsync(getUrl, requestString, 1024, "POST",
                        WarningsFragment.this, mProgressDialog);
                mHttpAsync.execute();
            } else {
                // The offline message is shown inside the view with id pushFragment, which must
                // exist in fragment_warnings.
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.pushFragment);
            }

        } catch (Exception e) {
            // Any exception while setting up the request is only logged, and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int RequestCode) {
        // Reset before the switch, so a response with a code other than 1024 leaves an empty list
        // that is never rendered.
        mWarningList = new ArrayList<>();
        System.out.println("-------- onResponse ---------");

        switch (RequestCode) {
            case 1024:
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                // A TypeToken is needed because the generic List type is erased at runtime, and
                // Gson must know the element class.
                Type listType = new TypeToken<List<EmployeeWarningsResponse>>() {
                }.getType();
                mWarningList = gson.fromJson(response, listType);
                // Gson returns null for an empty body; then nothing is rendered and the screen
                // keeps its previous state.
                if (mWarningList != null) {
                    renderList();
                }
                break;
        }

    }

    @Override
    public void onResponseError(String Error, int requestCode, int ErrorCode) {
        if (isAdded()) {
            System.out.println("PushMessagesFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.pushFragment);
        }
    }

    private void renderList() {

        // An empty array hides the list and shows the no-warnings message, but an adapter is still
        // set or updated below.
        if (mWarningList.size() == 0){
            recyclerView.setVisibility(View.GONE);
            mTvNoWarnings.setVisibility(View.VISIBLE);
        }
        else {
            // Reverses in place the order the server sent, for example [A, B, C] becomes [C, B,
            // A].
            Collections.reverse(mWarningList);
            recyclerView.setVisibility(View.VISIBLE);
            mTvNoWarnings.setVisibility(View.GONE);
        }


        try {
            // Both checks hold only on the first render; later renders go through the else branch.
            if (warningsAdapter == null && recyclerView.getAdapter() == null) {
                warningsAdapter = new WarningsAdapter(getActivity(), mWarningList);
                recyclerView.setAdapter(warningsAdapter);
            } else {
                // Reattaches the adapter if the RecyclerView holds a different one, then redraws
                // every row.
                warningsAdapter.updateDataSet(mWarningList);
                if (recyclerView.getAdapter() != warningsAdapter) {
                    recyclerView.setAdapter(warningsAdapter);
                }
                warningsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An adapter failure is only logged, so the list may show stale rows.
            e.printStackTrace();
        }
    }
}
