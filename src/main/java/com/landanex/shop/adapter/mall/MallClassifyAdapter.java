/*
 * Feeds a list of category menus to a ListView and draws one row as selected. Each row shows a
 * menu's name; the row whose position equals selectedPosition gets a tinted background, red text
 * and a visible tab line, and every other row shows the right divider instead. setMenus swaps the
 * data and redraws at once, while setSelectedPosition only picks the row.
 */
package com.landanex.shop.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.MallMenu;

import java.util.ArrayList;

/**
 * 商城分类ListView Adapter
 */
public class MallClassifyAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<MallMenu> menus;

    /**
     * Index of the highlighted row; as an int field it starts at 0, so the first row shows as
     * selected until a caller sets another value.
     */
    private int selectedPosition;

    private Context context;

    public MallClassifyAdapter(Context context, ArrayList<MallMenu> menus) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.menus = menus;
    }

    public void setMenus(ArrayList<MallMenu> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder = null;
        if (convertView == null) {
            holder = new MenuItemHolder();
            convertView = inflater.inflate(R.layout.item_mall_classify, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.menuName);
            holder.tabLine = convertView.findViewById(R.id.tab_line_view);
            holder.rightLine = convertView.findViewById(R.id.right_vertical_line);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        MallMenu menu = (MallMenu) getItem(position);
        if (menu != null) {
            holder.nameText.setText(menu.getName());
            //重新设置高度
            holder.tabLine.getLayoutParams().height = holder.nameText.getMeasuredHeight();
            holder.rightLine.getLayoutParams().height = holder.nameText.getMeasuredHeight();

            // Both branches set background, text colour and both line visibilities, so a recycled
            // row never keeps the look of the row it showed before.
            if (getSelectedPosition() == position) {
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.gray_f7));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
                holder.tabLine.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.GONE);
            } else {
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_65));
                holder.tabLine.setVisibility(View.GONE);
                holder.rightLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    class MenuItemHolder {
        TextView nameText;

        View tabLine;

        View rightLine;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the list changes on screen after the caller triggers a redraw, for
     * example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
