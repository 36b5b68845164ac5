/*
 * Opens the campaign detail screen with an act_id extra and checks two paths against the shared
 * test server. On the first path, applying with an address picked in AddressActivity records a
 * join on the server and opens the application screen. On the second, an ended campaign offers no
 * apply button, and an unticked agreement refuses the click. open waits for actDefView, so callers
 * can read the filled views at once. Server state is shared, so the join made by the first test
 * stays, and the reopened screen shows the joined label.
 */
package com.landanex.shop.ui.homepage.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.ui.mall.address.AddressActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.TrialState;

/** T2: a campaign's detail and applying for it, as a row of the campaign list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActDetailActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	private static ActDetailActivity open(String actId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class);
		intent.putExtra("act_id", actId);
		// isExpire is always false here. The ended state for ta1003 below comes from the server's
		// campaign data, not from this extra.
		intent.putExtra("isExpire", false);
		ActDetailActivity activity = Robolectric.buildActivity(ActDetailActivity.class, intent).setup().get();
		// Returns only once the campaign has loaded and actDefView is set.
		ShopServerRule.idleUntil(() -> activity.actDefView != null);
		return activity;
	}

	@Test
	public void applyingWithAnAddressJoinsAndTheStatusThenSaysJoined() {
		ShopServerRule.signIn("shopper02");
		ActDetailActivity activity = open("ta1001");
		assertEquals("不锈钢保温杯 免费试用", ((TextView) activity.findViewById(R.id.act_name)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.act_countdown)).getText().toString().startsWith("剩余"));
		Button apply = activity.findViewById(R.id.free_trail_button);
		assertEquals("申请试用", apply.getText().toString());

		// Applying first asks for an address: AddressActivity is started for a result with
		// confirm_selection set.
		apply.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("confirm_selection", false));
		// Only the address id is filled in, and that id is what the join records.
		AddrView address = new Gson().fromJson("{\"id\":\"ad2001\"}", AddrView.class);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addrView", address));
		// Runs the queued main-thread work, then waits until the activity finishes once the server
		// has taken the application.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ShopServerRule.idleUntil(activity::isFinishing);

		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		Intent mine = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrialIntentActivity.class.getName(), mine.getComponent().getClassName());
		// The user's latest join is taken, since the shared server may already hold earlier joins
		// for this user.
		List<JsonObject> joins = TrialState.of(SERVER.server().state()).joinsOf("u1002");
		JsonObject join = joins.get(joins.size() - 1);
		assertEquals("ta1001", join.get("actId").getAsString());
		assertEquals("ad2001", join.get("addrId").getAsString());
		// The started screen gets the id the server gave the new join.
		assertEquals(join.get("id").getAsString(), mine.getStringExtra("actJoinId"));

		// Reopening the same campaign reads the join back from the server and shows the other
		// label.
		Button again = open("ta1001").findViewById(R.id.free_trail_button);
		assertEquals("查看我的心愿", again.getText().toString());
	}

	@Test
	public void anExpiredCampaignOffersNoApplyingAndTheAgreementMustBeTicked() {
		ShopServerRule.signIn("shopper01");
		ActDetailActivity expired = open("ta1003");
		assertEquals("活动已结束", ((TextView) expired.findViewById(R.id.act_countdown)).getText().toString());
		// For the ended campaign the apply button is not in the view tree, so findViewById returns
		// null.
		assertNull(expired.findViewById(R.id.free_trail_button));

		ActDetailActivity running = open("ta1001");
		((CheckBox) running.findViewById(R.id.trial_protocol_checkbox)).setChecked(false);
		// With the agreement unticked, the click only shows a toast and starts no screen.
		running.findViewById(R.id.free_trail_button).performClick();
		assertEquals("请先阅读并同意试用协议", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(running).getNextStartedActivity());
	}
}
