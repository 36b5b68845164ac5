/*
 * Shows the user's shipping addresses fetched from the server and hands a chosen address back to
 * the calling screen through setResult. onCreate reads the screen width and the confirm_selection
 * flag, then initViews wires the views, builds the adapter and starts loadAddresses. The GET
 * answer arrives in onSuccess, which picks a default selection and fills the adapter. The add
 * buttons open MyAddressActivity with request code 3; its RESULT_OK makes onActivityResult reload
 * the list and, through returningFromAdd, return the newest address at once. The class supplies
 * its own request parameters, response handling and cache hooks to VolleyService.
 */
package com.landanex.shop.ui.mall.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.mall.address.AddressListAdapter;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.db.dao.DeliveryAddressDao;
import com.landanex.shop.network.volley.IDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AddressActivity extends BaseActivity implements View.OnClickListener, IDataCache, IRequest, IResponse<Object> {
    // 收货地址列表
    ListView addressListView;
    // 收货地址适配器
    AddressListAdapter addressAdapter;
    // 选中的地址id
    String selectedId = "";
    // 为true时再次刷新数据
    public boolean needRefresh;
    // 请求成功后需重新加载列表的请求地址
    public String reloadTag = "";
    /**
     * Gets a click listener only in confirm-selection mode. onSuccess shows it when that mode has
     * at least one address and hides it otherwise.
     */
    private Button confirmButton;
    TextView addAddressText;
    // 点击重新加载
    LinearLayout reloadLayout;
    //添加
    LinearLayout addLayout;
    //收货单地址数据持久化
    DeliveryAddressDao addressDbHelper;
    // 添加收货地址按钮
    Button addButton;
    /**
     * Screen width in pixels, read once in onCreate and passed to the adapter's constructor.
     */
    int screenWidth;
    //从添加地址页面返回时
    private boolean returningFromAdd;
    // 是否为确认选择模式
    private boolean confirmSelection = false; // 默认为普通浏览模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // 获取选择模式标识
        confirmSelection = getIntent().getBooleanExtra("confirm_selection", false);
        // confirmSelection must already be set here, because initViews uses it to decide whether
        // the confirm button listens and passes it to the adapter.
        initViews();
    }

    public void initViews() {
        addAddressText = (TextView) findViewById(R.id.add_address);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.address));
        LinearLayout backBt = (LinearLayout) findViewById(R.id.topBackButtonLayout);
        addLayout = (LinearLayout) findViewById(R.id.liner_add);
        addLayout.setOnClickListener(this);
        reloadLayout = (LinearLayout) findViewById(R.id.reloadLayout);
        reloadLayout.setOnClickListener(this);
        backBt.setVisibility(View.VISIBLE);
        backBt.setOnClickListener(this);
        TextView edit = (TextView) findViewById(R.id.topRightButton);
        confirmButton = (Button) findViewById(R.id.btn_ok);
        // 只有在确认选择模式下才响应确定按钮
        if (confirmSelection) {
            confirmButton.setOnClickListener(this);
        }
        /*******************************首次添加收货地址*****************************************/
        addButton = (Button) findViewById(R.id.btaddAddress);
        addButton.setOnClickListener(this);
        addressListView = (ListView) findViewById(R.id.listView);
        addressDbHelper = new DeliveryAddressDao(this);
        // 直接读取传递过来的id，若id为空则选取默认地址
        String id = this.getIntent().getStringExtra("selectId");
        // 是否从地址页面进入
        boolean fromAddr = this.getIntent().getBooleanExtra("fromAddressActivity", false);
        // 若id不为空，这设置当前选中的地址
        if (StringUtils.isNotEmpty(id)) {
            // When the extra is missing or empty, selectedId keeps its initial value, and
            // onSuccess later picks the address marked as default.
            selectedId = id;
        }
        // The adapter starts with an empty list and gets the raw extra id rather than selectedId.
        // onSuccess later replaces its list through setAddresses.
        addressAdapter = new AddressListAdapter(this, new ArrayList<>(), screenWidth, id, fromAddr, confirmSelection);
        addressListView.setAdapter(addressAdapter);
        loadAddresses();
    }

    /**
     * *********************      获取收货地址     ********************
     */
    private void loadAddresses() {
        // Both onSuccess and onFailure hide this progress dialog.
        showProgressDialog(getString(R.string.loading), true);
        // GET to the address-list endpoint. The JSON under addrViews is parsed with
        // AddressListRequestToken, getParams supplies the sid, and the result comes back to
        // onSuccess or onFailure.
        VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/addrs.htm")
                .setJsonKey("addrViews")
                .setTypeToken(new AddressListRequestToken(this))
                .setRequest(this)
                .setResponse(this)
                .doGet();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.topBackButtonLayout:
                // The toolbar back button always finishes with RESULT_OK. With exactly one address
                // it returns that address; with zero or several it returns a null addrView, e.g.
                // two addresses give null even if one is selected.
                if (addressAdapter.getAddresses() != null && addressAdapter.getAddresses().size() == 1) {
                    // 只有一条地址就直接回传
                    Intent intent = new Intent();
                    intent.putExtra("addrView", (Serializable) addressAdapter.getAddresses().get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 否则回传的地址对象为null
                    Intent intent = new Intent();
                    intent.putExtra("addrView", (Serializable) null);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.liner_add:
            case R.id.btaddAddress:
                Intent intent = new Intent(AddressActivity.this, MyAddressActivity.class);
                // Request code 3 is what onActivityResult checks to reload the list and return the
                // newly added address.
                startActivityForResult(intent, 3);
                break;
            case R.id.reloadLayout:
                loadAddresses();
                break;
            case R.id.btn_ok:
                // This case is reached only in confirm-selection mode, since only then does the
                // button get a listener. A null selection keeps the screen open and shows a toast.
                AddrView addr = addressAdapter.getSelectedAddress();
                if (addr == null) {
                    ToastUtils.showToast("请添加或选择收货地址");
                    return;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("addrView", addr);
                setResult(RESULT_OK, resultIntent);
                finish(); // 关闭当前页面
                break;
            default:
                super.onClick(arg0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resaultcode, Intent data) {
        super.onActivityResult(requestCode, resaultcode, data);
        // Any other result code, such as the form closing without saving, leaves the list as it
        // is.
        if (resaultcode == RESULT_OK) {
            if (requestCode == 3) {
                // Set before the reload so that onSuccess returns the last list item and closes
                // this screen.
                returningFromAdd = true;
                loadAddresses();
            } else if (requestCode == 4) {
                // Request code 4 reloads the list without returning anything.
                loadAddresses();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In normal mode the hardware back key sets the same result as the toolbar back button
        // (the single address or null) before finishing. In confirm-selection mode no result is
        // set here, and the key goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在普通模式下，按返回键先回传结果再关闭
            if (!confirmSelection) { // 如果不是确认选择模式
                if (addressAdapter.getAddresses() != null && addressAdapter.getAddresses().size() == 1) {
                    // 只有一条地址就直接回传
                    Intent intent = new Intent();
                    intent.putExtra("addrView", (Serializable) addressAdapter.getAddresses().get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 否则回传的地址对象为null
                    Intent intent = new Intent();
                    intent.putExtra("addrView", (Serializable) null);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
        // 交给系统处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning null offers no cached copy for any URL.
     */
    @Override
    public String queryCacheData(String url) {
        // 收货地址不做缓存
        return null;
    }

    /**
     * Nothing is stored, matching queryCacheData.
     */
    @Override
    public void onSaveCacheData(String url, String json) {
    }

    @Override
    public void onSuccess(String url, String msg, Object obj) {
        this.hideProgressDialog();
        // Only the address-list URL fills the list. A success whose URL equals reloadTag starts a
        // new list load instead.
        if (url.equals("https://api.shop.example/api/biz/ou/v1/addrs.htm")) {

            // When needRefresh is set, this response is dropped, the flag is cleared and a fresh
            // load starts, so only the next response fills the list.
            if (needRefresh) {
                needRefresh = !needRefresh;
                loadAddresses();
            } else {
                ArrayList<AddrView> addrs = null;
                // 收到的数据已按类型令牌解析，不用再解析原始Json数据
                new AddressListParseToken(this).getType();
                // obj already arrives as an ArrayList<AddrView>, because the request carried
                // AddressListRequestToken.
                if (StringUtils.isNotEmpty(obj)) {
                    addrs = (ArrayList<AddrView>) obj;
                    // 列表加载完成后处理确认按钮显示
                    if (confirmSelection && addrs.size() > 0) {
                        confirmButton.setVisibility(View.VISIBLE);
                    } else {
                        confirmButton.setVisibility(View.GONE);
                    }
                    // 如果没有设置选中的默认值，则取数据的默认地址
                    if (StringUtils.isEmpty(selectedId)) {
                        // The loop does not stop at the first match, so if several addresses are
                        // marked "Y", the last one wins. For example, defaults at positions 1 and
                        // 3 select the id at position 3.
                        for (AddrView addr : addrs) {
                            if (addr.getIsDefault().equals("Y")) {
                                selectedId = addr.getId();
                            }
                        }
                    }
                    // 新增地址后回传最后一条地址
                    if (returningFromAdd) {
                        // The flag is cleared first so a later load does not close the screen
                        // again. The last list item is returned as the newly added address.
                        returningFromAdd = false;
                        Intent intent = new Intent();
                        AddrView address = addrs.get(addrs.size() - 1);
                        intent.putExtra("addrView", address);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // A missing or empty list clears the adapter and shows shoppingLayout; a non-empty
                // list hides that layout.
                if ((addrs != null) && (!addrs.isEmpty())) {
                    findViewById(R.id.shoppingLayout).setVisibility(View.GONE);
                    addressAdapter.setAddresses(addrs, selectedId);
                } else {
                    addressAdapter.setAddresses(new ArrayList<>(), selectedId);
                    findViewById(R.id.shoppingLayout).setVisibility(View.VISIBLE);
                }
            }
        } else if (url.equals(reloadTag)) {
            loadAddresses();
        }
    }

    @Override
    public void onFailure(String url, int code, String msg) {
        // A failure only closes the progress dialog. The list keeps its previous contents, and no
        // message is shown here.
        this.hideProgressDialog();
    }

    // 收货地址参数
    @Override
    public HashMap<String, String> getParams(String url) {
        // Only the address-list URL gets parameters, namely the session sid from SharedPrefs; any
        // other URL gets null.
        HashMap<String, String> params = null;
        if (url.equals("https://api.shop.example/api/biz/ou/v1/addrs.htm")) {
            params = new HashMap<>();
            params.put("sid", SharedPrefs.getInstance(this).getString2("sid"));
        }
        return params;
    }
}
