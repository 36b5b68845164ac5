/*
 * Handles the result of the top-level category request. On success it hides the reload layout,
 * keeps only menus with an image URL, sorts them with the fragment's comparator and puts them in
 * the side menu adapter. It then takes the first entry's id as parentId and loads that entry's
 * subcategories. A null or empty response leaves the menu unchanged. On failure the reload layout
 * is shown, and its click loads the top-level categories again.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MallMenuRefreshResponse implements IResponse {
    final CategoryFragment fragment;

    MallMenuRefreshResponse(CategoryFragment fragment) {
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

        if (response != null && !response.isEmpty()) {
            ArrayList<MallMenu> menus = new ArrayList<MallMenu>();

            for (MallMenu menu : response) {
                if (StringUtils.isNotEmpty(menu.getImageUrl())) {
                    menus.add(menu);
                }
            }

            Collections.sort(menus, fragment.new CategoryMenuComparator());
            fragment.menuAdapter.setMenus(menus);
            // The first item after sorting becomes the parent for the subcategory load.
            fragment.parentId = ((MallMenu) fragment.menuAdapter.getItem(0)).getId();
            fragment.loadSubCategories();

        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        if (fragment.getActivity() != null) {
            fragment.reloadLayout.setVisibility(View.VISIBLE);
            fragment.reloadLayout.setOnClickListener(new MallMenuRefreshRetryListener(this));
        }
    }
}
