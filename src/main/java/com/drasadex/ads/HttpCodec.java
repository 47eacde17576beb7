package com.drasadex.ads;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Sink;

public interface HttpCodec {
    void cancel();

    Sink newRequestBody(Request request, long contentLength);

    void finishRequest() throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    ResponseBody openResponseBody(Response response) throws IOException;

    void flushRequest() throws IOException;

    Response.Builder readResponseHeaders(boolean readResponseHeaders) throws IOException;
}
