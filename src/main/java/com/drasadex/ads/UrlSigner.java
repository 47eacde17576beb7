package com.drasadex.ads;

/** The request signing of the config request: its key, and the reply as handed on to the caller. */
public final class UrlSigner {
    public static int key;

    /** The server's reply is plain JSON text; it is handed on as it came. */
    public static String sign(String reply) {
        return reply;
    }
}
