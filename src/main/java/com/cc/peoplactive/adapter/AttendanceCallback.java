package com.cc.peoplactive.adapter;

import android.view.View;

/**
 * This Interface is being used to show attendance data
 * and to show the value in the list
 */
public interface AttendanceCallback {
   /**
    * @param month--selected month from list
    */
   void getMonthAttendance(String month);

   /**
    * @param selectedDayView--day info of selected date
    */
   void selectedDayView(View selectedDayView);
}
