/*
 * Shows notifications in a RecyclerView, one row per NotificationVO, with the message, a formatted
 * creation date, and a light font for read items or bold for unread ones. A tap on a row first
 * asks the owning PushMessagesFragment to update the read status at the tapped position. It then
 * opens a leave-approval screen for leave and short-break tags, or a general message screen for
 * any other tag, passing the item's fields as intent extras. The list is held by reference, so
 * delete and updateDataSet change what the adapter shows and notify RecyclerView of the change.
 */
package com.cc.peoplactive.adapter.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.fragment.PushMessagesFragment;
import com.cc.peoplactive.response.NotificationVO;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.ApproveLeaveActivity;
import com.cc.peoplactive.view.PushMessagesActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder>{
    /**
     * Replaced by the constructor and by updateDataSet; every position used in this adapter
     * indexes directly into this list.
     */
    List<NotificationVO> notificationVOList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Receives the read-status update when a row is tapped.
     */
    private PushMessagesFragment pushMessagesFragment;
    /**
     * Light font loaded from assets when each holder is created, and reapplied in onBindViewHolder
     * to rows marked read.
     */
    private Typeface face;

    public NotificationsAdapter(Context context, List<NotificationVO> notificationVOList, PushMessagesFragment pushMessagesFragment)
    {
        this.context = context;
        // The cast requires the passed Context to be an Activity, otherwise construction throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.notificationVOList = notificationVOList;
        this.pushMessagesFragment = pushMessagesFragment;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Removes the item and notifies only that removal, so RecyclerView can animate it and shift
     * later rows up by one; position must lie in 0..size-1 or List.remove throws.
     */
    public void delete(int position) {
        notificationVOList.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notification_row_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Message and formatted date are captured here and reused by the click listener, so they
        // reflect the item at bind time.
        final String notificationMessage = notificationVOList.get(position).getMessage();
        final String notificationDate = Utils.getDateAndTime(notificationVOList.get(position).getCreateDate());
        final String title = notificationVOList.get(position).getTitle();

        holder.txt_notificationMessage.setText(notificationMessage);
        holder.txt_notificationDate.setText(notificationDate);

        // An item counts as read only when its flag is "Y" in any letter case; any other value,
        // null included, counts as unread and is bolded. Both branches set the typeface because
        // recycled holders would otherwise keep the previous row's style.
        if("Y".equalsIgnoreCase(notificationVOList.get(position).getIsread())){
            holder.txt_notificationMessage.setTypeface(face);
            holder.txt_notificationDate.setTypeface(face);
        }else {
            // Passing null keeps the default family in bold, so a recycled holder that last showed
            // a read row in light font switches to bold here.
            holder.txt_notificationDate.setTypeface(null, Typeface.BOLD);
            holder.txt_notificationMessage.setTypeface(null, Typeface.BOLD);
        }

        holder.notificationRowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at tap time because inserts or removals after binding can shift the
                // row; NO_POSITION means the holder is no longer tied to an item, so the tap is
                // ignored.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                // update read status
                pushMessagesFragment.updateReadStatus(position);
                // Tags match case-insensitively, and "apply_leave" and "apply_short_break" both go
                // to the approval screen with the leave response and the notification id.
                if( notificationVOList.get(position).getTag().equalsIgnoreCase("apply_leave") ||
                        (notificationVOList.get(position).getTag().equalsIgnoreCase("apply_short_break"))) {
                    Intent i = new Intent(context, ApproveLeaveActivity.class);
                    i.putExtra("LeaveResponse", notificationVOList.get(position).getLeaveStatusResponse());
                    // Passing false for isFromPush marks the launch as coming from this list.
                    i.putExtra("isFromPush",false);
                    i.putExtra("notificationId",notificationVOList.get(position).getUniqueId());
                    context.startActivity(i);

                }
                else {
                    // The message and date extras use the values captured at bind time, while the
                    // remaining extras read the list again at the tap-time position.
                    Intent intent = new Intent(activity, PushMessagesActivity.class);
                    intent.putExtra("pushMessage", notificationMessage);
                    intent.putExtra("pushDate", notificationDate);
                    intent.putExtra("type", notificationVOList.get(position).getTag());
                    intent.putExtra("BDuserId", notificationVOList.get(position).getSenderId());
                    // This is the holder's current adapter position, looked up again at tap time.
                    intent.putExtra("position", position);
                    intent.putExtra("Id", notificationVOList.get(position).getUniqueId());
                    intent.putExtra("isWished", notificationVOList.get(position).getBdayWished());
                    intent.putExtra("isRead", notificationVOList.get(position).getIsread());
                    intent.putExtra("title", notificationVOList.get(position).getTitle());
                    intent.putExtra("imageUrl", notificationVOList.get(position).getImageurl());
                    intent.putExtra("isFromApp", true);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationVOList.size();
    }

    /**
     * Swaps the list reference wholesale and redraws all rows, with no per-item change animations.
     */
    public void updateDataSet(List<NotificationVO> notificationVOList){
        this.notificationVOList = notificationVOList;
        notifyDataSetChanged();
    }

    /**
     * Finds the row views once per holder, so binding only sets text, fonts and the click
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_notificationMessage;
        TextView txt_notificationDate;
        public RelativeLayout viewApprove,viewReject;
        public LinearLayout notificationRowContainer;
        public TextView  tvSwipeRightText, tvSwipeLeftText;

        public MyViewHolder(View itemView) {
            super(itemView);
            notificationRowContainer =(LinearLayout)itemView.findViewById(R.id.notification_row_container);
            txt_notificationMessage = (TextView)itemView.findViewById(R.id.txt_notificationMessage);
            txt_notificationDate = (TextView)itemView.findViewById(R.id.txt_notificationDate);
            viewApprove = (RelativeLayout) itemView.findViewById(R.id.view_approve);
            viewReject = (RelativeLayout) itemView.findViewById(R.id.view_reject);
            tvSwipeRightText = (TextView) itemView.findViewById(R.id.swipe_tvRightText);
            tvSwipeLeftText = (TextView) itemView.findViewById(R.id.swipe_tvLeftText);

            // Sets the adapter-wide face field, so it is non-null by the time any row is bound;
            // the message and date start out in this light font.
            face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");

            txt_notificationMessage.setTypeface(face);
            txt_notificationDate.setTypeface(face);

        }
    }

}
