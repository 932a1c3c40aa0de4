/*
 * Lists culture documents as rows of a title and a thumbnail, and tapping the thumbnail opens
 * PdfDisplayActivity with the document's URL and title as extras. Thumbnails load through
 * Universal Image Loader with display options shared by all rows.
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
import com.cc.peoplactive.response.PdfListVo;
import com.cc.peoplactive.view.PdfDisplayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrientationCultureDocsAdapter extends RecyclerView.Adapter<OrientationCultureDocsAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor; the item count and row binding both read it
     * directly, so changes to the caller's list show only after RecyclerView is notified.
     */
    List<PdfListVo> orientationDocsVos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    private DisplayImageOptions options;
    private Typeface face;

    public OrientationCultureDocsAdapter(Activity context, List<PdfListVo> orientationDocsVos){
        this.context = context;
        this.activity = context;
        this.orientationDocsVos = orientationDocsVos;
        inflater = LayoutInflater.from(context);
        // Placeholder for an empty URI, memory and disk caching, and EXIF orientation honoured.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.orientation_culture_docs_row_layout,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.itemTitle.setText(orientationDocsVos.get(position).getPdfTitle());

        // Asynchronous load; binding a recycled row gives its image view the new item's request.
        ImageLoader.getInstance().displayImage(orientationDocsVos.get(position).getPdfThumbnail(), holder.itemImage, options);

        // The listener is replaced on each bind and reads the item at the bind-time position when
        // tapped, so a holder bound at position 2 opens item 2's PDF.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the viewer from the adapter's context, which the constructor requires to
                // be an Activity.
                Intent intent = new Intent(context, PdfDisplayActivity.class);
                intent.putExtra("pdfUrl", orientationDocsVos.get(position).getPdfUrl());
                intent.putExtra("pdfName", orientationDocsVos.get(position).getPdfTitle());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return orientationDocsVos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView itemTitle;
        ImageView itemImage;

        MyViewHolder(View view)
        {
            super(view);
            itemTitle = (TextView)view.findViewById(R.id.ocdrl_tvItemName);
            itemImage = (ImageView)view.findViewById(R.id.ocdrl_ivItemImage);
            // Loads the light font from assets each time a holder is created and stores it in the
            // adapter-wide field.
            face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
        }
    }
}
