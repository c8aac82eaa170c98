/*
 * Fallback browse factory used when Lookup supplies none; it returns a new FrmBrowseBilling2 on
 * every createForm call.
 */
package com.galdenix.bee.plugin.bl.factory;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBrowseBilling;
import com.galdenix.bee.plugin.ui.FrmBrowseBilling2;

public class DefaultFrmBrowseBilling extends FrmBrowseBillingFactory{

  public DefaultFrmBrowseBilling() {
  }

  @Override
  public AbstractBrowseBilling createForm() {
    return new FrmBrowseBilling2();
  }
}
