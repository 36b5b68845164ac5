/*
 * A dialog built from custom_dialog_update with a title, a message and one or two buttons, routing
 * clicks to the same kinds of listeners as CustomDialog. The one-argument constructor wires both
 * two-button ids at once and expects setButtonListener to be called before a click. The full
 * constructor picks the button layout by type and fills in the title and text. Unlike
 * CustomDialog, it does not limit the message height.
 */
package com.landanex.shop.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    ButtonClickListener listener;
    SingleButtonClickListener singleListener;
    public interface SingleButtonClickListener{
        void onClick(Dialog dialog);
    }
    public interface ButtonClickListener{
        void onLeftClick(Dialog dialog);
        void onRightClick(Dialog dialog);
    }
    /**
     * Leaves button visibility as inflated; the listener stays null until setButtonListener is
     * called.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.custom_dialog_update);
        findViewById(R.id.dialogLeftBtn).setOnClickListener(this);
        findViewById(R.id.dialogRightBtn).setOnClickListener(this);
    }
    
    public UpdateDialog(Context context,int type,String title,String content,ButtonClickListener listener,SingleButtonClickListener singleListener){
        super(context, R.style.custom_dialog);
        setContentView(R.layout.custom_dialog_update);
        
        // Type 1 shows the single button and type 2 shows the pair; other types wire no buttons.
        switch (type) {
        case 1:
            showOneButton();
            break;
        case 2:
            showTwoButtons();
            break;
        default:
            break;
        }
        // A null argument keeps the field unset, so setButtonListener can supply the pair's
        // listener later.
        if(listener!=null){
            this.listener = listener;
         }
        if(singleListener!=null){
            this.singleListener = singleListener;
         }
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            setContentText(content);
        }
    }
    
    public void showTwoButtons(){
        findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.singleBtnLayout).setVisibility(View.GONE);
        findViewById(R.id.dialogLeftBtn).setOnClickListener(this);
        findViewById(R.id.dialogRightBtn).setOnClickListener(this);
    }
    public void showOneButton(){
        findViewById(R.id.btnLayout).setVisibility(View.GONE);
        findViewById(R.id.singleBtnLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.singBtn).setOnClickListener(this);
    }
    public void setButtonListener(ButtonClickListener listener){
        this.listener = listener;
    }
    @Override
    public void setTitle(CharSequence text) {
        ((TextView)findViewById(R.id.dialogTitle)).setText(text);
    }
    public void setContentText(CharSequence text){
        ((TextView)findViewById(R.id.dialogText)).setText(text);
    }
    public void setButtonTexts(CharSequence left,CharSequence right){
        ((TextView)findViewById(R.id.dialogLeftBtn)).setText(left);
        ((TextView)findViewById(R.id.dialogRightBtn)).setText(right);
    }
    /**
     * Labels the single button that showOneButton makes visible.
     */
    public void setSingleButtonText(CharSequence text){
        ((TextView)findViewById(R.id.singBtn)).setText(text);
    }
    @Override
    public void onClick(View v) {
        // Clicks on the pair leave dismissing to the listener; the single button dismisses after
        // its optional listener runs.
        switch (v.getId()) {
        case R.id.dialogLeftBtn:
            listener.onLeftClick(this);
            break;
        case R.id.dialogRightBtn:
            listener.onRightClick(this);
            break;
        case R.id.singBtn: 
            if(singleListener!=null){
             singleListener.onClick(UpdateDialog.this);
            }
            dismiss();
            break;
        default:
            break;
        }
    }
}
