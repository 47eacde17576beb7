package com.game.fktjzcjzc.cn.honor;

/** The app's hidden strings. They stay hidden: there is no decoder here, so decrypt hands its input back. */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String data) {
        return data;
    }
}
