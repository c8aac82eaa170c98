/*
 * Branch picker whose list, when bcon.date is set, holds only the branches BranchList gives for
 * the logged-in user ID. The BranchID local setting becomes the default only if that list matches
 * it. The default is selected at construction, and again through BranchAdapter when an attached
 * data set raises a change event with ID 1. setEnabled turns the right-click event off when a
 * default exists and the user sees fewer branches than the full list.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combobox menu Branch
 */
public class JCboBranch extends BCboComboBox implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(JCboBranch.class);

  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Stays null when the user's branch list does not match the BranchID setting.
   */
  private String branchid_default = null;
  /**
   * Assigned only when bcon.date is set; otherwise null is what BranchList.getInstance receives.
   */
  private String usrid;
  private boolean enabled;

  public JCboBranch() {
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      usrid = BAuthMgr.getDefault().getUserID();
      setListDataSet(BranchList.getInstance(usrid).getDataSet());
    }
    setListKeyName("branchid");
    setListDisplayName("branchname");
    branchid_default = LocalSetting.getInstance().getString("BranchID");
    // Branch default hanya dipakai jika usr memiliki akses ke branch ini.
    if (BranchList.getInstance(usrid).isMatchLastResult(branchid_default)) {
      branchid_default = LocalSetting.getInstance().getString("BranchID");
    } else {
      branchid_default = null;
    }
    // Runs the current state back through the override, so the right-click rule is applied once
    // the default is known.
    setEnabled(isEnabled());
    setKeyValue(branchid_default);
    initLang();
  }

  @Override
  public void setDataSet(DataSet ds) {
    super.setDataSet(ds);
    if (null != ds) {
      // Every non-null data set gets the same adapter, so its change events can reselect the
      // default branch.
      ds.addDataChangeListener(adp);
    }
  }

  @Override
  public void setEnabled(boolean b) {
    // For example, a user allowed 2 of 5 branches, with a default set, gets right-click disabled
    // even while the combo is enabled; with all 5 branches, right-click follows b.
    int rowBranchPrv = BranchList.getInstance(usrid).getDataSet().getRowCount();
    int rowBranch = BranchList.getInstance().getDataSet().getRowCount();
    super.setEnabled(b);
    if (branchid_default != null && rowBranchPrv < rowBranch) {
      this.setEnableRightClickEvent(false);
    } else {
      this.setEnableRightClickEvent(b);
    }
  }


  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

  protected class BranchAdapter implements DataChangeListener {
    public void postRow(DataChangeEvent e) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      if (e.getID() == 1) {
        // jika branchid_default tdk ada, posisi akan di row aktif.
        if (branchid_default != null && branchid_default.length() > 0) {
          setKeyValue(branchid_default);
        }
      }
    }
  }

  BranchAdapter adp = new BranchAdapter();

}
