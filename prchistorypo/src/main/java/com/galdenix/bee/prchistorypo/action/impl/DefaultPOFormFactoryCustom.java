/*
 * Supplies the purchase-order form factory that builds every PO form as an FrmPOCustom. Each
 * overload passes its arguments unchanged to the matching constructor: none, a POTrans, a POTrans
 * with an int mode, or a boolean.
 */
package com.galdenix.bee.prchistorypo.action.impl;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.prchistorypo.ui.FrmPOCustom;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;

public class DefaultPOFormFactoryCustom extends POFormFactory {

  @Override
  public POForm createPOForm() {
    return new FrmPOCustom();
  }

  @Override
  public POForm createPOForm(POTrans pt) {
    return new FrmPOCustom(pt);
  }

  @Override
  public POForm createPOForm(POTrans pt, int mode) {
    return new FrmPOCustom(pt, mode);
  }

  @Override
  public POForm createPOForm(boolean b) {
    return new FrmPOCustom(b);
  }

}
