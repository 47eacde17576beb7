/*
 * Handles the token returned to a StringCallback. A non-empty token becomes AdUtils.defaultTag and
 * marks the manager as having a token. Depending on the token's content, it is either saved to
 * ConfigStore or causes a stored key to be removed. Unless skipReport is set, the token is then
 * passed with the callback to AdManager.parseConfigAndNotify.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 获取Token的结果处理
 *
 * Handling of results obtained by Token
 */
public final class TokenResultHandler implements StringCallback {

    /**
     * 广告管理器实例。
     */
    public final AdManager manager;

    /**
     * Activity 上下文。
     */
    public final Activity activity;

    /**
     * 为 true 时不解析配置和通知回调。
     */
    public final boolean skipReport;

    /**
     * 结果回调。
     */
    public final ResultCallback callback;

    public TokenResultHandler(AdManager manager, Activity activity, boolean skipReport, ResultCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.skipReport = skipReport;
        this.callback = callback;
    }

    @Override
    public void onResult(String token) {
        // An empty or null token skips storage but is still passed to parseConfigAndNotify below.
        if (!TextUtils.isEmpty(token)) {
            AdUtils.defaultTag = token;
            manager.tokenReceived = true;
            if (token.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                // 从本地存储中移除对应键
                String key = AdUtils.xorToString(new byte[]{}, new byte[]{});
                if (activity != null && !TextUtils.isEmpty(key)) {
                    ConfigStore store = ConfigStore.getInstance(activity, false);
                    // The CacheWriter is created lazily and kept on the store, so later calls
                    // reuse it.
                    if (store.settingsLoader == null) {
                        store.settingsLoader = new CacheWriter(store);
                    }
                    CacheWriter editor = store.settingsLoader;
                    try {
                        // The stored entry is addressed by the hashHex form of the key, not the
                        // raw key.
                        editor.remove(ConfigStore.hashHex(key));
                    } catch (Exception ignored) {
                    } finally {
                        // Queued in finally so the writer is flushed on the executor even when
                        // remove throws.
                        ConfigStore.executor.execute(new WriterFlushRunnable(editor));
                    }
                }
            } else {
                ConfigStore.saveValue(activity, AdUtils.xorToString(new byte[]{}, new byte[]{}), token);
            }
        }
        if (!skipReport) {
            AdManager.parseConfigAndNotify(token, callback);
        }
    }
}
