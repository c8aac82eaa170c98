/*
 * Each createRcvForm overload builds a new FrmRcv and forwards its single argument, if any, to the
 * FrmRcv constructor of the same shape: a FrmRcv.RCV_MODE value, a RcvTrans or a taxed flag.
 * Nothing is cached, so every call gives a separate form.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.abstraction.RcvForm;

public class DefaultRcvFormFactory extends RcvFormFactory{

    public DefaultRcvFormFactory() {
    }

    @Override
    public RcvForm createRcvForm() {
        RcvForm form= new FrmRcv();
        return form;
    }

    @Override
    public RcvForm createRcvForm(FrmRcv.RCV_MODE rcvMode) {
        RcvForm form= new FrmRcv(rcvMode);
        return form;
    }

    @Override
    public RcvForm createRcvForm(RcvTrans rcvTrans) {
        RcvForm form= new FrmRcv(rcvTrans);
        return form;
    }

    @Override
    public RcvForm createRcvForm(boolean taxed) {
        RcvForm form= new FrmRcv(taxed);
        return form;
    }
    
}
