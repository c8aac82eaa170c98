package com.galdenix.customerdisplay.api.provider;

import org.openide.util.Lookup;

/**
 * Customer pole display. The driver of a connected display registers itself in the NetBeans
 * Lookup; without one, getDefault gives a provider that reports no device and shows nothing.
 */
public abstract class PoleDisplayProvider {

    private static final PoleDisplayProvider NO_DEVICE = new PoleDisplayProvider() {
        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public void print(int line, boolean center, String text, int align) {
        }

        @Override
        public void clearDisplay() {
        }
    };

    public static PoleDisplayProvider getDefault() {
        PoleDisplayProvider provider = Lookup.getDefault().lookup(PoleDisplayProvider.class);
        return provider != null ? provider : NO_DEVICE;
    }

    /** Whether a display is connected. */
    public abstract boolean isAvailable();

    /** Shows text left aligned on line 1 or 2. */
    public void print(int line, String text) {
        print(line, false, text, 0);
    }

    /** Shows text on line 1 or 2, centred or left aligned. */
    public void print(int line, boolean center, String text) {
        print(line, center, text, 0);
    }

    /** Shows text on line 1 or 2; align 2 puts it on the right. */
    public abstract void print(int line, boolean center, String text, int align);

    public abstract void clearDisplay();
}
