/*
 * Shared Supplier instance whose get returns a new Utf8Old.Cache on every call.
 */
package com.drasadex.ads;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

public final class Utf8CacheSupplier implements Supplier {

    public static final Utf8CacheSupplier INSTANCE = new Utf8CacheSupplier();

    @Override
    public final Object get() {
        int ignored = Utf8Old.г;
        return new Utf8Old.Cache();
    }
}
