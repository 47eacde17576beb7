package com.drasadex.ads;

/** The caller of AdManager.login: the remote config's answer (consent dialog texts) and the end of the sign-in. */
public interface LoginListener {
    void callback(boolean ok, boolean showDialog, String title, String message, String neutral, String negative);

    void onLoginFinished(int code);
}
