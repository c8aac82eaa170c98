/*
 * A picker bound to the single DlgCreateFA dialog. Right before the dialog shows, beforeShow opens
 * the current key for editing or, with no key, asks the attached CreateFAInterface to start a new
 * record. Closing the dialog returns focus to a remembered component.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgCreateFA;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JComponent;

public class SPikCreateFA extends JBSPicker implements ResourceGetter, BeforeShowHandler {

    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Optional; when null and there is no key, the dialog opens with no edit or new call made
     * first.
     */
    private CreateFAInterface faInterface;
    private JComponent lastFocusOwner;

    public SPikCreateFA() {
        setDialog(DlgCreateFA.getInstance());
        initForm();
    }

    private void initForm() {
        setToolTipText(getResourcesUI("toolTipText"));
        // Registers this picker as its own hook, so beforeShow runs each time the dialog is about
        // to open.
        setBeforeShowHandler(this);
    }

    public CreateFAInterface getFaInterface() {
        return faInterface;
    }

    public void setFaInterface(CreateFAInterface faInterface) {
        this.faInterface = faInterface;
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

        if (getLastFocusOwner() != null) {
            getLastFocusOwner().requestFocus();
        }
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
        // keyvalue is inherited; both null and an empty string count as no key, so "" falls
        // through to the new-record branch.
        if (keyvalue != null && keyvalue.length() > 0) {
            DlgCreateFA.getInstance().doEdit(keyvalue);
        } else if (getFaInterface() != null) {
            getFaInterface().doFANew();
        }
    }
}
