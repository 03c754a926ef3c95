/*
 * Hands the download of a new-version APK to the system DownloadManager, which runs it in the
 * background and keeps a notification visible both during and after the download.
 */
package com.dornero.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 新版本安装包下载（系统下载服务），下载完成后可从通知栏点击安装
 */
public class ApkUpdateUtils {

    /**
     * 开始下载安装包
     *
     * @param context 上下文
     * @param url     安装包地址
     * @param title   通知栏标题（应用名）
     */
    public static void download(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves the file to the app's external files Downloads folder and names it after the
        // title, so a title of MyApp gives MyApp.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
