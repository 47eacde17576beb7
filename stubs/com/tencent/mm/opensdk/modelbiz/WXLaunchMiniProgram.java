// Stand-in for the WeChat open SDK (WXLaunchMiniProgram): the request that opens a mini program.
package com.tencent.mm.opensdk.modelbiz;

public final class WXLaunchMiniProgram {
    public static final class Req {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
