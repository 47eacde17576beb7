package com.drasadex.ads;

public interface AdMarker2 {
}
