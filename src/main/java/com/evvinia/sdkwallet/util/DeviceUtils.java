/*
 * Finds the device's local IPv4 address by walking its network interfaces.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 终端网络地址
 */
public class DeviceUtils {

    /**
     * 第一个非回环的 IPv4 地址；没有网络时为空串
     */
    public static String getIpAddress(Context context) {
        try {
            // The scan follows the order the system reports and the first non-loopback IPv4
            // address wins, so IPv6 is never returned and, with several networks up, the pick
            // depends on that order.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as a SocketException are logged and the method returns "".
            Logger.warn("DeviceUtils", e.toString());
        }
        return "";
    }
}
