/*
 * Supplies the sub-menus of a shop category to a GridView as square icons with captions, three to
 * a row. Cell size is fixed once in the constructor from the screen width, and each bound cell
 * gets a MallMenuClickListener that opens the category screen for that menu. setMenus replaces the
 * list and clear empties it, both followed by a redraw.
 */
package com.landanex.shop.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.ui.mall.MenuImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

/**
 * 商城分类GridView Adapter
 */
public class MallMenuGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<MallMenu> menus;

	int itemWidth;

	private int padding;

	/**
	 * Package-visible so MallMenuClickListener can start activities from it; the constructor casts
	 * it to Activity, so it must be one.
	 */
	Context context;

	public MallMenuGridAdapter(Context context, ArrayList<MallMenu> menus) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.menus = menus;
		// 网格占屏幕宽度的21/31，每行3个
		itemWidth = DisplayUtil.getScreenWidth((Activity) context) * 21 / 31;
		// 50 dp converted by dip2px is subtracted before splitting by three: on a 1080 px screen
		// where dip2px gives 150, 1080*21/31 = 731 and (731-150)/3 = 193 px.
		itemWidth = (itemWidth - DisplayUtil.dip2px(context, 50.0F)) / 3;

		padding = DisplayUtil.dip2px(context, 5.0F);
	}

	public void setMenus(ArrayList<MallMenu> menus) {
		this.menus = menus;
		notifyDataSetChanged();
	}

	/**
	 * Empties the same list object that was passed in, so the caller's list is cleared too.
	 */
	public void clear() {
		menus.clear();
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
		GridItemHolder holder = null;
		if (convertView == null) {
			holder = new GridItemHolder();
			convertView = inflater.inflate(R.layout.item_mall_classify_gridview, null);
			holder.icon = (MenuImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.gridLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_grid);

			// Icons are sized only when a cell is inflated, since every cell shares the same
			// square itemWidth.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					itemWidth, itemWidth);
			holder.icon.setLayoutParams(imageParams);
			holder.icon.setPadding(padding, padding, padding, padding);
			holder.icon.setSelectedState(true);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		MallMenu menu = (MallMenu) getItem(position);
		if (menu != null) {
			String url = menu.getImageUrl();

			// A URL containing this fixed marker shows the bundled menu_all drawable; any other
			// URL, empty included, goes to loadImage with default_pic_bg.
			if (!TextUtils.isEmpty(url) && url.contains("2130837795")) {
				holder.icon.setImageResource(R.drawable.menu_all);
			} else {
				holder.icon.loadImage(url, R.drawable.default_pic_bg);
			}

			holder.name.setText(StringUtils.nullToEmpty(menu.getName()));
			// The listener is replaced on every bind so a recycled cell opens the menu it now
			// shows.
			convertView.setOnClickListener(new MallMenuClickListener(this, menu));
		}

		return convertView;
	}


	class GridItemHolder {
		MenuImageView icon;

		TextView name;

		LinearLayout gridLayout;
	}

}
