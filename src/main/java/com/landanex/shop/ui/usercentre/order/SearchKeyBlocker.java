/*
 * Dialog key listener that consumes the search key by returning true, so that key does nothing
 * while the dialog is shown. Every other key returns false and is handled normally.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyBlocker implements DialogInterface.OnKeyListener {

    final OrderInfoActivity activity;

    SearchKeyBlocker(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // 屏蔽搜索键
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
