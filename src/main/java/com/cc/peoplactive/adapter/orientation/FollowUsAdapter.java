/*
 * Shows follow-us links as rows with a title and a thumbnail loaded through Universal Image
 * Loader, and opens the link in a Chrome Custom Tab when the thumbnail is tapped. The constructor
 * binds to the Custom Tabs service of the Chrome package. When that service connects, the client
 * is warmed up, a session is created and the shared tab intent is rebuilt on that session. Every
 * row launches through the single mCustomTabsIntent field, so each click uses whichever version is
 * current at that moment.
 */
package com.cc.peoplactive.adapter.orientation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.FollowUsVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FollowUsAdapter extends RecyclerView.Adapter<FollowUsAdapter.MyViewHolder>{

    List<FollowUsVo> followUsVos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Shared by all rows: placeholder icon for an empty URI, memory and disk caching, and EXIF
     * orientation applied.
     */
    private DisplayImageOptions options;
    private Typeface face;
    CustomTabsClient mCustomTabsClient;
    private CustomTabsSession mCustomTabsSession;
    private CustomTabsIntent mCustomTabsIntent;
    /**
     * Package whose Custom Tabs service the constructor binds to.
     */
    private final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";

    public FollowUsAdapter(Activity context, List<FollowUsVo> followUsVos){
        this.context = context;
        this.activity = context;
        this.followUsVos = followUsVos;
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        //Bind custom tabs service
        mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient mCustomTabsClient) {
                FollowUsAdapter.this.mCustomTabsClient = mCustomTabsClient;
                // Asks the browser to prepare before the first launch; zero means no flags.
                FollowUsAdapter.this.mCustomTabsClient.warmup(0L);
                // A null callback means navigation events in the tab are not reported back.
                mCustomTabsSession = FollowUsAdapter.this.mCustomTabsClient.newSession(null);
                mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                        .setShowTitle(true)
                        .setToolbarColor(Color.parseColor("#161616"))
                        .build();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the client is cleared; the session and intent built from it stay in place.
                mCustomTabsClient = null;
            }
        };

        // The bind call returns at once, and the connection is reported later through the callback
        // above.
        CustomTabsClient.bindCustomTabsService(this.context, CUSTOM_TAB_PACKAGE_NAME, mCustomTabsServiceConnection);

        // Reused by every row: page title shown, dark toolbar. Built again with the session once
        // the service connects.
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor("#161616"))
                .build();

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(Color.BLUE);
    }
    /**
     * Declared after the constructor, but assigned inside it before the service is bound.
     */
    private CustomTabsServiceConnection mCustomTabsServiceConnection;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.follow_us_row_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.itemTitle.setText(followUsVos.get(position).getFollowUsTitle());

        // An exception from loading or listener setup is logged at debug level and leaves the row
        // with only its title set.
        try{
            // Loads asynchronously, and an empty URI shows the placeholder set in options.
            ImageLoader.getInstance().displayImage(followUsVos.get(position).getFollowUsThumbnail(), holder.itemImage, options);

            // The click uses the position captured at bind time and parses the stored URL only
            // when tapped.
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomTabsIntent.launchUrl(context, Uri.parse(followUsVos.get(position).getFollowUsUrl()));
                }
            });

        }catch (Exception e){
            Log.d("FollowUsAdapter",e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return followUsVos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView itemTitle;
        ImageView itemImage;

        MyViewHolder(View view)
        {
            super(view);
            itemTitle = (TextView)view.findViewById(R.id.furl_tvTitle);
            itemImage = (ImageView)view.findViewById(R.id.furl_ivIcon);
        }
    }
}
