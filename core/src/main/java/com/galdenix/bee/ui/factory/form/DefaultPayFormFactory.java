/*
 * Each createPayForm overload builds a new FrmPayment and forwards its single argument, if any, to
 * the FrmPayment constructor of the same shape: a FrmPayment.PAY_MODE value, a PayTrans or a taxed
 * flag. Nothing is cached, so every call gives a separate form.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.ui.FrmPayment;
import com.galdenix.bee.ui.abstraction.PayForm;

public class DefaultPayFormFactory extends PayFormFactory{

    public DefaultPayFormFactory() {
    }
    
    @Override
    public PayForm createPayForm() {
        PayForm form= new FrmPayment();
        return form;
    }

    @Override
    public PayForm createPayForm(FrmPayment.PAY_MODE payMode) {
        PayForm form= new FrmPayment(payMode);
        return form;
    }

    @Override
    public PayForm createPayForm(PayTrans payTrans) {
        PayForm form= new FrmPayment(payTrans);
        return form;
    }

    @Override
    public PayForm createPayForm(boolean taxed) {
        PayForm form= new FrmPayment(taxed);
        return form;
    }
    
}
