/*
 * Builds a one-row in-memory table of company name, address, phone, fax and current user ID,
 * copied from the Cmp singleton's dataset and the default auth manager. A lazily created shared
 * instance is registered once with InstanceMgr as an observer, and its update callback throws.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleBlind extends BSimpleData implements InstanceObserver {

  private static final Logger logger = LoggerFactory.getLogger(SimpleBlind.class);
  private final LocaleInstance l = LocaleInstance.getInstance();
  private static SimpleBlind sb = null;

  public SimpleBlind() {
    super("cmp", "crcid");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[]{
      new Column("cmpname", "cmpname", Variant.STRING),
      new Column("cmpaddr", "cmpaddr", Variant.STRING),
      new Column("phone", "phone", Variant.STRING),
      new Column("fax", "fax", Variant.STRING),
      new Column("usrid", "usrid", Variant.STRING)};

    // Values are read from whatever row of the Cmp dataset is current when this runs.
    DataSet drcmp = Cmp.getInstance().getDataSet();
    // The setString indexes below assume the five declared columns stay at positions 0 to 4.
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    // The dataset is opened before addRow so the row can be added.
    dataset.open();

    DataRow row = new DataRow(dataset);
    row.setString(0, drcmp.getString("cmpname"));
    row.setString(1, drcmp.getString("cmpaddr"));
    row.setString(2, drcmp.getString("phone"));
    row.setString(3, drcmp.getString("fax"));
    row.setString(4, BAuthMgr.getDefault().getUserID());
    dataset.addRow(row);
  }

  /**
   * Synchronized so concurrent first calls create and register only one instance.
   */
  public static synchronized SimpleBlind getInstance(){
    if (sb == null){
      sb = new SimpleBlind();
      InstanceMgr.getInstance().addObserver(sb);
    }
    return sb;
  }

  @Override
  public void doUpdate() {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
