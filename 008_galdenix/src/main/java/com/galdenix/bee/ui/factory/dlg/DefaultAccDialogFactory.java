/*
 * Fallback factory that AbstractAccDialogFactory.getDefault returns when Lookup finds none;
 * getDialog builds a new DlgAcc on each call.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgAcc;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;

public class DefaultAccDialogFactory extends AbstractAccDialogFactory{
    
    public DefaultAccDialogFactory() {
    }

    @Override
    public AbstractAccDialog getDialog() {
        AbstractAccDialog dialog = new DlgAcc();
        return dialog;
    }
}
