// Stand-in for an obfuscated ByteDance CSJ SDK helper (api.plugin.mh_2): o(ctx, name, mode) is the app's private directory of that name.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;

import java.io.File;

public final class mh_2 {
    public static File o(Context context, String name, int mode) {
        return context.getDir(name, mode);
    }
}
