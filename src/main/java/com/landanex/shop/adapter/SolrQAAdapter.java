/*
 * Shows question-and-answer entries in a list. Each row shows the question content, the answer,
 * the creator's party name and the answer audit time. A row is inflated once and its four text
 * views are kept in a holder stored in the view's tag. appendItems adds entries to the same list
 * and refreshes the view.
 */
package com.landanex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.SolrQAEntity;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

public class SolrQAAdapter extends BaseAdapter {
	class QAViewHolder {
		TextView  questionName , contentText, creatorText, timeText;
	}

	LayoutInflater inflater;
	Context context;
	ArrayList<SolrQAEntity> items;

	public SolrQAAdapter(Context context, ArrayList<SolrQAEntity> items) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null. The adapter keeps the caller's list, and appendItems changes
		// that same list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public SolrQAEntity getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {

		QAViewHolder holder;

		if (view == null) {
			// With a null parent, the layout attributes on the item's root are not turned into
			// layout params.
			view = inflater.inflate(R.layout.item_question, null);

			holder = new QAViewHolder();
			holder.questionName = (TextView)view.findViewById(R.id.question_name);
			holder.contentText = (TextView) view
					.findViewById(R.id.question_content);
			holder.creatorText = (TextView)view.findViewById(R.id.question_creater);
			holder.timeText = (TextView)view.findViewById(R.id.question_time);

			view.setTag(holder);
		} else {

			holder = (QAViewHolder) view.getTag();
		}

		SolrQAEntity entity = getItemAt(position);
		// Content and answer go through nullToEmpty, while party name and audit time are set as
		// they are.
		holder.questionName.setText(StringUtils.nullToEmpty(entity.getContent()));
		holder.contentText.setText(StringUtils.nullToEmpty(entity.getAnswer()));
		holder.creatorText.setText(entity.getPartyName());
		holder.timeText.setText(entity.getAnswerAuditTime());
		
		return view;
	}
	
	public void appendItems(ArrayList<SolrQAEntity> solrs){
		// New entries go to the end, so the positions of existing rows do not change.
		items.addAll(solrs);
		notifyDataSetChanged();
	}

}
