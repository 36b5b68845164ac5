/*
 * Binds a list of recipe entries, each a map read by its "title" and "comment" keys, to rows of
 * two text views, reusing each row's lookups through a holder kept as the view's tag. When a
 * keyword is set, its first match in each field is drawn in red, and setKeyword swaps the keyword
 * and redraws the visible rows. Every row gets a click listener that opens the recipe detail
 * screen.
 */
package com.landanex.shop.cookbook;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

import java.util.List;
import java.util.Map;

public class CookBookAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<Map<String, String>> items;
	/**
	 * Null or empty means no highlighting; it is set at construction and replaced by setKeyword.
	 */
	String keyword;

	public CookBookAdapter(Context context, List<Map<String, String>> items,
			String keyword) {
		super();
		this.context = context;
		// The caller's list is stored by reference, so later changes to it show on the next
		// redraw.
		this.items = items;
		this.keyword = keyword;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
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
		CookBookHolder holder = null;
		if (convertView == null) {
			holder = new CookBookHolder();

			convertView = inflater.inflate(R.layout.layout_cookbook_menu, null);

			holder.title = (TextView) convertView.findViewById(R.id.text_name);
			holder.comment = (TextView) convertView
					.findViewById(R.id.text_comment);
			convertView.setTag(holder);

		} else {
			holder = (CookBookHolder) convertView.getTag();
		}
		// Plain text is set first so a recycled row never keeps a highlighted span from another
		// item when no keyword is set.
		holder.title.setText(items.get(position).get("title"));
		holder.comment.setText(items.get(position).get("comment"));

		// 搜索功能
		if (StringUtils.isNotEmpty(keyword)) {
			ForegroundColorSpan redSpan = new ForegroundColorSpan(context
					.getResources().getColor(R.color.red));
			Map<String, String> product = items.get(position);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					product.get("title"));
			// Only the first match is colored; for title "tomato egg" and keyword "egg", start is
			// 7 and the span covers 7 to 10.
			int start = product.get("title").indexOf(keyword);
			if (start != -1) {
				builder.setSpan(redSpan, start, start + keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.title.setText(builder);
			} else {
				holder.title.setText(items.get(position).get("title"));
			}
			SpannableStringBuilder commentBuilder = new SpannableStringBuilder(
					product.get("comment") + "");
			int indexOfComment = product.get("comment").indexOf(keyword);
			if (indexOfComment != -1) {
				commentBuilder.setSpan(redSpan, indexOfComment, indexOfComment
						+ keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.comment.setText(commentBuilder);
			} else {
				holder.comment.setText(items.get(position).get("comment"));
			}
		}

		convertView.setOnClickListener(new CookBookClickListener(this));
		return convertView;
	}

	// 重新定义一个内部辅助类
	public class CookBookHolder {
		TextView title;
		TextView comment;
	}

	/**
	 * 搜索时高亮
	 */
	public void setKeyword(String keyword, List<Map<String, String>> allTitle) {
		// Redrawing reruns getView for the visible rows, which applies or drops the highlight
		// using the new keyword.
		this.keyword = keyword;
		this.notifyDataSetChanged();
	}
}
