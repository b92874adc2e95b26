package com.ixdario.fido.client.core;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机网卡地址
 */
public class LocalAddressHelper {
    /** 第一个可用的非回环地址，ipv6 为 true 时取 IPv6；没有时为空串 */
    public static String getLocalAddress(boolean ipv6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logMessage("LocalAddressHelper", "getLocalAddress failed " + e.getMessage());
        }
        return "";
    }
}
