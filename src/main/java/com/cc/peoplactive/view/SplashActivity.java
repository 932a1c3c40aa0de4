package com.cc.peoplactive.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;

import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    /**
     * The delay is in milliseconds, so 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private TextView txt_copyright_splash;
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        txt_copyright_splash = (TextView) findViewById(R.id.txt_copyright_splash);

        //get the current year and put it in the copyright message
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);

        String copy_text = String.format(getResources().getString(R.string.copy_right_text), year);

        txt_copyright_splash.setText(copy_text);


        try {
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips navigation if the activity is already finishing when the delay ends.
                    if(!isFinishing()){
                        startNewActivity();
                    }
                }
            }, SPLASH_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable, so a destroyed splash cannot start the next screen.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void startNewActivity(){
        // Defaults to false when no login_status is stored, which sends new installs to
        // LoginActivity.
        if(PeoplActiveApplication.getSharedPreferences().getBoolean("login_status",false)){
            Intent i = new Intent(SplashActivity.this,DetailActivity.class);
            startActivity(i);
            finish();
        }
        else {
            Intent i = new Intent(SplashActivity.this,LoginActivity.class);
            startActivity(i);
            finish();
        }
    }
}
