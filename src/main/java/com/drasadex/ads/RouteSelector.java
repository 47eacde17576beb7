/*
 * Picks proxies for an OkHttp Address and records routes that failed to connect. The constructor
 * fixes the proxy list once: the address's own proxy, else the selector's answer for the URL, else
 * NO_PROXY alone. hasNext counts remaining proxies or held failed routes. connectFailed tells the
 * selector about proxied failures and adds the route to the shared FailedRouteSet under that set's
 * monitor.
 */
package com.drasadex.ads;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Route;
import okhttp3.internal.Util;

public final class RouteSelector {
    public final Address address;
    public final FailedRouteSet pool;
    public final Call call;
    public final EventListener eventListener;

    /* Selected proxy state. */
    public List<Proxy> proxies = Collections.emptyList();
    /**
     * Index of the next proxy to try. hasNextProxy is true while it is below the proxy count.
     */
    public int nextProxyIndex;

    /* Selected inet socket address state. */
    public List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();
    /**
     * Local to this selector and separate from pool. hasNext treats any entry here as more to try.
     */
    public final List<Route> failedRoutes = new ArrayList<>();

    public RouteSelector(Address address, FailedRouteSet pool, Call call, EventListener eventListener) {
        this.address = address;
        this.pool = pool;
        this.call = call;
        this.eventListener = eventListener;
        HttpUrl url = address.url();
        Proxy proxy = address.proxy();
        if (proxy != null) {
            proxies = Collections.singletonList(proxy);
        } else {
            // A null or empty answer falls back to a single NO_PROXY entry, so the list is never
            // empty and hasNextProxy starts true.
            List<Proxy> proxiesOrNull = address.proxySelector().select(url.uri());
            if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
                proxies = Util.immutableList(proxiesOrNull);
            } else {
                proxies = Util.immutableList(new Proxy[]{Proxy.NO_PROXY});
            }
        }
        nextProxyIndex = 0;
    }


     // Returns true if there's another proxy or a failed route to try.
    public boolean hasNext() {
        return hasNextProxy() || !failedRoutes.isEmpty();
    }

    public final boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }

     // Notifies the proxy selector of the failure and records the route in the shared failed-route set.
    public void connectFailed(Route route, IOException failure) {
        // Direct routes are not reported to the selector, since no proxy was involved.
        if(route.proxy().type() != Proxy.Type.DIRECT && address.proxySelector() != null) {
            address.proxySelector().connectFailed(
                    address.url().uri(), route.proxy().address(), failure);
        }

        FailedRouteSet routeDatabase = this.pool;
        // Locking on the shared set keeps adds from selectors that share one FailedRouteSet from
        // interleaving.
        synchronized(routeDatabase) {
            routeDatabase.routes.add(route);
        }
    }


    /**
     * Walks a fixed route list by index, starting at 0. For example, with two routes, hasNext is
     * false once nextRouteIndex reaches 2.
     */
    public static final class Selection {
        public final List<Route> routes;
        public int nextRouteIndex = 0;

        public Selection(List<Route> routes) {
            this.routes = routes;
        }
        public boolean hasNext() {
            return nextRouteIndex < routes.size();
        }

    }
}
