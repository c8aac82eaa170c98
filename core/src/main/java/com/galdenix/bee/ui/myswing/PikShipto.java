/*
 * Multi-line picker for address ids that describes an id by its address name and opens
 * DlgAddr.getInstance(). Before each showing, beforeShow switches the dialog to ship-to with
 * bill-to off and, when setBPID has stored a non-empty id, hands that id on. setBPID must
 * therefore be called before the picker is shown for the id to reach the dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AddrList;
import com.galdenix.bee.ui.DlgAddr;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBPickerTextArea;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikShipto extends JBPickerTextArea implements ResourceGetter,
        BeforeShowHandler {

    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean firePropertyChangeEvent = false;
    /**
     * Read only in beforeShow; null or empty means setBPID is not called on the dialog.
     */
    private String bpid;

    public PikShipto() {
        DlgAddr dlgAddr = DlgAddr.getInstance();
        setDialog(dlgAddr);
        setPreferredSize(new Dimension(250, 70));
        setToolTipText(getResourcesUI("toolTipText"));

        setBeforeShowHandler(this);
    }

    public void setFirePropertyChangeEvent(boolean firePropertyChangeEvent) {
        this.firePropertyChangeEvent = firePropertyChangeEvent;
    }

    public boolean getFirePropertyChangeEvent() {
        return this.firePropertyChangeEvent;
    }

    public void setBPID(String bpid) {
        this.bpid = bpid;
    }

    protected String getDescription(String id) {
        return AddrList.getInstance().getAddrName(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    public void beforeShow() {
        DlgAddr dlgAddr = DlgAddr.getInstance();

        //reset filter
        dlgAddr.setIsShipto(true);
        dlgAddr.setIsBillto(false);

        // With no id here the dialog keeps whatever id it was given earlier, since nothing resets
        // it.
        if (this.bpid != null && this.bpid.length() > 0) {
            dlgAddr.setBPID(bpid);
        }
    }
}
