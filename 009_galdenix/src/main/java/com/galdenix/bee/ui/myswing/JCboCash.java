/*
 * Combo box listing the cash entries the logged-in user may use, keyed by cashid and showing
 * cashdesc, with a preselected default and a currency-change notice. The constructor loads data
 * only when the bcon.date system property is set. It binds the user's CashList dataset, picks the
 * default from the local setting or else the registry, reapplies the enabled state, and selects
 * that default. Each selection calls fireCrcChange, which looks up the currency of the selected
 * cash and passes it to the at most one registered CrcChangeObserver. setDataSet moves a change
 * listener onto each newly bound dataset, so the default is reselected when that dataset raises
 * event ID 1.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboCash extends BCboComboBox implements ResourceGetter, CrcChangeSubject {

  private static Logger logger = LoggerFactory.getLogger(JCboCash.class);

  private LocaleInstance l;
  private String cashid_default = null;
  private String usrid;
  private DataSet dataset = null;
  private ArrayList<CrcChangeObserver> alObserver;
  private final int MAX_OBSERVER = 1;
  private JButton clearButton = null;

  public JCboCash() {
    alObserver = new ArrayList<CrcChangeObserver>();
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      usrid = BAuthMgr.getDefault().getUserID();
      setListDataSet(CashList.getInstance(usrid).getDataSet());
      setListKeyName("cashid");

      setListDisplayName("cashdesc");
      // The local setting is read first so the checks below can test it; if neither it nor the
      // registry value is in the user's list, the default ends up null.
      this.cashid_default = LocalSetting.getInstance().getString("CashID");

      // prefer the local cash setting, then the registry default, if the user may use it
      if (CashList.getInstance(usrid).isMatchLastResult(cashid_default)) {
        this.cashid_default = LocalSetting.getInstance().getString("CashID");
      }
      else if(CashList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("CASHID_DEFAULT"))){
        this.cashid_default = Reg.getInstance().getValueString("CASHID_DEFAULT");
      }
      else{
        this.cashid_default = null;
      }
      // Re-runs setEnabled with the current state now that cashid_default is settled, because the
      // right-click rule in setEnabled depends on whether a default exists.
      this.setEnabled(isEnabled());
      this.setKeyValue(cashid_default);
      initLang();
    }
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

  /**
   * Listener that setDataSet attaches to the bound dataset; postRow does nothing and dataChanged
   * reselects a non-empty default.
   */
  protected class CashAdapter implements DataChangeListener {
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
      // Only event ID 1 triggers the reselection; other change events are ignored.
      if (dataChangeEvent.getID() == 1) {
        if(cashid_default!=null && cashid_default.length()>0){
          JCboCash.this.setKeyValue(cashid_default);
        }
      }
    }
  }
  /**
   * A single listener instance, so setDataSet can detach exactly the one it attached to the
   * previous dataset.
   */
  CashAdapter adp = new CashAdapter();

  @Override
  public void update(Graphics g) {
    // A Clear button is added on the first update call.
    if (clearButton == null) {
      // Created once, because clearButton stays non-null afterwards and later updates skip this
      // branch.
      clearButton = new JButton("Clear");
      this.add(clearButton);
    }
    super.update(g);
  }

  @Override
  public void setKeyValue(String key) {
    super.setKeyValue(key);
  }


  /**
   * Agar row position di data ketika row awal dataset dari header berubah dia ikut berubah juga
   * @param ds DataSet
   */
  @Override
  public void setDataSet(DataSet ds) {
    // A null dataset is ignored, leaving the previous binding and its listener in place.
    if (ds != null) {
      if (dataset != null) {
        // Detach from the old dataset first so its changes no longer reset this combo's selection.
        dataset.removeDataChangeListener(adp);
      }
      super.setDataSet(ds);
      ds.addDataChangeListener(adp);
      dataset = ds;
    }
  }

  @Override
  protected void populateItems() {
    super.populateItems();
  }

  /**
   * Agar kalo ada default cashid, kalau misalnya dikasi kode cashid yang in activ maka, ga ngasi bisa diganti
   * @param b boolean
   */
  @Override
  public void setEnabled(boolean b) {
    // Compares the rows of the per-user CashList with those of CashList.getInstance(); for example
    // 3 user rows against 5 rows with a default set turns right-click off even when b is true.
    int rowCashPrv = CashList.getInstance(this.usrid).getDataSet().getRowCount();
    int rowCash = CashList.getInstance().getDataSet().getRowCount();
    super.setEnabled(b);
    // Without a default, right-click simply follows b.
    if (cashid_default == null) {
      this.setEnableRightClickEvent(b);
    }
    else {
      if (rowCashPrv < rowCash) {
        this.setEnableRightClickEvent(false);
      }
      else {
        this.setEnableRightClickEvent(b);
      }
    }
  }

  @Override
  public void setSelectedItem(Object anObject) {
    super.setSelectedItem(anObject);
    // Observers are notified after each selection set through this method.
    fireCrcChange();
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * return Caption BL
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**
   * return Caption Lib
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  public void addCrcChangeObserver(CrcChangeObserver observer) {
    // With MAX_OBSERVER at 1, a second observer is silently dropped until the first is removed.
    if (alObserver.size() < MAX_OBSERVER) {
      alObserver.add(observer);
    }
  }

  public void removeCrcChangeObserver(CrcChangeObserver observer) {
    int index = alObserver.indexOf(observer);
    // Removing an observer that was never added does nothing.
    if (index >= 0) {
      alObserver.remove(observer);
    }
  }

  public void fireCrcChange() {
    String crcid;
    for (CrcChangeObserver observer : alObserver) {
      // The currency ID is looked up from the selected key in the current user's CashList on each
      // pass of the loop.
      crcid = CashList.getInstance(BAuthMgr.getDefault().getUserID()).getCrcID(this.getKeyValue());
      observer.updateCrc(crcid);
    }
  }

}
