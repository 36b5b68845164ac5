/*
 * Returns the fixed parameter map that LoginFragment builds for the third-party register request;
 * getParams ignores its argument and returns that same map.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ThirdPartyRegisterRequest implements IRequest {

	ThirdPartyRegisterRequest(LoginFragment loginFragment, HashMap params){
		this.fragment = loginFragment;
		this.params = params;
	}

	final LoginFragment fragment;
	private final HashMap params;

	@Override
	public HashMap<String, String> getParams(String s) {
		return this.params;
	}
}
