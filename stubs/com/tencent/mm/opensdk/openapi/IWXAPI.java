// Stand-in for the WeChat open SDK (IWXAPI): WeChat counts as installed when the package com.tencent.mm is;
// sendReq records the request (sentRequests) and returns true.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.List;

public final class IWXAPI {
    public static final List<Object> sentRequests = new ArrayList<>();
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(WXLaunchMiniProgram.Req req) {
        sentRequests.add(req);
        return true;
    }
}
