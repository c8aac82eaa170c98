package com.galdenix.lib.security;

import com.galdenix.lib.OSInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Hardware identifiers of a Windows computer, read with WMIC. On other systems, or when a value
 * cannot be read, each method returns null.
 */
public class WinUtils {

    public static String getMotherboardSN() {
        return wmic("baseboard", "SerialNumber");
    }

    public static String getProcessorID() {
        return wmic("cpu", "ProcessorId");
    }

    public static String getHDModel() {
        return wmic("diskdrive", "Model");
    }

    public static String getOSSerialNumber() {
        return wmic("os", "SerialNumber");
    }

    /**
     * The first value under the property's header in "wmic alias get property".
     */
    private static String wmic(String alias, String property) {
        if (!OSInfo.isWindows()) {
            return null;
        }
        try {
            Process p = new ProcessBuilder("wmic", alias, "get", property).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                boolean header = true;
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty()) {
                        continue;
                    }
                    if (header) {
                        header = false;
                        continue;
                    }
                    return line;
                }
            } finally {
                p.destroy();
            }
        } catch (Exception ex) {
            // not readable: no value
        }
        return null;
    }
}
