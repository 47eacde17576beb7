package com.drasadex.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips the requested amount of bytes, unless the end of the stream is reached first.
 */
public class FullySkippingInputStream extends FilterInputStream
{
    public FullySkippingInputStream(InputStream in)
    {
        super(in);
    }

    @Override
    public long skip(long bytes) throws IOException
    {
        long totalSkipped = 0L;
        while (totalSkipped < bytes)
        {
            long skipped = in.skip(bytes - totalSkipped);
            if (skipped == 0L)
            {
                int bite = read();
                if (bite < 0)
                {
                    break; // end of stream
                } else
                {
                    skipped = 1; // 1 byte read so 1 skipped
                }
            }
            totalSkipped += skipped;
        }
        return totalSkipped;
    }
}
