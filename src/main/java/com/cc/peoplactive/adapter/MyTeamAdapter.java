/*
 * Backs a list of team members: each row shows name, designation, paid and sick leave balances, a
 * coloured strip and a profile photo, with mail and phone shortcuts. Tapping a row opens a
 * full-screen translucent dialog with more detail and the same shortcuts. The dialog's header is a
 * gradient from the member's colour to a second colour worked out from it. Rows are recycled
 * through a view holder kept in each view's tag. The dialog's views live in fields that every
 * showDialog call overwrites, and the font and image options built in the constructor are shared
 * by rows and dialog.
 */
package com.cc.peoplactive.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.customview.RoundedBitmapDisplayer;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyTeamAdapter extends BaseAdapter{


	/**
	 * The caller's list is held directly, not copied, so changes to it appear once the adapter is
	 * told the data changed.
	 */
	List<EmployeeInfoResponse> listEmployeeInfoResponses = null;
	private final Context mContext;
	private Typeface face = null;
	LayoutInflater layoutInflater;
	private DisplayImageOptions options;

	public MyTeamAdapter(Context context, List<EmployeeInfoResponse> listEmployeeInfoResponses2) {
		this.mContext = context;
		this.listEmployeeInfoResponses = listEmployeeInfoResponses2;
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once from assets and reused by every row and every dialog; creation throws if the
		// asset is missing.
		face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
		// Empty or failing photo URLs fall back to the professional icon, and loaded bitmaps are
		// cached in memory and on disk so scrolling back does not fetch them again.
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(0))
				.showImageForEmptyUri(R.drawable.ic_professional)
				.showImageOnFail(R.drawable.ic_professional)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

	}
	@Override
	public int getCount() {
		return listEmployeeInfoResponses.size();
	}

	@Override
	public EmployeeInfoResponse getItem(int position) {

		return listEmployeeInfoResponses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index of the first entry equal to this row's item, which matches position
		// unless an earlier entry is equal to it.
		return listEmployeeInfoResponses.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is stored in the tag, letting later reuse skip the findViewById lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.team_item_layout, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the listeners below act on this row's member; they are set again on
		// every bind, so a recycled row never keeps the previous member's handlers.
		final EmployeeInfoResponse teamMember = getItem(position);
		holder.tvName.setText(teamMember.getFirstName()+" "+teamMember.getLastName());
		holder.tvDesignation.setText(teamMember.getDesignation());
		holder.tvLeaveBalance.setText("Available Leaves  PL: "+teamMember.getAvailablePLLeave()+"   SL: "+teamMember.getAvailableSLLeave());
		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" style strings and throws
		// IllegalArgumentException on anything else.
		holder.teamViewStrip.setBackgroundColor(Color.parseColor(teamMember.getColorCode()));
		ImageLoader.getInstance().displayImage(teamMember.getProfile_pic(), holder.ivImage, options);

		holder.ivMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The address goes into the mailto URI, subject and body are empty, and a chooser
				// lets the user pick the mail app.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto",teamMember.getEmail(), null));
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "");
				mContext.startActivity(Intent.createChooser(intent, "Send email..."));
				
			}
		});

		holder.ivPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW with a tel: URI opens the number for the user to dial rather than
				// placing the call.
				intent.setData(Uri.parse("tel:" + teamMember.getMobileNo()));
				mContext.startActivity(intent);
			}
		});

		holder.rlTeamRowContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(teamMember);

			}
		});

		return convertView;
	}

	/**
	 * Caches one row's subviews so each bind only sets data; the light font is applied once, when
	 * the row is inflated.
	 */
	private class ViewHolder {
		TextView tvName, tvDesignation, tvLeaveBalance;
		ImageView ivImage,ivPhone,ivMail;
		View teamViewStrip;
		RelativeLayout rlTeamRowContainer;

		public ViewHolder(View itemView) {
			tvName = (TextView)itemView.findViewById(R.id.tim_tvName);
			tvDesignation = (TextView)itemView.findViewById(R.id.tim_tvDesignation);
			tvLeaveBalance = (TextView)itemView.findViewById(R.id.tim_tvEmployeeLeaveBalance);
			ivImage = (ImageView)itemView.findViewById(R.id.tim_ivImage);
			ivPhone = (ImageView)itemView.findViewById(R.id.tim_ivCall);
			ivMail = (ImageView)itemView.findViewById(R.id.tim_ivMail);
			teamViewStrip = (View)itemView.findViewById(R.id.teamViewStrip);
			rlTeamRowContainer = (RelativeLayout)itemView.findViewById(R.id.rl_teamItemContainer);
			tvName.setTypeface(face);
			tvDesignation.setTypeface(face);
			tvLeaveBalance.setTypeface(face);
		}
	}

	/**
	 * References into the most recently opened dialog, reassigned on each showDialog call.
	 */
	private RelativeLayout dlgTopContainer;
	private ImageView ivProfile,ivMail,ivPhone,ivClose;
	private TextView tvName, tvDesignation,tvEmail,tvDepartment;
	private TextView tvReportsTo;

	private void showDialog(final EmployeeInfoResponse teamMember){

		final Dialog dialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.team_profile_dialog_layout);
		dialog.show();
		dlgTopContainer = (RelativeLayout)dialog.findViewById(R.id.dlg_rlTopPartContainer);
		ivClose = (ImageView)dialog.findViewById(R.id.dlg_ivClose);
		ivProfile = (ImageView)dialog.findViewById(R.id.dlg_ivProfilePic);
		ivMail = (ImageView)dialog.findViewById(R.id.dlg_ivMail);
		ivPhone = (ImageView)dialog.findViewById(R.id.dlg_ivPhone);
		tvName = (TextView)dialog.findViewById(R.id.dlg_tvName);
		tvDesignation = (TextView)dialog.findViewById(R.id.dlg_tvDesignation);
		tvEmail = (TextView)dialog.findViewById(R.id.dlg_tvEmail);
		tvReportsTo = (TextView)dialog.findViewById(R.id.dlg_tvReportsTo);
		tvDepartment = (TextView)dialog.findViewById(R.id.dlg_tvDepartment);


		tvName.setTypeface(face,Typeface.BOLD);
		tvDesignation.setTypeface(face);
		tvEmail.setTypeface(face);
		tvReportsTo.setTypeface(face);
		tvDepartment.setTypeface(face);

		// Trace: "#000000" becomes "000000" and parses to 0; adding 406065 gives 0x063231,
		// formatted as "#063231". The sum is one integer, so a carry spills from one channel into
		// the next. "#FFFFFF" exceeds 0xFFFFFF and is clamped, giving a white-to-white gradient.
		// The code must start with '#' followed by hex digits that fit an int.
		String colorCode = teamMember.getColorCode().substring(1, teamMember.getColorCode().length());
		int toHex = Integer.parseInt(colorCode, 16);
		int c = 406065 + toHex;

		String newColor = String.format("#%06x", Math.min(c, 0xFFFFFF));

		// The gradient runs top-left to bottom-right from the member's colour to the derived one;
		// a zero radius keeps the corners square.
		int[] colors = {Color.parseColor(teamMember.getColorCode()),Color.parseColor(newColor)};
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
		gradientDrawable.setCornerRadius(0f);
		dlgTopContainer.setBackgroundDrawable(gradientDrawable);
		ImageLoader.getInstance().displayImage(teamMember.getProfile_pic(), ivProfile, options);

		tvName.setText(teamMember.getFirstName() +" "+teamMember.getLastName());
		tvDesignation.setText(teamMember.getDesignation());
		tvEmail.setText(teamMember.getEmail());
		tvReportsTo.setText(teamMember.getReportToEmp());
		tvDepartment.setText(teamMember.getDepartment());

		// Close only dismisses; the dialog is referenced nowhere else, so each tap builds a fresh
		// one.
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Same mail and phone handling as the list rows, bound to the dialog's own icons.
		ivMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto",teamMember.getEmail(), null));
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "");
				mContext.startActivity(Intent.createChooser(intent, "Send email..."));
				
			}
		});

		ivPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("tel:" + teamMember.getMobileNo()));
				mContext.startActivity(intent);
			}
		});

	}


}
