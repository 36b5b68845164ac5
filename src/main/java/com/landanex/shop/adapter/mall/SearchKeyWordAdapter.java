/*
 * Shows search keywords in an adapter view, one TextView per keyword holding its label.
 * setKeyWords swaps in a new list and redraws, and rows are recycled through a holder kept in the
 * view's tag.
 */
package com.landanex.shop.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.KeyWord;
import com.landanex.shop.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 搜索关键字adapter
 */
public class SearchKeyWordAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<KeyWord> keywords;

	int itemWidth;

	private Context context;

	public SearchKeyWordAdapter(Context context, ArrayList<KeyWord> keywords) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.keywords = keywords;

		// Screen width less 40 dp, split four ways: on a 1080 px screen where dip2px gives 120,
		// (1080-120)/4 = 240 px. The context must be an Activity for the cast.
		itemWidth = (DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dip2px(context,
				40.0F))
				/ 4;
	}

	public void setKeyWords(ArrayList<KeyWord> keywords) {
		this.keywords = keywords;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder = null;
		if (convertView == null) {
			holder = new SearchItemHolder();
			convertView = inflater.inflate(R.layout.item_search, null);

			holder.labelText = (TextView) convertView
					.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}

		KeyWord keytword = (KeyWord) getItem(position);
		// The label is set on every bind, overwriting whatever a recycled row showed.
		if (keytword != null) {

			holder.labelText.setText(keytword.getLabel());
		}

		return convertView;
	}

	class SearchItemHolder {
		TextView labelText;
	}

}
