/*
 * Handles app self-update in steps. A caller sets the listener and APK URL, can use
 * checkUpdateInfo to compare versions, and calls updateApp to show a confirm dialog. Declining
 * calls onCancel. Confirming runs download: it shows a progress dialog and streams the file on a
 * worker thread through save. It then posts back to open the package installer or report failure.
 * Each of the three listener calls uses the listener field directly, so setListener must come
 * before updateApp.
 */
package com.evvedex.mlfy.manager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.evvedex.mlfy.bean.AppUpdateInfo;
import com.evvedex.mlfy.utils.AppUtil;
import com.framework.app.AppPathManager;
import com.framework.utils.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Self-update: compares versions, asks the user, downloads the APK with progress and hands it to
 * the package installer. The listener is called on the main thread.
 */
public class UpdateManager {

    public interface IUpdateListener {
        void onFinish();

        void onFaild();

        void onCancel();
    }

    private final Context context;
    /**
     * Tied to the main looper, so runnables posted from the download thread reach the UI thread,
     * where the dialogs and the installer are handled.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IUpdateListener listener;
    /**
     * Read by save on the worker thread. A null or malformed value makes new URL throw, so the
     * download fails and onFaild is called.
     */
    private String apkUrl;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void setListener(IUpdateListener listener) {
        this.listener = listener;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * True when the server's version name is newer than the installed one. Names compare by their
     * dot-separated numbers, so 1.10 is newer than 1.9 and 1.0 equals 1.0.0.
     */
    public boolean checkUpdateInfo(String serverVersionName) {
        PackageInfo info = AppUtil.getPackageInfo(context);
        // Any missing version name means no update is reported.
        if (serverVersionName == null || info == null || info.versionName == null) {
            return false;
        }
        String[] server = serverVersionName.trim().split("\\.");
        String[] local = info.versionName.trim().split("\\.");
        // A missing part on the shorter side counts as 0. Example: server 2.0 against local 1.9.9
        // compares 2 with 1 at the first part and returns true right away.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? number(server[i]) : 0;
            int l = i < local.length ? number(local[i]) : 0;
            if (s != l) {
                // The first differing part decides, and later parts are never read.
                return s > l;
            }
        }
        return false;
    }

    /**
     * The leading digits of a version part, 0 if it has none.
     */
    private static int number(String part) {
        // Keeps only the leading digit run: "3-beta" gives "3", and "rc1" gives "" and so 0. A
        // digit run beyond int range, such as 99999999999, makes parseInt throw out of
        // checkUpdateInfo.
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    public void updateApp(AppUpdateInfo info) {
        // Only the version name is taken from info; the download URL comes from setApkUrl. With
        // cancelable false, the back key cannot dismiss the dialog, so one of the two buttons must
        // be chosen.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + info.getVersionName() + "，是否现在更新？")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the main thread. download only shows a dialog and starts a
                        // thread, so it returns at once.
                        download();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private void download() {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Max is 100 because save reports whole percentages.
        progress.setMax(100);
        // Cannot be dismissed by the user; only the posted result closes it.
        progress.setCancelable(false);
        progress.show();
        // The file name is fixed, and FileOutputStream truncates the file, so each download
        // replaces the previous APK.
        final File apk = new File(AppPathManager.getInstance().getAppDownLoadPath(), "mlfy.apk");
        new Thread() {
            @Override
            public void run() {
                // Blocking network and file work stays off the main thread.
                final boolean ok = save(apk, progress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed on both outcomes before the installer opens or failure is
                        // reported.
                        progress.dismiss();
                        if (ok) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            // NEW_TASK lets startActivity work even when context is not an
                            // Activity, such as an application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            listener.onFinish();
                        } else {
                            listener.onFaild();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Downloads apkUrl into the file, showing the percentage; false if anything fails.
     */
    private boolean save(File apk, final ProgressDialog progress) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            // Connecting may take up to 5 s and each read may wait up to 30 s, so a stalled server
            // ends in an exception rather than an endless wait.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            // getContentLength gives -1 when the length is unknown. The percent then stays 0 and
            // the bar does not move, while the download still runs to the end.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int shown = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Example: total 2,000,000 and done 510,000 gives 51,000,000 / 2,000,000 = 25. The
                // multiply is done in long, so it does not overflow on files larger than about 21
                // MB.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts only when the whole percent rises, so there is about one post per percent
                // instead of one per 8 KB buffer.
                if (percent > shown) {
                    shown = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // percent is a fresh final copy in each loop pass, so each runnable
                            // shows the value from its own pass.
                            progress.setProgress(percent);
                        }
                    });
                }
            }
            out.close();
            in.close();
            // Reached only after the read returns -1 at end of stream. Any exception before that
            // returns false, even if part of the file was written.
            return true;
        } catch (Exception e) {
            // Every failure ends here, including a null or bad URL, a timeout or a write error,
            // and false leads to onFaild.
            LOG.e("apk download failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                // Runs on success and on failure, releasing the connection.
                conn.disconnect();
            }
        }
    }
}
