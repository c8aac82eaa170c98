/*
 * Item picker that looks up the description for an item id in the ItemList singleton. It gets its
 * dialog from the ITEM_DIALOG factory keyed by this class, creating it on first use and caching
 * it. It registers itself as its own before-show handler. Just before the dialog opens, it passes
 * along any item group id set with setItGrpID.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikItem extends JBPicker implements ResourceGetter, BeforeShowHandler {

    private static Logger logger = LoggerFactory.getLogger(PikItem.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private AbstractItemDialog dialog;
    private String itgrpid;

    public PikItem() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }

    /**
     * Public alias for getDescription, so callers can resolve an item's name by id.
     */
    public String getItemName(String id) {
        return getDescription(id);
    }

    @Override
    protected String getDescription(String id) {
        return ItemList.getInstance().getItemDesc(id);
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

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    public JBDialog getDefaultDialog() {
        // Created once on first request and reused afterward. The factory result is cast to
        // AbstractItemDialog, because beforeShow needs setItGrpID.
        if (null == dialog) {
            dialog = (AbstractItemDialog) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.ITEM_DIALOG).
                            getDialog(this.getClass());
        }
        return dialog;
    }

    public void setItGrpID(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    @Override
    public void beforeShow() {
        // Uses the dialog cached by getDefaultDialog. A null or empty group id leaves the dialog's
        // group id as it was.
        if (itgrpid != null && itgrpid.length() > 0) {
            dialog.setItGrpID(itgrpid);
        }
    }
}
