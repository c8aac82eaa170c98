/*
 * Picks the billing browse form factory: getDefault prefers an implementation registered in the
 * global Lookup and otherwise uses one lazily built DefaultFrmBrowseBilling shared by all callers.
 */
package com.galdenix.bee.plugin.bl.factory;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBrowseBilling;

import org.openide.util.Lookup;

public abstract class FrmBrowseBillingFactory {

  /**
   * create default instance
   */
  public static synchronized FrmBrowseBillingFactory getDefaultInstance() {
    // The method is synchronized, so concurrent first calls still create only one fallback.
    if (null == defaultInstance) {
      defaultInstance = new DefaultFrmBrowseBilling();
    }
    return defaultInstance;
  }

  /**
   * get default instance
   * @return FrmBrowseBillingFactory
   */
  public static FrmBrowseBillingFactory getDefault() {
    FrmBrowseBillingFactory instance =
        Lookup.getDefault().lookup(FrmBrowseBillingFactory.class);
    // Lookup is queried on every call and its result is not cached; only the fallback is kept.
    return instance != null ? instance : getDefaultInstance();
  }

  /**
   * create the billing browse form
   * @return AbstractBrowseBilling
   */
  public abstract AbstractBrowseBilling createForm();

  /**
   * Null until getDefaultInstance first runs.
   */
  private static FrmBrowseBillingFactory defaultInstance;
}
