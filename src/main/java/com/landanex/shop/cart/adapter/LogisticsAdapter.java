/*
 * Shows shipment tracking entries as a timeline, newest first. setLogistics sorts the incoming
 * list with TimeComparator, in descending order of the time string, before storing it and
 * redrawing. getView styles the top row as the latest event, with a set line offset, an arrival
 * icon and red text. Every other row gets the margin and colours captured from the layout when its
 * view was first inflated. Keeping these in the ViewHolder lets a recycled view drop the top-row
 * styling.
 */
package com.landanex.shop.cart.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.order.Data;
import com.landanex.shop.util.DisplayUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    public static final String TAG = LogisticsAdapter.class.getName();

    Context context;
    private final LayoutInflater inflater;
    List<Data> logistics;
    ViewHolder holder;

    static class ViewHolder {
        TextView time;
        TextView content;
        ImageView statusIcon;
        View line;
        /**
         * Top margin of the connector line as set in the layout, saved on first inflate so binds
         * for later rows can restore it.
         */
        int lineTopMargin;
        /**
         * Text colours from the layout, saved on inflate; rows other than the first are reset to
         * them.
         */
        ColorStateList contentColors;
        ColorStateList timeColors;
    }

    public LogisticsAdapter(Context context, List<Data> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.logistics = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_logistics, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status);
            holder.line = (View) convertView.findViewById(R.id.line);
            // The line's layout parameters must be RelativeLayout.LayoutParams for this cast to
            // succeed.
            holder.lineTopMargin = ((RelativeLayout.LayoutParams) holder.line.getLayoutParams()).topMargin;
            holder.contentColors = holder.content.getTextColors();
            holder.timeColors = holder.time.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Data data = (Data) getItem(position);
        holder.content.setText(data.getContext());
        holder.time.setText(data.getTime());
        if (position == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            // Sets the first row's line top margin to 25 dp, converted to pixels by DisplayUtil
            // for the current screen.
            lp.topMargin = DisplayUtil.dip2px(context, 25.0F);
            holder.statusIcon.setImageResource(R.drawable.logistics_status_arrive);
            holder.content.setTextColor(context.getResources().getColor(R.color.red));
            holder.time.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            // Restores the saved margin, so a view that last showed row 0 loses its larger offset.
            lp.topMargin = holder.lineTopMargin;
            holder.line.setLayoutParams(lp);
            holder.statusIcon.setImageResource(R.drawable.logistics_status);
            holder.content.setTextColor(holder.contentColors);
            holder.time.setTextColor(holder.timeColors);
        }
        return convertView;
    }

    /**
     * Orders Data entries by their time strings in reverse. For example, compare with p1 at
     * "09:30" and p2 at "10:05" returns "10:05".compareTo("09:30"), which is positive, so "10:05"
     * sorts first.
     */
    public class TimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Data p1 = (Data) o1;
            Data p2 = (Data) o2;
            return compareByTime(p1, p2);
        }

        public int compareByTime(Data p1, Data p2) {
            return p2.getTime().compareTo(p1.getTime());
        }
    }

    public void setLogistics(List<Data> logistics) {
        // Sorting works in place, so the list passed in is reordered as well.
        Collections.sort(logistics, new TimeComparator());
        this.logistics = logistics;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return this.logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
