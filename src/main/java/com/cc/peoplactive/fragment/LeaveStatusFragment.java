/*
 * Lists the current employee's leave requests fetched from the server and lets the user open or
 * delete one. onCreateView binds views in initialize, then getLeaveStatus posts the employee id,
 * and onResponse, choosing a branch by request code, parses the JSON into listLeaveStatusResponses
 * and hands it to the adapter through loadData. A delete goes through deleteLeaveDialog,
 * showDialog and deleteLeave, then onResponse shows the server's message and reloads the list. The
 * contextual action mode in modeCallBack hides the activity toolbar while it is active and, when
 * it ends, brings the list back in place of rel_leave_statusView. onResume reloads when
 * Constant.LEAVE_APPLIED is set, and a delete reply sets Constant.LEAVE_DELETED.
 */
package com.cc.peoplactive.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.leave.LeaveStatusAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.LeaveBalanceRequest;
import com.cc.peoplactive.response.DeleteLeaveResponse;
import com.cc.peoplactive.response.LeaveStatusResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.LeaveStatusDetailActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LeaveStatusFragment extends Fragment implements IBaseApiResponse {
    /**
     * TAG prefixes the trace line printed in onResponseError.
     */
    private static String TAG = LeaveStatusFragment.class.getName();
    private View rootView;
    private ListView listView_leaveStatus;
    private TextView tvNoLeaves;
    private ProgressDialog mProgressDialog;

    /**
     * Holds the rows from the last list reply; it is null until the first reply arrives, and both
     * the click handler and deleteLeave index into it.
     */
    List<LeaveStatusResponse> listLeaveStatusResponses = null;
    LeaveStatusAdapter leaveStatusAdapter = null;
    /**
     * Read from shared preferences in initialize, 0 when no employee_id is stored, and sent in
     * every leave status request.
     */
    private long employeeId;
    /**
     * Starts invisible and is hidden again whenever the contextual action mode ends.
     */
    private RelativeLayout rel_leave_statusView;
    private LinearLayout linearLayout_leaveView;

    /**
     * Set while a contextual action mode is active and cleared in onDestroyActionMode.
     */
    private ActionMode mode;
    private Animator animator;

    private TextView txt_leaveType,txt_leaveFDate,txt_leaveFDSession,txt_leaveTDate,txt_leaveTDSession,txt_leaveStatus,txt_leaveReason;

    /**
     * Callback for the contextual action mode: it takes the activity toolbar out while the mode is
     * shown and restores the list view afterwards.
     */
    public ActionMode.Callback modeCallBack = new ActionMode.Callback() {

        // Called when the action mode is destroyed
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The held mode is cleared first so the fragment no longer refers to a finished action
            // mode.
            LeaveStatusFragment.this.mode = null;
            DetailActivity detailActivity = (DetailActivity) getActivity();
            // Undoes the GONE that onCreateActionMode set on the toolbar.
            DetailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
            // Lollipop and later shrink the detail panel with a circular animation; older versions
            // switch visibility at once and reach the same end state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                exitAnimation();
            } else {
                rel_leave_statusView.setVisibility(View.INVISIBLE);
                listView_leaveStatus.setVisibility(View.VISIBLE);
                LeaveFragment.setViewVisiblity(true);
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            LeaveStatusFragment.this.mode = mode;
            LeaveStatusFragment.this.mode.setTitle("Leave");
            MenuInflater inflater = LeaveStatusFragment.this.mode.getMenuInflater();
            inflater.inflate(R.menu.expense_menu, menu);
            DetailActivity detailActivity = (DetailActivity) getActivity();
            // The action mode bar takes the toolbar's place, and onDestroyActionMode makes the
            // toolbar visible again.
            DetailActivity.getActionBarToolbar().setVisibility(View.GONE);
            // Returning true lets the action mode start.
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Every item click is reported as handled.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Return false if nothing is done
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_leave_status, container, false);
        initialize();
        listView_leaveStatus.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                                    {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                            // The footer added in initialize sits at the
                                                            // position after the last row, so position equal to
                                                            // size (for example 3 when there are three rows) is
                                                            // the footer and opens nothing.
                                                            if (listLeaveStatusResponses != null && position != listLeaveStatusResponses.size()) {

                                                                // The adapter item is passed whole as the
                                                                // leaveDetail extra, so LeaveStatusResponse has to
                                                                // be a type an Intent can carry.
                                                                LeaveStatusResponse leaveStatusAdapter1 = leaveStatusAdapter.getItem(position);
                                                                Intent intent = new Intent(getActivity().getApplicationContext(), LeaveStatusDetailActivity.class);
                                                                intent.putExtra("leaveDetail", leaveStatusAdapter1);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }
        );
        // The first load starts as soon as the view exists; later reloads come from onResume and
        // from a delete reply.
        getLeaveStatus();
        return rootView;
    }


    /**
     * This method is to get Leave Status details
     */
    public void getLeaveStatus() {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                // The user cannot dismiss this progress dialog; it is handed to HttpAsync together
                // with this fragment, which receives the result through onResponse or
                // onResponseError.
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/leaveStatus";
                LeaveBalanceRequest leaveBalanceRequest = new LeaveBalanceRequest();
                leaveBalanceRequest.setEmployeeInfoId(employeeId);     // set EmpId -----

                Gson gson = new Gson();
                String data1 = gson.toJson(leaveBalanceRequest);

                // Request code 1004 marks this as a list request, so onResponse sends the reply to
                // its list branch.
                new HttpAsync(url, data1, 1004, "POST", this, mProgressDialog).execute();
            } else {
                // Offline, no request is sent and a network error is shown under
                // linear_leaveBal_parent.
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.linear_leaveBal_parent, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The size argument is the row index of the leave to delete; it passes through the
     * confirmation dialog to deleteLeave.
     */
    public void deleteLeaveDialog(final int size) {
        showDialog(size,getResources().getString(R.string.app_name),"Are you sure you want to delete this leave?", true);
    }

    private void deleteLeave(int size)
    {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/deleteApplyLeave";

                Gson gson = new Gson();
                // The whole row object at index size becomes the request body, so the list must
                // still hold that row when the user confirms.
                String data1 = gson.toJson(listLeaveStatusResponses.get(size));

                // Request code 1023 sends the reply to the delete branch of onResponse.
                new HttpAsync(url, data1, 1023, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.linear_leaveBal_parent, true);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method is called once no error and got the valid response
     *
     * @param response    :  response as string
     * @param requestCode
     */
    @Override
    public void onResponse(String response, int requestCode) {
        // The reply arrives asynchronously, so once the fragment is no longer attached to its
        // activity, all view and resource work is skipped.
        if (!isAdded()) {
            return;
        }
        System.out.println("-------- onResponse ---------");
        if (requestCode == 1004) {
            // Only a list response replaces the list; a delete response keeps the rows on screen.
            listLeaveStatusResponses = new ArrayList<>();
            // Dates in the reply are parsed as year-month-day, a literal T, then hours, minutes
            // and seconds, with no zone part.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();
            listLeaveStatusResponses = gson.fromJson(response, new TypeToken<List<LeaveStatusResponse>>() {
            }.getType());

            // A null result, as Gson gives for an empty body, and an empty array both show the
            // no-leaves text in place of the list.
            if (listLeaveStatusResponses != null && listLeaveStatusResponses.size()>0) {
                // set data to UI
                tvNoLeaves.setVisibility(View.GONE);
                listView_leaveStatus.setVisibility(View.VISIBLE);
                loadData();
            } else {
                tvNoLeaves.setVisibility(View.VISIBLE);
                listView_leaveStatus.setVisibility(View.GONE);
            }
        } else if (requestCode == 1023)
        {
            // Records in shared static state that a leave was deleted; this class only sets the
            // flag and never reads it.
            Constant.LEAVE_DELETED = true;
            Gson gson = new Gson();
            DeleteLeaveResponse deleteLeaveResponse = gson.fromJson(response, DeleteLeaveResponse.class);
            // The server's message is shown in a dialog without a cancel button.
            Utils.showDialog(Constant.DLG_DELETE_LEAVE, getContext(), getString(R.string.app_name), deleteLeaveResponse.getMsg(), false);
            // Reloading removes the deleted row; it opens a new progress dialog and sends a 1004
            // request.
            getLeaveStatus();

        }

    }

    /**
     * This method is called once any API error comes*
     * @param response    :  error(any API related message)
     * @param requestCode
     */
    @Override
    public void onResponseError(String response, int requestCode,int resCode) {
        if (isAdded()) {
            System.out.println(TAG+" : onREsponseError --------");
            // Any failed request, whether list or delete, shows the same employee-info error text.
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.linear_leaveBal_parent, true);
        }
    }

    private void initialize()
    {
        try {
            employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
            listView_leaveStatus = (ListView) rootView.findViewById(R.id.list_leaveStatus);
            tvNoLeaves = (TextView) rootView.findViewById(R.id.lsfl_tvNoLeaves);

            //it will be use when select contextual mode

            rel_leave_statusView = (RelativeLayout) rootView.findViewById(R.id.leave_statusView);
            // The detail panel stays hidden until the contextual mode uses it.
            rel_leave_statusView.setVisibility(View.INVISIBLE);

            linearLayout_leaveView =(LinearLayout) rootView.findViewById(R.id.view_leaveStatusItem);
            txt_leaveType = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_typeValue);
            txt_leaveFDate = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_fDateValue);
            txt_leaveFDSession = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_fdSessionValue);
            txt_leaveTDate = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_tDateValue);
            txt_leaveTDSession = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_tdSessionValue);
            txt_leaveStatus = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_statusValue);
            txt_leaveReason = (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_reasonValue);

            //purpose to display extra space below list item
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // The empty footer adds space below the last row, and it is also why the click handler
            // in onCreateView skips the last position.
            View footerView = inflater.inflate(R.layout.list_empty_footer, null,false);
            listView_leaveStatus.addFooterView(footerView);

            // Every detail text view gets the Roboto Light font from the assets folder; if any
            // step here throws, the exception is printed and the rest of the method does not run.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"font/Roboto-Light_0.ttf");
            txt_leaveType.setTypeface(typeface);
            txt_leaveFDate.setTypeface(typeface);
            txt_leaveFDSession.setTypeface(typeface);
            txt_leaveTDate.setTypeface(typeface);
            txt_leaveTDSession.setTypeface(typeface);
            txt_leaveStatus.setTypeface(typeface);
            txt_leaveReason.setTypeface(typeface);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadData()
    {
        try
        {
            // A new adapter is built over the freshly parsed list on each load, and the fragment
            // itself is passed in.
            leaveStatusAdapter = new LeaveStatusAdapter(getContext(), listLeaveStatusResponses,this,null, false);
            listView_leaveStatus.setAdapter(leaveStatusAdapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

//#########################animation####################################################
    private void exitAnimation() {
        try
        {
            // The circle is centred on the panel, with a starting radius that reaches the corners
            // before it shrinks to zero; for example, a 600 by 800 panel gives cx 300, cy 400 and
            // a radius of 500.
            int cx = rel_leave_statusView.getWidth() / 2;
            int cy = rel_leave_statusView.getHeight() / 2;
            float initialRadius = (float) Math.hypot(cx, cy);
            // create the animator for this view (the end radius is zero)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animator =
                        ViewAnimationUtils.createCircularReveal(rel_leave_statusView, cx, cy, initialRadius, 0);
                // Visibility is swapped only when the animation ends, so the panel stays on screen
                // while it shrinks.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rel_leave_statusView.setVisibility(View.INVISIBLE);
                        listView_leaveStatus.setVisibility(View.VISIBLE);
                        // LeaveFragment is told to show its views again, both here and in the
                        // branch without animation.
                        LeaveFragment.setViewVisiblity(true);
                    }
                });
                // make the view invisible when the animation is done
                // start the animation
                animator.start();
            }
            else
            {
                rel_leave_statusView.setVisibility(View.INVISIBLE);
                listView_leaveStatus.setVisibility(View.VISIBLE);
                LeaveFragment.setViewVisiblity(true);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag is set, and clears it first so the next resume does not
        // reload again.
        if (Constant.LEAVE_APPLIED)
        {
            Constant.LEAVE_APPLIED = false;
            getLeaveStatus();
        }
    }

    /**
     * Builds the confirmation dialog: OK calls deleteLeave with the given index, and the optional
     * cancel button only closes the dialog.
     */
    private void showDialog(final int size, String title, String message, boolean isNegativeBtn) {
        //Instantiating the Alert Dialog class
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteLeave(size);
            }
        });
        if (isNegativeBtn) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.show();

    }

}
