/*
 * Backs a RecyclerView of asset rows shown inside a dialog, each row naming the asset by its
 * product code. When isAvailableList is true a row offers an assign button; otherwise it shows who
 * holds the asset. Both buttons start another screen and then ask the OwnedAssetsActions callback
 * to close the dialog, so the dialog's owner must supply dismissDialog.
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

import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AssetOwnerVo;
import com.cc.peoplactive.view.AssetHistoryActivity;
import com.cc.peoplactive.view.AssignAssetActivity;

import java.io.Serializable;
import java.util.List;

public class AssetAssignDialogAdapter extends RecyclerView.Adapter<AssetAssignDialogAdapter.MyViewHolder> {

    List<AssetOwnerVo> assetsOwnedList;
    private LayoutInflater inflater;
    private Context context;
    private boolean isAvailableList = true;
    private Typeface face;
    private OwnedAssetsActions ownedAssetsActions;

    public AssetAssignDialogAdapter(Context context, List<AssetOwnerVo> assetsOwnedList, boolean isAvailableList, OwnedAssetsActions ownedAssetsActions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.assetsOwnedList = assetsOwnedList;
        this.isAvailableList = isAvailableList;
        this.ownedAssetsActions = ownedAssetsActions;
    }

    @Override
    public AssetAssignDialogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.asset_assign_row_layout, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    //Bind the data
    @Override
    public void onBindViewHolder(final AssetAssignDialogAdapter.MyViewHolder holder, final int position) {

        holder.tvAssetName.setText(assetsOwnedList.get(position).getProductCode());
        // The flag is fixed at construction, so every row uses the same mode; both visibilities
        // are set on each bind rather than relying on the layout's defaults.
        if (isAvailableList) {
            holder.btnAssign.setVisibility(View.VISIBLE);
            holder.tvEmpName.setVisibility(View.GONE);
        } else {
            holder.btnAssign.setVisibility(View.GONE);
            holder.tvEmpName.setVisibility(View.VISIBLE);
            // Joined as name, designation and department with comma separators; a null part
            // appears as the text null under Java string concatenation.
            holder.tvEmpName.setText(assetsOwnedList.get(position).getEmployeeName() + ", " + assetsOwnedList.get(position).getDesignation() + ", " + assetsOwnedList.get(position).getDepartment());
        }
        // The listener is attached even when the button is gone and cannot be tapped; position is
        // the value captured when this row was bound.
        holder.btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AssignAssetActivity.class);
                intent.putExtra("assetData", assetsOwnedList.get(position));
                // The cast requires the list passed to the constructor to be a Serializable
                // implementation such as ArrayList, or a ClassCastException is thrown on tap; the
                // receiving screen gets the whole list alongside the chosen asset.
                intent.putExtra("availableAssets", (Serializable) assetsOwnedList);
                context.startActivity(intent);
                // The dialog is closed only after the new screen has been requested, so it is no
                // longer shown when the user comes back.
                ownedAssetsActions.dismissDialog();
            }
        });
        holder.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AssetHistoryActivity.class);
                // AssetHistoryActivity receives the asset's product code id under code and its
                // display code under name.
                intent.putExtra("code", assetsOwnedList.get(position).getAssetProductCodeId());
                intent.putExtra("name", assetsOwnedList.get(position).getProductCode());
                context.startActivity(intent);
                ownedAssetsActions.dismissDialog();
            }
        });
    }

    //return total item from List
    @Override
    public int getItemCount() {
        return assetsOwnedList.size();
    }

    /**
     * Holds the four row views, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAssetName, tvEmpName;
        Button btnAssign, btnHistory;

        //Initializing Views
        public MyViewHolder(View itemView) {
            super(itemView);
            tvAssetName = (TextView) itemView.findViewById(R.id.aarl_tvAssetName);
            tvEmpName = (TextView) itemView.findViewById(R.id.aarl_tvAssigneeName);
            btnAssign = (Button) itemView.findViewById(R.id.aarl_btnAssign);
            btnHistory = (Button) itemView.findViewById(R.id.aarl_btnHistory);
        }
    }
}
