/*
 * Shows employees in a RecyclerView, each row with full name, designation and a profile photo
 * fetched by the image loader. The caller's list is held as given and read by position on each
 * bind. No method here replaces or changes the list.
 */
package com.cc.peoplactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrientationLeadTeamAdapter extends RecyclerView.Adapter<OrientationLeadTeamAdapter.MyViewHolder>  {

	private LayoutInflater inflater;
	private Context context;
	private Typeface face;

	private DisplayImageOptions options;
	private Activity activity;
	List<EmployeeInfoResponse> orientationDocsVos = new ArrayList<EmployeeInfoResponse>();
	/**
	 * context and activity both refer to the same Activity passed in.
	 */
	public OrientationLeadTeamAdapter(Activity context,List<EmployeeInfoResponse> orientationDocsVos) {
		this.context = context;
		this.activity = context;
		this.orientationDocsVos = orientationDocsVos;
		inflater = LayoutInflater.from(context);
		// The professional icon shows while loading, for an empty URL and on failure, so a
		// recycled row does not keep the previous employee's photo. Caching is memory-only, so a
		// photo is fetched again once the memory cache drops it.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_professional)
		.showImageOnFail(R.drawable.ic_professional)
		.showImageOnLoading(R.drawable.ic_professional)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.build();
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.orientation_lead_team_row_layout, viewGroup, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
		
		// First and last name are joined with one space; a null part is rendered as "null" by
		// string concatenation.
		myViewHolder.tvEmpName.setText(orientationDocsVos.get(i).getFirstName()+" "+orientationDocsVos.get(i).getLastName());
		myViewHolder.tvDesignation.setText(orientationDocsVos.get(i).getDesignation());
		
		ImageLoader.getInstance().displayImage(orientationDocsVos.get(i).getProfile_pic(), myViewHolder.itemImage, options);
		
	}

	@Override
	public int getItemCount() {
		return orientationDocsVos.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		TextView tvEmpName,tvDesignation;
		ImageView  itemImage;
		public MyViewHolder(View itemView) {
			super(itemView);
			tvEmpName= (TextView)itemView.findViewById(R.id.oltrl_tvEmpName);
			tvDesignation = (TextView)itemView.findViewById(R.id.oltrl_tvEmpDesignation);
			itemImage = (ImageView)itemView.findViewById(R.id.oltrl_ivItemImage);

			face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
			

		}
		
	}

}
