/*
 * Holds one change of a refund's status with its comment and time. The images attached at that
 * step hang off it as a list of RefundImgView.
 */
package com.landanex.shop.bean.refund;

import java.util.List;

/**
 * A status step of a money refund (list item of "refundLogViews"), from srcStatus to destStatus.
 */
public class RefundLogView {

	private String srcStatus;

	private String destStatus;

	private String comment;

	private String createTime;

	private List<RefundImgView> refundImgViews;

	public String getSrcStatus() {
		return srcStatus;
	}

	public String getDestStatus() {
		return destStatus;
	}

	public String getComment() {
		return comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<RefundImgView> getRefundImgViews() {
		return refundImgViews;
	}
}
