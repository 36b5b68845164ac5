/*
 * Opens the application screen for join aj1001 of campaign ta1002 and checks it against the shared
 * test server's data. The checks cover the title, product text, member name, intent score and the
 * two supporter rows, and then the share button. The join and the supporters list load separately,
 * so the test waits for actJoin and for both supporter rows before reading any view.
 */
package com.landanex.shop.ui.homepage.trial;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** T3: my application with its score and supporters, and its share, as a row of my applications opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TrialIntentActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void myApplicationShowsItsScoreAndSupportersAndShares() {
		ShopServerRule.signIn("shopper01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrialIntentActivity.class);
		intent.putExtra("actJoinId", "aj1001");
		intent.putExtra("actId", "ta1002");
		TrialIntentActivity activity = Robolectric.buildActivity(TrialIntentActivity.class, intent).setup().get();
		final ListView supporters = activity.trialListView.getRefreshableView();
		// Both conditions are needed: actJoin fills the header views, and the supporters list
		// fills the rows.
		ShopServerRule.idleUntil(() -> activity.actJoin != null && supporters.getChildCount() == 2);

		assertEquals("意向单详情", activity.titleView.getText().toString());
		assertEquals("毛巾 三条装 米色", activity.descText.getText().toString());
		assertEquals("小林", activity.memberNameText.getText().toString());
		assertEquals("意向分：15", activity.intentLevelText.getText().toString());
		assertEquals(View.VISIBLE, activity.publishReportLayout.getVisibility());
		// The first supporter row shows the name and the points given; the second row shows a
		// message.
		assertEquals("阿明", text(supporters.getChildAt(0), R.id.name));
		assertEquals("+10", text(supporters.getChildAt(0), R.id.desc_score));
		assertEquals("帮你助力一下", text(supporters.getChildAt(1), R.id.desc));

		// Under Robolectric the share ends in the cancelled toast, which is all the test checks.
		activity.weixinShareButton.performClick();
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
	}
}
