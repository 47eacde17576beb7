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

    /** The two String getters the login request sends (hidden names; null when not found). */
    public static final java.lang.reflect.Method primaryMethod = findMethod();
    public static final java.lang.reflect.Method secondaryMethod = findMethod();

    static java.lang.reflect.Method findMethod() {
        try {
            return Class.forName(AdUtils.xorToString(new byte[]{}, new byte[]{}))
                    .getMethod(AdUtils.xorToString(new byte[]{}, new byte[]{}), android.content.Context.class);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** The getter's value for the context; "" when there is none. */
    public static String invokeStringMethod(Object target, java.lang.reflect.Method method) {
        try {
            Object value = method == null ? null : method.invoke(null, target);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static Object invokeReflectively(Object loader, String className, String methodName, Class[] paramTypes, Object[] args) {
        return AdUtils.invokeStaticOnLoader(loader, className, methodName, paramTypes, args);
    }
}
