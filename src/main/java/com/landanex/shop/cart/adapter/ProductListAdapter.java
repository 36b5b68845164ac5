/*
 * A list adapter that reports zero rows, null items and id 0, so a list using it stays empty and
 * asks for no rows. getView keeps the view-holder shape: it stores an image view and three text
 * views in the row tag and returns convertView.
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

public class ProductListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	public ProductListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// With zero rows, an AdapterView never calls getView.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			holder.displayImage=(ImageView) convertView.findViewById(R.id.display);
			holder.addressView=(TextView) convertView.findViewById(R.id.address);
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			holder.attentionView=(TextView) convertView.findViewById(R.id.text_attention);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Non-static inner holder that caches a row's image view and its text views.
	 */
	class ViewHolder{
		ImageView displayImage;
		TextView nameView,addressView,attentionView;
	}
}
