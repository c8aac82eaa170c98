package com.galdenix.lib.security;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts of this computer.
 */
public class NetworkInfo {

    /**
     * The MAC address of the first network interface that has one and is not a loopback, as
     * hexadecimal pairs joined by '-'.
     */
    public static String getMACAddress() throws IOException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.isLoopback() ? null : ni.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                sb.append(String.format(i == 0 ? "%02X" : "-%02X", mac[i]));
            }
            return sb.toString();
        }
        throw new IOException("No network interface with a MAC address");
    }
}
