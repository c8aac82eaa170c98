/*
 * Looks up single work order fields by wono from a dataset of all work orders. The constructor
 * opens the base query; getInstance builds a new instance on every call and reloads it, and load
 * sets up a one-column lookup row and a full result row. Each getter calls lookup, which reuses
 * the last result when the wono matches and otherwise locates the first matching row, returning
 * null when none is found.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 *
 * <p>Title: Lookup Work Order</p>
 * <p>Description: Untuk transaksi hrusnya hanya load data tertentu
 * tidak di anjurkan meload semua (BQuery) </p>
 */

public class WOList extends BQuery{
  /**
   * Holds the instance most recently built by getInstance.
   */
  private static WOList woList = null;
  DataRow lookuprow;
  DataRow resultrow;

  public WOList() {
    super(DM.getDM());
    // itemwo is computed per work order by the database function fWOItemID.
    String basesql = "select wo.*,fWOItemID(wo.wono) AS itemwo "
        + "from wo left join wotype on wo.wotype = wotype.wotype ";
    setBaseSQL(basesql);
    setSQL(basesql);
    // With MetaDataUpdate.NONE no key information is read from the database, so load marks wono as
    // the row id itself.
    dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
    dataset.open();
  }

  /**
   * Adds an in-memory row holding only wono and custid.
   */
  public void addRow(String wono, String custid){
    DataRow dr=new DataRow(getDataSet());
    dr.setString("wono",wono);
    dr.setString("custid",custid);
    getDataSet().addRow(dr);
  }

  public static WOList getInstance() {
    woList = new WOList();
    woList.load();
    return woList;
  }
  /**
   * Call this method to create a "load only" dataset
   */
  private void load() {
    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), basesql));
    dataset.open();
    /* makes a column track unique values */
    dataset.setRowId("wono",true);
    // lookuprow holds only wono as the search value; resultrow receives every column of the
    // located row.
    lookuprow=new DataRow(dataset,"wono");
    resultrow=new DataRow(dataset);
  }

  /**
   * Matching is case-insensitive, so a lookup of "wo1" reuses a stored result for "WO1" without
   * searching again.
   */
  private boolean isMatchLastResult(String wono){
    if((resultrow!=null)&&(wono!=null)){
      if(resultrow.getString("wono").equalsIgnoreCase(wono))
        return true;
    }
    return false;
  }

  private boolean lookup(String wono){
    if(isMatchLastResult(wono)){
      return true;
    }
    lookuprow.setString("wono",wono);
    // Locate.FIRST takes the first match; on false the getters return null.
    return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
  }

  public String getWOType(String wono){
    if(lookup(wono))
      return resultrow.getString("wotypedesc");
    return null;
  }
  public String getCustID(String wono){
    if(lookup(wono))
      return resultrow.getString("custid");
    return null;
  }
  public String getStatusF(String wono){
    if(lookup(wono))
      return resultrow.getString("wostatus");
    return null;
  }
  public String getBoMID(String wono){
    if(lookup(wono))
      return resultrow.getString("bomid");
    return null;
  }
  public String getItemWO(String wono){
    if(lookup(wono))
      return resultrow.getString("itemwo");
    return null;
  }
  public String getApprove(String wono){
    if(lookup(wono))
      return resultrow.getString("aprby");
    return null;
  }

}
