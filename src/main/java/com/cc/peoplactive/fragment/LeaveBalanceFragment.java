/*
 * Shows the leave balances of the employee whose id is stored in shared preferences, as a list
 * fetched from the server. onCreateView reads that id and finds the ListView. onResume, and
 * setUserVisibleHint after a deletion flag is raised, call getLeaveBalance, which posts the id as
 * JSON through HttpAsync with request code 1003. The reply arrives in onResponse, which parses a
 * JSON array into LeaveBalanceResponse objects and hands them to loadData to fill the list.
 * onResponseError shows a message instead, and showDialog shows a titled policy text with an OK
 * button.
 */
package com.cc.peoplactive.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.leave.CustomLeaveBalanceAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.response.LeaveBalanceResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LeaveBalanceFragment extends Fragment implements IBaseApiResponse {


    private static String TAG = ApplyShortBreakFragment.class.getName();
    private View rootView;
    private SharedPreferences sharedPreferences;
    /**
     * Read on every view creation; it stays 0 when no id is stored, and that 0 is still sent to
     * the server.
     */
    private long employeeId;

    /**
     * Loaded only in init and reused by showDialog for the dialog text.
     */
    private Typeface face;
    private TextView tvPLTitle,tvSLTitle;
    private ProgressDialog mProgressDialog;
    /**
     * Three rows of three values each (available, taken, total), one row for each of PL, CL and
     * SL.
     */
    private TextView mPLAvailavle, mPLTaken, mPLTotal, mCLAvailavle, mCLTaken, mCLTotal, mSLAvailavle, mSLTaken, mSLTotal;

    /**
     * Replaced by each parsed reply in onResponse and null until the first reply arrives.
     */
    List<LeaveBalanceResponse> listLeaveBalanceResponses=null;
    private ListView listView_leaveBalance;
    private CustomLeaveBalanceAdapter leaveBalanceAdapter=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leave_balance, container, false);

        // get the employee_id from shared preferences
        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPreferences.getLong("employee_id", 0);

        // Only the ListView is looked up here, so the list stays empty until a reply is loaded.
        initialize();

        return rootView;
    }

    /**
     * Init all UI compoents
     *
     * @param rootView
     */
    private void init(View rootView) {
        tvPLTitle = (TextView) rootView.findViewById(R.id.flb_tvPLTitle);
        tvSLTitle = (TextView) rootView.findViewById(R.id.flb_tvSLTitle);
        // The PL, CL and SL rows reuse one layout, so each lookup first finds the row container
        // and then the shared id inside it; searching the root directly would return the first
        // row's view for all three.
        mPLAvailavle = (TextView) rootView.findViewById(R.id.flb_il_pl).findViewById(R.id.lbp_tv_available);
        mPLTaken = (TextView) rootView.findViewById(R.id.flb_il_pl).findViewById(R.id.lbp_tv_taken);
        mPLTotal = (TextView) rootView.findViewById(R.id.flb_il_pl).findViewById(R.id.lbp_tv_total);
        mCLAvailavle = (TextView) rootView.findViewById(R.id.flb_il_cl).findViewById(R.id.lbp_tv_available);
        mCLTaken = (TextView) rootView.findViewById(R.id.flb_il_cl).findViewById(R.id.lbp_tv_taken);
        mCLTotal = (TextView) rootView.findViewById(R.id.flb_il_cl).findViewById(R.id.lbp_tv_total);
        mSLAvailavle = (TextView) rootView.findViewById(R.id.flb_il_sl).findViewById(R.id.lbp_tv_available);
        mSLTaken = (TextView) rootView.findViewById(R.id.flb_il_sl).findViewById(R.id.lbp_tv_taken);
        mSLTotal = (TextView) rootView.findViewById(R.id.flb_il_sl).findViewById(R.id.lbp_tv_total);

        // set the font for all the textview
        face = Typeface.createFromAsset(getContext().getAssets(),"font/Roboto-Light_0.ttf");
        mPLAvailavle.setTypeface(face);
        mPLTaken.setTypeface(face);
        mPLTotal.setTypeface(face);
        mCLAvailavle.setTypeface(face);
        mCLTaken.setTypeface(face);
        mCLTotal.setTypeface(face);
        mSLAvailavle.setTypeface(face);
        mSLTaken.setTypeface(face);
        mSLTotal.setTypeface(face);

        tvPLTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN must be consumed for this view to receive the ACTION_UP of the same
                // gesture.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    // your action here for drawable click event
                    if(event.getRawX() >= (tvPLTitle.getRight() - tvPLTitle.getCompoundDrawables()[ 2 ].getBounds().width()*2)) {
                        // Reached when the release lies within twice the width of the right-hand
                        // drawable from the view's right edge. With getRight 1000 and a 48-pixel
                        // drawable the threshold is 904, so a release at 920 opens the policy,
                        // while one at 800 returns false.
                        showDialog("PL Policy", "Apply 7 days in advance for up to 5 days leaves. 15 days for longer leaves.");
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        // Same drawable hit test as the PL title, with the SL policy text.
        tvSLTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    // your action here for drawable click event
                    if(event.getRawX() >= (tvSLTitle.getRight() - tvSLTitle.getCompoundDrawables()[ 2 ].getBounds().width()*2)) {
                        showDialog("SL Policy", "In case of emergency inform your superior by text/call and apply leave immediately upon resuming duty.");
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

    }

    // get the leave balance details from server
    public void getLeaveBalance() {
        String strURL = "";
        String jObject = "";
        try {
            // When offline no request is made, and the network error is shown in the leave balance
            // parent layout instead.
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                // The loader can't be dismissed by the user; it is passed to HttpAsync along with
                // this fragment as the callback.
                mProgressDialog.setCancelable(false);
                strURL = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/leaveBalance";

                System.out.println("EMP ID >>>>> "+ employeeId);

                /** Fetch the leave balance from Server based upon empId */
                com.cc.peoplactive.request.LeaveBalanceRequest leaveBalanceRequest = new com.cc.peoplactive.request.LeaveBalanceRequest();
                leaveBalanceRequest.setEmployeeInfoId(employeeId);

                Gson gson = new Gson();
                jObject = gson.toJson(leaveBalanceRequest);
                // Request code 1003 is what onResponse checks to recognise this reply; the JSON
                // built above is sent as the POST body.
                HttpAsync httpAsync = new HttpAsync(strURL, jObject, 1003, "POST", this, mProgressDialog);
                httpAsync.execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.linear_leaveBal_parent, true);
            }
        } catch (final Exception e) {
            // Any exception during setup is only printed, so no request goes out and no message is
            // shown.
            e.printStackTrace();
        }
    }



    private void initialize(){

        try{
            listView_leaveBalance = (ListView) rootView.findViewById(R.id.listView_leaveBalance);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void loadData(){
        try{
            // A new adapter is built for each loaded list rather than updating the old one, so the
            // ListView shows the latest reply.
            leaveBalanceAdapter = new CustomLeaveBalanceAdapter(getActivity(), listLeaveBalanceResponses);
            listView_leaveBalance.setAdapter(leaveBalanceAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        if (requestCode == 1003) {
            System.out.println(" Leave Balance Response >> "+ response);

            listLeaveBalanceResponses = new ArrayList<>();
            // TypeToken keeps the generic element type, so Gson builds LeaveBalanceResponse
            // objects rather than maps; the body must be a JSON array.
            Type responseType = new TypeToken<List<LeaveBalanceResponse>>() {}.getType();
            Gson gson = new Gson();
            listLeaveBalanceResponses = gson.fromJson(response, responseType);
            // A null or empty result leaves any previously set adapter and its rows in place.
            if(listLeaveBalanceResponses != null)
            {
                if(listLeaveBalanceResponses.size() > 0)
                {
                    loadData();
                }
            }
        }
    }

    @Override
    public void onResponseError(String response, int responseCode, int errorCode) {
        // getResources throws when the fragment is not attached, so the message is shown only
        // while it is added.
        if (isAdded()) {
            System.out.println(TAG + " : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.leave_layout, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances are fetched again each time the fragment resumes.
        getLeaveBalance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page becomes visible and a deletion has been flagged through
        // Constant.LEAVE_DELETED. The flag is cleared before the fetch, so one deletion causes one
        // refresh.
        if (isVisible() && isVisibleToUser) {
            if(Constant.LEAVE_DELETED) {
                Constant.LEAVE_DELETED = false;
                getLeaveBalance();
            }
        }
    }


    private void showDialog(String heading, String message) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.policy_dialog_layout);
        // The content view is set before show, so the ids looked up below already exist in the
        // dialog.
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.lpd_tvTitle);
        TextView tvPolicy = (TextView) dialog.findViewById(R.id.lpd_tvPolicy);
        TextView tvOk = (TextView) dialog.findViewById(R.id.lpd_tvOk);

        tvTitle.setTypeface(face, Typeface.BOLD);
        tvPolicy.setTypeface(face);
        tvOk.setTypeface(face);

        // Lets a policy text longer than the view scroll inside it.
        tvPolicy.setMovementMethod(new ScrollingMovementMethod());

        tvTitle.setText(heading);
        tvPolicy.setText(message);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
