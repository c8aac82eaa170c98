/*
 * Provides a picker that opens the DlgCreateFA singleton and, just before it shows, chooses
 * between editing and creating. It registers itself as its own before-show handler, and beforeShow
 * either loads the current key into the dialog for editing or asks the attached CreateFAInterface
 * to start a new entry. On close, focus returns to the stored last focus owner if one is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgCreateFA;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JComponent;

public class SPikCreateFA extends JBSPicker implements ResourceGetter, 
        BeforeShowHandler{

    private LocaleInstance l = LocaleInstance.getInstance();
    private CreateFAInterface faInterface;
    private JComponent lastFocusOwner;

    public SPikCreateFA() {
        setDialog(DlgCreateFA.getInstance());
        initForm();
    }

    private void initForm() {
        setToolTipText(getResourcesUI("toolTipText"));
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
        if (getLastFocusOwner() != null){
            getLastFocusOwner().requestFocus();
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    @Override
    public void beforeShow() {
        // keyvalue is inherited from JBSPicker, and a null or empty key counts as no selection, so
        // an empty string starts a new entry instead of an edit.
        if (keyvalue != null && keyvalue.length() > 0){
            DlgCreateFA.getInstance().doEdit(keyvalue);
        } else if (getFaInterface() != null){
            getFaInterface().doFANew();
        } 
    }
}
