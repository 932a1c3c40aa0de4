package com.cc.peoplactive.adapter.expense;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cc.peoplactive.fragment.ExpenseApproveFragment;
import com.cc.peoplactive.fragment.ExpenseListFragment;

/**
 * The Class ExpenseViewPagerTabAdapter.
 */
public class ExpenseViewPagerTabAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are
    // Going to be passed when ExpenseViewPagerTabAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when
    // the ExpenseViewPagerTabAdapter is created

    @SuppressWarnings("deprecation")
    /**
     * Instantiates a new expense view pager tab adapter.
     *
     * @param fm
     *            the fragment manager
     * @param mTitles
     *            the tab titles
     * @param mNumbOfTabsumb
     *            the number of tabs
     */
    public ExpenseViewPagerTabAdapter(FragmentManager fm, CharSequence mTitles[],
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

        // With more than one tab, position 0 is the user's expense list and position 1 is the
        // approval list. With a single tab only the expense list is shown. Any other position
        // returns null, so a tab count above 2 needs matching cases here.
        if (NumbOfTabs > 1) {
            if (position == 0) // if the position is 0 we are returning the First tab
            {
                return new ExpenseListFragment();
            } else if (position == 1) {
                // second tab shows the expenses awaiting approval
                return new ExpenseApproveFragment();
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
