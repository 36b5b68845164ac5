/*
 * Checks the server for a newer app version and carries out the update. checkUpdate sends a GET
 * whose handlers are given this object, and the parsed result comes back through handleVersion.
 * handleVersion stores the version and shows a forced or optional dialog, or reports failure
 * through the callback. downloadApk fetches the package through the shared DownloadManager, with
 * this object as progress listener. Progress fills the horizontal dialog, and full progress closes
 * it and opens the system installer on the saved file.
 */
package com.landanex.shop.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.landanex.shop.bean.AppVersionView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppUpdater implements DownloadManager.ProgressListener {
    public Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Set by handleVersion and read by downloadApk for the package URL, so a download needs a
     * prior non-null version result.
     */
    AppVersionView versionInfo;
    DownloadManager downloader;
    /**
     * The package path is always saveDir plus apkName, and installApk rebuilds the same path, so
     * the two must match.
     */
    private final String saveDir;
    private final String apkName = "AirPurifier.apk";
    ProgressDialog progressDialog;
    UpdateCallback callback;
    Context context;

    public AppUpdater(UpdateCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        // The app's own folder: no other app can swap the package there before it is installed.
        saveDir = context.getFilesDir() + "/AirPurifier/";
        initProgressDialog();
    }

    /**
     * The dialog can't be dismissed by back or outside touches, so only the negative button,
     * handled by DownloadCancelListener, closes it early. Max 100 matches the percentage computed
     * in onProgress.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DownloadCancelListener(this));
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
    }

    String toCleanUrl(String url) {
        return url.replaceAll("\\/", "/");
    }

    public void checkUpdate() {
        VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/appVersions/get.htm").setDataParse(false).setShowError(false)
                .setRequest(new VersionParamsRequest(this)).setResponse(new VersionResponse(this))
                .doGet();
    }

    protected void handleVersion(AppVersionView obj) {
        versionInfo = obj;

        if (obj == null) {
            callback.onCheckFailed(context);
        } else if (obj.getIsForce().equals("Y")) {

            showForceUpdateDialog(versionInfo);

        } else if (obj.getIsForce().equals("N")) {

            showOptionalUpdateDialog(versionInfo);

        } else {
            Toast.makeText(context, "网络连接异常，请联系管理员", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onProgress(String key, long total, long current) {
        // Float math keeps partial values. For example, 5,000,000 of 20,000,000 gives 0.25 × 100 =
        // 25, where long division would give 0 until the end.
        progressDialog.setProgress((int) ((float) current / total * 100));
        // Completion is detected by equality, so installation starts only when the reported
        // current equals the total.
        if (total == current) {
            progressDialog.cancel();
            installApk();
        }
    }

    @Override
    public void onStatus(String key, int status) {
        // Any status report closes the dialog; the status value is not inspected.
        progressDialog.cancel();
    }

    public void installApk() {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setDataAndType(FileProvider.getUriForFile(context, "com.landanex.shop.fileprovider", new File(saveDir, apkName)),
                "application/vnd.android.package-archive");
        // The installer can't open that folder itself; it reads the package through this grant.
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(it);
    }

    final void downloadApk(){
        File saveFile = new File(saveDir, apkName);
        // Creates the folder if needed and removes any earlier package, so the download always
        // writes a fresh file at the same path.
        if (!saveFile.getParentFile().exists()){
            saveFile.getParentFile().mkdirs();
        }
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (saveFile.exists()){
            saveFile.delete();
        }
        downloader = DownloadManager.getInstance();
        // The listener is set before download starts, so progress for this file reaches
        // onProgress.
        downloader.setListener(this);
        downloader.download(toCleanUrl(versionInfo.getUrl()), saveFile);
    }

    protected void showForceUpdateDialog(AppVersionView obj) {
        // The callback is notified before the dialog is built and shown.
        callback.onForceUpdateShown(context);
        CustomDialog dialog = new CustomDialog(context, 2, "最新版本 : " + "V"
                + obj.getVerShow() + " 更新", obj.getDesc(), new ForceUpdateDialogCallback(this), null);
        dialog.setButtonTexts("以后再说", "体验新版");
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void showOptionalUpdateDialog(AppVersionView obj) {
        // This builds the same dialog as the forced case; only the button handler class differs.
        callback.onOptionalUpdateShown(context);
        CustomDialog dialog = new CustomDialog(context, 2, "最新版本 : " + "V"
                + obj.getVerShow() + " 更新", obj.getDesc(), new OptionalUpdateDialogCallback(
                this), null);
        dialog.setButtonTexts("以后再说", "体验新版");
        dialog.setCancelable(false);
        dialog.show();
    }

}
