package com.cc.peoplactive.customview;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.adapter.notifications.NotificationsAdapter;
import com.cc.peoplactive.response.NotificationVO;

import java.util.List;

/**
 * Swipe callback for the notification rows: the row's foreground slides over the approve
 * background (swipe right) or the reject background (swipe left), and a finished swipe is passed
 * on to the listener with the row's position.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerItemTouchHelperListener listener;
    private List<NotificationVO> notificationList;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener, List<NotificationVO> notificationList) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.notificationList = notificationList;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(((NotificationsAdapter.MyViewHolder) viewHolder).notificationRowContainer);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        NotificationsAdapter.MyViewHolder holder = (NotificationsAdapter.MyViewHolder) viewHolder;
        if (dX > 0) {
            holder.viewApprove.setVisibility(View.VISIBLE);
            holder.viewReject.setVisibility(View.GONE);
            holder.tvSwipeRightText.setText("Mark as read");
        } else if (dX < 0) {
            holder.viewApprove.setVisibility(View.GONE);
            holder.viewReject.setVisibility(View.VISIBLE);
            holder.tvSwipeLeftText.setText(isLeaveRequest(holder.getAdapterPosition()) ? "Approve / Reject" : "Open");
        }
        getDefaultUIUtil().onDraw(c, recyclerView, holder.notificationRowContainer, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        NotificationsAdapter.MyViewHolder holder = (NotificationsAdapter.MyViewHolder) viewHolder;
        holder.viewApprove.setVisibility(View.GONE);
        holder.viewReject.setVisibility(View.GONE);
        getDefaultUIUtil().clearView(holder.notificationRowContainer);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    private boolean isLeaveRequest(int position) {
        return position >= 0 && position < notificationList.size()
                && ("apply_leave".equalsIgnoreCase(notificationList.get(position).getTag())
                || "apply_short_break".equalsIgnoreCase(notificationList.get(position).getTag()));
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
