/*
 * Holds the password-login parameters built by LoginButtonListener; every getParams call returns
 * that same map, ignoring its argument.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class LoginRequest implements IRequest {

	final LoginButtonListener listener;
	private final HashMap params;

	LoginRequest(LoginButtonListener loginButtonListener, HashMap params){
		this.listener = loginButtonListener;
		this.params = params;
	}

	@Override
	public HashMap<String, String> getParams(String s) {
		return this.params;
	}
}
