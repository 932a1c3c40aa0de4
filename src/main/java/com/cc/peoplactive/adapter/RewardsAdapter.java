/*
 * Lists employee awards in the warning row layout, showing award name, description and date.
 * Tapping a row opens RewardsDetailsActivity with those values and the award's image URL as intent
 * extras. The list can be replaced through updateDataSet or shortened through delete, and each is
 * followed by the matching change notification.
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
import com.cc.peoplactive.response.EmployeeAwardsResponse;
import com.cc.peoplactive.view.RewardsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.MyViewHolder> {

	private LayoutInflater inflater;
	private Context context;
	private Typeface face;

	private Activity activity;
	List<EmployeeAwardsResponse> policyList = new ArrayList<EmployeeAwardsResponse>();

	public RewardsAdapter(Context context,List<EmployeeAwardsResponse> policyList) {
		this.context = context;
		// The cast requires an Activity; any other Context throws ClassCastException here.
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		this.policyList = policyList;
	}

	public void delete(int position) {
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
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// The text values are captured at bind time and travel with this holder's click listener.
		final String warningName = policyList.get(position).getAwardName();
		final String notificationDate = policyList.get(position).getAwardDate();
		final String description = policyList.get(position).getDescription();

		holder.tvWarningTitle.setText(warningName);
		holder.tvWarningMessage.setText(description);
		holder.tvWarningDate.setText(notificationDate);

		holder.warningsRowContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getAdapterPosition follows the row after removals shift it and returns
				// NO_POSITION while its place is unknown, for example during removal; such taps
				// are ignored.
				int currentPosition = holder.getAdapterPosition();
				if (currentPosition == RecyclerView.NO_POSITION) {
					return;
				}

				// Extra keys are case-sensitive, so the receiving screen must read "Message",
				// "Date", "title" and "image" with exactly this spelling.
				Intent i = new Intent(activity, RewardsDetailsActivity.class);
				i.putExtra("Message", description);
				i.putExtra("Date", notificationDate);
				i.putExtra("title", warningName);
				i.putExtra("image", policyList.get(currentPosition).getImageURL());
				
				context.startActivity(i);
			}
		});
	}

	@Override
	public int getItemCount() {
		return policyList.size();
	}

	/**
	 * Replaces the list reference without copying and redraws every row.
	 */
	public void updateDataSet(List<EmployeeAwardsResponse> policyList2) {
		this.policyList = policyList2;
		notifyDataSetChanged();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		TextView tvWarningMessage, tvWarningDate,tvWarningTitle;
		LinearLayout warningsRowContainer;

		public MyViewHolder(View itemView) {
			super(itemView);
			warningsRowContainer = (LinearLayout)itemView.findViewById(R.id.warnings_row_container);
			tvWarningMessage = (TextView)itemView.findViewById(R.id.txt_warningMessage);
			tvWarningDate = (TextView) itemView.findViewById(R.id.txt_warningDate);
			tvWarningTitle = (TextView) itemView.findViewById(R.id.txt_warningTitle);

			face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
			tvWarningMessage.setTypeface(face);
			tvWarningDate.setTypeface(face);

		}
	}

}
