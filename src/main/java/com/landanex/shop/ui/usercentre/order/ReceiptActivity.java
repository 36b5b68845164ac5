/*
 * Screen for entering invoice details. It loads two dictionary lists, invoice content types and
 * invoice types, into grids; the user picks one of each and types a title, and the choices go back
 * to the caller as result extras. Both requests share this activity as their response handler and
 * are told apart by comparing the response URL with the stored request URLs. Two flags record
 * which list has answered, so the loading dialog closes only after both. Submitting checks each
 * choice in turn and stops at the first one missing.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.cart.adapter.ReceiptAdapter;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 填写收据信息
 */
public class ReceiptActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, IResponse {
	
	/**  可点击的item  */
	LinearLayout contentTypeLayout, invoiceTypeLayout;

	/**  抬头信息  */
	EditText titleEdit;

	/**  可选发票内容  */
	String invoiceContentUrl;
	
	/**  发票类型  */
	String invoiceTypeUrl;
	
	/**  可选的DIC的选项数据  */
	GridView contentGrid, typeGrid;
	
	/**  适配器  */
	ReceiptAdapter contentAdapter, typeAdapter;
	
	/**  请求是否有响应结果  */
	boolean contentLoaded, typeLoaded;
	
	/**  主线程 handler  */
	Handler handler = new ReceiptHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt);
		initViews();
	}

	/**
	 * 初始化标题样式和布局
	 */
	private void initViews() {
		initTitle();
		titleHelper.setStyle(4);
		titleHelper.setTitle(getString(R.string.receiptInfo));
		contentTypeLayout = (LinearLayout) findViewById(R.id.soInvoiceContentTypeLayout);
		invoiceTypeLayout = (LinearLayout) findViewById(R.id.soInvoiceTypeLayout);
		contentGrid = (GridView) findViewById(R.id.gv_receipt_content);
		typeGrid = (GridView) findViewById(R.id.gv_receipt_type);
		contentGrid.setOnItemClickListener(this);
		typeGrid.setOnItemClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.content);
		// A title passed in by the caller is filled in ahead.
		String title = getIntent().getStringExtra("title");
		if (StringUtils.isNotEmpty(title)) {
			titleEdit.setText(title);
		}
		findViewById(R.id.scrollView).setOnTouchListener(this);
		// The dialog opened here is closed by the response handlers once both requests have
		// answered.
		showProgressDialog(getString(R.string.loading), true);
		loadInvoiceContentTypes();
		loadInvoiceTypes();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v );
		switch (v.getId()) {
		case R.id.confirm:
			submitReceipt();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交收据
	 */
	private void submitReceipt() {
		// Adapters are created only after a non-empty list arrives, so this catches lists that
		// failed or came back empty.
		if (null == contentAdapter || null == typeAdapter) {
			Toast.makeText(this, R.string.receipt_no_content_type_hint, Toast.LENGTH_SHORT).show();
			return;
		}
			
		HashMap<String, Object> content = contentAdapter.getSelectedItem();
		if (null == content) {
			Toast.makeText(this, R.string.receipt_no_content_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, Object> type = typeAdapter.getSelectedItem();
		if (null == type) {
			Toast.makeText(this, R.string.receipt_no_type_hint, Toast.LENGTH_SHORT).show();
			return;
		}
			
		// The title is trimmed, so a title of only spaces counts as empty.
		String title = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, R.string.receipt_no_title_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 返回上个页面，记录当前选择的
		Intent intent = new Intent();
		// Each value is joined to an empty string, so a missing key is sent as the text "null"
		// rather than as a null extra.
		intent.putExtra("content_label", "" + content.get("label"));
		intent.putExtra("content_value", "" + content.get("value"));
		intent.putExtra("content_exJson", "" + content.get("exJson"));
		intent.putExtra("type_label", "" + type.get("label"));
		intent.putExtra("type_value", "" + type.get("value"));
		intent.putExtra("type_exJson", "" + type.get("exJson"));
		intent.putExtra("title", title);
		setResult(RESULT_OK, intent );
		finish();
	}

	/**
	 * 请求 发票类型数据
	 */
	public void loadInvoiceTypes() {
		// The dictionary key is put into the URL template, and the full URL is kept in the field
		// so that handleDicResponse can tell which list a response belongs to.
		invoiceTypeUrl = "https://api.shop.example/api/biz/gl/v1/glDics/{cateKey}.htm".replace("{cateKey}", "SoInvoiceType");
		VolleyService.newInstance(invoiceTypeUrl).setTypeToken(new ReceiptItemsType(this)).setRequest(new ReceiptFavourableRequest(this)).setResponse(this).doGet();
	}
	
	/**
	 * 请求 发票内容请求数据
	 */
	public void loadInvoiceContentTypes() {
		invoiceContentUrl = "https://api.shop.example/api/biz/gl/v1/glDics/{cateKey}.htm".replace("{cateKey}", "SoInvoiceContentType");
		VolleyService.newInstance(invoiceContentUrl).setTypeToken(new ReceiptOptionsType(this)).setRequest(new ReceiptDicRequest(this)).setResponse(this).doGet();
	}
	
	/**
	 * 触摸页面时收起软键盘
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the scroll view still handles the touch after the keyboard is hidden.
		if (titleEdit != null)
			DisplayUtil.hideKeyboard(this, titleEdit );
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps made before the matching list has loaded are ignored.
		if (parent == contentGrid) {
			if (null != contentAdapter) {
				contentAdapter.setSelectedIndex(position);
				contentAdapter.notifyDataSetChanged();
			}
		} else if (parent == typeGrid) {
			if (null != typeAdapter) {
				typeAdapter.setSelectedIndex(position);
				typeAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(String url, String result, Object obj) {
		// The unchecked cast expects the network layer to hand over a list of maps, or null.
		handleDicResponse(url, result, (ArrayList<HashMap<String, Object>>) obj );
	}

	/**
	 * 处理字典类数据请求结果
	 * @param url
	 * @param result
	 * @param objs
	 */
	@SuppressWarnings("unchecked")
	public void handleDicResponse(String url, String result, ArrayList<HashMap<String, Object>> objs) {
		
		// The flags are checked before they are set. The first response finds both false and
		// leaves the dialog up; the second finds one true and closes it.
		if (contentLoaded || typeLoaded )
			hideProgressDialog();
		
		if (url.equals(invoiceTypeUrl)) {
			typeLoaded = true;
		} else if (url.equals(invoiceContentUrl)) {
			contentLoaded = true;
		}
		
		if (url.equals(invoiceTypeUrl)) { // 请求 发票类型
			Type type = new ReceiptItemsType(this).getType();
			if (null == objs) {
				// When nothing was parsed upstream, the list is read from the "glDicViews" field
				// of the raw JSON.
				objs = JsonUtil.parseArrayList(result, type, "glDicViews");
			}
			if (null != objs && !objs.isEmpty()) {
				typeAdapter = new ReceiptAdapter(this, objs);
				typeGrid.setAdapter(typeAdapter);
				// The caller's forType extra selects the matching invoice type by label.
				String forType = getIntent().getStringExtra("forType");
				if (StringUtils.isNotEmpty(forType)) {
					typeAdapter.selectByLabel(forType);
				}
			} else {
				// An empty or unreadable list clears the grid.
				typeGrid.setAdapter(null);
			}
		} else if (url.equals(invoiceContentUrl)) { // 请求 发票内容
			Type typeAc = new ReceiptOptionsType(this).getType();
			if (null == objs) {
				objs = JsonUtil.parseArrayList(result, typeAc, "glDicViews");
			}
			if (null != objs && !objs.isEmpty()) {
				contentAdapter = new ReceiptAdapter(this, objs);
				contentGrid.setAdapter(contentAdapter);
				// Here the type extra selects an invoice content entry, not an invoice type.
				String type = getIntent().getStringExtra("type");
				if (StringUtils.isNotEmpty(type)) {
					contentAdapter.selectByLabel(type);
				}
			} else {
				contentGrid.setAdapter(null);
			}
		}
	}

	@Override
	public void onFailure(String url, int code, String m) {
		// A failure counts as an answer too, so one failed request still lets the dialog close
		// when the other request finishes.
		if (contentLoaded || typeLoaded )
			hideProgressDialog();
		if (url.equals(invoiceTypeUrl)) {
			typeLoaded = true;
		} else if (url.equals(invoiceContentUrl)) {
			contentLoaded = true;
		}
		VolleyHelper.handleErrorHint(code, m);
	}

}
