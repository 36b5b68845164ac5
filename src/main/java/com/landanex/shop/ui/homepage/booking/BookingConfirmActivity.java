/*
 * Confirms a booking: it reads a BookingCommitter from the intent extra "bookingCommitter", shows
 * the recipient, address, chosen option and service protocol, and posts the booking on submit.
 * This activity is both the request parameter provider and the response handler for that POST. On
 * success it opens BookingResultActivity with resultType 0, passes on the incoming appointDefView
 * extra unchanged and finishes. On failure it hides the progress dialog and hands the error to
 * VolleyHelper.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.booking.BookingCommitter;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

public class BookingConfirmActivity extends BaseActivity implements IRequest, IResponse<Object> {

    TextView nameText, phoneText, addressText, skuText;
    TextView protocolText;
    BookingCommitter committer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_booking_confirm);
        bindViews();
        showProtocol();
    }

    public void bindViews() {
        // The committer extra must be present; if it is missing, the first getter call below
        // throws NullPointerException.
        committer = (BookingCommitter) getIntent().getSerializableExtra("bookingCommitter");

        protocolText = (TextView) findViewById(R.id.protocol);

        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(String.format("姓名：%s", committer.getAddrPerson()));
        phoneText = (TextView) findViewById(R.id.phone);
        phoneText.setText(String.format("手机：%s", committer.getAddrMobile()));
        addressText = (TextView) findViewById(R.id.address);
        addressText.setText(String.format("收货地址：%s %s %s %s", committer.getPrName(), committer.getCiName(), committer.getArName(),
                committer.getAddrStreet()));
        skuText = (TextView) findViewById(R.id.goodSku);
        // For example, defName "X", options "Y" and price "99" give "预约X-Y(售价99元)".
        skuText.setText(String.format("预约%s-%s(售价%s元)", committer.getDefName(), committer.getOptNames(), committer.getProductPrice()));

        ((TextView) findViewById(R.id.title)).setText(R.string.booking);
        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
    }

    private void showProtocol() {
        protocolText.setText(Html.fromHtml(getString(R.string.service_booking_protocol)));
    }

    public void onViewClick(View view) {
        // Only the submit button is handled; any other view passed in does nothing.
        if (view.getId() == R.id.btn_submit) {
            showProgressDialog(getString(R.string.submiting));
            VolleyService.newInstance("https://api.shop.example/api/ec/rush/v1/appointEntitys.htm").setRequest(this).setResponse(this).doPost();
        }
    }

    @Override
    public void onSuccess(String url, String response, Object resultObject) {
        hideProgressDialog();
        
        Intent intent = new Intent(this, BookingResultActivity.class);
        // finish() after starting the result screen takes this confirm screen off the back stack,
        // so pressing back does not return to it.
        intent.putExtra("appointDefView", getIntent().getSerializableExtra("appointDefView"));
        intent.putExtra("resultType", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMsg) {
        hideProgressDialog();
        VolleyHelper.handleErrorHint(errorCode, errorMsg);
        
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        // Each booking field comes straight from the committer and the session id comes from
        // SharedPrefs; null values are added as they are.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("person", committer.getAddrPerson());
        params.put("mobile", committer.getAddrMobile());
        params.put("addr", committer.getAddrStreet());
        params.put("email", committer.getEmail());
        params.put("zipcode", committer.getZipcode());
        params.put("prRid", committer.getPrRid());
        params.put("prName", committer.getPrName());
        params.put("ciRid", committer.getCiRid());
        params.put("ciName", committer.getCiName());
        params.put("arRid", committer.getArRid());
        params.put("arName", committer.getArName());
        params.put("optIds", committer.getOptIds());
        params.put("defId", committer.getDefId());
        params.put("sid", SharedPrefs.getInstance(getApplicationContext()).getString2("sid"));
        return params;
    }

}
