/*
 * Shows one employee's expenses in a single list, with a switch that flips between the unpaid and
 * paid sets from one POST request. onCreateView binds the views and reads employee_id from shared
 * preferences, then fetches the list when the network is up. The parsed ExpenseListResponse is
 * cached in a field that the switch, the item clicks and onResponse all read, so toggling never
 * refetches. Request code 1042 marks the list fetch and 1050 marks a delete. A delete runs only
 * after the confirmation dialog from deleteExpenseDialog, and a reply code of 200 starts a fresh
 * 1042 fetch.
 */
package com.cc.peoplactive.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.expense.ExpenseStatusAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.ExpenseListResponse;
import com.cc.peoplactive.response.ExpenseResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.AddExpenseActivity;
import com.cc.peoplactive.view.ExpenseDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class ExpenseListFragment extends Fragment implements IBaseApiResponse {

    /**
     * Inflated root, also passed to Utils.showErrorMsg with the tll_ticketContainer id for every
     * message this screen shows.
     */
    private View rootview;
    /**
     * Read from preferences with a default of 0, so with no stored id the list request is sent
     * with id 0.
     */
    private long employeeId;
    private Typeface face;
    private FloatingActionButton fab_applyExpense;

    private ListView lvExpenseList;
    private ArrayList<ExpenseResponseVo> expenseResponseList;
    /**
     * Last parsed list response; null until the first 1042 reply arrives, and the click and switch
     * handlers check for that before use.
     */
    private ExpenseListResponse expenseListResponse;
    /**
     * Replaced on every loadData call; item clicks read from whichever list it was last built on.
     */
    private ExpenseStatusAdapter expenseStatusAdapter = null;

    private SharedPreferences sharedPreferences;
    private ProgressDialog mProgressDialog;
    private TextView tvTopMessage, tvNoReimbursement;
    private Switch switchUnpaid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_expense_list, container, false);
        // The typeface is loaded from assets each time the view is created and is applied only to
        // tvTopMessage, in bold.
        face = Typeface.createFromAsset(getActivity().getAssets(),
                "font/Roboto-Light_0.ttf");

        lvExpenseList = (ListView) rootview.findViewById(R.id.ell_lvExpenseList);
        tvNoReimbursement = (TextView) rootview.findViewById(R.id.ell_tvNoReimbursement);
        tvTopMessage = (TextView) rootview.findViewById(R.id.ell_tvTopMessage);
        fab_applyExpense = (FloatingActionButton) rootview.findViewById(R.id.fab_addExpense);
        switchUnpaid = (Switch) rootview.findViewById(R.id.ell_switchUnpaid);
        tvTopMessage.setTypeface(face, Typeface.BOLD);

        LayoutInflater buttonInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View buttonView = buttonInflater.inflate(R.layout.list_empty_footer, null, false);
        // The footer belongs to the ListView, not the adapter, so it stays when loadData later
        // swaps adapters; it takes the position equal to the list size.
        lvExpenseList.addFooterView(buttonView);


        // When the isTL flag is true the add button is hidden and gets no listener; otherwise it
        // opens AddExpenseActivity, and onResume reloads the list once Constant.EXPENSE_ADDED is
        // set.
        if (PeoplActiveApplication.getSharedPreferences().getBoolean("isTL", false) == true) {
            fab_applyExpense.setVisibility(View.GONE);
        } else {
            fab_applyExpense.setVisibility(View.VISIBLE);

            fab_applyExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddExpenseActivity.class);
                    startActivity(intent);
                }
            });
        }

        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPreferences.getLong("employee_id", 0l);

        // Without a network only the error is shown; expenseListResponse stays null, so clicks do
        // nothing and the switch only shows its empty messages.
        if (Utils.isNetworkAvailable(getActivity()) == true) {
            getExpenseList();
        } else {
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_networkError), R.id.tll_ticketContainer);
        }

        lvExpenseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                ExpenseResponseVo item;
                Intent intent;
                // The footer row sits at position == list size and is not clickable
                if (expenseListResponse == null) {
                    return;
                }
                // The adapter's list is inferred from the switch because loadData is only called
                // with the list that matches the switch state. Example: 3 unpaid rows plus the
                // footer occupy positions 0 to 3, and a tap on position 3 is ignored.
                if (switchUnpaid.isChecked()) {
                    if ((expenseListResponse.getUnPaidExpenseList() != null) && (i != expenseListResponse.getUnPaidExpenseList().size())) {
                        item = expenseStatusAdapter.getItem(i);
                        intent = new Intent(getActivity().getApplicationContext(), ExpenseDetailsActivity.class);
                        intent.putExtra("expenseDetails", item);
                        startActivity(intent);
                    }
                } else {
                    if ((expenseListResponse.getPaidExpenseList() != null) && (i != expenseListResponse.getPaidExpenseList().size())) {
                        item = expenseStatusAdapter.getItem(i);
                        intent = new Intent(getActivity().getApplicationContext(), ExpenseDetailsActivity.class);
                        intent.putExtra("expenseDetails", item);
                        startActivity(intent);
                    }
                }
            }
        });

        // Switch between unpaid and paid expenses
        switchUnpaid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Toggling reuses the cached response instead of refetching; when the chosen list
                // is null only the matching empty message is shown.
                if (isChecked) {
                    if (expenseListResponse != null && expenseListResponse.getUnPaidExpenseList() != null) {
                        loadData(expenseListResponse.getUnPaidExpenseList());
                    } else {
                        tvNoReimbursement.setVisibility(View.VISIBLE);
                        tvNoReimbursement.setText(getResources().getString(R.string.no_unpaid_expense_msg));
                    }

                } else {
                    if (expenseListResponse != null && expenseListResponse.getPaidExpenseList() != null) {
                        loadData(expenseListResponse.getPaidExpenseList());
                    } else {
                        tvNoReimbursement.setVisibility(View.VISIBLE);
                        tvNoReimbursement.setText(getResources().getString(R.string.no_paid_expense_msg));
                    }

                }

            }
        });

        return rootview;
    }

    /*get the expense list for current employee id*/


    private void getExpenseList() {
        try {
            // The dialog cannot be cancelled by the user and is handed to HttpAsync together with
            // this fragment, which receives the reply through onResponse or onResponseError.
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
            mProgressDialog.setCancelable(false);
            String url = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/employeeAllExpenses";


            EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
            employeeInfoRequest.setEmployeeInfoId(employeeId);
            String request = new Gson().toJson(employeeInfoRequest);
            // Request code 1042 routes the reply to the list-parsing branch of onResponse.
            HttpAsync async = new HttpAsync(url, request, 1042, "POST", this, mProgressDialog);
            async.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the whole expense record as JSON, with dates written in the same yyyy-MM-dd'T'HH:mm:ss
     * pattern that onResponse parses, under request code 1050. Any exception while building the
     * request is printed and swallowed.
     */
    public void sendDeleteRequest(ExpenseResponseVo expenseResponseVo) {
        try {
            if (Utils.isNetworkAvailable(getActivity()) == true) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/deleteApplyExpense";
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String request = gson.toJson(expenseResponseVo);
                HttpAsync async = new HttpAsync(url, request, 1050, "POST", this, mProgressDialog);
                async.execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_networkError), R.id.tll_ticketContainer);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onResponse(String response, int requestCode) {
        // Replies can arrive after the fragment is detached; without this check getResources()
        // would throw IllegalStateException and the views would have no host.
        if (!isAdded()) {
            return;
        }
        if (requestCode == 1042) {
            System.out.println("-------- onResponse ---------");
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            expenseListResponse = gson.fromJson(response, ExpenseListResponse.class);

            // The empty message is first set from the unpaid list alone, then loadData sets it
            // again for the list that matches the switch. Example: unpaid empty, switch off, paid
            // with 2 items: the message is shown, then loadData hides it.
            if (expenseListResponse != null && expenseListResponse.getUnPaidExpenseList() != null){
                if (expenseListResponse.getUnPaidExpenseList().size()> 0) {
                    tvNoReimbursement.setVisibility(View.GONE);
                } else {
                    tvNoReimbursement.setVisibility(View.VISIBLE);
                    tvNoReimbursement.setText(getResources().getString(R.string.no_unpaid_expense_msg));
                }

                if (switchUnpaid.isChecked()) {
                    loadData(expenseListResponse.getUnPaidExpenseList());
                } else if (expenseListResponse.getPaidExpenseList() != null) {
                    loadData(expenseListResponse.getPaidExpenseList());
                } else {
                    tvNoReimbursement.setVisibility(View.VISIBLE);
                    tvNoReimbursement.setText(getResources().getString(R.string.no_paid_expense_msg));
                }

            } else if (expenseListResponse != null && !switchUnpaid.isChecked() && expenseListResponse.getPaidExpenseList() != null) {
                loadData(expenseListResponse.getPaidExpenseList());
            } else {
                tvNoReimbursement.setVisibility(View.VISIBLE);
                tvNoReimbursement.setText(getResources().getString(R.string.no_unpaid_expense_msg));
            }

        } else if (requestCode == 1050) {
            // The server message is shown whether or not the delete succeeded; only code 200
            // reloads the list so the removed row disappears.
            BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
            Utils.showErrorMsg(getActivity(), rootview, baseResponse.getMessage(), R.id.tll_ticketContainer);
            if (baseResponse.getCode() == 200) {
                getExpenseList();
            }
        }

    }

    @Override
    public void onResponseError(String errorMsg, int requestCode, int responseCode) {
        // Every request code gets the same generic message; the error text and response code are
        // not used.
        if (isAdded()) {
            System.out.println("MyTeamFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootview, getResources().getString(R.string.str_empInfoError), R.id.tll_ticketContainer);
        }
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; lists must be non-null
     * because size() is read first, and the empty-message text follows the switch state at call
     * time.
     */
    private void loadData(ArrayList<ExpenseResponseVo> lists) {

        if (lists.size() == 0) {
            tvNoReimbursement.setVisibility(View.VISIBLE);
            if (switchUnpaid.isChecked() == true) {
                tvNoReimbursement.setText(getResources().getString(R.string.no_unpaid_expense_msg));
            } else {
                tvNoReimbursement.setText(getResources().getString(R.string.no_paid_expense_msg));
            }
        } else {
            tvNoReimbursement.setVisibility(View.GONE);
        }

        if (expenseStatusAdapter != null) {
            expenseStatusAdapter = null;
        }
        expenseStatusAdapter = new ExpenseStatusAdapter(getActivity(), lists, null, this, false, true);
        lvExpenseList.setAdapter(expenseStatusAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // EXPENSE_ADDED is a static flag; it is cleared before the fetch so each added expense
        // triggers a single reload on the next resume.
        if (Constant.EXPENSE_ADDED) {
            Constant.EXPENSE_ADDED = false;
            getExpenseList();
        }
    }

    public void deleteExpenseDialog(final ExpenseResponseVo expenseResponseVo) {
        // The confirmation offers a cancel button, so the delete request is sent only when Ok is
        // tapped.
        showDialog(expenseResponseVo, getResources().getString(R.string.app_name), "Are you sure you want to delete this Reimbursement?", true);
    }

    private void showDialog(final ExpenseResponseVo expenseResponseVo, String title, String message, boolean isCancelNeeded) {
        // Ok always sends the delete; when isCancelNeeded is false there is no negative button,
        // though the dialog can still be dismissed with back since it stays cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);

        // If the positive button is tapped, continue the action.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int paramInt) {
                sendDeleteRequest(expenseResponseVo);
            }
        });

        if (isCancelNeeded) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing but close the dialog
                }
            });
        }

        builder.show();
    }
}
