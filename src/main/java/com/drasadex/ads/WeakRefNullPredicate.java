/*
 * Shared predicate that is true when a WeakReference has been cleared; any other argument type
 * throws ClassCastException.
 */
package com.drasadex.ads;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class WeakRefNullPredicate implements Predicate {

    public static final WeakRefNullPredicate INSTANCE = new WeakRefNullPredicate();

    @Override
    public final boolean test(Object obj) {
        return ((WeakReference) obj).get() == null;
    }
}
