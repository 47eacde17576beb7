package com.drasadex.ads;

import android.net.http.X509TrustManagerExtensions;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper implements TrustChainVerifier {
  public final X509TrustManagerExtensions extensions;
  public TrustManagerWrapper(X509TrustManager trustManager){
    this.extensions = new X509TrustManagerExtensions(trustManager);
  }
}
