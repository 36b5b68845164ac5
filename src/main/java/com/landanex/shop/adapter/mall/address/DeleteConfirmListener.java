/*
 * Acts on the delete confirmation dialog: the left button only dismisses it, and the right one
 * sends the delete request for the row's address.
 */
package com.landanex.shop.adapter.mall.address;

import android.app.Dialog;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.mall.address.AddressActivity;

/**
 * 确认删除地址
 */
class DeleteConfirmListener implements UpdateDialog.ButtonClickListener {
    final DeleteAddressListener listener;
    private final AddrView address;

    DeleteConfirmListener(DeleteAddressListener listener, AddrView address) {
        this.listener = listener;
        this.address = address;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();

        ((AddressActivity) listener.adapter.context).needRefresh = true;

        ((AddressActivity) listener.adapter.context).showProgressDialog(listener.adapter.context
                .getString(R.string.applicationLoading), true);

        // doDelete sends the request with DeleteAddressRequest's params; the response is read
        // under the saleReviewViews key as the list type from DeleteResponseType.
        VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/addrs.htm").setJsonKey("saleReviewViews")
                .setTypeToken(new DeleteResponseType(this)).setResponse((IResponse) listener.adapter.context)
                .setRequest(new DeleteAddressRequest(this, address)).doDelete();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
