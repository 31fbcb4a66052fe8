/*
 * Signs and sends JSON requests, and can install a custom CA for HTTPS. requestWithSignature
 * serialises the body once, signs it with sign together with the method, the URL path and a
 * timestamp, and sends it with those values as headers. It then parses the reply as JSON whatever
 * the status code. setupCA replaces the process-wide default HTTPS socket factory, so it must run
 * before the connections that need the certificate are opened.
 */
package com.zaltevio.face.utilities.backend;

import com.zaltevio.face.utilities.algorithms.HexConverter;
import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a JSON request signed with the app's access key: the headers carry the access id, the app
 * key (device id), a timestamp and the HMAC-SHA256 (hex) of "method path timestamp body" keyed with
 * the access key. The reply is a JSON object with "rtn" (0 for success) and "message".
 */
public class RequestWithSignatureHelper {

    /**
     * Builds "METHOD path timestamp body" with single spaces and takes its HMAC-SHA256 keyed with
     * the hex-decoded access key. The result is 64 lowercase hex characters (32 bytes, two
     * characters each).
     */
    private static String sign(String accessKeyHex, String method, String path, String timestamp, String body)
            throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(HexConverter.hexToBytes(accessKeyHex), "HmacSHA256"));
        byte[] digest = mac.doFinal((method + " " + path + " " + timestamp + " " + body).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Byte arguments to %02x are formatted as unsigned, so -1 becomes "ff" and 10 becomes
            // "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static JSONObject requestWithSignature(URL url, String method, AccessInfo accessInfo, String appKey,
                                                  JSONObject body, int connectTimeoutMs, int readTimeoutMs)
            throws IOException, JSONException {
        // The payload is serialised once and used for both the signature and the body, so the
        // signed text and the sent bytes match.
        String payload = body.toString();
        // The same timestamp string goes into the signature and into the x-timestamp header.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature;
        try {
            // URL.getPath leaves out the query string, so any query parameters are not covered by
            // the signature.
            signature = sign(accessInfo.getAccessKey(), method, url.getPath(), timestamp, payload);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IOException("cannot sign the request", e);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("x-access-id", accessInfo.getAccessId());
            // A null appKey is sent as an empty header value rather than leaving the header out.
            connection.setRequestProperty("x-app-key", appKey == null ? "" : appKey);
            connection.setRequestProperty("x-timestamp", timestamp);
            connection.setRequestProperty("x-signature", signature);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // At status 400 or above the error stream is read, so the server's JSON error body is
            // returned and no exception is thrown. Callers must check "rtn" themselves.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can return null when the reply has no body; that case becomes an
            // IOException carrying the status code.
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            FileUtil.copy(in, reply);
            in.close();
            // A reply that is not a JSON object throws JSONException.
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // Disconnects on every path, including failures while writing or parsing.
            connection.disconnect();
        }
    }

    /** Trusts the given certificate for every HTTPS request of the process. */
    public static void setupCA(InputStream certificate, String alias) throws CertificateException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IOException {
        // Builds an empty in-memory keystore holding only this certificate, so the trust manager
        // accepts only chains that lead to it and not the system CAs.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        try {
            keyStore.setCertificateEntry(alias, CertificateFactory.getInstance("X.509").generateCertificate(certificate));
        } finally {
            // Closes the caller's stream even when the certificate cannot be parsed.
            certificate.close();
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        // Affects only HttpsURLConnections created after this call.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }
}
