/*
 * Builds last-price panels: it looks up a registered LastPricePanelCustom in the default Lookup
 * and makes a new instance of that same class by reflection, so each call returns a fresh panel
 * rather than the looked-up object. When nothing is registered or instantiation fails, it falls
 * back to PnlLastPriceCustom.
 */
package com.galdenix.bee.prchistorypo.ui.factory;

import com.galdenix.bee.prchistorypo.ui.PnlLastPriceCustom;
import com.galdenix.bee.prchistorypo.ui.abstraction.LastPricePanelCustom;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class LastPricePanelFactoryCustom {

  public static LastPricePanelCustom createLastPricePanel(int mode) {
    LastPricePanelCustom panel = Lookup.getDefault().lookup(LastPricePanelCustom.class);
    try {
      if (null != panel) {
        // newInstance needs an accessible no-arg constructor, so the mode is applied afterwards
        // through setMode.
        panel = (panel.getClass()).newInstance();
        panel.setMode(mode);
      }
    } catch (InstantiationException ex) {
      Exceptions.printStackTrace(ex);
      // Reset to null so the fallback below supplies a panel; a caught failure never yields null.
      panel = null;
    } catch (IllegalAccessException ex) {
      Exceptions.printStackTrace(ex);
      panel = null;
    }

    if (null == panel) {
      panel = new PnlLastPriceCustom(mode);
    }
    return panel;
  }

  /**
   * Same path as the overload above, but the mode stays whatever the no-arg constructor sets.
   */
  public static LastPricePanelCustom createLastPricePanel() {
    LastPricePanelCustom panel = Lookup.getDefault().lookup(LastPricePanelCustom.class);
    try {
      if (null != panel) {
        panel = (panel.getClass()).newInstance();
      }
    } catch (InstantiationException ex) {
      Exceptions.printStackTrace(ex);
      panel = null;
    } catch (IllegalAccessException ex) {
      Exceptions.printStackTrace(ex);
      panel = null;
    }

    if (null == panel) {
      panel = new PnlLastPriceCustom();
    }
    return panel;
  }
}
