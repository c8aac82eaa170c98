/*
 * Provides a picker for the DlgProcsBom singleton that records the dialog's selection as a String
 * array on close and exposes its second element as the PID.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BomList;
import com.galdenix.bee.bl.PIDUpdater;
import com.galdenix.bee.ui.DlgProcsBom;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

public class SPikProcsBom extends JBSPicker implements PIDUpdater{
    private String [] data;

    public SPikProcsBom() {
        setDialog(DlgProcsBom.getInstance());
        setPreferredSize(new Dimension(180, 19));
    }
    @Override
    protected void Close_Dialog() {
        // The selection is read before the base close runs, and it must be a String array or null.
        data = (String[])(String[])dlg.getSelectedObject();
        super.Close_Dialog();
    }
    protected String getDescription(String id) {
        return BomList.getInstance().getDesc(id);
    }

    @Override
    public String getPID() {
        // For example, {"B01", "P7"} yields "P7", while no close yet or fewer than two entries
        // yields null.
        if (data != null && data.length >= 2){
            return data [1];
        }
        return null;
    }
}
