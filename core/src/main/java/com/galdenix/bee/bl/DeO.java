/*
 * Defines the "deo" table keyed by deono, with its columns, BL captions and a column-change
 * listener. A shared instance comes from getInstance, which builds it, loads it and registers it
 * with InstanceMgr; doUpdate drops the reference so the next getInstance builds a fresh one. When
 * custid changes, changed fills billto and shipto from BPAddressList and fires a custid property
 * change.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class DeO
    extends BTable
    implements ColumnChangeListener, InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(DeO.class);
  /**
   * shared instance
   */
  private static DeO deo = null;
  BP bp = new BP();
  LocaleInstance l;

  public DeO() {
    super(DM.getDM(), "deo", "deono");
    // l must be set before the column array below, since each getResourcesBL call reads it.
    l = LocaleInstance.getInstance();
    // Most captions come from BL resources; isimport and the base-currency totals use literal
    // captions instead.
    Column cols[] = {
        new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
        new Column("deodate", getResourcesBL("col.deodate"), Variant.DATE),
        new Column("deotype", getResourcesBL("col.deotype"), Variant.STRING),
        new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP),
        new Column("custid", getResourcesBL("col.custid"), Variant.STRING, true),
        new Column("refrid", getResourcesBL("col.refrid"), Variant.STRING),
        new Column("fobid", getResourcesBL("col.fobid"), Variant.STRING),
        new Column("custpono", getResourcesBL("col.custpono"), Variant.STRING),
        new Column("topid", getResourcesBL("col.topid"), Variant.STRING),
        new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
        new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT),
        new Column("discdays", getResourcesBL("col.discdays"), Variant.SHORT),
        new Column("earlydisc", getResourcesBL("col.earlydisc"), Variant.STRING),
        new Column("latecharge", getResourcesBL("col.latecharge"), Variant.STRING),
        new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
        new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
        new Column("shipid", getResourcesBL("col.shipid"), Variant.STRING),
        new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
        new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
        new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
        new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
        new Column("reqdtime", getResourcesBL("col.reqdtime"), Variant.TIMESTAMP),
        new Column("billto", getResourcesBL("col.billto"), Variant.STRING),
        new Column("shipto", getResourcesBL("col.shipto"), Variant.STRING),
        new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
        new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
        new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
        new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
        new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
        new Column("costtot", getResourcesBL("col.costtot"), Variant.BIGDECIMAL),
        new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
        new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
        new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
        new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
        new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
        new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
        new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
        new Column("deonote", getResourcesBL("col.deonote"), Variant.STRING),
        new Column("deostatus", getResourcesBL("col.deostatus"), Variant.STRING),
        new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
        new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
        new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
        new Column("chkbycustid", getResourcesBL("col.chkbycustid"), Variant.STRING),
        new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
        new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
        new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
        new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
        new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
        new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
        new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
        new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
        new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
        new Column("cmpownername", getResourcesBL("col.cmpownername"),
                   Variant.STRING),
        new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
        new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
        new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
        new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"),
                   Variant.STRING),
        new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"),
                   Variant.STRING),
        new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"),
                   Variant.DATE),
        new Column("formserno", getResourcesBL("col.formserno"),
                   Variant.STRING),
        new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
        new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
        new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
        new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),

        new Column("isimport", "", Variant.BOOLEAN),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
        new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
        new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
        new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
        new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
    };

    // The map finds columns by name so the company-profile columns and formserno can be marked not
    // resolvable; this must happen before createDataSet takes the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ( (Column) hm.get("cmpname")).setResolvable(false);
    ( (Column) hm.get("cmpownername")).setResolvable(false);
    ( (Column) hm.get("cmpaddr")).setResolvable(false);
    ( (Column) hm.get("cmpphone")).setResolvable(false);
    ( (Column) hm.get("cmpcity")).setResolvable(false);
    ( (Column) hm.get("cmptaxregno")).setResolvable(false);
    ( (Column) hm.get("cmpvatregno")).setResolvable(false);
    ( (Column) hm.get("cmpvatregdate")).setResolvable(false);
    ( (Column) hm.get("formserno")).setResolvable(false);

    createDataSet(cols);

    // The listener is registered before open; on failure the error is only logged, construction
    // goes on and custid changes will not fill the addresses.
    try {
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception",ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException",ex);
    }
    dataset.open();
  }

  /**
   * Returns the shared instance, loading it and registering it with the
   * InstanceMgr on first use.
   *
   * @return
   */
  static synchronized public DeO getInstance() {
    // Load runs before the instance is registered as an observer, and the synchronized method
    // keeps concurrent first calls from building two instances.
    if (deo == null) {
      deo = new DeO();
      deo.Load();
      InstanceMgr.getInstance().addObserver(deo);
    }
    return deo;
  }

  /**
   * Fills the billing and shipping addresses from the customer's addresses.
   */
  private void CustID_Changed() {

    // Both addresses are looked up by the current custid and overwrite whatever billto and shipto
    // held before.
    getDataSet().setString("billto", BPAddressList.getInstance().
                           getBillTo(getString("custid")));

    getDataSet().setString("shipto", BPAddressList.getInstance().
                           getShipTo(getString("custid")));
  }

  private void CanvasID_Changed() {

  }

  /**
   * The bypass flag stops re-entry, because setting billto and shipto inside CustID_Changed raises
   * changed again; other columns pass through with no action.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                      Variant variant) {
    if (bypass) {
      return;
    }
    setBypass(true);
    if (column.getColumnName().equalsIgnoreCase("custid")) {
      CustID_Changed();
      // Passes null as the old value and the row's new custid as the new one.
      this.firePropertyChange("custid", null, dataSet.getString("custid"));
    }
    setBypass(false);
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
                       Variant variant) throws
      Exception, DataSetException {
  }

  /**
   * Only clears the shared reference; code already holding the old instance keeps using it until
   * it calls getInstance again.
   */
  public void doUpdate() {
    deo = null;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

}
