/*
 * Supplies PayAccForm instances. getDefault consults the NetBeans global Lookup on every call and
 * prefers any registered implementation. Otherwise it falls back to one shared
 * DefaultPayAccFormFactory, created lazily under the class lock.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PayAccForm;

import org.openide.util.Lookup;

public abstract class PayAccFormFactory {

  private static PayAccFormFactory INSTANCE = null;

  public static PayAccFormFactory getDefault(){
    PayAccFormFactory impl = Lookup.getDefault().lookup(PayAccFormFactory.class);
    if ( impl!=null ) {
      return impl;
    }
    return getDefaultInstance();
  }

  private static synchronized PayAccFormFactory getDefaultInstance() {
    if ( null==INSTANCE ) {
      INSTANCE = new DefaultPayAccFormFactory();
    }
    return INSTANCE;
  }

  public abstract PayAccForm createPayAccForm();
}
