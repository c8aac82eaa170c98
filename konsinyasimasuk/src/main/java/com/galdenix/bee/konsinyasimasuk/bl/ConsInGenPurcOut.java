/*
 * Runs a read-only query listing consind lines of active, non-draft consin headers, each with its
 * remaining quantity in qtysisa. setFilter stores up to three criteria, loadDataSet rebuilds the
 * SQL from them and reopens the query, and the getters read the current row. So the call order is
 * setFilter, then loadDataSet, then the getters.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.borland.dx.dataset.MetaDataUpdate;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsInGenPurcOut extends BQuery{

    private static Logger logger = LoggerFactory.getLogger(ConsInGenPurcOut.class);
  private String itemid = null;
  private String pid = null;
  private String vendorid = null;

  public ConsInGenPurcOut() {
    super(BDM.getDefault());
    // With resolvable off, rows read here are never written back.
    dataset.setResolvable(false);
    dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
    dataset.open();
  }
  
  /**
   * The values only take effect at the next loadDataSet, and a null or empty value leaves that
   * criterion out.
   */
  public void setFilter(String itemid, String pid, String vendorid){
    this.itemid = itemid;
    this.pid = pid;
    this.vendorid = vendorid;
  }
  
  public void loadDataSet(){
    StringBuffer localSQL = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    // The subquery groups consind by its key (consinno, consindno), so each group is one line and
    // qtysisa is (qtysellin − qtysellout − qtycinret) × conv, cast to NUMERIC(15,4). For example,
    // 10, 4 and 1 with conv 12 give 60. Under SQL rules, a null in any of these sums makes qtysisa
    // null.
    localSQL.append("Select d.* , s.qtysisa  FROM consin c LEFT JOIN consind d ON c.consinno=d.consinno ");
    localSQL.append("LEFT JOIN (Select consinno,consindno, CAST((sum(qtysellin*conv)-sum(qtysellout*conv)-sum(qtycinret*conv)) AS NUMERIC(15,4)) AS qtysisa FROM consind group by consinno,consindno )  as s "); 
    localSQL.append("ON d.consinno = s.consinno AND d.consindno=s.consindno ");
    
    // These two conditions are always applied, whatever setFilter received.
    JBSQL.ANDFilter(filter, "c.active = TRUE");
    JBSQL.ANDFilter(filter, "c.isdraft = FALSE");    
    // Each value is added through BHelp.QuoteSingle, and only when it is non-empty.
    if(vendorid!=null && vendorid.length()>0)JBSQL.ANDFilter(filter, "c.vendorid="+BHelp.QuoteSingle(vendorid));
    if(itemid!=null && itemid.length()>0)JBSQL.ANDFilter(filter, "d.itemid="+BHelp.QuoteSingle(itemid));
    if(pid!=null && pid.length()>0)JBSQL.ANDFilter(filter, "d.pid="+BHelp.QuoteSingle(pid));    
    
    JBSQL.setWHERE(localSQL, filter);
    // Oldest headers come first, with ties ordered by header number.
    JBSQL.setORDERBY(localSQL, "c.consindate, d.consinno");
    System.out.println(localSQL);
    // The old query is closed before the new SQL is set, and open runs it again.
    close();
    setSQL(localSQL.toString());
    open();
  }
  
  public String getConsInNo() {
    return getDataSet().getString("consinno");
  }

  public short getConsInDNo(){
    return getDataSet().getShort("consindno");
  }
  
  /**
   * Returned in the quantity after multiplying by conv, not in the line's own unit.
   */
  public BigDecimal getQtySisa() {
    return getDataSet().getBigDecimal("qtysisa");
  }  
}
