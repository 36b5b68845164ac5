/*
 * Shows a list of address maps in a dialog and reports the one the user taps. showItems stores the
 * key whose value labels each row, installs an item-click handler and an adapter over the same
 * list, and then shows the dialog. The adapter reads that key each time it builds a row. A tap
 * dismisses the dialog and passes the row's map to the listener given at construction, while the
 * back and menu keys only close it.
 */
package com.landanex.shop.component;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class AddressLocationDialog extends Dialog {

    private Context context;

    private LayoutInflater inflater;

    private View contentView;

    private ListView listView;

    private String displayKey;

    OnAddressSelectedListener listener;

    protected AddressLocationDialog(Context context, OnAddressSelectedListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);

        contentView = this.inflater.inflate(R.layout.dialog_address_location_listview, null);
        listView = (ListView) contentView.findViewById(R.id.listView);

        this.setCanceledOnTouchOutside(true);
        super.setContentView(this.contentView);
    }

    public static AddressLocationDialog create(Context context, OnAddressSelectedListener
            listener) {
        AddressLocationDialog dialog = new AddressLocationDialog(context, listener);
        // Applies the dialog style as the window's animation style, so instances built with the
        // constructor alone skip this step.
        dialog.getWindow().setWindowAnimations(R.style.custom_dialog);
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys are consumed (true) whether or not the dialog is showing, so neither reaches
        // the Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isShowing()) {
                dismiss();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showItems(String displayKey, List<HashMap<String, String>> items) {
        // Stored before the adapter is set because getView reads this field, not a copy, when it
        // binds each row.
        this.displayKey = displayKey;
        this.listView.setOnItemClickListener(new AddressItemClickListener(this, items));
        this.listView.setAdapter(new AddressAdapter(items));
        super.show();
    }

    class AddressAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private final List<HashMap<String, String>> items;

        /**
         * Each row is forced to full width and 60 dp tall, converted to pixels once per adapter
         * with the dialog's context.
         */
        private final AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView
                .LayoutParams.FILL_PARENT, DisplayUtil.dip2px(context, 60f));

        public AddressAdapter(List<HashMap<String, String>> items) {
            this.items = items;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemMap(position);
        }

        public HashMap<String, String> getItemMap(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Rows are recycled: a non-null convertView is reused, and only its params and text
            // are reset.
            if (convertView == null) {
                tv = (TextView) this.inflater.inflate(R.layout.layout_text, parent, false);
            } else {
                tv = (TextView) convertView;
            }

            HashMap<String, String> map = getItemMap(position);
            tv.setLayoutParams(this.itemParams);
            // If a map has no entry for displayKey, get returns null and the row shows empty text.
            tv.setText(map.get(displayKey));

            return tv;
        }
    }

    public interface OnAddressSelectedListener {
        public void onAddressSelected(HashMap<String, String> address);
    }
}
