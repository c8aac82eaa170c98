/*
 * Loads the down payments kept in the dp table, limited to the paid type set by the mode and
 * optionally to one reference number, reference type or dpid, and exposes them as a read-only
 * view. Each public load method funnels into the private load, which builds the SQL, reopens the
 * query, relabels its columns through initLang and then rebinds the view. Callers read rows
 * through getDataSet, which returns the same view object across reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class DPList implements ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.
      getLogger(DPList.class);

  public enum DP_MODE {

    SO_DP,
    PO_DP
  };
  /**
   * Holds the raw query result and is closed and re-queried on every load.
   */
  private QueryDataSet qds;
  /**
   * View over qds's storage and the object getDataSet hands out, so a caller holding it sees new
   * rows after each reload.
   */
  private DataSetView dsv;
  private DP_MODE dpMode;

  public DPList(DP_MODE dpMode) {
    this.setDPMode(dpMode);
    qds = new QueryDataSet();
    dsv = new DataSetView();
  }

  /**
   * Makes every column read-only and sets captions from BL resources; it needs qds open with
   * paidno, dpdate, dpamt, usedamt, dpbal and crcid, which is why load calls it only after open.
   */
  public void initLang() {
    int columnCount = qds.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn("paidno").setCaption(getResourcesBL("col.paidno"));
    qds.getColumn("dpdate").setCaption(getResourcesBL("col.dpdate"));
    qds.getColumn("dpamt").setCaption(getResourcesBL("col.dpamt"));
    qds.getColumn("usedamt").setCaption(getResourcesBL("col.usedamt"));
    qds.getColumn("dpbal").setCaption(getResourcesBL("col.dpbal"));
    qds.getColumn("crcid").setCaption(getResourcesBL("col.crcsymbol"));
    qds.getColumn("crcid").setWidth(3);
  }

  public DP_MODE getDPMode() {
    return dpMode;
  }

  public void setDPMode(DP_MODE dpMode) {
    this.dpMode = dpMode;
  }

  public void loadID(String refno) throws Exception {
    loadID(null, refno);
  }

  /**
   * Like loadID(refno), and with a non-empty reftype only the down payments of that reference
   * type (SALE, PURC, PO ...).
   */
  public void loadID(String reftype, String refno) throws Exception {
    load(reftype, "dp.refno", refno);
  }

  /** Loads every down payment of this mode. */
  public void load() throws Exception {
    load(null, null, null);
  }

  /** Loads the one down payment with this dpid. */
  public void loadByDPID(String dpid) throws Exception {
    load(null, "dp.dpid", dpid);
  }

  private void load(String reftype, String keyColumn, String refno) throws Exception {
    final StringBuffer queryBuff = new StringBuffer();
    final StringBuffer filterBuff = new StringBuffer();

    queryBuff.append(
        "SELECT paidno, dpdate, crcid, dpamt, usedamt, dpbal FROM dp");
    // The mode becomes the paid-type filter, PO_DP giving paidtype='PAY' and SO_DP giving 'RCV'; a
    // null mode adds no paid-type condition.
    if (this.getDPMode() == DP_MODE.PO_DP) {
      JBSQL.ANDFilter(filterBuff, String.format("dp.paidtype=%s",
                                                BHelp.QuoteSingle("PAY")));
    } else if (this.getDPMode() == DP_MODE.SO_DP) {
      JBSQL.ANDFilter(filterBuff, String.format("dp.paidtype=%s",
                                                BHelp.QuoteSingle("RCV")));
    }

    // The key condition is added only for a non-empty value, so loadID("") or loadID(null) loads
    // every down payment of the mode, just as load() does.
    if (keyColumn != null && refno != null && refno.length() > 0) {
      JBSQL.ANDFilter(filterBuff, String.format("%s=%s", keyColumn,
                                                BHelp.QuoteSingle(refno)));
    }
    // A reftype condition is ANDed with the rest, for example loadID("SALE", "X1") keeps rows
    // matching the paid type, refno X1 and reftype SALE.
    if (reftype != null && reftype.length() > 0) {
      JBSQL.ANDFilter(filterBuff, String.format("dp.reftype=%s",
                                                BHelp.QuoteSingle(reftype)));
    }

    JBSQL.setWHERE(queryBuff, filterBuff);

    // The dataset is closed before its query is replaced and opened again.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), queryBuff.
                                     toString()));
    qds.open();
    this.initLang();
    // The view is closed and reattached to the new storage so it reflects the query just opened.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  public DataSet getDataSet() {
    return dsv;
  }

  /**
   * Returns null, as does getResourcesLib; only BL messages are looked up here.
   */
  public String getResourcesUI(String key) {
    return null;
  }

  public String getResourcesBL(String key) {
    return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return null;
  }
}
