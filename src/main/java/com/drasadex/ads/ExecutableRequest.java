package com.drasadex.ads;

import java.io.IOException;

public class ExecutableRequest extends NamedTask {
    public final PeerConnection.ReaderTask parent;
    public final SparseIntSlots request;

    public ExecutableRequest(PeerConnection.ReaderTask parent, String name, Object[] args, SparseIntSlots request) {
        super(name, args);
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void execute() {
        try {
            this.parent.connection.writer.applySettings(this.request);
        } catch (IOException e) {
            PeerConnection.failConnection(this.parent.connection);
        }
    }
}
