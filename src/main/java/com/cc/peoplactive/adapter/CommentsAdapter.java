/*
 * Binds a list of timeline comments to rows that show the author name, the comment text and a
 * formatted date. Edit and delete icons appear only on comments written by the employee whose id
 * is stored in shared preferences. Rows are recycled through a ViewHolder kept in each row's tag.
 * An edit tap goes straight to the hosting TimeLineCommentsActivity, while a delete tap first
 * opens a confirmation dialog whose Ok button calls that activity's deleteComment, so the context
 * passed in must be that activity.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.response.TimelineComment;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.TimeLineCommentsActivity;

import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<TimelineComment> alComments;
    private String eventTitle = "";
    private long loggedEmployeeId = 0;
    private long selectedEmployeeId = 0;
    LayoutInflater layoutInflater;
    private Typeface face;

    public CommentsAdapter(Context context, ArrayList<TimelineComment> alComments, String eventTitle,
                           long selectedEmployeeId) {

        this.mContext = context;
        this.alComments = alComments;
        this.eventTitle = eventTitle;
        this.selectedEmployeeId = selectedEmployeeId;

        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
        // The id is read once here, so a login change while the adapter lives is not seen. A
        // missing key yields 0, which only matches comments whose employee id is also 0.
        loggedEmployeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
    }

    @Override
    public int getCount() {
        return alComments.size();
    }

    @Override
    public TimelineComment getItem(int i) {
        return alComments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf compares with equals, so the id is the first index holding an equal comment. It
        // equals i unless an earlier element is equal to this one.
        return alComments.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no view to recycle; otherwise it reuses the holder stored in
        // the tag, so every field below must be reset on each call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.timeline_comments_row_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvCommentTitle.setText(alComments.get(position).getEmployeeName());
        viewHolder.tvComment.setText(alComments.get(position).getCommentText());
        viewHolder.tvCommentDate.setText(Constant.DATE_FORMAT_TIMELINE.format(alComments.get(position).getCommentDate()));

        // Both branches set visibility, so a recycled row from another author does not keep its
        // icons.
        if (loggedEmployeeId == alComments.get(position).getEmployeeId()) {
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivEdit.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.GONE);
        }

        // The listener captures the position bound now and reads the comment at that index when
        // tapped.
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TimeLineCommentsActivity) mContext).editComment(position, alComments.get(position).getCommentText(),
                        alComments.get(position).getCommentId(), alComments.get(position).getEmployeeId());
            }
        });

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting waits for the confirmation dialog; true adds a Cancel button.
                showDialog(position, mContext.getResources().getString(R.string.app_name), "Are you sure you want to delete this note?", true);
            }
        });

        return convertView;
    }

    /**
     * Looks up the row's views once per inflation and applies the Roboto Light face, which the
     * constructor sets before any row exists.
     */
    private class ViewHolder {

        TextView tvComment, tvCommentTitle, tvCommentDate;
        ImageView ivEdit, ivDelete;

        public ViewHolder(View item) {
            tvComment = (TextView) item.findViewById(R.id.tcrl_tvComment);
            tvCommentTitle = (TextView) item.findViewById(R.id.tcrl_tvCommentTitle);
            tvCommentDate = (TextView) item.findViewById(R.id.tcrl_tvCommentDate);
            ivEdit = (ImageView) item.findViewById(R.id.tcrl_ivEdit);
            ivDelete = (ImageView) item.findViewById(R.id.tcrl_ivDelete);

            tvComment.setTypeface(face);
            tvCommentTitle.setTypeface(face, Typeface.BOLD);
            tvCommentDate.setTypeface(face);
        }
    }

    /**
     * Builds a dialog whose positive button removes the comment at position through the activity;
     * with isTwoButton false only Ok is shown. Cancel has an empty listener because the dialog
     * closes on a button press by itself.
     */
    private void showDialog(final int position, String title, String message,
                            boolean isTwoButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((TimeLineCommentsActivity) mContext).deleteComment(position,
                        alComments.get(position).getCommentId());
            }
        });
        if (isTwoButton) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.show();
    }

}
