/*
 * Declares one operation that maps an X509 certificate to another certificate.
 */
package com.drasadex.ads;

import java.security.cert.X509Certificate;

public interface CertificateTransformer {
    /**
     * 对指定的证书进行转换
     */
    X509Certificate transform(X509Certificate certificate);
}
