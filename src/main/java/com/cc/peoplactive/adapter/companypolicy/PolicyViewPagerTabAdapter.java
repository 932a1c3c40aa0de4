package com.cc.peoplactive.adapter.companypolicy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cc.peoplactive.fragment.CompanyPolicyFragment;
import com.cc.peoplactive.fragment.ExpenseListFragment;

/**
 * The Class PolicyViewPagerTabAdapter.
 */
public class PolicyViewPagerTabAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are
    // Going to be passed when PolicyViewPagerTabAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when
    // the PolicyViewPagerTabAdapter is created

    @SuppressWarnings("deprecation")
    /**
     * Instantiates a new policy view pager tab adapter.
     *
     * @param fm
     *            the fragment manager
     * @param mTitles
     *            the tab titles
     * @param mNumbOfTabsumb
     *            the number of tabs
     */
    public PolicyViewPagerTabAdapter(FragmentManager fm, CharSequence mTitles[],
                               int mNumbOfTabsumb) {
        // The one-argument super constructor is the deprecated form, hence the suppression above.
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    /**
     * Gets the item.
     *
     * @param position
     *            the position
     * @return the item
     */
    public Fragment getItem(int position) {

        // With more than one tab, positions 0 and 1 are both CompanyPolicyFragment, told apart by
        // isHR. With a single tab the only page is ExpenseListFragment. Any other position returns
        // null, so a tab count above 2 needs matching cases here.
        if (NumbOfTabs > 1) {
            if (position == 0) // if the position is 0 we are returning the First tab
            {
                CompanyPolicyFragment policyFragment = new CompanyPolicyFragment();
                policyFragment.isHR=false;
                return policyFragment;
            } else if (position == 1) {
                // second tab shows the HR policies
                CompanyPolicyFragment policyFragment = new CompanyPolicyFragment();
                 policyFragment.isHR=true;

                return policyFragment;
            }
        } else {
            if (position == 0) // if the position is 0 we are returning the First tab
            {
                return new ExpenseListFragment();
            }
        }

        return null;
    }

    @Override
    /**
     * Gets the page title.
     *
     * @param position
     *            the position
     * @return the page title
     */
    public CharSequence getPageTitle(int position) {
        // Titles must have at least NumbOfTabs entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    @Override
    /**
     * Gets the count.
     *
     * @return the count
     */
    public int getCount() {
        return NumbOfTabs;
    }
}
