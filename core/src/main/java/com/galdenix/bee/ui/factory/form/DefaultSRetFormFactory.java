/*
 * Default SRetFormFactory implementation; each call returns a new FrmSRet, built either with no
 * arguments or from the taxed flag and type.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmSRet;
import com.galdenix.bee.ui.abstraction.SRetForm;

public class DefaultSRetFormFactory extends SRetFormFactory {

    @Override
    public SRetForm createSRetForm() {
        return new FrmSRet();
    }

    @Override
    public SRetForm createSRetForm(final boolean taxed, final String type) {
        return new FrmSRet(taxed, type);
    }

}
