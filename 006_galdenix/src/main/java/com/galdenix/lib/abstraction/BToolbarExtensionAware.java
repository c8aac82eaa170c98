package com.galdenix.lib.abstraction;

import com.galdenix.lib.dx.BTrans;

/**
 * Supplies the BTrans that a toolbar extension action works on.
 */
public interface BToolbarExtensionAware {
    BTrans getTrans();
}
