/*
 * Renders one push message as a row: a 2-pixel divider line, then an icon-led text line whose tap
 * passes the message to PushMessageUtil.intentTo. The text line is added only when the message has
 * both a target type and target content.
 */
package com.landanex.shop.ui.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.msg.pm.PushMessageUtil;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

public class PushMessageItemView extends LinearLayout {

    Context context;


    public PushMessageItemView(Context context, AttributeSet attrs,PushMessage message) {
        super(context,attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtil.dip2px(context,10f);
        setLayoutParams(params);
        // The height of 2 is in raw pixels, not dp, unlike the margins, which dip2px converts.
        LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT,2);
        lineParam.bottomMargin = DisplayUtil.dip2px(context,10f);
        View line = new View(context);
        line.setLayoutParams(lineParam);
        line.setBackgroundColor(context.getResources().getColor(R.color.line));
        addView(line);
        setLayoutParams(params);
        bindMessage(context,message);
    }

    private void bindMessage(Context context, final PushMessage message){
        String msgTargettype = message.getMsgTargettype();
        String msgTargetcontent =  message.getMsgTargetcontent();
        // Without both target fields the row keeps only the divider and gets no click listener.
        if(StringUtils.isEmpty((Object) msgTargettype)
                ||StringUtils.isEmpty((Object) msgTargetcontent)){
          return;
        }
        TextView textView = new TextView(context);
        int padding = DisplayUtil.dip2px(context, 10f);
        textView.setPadding(padding,0,padding,0);
        // Colour follows the target type. "func" targets "cart" and "sku" are black, and any other
        // "func" content keeps the TextView's default colour. Every other type, including names
        // ending in "_url" and "booking", is red.
        if (msgTargettype.equals("func")) {
            if (msgTargetcontent.equals("cart")) {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            if (msgTargetcontent.equals("sku")) {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
        } else if (msgTargettype.endsWith("_url")) {
            textView.setTextColor(getResources().getColor(R.color.red));
        } else if (msgTargettype.equals("booking")) {
            textView.setTextColor(getResources().getColor(R.color.red));
        } else {
            textView.setTextColor(getResources().getColor(R.color.red));
        }
         textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skg_guangbo_black, 0, 0, 0);
         textView.setCompoundDrawablePadding(DisplayUtil.dip2px(context,10f));
         textView.setTextSize(13f);
        String title = message.getMsgTitle();
        // The "xxx" placeholder in the title is replaced by the stored member's party name only
        // when a non-empty "sid" is saved; otherwise the title is shown as it is.
        if(title.contains("xxx")&&StringUtils.isNotEmpty(SharedPrefs.getInstance(context).getString2("sid"))){
            MemberDao memberDao = new MemberDao(context);
            title = title.replace("xxx",memberDao.getMember().getPartyName());
        }
         textView.setText(title);
         addView(textView);
         // The whole row, divider included, is clickable; message is final so the listener can
         // reach it.
         setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            PushMessageUtil.intentTo(message,context);
            }
        });
    }
}
