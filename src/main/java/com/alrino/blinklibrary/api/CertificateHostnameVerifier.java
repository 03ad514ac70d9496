/*
 * Accepts a host only when CertificateChecker.verifyHostname checks it against the peer's first
 * certificate without throwing SSLException; a thrown one is logged and yields false.
 */
package com.alrino.blinklibrary.api;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        try {
            // An unverified peer makes getPeerCertificates throw SSLPeerUnverifiedException, a
            // subclass of SSLException, so that case also yields false.
            X509Certificate x509Certificate = (X509Certificate) sslSession.getPeerCertificates()[0];
            x509Certificate.getSubjectDN().getName();
            CertificateChecker.verifyHostname(hostname, x509Certificate, true);
            return true;
        } catch (SSLException e) {

            Logger2.d("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
