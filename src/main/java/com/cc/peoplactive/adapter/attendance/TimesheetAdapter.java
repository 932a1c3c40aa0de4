/*
 * Shows time-tracking records as rows with an in time, an out time and a duration, for an
 * AdapterView such as a ListView. The list passed to the constructor is the only data source:
 * getCount, getItem and getView all index into it, so its size and order decide the rows.
 */
package com.cc.peoplactive.adapter.attendance;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.TimeTrackItemReportVO;

import java.util.ArrayList;
import java.util.List;

public class TimesheetAdapter extends BaseAdapter {

	public static final String TAG = TimesheetAdapter.class.getName();
	private final LayoutInflater mLayoutInflater;
	private final Context mContext;
	private List<TimeTrackItemReportVO> listTimeTrackItemReportVO = new ArrayList<TimeTrackItemReportVO>();
	/**
	 * Scratch reference that each getView call overwrites with the row being drawn; it carries
	 * nothing between calls.
	 */
	private TimeTrackItemReportVO timeTrackItemReportVO = null;
	
	static class ViewHolder {
		TextView txt_inTime;
		TextView txt_outTime;
		TextView txt_duration;
	}
	
	public TimesheetAdapter(Context context, List<TimeTrackItemReportVO> listTimeTrackItemReportVO) {
		mContext = context;
		this.listTimeTrackItemReportVO = listTimeTrackItemReportVO;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 

		View view = convertView;

		// A recycled row is reused as is. Only when none is offered is the layout inflated, taking
		// parent's layout params without being added to it.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.work_hours_listitem, parent, false);
		}

		// The holder is rebuilt and the typeface reloaded on every call, whether or not the row
		// was recycled.
		ViewHolder holder = new ViewHolder();
		holder.txt_inTime = (TextView)view.findViewById(R.id.txt_inTime);
		holder.txt_outTime = (TextView)view.findViewById(R.id.txt_outTime);
		holder.txt_duration = (TextView)view.findViewById(R.id.txt_duration);

		Typeface type = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
		holder.txt_inTime.setTypeface(type);
		holder.txt_outTime.setTypeface(type);
		holder.txt_duration.setTypeface(type);

		view.setTag(holder);

		timeTrackItemReportVO = listTimeTrackItemReportVO.get(position);

		// A null string shows as " - ", so a recycled row never keeps a previous record's text.
		holder.txt_inTime.setText(timeTrackItemReportVO.getInTimeString() != null ? timeTrackItemReportVO.getInTimeString() : " - ");
		holder.txt_outTime.setText(timeTrackItemReportVO.getOutTimeString() != null ? timeTrackItemReportVO.getOutTimeString() : " - ");
		holder.txt_duration.setText(timeTrackItemReportVO.getDurationString() != null ? timeTrackItemReportVO.getDurationString() : " - ");

		return view;
	}
	
	@Override
	public int getCount() {
		return listTimeTrackItemReportVO.size();
	}

	@Override
	public TimeTrackItemReportVO getItem(int position) {
		return listTimeTrackItemReportVO.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an id follows the slot, not the record, when the list
		// changes.
		return position;
	}
}
