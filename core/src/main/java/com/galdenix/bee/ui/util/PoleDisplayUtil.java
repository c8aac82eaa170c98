package com.galdenix.bee.ui.util;

import com.galdenix.customerdisplay.api.property.HardwareProperties;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;

public class PoleDisplayUtil {

    /**
     * Writes the two configured welcome lines to display lines 1 and 2.
     */
    public static void showWelcomeMessage() {
        PoleDisplayProvider.getDefault().print(
                1, true, HardwareProperties.getProperty("welcome.line1"));
        PoleDisplayProvider.getDefault().print(
                2, true, HardwareProperties.getProperty("welcome.line2"));
    }

    public static void clearDisplay() {
        PoleDisplayProvider.getDefault().clearDisplay();
    }
}
