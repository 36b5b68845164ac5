/*
 * Shows the user's trial joins as rows with a product image, the activity name, the creation time
 * and a review-status label. Tapping a row opens a join detail screen. Each bind attaches a fresh
 * TrialJoinClickListener that holds the row's position and reads the adapter's joins list at click
 * time. updateJoins swaps the whole list and redraws, and appendJoins adds to the current list.
 */
package com.landanex.shop.trial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActJoinView;
import com.landanex.shop.ui.homepage.WaterpallImageView;

import java.util.ArrayList;
import java.util.List;

public class TrialJoinAdapter extends BaseAdapter {
	List<ActJoinView> joins;
	Context context;
	LayoutInflater inflater;
	
	public TrialJoinAdapter(Context context, ArrayList<ActJoinView> joins) {
		this.context = context;
		this.joins = joins;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return joins.size();
	}

	@Override
	public Object getItem(int i)
	{
		return joins.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		JoinViewHolder holder = null;
		if (view == null) {
			// A row is inflated only when no recycled view is offered; recycled rows reuse the
			// holder kept in their tag.
			view = inflater.inflate(R.layout.item_trial_myuser, null);
			holder = new JoinViewHolder();
			holder.productImage = (WaterpallImageView) view.findViewById(R.id.image_product);
			holder.nameText = (TextView) view.findViewById(R.id.text_content);
			holder.colorText = (TextView) view.findViewById(R.id.text_color);
			holder.timeText = (TextView) view.findViewById(R.id.text_time);
			holder.doneText = (TextView) view.findViewById(R.id.text_done);
			view.setTag(holder);
		}else{
			holder = (JoinViewHolder) view.getTag();
		}
		
		holder.nameText.setText(joins.get(i).getActName());
		holder.colorText.setText(joins.get(i).getActName());
		// The status string is compared exactly, so "processing" shows the pending-review label
		// and "success" shows the reviewed label.
		if (joins.get(i).getStatus().equals("processing")) {
			holder.doneText.setText("待审核");
		}else if (joins.get(i).getStatus().equals("success")) {
			holder.doneText.setText("已审核");
		}
		holder.timeText.setText(joins.get(i).getCreateTime());
		holder.productImage.loadImage(joins.get(i).getProdImgUrl(), R.drawable.waterfall_deflaut_goods);
	
		// A new listener on every bind ties the click to the position this view shows now, because
		// recycled views are rebound to other positions.
		view.setOnClickListener(new TrialJoinClickListener(this, i));
		
		return view;
	}

	class JoinViewHolder{
		WaterpallImageView productImage;
		TextView nameText;
		TextView colorText;
		TextView timeText;
		TextView doneText;
	}
	
	public void updateJoins(List<ActJoinView> joins){
		// Stores the given reference rather than a copy, so later appendJoins calls add to this
		// new list.
		this.joins=joins;
		super.notifyDataSetChanged();
	}
	
	public void appendJoins(List<ActJoinView> trials){
		this.joins.addAll(trials);
	}
	
}
