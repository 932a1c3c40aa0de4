/*
 * Fills the navigation drawer rows from NavDrawerItem entries, each with an icon and an
 * HTML-formatted title. A separator is shown on the Events and Salary entries. The Leave entry
 * gets a pending-leave count badge and the Events entry an update marker. Badge and marker state
 * are read from the application's shared preferences on every bind, so rebinding picks up changed
 * values. Entries are identified by comparing their titles, ignoring case, with string resources.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.model.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

	List<NavDrawerItem> data = Collections.emptyList();
	private LayoutInflater inflater;
	private Context context;
	private int unapprovedLeaves;
	private boolean isEventUpdate;

	public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;

	}

	/**
	 * Removes the entry from the caller's own list, which must therefore support removal;
	 * notifyItemRemoved updates just that row.
	 */
	public void delete(int position) {
		data.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		NavDrawerItem current = data.get(position);
		holder.title.setText(Html.fromHtml(current.getTitle()));
		holder.img_rowIcon.setImageResource(current.getImageId());

		// A missing key reads as 0, which hides the badge.
		unapprovedLeaves = PeoplActiveApplication.getSharedPreferences().getInt("unapproved_leaves_count", 0);
		// Both visibility branches are needed because holders are recycled; without the else, a
		// row that once showed a separator would keep it.
		if(current.getTitle().equalsIgnoreCase(context.getString(R.string.nav_item_events)) || current.getTitle().equalsIgnoreCase(context.getString(R.string.nav_item_salary))){
			holder.separatorView.setVisibility(View.VISIBLE);
		}else{
			holder.separatorView.setVisibility(View.GONE);
		}
		// Badge trace: 5 shows "5"; 99 and anything above show "99+"; 0 or less hides the badge.
		if(current.getTitle().equalsIgnoreCase(context.getString(R.string.nav_item_leave)) && unapprovedLeaves > 0){
			holder.tvNotifyCount.setVisibility(View.VISIBLE);

			if(unapprovedLeaves < 99){
				holder.tvNotifyCount.setText(unapprovedLeaves+"");
			}else{
				holder.tvNotifyCount.setText("99+");
			}
		}else{
			holder.tvNotifyCount.setVisibility(View.GONE);
		}

		// Defaults to false, so the marker stays hidden until the flag is stored as true.
		isEventUpdate = PeoplActiveApplication.getSharedPreferences().getBoolean("is_event_update", false);
		if(current.getTitle().equalsIgnoreCase(context.getString(R.string.nav_item_events)) && isEventUpdate ){
			holder.tvNewUpdate.setVisibility(View.VISIBLE);
		}else{
			holder.tvNewUpdate.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}


	public void updateNotifyCount() {
		Long unreadNotifications = PeoplActiveApplication.getSharedPreferences().getLong("unread_count",0);
	}
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView title,tvNotifyCount,tvNewUpdate;
		ImageView img_rowIcon;
		RelativeLayout separatorView;
		public MyViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			tvNotifyCount = (TextView) itemView.findViewById(R.id.tvNotifyCount);
			tvNewUpdate = (TextView) itemView.findViewById(R.id.tvNewUpdate);
			img_rowIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
			separatorView = (RelativeLayout) itemView.findViewById(R.id.drawerSeparatorContainer);
			// The font is loaded from assets again for every new holder and set bold on the title.
			Typeface robotoLight = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
			title.setTypeface(robotoLight, Typeface.BOLD);

		}
	}
}
