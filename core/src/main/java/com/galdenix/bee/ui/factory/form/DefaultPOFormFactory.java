/*
 * Every createPOForm overload builds a new FrmPO and forwards its arguments as given to the FrmPO
 * constructor with the same parameter list: none, a POTrans, a POTrans with an int state, or a
 * taxed flag. The factory holds no state, so each call yields an independent form.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.ui.FrmPO;
import com.galdenix.bee.ui.abstraction.POForm;

public class DefaultPOFormFactory extends POFormFactory{

    public DefaultPOFormFactory() {
    }

    @Override
    public POForm createPOForm() {
        POForm form= new FrmPO();
        return form;
    }

    @Override
    public POForm createPOForm(POTrans poTrans) {
        POForm form= new FrmPO(poTrans);
        return form;
    }

    @Override
    public POForm createPOForm(POTrans poTrans, int state) {
        POForm form= new FrmPO(poTrans, state);
        return form;
    }

    @Override
    public POForm createPOForm(boolean taxed) {
        POForm form= new FrmPO(taxed);
        return form;
    }
    
}
