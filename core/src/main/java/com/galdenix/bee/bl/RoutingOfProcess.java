/*
 * Runs a read-only join of routing steps with their processes and exposes the result as a dataset
 * ordered by procsid. The rouid and machtype fields act as one-shot filters. Load and LoadMach set
 * them, rebuild the query and then clear them, so a plain refresh afterwards returns every routing
 * step again. The constructor loads the unfiltered result.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class RoutingOfProcess implements InstanceObserver {
  private static org.slf4j.Logger logger = LoggerFactory.
      getLogger(RoutingOfProcess.class);
  private static RoutingOfProcess rop = null;
  QueryDataSet qds = new QueryDataSet();
  String rouid;
  String machtype;

  public RoutingOfProcess() {
    refresh();
  }

  public void Load(String rouid) {
    this.rouid = rouid;
    refresh();
    this.rouid = null;
  }

  /**
   * machtype narrows the result only together with a rouid; with a null rouid both filters are
   * ignored.
   */
  public void LoadMach(String machtype, String rouid) {
    this.machtype = machtype;
    this.rouid = rouid;
    refresh();
    this.machtype = null;
    this.rouid = null;
  }

  public void refresh() {
    StringBuffer sql =
        new StringBuffer("SELECT d.rouid,d.procsid,procsname,workcid,machtype,workdeptid"+
                         " FROM roud d JOIN procs p ON d.procsid = p.procsid");
    StringBuffer filter = new StringBuffer();
    if (rouid != null) {
    JBSQL.ANDFilter(filter,
                    String.format("d.rouid = %s",
                                  new Object[] {BHelp.QuoteSingle(rouid)}));
      if(machtype!=null)
        JBSQL.ANDFilter(filter,
                    String.format("machtype = %s",
                                  new Object[] {BHelp.QuoteSingle(machtype)}));
    }
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "p.procsid");
    // The dataset is closed before its query is replaced, then reopened with the new text.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                     sql.toString()));
    qds.open();
  }

  public void doUpdate() {
    rop = null;
  }

  public DataSet getDataSet() {
    return qds;
  }

}
