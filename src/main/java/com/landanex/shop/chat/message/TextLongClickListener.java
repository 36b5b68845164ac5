/*
 * Opens the message context menu on a long press of a text message, as a screen started for a
 * result.
 */
package com.landanex.shop.chat.message;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.landanex.shop.ui.homepage.customer.ContextMenu;

class TextLongClickListener implements View.OnLongClickListener {

    private final int position;
    final MessageAdapter owner;

    TextLongClickListener(MessageAdapter messageAdapter, int position) {

        this.owner = messageAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(owner.activity, ContextMenu.class);
        intent.putExtra("position", position).putExtra("type", EMMessage.Type.TXT.ordinal());
        // Request code 3 and the extras pass the message position and the TXT type ordinal to the
        // menu. Returning true consumes the press, so no click follows.
        owner.activity.startActivityForResult(intent, 3);
        return true;
    }
}
