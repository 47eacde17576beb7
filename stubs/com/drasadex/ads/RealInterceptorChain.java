// Stand-in for okhttp internals: okhttp3.internal.http.RealInterceptorChain (its fields are private there).
package com.drasadex.ads;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RealInterceptorChain implements Interceptor.Chain {
    public Request request;
    public StreamAllocation streamAllocation;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    /**
     * Abstract here, while okhttp's proceed calls the next interceptor.
     */
    public abstract Response proceed(Request request, StreamAllocation streamAllocation, HttpCodec httpCodec,
                                     RealConnection connection) throws IOException;
}
