/*
 * Runs a search for a tapped suggestion. The keyword at that position is copied into
 * activity.keyword and the search box, and the cursor moves to its end. Then page 1 is requested
 * with the box's text.
 */
package com.landanex.shop.ui.mall;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.keyword = activity.keywords.get(position).getKeyword();
        activity.searchEdit.setText(activity.keyword);
        activity.searchEdit.setSelection(activity.keyword.length());

        activity.nextPage = 1;
        activity.searchGoods(activity.nextPage, 20,
                0, activity.searchEdit.getText().toString());
    }
}
