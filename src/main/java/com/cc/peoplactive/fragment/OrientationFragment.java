/*
 * Shows a company orientation screen and, on a user's first visit, records that the user has seen
 * it. onCreateView reads the viewed flag and employee id from shared preferences. If the
 * orientation is unviewed, it shows a Next control in the host DetailActivity toolbar. It then
 * posts a fetch with request code 1055. onResponse routes each reply by its code: 1055 parses the
 * payload and loadData fills the banner pager and the horizontal lists. 1056, sent from the Next
 * click, stores the flag and asks the activity to move on. Both requests share employeeId and the
 * mProgressDialog field.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.OrientationLeadTeamAdapter;
import com.cc.peoplactive.adapter.orientation.BannerPagerAdapter;
import com.cc.peoplactive.adapter.orientation.FollowUsAdapter;
import com.cc.peoplactive.adapter.orientation.OrientationCultureDocsAdapter;
import com.cc.peoplactive.adapter.orientation.OrientationVideosAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.CompanyOrientationDetailsVo;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.response.OrientationDocsVo;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * HttpAsync reports back through the IBaseApiResponse callbacks with the request code it was
 * given, so 1055 (fetch) and 1056 (mark viewed) tell the two calls apart.
 */
public class OrientationFragment extends Fragment implements IBaseApiResponse {

    private View rootView;

    private ArrayList<OrientationDocsVo> orientationDocsVos;
    private ArrayList<OrientationDocsVo> videoList;
    private ArrayList<EmployeeInfoResponse> leadTeamList;
    private RecyclerView rvCultureDocs, rvVideos, rvLeadTeam, rvMyTeam, rvFollowUs;
    private ViewPager viewPagerBanner;
    private DotIndicator indicator;
    private ImageView ivBanner;
    private LinearLayout llNextContainer, llLinkedin, llCC, llFacebook;
    private TextView tvMeetCC;
    private RelativeLayout rlNotificationBellContainer;
    private DisplayImageOptions options;

    private int deviceWidth, deviceHeight;
    /**
     * Read once per onCreateView; it decides whether the Next control is wired up at all.
     */
    private boolean isViewed = false;
    private ProgressDialog mProgressDialog;
    /**
     * Falls back to 0 when no employee id is stored, and that value is then sent unchanged in both
     * requests.
     */
    private Long employeeId;

    /**
     * Set only by a 1055 reply, just before loadData reads it.
     */
    private CompanyOrientationDetailsVo companyOrientationDetailsVo;

    private String ccUrl = "http://www.company.example/";
    private String linkedInUrl = "https://www.linkedin.com/company/example-company";
    private String facebookUrl = "https://www.facebook.com/ExampleCompany/";

    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    CustomTabsClient mCustomTabsClient;
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    CustomTabsSession mCustomTabsSession;
    CustomTabsIntent mCustomTabsIntent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_orientation, container, false);
        viewPagerBanner = rootView.findViewById(R.id.ofl_viewPagerBanner);
        indicator = rootView.findViewById(R.id.indicator);
        ivBanner = rootView.findViewById(R.id.ofl_ivBannerImage);
        rvCultureDocs = rootView.findViewById(R.id.ofl_rvDocuments);
        rvVideos = rootView.findViewById(R.id.ofl_rvVideos);
        rvLeadTeam = rootView.findViewById(R.id.ofl_rvLeadTeam);
        rvMyTeam = rootView.findViewById(R.id.ofl_rvMyTeam);
        rvFollowUs = rootView.findViewById(R.id.ofl_rvFollowUs);
        tvMeetCC = rootView.findViewById(R.id.ofl_tvMeetCC);

        // A missing preference counts as not viewed, so a fresh install sees the Next control.
        isViewed = PeoplActiveApplication.getSharedPreferences().getBoolean("is_orientation_viewed", false);
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);

        // The toolbar is reached through DetailActivity's static accessor, so this branch depends
        // on that activity being the host.
        if (!isViewed) {
            rlNotificationBellContainer = DetailActivity.getActionBarToolbar().findViewById(R.id.toolbar_rlBellContainer);
            llNextContainer = DetailActivity.getActionBarToolbar().findViewById(R.id.toolbar_llNextContainer);

            // The bell is hidden only when the toolbar layout actually contains it.
            if (rlNotificationBellContainer != null) {
                rlNotificationBellContainer.setVisibility(View.GONE);
            }

            llNextContainer.setVisibility(View.VISIBLE);

            llNextContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked on each click; when offline, an error shows and Next
                    // stays visible so the user can tap again.
                    if (Utils.isNetworkAvailable(getActivity())) {
                        updateOrientationViewFlag();
                    } else {
                        Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.flOrientationContainer);
                    }
                }
            });
        }

        // If reading the display metrics throws, the error is logged and deviceWidth and
        // deviceHeight keep their default 0.
        try {
            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            deviceWidth = displayMetrics.widthPixels;
            deviceHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            Log.e("", "TimeAdapter deviceMetrix ex = " + e.getMessage());
        }

        // An empty image URI shows the ic_professional placeholder, loaded images are cached in
        // memory and on disk, and EXIF rotation is applied.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Once connected, it keeps the client, warms it up and opens a session with no callback; a
        // disconnect drops the client reference.
        mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                mCustomTabsClient = customTabsClient;
                mCustomTabsClient.warmup(0L);
                mCustomTabsSession = mCustomTabsClient.newSession(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mCustomTabsClient = null;
            }
        };

        // When offline, no fetch is made, so loadData never runs and every list stays without an
        // adapter.
        if (Utils.isNetworkAvailable(getActivity())) {
            getOrientationData();
        } else {
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.flOrientationContainer);
        }

        return rootView;
    }

    /**
     * Sends only the employee id as JSON to companyOrientation under code 1055; an exception while
     * building or starting the request is printed and nothing is retried.
     */
    private void getOrientationData() {

        try {

            // The dialog cannot be cancelled and is handed to HttpAsync, so it stays up until that
            // request ends; each request replaces this field.
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Please wait...");
            mProgressDialog.setCancelable(false);

            String strURL = PeoplActiveApplication.getBaseServerUrl() + "companyDocAPI/companyOrientation";
            EmployeeInfoRequest mEmployeeInfoRequest = new EmployeeInfoRequest();
            mEmployeeInfoRequest.setEmployeeInfoId(employeeId);

            String strParam = new Gson().toJson(mEmployeeInfoRequest);
            new HttpAsync(strURL, strParam, 1055, "POST", this, mProgressDialog).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the employee id with viewCompanyOrientation set to true under code 1056; the local
     * flag is written only after the server replies with code 200.
     */
    private void updateOrientationViewFlag() {

        try {

            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Please wait...");
            mProgressDialog.setCancelable(false);

            String strURL = PeoplActiveApplication.getBaseServerUrl() + "companyDocAPI/updateComOrientationFlag";
            EmployeeInfoRequest mEmployeeInfoRequest = new EmployeeInfoRequest();
            mEmployeeInfoRequest.setEmployeeInfoId(employeeId);
            mEmployeeInfoRequest.setViewCompanyOrientation(true);

            String strParam = new Gson().toJson(mEmployeeInfoRequest);
            new HttpAsync(strURL, strParam, 1056, "POST", this, mProgressDialog).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String strJson, int requestCode) {
        // Any other request code is ignored.
        if (requestCode == 1055) {
            companyOrientationDetailsVo = new Gson().fromJson(strJson, CompanyOrientationDetailsVo.class);
            // A null parse result shows str_empInfoError instead of filling the screen.
            if (companyOrientationDetailsVo != null) {
                loadData();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.flOrientationContainer);
            }
        } else if (requestCode == 1056) {
            BaseResponse mBaseResponse = new Gson().fromJson(strJson, BaseResponse.class);

            // Only a reply code of 200 counts as success; a null body or any other code shows the
            // error and leaves the flag unset, so Next remains.
            if (mBaseResponse != null && mBaseResponse.getCode() == 200) {

                // The flag is stored before navigating, so the next onCreateView skips the Next
                // setup.
                SharedPreferences.Editor mEditor = PeoplActiveApplication.getSharedPreferenceEditor();
                mEditor.putBoolean("is_orientation_viewed", true);
                mEditor.apply();

                // Guards against a reply that arrives after the fragment has detached; the cast
                // again assumes a DetailActivity host.
                if (getActivity() != null) {
                    llNextContainer.setVisibility(View.GONE);
                    ((DetailActivity) getActivity()).onNextOrientation();
                }

            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.flOrientationContainer);
            }
        }
    }

    @Override
    public void onResponseError(String errorMsg, int requestCode, int errorCode) {
        // isAdded avoids calling getResources on a detached fragment; both request codes get the
        // same message.
        if (isAdded()) {
            System.out.println("MyTeamFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.flOrientationContainer);
        }
    }

    /**
     * Fills the screen only from element 0 of getCompanyDetailsVos, and does nothing when that
     * list is null or empty. Each section is set up on its own when its list is non-null, so one
     * missing list leaves just that section blank, while an empty list still gets an adapter.
     */
    private void loadData() {

        if (companyOrientationDetailsVo.getCompanyDetailsVos() != null && !companyOrientationDetailsVo.getCompanyDetailsVos().isEmpty()) {

            // Set Banner Images
            if (companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getBannerList() != null) {
                // The dot count equals the banner count, so each page has one dot.
                indicator.setNumberOfItems(companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getBannerList().size());
                viewPagerBanner.setAdapter(new BannerPagerAdapter(getActivity(), companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getBannerList()));
                viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // i is the leftmost visible page. Swiping from page 0 toward 1 keeps dot 0
                        // until page 1 settles. Swiping back from 1 toward 0 moves the dot to 0 as
                        // soon as the drag starts.
                        indicator.setSelectedItem(i, false);
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }

            // Set Culture Docs
            if (companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getPdfList() != null) {
                // Fixed size lets the RecyclerView skip re-measuring itself when the adapter
                // contents change.
                rvCultureDocs.setHasFixedSize(true);
                OrientationCultureDocsAdapter adapter = new OrientationCultureDocsAdapter(getActivity(), companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getPdfList());
                // Horizontal and not reversed, so the first item sits at the start edge.
                rvCultureDocs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvCultureDocs.setAdapter(adapter);
            }

            // Set Videos
            if (companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getVideoList() != null) {
                rvVideos.setHasFixedSize(true);
                OrientationVideosAdapter adapter = new OrientationVideosAdapter(getActivity(), companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getVideoList());
                rvVideos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvVideos.setAdapter(adapter);
            }

            // Set Lead Team
            if (companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getLeadList() != null) {
                rvLeadTeam.setHasFixedSize(true);
                // The lead team and My Team lists share one adapter type and differ only in their
                // data list.
                OrientationLeadTeamAdapter adapter = new OrientationLeadTeamAdapter(getActivity(), companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getLeadList());
                rvLeadTeam.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvLeadTeam.setAdapter(adapter);
            }

            // Set My Team
            if (companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getMyTeamList() != null) {
                rvMyTeam.setHasFixedSize(true);
                OrientationLeadTeamAdapter adapter = new OrientationLeadTeamAdapter(getActivity(), companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getMyTeamList());
                rvMyTeam.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvMyTeam.setAdapter(adapter);
            }

            // Set Follow Us
            if (companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getFollowUsVos() != null) {
                rvFollowUs.setHasFixedSize(true);
                // Follow-us entries come from the server payload, in the same horizontal layout as
                // the other lists.
                FollowUsAdapter adapter = new FollowUsAdapter(getActivity(), companyOrientationDetailsVo.getCompanyDetailsVos().get(0).getFollowUsVos());
                rvFollowUs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvFollowUs.setAdapter(adapter);
            }

        }

    }

    private void setdummyData() {

        orientationDocsVos = new ArrayList<>();
        videoList = new ArrayList<>();
        leadTeamList = new ArrayList<>();

        OrientationDocsVo orientationDocsVo;

        for (int i = 0; i < 10; i++) {
            orientationDocsVo = new OrientationDocsVo();
            orientationDocsVo.setItemThumbUrl("http://cdn.images.example/files/imagecache/prj/DSC_8067.JPG");
            orientationDocsVo.setItemTitle("Company Profile " + i);
            orientationDocsVos.add(orientationDocsVo);
        }

        for (int i = 0; i < 10; i++) {
            orientationDocsVo = new OrientationDocsVo();
            if (i % 2 == 0) {
                orientationDocsVo.setItemThumbUrl("http://cdn.images.example/files/imagecache/prj/DSC_8040A.jpg");
                orientationDocsVo.setItemUrl("https://www.youtube.com/embed/6fb21pfI8EE");
                orientationDocsVo.setItemTitle("Youtube Video " + i);
            } else {
                orientationDocsVo.setItemThumbUrl("http://cdn.images.example/files/imagecache/prj/DSC_8040A.jpg");
                orientationDocsVo.setItemUrl("https://player.vimeo.com/video/278453157?title=0&byline=0&portrait=0");
                orientationDocsVo.setItemTitle("Vimeo Video " + i);
            }
            videoList.add(orientationDocsVo);
        }

        for (int i = 0; i < 10; i++) {
            EmployeeInfoResponse employeeInfoResponse = new EmployeeInfoResponse();
            employeeInfoResponse.setFirstName("John");
            employeeInfoResponse.setLastName("Williams");
            employeeInfoResponse.setDesignation("Technological Head");
            employeeInfoResponse.setProfile_pic("https://i.pinimg.com/236x/ed/4d/4e/ed4d4e729ac60f71a256aad92dad4ab9--mens-headshots-business-headshots.jpg");

            leadTeamList.add(employeeInfoResponse);
        }
    }
}
