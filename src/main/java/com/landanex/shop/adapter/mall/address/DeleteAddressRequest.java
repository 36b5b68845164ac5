/*
 * Builds the parameters for the address delete call: the address id and the sid value read from
 * shared preferences, reached through the listener chain back to the adapter's context.
 */
package com.landanex.shop.adapter.mall.address;

import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class DeleteAddressRequest implements IRequest {
    final DeleteConfirmListener outer;
    private final AddrView address;

    DeleteAddressRequest(DeleteConfirmListener outer, AddrView address) {
        this.outer = outer;
        this.address = address;
    }

    @Override
    public HashMap<String, String> getParams(String op) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", address.getId());
        params.put("sid", SharedPrefs.getInstance(outer.listener.adapter.context).getString2("sid"));

        return params;
    }
}
