/*
 * Handles a tap in the address dialog's list by closing the dialog and handing the tapped row's
 * map to the dialog's selection listener.
 */
package com.landanex.shop.component;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressLocationDialog dialog;
    private final List items;

    AddressItemClickListener(AddressLocationDialog dialog, List items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        // The position indexes items directly, so this must be the same list the dialog's adapter
        // shows.
        this.dialog.listener.onAddressSelected((HashMap<String, String>) this.items.get(position));
    }
}
