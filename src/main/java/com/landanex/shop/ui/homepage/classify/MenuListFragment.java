/*
 * Fragment that lists ten sample recipes through CookBookAdapter. The first five are matcha
 * entries and the last five are milk entries.
 */
package com.landanex.shop.ui.homepage.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landanex.shop.R;
import com.landanex.shop.cookbook.CookBookAdapter;
import com.landanex.shop.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuListFragment extends BaseFragment {
	CookBookAdapter adapter;
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The items are filled in onCreate rather than in onCreateView, so building the view again
		// reuses the same ten entries and adds no copies.
		for (int i = 0; i < 10; i++) {
			Map<String, String> map = new HashMap<String, String>();
			if (i < 5) {
				map.put("title", "抹茶玛格丽特");
				map.put("comment", "有人说抹茶的味道令人回味。但我认为抹茶的味道。。。");
			} else {
				map.put("title", "牛奶玛格丽特");
				map.put("comment", "有人说牛奶的味道令人回味。但我认为牛奶的味道。。。");
			}
			items.add(map);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_mymenu, null);
		ListView listView = (ListView) v.findViewById(R.id.list_menu);
		// The adapter gets an empty keyword here, as it does for the search screen's list.
		adapter = new CookBookAdapter(getActivity(), items, "");
		listView.setAdapter(adapter);
		return v;

	}

}
