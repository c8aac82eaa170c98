/*
 * Fallback for DeOFormFactory.getDefault. Each overload builds a new FrmDeO, handing the taxed
 * flag or the DeOTrans straight to the matching FrmDeO constructor, and keeps no reference to the
 * form.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.DeOTrans;
import com.galdenix.bee.ui.FrmDeO;
import com.galdenix.bee.ui.abstraction.DeOForm;

public class DefaultDeOFormFactory extends DeOFormFactory {

    public DefaultDeOFormFactory() {
    }

    @Override
    public DeOForm createDeOForm() {
        DeOForm form = new FrmDeO();
        return form;
    }

    @Override
    public DeOForm createDeOForm(DeOTrans deOTrans) {
        DeOForm form = new FrmDeO(deOTrans);
        return form;
    }
    
    @Override
    public DeOForm createDeOForm(boolean taxed) {
        DeOForm form = new FrmDeO(taxed);
        return form;
    }
}
