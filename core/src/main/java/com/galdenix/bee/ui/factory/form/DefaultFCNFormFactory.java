/*
 * Builds a new FrmFCN on each call, either with no arguments or with the given type string passed
 * unchanged to its constructor.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmFCN;
import com.galdenix.bee.ui.abstraction.FCNForm;

public class DefaultFCNFormFactory extends FCNFormFactory {

    public DefaultFCNFormFactory() {
    }

    @Override
    public FCNForm createFCNForm() {
        FCNForm form = new FrmFCN();
        return form;
    }

    @Override
    public FCNForm createFCNForm(String type) {
        FCNForm form = new FrmFCN(type);
        return form;
    }
}
