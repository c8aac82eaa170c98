/*
 * Supplies the purchase-transaction factory. getDefault returns an AbstractPurcTransFactory
 * registered in the NetBeans Lookup if there is one, and otherwise the bundled
 * DefaultPurcTransFactory.
 */
package com.galdenix.bee.bl.factory;

import com.galdenix.bee.bl.PurcTrans;

import org.openide.util.Lookup;

public abstract class AbstractPurcTransFactory {

  private static AbstractPurcTransFactory singleton;
  private static DefaultPurcTransFactory singletonDefault
          = new DefaultPurcTransFactory();

  public static synchronized AbstractPurcTransFactory getDefault() {
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractPurcTransFactory.class);
    }
    // If the lookup finds nothing, singleton stays null, so every later call queries Lookup again
    // and keeps returning the fallback until an implementation appears.
    return null != singleton ? singleton : singletonDefault;
  }

  public abstract PurcTrans createPurcTrans();

  public abstract PurcTrans createPurcTrans(String string);

}
