// Stand-in for okhttp internals: okhttp3.internal.ws.RealWebSocket (its listener and checkResponse are package-private there).
package com.drasadex.ads;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public abstract class WebSocketImpl implements WebSocket {
    public WebSocketListener listener;

    public abstract void fail(Exception e, Response response);

    public abstract void verifyResponse(Response response) throws ProtocolException;

    public abstract void startReader(String name, ConnectionWrapper streams) throws IOException;

    public abstract void loopReader() throws IOException;
}
