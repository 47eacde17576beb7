package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

/**
 * Reaches the mediation SDK's plugin (its class loader, found by hidden names) and calls static methods in it.
 */
public final class ReflectionHelper {
    public static final ReflectionHelper instance = new ReflectionHelper();
    public Object plugin;

    public static ReflectionHelper getInstance() {
        return instance;
    }

    /** Looks the plugin loader up once; false while it is not there. */
    public final synchronized boolean ensureLoaded() {
        if (plugin == null) {
            try {
                Class<?> holder = Class.forName(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                java.lang.reflect.Field field = holder.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                plugin = field.get(null);
            } catch (Throwable ignored) {
            }
        }
        return plugin != null;
    }

    public static Object invokeReflectively(Object loader, String className, String methodName, Class[] paramTypes, Object[] args) {
        return AdUtils.invokeStaticOnLoader(loader, className, methodName, paramTypes, args);
    }
}
