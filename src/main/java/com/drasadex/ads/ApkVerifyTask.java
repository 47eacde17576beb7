/*
 * Background job that fetches an APK through AdDownloader.getApkFile, checks that the package
 * manager can parse it, and posts either a FileOpener or a NoOpRunnable to AdDownloader's main
 * Handler. In every case the finally block removes taskKey from AdDownloader.pendingDownloads
 * under that list's lock, so the same key can be queued again.
 */
package com.drasadex.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

/**
 * APK 验证后台任务
 *
 * 流程:
 * 1. 获取 APK 文件（AdDownloader.getApkFile）
 * 2. 验证 APK 能否被解析
 * 3. 有效则在主线程打开文件，无效则在主线程执行失败处理
 * 4. 清除 pendingDownloads 中的待处理记录
 */
public final class ApkVerifyTask implements Runnable {

    public final Context context;
    public final String url;
    public final String taskKey;
    /**
     * Passed unchanged to getApkFile along with the url and key.
     */
    public final long maxAgeMillis;

    public ApkVerifyTask(Context ctx, String href, String key, long expiration) {
        this.context = ctx;
        this.url = href;
        this.taskKey = key;
        this.maxAgeMillis = expiration;
    }

    @Override
    public final void run() {
        // 阶段1: 获取 APK
        try {
            File file = AdDownloader.getApkFile(this.context, this.url, this.taskKey, this.maxAgeMillis);
            // 阶段2: 验证文件
            if (file.exists()) {
                Context ctx = this.context;
                String path = file.getAbsolutePath();
                boolean valid = false;
                try {
                    // getPackageArchiveInfo returns null for a file it cannot read as a package,
                    // so a non-null result is the validity test; an exception counts as invalid.
                    PackageInfo info = ctx.getPackageManager()
                        .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                    if (info != null) valid = true;
                } catch (Exception ignored) {}

                if (valid) {
                    // 阶段3a: 文件有效 → 打开
                    AdDownloader.mainHandler.post(new FileOpener(file));
                } else {
                    AdDownloader.mainHandler.post(new NoOpRunnable());
                }
            } else {
                AdDownloader.mainHandler.post(new NoOpRunnable());
            }
        } catch (Throwable ignored) {
        } finally {
            // 阶段4: 清理待处理记录
            ArrayList list = AdDownloader.pendingDownloads;
            synchronized (list) {
                list.remove(this.taskKey);
            }
        }
    }
}
