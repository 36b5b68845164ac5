/*
 * Loads the next page of questions when the question scroll view reaches its bottom.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.listener.ScrollBottomListener;

class QuestionScrollListener implements ScrollBottomListener {
	final QuestionView owner;

    QuestionScrollListener(QuestionView paramQuestionView) {
		owner = paramQuestionView;
	}

	@Override
	public void onScrollBottom() {
		if ((owner.hasMore) && (owner.autoLoad)) {
			// Clearing autoLoad before the request stops repeated bottom events from sending
			// duplicate page requests. This listener only clears the flag and never sets it back.
			owner.autoLoad = false;
			owner.loadQuestions();
		}
	}

	@Override
	public void onScrollTop() {
	}
}
