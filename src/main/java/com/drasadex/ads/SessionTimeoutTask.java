package com.drasadex.ads;

// Closes an ActivityAdSession when its display time is over
public final class SessionTimeoutTask implements Runnable {
    public final ActivityAdSession session;

    public SessionTimeoutTask(ActivityAdSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        session.hideSession();
        if (ActivityAdSession.current == session) {
            ActivityAdSession.current = null;
        }
    }
}
