/*
 * Fallback project dialog factory returned by AbstractPrjDialogFactory.getDefault when no other is
 * registered; each getDialog call builds a new DlgPrj.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgPrj;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPrjDlg;

public class DefaulPrjDialogFactory extends AbstractPrjDialogFactory {

    public DefaulPrjDialogFactory() {
    }

    @Override
    public AbstractPrjDlg getDialog() {
        return new DlgPrj();
    }

}
