/*
 * Shows a product's specification list and a paged question-and-answer list, and lets a logged-in
 * user post a question. bindSpecs fills the specs, copies the sku and sale ids from the hosting
 * GoodsDetialActivity and requests the current question page. onQuestionsLoaded appends each
 * returned page and advances pageNo. The raise text toggles the input area and the button posts
 * the trimmed text with the stored session id.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.SolrQAAdapter;
import com.landanex.shop.adapter.SpecAdapter;
import com.landanex.shop.bean.goodsdetial.SolrQAEntity;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.InnerScrollView;
import com.landanex.shop.ui.common.NoScrollListview;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionView extends LinearLayout implements View.OnClickListener {
	public final String TAG = getClass().getSimpleName();
	String prodSkuId;
	String prodId;
	/**
	 * Page number sent with each request, starting at 1 and advanced only after a full page.
	 */
	int pageNo = 1;
	int pageSize = 10;
	boolean autoLoad = true;
	/**
	 * Cleared once a page returns fewer than pageSize items.
	 */
	boolean hasMore = true;
	String sid;
	Context context;
	NoScrollListview specListView;
	SpecAdapter specAdapter;
	NoScrollListview questionListView;
	SolrQAAdapter questionAdapter;
	View lineAbove, lineBelow;
	Button raiseButton;
	EditText questionInput;
	TextView raiseText;
	LinearLayout questionLayout;
	InnerScrollView scrollView;

	public QuestionView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		inflate(paramContext, R.layout.layout_goods_detial_item_specification,
				this);
		this.specListView = ((NoScrollListview) findViewById(R.id.listview));
		this.specAdapter = new SpecAdapter(paramContext, new ArrayList());
		this.specListView.setAdapter(this.specAdapter);
		this.questionListView = ((NoScrollListview) findViewById(R.id.question_listview));
		this.questionAdapter = new SolrQAAdapter(paramContext,
				new ArrayList<SolrQAEntity>());
		this.questionListView.setAdapter(this.questionAdapter);
		this.lineAbove = findViewById(R.id.line_above);
		this.lineBelow = findViewById(R.id.line_below);
		this.raiseButton = ((Button) findViewById(R.id.btn_raise_question));
		this.questionInput = ((EditText) findViewById(R.id.question_content));
		this.raiseText = ((TextView) findViewById(R.id.question_raise));
		this.questionLayout = ((LinearLayout) findViewById(R.id.question_layout));
		// Both separator lines start hidden.
		this.lineBelow.setVisibility(View.GONE);
		this.lineAbove.setVisibility(View.GONE);
		this.raiseButton.setOnClickListener(this);
		this.raiseText.setOnClickListener(this);
		this.scrollView = ((InnerScrollView) findViewById(R.id.innerScrollView));
		this.scrollView
				.setScrollListener(new QuestionScrollListener(this));

		// Read at construction; submitQuestion reads it again so a login made later is used.
		this.sid = SharedPrefs.getInstance(paramContext).getString2(
				"sid");
	}

	public void bindSpecs(ArrayList<String> specs) {
		this.specAdapter.setItems(specs);
		// The context must be a GoodsDetialActivity; its skuId and saleId are copied once here and
		// reused by every later request.
		GoodsDetialActivity activity = (GoodsDetialActivity)this.context ;
		this.prodSkuId = activity.skuId;
		this.prodId = activity.saleId;
		// Requests whichever page pageNo points to, which is page 1 until a full page has arrived.
		this.loadQuestions();
	}

	public void loadQuestions() {
		HashMap params = new HashMap();
		// prodSkuId and prodId stay null until bindSpecs has run.
		params.put("prodSkuId", this.prodSkuId);
		params.put("pageNo", String.valueOf(this.pageNo));
		params.put("pageSize", String.valueOf(this.pageSize));
		// Filter, sort and id parameters are sent empty.
		params.put("keyword", "");
		params.put("sortField", "");
		params.put("order", "");
		params.put("id", "");
		params.put("includeVote", "");
		params.put("prodId", this.prodId);
		params.put("callType", "app");
		
		VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/qaListData.htm")
				.setRequest(new QaParamsRequest(this, params))
				.setResponse(new QaResponse(this)).doGet();
	}

    void onQuestionsLoaded(ArrayList<SolrQAEntity> solrQAList) {
        // A null or empty result changes nothing and leaves hasMore true. Example with pageSize
        // 10: 10 items move pageNo from 1 to 2, while 4 items clear hasMore and keep pageNo.
        if (solrQAList != null && !solrQAList.isEmpty()) {
            if (solrQAList.size() == this.pageSize)
                this.pageNo = (1 + this.pageNo);
            else
                this.hasMore = false;
            // Items are appended, not replaced, so pages accumulate in order.
            this.questionAdapter.appendItems(solrQAList);
        }
    }

	public void submitQuestion(String question) {
		HashMap params = new HashMap();
		params.put("prodSkuId", this.prodSkuId);
		this.sid = SharedPrefs.getInstance(this.context).getString2("sid");
		params.put("sid", this.sid);
		params.put("content", question);
		params.put("callType", "app");
		
		VolleyService.newInstance(
				"https://api.shop.example/api/ec/so/v1/addQA.htm")
				.setRequest(new ReviewParamsRequest(this, params))
				.setResponse(new QuestionSentResponse(this)).doPost();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_raise_question:
			// Proceeds only when LoginGuard.requireLogin returns true.
			if (LoginGuard.requireLogin(this.context)) {
				String question = this.questionInput.getText().toString()
						.trim();
				// Text is trimmed first, so whitespace-only input shows a toast and sends nothing.
				if (StringUtils.isEmpty((Object) question))
					ToastUtils.showToast("请填写内容");
				else
					submitQuestion(question);
			}
			break;
		case R.id.question_raise:
			if (LoginGuard.requireLogin(this.context)) {
			// Toggles the input area: an open area is hidden, a closed one is shown and its input
			// focused; the break inside leaves the switch.
			if (this.questionLayout.getVisibility() == View.VISIBLE) {
				this.questionLayout.setVisibility(View.GONE);
				break;
			}
				this.questionLayout.setVisibility(View.VISIBLE);
				this.questionInput.requestFocus();
			}
			break;
		default:
			break;
		}
	}
}
