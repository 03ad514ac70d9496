/*
 * Accepts a host when a DNS subject alternative name matches it, or, when allowed, a CN in the
 * subject name. Otherwise it reports failure by throwing SSLException.
 */
package com.alrino.blinklibrary.api;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Checks that a certificate names a host, in its DNS subject alternative names or, when allowed,
 * its subject CN; a leading "*." matches one label.
 */
public final class CertificateChecker {
    /**
     * The alternative names are tried first; the CN is looked at only when none of them matched
     * and allowCommonName is true. A parse failure of the alternative names becomes an
     * SSLException.
     */
    public static void verifyHostname(String hostname, X509Certificate certificate, boolean allowCommonName) throws SSLException {
        String host = hostname.toLowerCase(Locale.US);
        try {
            Collection<List<?>> names = certificate.getSubjectAlternativeNames();
            if (names != null) {
                for (List<?> name : names) {
                    // In the X.509 GeneralName list, type 2 is dNSName; entries of other types are
                    // ignored.
                    if (((Integer) name.get(0)) == 2 && matches(host, (String) name.get(1))) {
                        return;
                    }
                }
            }
        } catch (CertificateParsingException e) {
            throw new SSLException(e.getMessage());
        }
        if (allowCommonName) {
            for (String part : certificate.getSubjectX500Principal().getName().split(",")) {
                if (part.trim().startsWith("CN=") && matches(host, part.trim().substring(3))) {
                    return;
                }
            }
        }
        throw new SSLException("hostname " + hostname + " not verified");
    }

    /**
     * The pattern is lowercased here, and the host is expected to be lowercased already. For
     * example, "*.b.c" matches "a.b.c", because ".b.c" equals ".b.c". It does not match "x.a.b.c",
     * which gives ".a.b.c". dot > 0 rejects a host with no dot or with a leading dot.
     */
    public static boolean matches(String host, String pattern) {
        String p = pattern.toLowerCase(Locale.US);
        if (p.startsWith("*.")) {
            int dot = host.indexOf('.');
            return dot > 0 && host.substring(dot).equals(p.substring(1));
        }
        return host.equals(p);
    }
}
