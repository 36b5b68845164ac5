/*
 * Receives the booking home GET result and stores it in BookingActivity.result. It then shows the
 * banner and the rush collections. A null result leaves the screen untouched.
 */
package com.landanex.shop.ui.homepage.booking;

import com.landanex.shop.bean.booking.AppointHomeResult;
import com.landanex.shop.network.volley.IResponse;

class BookingHomeResponse implements IResponse {

    final BookingActivity activity;

    BookingHomeResponse(BookingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String dataJson, Object bean) {
        // The cast expects an AppointHomeResult. Any other non-null type throws here.
        handleHomeResult(url, dataJson, (AppointHomeResult) bean);
    }

    @Override
    public void onFailure(String dataJson, int errorCode, String message) {

    }

    public void handleHomeResult(String url, String dataJson, AppointHomeResult bean) {
        if (bean != null) {
            // Stored before the two show calls run.
            activity.result = bean;
            activity. showBanner();
            activity. showRushCollects();
        }
    }

}
