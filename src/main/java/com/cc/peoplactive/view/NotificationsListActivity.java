/*
 * Push-message screen whose toolbar varies by role. onCreate sets up the toolbar and hides its
 * bell container for every user. When the stored "isTL" flag is true, it also shows a notify
 * button that opens NotifyActivity. onDestroy undoes these changes: it hides the notify button and
 * shows the bell container again.
 */
package com.cc.peoplactive.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;

public class NotificationsListActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private RelativeLayout rlBellContainer;
    private Button btnNotify;
    /**
     * Read once in onCreate from shared preferences. It is false when the key is absent.
     */
    private boolean isTL = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);

        //--------- Toolbar Start ----------
        mToolbar = findViewById(R.id.toolbar_pushMessages);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.nav_push_messages));
        getSupportActionBar().setElevation(2.5f);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //--------- Toolbar End ----------

        isTL = PeoplActiveApplication.getSharedPreferences().getBoolean("isTL", false);
        if (mToolbar != null) {
            rlBellContainer = mToolbar.findViewById(R.id.toolbar_rlBellContainer);
            rlBellContainer.setVisibility(View.GONE);
            // The button is looked up and wired only when isTL is true. Otherwise btnNotify stays
            // null, which onDestroy checks for.
            if (isTL) {
                btnNotify = mToolbar.findViewById(R.id.toolbar_btnNotification);
                btnNotify.setVisibility(View.VISIBLE);

                btnNotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent notifyIntent = new Intent(NotificationsListActivity.this, NotifyActivity.class);
                        startActivity(notifyIntent);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the toolbar views to the state they had before onCreate changed them.
        if (isTL) {
            if (btnNotify != null) {
                btnNotify.setVisibility(View.GONE);
            }
        }
        if (rlBellContainer != null) {
            rlBellContainer.setVisibility(View.VISIBLE);
        }
    }
}
