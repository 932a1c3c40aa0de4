/*
 * Reports a click or long click on a row with its position.
 */
package com.cc.peoplactive.adapter;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position, boolean isLongClick);
}
