/*
 * Drives the cookbook screens through Robolectric against the shared shop server. The recipe list
 * is read first. A search tap only records an intent, which the test captures and feeds into the
 * results screen by hand. A search with no matches is then run on that results screen. The same
 * list's rows and top-right entry lead on to the detail and category screens. Every later step
 * reuses the first activity, so the order of steps matters.
 */
package com.landanex.shop.ui.homepage.classify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cookbook: recipe list, local search with highlighted matches, a search without matches, detail, categories. */
@RunWith(RobolectricTestRunner.class)
public class CookBookActivityTest {

	/**
	 * One server is shared by every test in the class. It starts before the first test and stops
	 * after the last.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void cookbookListsSearchesAndOpensRecipesAndCategories() {
		CookBookActivity cookbook = Robolectric.buildActivity(CookBookActivity.class).setup().get();
		// Runs the work posted to the main looper, such as the list load, before the adapter is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView recipes = (ListView) cookbook.findViewById(R.id.list_menu);
		// The seed data gives ten recipes.
		assertEquals(10, recipes.getAdapter().getCount());

		((EditText) cookbook.findViewById(R.id.edit_serach)).setText(" 面包 ");
		// Robolectric does not launch the started activity. The intent is only recorded, so the
		// next line takes it and a later line builds the results screen from it.
		cookbook.findViewById(R.id.image_serach).performClick();
		Intent search = shadowOf(cookbook).getNextStartedActivity();
		// The box held " 面包 " with spaces around it, but the extra carries the trimmed word.
		assertEquals("面包", search.getStringExtra("result"));
		SerachResultActivity results = Robolectric.buildActivity(SerachResultActivity.class, search).setup().get();
		ListView found = (ListView) results.findViewById(R.id.listView1);
		assertEquals(5, found.getAdapter().getCount());
		// Passing a null convertView makes the adapter inflate a fresh row, so its name can be
		// read without laying out the list.
		assertEquals("面包玛格丽特", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.text_name)).getText().toString());

		// first tap clears the box; a search without matches empties the list and shows the note
		results.findViewById(R.id.image_serach).performClick();
		((EditText) results.findViewById(R.id.edit_serach)).setText("咖啡");
		// This second tap, after the clearing tap, runs the search for the new word.
		results.findViewById(R.id.image_serach).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The child count counts the rows that are laid out, so zero means the list was emptied.
		assertEquals(0, found.getChildCount());
		assertEquals(View.VISIBLE, results.findViewById(R.id.emptyLayout).getVisibility());

		// The row built by getView carries its own click handler, so clicking it starts the detail
		// screen without going through the list.
		recipes.getAdapter().getView(0, null, recipes).performClick();
		assertEquals(CookBookDetailActivity.class.getName(), shadowOf(cookbook).getNextStartedActivity().getComponent().getClassName());

		cookbook.findViewById(R.id.topRightLayout).performClick();
		// The recorded intent is passed in, so the category screen gets exactly the extras the
		// cookbook sent.
		ClassifyActivity categories = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(cookbook).getNextStartedActivity())
				.setup().get();
		ExpandableListView groups = (ExpandableListView) categories.findViewById(R.id.expandableListView1);
		assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
		// Opening group 1 after group 0 closes group 0, so only one group stays open at a time.
		groups.expandGroup(0);
		groups.expandGroup(1);
		assertEquals(false, groups.isGroupExpanded(0));
	}
}
