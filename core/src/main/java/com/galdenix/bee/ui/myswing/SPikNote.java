/*
 * Provides a picker that prepares its DlgNote singleton just before it shows. It binds the dialog
 * to the picker's data set and column and copies the picker's current text into the note, and
 * setEnabledText forwards an enabled flag to the same dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgNote;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

public class SPikNote extends JBSPicker implements BeforeShowHandler{
    public SPikNote() {
        setDialog(DlgNote.getInstance());
        setPreferredSize(new Dimension(180, 19));
        setBeforeShowHandler(this);
    }
    public void setEnabledText(boolean en){
        ((DlgNote)dlg).setEnabledNote(en);
    }

    @Override
    public void beforeShow() {
        ((DlgNote)dlg).setBinding(getDataSet(), getColumnName());
        ((DlgNote)dlg).setTextNote(getTxtIDText());
    }
}
