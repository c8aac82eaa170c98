/*
 * Loads sales reps, optionally filtered, into a dataset that serves as the commission subject
 * list, with a processed flag that starts false on every row. createList must run first; the
 * getters then read whichever row is current. That row's srepid is used to filter the rules.
 */
package com.galdenix.bee.komisipersales.Subject;

import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiSubject implements BKomisiSubject {

  private static Logger logger = LoggerFactory.getLogger(KomisiSubject.class);
  private static KomisiSubject singleton = null;
  private QueryDataSet qds = new QueryDataSet();

  @Override
  public void createList(List<BKomisiFilter> filter) {
    StringBuffer sb = new StringBuffer();
    sb.append("SELECT srepid, srepname, false AS processed FROM srep ");
    StringBuffer where = new StringBuffer();

    // The filter list needs at least two entries; index 1 names the column and value. A null value
    // means no condition, so every sales rep is listed.
    if (filter.get(1).getValue() != null) {
      JBSQL.ANDFilter(where, filter.get(1).getColumnName() + "="
          + BHelp.QuoteSingle(filter.get(1).getValue()));
    }
    JBSQL.setWHERE(sb, where);
    JBSQL.setORDERBY(sb, " srepid, srepname");

    if (qds.isOpen()) {
      qds.close();
    }
    // Metadata updates are switched off, so srepid is marked as the row id by hand after opening.
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(
        new QueryDescriptor(BDM.getDefault().getDatabase(), sb.toString()));
    qds.open();
    qds.setRowId("srepid", true);
    Column col = qds.getColumn("srepid");
    col.setEditable(false);
    col.setCaption("Kode");
    col.setWidth(9);

    col = qds.getColumn("srepname");
    col.setCaption("Nama");
    col.setWidth(16);
    col.setEditable(false);

    // processed comes from a literal in the query, so it exists only in memory and is changed
    // through setProcessed.
    col = qds.getColumn("processed");
    col.setCaption("Proses");
    col.setWidth(6);
    col.setEditable(false);

  }

  @Override
  public DataSet getList() {
    return qds;
  }

  @Override
  public void setProcessed(DataSet dataSet, boolean processed) {
    dataSet.setBoolean("processed", processed);
  }

  @Override
  public String getJoinTable() {
    return "komisisrepitem";
  }

  @Override
  public String getJoinColumn() {
    return "ruleid";
  }

  @Override
  public String getSubjectColumn() {
    return "srepid";
  }

  @Override
  public String getSubjectValue() {
    return qds.getString(getSubjectColumn());
  }

  @Override
  public String getSubjectName() {
    return qds.getString("srepname");
  }

  @Override
  public String getKomisiRefType() {
    return "SREP";
  }

  @Override
  public String getKomisiRefNo() {
    return qds.getString("srepid");
  }

}
