/*
 * Shows a paged timeline of employee events in a ListView, with a header for the selected person
 * or team and a footer for the join date or a loading bar. The list's scroll listener and the
 * filter dialog call getTimelineData, which posts a showEvents request; onResponse handles code
 * 1029 by appending the page to timelineEvents and calling renderData, which rebuilds the header,
 * footers and adapter. A team lead also gets a horizontal team list, and each tap reloads from
 * page one for that member or the whole team. Comment changes and poster uploads refresh a single
 * row through getSpecificPage and code 1039. Uploads run a permission chain, then an image picker,
 * then an upload answered under code 1046.
 */
package com.cc.peoplactive.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.ItemClickListener;
import com.cc.peoplactive.adapter.TimelineAdapter;
import com.cc.peoplactive.adapter.TimelineTeamAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.RoundedBitmapDisplayer;
import com.cc.peoplactive.http.OkHttpNetwork;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.response.TimelineEventVo;
import com.cc.peoplactive.response.TimelineResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.UploadMainImage;
import com.cc.peoplactive.util.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the paging cursor (pageNumber, hasNextPage, isLoading), the four event-type filters and
 * the current selection (selectedEmployeeId, isAll). These fields are shared by the request
 * builders, the response handler and the listeners. Every request passes this fragment as the
 * callback, and the integer code sent with it picks the branch of onResponse that runs.
 * ItemClickListener receives taps on the team list, and UploadMainImage receives poster-upload
 * requests.
 */
public class TimelineFragment extends Fragment implements ItemClickListener,
        IBaseApiResponse, UploadMainImage {

    /**
     * Hosts both the event rows and the header and footer views, so positions in this list are one
     * higher than indexes into timelineEvents while the header is attached.
     */
    private ListView lvTimeLine;
    private ImageView ivFilter, ivFilterSecond, ivEmployeePhoto, ivMail, ivCall,
            ivFilterToolbar;

    private TextView tvEmployeeName, tvDesignation, tvLeaveBalance,
            tvJoinDate, tvJoinTitle, tvJoinSubtitle, tvJoinHeaderDate;

    private View headerView, footerView, loadingFooterView;

    private Typeface face;
    private Button ivNotify;

    private TimelineAdapter timelineAdapter = null;
    private ProgressDialog mProgressDialog;

    /**
     * Id of the logged-in user, read from preferences. It is sent as the team lead id and as the
     * uploader id; the person whose timeline is shown is kept separately in selectedEmployeeId.
     */
    private long employeeId;
    /**
     * isTL comes from preferences and never changes here. The four type filters start true and are
     * sent with every request. isFirstCall stays true until renderData has built the header, and
     * while it is true requests use page 1 and onResponse reads team or profile data.
     */
    private boolean isTL = false, isMilestonesSelected = true,
            isAchievementsSelected = true, isActivitiesSelected = true,
            isConcernsSelected = true, isFirstCall = true;

    /**
     * Static, so it is shared by every instance. It is read as the index in timelineEvents of the
     * event to refresh and scroll back to; this class only ever resets it to 0.
     */
    public static int selectedScrollPosition;

    /**
     * Every event loaded so far, in server order. It is cleared when page 1 arrives and extended
     * with each later page.
     */
    private ArrayList<TimelineEventVo> timelineEvents = new ArrayList<>();
    /**
     * Only the event list from the most recent response; its contents are already copied into
     * timelineEvents by then.
     */
    private ArrayList<TimelineEventVo> eventsPage = new ArrayList<>();
    private EmployeeInfoResponse employeeInfo;

    /**
     * Profile values from preferences, used by renderData for a user who is not a team lead.
     * joiningDate must match Constant.DATE_FORMAT_ONLYDATE, or the join date and photo are not
     * shown.
     */
    private String userPicUrl = "", firstName = "", lastName = "", joiningDate = "";

    /**
     * Type totals taken from the page-1 response and shown as counts in the filter dialog. Later
     * pages do not change them.
     */
    private int milestones = 0, achievements = 0, activities = 0,
            concerns = 0;
    /**
     * isAll is true while a team lead views the whole team; it decides whether the join-date
     * footer is shown and it is passed to the adapter. isAllAchievements mirrors the profile
     * switch and is also handed to the adapter.
     */
    private boolean isAll = false, isAllAchievements = true;
    private DisplayImageOptions options;
    private Button btnBackTop;
    private FloatingActionButton fab_backToTop;

    public TimelineFragment() {
    }

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<EmployeeInfoResponse> teamEmployees;

    private View rootview;

    /**
     * Employee whose timeline is on screen. Scroll loads, filter changes and single-row refreshes
     * all use it; it starts as employeeId and changes when a team member is tapped.
     */
    private long selectedEmployeeId;
    /**
     * Team list from the first team-lead response, with a "My Team" entry inserted at index 0.
     * Index 0 therefore means the whole team in onClick and renderData.
     */
    private ArrayList<EmployeeInfoResponse> teamMembers;
    private Switch swProfileAchievements;

    /**
     * Posts one showEvents request under code 1029 and returns at once; the result comes back
     * through onResponse. The page sent is 1 while isFirstCall is true, otherwise the current
     * pageNumber. The All argument lets a team lead ask for the whole team's events. Only page-1
     * requests get a blocking progress dialog, so pages loaded while scrolling do not freeze the
     * screen.
     */
    private void getTimelineData(long employeeId, boolean All) {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {

                // Set before the request is sent so that repeated onScroll calls cannot queue the
                // same page twice. It is cleared in onResponse or onResponseError.
                isLoading = true;

                if (pageNumber == 1) {
                    mProgressDialog = Utils.showProgressDialog(
                            getActivity(), null, "Loading...");
                    mProgressDialog.setCancelable(false);
                } else {
                    // Cleared so the HttpAsync for a later page receives no dialog instead of an
                    // old one.
                    mProgressDialog = null;
                }

                String url = PeoplActiveApplication.getBaseServerUrl()
                        + "TimeLineAPI/showEvents";

                EmployeeInfoRequest empInfoRequest = new EmployeeInfoRequest();
                empInfoRequest.setEmployeeInfoId(employeeId);

                // The first call always starts at page 1, whatever pageNumber holds. show is true
                // for a team lead and false otherwise. Example: if the switch set isFirstCall back
                // to true while pageNumber was 4, the request still asks for page 1.
                if (isTL && isFirstCall) {
                    empInfoRequest.setPageNum(1);
                    empInfoRequest.setShow(true);
                } else if (!isTL && isFirstCall) {
                    empInfoRequest.setPageNum(1);
                    empInfoRequest.setShow(false);
                } else {
                    if (!isFirstCall) {
                        empInfoRequest.setPageNum(pageNumber);
                    }
                }

                // A team lead viewing the whole team gets show true on later pages as well,
                // because the branch above sets show only on the first call.
                if (isTL && All) {
                    empInfoRequest.setShow(true);
                }

                // Uses the field rather than the parameter, which shadows it, so a team lead is
                // always sent as team lead even while one member is selected. For other users the
                // switch decides the all flag: checked sends false, unchecked sends true.
                if (isTL) {
                    empInfoRequest.setTeamLeadId(TimelineFragment.this.employeeId);
                } else {
                    empInfoRequest.setTeamLeadId(0);

                    if(swProfileAchievements.isChecked()){
                        empInfoRequest.setAll(false);
                    }else {
                        empInfoRequest.setAll(true);
                    }
                }

                // All four type flags are sent, so the server does the filtering; the dialog's
                // toggles only take effect through the next request.
                empInfoRequest.setShowMilestone(isMilestonesSelected);
                empInfoRequest.setShowAchievements(isAchievementsSelected);
                empInfoRequest.setShowActivity(isActivitiesSelected);
                empInfoRequest.setShowConcern(isConcernsSelected);

                Gson gson = new Gson();

                String json = gson.toJson(empInfoRequest);

                new HttpAsync(url, json, 1029,
                        "POST", this, mProgressDialog).execute();

            } else {
                // Offline, no request is made and isLoading goes back to false, so the next scroll
                // event can try again.
                isLoading = false;
                Utils.showErrorMsg(getActivity(), rootview,
                        getResources().getString(R.string.str_networkError),
                        R.id.timelineFragment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True while a showEvents page request is in flight; the scroll listener will not start
     * another load while it is set.
     */
    private boolean isLoading = false;

    /**
     * Next page to request. onResponse raises it after each page, and the filter, switch and
     * team-tap paths reset it to 1.
     */
    private int pageNumber = 1;
    /**
     * Set from the server's hasNext flag, and to false when a response fails to parse, which stops
     * further scroll loads.
     */
    private boolean hasNextPage = true;

    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the user's identity and role from preferences, inflates the list, header and footer
     * views, wires all listeners and returns the root view. It never requests data itself: setting
     * the scroll listener triggers onScroll, and on an empty list the load condition holds, so the
     * first page is fetched there. For that reason selectedEmployeeId and isAll are set before the
     * listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootview = inflater
                .inflate(R.layout.fragment_timeline, container, false);

        face = Typeface.createFromAsset(getActivity().getAssets(),
                "font/Roboto-Light_0.ttf");

        employeeId = PeoplActiveApplication.getSharedPreferences().getLong(
                "employee_id", 0);

        isTL = PeoplActiveApplication.getSharedPreferences().getBoolean("isTL",
                false);

        userPicUrl = PeoplActiveApplication.getSharedPreferences().getString(
                "profile_pic_url", "");

        firstName = PeoplActiveApplication.getSharedPreferences().getString(
                "first_name", "");

        lastName = PeoplActiveApplication.getSharedPreferences().getString(
                "last_name", "");

        joiningDate = PeoplActiveApplication.getSharedPreferences().getString(
                "joining_date", "");

        // Image options shared by every photo in this fragment. A missing or failed URL shows the
        // professional icon, and the image is cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .displayer(
                        new RoundedBitmapDisplayer(0))
                .showImageForEmptyUri(R.drawable.ic_professional)
                .showImageOnFail(R.drawable.ic_professional).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        lvTimeLine = (ListView) rootview.findViewById(R.id.tfl_lvTimeline);
        btnBackTop = (Button) rootview.findViewById(R.id.tfl_btnTop);
        fab_backToTop = (FloatingActionButton) rootview.findViewById(R.id.fab_toTop);

        // Header and footers are inflated with no parent because they are attached later with
        // ListView.addHeaderView and addFooterView in renderData.
        headerView = ((LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.timeline_header_layout, null, false);

        tvEmployeeName = (TextView) headerView
                .findViewById(R.id.tfl_tvSelectedEmpName);
        ivFilter = (ImageView) headerView.findViewById(R.id.tfl_ivFilter);
        ivEmployeePhoto = (ImageView) headerView
                .findViewById(R.id.tfl_ivEmployeePic);
        ivMail = (ImageView) headerView.findViewById(R.id.tfl_ivMail);
        ivCall = (ImageView) headerView.findViewById(R.id.tfl_ivCall);
        ivFilterSecond = (ImageView) headerView
                .findViewById(R.id.tfl_ivFilterSecond);
        swProfileAchievements = (Switch) headerView.findViewById(R.id.tfl_swProfileAchievements);

        footerView = ((LayoutInflater) getActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.timeline_footer_layout, null, false);

        loadingFooterView = ((LayoutInflater) getActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.loading_bar_footer_layout, null, false);

        tvJoinDate = (TextView) footerView.findViewById(R.id.tlfv_tvJoinDate);
        tvJoinTitle = (TextView) footerView.findViewById(R.id.tfl_tvJoinTitle);
        tvJoinSubtitle = (TextView) footerView
                .findViewById(R.id.tfl_tvJoinSubTitle);
        tvJoinHeaderDate = (TextView) footerView
                .findViewById(R.id.tfl_tvJoinHeaderDate);

        tvDesignation = (TextView) headerView
                .findViewById(R.id.tfl_tvDesignation);
        tvLeaveBalance = (TextView) headerView
                .findViewById(R.id.tfl_tvEmployeeLeaveBalance);

        // The filter icon belongs to the activity's toolbar, not to this layout. It is shown here
        // and hidden again in onDestroyView so it does not remain after this fragment's view is
        // gone.
        ivFilterToolbar = (ImageView) DetailActivity.getActionBarToolbar()
                .findViewById(R.id.toolbar_ivFilter);

        ivFilterToolbar.setVisibility(View.VISIBLE);
        ivFilterToolbar.setImageDrawable(getResources().getDrawable(
                R.drawable.ic_filter));
        ivFilter.setVisibility(View.GONE);

        // Only users who are not team leads get the switch, whose state getTimelineData turns into
        // the request's all flag.
        if (!isTL) {
            swProfileAchievements.setVisibility(View.VISIBLE);
        }

        tvEmployeeName.setTypeface(face, Typeface.BOLD);
        tvJoinTitle.setTypeface(face, Typeface.BOLD);
        tvJoinSubtitle.setTypeface(face);
        tvJoinHeaderDate.setTypeface(face);
        tvDesignation.setTypeface(face);
        tvLeaveBalance.setTypeface(face);
        btnBackTop.setTypeface(face);

        // Flipping the switch restarts the timeline: page 1, isFirstCall true so the header and
        // profile data are rebuilt, and a request for the user's own employeeId. isAllAchievements
        // is the opposite of the switch state and reaches the adapter when renderData recreates
        // it.
        swProfileAchievements.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isAllAchievements = false;
                }else {
                    isAllAchievements = true;
                }

                pageNumber = 1;
                isFirstCall = true;
                getTimelineData(employeeId, isAll);
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        ivFilterToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        // Set before the scroll listener is attached, since the listener's first call requests
        // this employee.
        selectedEmployeeId = this.employeeId;

        // Team leads start on the whole-team view; the value must be set before the listener below
        // runs.
        if (isTL) {
            isAll = true;
        } else {
            isAll = false;
        }

        lvTimeLine.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("a", "scrolling stopped...");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Number of rows reaching the bottom of the screen. Header and footer rows are
                // included, just as they are in totalItemCount.
                int lastInScreen = firstVisibleItem + visibleItemCount;

                // The back-to-top button hides while the first visible row moves down the list and
                // shows when it moves back up. Near the top, at row 2 or earlier, it is always
                // hidden.
                if (view.getId() == lvTimeLine.getId()) {
                    final int currentFirstVisibleItem = lvTimeLine.getFirstVisiblePosition();

                    if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                        fab_backToTop.hide();
                        Log.i("a", "scrolling down...");
                    } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                        fab_backToTop.show();
                        Log.i("a", "scrolling up...");
                    }

                    mLastFirstVisibleItem = currentFirstVisibleItem;
                }

                if(firstVisibleItem <= 2){
                    fab_backToTop.hide();
                }

                // load the next page once the end of the list is reached
                if ((lastInScreen >= totalItemCount) && (!isLoading) && hasNextPage) {
                    isLoading = true;
                    getTimelineData(selectedEmployeeId, isAll);
                }
            }
        });

        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTimeLine.setSelection(0);
            }
        });

        fab_backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTimeLine.setSelection(0);
            }
        });

        return rootview;
    }

    /**
     * First visible row from the previous onScroll call, used to tell the scroll direction.
     */
    private int mLastFirstVisibleItem = 0;

    /**
     * Handles a tap on the team list at position, where position 0 is the synthetic "My Team"
     * entry. It resets paging and all four filters, fills the header for the chosen member or
     * hides the member details for the team, then reloads from page 1. isFirstCall is set false so
     * the header is not added again and the request uses pageNumber, which is now 1.
     */
    @Override
    public void onClick(View v, final int position, boolean isMilestone) {

        pageNumber = 1;

        isMilestonesSelected = true;
        isAchievementsSelected = true;
        isActivitiesSelected = true;
        isConcernsSelected = true;

        tvEmployeeName.setText(teamMembers.get(position).getFirstName() + " "
                + teamMembers.get(position).getLastName());

        // A real member: shows designation, leave balances, join date and photo, and binds mail
        // and call to this member's email and mobile number.
        if (position != 0) {
            tvDesignation.setVisibility(View.VISIBLE);
            tvLeaveBalance.setVisibility(View.VISIBLE);
            ivCall.setVisibility(View.VISIBLE);
            ivMail.setVisibility(View.VISIBLE);
            ivFilter.setVisibility(View.GONE);
            ivFilterSecond.setVisibility(View.GONE);

            tvDesignation
                    .setText(teamMembers.get(position).getDesignation());
            // The leave text starts with "Available Leaves " and then adds two spaces, the leave
            // code, ": " and the available amount for each balance. Two balances give "Available
            // Leaves   A: 2  B: 1"; with no balances only the prefix is shown.
            StringBuilder availLeeaveBuilder = new StringBuilder();
            availLeeaveBuilder.append("Available Leaves ");
            if (teamMembers.get(position).getLeaveBalances() != null) {
                for (int i = 0; i < teamMembers.get(position).getLeaveBalances()
                        .size(); i++) {
                    availLeeaveBuilder.append("  ");
                    availLeeaveBuilder.append(teamMembers.get(position)
                            .getLeaveBalances().get(i).getLeaveCode());
                    availLeeaveBuilder.append(": ");
                    availLeeaveBuilder.append(teamMembers.get(position)
                            .getLeaveBalances().get(i).getAvailableLeave());
                }
            }

            tvLeaveBalance.setText(availLeeaveBuilder);

            tvJoinDate
                    .setText(Constant.DATE_FORMAT_TIMELINE
                            .format(teamMembers.get(position)
                                    .getJoiningDate()));

            ImageLoader.getInstance().displayImage(
                    teamMembers.get(position).getProfile_pic(),
                    ivEmployeePhoto, options);

            ivMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses a mailto Uri with ACTION_SENDTO so only email apps answer, and shows a
                    // chooser.
                    Intent emailIntent = new Intent(
                            Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto",
                            teamMembers.get(position).getEmail(),
                            null));

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent,
                            "Send email..."));

                }
            });

            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands a tel: Uri to ACTION_VIEW, which opens a dialer with the number filled
                    // in rather than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:"
                            + teamMembers.get(position).getMobileNo()));
                    startActivity(intent);
                }
            });

        } else {
            // The whole-team entry has no contact details, so every member-specific view is
            // hidden.
            tvDesignation.setVisibility(View.GONE);
            tvLeaveBalance.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
            ivMail.setVisibility(View.GONE);
            ivFilter.setVisibility(View.GONE);
            ivFilterSecond.setVisibility(View.GONE);

            ivFilterSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterDialog();
                }
            });

            ImageLoader.getInstance().displayImage(
                    "drawable://2131230991",
                    ivEmployeePhoto, options);
        }

        isFirstCall = false;
        // Clears the static position so renderData does not scroll the new member's list to an old
        // row.
        selectedScrollPosition = 0;

        selectedEmployeeId = teamMembers.get(position)
                .getEmployeeInfoId();

        // A member gets isAll false and a member-only request; the team entry gets isAll true and
        // All true so the request asks for the team's events.
        if (position != 0) {
            isAll = false;
            getTimelineData(
                    teamMembers.get(position).getEmployeeInfoId(), false);
        } else {
            isAll = true;
            getTimelineData(
                    teamMembers.get(position).getEmployeeInfoId(), true);
        }
    }

    /**
     * Redraws the screen after each 1029 response. On the first call it fills the header, as the
     * team list for a team lead or the profile for anyone else. On every call it resets the
     * footers, then either creates the adapter or hands it the full list. pageNumber has already
     * been raised by onResponse, so a value of 2 or less means page 1 has just loaded.
     */
    private void renderData() {

        if (isTL && isFirstCall) {

            // An empty or missing team list leaves the header untouched, but the list below is
            // still rendered.
            if (teamMembers != null && teamMembers.size() > 0) {
                tvEmployeeName.setText(teamMembers.get(0).getFirstName() + " "
                        + teamMembers.get(0).getLastName());

                // Marks "My Team" as the starting selection for the team adapter.
                teamMembers.get(0).setSelected(true);

                tvDesignation.setVisibility(View.GONE);
                tvLeaveBalance.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
                ivMail.setVisibility(View.GONE);
                ivFilter.setVisibility(View.GONE);
                ivFilterSecond.setVisibility(View.GONE);

                ivFilterSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFilterDialog();
                    }
                });

                mRecyclerView = (RecyclerView) headerView
                        .findViewById(R.id.tfl_rvTeamList);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setVisibility(View.VISIBLE);

                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.HORIZONTAL, false);

                mRecyclerView.setLayoutManager(mLayoutManager);

                // specify an adapter
                mAdapter = new TimelineTeamAdapter(getActivity(),
                        teamMembers, this);

                // The adapter gets this fragment as its ItemClickListener, so tapping a member
                // calls onClick.
                mRecyclerView.setAdapter(mAdapter);

                ImageLoader.getInstance().displayImage(
                        "drawable://2131230991",
                        ivEmployeePhoto, options);
            }

        } else if (!isTL && isFirstCall) {

            tvDesignation.setVisibility(View.VISIBLE);
            tvLeaveBalance.setVisibility(View.VISIBLE);

            // employeeInfo is built by onResponse for users who are not team leads. If it is still
            // null, only the name and join date are filled.
            if (employeeInfo != null) {

                tvDesignation.setText(employeeInfo.getDesignation());
                StringBuilder availLeeaveBuilder = new StringBuilder();
                availLeeaveBuilder.append("Available Leaves ");
                if (employeeInfo.getLeaveBalances() != null) {
                    for (int i = 0; i < employeeInfo.getLeaveBalances().size(); i++) {
                        availLeeaveBuilder.append("  ");
                        availLeeaveBuilder.append(employeeInfo.getLeaveBalances().get(i).getLeaveCode());
                        availLeeaveBuilder.append(": ");
                        availLeeaveBuilder.append(employeeInfo.getLeaveBalances().get(i).getAvailableLeave());
                    }
                }
                tvLeaveBalance.setText(availLeeaveBuilder);

                ImageLoader.getInstance().displayImage(
                        employeeInfo.getProfile_pic(), ivEmployeePhoto,
                        options);

                ivMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent emailIntent = new Intent(
                                Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                                employeeInfo.getEmail(), null));

                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(emailIntent,
                                "Send email..."));
                    }
                });

                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:"
                                + employeeInfo.getMobileNo()));
                        startActivity(intent);
                    }
                });
            }

            tvEmployeeName.setText(firstName + " "
                    + lastName);

            // A joining date that cannot be parsed leaves this null, and then neither the join
            // date nor the user's photo is set.
            Date joiningDate = null;

            try {
                joiningDate = Constant.DATE_FORMAT_ONLYDATE
                        .parse(TimelineFragment.this.joiningDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (!isAll && joiningDate != null) {
                tvJoinDate
                        .setText(Constant.DATE_FORMAT_TIMELINE
                                .format(joiningDate));
                ImageLoader.getInstance().displayImage(userPicUrl,
                        ivEmployeePhoto, options);
            }
        }

        // Both footers are removed first, so exactly one can be added back below.
        if (lvTimeLine.getFooterViewsCount() > 0) {
            lvTimeLine.removeFooterView(footerView);
            lvTimeLine.removeFooterView(loadingFooterView);
        }

        // On the first render the header is attached, or detached and attached again, so the list
        // holds it just once.
        if (isFirstCall) {
            if (lvTimeLine.getHeaderViewsCount() == 0) {
                lvTimeLine.addHeaderView(headerView);
            } else {
                lvTimeLine.removeHeaderView(headerView);
                lvTimeLine.addHeaderView(headerView);
            }
        }

        // On the last page the loading bar is replaced by the join-date footer, but only when a
        // single person is shown and not the whole team.
        if (!hasNextPage) {
            if (lvTimeLine.getFooterViewsCount() > 0) {
                lvTimeLine.removeFooterView(footerView);
            }

            if (!isAll) {
                lvTimeLine.addFooterView(footerView);
            }
        } else {

            if (lvTimeLine.getFooterViewsCount() > 0) {
                lvTimeLine.removeFooterView(loadingFooterView);
            }

            lvTimeLine.addFooterView(loadingFooterView);
        }

        // From here on, requests use pageNumber and the header is left alone until a reset sets
        // isFirstCall again.
        if (isFirstCall) {
            isFirstCall = false;
        }

        if (timelineEvents != null && getActivity() != null) {

            // Example: page 1 loaded leaves pageNumber 2, so a new adapter is made and attached;
            // page 2 loaded leaves 3, so the existing adapter gets the whole grown list. A new
            // selection or filter resets pageNumber to 1, so the adapter is rebuilt with the
            // current isAll and selected employee.
            if (pageNumber <= 2) {
                timelineAdapter = new TimelineAdapter(getActivity(),
                        timelineEvents, selectedEmployeeId, isAll, this, isAllAchievements);
                lvTimeLine.setAdapter(timelineAdapter);
            } else {
                timelineAdapter.showFilteredTimeline(timelineEvents);
            }

            // offset by one for the list header
            if (selectedScrollPosition > 0) {
                lvTimeLine.setSelection(selectedScrollPosition + 1);
            }
        }
    }

    /**
     * Opens the type filter, showing the page-1 totals and a round border on each selected type.
     * Each tap toggles one of the four flag fields directly, so a request made later uses the
     * changed flags even if the dialog is closed instead of applied. Applying reloads page 1 for
     * the current selection.
     */
    private void showFilterDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.timeline_filter_dialog_layout);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        ImageView ivClose = (ImageView) dialog
                .findViewById(R.id.tfdl_ivClose);

        final ImageView ivMilestones = (ImageView) dialog
                .findViewById(R.id.tfdl_ivMilestones);
        final ImageView ivAchievements = (ImageView) dialog
                .findViewById(R.id.tfdl_ivAchievements);
        final ImageView ivActivities = (ImageView) dialog
                .findViewById(R.id.tfdl_ivActivities);
        final ImageView ivConcerns = (ImageView) dialog
                .findViewById(R.id.tfdl_ivConcerns);

        TextView tvAchievementsCount = (TextView) dialog
                .findViewById(R.id.tfdl_tvAchievementsCount);
        TextView tvAchievementsTag = (TextView) dialog
                .findViewById(R.id.tfdl_tvAchievementsTag);
        TextView tvActivitiesCount = (TextView) dialog
                .findViewById(R.id.tfdl_tvActivitiesCount);
        TextView tvActivitiesTag = (TextView) dialog
                .findViewById(R.id.tfdl_tvActivitiesTag);
        TextView tvMilestonesCount = (TextView) dialog
                .findViewById(R.id.tfdl_tvMilestonesCount);
        TextView tvMilestonesTag = (TextView) dialog
                .findViewById(R.id.tfdl_tvMilestonesTag);
        TextView tvConcernsCount = (TextView) dialog
                .findViewById(R.id.tfdl_tvConcernsCount);
        TextView tvConcernsTag = (TextView) dialog
                .findViewById(R.id.tfdl_tvConcernsTag);

        TextView tvApplyFilter = (TextView) dialog
                .findViewById(R.id.tfdl_tvApplyFilter);

        tvAchievementsCount.setTypeface(face);
        tvAchievementsTag.setTypeface(face);
        tvActivitiesCount.setTypeface(face);
        tvActivitiesTag.setTypeface(face);
        tvMilestonesCount.setTypeface(face);
        tvMilestonesTag.setTypeface(face);
        tvConcernsCount.setTypeface(face);
        tvConcernsTag.setTypeface(face);
        tvApplyFilter.setTypeface(face, Typeface.BOLD);

        tvMilestonesCount.setText(milestones + "");
        tvAchievementsCount.setText(achievements + "");
        tvActivitiesCount.setText(activities + "");
        tvConcernsCount.setText(concerns + "");

        // The border marks a type as included; no border means it is filtered out.
        if (isMilestonesSelected) {
            ivMilestones.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.timeline_round_border));
        }

        if (isAchievementsSelected) {
            ivAchievements.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.timeline_round_border));
        }

        if (isActivitiesSelected) {
            ivActivities.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.timeline_round_border));
        }

        if (isConcernsSelected) {
            ivConcerns.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.timeline_round_border));
        }

        ivMilestones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMilestonesSelected) {
                    ivMilestones.setBackgroundDrawable(null);
                    isMilestonesSelected = false;
                } else {
                    ivMilestones.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.timeline_round_border));
                    isMilestonesSelected = true;
                }
            }
        });

        ivAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAchievementsSelected) {
                    ivAchievements.setBackgroundDrawable(null);
                    isAchievementsSelected = false;
                } else {
                    ivAchievements.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.timeline_round_border));
                    isAchievementsSelected = true;
                }
            }
        });

        ivActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActivitiesSelected) {
                    ivActivities.setBackgroundDrawable(null);
                    isActivitiesSelected = false;
                } else {
                    ivActivities.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.timeline_round_border));
                    isActivitiesSelected = true;
                }
            }
        });

        ivConcerns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConcernsSelected) {
                    ivConcerns.setBackgroundDrawable(null);
                    isConcernsSelected = false;
                } else {
                    ivConcerns.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.timeline_round_border));
                    isConcernsSelected = true;
                }
            }
        });

        // Resetting pageNumber to 1 makes onResponse clear the old events and take fresh totals.
        // isFirstCall is left as is, so a team lead's header and team list stay in place.
        tvApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pageNumber = 1;
                getTimelineData(selectedEmployeeId, isAll);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Receives every HTTP reply sent to this fragment and branches on the request code. 1029
     * appends a page and calls renderData, 1039 replaces the single event at
     * selectedScrollPosition, and 1046 handles an upload reply. isLoading is cleared first so that
     * no branch leaves scroll loading blocked.
     */
    @Override
    public void onResponse(String response, int statusCode) {

        isLoading = false;

        System.out.println("-------- onResponse Timeline ---------");

        if (statusCode == 1029) {
            try {
                // Dates in the response are parsed with this pattern, so the response DTOs must
                // match it.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                TimelineResponse timelineResponse = gson.fromJson(response,
                        TimelineResponse.class);

                Log.d("", timelineResponse.toString());

                    // Page 1 starts a new result set, so the events of an earlier selection or
                    // filter are dropped instead of appended to.
                    if (pageNumber == 1) {
                        if (timelineEvents != null && timelineEvents.size() > 0) {
                            timelineEvents.clear();
                        }
                    }


                    // Totals only come from page 1; later pages leave the filter counts as they
                    // are.
                    if (pageNumber == 1) {
                        milestones = timelineResponse.getTotalMilestones();
                        achievements = timelineResponse.getTotalAchievements();
                        activities = timelineResponse.getTotalActivities();
                        concerns = timelineResponse.getTotalConcerns();
                    }

                    if (eventsPage != null && eventsPage.size() > 0) {
                        eventsPage.clear();
                    }

                    eventsPage = timelineResponse.getEventList();

                    timelineEvents.addAll(eventsPage);

                    Log.d("", "timelineEvents size = " + timelineEvents.size());

                    hasNextPage = timelineResponse.isHasNext();

                    Log.d("", "timelineEvents hasNext = " + hasNextPage);

                    // Raised after the append: the reply for page N leaves N + 1, which the next
                    // scroll requests and which renderData tests.
                    pageNumber++;

                    // Only the first team-lead response carries the team. It is saved to
                    // preferences under "team_list" before the "My Team" entry is inserted, so the
                    // stored list holds real members only.
                    if (isTL && isFirstCall) {

                        teamMembers = new ArrayList<>();

                        teamMembers = timelineResponse.getTeamList();

                        SharedPreferences.Editor prefsEditor = PeoplActiveApplication
                                .getSharedPreferenceEditor();
                        Type teamListType = new TypeToken<List<EmployeeInfoResponse>>() {
                        }.getType();
                        prefsEditor.putString("team_list",
                                gson.toJson(teamMembers, teamListType));
                        prefsEditor.apply();

                        EmployeeInfoResponse myInfo = new EmployeeInfoResponse();

                        myInfo.setFirstName("My Team");
                        myInfo.setLastName("");
                        myInfo.setProfile_pic("");
                        // The team entry takes the lead's own id; onClick later sends it as the
                        // employee with All true.
                        myInfo.setEmployeeInfoId(this.employeeId);

                        teamMembers.add(0, myInfo);

                    } else if (!isTL) {
                        employeeInfo = new EmployeeInfoResponse();

                        employeeInfo.setFirstName(timelineResponse
                                .getFirstName());
                        employeeInfo.setLastName(timelineResponse.getLastName());
                        employeeInfo.setDesignation(timelineResponse
                                .getDesignation());
                        employeeInfo.setAvailableSLLeave(timelineResponse
                                .getAvailableSLLeave());
                        employeeInfo.setAvailablePLLeave(timelineResponse
                                .getAvailablePLLeave());
                        employeeInfo.setEmail(timelineResponse.getEmail());
                        employeeInfo.setMobileNo(timelineResponse.getMobileNo());
                        employeeInfo.setProfile_pic(timelineResponse
                                .getProfile_pic());

                        employeeInfo.setLeaveBalances(timelineResponse.getLeaveBalances());
                    }
            } catch (Exception ex) {
                Log.d("", "timeline response ex = " + ex);
                hasNextPage = false;
            }

            renderData();

        } else if (statusCode == 1039) {

            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                TimelineResponse timelineResponse = gson.fromJson(response,
                        TimelineResponse.class);

                Log.d("", timelineResponse.toString());

                // Example: selectedScrollPosition 47 gives floor(47 / 20) * 20 = 40, then 47 − 40
                // = 7, so event 7 of the returned page replaces timelineEvents[47].
                // getSpecificPage requested page 47 / 20 + 1 = 3.
                int selectedPosistion = 0;

                selectedPosistion = selectedScrollPosition;

                // index of the selected event within its page of 20
                double actualPosition = Math.floor(selectedPosistion / 20) * 20;
                actualPosition = selectedPosistion - actualPosition;

                TimelineEventVo vo = timelineResponse.getEventList().get(
                        (int) actualPosition);

                timelineEvents.set(selectedScrollPosition, vo);

                // Reset so a later renderData does not scroll back to this row.
                selectedScrollPosition = 0;

                timelineAdapter.notifyDataSetChanged();

            } catch (Exception ex) {
                Log.d("", "timeline comm response ex = " + ex);
            }

        } else if (statusCode == 1046) {
            // Upload reply. On code 200 the affected page is fetched again so the row shows the
            // new image, and any server message is shown whether or not the upload worked.
            try {
                Gson gson = new Gson();

                BaseResponse baseResp = gson.fromJson(response,
                        BaseResponse.class);

                if (baseResp != null) {

                    if (baseResp.getCode() == 200) {
                        this.getSpecificPage(selectedEmployeeId, isAll);
                    }

                    if (baseResp.getMessage() != null) {
                        showError(baseResp.getMessage());
                    }
                }
            } catch (Exception ex) {
                Log.e("EventFragment", "eventUploadImage ex = " + ex.getMessage());
            }
        }
    }

    /**
     * Clears isLoading so a later scroll can retry, and shows the error only while the fragment is
     * attached, since getResources and getActivity need an attached fragment.
     */
    @Override
    public void onResponseError(String strerror, int statusCode, int requestId) {

        if (this.isAdded()) {

            isLoading = false;

            System.out.println("TimelineFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootview,
                    getResources().getString(R.string.str_empInfoError),
                    R.id.timelineFragment);
        }
    }

    /**
     * Filters the loaded events on the device: types 1 to 4 map to milestones, achievements,
     * activities and concerns. Each event is added at most once, since its type matches only one
     * check, and events with any other type are dropped. The adapter receives the filtered copy,
     * and timelineEvents is left unchanged.
     */
    private void applyFilter() {
        ArrayList<TimelineEventVo> filteredEvents = new ArrayList<>();

        for (int i = 0; i < timelineEvents.size(); i++) {

            int typeId = timelineEvents.get(i).getEventtypeid();

            if (isMilestonesSelected && typeId == 1) {
                filteredEvents.add(timelineEvents.get(i));
            }

            if (isAchievementsSelected
                    && typeId == 2) {
                filteredEvents.add(timelineEvents.get(i));
            }

            if (isActivitiesSelected
                    && typeId == 3) {
                filteredEvents.add(timelineEvents.get(i));
            }

            if (isConcernsSelected && typeId == 4) {
                filteredEvents.add(timelineEvents.get(i));
            }
        }

        timelineAdapter.showFilteredTimeline(filteredEvents);
    }

    /**
     * Constant.IS_COMMENT_MODIFIED is a static flag. It is cleared before the refresh so that each
     * change reloads the page holding selectedScrollPosition only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constant.IS_COMMENT_MODIFIED) {
            Constant.IS_COMMENT_MODIFIED = false;

            this.getSpecificPage(selectedEmployeeId, isAll);
        }
    }

    /**
     * selectedScrollPosition is static and would otherwise carry over to the next instance of this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        selectedScrollPosition = 0;
    }

    /**
     * Reloads the page that holds selectedScrollPosition, for a response under code 1039. Example:
     * position 47 gives 47 / 20 + 1 = page 3. Unlike getTimelineData, no new progress dialog is
     * created; the last mProgressDialog, possibly null, is passed on.
     */
    private void getSpecificPage(long employeeId, boolean All) {
        try {
            // Offline, nothing is sent and no message is shown; the row keeps its old content.
            if (Utils.isNetworkAvailable(getActivity())) {

                int pageRequested = selectedScrollPosition / 20 + 1;

                String url = PeoplActiveApplication.getBaseServerUrl()
                        + "TimeLineAPI/showEvents";

                EmployeeInfoRequest empInfoRequest = new EmployeeInfoRequest();
                empInfoRequest.setEmployeeInfoId(employeeId);

                // Unlike getTimelineData, every branch sends the computed page, never page 1.
                // pageNumber is not touched because the reply only replaces one row.
                if (isTL && isFirstCall) {
                    empInfoRequest.setPageNum(pageRequested);
                    empInfoRequest.setShow(true);
                } else if (!isTL && isFirstCall) {
                    empInfoRequest.setPageNum(pageRequested);
                    empInfoRequest.setShow(false);
                } else {
                    if (!isFirstCall) {
                        empInfoRequest.setPageNum(pageRequested);
                    }
                }

                if (isTL && All) {
                    empInfoRequest.setShow(true);
                }

                // the same scope as the page it replaces a row of
                if (isTL) {
                    empInfoRequest.setTeamLeadId(TimelineFragment.this.employeeId);
                } else {
                    empInfoRequest.setAll(!swProfileAchievements.isChecked());
                }

                empInfoRequest.setShowMilestone(isMilestonesSelected);
                empInfoRequest.setShowAchievements(isAchievementsSelected);
                empInfoRequest.setShowActivity(isActivitiesSelected);
                empInfoRequest.setShowConcern(isConcernsSelected);

                Gson gson = new Gson();

                String json = gson.toJson(empInfoRequest);

                // Code 1039 sends the reply to the single-row branch of onResponse rather than to
                // the paging branch.
                new HttpAsync(url, json,
                        1039,
                        "POST", this, mProgressDialog).execute();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the toolbar filter icon that onCreateView made visible, since the activity's toolbar
     * lives longer than this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.ivFilterToolbar != null) {
            ivFilterToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only the image picker's result under INTENT_REQUEST_GET_IMAGES with RESULT_OK. The
     * picked URIs come back in the "image_uris" extra, and an empty or missing list uploads
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_REQUEST_GET_IMAGES
                && resultCode == Activity.RESULT_OK) {

            ArrayList<Uri> image_uris = data
                    .getParcelableArrayListExtra("image_uris");

            if (image_uris != null && image_uris.size() > 0) {

                Log.d("AddExpense", "add images uris = " + image_uris.size());

                uploadImage(image_uris);
            } else {
                Log.d("AddExpense", "else images uris = 0 ");
            }
        }

    }

    /**
     * Request code for the picker; onActivityResult compares against it to recognise the picker's
     * result.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 144;
    /**
     * Event the next picked image belongs to. uploadPosterImage sets it and uploadImage sends it,
     * so it must be set before the picker opens.
     */
    private String uploadImageEventId;

    /**
     * Called through UploadMainImage with the id of the event to attach a poster to. On Android M
     * and later it goes through the permission chain; earlier versions open the picker directly,
     * limited to one image.
     */
    @Override
    public void uploadPosterImage(String eventId) {

        this.uploadImageEventId = eventId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkWritePermission();
        } else {
            Config config = new Config();
            config.setSelectionLimit(1);
            ImagePickerActivity.setConfig(config);

            Intent intent = new Intent(getActivity(),
                    ImagePickerActivity.class);

            startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
        }
    }

    /**
     * On versions below TIRAMISU without write-storage permission it asks for that permission with
     * request code 1; the two branches differ only by the toast. Otherwise it moves on to the
     * camera check, which opens the picker once its permission is held.
     */
    private void checkWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(
                            getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(
                        getActivity(),
                        "This permission is required to store necessary data.",
                        Toast.LENGTH_LONG).show();
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            checkCameraPermission();
        }
    }

    /**
     * Asks for the camera permission with request code 2 if it is missing; otherwise opens the
     * picker limited to one image. Both request branches do the same thing.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        2);
            }
        } else {

            Log.d("AddExpenseActivity", " checkCameraPermission else");

            Config config = new Config();
            config.setSelectionLimit(1);
            ImagePickerActivity.setConfig(config);

            Intent intent = new Intent(getActivity(),
                    ImagePickerActivity.class);

            startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
        }
    }

    /**
     * A grant under either permission constant starts the camera check again, which asks for the
     * camera next or opens the picker. A denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode == Constant.REQUEST_WRITE_EXTERNAL_STORAGE || requestCode == Constant.REQUEST_CAMERA) && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        }
    }

    /**
     * Sends the picked images with the logged-in employeeId and uploadImageEventId through
     * OkHttpNetwork under code 1046, behind a blocking dialog. The base URL has "CChrmsweb"
     * replaced by "cchrmsweb" before the upload path is added. Offline, a dialog is shown and
     * nothing is sent.
     */
    private void uploadImage(ArrayList<Uri> imageUris) {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null,
                        "Please wait...");
                mProgressDialog.setCancelable(false);

                TimelineEventVo vo = new TimelineEventVo();

                vo.setEmployeeInfoId(employeeId);
                vo.setEventassigndetailid(uploadImageEventId);
                vo.setImageUris(imageUris);

                String hostUrl = PeoplActiveApplication.getBaseServerUrl();
                hostUrl = hostUrl.replace("CChrmsweb", "cchrmsweb");
                hostUrl = hostUrl + "TimeLineAPI/uploadTimeLineImage";

                new OkHttpNetwork(hostUrl, vo,
                        1046, this, mProgressDialog)
                        .execute();

            } else {
                Utils.showDialog(Constant.DLG_NO_ACTION, getActivity(),
                        getActivity().getString(R.string.app_name),
                        getActivity().getString(R.string.str_networkError),
                        false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a server message in a dialog titled with the app name; Ok only dismisses it.
     */
    private void showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
