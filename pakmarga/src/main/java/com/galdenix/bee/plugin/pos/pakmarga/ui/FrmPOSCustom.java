/*
 * POS sale form of the pakmarga plug-in, handed out by POSSaleFormFactoryCustom. It is the core
 * POS form; the payment dialog for it comes from AbstractPOSPaymentDialogFactoryCustom.
 */
package com.galdenix.bee.plugin.pos.pakmarga.ui;

import com.galdenix.bee.ui.FrmPOS;

public class FrmPOSCustom extends FrmPOS {

    public FrmPOSCustom() {
        super();
    }
}
