/*
 * Picker for Cbg entries: the key is an ID, shown as the number CbgList returns, and chosen in the
 * shared DlgCbgPay instance. Each setKeyValue notifies the registered CrcChangeObserver with the
 * Crc ID that CbgList maps from the new key, so one linked field can follow the selection. Before
 * the dialog opens, beforeShow pushes the custid and fromtrans values into DlgCbgPay. Callers must
 * set them before showing for them to take effect.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CbgList;
import com.galdenix.bee.ui.DlgCbgPay;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.util.ArrayList;

public class PikCbg extends JBPicker implements ResourceGetter, CrcChangeSubject, BeforeShowHandler {

    private LocaleInstance l = LocaleInstance.getInstance();
    private String custid;
    private String fromtrans;
    /**
     * Observers notified on every key change; the list never grows past MAX_OBSERVER.
     */
    private ArrayList<CrcChangeObserver> alObserver = new ArrayList<CrcChangeObserver>();
    /**
     * Only one observer is kept; later additions are ignored until it is removed.
     */
    private final int MAX_OBSERVER = 1;
    private DlgCbgPay dialog;

    public PikCbg() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    public void setFromTrans(String ft) {
        fromtrans = ft;
    }

    public void setCustID(String custid) {
        this.custid = custid;
    }

    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() < 1) {
            return null;
        }
        return CbgList.getInstance().getCbgNo(id);
    }

    @Override
    public void setKeyValue(String value) {
        // The base class stores the key first, so fireCrcChange reads the new value through
        // getKeyValue.
        super.setKeyValue(value);
        fireCrcChange();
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
    public void addCrcChangeObserver(CrcChangeObserver observer) {
        // With a limit of 1, a second add is dropped because the size check 1 < 1 is false.
        if (alObserver.size() < MAX_OBSERVER) {
            alObserver.add(observer);
        }
    }

    @Override
    public void removeCrcChangeObserver(CrcChangeObserver observer) {
        // An observer that is not in the list gives -1 and nothing is removed.
        int index = alObserver.indexOf(observer);
        if (index >= 0) {
            alObserver.remove(observer);
        }
    }

    @Override
    public void fireCrcChange() {
        for (CrcChangeObserver observer : alObserver) {
            // The Crc ID is looked up from the current key; with no observer registered, no lookup
            // happens.
            String crcid = CbgList.getInstance().getCrcID(getKeyValue());
            observer.updateCrc(crcid);
        }
    }

    @Override
    public void beforeShow() {
        DlgCbgPay dlgCbgPay = DlgCbgPay.getInstance();
        // Only "RCV" and "PAY" configure the dialog; null, empty or any other value leaves the
        // shared DlgCbgPay as earlier calls set it.
        if (fromtrans != null && fromtrans.length()>0) {
            if (fromtrans.equals("RCV")) {
                // A null custid skips setting the starting customer but still sets direction 0 and
                // the label.
                if (custid != null) {
                    dlgCbgPay.setCustAwal(custid);
                }
                dlgCbgPay.setInOut(0);
                dlgCbgPay.setLabelTujuan("Cust.Tujuan");
            } else if (fromtrans.equals("PAY")) {
                // Same pattern as RCV, but for the vendor field with direction 1.
                if (custid != null) {
                    dlgCbgPay.setVendAwal(custid);
                }
                dlgCbgPay.setInOut(1);
                dlgCbgPay.setLabelTujuan("Vend.Tujuan");
            }
        }
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgCbgPay.getInstance();
        }
        return dialog;
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }
}
