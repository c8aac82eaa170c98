package com.galdenix.lib.dbswing;

/**
 * Period picker of the touch (POS) screens.
 */
public class JBPeriodePOS extends JBPeriode {
}
