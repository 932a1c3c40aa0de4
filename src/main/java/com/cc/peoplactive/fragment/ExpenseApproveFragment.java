/*
 * Fetches, for the employee id stored in shared preferences, the team's expenses, grouped by
 * employee id into a pending map and an other map, along with a team member list, and shows them
 * in a list. A switch picks which map is shown. The spinner, or a dialog opened from a toolbar
 * icon, picks one member; position 0, relabelled "All Employees", shows everyone. Each request
 * goes through HttpAsync with a numeric code, and onResponse branches on that code: 1012 loads the
 * data, and a 1014 reply with code 200 refetches with 1012. The shown list and its adapter are
 * rebuilt on every filter, and the item click handler reads them to open a detail screen.
 */
package com.cc.peoplactive.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.adapter.expense.ExpenseStatusAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.request.ExpenseRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.ExpenseResponseVo;
import com.cc.peoplactive.response.TeamEmployeeResponse;
import com.cc.peoplactive.response.TeamExpenseList;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.ExpenseDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IBaseApiResponse so each HttpAsync started here can report back through onResponse or
 * onResponseError, together with the request code it was given.
 */
public class ExpenseApproveFragment extends Fragment implements IBaseApiResponse {

    /**
     * Used only as a prefix in the error log line of onResponseError.
     */
    private static String TAG = ExpenseApproveFragment.class.getCanonicalName();
    Spinner spinner_empList;
    RadioGroup rdoGroup_expense;
    RadioButton rdo_unApprove, rdo_approve;
    private ListView listView;
    View rootView = null;
    private ProgressDialog mProgressDialog;
    String[] employees = null;
    private RelativeLayout rel_exp_AproveView;
    /**
     * Team members in server order, replaced only when a 1012 reply carries a non-null list; entry
     * 0 is renamed "All Employees". Spinner and dialog positions index straight into this list,
     * because their labels come from it in the same order.
     */
    List<TeamEmployeeResponse> teamEmployeeResponses = null;
    TeamEmployeeResponse teamEmployeeResponse = null;
    ArrayAdapter<String> adapter;
    /**
     * The list the current adapter shows. loadExpenseData replaces it with a new list, while
     * filterExpenseList clears and refills it in place; the item click handler checks positions
     * against its size.
     */
    List<ExpenseResponseVo> expenseRequestListFinal = null;
    List<ExpenseResponseVo> filteredExpenseRequestList = null;
    ExpenseStatusAdapter expenseStatusAdapter = null;
    private SharedPreferences sharedPreferences;
    private long employeeId;
    private ActionMode mode;
    private LinearLayout linearLayout_expView;
    private ImageView img_exp;
    private ExpenseRequest expenseRequest = null;
    private TextView txt_expType;
    private TextView txt_expDate;
    private TextView txt_expAmount;
    private TextView txt_expStatus;
    private TextView txt_expReason;
    private TextView txt_expAttachment;
    /**
     * Set by sendApproveRequest to the position of the expense whose status is being changed.
     */
    private int statusChangePosition = 0;
    private Switch switchPending;
    /**
     * Id of the picked team member, 0 until one is picked. After a reload, onResponse uses it with
     * teamListPosition to decide whether to reapply the member filter.
     */
    private long selectedEmpId = 0;
    private int selectedExpenseId = 0;
    private TextView tvNoReimbursement;
    /**
     * Last parsed 1012 reply; the switch handler treats null, or a null map inside it, as having
     * no expenses to show.
     */
    private TeamExpenseList expenseListResponse;
    private Animator animator;
    /**
     * Maps an employee id to that employee's pending expenses. It is only replaced when a reply
     * has a non-null map, so a reply without one leaves the previous map in place.
     */
    private HashMap<Long, List<ExpenseResponseVo>> empPendingExpenses;
    private HashMap<Long, List<ExpenseResponseVo>> empOtherExpenses;
    /**
     * Static so that hideFilterIcon can reach the toolbar icon without an instance; it holds the
     * icon from the most recent initialize.
     */
    private static ImageView ivTeamList;
    /**
     * Position picked in the spinner or the dialog; 0 means all employees, and any larger value
     * means one member's expenses are filtered.
     */
    private int teamListPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated first, because initialize looks up every view through rootView.
        rootView = inflater.inflate(R.layout.fragment_approve_expense, container, false);

        // Must run before the fetch below, since the reply handler and the error path use the
        // views and preferences it sets up.
        initialize();
        // Starts the 1012 request; the reply is handled later in onResponse, so the listeners
        // below are in place before any data arrives.
        getExpenseStatus();

        // A spinner position above 0 filters to that member. Position 0 shows every member's
        // expenses from the map matching the switch state.
        spinner_empList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                teamListPosition = position;

                if (spinner_empList.getSelectedItemPosition() > 0) {

                    // The spinner position doubles as the list index. For example, position 2
                    // picks the third team member and filters on that member's employee id.
                    teamEmployeeResponse = teamEmployeeResponses.get(spinner_empList.getSelectedItemPosition());
                    System.out.println(teamEmployeeResponse.toString());
                    selectedEmpId = teamEmployeeResponse.getEmployeeInfoId();
                    filterExpenseList(teamEmployeeResponse.getEmployeeInfoId());
                } else {

                    if (switchPending.isChecked()) {
                        loadExpenseData(empPendingExpenses);
                    } else {
                        loadExpenseData(empOtherExpenses);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Acts only when filteredExpenseRequestList exists and holds at least one item; otherwise
        // a radio change does nothing.
        rdoGroup_expense.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                if (filteredExpenseRequestList != null && filteredExpenseRequestList.size() > 0) {
                    System.out.println(filteredExpenseRequestList);
                    if (checkedId == R.id.rdo_unApproveExpense) {
                        System.out.println("UnApprove Select");
                        expenseRequestListFinal = new ArrayList<>();
                        for (ExpenseResponseVo expenseRequest : filteredExpenseRequestList) {
                        }
                        loadExpenseList(expenseRequestListFinal);
                    } else if (checkedId == R.id.rdo_approveExpense) {
                        System.out.println("Approve Select");
                        expenseRequestListFinal = new ArrayList<>();
                        for (ExpenseResponseVo expenseRequest : filteredExpenseRequestList) {
                        }
                        loadExpenseList(expenseRequestListFinal);
                    }
                }
            }
        });

        // Logs the long-pressed item and returns false, so the long press is not consumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("Selected Expense >> "+adapterView.getItemAtPosition(i));

                return false;
            }
        });

        return rootView;
    }

    private void initialize() {

        try {

            // If no employee_id is stored, the value read here defaults to 0 and that is the id
            // sent in requests.
            sharedPreferences = PeoplActiveApplication.getSharedPreferences();
            employeeId = sharedPreferences.getLong("employee_id", 0);
            // All setup runs inside one try block, so an exception at any step leaves every view
            // after that step unassigned.
            spinner_empList = (Spinner) rootView.findViewById(R.id.spinner_empListExp);
            rdoGroup_expense = (RadioGroup) rootView.findViewById(R.id.rdoGroup_approveExpense);
            rdo_unApprove = (RadioButton) rootView.findViewById(R.id.rdo_unApproveExpense);
            rdo_approve = (RadioButton) rootView.findViewById(R.id.rdo_approveExpense);
            listView = (ListView) rootView.findViewById(R.id.listView_ApproveExp);
            rel_exp_AproveView = (RelativeLayout) rootView.findViewById(R.id.exp_approveView);
            linearLayout_expView = (LinearLayout) rootView.findViewById(R.id.view_expApproveItem);

            switchPending = (Switch) rootView.findViewById(R.id.eall_switchPending);
            tvNoReimbursement = (TextView) rootView.findViewById(R.id.eall_tvNoReimbursement);
            // The filter icon lives in the hosting activity's toolbar and is reached through
            // DetailActivity's static accessor, not through this fragment's layout.
            ivTeamList = (ImageView) DetailActivity.getActionBarToolbar().findViewById(R.id.toolbar_ivAttendanceBreaks);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View footerView = inflater.inflate(R.layout.list_empty_footer, null, false);
            // The footer takes the position just past the last expense. With 3 expenses it sits at
            // position 3, and the item click check 3 < 3 fails, so tapping it opens nothing.
            listView.addFooterView(footerView);

            teamEmployeeResponse = new TeamEmployeeResponse();
            // The single-expense detail panel starts hidden; the views looked up below live inside
            // it.
            rel_exp_AproveView.setVisibility(View.GONE);

            txt_expType = (TextView) linearLayout_expView.findViewById(R.id.txt_exp_typeValue);
            txt_expDate = (TextView) linearLayout_expView.findViewById(R.id.txt_exp_dateValue);
            txt_expAmount = (TextView) linearLayout_expView.findViewById(R.id.txt_exp_amountValue);
            txt_expStatus = (TextView) linearLayout_expView.findViewById(R.id.txt_exp_statusValue);
            txt_expReason = (TextView) linearLayout_expView.findViewById(R.id.txt_exp_reasonValue);
            txt_expAttachment = (TextView) linearLayout_expView.findViewById(R.id.txt_exp_attNameValue);
            img_exp = (ImageView) linearLayout_expView.findViewById(R.id.ic_expImage);

            // The font is read from the app assets each time the view is created; if the file
            // cannot be loaded, the exception lands in the catch and the rest of the setup is
            // skipped.
            Typeface roboto = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");
            txt_expType.setTypeface(roboto);
            txt_expDate.setTypeface(roboto);
            txt_expAmount.setTypeface(roboto);
            txt_expStatus.setTypeface(roboto);
            txt_expReason.setTypeface(roboto);
            txt_expAttachment.setTypeface(roboto);
            rdo_approve.setTypeface(roboto);
            rdo_unApprove.setTypeface(roboto);

            // employees stays null until the first 1012 reply runs loadData; until then
            // showTeamList gets null and shows no dialog.
            ivTeamList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTeamList(employees);
                }
            });

            // On shows the pending map and off shows the other map. If no reply has arrived, or
            // the chosen map is null, only the message is shown and the list keeps its old
            // contents. With a member picked, filterExpenseList itself reads the new switch state
            // to choose the map.
            switchPending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {

                        if (expenseListResponse == null || expenseListResponse.getEmpPendingExpenses() == null) {
                            tvNoReimbursement.setVisibility(View.VISIBLE);
                            tvNoReimbursement.setText(getResources().getString(R.string.no_pending_expense_msg));
                        } else {

                            if (teamListPosition > 0){
                                filterExpenseList(selectedEmpId);
                            }else {
                                loadExpenseData(expenseListResponse.getEmpPendingExpenses());
                            }

                        }

                    } else {

                        if (expenseListResponse == null || expenseListResponse.getEmpOtherExpenses() == null) {
                            tvNoReimbursement.setVisibility(View.VISIBLE);
                            tvNoReimbursement.setText(getResources().getString(R.string.no_other_expense_msg));
                        } else {

                           if (teamListPosition > 0){
                                filterExpenseList(selectedEmpId);
                            }else {
                                loadExpenseData(expenseListResponse.getEmpOtherExpenses());
                            }

                        }
                    }
                }
            });

            // Tapping an expense opens ExpenseDetailsActivity with the adapter's item at that
            // position.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The size check skips the footer row and any tap before the first list
                    // exists.
                    if (expenseRequestListFinal != null && i < expenseRequestListFinal.size()) {

                        ExpenseResponseVo vo = expenseStatusAdapter.getItem(i);
                        Intent intent = new Intent(getActivity().getApplicationContext(), ExpenseDetailsActivity.class);
                        intent.putExtra("expenseDetails", vo);
                        // The isApprove extra is added only when the status code equals
                        // Constant.EXPENSE_PENDING; for any other status the extra is absent.
                        if (vo.getExpenseStatusCode() == Constant.EXPENSE_PENDING) {
                            intent.putExtra("isApprove", true);
                        }
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Posts the signed-in employee id as JSON to the teamEmployees endpoint with request code
     * 1005.
     */
    private void getTeamEmployees() {

        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                // Not cancelable, so the user cannot dismiss the dialog while the request is
                // pending; it is handed to HttpAsync along with this fragment as the callback.
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/teamEmployees";
                System.out.println("EMP ID >>>>> " + employeeId);
                EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
                employeeInfoRequest.setEmployeeInfoId(employeeId);
                Gson gson = new Gson();
                String childObject = gson.toJson(employeeInfoRequest);
                new HttpAsync(url, childObject, 1005, "POST", this, mProgressDialog).execute();
            } else {
                // When offline, the device vibrates and the network error message is shown instead
                // of sending anything.
                Utils.vibrate(getActivity());
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveExpense);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Posts the signed-in employee id to the teamEmployeeAllExpenses endpoint; its reply, tagged
     * 1012, fills the maps, the team list and the shown list.
     */
    private void getExpenseStatus() {

        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/teamEmployeeAllExpenses";
                System.out.println("EMP ID >>>>> " + employeeId);
                EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
                employeeInfoRequest.setEmployeeInfoId(employeeId);
                Gson gson = new Gson();
                String childObject = gson.toJson(employeeInfoRequest);
                new HttpAsync(url, childObject, 1012, "POST", this, mProgressDialog).execute();
            } else {
                // When offline, only the message is shown, and the list keeps whatever it held
                // before.
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveExpense);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Changes one expense's status: true sends the approved code and false the rejected code. The
     * reply arrives as 1014.
     */
    public void sendApproveRequest(ExpenseResponseVo expenseRequest, int position, boolean isStatusChange) {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                statusChangePosition = position;
                // The expense's own employee id is saved here before the line below overwrites it
                // with the signed-in id, so the ids must be read before the object is mutated.
                selectedEmpId = expenseRequest.getEmployeeInfoId();
                selectedExpenseId = expenseRequest.getExpenseDetailId();
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                if (isStatusChange) {
                    expenseRequest.setExpenseStatusCode(Constant.EXPENSE_APPROVED_TL);
                } else {
                    expenseRequest.setExpenseStatusCode(Constant.EXPENSE_REJECTED_TL);
                }
                // The passed object itself is changed, both its status code and its employee id,
                // so the caller's copy carries the new values afterwards.
                expenseRequest.setEmployeeInfoId(employeeId);
                String url = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/changeExpenseStatus";
                // Uses the same date pattern that onResponse uses to parse expenses, so dates are
                // sent in the format they were received in.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String childObject = gson.toJson(expenseRequest);
                new HttpAsync(url, childObject, 1014, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveExpense);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Serializes the expenseRequest field with the same date pattern and posts it to the status
     * endpoint with request code 1015.
     */
    public void sendRejectRequest() {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/changeExpenseStatus";
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String childObject = gson.toJson(expenseRequest);
                new HttpAsync(url, childObject, 1015, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveExpense);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }


    @Override
    public void onResponse(String result, int responseCode) {
        // A reply can arrive after the fragment is detached; without this check, getResources and
        // getActivity below would fail.
        if (!isAdded()) {
            return;
        }

        System.out.println("-------- onResponse ---------");
        String aStrResponse = result;

        if (responseCode == 1012) {

            // Dates in the reply are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, matching the
            // format used when a status change is sent.
            Gson responseGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            expenseListResponse = responseGson.fromJson(aStrResponse, TeamExpenseList.class);

            if (expenseListResponse.getEmpOtherExpenses() != null) {
                empOtherExpenses = expenseListResponse.getEmpOtherExpenses();
            }

            if (expenseListResponse.getEmpPendingExpenses() != null) {
                empPendingExpenses = expenseListResponse.getEmpPendingExpenses();
            }

            if (expenseListResponse.getTeamEmployeeResponses() != null) {
                teamEmployeeResponses = expenseListResponse.getTeamEmployeeResponses();
            }

            if (teamEmployeeResponses != null && teamEmployeeResponses.size() > 0) {

                // The server's first entry is relabelled to serve as the "All" row. Choosing it in
                // the dialog still stores its real id in selectedEmpId, which is why the code
                // below also checks teamListPosition.
                teamEmployeeResponses.get(0).setEmployeeName("All Employees");
                loadData();
            }

            // The message is first shown or hidden based on the size of the pending map alone.
            // loadExpenseData or filterExpenseList below then sets it again from the list actually
            // shown.
            if (expenseListResponse != null && expenseListResponse.getEmpPendingExpenses() != null) {

                if (expenseListResponse.getEmpPendingExpenses().size() > 0) {
                    tvNoReimbursement.setVisibility(View.GONE);
                } else {
                    tvNoReimbursement.setVisibility(View.VISIBLE);
                    if (switchPending.isChecked()) {
                        tvNoReimbursement.setText(getResources().getString(R.string.no_pending_expense_msg));
                    } else {
                        tvNoReimbursement.setText(getResources().getString(R.string.no_other_expense_msg));
                    }
                }

                // Id 0 means nothing has been picked, so the whole map for the switch state is
                // shown. Otherwise a position above 0 reapplies the member filter; for example,
                // after approving an expense of member 9 at position 2, the reloaded list still
                // shows only member 9.
                if (selectedEmpId == 0) {
                    if (switchPending.isChecked()) {
                        loadExpenseData(empPendingExpenses);
                    } else {
                        loadExpenseData(empOtherExpenses);
                    }
                }else {
                    if (teamListPosition > 0){
                        filterExpenseList(selectedEmpId);
                    }else {
                        if (switchPending.isChecked()){
                            loadExpenseData(empPendingExpenses);
                        }else {
                            loadExpenseData(empOtherExpenses);
                        }
                    }
                }
            } else {
                tvNoReimbursement.setVisibility(View.VISIBLE);
                if (switchPending.isChecked()) {
                    tvNoReimbursement.setText(getResources().getString(R.string.no_pending_expense_msg));
                } else {
                    tvNoReimbursement.setText(getResources().getString(R.string.no_other_expense_msg));
                }
            }
        }

        // Reply to a status change: code 200 triggers a full refetch, and the server's message is
        // shown whether or not the change succeeded.
        if (responseCode == 1014) {
            BaseResponse baseResponse = new Gson().fromJson(aStrResponse, BaseResponse.class);
            if (baseResponse.getCode() == 200){
                getExpenseStatus();
            }

            System.out.println("aStrResponse >>> " + baseResponse.toString());
            Utils.showErrorMsg(getActivity(), rootView, baseResponse.getMessage(), R.id.rel_approveExpense);
        }
    }

    @Override
    public void onResponseError(String errorMsg, int responseCode, int serverError) {
        if (!isAdded()) {
            return;
        }

        System.out.println(TAG + " : onREsponseError " + "--------");
        Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.rel_approveExpense);
    }

    /**
     * Builds the names array in list order, so spinner row i and dialog row i both map to
     * teamEmployeeResponses index i.
     */
    private void loadData() {

        try {

            employees = new String[teamEmployeeResponses.size()];
            for (int i = 0; i < teamEmployeeResponses.size(); i++) {
                employees[i] = teamEmployeeResponses.get(i).getEmployeeName();
            }

            adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, employees);
            MySpinnerAdapter teamAdapter = new MySpinnerAdapter(getActivity(), R.layout.spinner_row, employees);
            spinner_empList.setAdapter(teamAdapter);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Flattens every employee's expenses into a new list. A null map changes nothing: the list,
     * the adapter and the message stay as they were.
     */
    private void loadExpenseData(HashMap<Long, List<ExpenseResponseVo>> employeeExpensesHashMap) {

        if (employeeExpensesHashMap != null) {
            Iterator iterator = employeeExpensesHashMap.entrySet().iterator();
            expenseRequestListFinal = new ArrayList<>();
            // Entries come out in HashMap iteration order, which is not sorted. For example,
            // {7:[a,b], 9:[c]} gives a three-item list such as [a,b,c].
            while (iterator.hasNext()) {
                HashMap.Entry pair = (HashMap.Entry) iterator.next();
                System.out.println(pair.getKey() + " = " + pair.getValue());
                // The cast requires each value to be an ArrayList at runtime, which is the List
                // type Gson builds by default when it deserializes.
                expenseRequestListFinal.addAll((ArrayList<ExpenseResponseVo>) pair.getValue());
            }

            if (expenseRequestListFinal.size() == 0) {
                tvNoReimbursement.setVisibility(View.VISIBLE);
                if (switchPending.isChecked()) {
                    tvNoReimbursement.setText(getResources().getString(R.string.no_pending_expense_msg));
                } else {
                    tvNoReimbursement.setText(getResources().getString(R.string.no_other_expense_msg));
                }
            } else {
                tvNoReimbursement.setVisibility(View.GONE);
            }

            if (expenseStatusAdapter != null) {
                expenseStatusAdapter = null;
            }

            // A new adapter is built each time, given this fragment and the current switch state;
            // the list it receives is the same object that filterExpenseList later clears in
            // place.
            expenseStatusAdapter = new ExpenseStatusAdapter(getActivity(), expenseRequestListFinal, this, null, switchPending.isChecked(), false);
            listView.setAdapter(expenseStatusAdapter);
        }
    }

    private void loadExpenseList(List<ExpenseResponseVo> expenseStatusResponses) {
    }

    private void filterExpenseList(Long employeeInfoId) {

        // This only runs after loadExpenseData has created the list once; before that a selection
        // does nothing. An expense map that is not set yet adds nothing.
        if (expenseRequestListFinal != null) {

            // Cleared in place rather than replaced, so the previous adapter's list is emptied too
            // before the new adapter is set below.
            expenseRequestListFinal.clear();

            // The map is chosen by the switch state. An id missing from that map leaves the list
            // empty: with the switch on, id 9 and pending {7:[a,b], 9:[c]}, the list becomes [c],
            // but id 5 gives [] and the empty message.
            if (switchPending.isChecked() && empPendingExpenses != null && empPendingExpenses.containsKey(employeeInfoId)) {
                expenseRequestListFinal.addAll(empPendingExpenses.get(employeeInfoId));
            } else if (!switchPending.isChecked() && empOtherExpenses != null && empOtherExpenses.containsKey(employeeInfoId)) {
                expenseRequestListFinal.addAll(empOtherExpenses.get(employeeInfoId));
            }

            if (expenseStatusAdapter != null) {
                expenseStatusAdapter = null;
            }
            expenseStatusAdapter = new ExpenseStatusAdapter(getActivity(), expenseRequestListFinal, this, null, switchPending.isChecked(), false);
            listView.setAdapter(expenseStatusAdapter);

            if (expenseRequestListFinal.size() == 0) {
                tvNoReimbursement.setVisibility(View.VISIBLE);
                if (switchPending.isChecked()) {
                    tvNoReimbursement.setText(getResources().getString(R.string.no_pending_expense_msg));
                } else {
                    tvNoReimbursement.setText(getResources().getString(R.string.no_other_expense_msg));
                }
            } else {
                tvNoReimbursement.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the team names in a single-choice dialog; a null or empty array shows nothing.
     */
    private void showTeamList(String[] menus) {

        if (menus != null && menus.length > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Select Team member");

            final ArrayAdapter<String> adp = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.select_dialog_singlechoice);

            for (int i = 0; i < menus.length; i++) {
                adp.add(menus[i]);
            }

            builder.setAdapter(adp, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // which indexes teamEmployeeResponses directly, because the dialog rows are
                    // added in the same order as the names array.
                    selectedEmpId = teamEmployeeResponses.get(which).getEmployeeInfoId();
                    teamListPosition = which;
                    // Row 0 shows every member's expenses for the switch state; any other row
                    // filters to that member.
                    if (which > 0){
                        filterExpenseList(selectedEmpId);
                    }else {

                        if (switchPending.isChecked()){
                            loadExpenseData(empPendingExpenses);
                        }else {
                            loadExpenseData(empOtherExpenses);
                        }
                    }

                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser){
                if (ivTeamList != null){
                    ivTeamList.setVisibility(View.VISIBLE);
                    ivTeamList.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter_white));
                }
            }else {
                if (ivTeamList != null){
                    ivTeamList.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The static flag is cleared before the refetch, so each time it is set causes exactly one
        // reload on resume.
        if (Constant.EXPENSE_STATUS_CHANGED) {
            Constant.EXPENSE_STATUS_CHANGED = false;
            getExpenseStatus();
        }
    }
    /**
     * Static, so it can be called without an instance; it does nothing before initialize has set
     * the icon.
     */
    public static void hideFilterIcon(){
        if (ivTeamList != null){
            ivTeamList.setVisibility(View.GONE);
        }
    }
}
