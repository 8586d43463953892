package com.bytedance.sdk.openadsdk.api.plugin.net;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Checks that the server certificate names the host: an IP host must be one of its IP subject
 * alternative names; a DNS host must match one of its DNS names, or its subject's common name
 * when it has none. A leading "*." matches exactly one label.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    private CertificateHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            return certificates.length > 0 && certificates[0] instanceof X509Certificate
                    && verify(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verify(String host, X509Certificate certificate) {
        if (host == null || certificate == null) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.US);
        if (isIpAddress(lowerHost)) {
            for (String ip : altNames(certificate, ALT_IPA_NAME)) {
                if (lowerHost.equalsIgnoreCase(ip)) {
                    return true;
                }
            }
            return false;
        }
        boolean hasDns = false;
        for (String name : altNames(certificate, ALT_DNS_NAME)) {
            hasDns = true;
            if (matches(lowerHost, name)) {
                return true;
            }
        }
        if (!hasDns) {
            String cn = new DnParser(certificate.getSubjectX500Principal()).getValueForKey("cn");
            return cn != null && matches(lowerHost, cn);
        }
        return false;
    }

    private static boolean isIpAddress(String host) {
        return host.matches("[0-9.]+") || host.contains(":");
    }

    private static java.util.List<String> altNames(X509Certificate certificate, int type) {
        java.util.List<String> result = new java.util.ArrayList<>();
        try {
            Collection<List<?>> names = certificate.getSubjectAlternativeNames();
            if (names == null) {
                return result;
            }
            for (List<?> entry : names) {
                if (entry != null && entry.size() >= 2 && entry.get(0) instanceof Integer
                        && (Integer) entry.get(0) == type && entry.get(1) != null) {
                    result.add(String.valueOf(entry.get(1)));
                }
            }
        } catch (CertificateParsingException ignored) {
        }
        return result;
    }

    private static boolean matches(String host, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return false;
        }
        String lowerPattern = pattern.toLowerCase(Locale.US);
        if (!lowerPattern.startsWith("*.")) {
            return host.equals(lowerPattern);
        }
        String suffix = lowerPattern.substring(1);
        if (!host.endsWith(suffix)) {
            return false;
        }
        String label = host.substring(0, host.length() - suffix.length());
        return !label.isEmpty() && label.indexOf('.') < 0;
    }
}
