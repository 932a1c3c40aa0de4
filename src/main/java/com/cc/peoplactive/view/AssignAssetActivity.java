/*
 * Screen for assigning an asset to an employee or, in edit mode, changing an existing assignment's
 * review term and return date. On create it reads the intent extras, wires the views and
 * listeners, then asks the server for the owner list under code 1057. That reply drives renderUI,
 * which fills the employee and asset fields and, when editing, prefills and locks most of the
 * form. Camera images are saved to internal storage and tracked in two parallel lists capped at
 * four, and the visibility of the view button doubles as the "has images" check. Assign runs
 * validateInputs, then sends either the apply request (1058) or the update request (1060). A
 * successful reply shows the server message in a dialog that closes the screen.
 */
package com.cc.peoplactive.view;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetsListSpinnerAdapter;
import com.cc.peoplactive.adapter.EmployeesSpinnerAdapter;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.http.OkHttpNetwork;
import com.cc.peoplactive.request.AssetAssignRequest;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.AssetOwnerResponse;
import com.cc.peoplactive.response.AssetOwnerVo;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the callback for its own network requests. Each request passes this activity and a
 * numeric code, and onResponse and onResponseError route on that code.
 */
public class AssignAssetActivity extends AppCompatActivity implements IBaseApiResponse {

    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;
    private LinearLayout llAssetMainContainer;
    /**
     * Id of the signed-in employee from shared preferences, 0 when none is stored. It is sent as
     * the requester in the list request and as the owner in the apply request.
     */
    private long employeeId;
    private AutoCompleteTextView actvEmployees, actvAssets;
    private EmployeesSpinnerAdapter employeesSpinnerAdapter;
    private AssetsListSpinnerAdapter assetsSpinnerAdapter;
    /**
     * Result of the 1057 request. renderUI prepends a placeholder employee to its list, and
     * validateInputs and renderUI search that list by full name.
     */
    private AssetOwnerResponse assetOwnerResponse;
    private Spinner spEmployees, spAssetsOwned, spReviewTerm;
    /**
     * Assets passed in by the caller. renderUI inserts a "Select Asset" entry at index 0, so after
     * rendering the list is one longer than what was received.
     */
    private ArrayList<AssetOwnerVo> availableAssets;
    private MySpinnerAdapter spReviewTermAdapter;
    private ScrollView svScroll;
    private Button btnAssign, btnCancel, btnUploadPic, btnViewPic;
    private TextView tvAssetCategory, tvTotalAssets, tvAssignDate, tvReturnDate;
    /**
     * Recreated by setDatePickerFragment before every show, so arguments from an earlier pick
     * never carry over.
     */
    private DatePickerFragment date = null;
    private static final int INTENT_REQUEST_GET_IMAGES = 14;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * True when opened to update an existing assignment. It switches the button text, the
     * validation, the field locking and which request Assign sends.
     */
    private boolean isEdit;
    /**
     * Existing assignment in edit mode. onCreate reads its sub-category only when isEdit is true,
     * so the assetVo extra must come with isEdit.
     */
    private AssetResponseVo editAssetResponseVo;
    /**
     * assetOwnerVo is the asset chosen by the caller in assign mode; selectedAsset is the list
     * entry matched from the typed product code in validateInputs.
     */
    private AssetOwnerVo assetOwnerVo, selectedAsset;
    private EditText etAssetName, etComment;
    /**
     * Absolute paths of the saved images, kept in step with image_uris and handed to the image
     * viewer.
     */
    private ArrayList<String> image_pathList = new ArrayList<>();
    private ArrayList<String> editImageUrls = new ArrayList<>();
    /**
     * Request code for the image viewer, whose result replaces the image lists.
     */
    private static final int IMAGE_LIST_REQUEST_CODE = 122;
    /**
     * File URIs of the same images. This is the list sent with the apply request and counted for
     * the four-image cap.
     */
    private ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Server-format strings (yyyy-MM-dd'T'HH:mm:ss) of the picked dates. validateInputs blanks
     * returnDate when the asset is not returnable.
     */
    private String assignDate, returnDate;
    /**
     * Date objects behind the same picks, used for the ordering checks in validateInputs.
     */
    private Date assignFormateDate, returnFormateDate;
    private Switch swReturnable;
    /**
     * Set by the date-field click handlers before the picker is built. It tells the shared
     * onFromDate listener which field to fill.
     */
    private boolean isReturnDateSelected = false;
    private EmployeeInfoResponse selectedEmployee;
    private int selectedAssetId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_asset);
        // Extras are read only when present. Without them isEdit stays false and assetOwnerVo
        // stays null, so callers must supply assetData in assign mode or assetVo with isEdit in
        // edit mode.
        if (getIntent().getExtras() != null) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            editAssetResponseVo = (AssetResponseVo) getIntent().getSerializableExtra("assetVo");
            assetOwnerVo = (AssetOwnerVo) getIntent().getSerializableExtra("assetData");
            availableAssets = (ArrayList<AssetOwnerVo>) getIntent().getSerializableExtra("availableAssets");
        }
        mToolbar = findViewById(R.id.toolbar_assignAsset);
        llAssetMainContainer = findViewById(R.id.aal_llAssetMainContainer);
        spEmployees = findViewById(R.id.aaal_spEmployee);
        actvEmployees = findViewById(R.id.aaal_actvEmp);
        actvAssets = findViewById(R.id.aaal_actvProductCode);
        svScroll = findViewById(R.id.aaal_svScroll);
        spAssetsOwned = findViewById(R.id.aaal_spAssetCategory);
        tvAssetCategory = findViewById(R.id.aaal_tvAssetCategory);
        tvTotalAssets = findViewById(R.id.aaal_tvTotalAssets);
        spReviewTerm = findViewById(R.id.aaal_spReviewTerm);
        btnUploadPic = findViewById(R.id.aaal_btnUploadPic);
        btnViewPic = findViewById(R.id.aaal_btnViewPic);
        tvAssignDate = findViewById(R.id.aaal_tvAssignDate);
        tvReturnDate = findViewById(R.id.aaal_tvReturnDate);
        etAssetName = findViewById(R.id.aaal_etAssetName);
        etComment = findViewById(R.id.aaal_etAssetComment);
        swReturnable = findViewById(R.id.aaal_switchReturnable);
        btnAssign = findViewById(R.id.aaal_btnApply);
        btnCancel = findViewById(R.id.aaal_btnCancel);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setTitle("Assign Asset");
        getSupportActionBar().setElevation(2.5f);
        // Falls back to 0 when no id is stored.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
        // The category label comes from the caller's asset in assign mode and from the stored
        // assignment in edit mode.
        if (!isEdit) {
            tvAssetCategory.setText(assetOwnerVo.getSubCategory());
        } else {
            tvAssetCategory.setText(editAssetResponseVo.getSubCategory());
        }
        // These selection and click listeners have empty bodies. The chosen employee and asset are
        // resolved later from the typed text in validateInputs.
        actvEmployees.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        actvEmployees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        actvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        actvAssets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Only the no-selection case clears selectedAsset; validateInputs sets it again
                // when Assign is pressed.
                selectedAsset = null;
            }
        });
        btnUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions start at Android M. Below it the camera opens directly; from
                // M on, the storage-then-camera permission chain runs first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkWritePermission();
                } else {
                    getImages();
                }
            }
        });
        btnViewPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets the current paths, and the edited list comes back under
                // IMAGE_LIST_REQUEST_CODE.
                Intent timelineImageActivity = new Intent(AssignAssetActivity.this, TimeLineImagesActivity.class);
                timelineImageActivity.putStringArrayListExtra("imageUrlList", image_pathList);
                timelineImageActivity.putExtra("isExpense", true);
                startActivityForResult(timelineImageActivity, IMAGE_LIST_REQUEST_CODE);
            }
        });
        tvAssignDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before the fragment is built, because setDatePickerFragment
                // reads it to decide whether to add the isMaxMinDate argument.
                isReturnDateSelected = false;
                setDatePickerFragment();
                date.setCallBack(onFromDate);
                date.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        tvReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A return date can be picked only while the returnable switch is on; otherwise
                // the tap does nothing.
                if (swReturnable.isChecked()) {
                    isReturnDateSelected = true;
                    setDatePickerFragment();
                    date.setCallBack(onFromDate);
                    date.show(getSupportFragmentManager(), "DatePicker");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // validateInputs shows its own dialog for the first problem it finds, so
                    // nothing more is shown here on failure.
                    if (validateInputs()) {

                        if (!isEdit) {
                            // The view button becomes visible only after an image is saved and is
                            // hidden again when the viewer returns none. Its GONE state therefore
                            // stands for an empty image list.
                            if (btnViewPic.getVisibility() == View.GONE) {
                                showError("Please add at least one image of the Asset.", false);
                            } else {
                                submitData();
                            }
                        } else {
                            // Edit mode skips the image check and sends only the update request.
                            updateAsset();
                        }
                    }
                } catch (Exception e) {
                    // Any exception during validation or submission is only logged, so the screen
                    // stays open with no message.
                    Log.e("AddExpense", " validate ex = " + e.getMessage());
                }
            }
        });
        getAssetsList();
    }

    /**
     * Requests the owner list for the signed-in employee. The reply arrives in onResponse under
     * code 1057 and triggers renderUI, which makes the scroll view visible. Without a network only
     * an error message is shown, and the form is never rendered.
     */
    private void getAssetsList() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                mProgressDialog = Utils.showProgressDialog(AssignAssetActivity.this, null, "Loading...");
                mProgressDialog.setCancelable(false);
                // fetch asset list via API
                String postReqUrl = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/assetOwnerList";
                // Only the employee id is set on the request before Gson turns it into the JSON
                // body.
                EmployeeInfoRequest request = new EmployeeInfoRequest();
                request.setEmployeeInfoId(employeeId);
                GsonBuilder gsonBuilderReq = new GsonBuilder();
                Gson gsonReq = gsonBuilderReq.create();
                String json = gsonReq.toJson(request);
                new HttpAsync(postReqUrl, json, 1057, "POST", AssignAssetActivity.this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(AssignAssetActivity.this, llAssetMainContainer, getResources().getString(R.string.str_networkError), R.id.aal_llAssetMainContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the updated review term and return date of the assigned asset
     */
    private void updateAsset() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                mProgressDialog = Utils.showProgressDialog(AssignAssetActivity.this, null, "Loading...");
                mProgressDialog.setCancelable(false);
                String postReqUrl = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/updateAsset";
                AssetAssignRequest request = new AssetAssignRequest();
                // The review term is sent as the spinner position. Index 0 is the unselected state
                // that validateInputs rejects for non-returnable assets, and 1 to 3 are the terms
                // it maps to durations.
                request.setReviewTerm(spReviewTerm.getSelectedItemPosition());
                request.setAssetAssignedId(editAssetResponseVo.getAssetAssignedId());
                // Non-returnable assets send an empty return date rather than any value left over
                // in returnDate.
                if (swReturnable.isChecked()) {
                    request.setReturnDate(returnDate);
                } else {
                    request.setReturnDate("");
                }
                GsonBuilder gsonBuilderReq = new GsonBuilder();
                Gson gsonReq = gsonBuilderReq.create();
                String json = gsonReq.toJson(request);
                // The reply comes back in onResponse under 1060.
                new HttpAsync(postReqUrl, json, 1060, "POST", AssignAssetActivity.this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(AssignAssetActivity.this, llAssetMainContainer, getResources().getString(R.string.str_networkError), R.id.aal_llAssetMainContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (requestCode == 1057) {
            assetOwnerResponse = new Gson().fromJson(response, AssetOwnerResponse.class);
            if (assetOwnerResponse != null) {
                renderUI();
            }
        } else if (requestCode == 1058) {
            BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
            if (baseResponse != null && baseResponse.getCode() == 200) {
                // Static flags in Constant outlive this activity, so other code can see that asset
                // data changed.
                Constant.IS_ASSET_LIST_UPDATED = true;
                Constant.IS_MY_ASSET_UPDATED = true;
                showError(baseResponse.getMessage(), true);
            } else {
                Utils.showErrorMsg(AssignAssetActivity.this, llAssetMainContainer, getResources().getString(R.string.str_empInfoError), R.id.aal_llAssetMainContainer);
            }
        } else if (requestCode == 1060) {
            BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
            if (baseResponse != null && baseResponse.getCode() == 200) {
                Constant.IS_MY_ASSET_UPDATED = true;
                Constant.IS_ASSET_LIST_UPDATED = true;
                showError(baseResponse.getMessage(), true);
            } else {
                Utils.showErrorMsg(AssignAssetActivity.this, llAssetMainContainer, getResources().getString(R.string.str_empInfoError), R.id.aal_llAssetMainContainer);
            }
        }
    }

    @Override
    public void onResponseError(String message, int errorCode, int requestCode) {
        System.out.println("------ onREsponseError --------");
        // Every failed request, whatever its code, shows the same employee-info error string in
        // the main container.
        Utils.showErrorMsg(AssignAssetActivity.this, llAssetMainContainer, getResources().getString(R.string.str_empInfoError), R.id.aal_llAssetMainContainer);
    }

    /**
     * Fills the form from assetOwnerResponse and runs only after a non-null 1057 reply. In edit
     * mode it also prefills the stored values and disables the fields that cannot change.
     */
    private void renderUI() {
        svScroll.setVisibility(View.VISIBLE);
        // The review-term entries come from a string array, and their positions are what the
        // requests send.
        spReviewTermAdapter = new MySpinnerAdapter(AssignAssetActivity.this, R.layout.spinner_row, getResources().getStringArray(R.array.assets_review_terms));
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        tvAssignDate.setTypeface(font);
        tvReturnDate.setTypeface(font);
        try {
            spReviewTerm.setAdapter(spReviewTermAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (assetOwnerResponse.getEmployeeInfoList() != null && !assetOwnerResponse.getEmployeeInfoList().isEmpty()) {
            // The placeholder employee has only a display name set. Because it is inserted into
            // the response's own list, the name loops in renderUI and validateInputs also visit
            // it.
            EmployeeInfoResponse employeeInfoResponse = new EmployeeInfoResponse();
            employeeInfoResponse.setEmployeeName("Select Employee");
            assetOwnerResponse.getEmployeeInfoList().add(0, employeeInfoResponse);
            employeesSpinnerAdapter = new EmployeesSpinnerAdapter(AssignAssetActivity.this, R.layout.custom_spinner_row_layout, R.id.csrl_tvName, assetOwnerResponse.getEmployeeInfoList());
            try {
                actvEmployees.setAdapter(employeesSpinnerAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (availableAssets != null && !availableAssets.isEmpty()) {
            // This local placeholder hides the field of the same name. The loop below uses
            // this.assetOwnerVo to reach the field, which needs the assetData extra.
            AssetOwnerVo assetOwnerVo = new AssetOwnerVo();
            assetOwnerVo.setProductCode("Select Asset");
            availableAssets.add(0, assetOwnerVo);
            assetsSpinnerAdapter = new AssetsListSpinnerAdapter(AssignAssetActivity.this, R.layout.custom_spinner_row_layout, R.id.csrl_tvName, availableAssets);
            try {
                actvAssets.setAdapter(assetsSpinnerAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Prefills the asset field with the caller's product code when its asset id appears in
            // the list.
            for (int i = 0; i < availableAssets.size(); i++) {
                if (this.assetOwnerVo.getAssetId() == availableAssets.get(i).getAssetId()) {
                    actvAssets.setText(this.assetOwnerVo.getProductCode());
                }
            }
        }
        if (isEdit) {
            btnAssign.setText("Update");
            // The employee text is filled only when the stored name equals some entry's first and
            // last name joined by one space, ignoring case.
            for (int i = 0; i < assetOwnerResponse.getEmployeeInfoList().size(); i++) {
                if (editAssetResponseVo.getEmployeeName().equalsIgnoreCase(assetOwnerResponse.getEmployeeInfoList().get(i).getFirstName() + " " + assetOwnerResponse.getEmployeeInfoList().get(i).getLastName())) {
                    actvEmployees.setText(editAssetResponseVo.getEmployeeName());
                }
            }
            actvAssets.setText(editAssetResponseVo.getProductCode());
            etComment.setVisibility(View.GONE);
            actvEmployees.setEnabled(false);
            actvEmployees.setEnabled(false);
            actvAssets.setEnabled(false);
            actvAssets.setClickable(false);
            etAssetName.setEnabled(false);
            tvAssignDate.setClickable(false);
            btnUploadPic.setVisibility(View.GONE);
            btnViewPic.setVisibility(View.GONE);

            // Server dates come as yyyy-MM-dd'T'HH:mm:ss and are shown in the app-wide
            // Constant.DATE_FORMAT.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat output = Constant.DATE_FORMAT;

            if (editAssetResponseVo.getAssignedDate() != null && !editAssetResponseVo.getAssignedDate().isEmpty()) {
                try {
                    // assignFormateDate must be set here because validateInputs compares it with
                    // the return date. A parse failure is only logged and leaves both the Date and
                    // the field text unchanged.
                    assignFormateDate = input.parse(editAssetResponseVo.getAssignedDate());
                    tvAssignDate.setText(output.format(input.parse(editAssetResponseVo.getAssignedDate())));
                } catch (Exception e) {
                    Log.d("AssignAssetActivity", "assign date ex = " + e.getMessage());
                }
            }
            if (editAssetResponseVo.getReturnedDate() != null && !editAssetResponseVo.getReturnedDate().isEmpty()) {
                try {
                    returnFormateDate = input.parse(editAssetResponseVo.getReturnedDate());
                    // Keeps the server string as returnDate, so an update without a new pick sends
                    // the stored date again.
                    returnDate = editAssetResponseVo.getReturnedDate();
                    tvReturnDate.setText(output.format(input.parse(editAssetResponseVo.getReturnedDate())));
                } catch (Exception e) {
                    Log.d("AssignAssetActivity", "return date ex = " + e.getMessage());
                }
            } else {
                // No stored return date means the assignment is shown as non-returnable.
                swReturnable.setChecked(false);
            }
            etAssetName.setText(editAssetResponseVo.getAssetsName());
            // The stored review term is used directly as the spinner position, matching how the
            // requests send it.
            spReviewTerm.setSelection(editAssetResponseVo.getReviewTerm());
        }
    }

    /**
     * Opens the camera only while fewer than four images are held; at exactly four a dialog
     * explains the cap.
     */
    private void getImages() {
        if ((image_uris != null) && (image_uris.size() < 4)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } else if (image_uris != null && image_uris.size() == 4) {
            showError("You can upload max 4 asset images.", false);
        }
    }

    /**
     * Returns true when the form can be sent; otherwise it shows one dialog for the first problem
     * and returns false. In assign mode it also sets selectedEmployee and selectedAsset from the
     * typed text, which submitData relies on.
     */
    private boolean validateInputs() {
        if (!isEdit) {
            boolean isEmployeeFound = false;
            // Matches the trimmed text against "first last" ignoring case. The loop breaks at the
            // first match, so the earliest entry wins when names repeat.
            for (int i = 0; i < assetOwnerResponse.getEmployeeInfoList().size(); i++) {
                if (actvEmployees.getText().toString().trim().equalsIgnoreCase(assetOwnerResponse.getEmployeeInfoList().get(i).getFirstName() + " " + assetOwnerResponse.getEmployeeInfoList().get(i).getLastName())) {
                    selectedEmployee = assetOwnerResponse.getEmployeeInfoList().get(i);
                    isEmployeeFound = true;
                    break;
                }
            }
            if (!isEmployeeFound) {
                showError("Please select an Employee.", false);
                return false;
            }
            boolean isAssetFound = false;
            for (int i = 0; i < availableAssets.size(); i++) {
                // Assets are matched by product code alone, trimmed and ignoring case.
                if (actvAssets.getText().toString().trim().equalsIgnoreCase(availableAssets.get(i).getProductCode())) {
                    selectedAsset = availableAssets.get(i);
                    isAssetFound = true;
                    break;
                }
            }
            if (!isAssetFound) {
                showError("Please select an Asset.", false);
                return false;
            }
        }
        // Date fields are compared with fixed prompt texts, and a field counts as unpicked while
        // it still shows its prompt.
        if (tvAssignDate.getText().toString().equalsIgnoreCase("select assign date")) {
            showError("Please select Assign date.", false);
            return false;
        } else if (swReturnable.isChecked() && tvReturnDate.getText().toString().equalsIgnoreCase("select return date")) {
            showError("Please select Return date.", false);
            return false;
        } else if (!swReturnable.isChecked() && spReviewTerm.getSelectedItemPosition() == 0) {
            showError("Please select Review Term.", false);
            return false;
        }
        // A returnable asset needs a return date no earlier than the end of the review term and
        // strictly after the assign date.
        if (swReturnable.isChecked()) {
            long assignDateMilis = assignFormateDate.getTime();
            long reviewMilis = 0;
            if (spReviewTerm.getSelectedItemPosition() == 1) {
                // Example: an assign date at midnight of day D with term 1 gives a review time of
                // D plus 7 days. A return date of D plus 5 is before it and rejected, while D plus
                // 10 passes. With term 0, reviewMilis stays 0, the start of the epoch, so this
                // check never rejects a later return date.
                reviewMilis = assignDateMilis + 604800000L; // One Week -> (1000 * 60 * 60 * 24 * 7)
            } else if (spReviewTerm.getSelectedItemPosition() == 2) {
                reviewMilis = assignDateMilis + 2592000000L; // One month -> (1000 * 60 * 60 * 24 * 30)
            } else if (spReviewTerm.getSelectedItemPosition() == 3) {
                reviewMilis = assignDateMilis + 7776000000L; // One Quarter -> (1000 * 60 * 60 * 24 * 90)
            }

            Date reviewDate = new Date(reviewMilis);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(reviewMilis);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String reviewDateString = sdf.format(reviewDate);

            if (returnFormateDate.before(reviewDate)) {
                showError("Please set the review term according to the return date.", false);
                return false;
            } else if ((assignFormateDate.after(returnFormateDate) || assignFormateDate.equals(returnFormateDate))) {
                showError("Return date must be greater than Assign date.", false);
                return false;
            }
        } else {
            // Clears returnDate so a date picked before the switch was turned off is not sent.
            returnDate = "";
        }
        return true;
    }

    /**
     * Storage permission is requested only below Android 13 and only while it is not granted;
     * otherwise the chain moves straight to the camera check. The answer comes back in
     * onRequestPermissionsResult under code 1. When a rationale is due, a toast is shown before
     * the same request.
     */
    private void checkWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AssignAssetActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(AssignAssetActivity.this, "This permission is required to store necessary data.", Toast.LENGTH_LONG).show();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            checkCameraPermission();
        }
    }

    /**
     * Asks for camera permission under code 2, or opens the camera at once if it is already
     * granted. Both rationale branches make the same request.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AssignAssetActivity.this,
                    Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);
            }
        } else {
            Log.d("AssignAssetActivity", " checkCameraPermission else");
            getImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage granted, now ask for camera access
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkCameraPermission();
                    }
                } else {
                    Toast.makeText(AssignAssetActivity.this, getResources().getString(R.string.permission_storage_failure), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getImages();
                } else {
                    Toast.makeText(this, "You did not grant the permission for camera access.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera result, OK saves the returned image, cancel is silent, and any other code
        // shows a toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage(data);
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(AssignAssetActivity.this, "Oops! Failed to capture the picture", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == IMAGE_LIST_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The viewer returns the remaining paths, and image_uris is rebuilt from them so
                // both lists stay in step.
                image_pathList = data.getStringArrayListExtra("result");
                image_uris.clear();
                if (image_pathList != null && image_pathList.size() > 0) {
                    for (int i = 0; i < image_pathList.size(); i++) {
                        image_uris.add(Uri.fromFile(new File(image_pathList.get(i))));
                    }
                    if (image_pathList.size() == 1) {
                        // The label reflects the new count, for example three paths give "View
                        // Images (3)".
                        btnViewPic.setText("View Image (1)");
                    } else {
                        btnViewPic.setText("View Images (" + image_pathList.size() + ")");
                    }
                } else {
                    // With no images left the view button is hidden, which the Assign check reads
                    // as "no images".
                    btnViewPic.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads a bitmap from a content URI and saves it like a camera shot. Nothing is saved when the
     * URI is null or loading throws IOException.
     */
    private void onSelectFromGalleryResult(Uri uri) {
        Bitmap bm = null;
        if (uri != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Compress and save the file
        if (bm != null) {
            try {
                String file_path = getFilesDir().toString();
                // Images go to a folder under the app's internal files directory, created if
                // missing.
                File dir = new File(file_path + "/peopleActivePics");
                dir.mkdirs();
                Random rand = new Random();
                int n = rand.nextInt(10000);
                String fileName = "IMG_" + n + ".jpg";
                File file = new File(dir, fileName);
                saveFile(bm, file);
            } catch (Exception e) {
                Log.e("", "gallery image exce =" + e.getMessage());
            }
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the "data" extra, and
     * that bitmap is what gets saved. A missing extra throws NullPointerException, which is only
     * printed.
     */
    private void previewCapturedImage(Intent data) {
        try {
            Bitmap bm = null;
            bm = (Bitmap) data.getExtras().get("data");
            String file_path = getFilesDir().toString();
            File dir = new File(file_path + "/peopleActivePics");
            dir.mkdirs();
            Random rand = new Random();
            // The file name uses a random number below 10000. A repeated number gives the same
            // name, and saveFile then replaces the existing file.
            int n = rand.nextInt(10000);
            String fileName = "IMG_" + n + ".jpg";
            File file = new File(dir, fileName);
            saveFile(bm, file);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90, then records it in both lists unless four are
     * already held. Last, it sets the view button's label and visibility from the count.
     */
    private void saveFile(Bitmap bm, File file) {
        if (file.exists())
            file.delete();
        try {
            // The file is written before the cap check, so at four images the new file is saved to
            // disk but not added to either list.
            Utils.saveJpeg(bm, 90, file);
            if (image_uris == null) {
                image_uris = new ArrayList<>();
            }
            if (image_uris.size() == 4) {
                showError("You can add maximum 4 images.", false);
            } else {
                image_uris.add(Uri.fromFile(file));
                image_pathList.add(file.getAbsolutePath());
            }
            if ((image_uris != null) && (image_uris.size() == 1)) {
                btnViewPic.setVisibility(View.VISIBLE);
                btnViewPic.setText("View Image (1)");
            } else if ((image_uris != null) && (image_uris.size() > 1)) {
                btnViewPic.setVisibility(View.VISIBLE);
                btnViewPic.setText("View Image (" + image_uris.size() + ")");
            } else if ((image_uris != null) && (image_uris.size() == 0)) {
                btnViewPic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single listener serves both date fields; isReturnDateSelected, set by the click handler,
     * decides which one it fills.
     */
    DatePickerDialog.OnDateSetListener onFromDate = new DatePickerDialog.OnDateSetListener() {
        @SuppressWarnings("deprecation")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The deprecated Date constructor takes the year minus 1900 and a zero-based month,
            // which DatePicker already supplies. The result is local midnight of the chosen day.
            Date tdate = new Date((year - 1900), month, day);
            if (isReturnDateSelected == false) {
                assignFormateDate = tdate;
                // Stores both a Date for the comparisons and the server-format string sent in
                // requests. The fixed English locale keeps the string independent of the device
                // locale.
                assignDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(tdate);
                tvAssignDate.setText(Constant.DATE_FORMAT.format(tdate));
            } else {
                returnFormateDate = tdate;
                returnDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(tdate);
                tvReturnDate.setText(Constant.DATE_FORMAT.format(tdate));
            }
        }
    };

    /**
     * Builds a fresh picker seeded with today's year, month and day. Only the assign-date picker
     * gets the isMaxMinDate argument, and callers set the callback after this returns.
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
            if (isReturnDateSelected == false)
                args.putBoolean("isMaxMinDate", true);
            date.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message dialog with one Ok button. When isFinish is true, Ok also closes the
     * activity, which is how successful submits leave the screen.
     */
    private void showError(String msg, final boolean isFinish) {
        // build the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinish) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        // show the alert
        builder.show();
    }

    /**
     * Sends a new assignment under code 1058 through OkHttpNetwork, which receives the request
     * object itself, image URIs included, rather than a JSON string. In assign mode it needs
     * validateInputs to have set selectedEmployee and selectedAsset just before.
     */
    private void submitData() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                try {
                    mProgressDialog = Utils.showProgressDialog(AssignAssetActivity.this, getString(R.string.app_name), "Please wait...");
                    mProgressDialog.setCancelable(false);

                    AssetAssignRequest request = new AssetAssignRequest();
                    // The casts narrow the long ids to int for the request fields.
                    request.setOwnerEmployeeInfoId((int) employeeId);
                    request.setImageUriList(image_uris);
                    request.setAssetName(etAssetName.getText().toString().trim());
                    request.setAssignedDate(assignDate);
                    request.setReturnDate(returnDate);
                    request.setReturnable(swReturnable.isChecked());
                    request.setReviewTerm(spReviewTerm.getSelectedItemPosition());
                    // Set the asset info
                    if (!isEdit) {
                        // Assign mode takes its ids and product code from the entries that
                        // validateInputs matched.
                        request.setEmployeeInfoId((int) selectedEmployee.getEmployeeInfoId());
                        request.setAssetId(selectedAsset.getAssetId());
                        request.setProductCode(selectedAsset.getProductCode());
                        request.setAssetProductCodeId(selectedAsset.getAssetProductCodeId());
                        // Set the comment for the assigning
                        request.setComment(etComment.getText().toString().trim());
                    } else {
                        if (!swReturnable.isChecked()) {
                            request.setReturnDate("");
                        }
                        request.setEmployeeInfoId(editAssetResponseVo.getEmployeeInfoId());
                        request.setAssetId(editAssetResponseVo.getAssetId());
                        request.setProductCode(editAssetResponseVo.getProductCode());
                        request.setAssetProductCodeId(editAssetResponseVo.getAssetProductCodeId());
                    }
                    // Only this endpoint replaces the "CChrmsweb" segment of the base URL with its
                    // lower-case form; the other requests use the base URL as it is.
                    String url = PeoplActiveApplication.getBaseServerUrl().replace("CChrmsweb", "cchrmsweb");
                    new OkHttpNetwork(url + "AssetsAPI/applyAsset", request, 1058, AssignAssetActivity.this, mProgressDialog).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Utils.showErrorMsg(AssignAssetActivity.this, llAssetMainContainer, getResources().getString(R.string.str_networkError), R.id.aal_llAssetMainContainer);
            }
        } catch (Exception e) {
            // Failures here are only logged, and the progress dialog created above is not touched
            // in this path.
            Log.e("AddExpense", "ex = " + e.getMessage());
        }
    }
}
