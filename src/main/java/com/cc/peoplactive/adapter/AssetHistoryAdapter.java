/*
 * Renders an asset's assignment history in a ListView, one row per AssetResponseVo: who held it,
 * the assigned date, a return date line and remarks. Server timestamps are parsed with a fixed
 * pattern and reformatted through a shared display format, and a timestamp that fails to parse
 * yields an empty or N/A date instead of an error. Tapping the image icon opens the row's image
 * gallery or, when it has none, an alert dialog, while tapping the row opens the review screen for
 * that assignment.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.AssetReviewActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AssetHistoryAdapter extends BaseAdapter {
    private List<AssetResponseVo> ticketList = null;

    private final Context mContext;
    private LayoutInflater layoutInflater;
    private Typeface face;
    /**
     * Set on every getView before it is read: true when the returned date is blank, false
     * otherwise. It is shared by all rows but carries nothing from one row to the next.
     */
    private boolean isReturnDateNull = true;

    public AssetHistoryAdapter(Context context, List<AssetResponseVo> ticketArrayList) {
        this.mContext = context;
        this.ticketList = ticketArrayList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");

    }

    @Override
    public int getCount() {
        return ticketList.size();
    }

    @Override
    public AssetResponseVo getItem(int position) {
        return ticketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first entry equal to the one at position, which matches position unless an
        // earlier entry is equal to it.
        return ticketList.indexOf(getItem(position));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.asset_history_row_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        AssetResponseVo assetResponseVo = getItem(position);
        holder.tvOwnerName.setText("Assigned to: " + assetResponseVo.getEmployeeName() + ", " + assetResponseVo.getDesignation() + ", " + assetResponseVo.getDepartment());
        Date assignedDate = null, returnedDate = null;
        // The pattern matches timestamps with a literal T and no zone; parse reads from the start
        // and ignores trailing text, so a fractional-second suffix still parses, while a null
        // argument throws instead of being caught.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // A failed parse only logs the stack trace and leaves assignedDate null, which later gives
        // an empty assigned date.
        try {
            assignedDate = dateFormat.parse(assetResponseVo.getAssignedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getReturnedDate() and getNextReviewDate() must be non-null because trim() is called on
        // them. A non-blank returned date wins; otherwise the next review date, if present, stands
        // in as the return date shown.
        if (!TextUtils.isEmpty(assetResponseVo.getReturnedDate().trim())) {
            try {
                isReturnDateNull = false;
                returnedDate = dateFormat.parse(assetResponseVo.getReturnedDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            isReturnDateNull = true;
            if (!TextUtils.isEmpty(assetResponseVo.getNextReviewDate().trim())) {
                try {
                    returnedDate = dateFormat.parse(assetResponseVo.getNextReviewDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            dateFormat.parse(assetResponseVo.getNextReviewDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            dateFormat.parse(assetResponseVo.getLastReviewDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strAssignedDate = "";
        if (assignedDate != null) {
            strAssignedDate = Constant.DATE_FORMAT_DATE_MONTH.format(assignedDate);
        }
        holder.tvAssignedDate.setText("Assigned Date: " + strAssignedDate);

        // Label choice: a returned date with status 3 or 4 gives Returned Date; a returned date
        // with any other status, or only a next review date, gives Return Date; no parsed date at
        // all gives Return Date: N/A.
        if (returnedDate != null) {
            String strReturnDate = Constant.DATE_FORMAT_DATE_MONTH.format(returnedDate);
            if (isReturnDateNull)
                holder.tvReturnDate.setText("Return Date: " + strReturnDate);

            else {
                if (assetResponseVo.getStatusCode() == 3 || assetResponseVo.getStatusCode() == 4)
                    holder.tvReturnDate.setText("Returned Date: " + strReturnDate);
                else
                    holder.tvReturnDate.setText("Return Date: " + strReturnDate);

            }
        } else
            holder.tvReturnDate.setText("Return Date: N/A");

        // The remarks text is cleared when no remarks are present.
        if (assetResponseVo.getRemarks() != null && !assetResponseVo.getRemarks().isEmpty())
            holder.tvRemarks.setText("Remarks: " + assetResponseVo.getRemarks());
        else
            holder.tvRemarks.setText("");

        // assetResponseVo is captured by the listener, so each tap acts on the item bound in this
        // call; getAssetImages() must be non-null, and an empty list leads to the alert instead of
        // the gallery.
        holder.ivAssetImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!assetResponseVo.getAssetImages().isEmpty()) {
                    Intent intent = new Intent(mContext, TimeLineImagesActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", assetResponseVo.getAssetImages());
                    mContext.startActivity(intent);

                } else showError("No image available!");

            }
        });
        // AssetReviewActivity is given the assignment id under assetCode and the product code
        // under productCode.
        holder.llAssetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AssetReviewActivity.class);
                intent.putExtra("assetCode", assetResponseVo.getAssetAssignedId());
                intent.putExtra("productCode", assetResponseVo.getProductCode());

                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Built once per inflated row; only the date and remarks labels get the loaded typeface, and
     * the owner line keeps the layout's font.
     */
    private class ViewHolder {
        TextView tvOwnerName, tvAssignedDate, tvReturnDate, tvRemarks;
        ImageView ivAssetImages;
        LinearLayout llAssetContainer;

        public ViewHolder(View itemView) {
            tvOwnerName = (TextView) itemView.findViewById(R.id.ahrl_tvAssetTypeValue);
            tvRemarks = (TextView) itemView.findViewById(R.id.ahrl_tvRemarks);
            tvAssignedDate = (TextView) itemView.findViewById(R.id.ahrl_tvAssignedDate);
            tvReturnDate = (TextView) itemView.findViewById(R.id.ahrl_tvReturnDate);
            ivAssetImages = itemView.findViewById(R.id.ahrl_ivAssetImages);
            llAssetContainer = itemView.findViewById(R.id.ahrl_llAssetContainer);
            tvAssignedDate.setTypeface(face);
            tvReturnDate.setTypeface(face);
            tvRemarks.setTypeface(face);

        }
    }

    // show error
    private void showError(String mesage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.app_name));
        builder.setMessage(mesage);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
}
