/*
 * Fallback for AbstractBPDialogFactory.getDefault; each getDialog call returns a new DlgBP.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgBP;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;

public class DefaultBPDialogFactory extends AbstractBPDialogFactory{
    
    @Override
    public AbstractBPDialog getDialog() {
        AbstractBPDialog dialog = new DlgBP();
        return dialog;
    }
}
