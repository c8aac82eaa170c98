/*
 * POS sale form used when the registry's OLD_POS_MODE is off. It is the POS form (FrmPOS) with
 * its own class, so the dialog factories and resources can tell the two modes apart.
 */
package com.galdenix.bee.ui;

/**
 * Form POS
 */
public class FrmPOS_New extends FrmPOS {

    public FrmPOS_New() {
        super();
    }
}
