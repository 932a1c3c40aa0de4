package com.cc.peoplactive.adapter.leave;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cc.peoplactive.fragment.ApproveLeaveFragment;
import com.cc.peoplactive.fragment.LeaveBalanceFragment;
import com.cc.peoplactive.fragment.LeaveStatusFragment;

/**
 * Builds the leave tab fragments. The tab count decides whether the approve tab exists.
 */
public class ViewPagerTabAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when
	// ViewPagerAdapter is created
	int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


	// Build a Constructor and assign the passed Values to appropriate values in the class
	public ViewPagerTabAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb)
	{
		super(fm);

		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;

	}

	//This method return the fragment associated with the tab whose position is passed as the parameter


	@Override
	public Fragment getItem(int position)
	{
		// Positions 0 and 1 are always balance and status. Position 2 maps to the approve tab only
		// when more than two tabs are requested.
		if (NumbOfTabs>2) // More than two tabs: the third tab is the approve tab
		{
			if (position == 0) // if the position is 0 we are returning the First tab
			{
				LeaveBalanceFragment myLeaveBalance = new LeaveBalanceFragment();
				return myLeaveBalance;
			}
			else if (position == 1) // position 1 is the second tab
			{
				LeaveStatusFragment myLeaveStatus = new LeaveStatusFragment();
				return myLeaveStatus;
			}
			else if (position == 2) {
				ApproveLeaveFragment approveLeave=new ApproveLeaveFragment();
				return approveLeave;
			}
		}else {
			if (position == 0) // if the position is 0 we are returning the First tab
			{
				LeaveBalanceFragment myLeaveBalance = new LeaveBalanceFragment();
				return myLeaveBalance;
			}
			else if (position == 1) // position 1 is the second tab
			{
				LeaveStatusFragment myLeaveStatus = new LeaveStatusFragment();
				return myLeaveStatus;
			}

		}
		// A position with no mapped tab yields null.
		return null;
	}

	// This method return the titles for the Tabs in the Tab Strip

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must hold at least NumbOfTabs entries, or this throws
		// ArrayIndexOutOfBoundsException.
		return Titles[position];
	}

	// This method return the Number of tabs for the tabs Strip

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
