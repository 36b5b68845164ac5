/*
 * Shows a grid of bonus tiles built from a list of maps. Each map gives a title and an image
 * resource id, plus the url and login flag that BonusItemClickListener reads on tap. getView
 * builds each tile, tags it with its title and attaches a listener that holds the adapter and the
 * position. updateData swaps in a new list and asks the grid to redraw.
 */
package com.landanex.shop.adapter.booking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.R;

import java.util.List;
import java.util.Map;

public class BonusGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Each map needs "title" and "image" here, and "url" and "login_flag" in the listener; a
     * missing key gives null, and the toString call on it throws.
     */
    List<Map<String, Object>> items;
    LayoutInflater inflater;

    public BonusGridAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"NewApi", "ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is never reused, so nothing from an
        // earlier row carries over.
        convertView = this.inflater.inflate(R.layout.layout_bouns, null);

        TextView tab = (TextView) convertView.findViewById(R.id.text_tab);

        ImageView backgroudImage = (ImageView) convertView.findViewById(R.id.ImageView);


        tab.setText(this.items.get(position).get("title").toString());
        // The value is turned into text and then parsed, so the map may hold either an Integer or
        // a numeric string.
        backgroudImage.setBackgroundResource(Integer.valueOf(this.items.get(position).get("image").toString()));

        // The tag holds the title that BonusItemClickListener compares to decide where a tap goes.
        convertView.setTag(this.items.get(position).get("title").toString());
        convertView.setOnClickListener(new BonusItemClickListener(this, position));

        return convertView;
    }

    /**
     * 更新列表数据
     */
    public void updateData(List<Map<String, Object>> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

}
