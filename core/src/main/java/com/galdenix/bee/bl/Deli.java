/*
 * Models the deli table, one row per delino holding customer, shipping, currency, tax, totals,
 * company and audit fields, as a shared dataset. getInstance builds it once, loads it and
 * registers it with InstanceMgr, and doUpdate drops the shared reference so the next call rebuilds
 * it. The instance also listens to its own column changes. A new custid refills billto and shipto
 * from BPAddressList and is announced to property listeners, and a new shipid refills shipdesc
 * from Ship. The company columns, formserno and SO are marked not resolvable, so they are left out
 * of what is written back.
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

public class Deli extends BTable implements ColumnChangeListener, InstanceObserver, ResourceGetter{
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Deli.class);
  private static Deli deli = null;
  BP bp = new BP();
    LocaleInstance l = LocaleInstance.getInstance();

  public Deli() {
    super(DM.getDM(),"deli","delino");
    // isimport and the base amount columns take literal labels instead of resource keys, so those
    // labels are not localized.
    Column[] cols = new Column[]{
        new Column("delino",getResourcesBL("col.delino"),Variant.STRING),
        new Column("delidate",getResourcesBL("col.delidate"),Variant.DATE),
        new Column("delitype",getResourcesBL("col.delitype"),Variant.STRING),
        new Column("custid",getResourcesBL("col.custid"),Variant.STRING,true),
        new Column("custpono",getResourcesBL("col.custpono"),Variant.STRING),
        new Column("refrid",getResourcesBL("col.refrid"),Variant.STRING),
        new Column("topid",getResourcesBL("col.topid"),Variant.STRING),
        new Column("termtype",getResourcesBL("col.termtype"),Variant.STRING),
        new Column("duedays",getResourcesBL("col.duedays"),Variant.SHORT),
        new Column("discdays",getResourcesBL("col.discdays"),Variant.SHORT),
        new Column("earlydisc",getResourcesBL("col.earlydisc"),Variant.STRING),
        new Column("latecharge",getResourcesBL("col.latecharge"),Variant.STRING),
        new Column("whid",getResourcesBL("col.whid"),Variant.STRING),
        new Column("shipid",getResourcesBL("col.shipid"),Variant.STRING),
        new Column("shipto",getResourcesBL("col.shipto"),Variant.STRING),
        new Column("billto",getResourcesBL("col.billto"),Variant.STRING),
        new Column("shipdtime",getResourcesBL("col.shipdtime"),Variant.TIMESTAMP),
        new Column("shipnote",getResourcesBL("col.shipnote"),Variant.STRING),
        new Column("shipdesc",getResourcesBL("col.shipdesc"),Variant.STRING),
        new Column("rcptdtime",getResourcesBL("col.rcptdtime"),Variant.TIMESTAMP),
        new Column("rcptdesc",getResourcesBL("col.rcptdesc"),Variant.STRING),
        new Column("crcid",getResourcesBL("col.crcid"),Variant.STRING),
        new Column("excrate",getResourcesBL("col.excrate"),Variant.BIGDECIMAL),
        new Column("fisrate",getResourcesBL("col.fisrate"),Variant.BIGDECIMAL),
        new Column("istaxed",getResourcesBL("col.istaxed"),Variant.BOOLEAN),
        new Column("taxinc",getResourcesBL("col.taxinc"),Variant.BOOLEAN),
        new Column("costtot",getResourcesBL("col.costtot"),Variant.BIGDECIMAL),
        new Column("subtotal",getResourcesBL("col.subtotal"),Variant.BIGDECIMAL),
        new Column("discexp",getResourcesBL("col.discexp"),Variant.STRING),
        new Column("discamt",getResourcesBL("col.discamt"),Variant.BIGDECIMAL),
        new Column("taxamt",getResourcesBL("col.taxamt"),Variant.BIGDECIMAL),
        new Column("freight",getResourcesBL("col.freight"),Variant.BIGDECIMAL),
        new Column("others",getResourcesBL("col.others"),Variant.BIGDECIMAL),
        new Column("total",getResourcesBL("col.total"),Variant.BIGDECIMAL),
        new Column("delinote",getResourcesBL("col.delinote"),Variant.STRING),
        new Column("delistatus",getResourcesBL("col.delistatus"),Variant.STRING),
        new Column("isinvoiced",getResourcesBL("col.isinvoiced"),Variant.BOOLEAN),
        new Column("isautogen",getResourcesBL("col.isautogen"),Variant.BOOLEAN),
        new Column("reftype",getResourcesBL("col.reftype"),Variant.STRING),
        new Column("refno",getResourcesBL("col.refno"),Variant.STRING),
        new Column("chkby",getResourcesBL("col.chkby"),Variant.STRING),
        new Column("aprby",getResourcesBL("col.aprby"),Variant.STRING),
        new Column("crtby",getResourcesBL("col.crtby"),Variant.STRING),
        new Column("crtdate",getResourcesBL("col.crtdate"),Variant.TIMESTAMP),
        new Column("updby",getResourcesBL("col.updby"),Variant.STRING),
        new Column("upddate",getResourcesBL("col.upddate"),Variant.TIMESTAMP),
        new Column("_xt",getResourcesBL("col._xt"),Variant.BOOLEAN),
        new Column("perid",getResourcesBL("col.perid"),Variant.STRING),
        new Column("branchid",getResourcesBL("col.branchid"),Variant.STRING),
        new Column("deliitype",getResourcesBL("col.deliitype"),Variant.STRING),
        new Column("cmpname",getResourcesBL("col.cmpname"),Variant.STRING),
        new Column("cmpownername",getResourcesBL("col.cmpownername"),Variant.STRING),
        new Column("cmpaddr",getResourcesBL("col.cmpaddr"),Variant.STRING),
        new Column("cmpphone",getResourcesBL("col.cmpphone"),Variant.STRING),
        new Column("cmpcity",getResourcesBL("col.cmpcity"),Variant.STRING),
        new Column("cmptaxregno",getResourcesBL("col.cmptaxregno"),Variant.STRING),
        new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
        new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"),Variant.DATE),
        new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),
        new Column("SO",getResourcesBL("col.so"),Variant.STRING),
        new Column("islocked",getResourcesBL("col.islocked"),Variant.BOOLEAN),
        new Column("isdraft",getResourcesBL("col.isdraft"),Variant.BOOLEAN),
        new Column("isimport", "", Variant.BOOLEAN),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
        new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
        new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
        new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
        new Column("docno", getResourcesBL("col.docno"), Variant.STRING)
    };
      // The columns are indexed by name so that single columns can be flagged. The resolvable
      // flags are set on the Column objects before createDataSet builds the dataset from them.
      HashMap hm = JBSQL.ColumnsToHashMap(cols);
      ((Column)hm.get("cmpname")).setResolvable(false);
      ((Column)hm.get("cmpownername")).setResolvable(false);
      ((Column)hm.get("cmpaddr")).setResolvable(false);
      ((Column)hm.get("cmpphone")).setResolvable(false);
      ((Column)hm.get("cmpcity")).setResolvable(false);
      ((Column)hm.get("cmptaxregno")).setResolvable(false);
      ((Column)hm.get("cmpvatregno")).setResolvable(false);
      ((Column)hm.get("cmpvatregdate")).setResolvable(false);
      ((Column)hm.get("formserno")).setResolvable(false);
      ((Column)hm.get("SO")).setResolvable(false);
      createDataSet(cols);

    try {
      // Registration can fail with either exception caught below. Both are only logged, so the
      // dataset still opens, but without the change handling done in changed.
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

    /**
     * Builds, loads and registers on the first call. The method is synchronized so that concurrent
     * first calls create only one instance.
     */
    public static synchronized Deli getInstance() {
        if (deli == null) {
            deli = new Deli();
            deli.Load();
            InstanceMgr.getInstance().addObserver(deli);
        }
        return deli;
    }

    /**
     * Reads custid from the current row and writes the bill-to and ship-to addresses that
     * BPAddressList holds for that customer. It is called only from changed, with bypass already
     * set, so these two writes do not run the handler again.
     */
    private void CustID_Changed() {
        getDataSet().setString("billto",
                               BPAddressList.getInstance().getBillTo(getString("custid")));
        getDataSet().setString("shipto",
                               BPAddressList.getInstance().getShipTo(getString("custid")));
    }


    /**
     * Runs when a column of the current row changes. The bypass flag stops re-entry: setting
     * custid writes billto and shipto, each write reaches changed again, and those nested calls
     * return at once because bypass is true. Column names are compared without regard to case. A
     * shipid change refills shipdesc with the name Ship gives for that id, and other columns cause
     * no action.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
      if (bypass) return;
      setBypass(true);
      if (column.getColumnName().equalsIgnoreCase("custid")) {
          CustID_Changed();
          // This fires after the addresses are set, so listeners reading the row already see the
          // new billto and shipto. The old value is always passed as null.
          firePropertyChange("custid", null, dataSet.getString("custid"));
      }
      else if (column.getColumnName().equalsIgnoreCase("shipid")){
        dataSet.setString("shipdesc", Ship.getInstance().getShipName(dataSet.getString("shipid")));
      }
      setBypass(false);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
    }

  public void doUpdate() {
    // This only clears the shared reference. Callers still holding the old instance keep it along
    // with its listener, and the next getInstance builds a new one.
    deli = null;
  }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
