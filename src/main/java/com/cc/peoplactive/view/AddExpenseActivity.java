/*
 * Runs the screen for filing a new reimbursement claim or editing one passed in the intent.
 * onCreate asks the server for the list of expense types; the reply arrives in onResponse under
 * operation id 1041, and only then does initView bind the form, so the form's widget fields stay
 * null until a non-empty list has come back. Choosing a type in the spinner runs makeAllGone,
 * which resets type-specific state and calls showLayout to reveal that type's panel. The generate
 * button runs validateInputs, then submitData builds an ExpenseVo and posts it under operation id
 * 1040, and a successful reply clears the form. Invoice images are kept per form in image_pathList
 * and image_uris, or per dynamic row in multiInvoiceImageMap for the multi-expense type.
 */
package com.cc.peoplactive.view;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.http.OkHttpNetwork;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.request.ExpenseVo;
import com.cc.peoplactive.request.MultipleExpense;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.ExpenseResponseVo;
import com.cc.peoplactive.response.ExpenseTypeList;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import gun0912.tedimagepicker.builder.TedImagePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Receives network results through IBaseApiResponse: both requests made here pass this activity as
 * the callback, and onResponse tells them apart by the integer operation id given to each request.
 */
public class AddExpenseActivity extends AppCompatActivity implements IBaseApiResponse {

    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;
    private SharedPreferences sharedPreferences;
    private long employeeId;
    private LinearLayout llExpenseMainContainer, llConveyance, llMeal, llClientBill, llMulti, llAccounts, llSubmitContainer;
    private Spinner spExpenseType, spConveyanceType;
    private EditText etClientProject, etFrom, etTo, etKms, etConvAmount, etMealTeam, etMealAmount, etClientDetail, etClientAmount, etMultiDetail, etAccDetail, etAccAmount;
    private TextView tvSelectType, tvExpenseDate, tvSuggestedDate, tvAddMore;
    private Typeface face;
    private ArrayList<String> conveyanceTypes = null;
    private ExpenseTypeList expenseTypeList;
    private Button btnGenerate, btnCancel, btnUploadInvoice, btnViewInvoice;
    /**
     * Spinner position last passed to showLayout. validateInputs and the generate button branch on
     * it: 0 is the placeholder row, and positions 2 and 7 are the types that need no form-level
     * invoice.
     */
    private int selectedPosition = 0;
    /**
     * Replaced by setDatePickerFragment on every date tap; the caller then sets onFromDate as its
     * callback before showing it.
     */
    private DatePickerFragment date = null;
    /**
     * Set by whichever date field was tapped, before the picker opens, so onFromDate knows whether
     * to fill the expense date or the suggested payment date.
     */
    private boolean isAccDateSelected = false;
    /**
     * Each dynamic multi-expense row n gets view ids n*base+1 from these four bases: row 1 uses
     * 11, 201, 10001 and 100001, and row 2 uses 21, 401, 20001 and 200001. Every lookup of a row's
     * views recomputes these ids from the row number, so the formula must stay the same in
     * addMultiExpenseInputs, makeAllGone, validateInputs, submitData and onResponse.
     */
    private final int MULTI_EXP_NAME_ID = 10, MULTI_EXP_VALUE_ID = 200, MULTI_EXP_CANCEL_ID = 10000, MULTI_EXP_INVOICE_ID = 100000;

    private final static int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Local image Uris for the single-invoice types, sent as the invoice list by submitData.
     * showMultiImages and the image-list result replace this list rather than only appending to
     * it.
     */
    private ArrayList<Uri> image_uris;
    /**
     * Display paths of the invoices behind the View Invoice button, including server URLs loaded
     * in edit mode. validateInputs requires it to be non-empty for every type except positions 2
     * and 7.
     */
    private ArrayList<String> image_pathList = new ArrayList<>();
    private static final int IMAGE_LIST_REQUEST_CODE = 121;
    private Uri fileUri; // file url to store image/video
    /**
     * numberOfLines is the number the next dynamic row will get and is not lowered when a row is
     * cancelled, so ids of removed rows are not reused until the counters are reset. Loops over
     * rows therefore run from 1 to numberOfLines-1 and skip missing views. dynamicFieldsCount is
     * the shown row count plus one, and the cancel button uses it to keep at least one row.
     */
    private int numberOfLines = 1, dynamicFieldsCount = 1;
    private boolean isEdit = false;
    private ExpenseResponseVo editExpenseResponseVo;
    /**
     * Rows of the expense being edited, parsed in showEditData and read by addMultiExpenseInputs
     * through its posForEdit index.
     */
    private ArrayList<MultipleExpense> multipleExpenses;
    /**
     * Invoice icon id of the row whose invoice dialog was opened last; picked or edited images are
     * filed under this key when they come back.
     */
    private int selectedMultiInvoiceId = 0;
    private HashMap<Integer, ArrayList<String>> multiInvoiceImageMap = new HashMap<>();
    /**
     * Server-format date string (yyyy-MM-dd'T'HH:mm:ss) that goes into the request; the text views
     * show only a display format.
     */
    private String expenseDate;
    private String suggestedDate;
    /**
     * Local invoice Uris per row for the multi-expense request, keyed by the row number as a
     * string, which is also the row's expImageId.
     */
    private HashMap<String, ArrayList<Uri>> capturedInvoiceMap = new HashMap<>();
    /**
     * Server invoice URLs kept in edit mode and sent back as the invoice URL list for types other
     * than 2 and 7.
     */
    private ArrayList<String> editImageUrls = new ArrayList<>();
    private LinearLayout llDynamicMulti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_addExpense);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without extras the screen is a new claim. In edit mode editExpenseResponseVo must be
        // present, because setData and submitData read it directly.
        if (getIntent().getExtras() != null) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            editExpenseResponseVo = (ExpenseResponseVo) getIntent().getSerializableExtra("expenseVo");
        }
        if (!isEdit) {
            getSupportActionBar().setTitle("New Reimbursement");
        } else
            getSupportActionBar().setTitle("Edit Reimbursement");
        getSupportActionBar().setElevation(2.5f);
        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        // An absent id defaults to 0 and is still sent in the type-list request.
        employeeId = sharedPreferences.getLong("employee_id", 0);
        // Form binding is deferred: initView runs only from the 1041 response, so no code in
        // onCreate after this point can rely on the form widgets.
        callExpenseTypeList();
    }

    private void initView() {
        // The font is loaded from the app's assets and used for the bold section title.
        face = Typeface.createFromAsset(this.getAssets(), "font/Roboto-Light_0.ttf");
        llExpenseMainContainer = (LinearLayout) findViewById(R.id.ael_llCotainer);
        llConveyance = (LinearLayout) findViewById(R.id.ael_llConveyance);
        llMeal = (LinearLayout) findViewById(R.id.ael_llMeal);
        llClientBill = (LinearLayout) findViewById(R.id.ael_llClientBill);
        llMulti = (LinearLayout) findViewById(R.id.ael_llMultiExp);
        llDynamicMulti = (LinearLayout) findViewById(R.id.ael_llDynamicMultiInput);
        llAccounts = (LinearLayout) findViewById(R.id.ael_llAccounts);
        llSubmitContainer = (LinearLayout) findViewById(R.id.ael_llSubmitContainer);

        tvSelectType = (TextView) findViewById(R.id.ael_tvSelectType);
        spExpenseType = (Spinner) findViewById(R.id.ael_spExpenseType);
        spConveyanceType = (Spinner) findViewById(R.id.ael_spConveyanceType);

        etClientProject = (EditText) findViewById(R.id.ael_etClientProject);
        tvExpenseDate = (TextView) findViewById(R.id.ael_tvExpenseDate);
        etClientProject = (EditText) findViewById(R.id.ael_etClientProject);

        etFrom = (EditText) findViewById(R.id.ael_etConvFrom);
        etTo = (EditText) findViewById(R.id.ael_etConvTo);
        etKms = (EditText) findViewById(R.id.ael_etConvKm);
        etConvAmount = (EditText) findViewById(R.id.ael_etConvAmount);

        etMealTeam = (EditText) findViewById(R.id.ael_etTeamMembers);
        etMealAmount = (EditText) findViewById(R.id.ael_etMealAmount);

        etClientDetail = (EditText) findViewById(R.id.ael_etClientBillDetails);
        etClientAmount = (EditText) findViewById(R.id.ael_etClientBillAmount);
        etMultiDetail = (EditText) findViewById(R.id.ael_etMultiDetails);


        etAccDetail = (EditText) findViewById(R.id.ael_etAccountDetails);
        etAccAmount = (EditText) findViewById(R.id.ael_etAccountAmount);
        tvSuggestedDate = (TextView) findViewById(R.id.ael_etAccountPaymentDate);

        tvAddMore = (TextView) findViewById(R.id.ael_tvAddMore);

        btnGenerate = (Button) findViewById(R.id.ael_btnGenerate);
        btnCancel = (Button) findViewById(R.id.ael_btnCancel);
        btnUploadInvoice = (Button) findViewById(R.id.ael_btnUploadInvoice);
        btnViewInvoice = (Button) findViewById(R.id.ael_btnViewInvoice);
        tvSelectType.setTypeface(face, Typeface.BOLD);

        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPreferences.getLong("employee_id", 0);

        // Position 0 is a placeholder label, so spinner position k shows the k-th server type,
        // counting from 1. showLayout and validateInputs switch on this position, while submitData
        // looks the type id up by name.
        ArrayList<String> spinnerString = new ArrayList<>();
        spinnerString.add("Reimbursement Type");
        for (int i = 0; i < expenseTypeList.getExpenseTypeList().size(); i++) {
            spinnerString.add(expenseTypeList.getExpenseTypeList().get(i).getExpenseType());
        }

        MySpinnerAdapter adapter = new MySpinnerAdapter(AddExpenseActivity.this, R.layout.spinner_row, spinnerString);
        // Every selection, including the initial one and the one made by setData, goes through
        // makeAllGone, which discards dynamic rows and picked Uris before the new panel is shown.
        spExpenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                makeAllGone(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spExpenseType.setAdapter(adapter);
        // Starting at the placeholder keeps the submit area hidden until a type is chosen.
        spExpenseType.setSelection(0);

        //-----------------Conveyance Type------------
        conveyanceTypes = new ArrayList<>();
        // Position 0 is a prompt. validateInputs rejects a conveyance claim left on it, and the
        // selected text is sent as the conveyance type.
        conveyanceTypes.add("How did you go?");
        conveyanceTypes.add("Own Vehicle");
        conveyanceTypes.add("Auto");
        conveyanceTypes.add("Taxi");
        MySpinnerAdapter adapter1 = new MySpinnerAdapter(AddExpenseActivity.this, R.layout.spinner_row, conveyanceTypes);

        spConveyanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spConveyanceType.setAdapter(adapter1);
        spConveyanceType.setSelection(0);


        // Form-level uploads go straight to the image picker, and the chosen images come back
        // through showMultiImages.
        btnUploadInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImages();
            }
        });

        btnViewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image list screen gets the current paths and returns the kept ones under
                // IMAGE_LIST_REQUEST_CODE, where onActivityResult rebuilds image_uris and
                // editImageUrls from them.
                Intent imageIntent = new Intent(AddExpenseActivity.this, TimeLineImagesActivity.class);
                imageIntent.putStringArrayListExtra("imageUrlList", image_pathList);
                imageIntent.putExtra("isExpense", true);
                startActivityForResult(imageIntent, IMAGE_LIST_REQUEST_CODE);
            }
        });

        tvExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before the picker is shown, because the shared onFromDate
                // callback reads it when a date is picked.
                isAccDateSelected = false;
                setDatePickerFragment();
                date.setCallBack(onFromDate);
                date.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        tvSuggestedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAccDateSelected = true;
                setDatePickerFragment();
                date.setCallBack(onFromDate);
                date.show(getSupportFragmentManager(), "DatePicker");
            }
        });


        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean isInputValid = validateInputs();
                    if (isInputValid) {
                        // Positions 2 and 7 may submit without a form-level invoice; other types
                        // also need the View Invoice button to be visible, which it is once images
                        // have been added.
                        if (selectedPosition == 2 || selectedPosition == 7 || btnViewInvoice.getVisibility() != View.GONE) {
                            submitData();
                        } else {
                            showError("Please add at least one Invoice image.");
                        }

                    }

                } catch (NumberFormatException e) {
                    // A NumberFormatException can come from Double.valueOf on a multi-expense
                    // amount in submitData, which runs inside this try; other exceptions are only
                    // logged and the form stays as it is.
                    showError("Please enter a valid amount.");
                } catch (Exception e) {
                    Log.e("AddExpense", " validate ex = " + e.getMessage());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing -1 asks for an empty row with no edit data.
                addMultiExpenseInputs(-1);

            }
        });

        // Edit data is applied only after the listeners and adapters exist, because setData
        // selects the spinner and fills the type's fields.
        if (isEdit) {
            setData();
        }
    }

    /**
     * Shared by both date fields; isAccDateSelected decides which one receives the picked date.
     */
    DatePickerDialog.OnDateSetListener onFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The legacy Date constructor takes years since 1900 and a 0-based month and gives
            // local midnight: picking month index 2, day 5 is formatted as yyyy-03-05T00:00:00 for
            // the request, while the label uses Constant.DATE_FORMAT.
            Date fromdate = new Date(year - 1900, monthOfYear, dayOfMonth);
            if (!isAccDateSelected) {
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                expenseDate = ft.format(fromdate);
                tvExpenseDate.setText(Constant.DATE_FORMAT.format(fromdate));
            } else {
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                suggestedDate = ft.format(fromdate);
                tvSuggestedDate.setText(Constant.DATE_FORMAT.format(fromdate));
            }
        }

    };

    /**
     * Posts the employee id as JSON to the type-list endpoint; the reply is handled under
     * operation id 1041 in onResponse, which starts initView.
     */
    private void callExpenseTypeList() {

        try {
            if (Utils.isNetworkAvailable(AddExpenseActivity.this)) {

                // The dialog is made non-cancellable, so the user cannot dismiss the loading state
                // while the list is fetched.
                mProgressDialog = Utils.showProgressDialog(AddExpenseActivity.this, null, "Loading...");
                mProgressDialog.setCancelable(false);

                String expenseTypeUrl = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/expenseTypeList";

                EmployeeInfoRequest eRequest = new EmployeeInfoRequest();
                eRequest.setEmployeeInfoId(employeeId);
                Gson eGson = new Gson();
                String requestString = eGson.toJson(eRequest);
                HttpAsync httpAsync = new HttpAsync(expenseTypeUrl, requestString
                        , 1041
                        , "POST"
                        , AddExpenseActivity.this, mProgressDialog);
                httpAsync.execute();
            } else {
                // Offline, no request is made and initView is not reached, so the form stays
                // unbound for this screen instance.
                Utils.showErrorMsg(AddExpenseActivity.this, llExpenseMainContainer, getResources().getString(R.string.str_networkError), R.id.ael_llCotainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ExpenseVo for the selected type and posts it to applyExpense under operation id
     * 1040. The shared fields are set first, then the switch on the resolved type id fills that
     * type's fields, so the fields of other panels are left unset.
     */
    private void submitData() {
        int expenseTypeId = 0;
        // The id is found by a case-insensitive name match against the selected spinner text. The
        // last match wins, and the placeholder or an unknown name leaves 0, which matches no case
        // below.
        for (int i = 0; i < expenseTypeList.getExpenseTypeList().size(); i++) {
            if (expenseTypeList.getExpenseTypeList().get(i).getExpenseType().equalsIgnoreCase(spExpenseType.getSelectedItem().toString())) {
                expenseTypeId = expenseTypeList.getExpenseTypeList().get(i).getExpenseTypeId();
            }
        }

        ExpenseVo expenseVo = new ExpenseVo();
        expenseVo.setEmployeeInfoId(Long.toString(employeeId));
        expenseVo.setExpenseTypeId(Integer.toString(expenseTypeId));
        expenseVo.setClientProjectName(etClientProject.getText().toString().trim());
        expenseVo.setExpenseDate(expenseDate);

        if (isEdit) {
            // In edit mode the existing detail id is sent, along with the server URLs still kept
            // in editImageUrls for the types that carry invoices.
            expenseVo.setExpenseDetailId(Integer.toString(editExpenseResponseVo.getExpenseDetailId()));
            if (expenseTypeId != 2 && expenseTypeId != 7) {
                expenseVo.setInvoiceURL(editImageUrls);
            }
        }


        switch (expenseTypeId) {

            // Cases 1 and 2 both send the route and amount; case 1 also sends the conveyance type
            // and the invoice Uris.
            case 1:
                //Conveyance
                expenseVo.setConveyanceType(spConveyanceType.getSelectedItem().toString());
                expenseVo.setFrom(etFrom.getText().toString().trim());
                expenseVo.setTo(etTo.getText().toString().trim());
                expenseVo.setKms(etKms.getText().toString().trim());
                expenseVo.setAmount(etConvAmount.getText().toString().trim());
                expenseVo.setInvoiceUriList(image_uris);
                break;
            case 2:
                expenseVo.setFrom(etFrom.getText().toString().trim());
                expenseVo.setTo(etTo.getText().toString().trim());
                expenseVo.setKms(etKms.getText().toString().trim());
                expenseVo.setAmount(etConvAmount.getText().toString().trim());
                break;
            // Cases 3 and 4 fill the same fields.
            case 3:
                expenseVo.setTeamMembers(etMealTeam.getText().toString().trim());
                expenseVo.setAmount(etMealAmount.getText().toString().trim());
                expenseVo.setInvoiceUriList(image_uris);
                break;
            case 4:
                //Meal
                expenseVo.setTeamMembers(etMealTeam.getText().toString().trim());
                expenseVo.setAmount(etMealAmount.getText().toString().trim());
                expenseVo.setInvoiceUriList(image_uris);
                break;
            // Cases 5 and 6 fill the same fields.
            case 5:
                //Client Billable
                expenseVo.setDetails(etClientDetail.getText().toString().trim());
                expenseVo.setAmount(etClientAmount.getText().toString().trim());
                expenseVo.setInvoiceUriList(image_uris);
                break;
            case 6:
                expenseVo.setDetails(etClientDetail.getText().toString().trim());
                expenseVo.setAmount(etClientAmount.getText().toString().trim());
                expenseVo.setInvoiceUriList(image_uris);
                break;
            case 7:
                //Multi Expense
                ArrayList<MultipleExpense> multipleExpenseList = new ArrayList<>();

                //loop from 1 to less than numberOfLines; rows are numbered from 1.
                for (int count = 1; count < numberOfLines; count++) {

                    // Cancelled rows leave gaps in the numbering, so missing views are skipped
                    // instead of ending the loop.
                    if (findViewById((MULTI_EXP_NAME_ID * count) + 1) == null || findViewById((MULTI_EXP_VALUE_ID * count) + 1) == null) {
                        continue;
                    }

                    MultipleExpense multipleExpense = new MultipleExpense();
                    multipleExpense.setExpenseName(((EditText) findViewById((MULTI_EXP_NAME_ID * count) + 1)).getText().toString());
                    multipleExpense.setExpenseValue(Double.valueOf(((EditText) findViewById((MULTI_EXP_VALUE_ID * count) + 1)).getText().toString()));

                    ArrayList<String> invoiceUrlList = new ArrayList<>();
                    ArrayList<Uri> invoiceUriList = new ArrayList<>();

                    if (multiInvoiceImageMap != null && multiInvoiceImageMap.size() > 0 && multiInvoiceImageMap.containsKey((MULTI_EXP_INVOICE_ID * count) + 1) && multiInvoiceImageMap.get((MULTI_EXP_INVOICE_ID * count) + 1).size() > 0) {

                        for (int i = 0; i < multiInvoiceImageMap.get((MULTI_EXP_INVOICE_ID * count) + 1).size(); i++) {
                            if (multiInvoiceImageMap.get((MULTI_EXP_INVOICE_ID * count) + 1).get(i).contains("http://")) {
                                invoiceUrlList.add(multiInvoiceImageMap.get((MULTI_EXP_INVOICE_ID * count) + 1).get(i));
                            } else {
                                invoiceUriList.add(Uri.parse(multiInvoiceImageMap.get((MULTI_EXP_INVOICE_ID * count) + 1).get(i)));
                            }
                        }

                    }
                    if (capturedInvoiceMap == null)
                        capturedInvoiceMap = new HashMap<>();

                    // Every row gets an entry keyed by its row number, and the entry is empty when
                    // the row has no local images.
                    capturedInvoiceMap.put(Integer.toString(count), invoiceUriList);

                    if (invoiceUriList.size() > 0)
                        multipleExpense.setExpImageId(Integer.toString(count));
                    else
                        multipleExpense.setExpImageId("0");

                    multipleExpense.setInvoiceList(invoiceUrlList);
                    multipleExpenseList.add(multipleExpense);
                    expenseVo.setCapturedImages(capturedInvoiceMap);
                }
                expenseVo.setDetails(etMultiDetail.getText().toString().trim());
                expenseVo.setMultipleExpense(multipleExpenseList);
                break;
            case 8:
                // The accounts type also sends the raw suggested payment date, whether it was
                // chosen in the picker or loaded in edit mode.
                expenseVo.setDetails(etAccDetail.getText().toString().trim());
                expenseVo.setAmount(etAccAmount.getText().toString().trim());
                expenseVo.setSuggestedPaymentDate(suggestedDate);
                expenseVo.setInvoiceUriList(image_uris);
                break;
        }

        try {
            if (Utils.isNetworkAvailable(AddExpenseActivity.this)) {
                try {


                    // A new non-cancellable progress dialog is created and passed to OkHttpNetwork
                    // with the request.
                    mProgressDialog = Utils.showProgressDialog(AddExpenseActivity.this, getString(R.string.app_name), "Please wait...");
                    mProgressDialog.setCancelable(false);
                    String url = PeoplActiveApplication.getBaseServerUrl();
                    // Only the case of this path segment in the base URL is changed before the
                    // endpoint is appended.
                    url = url.replace("CChrmsweb", "cchrmsweb");
                    String addExpenseUrl = url + "ExpenseAPI/applyExpense";

                    // The ExpenseVo object itself is handed over, not a JSON string; the reply
                    // comes to onResponse with id 1040.
                    OkHttpNetwork httpAsync = new OkHttpNetwork(addExpenseUrl, expenseVo, 1040, this, mProgressDialog);
                    httpAsync.setContext(AddExpenseActivity.this);
                    httpAsync.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showErrorMsg(AddExpenseActivity.this, llExpenseMainContainer, getResources().getString(R.string.str_networkError), R.id.ael_llCotainer);
            }
        } catch (Exception e) {
            Log.e("AddExpense", "ex = " + e.getMessage());
        }
    }

    /**
     * Sets selectedPosition and reveals the common fields and the panel for a spinner position.
     * Hiding is left to makeAllGone, which runs first on spinner changes. Positions 2 and 7 have
     * no upload button, and in the other cases the View Invoice button appears only when
     * image_pathList already has entries.
     */
    private void showLayout(int position) {
        selectedPosition = position;
        switch (position) {
            case 0:
                // With the placeholder selected, the shared fields and the submit area are hidden
                // so nothing can be generated.
                llSubmitContainer.setVisibility(View.GONE);
                etClientProject.setVisibility(View.GONE);
                tvExpenseDate.setVisibility(View.GONE);
                break;
            case 1:
                //Conveyance
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.VISIBLE);
                llConveyance.setVisibility(View.VISIBLE);
                spConveyanceType.setVisibility(View.VISIBLE);
                if (image_pathList != null && image_pathList.size() > 0) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                llConveyance.setVisibility(View.VISIBLE);
                // Position 2 reuses the conveyance panel without the type spinner or the invoice
                // upload.
                spConveyanceType.setVisibility(View.GONE);
                btnUploadInvoice.setVisibility(View.GONE);
                break;
            case 3:
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.VISIBLE);
                llMeal.setVisibility(View.VISIBLE);
                if (image_pathList != null && image_pathList.size() > 0) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                //Meal
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.VISIBLE);
                llMeal.setVisibility(View.VISIBLE);
                if (image_pathList != null && image_pathList.size() > 0) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                //Client Billable
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.VISIBLE);
                llClientBill.setVisibility(View.VISIBLE);
                if (image_pathList != null && image_pathList.size() > 0) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.VISIBLE);
                llClientBill.setVisibility(View.VISIBLE);
                if (image_pathList != null && image_pathList.size() > 0) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                //Multi Expense
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.GONE);
                llMulti.setVisibility(View.VISIBLE);

                // A new claim starts the multi panel with one empty row; in edit mode showEditData
                // adds the stored rows instead.
                if (!isEdit)
                    addMultiExpenseInputs(-1);
                break;
            case 8:
                //Accounts
                etClientProject.setVisibility(View.VISIBLE);
                tvExpenseDate.setVisibility(View.VISIBLE);
                llSubmitContainer.setVisibility(View.VISIBLE);
                btnUploadInvoice.setVisibility(View.VISIBLE);
                llAccounts.setVisibility(View.VISIBLE);
                if (image_pathList != null && image_pathList.size() > 0) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                }
                break;
        }

        // One path gets the singular label and more paths get the plural with the count; an empty
        // list leaves the label as it was.
        if (image_pathList != null && image_pathList.size() == 1) {
            btnViewInvoice.setText("View Invoice (" + 1 + ")");
        } else if (image_pathList != null && image_pathList.size() > 1) {
            btnViewInvoice.setText("View Invoices (" + image_pathList.size() + ")");
        }

        // Edit data is reloaded on every layout change while editing, including the one caused by
        // setData's spinner selection.
        if (isEdit)
            showEditData(position);
    }

    /**
     * Resets type-specific state before showLayout: it hides every panel and both invoice buttons,
     * removes all dynamic rows, resets the row counters to 1 and clears image_uris and
     * multiInvoiceImageMap. image_pathList is not cleared here, so previously picked invoice paths
     * still count after a type switch.
     */
    private void makeAllGone(int position) {
        llConveyance.setVisibility(View.GONE);
        llMeal.setVisibility(View.GONE);
        llClientBill.setVisibility(View.GONE);
        llMulti.setVisibility(View.GONE);
        llAccounts.setVisibility(View.GONE);
        btnUploadInvoice.setVisibility(View.GONE);
        btnViewInvoice.setVisibility(View.GONE);
        spConveyanceType.setVisibility(View.GONE);

        // Removes the views of rows numberOfLines-1 down to 1 by their computed ids, and rows
        // already cancelled are simply not found. Example: with numberOfLines 4, rows 3, 2 and 1
        // are looked up.
        if (numberOfLines > 1) {
            for (int i = numberOfLines - 1; i >= 1; i--) {
                EditText et = (EditText) findViewById(MULTI_EXP_NAME_ID * i + 1);
                if (et != null) {
                    ((ViewGroup) et.getParent()).removeView(et);
                }
                et = (EditText) findViewById(MULTI_EXP_VALUE_ID * i + 1);
                if (et != null) {
                    ((ViewGroup) et.getParent()).removeView(et);
                }

                ImageView cancelView = (ImageView) findViewById((MULTI_EXP_CANCEL_ID * i) + 1);
                if (cancelView != null) {
                    ((ViewGroup) cancelView.getParent()).removeView(cancelView);
                }

                ImageView invoiceView = (ImageView) findViewById((MULTI_EXP_INVOICE_ID * i) + 1);
                if (invoiceView != null) {
                    ((ViewGroup) invoiceView.getParent()).removeView(invoiceView);
                }
            }
        }
        // Back to the initial state, so the next added row is row 1 again and reuses ids 11, 201,
        // 10001 and 100001.
        numberOfLines = 1;
        dynamicFieldsCount = 1;

        if (image_pathList != null && image_pathList.size() > 0) {
            int size = image_pathList.size();
        }

        if (image_uris != null && image_uris.size() > 0) {
            image_uris.clear();
        }

        if (multiInvoiceImageMap != null && multiInvoiceImageMap.size() > 0) {
            multiInvoiceImageMap.clear();
        }
        showLayout(position);
    }

    /**
     * Checks in order: the expense date, then the selected type's required fields, then an invoice
     * for every type except positions 2 and 7. The first failure shows a dialog and returns false.
     * Text is trimmed before the emptiness test, so spaces alone count as empty, and amounts are
     * not parsed here.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(tvExpenseDate.getText().toString())) {
            showError("Please add Expense Date.");
            return false;
        }

        switch (selectedPosition) {
            case 1:
                //Conveyance
                if (spConveyanceType.getSelectedItemPosition() == 0) {
                    showError("Please select conveyance type.");
                    return false;
                }

                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etFrom.getText().toString().trim().equalsIgnoreCase("")
                        || etTo.getText().toString().trim().equalsIgnoreCase("")
                        || etKms.getText().toString().trim().equalsIgnoreCase("")
                        || etConvAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                }

                break;
            case 2:

                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etFrom.getText().toString().trim().equalsIgnoreCase("")
                        || etTo.getText().toString().trim().equalsIgnoreCase("")
                        || etKms.getText().toString().trim().equalsIgnoreCase("")
                        || etConvAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                }
                break;
            case 3:
                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etMealTeam.getText().toString().trim().equalsIgnoreCase("")
                        || etMealAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                }
                break;
            case 4:
                //Meal
                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etMealTeam.getText().toString().trim().equalsIgnoreCase("")
                        || etMealAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                }
                break;
            case 5:
                //Client Billable
                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etClientDetail.getText().toString().trim().equalsIgnoreCase("")
                        || etClientAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                }
                break;
            case 6:
                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etClientDetail.getText().toString().trim().equalsIgnoreCase("")
                        || etClientAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                }
                break;
            case 7:
                //Multi Expense
                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etMultiDetail.getText().toString().trim().equalsIgnoreCase("")) {
                    showError("All fields are required.");
                    return false;
                } else {
                    //loop from 1 to less than numberOfLines; rows are numbered from 1.
                    for (int i = 1; i < numberOfLines; i++) {
                        // Each shown row needs both a name and a value; rows whose views were
                        // cancelled return null and are skipped.
                        if (findViewById((MULTI_EXP_NAME_ID * i) + 1) != null && ((EditText) findViewById((MULTI_EXP_NAME_ID * i) + 1)).getText().toString().trim().equalsIgnoreCase("")) {
                            showError("All fields are required.");
                            return false;
                        }
                        if (findViewById((MULTI_EXP_VALUE_ID * i) + 1) != null && ((EditText) findViewById((MULTI_EXP_VALUE_ID * i) + 1)).getText().toString().trim().equalsIgnoreCase("")) {
                            showError("All fields are required.");
                            return false;
                        }
                    }
                }
                break;
            case 8:
                //Accounts
                if (etClientProject.getText().toString().trim().equalsIgnoreCase("")
                        || etAccDetail.getText().toString().trim().equalsIgnoreCase("")
                        || etAccAmount.getText().toString().trim().equalsIgnoreCase("")) {

                    showError("All fields are required.");
                    return false;
                } else if (tvSuggestedDate.getText().toString().contains("ate") || tvSuggestedDate.getText().toString().isEmpty()) {
                    showError("Please add payment Date.");
                    return false;
                }
                break;
        }

        // Type positions 2 and 7 need no form-level invoice; the rows of type 7 carry their own.
        if (selectedPosition != 2 && selectedPosition != 7) {
            if (image_pathList != null && image_pathList.size() == 0) {
                showError("Please upload an Invoice.");
                return false;
            } else if (image_pathList == null) {
                showError("Please upload an Invoice.");
                return false;
            }
        }

        return true;

    }


    /**
     * Appends one multi-expense row to llDynamicMulti: a name field, a decimal value field, an
     * invoice icon and a cancel icon, with ids built from the row number numberOfLines. When
     * editing with posForEdit other than -1, the row is filled from multipleExpenses[posForEdit]
     * and its stored invoice list is filed in multiInvoiceImageMap. Both counters go up by one at
     * the end, so the row number must be read before that.
     */
    public void addMultiExpenseInputs(int posForEdit) {

        // row container
        LinearLayout llHor = new LinearLayout(AddExpenseActivity.this);
        LinearLayout.LayoutParams llHBParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llHor.setOrientation(LinearLayout.HORIZONTAL);
        llHor.setWeightSum(1);
        llHor.setLayoutParams(llHBParam);
        // The container id is numberOfLines+1; row lookups elsewhere use only the four child ids.
        llHor.setId(numberOfLines + 1);

        llDynamicMulti.addView(llHor);

        EditText editText = new EditText(AddExpenseActivity.this);
        LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParam.weight = 0.47f;
        editText.setLayoutParams(editParam);
        editText.setHint("Expense");
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        editText.setId((numberOfLines * MULTI_EXP_NAME_ID) + 1);
        // Prefill applies only when editing with a parsed list and a real index; -1 gives an empty
        // row.
        if (multipleExpenses != null && isEdit && posForEdit != -1) {
            editText.setText(multipleExpenses.get(posForEdit).getExpenseName());
        }
        llHor.addView(editText);

        LinearLayout.LayoutParams editRightParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editRightParam.weight = 0.47f;
        editRightParam.leftMargin = 20;

        EditText editTextValue = new EditText(AddExpenseActivity.this);
        editTextValue.setLayoutParams(editRightParam);
        editTextValue.setHint("Rs.");
        editTextValue.setMaxLines(1);
        editText.setSingleLine(true);
        editTextValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextValue.setId((numberOfLines * MULTI_EXP_VALUE_ID) + 1);
        if (multipleExpenses != null && isEdit && posForEdit != -1) {
            // The stored double is shown through string concatenation, so a value of 150 appears
            // as 150.0.
            editTextValue.setText("" + multipleExpenses.get(posForEdit).getExpenseValue());
        }
        llHor.addView(editTextValue);

        ImageView invoiceView = new ImageView(AddExpenseActivity.this);
        LinearLayout.LayoutParams invoiceParams = new LinearLayout.LayoutParams(44, 50);
        invoiceParams.gravity = Gravity.CENTER;
        invoiceParams.leftMargin = 10;
        invoiceView.setLayoutParams(invoiceParams);
        invoiceView.setImageResource(R.drawable.ic_invoice);
        invoiceView.setPadding(2, 2, 2, 2);
        invoiceView.setId((numberOfLines * MULTI_EXP_INVOICE_ID) + 1);
        // The tag holds the row number so the shared listeners can rebuild this row's ids.
        invoiceView.setTag(numberOfLines);
        llHor.addView(invoiceView);
        if (multipleExpenses != null && isEdit && posForEdit != -1) {

            if (multiInvoiceImageMap == null)
                multiInvoiceImageMap = new HashMap<>();

            if (multipleExpenses.get(posForEdit).getInvoiceList() != null && multipleExpenses.get(posForEdit).getInvoiceList().size() > 0) {
                // Only rows with a non-empty stored invoice list get a map entry and the blue
                // icon, and the stored list object itself becomes the row's list.
                multiInvoiceImageMap.put((numberOfLines * MULTI_EXP_INVOICE_ID) + 1, multipleExpenses.get(posForEdit).getInvoiceList());
                invoiceView.setImageResource(R.drawable.ic_invoice_blue);
            }
        }

        ImageView cancelView = new ImageView(AddExpenseActivity.this);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(44, 44);
        cancelParams.gravity = Gravity.CENTER;
        cancelParams.leftMargin = 16;
        cancelView.setLayoutParams(cancelParams);
        cancelView.setImageResource(R.drawable.ic_cross);
        cancelView.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_cancel_back_drawable));
        cancelView.setPadding(8, 8, 8, 8);
        cancelView.setId((numberOfLines * MULTI_EXP_CANCEL_ID) + 1);
        cancelView.setTag(numberOfLines);
        llHor.addView(cancelView);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dynamicFieldsCount is the shown row count plus one, so removal needs at least
                // two rows: with rows 1 and 2 shown the count is 3 and cancelling is allowed,
                // leaving 2; with one row left it is refused.
                if (dynamicFieldsCount > 2) {

                    // Removes the four views of the tagged row by their recomputed ids and drops
                    // its invoice list, so submit and validation skip the row from then on.
                    EditText et = (EditText) findViewById(((int) v.getTag() * MULTI_EXP_NAME_ID) + 1);
                    if (et != null) {
                        ((ViewGroup) et.getParent()).removeView(et);
                    }
                    et = (EditText) findViewById(((int) v.getTag() * MULTI_EXP_VALUE_ID) + 1);
                    if (et != null) {
                        ((ViewGroup) et.getParent()).removeView(et);
                    }

                    ImageView cancelView = (ImageView) findViewById(((int) v.getTag() * MULTI_EXP_CANCEL_ID) + 1);
                    if (cancelView != null) {
                        ((ViewGroup) cancelView.getParent()).removeView(cancelView);
                    }
                    ImageView invoiceView = (ImageView) findViewById(((int) v.getTag() * MULTI_EXP_INVOICE_ID) + 1);
                    if (invoiceView != null) {
                        ((ViewGroup) invoiceView.getParent()).removeView(invoiceView);
                    }


                    if (multiInvoiceImageMap != null && multiInvoiceImageMap.containsKey(((int) v.getTag() * MULTI_EXP_INVOICE_ID) + 1)) {
                        multiInvoiceImageMap.remove(((int) v.getTag() * MULTI_EXP_INVOICE_ID) + 1);
                    }


                    dynamicFieldsCount--;

                } else
                    showError("You need to keep at least one expense.");
            }
        });


        invoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which row's invoices are being edited before the dialog opens; picker
                // and image-list results are filed under this id.
                selectedMultiInvoiceId = ((int) v.getTag() * MULTI_EXP_INVOICE_ID) + 1;
                showUploadDialog(v);
            }
        });

        // numberOfLines only grows until makeAllGone or a successful submit resets it.
        numberOfLines++;
        dynamicFieldsCount++;
    }

    /**
     * Offers Upload Invoice for a row, and View Invoice when that row already has an entry in
     * multiInvoiceImageMap. Viewing opens the image list with the row's paths, and the edited list
     * returns under IMAGE_LIST_REQUEST_CODE to be filed under selectedMultiInvoiceId, which the
     * icon's click listener sets before this call.
     */
    private void showUploadDialog(View invoiceImageView) {
        final Dialog dialog = new Dialog(AddExpenseActivity.this, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timeline_options_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tvAddImages = (TextView) dialog.findViewById(R.id.tod_tvAddComment);
        TextView tvDeleteImages = (TextView) dialog.findViewById(R.id.tod_tvDeleteImages);

        // The dialog layout is reused, and its first text view is relabelled as the upload action.
        tvAddImages.setText("Upload Invoice");
        if (multiInvoiceImageMap != null && multiInvoiceImageMap.containsKey(((int) invoiceImageView.getTag() * MULTI_EXP_INVOICE_ID) + 1)) {
            tvDeleteImages.setVisibility(View.VISIBLE);
            tvDeleteImages.setText("View Invoice");
        }


        tvAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (multiInvoiceImageMap != null)
                    getImages();
            }
        });

        tvDeleteImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (multiInvoiceImageMap != null && multiInvoiceImageMap.get(((int) invoiceImageView.getTag() * MULTI_EXP_INVOICE_ID) + 1) != null && multiInvoiceImageMap.get(((int) invoiceImageView.getTag() * MULTI_EXP_INVOICE_ID) + 1).size() > 0) {
                    Intent intent = new Intent(AddExpenseActivity.this, TimeLineImagesActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", multiInvoiceImageMap.get(((int) invoiceImageView.getTag() * MULTI_EXP_INVOICE_ID) + 1));
                    intent.putExtra("isExpense", true);
                    startActivityForResult(intent, IMAGE_LIST_REQUEST_CODE);
                }
            }
        });


    }

    /**
     * Shows a three-choice dialog and dispatches on the text of the chosen item, so the strings in
     * items and in the comparisons must match.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AddExpenseActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        // Launches the camera with request code 2 when Utils reports a camera, asking it to write
        // to fileUri; without a camera nothing happens.
        if (Utils.isDeviceSupportCamera()) {
            //use standard intent to capture an image
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //we will handle the returned data in onActivityResult
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, 2);
        }
    }

    private void galleryIntent() {
        // Opens a chooser for any image type with request code 1.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select picture"), 1);
    }


    /**
     * Opens the multi-image picker and passes the chosen Uris to showMultiImages, whether the
     * target is the form invoice or a multi-expense row.
     */
    private void getImages() {
        TedImagePicker.with(this)
                .startMultiImage(uriList -> {
                    showMultiImages((ArrayList<Uri>) uriList);
                });
    }


    /**
     * Handles two results. INTENT_REQUEST_GET_IMAGES adds the returned Uris to the form list or,
     * for position 7, to the selected row. IMAGE_LIST_REQUEST_CODE takes the list returned by the
     * image list screen as the kept list and rebuilds the local and server lists from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case INTENT_REQUEST_GET_IMAGES:
                if (resultCode == Activity.RESULT_OK) {
                    image_uris = data.getParcelableArrayListExtra("image_uris");
                    if (image_uris != null) {
                        Log.d("AddExpense", "add images uris = " + image_uris.size());
                        if (image_uris.size() > 0) {
                            // Position 7 is the multi-expense type, whose images go to the
                            // selected row instead of the form list.
                            if (spExpenseType.getSelectedItemPosition() != 7) {
                                btnViewInvoice.setVisibility(View.VISIBLE);
                                for (int i = 0; i < image_uris.size(); i++) {
                                    image_pathList.add(image_uris.get(i).toString());
                                }
                                if (image_pathList != null && image_pathList.size() == 1) {
                                    btnViewInvoice.setText("View Invoice (" + 1 + ")");
                                } else if (image_pathList != null && image_pathList.size() > 1) {
                                    btnViewInvoice.setText("View Invoices (" + image_pathList.size() + ")");
                                }
                            } else {

                                if (multiInvoiceImageMap == null)
                                    multiInvoiceImageMap = new HashMap<>();

                                ArrayList<String> invoiceList = null;
                                if (multiInvoiceImageMap.containsKey(selectedMultiInvoiceId))
                                    invoiceList = multiInvoiceImageMap.get(selectedMultiInvoiceId);
                                else
                                    invoiceList = new ArrayList<>();

                                for (int i = 0; i < image_uris.size(); i++) {
                                    invoiceList.add(image_uris.get(i).toString());
                                }
                                multiInvoiceImageMap.put(selectedMultiInvoiceId, invoiceList);

                                // The row's icon turns blue to show that it now has invoices.
                                ImageView invoiceView = (ImageView) findViewById(selectedMultiInvoiceId);
                                invoiceView.setImageResource(R.drawable.ic_invoice_blue);
                            }
                        } else {
                            if (image_pathList != null && image_pathList.size() == 0)
                                btnViewInvoice.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case IMAGE_LIST_REQUEST_CODE:

                if (resultCode == Activity.RESULT_OK) {

                    if (spExpenseType.getSelectedItemPosition() != 7) {
                        // The returned list becomes the displayed list, and both derived lists are
                        // rebuilt from it below.
                        image_pathList = data.getStringArrayListExtra("result");

                        if (image_uris != null) {
                            image_uris.clear();
                        }

                        if (editImageUrls != null)
                            editImageUrls.clear();

                        if (image_pathList != null && image_pathList.size() > 0) {
                            if (image_pathList.size() == 1) {
                                btnViewInvoice.setText("View Invoice (" + 1 + ")");
                            } else {
                                btnViewInvoice.setText("View Invoices (" + image_pathList.size() + ")");
                            }

                            for (int i = 0; i < image_pathList.size(); i++) {
                                if (image_pathList.get(i) != null && !image_pathList.get(i).contains("http://") && image_pathList.get(i).length() > 7) {
                                    image_uris.add(Uri.parse(image_pathList.get(i)));
                                } else if (image_pathList.get(i) != null && image_pathList.get(i).contains("http://")) {
                                    editImageUrls.add(image_pathList.get(i));
                                }
                            }
                        } else {
                            btnViewInvoice.setVisibility(View.GONE);
                        }
                    } else {
                        // In the multi type the form-level view button stays hidden, and the
                        // returned list replaces the selected row's list.
                        btnViewInvoice.setVisibility(View.GONE);
                        if (multiInvoiceImageMap == null)
                            multiInvoiceImageMap = new HashMap<>();

                        if (image_uris != null) {
                            image_uris.clear();
                        }

                        ArrayList<String> invoiceList = data.getStringArrayListExtra("result");
                        for (int i = 0; i < invoiceList.size(); i++) {
                            if (invoiceList.get(i) != null && !invoiceList.get(i).contains("http://") && invoiceList.get(i).length() > 7) {
                                image_uris.add(Uri.parse(invoiceList.get(i).substring(7, invoiceList.get(i).length())));
                            } else if (invoiceList.get(i) != null && invoiceList.get(i).contains("http://")) {
                                editImageUrls.add(invoiceList.get(i));
                            }
                        }


                        // An emptied list removes the row's entry and resets its icon, so the
                        // dialog no longer offers View Invoice for that row.
                        if (invoiceList != null && invoiceList.size() == 0) {
                            multiInvoiceImageMap.remove(selectedMultiInvoiceId);
                            ImageView invoiceView = (ImageView) findViewById(selectedMultiInvoiceId);
                            invoiceView.setImageResource(R.drawable.ic_invoice);
                        } else
                            multiInvoiceImageMap.put(selectedMultiInvoiceId, invoiceList);
                    }
                }
                break;

        }
    }

    /**
     * Called by the TedImagePicker callback in getImages. Outside a multi expense the new Uris are
     * added to image_uris, as the path entries built from them are added to image_pathList.
     */
    private void showMultiImages(ArrayList<Uri> imageUriList) {
        // The earlier Uris are kept aside so the single-invoice branch can put them in front of
        // the new ones.
        ArrayList<Uri> earlier = image_uris;
        image_uris = imageUriList;
        if (image_uris != null) {
            Log.d("AddExpense", "add images uris = " + image_uris.size());
            if (image_uris.size() > 0) {
                int selectedItemPosition = spExpenseType.getSelectedItemPosition();
                if (selectedItemPosition != 7) {
                    btnViewInvoice.setVisibility(View.VISIBLE);
                    for (int i = 0; i < image_uris.size(); i++) {
                        // Display paths come from Utils.getImageFilePath, while the request uses
                        // the Uris themselves.
                        image_pathList.add(Utils.getImageFilePath(AddExpenseActivity.this, image_uris.get(i)));
                    }
                    // Example: earlier [a] and a new pick [b, c] give image_uris [a, b, c].
                    if (earlier != null) image_uris.addAll(0, earlier);
                    if (image_pathList != null && image_pathList.size() == 1) {
                        btnViewInvoice.setText("View Invoice (" + 1 + ")");
                    } else if (image_pathList != null && image_pathList.size() > 1) {
                        btnViewInvoice.setText("View Invoices (" + image_pathList.size() + ")");
                    }
                } else {

                    // For a multi-expense row, the paths are appended to that row's existing list,
                    // or to a new list if it has none.
                    if (multiInvoiceImageMap == null)
                        multiInvoiceImageMap = new HashMap<>();

                    ArrayList<String> invoiceList = null;
                    if (multiInvoiceImageMap.containsKey(selectedMultiInvoiceId))
                        invoiceList = multiInvoiceImageMap.get(selectedMultiInvoiceId);
                    else
                        invoiceList = new ArrayList<>();

                    for (int i = 0; i < image_uris.size(); i++) {
                        invoiceList.add(Utils.getImageFilePath(AddExpenseActivity.this, image_uris.get(i)));
                    }
                    multiInvoiceImageMap.put(selectedMultiInvoiceId, invoiceList);

                    ImageView invoiceView = (ImageView) findViewById(selectedMultiInvoiceId);
                    invoiceView.setImageResource(R.drawable.ic_invoice_blue);
                }

            } else {
                // An empty pick hides the view button only if no paths were collected before.
                if (image_pathList != null && image_pathList.size() == 0)
                    btnViewInvoice.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Creates a fresh DatePickerFragment seeded with today's year, 0-based month and day; the
     * caller sets the callback afterwards. A failure is only printed, which leaves date as it was.
     */
    private void setDatePickerFragment() {
        try {
            date = new DatePickerFragment();
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            Bundle args = new Bundle();
            args.putInt("year", c.get(Calendar.YEAR));
            args.putInt("month", c.get(Calendar.MONTH));
            args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
            date.setArguments(args);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Modal message with the app name as its title and a single Ok button that dismisses it.
     */
    private void showError(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddExpenseActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(errorMsg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Routes by operation id: 1040 is the submit reply and 1041 is the expense type list, and
     * other ids are ignored.
     */
    @Override
    public void onResponse(String response, int operationId) {
        if (operationId == 1040) {
            System.out.println("-------- onResponse ---------");
            // The reply is parsed with the same server date format used when dates are sent.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
            // A null parse result is ignored and nothing is shown.
            if (baseResponse != null) {
                if (baseResponse.getCode() == 200) {

                    // On code 200 the server message is shown, a shared flag records that an
                    // expense was added, and the form is reset for another entry of the same type.
                    Utils.showErrorMsg(AddExpenseActivity.this, llExpenseMainContainer, baseResponse.getMessage(), R.id.ael_llCotainer, Constant.APPLY_EXPENSE);
                    Constant.EXPENSE_ADDED = true;
                    etMealAmount.setText("");
                    etMultiDetail.setText("");
                    etAccAmount.setText("");
                    etAccDetail.setText("");
                    etClientAmount.setText("");
                    etClientDetail.setText("");
                    etConvAmount.setText("");
                    etClientProject.setText("");
                    etFrom.setText("");
                    etTo.setText("");
                    etKms.setText("");
                    tvSuggestedDate.setText("");
                    tvExpenseDate.setText("");

                    if (numberOfLines > 1) {
                        // The loop stops above 1, so row 1 is kept and only its text is cleared
                        // below. The counters then count row 1 if it is still shown.
                        for (int i = numberOfLines - 1; i > 1; i--) {
                            EditText et = (EditText) findViewById(MULTI_EXP_NAME_ID * i + 1);
                            if (et != null) {
                                ((ViewGroup) et.getParent()).removeView(et);
                            }
                            et = (EditText) findViewById(MULTI_EXP_VALUE_ID * i + 1);
                            if (et != null) {
                                ((ViewGroup) et.getParent()).removeView(et);
                            }

                            ImageView cancelView = (ImageView) findViewById((MULTI_EXP_CANCEL_ID * i) + 1);
                            if (cancelView != null) {
                                ((ViewGroup) cancelView.getParent()).removeView(cancelView);
                            }
                            ImageView invoiceView = (ImageView) findViewById((MULTI_EXP_INVOICE_ID * i) + 1);
                            if (invoiceView != null) {
                                ((ViewGroup) invoiceView.getParent()).removeView(invoiceView);
                            }
                        }
                    }

                    numberOfLines = 1;
                    dynamicFieldsCount = 1;
                    // Example: numberOfLines 4 removes rows 3 and 2; if row 1 is still shown, its
                    // fields are cleared and numberOfLines becomes 2, so the next Add More creates
                    // row 2.
                    if (findViewById(MULTI_EXP_NAME_ID + 1) != null && findViewById(MULTI_EXP_VALUE_ID + 1) != null) {
                        ((EditText) findViewById(MULTI_EXP_NAME_ID + 1)).setText("");
                        ((EditText) findViewById(MULTI_EXP_VALUE_ID + 1)).setText("");
                        ImageView firstInvoiceView = (ImageView) findViewById(MULTI_EXP_INVOICE_ID + 1);
                        if (firstInvoiceView != null) {
                            firstInvoiceView.setImageResource(R.drawable.ic_invoice);
                        }
                        numberOfLines = 2;
                        dynamicFieldsCount = 2;
                    }

                    // All invoice state is cleared after success so the next claim starts without
                    // images.
                    btnViewInvoice.setVisibility(View.GONE);

                    if (image_pathList != null && image_pathList.size() > 0)
                        image_pathList.clear();
                    if (image_uris != null && image_uris.size() > 0)
                        image_uris.clear();
                    if (multiInvoiceImageMap != null && multiInvoiceImageMap.size() > 0) {
                        multiInvoiceImageMap.clear();
                    }

                } else {
                    // Any other code shows the server message and leaves the form filled for
                    // correction.
                    Utils.showErrorMsg(AddExpenseActivity.this, llExpenseMainContainer, baseResponse.getMessage(), R.id.ael_llCotainer);
                }
            }
        } else if (operationId == 1041) {

            Gson gson = new Gson();
            // initView runs only when the parsed list holds at least one type.
            expenseTypeList = gson.fromJson(response, ExpenseTypeList.class);

            if (expenseTypeList != null && expenseTypeList.getExpenseTypeList() != null && expenseTypeList.getExpenseTypeList().size() > 0) {
                initView();
            }
        }


    }

    @Override
    public void onResponseError(String errorMsg, int operationId, int serverErrorCode) {
        // Shows the error text for any operation id and passes the main container to
        // Utils.showErrorMsg.
        System.out.println("------ onREsponseError --------");
        Utils.showErrorMsg(AddExpenseActivity.this, llExpenseMainContainer, errorMsg, R.id.ael_llCotainer);
    }

    /**
     * Selects the spinner position equal to the stored expense type id, adds the stored invoice
     * URLs both to the displayed list and to editImageUrls, then shows that layout, which fills
     * the fields through showEditData.
     */
    private void setData() {

        int pos = editExpenseResponseVo.getExpenseTypeId();
        spExpenseType.setSelection(pos);

        if (editExpenseResponseVo.getExpenseImages() != null && editExpenseResponseVo.getExpenseImages().size() > 0) {
            image_pathList.addAll(editExpenseResponseVo.getExpenseImages());
            editImageUrls.addAll(editExpenseResponseVo.getExpenseImages());
        }

        showLayout(pos);
    }

    /**
     * Fills the form from editExpenseResponseVo for one type position. Dates are parsed from the
     * server format and shown in Constant.DATE_FORMAT, while the raw strings go into expenseDate
     * and suggestedDate so a resubmit sends them unchanged.
     */
    private void showEditData(int position) {
        String fromDate = "";
        String payDate = "";
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {

            fromDate = Constant.DATE_FORMAT.format(ft.parse(editExpenseResponseVo.getExpenseDate()));
            expenseDate = editExpenseResponseVo.getExpenseDate();

            if (position == 8 && editExpenseResponseVo.getSuggestedPaymentDate() != null) {
                payDate = Constant.DATE_FORMAT.format(ft.parse(editExpenseResponseVo.getSuggestedPaymentDate()));
                suggestedDate = editExpenseResponseVo.getSuggestedPaymentDate();
            }
        } catch (ParseException e) {
            // A parse failure leaves the label empty. Both dates share this try, so a bad expense
            // date also skips the payment date, and validateInputs then asks for a date.
            e.printStackTrace();
        }


        tvExpenseDate.setText(fromDate);
        etClientProject.setText(editExpenseResponseVo.getClientProjectName());

        switch (position) {
            case 1:
                //Conveyance
                for (int i = 0; i < conveyanceTypes.size(); i++) {
                    if (conveyanceTypes.get(i).equalsIgnoreCase(editExpenseResponseVo.getConveyanceType())) {
                        spConveyanceType.setSelection(i);
                        break;
                    }
                }

                etFrom.setText(editExpenseResponseVo.getFrom());
                etTo.setText(editExpenseResponseVo.getTo());
                // Zero kms is shown as an empty field here, while position 2 shows 0.0.
                if (editExpenseResponseVo.getKms() == 0) {
                    etKms.setText("");
                } else {
                    etKms.setText(Double.toString(editExpenseResponseVo.getKms()));
                }
                etConvAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                break;
            case 2:
                etFrom.setText(editExpenseResponseVo.getFrom());
                etTo.setText(editExpenseResponseVo.getTo());
                etKms.setText(Double.toString(editExpenseResponseVo.getKms()));
                etConvAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                break;
            case 3:
                etMealTeam.setText(editExpenseResponseVo.getTeamMembers());
                etMealAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                break;
            case 4:
                //Meal
                etMealTeam.setText(editExpenseResponseVo.getTeamMembers());
                etMealAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                break;
            case 5:
                //Client Billable
                etClientDetail.setText(editExpenseResponseVo.getDetails());
                etClientAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                break;
            case 6:
                etClientDetail.setText(editExpenseResponseVo.getDetails());
                etClientAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                break;
            case 7:
                //Multi Expense

                if (editExpenseResponseVo.getMultipleExpense() != null) {
                    try {


                        Gson gson = new Gson();
                        // The stored multi-expense data is parsed into a list, and each item
                        // becomes a filled row through addMultiExpenseInputs(i); a parse error is
                        // logged and the rows added so far stay.
                        multipleExpenses = gson.fromJson(editExpenseResponseVo.getMultipleExpense(), new TypeToken<List<MultipleExpense>>() {
                        }.getType());

                        if (multipleExpenses != null && multipleExpenses.size() > 0) {
                            for (int i = 0; i < multipleExpenses.size(); i++) {
                                addMultiExpenseInputs(i);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("", "multi jsonEx = " + e.getMessage());
                    }
                }
                etMultiDetail.setText(editExpenseResponseVo.getDetails());
                break;
            case 8:
                //Accounts
                etAccDetail.setText(editExpenseResponseVo.getDetails());
                etAccAmount.setText(Double.toString(editExpenseResponseVo.getAmount()));
                tvSuggestedDate.setText(payDate);

                break;
        }
    }


    /**
     * Below Android 13 the write-storage permission is requested first with request code 1. Once
     * it is held or not needed, checkCameraPermission continues the chain, which ends in
     * getImages.
     */
    private void checkWritePermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(AddExpenseActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Both branches request the permission; the rationale case only shows a toast first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(AddExpenseActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(AddExpenseActivity.this, "This permission is required to store necessary data.", Toast.LENGTH_LONG).show();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Permission has already been granted
            checkCameraPermission();
        }
    }

    /**
     * Requests the camera permission with request code 2 when it is missing; if it is already
     * granted, the picker opens directly.
     */
    private void checkCameraPermission() {

        if (ContextCompat.checkSelfPermission(AddExpenseActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(AddExpenseActivity.this,
                    Manifest.permission.CAMERA)) {

                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);

            } else {

                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);
            }
        } else {
            // Permission has already been granted
            Log.d(AddExpenseActivity.class.getSimpleName(), " checkCameraPermission else");
            getImages();
        }
    }

    /**
     * Continues the permission chain: a grant for code 1 moves on to the camera check, and a grant
     * for code 2 opens the picker. A denial of code 2 shows a toast, and a denial of code 1 is
     * passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        checkCameraPermission();

                } else {

                    super.onRequestPermissionsResult(requestCode, permissions,
                            grantResults);
                }
                return;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getImages();
                } else {

                    Toast.makeText(AddExpenseActivity.this, "You did not grant the permission for camera access.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
