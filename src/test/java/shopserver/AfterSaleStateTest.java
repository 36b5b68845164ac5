/*
 * Tests AfterSaleState's rules directly, without Android. Refusals come as AfterSaleState.Refusal
 * with a status code, which refused checks. The tests cover refusals 606, 404 and 609, and show
 * that a refused refund or return gives back the order and the line.
 */
package shopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.file.Paths;

/** The after-sales rules of the stand-in server, on a fresh state from the seed. */
public class AfterSaleStateTest {

	/**
	 * JUnit makes one instance per test, so each test loads its own fresh state from the seed.
	 */
	final AfterSaleState afterSale = AfterSaleState.of(load());

	static ShopState load() {
		try {
			return ShopState.load(Paths.get(ShopServer.SEED));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void refused(String statusCode, Runnable action) {
		try {
			action.run();
			// fail throws AssertionError, which the catch does not take, so an action that is not
			// refused fails the test.
			fail("not refused");
		} catch (AfterSaleState.Refusal refusal) {
			assertEquals(statusCode, refusal.statusCode);
		}
	}

	@Test
	public void applicationsOutsideTheRulesAreRefused() {
		refused("606", () -> afterSale.applyRefund("u1001", "so1001", "不想买了", "", ""));
		refused("606", () -> afterSale.applyReturn("u1001", "so1003", "si1004", "return", "发错货", "1", "", "", ""));
		refused("404", () -> afterSale.applyReturn("u1002", "so1001", "si1001", "return", "发错货", "1", "", "", ""));
		AfterSaleState.ReturnEntity entity = afterSale.applyReturn("u1001", "so1001", "si1001", "return", "发错货", "2", "", "", "");
		refused("609", () -> afterSale.applyReturn("u1001", "so1001", "si1001", "exchange", "发错货", "1", "", "", ""));
		refused("606", () -> afterSale.sendReturn(entity, "顺丰速运", "SF1"));
	}

	@Test
	public void refusalsGiveBackTheOrderAndThePieces() {
		AfterSaleState.RefundEntity refund = afterSale.applyRefund("u1001", "so1003", "不想买了", "", "");
		assertEquals("awaiting_refund", afterSale.orderStatus("so1003"));
		afterSale.reviewRefund(refund.id, "no_pass", "已发货", null, null, null);
		assertEquals("paid_up", afterSale.orderStatus("so1003"));

		AfterSaleState.ReturnEntity entity = afterSale.applyReturn("u1001", "so1002", "si1003", "return", "发错货", "1", "", "", "");
		afterSale.reviewReturn(entity.id, "not_pass", "超过退货期限", null, null);
		assertEquals("超过退货期限", entity.notPassComment);
		afterSale.applyReturn("u1001", "so1002", "si1003", "exchange", "发错货", "1", "", "", "");
	}
}
