/*
 * Opens OrderInfoActivity for the tapped order and passes that order's number as the soNo extra.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment param) {
        fragment = param;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int orderIndex, long l) {
       
        Intent intent = new Intent(fragment.getActivity(), OrderInfoActivity.class);
       // The row id l, not the list position, indexes adapter.entities. ListView reports the
       // wrapped adapter's id, which is not shifted by header views, so this depends on the id
       // matching the entity index.
       intent.putExtra("soNo", fragment.adapter.entities.get((int) l).getSoNo());
        fragment.startActivity(intent);

    }
}
