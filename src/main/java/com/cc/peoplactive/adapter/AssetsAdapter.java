/*
 * Binds asset records to list rows in one of two modes, chosen by the constructor flag: an owner's
 * view, where the action button confirms or returns an asset, and an approval view, where edit,
 * review and receive controls appear by status code. getView parses the record's date strings,
 * shows them in display formats, and sends button taps either to the UpdateAssetStatus callback or
 * to other screens through intents. A separate review dialog, its date picker listener and
 * validate share the fields tvReviewDate, nextReviewDate and nextReviewDateObject, so a date must
 * be picked through the listener before submit can pass validation.
 */
package com.cc.peoplactive.adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.request.AssetAssignRequest;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.AssetReviewActivity;
import com.cc.peoplactive.view.AssignAssetActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Custom {@link BaseAdapter} class to show  data on {@link ListView}
 */
public class AssetsAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, loading the font, starting activities and building dialogs; the
     * date picker path casts it to DetailActivity.
     */
    private final Context mContext;
    /**
     * Backing list read directly by getCount and getItem; the adapter keeps the caller's
     * reference, so changes to that list appear after notifyDataSetChanged.
     */
    private List<AssetResponseVo> ticketList = null;
    private LayoutInflater layoutInflater;
    private Typeface face;
    private UpdateAssetStatus updateAssetStatus;
    /**
     * Set by getView for each row just before it is read: true when the record has no returned
     * date. Because it is a field, its value only means something within one getView call.
     */
    private boolean isReturnDateNull = true;
    /**
     * Mode flag from the constructor: false for the owner's view, true for the approval view.
     */
    private boolean isApproveList = false;
    /**
     * Stored employee id, or 0 when none is stored; it is narrowed to int when put on the review
     * request as the owner id.
     */
    private long employeeId;
    /**
     * Date text view of the most recently opened review dialog, reassigned each time a dialog
     * opens, written by onFromDate and checked by validate.
     */
    private TextView tvReviewDate;
    /**
     * Picked review date at local midnight, compared with the current time in validate; it stays
     * null until a date is picked.
     */
    private Date nextReviewDateObject;
    /**
     * Picked review date in the server pattern yyyy-MM-dd'T'HH:mm:ss, set on the review request.
     */
    private String nextReviewDate;
    /**
     * Date picker fragment, recreated by setDatePickerFragment each time the review date is
     * tapped.
     */
    private DatePickerFragment date = null;
    /**
     * Date listener
     */
    DatePickerDialog.OnDateSetListener onFromDate
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Date takes years since 1900 and a zero-based month, which matches what DatePicker
            // passes: picking 15 March 2025 gives year 2025 and monthOfYear 2, so new Date(125, 2,
            // 15) at local midnight.
            Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
            nextReviewDateObject = date;
            // Same pattern as the parser in getView, so the picked day becomes for example
            // 2025-03-15T00:00:00 for the request, while the dialog text uses
            // Constant.DATE_FORMAT.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            nextReviewDate = simpleDateFormat.format(date);
            tvReviewDate.setText(Constant.DATE_FORMAT.format(date));
        }
    };

    /**
     * flag selects the approval view when true. The font and the employee_id preference are read
     * once here, so a later change to the stored id is seen only by adapters built afterwards.
     */
    public AssetsAdapter(Context context, List<AssetResponseVo> ticketList, UpdateAssetStatus updateAssetStatus, boolean flag) {
        this.mContext = context;
        this.ticketList = ticketList;
        this.updateAssetStatus = updateAssetStatus;
        this.isApproveList = flag;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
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
        // Returns the index of the first element equal to the item, so it equals position unless
        // an equal element appears earlier in the list.
        return ticketList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row and its ViewHolder when one is given, so every view state below
        // must be set on each call or it carries over from an earlier row.
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.assets_list_row_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AssetResponseVo assetResponseVo = getItem(position);

        // Owner view: code 1 offers Confirm, code 2 offers Return, and any other code hides the
        // button; edit and approve controls are always hidden here.
        if (!isApproveList) {
            viewHolder.ivEditAsset.setVisibility(View.GONE);
            viewHolder.llApproveContainer.setVisibility(View.GONE);
            viewHolder.tvConfirm.setVisibility(View.VISIBLE);
            if (assetResponseVo.getStatusCode() == 1) {
                viewHolder.tvConfirm.setText("Confirm");
            } else if (assetResponseVo.getStatusCode() == 2) {
                viewHolder.tvConfirm.setText("Return");
            } else {
                viewHolder.tvConfirm.setVisibility(View.GONE);
            }

            viewHolder.tvOwnerName.setText("Owner: " + assetResponseVo.getOwnerEmployeeName() + ", " + assetResponseVo
                    .getOwnerDesignation()
                    + ", " + assetResponseVo.getOwnerDepartment());
        } else {
            // Approval view starts with edit and approve controls visible, then narrows by status:
            // 1 hides approve and the button, 2 shows approve only, 3 shows Receive instead of
            // approve, 4 hides edit and the button but leaves approve visible. For any other code
            // tvConfirm keeps the visibility the recycled row had.
            viewHolder.ivEditAsset.setVisibility(View.VISIBLE);
            viewHolder.llApproveContainer.setVisibility(View.VISIBLE);
            if (assetResponseVo.getStatusCode() == 1) {
                viewHolder.llApproveContainer.setVisibility(View.GONE);
                viewHolder.tvConfirm.setVisibility(View.GONE);
            } else if (assetResponseVo.getStatusCode() == 2) {
                viewHolder.llApproveContainer.setVisibility(View.VISIBLE);
                viewHolder.tvConfirm.setVisibility(View.GONE);
            } else if (assetResponseVo.getStatusCode() == 3) {
                viewHolder.llApproveContainer.setVisibility(View.GONE);
                viewHolder.tvConfirm.setText("Receive");
                viewHolder.tvConfirm.setVisibility(View.VISIBLE);
            } else if (assetResponseVo.getStatusCode() == 4) {
                viewHolder.ivEditAsset.setVisibility(View.GONE);
                viewHolder.tvConfirm.setVisibility(View.GONE);
            }

            // Approval view names the assignee, while the owner view above names the owner.
            viewHolder.tvOwnerName.setText("Assigned to: " + assetResponseVo.getEmployeeName() + ", "
                    + assetResponseVo.getDesignation() + ", " + assetResponseVo.getDepartment());
        }

        // Return and next review dates apply only to returnable assets; the last review date is
        // shown either way.
        if (!assetResponseVo.isReturnable()) {
            viewHolder.tvReturnDate.setVisibility(View.GONE);
            viewHolder.tvNextReviewDate.setVisibility(View.GONE);
            viewHolder.tvNextReviewDateValue.setVisibility(View.GONE);
        } else {
            viewHolder.tvReturnDate.setVisibility(View.VISIBLE);
            viewHolder.tvNextReviewDate.setVisibility(View.VISIBLE);
            viewHolder.tvNextReviewDateValue.setVisibility(View.VISIBLE);
        }

        Date assignedDate = null, nextReviewDate = null, returnDate = null, lastReviewDate = null;

        // Server dates arrive as yyyy-MM-dd'T'HH:mm:ss; a string that fails to parse leaves its
        // Date null, and its row then shows N/A or empty text. Only ParseException is caught, so
        // each date string must be non-null.
        DateFormat formatterDoj = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            assignedDate = formatterDoj.parse(assetResponseVo.getAssignedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A non-empty returned date is shown as the return date; otherwise the next review date
        // takes its place, so no returned date with next review 2025-06-01T00:00:00 shows Return
        // Date for 1 June. trim() needs both strings to be non-null.
        if (!TextUtils.isEmpty(assetResponseVo.getReturnedDate().trim())) {
            try {
                // Set before parsing, so a returned date that fails to parse still counts as
                // present and the row shows Return Date: N/A.
                isReturnDateNull = false;
                returnDate = formatterDoj.parse(assetResponseVo.getReturnedDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            isReturnDateNull = true;
            if (!TextUtils.isEmpty(assetResponseVo.getNextReviewDate().trim())) {
                try {
                    returnDate = formatterDoj.parse(assetResponseVo.getNextReviewDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            nextReviewDate = formatterDoj.parse(assetResponseVo.getNextReviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            lastReviewDate = formatterDoj.parse(assetResponseVo.getLastReviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A missing assigned date shows the label with an empty value rather than N/A.
        String assignedDateString = assignedDate != null ? Constant.DATE_FORMAT_DATE_MONTH.format(assignedDate) : "";
        viewHolder.tvAssignedDate.setText("Assigned Date: " + assignedDateString);
        viewHolder.tvAssetName.setText(assetResponseVo.getProductCode());

        if (returnDate != null) {
            /*If assetReturnDate is null then return date will be the next review date*/
            String returnDateString = Constant.DATE_FORMAT_DATE_MONTH.format(returnDate);
            // The label reads Returned Date only when a real returned date exists and the status
            // is 3 or 4; substituted review dates and all other statuses read Return Date.
            if (isReturnDateNull) {
                viewHolder.tvReturnDate.setText("Return Date: " + returnDateString);
            } else if (assetResponseVo.getStatusCode() == 3 || assetResponseVo.getStatusCode() == 4) {
                viewHolder.tvReturnDate.setText("Returned Date: " + returnDateString);
            } else {
                viewHolder.tvReturnDate.setText("Return Date: " + returnDateString);
            }
        } else {
            viewHolder.tvReturnDate.setText("Return Date: N/A");
        }

        if (nextReviewDate != null) {
            String nextReviewDateString = Constant.DATE_FORMAT_DATE_MONTH.format(nextReviewDate);
            viewHolder.tvNextReviewDateValue.setText(nextReviewDateString);
        } else {
            viewHolder.tvNextReviewDateValue.setText("N/A");
        }

        if (lastReviewDate != null) {
            String lastReviewDateString = Constant.DATE_FORMAT_DATE_MONTH.format(lastReviewDate);
            viewHolder.tvLastReviewDateValue.setText(lastReviewDateString);
        } else {
            viewHolder.tvLastReviewDateValue.setText("N/A");
        }

        // Null and empty remarks both show a dash, and details below follow the same rule.
        if (assetResponseVo.getRemarks() != null && !assetResponseVo.getRemarks().isEmpty()) {
            viewHolder.tvRemarks.setText("Remarks: " + assetResponseVo.getRemarks());
        } else {
            viewHolder.tvRemarks.setText("Remarks: -");
        }

        viewHolder.tvAssetStatusValue.setText(assetResponseVo.getStatus());

        if (assetResponseVo.getComment() != null && !assetResponseVo.getComment().isEmpty()) {
            viewHolder.tvAssignDetails.setText("Details: " + assetResponseVo.getComment());
        } else {
            viewHolder.tvAssignDetails.setText("Details: - ");
        }

        // Listeners are reattached on every bind so each one captures this row's record, not the
        // record of the row the view was recycled from.
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button takes two routes: the owner view asks the callback to update
                // status, and the approval view asks for a non-review admin action.
                if (!isApproveList) {
                    updateAssetStatus.updateStatus(assetResponseVo);
                } else {
                    updateAssetStatus.updateAdminAction(assetResponseVo, false);
                }
            }
        });
        // Review passes true and receive passes false to the same callback method.
        viewHolder.tvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAssetStatus.updateAdminAction(assetResponseVo, true);
            }
        });
        viewHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAssetStatus.updateAdminAction(assetResponseVo, false);
            }
        });
        viewHolder.ivEditAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit opens the assign screen in edit mode with the whole record as the assetVo
                // extra, which putExtra accepts only because AssetResponseVo is Serializable or
                // Parcelable.
                Intent intent = new Intent(mContext, AssignAssetActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("assetVo", assetResponseVo);
                mContext.startActivity(intent);
            }
        });
        viewHolder.ivAssetImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty image list shows an error dialog instead of opening the viewer;
                // getAssetImages must not return null.
                if (!assetResponseVo.getAssetImages().isEmpty()) {
                    Intent intent = new Intent(mContext, TimeLineImagesActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", assetResponseVo.getAssetImages());
                    mContext.startActivity(intent);
                } else {
                    showError("No image available!");
                }
            }
        });
        viewHolder.llAssetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body opens AssetReviewActivity keyed by the assigned id, with
                // the product code passed along.
                Intent intent = new Intent(mContext, AssetReviewActivity.class);
                intent.putExtra("assetCode", assetResponseVo.getAssetAssignedId());
                intent.putExtra("productCode", assetResponseVo.getProductCode());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's view lookups so findViewById runs once per inflated row. The light font is
     * also applied once here, while the owner, confirm, receive and review texts keep the layout's
     * font.
     */
    private class ViewHolder {
        TextView tvOwnerName,
                tvAssetName,
                tvAssignedDate,
                tvReturnDate,
                tvNextReviewDate,
                tvLastReviewDate,
                tvAssetStatus,
                tvConfirm,
                tvReceive,
                tvReview,
                tvAssignDetails,
                tvNextReviewDateValue,
                tvLastReviewDateValue,
                tvAssetStatusValue,
                tvRemarks,
                tvRemarksValue;
        ImageView ivAssetImages, ivEditAsset;
        LinearLayout llApproveContainer, llAssetContainer;

        public ViewHolder(View convertView) {
            tvOwnerName = convertView.findViewById(R.id.alrl_tvOwnerName);
            tvRemarks = convertView.findViewById(R.id.alrl_tvRemarks);
            tvRemarksValue = convertView.findViewById(R.id.alrl_tvRemarksValue);
            tvAssetName = convertView.findViewById(R.id.alrl_tvAssetTypeValue);
            tvAssignedDate = convertView.findViewById(R.id.alrl_tvAssignedDate);
            tvReturnDate = convertView.findViewById(R.id.alrl_tvReturnDate);
            tvLastReviewDate = convertView.findViewById(R.id.alrl_tvLastReviewDate);
            tvLastReviewDateValue = convertView.findViewById(R.id.alrl_tvLastReviewDateValue);
            tvNextReviewDate = convertView.findViewById(R.id.alrl_tvNextReviewDate);
            tvNextReviewDateValue = convertView.findViewById(R.id.alrl_tvNextReviewDateValue);
            tvAssetStatus = convertView.findViewById(R.id.alrl_tvAssetStatus);
            tvAssetStatusValue = convertView.findViewById(R.id.alrl_tvAssetStatusValue);
            tvConfirm = convertView.findViewById(R.id.alrl_tvConfirm);
            tvReceive = convertView.findViewById(R.id.alrl_tvReturn);
            tvReview = convertView.findViewById(R.id.alrl_tvReview);
            tvAssignDetails = convertView.findViewById(R.id.alrl_tvAssignEmployee);
            ivAssetImages = convertView.findViewById(R.id.alrl_ivAssetImages);
            ivEditAsset = convertView.findViewById(R.id.alrl_ivEditAsset);
            llApproveContainer = convertView.findViewById(R.id.alrl_llApproveContainer);
            llAssetContainer = convertView.findViewById(R.id.alrl_llAssetContainer);

            tvAssetName.setTypeface(face, Typeface.BOLD);
            tvAssignedDate.setTypeface(face);
            tvReturnDate.setTypeface(face);
            tvNextReviewDate.setTypeface(face);
            tvNextReviewDateValue.setTypeface(face);
            tvLastReviewDate.setTypeface(face);
            tvLastReviewDateValue.setTypeface(face);
            tvAssetStatus.setTypeface(face);
            tvAssetStatusValue.setTypeface(face);
            tvRemarks.setTypeface(face);
            tvRemarksValue.setTypeface(face);
            tvAssignDetails.setTypeface(face);
        }
    }

    /**
     * Builds a centred dialog with no title for a review (isReview true) or a return (false); the
     * return variant hides the date field. It points tvReviewDate at this dialog's view, so only
     * the most recently opened dialog receives picked dates.
     */
    private void showReviewDialog(final AssetResponseVo assetResponseVo, final boolean isReview) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.asset_review_dialog_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.ardl_tvTitle);
        final EditText etRemarks = dialog.findViewById(R.id.ardl_etRemarks);
        tvReviewDate = dialog.findViewById(R.id.ardl_tvReviewDate);
        TextView tvSubmit = dialog.findViewById(R.id.ardl_tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.ardl_tvCancel);
        Button btnUploadPic = dialog.findViewById(R.id.ardl_btnUploadPic);
        Button btnViewPic = dialog.findViewById(R.id.ardl_btnViewPic);

        if (isReview) {
            tvTitle.setText("Review");
        } else {
            tvReviewDate.setVisibility(View.GONE);
            tvTitle.setText("Return");
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Builds a fresh picker with the asset's review term and the shared listener; mContext
        // must be a DetailActivity, or the cast throws ClassCastException.
        tvReviewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePickerFragment(assetResponseVo.getReviewTerm());
                date.setCallBack(onFromDate);
                date.show(((DetailActivity) mContext).getSupportFragmentManager(), "DatePicker");
            }
        });

        btnUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnViewPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetAssignRequest request = new AssetAssignRequest();
                request.setEmployeeInfoId(assetResponseVo.getEmployeeInfoId());
                request.setOwnerEmployeeInfoId(((int) (employeeId)));
                request.setAssetAssignedId(assetResponseVo.getAssetAssignedId());
                request.setAssetId(assetResponseVo.getAssetId());
                request.setReviewTerm(assetResponseVo.getReviewTerm());
                request.setRemarks(etRemarks.getText().toString().trim());

                if (isReview) {
                    request.setNextReviewDate(nextReviewDate);
                    request.setAdminAction(5);
                } else {
                    request.setAdminAction(4);
                }

                // A review is sent to the callback only after validate passes, and the dialog
                // stays open otherwise; a return is sent at once.
                if (isReview) {
                    if (validate()) {
                        dialog.dismiss();
                        updateAssetStatus.updateAdminAction(assetResponseVo, isReview);
                    }
                } else {
                    dialog.dismiss();
                    updateAssetStatus.updateAdminAction(assetResponseVo, isReview);
                }
            }
        });
    }

    /**
     * Passes today's year, zero-based month and day, the review term and two flags to
     * DatePickerFragment as arguments; how they limit the picker is decided by that fragment. Any
     * exception is only printed.
     */
    private void setDatePickerFragment(int reviewTerm) {
        try {
            date = new DatePickerFragment();
            Calendar cal = Calendar.getInstance();
            Bundle args = new Bundle();
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putInt("month", cal.get(Calendar.MONTH));
            args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
            args.putBoolean("isMaxMinDate", true);
            args.putBoolean("isAssetReview", true);
            args.putInt("reviewTerm", reviewTerm);
            date.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validate data on review dialog
     */
    private boolean validate() {
        // Date text that still contains Select means no date was picked; this check also stops the
        // next test from reading a null nextReviewDateObject.
        if (tvReviewDate.getText().toString().contains("Select")) {
            showError("Please select next review date.");
            return false;
        } else if (nextReviewDateObject.before(new Date()) ||
                nextReviewDateObject.equals(new Date())) {
            // A date picked for today is at midnight, which is before the current time, so today
            // fails the before() test and tomorrow passes.
            showError("Next review date must be greater than Today's date.");
            return false;
        }
        return true;
    }

    /**
     * Show error dialog
     */
    private void showError(String msg) {
        // Shows msg in a one-button alert titled with the app name; Ok only dismisses it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(mContext.getString(R.string.app_name));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });

        AlertDialog error = alertDialogBuilder.create();
        error.show();
    }
}
