/*
 * Binds trial summaries to product cards that show an image, name, price, a quantity line and a
 * joined-count line, plus a flag on expired trials. Both count lines are formatted from string
 * resources, and the number inside each is colored red with a span. Tapping a card opens that
 * trial's details through TrialItemClickListener. appendTrials and clearTrials change the list
 * given to the constructor and then redraw.
 */
package com.landanex.shop.trial.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActDefBriefView;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

public class TrialListAdapter extends BaseAdapter {
	Context context;
	ArrayList<ActDefBriefView> trials;
	
	public TrialListAdapter(Context context, ArrayList<ActDefBriefView> trials){
		this.context = context;
		this.trials = trials;
	}
	
	public int getCount() {
		
		return trials.size();
	}
	public Object getItem(int i) {
		
		return this.getTrial(i);
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; getItem delegates here.
	 */
	public ActDefBriefView getTrial(int i){
		return trials.get(i);
	}
	public long getItemId(int i) {
		return 0;
	}
	class ViewHolder{
		WaterpallImageView productImage;
		TextView titleText;
		TextView priceText;
		TextView weightText;
		TextView joinCountText;
		ImageView saleFlag;
	}
	
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_trial, null);
			holder.titleText = (TextView)view.findViewById(R.id.desc);
			holder.priceText = (TextView) view.findViewById(R.id.prePrice);
			holder.weightText = (TextView) view.findViewById(R.id.trial_weight);
			holder.joinCountText = (TextView) view.findViewById(R.id.trial_count);
			holder.productImage = (WaterpallImageView)view.findViewById(R.id.productImageView);
			holder.saleFlag = (ImageView) view.findViewById(R.id.sale_img_flag);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		ActDefBriefView trial = trials.get(i);
		holder.titleText.setText(trial.getName());
		// The price is converted to a string first, so the trial_count_money format must take it
		// through a string placeholder.
		holder.priceText.setText(String.format(context.getString(R.string.trial_count_money), String.valueOf(trial.getSkuPrice())));
		holder.productImage.loadImage(trial.getSkuImgUrl(), R.drawable.waterfall_deflaut_goods);
		// The count is formatted into trial_count_1, and nullToEmpty keeps a null result from
		// reaching SpannableString.
		String str1 = StringUtils.nullToEmpty(context.getString(R.string.trial_count_1, trial.getCount()));
		SpannableString span1 = new SpannableString(str1);
		int pos = 0;
		// Finds where the count's digits first appear; with a count of 12, the span covers the two
		// characters from that index. The count must appear in the formatted text for the span
		// range to be valid.
		pos = str1.indexOf(String.valueOf(trial.getCount()));
		// The same red color span object is used for both count lines.
		ForegroundColorSpan span3 = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
		span1.setSpan(span3, pos, pos + String.valueOf(trial.getCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.weightText.setText(span1);
		
		String str2 = StringUtils.nullToEmpty(context.getString(R.string.trial_count_done, trial.getTotalJoins()));
		SpannableString span2 = new SpannableString(str2);
		// This span starts at index 0, so trial_count_done must put the join count first; with 250
		// joins, the first three characters are colored.
		span2.setSpan(span3, 0 , String.valueOf(trial.getTotalJoins()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.joinCountText.setText(span2);
		
		// Expired trials show the sale flag; other trials hide it with GONE so it takes no space.
		if (trial.getIsExpire()) {
			holder.saleFlag.setVisibility(View.VISIBLE);
		}else{
			holder.saleFlag.setVisibility(View.GONE);
		}
		//item 的监听器 
		view.setOnClickListener(new TrialItemClickListener(this,trial));
		return view;
	}
	public void appendTrials(ArrayList<ActDefBriefView> list){
		// Adds to the shared list, then notifies the attached view to rebuild its rows.
		trials.addAll(list);
		super.notifyDataSetChanged();
	}
	public void clearTrials(){
		trials.clear();
		super.notifyDataSetChanged();
	}
}
