/*
 * Tests the customer-service chat the way a product page opens it, with a SKU in the intent. Each
 * test builds a fresh chat through openFromProduct. It sends text through send, which types into
 * the screen's editText field and taps the send button. It then polls with
 * ShopServerRule.idleUntil until the message state and the list rows catch up. The delete path
 * runs the ContextMenu activity by hand and hands its result back to the chat.
 */
package com.landanex.shop.ui.homepage.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer-service chat, opened from a product as GoodsDetialActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * The SKU is parsed from JSON with Gson, as the product data would arrive. Only the id, name
	 * and price are set.
	 */
	private ChatActivity openFromProduct() {
		SaleSkuView sku = new Gson().fromJson("{\"id\":\"s1\",\"skuName\":\"Air purifier\",\"salesPrice\":99.0}",
				SaleSkuView.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("sku", sku);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/**
	 * Typing goes through the activity's editText field, then the real send button is clicked, so
	 * the screen's own empty check and clearing both run.
	 */
	private void send(ChatActivity chat, String text) {
		chat.editText.setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void sendsTextThatShowsWithItsSentStateAndSkipsEmptyText() {
		ChatActivity chat = openFromProduct();
		assertEquals("Air purifier", ((TextView) chat.findViewById(R.id.chat_goods_name)).getText().toString());
		// Earlier history may already be in the adapter, so the test counts from this baseline
		// rather than from zero.
		int before = chat.adapter.getCount();

		send(chat, "");
		// Empty text adds no message.
		assertEquals(before, chat.adapter.getCount());

		send(chat, "Is it in stock?");
		assertEquals(before + 1, chat.adapter.getCount());
		// After a send, the input box is cleared.
		assertEquals("", chat.editText.getText().toString());
		EMMessage message = chat.adapter.getItem(before);
		// Waits for three things: the message status to reach SUCCESS, the list to lay out, and
		// the list to scroll so the new message is the last visible row. Only then are the row's
		// spinner and failure mark settled.
		ShopServerRule.idleUntil(() -> message.status == EMMessage.Status.SUCCESS
				&& chat.listView.getChildCount() > 0 && chat.listView.getLastVisiblePosition() == before);
		// The last child is the new message's row because the last visible position equals the
		// message's index.
		View row = chat.listView.getChildAt(chat.listView.getChildCount() - 1);
		assertEquals("Is it in stock?", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.pb_sending).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.msg_status).getVisibility());
	}

	@Test
	public void longPressOnTextOffersCopyAndDeleteRemovesIt() {
		ChatActivity chat = openFromProduct();
		send(chat, "Wrong text");
		int position = chat.adapter.getCount() - 1;
		ShopServerRule.idleUntil(() -> chat.listView.getLastVisiblePosition() == position);
		View row = chat.listView.getChildAt(chat.listView.getChildCount() - 1);
		row.findViewById(R.id.tv_chatcontent).performLongClick();

		// The long press starts ContextMenu for a result, so the intent is taken from the
		// for-result queue.
		Intent menuIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ContextMenu.class.getName(), menuIntent.getComponent().getClassName());
		ContextMenu menu = Robolectric.buildActivity(ContextMenu.class, menuIntent).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_copy).getVisibility());
		menu.findViewById(R.id.menu_delete).performClick();
		// Robolectric does not deliver results by itself. This passes the menu's result code and
		// intent back to the chat's result handler, which performs the delete.
		shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());

		// The count drops back to the index the message had, which is one fewer than after the
		// send.
		assertEquals(position, chat.adapter.getCount());
		for (int i = 0; i < chat.adapter.getCount(); i++) {
			assertFalse("Wrong text".equals(((TextMessageBody) chat.adapter.getItem(i).getBody()).getMessage()));
		}
	}
}
