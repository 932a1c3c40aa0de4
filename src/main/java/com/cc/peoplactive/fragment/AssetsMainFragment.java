package com.cc.peoplactive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetsViewPagerAdapter;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.google.android.material.tabs.TabLayout;

/**
 * One fragment for multiple fragments.
 */

public class AssetsMainFragment extends Fragment {
    /**
     * Hosts the asset pages in a ViewPager. Asset owners get three tabs; everyone else gets one.
     */
    private TabLayout tabs;
    private static String TAG = "com.cc.peoplactive.fragment.AssetsMainFragment";
    // This is an array of titles
    private CharSequence[] titles = null;
    // This is a ViewPager which will be used to select Pages on Swipe
    private ViewPager pager;
    // This is an Adapter we are going to create to populate ViewPager in this Activity
    private AssetsViewPagerAdapter adapter;
    // This is an Integer which will store number of Tabs created
    int numbOfTabs = 0;

    public AssetsMainFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assets_main,
                container, false);

        // If the preference is missing, the user is treated as a non-owner and gets a single tab.
        boolean isAssetOwner = PeoplActiveApplication.getSharedPreferences().getBoolean("isAssetOwner", false);
        if (isAssetOwner) {
            numbOfTabs = 3;
            //Set labels from resource file
            titles = getActivity().getResources().getStringArray(
                    R.array.assets_tab_labels_for_Owner);
        } else {
            numbOfTabs = 1;
            //Set labels from resource file
            titles = getActivity().getResources().getStringArray(
                    R.array.assets_tab_labels);
        }
        // Creating The AssetsViewPagerAdapter and Passing Fragment Manager,titles variable and numbOfTabs value
        adapter = new AssetsViewPagerAdapter(
                getChildFragmentManager(), titles, numbOfTabs);

        // Assigning ViewPager View and setting the adapter
        pager = (ViewPager) view.findViewById(R.id.assets_pager);
        // With three pages, a limit of 2 keeps every other page alive from any position, so
        // swiping does not destroy and rebuild their views.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = (TabLayout) view.findViewById(R.id.assets_tabs);

        tabs.setupWithViewPager(pager);
        tabs.setTabTextColors(ContextCompat.getColorStateList(getActivity(), R.color.tab_selector));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // With a single page, the tab strip would only show one label, so it is hidden.
        if (numbOfTabs == 1) {
            tabs.setVisibility(View.GONE);
        }

        // All three callbacks are empty, so page changes trigger no extra work here.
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

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
