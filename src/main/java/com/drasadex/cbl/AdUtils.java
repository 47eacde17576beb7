package com.drasadex.cbl;

import com.drasadex.ads.*;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.api.plugin.mh_2;
import com.bytedance.sdk.openadsdk.z.x;
import com.ads.feed.ui.AppStarter;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;
import com.drasadex.ads.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.volcengine.mobsecBiz.matrix.pgla;
import com.xiaomi.ad.mediation.MMAdError;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

import ms.bz.bd.c.Pgl.f1;
import ms.bz.bd.c.Pgl.g1;
import ms.bz.bd.c.Pgl.pblc;
import ms.bz.bd.c.Pgl.pbld;
import ms.bz.bd.c.Pgl.s1;
import ms.bz.bd.c.Pgl.y0;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdUtils {
    public static int retryCount;
    public static int timeoutSeconds = 60;
    public static int adMode;
    public static int loadState;

    public static boolean initialized;

    public static boolean isJsonString(String str) {
        if (TextUtils.isEmpty(str)) return false;
        boolean ok = false;
        try { new JSONObject(str); ok = true; } catch (Throwable ignored) {}
        if (!ok) {
            try { new JSONArray(str); ok = true; } catch (Throwable ignored) {}
        }
        return ok;
    }

    public static JSONObject extractInterstitialJson(UnifiedInterstitialAD ad) {
        if (ad != null) {
            try {
                Object adImpl = getFieldValue(ad, xorToString(new byte[]{}, new byte[]{}));
                Field delegateField = adImpl.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                delegateField.setAccessible(true);
                Object adDelegate = delegateField.get(adImpl);
                Field controllerField = adDelegate.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                controllerField.setAccessible(true);
                Object adController = controllerField.get(adDelegate);
                Field modelField = adController.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                modelField.setAccessible(true);
                Object adModel = modelField.get(adController);
                Field infoField = adModel.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                infoField.setAccessible(true);
                Object adInfo = infoField.get(adModel);
                Field extraField = adInfo.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                extraField.setAccessible(true);
                Object adExtra = extraField.get(adInfo);
                Field jsonField = adExtra.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                jsonField.setAccessible(true);
                Object adJson = jsonField.get(adExtra);
                if (adJson != null && adJson instanceof JSONObject) {
                    return (JSONObject) adJson;
                }
            } catch (Throwable ignored) {}
        }
        return null;
    }

    public static String extractInnerJsonValue(JSONObject obj) {
        try {
            String raw = obj.optString(xorToString(new byte[]{}, new byte[]{}));
            JSONObject inner = new JSONObject(raw);
            inner.optString(xorToString(new byte[]{}, new byte[]{}));
            inner.optString(xorToString(new byte[]{}, new byte[]{}));
            return inner.optString(xorToString(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            String[] segments = url.split(xorToString(new byte[]{}, new byte[]{}));
            if (segments != null && segments.length > 0) {
                String last = segments[segments.length - 1];
                if (last != null && last.startsWith(xorToString(new byte[]{}, new byte[]{})) && last.length() > 2) {
                    return true;
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    public static int getScreenWidthPx(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getApplicationContext()
                .getSystemService(xorToString(new byte[]{}, new byte[]{}));
        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);
        return pt.x;
    }

    public static int getScreenHeightPx(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getApplicationContext()
                .getSystemService(xorToString(new byte[]{}, new byte[]{}));
        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);
        return pt.y;
    }

    public static File getCacheDirectory(Context ctx, boolean preferExternal) {
        String state = "";
        try { state = Environment.getExternalStorageState(); } catch (NullPointerException | IncompatibleClassChangeError ignored) {}
        File cacheDir;
        if (preferExternal && "mounted".equals(state)
                && ctx.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            cacheDir = new File(new File(dataDir, ctx.getPackageName()), "cache");
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    try {
                        new File(cacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        Logger.log(Log.INFO, null, "Can't create \".nomedia\" file in application external cache directory");
                    }
                } else {
                    Logger.log(Log.WARN, null, "Unable to create external cache directory");
                    cacheDir = null;
                }
            }
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            cacheDir = ctx.getCacheDir();
        }
        if (cacheDir == null) {
            String fallback = StringUtil.prefixBuilder("/data/data/").append(ctx.getPackageName())
                    .append("/cache/").toString();
            Logger.log(Log.WARN, null, "Can't define system cache directory! '%s' will be used.", fallback);
            cacheDir = new File(fallback);
        }
        return cacheDir;
    }

    public static final int screenWidthDp(Context context) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static final int screenHeightDp(Context context) {
        return (int) (context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String formatAdError(MMAdError error, String extra) {
        return error + extra;
    }

    public static void postResultWithMessage(AdCallback cb, final String msg, final int code, Handler handler) {
        handler.post(new MessageResultRunnable(cb, msg, code));
    }

    public static void postResult(AdCallback cb, final int code, Handler handler) {
        handler.post(new CallbackResultRunnable(cb, code));
    }

    public static String getReferrerPackage(Activity activity) {
        try {
            if (!TextUtils.isEmpty(cachedReferrer) && !cachedReferrer.equals(activity.getPackageName())) return cachedReferrer;
            Object amInst;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                amInst = Class.forName(xorToString(new byte[]{}, new byte[]{}))
                        .getMethod(xorToString(new byte[]{}, new byte[]{})).invoke(null);
            } else {
                byte[] data = {};
                byte[] key = {};
                int i = 0;
                int k = 0;
                while (i < 10) {
                    if (k >= 8) {
                        k = 0;
                    }
                    data[i] ^= key[k];
                    i++;
                    k++;
                }
                amInst = ActivityManager.class.getMethod(new String(data, StandardCharsets.UTF_8)).invoke(null);
            }
            IBinder binder = (IBinder) Activity.class.getMethod(xorToString(new byte[]{}, new byte[]{})).invoke(activity);
            String pkg = (String) amInst.getClass().getMethod(xorToString(new byte[]{}, new byte[]{}), IBinder.class)
                    .invoke(amInst, binder);
            pkg = (pkg == null) ? "" : pkg.trim();
            if (!TextUtils.isEmpty(pkg)) { cachedReferrer = pkg; return pkg; }
        } catch (Throwable ignored) {}
        String refStr;
        try {
            Uri refUri = activity.getReferrer();
            if (refUri == null || TextUtils.isEmpty(refStr = refUri.toString())) {
                byte[] data = {};
                byte[] key = {};
                int i = 0;
                int k = 0;
                while (i < 9) {
                    if (k >= 8) {
                        k = 0;
                    }
                    data[i] ^= key[k];
                    i++;
                    k++;
                }
                Field referrerField = Activity.class.getDeclaredField(new String(data, StandardCharsets.UTF_8));
                referrerField.setAccessible(true);
                refStr = (String) referrerField.get(activity);
            }
        } catch (Throwable ignored) {
            refStr = "";
        }
        if (!TextUtils.isEmpty(refStr)) { cachedReferrer = refStr; return refStr; }
        return "";
    }

    public static String cachedReferrer = "";

    public static String requestConfig(Context ctx, String id, boolean useFallback) {
        try {
            String encrypted = "";
            JSONObject info = DeviceInfo.collect(ctx, true).toJson();
            info.put(xorToString(new byte[]{}, new byte[]{}), id);
            String url = !TextUtils.isEmpty(UrlUtils.baseUrl) && UrlUtils.baseUrl.contains(xorToString(new byte[]{}, new byte[]{}))
                    ? UrlUtils.baseUrl
                    : useFallback ? UrlUtils.pickRandomUrl()
                    : UrlUtils.getBaseUrl().concat(xorToString(new byte[]{}, new byte[]{}));
            HashMap<String, String> params = new HashMap<>();
            String pk = xorToString(new byte[]{}, new byte[]{});
            String payload = info.toString();
            int key = UrlSigner.key;
            try {
                if (!TextUtils.isEmpty(payload)) {
                    encrypted = Rc4Codec.encode(payload);
                }
            } catch (Exception enc) {}
            params.put(pk, encrypted);
            return UrlSigner.sign(httpPostForm(url, params));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static String requestSignedAd(Context ctx, String adId, String token, boolean useFallback) {
        try {
            String encrypted = "";
            JSONObject info = DeviceInfo.collect(ctx, false).toJson();
            info.put(xorToString(new byte[]{}, new byte[]{}), adId);
            if (!TextUtils.isEmpty(token)) {
                info.put(xorToString(new byte[]{}, new byte[]{}), token);
            }
            String url = UrlUtils.getUrl(useFallback);
            HashMap<String, String> params = new HashMap<>();
            String pk = xorToString(new byte[]{}, new byte[]{});
            String payload = info.toString();
            int key = UrlSigner.key;
            try {
                if (!TextUtils.isEmpty(payload)) {
                    encrypted = Rc4Codec.encode(payload);
                }
            } catch (Exception enc) {}
            params.put(pk, encrypted);
            return httpPostForm(url, params);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static String requestAdConfig(Context ctx, String adId, String token, boolean useFallback) {
        String result = "";
        try {
            JSONObject info = ConfigRequestInfo.create(ctx).toJson();
            info.put(xorToString(new byte[]{}, new byte[]{}), adId);
            if (!TextUtils.isEmpty(token)) {
                info.put(xorToString(new byte[]{}, new byte[]{}), token);
            }
            String url = UrlUtils.getUrl(useFallback);
            HashMap<String, String> params = new HashMap<>();
            String pk = xorToString(new byte[]{}, new byte[]{});
            String payload = info.toString();
            int key = UrlSigner.key;
            String encrypted;
            try {
                encrypted = TextUtils.isEmpty(payload) ? "" : Rc4Codec.encode(payload);
            } catch (Exception enc) {
                encrypted = "";
            }
            params.put(pk, encrypted);
            result = httpPostForm(url, params);
        } catch (Exception ex) {}
        return result;
    }

    public static String httpPostForm(String url, HashMap<String, String> params) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String k : params.keySet()) {
                sb.append(k);
                sb.append(xorToString(new byte[]{}, new byte[]{}));
                sb.append(URLEncoder.encode("" + params.get(k), xorToString(new byte[]{}, new byte[]{})));
                sb.append(xorToString(new byte[]{}, new byte[]{}));
            }
            String body = sb.substring(0, sb.length() - 1);
            HttpURLConnection conn = null;
            String result;
            try {
                conn = HttpUtil.openPostConnection(url, HttpUtil.formContentType);
                try {
                    conn.connect();
                } catch (Throwable connectError) {
                    // Retry once with the helper's own TLS settings
                    conn = HttpUtil.openPostConnection(url, HttpUtil.formContentType);
                    if (conn instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(HttpUtil.sslSocketFactory);
                        ((HttpsURLConnection) conn).setHostnameVerifier(HttpUtil.hostnameVerifier);
                    }
                    conn.connect();
                }
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(body.getBytes(StandardCharsets.UTF_8));
                dos.flush();
                dos.close();
                result = HttpUtil.readResponse(conn);
            } catch (Throwable ex) {
                if (conn != null) {
                    conn.disconnect();
                }
                throw ex;
            }
            conn.disconnect();
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static String parseJsonField(String json) {
        try {
            if (TextUtils.isEmpty(json)) return "";
            return new JSONObject(json).optString(xorToString(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            return "";
        }
    }

    public static String parseJsonMessage(String json) {
        try {
            if (TextUtils.isEmpty(json)) return "";
            return new JSONObject(json).optString(xorToString(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(xorToString(new byte[]{}, new byte[]{}));
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return "";
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            if (info.getExtraInfo() == null) return "";
            String extra = info.getExtraInfo().toUpperCase();
            if (extra.equals(xorToString(new byte[]{}, new byte[]{}))) return xorToString(new byte[]{}, new byte[]{});
            if (extra.equals(xorToString(new byte[]{}, new byte[]{}))) return xorToString(new byte[]{}, new byte[]{});
            if (extra.equals(xorToString(new byte[]{}, new byte[]{}))) return xorToString(new byte[]{}, new byte[]{});
            if (extra.equals(xorToString(new byte[]{}, new byte[]{}))) return xorToString(new byte[]{}, new byte[]{});
            if (extra.equals(xorToString(new byte[]{}, new byte[]{}))) return xorToString(new byte[]{}, new byte[]{});
            if (extra.equals(xorToString(new byte[]{}, new byte[]{}))) return xorToString(new byte[]{}, new byte[]{});
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return xorToString(new byte[]{}, new byte[]{});
        }
        return "";
    }

    public static String readProcessNameFromFile() {
        String name;
        try (BufferedReader reader = new BufferedReader(new FileReader(xorToString(new byte[]{}, new byte[]{})))) {
            name = reader.readLine().trim();
        } catch (Exception e) {
            try (BufferedReader reader = new BufferedReader(new FileReader(xorToString(new byte[]{}, new byte[]{})))) {
                name = reader.readLine().trim();
            } catch (Throwable ignored) {
                name = null;
            }
        }
        return name == null ? "" : name;
    }

    public static boolean isAppInForeground(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(xorToString(new byte[]{}, new byte[]{}));
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && p.processName.equals(ctx.getApplicationInfo().processName)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            // Fall back to looking for a resumed activity of this process
            Activity resumed = null;
            try {
                Class<?> amCls = Class.forName(xorToString(new byte[]{}, new byte[]{}));
                String currentMethod = xorToString(new byte[]{}, new byte[]{});
                Object amInstance = amCls.getMethod(currentMethod).invoke(null);
                Field actsField = amCls.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                actsField.setAccessible(true);
                Map<?, ?> activities = (Map<?, ?>) actsField.get(amInstance);
                for (Object record : activities.values()) {
                    Class<?> cls = record.getClass();
                    Field pausedField = cls.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                    pausedField.setAccessible(true);
                    if (pausedField.getBoolean(record)) continue;
                    Field activityField = cls.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                    activityField.setAccessible(true);
                    resumed = (Activity) activityField.get(record);
                    break;
                }
            } catch (Throwable t) {
                xorToString(new byte[]{}, new byte[]{});
                Log.getStackTraceString(t);
            }
            return resumed != null;
        }
    }

    public static boolean isScreenOn(Context ctx) {
        try {
            PowerManager pm = (PowerManager) ctx.getSystemService(xorToString(new byte[]{}, new byte[]{}));
            return pm.isScreenOn();
        } catch (Exception e) {
            return true;
        }
    }

    public static Activity findCurrentActivity() {
        try {
            Class<?> atClass = Class.forName(xorToString(new byte[]{}, new byte[]{}));
            Object at = atClass.getMethod(xorToString(new byte[]{}, new byte[]{})).invoke(null);
            Field actField = atClass.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            actField.setAccessible(true);
            Map<?, ?> list = (Map<?, ?>) actField.get(at);
            for (Object obj : list.values()) {
                Field actsField = obj.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                actsField.setAccessible(true);
                Activity act = (Activity) actsField.get(obj);
                if (act != null) return act;
            }
        } catch (Throwable e) {
            xorToString(new byte[]{}, new byte[]{});
            Log.getStackTraceString(e);
        }
        return null;
    }

    public static boolean isEmulatorProperty(Context ctx) {
        try {
            String hardware = System.getProperty(xorToString(new byte[]{}, new byte[]{}));
            String qemuStr = System.getProperty(xorToString(new byte[]{}, new byte[]{}));
            int qemu = Integer.parseInt(qemuStr == null ? xorToString(new byte[]{}, new byte[]{}) : qemuStr);
            if (!TextUtils.isEmpty(hardware) && qemu != -1) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        if (obj != null) {
            try {
                Class<?> searchType = obj.getClass();
                Field field = null;
                while (true) {
                    if (searchType == Object.class) { field = null; break; }
                    try {
                        field = searchType.getDeclaredField(fieldName);
                        break;
                    } catch (Exception ignored) {
                        searchType = searchType.getSuperclass();
                    }
                }
                field.setAccessible(true);
                return field.get(obj);
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static Object invokeNoArgMethod(Object obj, String methodName) {
        Object result = null;
        try {
            Class<?> searchType = obj.getClass();
            Method m = null;
            while (true) {
                if (searchType == Object.class) { m = null; break; }
                try {
                    m = searchType.getDeclaredMethod(methodName);
                    break;
                } catch (Exception ignored) {
                    searchType = searchType.getSuperclass();
                }
            }
            m.setAccessible(true);
            result = m.invoke(obj);
        } catch (Throwable ignored) {}
        return result;
    }

    public static Object invokeStaticOnLoader(Object loader, String className, String methodName, Class[] paramTypes, Object[] args) {
        try {
            Object cls = invokeMethodReflective(loader, xorToString(new byte[]{}, new byte[]{}),
                    new Class[] { String.class }, new Object[] { className });
            Method m = ((Class<?>) cls).getDeclaredMethod(methodName, paramTypes);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeMethodReflective(Object target, String methodName, Class[] paramTypes, Object[] args) {
        Object result = null;
        try {
            Class<?> searchType = target.getClass();
            Method m = null;
            while (true) {
                if (searchType == Object.class) { m = null; break; }
                try {
                    m = searchType.getDeclaredMethod(methodName, paramTypes);
                    break;
                } catch (Exception ignored) {
                    searchType = searchType.getSuperclass();
                }
            }
            m.setAccessible(true);
            result = m.invoke(target, args);
        } catch (Throwable ignored) {}
        return result;
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static void setStaticField(String className, String fieldName, Object value) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Throwable ignored) {}
    }

    public static void setStaticLong(Object loader, String className, String fieldName, Long value) {
        try {
            Object cls = invokeMethodReflective(loader, xorToString(new byte[]{}, new byte[]{}),
                    new Class[] { String.class }, new Object[] { className });
            Field field = ((Class<?>) cls).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Throwable ignored) {}
    }

    public static Class loadClassFromLoader(Object loader, String className) {
        try {
            if (loader == null) {
                return Class.forName(className);
            }
            String classCls = Class.class.getName();
            String forNameMethod = xorToString(new byte[]{}, new byte[]{});
            Class[] pt = new Class[] { String.class, boolean.class, ClassLoader.class };
            Object[] args = new Object[] { className, Boolean.TRUE, loader };
            Object cls = null;
            try {
                Method m = Class.forName(classCls).getDeclaredMethod(forNameMethod, pt);
                m.setAccessible(true);
                cls = m.invoke(null, args);
            } catch (Throwable ignored) {}
            if (cls == null) throw new ClassNotFoundException(className);
            return (Class) cls;
        } catch (Throwable t) {
            try {
                return (Class) invokeMethodReflective(loader, xorToString(new byte[]{}, new byte[]{}),
                        new Class[] { String.class }, new Object[] { className });
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    public static boolean isActivityRunning(Activity activity) {
        if (activity == null) return false;
        try {
            return isActivityTop(activity, activity.getClass().getName());
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isActivityTop(Activity activity, String activityClass) {
        try {
            if (!TextUtils.isEmpty(activityClass)) {
                byte[] data = {};
                byte[] key = {};
                int i = 0;
                int k = 0;
                while (i < 8) {
                    if (k >= 8) {
                        k = 0;
                    }
                    data[i] ^= key[k];
                    i++;
                    k++;
                }
                ActivityManager am = (ActivityManager) activity.getSystemService(new String(data, StandardCharsets.UTF_8));
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && tasks.size() > 0
                        && activityClass.equals(tasks.get(0).topActivity.getClassName())) {
                    return true;
                }
            }
        } catch (Throwable e) {}
        return false;
    }

    public static boolean isDevelopmentEnabled(Context ctx) {
        try {
            ContentResolver cr = ctx.getContentResolver();
            byte[] key = new byte[] { 40, 83, 69, 69, -1, 105, 68, -27, 37, 82, 67 };
            boolean enabled = Settings.Global.getInt(cr, xorToString(key, new byte[] {}), 0) > 0;
            if (!enabled) { enabled = isAdbEnabled(ctx); }
            return enabled;
        } catch (Exception e) {
            return isAdbEnabled(ctx);
        }
    }

    public static boolean isAdbEnabled(Context ctx) {
        try {
            if (Settings.Secure.getInt(ctx.getContentResolver(), xorToString(new byte[]{}, new byte[]{}), 0) != 0) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    public static ObjectAnimator createShakeAnimator(TextView target) {
        PropertyValuesHolder scaleXPvh = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleYPvh = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder rotatePvh = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -3f),
                Keyframe.ofFloat(0.2f, -3f),
                Keyframe.ofFloat(0.3f, 3f),
                Keyframe.ofFloat(0.4f, -3f),
                Keyframe.ofFloat(0.5f, 3f),
                Keyframe.ofFloat(0.6f, -3f),
                Keyframe.ofFloat(0.7f, 3f),
                Keyframe.ofFloat(0.8f, -3f),
                Keyframe.ofFloat(0.9f, 3f),
                Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(target, scaleXPvh, scaleYPvh, rotatePvh).setDuration(1500L);
    }

    public static String getNestedAdField(JSONObject obj) {
        if (obj != null) {
            try {
                String raw = obj.optString(xorToString(new byte[]{}, new byte[]{}));
                JSONObject inner = new JSONObject(raw);
                String result = inner.optString(xorToString(new byte[]{}, new byte[]{}));
                inner.optString(xorToString(new byte[]{}, new byte[]{}));
                inner.optString(xorToString(new byte[]{}, new byte[]{}));
                return result;
            } catch (Throwable t) {
                return "";
            }
        }
        return "";
    }

    public static String getNestedOrStringField(JSONObject obj) {
        if (obj != null) {
            try {
                String val = extractInnerJsonValue(obj);
                if (TextUtils.isEmpty(val)) {
                    return obj.optString(xorToString(new byte[]{}, new byte[]{}));
                }
                return val;
            } catch (Throwable t) {
                return "";
            }
        }
        return "";
    }

    public static String optStringSafe(JSONObject obj) {
        if (obj != null) {
            try {
                return obj.optString(xorToString(new byte[]{}, new byte[]{}));
            } catch (Throwable t) {
                return "";
            }
        }
        return "";
    }

    public static void loadNativeLibrary(Context ctx) {
        try {
            g1 loader = new g1(new s1(), new pbld());
            if (ctx == null) {
                throw new IllegalArgumentException("Given context is null");
            }
            String.format(Locale.US, "Beginning load of %s...", "");
            if (loader.г.contains("")) {
                String.format(Locale.US, "%s already loaded previously!", "");
            } else {
                try {
                    x.o("");
                    loader.г.add("");
                    String.format(Locale.US, "%s (%s) was loaded normally!", "", null);
                } catch (UnsatisfiedLinkError e) {
                    String.format(Locale.US, "Loading the library normally failed: %s", Log.getStackTraceString(e));
                    String.format(Locale.US, "%s (%s) was not loaded normally, re-linking...", "", null);
                    String libFileName = System.mapLibraryName("");
                    File libFile = new File(mh_2.o(ctx, "lib", 0), libFileName);
                    if (!libFile.exists()) {
                        // Remove stale copies before extracting the library from the APK
                        File libDir = mh_2.o(ctx, "lib", 0);
                        File currentFile = new File(mh_2.o(ctx, "lib", 0), System.mapLibraryName(""));
                        File[] oldFiles = libDir.listFiles(new f1(System.mapLibraryName("")));
                        if (oldFiles != null) {
                            for (File oldFile : oldFiles) {
                                if (!oldFile.getAbsolutePath().equals(currentFile.getAbsolutePath())) {
                                    oldFile.delete();
                                }
                            }
                        }
                        String[] abis = Build.SUPPORTED_ABIS;
                        if (abis.length <= 0) {
                            String cpuAbi2 = Build.CPU_ABI2;
                            if (cpuAbi2 != null && cpuAbi2.length() != 0) {
                                abis = new String[]{Build.CPU_ABI, cpuAbi2};
                            } else {
                                abis = new String[]{Build.CPU_ABI};
                            }
                        }
                        String mappedName = System.mapLibraryName("");
                        pbld.pgla zipInfo = null;
                        try {
                            zipInfo = pbld.г(ctx, abis, mappedName, loader);
                            if (zipInfo == null) {
                                String[] found;
                                try {
                                    found = pbld.oooOooOO(ctx, mappedName);
                                } catch (Exception ex) {
                                    found = new String[]{ex.toString()};
                                }
                                throw new y0(mappedName, abis, found);
                            }
                            for (int attempt = 0; attempt < 5; attempt++) {
                                String.format(Locale.US, "Found %s! Extracting...", mappedName);
                                try {
                                    if (!libFile.exists() && !libFile.createNewFile()) {
                                        continue;
                                    }
                                } catch (IOException ex) {
                                    continue;
                                }
                                InputStream in = null;
                                FileOutputStream out = null;
                                boolean extracted = false;
                                try {
                                    in = zipInfo.г.getInputStream(zipInfo.oooOooOO);
                                    out = new FileOutputStream(libFile);
                                    long written = 0L;
                                    byte[] buffer = new byte[4096];
                                    int read;
                                    while ((read = in.read(buffer)) != -1) {
                                        out.write(buffer, 0, read);
                                        written += (long) read;
                                    }
                                    out.flush();
                                    out.getFD().sync();
                                    extracted = written == libFile.length();
                                } catch (IOException ex) {
                                    extracted = false;
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (IOException ignored) {}
                                    }
                                    if (out != null) {
                                        try {
                                            out.close();
                                        } catch (IOException ignored) {}
                                    }
                                }
                                if (!extracted) {
                                    continue;
                                }
                                libFile.setReadable(true, false);
                                libFile.setExecutable(true, false);
                                libFile.setWritable(true);
                                break;
                            }
                        } catch (Throwable t) {
                            if (zipInfo != null) {
                                try {
                                    ZipFile zip = zipInfo.г;
                                    if (zip != null) {
                                        zip.close();
                                    }
                                } catch (IOException ignored) {}
                            }
                            throw t;
                        }
                        try {
                            ZipFile zip = zipInfo.г;
                            if (zip != null) {
                                zip.close();
                            }
                        } catch (IOException ignored) {}
                    }
                    System.load(libFile.getAbsolutePath());
                    loader.г.add("");
                    String.format(Locale.US, "%s (%s) was re-linked!", "", null);
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static boolean copyStreamWithCancel(InputStream is, OutputStream os, ImageLoadCancelable cancelable, int bufSize) throws IOException {
        int total = is.available();
        if (total <= 0) total = 512000;
        byte[] buf = new byte[bufSize];
        boolean cancelled = shouldStopLoading(cancelable, 0, total);
        if (cancelled) return false;
        int copied = 0;
        int n;
        while ((n = is.read(buf, 0, bufSize)) != -1) {
            os.write(buf, 0, n);
            copied += n;
            cancelled = shouldStopLoading(cancelable, copied, total);
            if (cancelled) return false;
        }
        os.flush();
        return true;
    }

    public static boolean shouldStopLoading(ImageLoadCancelable cancelable, int copied, int total) {
        if (cancelable == null) return false;
        LoadAndDisplayImageTask task = (LoadAndDisplayImageTask) cancelable;
        boolean keepLoading;
        if (!task.syncLoading) {
            if (!task.isTaskInterrupted() && !task.isTaskNotActual()) {
                if (task.progressListener != null) {
                    DisplayImageRunnable r = new DisplayImageRunnable(task, copied, total);
                    LoadAndDisplayImageTask.runTask(r, false, task.handler, task.engine);
                }
                keepLoading = true;
            } else {
                keepLoading = false;
            }
        } else {
            keepLoading = true;
        }
        if (keepLoading) return false;
        int percent = copied * 100 / total;
        return percent < 75;
    }

    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean ok = deleteRecursively(new File(file, children[i]));
                if (!ok) return false;
            }
        }
        return file.delete();
    }

    public static void enableFullscreenCutout(Activity activity) {
        try {
            Window w = activity.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            w.setAttributes(lp);
            int vis = w.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            w.getDecorView().setSystemUiVisibility(vis);
        } catch (Throwable ignored) {}
    }

    public static String pendingAdId;
    public static String pendingUrl;

    public static boolean sdkStarted;
    public static boolean adEnabled;

    public static String defaultTag = "";
    public static String lastMessage = "";
    public static String channelTag = "";
    // The CSJ config lookup key (cleared when the CSJ SDK fails to start)
    public static String deviceToken = "";

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier(xorToString(new byte[]{}, new byte[]{}),
                    xorToString(new byte[]{}, new byte[]{}),
                    xorToString(new byte[]{}, new byte[]{}));
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable ignored) {}
        return result;
    }

    public static int dpToPx(Context context, float value) {
        return (int)(value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void loadConfig(Application application, String appId, int startParam) {
        if (initialized) return;
        try {
            if (!adEnabled) {
                GDTAdSdk.initWithoutStart(application, appId);
                GDTAdSdk.start(new GdtStartListener(appId));
                String packageName = application.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    if (packageName.endsWith(xorToString(new byte[]{}, new byte[]{}))) GlobalSetting.setChannel(7);
                    else if (packageName.endsWith(xorToString(new byte[]{}, new byte[]{}))) GlobalSetting.setChannel(6);
                    else if (packageName.endsWith(xorToString(new byte[]{}, new byte[]{}))) GlobalSetting.setChannel(8);
                    else if (packageName.endsWith(xorToString(new byte[]{}, new byte[]{}))) GlobalSetting.setChannel(10);
                    else GlobalSetting.setChannel(999);
                }
            }
        } catch (Throwable ignored) {}
        initialized = true;
        if (startParam > 0) {
            AppStarter.start(application, startParam);
        }
    }

    public static void showBannerAd(Activity activity, final FrameLayout container, AdCallback cb) {
        if (AdLoaderManager.getInstance().requestStore.isBlocked()) { cb.result(3); return; }
        AdLoaderManager adHandler = AdLoaderManager.getInstance();
        String slot = AdSlots.splashSlot;
        AdConfigHolder.instance.fetchKeyConfig(activity, xorToString(new byte[]{}, new byte[]{}),
                new SplashResponseHandler(adHandler, cb, activity, container));
    }

    public static void showFullScreenAd(Activity activity, FrameLayout container, AdCallback cb) {
        if (adEnabled && !AdReporter.getInstance().eventRegistry.isEnabledKey1()) {
            int fallback = AdSdkUtils.DEFAULT_VALUE;
            if (!ActivityTracker.getInstance().inForeground) {
                cb.result(3);
                return;
            }
            AdReporter reporter = AdReporter.getInstance();
            reporter.loadCachedContent(activity, AdReporter.keyA,
                    new BannerResponseHandler(reporter, cb, activity, container));
            return;
        }
        cb.result(3);
    }

    public static int hasExpressAdData(TTNativeExpressAd ad) {
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field valueField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            valueField.setAccessible(true);
            Object value = valueField.get(outer);
            if (value != null && !"".equals(value)) {
                return 1;
            }
        } catch (Throwable ignored) {}
        return 0;
    }

    public static int hasNestedExpressAdData(TTNativeExpressAd ad) {
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field innerField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            innerField.setAccessible(true);
            Object inner = innerField.get(outer);
            Field valueField = inner.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            valueField.setAccessible(true);
            Object value = valueField.get(inner);
            if (value != null && !"".equals(value)) {
                return 1;
            }
        } catch (Throwable ignored) {}
        return 0;
    }

    public static int hasExpressAdInfo(TTNativeExpressAd ad) {
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field valueField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            valueField.setAccessible(true);
            Object value = valueField.get(outer);
            if (value != null && !"".equals(value)) {
                return 1;
            }
        } catch (Throwable ignored) {}
        return 0;
    }

    public static int hasExpressAdMeta(TTNativeExpressAd ad) {
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field valueField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            valueField.setAccessible(true);
            Object value = valueField.get(outer);
            if (value != null && !"".equals(value)) {
                return 1;
            }
        } catch (Throwable ignored) {}
        return 0;
    }

    public static String getFullScreenAdJson(TTFullScreenVideoAd ad) {
        String result = "";
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field innerField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            innerField.setAccessible(true);
            Object raw = getFieldValue(innerField.get(outer), xorToString(new byte[]{}, new byte[]{}));
            if (raw != null) {
                JSONObject json = new JSONObject("" + raw);
                json.remove(xorToString(new byte[]{}, new byte[]{}));
                result = json.toString();
            }
        } catch (Throwable ignored) {}
        return result;
    }

    // The rewarded video's ad JSON, read the way getFullScreenAdJson reads it
    public static String getRewardVideoAdJson(TTRewardVideoAd ad) {
        String result = "";
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field innerField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            innerField.setAccessible(true);
            Object raw = getFieldValue(innerField.get(outer), xorToString(new byte[]{}, new byte[]{}));
            if (raw != null) {
                JSONObject json = new JSONObject("" + raw);
                json.remove(xorToString(new byte[]{}, new byte[]{}));
                result = json.toString();
            }
        } catch (Throwable ignored) {}
        return result;
    }

    public static String getExpressAdJson(TTNativeExpressAd ad) {
        String result = "";
        try {
            Field outerField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            outerField.setAccessible(true);
            Object outer = outerField.get(ad);
            Field innerField = outer.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            innerField.setAccessible(true);
            Object raw = getFieldValue(innerField.get(outer), xorToString(new byte[]{}, new byte[]{}));
            if (raw != null) {
                JSONObject json = new JSONObject("" + raw);
                json.remove(xorToString(new byte[]{}, new byte[]{}));
                result = json.toString();
            }
        } catch (Throwable ignored) {}
        return result;
    }

    /** Base64-decodes the string; flag 8 selects the URL-safe alphabet. */
    public static byte[] base64Decode(String input, int flags) {
        byte[] bytes = input.getBytes();
        int length = bytes.length;
        int maxLength = length * 3 / 4;
        byte[] output = new byte[maxLength];
        int[] table;
        if ((flags & Base64.URL_SAFE) == 0) {
            table = Base64Tables.decode;
        } else {
            table = Base64Tables.decodeWebSafe;
        }
        int end = length;
        int position = 0;
        int state = 0;
        int value = 0;
        int outputLength = 0;
        boolean valid = true;
        decoding:
        while (position < end) {
            if (state == 0) {
                // Fast path for whole quadruplets
                while (position + 4 <= end) {
                    value = table[bytes[position] & 0xff] << 18 | table[bytes[position + 1] & 0xff] << 12
                            | table[bytes[position + 2] & 0xff] << 6 | table[bytes[position + 3] & 0xff];
                    if (value < 0) {
                        break;
                    }
                    output[outputLength + 2] = (byte) value;
                    output[outputLength + 1] = (byte) (value >> 8);
                    output[outputLength] = (byte) (value >> 16);
                    outputLength += 3;
                    position += 4;
                }
                if (position >= end) {
                    break;
                }
            }
            int digit = table[bytes[position++] & 0xff];
            switch (state) {
                case 0:
                    if (digit >= 0) {
                        value = digit;
                        state++;
                    } else if (digit != -1) {
                        valid = false;
                        break decoding;
                    }
                    break;
                case 1:
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        state++;
                    } else if (digit != -1) {
                        valid = false;
                        break decoding;
                    }
                    break;
                case 2:
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        state++;
                    } else if (digit == -2) {
                        output[outputLength++] = (byte) (value >> 4);
                        state = 4;
                    } else if (digit != -1) {
                        valid = false;
                        break decoding;
                    }
                    break;
                case 3:
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        output[outputLength + 2] = (byte) value;
                        output[outputLength + 1] = (byte) (value >> 8);
                        output[outputLength] = (byte) (value >> 16);
                        outputLength += 3;
                        state = 0;
                    } else if (digit == -2) {
                        output[outputLength + 1] = (byte) (value >> 2);
                        output[outputLength] = (byte) (value >> 10);
                        outputLength += 2;
                        state = 5;
                    } else if (digit != -1) {
                        valid = false;
                        break decoding;
                    }
                    break;
                case 4:
                    if (digit == -2) {
                        state++;
                    } else if (digit != -1) {
                        valid = false;
                        break decoding;
                    }
                    break;
                case 5:
                    if (digit != -1) {
                        valid = false;
                        break decoding;
                    }
                    break;
                default:
                    break;
            }
        }
        if (valid) {
            if (state == 1 || state == 4) {
                valid = false;
            } else if (state == 2) {
                output[outputLength++] = (byte) (value >> 4);
            } else if (state == 3) {
                output[outputLength++] = (byte) (value >> 10);
                output[outputLength++] = (byte) (value >> 2);
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("");
        }
        if (outputLength != maxLength) {
            byte[] trimmed = new byte[outputLength];
            System.arraycopy(output, 0, trimmed, 0, outputLength);
            output = trimmed;
        }
        return output;
    }

    public static WebView createWebView(Context context, OnAdClickListener listener) {
        WebView view = new WebView(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(false);
        StringBuilder path = new StringBuilder().append(context.getCacheDir().getAbsolutePath());
        byte[] data = {};
        byte[] key = {};
        int i = 0;
        int k = 0;
        while (i < data.length) {
            if (k >= 8) {
                k = 0;
            }
            data[i] ^= key[k];
            i++;
            k++;
        }
        settings.setDatabasePath(path.append(new String(data, StandardCharsets.UTF_8)).toString());
        view.setWebChromeClient(new AdWebChromeClient());
        view.setWebViewClient(new AdWebViewClient(view, listener));
        return view;
    }

    public static void preloadAd(Activity activity, String slot) {
        if (adEnabled) {
            SampleConfig registry = AdReporter.getInstance().eventRegistry;
            if (!TextUtils.isEmpty(registry.rawConfig)) {
                Map statusMap = registry.rates;
                String key = registry.key3;
                if (((ArrayMap) statusMap).containsKey(key)) {
                    Map statuses = registry.rates;
                    String currentKey = registry.key3;
                    int status = (Integer) ((ArrayMap) statuses).get(currentKey);
                    if (status == 100 || SampleConfig.hitRate(status)) {
                        return;
                    }
                }
            }
            AdReporter reporter = AdReporter.getInstance();
            reporter.loadCachedContent(activity, slot, new ShowAdCallback(reporter, slot, activity));
        }
    }

    public static Executor createExecutor(int poolSize, int threadPriority, QueueProcessingType type) {
        BlockingQueue<Runnable> queue = type == QueueProcessingType.LIFO
                ? new LIFOLinkedBlockingDeque<Runnable>()
                : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue,
                new NamedThreadFactory(threadPriority, ""));
    }

    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable e) {
            return 0L;
        }
    }

    public static void finishAllActivities() {
        try {
            Class<?> atClass = Class.forName(xorToString(new byte[]{}, new byte[]{}));
            Object at = atClass.getMethod(xorToString(new byte[]{}, new byte[]{})).invoke(null);
            Field actField = atClass.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            actField.setAccessible(true);
            for (Object record : ((Map<?, ?>) actField.get(at)).values()) {
                Field activityField = record.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                activityField.setAccessible(true);
                Activity act = (Activity) activityField.get(record);
                if (act != null && !act.isFinishing()) {
                    act.finish();
                    xorToString(new byte[]{}, new byte[]{});
                    xorToString(new byte[]{}, new byte[]{});
                    act.toString();
                }
            }
        } catch (Throwable e) {
            xorToString(new byte[]{}, new byte[]{});
            Log.getStackTraceString(e);
        }
    }

    public static void launchMiniProgram(Context context, String appId, String userName, String path) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path == null ? "" : path;
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        } catch (Throwable ignored) {}
    }

    public static Class findLauncherActivity(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(xorToString(new byte[]{}, new byte[]{}));
            intent.setPackage(activity.getPackageName());
            Iterator<ResolveInfo> iterator = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)
                    .iterator();
            if (iterator.hasNext()) {
                return Class.forName(iterator.next().activityInfo.name);
            }
        } catch (Exception ignored) {}
        return null;
    }

    public static String getProcessName() {
        String processName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            try {
                Method method = Class.forName(xorToString(new byte[]{}, new byte[]{}), false,
                        Application.class.getClassLoader())
                        .getDeclaredMethod(xorToString(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (result instanceof String) {
                    processName = (String) result;
                } else {
                    processName = null;
                }
            } catch (Throwable e) {
                processName = null;
            }
        }
        if (TextUtils.isEmpty(processName)) {
            try {
                byte[] data = {};
                byte[] key = {};
                int i = 0;
                int k = 0;
                while (i < 18) {
                    if (k >= 8) {
                        k = 0;
                    }
                    data[i] ^= key[k];
                    i++;
                    k++;
                }
                String path = new String(data, StandardCharsets.UTF_8);
                FileReader fileReader = new FileReader(path);
                try (BufferedReader reader = new BufferedReader(fileReader)) {
                    processName = reader.readLine().trim();
                }
            } catch (IOException e) {
                processName = null;
            }
        }
        return processName;
    }

    public static void showPopupAd(Activity activity, AdCallback cb) {
        if (adEnabled && !AdReporter.getInstance().eventRegistry.isEnabledKey2()) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cb.result(3);
                return;
            }
            AdReporter reporter = AdReporter.getInstance();
            reporter.loadCachedContent(activity, AdReporter.keyB, new JsonResponseHandler(AdLoaderManager.getInstance(), cb, activity));
            return;
        }
        cb.result(3);
    }

    /** Locates the APK signing block that precedes the ZIP central directory. */
    public static pblc.pgla<ByteBuffer, Long> findApkSigningBlock(FileChannel channel) throws IOException, pblc.pblb {
        long size = channel.size();
        if (size < 22L) {
            throw new IOException((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
        }
        long eocdMaxOffset = size - 22L;
        long maxCommentLength = Math.min(eocdMaxOffset, 65535L);
        int commentLength = 0;
        while (true) {
            long commentLengthLong = commentLength;
            if (commentLengthLong > maxCommentLength) {
                throw new IOException((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
            }
            long eocdOffset = eocdMaxOffset - commentLengthLong;
            ByteBuffer magicBuffer = ByteBuffer.allocate(4);
            channel.position(eocdOffset);
            channel.read(magicBuffer);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            magicBuffer.order(order);
            if (magicBuffer.getInt(0) == 101010256) {
                ByteBuffer commentBuffer = ByteBuffer.allocate(2);
                channel.position(eocdOffset + 20L);
                channel.read(commentBuffer);
                commentBuffer.order(order);
                short actualCommentLength = commentBuffer.getShort(0);
                if (actualCommentLength == commentLength) {
                    ByteBuffer offsetBuffer = ByteBuffer.allocate(4);
                    offsetBuffer.order(order);
                    channel.position(channel.size() - actualCommentLength - 6L);
                    channel.read(offsetBuffer);
                    long centralDirOffset = offsetBuffer.getInt(0);
                    if (centralDirOffset < 32L) {
                        throw new pblc.pblb((String) pgla.a(16777217, 0, 0L, "", new byte[]{42}));
                    }
                    channel.position(centralDirOffset - 24L);
                    ByteBuffer footer = ByteBuffer.allocate(24);
                    channel.read(footer);
                    footer.order(order);
                    if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                        long blockSize = footer.getLong(0);
                        if (blockSize >= footer.capacity() && blockSize <= 2147483639L) {
                            int totalSize = (int) (8L + blockSize);
                            long blockOffset = centralDirOffset - totalSize;
                            if (blockOffset >= 0L) {
                                channel.position(blockOffset);
                                ByteBuffer block = ByteBuffer.allocate(totalSize);
                                channel.read(block);
                                block.order(order);
                                if (block.getLong(0) == blockSize) {
                                    Long offset = blockOffset;
                                    return new pblc.pgla<>(block, offset);
                                }
                            }
                        }
                    }
                    return null;
                }
            }
            commentLength++;
        }
    }

    public static Context getGlobalContext() {
        try {
            Class<?> cls = Class.forName(xorToString(new byte[]{}, new byte[]{}));
            return (Context) cls.getDeclaredMethod(xorToString(new byte[]{}, new byte[]{})).invoke(cls);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Context getApplicationContextByReflection() {
        try {
            Class<?> cls = Class.forName(xorToString(new byte[]{}, new byte[]{}));
            return (Context) cls.getDeclaredMethod(xorToString(new byte[]{}, new byte[]{})).invoke(cls);
        } catch (Throwable e) {
            return null;
        }
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /** Splits the signing block into its ID/value pairs. */
    public static LinkedHashMap parseSigningBlockPairs(ByteBuffer block) throws pblc.pblb {
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException((String) pgla.a(16777217, 0, 0L, "", new byte[]{33}));
        }
        int end = block.capacity() - 24;
        if (end < 8) {
            throw new IllegalArgumentException((String) pgla.a(16777217, 0, 0L, "", new byte[]{113}));
        }
        block.capacity();
        if (end > block.capacity()) {
            throw new IllegalArgumentException((String) pgla.a(16777217, 0, 0L, "", new byte[]{39}));
        }
        int limit = block.limit();
        int position = block.position();
        ByteBuffer pairs;
        try {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(end);
            ((Buffer) block).position(8);
            pairs = block.slice();
            pairs.order(block.order());
        } finally {
            ((Buffer) block).position(0);
            ((Buffer) block).limit(limit);
            ((Buffer) block).position(position);
        }
        LinkedHashMap<Integer, ByteBuffer> map = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new pblc.pblb((String) pgla.a(16777217, 0, 0L, "", new byte[]{36}));
            }
            long pairLength = pairs.getLong();
            if (pairLength < 4L || pairLength > 2147483647L) {
                throw new pblc.pblb((String) pgla.a(16777217, 0, 0L, "", new byte[]{36}));
            }
            int length = (int) pairLength;
            int nextPosition = pairs.position() + length;
            if (length > pairs.remaining()) {
                throw new pblc.pblb((String) pgla.a(16777217, 0, 0L, "", new byte[]{113}));
            }
            Integer id = pairs.getInt();
            length -= 4;
            if (length < 0) {
                throw new IllegalArgumentException((String) pgla.a(16777217, 0, 0L, "", new byte[]{118}));
            }
            int pairsLimit = pairs.limit();
            int valueStart = pairs.position();
            int valueEnd = length + valueStart;
            if (valueEnd < valueStart || valueEnd > pairsLimit) {
                throw new BufferUnderflowException();
            }
            ((Buffer) pairs).limit(valueEnd);
            ByteBuffer value;
            try {
                value = pairs.slice();
                value.order(pairs.order());
                ((Buffer) pairs).position(valueEnd);
            } finally {
                ((Buffer) pairs).limit(pairsLimit);
            }
            map.put(id, value);
            ((Buffer) pairs).position(nextPosition);
        }
        return map;
    }

    public static String xorDecode(byte[] data, byte[] key) {
        return xorToString(data, key);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static Activity findResumedActivity() {
        try {
            Class<?> atClass = Class.forName(xorToString(new byte[]{}, new byte[]{}));
            Object at = atClass.getMethod(xorToString(new byte[]{}, new byte[]{})).invoke(null);
            Field actField = atClass.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
            actField.setAccessible(true);
            for (Object record : ((Map<?, ?>) actField.get(at)).values()) {
                Class<?> cls = record.getClass();
                Field pausedField = cls.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = cls.getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Throwable e) {
            xorToString(new byte[]{}, new byte[]{});
            Log.getStackTraceString(e);
        }
        return null;
    }

    public static boolean isKeyguardLocked(Context context) {
        try {
            return ((KeyguardManager) context.getSystemService(xorToString(new byte[]{}, new byte[]{})))
                    .inKeyguardRestrictedInputMode();
        } catch (Throwable e) {
            return false;
        }
    }

    /** Base64-encodes the bytes using the encoder options in {@code flags}. */
    public static byte[] base64Encode(byte[] input, int flags) {
        int length = input.length;
        Base64Encoder encoder = new Base64Encoder(flags, null, null);
        int size = length / 3 * 4;
        if (encoder.padding) {
            if (length % 3 > 0) {
                size += 4;
            }
        } else {
            int remainder = length % 3;
            if (remainder == 1) {
                size += 2;
            } else if (remainder == 2) {
                size += 3;
            }
        }
        byte[] output = new byte[encoder.newlines && length > 0
                ? size + ((length - 1) / 57 + 1) * (encoder.crlf ? 2 : 1) : size];
        encoder.output = output;
        byte[] alphabet = encoder.alphabet;
        int count = encoder.lineCount;
        int end = length;
        int tailLength = encoder.tailLength;
        int value;
        int position;
        if (tailLength != 1) {
            if (tailLength == 2 && 1 <= end) {
                byte[] tail = encoder.tail;
                value = (tail[0] & 0xff) << 16 | (tail[1] & 0xff) << 8 | input[0] & 0xff;
                encoder.tailLength = 0;
                position = 1;
            } else {
                position = 0;
                value = -1;
            }
        } else if (2 <= end) {
            value = (encoder.tail[0] & 0xff) << 16 | (input[0] & 0xff) << 8 | input[1] & 0xff;
            encoder.tailLength = 0;
            position = 2;
        } else {
            position = 0;
            value = -1;
        }
        int op;
        Base64Coder coder = encoder;
        if (value != -1) {
            output[0] = alphabet[value >> 18 & 0x3f];
            output[1] = alphabet[value >> 12 & 0x3f];
            output[2] = alphabet[value >> 6 & 0x3f];
            output[3] = alphabet[value & 0x3f];
            if (--count == 0) {
                int index;
                if (encoder.crlf) {
                    index = 5;
                    output[4] = 13;
                } else {
                    index = 4;
                }
                op = index + 1;
                output[index] = 10;
                count = 19;
            } else {
                op = 4;
            }
        } else {
            op = 0;
        }
        while (true) {
            int next = position + 3;
            if (next > end) {
                break;
            }
            int triple = (input[position] & 0xff) << 16 | (input[position + 1] & 0xff) << 8 | input[position + 2] & 0xff;
            output[op] = alphabet[triple >> 18 & 0x3f];
            output[op + 1] = alphabet[triple >> 12 & 0x3f];
            output[op + 2] = alphabet[triple >> 6 & 0x3f];
            output[op + 3] = alphabet[triple & 0x3f];
            op += 4;
            if (--count == 0) {
                if (encoder.crlf) {
                    output[op++] = 13;
                }
                output[op++] = 10;
                count = 19;
            }
            position = next;
        }
        int pendingTail = encoder.tailLength;
        int consumed = position - pendingTail;
        if (consumed == end - 1) {
            byte first;
            int used;
            if (pendingTail > 0) {
                first = encoder.tail[0];
                used = 1;
            } else {
                first = input[position];
                used = 0;
            }
            int bits = (first & 0xff) << 4;
            encoder.tailLength = pendingTail - used;
            output[op++] = alphabet[bits >> 6 & 0x3f];
            output[op++] = alphabet[bits & 0x3f];
            if (encoder.padding) {
                output[op++] = 61;
                output[op++] = 61;
            }
            if (encoder.newlines) {
                if (encoder.crlf) {
                    output[op++] = 13;
                }
                output[op++] = 10;
            }
        } else if (consumed == end - 2) {
            byte first;
            int used;
            if (pendingTail > 1) {
                first = encoder.tail[0];
                used = 1;
            } else {
                first = input[position];
                position++;
                used = 0;
            }
            int bits = (first & 0xff) << 10;
            byte second;
            if (pendingTail > 0) {
                second = encoder.tail[used];
                used++;
            } else {
                second = input[position];
            }
            bits |= (second & 0xff) << 2;
            encoder.tailLength = pendingTail - used;
            output[op++] = alphabet[bits >> 12 & 0x3f];
            output[op++] = alphabet[bits >> 6 & 0x3f];
            output[op++] = alphabet[bits & 0x3f];
            if (encoder.padding) {
                output[op++] = 61;
            }
            if (encoder.newlines) {
                if (encoder.crlf) {
                    output[op++] = 13;
                }
                output[op++] = 10;
            }
        } else if (encoder.newlines && op > 0 && count != 19) {
            if (encoder.crlf) {
                output[op++] = 13;
            }
            output[op++] = 10;
        }
        encoder.outputLength = op;
        encoder.lineCount = count;
        return coder.output;
    }

    public static String xorToString(byte[] data, byte[] key) {
        int length = data.length;
        int keyLength = key.length;
        int i = 0;
        int k = 0;
        // an empty key leaves the bytes as they are (key[0] would throw)
        while (i < length && keyLength > 0) {
            if (k >= keyLength) {
                k = 0;
            }
            data[i] ^= key[k];
            i++;
            k++;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Finishes open ad activities, or relaunches the app when none were tracked. */
    public static void finishAdActivitiesOrRelaunch(Activity activity) {
        ActivityTracker holder = ActivityTracker.getInstance();
        boolean found = false;
        try {
            ConcurrentHashMap refs = holder.activityRefs;
            if (refs != null) {
                Iterator iterator = refs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Reference ref = (WeakReference) ((Map.Entry) iterator.next()).getValue();
                    if (ref != null) {
                        found = true;
                        Activity tracked = (Activity) ref.get();
                        if (tracked != null && (tracked instanceof RewardVideoAdActivityNewPE
                                || tracked instanceof WebViewActivity) && !tracked.isFinishing()) {
                            tracked.finish();
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
        holder.activityRefs.clear();
        if (!found) {
            try {
                Class launcher = findLauncherActivity(activity);
                if (launcher != null) {
                    activity.startActivity(new Intent(activity, launcher));
                    activity.overridePendingTransition(0, 0);
                } else {
                    activity.startActivity(activity.getPackageManager()
                            .getLaunchIntentForPackage(activity.getPackageName()));
                    activity.overridePendingTransition(0, 0);
                }
            } catch (Throwable ignored) {}
        }
    }

    public static JSONObject getRewardAdJson(RewardVideoAD ad) {
        if (ad != null) {
            try {
                Field delegateField = ad.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                delegateField.setAccessible(true);
                Object adDelegate = delegateField.get(ad);
                Field controllerField = adDelegate.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                controllerField.setAccessible(true);
                Object adController = controllerField.get(adDelegate);
                Field modelField = adController.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                modelField.setAccessible(true);
                Object adModel = modelField.get(adController);
                Field jsonField = adModel.getClass().getDeclaredField(xorToString(new byte[]{}, new byte[]{}));
                jsonField.setAccessible(true);
                Object adJson = jsonField.get(adModel);
                if (adJson != null && adJson instanceof JSONObject) {
                    JSONObject json = (JSONObject) adJson;
                    xorToString(new byte[]{}, new byte[]{});
                    xorToString(new byte[]{}, new byte[]{});
                    json.toString();
                    return json;
                }
            } catch (Throwable ignored) {}
        }
        return null;
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int high = Character.digit(hex.charAt(i), 16) << 4;
            bytes[i / 2] = (byte) (Character.digit(hex.charAt(i + 1), 16) + high);
        }
        return bytes;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
