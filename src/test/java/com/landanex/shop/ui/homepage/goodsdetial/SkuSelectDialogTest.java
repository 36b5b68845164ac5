/*
 * Drives the SKU dialog under Robolectric against the shared test server of ShopServerRule. One
 * test opens the dialog from a cart row, switches the option and raises the quantity, then waits
 * for the server cart to change. The other test builds the dialog directly and checks that a
 * quantity too large for the new SKU is capped before the listener is called. option finds an
 * option view by its shown text. hasLine reads server cart lines under the lock of the server
 * state. Both tests wait for selectedSkuId to be set before they click any option.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.ui.usercentre.CartFragment;
import com.landanex.shop.ui.usercentre.CartOrderListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import shopserver.ShopState;

/** G11: a cart line's option and quantity changed in the sku dialog the cart opens. */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectDialogTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** The option view showing this name in the dialog. */
	static View option(SkuSelectDialog dialog, String name) {
		// Walks every group in selectedOptionViews and returns the first view whose text equals
		// the name. Each view is cast to TextView, so a view that is not a TextView throws
		// ClassCastException.
		for (List<View> views : dialog.selectedOptionViews.values()) {
			for (View view : views) {
				if (name.equals(((TextView) view).getText().toString())) {
					return view;
				}
			}
		}
		// Fails the test with the missing name instead of returning null.
		throw new AssertionError("no option " + name);
	}

	@Test
	public void theCartLineDialogChangesOptionAndQuantity() {
		ShopServerRule.signIn("shopper01");
		CartOrderListActivity cart = Robolectric.buildActivity(CartOrderListActivity.class).setup().get();
		CartFragment fragment = (CartFragment) cart.getSupportFragmentManager().findFragmentById(R.id.cart_order_list_content);
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_order_list);
		// The cart list fills from the server after setup, so the test waits for more than one
		// row.
		ShopServerRule.idleUntil(() -> list.getAdapter().getCount() > 1);
		int row = -1;
		// Keeps the row of the s1001 line and skips rows that are not CartItemView. If several
		// rows match, the last one wins; if none matches, row stays -1 and getView below fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CartItemView && "s1001".equals(((CartItemView) item).getProdSkuId())) {
				row = i;
			}
		}
		// Builds a fresh row view from the adapter and clicks its item layout, the click that
		// opens the dialog.
		list.getAdapter().getView(row, null, list).findViewById(R.id.lay_cartitem).performClick();

		SkuSelectDialog dialog = (SkuSelectDialog) ShadowDialog.getLatestDialog();
		// The dialog is the latest one shown. It fills its options from the server, so the test
		// waits for the line's SKU to be selected.
		ShopServerRule.idleUntil(() -> "s1001".equals(dialog.selectedSkuId));
		assertEquals("保温杯 350ml 白色", ((TextView) dialog.findViewById(R.id.skuName)).getText().toString());
		option(dialog, "500ml 灰色").performClick();
		// Picking the other option switches the selected SKU and the price shown with it.
		assertEquals("s1002", dialog.selectedSkuId);
		assertEquals("￥69.0", ((TextView) dialog.findViewById(R.id.salesPrice)).getText().toString());
		// Two clicks on add take the line from 1 piece to 3, the quantity the server check below
		// expects.
		dialog.findViewById(R.id.add).performClick();
		dialog.findViewById(R.id.add).performClick();
		dialog.findViewById(R.id.sure).performClick();

		ShopState.Cart serverCart = ShopServerRule.server().state().cartOf("u1001");
		// Waits for a 3-piece s1002 line and for the 1-piece s1001 line to be gone, so the line
		// was replaced rather than added beside the old one.
		ShopServerRule.idleUntil(() -> hasLine(serverCart, "s1002", 3) && !hasLine(serverCart, "s1001", 1));
		// Runs main-thread work queued over one second, including closing the dialog, before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aQuantityAboveTheNewSkusLimitIsCappedInWhatIsSent() {
		Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
		// a line of 5 pieces, as the cart opens the dialog for it
		SkuSelectDialog dialog = new SkuSelectDialog(cart, "s1001", 2, 5);
		// A one-element array lets the lambda record the quantity handed to the listener.
		int[] sent = new int[1];
		dialog.setOnCartAddListener((goodsId, skuId, quantity) -> sent[0] = quantity);
		dialog.show();
		ShopServerRule.idleUntil(() -> "s1001".equals(dialog.selectedSkuId));
		// Switching to s1002 while 5 pieces are chosen drops the shown number to 3. The test then
		// expects 3, not 5, to be sent on confirm.
		option(dialog, "500ml 灰色").performClick();
		assertEquals("3", ((TextView) dialog.findViewById(R.id.num)).getText().toString());
		dialog.findViewById(R.id.sure).performClick();
		assertEquals(3, sent[0]);
	}

	/**
	 * True only for a line with exactly this SKU and quantity. Iterating cart.lines while holding
	 * the server state's lock keeps the walk from racing with changes made under that lock.
	 */
	static boolean hasLine(ShopState.Cart cart, String skuId, int qty) {
		synchronized (ShopServerRule.server().state()) {
			for (ShopState.CartLine line : cart.lines) {
				if (line.skuId.equals(skuId) && line.qty == qty) {
					return true;
				}
			}
			return false;
		}
	}
}
