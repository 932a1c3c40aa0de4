/*
 * Lets an employee raise a new support ticket or reopen an existing one, with the mode taken from
 * the intent extras read in onCreate. onCreate posts the employee id to fetch the ticket
 * categories, and the 1036 response stores them in ticketResponseList and calls initView, which
 * fills the priority and category spinners and wires both buttons. Picking a category fills the
 * issue spinner through setIssueSpinnerData, whose listener records selectedIssueId.
 * validateInputs gates each submit, which goes to generateTicket or reopenTicket depending on
 * isReopened, and the 1037 and 1038 responses reset the form on success.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.AddTicketRequest;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.TicketCategoryVo;
import com.cc.peoplactive.response.TicketIssueListResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddTicketActivity extends AppCompatActivity implements IBaseApiResponse {

	private Toolbar mToolbar;
	private ProgressDialog mProgressDialog;
	private LinearLayout llContainer;
	private Spinner spCategory, spIssueType, spPriority;
	private EditText etDetails;
	private Button btnGenerate, btnCancel;
	private TicketIssueListResponse ticketResponse;
	private long employeeId;
	/**
	 * Reopen values come from intent extras and default to 0 or an empty string; they are read
	 * only when isReopened is true, to preselect the form.
	 */
	private int reopenCategoryId = 0, reopenIssueType = 0, reopenPriority = 0;
	private String reopenDetails = "";
	private boolean isReopened = false;
	/**
	 * Server ids written by the spinner listeners and sent by both submit methods; they are not
	 * cleared after a submit, but validateInputs blocks until the spinners are chosen again.
	 */
	private int reopenTicketId = 0, selectedIssueId = 0, selectedCategoryId = 0;
	private SharedPreferences sharedPreferences;
	/**
	 * Null until the 1036 response arrives; entry i is shown at category spinner position i + 1,
	 * so every lookup by position subtracts one.
	 */
	private ArrayList<TicketCategoryVo> ticketResponseList;
	private Typeface face;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ticket);

		mToolbar = findViewById(R.id.toolbar_addTicket);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		// When the intent has no extras at all, every reopen field keeps its default and the
		// screen opens in generate mode.
		if(getIntent().getExtras() != null){

			isReopened = getIntent().getBooleanExtra("isReopened", false);
			reopenCategoryId = getIntent().getIntExtra("categoryId", 0);
			reopenIssueType = getIntent().getIntExtra("issueType", 0);
			reopenPriority = getIntent().getIntExtra("priority", 0);
			reopenDetails = getIntent().getStringExtra("details");
			reopenTicketId = getIntent().getIntExtra("ticketId", 0);
		}

		if(!isReopened){
			getSupportActionBar().setTitle("Generate Ticket");
			getSupportActionBar().setElevation(2.5f);
		}else{
			getSupportActionBar().setTitle("Reopen Ticket");
			getSupportActionBar().setElevation(2.5f);
		}


		llContainer = (LinearLayout) findViewById(R.id.atl_llCotainer);
		spCategory = (Spinner) findViewById(R.id.atl_spCategoryType);
		spIssueType = (Spinner) findViewById(R.id.atl_spIssueType);
		spPriority = (Spinner) findViewById(R.id.atl_spPriority);
		etDetails = (EditText) findViewById(R.id.atl_etDetails);
		btnGenerate = (Button) findViewById(R.id.atl_btnGenerate);
		btnCancel = (Button) findViewById(R.id.atl_btnCancel);

		// Stays disabled until a real category (position above 0) is chosen.
		spIssueType.setEnabled(false);

		sharedPreferences = PeoplActiveApplication.getSharedPreferences();
		// Falls back to 0 when no employee id has been stored.
		employeeId = sharedPreferences.getLong("employee_id", 0);

		face=Typeface.createFromAsset(this.getAssets(), "font/Roboto-Light_0.ttf");


		// When offline only an error is shown: initView never runs, so the spinners stay empty and
		// the Generate and Cancel buttons get no listeners.
		if(Utils.isNetworkAvailable(this))
				getTicketTypeList();
		else
				Utils.showErrorMsg(this, llContainer, getResources().getString(R.string.str_networkError), R.id.atl_llCotainer);

	}

	/**
	 * Posts the employee id as JSON; HttpAsync reports back through onResponse or onResponseError
	 * with request code 1036. Exceptions are only printed, leaving the screen unfilled.
	 */
	private void getTicketTypeList(){
		try{
			// Show Process Dialog
			mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
			mProgressDialog.setCancelable(false);

			String aStrUrl = PeoplActiveApplication.getBaseServerUrl() + "TicketAPI/ticketTypeList";
			EmployeeInfoRequest infoRequest = new EmployeeInfoRequest();
			infoRequest.setEmployeeInfoId(employeeId);

			// Parse Object to JSON
			String aStrRequestString = new Gson().toJson(infoRequest);

			// HTTP POST, request code 1036 = ticket type list
			HttpAsync aSyncObject = new HttpAsync(aStrUrl, aStrRequestString, 1036, "POST", this, mProgressDialog);
			aSyncObject.execute();

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * The priority sent is the spinner position itself, so "Medium" at position 2 goes out as 2.
	 * Results arrive in onResponse under code 1037.
	 */
	private void generateTicket(){
		try{
			// Show Process Dialog
			mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
			mProgressDialog.setCancelable(false);

			String aStrUrl = PeoplActiveApplication.getBaseServerUrl() + "TicketAPI/generateTicket";
			AddTicketRequest addTicketRequest = new AddTicketRequest();
			addTicketRequest.setEmployeeInfoId(employeeId);
			addTicketRequest.setPriority(spPriority.getSelectedItemPosition());
			addTicketRequest.setTicketTypeId(selectedIssueId); // Here we set Ticket TypeId
			addTicketRequest.setIssueDetail(etDetails.getText().toString().trim());
			// parent category
			addTicketRequest.setTicketCategoryId(selectedCategoryId);
			// Parse Object to JSON
			String aStrRequestString = new Gson().toJson(addTicketRequest);

			// HTTP POST, request code 1037 = generate ticket
			HttpAsync aSyncObject = new HttpAsync(aStrUrl, aStrRequestString, 1037, "POST", this, mProgressDialog);
			aSyncObject.execute();

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Same payload as generateTicket plus reopenTicketId as the ticket detail id, posted to a
	 * different endpoint with code 1038.
	 */
	private void reopenTicket(){
		try{
			// Show Process Dialog
			mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
			mProgressDialog.setCancelable(false);

			String aStrUrl = PeoplActiveApplication.getBaseServerUrl() + "TicketAPI/reOpenTicket";
			AddTicketRequest addTicketRequest = new AddTicketRequest();
			addTicketRequest.setEmployeeInfoId(employeeId);
			addTicketRequest.setPriority(spPriority.getSelectedItemPosition());
			addTicketRequest.setTicketTypeId(selectedIssueId); // Here we set Ticket TypeId
			addTicketRequest.setIssueDetail(etDetails.getText().toString().trim());
			addTicketRequest.setTicketDetailId(reopenTicketId);
			addTicketRequest.setTicketCategoryId(selectedCategoryId);
			// Parse Object to JSON
			String aStrRequestString = new Gson().toJson(addTicketRequest);

			// HTTP POST, request code 1038 = reopen ticket
			HttpAsync aSyncObject = new HttpAsync(aStrUrl, aStrRequestString, 1038, "POST", this, mProgressDialog);
			aSyncObject.execute();

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	public void onResponse(String aStrResponse, int aIntRequestCode) {

		// Parses a JSON array of categories; if parsing yields null, initView is skipped and the
		// form stays empty.
		if (aIntRequestCode == 1036) {

			System.out.println("-------- onResponse ---------");
			Type listType = new TypeToken<List<TicketCategoryVo>>() {}.getType();
			ticketResponseList = new Gson().fromJson(aStrResponse, listType);
			if (ticketResponseList != null) {
				initView();
			}
		}else if(aIntRequestCode == 1037){

			System.out.println("-------- onResponse ---------");
			BaseResponse baseResponse = new Gson().fromJson(aStrResponse, BaseResponse.class);
			// Only code 200 counts as success; anything else, or an unparsable reply, falls to the
			// error branch.
			if(baseResponse != null && baseResponse.getCode() == 200){
				Utils.showErrorMsg(this, llContainer, baseResponse.getMessage(), R.id.atl_llCotainer, Constant.ADD_TICKET);
				Constant.TICKET_GENERATED = true;
				// Clears every selection and the text so the next ticket starts from the
				// placeholders.
				spCategory.setSelection(0);
				spIssueType.setEnabled(false);
				spIssueType.setSelection(0);
				spPriority.setSelection(0);
				etDetails.setText("");
			}else{
				// Uses the server message when present, otherwise a generic string resource.
				String aStrMsg = (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMessage()))
						? baseResponse.getMessage() : getResources().getString(R.string.str_empInfoError);
				Utils.showErrorMsg(this, llContainer, aStrMsg, R.id.atl_llCotainer);
			}
		}else if(aIntRequestCode == 1038){

			System.out.println("-------- onResponse ---------");
			BaseResponse baseResponse = new Gson().fromJson(aStrResponse, BaseResponse.class);
			if(baseResponse != null && baseResponse.getCode() == 200){
				// Cleared only on success, so every later submit from this screen goes through
				// generateTicket.
				isReopened = false;
				Utils.showErrorMsg(this, llContainer, baseResponse.getMessage(), R.id.atl_llCotainer, Constant.ADD_TICKET);
				Constant.TICKET_GENERATED = true;
				// setIssueSpinnerData locked the category spinner in reopen mode, so it is
				// unlocked here and the button label is switched back to match generate mode.
				spCategory.setEnabled(true);
				spCategory.setSelection(0);
				spIssueType.setEnabled(false);
				spIssueType.setSelection(0);
				spPriority.setSelection(0);
				etDetails.setText("");
				btnGenerate.setText("Generate");
			}else{
				String aStrMsg = (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMessage()))
						? baseResponse.getMessage() : getResources().getString(R.string.str_empInfoError);
				Utils.showErrorMsg(this, llContainer, aStrMsg, R.id.atl_llCotainer);
			}
		}
	}

	@Override
	public void onResponseError(String aStrMsg, int aIntRequestCode, int aIntStatusCode) {
		System.out.println("AddTicket : onREsponseError --------");
		// Shows the same generic message whatever the request code, message or status.
		Utils.showErrorMsg(this, llContainer, getResources().getString(R.string.str_empInfoError), R.id.atl_llCotainer);
	}

	private void initView(){
		ArrayList<String> priorityList = new ArrayList<>();
		// The placeholder at index 0 makes positions 1 to 3 the priority values sent, and
		// validateInputs rejects position 0.
		priorityList.add("Select Priority");
		priorityList.add("High");
		priorityList.add("Medium");
		priorityList.add("Low");
		MySpinnerAdapter priorityAdapter = new MySpinnerAdapter(this, R.layout.spinner_row, priorityList);
		spPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spPriority.setAdapter(priorityAdapter);
		spPriority.setSelection(0);

		ArrayList<String> categoryList = new ArrayList<>();
		categoryList.add("Select Ticket Category");
		// Category names are appended after the placeholder in list order, e.g. the second
		// category lands at position 2.
		for(int i = 0; i < ticketResponseList.size(); i++){
			categoryList.add(ticketResponseList.get(i).getTicketCategoryName());
		}

		final MySpinnerAdapter categoryAdapter = new MySpinnerAdapter(this, R.layout.spinner_row, categoryList);
		spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

				// Position 2 maps to ticketResponseList.get(1); its id becomes selectedCategoryId
				// and its issues are loaded into the issue spinner.
				if(pos > 0){
					spIssueType.setEnabled(true);
					selectedCategoryId = ticketResponseList.get(pos - 1).getTicketCategoryId();
					setIssueSpinnerData(ticketResponseList.get(pos - 1).getTicketCategoryId());
				}else{
					spIssueType.setSelection(0);
					spIssueType.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spCategory.setAdapter(categoryAdapter);
		spCategory.setSelection(0);

		btnGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (validateInputs()){
					// The route is chosen from isReopened at click time, so after a successful
					// reopen the same button generates new tickets.
					if(!isReopened)
						generateTicket();
					else
						reopenTicket();
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Preselects the form from the reopen extras; if no category id matches, the category
		// stays on the placeholder and no issues are loaded.
		if(isReopened){
			btnGenerate.setText("Reopen");

			// init view of Re-Open request

			for(int i = 0; i < ticketResponseList.size(); i++) {
				if (ticketResponseList.get(i).getTicketCategoryId() == reopenCategoryId) {
					spCategory.setSelection(i + 1);
					setIssueSpinnerData(reopenCategoryId);
					break;
				}
			}

			spIssueType.setEnabled(false);
			// reopenPriority is used directly as a spinner position, so it must follow the same 0
			// to 3 order that generateTicket sends.
			spPriority.setSelection(reopenPriority);
			etDetails.setText(reopenDetails);
		}
	}

	/**
	 * The parameter is compared against getTicketCategoryId, so it holds a category id, not a
	 * spinner position.
	 */
	private void setIssueSpinnerData(int pos){


		ArrayList<String> issueList = new ArrayList<>();
		int selectPostion = 0;
		// Issues of the first matching category follow the placeholder in list order; in reopen
		// mode selectPostion becomes j + 1 for the issue whose id equals reopenIssueType, and
		// stays 0 if none matches.
		issueList.add(0, "Select Issue Type");
		for(int i = 0; i < ticketResponseList.size(); i++){
			if(ticketResponseList.get(i).getTicketCategoryId() == pos) {
				for(int j = 0; j < ticketResponseList.get(i).getTicketIssueList().size(); j++){
					issueList.add(ticketResponseList.get(i).getTicketIssueList().get(j).getTicketType());

					// To get position of Issue
					if(isReopened){
						if(ticketResponseList.get(i).getTicketIssueList().get(j).getTicketId() == reopenIssueType){
							selectPostion = j + 1; // As 0 is the "Select Issue Type" entry
						}
					}
				}

				// Stops at the first category with this id, so later duplicates are never read.
				break;
			}
		}

		MySpinnerAdapter issueAdapter = new MySpinnerAdapter(this, R.layout.spinner_row, issueList);
		// Maps the selected text back to an id by case-insensitive name match within the category.
		// The loop does not break, so with two identical names the last one wins, and the
		// placeholder matches no issue, leaving selectedIssueId unchanged.
		spIssueType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

				for(int i = 0; i < ticketResponseList.size(); i++)
				{
					if(ticketResponseList.get(i).getTicketCategoryId() == pos)
					{
						for(int j = 0; j < ticketResponseList.get(i).getTicketIssueList().size(); j++){

							if(ticketResponseList.get(i).getTicketIssueList().get(j).getTicketType().
									equalsIgnoreCase(spIssueType.getSelectedItem().toString())){
								selectedIssueId = ticketResponseList.get(i).getTicketIssueList().get(j).getTicketId();
							}
						}
						break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spIssueType.setAdapter(issueAdapter);
		// In reopen mode both category and issue are locked, leaving only priority and details
		// editable.
		if(!isReopened)
			spIssueType.setSelection(0);
		else{
			spCategory.setEnabled(false);
			spIssueType.setEnabled(false);
			spIssueType.setSelection(selectPostion);
		}

	}

	/**
	 * Checks category, issue, priority, then details, shows a dialog for the first failure only,
	 * and returns true only when all four are filled.
	 */
	private boolean validateInputs(){
		boolean isValid = false;

		if(spCategory.getSelectedItemPosition() == 0){
			Utils.showDialog(Constant.DLG_NO_ACTION, this, getString(R.string.app_name), "Please select Category.", false);
		}else if(spIssueType.getSelectedItemPosition() == 0){
			Utils.showDialog(Constant.DLG_NO_ACTION, this, getString(R.string.app_name), "Please select Issue type.", false);
		}
		else if(spPriority.getSelectedItemPosition() == 0){
			Utils.showDialog(Constant.DLG_NO_ACTION, this, getString(R.string.app_name), "Please select the priority.", false);
		}else if(TextUtils.isEmpty(etDetails.getText().toString().trim())){
			Utils.showDialog(Constant.DLG_NO_ACTION, this, getString(R.string.app_name), "Please enter Issue details.", false);
		}else{
			isValid = true;
		}

		return isValid;
	}
}
