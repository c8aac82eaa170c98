/*
 * Provides a picker bound to the DlgWorkCenter singleton with a fixed preferred size.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgWorkCenter;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

public class SPikWorkc extends JBSPicker{

    public SPikWorkc() {
        setDialog(DlgWorkCenter.getInstance());
        setPreferredSize(new Dimension(180, 19));
    }
}
