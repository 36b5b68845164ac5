/*
 * Lays out trial reports as square product images in two columns. Each cell shows the joiner's
 * avatar, name and comment, and tapping it opens that report's detail screen. Sizes are computed
 * once in the constructor from the screen width and reused on every bind. Even positions get the
 * wider padding on the left and odd positions on the right, so the outer margins and the middle
 * gap come out even.
 */
package com.landanex.shop.trial.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActReportListAPIResult;
import com.landanex.shop.bean.trial.ActReportView;
import com.landanex.shop.ui.common.WebImageViewUser;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageLoadTracker;

import java.util.List;

public class TrialReportAdapter extends BaseAdapter {

	Context context;
	List<ActReportView> reports;
	ActReportListAPIResult reportResult;
	int itemWidth;
	int halfSpacing;
	int spacing;
	RelativeLayout.LayoutParams itemParams;
	ImageLoadTracker imageLoader = new ImageLoadTracker();

	@Override
	public Object getItem(int i) {
		return reports.get(i);
	}

	LayoutInflater inflater;

	public TrialReportAdapter(Context context, List<ActReportView> reports,
			ActReportListAPIResult reportResult) {
		// The context must be an Activity, because the width calculation casts it; any other
		// context throws ClassCastException.
		this.context = context;
		this.reports = reports;
		this.reportResult = reportResult;
		// two columns with 15dp of total horizontal spacing
		this.itemWidth = (DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil
				.dip2px(context, 15.0F)) / 2;
		// One params object is shared by every row, so each product image is a square itemWidth on
		// a side. If 15dp converts to 45px on a 1080px-wide screen, that side is (1080-45)/2 =
		// 517px.
		this.itemParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
		this.spacing = DisplayUtil.dip2px(context, 5.0F);
		// This is integer division, so a spacing of 15px gives a halfSpacing of 7.
		this.halfSpacing = spacing / 2;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {

		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_trial_usereport, null);
			holder.gridContainer = (RelativeLayout) view
					.findViewById(R.id.re_grid_pac);
			holder.avatarImage = (WebImageViewUser) view
					.findViewById(R.id.imghead11);
			holder.productImage = (WaterpallImageView) view
					.findViewById(R.id.productImageView);
			holder.commentText = (TextView) view
					.findViewById(R.id.text_comment);
			holder.actIdText = (TextView) view.findViewById(R.id.act_id);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The shared square params are applied on every bind, to recycled rows as well as new
		// ones.
		holder.productImage.setLayoutParams(itemParams);

		holder.productImage.loadImage(reports.get(i).getProdImgUrl(),
				R.drawable.waterfall_deflaut_goods);
		// An empty joiner image URL falls back to a fixed drawable URI; the default head is the
		// placeholder in both cases.
		if (StringUtils.isEmpty(reports.get(i).getJoinImgUrl())) {
			holder.avatarImage.loadImageWithPlaceholder("drawable://2130837703",
					R.drawable.head_default_big);
		} else {
			holder.avatarImage.loadImageWithPlaceholder(reports.get(i)
					.getJoinImgUrl(), R.drawable.head_default_big);
		}
		holder.commentText.setText(reports.get(i).getContent());
		holder.actIdText.setText(reports.get(i).getJoinName());

		// With a spacing of 15 and a halfSpacing of 7, a left-column cell gets padding 15,7,7,7
		// and a right-column cell gets 7,7,15,7. The gap between the columns is then 14px, and
		// both outer edges are 15px.
		if ((i % 2) == 0) {
			holder.gridContainer.setPadding(spacing, halfSpacing, halfSpacing,
					halfSpacing);
		} else {
			holder.gridContainer.setPadding(halfSpacing, halfSpacing, spacing,
					halfSpacing);
		}

		// Bound on every call with the current position, which the listener uses to read from
		// reports when clicked.
		view.setOnClickListener(new TrialReportClickListener(this, i));

		return view;
	}

	class ViewHolder {
		WaterpallImageView productImage;
		WebImageViewUser avatarImage;
		TextView commentText;
		TextView actIdText;
		RelativeLayout gridContainer;
	}

}
