package com.drasadex.ads;

/**
 * The state of one Base64 encoding (AdUtils.base64Encode). Flags: 1 no padding, 2 no line wrap, 4 CRLF line
 * ends, 8 URL-safe alphabet.
 */
public final class Base64Encoder extends Base64Coder {
    public final byte[] tail = new byte[2];
    public int tailLength;
    public int lineCount;
    public final boolean padding;
    public final boolean newlines;
    public final boolean crlf;
    public final byte[] alphabet;

    public Base64Encoder(int flags, byte[] output, Object unused) {
        this.output = output;
        this.padding = (flags & 1) == 0;
        this.newlines = (flags & 2) == 0;
        this.crlf = (flags & 4) != 0;
        this.alphabet = (flags & 8) == 0 ? Base64Tables.encode : Base64Tables.encodeWebSafe;
        this.lineCount = newlines ? 19 : -1;
    }
}
