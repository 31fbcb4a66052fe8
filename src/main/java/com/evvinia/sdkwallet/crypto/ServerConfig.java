/*
 * Holds the server settings in statics read from Java system properties. The static block calls
 * configure once at class load. Each later configure call rereads the properties, so a property
 * set afterwards takes effect only after another configure call. production is simply the inverse
 * of testMode. getHost parses the stored URL on every call.
 */
package com.evvinia.sdkwallet.crypto;

import java.net.URI;

/**
 * 钱包服务器地址。地址是一个设置：系统属性 wallet.server.url，默认是本机的钱包服务 http://127.0.0.1:18081 ；
 * 文件上传端口是设置 wallet.upload.port，默认 18084 。
 */
public class ServerConfig {
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:18081";
    /** 文件上传服务端口的默认值（设置 wallet.upload.port），上传走服务地址主机上的这个端口 */
    public static final int DEFAULT_UPLOAD_PORT = 18084;

    /** 调试日志开关 */
    public static boolean enabled = false;
    /** 文件上传端口 */
    public static int port;

    private static String serverUrl;
    private static boolean production;

    static {
        configure(false, 0, false);
    }

    /**
     * @param testMode    联调模式
     * @param serverIndex 服务器序号（所有序号都指向同一个设置的地址）
     * @param keepSession 保留（未用）
     */
    public static void configure(boolean testMode, int serverIndex, boolean keepSession) {
        production = !testMode;
        serverUrl = System.getProperty("wallet.server.url", DEFAULT_SERVER_URL);
        // Integer.getInteger falls back to the default when the property is missing or not a valid
        // integer.
        port = Integer.getInteger("wallet.upload.port", DEFAULT_UPLOAD_PORT);
    }

    public static boolean isProduction() {
        return production;
    }

    /** 服务地址，如 http://127.0.0.1:18081 */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getHost() {
        // URI.create throws IllegalArgumentException when the configured URL cannot be parsed, and
        // getHost returns null when the URL has no host.
        return URI.create(serverUrl).getHost();
    }
}
