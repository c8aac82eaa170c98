package com.galdenix.core.ui.statusbar;

import java.awt.Component;

/**
 * A piece of the status bar; every implementation registered in the NetBeans Lookup is shown.
 */
public interface StatusLineProvider {

    Component getStatusLine();
}
