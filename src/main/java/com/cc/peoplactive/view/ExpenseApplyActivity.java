/*
 * Collects one expense claim from a form (type spinner, from and to dates picked in a dialog,
 * amount, reason, attachment name and an optional camera photo preview), checks it and posts it to
 * the server as JSON. Values flow into one shared ExpenseRequest: the spinner listener and the two
 * date listeners fill it as the user picks, and applyExpense adds the typed fields once validate
 * passes. callApplyExpenseWS then serializes the request and sends it through HttpAsync with
 * request code 1013. Replies arrive in onResponse or onResponseError, and both paths for a real
 * reply call reset, which replaces the request and restores the placeholder texts that validate
 * tests for.
 */
package com.cc.peoplactive.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.request.ExpenseRequest;
import com.cc.peoplactive.response.ExpenseResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for the date fields, both buttons and the image picker, and as the
 * callback target that HttpAsync reports results to.
 */
public class ExpenseApplyActivity extends AppCompatActivity implements View.OnClickListener, IBaseApiResponse {

    private Toolbar mToolbar;
    private Spinner spinner_expType;
    private TextView txt_fromDate,txt_toDate;
    private EditText edt_expAmount,edt_expReason,edt_expAttchName;
    ArrayAdapter<String> adapter;
    /**
     * Position 0 is a prompt rather than a real type, which is why validate rejects a selection at
     * position 0.
     */
    String[] arr = {"Select Expense Type", "Food", "Travel"};
    private Button btn_apply,btn_cancel;
    /**
     * Filled piecemeal by the listeners and applyExpense; reset swaps in a new instance after each
     * server reply, so nothing carries over to the next claim.
     */
    ExpenseRequest expenseRequest = null;
    private CoordinatorLayout rootView;
    private ProgressDialog mProgressDialog;
    private MySpinnerAdapter adapter1;
    private ImageView img_imagePicker;
    /**
     * The file the camera app is told to write the photo to; previewCapturedImage decodes it from
     * here, so it has to survive activity recreation while the camera app is in front.
     */
    private Uri fileUri;
    /**
     * Matched in onActivityResult so that only the camera launch from onClick triggers the
     * preview.
     */
    private final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_apply);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would have a null fileUri when the camera result
        // arrives and the preview would have no file to decode.
        outState.putParcelable("file_uri", fileUri);
        Log.d("", "onReStoreIn = "+fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
        Log.d("", "onReStoreIn = "+fileUri);
    }

    /**
     * Method use for initialization
     */
    private void init()
    {
        // Read once at start; 0 is the default when no id is stored, and the same value fills the
        // employee, creator and modifier ids in applyExpense.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0L);

        // Created before any listener is registered, because the spinner and date listeners write
        // straight into it.
        expenseRequest = new ExpenseRequest();
        mToolbar = (Toolbar) findViewById(R.id.toolbar_leave_status);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Apply Expense");
        getSupportActionBar().setElevation(2.5F);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spinner_expType=(Spinner)findViewById(R.id.spinner_expType);
        adapter = new ArrayAdapter<String>(ExpenseApplyActivity.this, R.layout.spinner_row, arr);
        // The spinner is given adapter1, built over the same arr, so spinner positions line up
        // with arr indexes.
        adapter1 = new MySpinnerAdapter(ExpenseApplyActivity.this, R.layout.spinner_row, arr);
        spinner_expType.setAdapter(adapter1);

        /**
         * Date TextView Initialization
         */
        txt_fromDate = (TextView)findViewById(R.id.txt_fromDate);
        txt_fromDate.setOnClickListener(this);
        txt_toDate = (TextView)findViewById(R.id.txt_toDate);
        txt_toDate.setOnClickListener(this);

        btn_apply = (Button) findViewById(R.id.btn_applyExpense);
        btn_cancel = (Button) findViewById(R.id.btn_cancelExpense);
        rootView = (CoordinatorLayout) findViewById(R.id.linear_expenseApply);
        btn_apply.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        /**
         *  Expense Amount , Reason, Attachment Initializition
         */
        edt_expAmount = (EditText) findViewById(R.id.edt_expAmount);
        edt_expReason = (EditText) findViewById(R.id.edt_expReason);
        edt_expAttchName = (EditText) findViewById(R.id.edt_expAttchName);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        txt_fromDate.setTypeface(typeface);
        txt_toDate.setTypeface(typeface);
        edt_expAmount.setTypeface(typeface);
        edt_expReason.setTypeface(typeface);
        edt_expAttchName.setTypeface(typeface);

        /**
         * Image Picker initialization
         */
        img_imagePicker = (ImageView)findViewById(R.id.ic_imagePicker);
        img_imagePicker.setOnClickListener(this);

        spinner_expType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only items with an id above 0 are copied into the request; picking one with id 0
                // leaves any earlier type in place, and validate checks the position separately.
                if (spinner_expType.getSelectedItemId()>0L) {
                    expenseRequest.setExpencetypeid(spinner_expType.getSelectedItemId());
                    expenseRequest.setExpenceTypeName(spinner_expType.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_fromDate:
                // A new fragment is built on every tap, and the callback attached next decides
                // whether the chosen day goes to the from field or the to field.
                setDatePickerFragment();
                date.setCallBack(onFromDate);
                date.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.txt_toDate:
                setDatePickerFragment();
                date.setCallBack(onToDate);
                date.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.btn_applyExpense:
                applyExpense();
                break;
            case R.id.btn_cancelExpense:
                finish();
                break;
            case R.id.ic_imagePicker:
                // On a device without a camera the tap does nothing.
                if (Utils.isDeviceSupportCamera()) {
                    // create Intent to take a picture and return control to the calling application
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The URI is kept in the field before launching, because with EXTRA_OUTPUT the
                    // camera writes the full-size photo to that file and onActivityResult has to
                    // find it again.
                    fileUri = Utils.getOutputMediaFileUri(1); // create a file to save the image
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name

                    // start the image capture Intent
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK means the photo was written to fileUri, so it is decoded from that
                // file rather than from the returned Intent.
                previewCapturedImage();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // User cancelled the image capture
            } else {
                Toast.makeText(getApplicationContext(),
                        "Oops! Failed to capture image",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the captured photo at a reduced size that fits the image view: one pass reads only
     * its dimensions, a second decodes the pixels with a sample size derived from the ratio of
     * photo to target size.
     */
    private void previewCapturedImage() {
        try {
            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            int targetW = img_imagePicker.getWidth();
            int targetH = img_imagePicker.getHeight();
            // Before the first layout the view has no size yet, so the screen size is used instead.
            if (targetW <= 0 || targetH <= 0) {
                targetW = getResources().getDisplayMetrics().widthPixels;
                targetH = getResources().getDisplayMetrics().heightPixels;
            }

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUri.getPath(), bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            // Example: a 4000x3000 photo and a 1000x600 target give 4000/1000=4 and 3000/600=5;
            // the smaller ratio, 4, keeps both decoded sides at least as large as the target, here
            // about 1000x750.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;

            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    bmOptions);
            img_imagePicker.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type and dates are already in expenseRequest from their listeners; this adds the typed
     * fields and the audit fields only after validate passes, and then sends the request.
     */
    private void applyExpense()
    {
        if(validate())
        {
            expenseRequest.setEmployeeid(employeeId);
            // Stored as a whole number; validate has already ruled out an empty field, so "250"
            // becomes 250.
            expenseRequest.setExpenceamount(Integer.parseInt(edt_expAmount.getText().toString().trim()));
            expenseRequest.setDescription(edt_expReason.getText().toString().trim());
            // The placeholder text counts as no attachment and is sent as an empty name.
            if(!edt_expAttchName.getText().toString().trim().equals("Attachment Name"))
            {
                expenseRequest.setAttachmentname(edt_expAttchName.getText().toString().trim());
            }
            else
            {
                expenseRequest.setAttachmentname("");
            }
            expenseRequest.setCreatedbyuserid(employeeId);
            expenseRequest.setCreatedate(new Date());
            expenseRequest.setLastmodifieduserid(employeeId);
            expenseRequest.setLastmodifieddate(new Date());
            // The record is marked "N" so that it is sent as a user-entered expense rather than a
            // system record.
            expenseRequest.setIssystemrecord("N");
            System.out.println(expenseRequest.toString());
            callApplyExpenseWS();
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, as a message plus
     * focus on that field; returns true when none fails. If a check throws, the exception is
     * logged and the value of isValid at that point is returned.
     */
    private boolean validate(){
        boolean isValid = Boolean.TRUE;
        try {
            if(spinner_expType.getSelectedItemPosition() == 0){
                isValid = Boolean.FALSE;
                spinner_expType.requestFocus();
                Utils.showErrorMsg(this,rootView,"Please Select Expense Type",R.id.linear_expenseApply,Boolean.TRUE);
            }else if(txt_fromDate.getText().toString().trim().equals("From Date")){
                isValid = Boolean.FALSE;
                txt_fromDate.requestFocus();
                Utils.showErrorMsg(this,rootView,"Please Select From Date",R.id.linear_expenseApply,Boolean.TRUE);
            }
            else if(txt_toDate.getText().toString().trim().equals("To Date")){
                isValid = Boolean.FALSE;
                txt_toDate.requestFocus();
                Utils.showErrorMsg(this,rootView,"Please Select To Date",R.id.linear_expenseApply,Boolean.TRUE);
            }
            else if(expenseRequest.getFromdate().after(expenseRequest.getTodate())){
                isValid = Boolean.FALSE;
                txt_toDate.requestFocus();
                Utils.showErrorMsg(this,rootView,"To Date Must be greater than From Date",R.id.linear_expenseApply,Boolean.TRUE);
            }

            else if(edt_expAmount.getText().toString().trim().equals("Expense Amount")
                    || edt_expAmount.getText().toString().trim().equals("")){
                isValid = Boolean.FALSE;
                edt_expAmount.requestFocus();
                Utils.showErrorMsg(this,rootView,"Please Enter Expense Amount",R.id.linear_expenseApply,Boolean.TRUE);
            }
            else if(edt_expReason.getText().toString().trim().equals("Expense Reason")
                    || edt_expReason.getText().toString().trim().equals("")){
                isValid = Boolean.FALSE;
                edt_expReason.requestFocus();
                Utils.showErrorMsg(this,rootView,"Please Enter Expense Reason",R.id.linear_expenseApply,Boolean.TRUE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Sends expenseRequest only when a network is available; otherwise it shows the network error
     * string and leaves the form as it is.
     */
    private void callApplyExpenseWS()
    {
        try {
            if(Utils.isNetworkAvailable(ExpenseApplyActivity.this)){
                mProgressDialog = Utils.showProgressDialog(ExpenseApplyActivity.this,null,"Loading...");
                // The dialog cannot be dismissed by the user and is handed to HttpAsync along with
                // the request.
                mProgressDialog.setCancelable(Boolean.FALSE);
                String url =  PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/applyExpense";
                // Status is set here, just before serializing, so every submitted claim starts as
                // PENDING.
                expenseRequest.setStatus("PENDING");
                // Because the listeners build their dates at midnight, a picked day is sent as
                // text such as yyyy-MM-ddT00:00:00.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String json = gson.toJson(expenseRequest);
                // 1013 is the request code that comes back to onResponse and selects the success
                // branch there.
                new HttpAsync(url,json,1013,"POST",ExpenseApplyActivity.this,mProgressDialog).execute();
            }
            else
            {
                Utils.showErrorMsg(ExpenseApplyActivity.this,rootView,getResources().getString(R.string.str_networkError), R.id.linear_expenseApply,Boolean.TRUE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String s, int i) {
        System.out.println("-------- onResponse ---------");
        ExpenseResponse expenseResponse = new ExpenseResponse();
        Gson gson = new Gson();
        expenseResponse = gson.fromJson(s,ExpenseResponse.class);
        switch (i)
        {
            case 1013:
                Utils.showErrorMsg(ExpenseApplyActivity.this,rootView,expenseResponse.getMsg(), R.id.linear_expenseApply,Boolean.TRUE);
                reset();
                break;
            default:
                Utils.showErrorMsg(ExpenseApplyActivity.this,rootView,"Ooops! Something went wrong", R.id.linear_expenseApply,Boolean.TRUE);
                break;
        }
    }

    @Override
    public void onResponseError(String message, int errorCode, int requestCode) {
        System.out.println("------ onREsponseError --------");
        reset();
        Utils.showErrorMsg(ExpenseApplyActivity.this,rootView,getResources().getString(R.string.str_empInfoError), R.id.linear_expenseApply,Boolean.TRUE);
    }

    /**
     * Creates the date picker fragment set up with the current date
     */
    DatePickerFragment date =null;
    /**
     * Builds the fragment in the date field for onClick to show. Today's year, 0-based month and
     * day are passed as arguments, together with the isMaxMinDate flag, which DatePickerFragment
     * reads.
     */
    private void setDatePickerFragment() {
        try {
                date = new DatePickerFragment();
                /**
                 * Set Up Current Date Into dialog
                 */
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                args.putBoolean("isMaxMinDate", Boolean.TRUE);
                date.setArguments(args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Date Picker Listener
     */
    DatePickerDialog.OnDateSetListener onFromDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The Date constructor takes years since 1900 and a 0-based month, the same form the
            // picker delivers; day 5 of month index 2 in year Y becomes Y-1900, March 5, at local
            // midnight.
            Date date = new Date(year-1900, monthOfYear, dayOfMonth);
            txt_fromDate.setText(Constant.DATE_FORMAT.format(date));
            // The stored Date, not the displayed text, is what validate compares and what is sent.
            expenseRequest.setFromdate(date);
        }
    };

    DatePickerDialog.OnDateSetListener onToDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Builds the end date the same way as onFromDate; validate compares it with the from
            // date.
            Date date = new Date(year-1900,monthOfYear,dayOfMonth);
            txt_toDate.setText(Constant.DATE_FORMAT.format(date));
            expenseRequest.setTodate(date);
            System.out.println("ToDate >> "+expenseRequest.getTodate());
        }
    };

    /**
     * Shows message in a long Snackbar on rootView with the primary colour as background; the
     * action has no listener, so tapping it does nothing.
     */
    private void showError(String message)
    {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Method use for reset component
     */
    private void reset()
    {
        try {
            // A fresh request drops the type and dates the listeners stored, and the texts go back
            // to the exact placeholders that validate tests for.
            expenseRequest=new ExpenseRequest();
            spinner_expType.setSelection(0);
            txt_fromDate.setText("From Date");
            txt_toDate.setText("To Date");
            edt_expAmount.setText("");
            edt_expReason.setText("");
            edt_expAttchName.setText("");
            // Replaces any photo preview with the camera icon.
            img_imagePicker.setImageDrawable(getResources().getDrawable(R.mipmap.ic_camera));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set in init from shared preferences and copied into the request by applyExpense.
     */
    private long employeeId;
}
