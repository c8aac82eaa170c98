/*
 * Picker field for BP entries that shows a name for the selected ID. When the Reg flag CACHEDLIST
 * is off, getDescription asks the dialog for the selected object by ID and falls back to BPList if
 * that is empty. When the flag is on, it goes straight to BPList. The dialog comes from the dialog
 * factory on the first getDefaultDialog call and is kept in dlgBp. The constructor sets the size
 * and a tooltip from this class's UI resources, then registers the picker as its own before-show
 * handler, whose hook does nothing here.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

/**
 * Bp picker
 */
public class PikBP extends JBPicker implements ResourceGetter, BeforeShowHandler {

    /**
     * Protected so subclasses such as PikCust can resolve their own resource keys through it.
     */
    protected LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Filled lazily by getDefaultDialog and also reassigned from it inside getDescription.
     */
    private AbstractBPDialog dlgBp = null;

    public PikBP() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    protected String getDescription(String id) {
        // A null or empty ID yields no description and skips every lookup.
        if (id == null || id.length() < 1) {
            return null;
        }
        // Because getDefaultDialog is called here, a subclass override decides which dialog
        // answers the lookup.
        if (!Reg.getInstance().getValueBoolean("CACHEDLIST")) {
            dlgBp = (AbstractBPDialog) getDefaultDialog();
            String dlgReturn = (String) dlgBp.getSelectedObject(id);
            // A null or empty answer from the dialog falls through to the BPList lookup at the
            // end.
            if (dlgReturn != null && dlgReturn.length() > 0) {
                return (String) dlgBp.getSelectedObject(id);
            }
        } else {
            return BPList.getInstance().getBPName(id);
        }
        return BPList.getInstance().getBPName(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void beforeShow() {
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dlgBp) {
            // Passes the runtime class, so a subclass instance asks the factory with its own class
            // rather than PikBP.
            dlgBp = (AbstractBPDialog) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.BP_DIALOG).getDialog(this.getClass());
        }
        return dlgBp;
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }
}
