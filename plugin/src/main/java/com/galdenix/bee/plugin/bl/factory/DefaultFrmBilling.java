/*
 * Fallback billing factory used when Lookup supplies none; it builds a new FrmBilling on each
 * createForm call.
 */
package com.galdenix.bee.plugin.bl.factory;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBilling;
import com.galdenix.bee.plugin.ui.FrmBilling;

public class DefaultFrmBilling extends FrmBillingFactory{
  public DefaultFrmBilling() {
  }

  @Override
  public AbstractBilling createForm() {
    return new FrmBilling();
  }
}
