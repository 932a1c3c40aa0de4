/*
 * Binds each timeline event to a recycled row. A row shows a title built from names or a
 * tagged-employee message, a subtitle, a date, an optional description, a type icon, a note count,
 * and the first event image sized to the screen width. Row listeners open the comments screen, the
 * image gallery, a list of tagged employees, or an options dialog whose upload choice hands the
 * event detail id to the UploadMainImage callback. The constructor fixes the viewing mode and
 * reads the logged-in employee id and the screen size once, and every later getView call depends
 * on these values.
 */
package com.cc.peoplactive.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.customview.ExpandableTextView;
import com.cc.peoplactive.fragment.TimelineFragment;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.response.TimelineEventVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.UploadMainImage;
import com.cc.peoplactive.view.TimeLineCommentsActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TimelineAdapter is used to show events in the timeline fragment.
 * Events are list of items which hold title, description, logo and images.
 */
public class TimelineAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources, dialogs and starting activities; image taps cast it to
     * DetailActivity, so that feature needs the adapter to be built with that activity.
     */
    private Context mContext;
    LayoutInflater layoutInflater;
    List<TimelineEventVo> timelineEventList = null;

    /**
     * Employee whose timeline is shown when isAll is false; it is sent as employeeId to the
     * comments screen and compared with the logged-in id to decide whether the add-note button
     * shows.
     */
    private long selectedEmployeeId = 0;
    /**
     * True when the list mixes events from many employees: titles then show the poster's name, and
     * ownership of each event decides the add-note button.
     */
    private boolean isAll = false;
    /**
     * Read only when isAll is false; when true, the owner of each event, not selectedEmployeeId,
     * decides whether the add-note button shows.
     */
    private boolean isAllAchievements = false;


    /**
     * Logged-in employee id read from shared preferences in the constructor; 0 if the key is
     * absent.
     */
    private long loggedEmployeeId = 0;

    private Typeface face;
    private DisplayImageOptions options;
    /**
     * Screen size in pixels captured once; deviceWidth is the width that event images are scaled
     * to. Both stay 0 if reading the metrics throws.
     */
    private int deviceWidth, deviceHeight;
    private UploadMainImage uploadMainImage;

    public TimelineAdapter(Context context, List<TimelineEventVo> timelineEventVoList, long selectedEmployeeId, boolean isAll, UploadMainImage uploadMainImage, boolean isAllAchievements) {
        this.mContext = context;
        this.timelineEventList = timelineEventVoList;
        this.selectedEmployeeId = selectedEmployeeId;
        this.isAll = isAll;
        this.uploadMainImage = uploadMainImage;
        this.isAllAchievements = isAllAchievements;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");

        loggedEmployeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);

        // One option set shared by all rows: an empty URI shows the placeholder, images fade in
        // over 100 ms and are cached in memory and on disk, and the view is cleared before each
        // load so a recycled row does not show the previous image.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image_placeholder)
                .displayer(new FadeInBitmapDisplayer(100))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
                .build();

        try {
            WindowManager w = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
            Display d = w.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            deviceWidth = metrics.widthPixels;
            deviceHeight = metrics.heightPixels;

        } catch (Exception ex) {
            Log.e("", "TimeAdapter deviceMetrix ex = " + ex.getMessage());
        }
    }

    @Override
    public int getCount() {
        // Depends on a non-null list; the constructor and showFilteredTimeline store the reference
        // they are given.
        return timelineEventList.size();
    }

    @Override
    public TimelineEventVo getItem(int i) {
        return timelineEventList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the index of the first element equal to the item, so equal events share the
        // lower index as their id.
        return timelineEventList.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and given a holder; recycled rows reuse the holder stored
        // in the tag, so each branch below must reset any view state it changes.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.timeline_row_layout, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TimelineEventVo timelineEventVo = getItem(position);


        // In the all-employees view the title names the poster unless the event carries a tagged
        // message.
        if (isAll) {
            if (TextUtils.isEmpty(timelineEventVo.getTaggedEmpMessage())) {
                viewHolder.tvEventTitle.setText(timelineEventVo.getFirstName() + " " + timelineEventVo.getLastName());
            } else {
                // the tagged names are enclosed in '$' markers and become a clickable span
                int indexOf = timelineEventVo.getTaggedEmpMessage().indexOf("$");
                int lastIndexOf = timelineEventVo.getTaggedEmpMessage().lastIndexOf("$");
                String replace = timelineEventVo.getTaggedEmpMessage().replace("$", "");
                SpannableString spannableString = new SpannableString(replace);

                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                        // Opens the list only when tagged employees came with the event.
                        if (timelineEventVo.getTaggedEmp() != null) {
                            showTaggedList(timelineEventVo.getTaggedEmp());
                        }
                    }

                    // Drawn gray without an underline, so the names look like plain text but stay
                    // tappable.
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.GRAY);
                    }
                };
                // Removing the first '$' shifts later characters left by one, so the closing
                // marker's index minus one is the span end. For "$Ann, Bob$ joined", indexOf is 0
                // and lastIndexOf is 9; the text becomes "Ann, Bob joined" and the span covers
                // 0..8, "Ann, Bob". The range assumes both markers are present.
                spannableString.setSpan(clickableSpan, indexOf, lastIndexOf - 1, 0);

                viewHolder.tvEventTitle.setText(spannableString);

                // LinkMovementMethod routes taps to the ClickableSpan, and the transparent
                // highlight hides the tint on tap.
                viewHolder.tvEventTitle.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.tvEventTitle.setHighlightColor(Color.TRANSPARENT);
            }
            viewHolder.tvEventSubtitle.setVisibility(View.VISIBLE);
            viewHolder.tvEventSubtitle.setText(timelineEventVo.getSubeventname());
        } else {
            // For a single employee's timeline the sub-event name is the title; it moves into the
            // subtitle only when a tagged message takes the title.
            if (TextUtils.isEmpty(timelineEventVo.getTaggedEmpMessage())) {
                viewHolder.tvEventTitle.setText(timelineEventVo.getSubeventname());
                viewHolder.tvEventSubtitle.setVisibility(View.GONE);
            } else {
                viewHolder.tvEventSubtitle.setVisibility(View.VISIBLE);
                viewHolder.tvEventSubtitle.setText(timelineEventVo.getSubeventname());

                int indexOf = timelineEventVo.getTaggedEmpMessage().indexOf("$");
                int lastIndexOf = timelineEventVo.getTaggedEmpMessage().lastIndexOf("$");
                String replace = timelineEventVo.getTaggedEmpMessage().replace("$", "");
                SpannableString spannableString = new SpannableString(replace);

                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                        if (timelineEventVo.getTaggedEmp() != null) {
                            showTaggedList(timelineEventVo.getTaggedEmp());
                        }
                    }

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.GRAY);
                    }
                };
                spannableString.setSpan(clickableSpan, indexOf, lastIndexOf - 1, 0);

                viewHolder.tvEventTitle.setText(spannableString);

                viewHolder.tvEventTitle.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.tvEventTitle.setHighlightColor(Color.TRANSPARENT);
            }
        }
        viewHolder.tvEventDate.setText(Constant.DATE_FORMAT_TIMELINE.format(timelineEventVo.getDate()));

        // Hidden when null or empty; the shown text is trimmed.
        if (timelineEventVo.getDescription() != null && !TextUtils.isEmpty(timelineEventVo.getDescription())) {
            viewHolder.tvEventDescription.setVisibility(View.VISIBLE);
            viewHolder.tvEventDescription.setText(timelineEventVo.getDescription().trim());
        } else {
            viewHolder.tvEventDescription.setVisibility(View.GONE);
        }

        // Type ids 1 to 4 choose the logo; any other id leaves whatever logo the recycled row
        // showed before.
        switch (timelineEventVo.getEventtypeid()) {
            case 1:
                viewHolder.ivEventLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_milestone));
                break;
            case 2:
                viewHolder.ivEventLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_achievements));
                break;
            case 3:
                viewHolder.ivEventLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_activities));
                break;
            case 4:
                viewHolder.ivEventLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_concerns));
                break;
            default:
                break;
        }

        // The add-note button shows for the logged-in employee's own events in the all and
        // achievements views, and for every row when the single timeline shown belongs to the
        // logged-in employee.
        if (isAll) {
            if (loggedEmployeeId == timelineEventVo.getEmployeeInfoId()) {
                viewHolder.ivEventAddComment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivEventAddComment.setVisibility(View.GONE);
            }
        } else {
            if (!isAllAchievements) {
                if (loggedEmployeeId == selectedEmployeeId) {
                    viewHolder.ivEventAddComment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivEventAddComment.setVisibility(View.GONE);
                }
            } else {
                if (loggedEmployeeId == timelineEventVo.getEmployeeInfoId()) {
                    viewHolder.ivEventAddComment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivEventAddComment.setVisibility(View.GONE);
                }
            }
        }

        // Set again on every bind so a recycled row acts on its current event and position.
        viewHolder.ivEventAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(timelineEventVo, position);
            }
        });

        // The label is singular only for exactly one note; three notes read "3 Notes".
        if (timelineEventVo.getCommentList() != null && timelineEventVo.getCommentList().size() > 0) {
            viewHolder.tvEventCommentCount.setVisibility(View.VISIBLE);
            if (timelineEventVo.getCommentList().size() == 1) {
                viewHolder.tvEventCommentCount.setText(timelineEventVo.getCommentList().size() + " Note");
            } else {
                viewHolder.tvEventCommentCount.setText(timelineEventVo.getCommentList().size() + " Notes");
            }

            // Passes the notes, event id, title and this row's position; employeeId is the viewed
            // employee in the single view and the event's owner in the all view.
            viewHolder.tvEventCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TimeLineCommentsActivity.class);
                    intent.putExtra("comments", timelineEventVo.getCommentList());
                    intent.putExtra("eventId", timelineEventVo.getEventdetailid());
                    intent.putExtra("eventTitle", timelineEventVo.getEventname());
                    intent.putExtra("scrollPosition", position);
                    if (!isAll) {
                        intent.putExtra("employeeId", selectedEmployeeId);
                    } else {
                        intent.putExtra("employeeId", timelineEventVo.getEmployeeInfoId());
                    }
                    intent.putExtra("isAll", isAll);
                    mContext.startActivity(intent);
                }
            });
        } else {
            viewHolder.tvEventCommentCount.setVisibility(View.GONE);
        }

        // The more-images badge shows only with two or more images; the row itself shows only the
        // first image.
        if (timelineEventVo.getImage() != null && timelineEventVo.getImage().size() > 0) {
            if (timelineEventVo.getImage().size() > 1) {
                viewHolder.ivMoreImages.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivMoreImages.setVisibility(View.GONE);
            }
            viewHolder.ivEventImage.setVisibility(View.VISIBLE);
            // The tag holds the URL last loaded into this image view; when a recycled row already
            // shows the same first image, the reload and resize are skipped.
            if (viewHolder.ivEventImage.getTag() != null && viewHolder.ivEventImage.getTag().equals(timelineEventVo.getImage().get(0))) {
                Log.d("", "else case EventImage null tag");
            } else {
                Log.e("ImageHeight", "timelineEventVo.getImageHeight()-->" + timelineEventVo.getImageHeight());
                // The grey background fills the space while the image loads.
                ColorDrawable cd2 = new ColorDrawable(mContext.getResources().getColor(R.color.whiteGrey));
                viewHolder.ivEventImage.setBackgroundDrawable(cd2);

                if (timelineEventVo.getImageHeight() > 0) {
                    // scale the image height to the full device width
                    int width = deviceWidth;
                    // Multiplying before dividing keeps integer precision: an image 800 wide and
                    // 600 high on a 1080 px screen gets 600 * 1080 / 800 = 810 px.
                    int height = timelineEventVo.getImageHeight() * width / timelineEventVo.getImageWidth();
                    Log.d("", "ImAware height=" + height + " width = " + width);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    viewHolder.ivEventImage.setLayoutParams(params2);
                    viewHolder.ivEventImage.requestLayout();
                } else {
                    Log.d("", "ImAware Else case 400 300");
                }

                // The listener callbacks are empty; placeholder and caching behaviour come from
                // the shared options.
                ImageLoader.getInstance().displayImage(timelineEventVo.getImage().get(0), viewHolder.ivEventImage,
                        options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                // Recorded after the load starts, so the next bind of this view can detect the
                // same URL.
                viewHolder.ivEventImage.setTag(timelineEventVo.getImage().get(0));
            }
            // Opens the gallery with every image URL through a shared-element transition named by
            // transition_timeline_images.
            viewHolder.ivEventImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TimeLineImagesActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", timelineEventVo.getImage());

                    String image = mContext.getString(R.string.transition_timeline_images);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((DetailActivity) mContext, view, image);
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());

                }
            });
            // Returning true consumes the event, so the view's own onTouchEvent does not receive
            // it.
            viewHolder.ivEventImage.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Consuming ACTION_DOWN makes the view receive the matching ACTION_UP.
                        case MotionEvent.ACTION_DOWN:
                            return true;

                        case MotionEvent.ACTION_UP:

                            // x is measured from the image view's left edge, so a release at or
                            // left of that edge does not open the gallery.
                            float x1 = event.getX();

                            // a release with a positive x opens the image gallery
                            if (x1 > 0f) {
                                Log.d("", "Timeline Right swipe");

                                Intent intent = new Intent(mContext, TimeLineImagesActivity.class);
                                intent.putStringArrayListExtra("imageUrlList", timelineEventVo.getImage());

                                String image = mContext.getString(R.string.transition_timeline_images);
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((DetailActivity) mContext, v, image);
                                ActivityCompat.startActivity(mContext, intent, options.toBundle());

                            }
                            return true;

                        default:
                            return false;
                    }
                }
            });
        } else {
            // Hidden when the event has no images.
            viewHolder.ivEventImage.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Stores the given list reference and redraws, so later changes to that list appear on the
     * next redraw.
     */
    public void showFilteredTimeline(ArrayList<TimelineEventVo> timelineEventVoList) {
        this.timelineEventList = timelineEventVoList;
        notifyDataSetChanged();
    }

    /**
     * Holds the view lookups for one row so recycling avoids repeated findViewById calls; the
     * Roboto Light face is applied once per inflated row, with the title in bold.
     */
    private class ViewHolder {
        public TextView tvEventTitle, tvEventSubtitle, tvEventDate, btnSeeMore, tvEventCommentCount;
        public ExpandableTextView tvEventDescription;
        public ImageView ivEventLogo, ivEventAddComment, ivMoreImages;
        public PhotoView ivEventImage;
        ProgressBar spinner;

        public ViewHolder(View convertView) {
            tvEventTitle = (TextView) convertView.findViewById(R.id.trl_tvEventTitle);
            tvEventSubtitle = (TextView) convertView.findViewById(R.id.trl_tvEventSubTitle);
            tvEventDate = (TextView) convertView.findViewById(R.id.trl_tvEventDate);
            tvEventDescription = (ExpandableTextView) convertView.findViewById(R.id.trl_tvEventDescription);
            tvEventCommentCount = (TextView) convertView.findViewById(R.id.trl_tvEventCommentCount);
            ivEventAddComment = (ImageView) convertView.findViewById(R.id.trl_ivEventComment);
            ivEventImage = (PhotoView) convertView.findViewById(R.id.trl_ivEventImage);
            ivEventLogo = (ImageView) convertView.findViewById(R.id.trl_ivEventLogo);
            ivMoreImages = (ImageView) convertView.findViewById(R.id.trl_ivMoreImages);
            spinner = (ProgressBar) convertView.findViewById(R.id.trl_pbImageLoader);
            btnSeeMore = (TextView) convertView.findViewById(R.id.trl_btnShowMore);

            tvEventTitle.setTypeface(face, Typeface.BOLD);
            tvEventSubtitle.setTypeface(face);
            tvEventDate.setTypeface(face);
            tvEventDescription.setTypeface(face);
            tvEventCommentCount.setTypeface(face);
        }
    }

    /**
     * Shows a simple list dialog of each tagged employee's first and last name; the item handler
     * itself does nothing.
     */
    private void showTaggedList(ArrayList<EmployeeInfoResponse> taggedEmployeeList) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1);

        for (int i = 0; i < taggedEmployeeList.size(); i++) {
            arrayAdapter.add(taggedEmployeeList.get(i).getFirstName() + " " + taggedEmployeeList.get(i).getLastName());
        }

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builderSingle.show();
    }

    /**
     * Opens the row's options dialog; it is shown before its views are looked up, and both choices
     * dismiss it before acting.
     */
    private void showDialog(final TimelineEventVo timelineEventVo, final int position) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timeline_options_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        final TextView tvAddComment = (TextView) dialog.findViewById(R.id.tod_tvAddComment);
        final TextView tvDeleteImages = (TextView) dialog.findViewById(R.id.tod_tvDeleteImages);
        // Only event types 2 and 3 (the achievements and activities icons) offer an upload, using
        // the tod_tvDeleteImages view relabelled "Upload Image".
        if (timelineEventVo.getEventtypeid() == 2 || timelineEventVo.getEventtypeid() == 3) {
            tvDeleteImages.setVisibility(View.VISIBLE);
            tvDeleteImages.setText("Upload Image");
        } else {
            tvDeleteImages.setVisibility(View.GONE);
        }


        // Opens the same comments screen, with the same extras, as tapping the note count.
        tvAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View l_view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, TimeLineCommentsActivity.class);
                intent.putExtra("comments", timelineEventVo.getCommentList());
                intent.putExtra("eventId", timelineEventVo.getEventdetailid());
                intent.putExtra("eventTitle", timelineEventVo.getEventname());
                intent.putExtra("scrollPosition", position);
                if (!isAll) {
                    intent.putExtra("employeeId", selectedEmployeeId);
                } else {
                    intent.putExtra("employeeId", timelineEventVo.getEmployeeInfoId());
                }
                intent.putExtra("isAll", isAll);
                mContext.startActivity(intent);
            }
        });

        tvDeleteImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View l_view) {
                dialog.dismiss();
                // Stores this row's position in the static TimelineFragment.selectedScrollPosition
                // before handing the event detail id to the upload callback.
                TimelineFragment.selectedScrollPosition = position;
                uploadMainImage.uploadPosterImage(timelineEventVo.getEventdetailid());
            }
        });
    }
}
