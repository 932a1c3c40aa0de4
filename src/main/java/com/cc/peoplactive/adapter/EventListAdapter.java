/*
 * Builds the rows of an event list from a shared list of EventVo items and handles the actions
 * each card offers. getView turns an item with no event date into a section header labelled by
 * event type, and any other item into a card whose buttons, labels and ratings depend on the type
 * (4, 1, 2 or 3). RSVP and check-in requests go out through HttpAsync with this adapter as the
 * listener, and onResponse flips the matching flag on the row stored in actionPosition before
 * refreshing the list. Check-in and image-upload taps are passed to the EventCallback, and the
 * host later calls sendCheckIn with coordinates.
 */
package com.cc.peoplactive.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.CheckInRequest;
import com.cc.peoplactive.request.RsvpRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.EventAgendaActivity;
import com.cc.peoplactive.view.EventFeedbackActivity;
import com.cc.peoplactive.view.GridGalleryActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.cc.peoplactive.view.VideoPlayerActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.urbanairship.UAirship;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventListAdapter extends BaseAdapter implements IBaseApiResponse {

    /**
     * Used as a plain Context, but it is also cast to DetailActivity for the Pictures transition
     * and to Activity in cameraIntent and galleryIntent, so it must be such an activity when those
     * paths run.
     */
    private Context mContext;
    /**
     * The caller's list, stored by reference, holds header items (null event date) and card items.
     * onResponse changes flags on its items in place and then calls notifyDataSetChanged.
     */
    private ArrayList<EventVo> eventList;
    private LayoutInflater layoutInflater;
    /**
     * Loaded from assets once and applied in each ViewHolder, so recycled views keep the font
     * without reloading it.
     */
    private Typeface face;
    /**
     * Receives check-in and image-upload requests. The adapter does not handle these itself
     * because they need input from the host, such as location or picked images.
     */
    private EventCallback eventCallback;

    /**
     * Replaced by each sendRsvp or sendCheckIn call and handed to HttpAsync together with the
     * request.
     */
    private ProgressDialog mProgressDialog;
    private DisplayImageOptions options;

    private Uri fileUri;
    /**
     * Row index of the last RSVP or check-in sent. onResponse applies the result to this row, so
     * it only refers to the request sent most recently.
     */
    private int actionPosition = 0;
    /**
     * Filled from the default display metrics in the constructor. Both stay 0 if reading the
     * metrics throws.
     */
    private int deviceWidth, deviceHeight;
    /**
     * Read from preferences once at construction and sent as the employee id in every request; it
     * is 0 when the key is absent.
     */
    long employeeId;

    /**
     * Read once at construction; decides whether tapping a past event's rating row opens the
     * feedback view.
     */
    private boolean canViewFeedback = false;

    /**
     * Preferences and display size are read here only, so later changes to them take effect only
     * in a new adapter.
     */
    public EventListAdapter(Context mContext, ArrayList<EventVo> eventList, EventCallback eventCallback) {
        this.mContext = mContext;
        this.eventList = eventList;
        this.eventCallback = eventCallback;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");

        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0L);
        canViewFeedback = PeoplActiveApplication.getSharedPreferences().getBoolean("can_view_feedback", false);  //show can_view_feedback based view or not


        // A 500 ms fade-in, memory and disk caching, and EXIF-based orientation.
        // resetViewBeforeLoading clears a recycled PhotoView so it does not show the previous
        // row's image while the new one loads.
        options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(500))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();

        // A failure here is only logged. The image-height calculation in getView then works from a
        // width of 0.
        try {

            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            deviceWidth = dm.widthPixels;
            deviceHeight = dm.heightPixels;

        } catch (Exception ex) {
            Log.e("", "TimeAdapter deviceMetrix ex = " + ex.getMessage());
        }
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            ViewHolder viewHolder;
            // Inflates and caches a ViewHolder only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.eventcard_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A final copy so the click listeners below can reach the holder's views.
            final ViewHolder holder = viewHolder;
            String date = eventList.get(position).getEventDate();

            String eventType = "";
            // A null event date marks a header row. Types 4, 1, 2 and 3 map to the section titles;
            // any other type leaves the title empty.
            if (date == null) {

                if (eventList.get(position).getEventType() == 4) {
                    eventType = "Featured Events";
                } else if (eventList.get(position).getEventType() == 1) {
                    eventType = "Upcoming Events";
                } else if (eventList.get(position).getEventType() == 2) {
                    eventType = "Today Events";
                } else if (eventList.get(position).getEventType() == 3) {
                    eventType = "Past Events";
                }

                // Both visibilities are set on every bind because a recycled view may have shown a
                // card last time.
                viewHolder.ecl_rlCardContainer.setVisibility(View.GONE);
                viewHolder.ecl_tvEventType.setVisibility(View.VISIBLE);
                viewHolder.ecl_tvEventType.setText(eventType);

            } else {

                // Card row: the reverse of the header case, for the same recycling reason.
                viewHolder.ecl_rlCardContainer.setVisibility(View.VISIBLE);
                viewHolder.ecl_tvEventType.setVisibility(View.GONE);

                // substring(0, 5) keeps the hours and minutes, so "09:30:00" and "17:00:00" become
                // "09:30 to 17:00". A time shorter than five characters throws, and the outer
                // catch then skips the rest of this row.
                if (eventList.get(position).getStartTime() != null && eventList.get(position).getEndTime() != null) {
                    String timing = eventList.get(position).getStartTime().substring(0, 5) + " to " + eventList.get(position).getEndTime().substring(0, 5);
                    viewHolder.ecl_tvEventTiming.setText(timing);
                }

                if (eventList.get(position).getEventPic() != null && eventList.get(position).getEventPic().size() > 0) {
                    // The tag holds the URL last requested for this view. The load starts again
                    // only when the first picture URL differs, so rebinding the same row does not
                    // restart or flicker the image.
                    if (holder.ecl_ivEventImage.getTag() == null || !holder.ecl_ivEventImage.getTag().equals(eventList.get(position).getEventPic().get(0))) {

                        ColorDrawable colorDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.whiteGrey));
                        viewHolder.ecl_ivEventImage.setBackgroundDrawable(colorDrawable);

                        // Keeps the server's aspect ratio at full device width less 20 px. With a
                        // 1080 px screen and a 800x600 (w x h) image, 600 * 1060 / 800 = 795 px
                        // high, using integer division. With no height the layout params from an
                        // earlier bind stay.
                        if (eventList.get(position).getImageHeight() > 0) {
                            int imageWidth = deviceWidth - 20;
                            int imageHeight = (eventList.get(position).getImageHeight() * imageWidth) / eventList.get(position).getImageWidth();

                            Log.d("", "ImAware height=" + imageHeight + " width = " + imageWidth);
                            // The width is MATCH_PARENT; the computed width only sets the ratio
                            // used for the height.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                            viewHolder.ecl_ivEventImage.setLayoutParams(params);
                            viewHolder.ecl_ivEventImage.requestLayout();

                        } else {
                            Log.d("", "ImAware Else case 400 300");
                        }

                        ImageLoader.getInstance().displayImage(eventList.get(position).getEventPic().get(0), viewHolder.ecl_ivEventImage, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }

                    // Recorded after the load is requested so the next bind of this view can
                    // compare URLs.
                    viewHolder.ecl_ivEventImage.setTag(eventList.get(position).getEventPic().get(0));
                } else {
                    Log.d("", "else case EventPic null tag");
                }

                // The server timestamp is parsed with the English locale. If parsing fails, d
                // stays null and the month and weekday labels are left as they were.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date d = null;
                try {
                    d = sdf.parse(eventList.get(position).getEventDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (d != null) {

                    String monthDate = Constant.DATE_FORMAT_MONTH_DATE.format(d);
                    viewHolder.ecl_tvMonth.setText(monthDate);

                    // "E" gives the short weekday name in the device's default locale, unlike the
                    // English-pinned parser above.
                    SimpleDateFormat outFormat = new SimpleDateFormat("E");
                    String weekday = outFormat.format(d);
                    viewHolder.ecl_tvWeekday.setText(weekday);
                }

                // Featured (4) and upcoming (1) cards get the same layout: the feedback row is
                // shown, the video row and early rating are hidden, and both map and calendar
                // icons appear.
                if (eventList.get(position).getEventType() == 4) {    // featured

                    viewHolder.llFeedbackContainer.setVisibility(View.VISIBLE);
                    viewHolder.llVideoContainer.setVisibility(View.GONE);
                    viewHolder.ecl_llEarlyRatings.setVisibility(View.GONE);
                    viewHolder.ecl_ivMapLocation.setVisibility(View.VISIBLE);
                    viewHolder.ecl_ivCalendar.setVisibility(View.VISIBLE);

                    // The main button shows the RSVP state and stays enabled in both states,
                    // because a tap toggles it.
                    if (eventList.get(position).isRsvp()) {
                        viewHolder.ecl_btnCheckinfeedback.setEnabled(true);
                        viewHolder.ecl_btnCheckinfeedback.setSelected(true);
                        viewHolder.ecl_btnCheckinfeedback.setText("Attending");
                    } else {
                        viewHolder.ecl_btnCheckinfeedback.setEnabled(true);
                        viewHolder.ecl_btnCheckinfeedback.setSelected(false);
                        viewHolder.ecl_btnCheckinfeedback.setText("RSVP");
                    }

                    // The second button becomes "Agenda" for this type.
                    viewHolder.ecl_btnUploadImage.setText("Agenda");

                } else if (eventList.get(position).getEventType() == 1) {    // upcoming

                    viewHolder.llFeedbackContainer.setVisibility(View.VISIBLE);
                    viewHolder.llVideoContainer.setVisibility(View.GONE);
                    viewHolder.ecl_llEarlyRatings.setVisibility(View.GONE);
                    viewHolder.ecl_ivMapLocation.setVisibility(View.VISIBLE);
                    viewHolder.ecl_ivCalendar.setVisibility(View.VISIBLE);

                    if (eventList.get(position).isRsvp()) {
                        viewHolder.ecl_btnCheckinfeedback.setEnabled(true);
                        viewHolder.ecl_btnCheckinfeedback.setSelected(true);
                        viewHolder.ecl_btnCheckinfeedback.setText("Attending");
                    } else {
                        viewHolder.ecl_btnCheckinfeedback.setEnabled(true);
                        viewHolder.ecl_btnCheckinfeedback.setSelected(false);
                        viewHolder.ecl_btnCheckinfeedback.setText("RSVP");
                    }

                    viewHolder.ecl_btnUploadImage.setText("Agenda");

                } else if (eventList.get(position).getEventType() == 2) {    // today

                    // Today's cards show the early-rating block next to the check-in button, and
                    // the empty spacer is hidden.
                    viewHolder.ecl_llEarlyRatings.setVisibility(View.VISIBLE);
                    viewHolder.llCheckInContainer.setVisibility(View.VISIBLE);
                    viewHolder.llFeedbackContainer.setVisibility(View.VISIBLE);
                    viewHolder.llVideoContainer.setVisibility(View.GONE);
                    viewHolder.ecl_ivMapLocation.setVisibility(View.VISIBLE);
                    viewHolder.ecl_ivCalendar.setVisibility(View.VISIBLE);
                    viewHolder.ecl_btnCheckinfeedback.setEnabled(true);

                    viewHolder.feedbackEmptyView.setVisibility(View.GONE);
                    // A width of 0 with weight 1.0 makes the check-in container share the row
                    // equally with the early-rating block.
                    LinearLayout.LayoutParams paramsBtnHeart = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    viewHolder.llCheckInContainer.setLayoutParams(paramsBtnHeart);

                    // A positive rating shows as a percentage with a filled heart, so 85 becomes
                    // "85%". Otherwise the block reads "FEEDBACK" and the heart is hidden.
                    if (eventList.get(position).getRating() > 0) {
                        viewHolder.ecl_ivEarlyHeart.setVisibility(View.VISIBLE);
                        viewHolder.ecl_tvEarlyRating.setText(eventList.get(position).getRating() + "%");
                        viewHolder.ecl_ivEarlyHeart.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_heart_filled));
                    } else {
                        viewHolder.ecl_tvEarlyRating.setText("FEEDBACK");
                        viewHolder.ecl_ivEarlyHeart.setVisibility(View.GONE);
                    }

                    // Opens the feedback screen only for events assigned to the user. The
                    // Serializable cast requires EventVo to implement Serializable.
                    viewHolder.ecl_llEarlyRatings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventList.get(position).isAssigned()) {
                                Intent intent = new Intent(mContext, EventFeedbackActivity.class);
                                intent.putExtra("eventVo", (Serializable) eventList.get(position));
                                intent.putExtra("position", position);
                                mContext.startActivity(intent);
                            } else {
                                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.event_not_assigned), false);
                            }
                        }
                    });

                    //if user already check-in then set the button text to check-out
                    if (eventList.get(position).isCheckIn()) {
                        viewHolder.ecl_btnCheckinfeedback.setSelected(true);
                        viewHolder.ecl_btnCheckinfeedback.setText("Check-Out");
                    } else {
                        viewHolder.ecl_btnCheckinfeedback.setSelected(false);
                        viewHolder.ecl_btnCheckinfeedback.setText("Check-In");
                    }
                    viewHolder.ecl_btnUploadImage.setText("Upload Image");

                } else if (eventList.get(position).getEventType() == 3) {    // past

                    viewHolder.ecl_ivMapLocation.setVisibility(View.VISIBLE);
                    viewHolder.ecl_ivCalendar.setVisibility(View.GONE);

                    // Past events that still accept images keep the feedback/upload layout; the
                    // others switch to the pictures/videos layout.
                    if (eventList.get(position).isCanAddImages()) {

                        viewHolder.llFeedbackContainer.setVisibility(View.VISIBLE);
                        viewHolder.llVideoContainer.setVisibility(View.GONE);
                        viewHolder.ecl_btnCheckinfeedback.setText("Feedback");

                        viewHolder.ecl_btnUploadImage.setText("Upload Image");

                        //if user already given feedback then mark the feedback button as selected
                        if (eventList.get(position).isFeedbackGiven()) {
                            viewHolder.ecl_btnCheckinfeedback.setSelected(true);
                        } else {
                            viewHolder.ecl_btnCheckinfeedback.setSelected(false);
                        }

                        // When a rating exists the early-rating block is shown read-only. Its
                        // listener is cleared because a recycled view may still carry the listener
                        // set for a today card.
                        if (eventList.get(position).getRating() > 0) {

                            viewHolder.feedbackEmptyView.setVisibility(View.GONE);
                            viewHolder.ecl_llEarlyRatings.setVisibility(View.VISIBLE);
                            viewHolder.ecl_llEarlyRatings.setOnClickListener(null);
                            LinearLayout.LayoutParams paramsBtnHeart = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            viewHolder.llCheckInContainer.setLayoutParams(paramsBtnHeart);

                            viewHolder.ecl_ivEarlyHeart.setVisibility(View.VISIBLE);
                            viewHolder.ecl_tvEarlyRating.setText(eventList.get(position).getRating() + "%");
                            viewHolder.ecl_ivEarlyHeart.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_heart_filled));
                        } else {
                            // With no rating, the spacer is shown and the check-in container's
                            // weight drops to 0.79, leaving the rest of the row to the spacer.
                            viewHolder.feedbackEmptyView.setVisibility(View.VISIBLE);
                            viewHolder.ecl_llEarlyRatings.setVisibility(View.GONE);
                            LinearLayout.LayoutParams paramsBtnHeart = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.79f);
                            viewHolder.llCheckInContainer.setLayoutParams(paramsBtnHeart);
                        }
                    } else {
                        viewHolder.llFeedbackContainer.setVisibility(View.GONE);
                        viewHolder.llVideoContainer.setVisibility(View.VISIBLE);
                        if (eventList.get(position).getRating() > 0) {
                            viewHolder.ecl_ivHeart.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_heart_filled));
                            viewHolder.ecl_tvRatings.setText(eventList.get(position).getRating() + "%");
                        } else {
                            viewHolder.ecl_ivHeart.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_heart_hollow));
                            viewHolder.ecl_tvRatings.setText("");
                        }
                        // Both media buttons are marked selected whether or not any pictures or
                        // videos exist; their click handlers check availability.
                        viewHolder.ecl_btnPictures.setSelected(true);
                        viewHolder.ecl_btnVideos.setSelected(true);
                    }

                    // Set only on past-event binds. The type is checked again at tap time, and the
                    // tap opens the agenda screen in feedback mode only when canViewFeedback is
                    // set.
                    viewHolder.ecl_llRatings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (canViewFeedback) {
                                if (eventList.get(position).getEventType() == 3) {
                                    Intent intent = new Intent(mContext, EventAgendaActivity.class);
                                    intent.putExtra("isFromFeedback", true);
                                    intent.putExtra("eventVo", (Serializable) eventList.get(position));
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                }

                // Title and description are set for every card type after the type-specific setup.
                viewHolder.ecl_tvTitle.setText(eventList.get(position).getEventTitle());
                viewHolder.ecl_tvDescription.setText(eventList.get(position).getEventDescription());

                // Dispatches on type when tapped: upcoming toggles the RSVP, today checks in or
                // out, and past opens feedback for assigned events.
                viewHolder.ecl_btnCheckinfeedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (eventList.get(position).getEventType() == 1) {
                            sendRsvp(position);
                        } else if (eventList.get(position).getEventType() == 2) {

                            // only one of today's events may be checked in at a time
                            boolean isCheckInDone = false;
                            // Scans the whole list for any today event that is already checked in.
                            // For example, with today rows A (checked in) and B, tapping B shows
                            // the already-checked-in dialog, and tapping A sends a check-out.
                            for (int i = 0; i < eventList.size(); i++) {
                                if (eventList.get(i).getEventType() == 2 && eventList.get(i).isCheckIn()) {
                                    isCheckInDone = true;
                                }
                            }

                            // The row's own check-in state is tested first, so a checked-in row
                            // can always check out even though the scan found it.
                            if (eventList.get(position).isCheckIn()) {
                                eventCallback.notifyCheckInRequest(position, false);
                            } else if (!isCheckInDone) {
                                eventCallback.notifyCheckInRequest(position, true);
                            } else {
                                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.already_checked_in), false);
                            }
                        } else if (eventList.get(position).getEventType() == 3) {
                            if (eventList.get(position).isAssigned()) {
                                Intent intent = new Intent(mContext, EventFeedbackActivity.class);
                                intent.putExtra("eventVo", (Serializable) eventList.get(position));
                                intent.putExtra("position", position);
                                mContext.startActivity(intent);
                            } else {
                                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.event_not_assigned), false);
                            }
                        }
                    }
                });
                // Upcoming events open the agenda with its details and title; every other type
                // asks the callback to upload images for this row.
                viewHolder.ecl_btnUploadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventList.get(position).getEventType() != 1) {
                            eventCallback.notifyUploadImages(position);
                        } else if (eventList.get(position).getEventType() == 1) {    //for upcoming event show the agenda
                            Intent intent = new Intent(mContext, EventAgendaActivity.class);
                            intent.putExtra("eventAgenda", eventList.get(position).getAgendaDetails());
                            intent.putExtra("eventTitle", eventList.get(position).getEventTitle());
                            mContext.startActivity(intent);
                        }
                    }
                });
                // Opens the image timeline with a shared-element transition from the card image.
                // The cast means mContext must be a DetailActivity here; with no URLs a dialog is
                // shown instead.
                viewHolder.ecl_btnPictures.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (eventList.get(position).getEventImageUrls() != null && eventList.get(position).getEventImageUrls().size() > 0) {
                            Intent intent = new Intent(mContext, TimeLineImagesActivity.class);
                            intent.putStringArrayListExtra("imageUrlList", eventList.get(position).getEventImageUrls());
                            String transName = mContext.getString(R.string.transition_timeline_images);
                            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((DetailActivity) mContext, holder.ecl_ivEventImage, transName);
                            ActivityCompat.startActivity(mContext, intent, activityOptionsCompat.toBundle());
                        } else {
                            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "No pictures available!", false);
                        }
                    }
                });
                viewHolder.ecl_btnVideos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A failure while starting the video player is printed and swallowed, so
                        // the tap simply does nothing.
                        try {
                            if (eventList.get(position).getEventVideos() != null && eventList.get(position).getEventVideos().size() > 0) {
                                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                                intent.putStringArrayListExtra("videoUrlList", eventList.get(position).getEventVideos());
                                mContext.startActivity(intent);
                            } else {
                                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, "Events", "Video not available!", false);
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Both icons act on the EventVo at this position when tapped, not on a copy taken
                // at bind time.
                viewHolder.ecl_ivMapLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAddressDialog(eventList.get(position));
                    }
                });
                viewHolder.ecl_ivCalendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addToCalendar(eventList.get(position));
                    }
                });
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Looks up each child view once per inflated layout. The typefaces are applied here instead of
     * in getView because they stay set across recycling.
     */
    private class ViewHolder {
        private RelativeLayout ecl_rlCardContainer;
        private TextView ecl_tvEventType;
        private PhotoView ecl_ivEventImage;
        private TextView ecl_tvMonth;
        private TextView ecl_tvWeekday;
        private TextView ecl_tvEventTiming;
        private TextView ecl_tvTitle;
        private TextView ecl_tvDescription;
        private TextView ecl_tvRatings;
        private ImageView ecl_ivHeart;
        private Button ecl_btnCheckinfeedback;
        private Button ecl_btnUploadImage;
        private Button ecl_btnPictures;
        private Button ecl_btnVideos;
        private LinearLayout ecl_llRatings;
        private LinearLayout llFeedbackContainer;
        private LinearLayout llVideoContainer;
        private LinearLayout llCheckInContainer;
        private View feedbackEmptyView;
        private LinearLayout ecl_llEarlyRatings;
        private ImageView ecl_ivEarlyHeart;
        private TextView ecl_tvEarlyRating;
        private ImageView ecl_ivMapLocation;
        private ImageView ecl_ivCalendar;

        public ViewHolder(View view) {
            ecl_rlCardContainer = (RelativeLayout) view.findViewById(R.id.ecl_rlCardContainer);
            ecl_tvEventType = (TextView) view.findViewById(R.id.ecl_tvEventType);
            ecl_ivEventImage = (PhotoView) view.findViewById(R.id.ecl_ivEventImage);
            ecl_tvMonth = (TextView) view.findViewById(R.id.ecl_tvMonth);
            ecl_tvWeekday = (TextView) view.findViewById(R.id.ecl_tvWeekday);
            ecl_tvEventTiming = (TextView) view.findViewById(R.id.ecl_tvEventTiming);
            ecl_tvTitle = (TextView) view.findViewById(R.id.ecl_tvTitle);
            ecl_tvDescription = (TextView) view.findViewById(R.id.ecl_tvDescription);
            ecl_tvRatings = (TextView) view.findViewById(R.id.ecl_tvRatings);
            ecl_ivHeart = (ImageView) view.findViewById(R.id.ecl_ivHeart);
            ecl_btnCheckinfeedback = (Button) view.findViewById(R.id.ecl_btnCheckinfeedback);
            ecl_btnUploadImage = (Button) view.findViewById(R.id.ecl_btnUploadImage);
            ecl_btnPictures = (Button) view.findViewById(R.id.ecl_btnPictures);
            ecl_btnVideos = (Button) view.findViewById(R.id.ecl_btnVideos);
            ecl_llRatings = (LinearLayout) view.findViewById(R.id.ecl_llRatings);
            llFeedbackContainer = (LinearLayout) view.findViewById(R.id.ecl_llFeedbackContainer);
            llVideoContainer = (LinearLayout) view.findViewById(R.id.ecl_llVideoContainer);
            llCheckInContainer = (LinearLayout) view.findViewById(R.id.ecl_llCheckInContainer);
            feedbackEmptyView = view.findViewById(R.id.ecl_feedbackEmptyLeftView);
            ecl_llEarlyRatings = (LinearLayout) view.findViewById(R.id.ecl_llEarlyRatings);
            ecl_ivEarlyHeart = (ImageView) view.findViewById(R.id.ecl_ivEarlyHeart);
            ecl_tvEarlyRating = (TextView) view.findViewById(R.id.ecl_tvEarlyRatings);
            ecl_ivMapLocation = (ImageView) view.findViewById(R.id.ecl_ivMap);
            ecl_ivCalendar = (ImageView) view.findViewById(R.id.ecl_ivCal);

            ecl_tvWeekday.setTypeface(face, Typeface.BOLD);
            ecl_tvRatings.setTypeface(face);
            ecl_tvEarlyRating.setTypeface(face);
            ecl_tvDescription.setTypeface(face);
            ecl_tvEventTiming.setTypeface(face);
            ecl_btnCheckinfeedback.setTypeface(face);
            ecl_btnUploadImage.setTypeface(face);
            ecl_btnPictures.setTypeface(face);
            ecl_btnVideos.setTypeface(face);
        }
    }

    /**
     * Sends the opposite of the row's current RSVP flag. The local flag changes only in onResponse
     * after a 200 code. With no network a dialog is shown and actionPosition is left untouched.
     */
    public void sendRsvp(int position) {
        try {
            if (Utils.isNetworkAvailable(mContext)) {

                // Set before the request so onResponse knows which row to update.
                this.actionPosition = position;

                // Not cancelable, so the user cannot start another action while the request is
                // pending.
                mProgressDialog = Utils.showProgressDialog(mContext, null, "Please wait...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/isRsvp";

                RsvpRequest rsvpRequest = new RsvpRequest();
                rsvpRequest.setEmployeeInfoId(employeeId);
                rsvpRequest.setEventId(eventList.get(position).getEventId());

                if (eventList.get(position).isRsvp()) {
                    rsvpRequest.setRsvp(false);
                } else {
                    rsvpRequest.setRsvp(true);
                }

                Gson gson = new Gson();
                String jsonVo = gson.toJson(rsvpRequest);

                // 1044 tags the request, and onResponse uses it to choose the RSVP branch.
                new HttpAsync(url, jsonVo, 1044, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_networkError), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller decides the direction: true checks in, false checks out. Latitude and longitude
     * are sent as given, and 1045 routes the reply to the check-in branch of onResponse.
     */
    public void sendCheckIn(int position, boolean isCheckIn, double latitude, double longitude) {
        try {
            if (Utils.isNetworkAvailable(mContext)) {

                this.actionPosition = position;

                mProgressDialog = Utils.showProgressDialog(mContext, null, "Please wait...");
                mProgressDialog.setCancelable(false);

                // The default time zone is used here. Like the list parser, this format is
                // pinned to English.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                // Local wall-clock time, formatted with no offset.
                String currentTime = sdf.format(new Date());

                String url = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/checkInAPI";

                CheckInRequest checkInRequest = new CheckInRequest();
                checkInRequest.setEmployeeInfoId(employeeId);
                checkInRequest.setEventId(eventList.get(position).getEventId());
                checkInRequest.setCheckIn(isCheckIn);
                checkInRequest.setCheckInLatitude(latitude);
                checkInRequest.setCheckInLongitude(longitude);
                checkInRequest.setCheckInTime(currentTime);

                // The date format only affects java.util.Date fields; the check-in time is already
                // a formatted string.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String jsonVo = gson.toJson(checkInRequest);

                new HttpAsync(url, jsonVo, 1045, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_networkError), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int responseType) {

        if (responseType == 1044) {
            System.out.println("-------- onResponse ---------");

            Gson gson = new Gson();
            // A null result, which Gson returns for empty input, shows the generic error dialog
            // instead.
            BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
            if (baseResponse != null) {

                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, "Events", baseResponse.getMessage(), false);

                if (baseResponse.getCode() == 200) {
                    // Flips the flag instead of setting the value that was sent, so the result is
                    // right only while the row's flag still matches what was requested.
                    if (eventList.get(actionPosition).isRsvp()) {
                        eventList.get(actionPosition).setRsvp(false);
                    } else {
                        eventList.get(actionPosition).setRsvp(true);
                    }

                    // Rebinds visible rows so the button label moves between RSVP and Attending.
                    notifyDataSetChanged();
                }
            } else {
                Log.d("EventListAdapter", " baseResponse null");
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_empInfoError), false);
            }

        } else if (responseType == 1045) {

            Gson gson = new Gson();
            BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
            if (baseResponse != null) {

                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, "Events", baseResponse.getMessage(), false);

                if (baseResponse.getCode() == 200) {
                    // Same flip-and-refresh as RSVP, so the today card switches between Check-In
                    // and Check-Out.
                    if (eventList.get(actionPosition).isCheckIn()) {
                        eventList.get(actionPosition).setCheckIn(false);
                    } else {
                        eventList.get(actionPosition).setCheckIn(true);
                    }

                    notifyDataSetChanged();
                }
            } else {
                Log.d("EventListAdapter", " baseResponse null");
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_empInfoError), false);
            }
        }

    }

    @Override
    public void onResponseError(String error, int errorType, int responseCode) {

        System.out.println("event : onREsponseError --------" + error);
        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_empInfoError), false);
    }

    private void selectImage() {
        // The click handler compares these labels, so any change to the text must also be made in
        // the comparisons below.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Only runs when a camera is present. Request code 2 sends the result to the host activity's
     * onActivityResult, not to this adapter.
     */
    private void cameraIntent() {

        if (Utils.isDeviceSupportCamera()) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            ((Activity) mContext).startActivityForResult(cameraIntent, 2);
        }
    }

    /**
     * Opens a chooser for any image type. Request code 1 marks the gallery result in the host
     * activity.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "Select picture"), 1);
    }

    /**
     * Shows the event's title and address in a centered dialog with no title bar. The views are
     * looked up after show(), using the layout set by setContentView.
     */
    private void showAddressDialog(final EventVo eventVo) {

        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.address_dialog_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.adl_tvTitle);
        TextView tvAddress = (TextView) dialog.findViewById(R.id.adl_tvAddress);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.adl_tvCancel);
        TextView tvViewOnMap = (TextView) dialog.findViewById(R.id.adl_tvViewOnMap);

        tvTitle.setText(eventVo.getEventTitle());
        tvAddress.setText(eventVo.getEventAddress());

        tvViewOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The geo URI centres on the coordinates, and the q parameter repeats them so a
                // marker is placed there.
                Uri gmmIntentUri = Uri.parse("geo:" + eventVo.getLatitude() + "," + eventVo.getLongitude() + "?q=" + eventVo.getLatitude() + "," + eventVo.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");

                // The app is started only if the Maps package can resolve the intent; otherwise a
                // dialog explains that no app is available.
                if (mapIntent.resolveActivity(UAirship.getPackageManager()) != null) {
                    mContext.startActivity(mapIntent);
                } else {
                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, "Events", "Sorry, There is no suitable app available on your device to view location.", false);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without any other action.
                dialog.cancel();
            }
        });
    }

    /**
     * Opens the calendar app's insert screen pre-filled with the event's title, description,
     * address and times. Any exception, such as a null date or no calendar app, is only logged.
     */
    private void addToCalendar(EventVo eventVo) {
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.item/event");

            // The first 11 characters of the date ("yyyy-MM-ddT") are joined to the "HH:mm:ss"
            // start time to form a timestamp the parser below accepts.
            String startTime = eventVo.getEventDate().substring(0, 11) + eventVo.getStartTime();
            String endTime = eventVo.getEventDate().substring(0, 11) + eventVo.getEndTime();

            // Uses the device's default locale and time zone, unlike the English-pinned parser in
            // getView.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            Date startDate = null, endDate = null;
            long startInMilSec = 0, endInMilSec = 0;
            try {
                startDate = sdf.parse(startTime);
                endDate = sdf.parse(endTime);

                // The millisecond values are set only after both parses succeed, so if either
                // fails, both times stay 0.
                startInMilSec = startDate.getTime();
                endInMilSec = endDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startInMilSec);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endInMilSec);
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
            intent.putExtra(CalendarContract.Events.TITLE, eventVo.getEventTitle());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, eventVo.getEventDescription());
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventVo.getEventAddress());

            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e("EventListAdatper", "Add to Calendar ex = " + e.getMessage());
        }
    }

    /**
     * Reuses the timeline options layout with new labels for upload and delete. Both options
     * dismiss the dialog before acting.
     */
    private void showUploadDialog(final EventVo eventVo, final int position) {

        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timeline_options_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView tvAddComment = (TextView) dialog.findViewById(R.id.tod_tvAddComment);
        TextView tvDeleteImages = (TextView) dialog.findViewById(R.id.tod_tvDeleteImages);

        tvDeleteImages.setVisibility(View.VISIBLE);
        tvAddComment.setText("Upload Images");
        tvDeleteImages.setText("Delete Images");

        tvAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Upload is passed to the callback with the row position, as the card's upload
                // button does.
                eventCallback.notifyUploadImages(position);
            }
        });

        tvDeleteImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Delete opens the grid gallery with this event's user images and id, where the
                // images are chosen.
                Intent in = new Intent(mContext, GridGalleryActivity.class);
                in.putExtra("userImages", eventVo.getUserImages());
                in.putExtra("eventId", eventVo.getEventId());
                mContext.startActivity(in);
            }
        });
    }
}
