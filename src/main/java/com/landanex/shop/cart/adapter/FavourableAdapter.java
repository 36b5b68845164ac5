/*
 * Shows a list of discount entries held as maps with name, code, end and status keys, one recycled
 * row each. getView reads these keys and puts a fixed prefix before the end value. It maps four
 * known status codes (unuse, userup, expiration, deleted) to fixed labels. setItems swaps the list
 * and redraws.
 */
package com.landanex.shop.cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;

import java.util.HashMap;
import java.util.List;

public class FavourableAdapter extends BaseAdapter {
    List<HashMap<String, Object>> items;
    LayoutInflater inflater;

    public FavourableAdapter(Context context, List<HashMap<String, Object>> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map; code that wants the data must index items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated with a null parent, so layout parameters on the row's root in the XML are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.item_favourable_listview, null);
            viewHolder.content = ((TextView) convertView.findViewById(R.id.favourabel_cotent));
            viewHolder.code = ((TextView) convertView.findViewById(R.id.favourable_number));
            viewHolder.time = ((TextView) convertView.findViewById(R.id.favourable_time));
            viewHolder.comment = ((TextView) convertView.findViewById(R.id.favourable_comment));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each value is read through toString, so every map needs non-null name, code, end and
        // status entries.
        viewHolder.content.setText(items.get(position).get("name").toString());
        viewHolder.code.setText(items.get(position).get("code").toString());
        viewHolder.time.setText("至" + items.get(position).get("end").toString());
        // Statuses other than these four set no text in this bind.
        if (items.get(position).get("status").equals("unuse")) {
            viewHolder.comment.setText("未使用");
        } else if (items.get(position).get("status").equals("userup")) {
            viewHolder.comment.setText("已使用");
        } else if (items.get(position).get("status").equals("expiration")) {
            viewHolder.comment.setText("已过期");
        } else if (items.get(position).get("status").equals("deleted")) {
            viewHolder.comment.setText("已删除");
        }

        return convertView;
    }

    class ViewHolder {
        TextView content;
        TextView code;
        TextView time, comment;
    }

    public void setItems(List<HashMap<String, Object>> product) {
        this.items = product;
        super.notifyDataSetChanged();
    }
}
