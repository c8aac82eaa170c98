/*
 * Each createDeliForm overload builds a new FrmDeli on every call, passing the taxed flag or the
 * DeliTrans unchanged to the matching FrmDeli constructor. The no-argument overload uses FrmDeli's
 * own no-argument constructor.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.ui.FrmDeli;
import com.galdenix.bee.ui.abstraction.DeliForm;

public class DefaultDeliFormFactory extends DeliFormFactory {

    public DefaultDeliFormFactory() {
    }
    
    @Override
    public DeliForm createDeliForm() {
        DeliForm form= new FrmDeli();
        return form;
    }

    @Override
    public DeliForm createDeliForm(DeliTrans deliTrans) {
        DeliForm form= new FrmDeli(deliTrans);
        return form;
    }

    @Override
    public DeliForm createDeliForm(boolean taxed) {
        DeliForm form= new FrmDeli(taxed);
        return form;
    }
    
}
