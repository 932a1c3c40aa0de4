/*
 * Shows a team's leave applications so they can be approved or rejected, and keeps a count of
 * pending ones in shared preferences under "unapproved_leaves_count". onCreateView wires the views
 * and fetches every leave (request code 1006). The response is split into an approved list and an
 * unapproved list, and it also fills the employee spinner. The spinner and the radio group then
 * decide which list, whole or filtered to one employee, backs a new LeaveStatusAdapter.
 * sendApproveRequest and sendRejectRequest remember the row position in shared state, and
 * onResponse uses that position and isAllSelected to update the lists after the server answers.
 */
package com.cc.peoplactive.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.adapter.leave.LeaveStatusAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.ApplyLeaveResponse;
import com.cc.peoplactive.response.EmployeeLeaveResponse;
import com.cc.peoplactive.response.LeaveStatusResponse;
import com.cc.peoplactive.response.TeamEmployeeResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApproveLeaveFragment extends Fragment implements IBaseApiResponse{

	private static final int RESULT_OK=1;

	/**
	 * Used only as a log tag; it is static, so every instance shares it.
	 */
	private static String TAG = ApproveLeaveFragment.class.getCanonicalName();
	Spinner spinner_empList;
	RadioGroup rdoGroup_leave;
	RadioButton rdo_unApprove,rdo_approve;
	private ProgressDialog mProgressDialog;
	View rootView=null;
	/**
	 * Id of the signed-in user, read from preferences in initialize and sent as the employee id in
	 * each list request.
	 */
	private long employeeId;
	private SharedPreferences sharedPreferences;
	private ListView listView_leaves;
	LeaveStatusAdapter leaveStatusAdapter=null;
	ArrayAdapter<String> adapter;
	/**
	 * Spinner labels; index i matches teamEmployeeResponses.get(i), and index 0 is replaced by the
	 * "All Employees" entry.
	 */
	String[] employees=null;
	/**
	 * Team list whose positions line up one-to-one with the spinner rows; it is replaced by the
	 * 1005 and 1006 responses.
	 */
	List<TeamEmployeeResponse> teamEmployeeResponses=null;
	TeamEmployeeResponse teamEmployeeResponse=null;
	EmployeeLeaveResponse employeeLeaveResponse=null;
	List<LeaveStatusResponse> leaveStatusResponses=null;
	List<LeaveStatusResponse> filteredLeaveStatusResponses=null;
	/**
	 * Leaves whose status is exactly "Approved"; built by the 1006 response and appended to when
	 * an approval returns code 200.
	 */
	List<LeaveStatusResponse> approvedLeaveStatusResponses=null;
	/**
	 * Every leave not marked "Approved", including rejected ones; it backs the adapter in "all
	 * employees" mode and is the source for pendingCount.
	 */
	List<LeaveStatusResponse> unApprovedLeaveStatusResponses=null;
	LeaveStatusResponse leaveStatusResponse=null;
	private Long selectedEmplyoeeId;
	/**
	 * True while spinner row 0 is selected; it decides which list the approve and reject responses
	 * index into with leaveApprovePosition.
	 */
	private boolean isAllSelected=false;
	private RelativeLayout rel_leave_AproveView;
	private LinearLayout rel_listView;
	private LinearLayout linearLayout_leaveView;

	/**
	 * Row index captured when a request is sent, so the async response knows which item to update
	 * and remove from the adapter.
	 */
	private int leaveApprovePosition = 0;
	/**
	 * Current single-employee list; it is rebuilt by each filterSelectedEmployeeLeaves call and
	 * indexed by the 1008 and 1009 handlers when isAllSelected is false.
	 */
	private ArrayList<LeaveStatusResponse> filteredEmployeeLeaves;
	/**
	 * Active contextual action mode, set in onCreateActionMode and cleared to null when that mode
	 * is destroyed.
	 */
	private ActionMode mode;
	private Animator animator;

	public ApproveLeaveFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// rootView must be assigned before initialize runs, because initialize looks up several
		// views through the field rather than its argument.
		rootView = inflater.inflate(R.layout.fragment_approve_leave,
				container, false);

		initialize(rootView);
		// Only the combined leave request is started here; the employee spinner is filled from its
		// response, so the spinner stays empty until that call returns.
		getListOfLeave();

		spinner_empList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Position 0 is the "All Employees" row; any other position indexes straight into
				// teamEmployeeResponses, since loadData built the labels in the same order.
				if (spinner_empList.getSelectedItemPosition() > 0) {
					isAllSelected=false;
					// Switching employees resets the view to unapproved leaves. If the approve
					// button was checked, this also fires the radio listener, which filters the
					// same employee again.
					rdo_unApprove.setChecked(true);
					teamEmployeeResponse=teamEmployeeResponses.get(spinner_empList.getSelectedItemPosition());
					System.out.println(teamEmployeeResponse.toString());
					selectedEmplyoeeId = teamEmployeeResponse.getEmployeeInfoId();
					// Passing false shows the employee's unapproved leaves, matching the radio
					// button just checked.
					filterSelectedEmployeeLeaves(teamEmployeeResponse.getEmployeeInfoId(), false);

				}
				else {
					isAllSelected=true;
					loadLeavesList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		rdoGroup_leave.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ignores radio changes until a leave response has arrived, so the lists the
				// filters read have been built.
				if(employeeLeaveResponse!=null && employeeLeaveResponse.getAllEmployeeLeaveResponse()!=null){
					if (isAllSelected) {
						// The list filtered here is rebuilt, but loadLeavesList chooses its own
						// list from the checked button.
						if (checkedId == R.id.rdo_unApprove) {
							System.out.println("UnApprove Select");
							filteredLeaveStatusResponses = new ArrayList<LeaveStatusResponse>();
							for (LeaveStatusResponse leaveStatusResponse : leaveStatusResponses) {
								if(!leaveStatusResponse.getLeaveStatus().equals("Approved")){
									filteredLeaveStatusResponses.add(leaveStatusResponse);
								}
							}
							loadLeavesList();
						}
						else if (checkedId == R.id.rdo_approve) {
							System.out.println("Approve Select");
							filteredLeaveStatusResponses = new ArrayList<LeaveStatusResponse>();
							for (LeaveStatusResponse leaveStatusResponse : leaveStatusResponses) {
								if(leaveStatusResponse.getLeaveStatus().equals("Approved")){
									filteredLeaveStatusResponses.add(leaveStatusResponse);
								}
							}
							loadLeavesList();
						}
					}
					else {
						// Reads the employee again from the spinner's current position, because a
						// radio change carries no employee of its own.
						teamEmployeeResponse=teamEmployeeResponses.get(spinner_empList.getSelectedItemPosition());
						System.out.println(teamEmployeeResponse.toString());
						selectedEmplyoeeId = teamEmployeeResponse.getEmployeeInfoId();
						if (checkedId == R.id.rdo_unApprove) {
							filterSelectedEmployeeLeaves(selectedEmplyoeeId, false);
						}
						else if (checkedId == R.id.rdo_approve) {
							filterSelectedEmployeeLeaves(selectedEmplyoeeId, true);
						}
					}
				}
			}
		});

		return rootView;
	}

	private void initialize(View view)
	{
		try {
			sharedPreferences = PeoplActiveApplication.getSharedPreferences();
			// Defaults to 0 when no id has been stored, and 0 is then sent to the server as the
			// employee id.
			employeeId = sharedPreferences.getLong("employee_id", 0);
			spinner_empList = (Spinner)view.findViewById(R.id.spinner_empList);
			rdoGroup_leave = (RadioGroup)view.findViewById(R.id.rdoGroup_approveLeave);
			rdo_unApprove = (RadioButton)view.findViewById(R.id.rdo_unApprove);
			rdo_approve = (RadioButton)view.findViewById(R.id.rdo_approve);
			listView_leaves = (ListView)view.findViewById(R.id.listView_leaves);
			teamEmployeeResponse=new TeamEmployeeResponse();
			// Looked up through rootView, which onCreateView sets before calling this method.
			rel_listView = (LinearLayout)rootView.findViewById(R.id.rel_approveLeaveView);
			rel_leave_AproveView = (RelativeLayout)rootView.findViewById(R.id.leave_approveView);

			// The detail panel starts hidden; exitAnimation hides it again after it has been
			// shown.
			rel_leave_AproveView.setVisibility(View.GONE);

			//**************detail view*******************
			linearLayout_leaveView = (LinearLayout)rootView.findViewById(R.id.view_leaveApproveItem);
			txt_leaveType =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_typeValue);
			txt_leaveFDate =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_fDateValue);
			txt_leaveFDSession =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_fdSessionValue);
			txt_leaveTDate =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_tDateValue);
			txt_leaveTDSession =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_tdSessionValue);
			txt_leaveStatus =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_statusValue);
			txt_leaveReason =  (TextView) linearLayout_leaveView.findViewById(R.id.txt_leave_reasonValue);

			//**************End Of detail view*******************
			//Empty header view
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View header = inflater.inflate(R.layout.list_empty_header, null, false);
			// Header and footer are added before any adapter is set, which older ListView versions
			// require.
			listView_leaves.addHeaderView(header);

			//Empty footer view
			LayoutInflater inflaterFooter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footer = inflaterFooter.inflate(R.layout.list_empty_footer, null, false);
			listView_leaves.addFooterView(footer);

			// One typeface loaded from assets is shared by every detail label and both radio
			// buttons.
			Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),"font/Roboto-Light_0.ttf");
			txt_leaveFDate.setTypeface(typeFace);
			txt_leaveType.setTypeface(typeFace);
			txt_leaveFDSession.setTypeface(typeFace);
			txt_leaveTDate.setTypeface(typeFace);
			txt_leaveTDSession.setTypeface(typeFace);
			txt_leaveStatus.setTypeface(typeFace);
			txt_leaveReason.setTypeface(typeFace);
			rdo_approve.setTypeface(typeFace);
			rdo_unApprove.setTypeface(typeFace);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void loadData(){
		try{
			// The array has the same length as the team list, so entry 0 of that list has no label
			// of its own. For example, 3 team entries give ["All Employees", name1, name2].
			employees =new String[teamEmployeeResponses.size()];
			employees[0] = "All Employees";
			for (int i = 1; i < teamEmployeeResponses.size(); i++) {
				employees[i] = teamEmployeeResponses.get(i).getEmployeeName();
			}
			adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, employees);
			// The spinner uses MySpinnerAdapter over the same labels; the plain ArrayAdapter built
			// just above stays in the field.
			MySpinnerAdapter adapter1 = new MySpinnerAdapter(getActivity(), R.layout.spinner_row, employees);
			spinner_empList.setAdapter(adapter1);

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach(){
		super.onDetach();
	}


	private void getTeamEmployees(){
		try{
			// Without a network connection an error is shown under rel_approveLeave and no request
			// is made.
			if(Utils.isNetworkAvailable(getActivity())) {
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
				mProgressDialog.setCancelable(false);

				String url = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/teamEmployees";
				EmployeeInfoRequest employeeRequest = new EmployeeInfoRequest();
				employeeRequest.setEmployeeInfoId(employeeId);
				Gson gsonRequest = new Gson();
				String jsonRequest = gsonRequest.toJson(employeeRequest);
				// Request code 1005 routes the reply to the team-list branch of onResponse, which
				// fills the spinner when the list is non-empty.
				new HttpAsync(url, jsonRequest, 1005, "POST", this , mProgressDialog).execute();
			}else{
				Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveLeave, true);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Method to get the list of all Employee leaves
	 */
	private void getListOfLeave(){
		try{
			if(Utils.isNetworkAvailable(getActivity())){
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
				mProgressDialog.setCancelable(false);

				String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/employeeAllLeaves";
				EmployeeInfoRequest employeeRequest = new EmployeeInfoRequest();
				employeeRequest.setEmployeeInfoId(employeeId);
				Gson gsonRequest = new Gson();
				String jsonRequest = gsonRequest.toJson(employeeRequest);
				// Request code 1006 routes the reply to the branch that rebuilds all leave lists,
				// the spinner and the adapter.
				new HttpAsync(url, jsonRequest, 1006, "POST", this , mProgressDialog).execute();
			}else{
				Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveLeave, true);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void sendApproveRequest(LeaveStatusResponse leaveStatusResponse, int position ){
		try{
			if(Utils.isNetworkAvailable(getActivity())){
				// Saved before sending so the 1008 response can find the same row after the async
				// call returns.
				leaveApprovePosition = position;
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Please wait...");
				mProgressDialog.setCancelable(false);

				String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/approveApplyLeave";
				GsonBuilder gsonBuilder = new GsonBuilder();
                // The leave is serialized with the same date pattern used to parse it in the 1006
                // branch, so its dates round-trip.
                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Gson gsonRequest = gsonBuilder.create();
                String jsonRequest = gsonRequest.toJson(leaveStatusResponse);
				// Request code 1008 selects the approve branch of onResponse.
				new HttpAsync(url, jsonRequest, 1008, "POST", this , mProgressDialog).execute();
			}else{
				Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveLeave, true);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void sendRejectRequest(LeaveStatusResponse leaveStatusResponse, int position ){
		try{
			if(Utils.isNetworkAvailable(getActivity())){
				// Same position bookkeeping as approval; the 1009 response removes this row.
				leaveApprovePosition = position;
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Please wait...");
				mProgressDialog.setCancelable(false);

				String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/rejectApplyLeave";
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Gson gsonRequest = gsonBuilder.create();
                String jsonRequest = gsonRequest.toJson(leaveStatusResponse);
				// Request code 1009 selects the reject branch, which removes the row and shows the
				// server's message.
				new HttpAsync(url, jsonRequest, 1009, "POST", this , mProgressDialog).execute();
			}else{
				Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.rel_approveLeave, true);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Method to load the slected leave List for the Employee
	 */
	private void loadLeavesList(){
		try{
            // The badge count is refreshed every time the list is rebuilt, so it follows the
            // latest unapproved list.
            PeoplActiveApplication.getSharedPreferenceEditor().putInt("unapproved_leaves_count", pendingCount()).apply();
			// The checked radio button, not the filtered list, decides the content: approved
			// leaves go to an adapter built with false, the rest with true.
			if(rdo_approve.isChecked())
				leaveStatusAdapter = new LeaveStatusAdapter(getContext(),approvedLeaveStatusResponses,null,this, false);
			else
				leaveStatusAdapter = new LeaveStatusAdapter(getContext(),unApprovedLeaveStatusResponses,null,this, true);

			listView_leaves.setAdapter(leaveStatusAdapter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		System.out.println("-------- onResponse ---------");

		if(requestCode == 1005){
			teamEmployeeResponses=new ArrayList<TeamEmployeeResponse>();
			Type responseType = new TypeToken<List<TeamEmployeeResponse>>() {}.getType();
			Gson gson = new Gson();
			// Gson needs the TypeToken to keep the List element type; a plain class literal would
			// lose it to erasure.
			teamEmployeeResponses = (List<TeamEmployeeResponse>)gson.fromJson(response, responseType);
			if(teamEmployeeResponses!=null && teamEmployeeResponses.size()>0)
				loadData();
		}

		if(requestCode == 1006){
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			Gson gsonRequest = gsonBuilder.create();

			employeeLeaveResponse = new EmployeeLeaveResponse();
			employeeLeaveResponse = gsonRequest.fromJson(response,EmployeeLeaveResponse.class);

			leaveStatusResponses = new ArrayList<LeaveStatusResponse>();
			if(employeeLeaveResponse != null){
				if(employeeLeaveResponse.getAllEmployeeLeaveResponse() != null) {
				// Each map value is one group of leaves; all groups are flattened into one list.
				// it.remove() empties the map inside employeeLeaveResponse as it goes.
				Iterator it = employeeLeaveResponse.getAllEmployeeLeaveResponse().entrySet().iterator();
				while(it.hasNext()) {
					Map.Entry pair = (Map.Entry)it.next();
					System.out.println(pair.getKey() + " = ");
					leaveStatusResponses.addAll((List<LeaveStatusResponse>)pair.getValue());
					it.remove();
				}
				}
				filteredLeaveStatusResponses = new ArrayList<LeaveStatusResponse>();
				unApprovedLeaveStatusResponses = new ArrayList<LeaveStatusResponse>();
				approvedLeaveStatusResponses = new ArrayList<LeaveStatusResponse>();
				for (LeaveStatusResponse leaveStatusResponse : leaveStatusResponses) {
					// Status is compared with the exact text "Approved"; anything else, such as
					// "Pending" or a rejected status, counts as unapproved.
					if(!leaveStatusResponse.getLeaveStatus().equals("Approved")){
						filteredLeaveStatusResponses.add(leaveStatusResponse);
						unApprovedLeaveStatusResponses.add(leaveStatusResponse);
					}
					else{
						approvedLeaveStatusResponses.add(leaveStatusResponse);
					}
				}
				// The team list from this response replaces any earlier one, and loadData below
				// rebuilds the spinner from it.
				teamEmployeeResponses = employeeLeaveResponse.getTeamEmployeeResponses();
			}
			// Both calls run even when parsing returned null, so the view is refreshed from
			// whatever lists already exist.
			loadData();
			loadLeavesList();
		}
		if(requestCode == 1008){
			Gson gsonRequest = new Gson();
			// Takes the row from whichever list backs the adapter: the full unapproved list in
			// "all" mode, otherwise the employee's filtered list.
			LeaveStatusResponse approvedLeave = isAllSelected ? unApprovedLeaveStatusResponses.get(leaveApprovePosition) : filteredEmployeeLeaves.get(leaveApprovePosition);

			ApplyLeaveResponse applyLeaveResponse = new ApplyLeaveResponse();
			applyLeaveResponse = gsonRequest.fromJson(response,ApplyLeaveResponse.class);
			// Only a response with code 200 marks the leave approved and copies it into the
			// approved list; otherwise it is just removed from view.
			if(applyLeaveResponse != null && applyLeaveResponse.getCode() == 200) {
				approvedLeave.setLeaveStatus("Approved");
				approvedLeaveStatusResponses.add(approvedLeave);
			}

			// In single-employee mode the adapter's list is filteredEmployeeLeaves, so the
			// matching entry is removed from the master unapproved list by id. Only the first
			// match is removed.
			if(!isAllSelected) {
				Iterator<LeaveStatusResponse> iterator = unApprovedLeaveStatusResponses.iterator();
				while (iterator.hasNext()) {
					LeaveStatusResponse leaveStatusResponse = iterator.next();
					if (leaveStatusResponse.getId() == filteredEmployeeLeaves.get(leaveApprovePosition).getId()) {
						iterator.remove();
						break;
					}
				}
			}
			// Runs whatever the response code was, so the row leaves the screen even when approval
			// did not return 200.
			leaveStatusAdapter.removeLeaveItem(leaveApprovePosition);
			Log.d("", "unapproved leave count = "+leaveStatusAdapter.getCount());
			// Stored after the list changes so the badge reflects the removal.
			PeoplActiveApplication.getSharedPreferenceEditor().putInt("unapproved_leaves_count", pendingCount()).apply();

		}
		if(requestCode == 1009){
			Gson gsonRequest = new Gson();

			ApplyLeaveResponse applyLeaveResponse = new ApplyLeaveResponse();
			// Unlike the approve branch, the status is never checked; the row is removed and the
			// server's message is shown.
			applyLeaveResponse = gsonRequest.fromJson(response,ApplyLeaveResponse.class);

			if(!isAllSelected) {
				Iterator<LeaveStatusResponse> iterator = unApprovedLeaveStatusResponses.iterator();
				while (iterator.hasNext()) {
					LeaveStatusResponse leaveStatusResponse = iterator.next();
					if (leaveStatusResponse.getId() == filteredEmployeeLeaves.get(leaveApprovePosition).getId()) {
						iterator.remove();
						break;
					}
				}
			}
			leaveStatusAdapter.removeLeaveItem(leaveApprovePosition);
			Log.d("", "unapproved leave count = "+leaveStatusAdapter.getCount());
			PeoplActiveApplication.getSharedPreferenceEditor().putInt("unapproved_leaves_count", pendingCount()).apply();
			// Reading getMsg needs a parsed response; a null parse result would throw here.
			Utils.showErrorMsg(getActivity(), rootView, applyLeaveResponse.getMsg() , R.id.rel_approveLeave);
		}

	}

	@Override
	public void onResponseError(String response, int requestCode, int status) {
		// Skipped when the fragment is detached, since getResources and getActivity need an
		// attached host.
		if(isAdded()){
			System.out.println("------ onREsponseError --------");
			Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.rel_approveLeave);
		}
	}

	//************** Leave approve view Visibility and Animation start**************
	private TextView txt_leaveType , txt_leaveFDate,txt_leaveFDSession,txt_leaveTDate,txt_leaveTDSession,txt_leaveStatus,txt_leaveReason;

	/**
	 * Action mode for the leave menu: the activity toolbar is hidden while the mode is open and
	 * shown again on close or on any menu click.
	 */
	public ActionMode.Callback modeCallBack = new ActionMode.Callback() {

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			ApproveLeaveFragment.this.mode = null;
			DetailActivity mainActivity = (DetailActivity) getActivity();
			DetailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			ApproveLeaveFragment.this.mode = mode;
			ApproveLeaveFragment.this.mode.setTitle("Leave");
			mode.getMenuInflater().inflate(R.menu.menu_main, menu);
			DetailActivity mainActivity = (DetailActivity) getActivity();
			DetailActivity.getActionBarToolbar().setVisibility(View.GONE);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu needed no change.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.action_approve:
					// Both the approve and reject items only close the mode here; no request is
					// sent from this callback.
					mode.finish();
					break;
				case R.id.action_reject:
					mode.finish();
					break;
				default:
					break;
			}
			DetailActivity mainActivity = (DetailActivity) getActivity();
			DetailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
			return true;
		}
	};

	private void exitAnimation() {
		try{
			// The circle is centred in the panel. For a 400×300 panel, cx=200, cy=150 and the
			// starting radius is hypot(200,150)=250, which shrinks to 0.
			int cx  = rel_leave_AproveView.getWidth() / 2;
			int cy  = rel_leave_AproveView.getHeight() / 2;
			float finalRadius = (float) Math.hypot(cx, cy);
			// Circular reveal exists only from Lollipop on; older devices switch views at once,
			// without animation.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				animator =
						ViewAnimationUtils.createCircularReveal(rel_leave_AproveView, cx, cy, finalRadius, 0f);
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// Views are swapped only when the animation ends, so the panel stays
						// visible while it shrinks.
						rel_leave_AproveView.setVisibility(View.GONE);
						rel_listView.setVisibility(View.VISIBLE);
						LeaveFragment.setViewVisiblity(true);
					}
				});
				animator.start();
			} else{
				rel_leave_AproveView.setVisibility(View.GONE);
				rel_listView.setVisibility(View.VISIBLE);
				LeaveFragment.setViewVisiblity(true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//************** Leave approve view Visibility and Animation End**************

	@Override
	public void onResume() {
		super.onResume();
		/* Refresh approve leave fragment if value is changed */
		if(Constant.APPROVE_LEAVE_RESULT) {
			// The shared static flag is cleared before reloading, so one change causes only one
			// refresh.
			Constant.APPROVE_LEAVE_RESULT = false;
			// Reloads only if a leave response arrived earlier, which means the first load had
			// already run.
			if(employeeLeaveResponse!=null)
				getListOfLeave();
		}
	}

	/**
	 * The team's pending applications, for the drawer badge (rejected ones stay in the unapproved
	 * list but are not waiting).
	 */
	private int pendingCount() {
		// Counts only the exact status "Pending". For example, statuses Pending, Rejected, Pending
		// give 2.
		int count = 0;
		for (LeaveStatusResponse leaveStatusResponse : unApprovedLeaveStatusResponses) {
			if (leaveStatusResponse.getLeaveStatus().equals("Pending")) count++;
		}
		return count;
	}

	private void filterSelectedEmployeeLeaves(Long employeeInfoId, boolean isApproved) {
		// A new list each call; the 1008 and 1009 handlers index into whichever list was built
		// last.
		filteredEmployeeLeaves = new ArrayList<LeaveStatusResponse>();
		if(isApproved){
			for (LeaveStatusResponse leaveStatusResponse : approvedLeaveStatusResponses) {
				// longValue() compares primitive ids, so employeeInfoId must not be null or
				// unboxing throws.
				if(leaveStatusResponse.getLeaveStatus().equals("Approved") && leaveStatusResponse.getEmployeeInfoId() == employeeInfoId.longValue()){
					filteredEmployeeLeaves.add(leaveStatusResponse);
				}
			}
		}
		else{
			for (LeaveStatusResponse leaveStatusResponse : unApprovedLeaveStatusResponses) {
				if(!leaveStatusResponse.getLeaveStatus().equals("Approved") && leaveStatusResponse.getEmployeeInfoId() == employeeInfoId.longValue()){
					filteredEmployeeLeaves.add(leaveStatusResponse);
				}
			}
		}
		try{
			// The flag passed to the adapter matches loadLeavesList: true for the unapproved view,
			// false for the approved one.
			if(isApproved)
				leaveStatusAdapter = new LeaveStatusAdapter(getContext(),filteredEmployeeLeaves,null,this, false);
			else
				leaveStatusAdapter = new LeaveStatusAdapter(getContext(),filteredEmployeeLeaves,null,this, true);
			listView_leaves.setAdapter(leaveStatusAdapter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Action mode used when a detail panel is open. Closing it restores the toolbar and runs
	 * exitAnimation to return to the list.
	 */
	public ActionMode.Callback modeCallBackForApproved = new ActionMode.Callback() {

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			ApproveLeaveFragment.this.mode = null;
			DetailActivity mainActivity = (DetailActivity) getActivity();
			DetailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
			exitAnimation();
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			ApproveLeaveFragment.this.mode = mode;
			// The title is "Expense" and the menu is expense_menu, even though this mode is opened
			// from the leave screen.
			ApproveLeaveFragment.this.mode.setTitle("Expense");
			mode.getMenuInflater().inflate(R.menu.expense_menu, menu);
			DetailActivity mainActivity = (DetailActivity) getActivity();
			DetailActivity.getActionBarToolbar().setVisibility(View.GONE);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			// Returns true for every item without doing anything, so menu clicks are consumed and
			// the mode stays open.
			return true;
		}
	};

}
