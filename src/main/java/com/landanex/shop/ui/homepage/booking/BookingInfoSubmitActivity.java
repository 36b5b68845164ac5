/*
 * Collects the details needed for a booking: chosen options, name, phone, email, a
 * province/city/region picked through AddressPicker, and a street address. onCreate reads the
 * booking view passed in the intent, wires the views, then shows a progress dialog while it loads
 * the options and the areas. On submit the fields are checked in turn; if all pass, a
 * BookingCommitter is built from them and sent to BookingConfirmActivity.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.booking.option.AppointOptAdapter;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.bean.booking.BookingCommitter;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.AddressPicker;
import com.landanex.shop.ui.common.NoScrollGridView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.ToastUtils;

public class BookingInfoSubmitActivity extends BaseActivity {

    NoScrollGridView goodsGrid;
    AppointOptAdapter optAdapter;
    TextView addressView;
    EditText nameEdit, phoneEdit, emailEdit, detailAddressEdit;
    AppointDefView appointDef;
    AddressPicker addressPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_booking_info);
        initViews();
        // Created after initViews because it needs addressView to be found first.
        addressPicker = new AddressPicker(this, addressView, new SubmitCallback(this));
        initData();
    }

    private void initViews() {
        // Null if the launching intent lacks the "appointDefView" extra; buildCommitter
        // dereferences it.
        appointDef = (AppointDefView) getIntent().getSerializableExtra("appointDefView");
        goodsGrid = (NoScrollGridView) findViewById(R.id.gridView);
        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.booking));
        optAdapter = new AppointOptAdapter(this);
        goodsGrid.setAdapter(optAdapter);
        addressView = (TextView) findViewById(R.id.user_address_main);
        addressView.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.user_name);
        phoneEdit = (EditText) findViewById(R.id.user_phone);
        emailEdit = (EditText) findViewById(R.id.user_email);
        detailAddressEdit = (EditText) findViewById(R.id.user_address_detail);
    }

    private void initData() {
        showProgressDialog(getString(R.string.loading));
        loadAppointOpts();
        addressPicker.requestAreas("");
    }

    private void loadAppointOpts() {
        String url = "https://api.shop.example/api/ec/rush/v1/appointOpts.htm";
        // The option list is read from the "appointOptViews" key of the response and parsed with
        // the type token before the handler gets it.
        VolleyService.newInstance(url)
                .setJsonKey("appointOptViews")
                .setTypeToken(new OptionListTypeToken(this))
                .setRequest(new SubmitParamsRequest(this))
                .setResponse(new SubmitResponseHandler(this))
                .doGet();
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first; the only id handled here is submit.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                if (validateInput()) {
                    // Reusing the incoming intent keeps its extras, including appointDefView, for
                    // the confirm screen; only the target class changes.
                    Intent intent = getIntent();
                    intent.setClass(this, BookingConfirmActivity.class);
                    intent.putExtra("bookingCommitter",buildCommitter());
                    startActivity(intent);
                }
                break;
        }
    }

    private BookingCommitter  buildCommitter(){
        BookingCommitter bookingCommitter = new BookingCommitter();
        bookingCommitter.setDefId(appointDef.getId());
        bookingCommitter.setDefName(appointDef.getName());
        bookingCommitter.setProductPrice(appointDef.getProductPrice());
        bookingCommitter.setExpireTime(appointDef.getAppointDefEndTime());
        bookingCommitter.setAddrMobile(phoneEdit.getText().toString());
        bookingCommitter.setAddrPerson(nameEdit.getText().toString());
        bookingCommitter.setAddrStreet(detailAddressEdit.getText().toString());
        bookingCommitter.setArName(addressPicker.getRegionText());
        bookingCommitter.setArRid(addressPicker.getRegionId());
        bookingCommitter.setCiName(addressPicker.getCityText());
        bookingCommitter.setCiRid(addressPicker.getCityId());
        bookingCommitter.setEmail(emailEdit.getText().toString());
        // Index 0 holds the selected option ids and index 1 their names.
        String[] optInfos = optAdapter.getSelectedValues();
        bookingCommitter.setOptIds(optInfos[0]);
        bookingCommitter.setOptNames(optInfos[1]);
        bookingCommitter.setPrName(addressPicker.getProvinceText());
        bookingCommitter.setPrRid(addressPicker.getProvinceId());
        // No zip code is collected, so it is always sent as an empty string.
        bookingCommitter.setZipcode("");
        return bookingCommitter;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and, for
     * editable fields, moves focus there. The order is options, name, phone present, phone format,
     * email present, region chosen, street. The email format is not checked.
     */
    private boolean validateInput() {
        if (!optAdapter.hasChecked()) {
            ToastUtils.showToast(R.string.booking_opt_hint);
        } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            // The name hint is shown as it is, while the other empty-field messages wrap the hint
            // in a template.
            ToastUtils.showToast(nameEdit.getHint().toString());
            nameEdit.requestFocus();
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.showToast(getString(R.string.input_hint, phoneEdit.getHint().toString()));
            phoneEdit.requestFocus();
        } else if (!DisplayUtil.isValidPhone(phoneEdit.getText().toString())) {
            ToastUtils.showToast(R.string.phone_invalid_hint);
            phoneEdit.requestFocus();
        } else if (TextUtils.isEmpty(emailEdit.getText().toString())) {
            ToastUtils.showToast(getString(R.string.input_hint, emailEdit.getHint().toString()));
            emailEdit.requestFocus();
        } else if (TextUtils.isEmpty(addressView.getText().toString())) {
            // The region field is a clickable TextView, so it gets no focus request.
            ToastUtils.showToast(getString(R.string.select_hint, addressView.getHint().toString()));
        } else if (TextUtils.isEmpty(detailAddressEdit.getText().toString())) {
            ToastUtils.showToast(getString(R.string.input_hint, detailAddressEdit.getHint().toString()));
            detailAddressEdit.requestFocus();
        } else {
            return true;
        }
        return false;
    }

 }
