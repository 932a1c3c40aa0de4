package com.cc.peoplactive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.companypolicy.PolicyViewPagerTabAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the company policy screens as tabs in a ViewPager.
 */
public class PolicyMainFragment extends Fragment {
    private PolicyViewPagerTabAdapter adapter;
    private CharSequence[] titles = null;
    /**
     * The tab count is passed to the adapter alongside the titles from policy_tab_labels. Keep it
     * in agreement with that array's length.
     */
    int numbOfTabs = 2;
    //for viewpager
    private ViewPager pager;

    //for tabs
    private TabLayout tabs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy_main, container, false);

        titles = getActivity().getResources().getStringArray(R.array.policy_tab_labels);

        //setting up viewpager
        // Creating The ViewPagerAdapter and Passing Fragment Manager, titles fot the Tabs and Number Of Tabs.
        adapter = new PolicyViewPagerTabAdapter(getChildFragmentManager(), titles, numbOfTabs);
        // Assigning ViewPager View and setting the adapter
        pager = (ViewPager) view.findViewById(R.id.policy_pager);
        // keep up to 2 pages on either side of the current page
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        //putting tabs container to the viewpager to scroll.
        tabs = (TabLayout) view.findViewById(R.id.policy_tabs);
        // This must follow setAdapter. setupWithViewPager builds the tabs from the adapter's page
        // titles, and an adapter attached later would need the tabs rebuilt.
        tabs.setupWithViewPager(pager);

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setTabTextColors(ContextCompat.getColorStateList(getActivity(), R.color.tab_selector));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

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
        // Leaving the policy screen hides the filter icon owned by ExpenseApproveFragment.
        ExpenseApproveFragment.hideFilterIcon();
    }
}
