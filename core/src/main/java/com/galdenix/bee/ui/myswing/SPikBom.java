/*
 * Provides a picker for the DlgBom singleton whose getDescription resolves an id to its text
 * through the BomList singleton.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BomList;
import com.galdenix.bee.ui.DlgBom;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

public class SPikBom extends JBSPicker{

    public SPikBom() {
        setDialog(DlgBom.getInstance());
        setPreferredSize(new Dimension(180, 19));
    }

    protected String getDescription(String id) {
        return BomList.getInstance().getDesc(id);
    }
}
