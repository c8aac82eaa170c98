/*
 * Provides a picker bound to the DlgProcess singleton with a fixed preferred size.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgProcess;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

public class SPikProcess extends JBSPicker {

    public SPikProcess() {
        setDialog(DlgProcess.getInstance());
        setPreferredSize(new Dimension(180, 19));
    }
}
