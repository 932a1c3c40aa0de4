/*
 * Shows one expense received as the serializable extra "expenseRequest" and lets the approver
 * approve or reject it. init fills the value views, and the two buttons route through onClick to
 * sendApproveRequest or sendRejectRequest, which post the whole expense as JSON with request codes
 * 1014 and 1015. onResponse shows the server message for either code and then disables both
 * buttons.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.ExpenseRequest;
import com.cc.peoplactive.response.ExpenseResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApproveExpenseActivity extends AppCompatActivity implements View.OnClickListener, IBaseApiResponse {

	private Toolbar mToolbar;
	/**
	 * Stays null when the intent carries no extras, in which case init leaves the value views
	 * unfilled.
	 */
	private ExpenseRequest expenseRequest = null;
	private TextView txt_expType, txt_expDate, txt_expAmount, txt_expStatus, txt_expReason, txt_expAttachment;
	private ImageView img_exp;
	private LinearLayout linearLayout_expView, ll_approveFooter;
	private RelativeLayout rel_expense_main_container;
	private Button btnApprove, btnReject;
	private Context mContext;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_approve_expense_acitvity);

		mContext = this;
		if(getIntent().getExtras() != null){
			// The cast requires the extra to be an ExpenseRequest, or it throws here.
			expenseRequest = (ExpenseRequest) getIntent().getExtras().getSerializable("expenseRequest");
		}
		init();
	}

	private void init(){

		rel_expense_main_container = (RelativeLayout) findViewById(R.id.linear_approveExpense);
		ll_approveFooter = (LinearLayout) findViewById(R.id.approve_expense_footer);

		mToolbar = (Toolbar) findViewById(R.id.toolbar_approve_expense);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Approve Expense");
		getSupportActionBar().setElevation(2.5f);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		txt_expType = (TextView) findViewById(R.id.txt_exp_typeValue);
		txt_expDate = (TextView) findViewById(R.id.txt_exp_dateValue);
		txt_expAmount = (TextView) findViewById(R.id.txt_exp_amountValue);
		txt_expStatus = (TextView) findViewById(R.id.txt_exp_statusValue);
		txt_expReason = (TextView) findViewById(R.id.txt_exp_reasonValue);
		txt_expAttachment = (TextView)findViewById(R.id.txt_exp_attNameValue);
		img_exp = (ImageView) findViewById(R.id.ic_expImage);

		btnApprove = (Button) findViewById(R.id.btn_approveExpense);
		btnReject = (Button) findViewById(R.id.btn_rejectExpense);

		btnApprove.setOnClickListener(this);
		btnReject.setOnClickListener(this);

		Typeface face = Typeface
				.createFromAsset(this.getAssets(), "font/Roboto-Light_0.ttf");
		txt_expType.setTypeface(face);
		txt_expDate.setTypeface(face);
		txt_expAmount.setTypeface(face);
		txt_expStatus.setTypeface(face);
		txt_expReason.setTypeface(face);
		txt_expAttachment.setTypeface(face);

		if(expenseRequest != null){

			txt_expType.setText(expenseRequest.getExpenceTypeName());
			// Shows both dates with Constant.DATE_FORMAT_ONLYDATE joined by " To ", and the amount
			// gets a " Rs." suffix.
			txt_expDate.setText(Constant.DATE_FORMAT_ONLYDATE.format(expenseRequest.getFromdate()) + " To " + Constant.DATE_FORMAT_ONLYDATE.format(expenseRequest.getTodate()));
			txt_expAmount.setText(expenseRequest.getExpenceamount() + " Rs.");
			txt_expStatus.setText(expenseRequest.getStatus());
			txt_expReason.setText(expenseRequest.getDescription());
			txt_expAttachment.setText(expenseRequest.getAttachmentname());
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; clicks from any other view are ignored.
		switch (view.getId()){

			case R.id.btn_approveExpense:
				sendApproveRequest();
				break;
			case R.id.btn_rejectExpense:
				sendRejectRequest();
				break;
		}
	}

	private void sendApproveRequest(){

		try{

			// The network check comes before the dialog, so offline only an error message appears
			// and nothing is sent.
			if(Utils.isNetworkAvailable(mContext)){

				// Show Process Dialog
				mProgressDialog = Utils.showProgressDialog(mContext, null, "Loading...");
				mProgressDialog.setCancelable(false);

				String aStrUrl = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/approveApplyExpense";

				// Parse Object to JSON
				GsonBuilder gsonBuilder = new GsonBuilder();
				// Date fields are serialized as year-month-day, a literal T, then
				// hour:minute:second with no time zone, which the server side must accept.
				Gson gson = gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
				String aStrRequestString = gson.toJson(expenseRequest);

				// Make HTTP POST Request, request code 1014 = approve expense
				HttpAsync aSyncObject = new HttpAsync(aStrUrl, aStrRequestString, 1014, "POST", ApproveExpenseActivity.this, mProgressDialog);
				aSyncObject.execute();
			} else {

				Utils.showErrorMsg(mContext, rel_expense_main_container, getResources().getString(R.string.str_networkError), R.id.linear_approveExpense, true);
			}

		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Identical payload to the approve request; only the endpoint and request code 1015 differ.
	 */
	private void sendRejectRequest(){

		try{

			if(Utils.isNetworkAvailable(mContext)){

				// Show Process Dialog
				mProgressDialog = Utils.showProgressDialog(mContext, null, "Loading...");
				mProgressDialog.setCancelable(false);

				String aStrUrl = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/rejectApplyExpense";

				// Parse Object to JSON
				GsonBuilder gsonBuilder = new GsonBuilder();
				Gson gson = gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
				String aStrRequestString = gson.toJson(expenseRequest);

				// Make HTTP POST Request, request code 1015 = reject expense
				HttpAsync aSyncObject = new HttpAsync(aStrUrl, aStrRequestString, 1015, "POST", ApproveExpenseActivity.this, mProgressDialog);
				aSyncObject.execute();
			} else {

				Utils.showErrorMsg(mContext, rel_expense_main_container, getResources().getString(R.string.str_networkError), R.id.linear_approveExpense, true);
			}

		} catch (Exception ex){
			ex.printStackTrace();
		}

	}

	@Override
	public void onResponse(String aStrResponse, int aIntRequestCode) {

		System.out.println("-------- onResponse ---------");
		// Both codes are handled the same way: parse ExpenseResponse, show its msg with the
		// APPROVE_EXPENSE flag, then disable both buttons so no second decision can be sent from
		// this screen.
		if(aIntRequestCode == 1014){

			Gson resGson = new Gson();
			ExpenseResponse employeeLeaveListResponse = new ExpenseResponse();
			employeeLeaveListResponse = resGson.fromJson(aStrResponse, ExpenseResponse.class);
			System.out.println("aStrResponse >>> " + employeeLeaveListResponse.toString());

			Utils.showErrorMsg(mContext, rel_expense_main_container, employeeLeaveListResponse.getMsg(), R.id.linear_approveExpense, Constant.APPROVE_EXPENSE);
			btnApprove.setEnabled(false);
			btnReject.setEnabled(false);

		}else if(aIntRequestCode == 1015){

			Gson resGson = new Gson();
			ExpenseResponse employeeLeaveListResponse = new ExpenseResponse();
			employeeLeaveListResponse = resGson.fromJson(aStrResponse, ExpenseResponse.class);
			System.out.println("aStrResponse >>> " + employeeLeaveListResponse.toString());

			Utils.showErrorMsg(mContext, rel_expense_main_container, employeeLeaveListResponse.getMsg(), R.id.linear_approveExpense, Constant.APPROVE_EXPENSE);
			btnApprove.setEnabled(false);
			btnReject.setEnabled(false);

		}else{

			// Any other request code gets a fixed generic message and leaves the buttons enabled.
			Utils.showErrorMsg(mContext, rel_expense_main_container, "Ooops! Something went wrong", R.id.linear_approveExpense);
		}


	}

	@Override
	public void onResponseError(String aStrMsg, int aIntRequestCode, int aIntStatusCode) {

		// Ignores the message and status and shows a generic string; the buttons stay enabled, so
		// the user can try again.
		Utils.showErrorMsg(mContext, rel_expense_main_container, getResources().getString(R.string.str_empInfoError), R.id.linear_approveExpense);
	}
}
