// Stand-in for okhttp internals: okhttp3.internal.tls.CertificateChainCleaner, as a marker type.
package com.drasadex.ads;

public interface TrustChainVerifier {
}
