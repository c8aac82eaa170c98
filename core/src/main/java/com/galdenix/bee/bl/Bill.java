/*
 * Defines the layout of the "bill" table on top of BTable, with billno as the key column. The
 * constructor builds typed columns, each captioned through the business-layer resource lookup, and
 * hands them to createDataSet. The three resource getters resolve message keys for this class
 * through the shared LocaleInstance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Bill extends BTable implements ResourceGetter{
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Bill.class);
  LocaleInstance l = LocaleInstance.getInstance();
  public Bill() {
    // The connection comes from DM, "bill" is the table name and "billno" is passed as the key
    // column.
    super(DM.getDM(),"bill","billno");
    // Each caption key is "col." plus the column name, so every column needs a matching entry in
    // this class's business-layer resources.
    Column cols[] = new Column[] {
        new Column("billno", getResourcesBL("col.billno"), Variant.STRING
    ),
    new Column("bpid",getResourcesBL("col.bpid"),Variant.STRING),
    new Column("billtype",getResourcesBL("col.billtype"),Variant.STRING),
    new Column("rtbno",getResourcesBL("col.rtbno"),Variant.STRING),    
    new Column("billdate",getResourcesBL("col.billdate"),Variant.DATE),
    new Column("billto",getResourcesBL("col.billto"),Variant.STRING),
    new Column("shipto",getResourcesBL("col.shipto"),Variant.STRING),
    new Column("pax",getResourcesBL("col.pax"),Variant.SHORT),
    new Column("arrivetime",getResourcesBL("col.arrivetime"),Variant.DATE),
    new Column("leavetime",getResourcesBL("col.leavetime"),Variant.DATE),
    new Column("billnote",getResourcesBL("col.billnote"),Variant.STRING),
    new Column("billtotal",getResourcesBL("col.billtotal"),Variant.BIGDECIMAL),
    new Column("paystatus",getResourcesBL("col.paystatus"),Variant.STRING),
    new Column("billstatus",getResourcesBL("col.billstatus"),Variant.STRING),
    };
    createDataSet(cols);
  }

  @Override
  public String getResourcesUI(String resname) {
    // Keys are resolved against this.getClass(), so a subclass would look up its own messages
    // rather than Bill's.
    return l.getMessageUI(this.getClass(), resname);
  }

  @Override
  public String getResourcesBL(String resname) {
    return l.getMessageBL(this.getClass(), resname);
  }

  @Override
  public String getResourcesLib(String resname) {
    return l.getMessageLib(this.getClass(), resname);
  }

}
