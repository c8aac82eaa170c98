/*
 * Form factory whose every overload builds a FrmPaymentWithAuthorization and forwards its argument
 * to the matching constructor. The PayTrans overload casts its argument to PayTransCustom, so any
 * other PayTrans passed in fails with a ClassCastException before a form is created.
 */
package com.galdenix.bee.auth.factory;

import com.galdenix.bee.auth.bl.PayTransCustom;
import com.galdenix.bee.auth.ui.FrmPaymentWithAuthorization;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.ui.FrmPayment;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;

public class PayFormWithAuthorizationFactory extends PayFormFactory {

    @Override
    public PayForm createPayForm() {
        return new FrmPaymentWithAuthorization();
    }

    public PayForm createPayForm(FrmPayment.PAY_MODE payMode) {
        return new FrmPaymentWithAuthorization(payMode);
    }

    public PayForm createPayForm(PayTrans payTrans) {
        return new FrmPaymentWithAuthorization((PayTransCustom) payTrans);
    }

    public PayForm createPayForm(boolean taxed) {
        return new FrmPaymentWithAuthorization(taxed);
    }
}
