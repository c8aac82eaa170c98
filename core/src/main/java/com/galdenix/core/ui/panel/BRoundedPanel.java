package com.galdenix.core.ui.panel;

/**
 * Rounded panel with a smaller corner.
 */
public class BRoundedPanel extends RoundedPanel {
}
