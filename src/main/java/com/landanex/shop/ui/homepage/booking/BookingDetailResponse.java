/*
 * Handles the login-and-appointment check started by BookingDetailActivity. It combines the server
 * status code with the submitFlag chosen by the action button to open the next screen. Every
 * navigation passes the AppointDefView as the appointDefView extra, except the SpokerActivity one.
 * The progress dialog is hidden first on both success and failure.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;

import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;

class BookingDetailResponse implements IResponse<Object> {

    final BookingDetailActivity activity;
    /**
     * True when the button was in the booking window, false when it was in the sale window.
     */
    private final boolean submitFlag;
    private final AppointDefView appointDef;

    BookingDetailResponse(BookingDetailActivity activity, boolean submitFlag, AppointDefView appointDef) {
        this.activity = activity;
        this.submitFlag = submitFlag;
        this.appointDef = appointDef;
    }

    @Override
    public void onSuccess(String url, String dataJson, Object result) {
        activity.hideProgressDialog();
        String statusCode = JsonUtil.getStatusCode(dataJson);
        // For status 200, booking mode opens the info form and sale mode opens the result screen
        // with resultType 2. A null AppointDefView skips navigation.
        if ("200".equals(statusCode)) {
            if (submitFlag) {
                if (appointDef != null) {
                    Intent infoSubmitIntent = new Intent(activity,BookingInfoSubmitActivity.class);
                    infoSubmitIntent.putExtra("appointDefView",appointDef);
                    activity.startActivity(infoSubmitIntent);
                }
            } else {
                if (appointDef != null) {
                    Intent unJoinIntent = new Intent(activity, BookingResultActivity.class);
                    unJoinIntent.putExtra("appointDefView", appointDef);
                    unJoinIntent.putExtra("resultType", 2);
                    activity.startActivity(unJoinIntent);
                }
            }
        } else if ("205".equals(statusCode)) {
            if (submitFlag) {
                if (appointDef != null) {
                    Intent resultIntent = new Intent(activity, BookingResultActivity.class);
                    resultIntent.putExtra("appointDefView", appointDef);
                    resultIntent.putExtra("resultType", 0);
                    activity.startActivity(resultIntent);
                }
            } else {
                Intent spokerIntent = new Intent(activity, SpokerActivity.class);
                spokerIntent.putExtra("url",SKGShopApplication.getInstance().getMobile());
                activity.startActivity(spokerIntent);
            }
        } else if ("FB_301".equals(statusCode)) {
            // Status FB_301 sends the user to the login screen.
            activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));
        } else {
            // For any other status, the reply's msg field is shown as an error hint with code -1.
            String hint = JsonUtil.getField(dataJson, "msg");
            VolleyHelper.handleErrorHint(-1, hint);
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String message) {
        activity.hideProgressDialog();
        // On transport failure, the error hint is shown with the given code and message.
        VolleyHelper.handleErrorHint(errorCode, message);
    }
}
