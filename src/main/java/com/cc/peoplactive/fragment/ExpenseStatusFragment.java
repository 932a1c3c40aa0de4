/*
 * Fetches the employee's expense statuses with a POST under request code 1012 and parses the reply
 * into a list of ExpenseRequest records. A row click builds an intent for ExpenseDetailActivity
 * that carries the record at the tapped position as a serializable extra. initialize binds the
 * list and a detail panel whose text views get the Roboto Light typeface, with the panel starting
 * invisible and the list visible. The public ActionMode callback hides the host's toolbar while
 * the mode is active. When the mode ends it restores the toolbar and collapses the panel with a
 * circular animation before showing the list again.
 */
package com.cc.peoplactive.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.expense.ExpenseStatusAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.request.ExpenseRequest;
import com.cc.peoplactive.util.AppLog;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.ExpenseDetailActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExpenseStatusFragment extends Fragment implements IBaseApiResponse {
	private static String TAG = "com.cc.peoplactive.fragment.ExpenseStatusFragment";
	private ListView listView;
	private LinearLayout linearLayout_expView;
	private TextView txt_expType,txt_expDate,txt_expAmount,txt_expStatus,txt_expReason,txt_expAttachment;
	private ImageView img_exp;
	private RelativeLayout rel_exp_statusView;
	private Animator animator;
	private ActionMode mode;
	private long employeeId;
	/**
	 * Replaced on every 1012 reply; row positions index straight into it, so it must line up with
	 * the rows the list shows.
	 */
	List<ExpenseRequest> expenseRequestList = null;
	ExpenseStatusAdapter expenseStatusAdapter = null;
	private View rootView;
    private ProgressDialog mProgressDialog;

	public ExpenseStatusFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_expense_status, container, false);
		// initialize must run before the fetch and the listener below: it reads the employeeId
		// that getExpenseStatus sends and binds the listView that gets the click listener.
		initialize(rootView);
		getExpenseStatus();

		//on item click event for expense list
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				System.out.println("Selected Expense >> "+expenseStatusAdapter.getItem(i));
				Intent expDetailIntent = new Intent(getActivity(), ExpenseDetailActivity.class);
				Bundle b = new Bundle();
				// The record is passed under the key expenseRequestDetails, taken from the cached
				// list by the tapped position.
				b.putSerializable("expenseRequestDetails", expenseRequestList.get(i));
				expDetailIntent.putExtras(b);
				getActivity().startActivity(expDetailIntent);
			}
		});
		return rootView;
	}

	private void initialize(View view){
		// Any failure while binding views is printed and swallowed, leaving the later fields
		// unset.
		try {
			// Defaults to 0 when no id is stored, and that 0 is then sent in the status request.
			employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0l);
			listView = (ListView)view.findViewById(R.id.list_expenseStatus);
			listView.setVisibility(View.VISIBLE);
			rel_exp_statusView = (RelativeLayout)view.findViewById(R.id.exp_statusView);
			// INVISIBLE rather than GONE keeps the panel laid out, so exitAnimation can read its
			// width and height to centre the circle.
			rel_exp_statusView.setVisibility(View.INVISIBLE);
			linearLayout_expView = (LinearLayout)view.findViewById(R.id.view_expStatusItem);
			txt_expType = (TextView)linearLayout_expView.findViewById(R.id.txt_exp_typeValue);
			txt_expDate = (TextView)linearLayout_expView.findViewById(R.id.txt_exp_dateValue);
			txt_expAmount = (TextView)linearLayout_expView.findViewById(R.id.txt_exp_amountValue);
			txt_expStatus = (TextView)linearLayout_expView.findViewById(R.id.txt_exp_statusValue);
			txt_expReason = (TextView)linearLayout_expView.findViewById(R.id.txt_exp_reasonValue);
			txt_expAttachment = (TextView)linearLayout_expView.findViewById(R.id.txt_exp_attNameValue);
			img_exp = (ImageView)linearLayout_expView.findViewById(R.id.ic_expImage);
			Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");
			txt_expType.setTypeface(typeface);
			txt_expDate.setTypeface(typeface);
			txt_expAmount.setTypeface(typeface);
			txt_expStatus.setTypeface(typeface);
			txt_expReason.setTypeface(typeface);
			txt_expAttachment.setTypeface(typeface);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	private void getExpenseStatus() {
		try {
            if (Utils.isNetworkAvailable(getActivity()) == true) {
                // The progress dialog cannot be cancelled and is handed to HttpAsync together with
                // this fragment as the reply callback.
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/expenseStatus";
                EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
                employeeInfoRequest.setEmployeeInfoId(employeeId);
                String request = new Gson().toJson(employeeInfoRequest);
                HttpAsync async = new HttpAsync(url, request, 1012, "POST", this,
                        mProgressDialog);
                async.execute();
            } else {
                // This showErrorMsg call targets coordinatorLayout and passes an extra true flag,
                // unlike the call in ExpenseListFragment.
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.coordinatorLayout, true);
            }
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		// The list is reset before the request code is checked, so a reply under any code clears
		// the previous data.
		expenseRequestList =new ArrayList<ExpenseRequest>();
		System.out.println("-------- onResponse ---------");
		if (requestCode == 1012) {
			// A TypeToken is needed because the body is parsed as a generic List<ExpenseRequest>;
			// dates use the yyyy-MM-dd'T'HH:mm:ss pattern.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
			expenseRequestList = gson.fromJson(response,
					new TypeToken<List<ExpenseRequest>>()
					{}.getType());

            AppLog.LogI("", expenseRequestList.toString());
			loadData();
		}
	}

	@Override
	public void onResponseError(String errorMsg, int requestCode, int responseCode) {
		System.out.println(TAG+" : onREsponseError --------");
		Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.coordinatorLayout, true);
	}

	private void loadData() {
	}

	/**
	 * Public so the host can start the mode with it; both create and destroy cast the host to
	 * DetailActivity, so the host must be one.
	 */
	public ActionMode.Callback modeCallBack = new ActionMode.Callback(){
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			ExpenseStatusFragment.this.mode=mode;
			ExpenseStatusFragment.this.mode.setTitle("Expense");
			mode.getMenuInflater().inflate(R.menu.expense_menu, menu);
			DetailActivity detailActivity = (DetailActivity)getActivity();
			detailActivity.getActionBarToolbar().setVisibility(View.GONE);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returns false because the menu is not changed after creation.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			// Every action item is reported as handled, but no item starts any work.
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing the field first leaves no stale mode reference once the toolbar is
			// restored.
			ExpenseStatusFragment.this.mode=null;
			DetailActivity detailActivity = (DetailActivity)getActivity();
			detailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
			exitAnimation();
		}
	};

	private void exitAnimation(){
		try {
			// The circle is centred on the panel and starts with the radius to a corner, so it
			// first covers the whole panel and then shrinks to 0. Example: a 400x300 panel gives
			// centre (200,150) and a radius of 250.
			int cx = (rel_exp_statusView.getWidth()/2);
			int cy = (rel_exp_statusView.getHeight()/2);
			float finalradius = (float) Math.hypot(cx, cy);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				animator = ViewAnimationUtils.createCircularReveal(rel_exp_statusView, cx, cy, finalradius, 0);
			}
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Once the panel has collapsed it is hidden, the list is shown again, and the
					// static ExpenseFragment.setViewVisiblity(true) is called.
					rel_exp_statusView.setVisibility(View.INVISIBLE);
					listView.setVisibility(View.VISIBLE);
					ExpenseFragment.setViewVisiblity(true);
				}
			});
			animator.start();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
