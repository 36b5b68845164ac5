/*
 * Lets the user pick a province, city and region in three cascading levels and reports the chosen
 * names. Clicking the anchor view fetches whichever levels still lack an id. CityListResponse
 * stores each reply, defaults to its first entry and requests the next level down, guided by the
 * shared level field. Tapping a field in the dialog lists that level through ProvinceCityDialog,
 * and the selection listeners clear the deeper levels and reload them. The package-private fields
 * are the shared state that these helper classes read and write directly.
 */
package com.landanex.shop.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

public class AddressPicker implements View.OnClickListener {

	public interface SelectionListener {
		public void onLoadStart();
		public void onLoadEnd();
		public void onConfirm(String selectedProvince, String selectedCity, String selectedRegion);
	}
	
	Context context;
	/**
	 * Depth the next reply belongs to: 1 for provinces, 2 for cities, 3 for regions.
	 * CityListResponse reads it to pick the list to fill and advances it.
	 */
	int level = 1;
	/**
	 * An empty id marks a level as not chosen yet; loadNextLevel resumes at the first empty one.
	 */
	String provinceId;
	String cityId;
	String regionId;
	
	AlertDialog dialog;
	/**
	 * Set by PickerClickListener; when CityListResponse sees it at the region level, it shows the
	 * dialog and clears the flag.
	 */
	boolean showOnSelect;
	
	TextView provinceView;
	TextView cityView;
	TextView regionView;
	
	SelectionListener listener;
	AlertDialog.Builder dialogBuilder;
	
	View anchorView;
	
	/**
	 * Options last loaded for each level; a null list sends a field tap to loadNextLevel instead
	 * of the list dialog.
	 */
	ArrayList<ProvinceCity> provinces = new ArrayList<ProvinceCity>();
	ArrayList<ProvinceCity> cities = new ArrayList<ProvinceCity>();
	ArrayList<ProvinceCity> regions = new ArrayList<ProvinceCity>();
	
	public String getProvinceId() {
		return provinceId;
	}
	
	public String getProvinceText() {
		return provinceView.getText().toString();
	}
	

	public void setProvinceText(String provinceName) {
		provinceView.setText(provinceName);
	}

	public String getCityId() {
		return cityId;
	}

	/**
	 * Presetting ids makes loadNextLevel skip those levels; with all three set, it requests
	 * nothing.
	 */
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityText() {
		return cityView.getText().toString();
	}
	
	public void setCityText(String cityName) {
		cityView.setText(cityName);
	}

	public String getRegionId() {
		return regionId;
	}

	public String getRegionText() {
		return regionView.getText().toString();
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	
	public void setRegionText(String regionName) {
		this.regionView.setText(regionName);
	}
	
	/**
	 * The dialog and its three text views exist once this returns, so the text getters and setters
	 * need the constructor to have run.
	 */
	public AddressPicker(final Context context,View anchorView, final SelectionListener listener) {
		this.context = context;
		this.listener = listener;
		this.anchorView = anchorView;
		
		anchorView.setOnClickListener(new PickerClickListener(this));
		initDialog();
	}
	
	/**
	 * Example: provinceId "12" with cityId empty requests the children of "12" with level 2, and
	 * that reply then cascades to regions. Level must match the request by the time
	 * CityListResponse handles the reply.
	 */
	public void loadNextLevel() {
		if (StringUtils.isEmpty((Object) provinceId)) {
			listener.onLoadStart();
			level = 1;
			requestAreas("");
		} else if (StringUtils.isEmpty((Object) cityId)) {
			listener.onLoadStart();
			requestAreas(provinceId);
			level = 2;
		} else if (StringUtils.isEmpty((Object) regionId)){
			listener.onLoadStart();
			requestAreas(cityId);
			level = 3;
		}
	}
	
	/**
	 * A non-null list, even an empty one, goes straight to the list dialog; null reloads through
	 * loadNextLevel, whose reply refills the lists.
	 */
	private void loadProvinces() {
		if (provinces!=null) { //调用省市三级菜单
			ProvinceCityDialog.newInstance(context,new ProvinceSelectedListener(this)).showProvinces(this.provinces);
		} else {
			loadNextLevel();
		}
	}
	
	private void loadCities() {
		if (cities!=null) { //调用省市三级菜单
			ProvinceCityDialog.newInstance(context,new CitySelectedListener(this)).showProvinces(this.cities);
		} else {
			loadNextLevel();
		}
	}
	
	private void loadRegions() {
		if (regions!=null) { //调用省市三级菜单
			ProvinceCityDialog.newInstance(context,new RegionSelectedListener(this)).showProvinces(this.regions);
		} else {
			loadNextLevel();
		}
	}
	
	/**
	 * Builds the dialog once; PickerClickListener and CityListResponse reuse it.
	 */
	private void initDialog() {
		dialogBuilder = new AlertDialog.Builder(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.newly_increased_address, null);
		
		this.provinceView = (TextView) contentView.findViewById(R.id.province);
		this.cityView = (TextView) contentView.findViewById(R.id.city);
		this.regionView = (TextView) contentView.findViewById(R.id.region);

		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		regionView.setOnClickListener(this);		
		
		dialogBuilder.setTitle("完善以下信息:");
		dialogBuilder.setPositiveButton("确认", new ConfirmClickListener(this));
		dialogBuilder.setNegativeButton("取消", new CancelClickListener(this));
		dialogBuilder.setView(contentView);
		dialog = dialogBuilder.create();
	}
	
	/**
	 * Sends a GET for the children of parentId, which is empty for the top level. Entries under
	 * glCateViews, typed by ProvinceListTypeToken, go to CityListResponse.
	 */
	public void requestAreas(String parentId){
		VolleyService volley = VolleyService.newInstance("https://api.shop.example/api/biz/gl/v1/glCates.htm");
		volley.setJsonKey("glCateViews")
			.setTypeToken(new ProvinceListTypeToken(this))
			.setRequest(new CityParamsRequest(this,parentId))
			.setResponse(new CityListResponse(this))
			.doGet();
	}


	@Override
	public void onClick(View v) {
		// Each dialog field opens the list for its own level.
		switch (v.getId()) {
		case R.id.province:
			loadProvinces();
			break;
		case R.id.city:
			loadCities();
			break;
		case R.id.region:
			loadRegions();
			break;

		default:
			break;
		}
		
	}
}
