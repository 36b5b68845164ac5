/*
 * Backs a single-choice list of receipt options; each option is a map whose "label" entry is the
 * row text. The selection is a single index: selectByLabel or setSelectedIndex change it, getView
 * marks only the row at that index as selected, and getSelectedItem returns that row's map or
 * null.
 */
package com.landanex.shop.cart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;

import java.util.HashMap;
import java.util.List;

public class ReceiptAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<HashMap<String, Object>> items = null;
    /**
     * -1 means nothing is selected; the index is not reset when the item list changes.
     */
    private int selectedIndex = -1;

    public ReceiptAdapter(Context ctx, List<HashMap<String, Object>> items) {
        this.context = ctx;
        this.items = items;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Scans all items, so with duplicate labels the last match wins, and an unmatched label keeps
     * the previous selection. Matching uses equals on the stored value, so a label stored as a
     * non-String never matches.
     */
    public void selectByLabel(String label) {
        for (int i = 0; i < items.size(); i++) {
            HashMap<String, Object> obj = items.get(i);
            if (obj.containsKey("label") && obj.get("label").equals(label)) {
                selectedIndex = i;
            }
        }
        // Redraws the rows so they show the new selection; setSelectedIndex leaves this refresh to
        // its caller.
        notifyDataSetChanged();
    }

    public class ReceiptViewHolder {
        public int position;
        public TextView label;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, Object> item = items.get(position);

        ReceiptViewHolder holder = null;
        if (convertView == null) {
            holder = new ReceiptViewHolder();
            convertView = inflater.inflate(R.layout.item_receipt_content, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ReceiptViewHolder) convertView.getTag();
        }
        // The position is refreshed on each bind because recycled rows keep their old holder. The
        // holder is also attached to the label view, so code that holds only that view can find
        // the row.
        holder.position = position;
        holder.label.setTag(holder);

        String label = "";
        // A missing label shows empty text; any other value is shown through concatenation, so 3
        // shows "3".
        if (item.containsKey("label")) {
            label = "" + item.get("label");
        }
        Log.e("TEST", "label=" + label);

        holder.label.setText(label);

        if (selectedIndex != -1) {
            if (position == selectedIndex) {
                holder.label.setSelected(true);
            } else {
                holder.label.setSelected(false);
            }
        } else {
            holder.label.setSelected(false);
        }

        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public HashMap<String, Object> getSelectedItem() {
        // Returns null when nothing is selected or the stored index is past the end; for example,
        // index 3 with three items returns null.
        if (selectedIndex < 0 || items == null) {
            return null;
        }
        if (items.size() < 1 || selectedIndex > items.size() - 1) {
            return null;
        }
        return items.get(selectedIndex);
    }
}
