package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.PnlLastPrice;
import com.galdenix.bee.ui.abstraction.LastPricePanel;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Gives each caller its own last-price panel: a new instance of the panel class a plug-in
 * registers in the Lookup, else the standard PnlLastPrice.
 */
public class LastPricePanelFactory {

    /**
     * As createLastPricePanel(), the panel set to the given mode.
     */
    public static LastPricePanel createLastPricePanel(int mode) {
        LastPricePanel panel = createLastPricePanel();
        panel.setMode(mode);
        return panel;
    }

    public static LastPricePanel createLastPricePanel() {
        LastPricePanel panel = Lookup.getDefault().lookup(LastPricePanel.class);
        try {
            if (null != panel) {
                panel = panel.getClass().getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException ex) {
            Exceptions.printStackTrace(ex);
            panel = null;
        }
        if (null == panel) {
            panel = new PnlLastPrice();
        }
        return panel;
    }
}
