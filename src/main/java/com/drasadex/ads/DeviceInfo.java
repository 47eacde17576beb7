package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

// Collects device, app and environment attributes and serialises them to JSON.
public final class DeviceInfo {
    public String osName;
    public String userAgent;
    public String deviceModel;
    public String osVersion;
    public String sdkVersionCode;
    public String channel;
    public int screenOrientation;
    public boolean isInForeground;
    public boolean isInActivity;
    public String networkType;
    public String carrierName;
    public String extraDeviceInfo;
    public String extraCode;
    public boolean isKeyguardLocked;
    public boolean isScreenOn;
    public boolean isDevelopmentEnabled;
    public boolean hasEmulatorProperty = false;
    public boolean isVpnConnected = false;
    public boolean hasTunnelInterface = false;
    public boolean hasSuspiciousPackage = false;
    public boolean isLightweight = false;

    public static int appVersionCode;
    public static int launchCount = 0;
    public static long firstLaunchTime = 0L;
    public static boolean firstLaunchTimeSent = false;
    public static String sessionTag = "";
    public static long sequenceNumber = 0L;
    public static boolean hasInstalledPackage = false;
    public static String lastPackageList = "";

    public static String appVersionName;
    public static String extraId;
    public static String packageName;
    public static String processName;
    public static String deviceIdPrimary;
    public static String deviceIdSecondary;
    public static String deviceIdTertiary;
    public static String deviceIdQuaternary;
    public static String androidId;
    public static long firstInstallTime;

    public static final String PRIMARY_ID_KEY = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public static final String SECONDARY_ID_KEY = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public static final String TERTIARY_ID_KEY = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public static final String QUATERNARY_ID_KEY = AdUtils.xorToString(new byte[]{}, new byte[]{});

    public static void saveDeviceIds(Context context, String id1, String id2, String id3, String id4) {
        try {
            if (!TextUtils.isEmpty(id1) && !id1.equals(deviceIdPrimary)) {
                deviceIdPrimary = id1;
                CacheStore.putValue(context, PRIMARY_ID_KEY, id1);
            }
            if (!TextUtils.isEmpty(id2) && !id2.equals(deviceIdSecondary)) {
                deviceIdSecondary = id2;
                CacheStore.putValue(context, SECONDARY_ID_KEY, id2);
            }
            if (!TextUtils.isEmpty(id3) && !id3.equals(deviceIdTertiary)) {
                deviceIdTertiary = id3;
                CacheStore.putValue(context, TERTIARY_ID_KEY, id3);
            }
            if (!TextUtils.isEmpty(id4) && !id4.equals(deviceIdQuaternary)) {
                deviceIdQuaternary = id4;
                CacheStore.putValue(context, QUATERNARY_ID_KEY, id4);
            }
        } catch (Throwable t) {
        }
    }

    public static boolean hasAnyPackage(Context context, String packageList) {
        if (TextUtils.isEmpty(packageList)) {
            return hasInstalledPackage;
        }
        if (packageList.equals(lastPackageList)) {
            return hasInstalledPackage;
        }
        try {
            String sep = AdUtils.xorToString(new byte[]{48}, new byte[0]);
            String[] packages = packageList.split(sep);
            hasInstalledPackage = false;
            if (packages != null && packages.length > 0) {
                for (String pkg : packages) {
                    if (AdSdkUtils.isPackageInstalled(context, pkg)) {
                        hasInstalledPackage = true;
                        break;
                    }
                }
            }
            lastPackageList = packageList;
        } catch (Throwable t) {
        }
        return hasInstalledPackage;
    }

    public static DeviceInfo collect(Context context, boolean lightweight) {
        DeviceInfo info = new DeviceInfo();
        try {
            info.isLightweight = lightweight;
            ConfigStore cfg = AdConfigHelper.configStore;

            info.osName = AdUtils.xorToString(new byte[]{89, 34, 15, -18, 0, 29, -38}, new byte[0]);
            info.userAgent = AdUtils.xorToString(new byte[0], new byte[0]);
            info.deviceModel = android.os.Build.MODEL;
            info.osVersion = android.os.Build.VERSION.RELEASE;
            info.sdkVersionCode = String.valueOf(702);
            info.screenOrientation = context.getResources().getConfiguration().orientation;
            if (TextUtils.isEmpty(sessionTag) && cfg != null) {
                sessionTag = "";
            }
            info.networkType = AdUtils.getNetworkType(context);
            String carrier = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                carrier = tm.getNetworkOperatorName();
            } catch (Exception e) {
            }
            info.carrierName = carrier == null ? "" : carrier;
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (TextUtils.isEmpty(appVersionName)) {
                String versionName = "";
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionName;
                } catch (Throwable t) {
                }
                appVersionName = versionName;
            }
            if (appVersionCode <= 0) {
                int versionCode = 0;
                try {
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionCode;
                } catch (Throwable t) {
                }
                appVersionCode = versionCode;
            }
            info.channel = "";
            if (cfg == null) {
                info.isInForeground = AdUtils.isAppInForeground(context);
            } else {
                int state = AdSdkUtils.state;
                info.isInForeground = ActivityTracker.getInstance().inForeground;
            }
            if (TextUtils.isEmpty(processName)) {
                processName = AdUtils.readProcessNameFromFile();
            }
            info.extraCode = "";
            info.extraDeviceInfo = "";
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }
            if (!lightweight && firstInstallTime == 0L) {
                firstInstallTime = AdUtils.getFirstInstallTime(context);
            }
            if (context instanceof Activity) {
                info.isInActivity = AdUtils.isActivityRunning((Activity) context);
            }

            if (!lightweight) {
                info.isScreenOn = AdUtils.isScreenOn(context);
                info.isKeyguardLocked = AdUtils.isKeyguardLocked(context);
                info.isDevelopmentEnabled = AdUtils.isDevelopmentEnabled(context);
                info.hasEmulatorProperty = AdUtils.isEmulatorProperty(context);
                boolean connected = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    NetworkInfo vpn = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                    if (vpn != null) connected = vpn.isConnected();
                } catch (Throwable t) {
                }
                info.isVpnConnected = connected;
                boolean tun = false;
                try {
                    for (java.net.NetworkInterface iface : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                        String name = iface.getName();
                        if (name.equals(AdUtils.xorToString(new byte[]{}, new byte[]{})) ||
                                name.equals(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                            tun = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                info.hasTunnelInterface = tun;
                info.hasSuspiciousPackage = hasAnyPackage(context, AdConfigHelper.EMPTY);
            }

            countLaunch(context);
            loadDeviceIds(context);
        } catch (Exception e) {
            String message = AdUtils.xorToString(new byte[]{}, new byte[]{});
            int status = DefaultStatusHolder.DEFAULT_STATUS;
            TextUtils.isEmpty(message);
        }
        return info;
    }

    public static void loadDeviceIds(Context context) {
        if (TextUtils.isEmpty(deviceIdPrimary)) {
            deviceIdPrimary = CacheStore.getValue(context, PRIMARY_ID_KEY);
        }
        if (TextUtils.isEmpty(deviceIdSecondary)) {
            deviceIdSecondary = CacheStore.getValue(context, SECONDARY_ID_KEY);
        }
        if (TextUtils.isEmpty(deviceIdTertiary)) {
            deviceIdTertiary = CacheStore.getValue(context, TERTIARY_ID_KEY);
        }
        if (TextUtils.isEmpty(deviceIdQuaternary)) {
            deviceIdQuaternary = CacheStore.getValue(context, QUATERNARY_ID_KEY);
        }
    }

    public static synchronized void countLaunch(Context context) {
        try {
            if (launchCount == 0) {
                String val = CacheStore.getValue(context, AdUtils.xorToString(new byte[]{}, new byte[]{}));
                int count = TextUtils.isEmpty(val) ? 0 : Integer.valueOf(val).intValue();
                launchCount = count + 1;
                CacheStore.putValue(context, AdUtils.xorToString(new byte[]{}, new byte[]{}), String.valueOf(launchCount));
                if (launchCount == 1) {
                    CacheStore.putValue(context, AdUtils.xorToString(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));
                }
            }
            if (firstLaunchTime <= 0L) {
                String val = CacheStore.getValue(context, AdUtils.xorToString(new byte[]{}, new byte[]{}));
                firstLaunchTime = TextUtils.isEmpty(val) ? 0L : Long.valueOf(val).longValue();
            }
        } catch (Throwable t) {
        }
    }
    @Override
    public final String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), launchCount);
            if (!firstLaunchTimeSent) {
                firstLaunchTimeSent = true;
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), firstLaunchTime);
            }
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), extraCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), extraDeviceInfo);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), userAgent);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), androidId);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sessionTag);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), android.os.Build.BRAND);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), deviceModel);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), osVersion);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), osName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), networkType);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sdkVersionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), packageName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), appVersionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), appVersionName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), carrierName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), channel);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), screenOrientation);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isInForeground);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isInActivity ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), processName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), firstInstallTime);
            if (!TextUtils.isEmpty(extraId)) json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), extraId);
            if (!TextUtils.isEmpty(deviceIdPrimary)) json.put(PRIMARY_ID_KEY, deviceIdPrimary);
            if (!TextUtils.isEmpty(deviceIdSecondary)) json.put(SECONDARY_ID_KEY, deviceIdSecondary);
            if (!TextUtils.isEmpty(deviceIdTertiary)) json.put(TERTIARY_ID_KEY, deviceIdTertiary);
            if (!TextUtils.isEmpty(deviceIdQuaternary)) json.put(QUATERNARY_ID_KEY, deviceIdQuaternary);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isKeyguardLocked ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isScreenOn ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isDevelopmentEnabled ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sequenceNumber++);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), hasEmulatorProperty ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isVpnConnected ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), hasTunnelInterface ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), hasSuspiciousPackage ? 1 : 0);
            return json.toString();
        } catch (JSONException e) {
            return new JSONObject().toString();
        }
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), androidId);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sessionTag);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), networkType);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sdkVersionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), packageName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), appVersionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), appVersionName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), channel);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), screenOrientation);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isInForeground);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isInActivity ? 1 : 0);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sequenceNumber++);

            // The full attribute set is only sent for non-lightweight collections
            if (!isLightweight) {
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), launchCount);
                if (!firstLaunchTimeSent) {
                    firstLaunchTimeSent = true;
                    json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), firstLaunchTime);
                }
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), android.os.Build.BRAND);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), deviceModel);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), osVersion);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), firstInstallTime);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isKeyguardLocked ? 1 : 0);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isScreenOn ? 1 : 0);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isDevelopmentEnabled ? 1 : 0);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), hasEmulatorProperty ? 1 : 0);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), isVpnConnected ? 1 : 0);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), hasTunnelInterface ? 1 : 0);
                json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), hasSuspiciousPackage ? 1 : 0);
                if (!TextUtils.isEmpty(extraId)) json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), extraId);
                if (!TextUtils.isEmpty(deviceIdPrimary)) json.put(PRIMARY_ID_KEY, deviceIdPrimary);
                if (!TextUtils.isEmpty(deviceIdSecondary)) json.put(SECONDARY_ID_KEY, deviceIdSecondary);
                if (!TextUtils.isEmpty(deviceIdTertiary)) json.put(TERTIARY_ID_KEY, deviceIdTertiary);
                if (!TextUtils.isEmpty(deviceIdQuaternary)) json.put(QUATERNARY_ID_KEY, deviceIdQuaternary);
            }
            return json;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
