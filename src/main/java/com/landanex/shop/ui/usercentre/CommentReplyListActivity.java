package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.ReviewReplyItem;
import com.landanex.shop.component.PagingListViewLayout;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价回复: the replies other members wrote to my reviews, newest first, ten a page (CommentReplyListCallback,
 * PagingListener). A row opens its review with all the replies (CommentReplyActivity).
 */
public class CommentReplyListActivity extends BaseActivity {

	String sId;
	/** The adapter holds this list: rows are added to it. */
	List<ReviewReplyItem> replies = new ArrayList<ReviewReplyItem>();
	PagingListViewLayout pagination;
	ReplyAdapter adapter;
	/** The row opened last. */
	int replyPosition;

	/** Opens the list from the user centre. */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, CommentReplyListActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_reply_list);
		initTitle();
		titleHelper.setTitle(getString(R.string.me_lable_reply));
		sId = SharedPrefs.getInstance(this).getString2("sid");
		pagination = (PagingListViewLayout) findViewById(R.id.reply_list_view);
		adapter = new ReplyAdapter(this);
		pagination.setAdapter(adapter);
		pagination.setLoadMoreListener(new PagingListener(this));
		loadCommentPage(1);
	}

	final void loadCommentPage(int page) {
		VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviewReplys.htm")
				.setRequest(new CommentReplyParamsRequest(this, page))
				.setResponse(new CommentReplyListCallback(this))
				.doGet();
	}

	/** One reply a row: the goods, who replied when and what, and my review it answers. */
	class ReplyAdapter extends BaseListAdapter<ReviewReplyItem> {
		final CommentReplyListActivity activity = CommentReplyListActivity.this;

		ReplyAdapter(Activity context) {
			super(context, replies);
		}

		@Override
		protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
			return inflater.inflate(R.layout.item_reply_to_me, parent, false);
		}

		@Override
		protected void bindView(View view, int position) {
			ReviewReplyItem item = getItem(position);
			WebImageView image = findView(view, R.id.reply_goods_image);
			image.loadImageWithPlaceholder(item.getMainCloudPath(), R.drawable.default_pic_bg);
			((TextView) findView(view, R.id.reply_goods_name)).setText(item.getSkuName());
			((TextView) findView(view, R.id.reply_text)).setText(
					getString(R.string.reply_to_me, item.getPartyName(), item.getContent()));
			((TextView) findView(view, R.id.reply_date)).setText(item.getCreateTime());
			((TextView) findView(view, R.id.reply_my_review)).setText(getString(R.string.my_review, item.getReviewContent()));
			view.setOnClickListener(new ReplyClickListener(this, position, item.getReviewId()));
		}
	}
}
