package com.galdenix.lib.abstraction;

import com.galdenix.lib.dx.BTrans;

/**
 * Supplies the BTrans that a toolbar extension action works on; null for a window without one.
 */
public interface BToolbarExtensionAware {
    default BTrans getTrans() {
        return null;
    }
}
