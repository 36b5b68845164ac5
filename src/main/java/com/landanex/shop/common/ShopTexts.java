/*
 * Gathers static helpers that turn server status codes into Chinese display text and build image
 * URLs from file names. Each lookup compares the code through literal.equals(status), so null is
 * accepted and, like any unknown code, gives the empty string from the text lookups. Order,
 * service-order and refund statuses are separate vocabularies: the same code, such as done or
 * processing, maps to different text in each.
 */
package com.landanex.shop.common;

public interface ShopTexts {

	/**
	 * Interface fields are implicitly public static final, so NONE is a constant null.
	 */
	String NONE = null;

	public static class ImageUrls {

		/**
		 * 构建图片URL
		 */
		public static String buildImageUrl(String imgName) {

			// Appends the name unchanged after a fixed host prefix; a null name becomes the text
			// null in the URL, since StringBuffer.append writes null that way.
			StringBuffer buf = new StringBuffer();
			buf.append("http://img.shop.example/").append(imgName);

			return buf.toString();
		}

		/**
		 * 构建商品图片URL
		 */
		public static String buildGoodsImageUrl(String imgName) {

			StringBuffer buf = new StringBuffer();
			// Same as buildImageUrl but inserts GI_ before the name, so the name a.jpg ends the
			// URL with GI_a.jpg.
			buf.append("http://img.shop.example/GI_").append(imgName);

			return buf.toString();
		}
	}

	public static class OrderStatusText {

		/**
		 * 获得订单状态文本
		 */
		public static String getOrderStatusText(String status) {
			
			String orderStatusText = "";
			
			// Example: paid_up gives the payment-succeeded text, while a status with no match,
			// such as null, leaves the empty string.
			if("awaiting_pay".equals(status)){
				orderStatusText = "等待支付";
			} else if("paid_up".equals(status)){
				orderStatusText = "付款成功";
			} else if("processing".equals(status)){
				orderStatusText = "订单处理中";
			} else if("done".equals(status)){
				orderStatusText = "已收货";
			} else if("completed".equals(status)){
				orderStatusText = "已完成";
			} else if("cancel".equals(status)){
				orderStatusText = "已取消";
			} else if("awaiting_refund".equals(status)){
				orderStatusText = "退款中";
			} else if("refund".equals(status)){
				orderStatusText = "已退款";
			}
			
			return orderStatusText;
		}
		
		/**
		 * 是否付款成功或订单处理中？
		 */
		public static boolean isPaidOrProcessing(String status) {
			// True only for paid_up or processing; awaiting_pay and every later state give false.
			return "paid_up".equals(status)
					|| "processing".equals(status);
		}
	}

	public static class ServiceOrderText {
		/**
		 * 服务单返回消息
		 */
		public static String getServiceMessage(String status, boolean toRefund) {

			String message = "";

			if ("awaiting".equals(status)) {
				message = "您的服务单已提交成功，等待售后审核";
			} else if ("service_pass".equals(status)
					|| "mgr_pass".equals(status)) {
				message = "您的服务单已经审核通过，请寄回商品并填写快递单号";
			} else if ("edit".equals(status)) {
				message = "仓库等待收货中";
			} else if ("not_pass".equals(status)) {
				message = "审核不通过";
			} else if ("mgr_pass_direct".equals(status)) {
				message = "主管确认和无需退货";
			} else if ("receive".equals(status)) {
				// toRefund matters only here: it picks the refund or the exchange wording for an
				// item the warehouse has received.
				if (toRefund) {
					message = "您的商品仓库已收到，正在为您办理退款";
				} else {
					message = "您的商品仓库已收到，正在为您办理换货";
				}
			} else if ("not_right".equals(status)) {
				message = "对不起，商品有误或超过20天未收到回寄商品";
			} else if ("close".equals(status)) {
				message = "服务单已关闭";
			} else if ("done".equals(status)) {
				message = "已完成退款";
			} else if ("exchange".equals(status)) {
				// The text ends where an order number would follow; the number itself is not
				// appended here.
				message = "您的服务单已生成新订单，订单号为";
			} else {
				message = "";
			}

			return message;

		}

		/**
		 * 获取服务状态文本
		 */
		public static String getServiceStatusText(String status) {
			String serviceStatusText = "";

			// Several codes share one label: service_pass and mgr_pass, receive and not_right, and
			// done, close and exchange each map to a single text.
			if ("awaiting".equals(status)) {
				serviceStatusText = "待审核";
			} else if ("service_pass".equals(status)
					|| "mgr_pass".equals(status)) {
				// 客服已审核
				serviceStatusText = "客服已审";
			} else if ("edit".equals(status)) {
				serviceStatusText = "仓库等待收货";
			} else if ("not_pass".equals(status)) {
				serviceStatusText = "审核不通过";
			} else if ("mgr_pass_direct".equals(status)) {
				serviceStatusText = "退款/换货中";
			} else if ("receive".equals(status)
					|| "not_right".equals(status)) {
				// 仓库收到
				serviceStatusText = "仓库收货 ";
			} else if ("done".equals(status)
					|| "close".equals(status)
					|| "exchange".equals(status)) {
				serviceStatusText = "已完成";
			} else {
				serviceStatusText = "";
			}

			return serviceStatusText;
		}

		/**
		 * 不是客服审核通过？
		 */
		public static boolean isNotServicePass(String status) {
			// True for every code except service_pass, including mgr_pass and null.
			return !"service_pass".equals(status);
		}
	}

	public static class RefundStatusText {

		/**
		 * 获得退款状态文本
		 */
		public static String getRefundStatusText(String status) {

			String refundStatusText = "";

			// Refund codes differ from service-order ones, such as no_pass here against not_pass
			// there, so the two lookups are not interchangeable.
			if ("awaiting".equals(status)) {
				refundStatusText = "待审核";
			} else if ("cancel_bi".equals(status)) {
				refundStatusText = "等待退款";
			} else if ("no_pass".equals(status)) {
				refundStatusText = "审核不通过";
			} else if ("processing".equals(status)) {
				refundStatusText = "退款中";
			} else if ("done".equals(status)) {
				refundStatusText = "完成退款";
			}

			return refundStatusText;
		}

		/**
		 * 获得退款消息文本
		 */
		public static String getRefundMessage(String status) {

			String message = "";

			if ("awaiting".equals(status)) {
				message = "您的服务单已提交成功，等待售后审核";
			} else if ("cancel_bi".equals(status)) {
				message = "您的服务单已经审核通过，等待退款";
			} else if ("no_pass".equals(status)) {
				message = "抱歉，您的服务单审核不通过，如有疑问，请联系我们的客服，谢谢 ";
			} else if ("processing".equals(status)) {
				message = "您的退款金额已通过财务核对确认，退款中";
			} else if ("done".equals(status)) {
				message = "已完成退款";
			}

			return message;
		}

		/**
		 * 等待审核？
		 */
		public static boolean isAwaiting(String status) {
			return "awaiting".equals(status);
		}
		
		/**
		 * 退款中或已完成？
		 */
		public static boolean isProcessingOrDone(String status) {
			return "processing".equals(status)
					|| "done".equals(status);
		}
	}



}
