/*
 * Shows one expense read-only. onCreate takes an ExpenseRequest passed as the serializable extra
 * "expenseRequestDetails", and init sets up the toolbar and fonts, then copies the expense's type,
 * date range, amount, status, reason and attachment name into text views. When there are no
 * extras, or nothing is stored under that key, the request stays null and the views keep their
 * layout text.
 */
package com.cc.peoplactive.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.request.ExpenseRequest;
import com.cc.peoplactive.util.Constant;

public class ExpenseDetailActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    /**
     * Stays null unless the launching intent carried the expense, and init tests for that before
     * filling any view.
     */
    private ExpenseRequest expenseRequest = null;
    private TextView txt_expType,txt_expDate,txt_expAmount,txt_expStatus,txt_expReason,txt_expAttachment;
    private LinearLayout linearLayout_expView;
    private Context mContext;
    private ImageView img_exp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);
        mContext = ExpenseDetailActivity.this;
        // getExtras returns null when the launching intent had no extras, so the lookup is
        // guarded.
        if(getIntent().getExtras() != null){
            expenseRequest = (ExpenseRequest)getIntent().getExtras().getSerializable("expenseRequestDetails");
        }
        init();
    }

    private void init()
    {
        /**
         * Init Toolbar
         */
        mToolbar = (Toolbar) findViewById(R.id.toolbar_expense_detail);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Expense Details");
        getSupportActionBar().setElevation(2.5F);
        // The toolbar's up arrow simply closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_expType = (TextView)findViewById(R.id.txt_exp_typeValue);
        txt_expDate = (TextView)findViewById(R.id.txt_exp_dateValue);
        txt_expAmount = (TextView)findViewById(R.id.txt_exp_amountValue);
        txt_expStatus = (TextView)findViewById(R.id.txt_exp_statusValue);
        txt_expReason = (TextView)findViewById(R.id.txt_exp_reasonValue);
        txt_expAttachment = (TextView)findViewById(R.id.txt_exp_attNameValue);
        img_exp = (ImageView)findViewById(R.id.ic_expImage);

        // The same asset font is applied to every value view, whether or not an expense was
        // passed.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");

        txt_expType.setTypeface(typeface);
        txt_expDate.setTypeface(typeface);
        txt_expAmount.setTypeface(typeface);
        txt_expStatus.setTypeface(typeface);
        txt_expReason.setTypeface(typeface);
        txt_expAttachment.setTypeface(typeface);
        if (expenseRequest != null){
            txt_expType.setText(expenseRequest.getExpenceTypeName());
            // Both dates use the date-only format and are joined with " To ", giving text of the
            // form "from-date To to-date".
            txt_expDate.setText(Constant.DATE_FORMAT_ONLYDATE.format(expenseRequest.getFromdate())+" To "+
                                Constant.DATE_FORMAT_ONLYDATE.format(expenseRequest.getTodate()));
            // The amount is joined with " Rs." before valueOf, so 250 shows as "250 Rs.".
            txt_expAmount.setText(String.valueOf(expenseRequest.getExpenceamount()+" Rs."));
            txt_expStatus.setText(expenseRequest.getStatus());
            txt_expReason.setText(expenseRequest.getDescription());
            txt_expAttachment.setText(expenseRequest.getAttachmentname());
        }
    }
}
