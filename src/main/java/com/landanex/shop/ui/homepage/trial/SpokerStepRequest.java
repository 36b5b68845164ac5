/*
 * Holds a SpokerRequestHandler and answers every getParams call with the fixed raw map passed in.
 * That map should contain only String pairs.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SpokerStepRequest implements IRequest {

    final SpokerActivity.SpokerRequestHandler handler;

    private final HashMap params;

    SpokerStepRequest(SpokerActivity.SpokerRequestHandler handler, HashMap params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return params;
    }
}
