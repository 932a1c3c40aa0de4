/*
 * Lists salary slips by month and year. Tapping either the download card or the row container
 * passes the slip's link and a file name taken from it to the supplied DownloadFile. The list is
 * held as given, and no method here updates it.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.SalarySlipsDetailsVo;
import com.cc.peoplactive.util.DownloadFile;

import java.util.List;

public class SalarySlipsAdapter extends RecyclerView.Adapter<SalarySlipsAdapter.MyViewHolder> {

	private LayoutInflater inflater;
	private Context context;
	private List<SalarySlipsDetailsVo> salarySlipsList;
	private DownloadFile downloadFile;


	public SalarySlipsAdapter(DownloadFile downloadFile,Context context,List<SalarySlipsDetailsVo> salarySlipsList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.salarySlipsList = salarySlipsList;
		this.downloadFile = downloadFile;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.salary_slips_row_layout, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// Both listeners use the position captured at bind time and read the link from the list
		// only when tapped.
		SalarySlipsDetailsVo slipDetailsVo = salarySlipsList.get(position);
		holder.tvSlipDate.setText(slipDetailsVo.getMonthYear());
		holder.cardDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// do download salary slip...
				String path = salarySlipsList.get(position).getFileDownloadLink();
				// A null or empty link is ignored, so tapping a slip without a file does nothing.
				if(path!=null && !TextUtils.isEmpty(path)){

					// The file name is everything after the last '='; for example
					// "...?name=slip.pdf" gives "slip.pdf". With no '=', lastIndexOf returns -1,
					// so the name starts at index 0 and is the whole link.
					String fileName = path.substring(path.lastIndexOf("=")+1);
					downloadFile.startDownload(path, fileName);
				}
			}
		});

		// Same handling as the card, so a tap anywhere on the row starts the download.
		holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// do download salary slip...
				String path = salarySlipsList.get(position).getFileDownloadLink();
				if(path!=null && !TextUtils.isEmpty(path)){

					String fileName = path.substring(path.lastIndexOf("=")+1);
					downloadFile.startDownload(path, fileName);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return salarySlipsList.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		TextView tvSlipDate;
		CardView cardDownload ;
		LinearLayout layoutContainer;


		public MyViewHolder(View itemView) {
			super(itemView);
			layoutContainer = (LinearLayout) itemView.findViewById(R.id.linear_slips);
			tvSlipDate= (TextView)itemView.findViewById(R.id.txt_salaryDate);
			cardDownload = (CardView)itemView.findViewById(R.id.card_download);
			// The font is loaded from assets for each new holder, and the date is set in bold.
			Typeface robotoLight = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
			tvSlipDate.setTypeface(robotoLight, Typeface.BOLD);

		}

	}
}
