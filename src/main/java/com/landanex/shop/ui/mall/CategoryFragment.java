/*
 * Builds the mall category screen. It inflates a layout holding a category list and a grid, gives
 * each an adapter that starts with an empty MallMenu list, and requests the top-level categories
 * at once. Both category loads send a GET to the same glCates endpoint with the same typeKey and
 * stat; they differ only in parentId and in the type token, parameter and response objects they
 * build around this fragment. A tap on the reload layout repeats the top-level load, a list item
 * tap goes to MallMenuItemClickListener, and the search bar opens SearchActivity.
 */
package com.landanex.shop.ui.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.mall.MallClassifyAdapter;
import com.landanex.shop.adapter.mall.MallMenuGridAdapter;
import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class CategoryFragment extends BaseFragment implements View.OnClickListener {
	ListView categoryList;
	GridView categoryGrid;
	LinearLayout reloadLayout;
	LinearLayout searchLayout;
	MallMenuGridAdapter gridAdapter;
	MallClassifyAdapter menuAdapter;
	String selectedKey = "", parentId;
	int selectedIndex = 0;

	/**
	 * Orders MallMenu items by the natural order of their getSort() values. Both arguments must be
	 * MallMenu instances with a non-null sort, or the cast or the compareTo call throws.
	 */
	class CategoryMenuComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareBySort((MallMenu) obj1, (MallMenu) obj2);
		}

		public int compareBySort(MallMenu menu1, MallMenu menu2) {
			return menu1.getSort().compareTo(menu2.getSort());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility", "ResourceAsColor" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_mall, null);
		reloadLayout = (LinearLayout) view.findViewById(R.id.reloadLayout);
		// Starts hidden; when tapped, the reload layout only calls loadTopCategories.
		reloadLayout.setVisibility(View.GONE);
		reloadLayout.setOnClickListener(new CategoryClickListener(this));

		categoryGrid = (GridView) view.findViewById(R.id.gridView);
		gridAdapter = new MallMenuGridAdapter(getActivity(),
				new ArrayList<MallMenu>());
		categoryGrid.setAdapter(gridAdapter);

		categoryList = (ListView) view.findViewById(R.id.listView);
		menuAdapter = new MallClassifyAdapter(getActivity(),
				new ArrayList<MallMenu>());
		categoryList.setAdapter(menuAdapter);
		categoryList.setOnItemClickListener(new MallMenuItemClickListener(this));

		// Started only after both adapters have been created and attached to their views.
		loadTopCategories();
		searchLayout = (LinearLayout) view.findViewById(R.id.search);
		searchLayout.setOnClickListener(this);
		return view;
	}

	/**
	 * Requests the children of the category held in parentId, so parentId must be set before this
	 * is called. It uses the Load helper objects, not the Refresh ones used by the top-level path.
	 */
	final void loadSubCategories() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("typeKey", "AppliancesCate");
		params.put("parentId", parentId);
		params.put("stat", "0");
		VolleyService
				.newInstance("https://api.shop.example/api/biz/gl/v1/glCates.htm")
				.setCache(new VolleyDataCache("https://api.shop.example/api/biz/gl/v1/glCates.htm", params))
				.setTypeToken(new MallMenuLoadTypeToken(this))
				.setRequest(new MallMenuLoadParams(this, params))
				.setJsonKey("glCateViews")
				.setResponse(new MallMenuLoadResponse(this))
				.doGet();

	}

	final void loadTopCategories() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("typeKey", "AppliancesCate");
		// An empty parentId selects the top level of the category tree.
		params.put("parentId", "");
		params.put("stat", "0");

		VolleyService
				.newInstance("https://api.shop.example/api/biz/gl/v1/glCates.htm")
				.setCache(new VolleyDataCache("https://api.shop.example/api/biz/gl/v1/glCates.htm", params))
				.setTypeToken(new MallMenuRefreshTypeToken(this))
				.setRequest(new MallMenuRefreshParams(this, params))
				.setJsonKey("glCateViews")
				.setResponse(new MallMenuRefreshResponse(this))
				.doGet();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View btn) {
		// Only the search view is handled; a click from any other id is ignored.
		switch (btn.getId()) {
		case R.id.search:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		default:
			break;
		}
	}

}
