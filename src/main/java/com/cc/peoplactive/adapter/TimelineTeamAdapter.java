/*
 * Shows team members as photo thumbnails with first names and keeps one selected. Tapping a row
 * clears the old selection flag, sets the new one on its EmployeeInfoResponse, reports the tap to
 * the caller's listener, and redraws every row so only the selected thumbnail has the round
 * border. Position 0 always shows a fixed drawable instead of a profile picture. Each ViewHolder
 * forwards its click and long-click to the listener set while binding.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.customview.RoundedBitmapDisplayer;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Team of employees are shown in 'Timeline' fragment
 */

public class TimelineTeamAdapter extends RecyclerView.Adapter<TimelineTeamAdapter.ViewHolder> {
    private DisplayImageOptions options;
    private ArrayList<EmployeeInfoResponse> teamMembers;
    private Context context;
    private ItemClickListener fragmentItemClickListener;
    /**
     * Index whose isSelected flag the next tap clears; it starts at 0, so the first tap clears
     * entry 0.
     */
    private int selectedPosition = 0;

    public TimelineTeamAdapter(Context context, ArrayList<EmployeeInfoResponse> teamMembers, ItemClickListener fragmentItemClickListener) {
        this.context = context;
        this.teamMembers = teamMembers;
        this.fragmentItemClickListener = fragmentItemClickListener;

        // Rounded displayer with radius 0; the ic_professional drawable covers empty URIs,
        // failures and loading.
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(0))
                .showImageForEmptyUri(R.drawable.ic_professional)
                .showImageOnFail(R.drawable.ic_professional)
                .showImageOnLoading(R.drawable.ic_professional)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timeline_teamlist_item_layout, parent, false);
        // create ViewHolder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.tvEmployeeName.setText(teamMembers.get(position).getFirstName());

        if (position != 0) {
            ImageLoader.getInstance().displayImage(teamMembers.get(position).getProfile_pic(), viewHolder.imgThumbnail, options);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.my_achievements, viewHolder.imgThumbnail, options);
        }

        // The border follows the isSelected flag stored on each member, so it survives rebinding.
        if (teamMembers.get(position).isSelected()) {
            viewHolder.imgThumbnail.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_round_border));
        } else {
            viewHolder.imgThumbnail.setBackgroundDrawable(null);
        }

        //Set event listener for each item.
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The position parameter shadows the bind position; it is the holder's position at
                // tap time.
                teamMembers.get(selectedPosition).setSelected(false);
                selectedPosition = position;
                teamMembers.get(selectedPosition).setSelected(true);

                // The border is set at once on the tapped view; notifyDataSetChanged then rebinds
                // every row so the previous selection loses its border.
                viewHolder.imgThumbnail.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_round_border));

                fragmentItemClickListener.onClick(view, position, isLongClick);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamMembers.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView tvEmployeeName;
        ProgressBar spinner;
        public ImageView imgThumbnail;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.ttlil_ivPhoto);
            tvEmployeeName = (TextView) itemView.findViewById(R.id.ttlil_tvName);
            spinner = (ProgressBar) itemView.findViewById(R.id.ttlil_pbImageLoader);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Replaced on every bind, so taps reach the closure from the latest bind.
         */
        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }


        /**
         * Reports the holder's current adapter position to the listener set in onBindViewHolder.
         */
        @Override
        public void onClick(View v) {
            // If not long clicked, pass last variable as false.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // If long clicked, passed last variable as true.
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long click, so no regular click follows it.
            return true;
        }
    }
}
