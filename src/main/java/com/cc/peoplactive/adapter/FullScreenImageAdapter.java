/*
 * Pager adapter that shows one zoomable image per page from a list of paths, with an "n of total"
 * label and a progress bar until loading ends. Paths starting with "http" are loaded by Picasso as
 * URLs and any other path as a local file. In expense or event-gallery mode a remove icon calls
 * back into the hosting TimeLineImagesActivity, so the activity passed in must be one. Each page's
 * root view also serves as its pager key, and instantiateItem, isViewFromObject and destroyItem
 * all treat it as a RelativeLayout.
 */
package com.cc.peoplactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cc.peoplactive.R;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<String> mImagePaths;
    private LayoutInflater inflater;
    private boolean isExpense;
    private boolean isEventGallery;
    private DisplayImageOptions options;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths, boolean isExpense,
                                  boolean isEventGallery) {

        this.mActivity = activity;
        this.mImagePaths = imagePaths;
        this.isExpense = isExpense;
        this.isEventGallery = isEventGallery;

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image_placeholder)
                .showImageOnFail(R.drawable.no_image_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return this.mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches a page to its view. The cast needs the row layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) mActivity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.fullscreen_image_slide_row, container,
                false);

        PhotoView ivEventImages = (PhotoView) viewLayout.findViewById(R.id.tia_ivEventImages);
        final ProgressBar pbImageLoader = (ProgressBar) viewLayout.findViewById(R.id.tia_pbImageLoader);
        ImageView ivRemoveImage = (ImageView) viewLayout.findViewById(R.id.tia_ivRemoveImage);
        TextView tvIndex = (TextView) viewLayout.findViewById(R.id.tia_tvIndex);

        // The label is one-based: position 0 in a list of 3 reads "1 of 3".
        tvIndex.setText(position + 1 + " of " + mImagePaths.size());
        // Expense mode takes precedence and calls removeImage, while event-gallery mode calls
        // deleteImage. With neither flag the icon keeps its layout visibility and gets no
        // listener. Each listener passes the position of this page.
        if (isExpense) {
            ivRemoveImage.setVisibility(View.VISIBLE);
            ivRemoveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TimeLineImagesActivity) mActivity).removeImage(position);
                }
            });
        } else if (isEventGallery) {
            ivRemoveImage.setVisibility(View.VISIBLE);
            ivRemoveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TimeLineImagesActivity) mActivity).deleteImage(position);
                }
            });
        }

        // The bar is shown before the load starts and hidden in both the success and error
        // callbacks, so it goes away whether the load succeeds or fails.
        pbImageLoader.setVisibility(View.VISIBLE);
        // Matches both http and https URLs; every other path, relative or otherwise, falls to the
        // File branch.
        if (mImagePaths.get(position).startsWith("http")) {
            Picasso.get()
                    .load(mImagePaths.get(position))
                    .into(ivEventImages, new Callback() {
                        @Override
                        public void onSuccess() {
                            pbImageLoader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            pbImageLoader.setVisibility(View.GONE);
                        }
                    });
        } else {
            Picasso.get()
                    .load(new File(mImagePaths.get(position)))
                    .into(ivEventImages, new Callback() {
                        @Override
                        public void onSuccess() {
                            pbImageLoader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            pbImageLoader.setVisibility(View.GONE);
                        }
                    });
        }
        // The pager requires instantiateItem to add the view to the container itself.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which is the object passed back here.
        container.removeView((RelativeLayout) object);
    }

}
