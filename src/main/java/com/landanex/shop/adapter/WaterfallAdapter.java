/*
 * Lays out goods summaries as square image cells in two columns, each showing the name, price and
 * favorite count, with an optional selection mode. Cell size and spacing are computed once in the
 * constructor. getView applies them and pads each cell according to its column. Selection flags
 * are kept per position in a SparseBooleanArray. getView reads it, and toggleSelection and
 * setSelected write it.
 */
package com.landanex.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

public class WaterfallAdapter extends BaseAdapter {
	static class WaterfallViewHolder {
		WaterpallImageView image;
		TextView descText, labelText, priceText, commentCountText;
		LinearLayout paddingLayout, hotGoodsLayout;
		RelativeLayout frame;
		ImageView checkIcon;
	}

	private final static String TAG = WaterfallAdapter.class.getName();
	private final LayoutInflater inflater;
	ArrayList<GoodsSummary> goods;
	Context context;
	int itemSize;// 横纵像素(正方形)
	LinearLayout.LayoutParams layoutParams;
	private boolean selectionMode = false;
	private SparseBooleanArray checked;

	public boolean isSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		super.notifyDataSetChanged();
	}

	public WaterfallAdapter(Context context, ArrayList<GoodsSummary> goods) {
		this.inflater = LayoutInflater.from(context);
		this.goods = goods;
		this.context = context;

		// The context must be an Activity, or this cast throws. For example, on a 1080 px screen
		// where dip2px gives 45 for 15 dp, each cell is (1080 - 45) / 2 = 517 px.
		this.itemSize = (DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil
				.dip2px(context, 15.0F)) / 2;
		spacing = DisplayUtil.dip2px(context, 5.0F);
		// Integer division rounds down, so a spacing of 15 px gives a halfSpacing of 7.
		halfSpacing = spacing / 2;

		// One params object is shared by the image view of every cell.
		layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);

		checked = new SparseBooleanArray();
	}

	/**
	 * These initializers run before the constructor body even though they are declared after it,
	 * so the values the constructor sets are kept.
	 */
	int spacing = 0;
	int halfSpacing = 0;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		WaterfallViewHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.item_home_waterfall, parent,
					false);
			holder = new WaterfallViewHolder();

			holder.image = (WaterpallImageView) view
					.findViewById(R.id.productImageView);

			holder.frame = (RelativeLayout) view.findViewById(R.id.layframe);
			holder.checkIcon = (ImageView) view.findViewById(R.id.imggouxuan);
			holder.descText = (TextView) view.findViewById(R.id.desc);
			holder.hotGoodsLayout = (LinearLayout) view
					.findViewById(R.id.ll_home_hotgoods_view);
			holder.labelText = (TextView) view.findViewById(R.id.editText1);
			holder.priceText = (TextView) view.findViewById(R.id.price);
			holder.commentCountText = (TextView) view
					.findViewById(R.id.tv_comment_num);

			holder.paddingLayout = (LinearLayout) view
					.findViewById(R.id.linearLayout);

			view.setTag(holder);
		} else
			holder = (WaterfallViewHolder) view.getTag();

		final GoodsSummary e = (GoodsSummary) getItem(position);

		holder.descText.setText(StringUtils.nullToEmpty(e.getName()));
		holder.priceText.setText(StringUtils.nullToEmpty(context.getString(
				R.string.price, "" + e.getPrice())));
		holder.commentCountText.setText(StringUtils.nullToEmpty(""
				+ e.getFavQty()));
		holder.image.setLayoutParams(layoutParams);
		holder.image.loadImage(e.getMainCloudPath(),
				R.drawable.waterfall_deflaut_goods);

		// Both branches set the frame and icon, so a recycled row never keeps the marks of its
		// earlier position. Outside selection mode both are cleared.
		if (selectionMode) {
			if (checked.get(position)) {
				holder.frame
						.setBackgroundResource(R.drawable.gouxuankuang_red);
				holder.checkIcon.setImageResource(R.drawable.gouxuan_red);
			} else {
				holder.frame
						.setBackgroundResource(R.drawable.gouxuankuang_gray);
				holder.checkIcon.setImageResource(R.drawable.gouxuan_gray);
			}
		} else {
			holder.frame.setBackgroundDrawable(null);
			holder.checkIcon.setImageBitmap(null);
		}
		// Even positions form the left column, with the full spacing on the outer edge and half on
		// the inner one. Two neighboring halves make the gap between the columns, for example 7 +
		// 7 = 14 when the spacing is 15.
		if (position % 2 == 0) {// 双数
			holder.paddingLayout.setPadding(spacing, halfSpacing, halfSpacing,
					halfSpacing);
		} else { // 单数
			holder.paddingLayout.setPadding(halfSpacing, halfSpacing, spacing,
					halfSpacing);
		}

		return view;

	}

	/**
	 * Flips the flag for the position and updates this row's frame and icon directly, without
	 * notifying. If the view's tag is not a WaterfallViewHolder, nothing changes, not even the
	 * flag.
	 */
	public void toggleSelection(View view, int position) {

		if (!(view.getTag() instanceof WaterfallViewHolder))
			return;

		final WaterfallViewHolder h = (WaterfallViewHolder) view.getTag();

		if (checked.get(position)) {
			h.frame.setBackgroundResource(R.drawable.gouxuankuang_gray);
			h.checkIcon.setImageResource(R.drawable.gouxuan_gray);
			checked.put(position, false);
		} else {
			h.frame.setBackgroundResource(R.drawable.gouxuankuang_red);
			h.checkIcon.setImageResource(R.drawable.gouxuan_red);
			checked.put(position, true);
		}

	}

	/**
	 * Flags are keyed by position and are not cleared here or in addGoods, so after the list
	 * changes they stay on the same positions.
	 */
	public void setGoods(ArrayList<GoodsSummary> goods) {
		this.goods = goods;

		super.notifyDataSetChanged();

	}

	/**
	 * Appends to the list the adapter already holds, so that list must be mutable and not null.
	 */
	public void addGoods(ArrayList<GoodsSummary> goods) {

		for (GoodsSummary e : goods)
			this.goods.add(e);

		super.notifyDataSetChanged();
	}

	public int getCount() {
		return goods.size();
	}

	public Object getItem(int position) {
		return goods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isSelected(int position) {
		// A position that was never set reads as false.
		return checked.get(position);
	}

	/**
	 * Only records the flag. The row shows it the next time getView binds it.
	 */
	public void setSelected(int position, boolean checked) {
		this.checked.put(position, checked);
	}

}
