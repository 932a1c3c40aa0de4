/*
 * Supplies the asset screen's tabs. With more than one tab, positions 0 to 2 give AssetsFragment,
 * AssetApproveFragment and MyAssetsFragment; with one tab, only position 0 gives AssetsFragment.
 */
package com.cc.peoplactive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cc.peoplactive.fragment.AssetApproveFragment;
import com.cc.peoplactive.fragment.AssetsFragment;
import com.cc.peoplactive.fragment.MyAssetsFragment;

/**
 * {@link FragmentStatePagerAdapter} class
 */
public class AssetsViewPagerAdapter extends FragmentStatePagerAdapter {
	
	CharSequence Titles[]; 
    int NumbOfTabs;

	public AssetsViewPagerAdapter(FragmentManager fm, CharSequence Title[], int nTabsCount) {
		super(fm);
		this.Titles = Title;
		this.NumbOfTabs = nTabsCount;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Positions without a mapping, such as 3 when nTabsCount is 4, return null.
		if (NumbOfTabs > 1) {
			if (position == 0) {
	            return new AssetsFragment();
	        } else if (position == 1) {
	            return new AssetApproveFragment();
	        } else if (position == 2) {
	            return new MyAssetsFragment();
	        }
		} else {
			if (position == 0) {
	            return new AssetsFragment();
	        }
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must hold at least NumbOfTabs entries, or this throws
		// ArrayIndexOutOfBoundsException.
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
