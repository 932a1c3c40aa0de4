/*
 * Grid adapter for an event's image gallery: each cell loads its thumbnail through Universal Image
 * Loader and carries a selection circle that the user toggles. Selection state lives on each
 * GalleryImageItemVo, and a running total is kept in the static Constant.IMAGE_SELECTION_COUNT,
 * which any other code reading it shares. Tapping a thumbnail opens TimeLineImagesActivity in
 * event-gallery mode with every URL, the tapped position and the event id. Null list entries
 * render as empty cells with no listeners.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.model.GalleryImageItemVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ImageGalleryGridAdapter extends BaseAdapter {

    private ArrayList<GalleryImageItemVo> imageVoList;
    private DisplayImageOptions options;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Passed unchanged to TimeLineImagesActivity as the "eventId" extra.
     */
    private int eventId = 0;

    public ImageGalleryGridAdapter(Context context, ArrayList<GalleryImageItemVo> mList, int eventId) {
        this.mContext = context;
        this.imageVoList = mList;
        this.eventId = eventId;

        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shows a placeholder for empty URIs, fades loaded bitmaps in over 200 ms, and caches in
        // memory and on disk. It also clears the view before each load, so a recycled cell does
        // not show its previous image.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image_placeholder)
                .displayer(new FadeInBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();

    }

    @Override
    public int getCount() {
        return imageVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is only logged; the method still returns convertView, which
        // stays null if inflation itself threw.
        try {
            final ViewHolder viewHolder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.gallery_image_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (imageVoList.get(position) != null) {
                // The singleton ImageLoader has to be initialised with a configuration before this
                // call. All of the listener's callbacks are empty.
                ImageLoader.getInstance().displayImage(imageVoList.get(position).getmUrl(), viewHolder.ivImage, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                // The icon is set from the item's flag on every bind, since a recycled cell may
                // hold the other icon.
                if (imageVoList.get(position).isSelected()) {
                    viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_circle_selected));
                } else {
                    viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_circle_deselsect));
                }

                viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Flips the item's flag and the icon together and moves the shared counter
                        // by one: selecting two images and then deselecting one leaves it one
                        // higher than before. The listener reads the item at the position bound
                        // when the cell was last bound.
                        if (imageVoList.get(position).isSelected()) {
                            viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_circle_deselsect));
                            imageVoList.get(position).setSelected(false);
                            Constant.IMAGE_SELECTION_COUNT--;
                        } else {
                            viewHolder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_circle_selected));
                            imageVoList.get(position).setSelected(true);
                            Constant.IMAGE_SELECTION_COUNT++;
                        }
                    }
                });

                viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null items are kept as null entries, so each URL's index in the list
                        // still matches its grid position, which scrollPosition relies on.
                        ArrayList<String> imagesUrlList = new ArrayList<>();

                        for (int i = 0; i < imageVoList.size(); i++) {
                            imagesUrlList.add(imageVoList.get(i) != null ? imageVoList.get(i).getmUrl() : null);
                        }

                        Intent i = new Intent(mContext, TimeLineImagesActivity.class);
                        i.putStringArrayListExtra("imageUrlList", imagesUrlList);
                        i.putExtra("isEventGallery", true);
                        i.putExtra("scrollPosition", position);
                        i.putExtra("eventId", eventId);
                        mContext.startActivity(i);
                    }
                });
            } else {
                // Cancels any load still pending for a recycled view and clears its images and
                // listeners, so a null cell neither shows nor reacts to the previous item.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivImage);
                viewHolder.ivImage.setImageDrawable(null);
                viewHolder.ivSelect.setImageDrawable(null);
                viewHolder.ivImage.setOnClickListener(null);
                viewHolder.ivSelect.setOnClickListener(null);
            }

        } catch (Exception e) {
            Log.e("ImageGalleryGridAdapter", "ex = " + e.getMessage());
        }

        return convertView;
    }

    private class ViewHolder {

        private ImageView ivImage, ivSelect;

        ViewHolder(View item) {
            ivImage = (ImageView) item.findViewById(R.id.gil_ivImage);
            ivSelect = (ImageView) item.findViewById(R.id.gil_ivSelect);
        }
    }
}
