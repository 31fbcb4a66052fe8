/*
 * Form-encodes a map in UTF-8, posts it over HttpURLConnection and reads the whole reply as UTF-8
 * text. Every failure, whether a non-200 status or an IOException, ends in the same empty string,
 * so callers cannot tell a failure from an empty reply body.
 */
package com.calvonix.utils;

import com.calvonix.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a map as an HTML form (UTF-8) and returns the reply body, or "" when the request fails.
 * The setting "calvonix.server" names the service's address and overrides the fixed ones of
 * IConents; its default is the ID-card verification stand-in on this machine.
 */
public class HttpsURLConnectionPostMap {
    /**
     * Read once when the class loads; while it is non-empty it replaces the url argument of every
     * call.
     */
    public static final String SERVER = System.getProperty("calvonix.server", "http://127.0.0.1:18083/servlet/json");

    public static String SendHttpsPOST(String url, Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            // Pairs follow the map's iteration order, and a null value is sent as an empty one, so
            // {a="x y", b=null} becomes a=x+y&b=.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
            }
            connection = (HttpURLConnection) new URL(SERVER.isEmpty() ? url : SERVER).openConnection();
            // Connecting may take up to 15 seconds and each read up to 30 before an IOException
            // ends the call with an empty result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success; any other status, including other 2xx codes, returns an
            // empty string without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.d("HttpsURLConnectionPostMap", "HTTP " + connection.getResponseCode());
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.d("HttpsURLConnectionPostMap", "request failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                // Runs on every path, including the early returns, so the connection is always
                // released.
                connection.disconnect();
            }
        }
    }
}
