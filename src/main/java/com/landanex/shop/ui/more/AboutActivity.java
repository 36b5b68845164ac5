package com.landanex.shop.ui.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_about);
        setupViews();
    }

    private void setupViews() {
        initTitle();
        titleHelper.setStyle(4);
        titleHelper.setTitle(getString(R.string.more_label_about));

        TextView version = (TextView) findViewById(R.id.tv_version);
        // Builds two coloured spans with Html.fromHtml: a light grey label, then the version in
        // red with a V prefix, e.g. versionName 2.1.0 shows as V2.1.0.
        CharSequence versionTxt = Html.fromHtml("<font color='#d5d5d5'>Acme生活当前版本：</font><font color='#dd3f47'>V" + getVersionName() + "</font>");
        version.setText(versionTxt);

        TextView copyright = (TextView) findViewById(R.id.tv_copyright);
        CharSequence copyTxt = Html.fromHtml("<font color='#d5d5d5'>" + getText(R.string.copyright) + "</font>");
        copyright.setText(copyTxt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBackButtonLayout:
                finish();
                break;
        }
    }

    /**
     * 获取应用版本号
     */
    public String getVersionName() {
        // Placeholder text that is returned unchanged when the package lookup throws, so the
        // version line shows it instead of a version.
        String versionName = "暂时无法获取版本号";
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }

        return versionName;
    }
}
