/*
 * Abstract menu action that fixes the object id string it reports and returns no icon; only a
 * concrete subclass can be created.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Analisa Distribusi
 *
 */
public abstract class AnalisaDistribusiAction extends MenuAction {

    public AnalisaDistribusiAction() {
    }

    /**
     * The same literal comes back on each call, though a subclass may still override this method.
     */
    @Override
    public String getObjId() {
        return "818022";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
