package com.drasadex.ads;

/** Base of the Base64 coders: the buffer a coder writes to. */
public abstract class Base64Coder {
    public byte[] output;
    public int outputLength;
}
