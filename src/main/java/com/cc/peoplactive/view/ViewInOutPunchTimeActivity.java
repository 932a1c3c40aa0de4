/*
 * Inflates the in/out punch time layout in onCreate. initialize looks up the back icon and title
 * inside the toolbar and the timesheet ListView, and creates empty lists for time track items and
 * attendance records.
 */
package com.cc.peoplactive.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.attendance.InOutHoursAdapter;
import com.cc.peoplactive.response.AttendanceResponse;
import com.cc.peoplactive.response.TimeTrackItemReportVO;

import java.util.ArrayList;
import java.util.List;

public class ViewInOutPunchTimeActivity extends AppCompatActivity {

    ImageView img_back;
    TextView txt_title;
    List<TimeTrackItemReportVO> timeTrackItemReportVOs;
    List<AttendanceResponse> attendanceResponseList;

    private Toolbar mToolbar;

    private ListView listView_inOutTime;

    private InOutHoursAdapter inOutHoursAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_in_out_punch_time);
    }


    /**
     * The icon and title are looked up inside mToolbar, so mToolbar must be assigned first. Any
     * exception is printed and leaves the remaining fields unset.
     */
    private void initialize() {
        try {
            img_back = (ImageView) mToolbar.findViewById(R.id.ic_back);
            txt_title = (TextView) mToolbar.findViewById(R.id.txt_title);
            listView_inOutTime = (ListView) findViewById(R.id.list_timesheet);

            timeTrackItemReportVOs = new ArrayList<>();
            attendanceResponseList = new ArrayList<>();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadData() {
    }
}
