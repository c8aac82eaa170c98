/*
 * Picks the billing form factory: getDefault prefers an implementation registered in the global
 * Lookup and otherwise uses one lazily built DefaultFrmBilling shared by all callers.
 */
package com.galdenix.bee.plugin.bl.factory;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBilling;

import org.openide.util.Lookup;

public abstract class FrmBillingFactory {

  /**
   * create default instance
   */
  public static synchronized FrmBillingFactory getDefaultInstance() {
    // The method is synchronized, so concurrent first calls still create only one fallback.
    if (null == defaultInstance) {
      defaultInstance = new DefaultFrmBilling();
    }
    return defaultInstance;
  }

  /**
   * get default instance
   * @return FrmBillingFactory
   */
  public static FrmBillingFactory getDefault() {
    FrmBillingFactory instance =
        Lookup.getDefault().lookup(FrmBillingFactory.class);
    // Lookup is queried on every call and its result is not cached; only the fallback is kept.
    return instance != null ? instance : getDefaultInstance();
  }

  /**
   * create the billing form
   * @return AbstractBilling
   */
  public abstract AbstractBilling createForm();

  /**
   * Null until getDefaultInstance first runs.
   */
  private static FrmBillingFactory defaultInstance;
}
