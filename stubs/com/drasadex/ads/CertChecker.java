// Stand-in for okhttp internals: checks a server chain with the platform's default trust manager.
package com.drasadex.ads;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertChecker {
    private CertChecker() {
    }

    /** Success: {@code new ListConfig(true, chain)}; failure: {@code new ListConfig(1)}. */
    public static ListConfig check(X509Certificate[] chain, String authType) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                try {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    return new ListConfig(true, Arrays.asList(chain));
                } catch (CertificateException e) {
                    return new ListConfig(1);
                }
            }
        }
        return new ListConfig(1);
    }
}
