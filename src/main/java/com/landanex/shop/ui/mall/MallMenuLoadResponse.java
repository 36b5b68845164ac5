/*
 * Handles the result of a menu request by filling the fragment's grid adapter. On success it hides
 * the reload layout and builds a list that starts with an added "all products" entry carrying the
 * currently selected top-level key. It adds each returned menu that has an image URL, sorts with
 * the fragment's comparator and hands the list to the grid. On failure it shows the reload layout,
 * whose click reloads the top-level categories.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

class MallMenuLoadResponse implements IResponse {
    final CategoryFragment fragment;

    MallMenuLoadResponse(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String url, String msg, Object response) {
        showMenus(url, msg, (List<MallMenu>) response);
    }

    /**
     * 显示分类菜单项
     */
    public void showMenus(String url, String msg, List<MallMenu> response) {
        fragment.reloadLayout.setVisibility(View.GONE);

        // The key is read before the response is checked, so selectedIndex must already be a valid
        // position in menuAdapter.
        fragment.selectedKey = ((MallMenu) fragment.menuAdapter.getItem(fragment.selectedIndex)).getKey();

        if (response != null && !response.isEmpty()) {
            ArrayList<MallMenu> menus = new ArrayList<MallMenu>();

            MallMenu menu = new MallMenu();
            // A random UUID gives the added entry an id of its own, apart from the returned menu
            // ids.
            menu.setId(UUID.randomUUID().toString());
            menu.setDepth(2);
            menu.setImageUrl("drawable://2130837795");
            menu.setKey(fragment.selectedKey);
            menu.setName("全部商品");
            menu.setParentId("");
            menu.setParentName("");
            menu.setSort(0);
            menu.setTypeKey("ProductCate");
            menus.add(menu);

            for (MallMenu menu1 : response) {
                if (StringUtils.isNotEmpty(menu1.getImageUrl())) {
                    menus.add(menu1);
                }
            }

            Collections.sort(menus, fragment.new CategoryMenuComparator());
            fragment.gridAdapter.setMenus(menus);

        } else {
            // A null or empty response clears the grid instead of keeping the previous
            // subcategories.
            fragment.gridAdapter.setMenus(new ArrayList<MallMenu>());
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // getActivity returns null once the fragment is detached, so the reload layout is only
        // changed while it is attached.
        if (fragment.getActivity() != null) {
            fragment.reloadLayout.setVisibility(View.VISIBLE);
            fragment.reloadLayout.setOnClickListener(new MallMenuLoadRetryListener(this));
        }
    }
}
