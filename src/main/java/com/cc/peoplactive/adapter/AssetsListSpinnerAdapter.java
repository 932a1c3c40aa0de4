/*
 * Feeds asset owner records to a spinner. The closed spinner shows the selected item's toString
 * with an arrow, and the open list shows each item's sub-category.
 */
package com.cc.peoplactive.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AssetOwnerVo;

import java.util.ArrayList;

/**
 * To populate asset data in spinners
 *
 */
public class AssetsListSpinnerAdapter extends ArrayAdapter<AssetOwnerVo> {

	LayoutInflater layoutInflater;
	/**
	 * Field initializers run after the super constructor call, so getContext() already returns the
	 * activity here; the font loads once per adapter.
	 */
	Typeface font = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");

	public AssetsListSpinnerAdapter(Activity activity, int resource, int textViewResourceId,
			ArrayList<AssetOwnerVo> objects) {
		super(activity, resource, textViewResourceId, objects);
		layoutInflater = activity.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call, and convertView is not reused.
		View view = layoutInflater.inflate(R.layout.custom_spinner_row_layout, null, true);
		ImageView ivArrow = view.findViewById(R.id.csrl_ivArrow);
		ivArrow.setVisibility(View.VISIBLE);
		TextView textView = view.findViewById(R.id.csrl_tvName);
		textView.setTypeface(font);
		textView.setText(getItem(position).toString());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows show getSubCategory and leave the arrow as the layout defines it.
		View rowview = layoutInflater.inflate(R.layout.custom_spinner_row_layout, null, true);
		TextView txtTitle = rowview.findViewById(R.id.csrl_tvName);
		txtTitle.setTypeface(font);
		txtTitle.setText(getItem(position).getSubCategory());
		return rowview;
	}
}
