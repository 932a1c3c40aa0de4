/*
 * String adapter for spinners that applies Roboto Light to both the closed view and the dropdown
 * rows that ArrayAdapter builds.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MySpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Initialised after the super constructor runs, so getContext() is already set.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");

    public MySpinnerAdapter(Context context, int resource, ArrayList<String> arrayList) {
        super(context, resource, arrayList);
    }

    public MySpinnerAdapter(Context context, int resource, String[] data) {
        super(context, resource, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // These constructors pass no text view id, so ArrayAdapter needs the resource's root to be
        // a TextView, which is what lets this cast hold.
        TextView tv = (TextView) view;
        tv.setTypeface(font);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        tv.setTypeface(font);

        return view;
    }
}
