/*
 * On a long press of a voice message, opens the ContextMenu activity with the row position and the
 * voice type ordinal, under the same request code 3 as the video listener. Returning true consumes
 * the press, so no normal click follows it.
 */
package com.landanex.shop.chat.message;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.landanex.shop.ui.homepage.customer.ContextMenu;

class VoiceLongClickListener implements View.OnLongClickListener {

    private final int position;
    final MessageAdapter owner;

    VoiceLongClickListener(MessageAdapter messageAdapter, int position) {

        this.owner = messageAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(owner.activity, ContextMenu.class);
        intent.putExtra("position", position).putExtra("type", EMMessage.Type.VOICE.ordinal());
        owner.activity.startActivityForResult(intent, 3);
        return true;
    }
}
