/*
 * Abstract JBDialog base for item dialogs that declares setters for a group id, sale, purchase and
 * stock filters, a beginning-balance flag and an import flag. Every member is abstract except
 * setDefaultItemType, whose empty body lets subclasses skip overriding it.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;

public abstract class AbstractItemDialog extends JBDialog {

    public AbstractItemDialog(Frame parent, String title) {
        super(parent, title);
    }

    public AbstractItemDialog(Dialog parent, String title) {
        super(parent, title);
    }

    public abstract void setItGrpID(String grp);
    /**
     * Paired with isForBegBal, so callers can read back the flag they set here.
     */
    public abstract void setForBegBal(boolean b);
    public abstract boolean isForBegBal();
    public abstract void setFilterIsSale(boolean isSale);
    public abstract void setFilterIsPurc(boolean isPurc);
    public abstract void setFilterIsStock(boolean isStock);
    public abstract void setDoImport(boolean doImport);

    /**
     * Sets the item type the list starts filtered on. Dialogs without an item type filter ignore it.
     */
    public void setDefaultItemType(String itemType) {
    }
}
