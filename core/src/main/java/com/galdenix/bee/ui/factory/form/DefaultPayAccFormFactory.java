/*
 * Default PayAccFormFactory: every call returns a new FrmPaymentAcc.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPaymentAcc;
import com.galdenix.bee.ui.abstraction.PayAccForm;

public class DefaultPayAccFormFactory extends PayAccFormFactory {

  public PayAccForm createPayAccForm() {
    return new FrmPaymentAcc();
  }

}
