/*
 * OkHttp interceptor for the connection step. It asks the chain's StreamAllocation for a
 * connection and codec, using the chain's timeouts and the client's ping and retry settings. It
 * then records the codec on the allocation and passes the request to the next interceptor along
 * with that codec and connection.
 */
package com.drasadex.ads;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RouteException;

public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        StreamAllocation streamAllocation = realChain.streamAllocation;
        // Requests other than GET get the stricter health check on a pooled connection before it
        // is reused.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");

        OkHttpClient okHttpClient = this.client;
        int connectTimeout = realChain.connectTimeout;
        int readTimeout = realChain.readTimeout;
        int writeTimeout = realChain.writeTimeout;
        int pingIntervalMillis = okHttpClient.pingIntervalMillis();
        boolean retryOnConnectionFailure = okHttpClient.retryOnConnectionFailure();

        HttpCodec codec;
        try {
            codec = streamAllocation.newStream(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, retryOnConnectionFailure, doExtensiveHealthChecks).createCodec(okHttpClient, chain, streamAllocation);
            // The codec is stored under the allocation's lock, which guards the allocation's
            // shared state.
            synchronized (streamAllocation.lock) {
                streamAllocation.codec = codec;
            }
        } catch (IOException e) {
            // Connection failures are rethrown as RouteException, the type OkHttp's retry handling
            // looks for when deciding whether to try another route.
            throw new RouteException(e);
        }
        return realChain.proceed(request, streamAllocation, codec, streamAllocation.connection());
    }
}
