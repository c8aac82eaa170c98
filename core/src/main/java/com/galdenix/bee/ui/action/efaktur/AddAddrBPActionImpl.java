/*
 * Menu action that opens the FrmBPEFaktur window. It constructs a new instance for each event and
 * adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmBPEFaktur;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.AddAddrBPAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of AddAddrBPAction. See
 * {@link com.galdenix.core.bee.action.efaktur.AddAddrBPAction}
 */
public class AddAddrBPActionImpl extends AddAddrBPAction {
    public AddAddrBPActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPEFaktur());
    }


}
