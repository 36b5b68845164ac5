package com.landanex.shop.adapter.mall.address;

import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.network.volley.IRequest;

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

        return params;
    }
}
