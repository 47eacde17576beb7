package com.drasadex.ads;

/** An image load that a stream copy (cbl.AdUtils.copyStreamWithCancel) asks whether to go on. */
public interface ImageLoadCancelable {
}
