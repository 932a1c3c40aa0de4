/*
 * Fills a list with one row per element of an AttendanceBreaksVo list, drawing every element as a
 * day except the last, which becomes a month summary row. getView chooses the daily or summary
 * layout by position, formats each day as a weekend, leave, holiday or ordinary day, and attaches
 * a click handler that opens a dialog or shows a toast. Comparing empId with selectedEmpId decides
 * whether a less-work day offers a leave application or only toasts its message. Dialogs lead to
 * LeaveApplyActivity through showDialog, while toasts inflate into a container looked up on the
 * hosting DetailActivity.
 */
package com.cc.peoplactive.adapter.attendance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AttendanceBreaksVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.LeaveApplyActivity;

import java.util.ArrayList;

public class AttendanceBreaksAdapter extends BaseAdapter {
	private final Context mContext;
	private ArrayList<AttendanceBreaksVo> attendanceBreaksVos;
	LayoutInflater layoutInflater;
	/**
	 * The light font is loaded once in the constructor, and both ViewHolder and the daily branch
	 * of getView apply it in bold.
	 */
	private Typeface face;
	/**
	 * These two IDs are compared on click. Only when they are equal does a less-work day open a
	 * dialog; otherwise its message is shown as a toast.
	 */
	private long empId,selectedEmpId;

	/**
	 * Keeps the caller's list itself, not a copy, so its last element must already be the month
	 * summary entry that getView draws last.
	 */
	public AttendanceBreaksAdapter(Context context, ArrayList<AttendanceBreaksVo> attendanceBreaksVos,
								   long empId,long selecetdEmpId) {
		this.mContext = context;
		this.attendanceBreaksVos = attendanceBreaksVos;
		this.empId = empId;
		this.selectedEmpId = selecetdEmpId;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		face= Typeface.createFromAsset(context.getAssets(),"font/Roboto-Light_0.ttf");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// totalHours stays null until a daily branch fills it; the summary branch never reads it.
		String totalHours = null;
		View rowView = convertView;
		// Standard view recycling: a new row inflates the layout and stores its holder as the tag,
		// and a recycled row reuses that tag. Every branch below must therefore reset each view
		// property it changes.
		if(rowView == null){
			rowView = layoutInflater.inflate(R.layout.attendance_breaks_row_layout, parent, false);
			holder = new ViewHolder(rowView);
			rowView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		// Every position except the last is a day. For a list of 31 elements, positions 0 to 29
		// are days and 30 is the summary. This branch hides tvTotal and shows tvDate to undo a
		// summary bind on a recycled row.
		if (position < attendanceBreaksVos.size() - 1) {
			holder.tvTotal.setVisibility(View.GONE);
			holder.tvDate.setVisibility(View.VISIBLE);
			// The summary branch sets a null typeface, so the custom font is applied again here
			// for recycled rows.
			holder.tvDate.setTypeface(face, Typeface.BOLD);
			holder.tvTotalHours.setTypeface(face, Typeface.BOLD);
			holder.tvBreaksCount.setTypeface(face, Typeface.BOLD);
			holder.tvBreakHours.setTypeface(face, Typeface.BOLD);
			// Pads single-digit days to two characters, so 7 becomes "07" while 12 stays "12".
			if (attendanceBreaksVos.get(position).getDate() < 10)
				holder.tvDate.setText("0" + attendanceBreaksVos.get(position).getDate());
			else
				holder.tvDate.setText("" + attendanceBreaksVos.get(position).getDate());
			// Weekend is tested first, then leave, then holiday, so a day flagged as both weekend
			// and leave is drawn as a weekend.
			if (attendanceBreaksVos.get(position).isWeekend() ||
					attendanceBreaksVos.get(position).isHoliday() || attendanceBreaksVos.get(position).isLeave()) {
				if (attendanceBreaksVos.get(position).isWeekend()) {
					holder.leaveIndicator.setBackgroundDrawable(null);
					if(attendanceBreaksVos.get(position).isEvent())
						holder.eventIndicator.setVisibility(View.VISIBLE);
					else
						holder.eventIndicator.setVisibility(View.GONE);
					holder.tvDate.setBackgroundDrawable(null);
					// A weekend day after a non-weekend day gets one gray and a weekend day after
					// another weekend day gets the other. At position 0 neither colour is set.
					if (position > 0 && !attendanceBreaksVos.get(position - 1).isWeekend()) {
						holder.llBreakRowContainer.setBackgroundColor(mContext.getResources().getColor(R.color.breaks_saturday_gray));
					} else if (position > 0 && attendanceBreaksVos.get(position - 1).isWeekend()) {
						holder.llBreakRowContainer.setBackgroundColor(mContext.getResources().getColor(R.color.breaks_sunday_gray));
					}
					// A missing total on a weekend becomes an empty string, which is not "00:00",
					// so the row then shows the break figures.
					if(attendanceBreaksVos.get(position).getTotalHours() != null) {
						totalHours = attendanceBreaksVos.get(position).getTotalHours();
						// replace removes every 'h' character, turning "08:30h" into "08:30".
						totalHours = totalHours.replace("h", "");
					} else {
						totalHours = "";
					}
					// A zero weekend total means nothing was logged, so all three columns show
					// dashes.
					if (totalHours.equalsIgnoreCase("00:00")) {
						holder.tvTotalHours.setText("--");
						holder.tvBreaksCount.setText("--");
						holder.tvBreakHours.setText("--");
						holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
						holder.tvBreaksCount.setTextColor(mContext.getResources().getColor(R.color.black));
					} else {
						holder.tvTotalHours.setText(totalHours);
						String bkHours = attendanceBreaksVos.get(position).getBreakHours();
						bkHours = bkHours.replace("h", "");
						holder.tvBreakHours.setText("" + bkHours);
						holder.tvBreaksCount.setText("" + attendanceBreaksVos.get(position).getBreakCountPerDay());
					}
				} else if (attendanceBreaksVos.get(position).isLeave()) {
					holder.llBreakRowContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					if(attendanceBreaksVos.get(position).isEvent())
						holder.eventIndicator.setVisibility(View.VISIBLE);
					else
						holder.eventIndicator.setVisibility(View.GONE);
					String hours = attendanceBreaksVos.get(position).getTotalHours();
					hours = hours.replace("h", "");
					// The leave dot marks the day; the holiday branch puts a different dot
					// drawable in the same view.
					holder.leaveIndicator.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.leave_dot));
					holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.tvDate.setBackgroundDrawable(null);
					// A zero total on a leave day is shown as Full Leave; any other total shows
					// the hours worked and that day's break figures.
					if (hours.equalsIgnoreCase("00:00")) {
						holder.tvTotalHours.setText("Full Leave");
						holder.tvBreaksCount.setText("--");
						holder.tvBreakHours.setText("--");
					} else {
						holder.tvTotalHours.setText(hours);
						String bkHours = attendanceBreaksVos.get(position).getBreakHours();
						bkHours = bkHours.replace("h", "");
						holder.tvBreakHours.setText("" + bkHours);
						holder.tvBreaksCount.setText("" + attendanceBreaksVos.get(position).getBreakCountPerDay());
					}
				} else if (attendanceBreaksVos.get(position).isHoliday()) {
					holder.llBreakRowContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					if(attendanceBreaksVos.get(position).isEvent())
						holder.eventIndicator.setVisibility(View.VISIBLE);
					else
						holder.eventIndicator.setVisibility(View.GONE);
					holder.leaveIndicator.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.holiday_dot));
					holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.tvDate.setBackgroundDrawable(null);
					String hours = attendanceBreaksVos.get(position).getTotalHours();
					hours = hours.replace("h", "");
					// A zero total on a holiday shows the word Holiday; otherwise the hours worked
					// and break figures are shown.
					if (hours.equalsIgnoreCase("00:00")) {
						holder.tvTotalHours.setText("Holiday");
						holder.tvBreaksCount.setText("--");
						holder.tvBreakHours.setText("--");
					} else {
						holder.tvTotalHours.setText(hours);
						String bkHours = attendanceBreaksVos.get(position).getBreakHours();
						bkHours = bkHours.replace("h", "");
						holder.tvBreakHours.setText("" + bkHours);
						holder.tvBreaksCount.setText("" + attendanceBreaksVos.get(position).getBreakCountPerDay());
					}
				}
			} else {
				// This is an ordinary day. Only the final case, with no half leave, no short break
				// and no less-work message, turns "00:00" into dashes; the other three show the
				// total as it is.
				totalHours = attendanceBreaksVos.get(position).getTotalHours();
				totalHours = totalHours.replace("h", "");
				holder.llBreakRowContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				// A half-leave day still gets the leave dot even though it did not enter the leave
				// branch above.
				if(attendanceBreaksVos.get(position).isHalfLeave())
					holder.leaveIndicator.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.leave_dot));
				else
					holder.leaveIndicator.setBackgroundDrawable(null);
				if(attendanceBreaksVos.get(position).isEvent())
					holder.eventIndicator.setVisibility(View.VISIBLE);
				else
					holder.eventIndicator.setVisibility(View.GONE);
				if(attendanceBreaksVos.get(position).isHalfLeave()) {
					holder.tvTotalHours.setText(totalHours);
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
				}else if(attendanceBreaksVos.get(position).isShortBreak()){
					holder.tvTotalHours.setText(totalHours);
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
				}else if(attendanceBreaksVos.get(position).getLessWorkMessage() != null &&
						!TextUtils.isEmpty(attendanceBreaksVos.get(position).getLessWorkMessage())){
					holder.tvTotalHours.setText(totalHours);
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				else {
					if(!totalHours.equalsIgnoreCase("00:00"))
						holder.tvTotalHours.setText(totalHours);
					else
						holder.tvTotalHours.setText("--");
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
				// Days flagged with less hours get a round background behind the date. The other
				// path clears it, so a recycled row does not keep it.
				if(attendanceBreaksVos.get(position).isLessHours()){
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.tvDate.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.less_working_hours_round));
				}
				else {
					holder.tvTotalHours.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.tvDate.setBackgroundDrawable(null);
				}
				// Break count and break hours are shown only when the total is not "00:00"; a zero
				// total shows dashes in both columns.
				if(!totalHours.equalsIgnoreCase("00:00")) {
					holder.tvBreaksCount.setText("" + attendanceBreaksVos.get(position).getBreakCountPerDay());
					String bkHours = attendanceBreaksVos.get(position).getBreakHours();
					bkHours = bkHours.replace("h", "");
					holder.tvBreakHours.setText("" + bkHours);
				}
				else{
					holder.tvBreaksCount.setText("--");
					holder.tvBreakHours.setText("--");
				}
			}
			// A new listener is set on every bind. It reads the list at click time, using the
			// position captured when the row was bound.
			holder.llBreakRowContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A leave day reacts only when it also has an event, and then shows the event
					// description.
					if (attendanceBreaksVos.get(position).isLeave()) {
						if(attendanceBreaksVos.get(position).isEvent())
							showDialog(Constant.DLG_NO_ACTION,"Event",
									attendanceBreaksVos.get(position).getEventDesc(),
									false,attendanceBreaksVos.get(position));
					}else{
						// Half-leave and short-break days do nothing on click. Weekend and holiday
						// days also reach this branch because they are not leave.
						if (!attendanceBreaksVos.get(position).isHalfLeave() &&
								!attendanceBreaksVos.get(position).isShortBreak()) {
							// A non-empty less-work message decides the path: the own-record case
							// gets a dialog and any other employee's record gets a toast. Without
							// a message, only a non-holiday event opens a dialog.
							if (attendanceBreaksVos.get(position).getLessWorkMessage() != null &&
									!TextUtils.isEmpty(attendanceBreaksVos.get(position).getLessWorkMessage())) {
								if (empId == selectedEmpId) {
									// If leave was already applied, the dialog is informational,
									// using DLG_NO_ACTION with an Ok button; otherwise it uses
									// DLG_LESS_LEAVE_APPLY with an Apply Leave button. When the
									// day has an event, its description is appended in either
									// case.
									if (attendanceBreaksVos.get(position).isApplied()) {
										if (!attendanceBreaksVos.get(position).isEvent())
											showDialog(Constant.DLG_NO_ACTION, mContext.getResources().getString(R.string.app_name),
													"You have already applied leave on this day but not yet approved.",
													false, attendanceBreaksVos.get(position));
										else
											showDialog(Constant.DLG_NO_ACTION, mContext.getResources().getString(R.string.app_name),
													"Leave - You have already applied leave on this day but not yet approved. \n\n" +
														"Event - " + attendanceBreaksVos.get(position).getEventDesc(),
													false, attendanceBreaksVos.get(position));
									} else
										if (!attendanceBreaksVos.get(position).isEvent())
											showDialog(Constant.DLG_LESS_LEAVE_APPLY, mContext.getResources().getString(R.string.app_name),
													"You have less working hours on selected day, please apply for leave.",
													true, attendanceBreaksVos.get(position));
										else
											showDialog(Constant.DLG_LESS_LEAVE_APPLY, mContext.getResources().getString(R.string.app_name),
													"Leave - You have less working hours on selected day, please apply for leave. \n\n" +
														"Event - " + attendanceBreaksVos.get(position).getEventDesc(),
													true, attendanceBreaksVos.get(position));
								} else
									showCustomToast(attendanceBreaksVos.get(position).getLessWorkMessage());
							} else
								if(!attendanceBreaksVos.get(position).isHoliday() &&
									attendanceBreaksVos.get(position).isEvent())
									showDialog(Constant.DLG_NO_ACTION,"Event",
										attendanceBreaksVos.get(position).getEventDesc(),
										false,attendanceBreaksVos.get(position));
						}
					}
				}
			});
		} else {
			// Summary row: it uses the month totals and hides the date and indicators. Any click
			// listener from a previous bind is cleared in this branch.
			holder.llBreakRowContainer.setOnClickListener(null);
			// Every property that daily rows change is reset here, because a recycled daily row
			// may still carry a coloured background, a dot or an event marker.
			holder.llBreakRowContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.leaveIndicator.setBackgroundDrawable(null);
			holder.eventIndicator.setVisibility(View.GONE);
			String totalWorkHrsMonth = attendanceBreaksVos.get(position).getTotalWorkHrsPerMonth();
			// Month totals lose their 'h' characters just like the daily values, so "160:30h"
			// becomes "160:30".
			totalWorkHrsMonth = totalWorkHrsMonth.replace("h", "");
			String totalBkHrsMonth = attendanceBreaksVos.get(position).getTotalBreakHrsPerMonth();
			totalBkHrsMonth = totalBkHrsMonth.replace("h", "");

			// A null typeface switches these views to the default font in bold, unlike the custom
			// font used on daily rows.
			holder.tvTotal.setTypeface(null, Typeface.BOLD);
			holder.tvTotalHours.setTypeface(null, Typeface.BOLD);
			holder.tvBreaksCount.setTypeface(null, Typeface.BOLD);
			holder.tvBreakHours.setTypeface(null, Typeface.BOLD);

			// tvTotal takes the place of the date in the first column, and the daily branch
			// reverses both visibility changes.
			holder.tvTotal.setVisibility(View.VISIBLE);
			holder.tvDate.setVisibility(View.GONE);
			holder.tvTotalHours.setText(totalWorkHrsMonth);
			holder.tvBreaksCount.setText("" + attendanceBreaksVos.get(position).getBreakCountPerMonth());
			holder.tvBreakHours.setText(totalBkHrsMonth);
		}

		return rowView;
	}

	/**
	 * Shows the message in a custom layout near the bottom centre, offset 60 pixels upward. The
	 * context must be a DetailActivity, because the cast is used to find the toast's root
	 * container.
	 */
	private void showCustomToast(String message){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast_layout,
				(ViewGroup) ((DetailActivity)mContext).findViewById(R.id.ctl_llMainContainer));
		TextView tv = (TextView) layout.findViewById(R.id.ctl_tvMessage);
		tv.setText(message);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 60);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row. The bold custom font is
	 * set at creation and again on each daily bind.
	 */
	private class ViewHolder{
		public ViewHolder(View v){
			tvDate = (TextView) v.findViewById(R.id.abrl_tvDate);
			tvTotal = (TextView) v.findViewById(R.id.abrl_tvTotal);
			tvTotalHours = (TextView) v.findViewById(R.id.abrl_tvHours);
			tvBreaksCount = (TextView) v.findViewById(R.id.abrl_tvBreaks);
			tvBreakHours = (TextView) v.findViewById(R.id.abrl_tvBreakHours);
			leaveIndicator = (View) v.findViewById(R.id.abrl_viewLeaveIndicator);
			eventIndicator = (View) v.findViewById(R.id.abrl_eventIndicator);
			llBreakRowContainer = (LinearLayout) v.findViewById(R.id.abrl_llTimeDataContainer);
			tvDate.setTypeface(face, Typeface.BOLD);
			tvTotalHours.setTypeface(face,Typeface.BOLD);
			tvBreaksCount.setTypeface(face,Typeface.BOLD);
			tvBreakHours.setTypeface(face,Typeface.BOLD);
		}
		TextView tvDate,tvTotal,tvTotalHours,tvBreaksCount,tvBreakHours;
		View leaveIndicator,eventIndicator;
		LinearLayout llBreakRowContainer;
	}

	@Override
	public int getCount() {
		// The count includes the final summary element, which getView draws as the last row; an
		// empty list gives zero rows.
		return attendanceBreaksVos.size();
	}

	@Override
	public AttendanceBreaksVo getItem(int position) {
		return attendanceBreaksVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to the item, so the id equals the position
		// unless an earlier element is equal to it.
		return attendanceBreaksVos.indexOf(getItem(position));
	}

	/**
	 * Builds a dialog that back press and outside touches cannot cancel, so a button must be
	 * pressed. dlgOption decides what the positive button does, and isApplyLeave picks its label
	 * and whether a Cancel button is added.
	 */
	private void showDialog(final int dlgOption, String title, String message, final boolean isApplyLeave,
							final AttendanceBreaksVo attendanceBreaksVo){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(isApplyLeave ? "Apply Leave" : "Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if(dlgOption == Constant.DLG_LESS_LEAVE_APPLY) {
					// The leave screen receives a flag marking it as opened from attendance, the
					// day's leave type, and the getTime() value of the day's date.
					Intent intent = new Intent(mContext, LeaveApplyActivity.class);
					intent.putExtra("isAttendance", true);
					intent.putExtra("leaveType", attendanceBreaksVo.getLeaveType());
					intent.putExtra("date", attendanceBreaksVo.getDayDate().getTime());
					mContext.startActivity(intent);
				}else if(dlgOption == Constant.DLG_NO_ACTION){
					dialogInterface.dismiss();
				}
			}
		});
		// The Cancel button has an empty handler because pressing any AlertDialog button already
		// dismisses the dialog.
		if (isApplyLeave)
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});

		builder.show();
	}
}
