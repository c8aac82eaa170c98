package com.galdenix.lib.cool;

import javax.swing.JPanel;

/**
 * Panel that groups touch keys and split bills; its callers lay it out and border it themselves.
 */
public class DropShadowPanel extends JPanel {
}
