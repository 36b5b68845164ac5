/*
 * Drives the settings screen: onClick opens other screens, clears the cache directory, runs an
 * update check, opens a QQ group link, or posts a logout handled by LogoutRequestParams and
 * LogoutResponseListener. CacheSizeTask walks AppStorage's root directory off the main thread and
 * writes the total into the cacheSize label. It is rerun on each login-state refresh and after a
 * cache clear. A ContentObserver is registered on MemberDao in initViews and unregistered in
 * onDestroy. refreshLoginState shows the exit button only while a session id is stored.
 */
package com.landanex.shop.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.UrlDataCacheDao;
import com.landanex.shop.network.AppUpdater;
import com.landanex.shop.network.UpdateCallback;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.usercentre.personal.ForgetPasswordActivity;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.file.DirectoryUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class MoreActivity extends BaseActivity implements View.OnClickListener, UpdateCallback {
    /**
     * Holds this activity, set in onCreate. LogoutResponseListener and MoreHandler read it to get
     * a Context.
     */
    Activity activity;
    /**
     * Package-private so the logout helpers can clear the stored member. It is created in
     * initViews, so it is null before then, which onDestroy checks for.
     */
    MemberDao memberDao;
    private ContentObserver dataObserver;
    /**
     * Gives MoreHandler this activity so it can reach memberDao and finish the screen when it
     * processes a message.
     */
    private Handler handler = new MoreHandler(this);
    private Button exitButton;
    private CheckBox sinaSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Set before initViews so onClick and the helper classes can use it as their Context.
        activity = this;
        initViews();
    }

    private void initViews() {
        initTitle();
        titleHelper.setStyle(4);
        titleHelper.setTitle(getString(R.string.home_lable_more));

        findViewById(R.id.rl_more_phone).setOnClickListener(this);
        findViewById(R.id.rl_more_cache).setOnClickListener(this);
        findViewById(R.id.rl_more_update).setOnClickListener(this);
        findViewById(R.id.rl_more_about).setOnClickListener(this);
        findViewById(R.id.rl_more_we).setOnClickListener(this);
        findViewById(R.id.join_qq_qun_text_view).setOnClickListener(this);

        exitButton = (Button) findViewById(R.id.btn_more_exit);
        sinaSwitch = (CheckBox) findViewById(R.id.oauth_sina_switch);
        sinaSwitch.setOnCheckedChangeListener(new SinaSwitchListener(this));

        // A Handler created here in onCreate binds to the main looper, so observer callbacks
        // arrive on the UI thread.
        dataObserver = new LoginStateObserver(this, new Handler());
        memberDao = new MemberDao(SKGShopApplication.getInstance());
        memberDao.registerObserver(dataObserver);

        new CacheSizeTask().execute(AppStorage.getRootDir());
        // Sets the exit button from the stored session id and starts another size measurement.
        refreshLoginState();

        // Runs after the listener is attached, so a stored true changes the box state and reaches
        // SinaSwitchListener. A missing key reads as false.
        sinaSwitch.setChecked(SharedPrefs.getInstance(getApplicationContext()).getBoolean("oauth_sina", false));
    }

    /**
     * Inner, non-static task so the result step can call findViewById on this activity.
     * doInBackground measures on a worker thread through computeSize. onPostExecute then passes
     * the byte total to showCacheSize on the main thread.
     */
    class CacheSizeTask extends AsyncTask<File, Integer, Long> {

        @Override
        protected Long doInBackground(File... params) {
            return computeSize(params);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            showCacheSize(aLong);
        }

        protected Long computeSize(File... params) {
            // Only the first argument is measured. execute must be given at least one File, or
            // this throws ArrayIndexOutOfBoundsException.
            return computeCacheSize(params[0]);
        }

        protected void showCacheSize(Long cacheSize) {
            super.onPostExecute(cacheSize);
            TextView cacheSizeView = (TextView) findViewById(R.id.cacheSize);
            cacheSizeView.setText(DirectoryUtil.formatSize(cacheSize));
        }
    }

    /**
     * Sums sizes recursively: a file adds its length, a directory adds the sum of its children. A
     * missing or unreadable directory makes listFiles return null and counts as 0, so a
     * just-deleted root measures 0. Example: a 1024-byte file plus a subfolder holding a 2048-byte
     * file gives 3072.
     */
    private long computeCacheSize(File dir) {
        long size = 0;
        if (dir.isFile()) {
            size = dir.length();
        } else {
            File[] subs = dir.listFiles();
            if (subs != null) {
                for (File sub : subs) {
                    size += computeCacheSize(sub);
                }
            }
        }
        return size;
    }

    /**
     * An empty or missing session id hides the exit button. Otherwise the button is shown and
     * wired to onClick, which posts the logout. The cache size task is restarted so the label is
     * current.
     */
    final void refreshLoginState() {
        String sessionId = SharedPrefs.getInstance(this).getString2("sid");
        if (StringUtils.isEmpty(sessionId)) {
            exitButton.setVisibility(View.GONE);
        } else {
            exitButton.setVisibility(View.VISIBLE);
            // The click listener is attached only here, so the exit button responds only after a
            // session id has been found.
            exitButton.setOnClickListener(this);
        }
        new CacheSizeTask().execute(AppStorage.getRootDir());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_more_phone:
                // The screen opens only when LoginGuard.requireLogin returns true.
                if (LoginGuard.requireLogin(activity)) {
                    intent = new Intent(activity, ForgetPasswordActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.rl_more_cache:
                // When the cache directory does not exist, there is nothing to remove and the
                // success toast is shown anyway.
                if (DirectoryUtil.exists(AppStorage.rootDir)) {
                    UrlDataCacheDao dataCacheDao = new UrlDataCacheDao(activity);
                    // The URL response cache table is emptied before the files, so it is cleared
                    // even if the file delete then fails.
                    dataCacheDao.clear();
                    try {
                        // forceDelete removes the root directory recursively and throws
                        // IOException if it is missing or any file cannot be deleted. The size
                        // task that follows measures 0 once the root is gone.
                        FileUtils.forceDelete(AppStorage.getRootDir());
                        Toast.makeText(activity,
                                getString(R.string.more_label_cache_success),
                                Toast.LENGTH_SHORT).show();
                        new CacheSizeTask().execute(AppStorage.getRootDir());
                    } catch (IOException e) {
                        Toast.makeText(activity,
                                getString(R.string.more_label_cache_error),
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity,
                            getString(R.string.more_label_cache_success),
                            Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.rl_more_update:
                checkUpdate();

                break;
            case R.id.rl_more_about:
                intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_more_we:

                Intent focusIntent = new Intent(this, FocusActivity.class);
                startActivity(focusIntent);
                break;
            case R.id.join_qq_qun_text_view:
                joinQqGroup();
                break;
            case R.id.btn_more_exit:
                // The URL given here must equal the string both helpers compare against, or they
                // build no form and ignore the reply.
                LogoutRequestParams logoutRequestParams = new LogoutRequestParams(this);
                LogoutResponseListener logoutResponseListener = new LogoutResponseListener(this);
                VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/logout.htm").setRequest(logoutRequestParams)
                        .setResponse(logoutResponseListener).doPost();
                break;
        }
    }

    /**
     * Opens the group card through a mqqapi URI, with NEW_TASK added for the external app. When no
     * app handles the scheme, startActivity throws ActivityNotFoundException, which is caught to
     * show a toast instead of crashing.
     */
    private boolean joinQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=YOUR_QQ_GROUP_ID&card_type=group&source=qrcode&jump_from=&auth="));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showToast(R.string.not_install_mobile_qq);
            return false;
        }
    }

    private void checkUpdate() {
        // AppUpdater gets this activity as both Context and UpdateCallback. Of the callbacks, only
        // onCheckFailed reacts, with a toast.
        new AppUpdater(this, this).checkUpdate();
    }

    @Override
    public void onCheckFailed(Context context) {
        // A failed check is reported to the user as already being on the latest version.
        ToastUtils.showToast("已经是最新版了！");
    }

    @Override
    public void onOptionalUpdateShown(Context context) {

    }

    @Override
    public void onOptionalUpdate(Context context, boolean isApkCached) {

    }

    @Override
    public void onForceUpdateShown(Context context) {

    }

    @Override
    public void onExit() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // memberDao is null if initViews never ran. Unregistering stops the observer added in
        // initViews from receiving further changes.
        if (memberDao != null) {
            memberDao.unregisterObserver(dataObserver);
        }
    }
}
