/*
 * Fallback for CsTrFormFactory.getDefault; every createCsTrForm call builds a new FrmCsTr, with
 * nothing cached.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmCsTr;
import com.galdenix.bee.ui.abstraction.CsTrForm;

public class DefaultCsTrFormFactory extends CsTrFormFactory{

    public DefaultCsTrFormFactory() {
    }

    @Override
    public CsTrForm createCsTrForm() {
        CsTrForm form = new FrmCsTr();
        return form;
    }
}
