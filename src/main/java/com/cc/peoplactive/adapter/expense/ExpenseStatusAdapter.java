/*
 * Renders expense claims as list rows. Two flags fixed at construction choose one of three modes:
 * a reviewer approves or rejects pending claims, an employee edits or deletes their own pending or
 * rejected claims, or the rows are read only. Approve and reject change the claim's status code in
 * the shared list and pass it to ExpenseApproveFragment. Delete goes to ExpenseListFragment's
 * dialog, and edit starts AddExpenseActivity with the claim. Date, amount, status text and status
 * colour are filled the same way in every mode.
 */
package com.cc.peoplactive.adapter.expense;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.fragment.ExpenseApproveFragment;
import com.cc.peoplactive.fragment.ExpenseListFragment;
import com.cc.peoplactive.response.ExpenseResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.AddExpenseActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpenseStatusAdapter extends BaseAdapter {

	public static final String TAG = ExpenseStatusAdapter.class.getName();
	private final LayoutInflater mLayoutInflater;
	private ExpenseListFragment expenseListFragment;
	private ExpenseApproveFragment expenseApproveFragment;
	/**
	 * With isStatusList false, isUnapprovedList true selects approval mode and false selects
	 * read-only mode. isStatusList true selects the employee's own list whatever isUnapprovedList
	 * is.
	 */
	private boolean isUnapprovedList = false;
	private boolean isStatusList = false;
	private final Context mContext;
	private List<ExpenseResponseVo> expenseRequestList = new ArrayList<ExpenseResponseVo>();

	public ExpenseStatusAdapter(Context context, List<ExpenseResponseVo> expenseRequestList, ExpenseApproveFragment advExpFragment, ExpenseListFragment expListFragment,
								boolean unApproveList, boolean isStatusList) {
		mContext = context;
		this.expenseRequestList = expenseRequestList;
		this.expenseApproveFragment = advExpFragment;
		this.expenseListFragment = expListFragment;
		this.isUnapprovedList = unApproveList;
		this.isStatusList = isStatusList;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 

		View view = convertView;
		ViewHolder holder;

		// Views are looked up and styled only when a row is inflated, and recycled rows get their
		// holder back from the tag. Any field set below in only some cases can therefore show a
		// previous row's value.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.expense_status_row, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ExpenseResponseVo expenseRequest = getItem(position);

		holder.txtClientName.setText(expenseRequest.getClientProjectName() != null ? expenseRequest.getClientProjectName() : " - ");
		holder.txt_expAmount.setText("Rs. " + expenseRequest.getAmount());

		// A value that doesn't match the pattern throws ParseException, which is logged; date
		// stays null and the date text is empty.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		Date date = null;
		try {
			date = format.parse(expenseRequest.getExpenseDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String expDate = "";
		if (date != null) {
			expDate = Constant.DATE_FORMAT_TIMELINE.format(date);
		}
		holder.txt_expDate.setText(expDate);

		// EXPENSE_APPROVED_AC and EXPENSE_PAID show colorApprove, EXPENSE_APPROVED_TL and
		// EXPENSE_PENDING show colorPending, and both rejected codes show colorReject. In each
		// matched case the text is the claim's own status label.
		if (expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_APPROVED_AC) {
			holder.txt_expStatus.setText(expenseRequest.getExpenseStatus());
			holder.statusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorApprove));
		} else if (expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_APPROVED_TL) {
			holder.txt_expStatus.setText(expenseRequest.getExpenseStatus());
			holder.statusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorPending));
		} else if (expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_REJECTED_AC) {
			holder.txt_expStatus.setText(expenseRequest.getExpenseStatus());
			holder.statusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorReject));
		}else if (expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_REJECTED_TL) {
			holder.txt_expStatus.setText(expenseRequest.getExpenseStatus());
			holder.statusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorReject));
		} else if (expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_PENDING) {
			holder.txt_expStatus.setText(expenseRequest.getExpenseStatus());
			holder.statusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorPending));
		} else if (expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_PAID) {
			holder.txt_expStatus.setText(expenseRequest.getExpenseStatus());
			holder.statusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorApprove));
		}

		if(isUnapprovedList && !isStatusList) {

			holder.llEditContainer.setVisibility(View.GONE);
			holder.txt_expType.setVisibility(View.VISIBLE);
			holder.llApproveContainer.setVisibility(View.VISIBLE);
			holder.tvEmpName.setText(expenseRequestList.get(position).getEmployeeName());
			holder.txt_expType.setText(expenseRequest.getExpenseType() != null ? expenseRequest.getExpenseType() : " - ");

			// Only a pending claim gets working buttons. The status code changes in the list
			// before the request is sent, and the position plus the boolean tell the fragment
			// which row and which action. For example, approve on row 2 sets that claim to
			// EXPENSE_APPROVED_TL and calls sendApproveRequest(claim, 2, true). The listeners
			// capture the bind-time position, so they stay valid only until the list changes and
			// the row is rebound.
			if(expenseRequest.getExpenseStatusCode() == Constant.EXPENSE_PENDING) {
				holder.tvApprove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if(expenseApproveFragment != null) {
							expenseRequestList.get(position).setExpenseStatusCode(Constant.EXPENSE_APPROVED_TL);
							expenseApproveFragment.sendApproveRequest(expenseRequestList.get(position), position, true);
						}
					}
				});

				holder.tvReject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if(expenseApproveFragment != null) {
							expenseRequestList.get(position).setExpenseStatusCode(Constant.EXPENSE_REJECTED_TL);
							expenseApproveFragment.sendApproveRequest(expenseRequestList.get(position), position, false);
						}
					}
				});
			} else {
				// Clearing the listeners stops a recycled row from acting on a claim it no longer
				// shows.
				holder.tvApprove.setOnClickListener(null);
				holder.tvReject.setOnClickListener(null);
			}
		} else if (!isStatusList) {

			// Read-only mode: both action bars are hidden, and the row shows employee name and
			// expense type as in approval mode.
			holder.llEditContainer.setVisibility(View.GONE);
			holder.llApproveContainer.setVisibility(View.GONE);
			holder.txt_expType.setVisibility(View.VISIBLE);

			holder.tvEmpName.setText(expenseRequestList.get(position).getEmployeeName());
			holder.txt_expType.setText(expenseRequest.getExpenseType() != null ? expenseRequest.getExpenseType() : " - ");
		} else {
			// Status-list mode: the name line shows the expense type, and the separate type line
			// is hidden.
			holder.txt_expType.setVisibility(View.GONE);
			holder.tvEmpName.setText(expenseRequest.getExpenseType() != null ? expenseRequest.getExpenseType() : " - ");

			int statusCode = expenseRequestList.get(position).getExpenseStatusCode();

			// Edit and delete appear only for EXPENSE_PENDING and the two rejected codes; every
			// other code hides the container.
			if (statusCode == Constant.EXPENSE_PENDING || statusCode == Constant.EXPENSE_REJECTED_TL || statusCode == Constant.EXPENSE_REJECTED_AC) {
				holder.llEditContainer.setVisibility(View.VISIBLE);
				holder.ivEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(mContext, AddExpenseActivity.class);
						// The cast needs ExpenseResponseVo to implement Serializable, or the tap
						// fails with ClassCastException.
						mIntent.putExtra("expenseVo", (Serializable) expenseRequestList.get(position));
						mIntent.putExtra("isEdit", true);
						mContext.startActivity(mIntent);
					}
				});
				holder.ivDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						expenseListFragment.deleteExpenseDialog(expenseRequestList.get(position));
					}
				});
			} else {
				holder.llEditContainer.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public int getCount() {
		return expenseRequestList.size();
	}

	@Override
	public ExpenseResponseVo getItem(int position) {
		return expenseRequestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to this one by its equals. That matches position
		// unless an equal claim comes earlier, in which case both rows share an id: a duplicate at
		// positions 1 and 4 gives both id 1.
		return expenseRequestList.indexOf(getItem(position));
	}

	/**
	 * Non-static so it can reach mContext and load the typeface once per inflated row.
	 */
	private class ViewHolder{
		TextView txt_expType;
		TextView txt_expStatus;
		TextView txt_expDate;
		TextView txt_expAmountTag;
		TextView txt_expAmount;
		TextView txtClientName, txtProjectName;
		View statusIndicator;
		LinearLayout llApproveContainer;
		TextView tvApprove, tvReject;
		TextView tvEmpName;
		LinearLayout llEditContainer;
		ImageView ivEdit, ivDelete;

		public ViewHolder(View view) {
			txt_expType = (TextView) view.findViewById(R.id.txt_expStatus_expType);
			txt_expStatus = (TextView) view.findViewById(R.id.txt_expStatus);
			txt_expDate = (TextView) view.findViewById(R.id.txt_expS_Date);
			txt_expAmountTag = (TextView) view.findViewById(R.id.txt_expS_amountTag);
			txt_expAmount = (TextView) view.findViewById(R.id.txt_expS_amountValue);
			txtClientName = (TextView) view.findViewById(R.id.txt_clientName);
			txtProjectName = (TextView) view.findViewById(R.id.txt_ProjectName);
			llApproveContainer = (LinearLayout) view.findViewById(R.id.elil_llApproveContainer);
			statusIndicator = view.findViewById(R.id.lsr_vLeaveStatusIndicator);
			tvApprove = (TextView) view.findViewById(R.id.elil_tvApproveExpense);
			tvReject = (TextView) view.findViewById(R.id.elil_tvRejectExpense);
			tvEmpName = (TextView) view.findViewById(R.id.elil_tvEmpName);
			llEditContainer = (LinearLayout) view.findViewById(R.id.esrl_llEditContainer);
			ivEdit = (ImageView) view.findViewById(R.id.esrl_ivEditExpense);
			ivDelete = (ImageView) view.findViewById(R.id.esrl_ivDeleteExpense);

			Typeface type = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
			txt_expType.setTypeface(type, Typeface.BOLD);
			tvEmpName.setTypeface(type, Typeface.BOLD);
			txt_expStatus.setTypeface(type);
			txt_expDate.setTypeface(type, Typeface.BOLD);
			txt_expAmountTag.setTypeface(type);
			txt_expAmount.setTypeface(type);
			txtClientName.setTypeface(type);
			txtProjectName.setTypeface(type);
		}
	}
}
