// Stand-in for okhttp internals: okhttp3.internal.connection.RouteDatabase (its set is private there).
package com.drasadex.ads;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class FailedRouteSet {
    public final Set<Route> routes = new LinkedHashSet<>();
}
