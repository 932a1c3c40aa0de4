/*
 * Shows one achievement from the launching intent: title, description, date, and an optional
 * image. Everything is read once in onCreate and placed straight into the views. The toolbar back
 * arrow only finishes the activity.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RewardsDetailsActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private CoordinatorLayout rootView;
    private TextView tvTitle,tvMessage,tvDate;
    private String warningMessage = "";
    private String warningDate = "";
    private String warningTitle = "";
    private ImageView ivImage;
    private DisplayImageOptions options;
    private String imageURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_details);
        rootView = (CoordinatorLayout)findViewById(R.id.activity_rewards);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_reward);
        tvTitle = (TextView)findViewById(R.id.tvRewardTitle);
        tvMessage = (TextView)findViewById(R.id.tvRewardDescription);
        tvDate = (TextView)findViewById(R.id.tvRewardDate);
        ivImage = (ImageView)findViewById(R.id.iv_awardImage);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Achievements");
        getSupportActionBar().setElevation(2.5f);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Uses the same placeholder and caching options as the notification screen. The
        // placeholder appears when the URI is empty.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // With no extras, the text views keep their layout defaults. Each missing key yields null
        // text.
        if(getIntent().getExtras()!=null){
            warningMessage = getIntent().getStringExtra("Message");
            warningDate= getIntent().getStringExtra("Date");
            warningTitle= getIntent().getStringExtra("title");
            imageURL = getIntent().getStringExtra("image");
            tvDate.setText(warningDate);
            tvTitle.setText(warningTitle);
            tvMessage.setText(warningMessage);
            // The image view is made visible only for a non-null, non-empty URL. Otherwise it
            // keeps the visibility set in the layout.
            if(imageURL !=null && !"".equalsIgnoreCase(imageURL)){
                ivImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageURL,ivImage,options);
            }
        }
    }
}
