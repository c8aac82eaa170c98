/*
 * Stand-in for outside code: the driver of a customer pole display (a two-line, 20-column text
 * display on a serial port), which no registry serves. It writes each line the program shows to
 * the port named by the key pole.port of hardware.properties (e.g. COM2), through the Java
 * Communications API, one text line per call ("<line>:<20 columns>"), and a form feed for a
 * clear. Without that key, or when the port is not found, it reports no device and shows nothing.
 */
package com.galdenix.customerdisplay.driver;

import com.galdenix.customerdisplay.api.property.HardwareProperties;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortPoleDisplayProvider extends PoleDisplayProvider {

    private static Logger logger = LoggerFactory.getLogger(PortPoleDisplayProvider.class);
    private static final int COLUMNS = 20;

    @Override
    public boolean isAvailable() {
        try {
            return port() != null;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void print(int line, boolean center, String text, int align) {
        String s = text == null ? "" : text;
        s = s.length() > COLUMNS ? s.substring(0, COLUMNS) : s;
        int pad = COLUMNS - s.length();
        int left = center ? pad / 2 : align == 2 ? pad : 0;
        write(line + ":" + " ".repeat(left) + s + " ".repeat(pad - left) + "\n");
    }

    @Override
    public void clearDisplay() {
        write("\f");
    }

    private CommPortIdentifier port() throws Exception {
        String name = HardwareProperties.getProperty("pole.port");
        return name.isEmpty() ? null : CommPortIdentifier.getPortIdentifier(name);
    }

    private void write(String text) {
        try {
            CommPortIdentifier id = port();
            if (id == null) {
                return;
            }
            CommPort port = id.open("PoleDisplay", 2000);
            try {
                OutputStream out = port.getOutputStream();
                out.write(text.getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } finally {
                port.close();
            }
        } catch (Exception ex) {
            logger.warn("Pole display: " + ex.getMessage());
        }
    }
}
