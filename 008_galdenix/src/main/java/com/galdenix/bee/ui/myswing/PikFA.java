/*
 * Picker for FA entries chosen in the shared DlgFA dialog. Callers set showActiveOnly, and each
 * time the dialog is about to open, beforeShow copies that flag into it. Because of this, the
 * filter follows this picker even though the DlgFA instance is shared. Descriptions always come
 * from the "ALL" FA list, whatever the filter.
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

public class PikFA extends JBPicker implements ResourceGetter, BeforeShowHandler {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * False by default, so the dialog is told to show every entry unless a caller opts in.
     */
    private boolean showActiveOnly = false;
    private DlgFA dialog;

    public PikFA() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    public boolean isShowActiveOnly() {
        return showActiveOnly;
    }

    public void setShowActiveOnly(boolean showActiveOnly) {
        this.showActiveOnly = showActiveOnly;
    }

    @Override
    protected String getDescription(String id) {
        // Uses the "ALL" list regardless of showActiveOnly, so a key chosen earlier still resolves
        // to text under the active-only filter.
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

    /**
     * Runs before each showing, so a change to showActiveOnly after construction takes effect on
     * the next open.
     */
    @Override
    public void beforeShow() {
        ((DlgFA) getDialog()).setShowActiveOnly(isShowActiveOnly());
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgFA.getInstance();
        }
        return dialog;
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
