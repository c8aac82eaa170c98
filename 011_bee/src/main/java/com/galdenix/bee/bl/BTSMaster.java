/*
 * Keeps the header row of a transaction and turns edits of its watched columns into property
 * change events. handleValidate saves each watched column's value before it changes, and
 * handleColumnChanged fires an event with that old value and the new one. It also makes follow-up
 * writes: a new custid pulls addresses and tax flags from BPAddressList and BPList, istaxed and
 * taxinc keep each other consistent and fire resetTax, a new crcid loads both rates, and termtype
 * sets duedays. The triggeredFromBP and triggeredFromCrc flags mark writes made by this class and
 * are cleared at the end of every change.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

public class BTSMaster extends BTable implements TransMasterMtd {

  /**
   * Set while custid is handled and while crcid loads rates; they decide which events the nested
   * istaxed, excrate and fisrate changes fire, and the finally block clears both after each
   * change.
   */
  boolean triggeredFromBP = false;
  boolean triggeredFromCrc = false;

  private String oldCustID;
  private boolean oldTaxed ;
  private boolean oldTaxInc ;
  private BigDecimal oldFreight = BigDecimal.ZERO;
  private String oldDiscExp;
  private String oldCrcID;
  private BigDecimal oldExcRate = BigDecimal.ZERO;
  private BigDecimal oldFisRate = BigDecimal.ZERO;
  /**
   * Fallback read once from the registry when the table is built, used when the account gives zero
   * due days.
   */
  private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

  public BTSMaster(BDM bdm, String tableName, String idnames) {
    super(bdm, tableName, idnames);
  }

  /*
   * Remembers the current value of a watched column before it changes.
   * Returns false for columns that are not watched.
   */
  @Override
  protected boolean handleValidate(DataSet dataSet, Column column,
                                   Variant value) {
    boolean retval = true;
    String columnName = column.getColumnName();
    if ("custid".equalsIgnoreCase(columnName)) {
      oldCustID = dataSet.getString(columnName);
    }
    else if ("istaxed".equalsIgnoreCase(columnName)) {
       oldTaxed = dataSet.getBoolean(columnName) ;
    }
    else if ("taxinc".equalsIgnoreCase(columnName)) {
      oldTaxInc = dataSet.getBoolean(columnName);
    }
    else if ("freight".equalsIgnoreCase(columnName)) {
      oldFreight = dataSet.getBigDecimal(columnName);
    }
    else if ("discexp".equalsIgnoreCase(columnName)) {
      oldDiscExp = dataSet.getString(columnName);
    }
    else if ("crcid".equalsIgnoreCase(columnName)) {
      oldCrcID = dataSet.getString(columnName);
    }
    else if ("excrate".equalsIgnoreCase(columnName)) {
      oldExcRate = dataSet.getBigDecimal(columnName);
    }
    else if ("fisrate".equalsIgnoreCase(columnName)) {
      oldFisRate = dataSet.getBigDecimal(columnName);
    }
    else {
      retval = false;
    }
    return retval;
  }

  @Override
  protected boolean handleColumnChanged(DataSet dataSet, Column column,
                               Variant value) {
    // Stays true for every handled column, including termtype, which handleValidate does not
    // track, and becomes false otherwise.
    boolean retval = true;
    try{
      String columnName = column.getColumnName();
      if ("custid".equalsIgnoreCase(columnName)) {
        // Set before triggerBPChanged so that its writes of istaxed can tell they came from a
        // customer change.
        triggeredFromBP = true;
        this.triggerBPChanged();
        firePropertyChange(columnName, oldCustID, dataSet.getString(columnName));
      }
      else if ("istaxed".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldTaxed, dataSet.getBoolean(columnName));
        // Turning istaxed off while taxinc is on clears taxinc, whose own change fires resetTax;
        // otherwise resetTax is fired here unless the change came from custid.
        if (!dataSet.getBoolean(columnName) && dataSet.getBoolean("taxinc")) {
          dataSet.setBoolean("taxinc", false);
        }
        else{
            if (!triggeredFromBP)
              firePropertyChange("resetTax", null, true);
        }
        // When the change came from custid, resetTax is fired here in either branch.
        if (triggeredFromBP)
          firePropertyChange("resetTax", null, true);
      }
      else if ("taxinc".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldTaxInc, dataSet.getBoolean(columnName));
        // Turning taxinc on forces istaxed on, and resetTax is fired for every taxinc change.
        if (dataSet.getBoolean(columnName) && !dataSet.getBoolean("istaxed")) {
          dataSet.setBoolean("istaxed", true);
        }
        firePropertyChange("resetTax", null, true);
      }
      else if ("freight".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldFreight, dataSet.getBigDecimal(columnName));
      }
      else if ("discexp".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldDiscExp, dataSet.getString(columnName));
      }
      else if ("crcid".equalsIgnoreCase(columnName)) {
        // While set, the excrate and fisrate changes caused below fire no event of their own; the
        // crcid event follows them.
        triggeredFromCrc = true;
        // A null crcid leaves both rates as they are.
        if (!dataSet.isNull(columnName)){
          dataSet.setBigDecimal("excrate", Crc.getInstance().getExcRate(dataSet.getString("crcid")));
          // Set again before fisrate, since the excrate change clears the flag in its finally
          // block when it passes through this handler.
          triggeredFromCrc = true;
          dataSet.setBigDecimal("fisrate", Crc.getInstance().getFisRate(dataSet.getString("crcid")));
        }
        firePropertyChange(columnName, oldCrcID, dataSet.getString(columnName));
      }
      else if ("excrate".equalsIgnoreCase(columnName)) {
        if (!triggeredFromCrc)
          firePropertyChange(columnName, oldExcRate, dataSet.getBigDecimal(columnName));
      }
      else if ("fisrate".equalsIgnoreCase(columnName)) {
        if (!triggeredFromCrc)
          firePropertyChange(columnName, oldFisRate, dataSet.getBigDecimal(columnName));
      }
      else if ("termtype".equalsIgnoreCase(columnName)) {
        try {
          // Term R takes the due days of the customer's account, using defDueDays when that is
          // zero; any other term sets zero days. A DataSetException here is caught, and the method
          // still returns true.
          if (dataSet.getString(columnName).equals("R")) {
            dataSet.setShort("duedays", BPAccList.getInstance().getARDueDays(dataSet.getString("custid")));
            if (dataSet.getShort("duedays") == 0)
              dataSet.setShort("duedays", defDueDays);
          }
          else
            dataSet.setShort("duedays", (short) 0);
        }
        catch (DataSetException ex) {}
      }
      else {
        retval = false;
      }
    }
    finally{
      triggeredFromBP = false;
      triggeredFromCrc = false;
    }
    return retval;
  }

  /**
   * Copies the bill-to and ship-to addresses and the purchase tax flags for the current custid,
   * writing istaxed before taxinc.
   */
  public void triggerBPChanged() {
    this.setString("billto", BPAddressList.getInstance().getBillTo(getString("custid")));
    this.setString("shipto", BPAddressList.getInstance().getShipTo(getString("custid")));
    dataset.setBoolean("istaxed", BPList.getInstance().getPurcIsTaxed(dataset.getString("custid")));
    dataset.setBoolean("taxinc", BPList.getInstance().getPurcTaxInc(dataset.getString("custid")));
  }
}
