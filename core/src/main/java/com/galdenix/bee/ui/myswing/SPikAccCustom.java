/*
 * Provides an account picker that builds its own DlgAccCustom instance for each picker and shows a
 * fixed, non-localized tooltip. On close it returns focus to the stored last focus owner if one is
 * set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgAccCustom;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikAccCustom extends JBSPicker {
    private static Logger logger = LoggerFactory.getLogger(SPikAccCustom.class);
    private JComponent lastFocusOwner;
    
    /**
     * Initialized before the constructor body, so setDialog receives a non-null dialog.
     */
    private DlgAccCustom dlg = new DlgAccCustom();

    public SPikAccCustom() {
        setDialog(dlg);
        setPreferredSize(new Dimension(180, 19));
        setToolTipText("Pilih Akun yang akan digunakan");
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();
        if (getLastFocusOwner() != null){
            getLastFocusOwner().requestFocus();
        }
    }
}
