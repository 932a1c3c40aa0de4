/*
 * Shows employee warnings in a RecyclerView, one row per item with its title, description and
 * date, and opens WarningDetailsActivity with those three strings when a row is tapped. The list
 * passed in is held by reference. It can be replaced through updateDataSet or shortened through
 * delete, and each of these is followed by the matching change notification so the rows stay in
 * step with the list.
 */
package com.cc.peoplactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.EmployeeWarningsResponse;
import com.cc.peoplactive.view.WarningDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class WarningsAdapter extends RecyclerView.Adapter<WarningsAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    List<EmployeeWarningsResponse> policyList = new ArrayList<>();
    private Activity activity;

    private Typeface face;
    /**
     * The context must be an Activity, or the cast throws ClassCastException. The caller's list is
     * kept rather than copied, so delete also removes the entry from that list.
     */
    public WarningsAdapter(Context context, List<EmployeeWarningsResponse> rvList) {
        this.context = context;
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        policyList = rvList;
    }

    /**
     * The position must be a current adapter index, or remove throws IndexOutOfBoundsException.
     * notifyItemRemoved lets RecyclerView update just that row instead of redrawing all of them.
     */
    public void delete(int position) { //removes the row
        policyList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.employee_warning_row_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final String warningName = policyList.get(position).getWarningName();
        final String notificationDate = policyList.get(position).getWarningDate();
        final String description = policyList.get(position).getDescription();

        holder.tvWarningTitle.setText(warningName);
        holder.tvWarningMessage.setText(description);
        holder.tvWarningDate.setText(notificationDate);

        // The listener captures the strings read at bind time, so the detail screen receives
        // exactly the values shown in the row, under the keys Message, Date and title.
        holder.warningsRowContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(activity, WarningDetailsActivity.class);
                i.putExtra("Message",description);
                i.putExtra("Date",notificationDate);
                i.putExtra("title",warningName);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return policyList.size();
    }

    /**
     * Uses the new list as given and redraws every row, because no per-item difference is
     * computed.
     */
    public void updateDataSet(List<EmployeeWarningsResponse> resultList){
        this.policyList = resultList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout warningsRowContainer;
        TextView tvWarningTitle, tvWarningDate, tvWarningMessage;

        public MyViewHolder(View itemView) {
            super(itemView);
            warningsRowContainer = itemView.findViewById(R.id.warnings_row_container);
            tvWarningMessage = itemView.findViewById(R.id.txt_warningMessage);
            tvWarningDate = itemView.findViewById(R.id.txt_warningDate);
            tvWarningTitle = itemView.findViewById(R.id.txt_warningTitle);

            // The font asset is loaded again for each new holder and stored in the adapter-wide
            // face field; only the message and date use it, so the title keeps its layout font.
            face = Typeface.createFromAsset(context.getAssets(),"font/Roboto-Light_0.ttf");
            tvWarningMessage.setTypeface(face);
            tvWarningDate.setTypeface(face);
        }
    }
}
