/*
 * Wraps the drawn ticket. isReceive is a string, not a boolean, so callers compare it with "Y"; a
 * null ticketView means none was set.
 */
package com.landanex.shop.bean.home;

/**
 * Daily lottery response: the ticket drawn.
 */
public class TicketViewAPI {

	private TicketView ticketView;

	public TicketView getTicketView() {
		return ticketView;
	}

	/**
	 * The ticket: the reward's name (HTML) and whether it was received already ("Y").
	 */
	public static class TicketView {

		private String ticketRewardName;

		private String isReceive;

		public String getTicketRewardName() {
			return ticketRewardName;
		}

		public String getIsReceive() {
			return isReceive;
		}
	}
}
