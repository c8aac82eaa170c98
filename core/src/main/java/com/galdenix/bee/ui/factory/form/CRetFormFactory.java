/*
 * Abstract source of CRet forms. getDefault returns the first implementation registered in the
 * NetBeans global Lookup. Otherwise it returns one shared DefaultCRetFormFactory, created lazily
 * under the class lock. The three create methods differ only in whether taxObjectSensitive and
 * stats are supplied.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.CRetForm;

import org.openide.util.Lookup;

public abstract class CRetFormFactory {
  private static CRetFormFactory INSTANCE = null;

  public static CRetFormFactory getDefault() {
    CRetFormFactory impl = Lookup.getDefault().lookup(CRetFormFactory.class);
    if (impl != null) {
      return impl;
    }
    return getDefaultInstance();
  }

  private static synchronized CRetFormFactory getDefaultInstance() {
    if (null == INSTANCE) {
      INSTANCE = new DefaultCRetFormFactory();
    }
    return INSTANCE;
  }

  public abstract CRetForm createCRetForm();

  public abstract CRetForm createCRetForm(boolean taxObjectSensitive);

  public abstract CRetForm createCRetForm(boolean taxObjectSensitive, String stats);
}
