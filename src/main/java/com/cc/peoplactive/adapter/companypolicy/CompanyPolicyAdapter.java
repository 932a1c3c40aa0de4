/*
 * Binds company policy documents to RecyclerView rows that show the title, the last-updated day, a
 * read tick and an optional download card. Tapping the card hands the document's link and title to
 * DownloadFile. Tapping the row starts CompanyPolicyActivity with the title, link, id and read
 * flag. The list passed in is shared with the caller, and delete removes from it directly before
 * telling RecyclerView which row went.
 */
package com.cc.peoplactive.adapter.companypolicy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.CompanyDocResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.DownloadFile;
import com.cc.peoplactive.view.CompanyPolicyActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CompanyPolicyAdapter extends RecyclerView.Adapter<CompanyPolicyAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CompanyDocResponse> policyList;
    private HashMap<Integer,Boolean> isReadMap;
    private boolean isPolicyRead;
    private DownloadFile downloadFile;

    public CompanyPolicyAdapter(DownloadFile downloadFile, Context context, List<CompanyDocResponse> policyList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.policyList = policyList;
        this.downloadFile=downloadFile;

    }

    /**
     * index must be a current position, 0 to size-1. Removing it shifts later items up by one.
     * notifyItemRemoved animates the removal without rebinding the rest, so the click listeners
     * must look up the position when clicked.
     */
    public  void delete(int index) {
        policyList.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.company_policy_list_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        CompanyDocResponse current = policyList.get(position);
        holder.tvPolicyName.setText(current.getTitle());
        // Parsed as a timestamp with no zone. A string that doesn't match the pattern, such as one
        // with only a day part, throws ParseException. That is logged, date stays null and the
        // date field is left blank.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(current.getLastUpdatedDate());
        } catch (ParseException e) {
            e.printStackTrace();

        }

        String updateDate="";
        if (date != null) {
            updateDate=Constant.DATE_FORMAT_ONLYDATE.format(date);
        }

        holder.tvUpdateDate.setText(updateDate);

        if(policyList.get(position).isDownloadable()){
            holder.cardDownload.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the card's space, so rows line up whether or not
            // they offer a download. Both branches are set because holders are recycled.
            holder.cardDownload.setVisibility(View.INVISIBLE);
        }

        // The listener reads the list at the holder's current position at click time. A download starts only
        // when the link is non-null and non-empty.
        holder.cardDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if(policyList.get(pos).getDownloadLink() != null && !TextUtils.isEmpty(policyList.get(pos).getDownloadLink()))
                    downloadFile.startDownload(policyList.get(pos).getDownloadLink(),policyList.get(pos).getTitle());



            }
        });

        if(policyList.get(position).isPolicyRead()){
            holder.ivReadTick.setVisibility(View.VISIBLE);
        }else {
            // Set in both branches so a recycled holder doesn't keep a previous document's tick.
            holder.ivReadTick.setVisibility(View.INVISIBLE);
        }





        holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getAdapterPosition();
                // NO_POSITION is returned while the holder is removed or its position awaits a
                // layout pass; indexing the list with it would throw.
                if (pos == RecyclerView.NO_POSITION) return;
                Intent policyIntent = new Intent(context, CompanyPolicyActivity.class);
                policyIntent.putExtra("title",policyList.get(pos).getTitle());
                policyIntent.putExtra("policyUrl",policyList.get(pos).getLink());
                policyIntent.putExtra("policyId",policyList.get(pos).getDocumentId());
                policyIntent.putExtra("isRead",policyList.get(pos).isPolicyRead());
                context.startActivity(policyIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return policyList.size();
    }




    /**
     * Non-static so its constructor can use the adapter's context to load the typeface. Views are
     * looked up once per holder and reused by every later bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPolicyName,tvUpdateDate;
        ImageView img_download,ivReadTick;
        LinearLayout layoutContainer;
        CardView cardDownload;


        MyViewHolder(View itemView) {
            super(itemView);
            layoutContainer=(LinearLayout)itemView.findViewById(R.id.linear_policy);
            tvPolicyName=(TextView)itemView.findViewById(R.id.txt_policyName);
            tvUpdateDate=(TextView)itemView.findViewById(R.id.txt_policyDate);
            img_download=(ImageView)itemView.findViewById(R.id.ic_download);
            ivReadTick=(ImageView)itemView.findViewById(R.id.ic_readTick);
            cardDownload=(CardView)itemView.findViewById(R.id.card_download);
            Typeface type = Typeface.createFromAsset(context.getAssets(),
                    "font/Roboto-Light_0.ttf");

            tvPolicyName.setTypeface(type, Typeface.BOLD);

        }
    }

    /**
     * Stores the map and rebinds every row, so changes already made to the documents' read flags
     * reach the screen.
     */
    public void notifyData(HashMap<Integer,Boolean>readMap){
        isReadMap=readMap;
        notifyDataSetChanged();
    }
}
