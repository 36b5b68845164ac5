/*
 * Dialog for choosing a province, then a city, then an area. The constructor shows any preset
 * names and requests the top level. CityListResponse then moves the step field from 1 towards 4:
 * it stores each returned list, picks a default when none is preset, and requests the next level
 * under that choice. Tapping a row opens ProvinceCityDialog over the stored list, and the pick
 * listeners reset step and the lower levels before reloading them. Confirming hands the ids and
 * shown names to the AddressSelectListener.
 */
package com.landanex.shop.ui.usercentre.personal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

public class AddressSelectDialog extends Dialog implements View.OnClickListener{
	
	public interface AddressSelectListener {
		public void onAddressSelected(String cityId,String cityName,String provinceId,String provinceName,String areaId,String areaName);
	}
	
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private AddressSelectListener listener;
	
	TextView provinceText,cityText,areaText;
	
	String provinceId, cityId, areaId;
	String cityName, areaName;
	/**
	 * Tells the next list response which level it fills: 1 provinces, 2 cities, 3 areas. At 4,
	 * responses are no longer stored.
	 */
	int step = 1;
	/**
	 * The lists as last loaded for each level. The pick listeners set cities or areas to null
	 * while a new list is requested, and onClick skips a null list.
	 */
	ArrayList<ProvinceCity> provinces = new ArrayList<ProvinceCity>();
	ArrayList<ProvinceCity> cities = new ArrayList<ProvinceCity>();
	ArrayList<ProvinceCity> areas = new ArrayList<ProvinceCity>();
	
	public static AddressSelectDialog create(Context context,AddressSelectListener listener,
			String provinceId,String provinceName,
			String cityId,String cityName,
			String areaId,String areaName){
		AddressSelectDialog dialog = new AddressSelectDialog(context, listener, provinceId, provinceName, cityId, cityName, areaId, areaName);
		// Wraps the constructor and adds the window animation. The dialog is returned unshown, so
		// the caller calls show().
		dialog.getWindow().setWindowAnimations(R.style.custom_dialog);
		return dialog;
	}
	

	protected AddressSelectDialog(Context context,AddressSelectListener listener,
			String provinceId,String provinceName,
			String cityId,String cityName,
			String areaId,String areaName) {
		super(context, R.style.custom_dialog);
		this.listener=listener;
		this.context=context;
		// The preset ids and names are kept so that CityListResponse keeps the preset choice
		// instead of taking the first entry of each list.
		this.areaId = areaId;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.dialog_address_select, null);
		cityText = (TextView) contentView.findViewById(R.id.city);
		areaText = (TextView) contentView.findViewById(R.id.text_area);
		
		cityText.setText(StringUtils.nullToEmpty(cityName));
		areaText.setText(StringUtils.nullToEmpty(areaName));
		
		this.cityName = cityName;
		this.areaName = areaName;
		this.provinceId = provinceId;
		this.cityId = cityId;
		
		provinceText = (TextView) contentView.findViewById(R.id.province);
		provinceText.setText(StringUtils.nullToEmpty(provinceName));
		contentView.findViewById(R.id.sure).setOnClickListener(this);
		contentView.findViewById(R.id.cancle).setOnClickListener(this);
		contentView.findViewById(R.id.cityLayout).setOnClickListener(this);
		contentView.findViewById(R.id.provinceLayout).setOnClickListener(this);
		contentView.findViewById(R.id.area).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		// Requests the top level with an empty parent id while step is 1. All lower levels follow
		// from the responses.
		loadCities("");
		
		super.setContentView(contentView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu both close the dialog and are reported as handled, so super.onKeyDown is
		// not called for them.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowing()) {
				dismiss();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a GET for the children of parentId. The body is parsed into a list of ProvinceCity and
	 * passed to CityListResponse, which uses step to decide which level the list fills.
	 */
	final void loadCities(String parentId) {
		
		VolleyService.newInstance("https://api.store.example/api/biz/gl/v1/glCates.htm").setJsonKey("glCateViews").setTypeToken(new ProvinceListTypeToken(this)).setRequest(new CityListRequest(this,parentId)).setResponse(new CityListResponse(this)).doGet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.provinceLayout:
			// A picker opens only over a list that is not null, so a tap during a pick listener's
			// reload does nothing.
			if (provinces != null) {
				ProvinceCityDialog.newInstance(context, new ProvincePickListener(this)).showProvinces(provinces);
			}
			break;

		case R.id.cityLayout:
			if (cities != null) {
				ProvinceCityDialog.newInstance(context,new CityPickListener(this)).showProvinces(cities);
			}
			break;
			
		case R.id.area:
			if(areas!=null){
				ProvinceCityDialog.newInstance(context, new AreaPickListener(this)).showProvinces(areas);
			}
			break;
			
		case R.id.cancle:
			dismiss();
			break;

		case R.id.sure: {
			// The area is optional. Only province and city need both an id and a shown name, so
			// confirming can pass an empty area id and name. Otherwise a toast asks the user to
			// choose a region and the dialog stays open.
			if (StringUtils.isNotEmpty(cityId) && StringUtils.isNotEmpty(provinceId)
					&& StringUtils.isNotEmpty(cityText.getText().toString())
					&& StringUtils.isNotEmpty(provinceText.getText().toString())) {
				
				listener.onAddressSelected(cityId, cityText.getText().toString(), provinceId, provinceText.getText().toString(),areaId,areaText.getText().toString());
				dismiss();
			} else {
				
				Toast.makeText(context, "请选择区域", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}

}
