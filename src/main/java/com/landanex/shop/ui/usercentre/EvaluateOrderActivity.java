package com.landanex.shop.ui.usercentre;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.landanex.shop.R;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;

/**
 * 评价晒单: the lines of the order in extra "soEntityView" (EvaluateClickListener on the order list) that can be
 * reviewed or added to, one EvaluateItemView each, after the order's reviews are loaded (EvaluateOrderCallback).
 * Pictures taken or picked for a line come back here (requests 1 and 2) and go to the line at currentPosition.
 */
public class EvaluateOrderActivity extends BaseActivity {

	SoEntityView order;
	/** The order whose lines are shown: the one the list passed, with each line's saleReviewFlag. */
	SoEntityView orderDetail;
	ViewGroup itemContainer;
	boolean requesting;
	/** Position (view tag) of the line that asked for a picture. */
	int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_order);
		initTitle();
		titleHelper.setTitle(getString(R.string.evaluate_title));
		itemContainer = (ViewGroup) findViewById(R.id.evaluate_item_container);
		order = (SoEntityView) getIntent().getSerializableExtra("soEntityView");
		orderDetail = order;
		VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviews.htm")
				.setJsonKey("saleReviewViews")
				.setTypeToken(new SaleReviewListType(this))
				.setRequest(new EvaluateRequestParams(this))
				.setResponse(new EvaluateOrderCallback(this))
				.doGet();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EvaluateItemView item = (EvaluateItemView) itemContainer.findViewWithTag(currentPosition);
		if (item != null) {
			item.onActivityResult(requestCode, resultCode, data);
		}
	}
}
