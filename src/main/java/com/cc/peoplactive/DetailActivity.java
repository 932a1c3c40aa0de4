/*
 * Main screen for a logged-in user: it hosts a navigation drawer and a content container, and puts
 * one screen fragment at a time into that container according to the drawer position. On creation
 * it reads login state and cached values from shared preferences, shows the unread count on the
 * toolbar bell, and posts an employee info request. The response arrives in onResponse and
 * loadData copies it into preferences. On the first load, loadData also sets up the drawer and
 * picks the opening screen: orientation until it is viewed, then policy until it is read, then
 * leave or events if opened from a push, otherwise the timeline. Back from any other screen
 * returns to the timeline once both of those are done, and onResume sends a logged-out user to the
 * login screen.
 */
package com.cc.peoplactive;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.fragment.AssetsMainFragment;
import com.cc.peoplactive.fragment.AttendanceFragment;
import com.cc.peoplactive.fragment.EventFragment;
import com.cc.peoplactive.fragment.ExpenseListFragment;
import com.cc.peoplactive.fragment.ExpenseMainFragment;
import com.cc.peoplactive.fragment.FragmentDrawer;
import com.cc.peoplactive.fragment.InfoFragment;
import com.cc.peoplactive.fragment.LeaveFragment;
import com.cc.peoplactive.fragment.MyTeamFragment;
import com.cc.peoplactive.fragment.OrientationFragment;
import com.cc.peoplactive.fragment.PolicyMainFragment;
import com.cc.peoplactive.fragment.PrivacyPolicyFragment;
import com.cc.peoplactive.fragment.RewardsFragment;
import com.cc.peoplactive.fragment.SalarySlipsFragment;
import com.cc.peoplactive.fragment.SettingsFragment;
import com.cc.peoplactive.fragment.SocialFragment;
import com.cc.peoplactive.fragment.TicketListFragment;
import com.cc.peoplactive.fragment.TimelineFragment;
import com.cc.peoplactive.fragment.WarningsFragment;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.AppVersionResponse;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.LoginActivity;
import com.cc.peoplactive.view.NotificationsListActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Drawer selections arrive through onDrawerItemSelected, and HttpAsync results arrive through
 * onResponse and onResponseError, which tell requests apart by an integer request code.
 */
public class DetailActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener,IBaseApiResponse {

    /**
     * Static so getActionBarToolbar can reach it without an instance; it holds the toolbar of the
     * last logged-in instance created, and onDestroy clears it only if it still belongs to the
     * instance being destroyed.
     */
    private static Toolbar mToolbar;
    private FragmentDrawer drawerFragment;
    private RelativeLayout rlNotificationBellContainer;
    private TextView tvNotificationCount;
    private ImageView ivPushMessages;
    private Typeface face;
    private Context mContext;
    /**
     * Read from preferences in onCreate; it picks which of the two switch blocks in displayView
     * runs.
     */
    private boolean isTL=false;
    private int wowCount;
    private int superWowCount;
    private int notificationCount;
    /**
     * The fragment last built by displayView or onBackPressed; onBackPressed checks its type to
     * decide whether to return to the timeline.
     */
    private Fragment fragment=null;
    private Fragment previousFragment=null;
    private String channelId;
    long employeeId;
    /**
     * Stays null until the first employee info response parses; getEmployeeInfo and
     * onResponseError use null to mean the first load has not succeeded yet.
     */
    private EmployeeInfoResponse employeeInfoResponse=null;
    /**
     * Default drawer positions for the policy screen (6) and the orientation screen (9), used when
     * the launching intent has no fragment number extra.
     */
    private int policyFragNumberTL=6;
    private int policyFragNumberEMP=6;
    private int orientationFragNumberTL=9;
    private int orientationFragNumberEMP=9;
    private String prevoiusTitle="";

    private final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 111;
    /**
     * isEmpDataRefresh turns true the first time position 0 is shown, so later employee info
     * responses only refresh preferences and the badge instead of setting up the drawer again.
     */
    private boolean isFromPushLeave = false, isFromEventPush = false,isEmpDataRefresh=false;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        mContext = this;

        // If the user is not logged in, none of the views or fields below are set up; onResume
        // then starts the login screen and finishes this one.
        if (PeoplActiveApplication.getSharedPreferences().getBoolean("login_status", false)) {
            mToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            // Runtime permission requests exist only from API 23 on; on older versions the
            // permission is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            }

            face = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");

            // Push flags are read here only for the launching intent; onNewIntent overwrites them
            // for later pushes delivered to this same instance.
            if (getIntent().getExtras() != null) {
                System.out.println("Fragment No : " + getIntent().getIntExtra(getString(R.string.fragmentNo), 1));
                isFromPushLeave = getIntent().getBooleanExtra("isFromPushLeave", false);
                isFromEventPush = getIntent().getBooleanExtra("isFromEventPush", false);

            }

            isTL = PeoplActiveApplication.getSharedPreferences().getBoolean("isTL",false);

            employeeId  = PeoplActiveApplication.getSharedPreferences().getLong("employee_id",0);

            channelId = PeoplActiveApplication.getSharedPreferences().getString("channel_id","");

            // The unread count is stored as a long and cut to an int for display, e.g. a stored 7L
            // shows "7".
            notificationCount = Long.valueOf(PeoplActiveApplication.getSharedPreferences().getLong("unread_count",0)).intValue();
            wowCount  = PeoplActiveApplication.getSharedPreferences().getInt("wow_count",0);
            superWowCount  = PeoplActiveApplication.getSharedPreferences().getInt("super_wow_count",0);

            rlNotificationBellContainer = mToolbar.findViewById(R.id.toolbar_rlBellContainer);
            rlNotificationBellContainer.setVisibility(View.VISIBLE);


            ivPushMessages = mToolbar.findViewById(R.id.toolbar_ivPushMessages);
            tvNotificationCount = (TextView) mToolbar.findViewById(R.id.toolbar_tvNotifyCount);
            tvNotificationCount.setTypeface(face);

            // INVISIBLE rather than GONE keeps the badge's space in the toolbar layout when the
            // count is zero.
            if (notificationCount > 0 ) {
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(notificationCount + "");
            } else {
                tvNotificationCount.setVisibility(View.INVISIBLE);
            }
            rlNotificationBellContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNotifications();
                }
            });

            // The drawer and first screen are not set up here; that waits for the employee info
            // response handled by loadData.
            getEmployeeInfo();//Method for calling employee info api

        }//if ends for isLoggedIn check
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with extras shows the leave screen when isFromPushLeave is true, or the events
        // screen when isFromEventPush is true, once orientation and policy are done.
        if(intent.getExtras()!=null){
            isFromPushLeave=intent.getBooleanExtra("isFromPushLeave",false);
            isFromEventPush = intent.getBooleanExtra("isFromEventPush",false);
            boolean formalitiesDone = PeoplActiveApplication.getSharedPreferences().getBoolean("is_orientation_viewed", false)
                    && PeoplActiveApplication.getSharedPreferences().getBoolean("is_policy_read", false);
            if(drawerFragment!=null && drawerFragment.mDrawerLayout!=null){
                drawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
            }
            // The flags come from preferences written by loadData, so a push that arrives before
            // orientation and policy are done only closes the drawer and changes no screen.
            if(isFromPushLeave && formalitiesDone){
                displayView(2);
            }else if(isFromEventPush && formalitiesDone){
                displayView(3);
            }
        }
    }

    /**
     * Shows the fragment for the given navigation drawer position
     */
    private void displayView(int position) {
        // App name is the fallback title, kept only when the position matches no case.
        String title = getString(R.string.app_name);

        // Team leads and employees share positions 0 to 16. The differences are that the lead's
        // leave screen receives the push flag and the lead's expense screen is ExpenseMainFragment
        // instead of ExpenseListFragment.
        if(isTL){
            switch (position) {
                case 0:
                    // Refreshes employee info each time the timeline is chosen; since
                    // isEmpDataRefresh is now true, that response updates preferences and the
                    // badge without rerunning the drawer setup.
                    isEmpDataRefresh = true;
                    getEmployeeInfo();//Method for calling employee info api
                    fragment = new TimelineFragment();
                    title = getString(R.string.nav_item_timeline);
                    break;
                case 1:
                    fragment = new AttendanceFragment();
                    title = getString(R.string.title_attendance);
                    break;
                case 2:
                    fragment = new LeaveFragment();
                    // The lead's leave screen is told whether it was opened from a leave push.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPushLeave",isFromPushLeave);
                    fragment.setArguments(bundle);
                    title = getString(R.string.title_leave);
                    break;
                case 3:
                    fragment = new EventFragment();
                    title = getString(R.string.nav_item_events);
                    break;
                case 4:
                    fragment = new TicketListFragment();
                    title = getString(R.string.nav_item_tickets);
                    break;
                case 5:
                    fragment = new ExpenseMainFragment();
                    title = getString(R.string.nav_item_expense);
                    break;
                case 6:
                    // Sets the stored policy position back to 6 whenever the policy screen is
                    // opened this way.
                    policyFragNumberTL=6;
                    fragment = new PolicyMainFragment();
                    title = getString(R.string.title_company_policy);
                    break;
                case 7:
                    fragment = new AssetsMainFragment();
                    title = getString(R.string.nav_item_assets);
                    break;
                case 8:
                    fragment = new SalarySlipsFragment();
                    title = getString(R.string.nav_item_salary);
                    break;
                case 9:
                    orientationFragNumberEMP=9;
                    fragment = new OrientationFragment();
                    title = getString(R.string.nav_item_orientation);
                    break;
                case 10:
                    fragment = new SettingsFragment();
                    title = getString(R.string.nav_item_settings);
                    break;
                case 11:
                    fragment = new InfoFragment();
                    title = getString(R.string.nav_item_profile);
                    break;
                case 12:
                    fragment = new MyTeamFragment();
                    title = getString(R.string.nav_item_team);
                    break;
                case 13:
                    fragment = new RewardsFragment();
                    title = getString(R.string.nav_item_awards);
                    break;
                case 14:
                    fragment = new WarningsFragment();
                    title = getString(R.string.nav_item_warnings);
                    break;
                case 15:
                    fragment = new PrivacyPolicyFragment();
                    title = getString(R.string.nav_item_privacy);
                    break;
                case 16:
                    fragment = new SocialFragment();
                    title = getString(R.string.nav_item_social);
                    break;

                // Positions outside 0 to 16 leave the fragment field as it was; if it is still
                // null, nothing is committed.
                default:
                    break;

            }
        }else{
            switch (position) {
                case 0:
                    isEmpDataRefresh = true;
                    getEmployeeInfo();//Method for calling employee info api
                    fragment = new TimelineFragment();
                    title = getString(R.string.nav_item_timeline);
                    break;
                case 1:
                    fragment = new AttendanceFragment();
                    title = getString(R.string.title_attendance);
                    break;
                case 2:
                    fragment = new LeaveFragment();
                    title = getString(R.string.title_leave);
                    break;
                case 3:
                    fragment = new EventFragment();
                    title = getString(R.string.nav_item_events);
                    break;
                case 4:
                    fragment = new TicketListFragment();
                    title = getString(R.string.nav_item_tickets);
                    break;
                case 5:
                    fragment = new ExpenseListFragment();
                    title = getString(R.string.nav_item_expense);
                    break;
                case 6:
                    policyFragNumberEMP=6;
                    fragment = new PolicyMainFragment();
                    title = getString(R.string.title_company_policy);
                    break;
                case 7:
                    fragment = new AssetsMainFragment();
                    title = getString(R.string.nav_item_assets);
                    break;
                case 8:
                    fragment = new SalarySlipsFragment();
                    title = getString(R.string.nav_item_salary);
                    break;
                case 9:
                    orientationFragNumberEMP=9;
                    fragment = new OrientationFragment();
                    title = getString(R.string.nav_item_orientation);
                    break;
                case 10:
                    fragment = new SettingsFragment();
                    title = getString(R.string.nav_item_settings);
                    break;
                case 11:
                    fragment = new InfoFragment();
                    title = getString(R.string.nav_item_profile);
                    break;
                case 12:
                    fragment = new MyTeamFragment();
                    title = getString(R.string.nav_item_team);
                    break;
                case 13:
                    fragment = new RewardsFragment();
                    title = getString(R.string.nav_item_awards);
                    break;
                case 14:
                    fragment = new WarningsFragment();
                    title = getString(R.string.nav_item_warnings);
                    break;
                case 15:
                    fragment = new PrivacyPolicyFragment();
                    title = getString(R.string.nav_item_privacy);
                    break;
                case 16:
                    fragment = new SocialFragment();
                    title = getString(R.string.nav_item_social);
                    break;

                default:
                    break;

            }
        }

        // With a position outside 0 to 16 after an earlier screen, the earlier fragment object is
        // committed again under the app name title.
        if (fragment != null) {

            rlNotificationBellContainer.setVisibility(View.VISIBLE);

            // Re-reads the unread count from preferences, since loadData or another screen may
            // have changed it since the last display.
            notificationCount = Long.valueOf(PeoplActiveApplication.getSharedPreferences().getLong("unread_count",0)).intValue();

            if (notificationCount > 0) {
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(notificationCount + "");
            } else {
                tvNotificationCount.setVisibility(View.INVISIBLE);
            }
            try{
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.container_body, fragment);
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state, for example when a network response lands while the app is in
                // the background, at the cost that such a change may not survive a state restore.
                fragmentTransaction.commitAllowingStateLoss();
                // set the toolbar title
                getSupportActionBar().setTitle(title);

            }catch(Exception ex){
                // Any failure is only logged; the previous screen and title stay in place.
                Log.d("DetailActivity","Fragment Transaction ex = "+ex.getMessage());
            }

        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer positions map directly onto displayView positions.
        displayView(position);
    }

    /**
     * mToolbar is static, so this returns the toolbar of the most recently created logged-in
     * instance while it lives, and null otherwise.
     */
    public static Toolbar getActionBarToolbar() {
        try {
            return mToolbar;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Method for calling employee info api
     *
     */
    public void getEmployeeInfo(){

        // Without a network the call is skipped; on the first call, which the drawer and screen wait
        // for, the user is told and the screen closes.
        if (Utils.isNetworkAvailable(this)) {
            try {
                // The body carries the employee id and channel id from preferences and a fixed
                // device type; 1002 marks the reply for onResponse and onResponseError.
                String url = PeoplActiveApplication.getBaseServerUrl()+ "employeeAPI/employee";
                EmployeeInfoRequest request = new EmployeeInfoRequest();
                request.setEmployeeInfoId(employeeId);
                request.setGcm_regId(channelId);
                request.setDeviceType("android");
                Gson gson = new Gson();
                String body = gson.toJson(request);
                HttpAsync as = new HttpAsync(url, body, 1002, "POST", this);
                as.execute();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (employeeInfoResponse == null) {
            Utils.showDialog(Constant.DLG_NO_NET_CLOSE_APP, this, getString(R.string.app_name), getResources().getString(R.string.str_networkError), false);
        }

    }

    /**
     * Shows a progress dialog the user cannot cancel and hands it to HttpAsync with the request;
     * the reply comes back under code 1033, and a matching version then starts the employee info
     * request.
     */
    private void checkAppVersion() {

        if (Utils.isNetworkAvailable(this)) {
            try {
                mProgressDialog = Utils.showProgressDialog(this, getString(R.string.app_name), "Please wait...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl()+ "appVersionAPI/checkAppVersion";
                // Only the device type is filled in, so the employee id and registration fields
                // keep their defaults in the JSON body.
                EmployeeInfoRequest request = new EmployeeInfoRequest();//Same request type, only the device type is set
                request.setDeviceType("android");
                Gson gson = new Gson();
                String body = gson.toJson(request);
                HttpAsync as = new HttpAsync(url, body, 1033, "POST", this, mProgressDialog);
                as.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Utils.showDialog(Constant.DLG_NO_NET_CLOSE_APP, this, getString(R.string.app_name), getResources().getString(R.string.str_networkError), false);
        }
    }

    @Override
    public void onResponse(String response, int reqCode) {


        // Employee info reply: parsed, cached, and used for the first screen choice.
        if (reqCode == 1002) {
            System.out.println("-------- onResponse ---------");

            // The date pattern lets date fields such as the joining date parse from timestamps
            // like 2020-01-31T09:30:00.
            Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd'T'HH:mm:ss" ).create();

            employeeInfoResponse = gson.fromJson(response, EmployeeInfoResponse.class);

            // Gson returns null for an empty body, in which case nothing is cached and the screen
            // stays as it was.
            if(employeeInfoResponse!=null) {
                loadData();
            }

        } else if (reqCode == 1011) {

            Log.d("","profile image upload response = "+response);

            // The reply body itself is taken as the new profile picture URL; it goes to the drawer
            // and into preferences.
            FragmentDrawer.updateImage(response);

            SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
            editor.putString("profile_pic_url",response);
            editor.apply();

        }else if(reqCode==1033){
            Log.d("","version check response = "+response);

            Gson gson = new Gson();

            AppVersionResponse versionResponse = gson.fromJson(response, AppVersionResponse.class);
            if(versionResponse!=null && versionResponse.getCurrentVersion()!=null){

                // Only an exact, case-insensitive match with the fixed version string continues to
                // employee info; any other value shows the update dialog, and a null reply or
                // version does nothing.
                if("3.7".equalsIgnoreCase(versionResponse.getCurrentVersion())){
                    getEmployeeInfo();//Method for calling employee info api
                }else{//update app
                    Utils.showDialog(Constant.DLG_OLD_VERSION, this, getString(R.string.app_name), "Please update your application.", false);
                }

            }
        }
    }

    @Override
    public void onResponseError(String message, int errorCode, int requestCode) {
        System.out.println("------ onREsponseError --------");
        // Without the first employee info there is no drawer and no screen: say so and close.
        if (requestCode == 1002 && employeeInfoResponse == null) {
            Utils.showDialog(Constant.DLG_NO_NET_CLOSE_APP, this, getString(R.string.app_name), getString(R.string.str_empInfoError), false);
        }
    }

    private void  loadData(){

        if(employeeInfoResponse!=null) {

            // The server's unread count replaces the cached one on the badge, using the same zero
            // rule as onCreate.
            if (employeeInfoResponse.getUnReadNotifications().intValue() > 0) {
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(employeeInfoResponse.getUnReadNotifications().intValue() + "");
            } else {
                tvNotificationCount.setVisibility(View.INVISIBLE);
            }

            SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
            editor.putString("designation",employeeInfoResponse.getDesignation());
            // Later reads in onCreate, displayView and onResume take the badge count from this
            // key.
            editor.putLong("unread_count", employeeInfoResponse.getUnReadNotifications());
            editor.putString("privacy_policy", employeeInfoResponse.getPrivacyPolicy());
            editor.putString("joining_date", Constant.DATE_FORMAT_ONLYDATE.format(employeeInfoResponse.getJoiningDate()));
            editor.putInt("wow_count", employeeInfoResponse.getWowCards());
            editor.putInt("super_wow_count", employeeInfoResponse.getSuperWowCards());
            editor.putBoolean("allow_notifications", employeeInfoResponse.isAllowNotifications());
            // is_policy_read and is_orientation_viewed saved here are what onBackPressed,
            // onNewIntent and onNextOrientation later read.
            editor.putBoolean("is_policy_read", employeeInfoResponse.isPolicyRead());
            editor.putInt("unapproved_leaves_count", employeeInfoResponse.getTotalUnapprovedLeave());
            editor.putBoolean("is_event_update", employeeInfoResponse.isEventUpdate());
            editor.putBoolean("can_view_feedback",employeeInfoResponse.isCanViewFeedback());
            editor.putBoolean("is_orientation_viewed", employeeInfoResponse.isOrientationViewed());
            editor.putBoolean("isAssetOwner", employeeInfoResponse.isOwnerAsset());
            editor.putBoolean("nightShift",employeeInfoResponse.isNightShift());
            // Notice period is written only when present, so a value saved earlier stays when the
            // reply lacks it.
            if(employeeInfoResponse.getNoticePeriod()!=null){
                editor.putString("onNoticePeriod", employeeInfoResponse.getNoticePeriod());
            }
            editor.apply();


    /*
                Calling setUp method for Navigation drawer
     */
            drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);

            //We use the below flag to prevent multiple calls to employee info api when onDrawerItemSelected is being called. So we call it only on first instance
            if (drawerFragment != null && !isEmpDataRefresh) {

                // Set up the drawer.
                drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
                // From here drawer taps reach displayView through onDrawerItemSelected.
                drawerFragment.setDrawerListener(this);

            /*
                If orientation is not viewed or policy is not read, the drawer is blocked and the user is forced to read it.
                else they have the option of accessing other left panel options
                */
                if (!employeeInfoResponse.isOrientationViewed()) {
                    drawerFragment.disableDrawerSwipe(true);
                    // The launching intent's fragment number wins when present; with none, an
                    // employee gets position 9, which is the orientation screen.
                    displayView(isTL ? getIntent().getIntExtra(getString(R.string.fragmentNo), orientationFragNumberTL) : getIntent().getIntExtra(getString(R.string.fragmentNo), orientationFragNumberEMP));
                } else if (!employeeInfoResponse.isPolicyRead()) {
                    drawerFragment.disableDrawerSwipe(true);
                    // Same rule for the policy step: without an extra, position 6 opens the policy
                    // screen.
                    displayView(isTL ? getIntent().getIntExtra(getString(R.string.fragmentNo), policyFragNumberTL) : getIntent().getIntExtra(getString(R.string.fragmentNo), policyFragNumberEMP));
                } else {
                    // With both steps done the drawer opens again by swipe.
                    drawerFragment.disableDrawerSwipe(false);
                    if (isFromPushLeave || isFromEventPush) {//Opened from a push: show the leave or event screen instead of the timeline
                        if(isFromPushLeave) {
                            // The drawer is closed first so the pushed screen is not hidden behind
                            // it.
                            drawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                            displayView(2);
                        }else{
                            drawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                            displayView(3);
                        }
                    } else {
                        displayView(0);
                    }
                }

            }



        }
    }

    @Override
    public void onBackPressed() {

        // Both flags come from preferences as last saved by loadData.
        boolean policyRead = PeoplActiveApplication.getSharedPreferences().getBoolean("is_policy_read", false);
        boolean orientationViewed = PeoplActiveApplication.getSharedPreferences().getBoolean("is_orientation_viewed", false);

      /*  Apart from blocking the following condition is used to go back to the timeline if user presses back button from left navigation options */

        if (orientationViewed && policyRead) {

            // For example, back from the leave screen builds a fresh timeline, while back from the
            // timeline falls through to the default and leaves the activity.
            if (fragment != null && !(fragment instanceof TimelineFragment)) {

                rlNotificationBellContainer.setVisibility(View.VISIBLE);

                fragment=new TimelineFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment);
                // Plain commit here, since back presses only arrive while the activity is in the
                // foreground.
                fragmentTransaction.commit();
                // set the toolbar title
                getSupportActionBar().setTitle(getString(R.string.nav_item_timeline));

            } else {
                super.onBackPressed();
            }
        }  else {
            // Until orientation and policy are done, back never returns to the timeline; it takes
            // the default action.
            super.onBackPressed();
        }


    }

    /**
     * Opened from the toolbar bell; it starts the notification list on top of this screen.
     */
    public void openNotifications() {

        Intent i = new Intent(this, NotificationsListActivity.class);
        startActivity(i);
    }

    /**
     * Returns a new instance of the same class for nine screen types and null for any other type,
     * including null input.
     */
    private Fragment getPreviousFragment(Fragment fragment){
        Fragment prevFragt=null;
        if (fragment instanceof TimelineFragment) {
            prevFragt = new TimelineFragment();
        } else if (fragment instanceof AttendanceFragment) {
            prevFragt = new AttendanceFragment();
        } else if (fragment instanceof LeaveFragment) {
            prevFragt = new LeaveFragment();
        } else if (fragment instanceof EventFragment) {
            prevFragt = new EventFragment();
        } else if (fragment instanceof TicketListFragment) {
            prevFragt = new TicketListFragment();
        } else if (fragment instanceof ExpenseListFragment) {
            prevFragt = new ExpenseListFragment();
        } else if (fragment instanceof PolicyMainFragment) {
            prevFragt = new PolicyMainFragment();
        } else if (fragment instanceof SocialFragment) {
            prevFragt = new SocialFragment();
        } else if (fragment instanceof SettingsFragment) {
            prevFragt = new SettingsFragment();
        }

        return prevFragt;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so a logout done elsewhere sends the user back to login when
        // returning here.
        if (!PeoplActiveApplication.getSharedPreferences().getBoolean("login_status", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {

            // Refreshes the badge from preferences, which may have changed while another screen
            // was in front.
            notificationCount = Long.valueOf(PeoplActiveApplication.getSharedPreferences().getLong("unread_count",0)).intValue();

            if (notificationCount > 0) {
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(notificationCount + "");
            } else {
                tvNotificationCount.setVisibility(View.INVISIBLE);
            }


        }

    }

    @Override
    protected void onDestroy() {
        // Comparing with this instance's own toolbar keeps a newer instance's toolbar in the
        // static field when an older instance is destroyed later.
        if (mToolbar != null && mToolbar == findViewById(R.id.toolbar)) {
            mToolbar = null;
        }
        super.onDestroy();
    }

    /**
     * Request code 1 is the value matched in onRequestPermissionsResult.
     */
    private void checkPermission() {
        //Check External storage permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, a toast explains the reason before
            // the same request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "This permission is required to store necessary data.", Toast.LENGTH_LONG).show();
                // After this point you wait for callback in onRequestPermissionsResult(int, String[], int[]) overriden method
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // A grant needs no further action; a denial is passed up and then the method
                // returns.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // permission denied
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }
        }
        // the answers to a fragment's requests go on to that fragment
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Called once the orientation is submitted; drawerFragment must already be set up by loadData,
     * and the policy step is decided from preferences rather than the last server reply.
     */
    public void onNextOrientation() {
        /*After submission of orientation: move to the policy screen if the policy is not read, otherwise open the next screen*/
        if (!PeoplActiveApplication.getSharedPreferences().getBoolean("is_policy_read", false)) {
            drawerFragment.disableDrawerSwipe(true);
            // No intent extra is read here, so the stored policy position is used directly.
            displayView(isTL ? policyFragNumberTL : policyFragNumberEMP);
        } else {
            drawerFragment.disableDrawerSwipe(false);
            if (isFromPushLeave || isFromEventPush) {//Opened from a push: show the leave or event screen instead of the timeline
                if(isFromPushLeave) {
                    // Same push rule as in loadData: leave first, then events, otherwise the
                    // timeline.
                    displayView(2);
                }else{
                    displayView(3);
                }
            } else {
                displayView(0);
            }
        }
    }
}
