/*
 * Fills the navigation drawer: a header with the name and profile picture read from shared
 * preferences, and a RecyclerView of rows built from two parallel resource arrays. The host calls
 * setUp after the view exists, passing the container id, the DrawerLayout and the Toolbar. setUp
 * creates the ActionBarDrawerToggle, whose open callback refreshes the rows and rereads the
 * header. Taps are caught by a click listener put on each row view as it attaches; it closes the
 * drawer and passes the adapter position to the listener from setDrawerListener. The image view
 * and its options are static so updateImage can repaint the picture without an instance.
 */
package com.cc.peoplactive.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.NavigationDrawerAdapter;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.customview.RoundedBitmapDisplayer;
import com.cc.peoplactive.model.NavDrawerItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer declared in activity_detail: a header with the profile picture and name, and
 * the 17 screens in DetailActivity.displayView order. A row tap closes the drawer and reports the
 * position to the listener.
 */
public class FragmentDrawer extends Fragment {

	/**
	 * Static and shared by all instances. It is set in onCreateView and cleared in onDestroyView,
	 * so updateImage does nothing while no view exists.
	 */
	private static ImageView ivProfilePic;
	private static DisplayImageOptions options;

	/**
	 * Null until setUp runs, which is why the row click handler checks it.
	 */
	public DrawerLayout mDrawerLayout;
	/**
	 * Created in setUp. disableDrawerSwipe uses it and mDrawerLayout without checks, so setUp must
	 * run first.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	private View containerView;
	private RecyclerView recyclerView;
	private NavigationDrawerAdapter adapter;
	private TextView tvName;
	private FragmentDrawerListener drawerListener;

	public interface FragmentDrawerListener {
		void onDrawerItemSelected(View view, int position);
	}

	public void setDrawerListener(FragmentDrawerListener listener) {
		this.drawerListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

		// Empty or failing URLs show ic_professional, and loaded images are cached in memory and
		// on disk.
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(100))
				.showImageForEmptyUri(R.drawable.ic_professional)
				.showImageOnFail(R.drawable.ic_professional)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		ivProfilePic = (ImageView) layout.findViewById(R.id.fnd_ivProfilePic);
		tvName = (TextView) layout.findViewById(R.id.fnd_tvName);
		recyclerView = (RecyclerView) layout.findViewById(R.id.fnd_rvDrawerList);

		adapter = new NavigationDrawerAdapter(getActivity(), getData());
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		// Listeners go on each child as it attaches, so a recycled view gets a fresh listener that
		// replaces its old one.
		recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at tap time, not at attach, so a recycled view
						// reports the row it shows now.
						int position = recyclerView.getChildAdapterPosition(v);
						// NO_POSITION means the view no longer maps to a row, for example while it
						// is being removed, so the tap is dropped.
						if (position == RecyclerView.NO_POSITION) {
							return;
						}
						if (mDrawerLayout != null) {
							// unanimated: the screen below is replaced at once
							mDrawerLayout.closeDrawer(containerView, false);
						}
						if (drawerListener != null) {
							// The position is the index in getData, so 0 is the timeline row. The
							// drawer is already closed when this runs.
							drawerListener.onDrawerItemSelected(v, position);
						}
					}
				});
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});

		loadHeader();
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so the static updateImage stops drawing into a destroyed view. options keeps its
		// last value.
		ivProfilePic = null;
	}

	/**
	 * Entry i pairs titles[i] with icons[i], and the list order is the position that the click
	 * handler reports.
	 */
	private List<NavDrawerItem> getData() {
		int[] titles = {R.string.nav_item_timeline, R.string.title_attendance, R.string.nav_item_leave,
				R.string.nav_item_events, R.string.nav_item_tickets, R.string.nav_item_expense,
				R.string.title_company_policy, R.string.nav_item_assets, R.string.nav_item_salary,
				R.string.nav_item_orientation, R.string.nav_item_settings, R.string.nav_item_profile,
				R.string.nav_item_team, R.string.nav_item_awards, R.string.nav_item_warnings,
				R.string.nav_item_privacy, R.string.nav_item_social};
		int[] icons = {R.drawable.ic_nav_timeline, R.drawable.ic_nav_attendance, R.drawable.ic_nav_leave,
				R.drawable.ic_nav_events, R.drawable.ic_nav_tickets, R.drawable.ic_nav_expense,
				R.drawable.ic_nav_policy, R.drawable.ic_nav_assets, R.drawable.ic_nav_salary,
				R.drawable.ic_nav_orientation, R.drawable.ic_nav_settings, R.drawable.ic_nav_profile,
				R.drawable.ic_nav_team, R.drawable.ic_nav_awards, R.drawable.ic_nav_warnings,
				R.drawable.ic_nav_privacy, R.drawable.ic_nav_social};
		List<NavDrawerItem> data = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			// icons must be at least as long as titles, or indexing it throws.
			data.add(new NavDrawerItem(getString(titles[i]), icons[i]));
		}
		return data;
	}

	private void loadHeader() {
		SharedPreferences prefs = PeoplActiveApplication.getSharedPreferences();
		// Missing keys read as "", so with nothing stored the name is a single space. For example,
		// "A" and "B" give "A B".
		tvName.setText(prefs.getString("first_name", "") + " " + prefs.getString("last_name", ""));
		// An empty URL falls back to ic_professional through options.
		updateImage(prefs.getString("profile_pic_url", ""));
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
		// Must be called after onCreateView, since the open callback uses adapter and tvName.
		containerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
				R.string.app_name, R.string.app_name) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// badges follow the stored counts
				adapter.notifyDataSetChanged();
				loadHeader();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// syncState is posted, so it runs after the current main-thread work and matches the
		// indicator to the drawer's state at that point.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
	}

	/**
	 * Locks the drawer closed and hides the hamburger while a screen must be completed first.
	 */
	public void disableDrawerSwipe(boolean disable) {
		// LOCKED_CLOSED also closes an open drawer and blocks swipes until the mode is unlocked
		// again.
		mDrawerLayout.setDrawerLockMode(disable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
				: DrawerLayout.LOCK_MODE_UNLOCKED);
		mDrawerToggle.setDrawerIndicatorEnabled(!disable);
	}

	public static void updateImage(String imageUrl) {
		if (ivProfilePic != null) {
			ImageLoader.getInstance().displayImage(imageUrl, ivProfilePic, options);
		}
	}
}
