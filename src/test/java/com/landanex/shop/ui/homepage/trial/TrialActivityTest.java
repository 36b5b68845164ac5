/*
 * Checks the trial screen's campaign list and the my-applications list against the seeded data of
 * the shared test server. The first test reads row views of the campaign list, opens and closes
 * the rules popup, and clicks a row. The second switches to the mine tab, builds
 * MyfreeUserActivity from the intent it starts and clicks its single row. The tests read laid-out
 * child views, not adapter items, so the rows must fit on the screen the @Config qualifiers set.
 */
package com.landanex.shop.ui.homepage.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** T1 campaigns and their rules, T5 my applications: from the trial screen the home ad opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TrialActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * Throws if the id is missing from the row or is not a TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void campaignsAreListedWithTheRulesAndARowOpensItsCampaign() {
		TrialActivity activity = Robolectric.buildActivity(TrialActivity.class).setup().get();
		// The pull-to-refresh widget wraps the ListView that holds the rows.
		final ListView list = activity.trialFragment.listView.getRefreshableView();
		// Waits for three items and also three laid-out children, because getChildAt only returns
		// rows that have been drawn.
		ShopServerRule.idleUntil(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);

		View first = list.getChildAt(0);
		assertEquals("不锈钢保温杯 免费试用", text(first, R.id.desc));
		assertEquals("价值：￥59.0", text(first, R.id.prePrice));
		assertEquals("试用数量：5件", text(first, R.id.trial_weight));
		// The flag image is hidden on the first campaign and shown on the third.
		assertEquals(View.GONE, first.findViewById(R.id.sale_img_flag).getVisibility());
		View expired = list.getChildAt(2);
		assertEquals("1人已申请", text(expired, R.id.trial_count));
		assertEquals(View.VISIBLE, expired.findViewById(R.id.sale_img_flag).getVisibility());

		// The right button opens the rules popup, and a click on its content closes it again.
		activity.trialFragment.rightButton.performClick();
		assertTrue(activity.trialFragment.rulePopup.isShowing());
		TextView rules = activity.trialFragment.rulePopup.getContentView().findViewById(R.id.trial_agree_text_view);
		assertTrue(rules.getText().toString().startsWith("免费试用规则"));
		activity.trialFragment.rulePopup.getContentView().performClick();
		assertTrue(!activity.trialFragment.rulePopup.isShowing());

		// Clicking the second row opens the detail screen with that campaign's id as act_id.
		list.getChildAt(1).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("ta1002", opened.getStringExtra("act_id"));
	}

	@Test
	public void myApplicationsAreListedAndOneOpens() {
		ShopServerRule.signIn("shopper01");
		TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
		// The mine tab starts a separate activity instead of switching fragments, so that activity
		// is built from the started intent.
		trial.findViewById(R.id.trial_tab_mine).performClick();
		Intent mine = shadowOf(trial).getNextStartedActivity();
		MyfreeUserActivity activity = Robolectric.buildActivity(MyfreeUserActivity.class, mine).setup().get();
		// Waits for the one application of this user to be laid out.
		ShopServerRule.idleUntil(() -> activity.listView.getChildCount() == 1);

		View row = activity.listView.getChildAt(0);
		assertEquals("竹纤维毛巾 免费试用", text(row, R.id.text_content));
		assertEquals("已审核", text(row, R.id.text_done));
		assertEquals("2015-07-01 10:00:00", text(row, R.id.text_time));
		row.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrialIntentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("aj1001", opened.getStringExtra("actJoinId"));
		assertEquals("ta1002", opened.getStringExtra("actId"));
	}
}
