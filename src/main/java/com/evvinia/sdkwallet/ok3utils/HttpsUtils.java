/*
 * TLS setup for OkHttp that returns a socket factory and its trust manager as a pair. Only calls
 * without certificate streams are supported. The server-side check delegates to the platform's
 * default X509 trust manager, and any setup failure becomes an IllegalStateException.
 */
package com.evvinia.sdkwallet.ok3utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp的HTTPS配置。SDK只以无证书方式调用（三个参数都为null），此时使用系统默认信任库校验服务器证书。
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        // Passing any certificate or BKS stream throws, and the password argument is never read.
        if (certificates != null || bksFile != null) {
            throw new UnsupportedOperationException("证书校验未配置");
        }
        try {
            final X509TrustManager systemTrustManager = defaultTrustManager();
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Server certificates are passed straight to the platform trust manager, which
                    // throws CertificateException and fails the handshake when the chain is not
                    // trusted.
                    systemTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key-manager array means no client certificate is offered.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            // The same trust manager instance that the SSLContext uses is returned, so the socket
            // factory and the trust manager stay consistent.
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        factory.init((KeyStore) null);
        // Returns the first X509TrustManager the factory provides. Throwing when there is none
        // ends as IllegalStateException in the caller.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager");
    }
}
