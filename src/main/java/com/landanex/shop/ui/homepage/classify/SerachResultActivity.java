/*
 * Recipe search screen. It fills a list with fifteen sample entries, drops those whose title and
 * comment both lack the keyword, and shows the rest through CookBookAdapter, or an empty view when
 * none remain. The first tap on the search icon clears the box and changes the icon, and each
 * later tap runs a new search on the trimmed text.
 */
package com.landanex.shop.ui.homepage.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.cookbook.CookBookAdapter;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerachResultActivity extends BaseActivity {
	LinearLayout backButtonLayout, emptyLayout;
	TextView titleView;
	ListView listView;
	ImageView searchImage;
	EditText searchEdit;
	CookBookAdapter adapter;
	String keyword;
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	/**
	 * This flag is set on the first search-icon tap and never cleared, so only that first tap
	 * clears the box.
	 */
	boolean searchCleared = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.activity_serachresult);
		initViews();
	}

	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		keyword = getIntent().getStringExtra("result");
		backButtonLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		backButtonLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("搜索结果");
		searchEdit = (EditText) findViewById(R.id.edit_serach);
		searchEdit.setText(keyword);
		searchImage = (ImageView) findViewById(R.id.image_serach);
		searchImage.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView1);

		// loadItems must run before filterItems, because filtering works on whatever is already in
		// the list.
		loadItems();

		boolean havingRecord = filterItems();

		if (havingRecord == false) {
			emptyLayout.setVisibility(View.VISIBLE);
		}

		adapter = new CookBookAdapter(this, items, keyword);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;
		case R.id.image_serach:
			// The first tap empties the box and swaps the icon so the user can type a new query.
			if (!searchCleared) {
				searchEdit.setText("");

				searchImage.setBackgroundResource(R.drawable.skg_serach);
				searchCleared = true;
			} else {
				keyword = searchEdit.getText().toString().trim();

				if (StringUtils.isEmpty(keyword)) {
					Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();

				} else {
					// loadItems appends, so the list is cleared first; without that the fifteen
					// entries would pile up on each search.
					items.clear();
					loadItems();
					boolean havingRecord = filterItems();

					if (havingRecord) {
						// The adapter shares items, so it is told of the new list either way.
						// With no matches, the empty view is shown over the emptied list.
						adapter.setKeyword(keyword, items);
						emptyLayout.setVisibility(View.GONE);

					} else {
						adapter.notifyDataSetChanged();
						emptyLayout.setVisibility(View.VISIBLE);
					}

				}
			}
			break;
		}
	}

	/**
	 * Keeps only entries whose title or comment contains the keyword, and reads the keyword field,
	 * so it must be set first. With "面包", the five bread entries stay, ten go, and the method
	 * returns true. If nothing remains, it shows the empty view and returns false.
	 */
	public boolean filterItems() {
		boolean hasItems = true;
		List<Map<String, String>> removeItems = new ArrayList<Map<String, String>>();
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).get("title").contains(keyword)
					&& !items.get(i).get("comment").contains(keyword)) {
				// Copies work with removeAll because HashMap equality compares contents, so each
				// copy also matches every other entry with the same title and comment.
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", items.get(i).get("title"));
				map.put("comment", items.get(i).get("comment"));
				removeItems.add(map);
			}
		}
		items.removeAll(removeItems);
		if (items.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);

			hasItems = false;
		}

		return hasItems;
	}

	/**
	 * Appends fifteen entries in three blocks of five: indices 0 to 4 matcha, 5 to 9 bread, and 10
	 * to 14 milk.
	 */
	public void loadItems() {
		for (int i = 0; i < 15; i++) {
			Map<String, String> map = new HashMap<String, String>();
			if (i < 5) {
				map.put("title", "抹茶玛格丽特");
				map.put("comment", "有人说抹茶的味道令人回味。但我认为抹茶的味道。。。");
			} else if (i < 10) {
				map.put("title", "面包玛格丽特");
				map.put("comment", "有人说面包的味道令人回味。但我认为面包的味道。。。");
			} else if (i < 15) {
				map.put("title", "牛奶玛格丽特");
				map.put("comment", "有人说牛奶的味道令人回味。但我认为牛奶的味道。。。");
			}
			items.add(map);
		}
	}

}
