/*
 * Builds the Apache HttpClient SSLSocketFactory with a browser-compatible hostname check and a
 * TrustStrategy that never accepts a chain on its own.
 */
package com.evvinia.sdkwallet.network2;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;

import java.security.cert.X509Certificate;

/**
 * BaseAsyncClient在自定义SSL模式下的SSLSocketFactory：与OkHttp客户端一样按系统默认信任库校验服务器证书
 */
public class SslHelper {

    public static SSLSocketFactory getSocketFactory() {
        try {
            return new SSLSocketFactory(new TrustStrategy() {
                @Override
                public boolean isTrusted(X509Certificate[] chain, String authType) {
                    // In Apache HttpClient a false result means the chain is passed on to the
                    // default trust manager for its normal check.
                    return false;
                }
            }, SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            // Setup failures from the factory constructor are wrapped as unchecked exceptions, so
            // callers see an IllegalStateException rather than a checked one.
            throw new IllegalStateException(e);
        }
    }
}
