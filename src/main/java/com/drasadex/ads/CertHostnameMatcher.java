package com.drasadex.ads;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class CertHostnameMatcher implements HostnameVerifier {
    public static final CertHostnameMatcher INSTANCE = new CertHostnameMatcher();

    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList names = new ArrayList();
        try {
            Collection<List<?>> subjectAltNamesCollection = certificate.getSubjectAlternativeNames();
            if (subjectAltNamesCollection == null) {
                return Collections.emptyList();
            }
            for (List<?> altName : subjectAltNamesCollection) {
                if (altName != null && altName.size() >= 2) {
                    Integer altNameType = (Integer) altName.get(0);
                    if (altNameType != null && altNameType.intValue() == type) {
                        String altNameValue = (String) altName.get(1);
                        if (altNameValue != null) {
                            names.add(altNameValue);
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
        List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
        List<String> dnsSubjectAltNames = getSubjectAltNames(certificate, 2);
        int subjectAltNamesLength = subjectAltNames.size();
        List<String> result = new ArrayList<>(subjectAltNamesLength + dnsSubjectAltNames.size());
        result.addAll(subjectAltNames);
        result.addAll(dnsSubjectAltNames);
        return result;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            return verifyHostname(host, (X509Certificate) peerCertificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        String hostname;
        boolean hasDns = false;
        if (Util.verifyAsIpAddress(host)) {
            List<String> san = getSubjectAltNames(certificate, 7);
            int sanSize = san.size();
            int i = 0;
            while (true) {
                if (i >= sanSize) {
                    break;
                }
                String addr = san.get(i);
                if (host.equalsIgnoreCase(addr)) {
                    return true;
                }
                i++;
            }
        } else {
            String strLowerCase = host.toLowerCase(Locale.US);
            for (String cn : getSubjectAltNames(certificate, 2)) {
                if (strLowerCase != null && strLowerCase.length() != 0 && !strLowerCase.startsWith(".") && !strLowerCase.endsWith("..")) {
                    if (cn == null || cn.length() == 0 || cn.startsWith(".") || cn.endsWith("..")) {
                        hostname = strLowerCase;
                    } else {
                        if (!strLowerCase.endsWith(".")) {
                            hostname = strLowerCase + ".";
                        } else {
                            hostname = strLowerCase;
                        }
                        if (!cn.endsWith(".")) {
                            cn = cn + ".";
                        }
                        String cnLower = cn.toLowerCase(Locale.US);
                        if (!cnLower.contains("*")) {
                            hasDns = hostname.equals(cnLower);
                        } else if (cnLower.startsWith("*.") && cnLower.indexOf(42, 1) == -1 && hostname.length() >= cnLower.length() && !"*.".equals(cnLower)) {
                            // A wildcard only covers a single label
                            String suffix = cnLower.substring(1);
                            if (hostname.endsWith(suffix)) {
                                int suffixStartIndexInHostname = (hostname.length() - suffix.length()) - 1;
                                if (suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname) == -1) {
                                    hasDns = true;
                                }
                            }
                        }
                    }
                    if (hasDns) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
