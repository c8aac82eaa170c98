package com.galdenix.bee.ui.myswing;

/**
 * The cashier (POS terminal) combo of the POS reports: JCboPOS under the name they use.
 */
public class JCbokasirPOS extends JCboPOS {
}
