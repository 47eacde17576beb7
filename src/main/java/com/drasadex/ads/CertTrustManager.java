/*
 * Accepts a server chain only when CertChecker.check returns size zero with enabled set; every
 * other outcome reaches the TLS layer as a CertificateException.
 */
package com.drasadex.ads;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CertTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            ListConfig result = CertChecker.check(chain, authType);
            if (result.size != 0 || !result.enabled) {
                throw new CertificateException();
            }
        } catch (Exception e) {
            // This catch also catches the bare CertificateException thrown just above, so the
            // caller gets a CertificateException with that exception as its cause.
            throw new CertificateException(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
