/*
 * Models work-order header rows from table "wo" with 31 columns, and reacts when a row's
 * sales-order number changes. The constructor registers the instance as its own column-change
 * listener before opening the dataset. Setting sono makes SOList load that order, copies its
 * customer id into custid and fires a "sono" property change. getSONo and getWOType load a single
 * work order into the shared instance before reading one of its fields.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.text.SimpleDateFormat;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class WO extends BTable implements ColumnChangeListener, ResourceGetter {
  private org.slf4j.Logger logger = LoggerFactory.getLogger(WO.class);
  /**
   * Public shared instance built by getInstance. Unlike Usr it is never loaded or registered with
   * an observer there.
   */
  public static WO wo;
  String wono;
  SimpleDateFormat dayformatter = new SimpleDateFormat("HH:mm:ss");
  SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, dd MM yyyy");
  LocaleInstance l = LocaleInstance.getInstance();

  public WO() {
    // Uses DM.getInstance() as the connection, with key "wono".
    super(DM.getInstance(), "wo", "wono");
    Column[] cols = {
      new Column("wono",getResourcesBL("col.wono"), Variant.STRING),
      new Column("woitype",getResourcesBL("col.woitype"), Variant.STRING),
      new Column("wodate",getResourcesBL("col.wodate"), Variant.DATE),
      new Column("upwono",getResourcesBL("col.upwono"), Variant.STRING),
      new Column("workcid",getResourcesBL("col.workcid"), Variant.STRING),
      new Column("procsid",getResourcesBL("col.procsid"), Variant.STRING),
      new Column("bomid",getResourcesBL("col.bomid"), Variant.STRING),
      new Column("workdeptid",getResourcesBL("col.workdeptid"), Variant.STRING),
      new Column("machid",getResourcesBL("col.machid"), Variant.STRING),
      new Column("wolevel",getResourcesBL("col.wolevel"), Variant.INT),
      new Column("scheddate",getResourcesBL("col.scheddate"), Variant.DATE),
      new Column("schedtime",getResourcesBL("col.schedtime"), Variant.TIME),
      new Column("reqdate",getResourcesBL("col.reqdate"), Variant.DATE),
      new Column("sono",getResourcesBL("col.sono"), Variant.STRING),
      new Column("empid",getResourcesBL("col.empid"), Variant.STRING),
      new Column("wotype",getResourcesBL("col.wotype"), Variant.STRING),
      new Column("rouid",getResourcesBL("col.rouid"), Variant.STRING),
      new Column("branchid",getResourcesBL("col.branchid"), Variant.STRING),
      new Column("reftype",getResourcesBL("col.reftype"), Variant.STRING),
      new Column("bpid",getResourcesBL("col.bpid"), Variant.STRING),
      new Column("wonote",getResourcesBL("col.wonote"), Variant.STRING),
      new Column("wostatus",getResourcesBL("col.wostatus"), Variant.STRING),
      new Column("active",getResourcesBL("col.active"), Variant.BOOLEAN),
      new Column("refno",getResourcesBL("col.refno"), Variant.STRING),
      new Column("crtby",getResourcesBL("col.crtby"), Variant.STRING),
      new Column("crtdate",getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
      new Column("updby",getResourcesBL("col.updby"), Variant.STRING),
      new Column("upddate",getResourcesBL("col.upddate"), Variant.TIMESTAMP),
      new Column("custid",getResourcesBL("col.custid"), Variant.STRING),
      new Column("aprby",getResourcesBL("col.aprby"), Variant.STRING),
      new Column("chkby",getResourcesBL("col.chkby"), Variant.STRING),      
    };
    JBSQL.ColumnsToHashMap(cols); 
    createDataSet(cols);
    try {
      // Without this listener, changed would never run for edits. Listener errors are only
      // printed, and the dataset is still opened.
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      ex.printStackTrace();
    } catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }
  
  /**
   * Not synchronized and does no Load; the dataset stays empty until a LoadID call.
   */
  public static WO getInstance(){
    if (wo==null){
      wo = new WO();
    }
    return wo;
  }
  
  public String getSONo(String id){
    // Loads only the row for this id into the shared wo, replacing what was loaded before, then
    // reads sono from it.
    wo.LoadID(id);
    return find("wono", id,"sono");
  }
  
  
  public String getWOType(String wono){
    // Same pattern as getSONo: loads that one work order, then returns its wotype.
    wo.LoadID(wono);
    return find("wono",wono,"wotype");
  }
  
  /**
   * Runs after a column value is stored. It returns at once while the inherited bypass flag is
   * set, so bulk loads or programmatic fills can skip the lookup.
   */
  public void changed(DataSet dataSet, Column column, Variant variant) {
    if (bypass) {
      return;
    }
    if (column.getColumnName().equalsIgnoreCase("sono")) {
      // SOList must hold the order before getCustID is asked for it, so LoadID comes first.
      SOList.getInstance().LoadID(dataSet.getString("sono"));
      dataSet.setString("custid",
                        SOList.getInstance().getCustID(dataSet.getString("sono")));
      // Listeners receive null as the old value and the new sono.
      this.firePropertyChange("sono", null, dataSet.getString("sono"));
    } 
  }

  public void validate(DataSet dataSet, Column column, Variant variant) throws
          Exception, DataSetException {
    
  }  

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {

  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
}
