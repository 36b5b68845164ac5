/*
 * Supplies the POST parameters for the cancel-order call: the session id saved under "sid" in
 * shared preferences and the order's number.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class CancelOrderRequest implements IRequest {
    private final SoEntityView soEntity;
    final CancelDialogListener outer;

    CancelOrderRequest(CancelDialogListener outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Reaches the adapter's context through the dialog listener and the click listener to read
        // the saved session id.
        params.put("sid", SharedPrefs.getInstance(outer.outer.outer.context).getString("sid"));
        params.put("soNo", soEntity.getSoNo());
        return params;
    }
}
