/*
 * Passes every client and server check to the platform's default X509 trust manager, which the
 * constructor looks up once. If none is found, each check throws CertificateException and the list
 * of accepted issuers is empty.
 */
package com.lorvelia.designer.wxapi;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of WXEntryActivity's SSL socket factory: checks certificates against the system's
 * trusted authorities.
 */
class CertTrustManager implements X509TrustManager {

    final WXEntryActivity.TrustingSSLSocketFactory factory;
    private final X509TrustManager systemTrustManager;

    CertTrustManager(WXEntryActivity.TrustingSSLSocketFactory factory) {
        this.factory = factory;
        this.systemTrustManager = findSystemTrustManager();
    }

    /**
     * A TrustManagerFactory for the default algorithm, initialised with a null KeyStore, loads the
     * system's default trust store. The first X509TrustManager it offers is used. Any exception is
     * printed and leads to null.
     */
    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Without a system manager the chain is rejected outright rather than accepted unchecked.
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Same as the client check: with no system manager, every server chain is refused.
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null, when no system manager was found.
        return systemTrustManager == null ? new X509Certificate[0] : systemTrustManager.getAcceptedIssuers();
    }
}
