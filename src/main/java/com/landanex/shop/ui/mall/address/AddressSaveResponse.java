/*
 * Handles the server's answer to an address save started by MyAddressActivity.
 */
package com.landanex.shop.ui.mall.address;

import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;

class AddressSaveResponse implements IResponse<Object> {
    final MyAddressActivity activity;

    AddressSaveResponse(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String json, Object result) {
        // -1 is RESULT_OK, which AddressActivity.onActivityResult needs for request code 3 to
        // reload and return the new address. The save prompt is dismissed as well, since the save
        // may have started from its button.
        this.activity.setResult(-1);
        this.activity.finish();
        if (this.activity.exitDialog != null && this.activity.exitDialog.isShowing()) {
            this.activity.exitDialog.dismiss();
        }

    }

    @Override
    public void onFailure(String url, int what, String msg) {
        // the address can be saved again once the reason is shown
        this.activity.submitting = false;
        VolleyHelper.handleErrorHint(what, msg);
    }
}
