/*
 * Hosts the leave screens as tabs in a ViewPager, with a floating button for applying for leave.
 * onCreateView picks two or three tab titles from the stored isTL flag, builds the tab adapter on
 * the child fragment manager and links the TabLayout to the pager. The button opens
 * LeaveApplyActivity unless the stored notice-period value blocks it. A push-leave argument jumps
 * to the third tab once the activity exists. The tab bar and button sit in static fields so
 * setViewVisiblity can hide or show both from outside, and onDestroyView clears them again.
 */
package com.cc.peoplactive.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.leave.ViewPagerTabAdapter;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.LeaveApplyActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class LeaveFragment extends Fragment {

    private static String TAG = LeaveFragment.class.getCanonicalName();

    /**
     * Static so setViewVisiblity can reach them without an instance. They point to the views from
     * the latest onCreateView until that view is destroyed.
     */
    private static TabLayout tabs;
    private static FloatingActionButton fab_leaveApply;

    /**
     * The title array and tab count go to ViewPagerTabAdapter together and are set to match each
     * other in onCreateView.
     */
    CharSequence titles[] = null;
    int numbOfTabs = 0;

    // id to control Page and Tabs
    ViewPagerTabAdapter adapter;
    ViewPager pager;

    /**
     * Set from the isPushLeave argument in onActivityCreated.
     */
    private boolean isFromPushLeave = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_leave, container, false);

        SharedPreferences sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        // Defaults to false when absent, which gives the two-tab layout.
        boolean isTL = sharedPreferences.getBoolean("isTL", false);

        // Getting tabbar label data from resources array.xml file
        if(isTL) {
            numbOfTabs = 3;
            titles = getActivity().getResources().getStringArray(R.array.leave_tab_labels_for_TL);
        } else {
            numbOfTabs = 2;
            titles = getActivity().getResources().getStringArray(R.array.leave_tab_labels);
        }


        // Creating The ViewPagerAdapter and Passing Fragment Manager, titles fot the Tabs and Number Of Tabs.
        adapter = new ViewPagerTabAdapter(getChildFragmentManager(), titles, numbOfTabs);

        // Getting Pager from fragment_leave.xml
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // A limit of 3 covers every page in both the two-tab and three-tab layouts, so no tab
        // fragment is torn down while swiping.
        pager.setOffscreenPageLimit(3);
        // Assigning the Adapter on the Pager
        pager.setAdapter(adapter);

        // Getting Tab from fragment_leave.xml
        tabs = (TabLayout) rootView.findViewById(R.id.tabs);

        /* setup with the viewPager */
        tabs.setupWithViewPager(pager);

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setTabTextColors(ContextCompat.getColorStateList(getActivity(), R.color.tab_selector));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));


        // initializing the FAB for leave application
        fab_leaveApply = (FloatingActionButton) rootView.findViewById(R.id.fab_leaveApply);
        fab_leaveApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time, so a value stored after the view was built still applies.
                String onNoticePeriod = PeoplActiveApplication.getSharedPreferences().getString("onNoticePeriod", "");

                System.out.println("onNoticePeriod >>>>>>>> "+ onNoticePeriod);

                // The new screen scales up from the button's top-left corner, starting at 800 by
                // 100 pixels.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(fab_leaveApply, 0, 0, 800, 100);

                // Leave may be applied for when the value is null, empty or begins with an
                // uppercase N, for example "No". Any other value, such as "Yes", shows the
                // notice-period error instead.
                if(onNoticePeriod == null || onNoticePeriod.equalsIgnoreCase("") || onNoticePeriod.startsWith("N")) {
                    Intent intent = new Intent(getActivity().getBaseContext(),
                            LeaveApplyActivity.class);
                    // The startActivity overload that takes an options bundle exists from API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getContext().startActivity(intent, options.toBundle());
                    }
                } else {
                    Utils.showErrorMsg(getActivity(), rootView, "You can't apply for leave as you are on notice period", R.id.leave_layout, false);

                }
            }
        });

            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Read here rather than in onCreateView because the pager must already be set up
            // before the page can be changed.
            isFromPushLeave = getArguments().getBoolean("isPushLeave", false);

            if(isFromPushLeave) {
                // Index 2 is the third tab, which only the three-tab team-lead layout has.
                pager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null) {
            // Each static field is cleared only if it still holds this view's widget, so a newer
            // instance that has already replaced it keeps its own.
            if (tabs == view.findViewById(R.id.tabs)) {
                tabs = null;
            }
            if (fab_leaveApply == view.findViewById(R.id.fab_leaveApply)) {
                fab_leaveApply = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides or shows the button and tabs together. Does nothing while no view exists, since both
     * fields are null then.
     */
    public static void setViewVisiblity(boolean canShow) {
        if (fab_leaveApply == null || tabs == null) {
            return;
        }
        if(canShow) {
            fab_leaveApply.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);
        } else {
            fab_leaveApply.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
        }
    }

}
