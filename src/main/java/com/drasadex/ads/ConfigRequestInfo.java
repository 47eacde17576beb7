/*
 * Gathers device and app facts for a config request and renders them as JSON. create fills the
 * fields from Build and the package manager, sets DeviceInfo.firstInstallTime if it is still 0,
 * and calls DeviceInfo.countLaunch. toJson and toString emit the same fields plus DeviceInfo's
 * launch and install values, but only toString adds tag. Both fall back to an empty object on a
 * JSON error.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequestInfo {

    public String model;

    public String osVersion;

    public String sdkVersionCode;

    public String platform;

    public String packageName;

    public int versionCode;

    public String versionName;

    public String tag;

    /**
     * Never returns null: an exception part way leaves the remaining fields null or 0.
     */
    public static ConfigRequestInfo create(Context context) {

        ConfigRequestInfo info = new ConfigRequestInfo();
        try {

            info.tag = AdUtils.xorToString(new byte[]{-6, 80, 102, 84, 121, -19, -71},
                    new byte[]{});
            info.model = Build.MODEL;
            info.osVersion = Build.VERSION.RELEASE;
            // sdkVersionCode and platform are fixed constants, not read from the device.
            info.sdkVersionCode = String.valueOf(702);
            info.platform = String.valueOf(1);
            info.packageName = context.getPackageName();
            int versionCode = 0;
            // Each lookup has its own catch, so a failed versionCode read still lets versionName
            // be tried, with 0 and "" as fallbacks.
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        16).versionCode;
            } catch (Throwable e) {

            }

            info.versionCode = versionCode;

            String versionName = "";

            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        16).versionName;
            } catch (Throwable e) {
            }

            info.versionName = versionName;

            // A value of 0 means not yet known, so the lookup runs only until a nonzero time is
            // stored.
            if (DeviceInfo.firstInstallTime == 0) {
                DeviceInfo.firstInstallTime = AdUtils.getFirstInstallTime(context);
            }

            DeviceInfo.countLaunch(context);
        } catch (Exception e) {
            String message = AdUtils.xorToString(new byte[]{},
                    new byte[]{});
            int status = DefaultStatusHolder.DEFAULT_STATUS;
            TextUtils.isEmpty(message);
        }
        return info;
    }

    /**
     * Builds a new object on each call from the current fields and DeviceInfo statics, so changes
     * made after create show up.
     */
    public final JSONObject toJson() {

        try {
            JSONObject json = new JSONObject();

            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    DeviceInfo.launchCount);

            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    DeviceInfo.firstLaunchTime);

            json.put(AdUtils.xorToString(new byte[]{},
                    new byte[]{}), Build.BRAND);

            // A null field, as after a failed create, is no error: org.json's put with a null
            // value leaves the key out.
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    model);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    osVersion);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    sdkVersionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    platform);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    packageName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    versionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    versionName);
            json.put(AdUtils.xorToString(new byte[]{},
                    new byte[]{}), DeviceInfo.firstInstallTime);
            return json;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Carries the same content as toJson plus tag, serialized to a string.
     */
    @Override
    public final String toString() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    DeviceInfo.launchCount);

            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    DeviceInfo.firstLaunchTime);

            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    tag);

            json.put(AdUtils.xorToString(new byte[]{},
                    new byte[]{}), Build.BRAND);
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    model);
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    osVersion);
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    sdkVersionCode);
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    platform);
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    packageName);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    versionCode);
            json.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    versionName);
            json.put(AdUtils.xorToString(new byte[]{},
                            new byte[]{}),
                    DeviceInfo.firstInstallTime);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is discarded and "{}" is returned.
            json = new JSONObject();
        }
        return json.toString();
    }
}
