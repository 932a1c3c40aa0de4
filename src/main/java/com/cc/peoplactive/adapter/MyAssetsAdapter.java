/*
 * RecyclerView adapter listing asset sub-categories owned by the user, with their total and
 * available quantities. Tapping a row hands its position to an OwnedAssetsActions callback, which
 * opens the asset list dialog. delete removes a row from the list passed in, which the caller also
 * holds, and plays a removal animation.
 */
package com.cc.peoplactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AssetOwnerVo;

import java.util.ArrayList;
import java.util.List;

public class MyAssetsAdapter extends RecyclerView.Adapter<MyAssetsAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, kept by reference, so removals
     * here also change the caller's list.
     */
    List<AssetOwnerVo> assetsOwnedList = new ArrayList<>();
    private Activity activity;
    private Context context;
    private LayoutInflater inflater;
    private OwnedAssetsActions ownedAssetsActions;
    private Typeface face;

    public MyAssetsAdapter(Context context, List<AssetOwnerVo> assetsOwnedList, OwnedAssetsActions ownedAssetsActions) {

        this.context = context;
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException at construction.
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        this.assetsOwnedList = assetsOwnedList;
        this.ownedAssetsActions = ownedAssetsActions;
    }

    /**
     * Removes the row and animates it out. Other rows are not rebound here; their click
     * handlers read the holder's current adapter position when tapped.
     */
    public void delete(int position) { //removes the row
        // position must be within 0..size-1 or remove throws. The list changes before
        // notifyItemRemoved, so the adapter's count already matches when RecyclerView reacts.
        assetsOwnedList.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_assets_row_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tvAssetName.setText(assetsOwnedList.get(position).getSubCategory());
        // Each text is the label string, a space, then the quantity; a total of 5 shows the total
        // label followed by " 5".
        holder.tvTotal.setText(context.getResources().getString(R.string.str_totalAsset) + " " + assetsOwnedList.get(position).getTotalQuantity());
        holder.tvAvailable.setText(context.getResources().getString(R.string.str_availableAsset) + " " + assetsOwnedList.get(position).getAvailableQuantity());

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's current adapter position, not the position captured at
                // bind time.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or before layout catches
                // up, so taps in that window are ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                ownedAssetsActions.openAssetListDialog(currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetsOwnedList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAssetName, tvTotal, tvAvailable;
        LinearLayout llContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAssetName = (TextView) itemView.findViewById(R.id.marl_tvAssetName);
            tvAvailable = (TextView) itemView.findViewById(R.id.marl_tvAssetAvailable);
            tvTotal = (TextView) itemView.findViewById(R.id.marl_tvAssetTotal);
            llContainer = (LinearLayout) itemView.findViewById(R.id.marl_llContainer);

            // Loads the font from assets once per holder created and stores it in the adapter
            // field. Only the total and available texts get it; the name keeps the layout's face.
            face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
            tvAvailable.setTypeface(face);
            tvTotal.setTypeface(face);
        }
    }
}
