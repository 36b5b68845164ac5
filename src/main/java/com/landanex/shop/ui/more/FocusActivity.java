/*
 * Shows a customer-service contact screen where tapping the clipboard row copies the text_skg
 * view's text to the clipboard and confirms with a single-button dialog.
 */
package com.landanex.shop.ui.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;

public class FocusActivity extends BaseActivity {
    LinearLayout backLayout;
    TextView titleView;
    TextView skgText;
    TextView liftText;
    RelativeLayout clipboardLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        backLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("关注客服");

        // Passing this requires BaseActivity to be a View.OnClickListener; all four clickable
        // views route to the onClick override below.
        backLayout.setOnClickListener(this);

        skgText = (TextView) findViewById(R.id.text_skg);
        liftText = (TextView) findViewById(R.id.text_lift);

        skgText.setOnClickListener(this);
        liftText.setOnClickListener(this);
        clipboardLayout = (RelativeLayout)findViewById(R.id.re_clb);
        clipboardLayout.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        // The base handler runs first; only the clipboard row gets its own action in this switch,
        // so taps on the two text views do nothing further here.
        super.onClick(v);
        switch (v.getId()) {
	        case R.id.back:
	            finish();
	            break;
	        case R.id.re_clb:
                ClipboardManager clipManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied value is skgText's text as shown at tap time, with surrounding
                // whitespace trimmed.
                clipManager.setText(skgText.getText().toString().trim());
                UpdateDialog updateDialog = new UpdateDialog(this, 1,
                        "提示",
                        getResources().getString(R.string.clip),
                        new ButtonListener(this),
                        null);
                updateDialog.setSingleButtonText("确定");
                updateDialog.show();
                // Outside-touch cancelling is set after show() and lets the user dismiss the
                // dialog without pressing its button.
                updateDialog.setCanceledOnTouchOutside(true);
                break;
        }
    }
}
