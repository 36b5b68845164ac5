/*
 * Follows the main screen's new-message badge through a chat message from the customer-service
 * account. With only MainActivity set up, a message shows the badge. Tapping the message entry
 * then starts ChatActivity and clears both the badge and the newMessage preference. With
 * ChatActivity also set up, the message is added to the chat's list and the badge stays hidden.
 */
package com.landanex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.homepage.customer.ChatActivity;
import com.landanex.shop.util.SharedPrefs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The new-message badge on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageBadgeTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void newMessageSetsTheBadgeAndOpeningTheChatClearsIt() {
		ShopServerRule.signIn("shopper01");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View badge = main.findViewById(R.id.newMessageStatus);
		assertEquals(View.GONE, badge.getVisibility());

		// The message is handled asynchronously, so the test idles until the badge turns visible
		// instead of checking at once.
		EMChatManager.getInstance().receiveTextMessage(main, ChatActivity.CUSTOMER_SERVICE, "Your parcel left");
		ShopServerRule.idleUntil(() -> badge.getVisibility() == View.VISIBLE);

		main.findViewById(R.id.main_new_message).performClick();
		// Robolectric only records the started intent and ChatActivity is never created, so the
		// badge and preference are cleared by the click itself.
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(View.GONE, badge.getVisibility());
		// The badge state is also stored under newMessage, and the click resets that as well.
		assertFalse(SharedPrefs.getInstance(main).getBoolean("newMessage", false));
	}

	@Test
	public void messageWhileTheChatIsOpenShowsThereWithoutBadge() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both activities are set up before the message arrives; the list's item count is taken
		// first as the baseline.
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
		ListView list = (ListView) chat.get().findViewById(R.id.list);
		int before = list.getAdapter().getCount();

		EMChatManager.getInstance().receiveTextMessage(main, ChatActivity.CUSTOMER_SERVICE, "Hello");
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

		// The chat list grows by exactly one item while the main screen's badge stays GONE.
		assertEquals(before + 1, list.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.newMessageStatus).getVisibility());
	}
}
