// Stand-in for the ByteDance CSJ ad SDK (CSJAdError): a load or render error; subclasses give code and message.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    public int getCode() {
        return 0;
    }

    public String getMsg() {
        return "";
    }
}
