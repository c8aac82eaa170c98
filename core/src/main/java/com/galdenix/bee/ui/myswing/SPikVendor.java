/*
 * Provides a business-partner picker that takes its dialog from the factory registered under
 * BP_DIALOG and resolves ids to names. getDescription returns null for a null or empty id. When
 * the CACHEDLIST registry flag is off it asks the dialog first and falls back to BPList; when the
 * flag is on it goes straight to BPList.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikVendor extends JBSPicker implements BeforeShowHandler{
    private static Logger logger = LoggerFactory.getLogger(SPikVendor.class);
    private AbstractBPDialog dlgBP = (AbstractBPDialog) AbstractDialogFactoryMgr.
            getFactory(DialogFactoryType.BP_DIALOG).getDialog(getClass());

    public SPikVendor() {
        setDialog(dlgBP);
        setPreferredSize(new Dimension(180, 19));
        setBeforeShowHandler(this);
    }

    protected String getDescription(String id) {
        if (id == null || id.length() < 1){
            return null;
        }
        if (!Reg.getInstance().getValueBoolean("CACHEDLIST")){
            String dlgReturn = (String) dlgBP.getSelectedObject(id);
            // An empty string from the dialog counts as not found, so the name comes from BPList
            // instead.
            if (dlgReturn != null && dlgReturn.length() > 0){
                return (String) dlgBP.getSelectedObject(id);
            } else {
                return BPList.getInstance().getBPName(id);
            }
        } else {
            return BPList.getInstance().getBPName(id);
        }
    }

    @Override
    public void beforeShow() {
    }
}
