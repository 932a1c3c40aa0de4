/*
 * Binds a list of support-ticket records to rows of a list view, showing each ticket's code,
 * status, created date, type, category, priority and issue text in a light font loaded once per
 * adapter. getView inflates a row only when no recycled row is passed in, keeps the row's views in
 * a holder stored as its tag, and then fills them from the record at that position. The status
 * sets the colour of an indicator strip and whether a reopen link shows. Tapping the link starts
 * the ticket form with the record's fields as extras, marked as a reopen.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.TicketDetailResponseVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.AddTicketActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketsAdapter extends BaseAdapter {
    /**
     * Stored as given and read on every getCount and getItem call, so it must be non-null by the
     * time the view asks for rows.
     */
    private List<TicketDetailResponseVo> ticketList;
    private LayoutInflater layoutInflater;
    private final Context mContext;
    private Typeface face;

    public TicketsAdapter(Context context, List<TicketDetailResponseVo> list) {
        ticketList = null;
        mContext = context;
        this.ticketList = list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Created once here and shared by every holder, so the font asset is not loaded again for
        // each row.
        face = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light_0.ttf");
    }

    @Override
    public int getCount() {
        return ticketList.size();
    }

    @Override
    public TicketDetailResponseVo getItem(int i) {
        return ticketList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // With distinct records this equals i; if an equal record sits earlier in the list,
        // indexOf returns that earlier position instead.
        return ticketList.indexOf(getItem(i));
    }

    @Override
    public View getView(final int i, View item, ViewGroup group) {
        ViewHolder viewHolder = null;
        View ticketItem = item;

        // Only a fresh row is inflated and searched with findViewById. A recycled row already
        // carries its holder, and the setTag call here is what lets the else branch find it.
        if (ticketItem == null) {

            ticketItem = layoutInflater.inflate(R.layout.ticket_list_item_layout, group, false);
            viewHolder = new ViewHolder(ticketItem);
            ticketItem.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) ticketItem.getTag();
        }

        final TicketDetailResponseVo ticketDetailResponseVo = getItem(i);
        String ticketDate = "";
        // Reads year-month-day, a literal T, then 24-hour time. A string that does not match is
        // logged and leaves date null, so the row shows an empty date rather than failing.
        DateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat writeFormat = Constant.DATE_FORMAT;
        Date date = null;
        try {
            date = readFormat.parse(ticketDetailResponseVo.getTicketCreatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            ticketDate = Constant.DATE_FORMAT_DATE_MONTH.format(date);
        }
        viewHolder.tvTicketId.setText(ticketDetailResponseVo.getTicketCode());
        viewHolder.tvTicketStatus.setText(ticketDetailResponseVo.getStatus());
        viewHolder.tvTicketDate.setText(ticketDate);
        viewHolder.tvTicketType.setText(ticketDetailResponseVo.getTicketTypeName());

        String priority = "";
        // Priority codes map 1 to High, 2 to Medium and 3 to Low; any other value leaves the
        // priority text empty.
        if (ticketDetailResponseVo.getPriority() == 1) {
            priority = "High";
        } else if (ticketDetailResponseVo.getPriority() == 2) {
            priority = "Medium";
        } else if (ticketDetailResponseVo.getPriority() == 3) {
            priority = "Low";
        }
        viewHolder.tvTicketCategoryValue.setText(ticketDetailResponseVo.getTicketCategoryName());
        viewHolder.tvTicketPriority.setText(priority);
        viewHolder.tvTicketDetails.setText(ticketDetailResponseVo.getIssueDetail());
        // Comparisons ignore case. A status other than these three changes neither the strip
        // colour nor the link visibility, so a recycled row keeps whatever its previous ticket
        // set.
        if (ticketDetailResponseVo.getStatus().equalsIgnoreCase("Pending")) {
            viewHolder.tvReopen.setVisibility(View.GONE);
            viewHolder.teamViewStrip.setBackgroundColor(mContext.getResources().getColor(R.color.colorPending));
        } else if (ticketDetailResponseVo.getStatus().equalsIgnoreCase("InProgress")) {
            viewHolder.tvReopen.setVisibility(View.GONE);
            viewHolder.teamViewStrip.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
        } else if (ticketDetailResponseVo.getStatus().equalsIgnoreCase("Resolved")) {
            viewHolder.tvReopen.setVisibility(View.VISIBLE);
            viewHolder.teamViewStrip.setBackgroundColor(mContext.getResources().getColor(R.color.colorApprove));
        }

        // Set on every bind, replacing the listener from the row's previous ticket. It captures
        // the final record, so a tap reopens the ticket currently shown.
        viewHolder.tvReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the ticket form from the adapter's context, passing isReopened as true
                // along with the record's category, type, priority, details and id.
                Intent intent = new Intent(mContext, AddTicketActivity.class);
                intent.putExtra("isReopened", true);
                intent.putExtra("categoryId", ticketDetailResponseVo.getTicketCategoryId());
                intent.putExtra("issueType", ticketDetailResponseVo.getTicketTypeId());
                intent.putExtra("priority", ticketDetailResponseVo.getPriority());
                intent.putExtra("details", ticketDetailResponseVo.getIssueDetail());
                intent.putExtra("ticketId", ticketDetailResponseVo.getTicketDetailId());
                mContext.startActivity(intent);
            }
        });
        return ticketItem;
    }

    /**
     * Inner, not static, so the constructor can reach the adapter's shared face. It is built once
     * per inflated row.
     */
    private class ViewHolder {

        TextView tvTicketId, tvTicketStatus, tvTicketDate, tvTicketType,
                tvTicketCategoryTag, tvTicketCategoryValue, tvTicketPriority, tvTicketPriorityTag,
                tvTicketDetails, tvTicketDetailsTag, tvReopen;
        View teamViewStrip;

        public ViewHolder(View view) {
            tvTicketId = (TextView) view.findViewById(R.id.tlil_tvTicketId);
            tvTicketStatus = (TextView) view.findViewById(R.id.tlil_tvTicketStatus);
            tvTicketDate = (TextView) view.findViewById(R.id.tlil_tvTicketDate);
            tvTicketType = (TextView) view.findViewById(R.id.tlil_tvIssueTypeValue);
            tvTicketCategoryTag = (TextView) view.findViewById(R.id.tlil_tvCategoryTag);
            tvTicketCategoryValue = (TextView) view.findViewById(R.id.tlil_tvCategoryValue);
            tvTicketPriority = (TextView) view.findViewById(R.id.tlil_tvPriorityValue);
            tvTicketPriorityTag = (TextView) view.findViewById(R.id.tlil_tvPriorityTag);
            tvTicketDetails = (TextView) view.findViewById(R.id.tlil_tvTicketDetailsValue);
            tvTicketDetailsTag = (TextView) view.findViewById(R.id.tlil_tvTicketDetailsTag);
            tvReopen = (TextView) view.findViewById(R.id.tlil_tvTicketReopen);
            teamViewStrip = (View) view.findViewById(R.id.tlil_vTicketStatusIndicator);

            // The ticket id and issue type use the bold style of the shared face; the other labels
            // use it as loaded.
            tvTicketId.setTypeface(face, Typeface.BOLD);
            tvTicketStatus.setTypeface(face);
            tvTicketDate.setTypeface(face);
            tvTicketType.setTypeface(face, Typeface.BOLD);
            tvTicketPriority.setTypeface(face);
            tvTicketPriorityTag.setTypeface(face);
            tvTicketCategoryValue.setTypeface(face);
            tvTicketCategoryTag.setTypeface(face);
            tvTicketDetails.setTypeface(face);
            tvTicketDetailsTag.setTypeface(face);
            tvReopen.setTypeface(face);
        }
    }
}
