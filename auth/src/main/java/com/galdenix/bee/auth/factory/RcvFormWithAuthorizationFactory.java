/*
 * Form factory whose every overload builds a FrmRcvWithAuthorization and forwards its argument to
 * the matching constructor. Unlike the pay factory, the RcvTrans overload hands its transaction
 * over without any cast.
 */
package com.galdenix.bee.auth.factory;

import com.galdenix.bee.auth.ui.FrmRcvWithAuthorization;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;

public class RcvFormWithAuthorizationFactory extends RcvFormFactory {

    @Override
    public RcvForm createRcvForm() {
        return new FrmRcvWithAuthorization();
    }

    public RcvForm createRcvForm(FrmRcv.RCV_MODE rcvMode) {
        return new FrmRcvWithAuthorization(rcvMode);
    }

    public RcvForm createRcvForm(RcvTrans rcvTrans) {
        return new FrmRcvWithAuthorization(rcvTrans);
    }

    public RcvForm createRcvForm(boolean taxed) {
        return new FrmRcvWithAuthorization(taxed);
    }
}
