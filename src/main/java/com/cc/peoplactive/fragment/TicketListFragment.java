/*
 * Loads the signed-in employee's support tickets from the server and lists them, with a button
 * that opens AddTicketActivity to create one. onCreateView builds the views, reads employee_id
 * from the shared preferences and, when the network is up, calls getTicketList, which posts the id
 * as JSON through HttpAsync with request code 1035 and this fragment as callback. onResponse
 * parses the reply into a TicketListResponse and either gives the tickets to a new TicketsAdapter
 * or shows the no-tickets message. onResume fetches again only when the static
 * Constant.TICKET_GENERATED flag is set, clearing it first so one new ticket causes one reload.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.TicketsAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.TicketDetailResponseVo;
import com.cc.peoplactive.response.TicketListResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.AddTicketActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class TicketListFragment extends Fragment implements IBaseApiResponse {

    private Typeface face;
    private View rootview;
    private TextView tvNoTickets, tvTopMessage;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreateView; 0 when no employee_id is stored, and that 0 is then sent in the
     * request.
     */
    private long employeeId;
    private FloatingActionButton fab_leaveApply;
    private ListView lvTicketList;
    private TicketListResponse ticketResponse;
    private TicketsAdapter ticketListAdapter = null;
    private ArrayList<TicketDetailResponseVo> ticketResponseList;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_ticket_list, container, false);

        // The font is applied only to the top message, in bold.
        face = Typeface.createFromAsset(getActivity().getAssets(),
                "font/Roboto-Light_0.ttf");

        lvTicketList = (ListView) rootview.findViewById(R.id.tll_lvTicketList);
        tvTopMessage = (TextView) rootview.findViewById(R.id.tll_tvTopMessage);
        tvNoTickets = (TextView) rootview.findViewById(R.id.tll_tvNoTickets);

        LayoutInflater inflaterf = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and added before loadData sets an adapter, so it shows below
        // whatever list is loaded.
        View footer = inflaterf.inflate(R.layout.list_empty_footer, null, false);
        lvTicketList.addFooterView(footer);

        fab_leaveApply = rootview.findViewById(R.id.fab_addTicket);
        fab_leaveApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the add-ticket screen closes, onResume reloads the list if that screen set
                // Constant.TICKET_GENERATED.
                Intent intent = new Intent(getActivity(), AddTicketActivity.class);
                startActivity(intent);
            }
        });

        tvTopMessage.setTypeface(face, Typeface.BOLD);

        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPreferences.getLong("employee_id", 0);

        // When offline, no request is made and an error is shown inside the tll_ticketContainer
        // view; the list stays empty.
        if (Utils.isNetworkAvailable(getActivity()))
            getTicketList();
        else
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_networkError), R.id.tll_ticketContainer);
        return rootview;
    }

    private void getTicketList() {


        try {
            // The dialog is handed to HttpAsync below; setCancelable(false) stops the back button
            // from closing it while the request runs.
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
            mProgressDialog.setCancelable(false);

            // Endpoint path appended to the base URL held by the application class.
            String getUrl = PeoplActiveApplication.getBaseServerUrl() + "TicketAPI/ticketsDetail";
            EmployeeInfoRequest empRequestVo = new EmployeeInfoRequest();
            empRequestVo.setEmployeeInfoId(employeeId);
            Gson gson = new Gson();
            String requestString = gson.toJson(empRequestVo);

            // 1035 is the request code that onResponse matches; the body is the JSON of an
            // EmployeeInfoRequest holding only employeeId.
            HttpAsync mHttpAsync = new HttpAsync(getUrl, requestString, 1035, "POST",
                    TicketListFragment.this, mProgressDialog);
            mHttpAsync.execute();

        } catch (Exception e) {
            // Any exception while setting up the request is only logged, so no request is sent and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int RequestCode) {
        // Only code 1035 is handled; a response with any other code is ignored.
        switch (RequestCode) {
            case 1035:
                System.out.println("-------- onResponse ---------");

                // The date format lets Gson parse date strings such as 2021-03-04T09:15:00, with
                // no time zone, into Date fields of the response classes.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                ticketResponse = gson.fromJson(response, TicketListResponse.class);
                // A null response, a null list and an empty list all show the no-tickets message;
                // an adapter set by an earlier load is left in place.
                if (ticketResponse != null && ticketResponse.getTicketsList() != null && ticketResponse.getTicketsList().size() > 0) {
                    tvNoTickets.setVisibility(View.GONE);
                    loadData(ticketResponse.getTicketsList());
                } else {
                    tvNoTickets.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void onResponseError(String Error, int requestCode, int ErrorCode) {
        // Guard so getResources is not called once the fragment is detached from its activity.
        if (isAdded()) {
            System.out.println("MyTeamFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_empInfoError), R.id.tll_ticketContainer);
        }
    }

    private void loadData(ArrayList<TicketDetailResponseVo> list) {
        // Each load builds a fresh adapter over the given list and replaces the previous one.
        ticketListAdapter = new TicketsAdapter(getActivity(), list);
        lvTicketList.setAdapter(ticketListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request starts, so returning to this screen again does
        // not reload twice.
        if (Constant.TICKET_GENERATED) {
            Constant.TICKET_GENERATED = false;
            getTicketList();
        }
    }
}
