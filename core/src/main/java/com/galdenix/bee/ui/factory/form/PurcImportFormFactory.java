/*
 * Supplies the purchase-import window as a JInternalFrame. getDefault prefers an implementation
 * registered in the NetBeans global Lookup, checked on each call. Otherwise it returns one lazily
 * created, shared DefaultPurcImportFormFactory.
 */
package com.galdenix.bee.ui.factory.form;

import javax.swing.JInternalFrame;

import org.openide.util.Lookup;

public abstract class PurcImportFormFactory {

  private static PurcImportFormFactory INSTANCE = null;

  public static PurcImportFormFactory getDefault(){
    PurcImportFormFactory impl = Lookup.getDefault().lookup(PurcImportFormFactory.class);
    if ( impl!=null ) {
      return impl;
    }
    return getDefaultInstance();
  }

  private static synchronized PurcImportFormFactory getDefaultInstance() {
    if ( null==INSTANCE ) {
      INSTANCE = new DefaultPurcImportFormFactory();
    }
    return INSTANCE;
  }

  public abstract JInternalFrame createPurcImportForm();
}
