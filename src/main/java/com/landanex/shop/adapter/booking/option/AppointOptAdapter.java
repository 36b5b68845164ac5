/*
 * Lists appointment options as rows that the user toggles on and off, and tracks the choice for
 * each row position in checkedStates. getView binds the name, paints the row from its checked
 * state and gives it an AppointOptClickListener that flips the state and repaints the row.
 * hasChecked and getSelectedValues read the checked positions back, to tell whether anything is
 * chosen and to return the chosen ids and names.
 */
package com.landanex.shop.adapter.booking.option;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.booking.AppointOptView;

import java.util.ArrayList;

public class AppointOptAdapter extends BaseAdapter {

    ArrayList<AppointOptView> options;
    /**
     * Keyed by row position; a position with no entry counts as unchecked, and an entry toggled
     * off stays stored as false.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();
    private final LayoutInflater inflater;

    public AppointOptAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AppointOptView option = getOption(position);
        ViewHolder holder;

        if (convertView == null) {
            // 通过view填充器的inflate获取view对象。不要使用new View()
            convertView = this.inflater.inflate(R.layout.item_booking_infosubmit, parent, false);

            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.status);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(option.getName());

        // Set on every bind because a recycled row still has the background of the position it
        // showed before.
        updateItemBackground(convertView, position);

        // A fresh listener on each bind, so a recycled row toggles its new position and not the
        // old one.
        convertView.setOnClickListener(new AppointOptClickListener(this, position, convertView));

        return convertView;
    }

    /**
     * Red background for a checked position, the plain one otherwise.
     */
    final void updateItemBackground(View convertView, int position) {
        if (this.checkedStates.get(position)) {
            convertView.setBackgroundResource(R.drawable.btn_order_cancel_red);
        } else {
            convertView.setBackgroundResource(R.drawable.btn_order_cancel);
        }
    }

    public void setOptions(ArrayList<AppointOptView> options) {
        this.options = options;

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setOptions is called the list is null and shows as empty.
        return this.options == null ? 0 : this.options.size();
    }

    @Override
    public Object getItem(int i) {
        return getOption(i);
    }

    public AppointOptView getOption(int i) {
        return this.options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Unchecked entries stay stored as false, so the size of checkedStates alone can't answer
     * this; stored values are read until a true one is found.
     */
    public boolean hasChecked() {
        boolean flag = false;

        for (int i = 0; i < this.checkedStates.size(); i++) {
            int key = this.checkedStates.keyAt(i);

            if (this.checkedStates.get(key)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Returns the ids at index 0 and the names at index 1, each joined with commas in ascending
     * position order. For example, checked positions 0 and 2 with ids 5 and 9 give "5,9". When
     * nothing is checked, both entries stay null rather than empty.
     */
    public String[] getSelectedValues() {
        StringBuilder idsBuilder = new StringBuilder();
        StringBuilder namesBuilder = new StringBuilder();

        for (int i = 0; i < this.checkedStates.size(); i++) {
            int key = this.checkedStates.keyAt(i);

            if (this.checkedStates.get(key)) {
                AppointOptView entity = getOption(key);
                idsBuilder.append(entity.getId()).append(",");
                namesBuilder.append(entity.getName()).append(",");
            }
        }

        String[] values = new String[2];

        // A trailing comma is there only if at least one option was appended.
        if (idsBuilder.toString().endsWith(",")) {
            idsBuilder.deleteCharAt(idsBuilder.length() - 1);
            values[0] = idsBuilder.toString();
        }

        if (namesBuilder.toString().endsWith(",")) {
            namesBuilder.deleteCharAt(namesBuilder.length() - 1);
            values[1] = namesBuilder.toString();
        }

        return values;
    }

    static class ViewHolder {
        TextView nameView;
        TextView numView;
        TextView priceView;
    }
}
