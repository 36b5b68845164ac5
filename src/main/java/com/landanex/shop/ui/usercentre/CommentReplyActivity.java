/*
 * Shows one review with every reply to it. onCreate reads the review id from the "reviewId" extra,
 * puts it into the request path and parses the reply's "saleReviewView" object into a
 * SaleReviewView, with this activity receiving both callbacks. onSuccess writes the review's
 * content and time and appends one row per reply. onFailure only shows the server message.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.Reply;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;

/**
 * 评价详情: one review of mine (id in extra "reviewId", from a row of CommentReplyListActivity) with every reply to
 * it.
 */
public class CommentReplyActivity extends BaseActivity implements IResponse<SaleReviewView> {

	/**
	 * Found in onCreate before the request is sent, so they are set by the time onSuccess writes
	 * to them.
	 */
	private TextView contentView;
	private TextView timeView;
	private LinearLayout replyContainer;

	/** Opens the review of this id. */
	public static void start(Activity activity, String reviewId) {
		// The id travels as the string extra "reviewId", which onCreate reads back to build the
		// request path.
		Intent intent = new Intent(activity, CommentReplyActivity.class);
		intent.putExtra("reviewId", reviewId);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_reply);
		initTitle();
		titleHelper.setTitle(getString(R.string.comment_reply_title));
		contentView = (TextView) findViewById(R.id.review_content);
		timeView = (TextView) findViewById(R.id.review_time);
		replyContainer = (LinearLayout) findViewById(R.id.review_reply_container);
		// setJsonKey selects the "saleReviewView" field of the reply for parsing into
		// SaleReviewView.
		VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviews/{id}.htm"
						.replace("{id}", getIntent().getStringExtra("reviewId")))
				.setJsonKey("saleReviewView")
				.setTypeClass(SaleReviewView.class)
				.setResponse(this)
				.doGet();
	}

	@Override
	public void onSuccess(String url, String result, SaleReviewView review) {
		// A null review leaves the views as the layout drew them.
		if (review == null) {
			return;
		}
		contentView.setText(review.getContent());
		timeView.setText(review.getCreateTime());
		// A review without a replies list shows only its content and time.
		if (review.getReplys() != null) {
			for (Reply reply : review.getReplys()) {
				// Each reply gets its own row, inflated with no parent and attached by addView, in
				// the order the list holds them.
				View row = View.inflate(this, R.layout.item_comment_reply, null);
				((TextView) row.findViewById(R.id.reply_name)).setText(reply.getPartyName());
				((TextView) row.findViewById(R.id.reply_time)).setText(reply.getCreateTime());
				((TextView) row.findViewById(R.id.reply_content)).setText(reply.getContent());
				replyContainer.addView(row);
			}
		}
	}

	@Override
	public void onFailure(String url, int code, String msg) {
		// Nothing is filled in on failure, so the screen keeps its empty views.
		showToast(msg);
	}
}
