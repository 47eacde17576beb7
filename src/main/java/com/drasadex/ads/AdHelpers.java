package com.drasadex.ads;

/**
 * 广告全局辅助工具类（提供全局单例实例）
 */
public abstract class AdHelpers {
    /**
     * 全局共享实例
     */
    public static final MainThreadHandler instance = new MainThreadHandler();
}
