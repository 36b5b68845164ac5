/*
 * Lists the member's services, one row per SiteExtSrvView, on top of BaseListAdapter. createView
 * inflates the row layout, and bindView fills its five text fields from the item at that position.
 * clear and addAll change the shared items list and then notify, so the list redraws with the new
 * contents.
 */
package com.landanex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.SiteExtSrvView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务：服务名称、所属商品、状态、时间和处理内容
 */
public class SiteServiceAdapter extends BaseListAdapter<SiteExtSrvView> {

	public SiteServiceAdapter(Context context, ArrayList<SiteExtSrvView> services) {
		super(context, services);
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces, so a full reload must call clear first or the old rows stay
	 * and repeat.
	 */
	public void addAll(List<SiteExtSrvView> services) {
		items.addAll(services);
		notifyDataSetChanged();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
		// attachToRoot is false because the list adds the row to parent itself; attaching here as
		// well would fail.
		return inflater.inflate(R.layout.item_site_service, parent, false);
	}

	@Override
	protected void bindView(View view, int position) {
		// The id is the one field not shown in the row.
		SiteExtSrvView service = getItem(position);
		((TextView) findView(view, R.id.tv_service_name)).setText(service.getName());
		((TextView) findView(view, R.id.tv_service_status)).setText(service.getStatus());
		((TextView) findView(view, R.id.tv_service_product)).setText(service.getProdName());
		((TextView) findView(view, R.id.tv_service_time)).setText(service.getCreateTime());
		((TextView) findView(view, R.id.tv_service_content)).setText(service.getContent());
	}
}
