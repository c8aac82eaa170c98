/*
 * Text-area picker for bill-to addresses: the key is an address ID described through AddrList and
 * chosen in the shared DlgAddr instance set in the constructor. Before each showing, beforeShow
 * switches that shared dialog into bill-to mode and passes the BP ID, if a caller set one.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AddrList;
import com.galdenix.bee.ui.DlgAddr;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBPickerTextArea;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikBillto extends JBPickerTextArea implements ResourceGetter, BeforeShowHandler {

    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean firePropertyChangeEvent = false;
    /**
     * Set by callers through setBPID and read only when the dialog is about to open.
     */
    private String bpid;

    public PikBillto() {
        super();
        setDialog(DlgAddr.getInstance());
        setPreferredSize(new Dimension(250, 70));
        setToolTipText(getResourcesUI("toolTipText"));
        setBeforeShowHandler(this);
    }

    public void setFirePropertyChangeEvent(boolean enable) {
        firePropertyChangeEvent = enable;
    }

    public boolean getFirePropertyChangeEvent() {
        return firePropertyChangeEvent;
    }
    
    public void setBPID(String bp) {
        bpid = bp;
    }

    @Override
    protected String getDescription(String id) {
        return AddrList.getInstance().getAddrName(id);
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
        DlgAddr dlgAddr = DlgAddr.getInstance();
        // Both flags are set explicitly on each showing because the dialog is one instance shared
        // through getInstance.
        dlgAddr.setIsBillto(true);
        dlgAddr.setIsShipto(false);
        // A null or empty bpid leaves whatever BP ID the shared dialog already holds.
        if (bpid != null && bpid.length()>0) {
            dlgAddr.setBPID(bpid);
        }
    }
}
