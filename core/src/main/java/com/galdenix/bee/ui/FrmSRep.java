/*
 * Master form of sales representatives: a subclass of FrmMasterAbstract over the SRep table that
 * also serves as the SRepForm handed out by DefaultSRepFormFactory. doEdit with an id loads only
 * that row and switches to editing.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SRep;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.lib.dx.provider.BTableProvider;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSRep extends FrmMasterAbstract implements SRepForm {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmSRep.class);

    /** Creates new form FrmSRep */
    public FrmSRep() {
        super(BTableProvider.createTable(SRep.class), "Salesman | Master", "180102");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            SRep.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }

    public void doEdit(String srepid) {
        table.LoadID(srepid);
        doEdit();
    }

    /** A master form has no journal status; the call is accepted and ignored. */
    public void setTransState(int JournalStatus) {
    }

    public JInternalFrame getFormComponent() {
        return this;
    }
}
