/*
 * Holds the member's account figures. level is a primitive int that reads 0 when unset. upgCount,
 * pointUsable and usedAgentCouponCount are Integer and stay null, so null-check them before
 * arithmetic. Only the agent coupon id and code can change after loading.
 */
package com.landanex.shop.bean.me;

/**
 * The member's account figures: level, points, agent state and agent coupon.
 */
public class MeEntityView {

	private int level;

	private Integer upgCount;

	private Integer pointUsable;

	private String isAgent;

	private String agentCouponId;

	private String agentCouponCode;

	private Integer usedAgentCouponCount;

	public int getLevel() {
		return level;
	}

	public Integer getUpgCount() {
		return upgCount;
	}

	public Integer getPointUsable() {
		return pointUsable;
	}

	public String getIsAgent() {
		return isAgent;
	}

	public String getAgentCouponId() {
		return agentCouponId;
	}

	public void setAgentCouponId(String agentCouponId) {
		this.agentCouponId = agentCouponId;
	}

	public String getAgentCouponCode() {
		return agentCouponCode;
	}

	public void setAgentCouponCode(String agentCouponCode) {
		this.agentCouponCode = agentCouponCode;
	}

	public Integer getUsedAgentCouponCount() {
		return usedAgentCouponCount;
	}
}
