/*
 * Note dialog of the touch sale screens: DlgNote with no bound column. setSaleNote shows a note;
 * after the dialog closes getSaleNote gives the text kept by OK, or null when it was cancelled.
 */
package com.galdenix.bee.ui;

public class DlgPOSNote extends DlgNote {

    private static DlgPOSNote dlg = null;

    public static synchronized DlgPOSNote getInstance() {
        if (dlg == null) {
            dlg = new DlgPOSNote();
        }
        return dlg;
    }

    public void setSaleNote(String note) {
        resetSelection();
        setTextNote(note);
    }

    public String getSaleNote() {
        return getSelectedID();
    }
}
