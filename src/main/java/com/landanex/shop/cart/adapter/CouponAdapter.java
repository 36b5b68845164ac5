/*
 * Lists coupons, each a string map, as rows with a selection icon. selectedPosition starts at -1,
 * so no row is marked. When a row is tapped, CouponClickListener sets it to that row. getView
 * compares each position against it to pick the selected or unselected icon. setCoupons swaps the
 * backing list and redraws.
 */
package com.landanex.shop.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.callback.CouponSelectListener;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    public static final String TAG = CouponAdapter.class.getName();

    Context context;
    private final LayoutInflater inflater;
    /**
     * Each map is read by key: name fills the content text and code fills the code line; missing
     * values show as empty text through nullToEmpty.
     */
    List<HashMap<String, String>> coupons;
    ViewHolder holder;
    CouponSelectListener listener;
    /**
     * At -1 no position matches, so every row shows the unselected icon.
     */
    public int selectedPosition = -1;

    static class ViewHolder {
        TextView code;
        TextView content;
        ImageView statusIcon;
    }

    public CouponAdapter(Context context, List<HashMap<String, String>> items,
            CouponSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.coupons = items;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is passed in, and its ViewHolder is
        // kept in the view's tag for later binds.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder();
            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        HashMap<String, String> data = (HashMap<String, String>) getItem(position);
        holder.content.setText(StringUtils.nullToEmpty(data.get("name")));

        holder.code.setText(context.getString(R.string.couponCode,
                StringUtils.nullToEmpty(data.get("code"))));
        if (selectedPosition == position) {
            holder.statusIcon.setImageResource(R.drawable.checkbox_icon_selected);
        } else {
            holder.statusIcon.setImageResource(R.drawable.checkbox_icon_unselected);
        }

        // A new listener is attached on every bind, so a recycled view reports the position and
        // map it shows now, not those of its earlier row.
        convertView.setOnClickListener(new CouponClickListener(this, position, data));

        return convertView;
    }

    /**
     * selectedPosition is kept as it is when the list is replaced.
     */
    public void setCoupons(List<HashMap<String, String>> coupons) {
        this.coupons = coupons;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
