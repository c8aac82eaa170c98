/*
 * Lists casha rows for reconciliation, joined with business partner, cash account and reconciling
 * user. Conditions build up in the filter buffer through filterDefault and last until resetFilter.
 * Load applies them through JBSQL.setWHERE and reruns the query, so the order of calls is
 * resetFilter, then filterDefault, then Load.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.MetaDataUpdate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read-only query (not resolvable, no metadata update) over casha with partner name, cash
 * description and the name of the user who reconciled the row. Each row has a "cek" column that
 * starts false.
 */
public class CashAReconcile extends BQuery {
  private static Logger logger = LoggerFactory.getLogger(CashAReconcile.class);
  /**
   * Kept across Loads; each Load uses whatever conditions it holds at that moment.
   */
  StringBuffer filter = new StringBuffer();

  public CashAReconcile() {
    super(DM.getDM());
    dataset.setResolvable(false);
    dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
    dataset.open();
  }

  /**
   * The bp and usr left joins keep rows that have no partner or no reconciling user; the inner
   * join with cash drops rows whose cashid is not in cash.
   */
  public void Load() {
    StringBuffer sql = new StringBuffer("SELECT false as cek,");
    sql.append("c.cashadate, ");
    sql.append("c.cashano, ");
    sql.append("c.reftype, ");
    sql.append("c.refno, ");
    sql.append("b.bpname, ");
    sql.append("c.cashanote, ");
    sql.append("c.cashid, ");
    sql.append("cs.cashdesc as cashname, ");
    sql.append("c.amount,");
    sql.append("c.crcid, ");
    sql.append("u.usrname, ");
    sql.append("c.reconciledate ");
    sql.append("FROM casha c ");
    sql.append("LEFT JOIN bp b ON c.bpid=b.bpid ");
    sql.append("JOIN cash cs ON c.cashid=cs.cashid ");
    sql.append("LEFT JOIN usr u ON u.usrid=c.reconciledby");
    JBSQL.setWHERE(sql,filter);

    // The query is closed before its SQL is replaced, and the row id is set only after open.
    close();
    setSQL(sql.toString());
    open();
    initColumns();
  }

  public void resetFilter() {
    filter.delete(0, filter.length());
  }

  /**
   * Adds "isreconciled=true" or "=false" to the existing conditions through JBSQL.ANDFilter;
   * calling it again adds another condition and does not replace the first.
   */
  public void filterDefault(boolean status) {
    JBSQL.ANDFilter(filter, "isreconciled=" + status);
  }

  public StringBuffer getFilter() {
    if(filter==null) {
      filter = new StringBuffer();
    }
    return filter;
  }

  private void initColumns() {
    dataset.setRowId("cashano", true);
  }

  private void ExtendColumns() {
  }
}
