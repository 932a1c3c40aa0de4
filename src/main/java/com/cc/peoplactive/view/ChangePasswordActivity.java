/*
 * Builds the password-change screen in a fixed order: the layout first, because the toolbar is
 * looked up in it, then the toolbar as action bar, and last the fragment.
 */
package com.cc.peoplactive.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.fragment.ChangePasswordFragment;

/**
 * Opened from Settings; hosts ChangePasswordFragment under a toolbar whose up arrow closes it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_change_password);
        setSupportActionBar(toolbar);
        // These calls work on the action bar that setSupportActionBar just installed from the
        // toolbar, so they must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After a recreation such as a rotation, the fragment manager restores the fragment it
        // already holds, so adding one again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cpa_flContainer, new ChangePasswordFragment())
                    .commit();
        }
    }
}
