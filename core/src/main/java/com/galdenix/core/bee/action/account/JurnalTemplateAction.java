/*
 * Abstract menu action that supplies object id "ACCTMPL" and a null icon; only a concrete subclass
 * can be created.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Account
 * Template Jurnal
 *
 */
public abstract class JurnalTemplateAction extends MenuAction {

    public JurnalTemplateAction() {
    }

    @Override
    public String getObjId() {
        // Letters here, unlike the six-digit ids of the sibling actions.
        return "ACCTMPL";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
