/*
 * Shows an update prompt and can fetch and install a new APK. The prompt shows the version and
 * description, and its update button opens a confirm dialog whose listeners are
 * UpdateConfirmListener and UpdateCancelListener. In the in-app path, a progress dialog starts a
 * worker thread that streams apkUrl into apkPath. The worker posts progress and completion
 * messages to a Handler, which updates the bar and then hands the file to startApkInstall. A
 * second path, downloadApk, queues the file with the system DownloadManager and installs it from a
 * one-shot completion receiver. The static fields apkDir, apkPath and downloadedPath are shared by
 * all instances, and these two paths use them.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renrevik.app.diary.R;

import app.util.CommonUtils;
import app.util.DialogHelper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdater {

    public Context context;

    public String apkUrl;
    /**
     * "Y" swallows the back key and disables outside taps, and "N" shows the close icon. Any other
     * value hides the close icon but still lets outside taps and back close the dialog.
     */
    public String forceFlag;
    /**
     * Default text that is kept when the constructor receives a null or empty description.
     */
    public String updateDesc = "有最新的软件包哦，亲快下载吧~";
    public String version;
    /**
     * Static, so each new AppUpdater overwrites these paths for every instance, and the newest
     * instance decides where the worker writes and what MSG_DONE installs.
     */
    public static String apkPath;
    public static String apkDir;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_DONE = 2;
    public ProgressBar progressBar;
    public TextView progressText;
    public Thread downloadThread;
    /**
     * Volatile because the close icon sets it on the UI thread while the download thread reads it
     * in its loop condition.
     */
    public volatile boolean cancelled = false;
    /**
     * Percentage that the download thread writes and the handler later reads. A burst of queued
     * MSG_PROGRESS messages all show the latest value.
     */
    public int progress;
    /**
     * Set only by downloadApk and read by DownloadCompleteReceiver; a later call replaces the path
     * of an earlier one.
     */
    public static String downloadedPath;
    public Dialog updateDialog;
    public Dialog progressDialog;

    public AppUpdater(Context context, String apkUrl, String forceFlag, String updateDesc, String version) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.forceFlag = forceFlag;
        this.version = version;
        apkDir = CommonUtils.getAppCacheDir(context, "apk");
        // The directory string is joined to the file name with no separator added, so it must
        // already end in one for the APK to land inside the directory.
        apkPath = apkDir + "diary.apk";
        if (!TextUtils.isEmpty(updateDesc)) {
            this.updateDesc = updateDesc;
        }
    }

    public static void installApk(Context context, String filePath) {
        AppUpdater.startApkInstall(context, filePath);
    }

    public static String getDownloadedPath() {
        return downloadedPath;
    }

    public static String getApkDir(){
        return apkDir;
    }

    public static String getApkPath(){
        return apkPath;
    }

    /**
     * Static accessors that take the instance explicitly; the anonymous handler, runnable and
     * listeners below read and write the fields through them.
     */
    public static ProgressBar getProgressBar(AppUpdater appUpdater) {
        return appUpdater.progressBar;
    }


    public static TextView getProgressText(AppUpdater appUpdater) {
        return appUpdater.progressText;
    }

    public static Dialog getProgressDialog(AppUpdater appUpdater) {
        return appUpdater.progressDialog;
    }

    public static Dialog getUpdateDialog(AppUpdater appUpdater) {
        return appUpdater.updateDialog;
    }

    public static void removeApkFile(AppUpdater appUpdater) {
        appUpdater.deleteApkFile();
    }

    public static String getForceFlag(AppUpdater appUpdater) {
        return appUpdater.forceFlag;
    }

    public static String getApkUrl(AppUpdater appUpdater) {
        return appUpdater.apkUrl;
    }

    public static Handler getHandler(AppUpdater appUpdater) {
        return appUpdater.handler;
    }

    public static boolean isCancelled(AppUpdater appUpdater) {
        return appUpdater.cancelled;
    }

    public static Context getContext(AppUpdater appUpdater) {
        return appUpdater.context;
    }

    public static int getProgress(AppUpdater appUpdater) {
        return appUpdater.progress;
    }

    /**
     * Stores the value and returns the same value, so a caller can use the result inline.
     */
    public static int setProgress(AppUpdater appUpdater, int progress) {
        appUpdater.progress = progress;
        return progress;
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object. The updater therefore has to be created on the main thread for these UI updates to
     * be legal.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    getProgressBar(AppUpdater.this).setProgress(getProgress(AppUpdater.this));
                    if (getProgressText(AppUpdater.this) != null) {
                        getProgressText(AppUpdater.this).setText("已下载" + getProgress(AppUpdater.this) + "%");
                    }
                    break;
                // The update and progress dialogs are dismissed only if present and showing, so a
                // missing dialog is skipped. The installer then opens the shared static apkPath.
                case MSG_DONE:
                    if (getUpdateDialog(AppUpdater.this) != null && getUpdateDialog(AppUpdater.this).isShowing()) {
                        getUpdateDialog(AppUpdater.this).dismiss();
                    }

                    if (getProgressDialog(AppUpdater.this) != null && getProgressDialog(AppUpdater.this).isShowing()) {
                        getProgressDialog(AppUpdater.this).dismiss();
                    }

                    installApk(getContext(AppUpdater.this), getApkPath());
                    break;
            }
        }
    };

    public Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread: it connects, copies the body in 1 KB chunks, and reports
            // a percentage after each read.
            try {
                URL url = new URL(getApkUrl(AppUpdater.this));
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // The length reported by the server is the denominator for the percentage.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                try {

                File file = new File(getApkDir());
                if (!file.exists()) {
                    // mkdir creates only the last directory level, so the parent of apkDir has to
                    // exist already.
                    file.mkdir();
                }
                String apkFile = getApkPath();
                File ApkFile = new File(apkFile);
                // Opening the stream truncates any earlier file at apkPath, so a partial or old
                // APK is overwritten.
                FileOutputStream fos = new FileOutputStream(ApkFile);
                try {
                byte buf[] = new byte[1024];
                int count = 0;

                do {
                    int numread = is.read(buf);
                    count += numread;
                    // The percentage is the running byte count over the total. For a 4096-byte
                    // body, after two 1024-byte reads count is 2048, and (2048 / 4096) * 100 gives
                    // 50.
                    setProgress(AppUpdater.this, (int) (((float) count / length) * 100));
                    //更新进度
                    getHandler(AppUpdater.this).sendEmptyMessage(MSG_PROGRESS);
                    // read returns -1 at end of stream, so MSG_DONE is posted and the loop exits
                    // without writing.
                    if (numread <= 0) {
                        //下载完成
                        getHandler(AppUpdater.this).sendEmptyMessage(MSG_DONE);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!isCancelled(AppUpdater.this));// 点击取消就停止下载.

                } finally {
                    fos.close();
                }
                } finally {
                    is.close();
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                if (getProgressDialog(AppUpdater.this) != null && getProgressDialog(AppUpdater.this).isShowing()) {
                    getProgressDialog(AppUpdater.this).dismiss();
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (getProgressDialog(AppUpdater.this) != null && getProgressDialog(AppUpdater.this).isShowing()) {
                    getProgressDialog(AppUpdater.this).dismiss();
                }
                e.printStackTrace();
            }
        }
    };

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * Does nothing when no file exists at apkPath.
     */
    private void deleteApkFile() {
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }

        FileUtils.delete(file);
    }

    /**
     * Builds the download dialog and then starts the worker. The download starts only after
     * progressBar is assigned, so MSG_PROGRESS always finds a bar to update.
     */
    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_update
                , null);

        progressBar = view.findViewById(R.id.progress);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_version = view.findViewById(R.id.tv_version);
        progressText = view.findViewById(R.id.tv_progress);
        tv_version.setText("V" + version);

        builder.setView(view);
        progressDialog = builder.create();
        // The close icon appears only for "N". Tapping it dismisses the dialog and raises the
        // cancel flag, which ends the copy loop after its current chunk.
        iv_close.setVisibility("N".equals(forceFlag) ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener((view1) -> {
            if (getProgressDialog(this) != null && getProgressDialog(this).isShowing()) {
                getProgressDialog(this).dismiss();
            }
            this.cancelled = true;
        });

        progressDialog.setCanceledOnTouchOutside(!"Y".equals(forceFlag));
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && "Y".equals(getForceFlag(AppUpdater.this))) {
                    return true;
                }

                return false;
            }
        });

        progressDialog.show();
        // setCancelable(false) comes after setCanceledOnTouchOutside. This turns off back and
        // outside-tap cancelling for every forceFlag value, so only the close icon dismisses this
        // dialog.
        progressDialog.setCancelable(false);// 不允许取消对话框

        Window window = progressDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is four fifths of the screen; a 1080-pixel-wide screen gives 864.
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        window.setAttributes(params);

        startDownload();
    }

    /**
     * Builds the prompt dialog; it starts no download itself.
     */
    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update
                , null);

        TextView tv_version = view.findViewById(R.id.tv_version);
        TextView tv_version_desc = view.findViewById(R.id.tv_version_desc);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_update = view.findViewById(R.id.tv_update);

        tv_version.setText("V" + version);
        if (!TextUtils.isEmpty(updateDesc)) {
            tv_version_desc.setText(updateDesc);
        }

        // The prompt stays open while the confirm dialog is shown. Confirming opens the app store,
        // and cancelling does nothing.
        tv_update.setOnClickListener(view1 -> {
            DialogHelper.showConfirm(new UpdateConfirmListener(this), new UpdateCancelListener(this));
        });

        builder.setView(view);
        updateDialog = builder.create();
        iv_close.setVisibility("N".equals(forceFlag) ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener((view1) -> {
            // Dismisses only the prompt; nothing is cancelled or deleted.
            updateDialog.dismiss();
        });

        // Outside taps close the prompt unless the flag is "Y", and the key listener below also
        // swallows back for "Y".
        updateDialog.setCanceledOnTouchOutside(!"Y".equals(forceFlag));
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && "Y".equals(getForceFlag(AppUpdater.this))) {
                    return true;
                }

                return false;
            }
        });

        updateDialog.show();

        Window window = updateDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        window.setAttributes(params);
    }

    /**
     * Public entry point; it only shows the update prompt.
     */
    public void show() {
        showUpdateDialog();
    }

    // 安装代码
    public static void startApkInstall(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            File apkFile = new File(path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//Android 7.0以上安装应用需要添加临时权限

            // The authority string must match a FileProvider declared for the app; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(context, "com.renrevik.app.diary" + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            File file  = new File(path);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Returns at once for a null or empty URL. The file is saved at the root of external storage,
     * and the call gives up without enqueuing when that storage is not mounted.
     */
    public static void downloadApk(Context context, String fileUrl, String fileName) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(fileUrl);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 通知栏显示
            request.setVisibleInDownloadsUi(true);
            request.setTitle("直聊版本更新");
            request.setDescription("增加了新功能");
            request.setMimeType("application/vnd.android.package-archive");
            if (android.os.Build.VERSION.SDK_INT > 11) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // 保存到外部存储根目录，fileName 包括后缀
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // fileName must include its extension, because it is appended as is to the storage
                // root.
                downloadedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
                request.setDestinationUri(Uri.fromFile(new File(downloadedPath)));
            } else {
                return;
            }
            downloadManager.enqueue(request);

            // Registers a new receiver on each call, and each receiver removes itself after the
            // first completion broadcast it gets.
            context.registerReceiver(new DownloadCompleteReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before doing anything else, so it acts once. It installs whatever downloadedPath
     * holds at that moment and does not read the download id from the intent.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            if (!TextUtils.isEmpty(getDownloadedPath())) {
                installApk(context, getDownloadedPath());
            }
        }
    }
}
