package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * Parameters of findWinPeople: the running "share to get it free" activities and their winners are the same for
 * everyone, so nothing is sent.
 */
class WinPeopleRequest implements IRequest {

	final AgentMainActivity activity;

	WinPeopleRequest(AgentMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		return new HashMap<String, String>();
	}
}
