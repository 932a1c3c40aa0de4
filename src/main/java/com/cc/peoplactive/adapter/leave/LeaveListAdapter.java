/*
 * Binds leave requests to RecyclerView rows that show the type, the amount, a date or date range,
 * the reason and a status badge. onCreateViewHolder inflates leave_status_row and caches its views
 * in a ViewHolder. onBindViewHolder fills those views from the entry at the given position, using
 * hours and a single date for short breaks. The adapter reads the list it was given, and delete
 * removes entries from that same list before notifying the RecyclerView.
 */
package com.cc.peoplactive.adapter.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.LeaveStatusResponse;

import java.text.SimpleDateFormat;
import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.ViewHolder> {
    List<LeaveStatusResponse> listLeaveStatusResponses = null;
    LayoutInflater layoutInflater;
    private SimpleDateFormat format;
    private final Context mContext;

    public LeaveListAdapter(Context mContext, List<LeaveStatusResponse> listLeaveStatusResponses) {
        this.mContext = mContext;
        this.listLeaveStatusResponses = listLeaveStatusResponses;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Formats dates as two-digit day, two-digit month and four-digit year, separated by
        // slashes.
        format = new SimpleDateFormat("dd/MM/yyyy");
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_leaveType, txt_leaveDays;
        TextView txt_leaveDate, txt_leaveReason;
        TextView txt_leaveStatus;
        View view_leaveStatusIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_leaveType = (TextView) itemView.findViewById(R.id.txt_ls_leaveType);
            txt_leaveStatus = (TextView) itemView.findViewById(R.id.txt_ls_statusCode);
            txt_leaveDate = (TextView) itemView.findViewById(R.id.txt_ls_leaveDate);
            txt_leaveDays = (TextView) itemView.findViewById(R.id.txt_ls_leaveDays);
            txt_leaveReason = (TextView) itemView.findViewById(R.id.txt_ls_leaveReason);
            view_leaveStatusIndicator = (View) itemView.findViewById(R.id.lsr_vLeaveStatusIndicator);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches the row itself.
        View linearLayout = layoutInflater.inflate(R.layout.leave_status_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(linearLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LeaveStatusResponse leaveStatus = listLeaveStatusResponses.get(position);
        // Writes each bound entry's toString to standard output.
        System.out.println("leaveStatus.toString() >>>>>>> " + leaveStatus.toString());
        holder.txt_leaveType.setText(leaveStatus.getLeaveType());

        // Short breaks are counted in hours on a single date, other leaves in days over a range
        String leaveDays = (leaveStatus.getLeaveType().equals("Short Break")) ? (leaveStatus.getShortBreakHr() + " Hours") : (leaveStatus.getLeaveDays() + " Days");

        holder.txt_leaveDays.setText(leaveDays);
        // A "Short Break" row shows shortBreakHr in hours and only the from date, while any other
        // type shows leaveDays and a "from To to" range, e.g. leaveDays 3 gives "3 Days". The type
        // must match exactly, and it must not be null, because equals is called on it.
        String leaveDate = (leaveStatus.getLeaveType().equals("Short Break")) ? (format.format(leaveStatus.getFromDate())) : (format.format(leaveStatus.getFromDate()) + " To " + format.format(leaveStatus.getToDate()));
        holder.txt_leaveDate.setText(leaveDate);
        holder.txt_leaveReason.setText(leaveStatus.getLeaveReason());

        // Status strings are matched exactly against Approved, Reject and Pending, and each sets
        // the badge letter, its colors and the side indicator; any other value leaves the holder
        // as a previous binding left it.
        if (leaveStatus.getLeaveStatus().equals("Approved")) {
            // View.setBackground exists only from API 16, so older devices keep the default badge
            // background but still get the color and the letter.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.txt_leaveStatus.setBackground(mContext.getResources().getDrawable(R.drawable.approvecircle));
            }
            holder.txt_leaveStatus.setTextColor(mContext.getResources().getColor(R.color.colorApprove));
            holder.txt_leaveStatus.setText("A");
            holder.view_leaveStatusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorApprove));
        } else if (leaveStatus.getLeaveStatus().equals("Reject")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.txt_leaveStatus.setBackground(mContext.getResources().getDrawable(R.drawable.rejectcircle));
            }
            holder.txt_leaveStatus.setTextColor(mContext.getResources().getColor(R.color.colorReject));
            holder.txt_leaveStatus.setText("R");
            holder.view_leaveStatusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorReject));
        } else if (leaveStatus.getLeaveStatus().equals("Pending")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.txt_leaveStatus.setBackground(mContext.getResources().getDrawable(R.drawable.pendingcircle));
            }
            holder.txt_leaveStatus.setTextColor(mContext.getResources().getColor(R.color.colorPending));
            holder.txt_leaveStatus.setText("P");
            holder.view_leaveStatusIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.colorPending));
        }
    }

    @Override
    public int getItemCount() {
        return listLeaveStatusResponses.size();
    }

    /**
     * Removes the entry from the caller's own list, then notifyItemRemoved lets the RecyclerView
     * update only that row; position must lie between 0 and size minus one, or List.remove throws.
     */
    public void delete(int position) {
        listLeaveStatusResponses.remove(position);
        notifyItemRemoved(position);
    }
}
