/*
 * Default SOFormFactory implementation; each overload builds a new FrmSO from nothing, from an
 * SOTrans or from a taxed flag, passed through as given.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.FrmSO;
import com.galdenix.bee.ui.abstraction.SOForm;

public class DefaultSOFormFactory extends SOFormFactory {

    @Override
    public SOForm createSOForm() {
        return new FrmSO();
    }

    @Override
    public SOForm createSOForm(final SOTrans soTrans) {
        return new FrmSO(soTrans);
    }

    @Override
    public SOForm createSOForm(final boolean taxed) {
        return new FrmSO(taxed);
    }
}
