/*
 * Receives the appointment-definition GET result and stores it on BookingDetailActivity. It then
 * triggers the bind, the button update and the grid refresh in that order. A null result changes
 * nothing.
 */
package com.landanex.shop.ui.homepage.booking;

import com.landanex.shop.bean.booking.AppointDefResult;
import com.landanex.shop.network.volley.IResponse;

class BookingDetailDataResponse implements IResponse {

    final BookingDetailActivity activity;

    BookingDetailDataResponse(BookingDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String dataJson, Object bean) {
        handleDetailResult(url, dataJson, (AppointDefResult) bean);
    }

    @Override
    public void onFailure(String dataJson, int errorCode, String message) {

    }

    public void handleDetailResult(String url, String dataJson, AppointDefResult bean) {

        if (bean != null) {
            // The assignment must come first because the three calls below read appointDef.
            activity.appointDef = bean;
            activity. bindAppointDef();
            activity. updateActionButton();
            activity. refreshRecGoods();
        }
    }

}
