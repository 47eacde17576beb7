/*
 * Runnable that calls load on a LocalCache, passing that cache's own day field.
 */
package com.drasadex.ads;

public final class ImageLoadRunnable implements Runnable
{
    public final LocalCache loader;

    public ImageLoadRunnable(LocalCache loader)
    {
        this.loader = loader;
    }

    @Override
    public final void run()
    {
        loader.load(loader.day);
    }
}
