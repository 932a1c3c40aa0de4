/*
 * Lists orientation videos as rows of a title and a thumbnail, and tapping the thumbnail opens
 * MyPlayerActivity with the video URL as its only extra. Thumbnails load through Universal Image
 * Loader with display options shared by all rows.
 */
package com.cc.peoplactive.adapter.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.VideoListVo;
import com.cc.peoplactive.view.MyPlayerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrientationVideosAdapter extends RecyclerView.Adapter<OrientationVideosAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor; changes made to the caller's list appear only after
     * RecyclerView is notified.
     */
    List<VideoListVo> orientationDocsVos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    private DisplayImageOptions options;
    private Typeface face;

    public OrientationVideosAdapter(Activity context, List<VideoListVo> orientationDocsVos){
        this.context = context;
        this.activity = context;
        this.orientationDocsVos = orientationDocsVos;
        inflater = LayoutInflater.from(context);
        // Placeholder for an empty URI, cached in memory and on disk, with EXIF orientation
        // honoured.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.orientation_videos_adapter_row_layout,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.itemTitle.setText(orientationDocsVos.get(position).getVideoTitle());

        // Asynchronous load; binding a recycled row gives its image view the new item's request.
        ImageLoader.getInstance().displayImage(orientationDocsVos.get(position).getVideoThumbnail(), holder.itemImage, options);

        // Replaced on each bind and reads the URL for the bind-time position when tapped, so a
        // holder bound at position 3 opens item 3's video.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from the adapter's Activity context, so no new-task flag is needed.
                Intent i = new Intent(context, MyPlayerActivity.class);
                i.putExtra("videoUrl",orientationDocsVos.get(position).getVideoUrl());
                context.startActivity(i);
            }
        });
    }


    @Override
    public int getItemCount() {
        return orientationDocsVos.size();
    }

    /**
     * Finds the title and thumbnail views once per holder, so binding only sets their content and
     * the click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView itemTitle;
        ImageView itemImage;

        MyViewHolder(View view)
        {
            super(view);
            itemTitle = (TextView)view.findViewById(R.id.ovrl_tvItemName);
            itemImage = (ImageView) view.findViewById(R.id.ovrl_ivItemImage);
        }
    }
}
