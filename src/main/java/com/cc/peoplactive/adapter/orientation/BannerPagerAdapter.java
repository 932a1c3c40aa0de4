package com.cc.peoplactive.adapter.orientation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cc.peoplactive.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per banner image URL of the orientation screen.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> bannerList;
    private DisplayImageOptions options;

    public BannerPagerAdapter(Activity activity, ArrayList<String> bannerList) {
        this.activity = activity;
        this.bannerList = bannerList;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_professional)
                .showImageOnFail(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView ivBanner = new ImageView(activity);
        ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(bannerList.get(position), ivBanner, options);
        container.addView(ivBanner);
        return ivBanner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
