// Stand-in for okhttp internals: okhttp3.internal.Internal (its streamAllocation returns okhttp's own type).
package com.drasadex.ads;

import okhttp3.Call;

public abstract class Internal {
    public static Internal instance;

    public abstract StreamAllocation streamAllocation(Call call);
}
