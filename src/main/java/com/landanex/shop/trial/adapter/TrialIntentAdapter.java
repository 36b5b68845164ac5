/*
 * Binds a list of ActIntendView entries to chat-bubble rows, with even positions on the left
 * layout and odd positions on the right. The adapter keeps the caller's list by reference.
 * appendIntents and clearIntents change that same list and then ask attached views to redraw.
 * getView reads entries by position through getIntend.
 */
package com.landanex.shop.trial.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActIntendView;
import com.landanex.shop.ui.homepage.WaterpallImageView;

import java.util.ArrayList;

public class TrialIntentAdapter extends BaseAdapter {
	Context context;
	ArrayList<ActIntendView> intents;
	
	public TrialIntentAdapter(Context context, ArrayList<ActIntendView> intents) {
		this.context = context;
		this.intents = intents;
	}
	
	@Override
	public int getCount() {
		return intents.size();
	}
	public Object getItem(int i) {
		return this.getIntend(i);
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; both getItem and getView
	 * read entries through here.
	 */
	public ActIntendView getIntend(int i){
		return intents.get(i);
	}
	public long getItemId(int i) {
		return 0;
	}
	/**
	 * Two row types, matched by getItemViewType, keep left and right rows in separate recycling
	 * pools.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int i) {
		// Position 3 gives type 1, the right-hand layout, and position 4 gives type 0, the
		// left-hand one.
		return i%2;
	}

	class ViewHolder{
		WaterpallImageView iconImage;
		TextView nameText;
		TextView descText;
		TextView scoreText;
		RelativeLayout contentLayout;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			// The layout is chosen when a row is first inflated; rows are recycled by view type,
			// so a recycled row has the layout of its position's parity.
			if(i%2 == 0){
				view = inflater.inflate(R.layout.item_trial_intent_left, null);
			}else{
				view = inflater.inflate(R.layout.item_trial_intent_right, null);
			}
			holder.nameText = (TextView)view.findViewById(R.id.name);
			holder.descText = (TextView)view.findViewById(R.id.desc);
			holder.scoreText = (TextView)view.findViewById(R.id.desc_score);
			holder.iconImage = (WaterpallImageView)view.findViewById(R.id.icon);
			holder.contentLayout = (RelativeLayout)view.findViewById(R.id.ll_content);
			// The holder stored as the tag lets a recycled row skip the findViewById lookups.
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		ActIntendView intend = this.getIntend(i);
		// The background is set again on every bind so the bubble shape always matches the side;
		// position 2, for example, gets talk_zuo.
		if(i%2 == 0){
			holder.contentLayout.setBackgroundResource(R.drawable.talk_zuo);
		}else{
			holder.contentLayout.setBackgroundResource(R.drawable.talk_you);
		}
		holder.nameText.setText(intend.getMemberName());
		// The description is parsed as HTML markup, so tags in it are rendered rather than shown
		// as text.
		holder.descText.setText(Html.fromHtml(intend.getDesc()));
		// A score of 5 is shown as "+5".
		holder.scoreText.setText("+"+intend.getScore());
		holder.iconImage.loadImage(intend.getMemberImgUrl(), R.drawable.head_default_big);
		return view;
	}
	public void appendIntents(ArrayList<ActIntendView> intents){
		// Adds to the list given to the constructor, then notifies so the list view rebuilds its
		// rows.
		this.intents.addAll(intents);
		super.notifyDataSetChanged();
	}
	public void clearIntents(){
		this.intents.clear();
		super.notifyDataSetChanged();
	}
}
