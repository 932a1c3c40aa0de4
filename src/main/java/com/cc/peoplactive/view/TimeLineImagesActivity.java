/*
 * Shows a list of image URLs from the intent in a swipeable full-screen pager, starting at the
 * given position, and lets the user delete images on the server one at a time. deleteImage
 * remembers the index in deletingPosition and posts the delete with request code 1051. When the
 * reply reports success, onResponse calls removeImage, which drops the URL and rebuilds the
 * adapter, and records the index in Constant.DELETED_POSITIONS. Pressing back returns the
 * remaining URLs to the caller under the "result" extra.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.FullScreenImageAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.HackyViewPager;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TimeLineImagesActivity extends AppCompatActivity implements IBaseApiResponse {
    private HackyViewPager viewPager;
    private FullScreenImageAdapter fullScreenImageAdapter;
    private ArrayList<String> imageUrls;
    private boolean isExpense = false;
    private boolean isEventGallery = false;
    private int defaultScrollPosition = 0;
    private int eventId = 0;
    /**
     * Read from shared preferences under "employee_id", 0 when absent, and sent with each delete
     * request.
     */
    private long employeeId;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * Index of the image whose delete is pending; a second deleteImage before the first reply
     * replaces it.
     */
    private int deletingPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line_images);
        mContext = this;
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
        if (getIntent().getExtras() != null){
            // The new list is replaced on the next line, so imageUrls holds whatever the extra
            // holds, or null if the key is absent.
            imageUrls = new ArrayList<>();
            imageUrls = getIntent().getStringArrayListExtra("imageUrlList");
            isExpense = getIntent().getBooleanExtra("isExpense", false);
            isEventGallery = getIntent().getBooleanExtra("isEventGallery",false);
            defaultScrollPosition = getIntent().getIntExtra("scrollPosition",0);
            eventId = getIntent().getIntExtra("eventId",0);
        }
        initView();

    }

    private void initView() {

        // With no URL list no adapter is set and viewPager stays null.
        if (imageUrls != null) {
            viewPager = (HackyViewPager) findViewById(R.id.image_pager);
            fullScreenImageAdapter = new FullScreenImageAdapter(TimeLineImagesActivity.this, imageUrls,isExpense,isEventGallery);
            viewPager.setAdapter(fullScreenImageAdapter);
            viewPager.setCurrentItem(defaultScrollPosition);
        }
    }

    /**
     * Removes the URL and rebinds the pager to a new adapter built over the same list.
     */
    public void removeImage(int deletedPosition) {
        imageUrls.remove(deletedPosition);
        fullScreenImageAdapter = null;
        fullScreenImageAdapter = new FullScreenImageAdapter(TimeLineImagesActivity.this, imageUrls,isExpense,isEventGallery);
        viewPager.setAdapter(fullScreenImageAdapter);
    }

    /**
     * Always reports RESULT_OK with the current list, whether or not anything was deleted.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra("result", imageUrls);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Without a network nothing is sent and no message is shown. The request names a single URL:
     * deleting index 2 of [a, b, c, d] sends [c].
     */
    public void deleteImage(int deletedPosition) {
        try {
            if (Utils.isNetworkAvailable(TimeLineImagesActivity.this) ) {

                mProgressDialog = Utils.showProgressDialog(TimeLineImagesActivity.this, null, "Please wait...");
                mProgressDialog.setCancelable(false);


                ArrayList<String> stringToDelete = new ArrayList<>();
                stringToDelete.add(imageUrls.get(deletedPosition));
                deletingPosition = deletedPosition;
                EventVo eventVo = new EventVo();
                eventVo.setEventId(eventId);
                eventVo.setEmployeeInfoId(employeeId);
                eventVo.setUserImages(stringToDelete);
                Gson gson = new Gson();
                String jsonString = gson.toJson(eventVo);

                String url = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/deleteUserImages";
                new HttpAsync(url, jsonString, 1051, "POST", TimeLineImagesActivity.this, mProgressDialog).execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Success needs a parsed reply with a non-null message and code 200; any other reply
        // leaves the list unchanged.
        if (requestCode == 1051) {
            try {
                Gson gson = new Gson();
                BaseResponse eventUploadImageResponse = gson.fromJson(response, BaseResponse.class);
                if (eventUploadImageResponse != null) {
                    if (eventUploadImageResponse.getMessage() != null) {
                        if (eventUploadImageResponse.getCode() == 200) {
                            Constant.EVENT_IMAGE_CHANGED =true;
                            if (imageUrls != null && imageUrls.size() > 0) {
                                removeImage(deletingPosition);
                                if(Constant.DELETED_POSITIONS == null){
                                    Constant.DELETED_POSITIONS =  new ArrayList<>();
                                }
                                // Each stored index refers to the list as it was just before that
                                // delete. After index 1 is removed from [a, b, c], a later delete
                                // at index 1 removes what was originally c.
                                Constant.DELETED_POSITIONS.add(deletingPosition);
                                // Closing here skips onBackPressed, so no result is set for the
                                // caller.
                                if(imageUrls.size()==0)
                                    finish();

                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("GridGallery", "eventUploadImage ex = " + ex.getMessage());
            }

        }
    }

    @Override
    public void onResponseError(String response, int requestCode, int errorCode) {
        // Only prints; the user gets no feedback and the list is unchanged.
        System.out.println("GridGallery : onREsponseError --------");

    }
}
