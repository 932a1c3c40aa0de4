/*
 * Hosts the expense pages in a ViewPager tied to a TabLayout, with the page count and titles
 * chosen from the isTL preference: two pages with the expense_tab_labels_for_TL titles when it is
 * true, one page with expense_tab_labels otherwise. ExpenseViewPagerTabAdapter receives the child
 * fragment manager, the titles and the count, and supplies the pages. A floating button opens
 * AddExpenseActivity, and onDestroy calls the static ExpenseApproveFragment.hideFilterIcon.
 */
package com.cc.peoplactive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.expense.ExpenseViewPagerTabAdapter;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.view.AddExpenseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class ExpenseMainFragment extends Fragment {

	
	private static String TAG = "com.cc.peoplactive.fragment.ExpenseMainFragment";

    private ViewPager pager;
    private ExpenseViewPagerTabAdapter adapter;
    private CharSequence titles[] = null;
    private TabLayout tabs;
    private FloatingActionButton fab_applyExpense;
    /**
     * Set in onCreateView before the adapter is built and passed to it alongside the titles array.
     */
    int numbOfTabs =  0;

    public ExpenseMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_expense_main,
                container, false);



        // The preference is read once per view creation, so a change to isTL shows up only when
        // the view is rebuilt.
        if (PeoplActiveApplication.getSharedPreferences().getBoolean("isTL", false) == true) {
            numbOfTabs = 2;
            titles = getActivity().getResources().getStringArray(R.array.expense_tab_labels_for_TL);
        } else {
            numbOfTabs = 1;
            titles = getActivity().getResources().getStringArray(R.array.expense_tab_labels);
        }


        // adding the titles to TabAdapter constructor

        adapter = new ExpenseViewPagerTabAdapter(getChildFragmentManager(), titles, numbOfTabs);

        // getting the ViewPager from view
        pager = (ViewPager) view.findViewById(R.id.expense_pager);
        // Keeps up to two pages on each side alive; with at most two tabs every page stays in
        // memory, so switching tabs does not recreate the other page.
        pager.setOffscreenPageLimit(2);

        // setting the ViewPager with the adapter
        pager.setAdapter(adapter);

        // getting the tabs from the view
        tabs = (TabLayout) view.findViewById(R.id.expense_tabs);

        // setting the pager with tab layouts
        tabs.setupWithViewPager(pager);
        // The selector gives the selected tab a different text color from the others, and the
        // indicator uses the accent color.
        tabs.setTabTextColors(ContextCompat.getColorStateList(getActivity(), R.color.tab_selector));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        fab_applyExpense = (FloatingActionButton) view.findViewById(R.id.fab_addExpenses);
        // Unlike the button in ExpenseListFragment, this one is shown and wired whatever the isTL
        // flag holds.
        fab_applyExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddExpenseActivity.class);
                startActivity(intent);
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
        return view;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Runs when this host fragment is destroyed, not merely when its view is torn down.
    	ExpenseApproveFragment.hideFilterIcon();
    }
}
