/*
 * Shows a user's event images in a grid and lets them add images through a picker or delete
 * selected ones, with each change sent to the server. Image URLs arrive in the launching intent
 * and become GalleryImageItemVo items in galleryImageItemVos. The grid adapter reads that list
 * directly, so each change edits it in place and then notifies the adapter. Uploads go through
 * OkHttpNetwork with tag 1046 and deletions through HttpAsync with tag 1051, and onResponse tells
 * the replies apart by tag. Selection and deletion bookkeeping lives in static fields on Constant,
 * which onCreate, the response handlers and refreshList read and adjust.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.ImageGalleryGridAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.http.OkHttpNetwork;
import com.cc.peoplactive.model.GalleryImageItemVo;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;

import java.util.ArrayList;

public class GridGalleryActivity extends AppCompatActivity implements IBaseApiResponse {

    private LinearLayout llContainer;
    private GridView mGalleryGridView;
    /**
     * galleryImageItemVos is the list the adapter displays; remainingImagesVos holds the
     * unselected items during a delete so they can replace it once the server confirms.
     */
    private ArrayList<GalleryImageItemVo> galleryImageItemVos, remainingImagesVos;
    /**
     * mUrlList holds the URLs from the intent; deletingImagesUrls holds the URLs sent for
     * deletion, and its size later lowers the shared selection count.
     */
    private ArrayList<String> mUrlList, deletingImagesUrls;
    private ImageGalleryGridAdapter imageGalleryGridAdapter;

    private Toolbar mToolbar;
    private ImageView img_back, ivDelete, ivAddImages;
    private TextView tvTitle;
    private ProgressDialog mProgressDialog;
    private long employeeId;
    /**
     * Event id from the intent, defaulting to 0; it is sent with both upload and delete requests
     * and passed to the adapter.
     */
    private int uploadImageEventId=0;
    private ArrayList<Uri> image_uris;

    private ArrayList<String> image_pathList;
    /**
     * Request code that onActivityResult matches to recognise results from the image picker.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 15;
    /**
     * Scratch list that refreshList reuses to filter out deleted items; it is emptied after each
     * use.
     */
    private ArrayList<GalleryImageItemVo> tempGalleryImageItemVos =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_gallery);
        // Resets the static selection count, because a static field keeps its value between
        // screens; the delete button acts only while this count is above zero.
        Constant.IMAGE_SELECTION_COUNT = 0;
        mToolbar = findViewById(R.id.toolbar_gallery);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Images");
        getSupportActionBar().setElevation(2.5f);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridGalleryActivity.this.finish();
            }
        });
        // Falls back to 0 when no employee id has been stored.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);

        img_back = (ImageView) mToolbar.findViewById(R.id.ic_back);
        ivAddImages = (ImageView) mToolbar.findViewById(R.id.toolbar_ivAddImages);
        ivDelete = (ImageView) mToolbar.findViewById(R.id.toolbar_ivDeleteImages);
        tvTitle = (TextView) mToolbar.findViewById(R.id.txt_title);
        ivAddImages.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        tvTitle.setText("Your Images");
        // Without extras, mUrlList stays null and initView builds no adapter.
        if (getIntent().getExtras() != null) {
            mUrlList = getIntent().getStringArrayListExtra("userImages");
            uploadImageEventId = getIntent().getIntExtra("eventId",0);
        }
        initView();
    }

    private void initView() {
        llContainer = (LinearLayout) findViewById(R.id.ggal_rlContainer);
        mGalleryGridView = (GridView) findViewById(R.id.ggal_gvImageGrid);
        galleryImageItemVos = new ArrayList<>();

        // The adapter is created only when the intent supplied at least one URL; otherwise it
        // stays null until an upload succeeds.
        if(mUrlList!=null && mUrlList.size()>0) {
            for(int i=0;i<mUrlList.size();i++){
                GalleryImageItemVo imageItemVo = new GalleryImageItemVo();
                imageItemVo.setmUrl(mUrlList.get(i));

                galleryImageItemVos.add(imageItemVo);
            }

            imageGalleryGridAdapter = new ImageGalleryGridAdapter(this,galleryImageItemVos,uploadImageEventId);
            mGalleryGridView.setAdapter(imageGalleryGridAdapter);
            mGalleryGridView.setNumColumns(calculateColumnCount());
        }


        // The delete icon is dimmed to 0.4 alpha when there is nothing to delete, but its listener
        // is still set, and that listener does its own checks.
        if (galleryImageItemVos.size() > 0) {
            ivDelete.setAlpha(1.0f);
        } else {
            ivDelete.setAlpha(0.4f);
        }


        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirmation appears only when images exist and at least one is selected.
                if (galleryImageItemVos.size() > 0 && Constant.IMAGE_SELECTION_COUNT > 0)  {
                    showDialog(GridGalleryActivity.this.getResources().getString(R.string.app_name), GridGalleryActivity.this.getResources().getString(R.string.delete_event_images), true);
                }
            }
        });

        ivAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery is capped at nine images; at 9 or more a toast is shown instead of
                // opening the picker.
                if (galleryImageItemVos.size() < 9) {
                    getImages();
                }else {
                    Toast.makeText(GridGalleryActivity.this,getResources().getString(R.string.uploaded_nine_images), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Splits the current items into URLs to delete and items to keep, reusing both lists across
     * calls, then sends the request. The displayed list is not changed here; onResponse swaps in
     * remainingImagesVos only after the server answers with code 200.
     */
    private void deleteSelectedImages(){
        if (remainingImagesVos==null){
            remainingImagesVos = new ArrayList<>();
        }else {
            remainingImagesVos.clear();
        }
        if (deletingImagesUrls==null){
            deletingImagesUrls = new ArrayList<>();
        }else {
            deletingImagesUrls.clear();
        }
        for (int i = 0; i < galleryImageItemVos.size(); i++) {
            if (galleryImageItemVos.get(i).isSelected()) {
                deletingImagesUrls.add(galleryImageItemVos.get(i).getmUrl());
            }else {
                remainingImagesVos.add(galleryImageItemVos.get(i));
            }
        }
        deleteImages();
    }

    /**
     * Pressing Ok checks the network before starting the delete; the cancel flag adds a Cancel
     * button that only closes the dialog.
     */
    private void showDialog(String title, String msg, boolean cancel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Utils.isNetworkAvailable(GridGalleryActivity.this)) {
                    deleteSelectedImages();
                }else {
                    Utils.showErrorMsg(GridGalleryActivity.this, llContainer, GridGalleryActivity.this.getResources().getString(R.string.str_networkError), R.id.ggal_rlContainer);
                }
            }
        });

        if (cancel) {
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        alertDialog.show();
    }


    /**
     * Clears the previous picker results and limits the picker to the free slots: with 4 images
     * shown, 9 - 4 = 5 more can be chosen.
     */
    private void getImages() {
        if (image_pathList != null) {
            image_pathList.clear();
        }
        if (image_uris != null) {
            image_uris.clear();
        }
        if (galleryImageItemVos != null) {
            Config config = new Config();
            config.setSelectionLimit(9 - galleryImageItemVos.size());
            ImagePickerActivity.setConfig(config);
        }

        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from this screen's picker request that ended with RESULT_OK are handled, so
        // a cancelled pick is ignored.
        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == RESULT_OK) {
            image_uris = intent.getParcelableArrayListExtra("image_uris");
            if (image_uris != null) {
                Log.d("AddExpense", "add images uris = " + image_uris.size());
                if (image_uris.size() > 0) {
                    image_pathList = new ArrayList<String>();
                    for (int i = 0; i < image_uris.size(); i++) {
                        image_pathList.add("file://" + image_uris.get(i).toString());
                    }
                    uploadImages();
                } else {
                    Log.d("AddExpense", "else images uris = 0 ");
                }
            }
        }
    }

    /**
     * Sends the picked URIs with the event and employee ids. The progress dialog is handed to
     * OkHttpNetwork and cannot be cancelled by the user, and the result arrives in onResponse with
     * tag 1046.
     */
    public void uploadImages() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                mProgressDialog = Utils.showProgressDialog(this, null, "Please wait...");
                mProgressDialog.setCancelable(false);
                EventVo eventVo = new EventVo();
                eventVo.setEventId(uploadImageEventId);
                eventVo.setEmployeeInfoId(employeeId);
                eventVo.setImageUris(image_uris);

                // The CChrmsweb segment of the base URL is replaced with its lowercase spelling
                // before the endpoint path is appended.
                String aUrl = PeoplActiveApplication.getBaseServerUrl().replace("CChrmsweb", "cchrmsweb");
                aUrl += "EventAPI/uploadEventImages";

                OkHttpNetwork okHttpNetwork = new OkHttpNetwork(aUrl, eventVo, 1046,this,mProgressDialog);
                okHttpNetwork.setContext(this);
                okHttpNetwork.execute();

            } else {
                Utils.showErrorMsg(this, llContainer, getResources().getString(R.string.str_networkError), R.id.ggal_rlContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the selected URLs as JSON, which Gson builds from an EventVo; the answer comes back to
     * onResponse with tag 1051.
     */
    public void deleteImages() {
        try {
            if (Utils.isNetworkAvailable(this)) {

                mProgressDialog = Utils.showProgressDialog(this, null, "Please wait...");
                mProgressDialog.setCancelable(false);
                EventVo eventVo = new EventVo();
                eventVo.setEventId(uploadImageEventId);
                eventVo.setEmployeeInfoId(employeeId);
                eventVo.setUserImages(deletingImagesUrls);

                Gson mGson = new Gson();
                String eventReqBody = mGson.toJson(eventVo);

                String aUrl = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/deleteUserImages";

                new HttpAsync(aUrl, eventReqBody, 1051, "POST", this, mProgressDialog).execute();

            } else {
                Utils.showErrorMsg(this, llContainer, getResources().getString(R.string.str_networkError), R.id.ggal_rlContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String aResponseBody, int aRequestTag) {
        // For an upload reply with code 200 and a non-empty image list, the server's list replaces
        // every local item, so the grid shows exactly what the server returned.
        if (aRequestTag == 1046) {
            try {
                Gson mGson = new Gson();
                BaseResponse baseResponse = mGson.fromJson(aResponseBody, BaseResponse.class);
                // If the reply parses to null or carries no message, a generic error is shown
                // instead.
                if (baseResponse != null && baseResponse.getMessage() != null) {
                    if (baseResponse.getCode() == 200) {
                        if (baseResponse.getUserImages()!=null && baseResponse.getUserImages().size()>0){
                            if (galleryImageItemVos!=null){
                                Constant.EVENT_IMAGE_CHANGED = true;
                                galleryImageItemVos.clear();
                                // The new items start unselected.
                                Constant.IMAGE_SELECTION_COUNT = 0;
                                for(int i=0;i<baseResponse.getUserImages().size();i++){
                                    GalleryImageItemVo imageItemVo = new GalleryImageItemVo();
                                    imageItemVo.setmUrl(baseResponse.getUserImages().get(i));

                                    galleryImageItemVos.add(imageItemVo);
                                }
                                // The adapter is built here when the screen opened with no images,
                                // because initView skipped it then.
                                if(imageGalleryGridAdapter==null) {
                                    imageGalleryGridAdapter = new ImageGalleryGridAdapter(this,galleryImageItemVos,uploadImageEventId);
                                    mGalleryGridView.setAdapter(imageGalleryGridAdapter);
                                    mGalleryGridView.setNumColumns(calculateColumnCount());
                                }else {
                                    imageGalleryGridAdapter.notifyDataSetChanged();
                                }
                                ivDelete.setAlpha(1.0f);
                            }
                        }
                    }
                    // The server's message is shown for any code, not only 200.
                    Utils.showErrorMsg(this, llContainer, baseResponse.getMessage(), R.id.ggal_rlContainer);
                } else {
                    Utils.showErrorMsg(this, llContainer, getResources().getString(R.string.str_empInfoError), R.id.ggal_rlContainer);
                }
            } catch (Exception e) {
                Log.e("GridGallery", "eventUploadImage ex = " + e.getMessage());
            }
        }else if (aRequestTag == 1051) {
            try {
                Gson mGson = new Gson();
                BaseResponse baseResponse = mGson.fromJson(aResponseBody, BaseResponse.class);
                if (baseResponse != null && baseResponse.getMessage() != null) {
                    if (baseResponse.getCode() == 200) {
                        // The shared count falls by the number of images deleted.
                        Constant.IMAGE_SELECTION_COUNT -= deletingImagesUrls.size();
                        if (galleryImageItemVos!=null && galleryImageItemVos.size()>0){
                            Constant.EVENT_IMAGE_CHANGED = true;
                            galleryImageItemVos.clear();
                            galleryImageItemVos.addAll(remainingImagesVos);
                            imageGalleryGridAdapter.notifyDataSetChanged();
                            ivDelete.setAlpha(galleryImageItemVos.size() > 0 ? 1.0f : 0.4f);
                        }else  if (remainingImagesVos!=null && remainingImagesVos.size()==0){
                            galleryImageItemVos.clear();
                            imageGalleryGridAdapter.notifyDataSetChanged();
                            ivDelete.setAlpha(0.4f);
                        }
                    }
                    Utils.showErrorMsg(this, llContainer, baseResponse.getMessage(), R.id.ggal_rlContainer);
                }
            } catch (Exception e) {
                Log.e("GridGallery", "eventUploadImage ex = " + e.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String aResponseBody, int aRequestTag, int aResponseCode) {
        System.out.println("GridGallery : onREsponseError --------");
        Utils.showErrorMsg(this, llContainer, getResources().getString(R.string.str_empInfoError), R.id.ggal_rlContainer);
    }

    /**
     * Shows msg in a dialog titled with the app name, whose Ok button only dismisses it.
     */
    private void showError(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(msg);

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on return only when the shared change flag is set and at least one
        // position was recorded.
        if (Constant.EVENT_IMAGE_CHANGED && Constant.DELETED_POSITIONS!=null && Constant.DELETED_POSITIONS.size()>0) {
            refreshList();
        }
    }

    /**
     * Each recorded position indexes the list as it was after the earlier removals, so they are
     * replayed one by one in the order recorded.
     */
    private void refreshList() {
        for (int i=0;i<Constant.DELETED_POSITIONS.size();i++){
            // Removal stops once the list is empty, so any positions left over are skipped.
            if (galleryImageItemVos.size()>0) {
                // Removing a selected item lowers the shared count, which keeps the delete check
                // in step with the grid.
                if (galleryImageItemVos.get(Constant.DELETED_POSITIONS.get(i)).isSelected()){
                    Constant.IMAGE_SELECTION_COUNT--;
                }
                galleryImageItemVos.remove((int) Constant.DELETED_POSITIONS.get(i));
            }
        }
        if (tempGalleryImageItemVos ==null){
            tempGalleryImageItemVos =new ArrayList<>();
        }
        // Items flagged as deleted but not at a recorded position are also dropped here, and the
        // rest keep their order.
        for (int i=0;i<galleryImageItemVos.size();i++){
            if (!galleryImageItemVos.get(i).isDeleted()){
                tempGalleryImageItemVos.add(galleryImageItemVos.get(i));
            }
        }
        galleryImageItemVos.clear();
        galleryImageItemVos.addAll(tempGalleryImageItemVos);
        tempGalleryImageItemVos.clear();
        imageGalleryGridAdapter.notifyDataSetChanged();
        ivDelete.setAlpha(galleryImageItemVos.size() > 0 ? 1.0f : 0.4f);
        // The positions are cleared so that a later onResume does not replay them.
        Constant.DELETED_POSITIONS.clear();
    }

    /**
     * Fits as many 100dp columns as the screen width allows: at density 2.0 each column is 200 px,
     * so a 1080 px display gives 1080 / 200 = 5 after truncation. If reading the metrics throws,
     * the default of 3 is returned.
     */
    private int calculateColumnCount() {
        int columnCount = 3;
        float ImageSize = 100;
        int noOfColumns;
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            ImageSize = ImageSize * displayMetrics.density;
            noOfColumns = (int) (getWindowManager().getDefaultDisplay().getWidth() / (ImageSize));
            columnCount = noOfColumns;
        } catch (Exception e) {
            Log.e("", "TimeAdapter deviceMetrics ex = " + e.getMessage());
        }
        return columnCount;
    }
}
