/*
 * Creates sales-order entry forms as new FrmSOCustom instances, either empty, bound to a given
 * SOTrans, or set by a taxed flag, forwarding each argument unchanged to the matching constructor.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmSOCustom;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.factory.form.SOFormFactory;

public class DefaultSOFormFactoryCustom extends SOFormFactory {

    @Override
    public SOForm createSOForm() {
        return new FrmSOCustom();
    }

    public SOForm createSOForm(SOTrans soTrans) {
        return new FrmSOCustom(soTrans);
    }

    public SOForm createSOForm(boolean taxed) {
        return new FrmSOCustom(taxed);
    }
}
