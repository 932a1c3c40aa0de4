/*
 * Shows one warning's title, message and date, all taken from intent string extras, under a
 * toolbar titled "Warnings" whose up arrow closes the screen.
 */
package com.cc.peoplactive.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cc.peoplactive.R;

public class WarningDetailsActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private CoordinatorLayout rootView;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvDate;
    private ImageView ivImage;
    private String warningMessage;
    private String imageURL;
    private String warningDate;
    private String warningTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_details_activtiy);

        rootView = (CoordinatorLayout) findViewById(R.id.activity_warnings);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_warning);

        tvTitle = (TextView) findViewById(R.id.tvWarningTitle);
        tvMessage = (TextView) findViewById(R.id.tvWarningMessage);
        tvDate = (TextView) findViewById(R.id.tvDateWarning);

        // getSupportActionBar returns this toolbar only after setSupportActionBar, so the title
        // and elevation calls must come after it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Warnings");
        getSupportActionBar().setElevation(2.5f);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The keys are case-sensitive: "Message" and "Date" start with a capital letter, "title"
        // does not. A missing key yields null, which a TextView shows as empty text; with no
        // extras at all, the views keep their text from the layout.
        if(getIntent().getExtras()!=null){
            warningMessage = getIntent().getStringExtra("Message");
            warningDate = getIntent().getStringExtra("Date");
            warningTitle = getIntent().getStringExtra("title");

            tvDate.setText(warningDate);
            tvTitle.setText(warningTitle);
            tvMessage.setText(warningMessage);
        }
    }
}
