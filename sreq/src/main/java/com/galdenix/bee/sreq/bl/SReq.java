/*
 * Defines the header table of a request on the sreq database table, keyed by sreqno. It declares
 * the columns, marks the company and form-serial columns as not resolvable, builds and opens the
 * dataset, and listens for column changes. Unless bypass is set, each column change is recorded
 * with ChangeTracker under SREQ: plus the row's sreqno. Captions and messages come from the sreq
 * locale instance, looked up by the runtime class.
 */
package com.galdenix.bee.sreq.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SReq extends BTable implements ColumnChangeListener, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(SReq.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * This is the locale source for the getResources methods, so captions resolve against this
   * module's bundles.
   */
  private final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

  public SReq() {
    super(BDM.getDefault(), "sreq", "sreqno");
    initBTable();
  }

  private void initBTable() {
    // Only the cmp* columns and formserno take localized captions; every other column uses its raw
    // name as its caption.
    Column[] cols = {
      new Column("sreqno", "sreqno", Variant.STRING),
      new Column("sreqdate", "sreqdate", Variant.DATE),
      new Column("branchid", "branchid", Variant.STRING),
      new Column("empid", "empid", Variant.STRING),
      new Column("reftype", "reftype", Variant.STRING),
      new Column("refno", "refno", Variant.STRING),
      new Column("sreqtype", "sreqtype", Variant.STRING),
      new Column("sreqitype", "sreqitype", Variant.STRING),
      new Column("version", "version", Variant.LONG),
      new Column("isdraft", "isdraft", Variant.BOOLEAN),
      new Column("printcount", "printcount", Variant.LONG),
      new Column("sreqstatus", "sreqstatus", Variant.STRING),
      new Column("sreqnote", "sreqnote", Variant.STRING),
      new Column("crtby", "crtby", Variant.STRING),
      new Column("crtdate", "crtdate", Variant.TIMESTAMP),
      new Column("updby", "updby", Variant.STRING),
      new Column("upddate", "upddate", Variant.TIMESTAMP),
      new Column("chkby", "chkby", Variant.STRING),
      new Column("aprby", "aprby", Variant.STRING),
      new Column("active", "active", Variant.BOOLEAN),
      new Column("isautogen", "isautogen", Variant.BOOLEAN),
      new Column("islocked", "islocked", Variant.BOOLEAN),
      new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
      new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
      new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
      new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
      new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
      new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
      new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
      new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
      new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING)};

    // The array returned by the addAdditionalColumn hook replaces the list, so any extra columns
    // are in place before scales are set and the dataset is created.
    cols = addAdditionalColumn(cols);
    BLUtil.setBigDecimalScale(cols);

    // The name-to-column map lets the nine columns below be flagged by name, so each of those
    // names must be present in cols.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    ((Column) hm.get("cmpname")).setResolvable(false);
    ((Column) hm.get("cmpownername")).setResolvable(false);
    ((Column) hm.get("cmpaddr")).setResolvable(false);
    ((Column) hm.get("cmpphone")).setResolvable(false);
    ((Column) hm.get("cmpcity")).setResolvable(false);
    ((Column) hm.get("cmptaxregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregdate")).setResolvable(false);
    ((Column) hm.get("formserno")).setResolvable(false);

    createDataSet(cols);
    // Registration errors are logged and not rethrown, so the dataset still opens, though column
    // changes would then go untracked.
    try {
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  @Override
  public void changed(com.borland.dx.dataset.DataSet dataSet,
      com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass)
      return;
    // Every column change of one request shares a tracker key built from the fixed prefix and the
    // row's sreqno, and the changed column's name is passed along with it.
    ChangeTracker.getInstance().track("SREQ:" + dataSet.getString("sreqno"), true,
        column.getColumnName());
  }

  @Override
  public void validate(com.borland.dx.dataset.DataSet dataSet,
      com.borland.dx.dataset.Column column, Variant variant) throws Exception,
          com.borland.dx.dataset.DataSetException {
    // Not Used
  }

  /**
   * Keys are looked up under the runtime class, so a subclass would resolve them under its own
   * class.
   */
  public String getResourcesUI(String key) {
    return (ls.getMessageUI(this.getClass(), key));
  }

  public String getResourcesBL(String key) {
    return (ls.getMessageBL(this.getClass(), key));
  }

  public String getResourcesLib(String key) {
    return (ls.getMessageLib(this.getClass(), key));
  }
}
