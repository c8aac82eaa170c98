/*
 * Search picker for point rules. It uses the shared DlgPoinRule instance as its dialog, with a
 * preferred size of 180 by 90. After the dialog closes, it returns keyboard focus to the component
 * set through setLastFocus, if one was set.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.poincore.dlg.DlgPoinRule;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikPoin extends JBSPicker {

    /**
     * Component that gets focus back after the dialog closes; it stays null until setLastFocus is
     * called.
     */
    private JComponent lastfocus;
        private String custid;

    public SPikPoin() {
        DlgPoinRule dlg = DlgPoinRule.getInstance();
        
        setDialog(DlgPoinRule.getInstance());
        dlg.setLocationRelativeTo(null);
        setPreferredSize(new Dimension(180, 90));
    }

    public JComponent getLastFocus() {
        return lastfocus;
    }

    public void setLastFocus(JComponent lastFocus) {
        this.lastfocus = lastFocus;

    }
    
    /**
     * The base close runs first, then focus moves to the remembered component. If no component was
     * set, focus handling is left to the base class.
     */
    @Override
    public void Close_Dialog() {
        super.Close_Dialog();
        
        if(getLastFocus()!=null){
            getLastFocus().requestFocus();
        }
    }
    
}
