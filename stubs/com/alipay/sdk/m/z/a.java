// Stand-in for an obfuscated Alipay SDK string check (com.alipay.sdk.m.z.a.c): true when the text is not empty.
package com.alipay.sdk.m.z;

public final class a {
    public static boolean c(String text) {
        return text != null && text.length() > 0;
    }
}
