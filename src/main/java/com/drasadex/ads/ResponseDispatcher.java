/*
 * Runnable that delivers one stored response string to a StringCallback through onResult, wherever
 * the runnable is run.
 */
package com.drasadex.ads;

public final class ResponseDispatcher implements Runnable {

    public final StringCallback listener;
    public final String response;

    public ResponseDispatcher(StringCallback jsonObjectListener, String response) {
        this.listener = jsonObjectListener;
        this.response = response;
    }

    @Override
    public final void run() {
        listener.onResult(response);
    }
}
