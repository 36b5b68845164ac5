/*
 * Form for adding or editing a shipping address; it posts the address to the server and returns
 * RESULT_OK to AddressActivity once saved. onCreate binds the views, reads an optional addrView to
 * edit, builds the AddressPicker over regionLayout and prefills the form when editing.
 * submitAddress validates the fields in order and posts through AddressRequestParams and
 * AddressSaveResponse. The submitting flag blocks repeat posts until a failure clears it. Back,
 * from either the toolbar or the key, opens a save prompt instead of leaving.
 */
package com.landanex.shop.ui.mall.address;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.AddressPicker;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener {
    // 收货人姓名
    EditText nameEdit;
    // 收货人电话
    EditText phoneEdit;
    // 详细地址
    EditText detailEdit;
    // 提交按钮
    Button confirmButton;
    // 省市区
    AddressPicker regionPicker;
    // 显示选定省市区
    TextView regionText;
    // 点击弹出省市区对话框
    RelativeLayout regionLayout;
    // 提交中标识，防止重复提交
    boolean submitting;
    // 编辑的地址视图
    AddrView editingAddress;
    // 地址id
    String addressId = "";
    /**
     * Created in onCreate and dismissed by AddressSaveResponse and both dialog listeners.
     * showExitDialog builds a new one only when this is null.
     */
    UpdateDialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_myaddress);
        // initViews must run before the picker is built, because the picker is given regionLayout.
        // fillForm needs the picker, so it runs after that.
        this.initViews();
        // 获取编辑的地址对象
        editingAddress = (AddrView) this.getIntent()
                .getSerializableExtra("addrView");
        regionPicker = new AddressPicker(this, regionLayout, new RegionPickerCallback(this));
        // 编辑已有地址时预填表单
        if (editingAddress != null) {
            fillForm(editingAddress);
            // Both branches load the areas the same way; for an edit, the ids set by fillForm are
            // already on the picker.
            regionPicker.requestAreas("");

        } else {
            regionPicker.requestAreas("");
        }
        this.createExitDialog();
    }

    /**
     * 创建保存提示对话框
     */
    private void createExitDialog() {
        exitDialog = new UpdateDialog(this,
                2, "保存提示", "要保存更改吗？",
                new CreateExitDialogListener(this), null);
        exitDialog.setButtonTexts("不保存", "保存");
    }

    private void fillForm(AddrView editingAddress) {
        nameEdit.setText(StringUtils.nullToEmpty(editingAddress.getPerson()));
        phoneEdit.setText(StringUtils.nullToEmpty(editingAddress.getMobile()));
        regionPicker.setProvinceText(StringUtils.nullToEmpty(editingAddress.getPrName()));
        regionPicker.setCityText(StringUtils.nullToEmpty(editingAddress.getCiName()));
        regionPicker.setRegionText(StringUtils.nullToEmpty(editingAddress.getArName()));
        detailEdit.setText(StringUtils.nullToEmpty(editingAddress.getAddr()));
        // Editing sets addressId, which AddressRequestParams sends as id.
        addressId = editingAddress.getId();
        regionPicker.setProvinceId(editingAddress.getPrRid());
        regionPicker.setCityId(editingAddress.getCiRid());
        regionPicker.setRegionId(editingAddress.getArRid());
        // The three names are joined with no separator, the same form that
        // RegionPickerCallback.onConfirm writes.
        regionText.setText(StringUtils
                .nullToEmpty(editingAddress.getPrName()
                        + editingAddress.getCiName())
                + editingAddress.getArName());
    }

    public void initViews() {
        regionText = (TextView) findViewById(R.id.region1);
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.title))
                .setText(getString(R.string.myAddress));
        LinearLayout backBt = (LinearLayout) findViewById(R.id.topBackButtonLayout);
        backBt.setVisibility(View.VISIBLE);
        backBt.setOnClickListener(this);
        TextView edit = (TextView) findViewById(R.id.topRightButton);
        // The top-right button falls to the default branch of onClick and so to BaseActivity's
        // handler.
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        detailEdit = (EditText) findViewById(R.id.detialEdit);
        regionLayout = (RelativeLayout) findViewById(R.id.regionLayout);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.topBackButtonLayout:
                showExitDialog();
                break;
            case R.id.btn_ok:
                this.submitAddress();
                break;

            default:
                super.onClick(arg0);
                break;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1 followed by 3 to 9. For example, "17712345678"
     * passes and "12912345678" fails.
     */
    public static boolean isValidMobile(String mobileNumber) {
        boolean isValid = false;
        // The anchors require the whole string to match, so leading or trailing spaces fail.
        // submitAddress checks for empty input before calling this.
        Pattern pat = Pattern.compile("^1[3-9][0-9]{9}$");
        Matcher mat = pat.matcher(mobileNumber);
        if (mat.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /************************ 提交地址数据 *****************************/
    // 防重复提交
    final void submitAddress() {
        // submitting is set once the POST is issued and cleared by AddressSaveResponse.onFailure;
        // on success the activity finishes.
        if (submitting) {
            return;
        }
        //判断网络是否可用
        if (!DisplayUtil.isNetworkAvailable(MyAddressActivity.this)) {
            // Checks run in order (network, name, phone, region, street). The first failure shows
            // a toast and returns without posting or setting submitting.
            Toast.makeText(MyAddressActivity.this, "没网接络连", Toast.LENGTH_SHORT).show();
        } else {
            //判断收件人姓名是否有效
            if ((nameEdit.getText().toString().trim().length() < 2) || (nameEdit.getText().toString().trim().length() > 15)) {
                // Length is measured after trimming, so "  Li  " counts as 2 and passes, while a
                // 16-character name fails.
                Toast.makeText(MyAddressActivity.this, "收件人的名字长度需要2至15位", Toast.LENGTH_SHORT).show();
            } else {
                //判断手机号是否有效
                if (StringUtils.isEmpty(phoneEdit.getText().toString()) || !isValidMobile(phoneEdit.getText().toString())) {
                    // The phone text is not trimmed, so " 13812345678" with a leading space fails
                    // the pattern.
                    Toast.makeText(MyAddressActivity.this, "手机号输入不正确哦", Toast.LENGTH_SHORT).show();
                } else {
                    //判断省市区是否有效
                    if (StringUtils.isEmpty(regionText.getText().toString().trim())) {
                        // This reads the joined text written by fillForm or
                        // RegionPickerCallback.onConfirm, not the picker's ids.
                        Toast.makeText(MyAddressActivity.this, "省市区输入不正确哦", Toast.LENGTH_SHORT).show();
                    } else {
                        //街道地址是否有效
                        if (StringUtils.isEmpty(detailEdit.getText().toString())) {
                            Toast.makeText(MyAddressActivity.this, "街道地址为空,咱总不会睡大街上吧？", Toast.LENGTH_SHORT).show();
                        } else {
                            VolleyService
                                    .newInstance(
                                            "https://api.shop.example/api/biz/ou/v1/addrs.htm")
                                    .setRequest(new AddressRequestParams(this))
                                    .setResponse(new AddressSaveResponse(this))
                                    .doPost();
                            submitting = true;
                        }

                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the save prompt instead of closing. The method returns false for every key
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Normally the dialog from onCreate is reused. A new one with ShowExitDialogListener,
        // which acts the same, is built only when exitDialog is null.
        if (exitDialog != null) {
            exitDialog.show();
        } else {
            exitDialog = new UpdateDialog(this,
                    2, "保存提示", "要保存更改吗？",
                    new ShowExitDialogListener(this), null);
            exitDialog.setButtonTexts("不保存", "保存");
            exitDialog.show();
        }
    }


}
