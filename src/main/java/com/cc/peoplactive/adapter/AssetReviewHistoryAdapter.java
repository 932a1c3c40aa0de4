/*
 * Lists the review records of an asset in a RecyclerView, each row showing the remarks and the
 * review date as received, with a button that opens that review's images. Rows are bound by
 * position from the list given to the constructor, which is held by reference.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.view.TimeLineImagesActivity;

import java.util.List;

public class AssetReviewHistoryAdapter extends RecyclerView.Adapter<AssetReviewHistoryAdapter.MyViewHolder> {

    List<AssetResponseVo> assetsOwnedList;
    private LayoutInflater inflater;
    private Context context;
    private Typeface face;

    public AssetReviewHistoryAdapter(Context context, List<AssetResponseVo> assetsOwnedList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.assetsOwnedList = assetsOwnedList;

    }

    @Override
    public AssetReviewHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent without attaching, since RecyclerView attaches it
        // itself.
        View view = inflater.inflate(R.layout.asset_reivew_history_row_layout, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    //Bind the data
    @Override
    public void onBindViewHolder(final AssetReviewHistoryAdapter.MyViewHolder holder, final int position) {
        // getRemarks() must be non-null. The label is filled only when the remarks are non-empty,
        // and cleared otherwise.
        if (!assetsOwnedList.get(position).getRemarks().isEmpty()) {
            holder.tvRemarks.setText("Remarks: " + assetsOwnedList.get(position).getRemarks());
        } else {
            holder.tvRemarks.setText("");
        }
        // The review date string is shown unchanged, with no parsing or reformatting.
        holder.tvReviewDate.setText("Review Date: " + assetsOwnedList.get(position).getReviewDate());


        // position is captured at bind time; getReviewImages() must be non-null, and an empty list
        // only shows a short toast.
        holder.btnViewImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!assetsOwnedList.get(position).getReviewImages().isEmpty()) {
                    Intent intent = new Intent(context, TimeLineImagesActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", assetsOwnedList.get(position).getReviewImages());
                    context.startActivity(intent);
                } else
                    Toast.makeText(context, "No image available!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    //return total item from List
    @Override
    public int getItemCount() {
        return assetsOwnedList.size();
    }

    /**
     * Looks up the row views once per created holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRemarks, tvReviewDate;
        Button btnViewImages;

        //Initializing Views
        public MyViewHolder(View itemView) {
            super(itemView);
            tvRemarks = (TextView) itemView.findViewById(R.id.arhrl_tvReviewRemarks);
            tvReviewDate = (TextView) itemView.findViewById(R.id.arhrl_tvReviewDate);
            btnViewImages = (Button) itemView.findViewById(R.id.arhrl_btnViewImage);

            // The typeface is loaded from assets again for each new holder and written to the
            // adapter's shared field, so the latest load replaces the earlier one; holders are
            // created only when RecyclerView needs new ones, not on every bind.
            face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");

            tvRemarks.setTypeface(face);
            tvReviewDate.setTypeface(face);

        }
    }
}
