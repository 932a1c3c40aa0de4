/*
 * Shows a user's expense records as tabs in a ViewPager and holds a form for building an expense
 * request: type spinner, from and to dates, amount, reason and a picked image. The spinner
 * listener, the two date callbacks and the image result each write into the shared expenseRequest.
 * applyExpense serializes that request with Gson and posts it through HttpAsync under request type
 * 1013. onResponse then reads the reply, resets the form, ends the action mode and swaps back to
 * the tab view. initialize must run in onCreateView before loadData runs in onResume, because
 * loadData uses the pager, tabs and titles it sets. The button, pager and tabs live in static
 * fields so that setViewVisiblity can toggle them without an instance.
 */
package com.cc.peoplactive.fragment;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.expense.ExpenseViewPagerTabAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.customview.ImagePicker;
import com.cc.peoplactive.request.ExpenseRequest;
import com.cc.peoplactive.response.ExpenseResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.ExpenseApplyActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Receives clicks from the floating button, the image picker and both date fields, and gets
 * HttpAsync results through IBaseApiResponse, tagged with the request type that was sent.
 */
public class ExpenseFragment extends Fragment implements View.OnClickListener,IBaseApiResponse {

    private static String TAG = ExpenseFragment.class.getName();
    /**
     * Read from shared preferences in initialize; it is 0 when no employee_id is stored.
     */
    private long employeeId;
    /**
     * Static, so setViewVisiblity can reach it without an instance; it holds the button from
     * the current view and is cleared when that view is destroyed.
     */
    private static FloatingActionButton fab_expenseApply;
    /**
     * Static like the button; onDestroyView clears it together with the button and tabs.
     */
    private static ViewPager pager;
    /**
     * Filled in initialize: two tabs with the team-lead labels when isTL is set, otherwise one
     * tab. loadData passes both values to the tab adapter.
     */
    CharSequence titles[] = null;
    int numbOfTabs = 0;
    private static TabLayout tabs;
    RelativeLayout exp_applyView;
    LinearLayout exp_tabView,linear_ExpApply;
    ExpenseViewPagerTabAdapter viewPagerTabAdapter;
    /**
     * Assigned in onCreateActionMode. onResponse calls finish on it, so the action mode has to be
     * started with modeCallBack before a 1013 response is handled.
     */
    private ActionMode mode;
    private boolean isFabOpen;
    private Animation rotate_forward,rotate_backward;
    private Animator animator;
    /**
     * Replaced on every date-field tap by setDatePickerFragment, then given the callback for the
     * field that was tapped.
     */
    DatePickerFragment date=null;
    private Spinner spinner_expType;
    private TextView txt_fromDate,txt_toDate;
    private EditText edt_expAmount,edt_expReason,edt_expAttchName;
    private ProgressDialog mProgressDialog;
    private ImageView img_imagePicker;
    View rootView;
    ArrayAdapter<String> adapter;
    /**
     * The request the form fills in. reset swaps in a new instance, and every listener reads this
     * field at call time, so later input goes to the new object.
     */
    ExpenseRequest expenseRequest=new ExpenseRequest();

    public ExpenseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView =inflater.inflate(R.layout.fragment_expense,container,false);
        // Has to run before the listener is set, since spinner_expType is only looked up inside
        // initialize.
        initialize();
        spinner_expType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // An item ID of 0 is treated as the placeholder entry, so picking it leaves any
                // earlier type in the request unchanged.
                if(spinner_expType.getSelectedItemId()>0){
                    expenseRequest.setExpencetypeid(spinner_expType.getSelectedItemId());
                    expenseRequest.setExpenceTypeName(spinner_expType.getSelectedItem().toString());
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });
        return rootView;
    }

    private void applyExpense() {
        try {
            // When offline, the network error shows in expense_layout and nothing is sent.
            if (Utils.isNetworkAvailable(getActivity())) {
                // The dialog is not cancelable and is handed to HttpAsync together with the
                // request.
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);
                String reqUrl = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/applyExpense";
                // Every submitted request is marked PENDING just before it is serialized.
                expenseRequest.setStatus("PENDING");
                // Dates are written in local time with no zone offset. Picked dates are local
                // midnight, so their time part comes out as T00:00:00.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String requestData = gson.toJson(expenseRequest);
                // Type 1013 is the value onResponse checks to recognize this reply.
                new HttpAsync(reqUrl, requestData, 1013, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.expense_layout,true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestType) {
        System.out.println("-------- onResponse ---------");
        // Only the apply-expense reply is handled; other request types fall through without
        // effect.
        if (requestType == 1013) {
            Gson gson = new Gson();
            ExpenseResponse expenseResponse = new ExpenseResponse();
            expenseResponse = gson.fromJson(response,ExpenseResponse.class);
            // Shows the server's own message in coordinatorLayout instead of a fixed string.
            Utils.showErrorMsg(getActivity(), rootView, expenseResponse.getMsg(), R.id.coordinatorLayout,true);
            // The order matters: the form is cleared first, then the action mode ends. Ending it
            // also triggers modeCallBack.onDestroyActionMode, which repeats the toolbar and view
            // restoration done on the next lines.
            reset();
            mode.finish();
            DetailActivity activity = (DetailActivity)getActivity();
            DetailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
            exitAnimation();
        }
    }

    @Override
    public void onResponseError(String message, int requestType, int error_code) {
        System.out.println("------ onREsponseError --------");
        reset();
        Utils.vibrate(getActivity());
        Utils.showErrorMsg(getActivity(),rootView, getResources().getString(R.string.str_empInfoError), R.id.expense_layout,true);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view ID, so each listener registered in initialize needs a case here.
        switch (v.getId()) {
            case R.id.fab_expenseApply:
                // The floating button opens ExpenseApplyActivity instead of revealing the
                // in-fragment form.
                Intent intent = new Intent(getActivity(),ExpenseApplyActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.ic_imagePicker:
                // Request code 234 is matched in onActivityResult, where the chosen image is
                // processed.
                startActivityForResult(ImagePicker.getPickImageIntent(getActivity()),234);
                break;

            case R.id.txt_fromDate:
                // Each tap builds a fresh picker seeded with today, and the callback decides which
                // field gets the date.
                setDatePickerFragment();
                date.setCallBack(onFromDate);
                date.show(getFragmentManager(), "DatePicker");
                break;

            case R.id.txt_toDate:
                setDatePickerFragment();
                date.setCallBack(onToDate);
                date.show(getFragmentManager(), "DatePicker");
                break;
        }
    }

    DatePickerDialog.OnDateSetListener onFromDate =  new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The Date constructor takes years since 1900 and a month starting at 0, matching
            // DatePicker's monthOfYear. For example, year Y, month 2, day 5 gives new Date(Y -
            // 1900, 2, 5), which is local midnight on the fifth of March.
            Date d = new Date((year - 1900), monthOfYear, dayOfMonth);
            // Replacing the "From Date" placeholder text is what makes validate count this field
            // as filled.
            txt_fromDate.setText(Constant.DATE_FORMAT.format(d));
            expenseRequest.setFromdate(d);
        }
    };

    DatePickerDialog.OnDateSetListener onToDate =  new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Built the same way as the from date; validate compares the two Date objects and
            // ignores the displayed text.
            Date d = new Date((year - 1900), monthOfYear, dayOfMonth);
            txt_toDate.setText(Constant.DATE_FORMAT.format(d));
            expenseRequest.setTodate(d);
            System.out.println("ToDate >> "+expenseRequest.getTodate());
        }
    };

    private void setDatePickerFragment() {
        try {
            // A new fragment per call, so the arguments and callback from an earlier tap are not
            // reused.
            date = new DatePickerFragment();
            final Calendar c = Calendar.getInstance();
            Bundle args = new Bundle();
            args.putInt("year", c.get(Calendar.YEAR));
            args.putInt("month", c.get(Calendar.MONTH));
            args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
            // A flag that DatePickerFragment reads from its arguments.
            args.putBoolean("isMaxMinDate",true);
            date.setArguments(args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void initialize(){
            try{

                // The ID is kept for this fragment's use.
                employeeId =  PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);

                // isTL defaults to false, so the single-tab layout is used when the key is absent.
                if(PeoplActiveApplication.getSharedPreferences().getBoolean("isTL",false)){
                    numbOfTabs =2;
                    titles = getActivity().getResources().getStringArray(R.array.expense_tab_labels_for_TL);
                }else{
                    numbOfTabs =1;
                    titles = getActivity().getResources().getStringArray(R.array.expense_tab_labels);
                }

                pager = (ViewPager)rootView.findViewById(R.id.expense_pager);

                // Keeps up to two pages on each side alive; with at most two tabs, every page
                // stays loaded.
                pager.setOffscreenPageLimit(2);

                tabs = (TabLayout)rootView.findViewById(R.id.expense_tabs);
                tabs.setTabTextColors(ContextCompat.getColorStateList((Context)getActivity(), R.color.tab_selector));
                tabs.setSelectedTabIndicatorColor(ContextCompat.getColor((Context)getActivity(),R.color.colorAccent));
                fab_expenseApply = (FloatingActionButton)rootView.findViewById(R.id.fab_expenseApply);
                // The click is handled in onClick.
                fab_expenseApply.setOnClickListener(this);

                exp_tabView = (LinearLayout)rootView.findViewById(R.id.expense_TabView);
                exp_applyView = (RelativeLayout)rootView.findViewById(R.id.expense_ApplyView);
                // The apply form starts hidden; exitAnimation returns it to this state.
                exp_applyView.setVisibility(View.INVISIBLE);
                rotate_forward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward);
                rotate_backward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward);

                linear_ExpApply = (LinearLayout)rootView.findViewById(R.id.view_applyExpense);
                // The form fields are looked up under view_applyExpense, so the layout must nest
                // them inside that view.
                spinner_expType = (Spinner)linear_ExpApply.findViewById(R.id.spinner_expType);

                txt_fromDate = (TextView)linear_ExpApply.findViewById(R.id.txt_fromDate);
                txt_fromDate.setOnClickListener(this);
                txt_toDate = (TextView)linear_ExpApply.findViewById(R.id.txt_toDate);
                txt_toDate.setOnClickListener(this);

                // Loading the font from assets throws if the file is absent. The catch below then
                // leaves the edit texts and image picker unassigned.
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),"font/Roboto-Light_0.ttf");
                txt_fromDate.setTypeface(typeFace);
                txt_toDate.setTypeface(typeFace);

                edt_expAmount = (EditText)linear_ExpApply.findViewById(R.id.edt_expAmount);
                edt_expReason = (EditText)linear_ExpApply.findViewById(R.id.edt_expReason);
                edt_expAttchName = (EditText)linear_ExpApply.findViewById(R.id.edt_expAttchName);

                img_imagePicker = (ImageView)linear_ExpApply.findViewById(R.id.ic_imagePicker);
                img_imagePicker.setOnClickListener(this);

            }catch (Exception e){
                e.printStackTrace();
            }
    }
    
    private void loadData(){

            try{
                // A new adapter is built on every onResume from the child fragment manager, so the
                // tab pages are nested fragments of this one.
                viewPagerTabAdapter = new ExpenseViewPagerTabAdapter(getChildFragmentManager(), titles, numbOfTabs);
                pager.setAdapter(viewPagerTabAdapter);                       // Setting Adapter to Pager
                // TabLayout builds its tabs from the adapter's page titles and stays in sync with
                // the pager.
                tabs.setupWithViewPager(pager);
            }catch (Exception e){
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static references are cleared only while they still point to this instance's button.
        // If another instance has since stored its own views, those are kept.
        if (fab_expenseApply == rootView.findViewById(R.id.fab_expenseApply)) {
            fab_expenseApply = null;
            pager = null;
            tabs = null;
        }
    }

    private void exitAnimation() {
        try {
            // cx and cy are the view's centre and finalRadius is the centre-to-corner distance.
            // For example, a 400 by 300 view gives 200, 150 and 250.
            int cx = exp_applyView.getWidth()/2;
            int cy = exp_applyView.getHeight()/2;
            float finalRadius = (float) Math.hypot(cx,cy);

            // Shows the tabs again, hides the form, and turns the button back to the plus icon
            // with the forward rotation.
            exp_tabView.setVisibility(View.VISIBLE);
            exp_applyView.setVisibility(View.INVISIBLE);
            isFabOpen = false;

            fab_expenseApply.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_fab));
            fab_expenseApply.startAnimation(rotate_forward);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode){

            case 234:
                try {
                    // If ImagePicker yields no bitmap, compress throws and the outer catch drops
                    // the whole attachment step, leaving the request unchanged.
                    Bitmap b = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Compressing into memory first, at quality 90, lets the same bytes go to the
                    // file.
                    b.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    // The name is "expense_" followed by the current time in milliseconds, so each
                    // pick makes a new file.
                    File mediaFile= new File(Constant.IMG_DIRECTORY, "expense_"+new Date().getTime()+".jpg");
                    try {
                        // On API 23 and up, the file is written only when external storage is
                        // mounted and the write permission is granted. Without the permission, the
                        // user is asked and nothing is written. When storage is not mounted,
                        // neither happens.
                        if(Build.VERSION.SDK_INT>=23){
                            if ("mounted".equals(Environment.getExternalStorageState())) {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    mediaFile.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(mediaFile);
                                    try {
                                        fos.write(bos.toByteArray());
                                    } finally {
                                        fos.close();
                                    }
                                }else{
                                    requestPermission(getActivity());
                                }

                            }
                        }else{
                            mediaFile.createNewFile();
                            FileOutputStream fos = new FileOutputStream(mediaFile);
                            try {
                                fos.write(bos.toByteArray());
                            } finally {
                                fos.close();
                            }

                        }

                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }

                    // The preview updates before the read-back, so it shows the image even when
                    // the file was not saved.
                    img_imagePicker.setImageBitmap(b);
                    // If the file was never written, opening it throws, and the outer catch keeps
                    // the request's previous image data.
                    FileInputStream imageInFile = new FileInputStream(mediaFile);
                    String imageDataString;
                    try {
                        // The buffer is sized to the file length, cast to int.
                        byte imageData[] = new byte[(int) mediaFile.length()];
                        imageInFile.read(imageData);
                        // Converting Image byte array into Base64 String
                        imageDataString = encodeImage(imageData);
                    } finally {
                        imageInFile.close();
                    }
                    // The request carries the file contents as Base64 and the file's name, not its
                    // path.
                    expenseRequest.setImagestring(imageDataString);
                    expenseRequest.setFilename(mediaFile.getName());

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                // Request codes other than 234 go to the default Fragment handling.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * The Context is cast to Activity, so callers must pass an Activity. The permission is
     * requested through that Activity with request code 1.
     */
    private static void requestPermission(final Context context) {
        Activity activity = (Activity) context;
        // After an earlier denial, the platform reports that a rationale should be shown, so a
        // dialog explains the storage need first. Otherwise the system prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.permission_storage))
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing Allow issues the same request as the else branch.
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    1);
                        }
                    })
                    .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Choosing Deny only closes the dialog; the picked image stays in the
                            // preview but no file is written.
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            System.out.println("else system generated......");
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        System.out.println("------------onRequestPermissionsResult--------------");
        // Results for other request codes are ignored.
        if (requestCode != 1) {
            return;
        }
        // A grant does not retry the write here; the image is saved on the next pick.
        if (grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static String encodeImage(byte[] imageByteArray) {
        // DEFAULT mode breaks lines every 76 characters and ends with a newline. Every 3 input
        // bytes become 4 characters, so a 3000-byte file yields 4000 characters plus line breaks.
        return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
    }

    private void reset(){
        try {
            // A fresh request drops the earlier type, dates and image data.
            expenseRequest= new ExpenseRequest();
            // Position 0 is the placeholder entry that validate rejects.
            spinner_expType.setSelection(0);
            // These strings are set as real text, not hints, and validate compares against them
            // exactly. Changing one here requires the same change there.
            txt_fromDate.setText("From Date");
            txt_toDate.setText("To Date");
            edt_expAmount.setText("Expense Amount");
            edt_expReason.setText("Expense Reason");
            edt_expAttchName.setText("Attachment Name");
            img_imagePicker.setImageDrawable(getResources().getDrawable(R.mipmap.ic_camera));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in a fixed order. The first failure focuses a view, shows its message and
     * returns false. Any exception thrown during the checks falls through to return true.
     */
    private boolean validate() {
        try {
            if (spinner_expType.getSelectedItemPosition()== 0) {
                spinner_expType.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please Select Expense Type", R.id.expense_layout,true);
                return false;
            } else if (txt_fromDate.getText().toString().trim().equals("From Date")) {
                txt_fromDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please Select From Date", R.id.expense_layout,true);
                return false;
            } else if (txt_toDate.getText().toString().trim().equals("To Date")) {
                txt_toDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please Select To Date", R.id.expense_layout,true);
                return false;
            }else if (expenseRequest.getFromdate().after(expenseRequest.getTodate())) {
                    txt_toDate.requestFocus();
                    Utils.showErrorMsg(getActivity(), rootView, "To Date Must be greater than From Date", R.id.expense_layout, true);
                    return false;
            } else if (edt_expAmount.getText().toString().trim().equals("Expense Amount") || edt_expAmount.getText().toString().trim().equals("")) {
                 txt_toDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please Enter Expense Amount", R.id.expense_layout,true);
                return false;
            } else if (edt_expReason.getText().toString().trim().equals("Expense Reason") || edt_expReason.getText().toString().trim().equals("")) {
                txt_toDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please Enter Expense Reason", R.id.expense_layout,true);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Used for the form's action mode: onCreateActionMode keeps the mode so onResponse can finish
     * it, sets the title and menu, and hides the activity toolbar.
     */
    public ActionMode.Callback modeCallBack = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode p1, Menu p2) {

            mode = p1;
            mode.setTitle("Apply Expense");
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.expense_menu, p2);

            DetailActivity activity = (DetailActivity)getActivity();
            DetailActivity.getActionBarToolbar().setVisibility(View.GONE);
           return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode p1, Menu p2) {
            // Returning false means the menu is not changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode p1, MenuItem p2) {
            // Every menu item click is reported as handled, with no further action in this
            // callback.
            return true;
        }

        // Runs on finish or when the user dismisses the mode: it shows the toolbar again and
        // returns to the tab view.
        public void onDestroyActionMode(ActionMode p1) {
            DetailActivity activity = (DetailActivity)getActivity();
            DetailActivity.getActionBarToolbar().setVisibility(View.VISIBLE);
            exitAnimation();
        }
    };

    /**
     * Static, so it acts on the views of the current instance, and does nothing while no view
     * is assigned.
     */
    public static void setViewVisiblity(boolean flag){
        // Returns early when no view is assigned, either before initialize or after onDestroyView
        // cleared the statics.
        if (fab_expenseApply == null || tabs == null) {
            return;
        }
            System.out.println("1 FBA >>>>>>> "+fab_expenseApply.getVisibility());
        System.out.println("Flag >>>> "+flag);
            // true shows the button and tabs; false uses GONE, so they take no layout space.
            if(flag){
                fab_expenseApply.setVisibility(View.VISIBLE);
                 tabs.setVisibility(View.VISIBLE);

            }else{
                fab_expenseApply.setVisibility(View.GONE);
                tabs.setVisibility(View.GONE);
            }
        System.out.println("2 FBA >>>>>>> "+fab_expenseApply.getVisibility());

    }

    private void mapImage(){
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager adapter is rebuilt on every resume, using titles and the tab count from
        // initialize.
        loadData();
    }
}
