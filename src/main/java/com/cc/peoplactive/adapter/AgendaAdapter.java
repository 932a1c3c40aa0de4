/*
 * Feeds a ListView with agenda rows, each showing a shortened start time and a name taken from the
 * AgendaDetailsVo list given to the constructor. The list is held by reference, so the count and
 * the rows follow whatever that list holds when the view asks. The typeface is loaded once from
 * assets here and applied to both labels of every newly inflated row.
 */
package com.cc.peoplactive.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.AgendaDetailsVo;

import java.util.ArrayList;

public class AgendaAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<AgendaDetailsVo> agendaDetailsVos;
    LayoutInflater layoutInflater;
    private Typeface face;

    private String eventTitle = "";

    public AgendaAdapter(Context context, ArrayList<AgendaDetailsVo> agendaDetailsVos) {
        this.mContext = context;
        this.agendaDetailsVos = agendaDetailsVos;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");

    }

    @Override
    public int getCount() {
        return agendaDetailsVos.size();
    }

    @Override
    public AgendaDetailsVo getItem(int position) {
        return agendaDetailsVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first entry equal to the one at position, which matches
        // position unless an earlier entry is equal to it.
        return agendaDetailsVos.indexOf(getItem(position));
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the list has no recycled view to offer; a recycled row
        // reuses the holder kept in its tag, so the view lookups and typeface setup run once per
        // row view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.agenda_row_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Keeps the first five and the last two characters, so a start time such as 09:30:00 AM is
        // shown as 09:30 AM; the time must be non-null and at least five characters long, or
        // substring throws.
        String strTime = agendaDetailsVos.get(position).getStartTime();
        if (!TextUtils.isEmpty(strTime.substring(0, 5)) && !TextUtils.isEmpty(strTime.substring(strTime.length() - 2, strTime.length()))) {
            holder.tvAgendaTime.setText(strTime.substring(0, 5) + " " + strTime.substring(strTime.length() - 2, strTime.length()));
        } else
            holder.tvAgendaTime.setText(agendaDetailsVos.get(position).getStartTime());
        holder.tvAgendaTitle.setText(agendaDetailsVos.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvAgendaTime, tvAgendaTitle;


        public ViewHolder(View itemView) {
            tvAgendaTime = (TextView) itemView.findViewById(R.id.arl_tvTime);
            tvAgendaTitle = (TextView) itemView.findViewById(R.id.arl_tvAgendaDetails);


            tvAgendaTime.setTypeface(face, Typeface.BOLD);
            tvAgendaTitle.setTypeface(face, Typeface.BOLD);


        }
    }

}
