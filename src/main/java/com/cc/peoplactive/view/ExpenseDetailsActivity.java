/*
 * Shows one reimbursement record passed in through the launching intent and, when opened for
 * approval, lets the viewer approve or reject it. onCreate reads the record and the approval flag
 * from the intent extras and the employee id from shared preferences, then initView binds the
 * views and calls renderLayout, which picks the rows to show from the record's expense type id.
 * Approve and reject both go through sendApproveRequest, which writes a status code and the
 * employee id onto the same record object and posts it with HttpAsync under service code 1014.
 * onResponse and onResponseError report the outcome in a message bar, and the nested adapter lists
 * the items of a multiple-expense record.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.MultipleExpense;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.ExpenseResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpenseDetailsActivity extends AppCompatActivity implements IBaseApiResponse {

    private Toolbar mToolbar;
    private LinearLayout llMainContainer, llAmount, llVehicle, llFrom, llTo, llKms, llTeamMembers, llDetails, llSuggestedDate;
    private Button btnViewInvoices, btnApprove, btnReject;
    private ProgressDialog mProgressDialog;
    /**
     * Id of the signed-in employee read from preferences; it is 0 when the key is missing, and it
     * is copied into the record before an approval request is sent.
     */
    private long employeeId;
    /**
     * True only when the launching intent asks for it; it decides whether the approve and reject
     * buttons are shown and given listeners.
     */
    private boolean isApprove = false;
    private TextView tvExpType, tvExpClient, tvExpDate, tvExpAmount, tvVehicle, tvExpFrom, tvExpTo, tvExpKms, tvTeamMembers, tvDetails, tvSuggestedDate;
    /**
     * Record being shown; sendApproveRequest also changes it and sends it as the request body, so
     * the status code and employee id set there stay on this object afterwards.
     */
    private ExpenseResponseVo expenseResponseVo;
    private ListView lvMultiEx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_details);
        // Without extras the record stays null and isApprove stays false, so renderLayout skips
        // all its work and every value row keeps its layout text.
        if (getIntent().getExtras() != null) {
            expenseResponseVo = (ExpenseResponseVo) getIntent().getExtras().get("expenseDetails");
            isApprove = getIntent().getExtras().getBoolean("isApprove", false);

        }

        // Read before initView so the id is already set by the time an approve or reject button
        // can be pressed.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id",0);

        initView();
    }

    public void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar_expense_status);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Reimbursement Details");
        getSupportActionBar().setElevation(2.5f);

        // The toolbar back arrow closes the screen without setting a result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llMainContainer = findViewById(R.id.aedl_llMainContainer);
        tvExpType = findViewById(R.id.aedl_tvReimbursementTypeValue);
        tvExpClient = findViewById(R.id.aedl_tvCleintNameValue);
        tvExpDate = findViewById(R.id.aedl_tvExpenseDateValue);
        tvExpAmount = findViewById(R.id.aedl_tvExpenseAmountValue);
        tvVehicle = findViewById(R.id.aedl_tvVehicleTypeValue);
        tvExpFrom = findViewById(R.id.aedl_tvExpenseFromValue);
        tvExpTo = findViewById(R.id.aedl_tvExpenseToValue);
        tvExpKms = findViewById(R.id.aedl_tvExpenseKmsValue);
        tvTeamMembers = findViewById(R.id.aedl_tvTeamMembersValue);
        tvDetails = findViewById(R.id.aedl_tvDetailsValue);
        tvSuggestedDate = findViewById(R.id.aedl_tvSuggestedDateValue);
        btnViewInvoices = findViewById(R.id.aedl_btnViewInvoice);
        lvMultiEx = findViewById(R.id.aedl_lvMultiEx);

        llAmount = findViewById(R.id.aedl_llAmountContainer);
        llVehicle = findViewById(R.id.aedl_vehicleTypeContainer);
        llFrom = findViewById(R.id.aedl_fromContainer);
        llTo = findViewById(R.id.aedl_toContainer);
        llKms = findViewById(R.id.aedl_kmsContainer);
        llTeamMembers = findViewById(R.id.aedl_teamMembersContainer);
        llDetails = findViewById(R.id.aedl_detailsContainer);
        llSuggestedDate = findViewById(R.id.aedl_suggestedDateContainer);

        btnApprove = findViewById(R.id.aedl_btnApproveExpense);
        btnReject = findViewById(R.id.aedl_btnRejectExpense);

        // Opens the image timeline with the record's top-level image URLs; renderLayout makes this
        // button visible only for types that allow invoices and only when the record has at least
        // one image.
        btnViewInvoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoTimelineIntent = new Intent(ExpenseDetailsActivity.this, TimeLineImagesActivity.class);
                gotoTimelineIntent.putStringArrayListExtra("imageUrlList", expenseResponseVo.getExpenseImages());
                startActivity(gotoTimelineIntent);
            }
        });

        // Outside approval mode the action buttons get no listeners and keep whatever visibility
        // the layout gives them.
        if (isApprove){
            btnApprove.setVisibility(View.VISIBLE);
            btnReject.setVisibility(View.VISIBLE);

            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendApproveRequest(true);
                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendApproveRequest(false);
                }
            });
        }

        // Runs last because it writes into the views bound above.
        renderLayout();

    }

    /**
     * Fills the common rows for type, client, amount and date, then switches on the expense type
     * id to reveal the rows each type needs; an id outside 1 to 8 shows only the common rows.
     */
    private void renderLayout(){
        if (expenseResponseVo != null){
            tvExpType.setText(expenseResponseVo.getExpenseType());
            tvExpClient.setText(expenseResponseVo.getClientProjectName());
            tvExpAmount.setText("Rs. "+expenseResponseVo.getAmount());


            // Server dates are timestamps with no zone, parsed in the English locale; a string
            // that fails to parse leaves the date null, so the row shows an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date dateEx = null, dateSuggested = null;

            try {
                dateEx = sdf.parse(expenseResponseVo.getExpenseDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String expDate = "";

            if (dateEx != null){
                // Reformatted for display with the shared timeline format from Constant.
                expDate = Constant.DATE_FORMAT_TIMELINE.format(dateEx);
            }

            tvExpDate.setText(expDate);

            switch (expenseResponseVo.getExpenseTypeId()){
                case 1: // vehicle
                    llVehicle.setVisibility(View.VISIBLE);
                    llFrom.setVisibility(View.VISIBLE);
                    llTo.setVisibility(View.VISIBLE);
                    llKms.setVisibility(View.VISIBLE);

                    // The invoice button is shown only for a non-null, non-empty image list;
                    // otherwise it keeps its layout visibility.
                    if (expenseResponseVo.getExpenseImages() != null && expenseResponseVo.getExpenseImages().size() > 0){
                        btnViewInvoices.setVisibility(View.VISIBLE);
                    }

                    tvVehicle.setText(expenseResponseVo.getConveyanceType());
                    tvExpFrom.setText(expenseResponseVo.getFrom());
                    tvExpTo.setText(expenseResponseVo.getTo());
                    // Kms goes through Double.toString, so 12.5 shows as "12.5" and 10 shows as
                    // "10.0".
                    tvExpKms.setText(Double.toString(expenseResponseVo.getKms()));

                    break;

                case 2: // kms
                    // This type hides the invoice button and the vehicle row even if the record
                    // carries images.
                    btnViewInvoices.setVisibility(View.GONE);
                    llVehicle.setVisibility(View.GONE);
                    llFrom.setVisibility(View.VISIBLE);
                    llTo.setVisibility(View.VISIBLE);
                    llKms.setVisibility(View.VISIBLE);

                    tvExpFrom.setText(expenseResponseVo.getFrom());
                    tvExpTo.setText(expenseResponseVo.getTo());
                    tvExpKms.setText(Double.toString(expenseResponseVo.getKms()));

                    break;

                // Types 3 and 4 render the same way: the team members row, plus the invoice button
                // when images exist.
                case 3:
                    llTeamMembers.setVisibility(View.VISIBLE);

                    if (expenseResponseVo.getExpenseImages() != null && expenseResponseVo.getExpenseImages().size() > 0){
                        btnViewInvoices.setVisibility(View.VISIBLE);
                    }

                    tvTeamMembers.setText(expenseResponseVo.getTeamMembers());

                    break;

                case 4:
                    llTeamMembers.setVisibility(View.VISIBLE);

                    if (expenseResponseVo.getExpenseImages() != null && expenseResponseVo.getExpenseImages().size() > 0){
                        btnViewInvoices.setVisibility(View.VISIBLE);
                    }

                    tvTeamMembers.setText(expenseResponseVo.getTeamMembers());

                    break;

                // Types 5 and 6 render the same way, with the free-text details row and the
                // invoice button when images exist.
                case 5:
                    llDetails.setVisibility(View.VISIBLE);

                    if (expenseResponseVo.getExpenseImages() != null && expenseResponseVo.getExpenseImages().size() > 0){
                        btnViewInvoices.setVisibility(View.VISIBLE);
                    }

                    tvDetails.setText(expenseResponseVo.getDetails());

                    break;

                case 6:
                    llDetails.setVisibility(View.VISIBLE);

                    if (expenseResponseVo.getExpenseImages() != null && expenseResponseVo.getExpenseImages().size() > 0){
                        btnViewInvoices.setVisibility(View.VISIBLE);
                    }

                    tvDetails.setText(expenseResponseVo.getDetails());

                    break;

                case 7: // Multiple Expenses
                    // The total amount row is hidden for this type; the amounts appear per item in
                    // the list below instead.
                    llAmount.setVisibility(View.GONE);
                    llDetails.setVisibility(View.VISIBLE);
                    lvMultiEx.setVisibility(View.VISIBLE);

                    btnViewInvoices.setVisibility(View.GONE);

                    tvDetails.setText(expenseResponseVo.getDetails());

                    if (expenseResponseVo.getMultipleExpense() != null){
                        // The items are held as a JSON array string inside the record and decoded
                        // with Gson into MultipleExpense objects.
                        String jsonEx = expenseResponseVo.getMultipleExpense();
                        try {
                            ArrayList<MultipleExpense> multipleExpenses =  new Gson().fromJson(jsonEx, new TypeToken<List<MultipleExpense>>(){}.getType());
                            // The adapter is attached only for a non-empty result, so a null or
                            // empty array leaves the list blank.
                            if (multipleExpenses != null && multipleExpenses.size() > 0){
                                MultiExpenseAdapter multiExpenseAdapter = new MultiExpenseAdapter(multipleExpenses);
                                lvMultiEx.setAdapter(multiExpenseAdapter);
                                Utils.getListViewSize(lvMultiEx);
                            }
                        }catch (Exception e){
                            Log.e("", "multi jsonEx = "+e.getMessage());
                        }



                    }


                    break;

                // Type 8 adds a suggested payment date, parsed and formatted the same way as the
                // expense date and left empty when parsing fails.
                case 8:
                    llDetails.setVisibility(View.VISIBLE);
                    llSuggestedDate.setVisibility(View.VISIBLE);

                    if (expenseResponseVo.getExpenseImages() != null && expenseResponseVo.getExpenseImages().size() > 0){
                        btnViewInvoices.setVisibility(View.VISIBLE);
                    }

                    tvDetails.setText(expenseResponseVo.getDetails());

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                    try {
                        dateSuggested = sdf1.parse(expenseResponseVo.getSuggestedPaymentDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String dateSug = "";

                    if (dateSuggested != null){
                        dateSug = Constant.DATE_FORMAT_TIMELINE.format(dateSuggested);
                    }

                    tvSuggestedDate.setText(dateSug);

                    break;
            }
        }
    }

    /**
     * isApproved selects the approved or the rejected status code. With no network a message is
     * shown and the record is left unchanged. The progress dialog is made non-cancelable and
     * handed to HttpAsync together with this activity as the callback. Exceptions are caught and
     * printed.
     */
    public void sendApproveRequest(boolean isApproved){
        try {
            if (Utils.isNetworkAvailable(ExpenseDetailsActivity.this)) {
                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);

                if (isApproved){
                    // The status is set before serialization so that it is part of the request
                    // body.
                    expenseResponseVo.setExpenseStatusCode(Constant.EXPENSE_APPROVED_TL);
                }else {
                    expenseResponseVo.setExpenseStatusCode(Constant.EXPENSE_REJECTED_TL);
                }

                expenseResponseVo.setEmployeeInfoId(employeeId);

                String apiUrl = PeoplActiveApplication.getBaseServerUrl() + "ExpenseAPI/changeExpenseStatus";
                // The whole record is serialized, and any Date fields are written in the same
                // pattern this screen uses to parse dates.
                String bodyParam = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().toJson(expenseResponseVo);

                // 1014 is the service code onResponse checks to recognise the reply to this
                // request.
                HttpAsync httpAsync = new HttpAsync(apiUrl, bodyParam, 1014, "POST", ExpenseDetailsActivity.this, mProgressDialog);
                httpAsync.execute();

            } else {
                Utils.showErrorMsg(ExpenseDetailsActivity.this, llMainContainer, getResources().getString(R.string.str_networkError), R.id.aedl_llMainContainer);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String aStrResponse, int aIntServiceCode) {
        System.out.println("-------- onResponse ---------");

        // Replies for any other service code are ignored.
        if (aIntServiceCode == 1014){
            BaseResponse baseResponse = new Gson().fromJson(aStrResponse, BaseResponse.class);
            // Only code 200 counts as a change: it sets the shared static flag in Constant and
            // hides both buttons so this screen cannot submit the record again; any other code
            // leaves them visible for another try.
            if (baseResponse.getCode() == 200){

                Constant.EXPENSE_STATUS_CHANGED = true;

                btnApprove.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
            }

            // The server's message is shown whether or not the change succeeded.
            Utils.showErrorMsg(ExpenseDetailsActivity.this, llMainContainer, baseResponse.getMessage(), R.id.aedl_llMainContainer);
            System.out.println("aStrResponse >>> "+baseResponse.toString());
        }
    }

    @Override
    public void onResponseError(String aStrErrorMsg, int aIntErrorCode, int aIntServiceCode) {
        System.out.println(" : onREsponseError --------");

        // Shows one fixed string resource whatever error message, error code or service code
        // arrives.
        Utils.showErrorMsg(ExpenseDetailsActivity.this, llMainContainer, getResources().getString(R.string.str_empInfoError), R.id.aedl_llMainContainer);
    }

    /**
     * Supplies one row per multiple-expense item to lvMultiEx and reuses row views through a
     * ViewHolder kept in each view's tag.
     */
    private class MultiExpenseAdapter extends BaseAdapter{
        private ArrayList<MultipleExpense> multipleExpenses;
        private LayoutInflater layoutInflater;
        Context context;

        MultiExpenseAdapter(ArrayList<MultipleExpense> multipleExpenses) {
            this.multipleExpenses = multipleExpenses;
            // The inflater comes from the enclosing activity.
            layoutInflater = (LayoutInflater) ExpenseDetailsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return multipleExpenses.size();
        }

        @Override
        public Object getItem(int position) {
            return multipleExpenses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // New rows are inflated and get a holder stored in their tag; recycled rows reuse that
            // holder, so the child lookups run once per row view.
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.multiple_expense_row_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvExpName.setText(multipleExpenses.get(position).getExpenseName());
            // The value goes through Double.toString with a suffix, so 150 shows as "150.0 Rs.".
            holder.tvExpValue.setText(Double.toString(multipleExpenses.get(position).getExpenseValue())+" Rs.");

            // Both branches set visibility and the click listener, because a recycled row may
            // still carry the icon state and handler of the item it showed before.
            if (multipleExpenses.get(position).getInvoiceList() != null &&  multipleExpenses.get(position).getInvoiceList().size() > 0){
                holder.ivInvoices.setVisibility(View.VISIBLE);
                holder.ivInvoices.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent gotoTimelineIntent = new Intent(ExpenseDetailsActivity.this, TimeLineImagesActivity.class);
                        // Uses the final position captured at bind time, so the click opens the
                        // invoice URLs of the item this row was showing.
                        gotoTimelineIntent.putStringArrayListExtra("imageUrlList", multipleExpenses.get(position).getInvoiceList());
                        startActivity(gotoTimelineIntent);
                    }
                });
            } else {
                holder.ivInvoices.setVisibility(View.GONE);
                holder.ivInvoices.setOnClickListener(null);
            }

            return convertView;
        }

        /**
         * Caches the three child views of a row so getView can skip the lookups on reuse.
         */
        private class ViewHolder{
            TextView tvExpName;
            TextView tvExpValue;
            ImageView ivInvoices;

            public ViewHolder(View itemView) {
                tvExpName = itemView.findViewById(R.id.merl_tvExpType);
                tvExpValue = itemView.findViewById(R.id.merl_tvExpAmount);
                ivInvoices = itemView.findViewById(R.id.merl_ivInvoice);
            }
        }
    }

}
