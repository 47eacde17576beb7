// Stand-in for the obfuscated Volcengine security SDK string call (pgla.a): hidden strings stay hidden: it returns ""
// and decodes nothing.
package com.volcengine.mobsecBiz.matrix;

public final class pgla {
    public static Object a(int op, int flags, long value, String text, Object data) {
        return "";
    }
}
