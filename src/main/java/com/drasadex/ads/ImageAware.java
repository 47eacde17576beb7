package com.drasadex.ads;

public interface ImageAware {
}
