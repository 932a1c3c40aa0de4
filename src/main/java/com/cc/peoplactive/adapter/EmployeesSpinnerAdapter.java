/*
 * Spinner adapter over employee records that shows each one in a custom row in Roboto Light,
 * adding the department after a comma when it is set. The closed spinner shows an arrow and uses
 * the item's toString, while dropdown rows use the employee name.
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
import com.cc.peoplactive.response.EmployeeInfoResponse;

import java.util.ArrayList;

public class EmployeesSpinnerAdapter extends ArrayAdapter<EmployeeInfoResponse> {

    LayoutInflater layoutInflater;
    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the activity here.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");

    public EmployeesSpinnerAdapter(Activity context, int resource, int textViewResourceId,
                                   ArrayList<EmployeeInfoResponse> arrayList) {

        super(context, resource, textViewResourceId, arrayList);
        layoutInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; with a null root,
        // attachToRoot is ignored.
        View view = layoutInflater.inflate(R.layout.custom_spinner_row_layout, null, true);
        ImageView ivArrow = (ImageView) view.findViewById(R.id.csrl_ivArrow);
        ivArrow.setVisibility(View.VISIBLE);
        TextView name = (TextView) view.findViewById(R.id.csrl_tvName);
        name.setTypeface(font);

        // For a department of "Sales" the text reads "<toString>, Sales"; a null department shows
        // only the name.
        if (getItem(position).getDepartment() != null) {
            name.setText(getItem(position).toString() + ", " + getItem(position).getDepartment());
        } else {
            name.setText(getItem(position).getEmployeeName());
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.custom_spinner_row_layout, null, true);

        TextView name = (TextView) view.findViewById(R.id.csrl_tvName);
        name.setTypeface(font);

        if (getItem(position).getDepartment() != null) {
            name.setText(getItem(position).getEmployeeName() + ", " + getItem(position).getDepartment());
        } else {
            name.setText(getItem(position).getEmployeeName());
        }
        return view;
    }
}
