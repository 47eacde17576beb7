/*
 * Hands one preloaded CSJ express ad, or one error, to a listener. The constructor schedules a
 * timeout task on a main-thread handler. deliverNextAd, guarded by lock and the delivered flag,
 * acts only on its first call and takes the head ad from the shared AdLoader cache, optionally
 * limited to the pending slot tags. The static flags and the permission result are process-wide,
 * not per loader.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BannerExpressAdLoader extends BaseState {
    // Flags read by the start (MiActivity, StartActivity) and the ad views
    public static boolean initialized;
    public static boolean enabled;
    public static long lastSplashRequestTime;

    // The activity's permission answer: records whether every asked permission (storage) was granted
    public static void onStoragePermissionResult(Activity activity, int requestCode, int[] grantResults) {
        // A null or empty result array counts as denied, and one denied entry is enough: {GRANTED,
        // DENIED} leaves granted false.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        // Stored on the CsjAdManager singleton, so the latest answer from any activity wins.
        CsjAdManager.getInstance().hasPermission = granted;
    }

    /**
     * 超时任务。
     */
    public final AdCountdownRunnable timeoutTask = new AdCountdownRunnable(this);
    /**
     * Shared cache whose fullScreenCache maps a code id to its queue of express ads; delivery
     * removes ads from it.
     */
    public final AdLoader cache;
    public boolean waitForAll = false;
    // 主线程 Handler
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int expectedCount = 0;
    public int loadedCount = 0;
    // 广告回调监听
    public AbstractNativeExpressAdListener listener;
    // 同步锁
    public final Object lock = new Object();
    // 广告是否已投递
    public boolean delivered = false;
    // 待处理广告请求列表
    public final ArrayList pendingAds = new ArrayList<>();

    public BannerExpressAdLoader(AdLoader cache) {
        this.cache = cache;
        /**
         * 广告加载超时保护
         *
         * 为广告加载请求提供超时保护，防止请求无限等待。
         * - 使用 {@link CsjAdManager#timeoutMs} 定义的超时时间
         * - 最小超时时间为 100ms
         */
        final int timeout = CsjAdManager.getInstance().timeoutMs;
        // The timeout clock starts when the loader is built: a timeoutMs of 80 becomes 100, and
        // 3000 stays 3000.
        handler.postDelayed(timeoutTask, timeout <= 100 ? 100 : timeout);
    }

    /**
     * 投递下一个广告并触发回调。
     *
     * 1. 如果广告已被投递，则直接返回。
     * 2. 标记为“已投递”，防止重复执行。
     * 3. 取消已调度的超时回调（timeoutTask），未设置监听器时直接返回。
     * 4. 从缓存中取出第一个可用广告，有待处理请求时只取其中出现的键。
     * 5. 调用 listener.onNativeExpressAdLoad(...) 回调广告加载成功。
     * 注意：如果未找到合适广告，则执行失败回调。
     */
    public void deliverNextAd() {
        // The listener is called while lock is held; a re-entrant call from the same thread
        // returns at the delivered check.
        synchronized (lock) {
            // 如果当前广告已经被投递，直接返回
            if (delivered) {
                return;
            }
            // 标记为已投递，防止重复执行
            delivered = true;
            // 取消超时的回调任务
            handler.removeCallbacks(timeoutTask);
            // The instance is already marked delivered, so a listener attached later receives
            // nothing from it.
            if (listener == null) {
                return;
            }

            // 如果缓存中存在广告
            if (cache.fullScreenCache.size() > 0) {

                ArrayList<String> keyList = new ArrayList<>();

                // Keys are copied first because the loop removes map entries, which iterating the
                // live key set would not allow.
                keyList.addAll(cache.fullScreenCache.keySet());

                // 遍历所有键
                for (String key : keyList) {
                    // 有待处理广告请求时，只处理其中出现的键
                    if (pendingAds.size() > 0) {
                        // Example: with cache keys A and B and one pending entry tagged B, key A
                        // is skipped and only B can serve.
                        boolean hit = false;
                        for (Object object : pendingAds) {
                            AdSlotKey model = (AdSlotKey) object;
                            if (model != null && Objects.equals(key, model.tag)) {
                                hit = true;
                                break;
                            }
                        }
                        if (!hit) {
                            continue;
                        }
                    }
                    // 如果缓存中包含该键
                    if (cache.fullScreenCache.containsKey(key)) {
                        // 获取该键对应的广告列表
                        List<TTNativeExpressAd> list = cache.fullScreenCache.get(key);
                        // 如果列表不为空且长度大于0
                        if (list != null && list.size() > 0) {
                            // 取出第一个 TTNativeExpressAd
                            List<TTNativeExpressAd> ttNativeExpressAdList = new ArrayList<>();
                            // Only the head ad is handed over, so a queue [x, y] gives the
                            // listener [x] and keeps [y] cached for later loaders.
                            ttNativeExpressAdList.add(list.remove(0));
                            // 回调给监听器
                            if (listener != null) {
                                // Set before the callback so the listener knows which cache key
                                // served the ad.
                                listener.codeId = key;
                                listener.onNativeExpressAdLoad(ttNativeExpressAdList);
                            }

                            if (list.size() <= 0) {
                                cache.fullScreenCache.remove(key);
                            }
                            return;
                        }
                        // 如果列表为空则从缓存中移除该键
                        cache.fullScreenCache.remove(key);
                    }
                }
            }
            // 如果没有广告则回调失败
            if (listener != null) {
                String errorMessage;
                // status is passed as stored; it stays 0 unless something sets it.
                if (TextUtils.isEmpty(message)) {
                    // 异或解码内置字符串
                    errorMessage = AdUtils.xorToString(new byte[]{}, new byte[]{});
                } else {
                    errorMessage = message;
                }
                listener.onError(status, errorMessage);
            }
        }
    }
}
