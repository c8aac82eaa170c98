/*
 * Picker field for FA IDs that shows the description from the FAListInstance keyed "ALL" and opens
 * DlgFA to choose one. It is its own BeforeShowHandler, so each time the dialog is about to open,
 * this picker's showActiveOnly flag is copied into the dialog. Changing the flag therefore takes
 * effect at the next opening. Localized messages come from the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.FAListInstance;
import com.galdenix.bee.ui.DlgFA;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikFA extends JBPicker implements ResourceGetter,BeforeShowHandler {
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgFA dialog;
    /**
     * Defaults to false and is read only in beforeShow.
     */
    private boolean showActiveOnly = false;

    public PikFA() {
        super();
        setPreferredSize(new Dimension(180, 19));
        this.initLang();
        this.initListener();
    }

    public boolean isShowActiveOnly() {
        return showActiveOnly;
    }

    public void setShowActiveOnly(boolean showActiveOnly) {
        this.showActiveOnly = showActiveOnly;
    }
    @Override
    protected String getDescription(String id) {
        // Descriptions always come from the list keyed "ALL", whatever showActiveOnly is set to,
        // so the ID of a filtered-out asset still gets its text.
        return FAListInstance.getInstance("ALL").getDesc(id);
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    
    @Override
    public void beforeShow() {
        // The local variable shadows the field and uses whatever getDialog returns; the cast
        // throws ClassCastException if the dialog set on the picker is not a DlgFA.
        DlgFA dialog = (DlgFA)this.getDialog();
        dialog.setShowActiveOnly(this.isShowActiveOnly());
    }

    @Override
    public JBDialog getDefaultDialog() {
        // The dialog is fetched from DlgFA on the first call and cached.
        if (null == dialog) {
            dialog = DlgFA.getInstance();
        }
        return dialog;
    }

    private void initListener(){
        this.setBeforeShowHandler(this);
    }

    private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
}
