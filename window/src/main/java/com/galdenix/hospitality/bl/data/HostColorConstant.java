/*
 * Picks the button background colour for a host status code, building a new Color on each call for
 * the known and unknown codes.
 */
package com.galdenix.hospitality.bl.data;

import java.awt.Color;

/**
 * Button colours of the host statuses.
 */
public class HostColorConstant {

    public static Color getButtonBackgroundColor(String hostStatus) {
        if ("KSNG".equals(hostStatus)) {
            return new Color(120, 200, 120);
        } else if ("BILL".equals(hostStatus)) {
            return new Color(230, 200, 80);
        } else if ("PAID".equals(hostStatus)) {
            return new Color(120, 160, 230);
        } else if (hostStatus == null || hostStatus.length() == 0) {
            return Color.LIGHT_GRAY;
        }
        return new Color(230, 110, 110);
    }
}
