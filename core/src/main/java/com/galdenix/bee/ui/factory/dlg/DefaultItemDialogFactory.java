/*
 * Acts as the fallback item dialog factory and creates a new DlgItem on every call, with no
 * caching. The window overload attaches the dialog to its owner.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class DefaultItemDialogFactory extends AbstractItemDialogFactory{

    public DefaultItemDialogFactory() {
        super();
    }

    /**
     * Dialog is checked before Frame. Any other window, including null, fails both instanceof
     * tests and returns null.
     */
    public AbstractItemDialog getDialog(Window window) {
        DlgItem item = null;
        if (window instanceof Dialog){
             item = new DlgItem((Dialog)window);
        } else if (window instanceof Frame){
            item = new DlgItem((Frame)window);
        }
        
        return item;
    }

    public AbstractItemDialog getDialog() {
        return new DlgItem();
    }
    
}
