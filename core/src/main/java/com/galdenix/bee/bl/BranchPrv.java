/*
 * Defines the branchprv table of branch and group pairs, keyed by branchid and grpid, plus a
 * separate in-memory list of LinkBranchPrv pairs. addArray keeps that list free of duplicates by
 * checking it with cekArray first, and the two delete methods remove matching pairs. All
 * comparisons ignore case. The list is never written into the dataset by this code.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Daftar cabang untuk tabel otorisasicabang
 */
public class BranchPrv
    extends BTable implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(BranchPrv.class);
  ArrayList BranchP = new ArrayList();
  LocaleInstance l = LocaleInstance.getInstance();

  public BranchPrv() {
    super(DM.getDM(), "branchprv", "branchid,grpid");

    Column[] cols = {new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
        new Column("grpid", getResourcesBL("col.grpid"), Variant.STRING),
        new Column("acsenable", getResourcesBL("col.acsenable"), Variant.BOOLEAN),
        new Column("acsval", getResourcesBL("col.acsval"), Variant.STRING)
    };
    createDataSet(cols);
    dataset.getColumn(2).setVisible(0);
    dataset.getColumn(3).setVisible(0);
    dataset.open();
  }

  public void addArray(String grpid, String branchid) {
    if (cekArray(grpid, branchid)) {
      BranchP.add(new com.galdenix.bee.bl.LinkBranchPrv(grpid, branchid));
    }
  }

  /**
   * Returns true when the pair is absent, which is the case addArray needs. For example, with (G1,
   * B1) stored, cekArray("g1", "b1") returns false and the add is skipped.
   */
  public boolean cekArray(String grpid, String branchid) {
    for (int i = 0; i < BranchP.size(); i++) {
      com.galdenix.bee.bl.LinkBranchPrv lw = (com.galdenix.bee.bl.LinkBranchPrv)BranchP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.branchid.equalsIgnoreCase(branchid)) {
        return false;
      }
    }
    return true;
  }

  public void deleteArray(String grpid, String branchid) {
    int len = BranchP.size();
    // Walks backwards so that removing index i does not shift the entries not yet checked.
    for (int i = len - 1; i >= 0; i--) {
      com.galdenix.bee.bl.LinkBranchPrv lw = (com.galdenix.bee.bl.LinkBranchPrv)BranchP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.branchid.equalsIgnoreCase(branchid)) {
        BranchP.remove(i);
      }
    }
  }

  public void deleteAllArray(String grpid) {
    int len = BranchP.size();
    // Removes every pair of the group. For example, from [(A,1), (a,2), (B,1)],
    // deleteAllArray("A") removes index 1, then index 0, and leaves (B,1).
    for (int i = len - 1; i >= 0; i--) {
      com.galdenix.bee.bl.LinkBranchPrv lw = (com.galdenix.bee.bl.LinkBranchPrv)BranchP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid)) {
        BranchP.remove(i);
      }
    }
  }
  
  /**Mengambil pesan dari resources untuk UI
   *
   * @param key String
   * @return String
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk Logical Layer
   *
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk library
   *
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
