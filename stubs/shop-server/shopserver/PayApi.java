package shopserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the shop backend: paying an order. Before the app hands an order to a pay SDK it asks for a payment
 * here (Alipay: onLinePayInst; WeChat Pay: weiXinPrePay, which makes the prepay id; UnionPay: the transaction number
 * tn), kept as a pay instance of the order. No payment service tells this stand-in that money came in (the pay
 * SDK stand-ins never take any), so an order stays awaiting_pay unless something records its payment in the order
 * store (OrderState.pay). checkPay answers whether an order can still be paid (605 when it is paid already);
 * weixin/check answers the trade state of a WeChat pay instance from its order.
 */
public class PayApi {

	private final ShopState state;
	private final OrderState orders;
	/** Pay instances by id: {id, soNo, payTypeId, money, channel (alipay, weixin, unionpay), prepay_id or tn}. */
	private final Map<String, JsonObject> instances = new LinkedHashMap<>();
	private final Random random = new Random();

	public PayApi(ShopState state) {
		this.state = state;
		this.orders = OrderState.of(state);
	}

	public void routes(Router router) {
		router.get("/api/ec/pay/v1/weixin/checkPay.htm", this::checkPay);
		router.post("/api/ec/pay/v1/onLinePayInst.htm", this::alipayInstance);
		router.get("/api/ec/pay/v2/weixin/weiXinPrePay.htm", this::weixinPrePay);
		router.get("/api/ec/pay/v1/weixin/check.htm", this::weixinCheck);
		router.post("/api/ec/pay/v1/unionPay/getTn.htm", this::unionPayTn);
	}

	/** Why order soNo can't be paid now (404, 605 paid already, 606 cancelled), or null when it can. */
	private JsonObject refusal(String soNo) {
		JsonObject order = orders.order(soNo);
		if (order == null) {
			return Reply.fail("404", "订单不存在");
		}
		String status = ShopState.text(order, "soStatus");
		if ("cancel".equals(status)) {
			return Reply.fail("606", "订单已取消");
		}
		if (!OrderState.AWAITING_PAY.equals(status)) {
			return Reply.fail("605", "订单已支付");
		}
		return null;
	}

	/** A new pay instance of the order for this channel. */
	private JsonObject newInstance(JsonObject order, String channel, Router.Call call) {
		JsonObject instance = new JsonObject();
		instance.addProperty("id", state.newId("pi"));
		instance.addProperty("soNo", ShopState.text(order, "soNo"));
		instance.addProperty("soEntityId", ShopState.text(order, "id"));
		instance.addProperty("payTypeId", call.param("payTypeId"));
		instance.addProperty("money", call.param("money"));
		instance.addProperty("channel", channel);
		instance.addProperty("createTime", OrderState.now());
		instances.put(ShopState.text(instance, "id"), instance);
		return instance;
	}

	/** Whether order soNo can be paid: ok while it waits for payment, 605 when it is paid already. */
	JsonObject checkPay(Router.Call call) {
		JsonObject refusal = refusal(call.param("soNo"));
		return refusal != null ? refusal : Reply.ok();
	}

	/** PayInstAPIResult: a pay instance (payInstView) for paying the member's order with Alipay. */
	JsonObject alipayInstance(Router.Call call) {
		if (state.sessions.get(call.param("sid")) == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject refusal = refusal(call.param("soNo"));
		if (refusal != null) {
			return refusal;
		}
		JsonObject instance = newInstance(orders.order(call.param("soNo")), "alipay", call);
		instance.addProperty("params", call.param("params"));
		JsonObject reply = Reply.ok();
		reply.add("payInstView", instance.deepCopy());
		return reply;
	}

	/** WeChatPayParams: the prepay id WeChat Pay is started with, and the pay instance (payInstId) to check later. */
	JsonObject weixinPrePay(Router.Call call) {
		JsonObject refusal = refusal(call.param("soNo"));
		if (refusal != null) {
			return refusal;
		}
		JsonObject instance = newInstance(orders.order(call.param("soNo")), "weixin", call);
		String prepayId = String.format("wx%d%08d", System.currentTimeMillis(), random.nextInt(100000000));
		instance.addProperty("prepay_id", prepayId);
		JsonObject reply = Reply.ok();
		reply.addProperty("prepay_id", prepayId);
		reply.addProperty("payInstId", ShopState.text(instance, "id"));
		return reply;
	}

	/**
	 * WeChatPayChekParams: trade_state of pay instance payInstId from its order: SUCCESS once the order is paid,
	 * CLOSED when it was cancelled, NOTPAY while it waits for payment.
	 */
	JsonObject weixinCheck(Router.Call call) {
		JsonObject instance = instances.get(call.param("payInstId"));
		if (instance == null) {
			return Reply.fail("404", "支付记录不存在");
		}
		JsonObject order = orders.order(ShopState.text(instance, "soNo"));
		String status = ShopState.text(order, "soStatus");
		JsonObject reply = Reply.ok();
		reply.addProperty("trade_state", OrderState.AWAITING_PAY.equals(status) ? "NOTPAY" : "cancel".equals(status) ? "CLOSED" : "SUCCESS");
		return reply;
	}

	/** The UnionPay transaction number (tn) for paying the member's order. */
	JsonObject unionPayTn(Router.Call call) {
		if (state.sessions.get(call.param("sid")) == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject refusal = refusal(call.param("soNo"));
		if (refusal != null) {
			return refusal;
		}
		JsonObject instance = newInstance(orders.order(call.param("soNo")), "unionpay", call);
		String tn = String.format("%014d%06d", System.currentTimeMillis(), random.nextInt(1000000));
		instance.addProperty("tn", tn);
		JsonObject reply = Reply.ok();
		reply.addProperty("tn", tn);
		return reply;
	}
}
