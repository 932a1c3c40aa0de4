/*
 * Binds a list of leave records and manual check-in records to list rows, reusing each inflated
 * row through a ViewHolder stored in its tag. getView fills a row in two passes: first the content
 * (leave details, or a check-in time span computed by timeDifference), then the status badge,
 * colour and buttons chosen by the status string. The two fragment references decide how pending
 * rows behave: the approve fragment receives approve and reject clicks when isUnapprovedList is
 * set, and the status fragment receives delete clicks. When the status fragment is null, pending
 * rows show leave balances instead. removeLeaveItem changes the shared list and asks the list to
 * rebind.
 */
package com.cc.peoplactive.adapter.leave;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.fragment.ApproveLeaveFragment;
import com.cc.peoplactive.fragment.LeaveStatusFragment;
import com.cc.peoplactive.response.LeaveStatusResponse;
import com.cc.peoplactive.util.Constant;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to display Leave status
 */
public class LeaveStatusAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Holds the caller's list by reference, so removeLeaveItem removes from that same list object.
	 */
	private List<LeaveStatusResponse> listLeaveStatusResponses = null;
	private LayoutInflater layoutInflater;
	private boolean isUnapprovedList = false;
	/**
	 * May be null; when it is, pending leave rows show the balance line and no delete listener is
	 * set.
	 */
	private LeaveStatusFragment leaveStatusFragment;
	/**
	 * May be null; approve and reject clicks then do nothing.
	 */
	private ApproveLeaveFragment approveLeaveFragment;

	public LeaveStatusAdapter(Context context,
							  List<LeaveStatusResponse> postList
			, LeaveStatusFragment leaveStatusFragmentCallback, ApproveLeaveFragment approveLeaveFragmentCallback,boolean isUnapprovedFragment) {
		mContext = context;
		this.listLeaveStatusResponses = postList;
		this.leaveStatusFragment = leaveStatusFragmentCallback;
		this.approveLeaveFragment = approveLeaveFragmentCallback;
		this.isUnapprovedList = isUnapprovedFragment;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return listLeaveStatusResponses.size();
	}

	@Override
	public LeaveStatusResponse getItem(int position) {
		return listLeaveStatusResponses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to the item, so with duplicate entries the id
		// can be lower than the position.
		return listLeaveStatusResponses.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Inflates without attaching because the list view adds the row itself.
		if (view == null) {

			view = layoutInflater.inflate(R.layout.leave_status_row, parent, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) view.getTag();

		}
		final LeaveStatusResponse item = getItem(position);
		if (isUnapprovedList) {
			viewHolder.llApproveButtonContainer.setVisibility(View.VISIBLE);
			// Only pending rows get click listeners; other rows clear them so a recycled row does
			// not keep the listener of an earlier pending item.
			if (item.getLeaveStatus().equals("Pending")) {
				viewHolder.tvApprove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (approveLeaveFragment != null) {
							// Reads the list at the position captured when the row was bound, so
							// the list must not change without a rebind.
							approveLeaveFragment.sendApproveRequest(listLeaveStatusResponses.get(position), position);
						}
					}
				});

				viewHolder.tvReject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (approveLeaveFragment != null) {
							approveLeaveFragment.sendRejectRequest(listLeaveStatusResponses.get(position), position);
						}
					}
				});
			} else {
				viewHolder.tvApprove.setOnClickListener(null);
				viewHolder.tvReject.setOnClickListener(null);
			}

		} else {
			viewHolder.llApproveButtonContainer.setVisibility(View.GONE);
		}

		// Restores defaults that the no-employee-name case below changes, since a recycled row may
		// still carry them.
		viewHolder.txt_empName.setVisibility(View.VISIBLE);
		viewHolder.txt_leaveType.setTextSize(0, viewHolder.defaultLeaveTypeTextSize);
		// An id of 0 marks a leave request; any other value marks a manual check-in row.
		if (item.getManualCheckInId() == 0) {

			if (item.getLeaveType() != null) {
				if ("Unpaid Leave".equalsIgnoreCase(item.getLeaveType())) {
					viewHolder.txt_leaveType.setTextColor(mContext.getResources().getColor(R.color.colorReject));
				} else {
					viewHolder.txt_leaveType.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				viewHolder.txt_leaveType.setText(item.getLeaveType());
				String leaveDays = "";
				if (item.getLeaveType().equals("Short Break")) {
					// Short breaks count hours and other leaves count days; 1 gives "1 Hour", 2
					// gives "2 Hours", and 0 also gives the singular form.
					leaveDays = item.getShortBreakHr() <= 1 ? item.getShortBreakHr() + " Hour" : item.getShortBreakHr() + " Hours";
				} else {
					leaveDays = item.getLeaveDays() <= 1 ? item.getLeaveDays() + " Day" : item.getLeaveDays() + " Days";
				}
				viewHolder.txt_leaveDays.setText(leaveDays);

				// Short breaks show one date. For other types, a from date exactly equal to the to
				// date shows "date (session)", and anything else shows "from (session) To to
				// (session)".
				String leaveDate = item.getLeaveType().equals("Short Break") ? Constant.DATE_FORMAT_DATE_MONTH.format
						(item.getFromDate()) : item.getFromDate().compareTo(item.getToDate()) == 0 ?
						Constant.DATE_FORMAT_DATE_MONTH.format(item.getFromDate())
								+ " (" + item.getFromdatesession() + ")" :
								Constant.DATE_FORMAT_DATE_MONTH.format(item.getFromDate())
										+ " (" + item.getFromdatesession() + ")"
										+ " To " + Constant.DATE_FORMAT_DATE_MONTH.format(item.getToDate())
										+ " (" + item.getTodatesession() + ")";


				if (item.getEmployeeName() != null) {
					viewHolder.txt_empName.setText(item.getEmployeeName());
				} else {
					viewHolder.txt_empName.setVisibility(View.GONE);
					// Unit 0 is pixels, which matches getDimension, which returns pixels.
					viewHolder.txt_leaveType.setTextSize(0, mContext.getResources().getDimension(R.dimen.normal_text_size));
				}

				viewHolder.txt_leaveDate.setText(leaveDate);
				String appliedDate = Constant.DATE_FORMAT_DATE_MONTH.format(item.getCreatedate());
				// The delay message is shown for every leave type except sick leave; an empty
				// message hides it.
				if (!item.getDelayMessage().isEmpty() && !item.getLeaveType().equalsIgnoreCase("Sick Leave")) {
					// Late requests get red text and others get green, rendered from the font tag
					// by Html.fromHtml.
					String delayMessage = item.isLate() ? "<font color=#ff0000>" + item.getDelayMessage() + "</font>" :
							"<font color=#66bb6a>" + item.getDelayMessage() + "</font>";
					viewHolder.txt_leaveAppliedDate.setText("Applied on: " + appliedDate);
					viewHolder.tvDelayMessage.setVisibility(View.VISIBLE);
					viewHolder.tvDelayMessage.setText(Html.fromHtml(delayMessage));

				} else {
					viewHolder.txt_leaveAppliedDate.setText("Applied on: " + appliedDate);
					viewHolder.tvDelayMessage.setVisibility(View.GONE);

				}
				viewHolder.txt_leaveReason.setText("Reason: " + item.getLeaveReason());

			}
		} else {
			// A check-in date that fails to parse leaves date null, so the row shows an empty
			// "CheckIn Date: ".
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
			DateFormat targetFormat = Constant.DATE_FORMAT_DATE_MONTH;
			Date date = null;
			try {
				date = originalFormat.parse(item.getCheckInDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String leaveAppliedDate = "";
			if (date != null) {
				leaveAppliedDate = targetFormat.format(date);
			}
			viewHolder.tvDelayMessage.setVisibility(View.GONE);
			viewHolder.txt_empName.setText(item.getEmployeeName());
			viewHolder.txt_leaveType.setText("Manual CheckIn");
			viewHolder.txt_leaveDate.setText(item.getInTime() + " To " + item.getOutTime());
			viewHolder.txt_leaveAppliedDate.setText("CheckIn Date: " + leaveAppliedDate);
			viewHolder.txt_leaveReason.setText("Reason: " + item.getRemarks());

			// Time.valueOf needs "hh:mm:ss" strings. In 09:45:30 and out 18:20:10 give 08:34:40
			// after the zero-padding below.
			CustomTime inTime = timeDifference(Time.valueOf(item.getOutTime()), Time.valueOf(item.getInTime()));
			String diffTime = String.format("%02d:%02d:%02d", inTime.hours, inTime.minutes, inTime.seconds);
			viewHolder.txt_leaveDays.setText(diffTime);


		}


		// Hidden by default; only the pending branch with no status fragment shows it again.
		viewHolder.tvLeaveBalance.setVisibility(View.GONE);
//		Special handling for approved status
		if (item.getLeaveStatus().equals("Approved")) {
			// setBackground exists only from API 16, so older devices keep whatever background the
			// row already has.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				viewHolder.txt_leaveStatusCode.setBackground(mContext.getResources().getDrawable(R.drawable.approvecircle));
			}
			viewHolder.txt_leaveStatusCode.setTextColor(mContext.getResources().getColor(R.color.colorApprove));
			viewHolder.txt_leaveStatusCode.setText("A");
			viewHolder.view_leaveStatusIndicator.setBackgroundColor(mContext.getResources()
					.getColor(R.color.colorApprove));
			viewHolder.txt_leaveStatus.setText("Approved");
			// Decided leaves can no longer be deleted.
			viewHolder.ivDelete.setVisibility(View.GONE);
		}
//		Special handling for reject status
		else if (item.getLeaveStatus().equals("Reject")) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				viewHolder.txt_leaveStatusCode.setBackground(mContext.getResources().getDrawable(R.drawable.rejectcircle));
			}
			viewHolder.txt_leaveStatusCode.setTextColor(mContext.getResources().getColor(R.color.colorReject));
			viewHolder.txt_leaveStatusCode.setText("R");
			viewHolder.view_leaveStatusIndicator.setBackgroundColor(mContext.getResources()
					.getColor(R.color.colorReject));
			viewHolder.txt_leaveStatus.setText("Rejected");
			viewHolder.ivDelete.setVisibility(View.GONE);
		}
//		Special handling for pending status
		// show delete button for leaves whose start date is not before the current date
		else if (item.getLeaveStatus().equals("Pending")) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				viewHolder.txt_leaveStatusCode.setBackground(mContext.getResources().getDrawable(R.drawable.pendingcircle));
			}
			viewHolder.txt_leaveStatusCode.setTextColor(mContext.getResources().getColor(R.color.colorPending));
			viewHolder.txt_leaveStatusCode.setText("P");
			viewHolder.view_leaveStatusIndicator.setBackgroundColor(mContext.getResources()
					.getColor(R.color.colorPending));
			viewHolder.txt_leaveStatus.setText("Pending");
			// Without a status fragment, pending leave rows list balances, while manual check-ins
			// keep the line hidden.
			if (leaveStatusFragment == null) {
				if (item.getManualCheckInId()==0) {
					viewHolder.tvLeaveBalance.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvLeaveBalance.setVisibility(View.GONE);
				}
				StringBuilder leaveBalance = new StringBuilder();
				leaveBalance.append("Available Leaves ");
				// Two balances give "Available Leaves  code: n  code: n"; a null balance list
				// leaves only the prefix.
				if (listLeaveStatusResponses.get(position).getLeaveBalances() != null) {
					for (int i = 0; i < listLeaveStatusResponses.get(position).getLeaveBalances().size(); i++) {
						leaveBalance.append("  ").append(listLeaveStatusResponses.get(position)
								.getLeaveBalances().get(i).getLeaveCode())
								.append(": ").append(listLeaveStatusResponses.get(position)
								.getLeaveBalances().get(i).getAvailableLeave());
					}
				}
				viewHolder.tvLeaveBalance.setText(leaveBalance);
			} else {
				viewHolder.tvLeaveBalance.setVisibility(View.GONE);
				Date newdate = new Date();
				String currentDate = Constant.DATE_FORMAT.format(newdate);

				// recycled rows may still show the delete button from an earlier item
				viewHolder.ivDelete.setVisibility(View.GONE);
				// after compares exact instants, so a leave starting earlier today is not after
				// now; the day, month and year check below covers that case.
				boolean isLeaveShow = listLeaveStatusResponses.get(position).getFromDate().after(newdate);
				if (isLeaveShow) {
					viewHolder.ivDelete.setVisibility(View.VISIBLE);
				}
				int day = listLeaveStatusResponses.get(position).getFromDate().getDate();
				int mon = listLeaveStatusResponses.get(position).getFromDate().getMonth();
				// getYear is year minus 1900 on both sides, so the comparison stays consistent.
				int yr = listLeaveStatusResponses.get(position).getFromDate().getYear();
				if ((day == newdate.getDate()) && (mon == newdate.getMonth()) && (yr == newdate.getYear())) {
					viewHolder.ivDelete.setVisibility(View.VISIBLE);
				}
				// The listener is set even when the icon is hidden, but a hidden view receives no
				// clicks.
				viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						leaveStatusFragment.deleteLeaveDialog(position);
					}
				});
			}
		}
		return view;

	}

	/**
	 * Removes the leave at the given position and refreshes the list
	 *
	 * @param position position of the leave to remove
	 */
	public void removeLeaveItem(int position) {
		// remove(int) shifts later items down; notifyDataSetChanged rebinds rows so their captured
		// positions match again. The list must support removal.
		listLeaveStatusResponses.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * One holder per inflated row caches its child views and applies the light Roboto typeface
	 * once, at inflation.
	 */
	private class ViewHolder {
		TextView txt_leaveType, txt_leaveStatusCode, txt_leaveDays, txt_leaveDate, txt_leaveReason, txt_leaveAppliedDate, txt_leaveStatus,
				txt_empName, tvLeaveBalance, tvApprove, tvReject, tvDelayMessage;
		View view_leaveStatusIndicator;
		ImageView ivDelete;
		LinearLayout llApproveButtonContainer;
		float defaultLeaveTypeTextSize;

		public ViewHolder(View view) {
			txt_leaveType = (TextView) view.findViewById(R.id.txt_ls_leaveType);
			// Captured before any change so getView can restore the layout's own size on recycled
			// rows.
			defaultLeaveTypeTextSize = txt_leaveType.getTextSize();
			txt_leaveStatusCode = (TextView) view.findViewById(R.id.txt_ls_statusCode);
			txt_leaveDate = (TextView) view.findViewById(R.id.txt_ls_leaveDate);
			txt_leaveDays = (TextView) view.findViewById(R.id.txt_ls_leaveDays);
			txt_leaveAppliedDate = (TextView) view.findViewById(R.id.txt_ls_leaveAppliedDate);
			txt_leaveReason = (TextView) view.findViewById(R.id.txt_ls_leaveReason);
			tvDelayMessage = (TextView) view.findViewById(R.id.txt_ls_leaveDelayMessage);
			view_leaveStatusIndicator = (View) view.findViewById(R.id.lsr_vLeaveStatusIndicator);
			txt_leaveStatus = (TextView) view.findViewById(R.id.txt_ls_leaveStatus);
			txt_empName = (TextView) view.findViewById(R.id.tv_empName);
			tvLeaveBalance = (TextView) view.findViewById(R.id.tvEmployeeLeaveBalance);
			ivDelete = (ImageView) view.findViewById(R.id.lsr_ivDelete);
			llApproveButtonContainer = (LinearLayout) view.findViewById(R.id.lsr_llApproveContainer);
			tvApprove = (TextView) view.findViewById(R.id.lsr_tvApproveLeave);
			tvReject = (TextView) view.findViewById(R.id.lsr_tvRejectLeave);
			Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
			txt_leaveType.setTypeface(tf, Typeface.BOLD);
			txt_leaveStatus.setTypeface(tf);
			txt_leaveReason.setTypeface(tf);
			txt_leaveDate.setTypeface(tf, Typeface.BOLD);
			txt_leaveAppliedDate.setTypeface(tf);
			txt_leaveDays.setTypeface(tf, Typeface.BOLD);
			txt_empName.setTypeface(tf, Typeface.BOLD);
			tvLeaveBalance.setTypeface(tf);
		}
	}


	/**
	 * Returns t1 minus t2 field by field, borrowing a minute when seconds would go negative and an
	 * hour when minutes would. The result is correct only when t1 is not earlier than t2;
	 * otherwise hours come out negative. Example: 18:20:10 minus 09:45:30 borrows twice to give 8
	 * h 34 m 40 s.
	 */
	private CustomTime timeDifference(Time t1, Time t2) {
		CustomTime r = new CustomTime(0, 0, 0);
		CustomTime a = new CustomTime(t1.getHours(), t1.getMinutes(), t1.getSeconds());
		CustomTime b = new CustomTime(t2.getHours(), t2.getMinutes(), t2.getSeconds());

		if (b.seconds > a.seconds) {
			a.minutes--;
			a.seconds += 60;
		}
		r.seconds = a.seconds - b.seconds;
		if (b.minutes > a.minutes) {
			a.hours--;
			a.minutes += 60;
		}
		r.minutes = a.minutes - b.minutes;
		r.hours = a.hours - b.hours;
		return r;
	}

	/**
	 * Mutable hours, minutes and seconds. The ranges are not enforced by the constructor, only
	 * kept by the step methods.
	 */
	public class CustomTime {
		int hours, seconds, minutes;

		public CustomTime(int hours, int minutes, int seconds) {
			super();
			this.hours = hours;
			this.minutes = minutes;
			this.seconds = seconds;
		}

		/**
		 * Carries 60 seconds into a minute and 60 minutes into an hour; hours have no upper bound.
		 */
		public void incrementTime() {
			seconds++;
			if (seconds == 60) {
				seconds = 0;
				minutes++;
				if (minutes == 60) {
					minutes = 0;
					hours++;
				}
			}
		}

		/**
		 * Borrows in the opposite direction; going below 0:0:0 makes hours negative.
		 */
		public void decrementTime() {
			seconds--;
			if (seconds < 0) {
				seconds = 59;
				minutes--;
				if (minutes < 0) {
					minutes = 59;
					hours--;
				}
			}
		}

		@Override
		public String toString() {
			// No zero padding, so 8 h 5 m 3 s prints as "8:5:3".
			return hours + ":" + minutes + ":" + seconds;
		}
	}
}
