/*
 * Dialog that lists ProvinceCity entries and reports the tapped one to a ProvinceSelectListener.
 * newInstance builds it with the custom_dialog style. showProvinces installs a fresh adapter and
 * click listener for the given list and shows the dialog. ProvinceItemClickListener then dismisses
 * it and calls the listener with the chosen entry. Back or menu only closes it, and a touch
 * outside also cancels it.
 */
package com.landanex.shop.ui.mall.address;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.util.DisplayUtil;

import java.util.ArrayList;

public class ProvinceCityDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    ProvinceSelectListener listener;
    private ListView listView;

    /**
     * Protected, so code outside the package and its subclasses goes through newInstance. The
     * layout is inflated with a null parent and set as the whole content.
     */
    protected ProvinceCityDialog(Context recongtext, ProvinceSelectListener p_listener) {
        super(recongtext, R.style.custom_dialog);
        context = recongtext;
        listener = p_listener;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_address_location_listview, null);

        listView = (ListView) contentView.findViewById(R.id.listView);

        this.setCanceledOnTouchOutside(true);
        super.setContentView(contentView);
    }

    public static ProvinceCityDialog newInstance(Context context, ProvinceSelectListener l) {
        ProvinceCityDialog instance = new ProvinceCityDialog(context, l);
        Window window = instance.getWindow();
        // The custom_dialog style also serves as the window animation style.
        window.setWindowAnimations(R.style.custom_dialog);
        return instance;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Menu and back are both consumed here. They dismiss the dialog if it is showing and
        // return true, so super never sees them.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isShowing())
                this.dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 显示省市列表
     * 
     * @param provinces
     */
    public void showProvinces(ArrayList<ProvinceCity> provinces) {
        // Each call replaces both the listener and the adapter, so the dialog can be reused with a
        // new list. Both share the same list, so a row's index maps to the same entry.
        listView.setOnItemClickListener(new ProvinceItemClickListener(this, provinces));
        listView.setAdapter(new ProvinceAdapter(provinces));
        super.show();
    }

    public static interface ProvinceSelectListener {
        void onProvinceSelected(ProvinceCity province);
    }

    class ProvinceAdapter extends BaseAdapter {
        /**
         * Every row fills the list width and gets a fixed height of 60dp converted to pixels.
         */
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 60.0F));
        ArrayList<ProvinceCity> provinces;

        public ProvinceAdapter(ArrayList<ProvinceCity> info) {
            provinces = info;
        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each call inflates a new TextView row that shows the
            // entry's name.
            TextView province = (TextView) View.inflate(context, R.layout.layout_text, null);
            ProvinceCity pro = (ProvinceCity) this.getItem(position);
            province.setLayoutParams(itemLayoutParams);
            province.setText(pro.getName());
            return province;
        }
    }
}
