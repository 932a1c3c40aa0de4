/*
 * Notify screen, opened from the notify button in NotificationsListActivity. onCreate sets the
 * toolbar title from nav_item_notify, makes navigation finish the activity, and hides the
 * toolbar's bell container.
 */
package com.cc.peoplactive.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;

public class NotifyActivity extends AppCompatActivity {

    private RelativeLayout rlBellContainer;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        //--------- Toolbar Start ----------
        mToolbar = findViewById(R.id.toolbar_notify);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.nav_item_notify));
        getSupportActionBar().setElevation(2.5f);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assumes the toolbar layout contains toolbar_rlBellContainer. If the id is missing,
        // setVisibility throws a NullPointerException.
        rlBellContainer = mToolbar.findViewById(R.id.toolbar_rlBellContainer);
        rlBellContainer.setVisibility(View.GONE);
        //--------- Toolbar End ----------
    }
}
