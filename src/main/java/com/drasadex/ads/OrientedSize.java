package com.drasadex.ads;

public class OrientedSize {

    public final int width;
    public final int height;

    public OrientedSize(final int w, final int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public String toString() {
        final int w = width;
        final int h = height;
        final StringBuilder builder = new StringBuilder(3 + 3 + 3);
        builder.append(w);
        builder.append("");
        builder.append(h);
        return builder.toString();
    }

    public OrientedSize(int w, int h, int rotation) {
        // Swap the sides when the rotation is not a multiple of 180 degrees.
        if (rotation % 180 == 0) {
            this.width = w;
            this.height = h;
        } else {
            this.width = h;
            this.height = w;
        }
    }
}
