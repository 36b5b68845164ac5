package com.landanex.shop.ui.usercentre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.UserFeedBack;
import com.landanex.shop.util.StringUtils;

import java.util.List;

/**
 * 我的投诉与建议：内容、时间、处理状态和客服回复
 */
class FeedbackAdapter extends BaseListAdapter<UserFeedBack> {

	FeedbackAdapter(Context context, List<UserFeedBack> feedbacks) {
		super(context, feedbacks);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
		return inflater.inflate(R.layout.item_feedback, parent, false);
	}

	@Override
	protected void bindView(View view, int position) {
		UserFeedBack feedback = getItem(position);
		((TextView) findView(view, R.id.tv_feedback_content)).setText(feedback.getContent());
		((TextView) findView(view, R.id.tv_feedback_time)).setText(feedback.getCreateTime());
		((TextView) findView(view, R.id.tv_feedback_status)).setText(feedback.getStatus());
		TextView replyText = findView(view, R.id.tv_feedback_reply);
		if (StringUtils.isEmpty(feedback.getReply())) {
			replyText.setVisibility(View.GONE);
		} else {
			replyText.setVisibility(View.VISIBLE);
			replyText.setText(context.getString(R.string.complain_reply, feedback.getReply()));
		}
	}
}
