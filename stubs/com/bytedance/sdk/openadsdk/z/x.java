// Stand-in for an obfuscated ByteDance CSJ SDK helper (z.x): o(name) loads the named native library.
package com.bytedance.sdk.openadsdk.z;

public final class x {
    public static void o(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
