/*
 * Picker for a cbg key that shows the number from CbgList. Whenever the key is set, it notifies
 * one CrcChangeObserver with the crc id matching that key. Before its DlgCbgPay dialog is shown,
 * beforeShow configures the dialog from the transaction kind and customer id. Those values come
 * from setFromTrans and setCustID, so they must be set before the dialog opens to have any effect.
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

public class PikCbg
        extends JBPicker
        implements ResourceGetter, CrcChangeSubject, BeforeShowHandler {

    private LocaleInstance l = LocaleInstance.getInstance();
    private String custid;
    /**
     * Transaction kind; only "RCV" and "PAY" change the dialog in beforeShow.
     */
    private String fromtrans;
    /**
     * Holds at most one observer, because addCrcChangeObserver refuses a second.
     */
    private ArrayList<CrcChangeObserver> alObserver =
                                         new ArrayList<CrcChangeObserver>();
    private final int MAX_OBSERVER = 1;

    private DlgCbgPay dialog;

    public void setFromTrans(String trans){
      this.fromtrans=trans;
    }

    public void setCustID(String custid){
      this.custid=custid;
    }

    public PikCbg() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    @Override
    protected String getDescription(String key) {
        if (key != null && key.length() >= 1) {
            return CbgList.getInstance().getCbgNo(key);
        } else {
            return null;
        }
    }

    /**
     * The key is stored first so that fireCrcChange reads the new value through getKeyValue.
     */
    @Override
    public void setKeyValue(String key) {
        super.setKeyValue(key);

        this.fireCrcChange();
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

    //update crc via observable - observer
    @Override
    public void addCrcChangeObserver(CrcChangeObserver obs) {
        // A second observer is dropped silently; the first must be removed before another can be
        // added.
        if (alObserver.size() < 1) {
            alObserver.add(obs);
        }
    }

    @Override
    public void removeCrcChangeObserver(CrcChangeObserver obs) {
        // Removal matches by equals; an observer not in the list is ignored.
        int idx = alObserver.indexOf(obs);
        if (idx >= 0) {
            alObserver.remove(obs);
        }
    }

    @Override
    public void fireCrcChange() {
        // The crc id is looked up per observer from the current key; with no observer, nothing is
        // looked up.
        for (CrcChangeObserver obs : alObserver) {
            String crcid = CbgList.getInstance().getCrcID(this.getKeyValue());
            obs.updateCrc(crcid);
        }
    }

    @Override
    public void beforeShow() {
        // Fetched on every show; nothing is set when fromtrans is null, empty or any other value.
        DlgCbgPay dlgCbgPay = DlgCbgPay.getInstance();

        if (fromtrans != null && fromtrans.length() > 0) {

          // Example: fromtrans "PAY" with custid "C01" calls setVendAwal("C01"), setInOut(1) and
          // sets the label "Vend.Tujuan"; "RCV" uses setCustAwal, 0 and "Cust.Tujuan". A null
          // custid skips only the awal setter.
          if (fromtrans.equals("RCV")) {
            if (custid != null) {
              dlgCbgPay.setCustAwal(custid);
            }
              dlgCbgPay.setInOut(0);
              dlgCbgPay.setLabelTujuan("Cust.Tujuan");
          } else if (fromtrans.equals("PAY")) {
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
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
    
    private void initListener(){
        this.setBeforeShowHandler(this);
    }
}
