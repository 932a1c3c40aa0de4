/*
 * Fills one list row per leave balance entry with its name and its available, taken and total
 * counts, all in a Roboto Light face loaded once. getView reuses rows through a ViewHolder kept in
 * each row's tag, fills active entries and blanks inactive ones. On an active row, a touch
 * released near the right edge of the name opens a dialog from showDialog, titled with the entry's
 * leave code and showing its policy text.
 */
package com.cc.peoplactive.adapter.leave;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.LeaveBalanceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per leave balance entry. Only entries whose isActive() is true get their text and
 * touch listener set; other rows are cleared.
 */
public class CustomLeaveBalanceAdapter extends BaseAdapter {
    public static final String TAG = CustomLeaveBalanceAdapter.class.getCanonicalName();
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Loaded once in the constructor and shared by every ViewHolder and every policy dialog, so
     * the font file is not read again for each row.
     */
    private Typeface face;
    private List<LeaveBalanceResponse> leaveBalanceResponses = new ArrayList<>();

    public CustomLeaveBalanceAdapter(Context mContext, List<LeaveBalanceResponse> responses) {
        this.mContext = mContext;
        // Keeps the caller's list by reference in place of the empty default list, so getCount and
        // getView read whatever that list holds at the time.
        leaveBalanceResponses = responses;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
    }

    @Override
    public int getCount() {
        return leaveBalanceResponses.size();
    }

    @Override
    public LeaveBalanceResponse getItem(int position) {
        return leaveBalanceResponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a holder stored as the tag; otherwise the cached holder is reused and
        // findViewById is not repeated.
        if (rowView == null) {
            rowView = mLayoutInflater.inflate(R.layout.leave_balance_row_layout, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        if (leaveBalanceResponses.get(position).isActive()) {
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.tvLeaveName.setText(leaveBalanceResponses.get(position).getLeaveName());
            // Appending "" turns the value into a String so that setText shows it as text.
            viewHolder.tvAvailableLeaves.setText(leaveBalanceResponses.get(position).getAvailableLeave() + "");
            viewHolder.tvTakenLeaves.setText(leaveBalanceResponses.get(position).getTakenLeave() + "");
            viewHolder.tvTotalLeaves.setText(leaveBalanceResponses.get(position).getTotalLeave() + "");
            viewHolder.tvLeaveName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Consuming ACTION_DOWN keeps this view receiving the rest of the gesture, so
                    // the matching ACTION_UP reaches this listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    // A release over the right-hand drawable opens the policy dialog
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable, and the hit
                        // area reaches twice its width in from the view's right edge, e.g. right
                        // 600 and width 40 accept x from 520 upward.
                        if (event.getRawX() >= (finalViewHolder.tvLeaveName.getRight() - (finalViewHolder.tvLeaveName.getCompoundDrawables()[2].getBounds().width()) * 2)) {
                            showDialog(leaveBalanceResponses.get(position).getLeaveCode() + " Policy",
                                    leaveBalanceResponses.get(position).getLeavePolicy());
                            return true;
                        }
                    }
                    return false;
                }
            });
        } else {
            // Rows are recycled, so an inactive entry must clear the text and the touch listener
            // that an earlier active entry may have left on this view.
            viewHolder.tvLeaveName.setText("");
            viewHolder.tvAvailableLeaves.setText("");
            viewHolder.tvTakenLeaves.setText("");
            viewHolder.tvTotalLeaves.setText("");
            viewHolder.tvLeaveName.setOnTouchListener(null);
        }

        return rowView;
    }

    private void showDialog(String policyTitle, String policyReason) {
        // Uses the dialog_theme style with no title bar; the title, policy and OK views are looked
        // up only after setContentView has set the policy layout.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.policy_dialog_layout);
        dialog.show();
        TextView tvPolicyTitle = (TextView) dialog.findViewById(R.id.lpd_tvTitle);
        TextView tvPolicyReason = (TextView) dialog.findViewById(R.id.lpd_tvPolicy);
        TextView tvOk = (TextView) dialog.findViewById(R.id.lpd_tvOk);

        tvPolicyTitle.setTypeface(face, Typeface.BOLD);
        tvPolicyReason.setTypeface(face);
        tvOk.setTypeface(face);

        // Lets policy text longer than the view scroll inside it.
        tvPolicyReason.setMovementMethod(new ScrollingMovementMethod());
        tvPolicyTitle.setText(policyTitle);
        tvPolicyReason.setText(policyReason);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Non-static, so the constructor can read the adapter's face field; all four texts are made
     * bold once, when the row is first inflated.
     */
    private class ViewHolder {
        TextView tvLeaveName, tvAvailableLeaves, tvTakenLeaves, tvTotalLeaves;

        public ViewHolder(View rowView) {
            tvLeaveName = (TextView) rowView.findViewById(R.id.lbrl_tvLeaveTitle);
            // The three counts are looked up inside the row's lbrl_balanceDetails container.
            tvAvailableLeaves = (TextView) rowView.findViewById(R.id.lbrl_balanceDetails).findViewById(R.id.lbp_tv_available);
            tvTakenLeaves = (TextView) rowView.findViewById(R.id.lbrl_balanceDetails).findViewById(R.id.lbp_tv_taken);
            tvTotalLeaves = (TextView) rowView.findViewById(R.id.lbrl_balanceDetails).findViewById(R.id.lbp_tv_total);

            tvLeaveName.setTypeface(face, Typeface.BOLD);
            tvAvailableLeaves.setTypeface(face, Typeface.BOLD);
            tvTakenLeaves.setTypeface(face, Typeface.BOLD);
            tvTotalLeaves.setTypeface(face, Typeface.BOLD);
        }
    }
}
