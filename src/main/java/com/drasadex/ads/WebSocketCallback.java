package com.drasadex.ads;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class WebSocketCallback implements Callback {
    public final WebSocketImpl webSocket;
    public final Request webSocketRequest;

    public WebSocketCallback(WebSocketImpl webSocket, Request webSocketRequest) {
        this.webSocket = webSocket;
        this.webSocketRequest = webSocketRequest;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.webSocket.fail(e, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            this.webSocket.verifyResponse(response);
        } catch (ProtocolException e) {
            this.webSocket.fail(e, response);
            Util.closeQuietly(response);
            return;
        }
        StreamAllocation streamAllocation = Internal.instance.streamAllocation(call);
        streamAllocation.acquire();
        RealConnection realConnection = streamAllocation.connection();
        ConnectionWrapper streams = new ConnectionWrapper(realConnection, true, realConnection.source, realConnection.sink, streamAllocation);
        try {
            this.webSocket.listener.onOpen(this.webSocket, response);
            String name = "OkHttp WebSocket " + this.webSocketRequest.url().redact();
            this.webSocket.startReader(name, streams);
            streamAllocation.connection().socket.setSoTimeout(0);
            this.webSocket.loopReader();
        } catch (Exception e) {
            this.webSocket.fail(e, null);
        }
    }
}
