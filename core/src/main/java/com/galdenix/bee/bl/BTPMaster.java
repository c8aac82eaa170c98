/*
 * Handles changes to the purchase header: vendor, tax flags, freight, discount, currency, rates
 * and payment terms. Each change is sent as an old/new property event, and "resetTax" tells the
 * detail lines when to recompute tax. handleValidate saves old values before a change, and
 * handleColumnChanged reads them afterwards. Two flags, set for the length of one call, mark
 * changes caused by a vendor or currency switch, so related columns can be set without sending
 * extra events. A vendor switch copies the vendor's addresses and purchase tax settings into the
 * header.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class BTPMaster extends BTable implements TransMasterMtd {

  private static final org.slf4j.Logger logger = LoggerFactory.getLogger(BTPMaster.class);

  /**
   * Cleared in the finally of every handleColumnChanged call, so they only reach changes made
   * while that call runs.
   */
  private boolean triggeredFromBP = false;
  private boolean triggeredFromCrc = false;

  private String oldVendorID;
  private boolean oldTaxed, oldTaxInc;
  private BigDecimal oldFreight = BigDecimal.ZERO;
  private String oldDiscExp;
  private String oldCrcID;
  private BigDecimal oldExcRate = BigDecimal.ZERO;
  private BigDecimal oldFisRate = BigDecimal.ZERO;

  /**
   * Read once when the object is built; used when a vendor has no AP due days.
   */
  private final short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

  public BTPMaster(BDM bdm, String tableName, String idNames) {
    super(bdm, tableName, idNames);
  }

  /**
   * Saves only the old value and returns true for the columns it knows; for any other column it
   * returns false.
   */
  protected boolean handleValidate(DataSet dataSet, Column column,
                                   Variant variant) {
    boolean retval = true;
    String columnName = column.getColumnName();
    if ("vendorid".equalsIgnoreCase(columnName)) {
      oldVendorID = dataSet.getString(columnName);
    }
    else if ("istaxed".equalsIgnoreCase(columnName)) {
      oldTaxed = dataSet.getBoolean(columnName);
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

  protected void handleColumnChanged(DataSet dataSet, Column column,
                                     Variant variant) {
    try {
      String columnName = column.getColumnName();

      if ("vendorid".equalsIgnoreCase(columnName)) {
        // Set before triggerBPChanged so the istaxed change it makes can tell that it came from a
        // vendor switch.
        triggeredFromBP = true;
        triggerBPChanged();
        firePropertyChange(columnName, oldVendorID,
                           dataSet.getString(columnName));
      }

      else if ("istaxed".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldTaxed,
                           dataSet.getBoolean(columnName));
        // A line cannot include tax when it is not taxed, so clearing istaxed also clears taxinc.
        // Turning istaxed on sets taxinc when the vendor's purchases include tax. When neither
        // applies, resetTax is sent here unless a vendor switch caused the change. A change from a
        // vendor switch always sends resetTax below.
        if (!dataSet.getBoolean(columnName) &&
            dataSet.getBoolean("taxinc")) {
          dataSet.setBoolean("taxinc", false);
        }
        else if (dataSet.getBoolean(columnName) && isPurcTaxInc()) {
          dataSet.setBoolean("taxinc", true);
        }
        else if (!triggeredFromBP) {
          firePropertyChange("resetTax", null, true);
        }
        if (triggeredFromBP) {
          firePropertyChange("resetTax", null, true);
        }
      }
      else if ("taxinc".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldTaxInc,
                           dataSet.getBoolean(columnName));
        // Tax-inclusive implies taxed, so istaxed is turned on to match.
        if (dataSet.getBoolean(columnName) &&
            !dataSet.getBoolean("istaxed")) {
          dataSet.setBoolean("istaxed", true);
        }
        firePropertyChange("resetTax", null, true);
      }

      else if ("freight".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldFreight,
                           dataSet.getBigDecimal(columnName));
      }

      else if ("discexp".equalsIgnoreCase(columnName)) {
        firePropertyChange(columnName, oldDiscExp,
                           dataSet.getString(columnName));
      }

      else if ("crcid".equalsIgnoreCase(columnName)) {
        triggeredFromCrc = true;
        if (!dataSet.isNull(columnName)) {
          dataSet.setBigDecimal("excrate",
            Crc.getInstance().getExcRate(dataSet.getString(columnName)));
          // If setting excrate runs this handler again, its finally clears the flag. Setting it
          // again keeps the fisrate change from sending its own event.
          triggeredFromCrc = true;
          dataSet.setBigDecimal("fisrate",
            Crc.getInstance().getFisRate(dataSet.getString(columnName)));
        }
        firePropertyChange(columnName, oldCrcID,
                           dataSet.getString(columnName));
      }

      else if ("excrate".equalsIgnoreCase(columnName)) {
        // Rates set by a currency switch send no events of their own; only the crcid event goes
        // out.
        if (!triggeredFromCrc) {
          firePropertyChange(columnName, oldExcRate,
                             dataSet.getBigDecimal(columnName));
        }
      }

      else if ("fisrate".equalsIgnoreCase(columnName)) {
        if (!triggeredFromCrc) {
          firePropertyChange(columnName, oldFisRate,
                             dataSet.getBigDecimal(columnName));
        }
      }
      else if ("termtype".equalsIgnoreCase(columnName)) {
        try {
          // Term type "R" takes the vendor's AP due days, and falls back to the default when that
          // is 0. Any other term type sets zero due days. A DataSetException here is ignored.
          if (dataSet.getString(columnName).equals("R")) {
            dataSet.setShort("duedays",
                             BPAccList.getInstance().getAPDueDays(
                dataSet.getString("vendorid")));
            if (dataSet.getShort("duedays") == 0) {
              dataSet.setShort("duedays", defDueDays);
            }
          } else {
        dataSet.setShort("duedays",(short)0);
      }
        } catch (DataSetException ex) {
        }
      }

    }

    finally {
      triggeredFromBP = false;
      triggeredFromCrc = false;
    }
  }

  public boolean isPurcTaxInc() {
    boolean isTaxInc = BPList.getInstance().getPurcTaxInc(dataset.
        getString("vendorid"));
    return isTaxInc;
  }

 

  /**
   * Sets istaxed before taxinc. Whatever the istaxed handling does to taxinc is then overwritten
   * with the vendor's own tax-inclusive flag.
   */
  public void triggerBPChanged() {
    setString("billfrom", BPAddressList.getInstance().getBillTo(getString("vendorid")));
    setString("shipfrom", BPAddressList.getInstance().getShipTo(getString("vendorid")));
    
    dataset.setBoolean("istaxed", BPList.getInstance().getPurcIsTaxed(dataset.getString("vendorid")));
    dataset.setBoolean("taxinc", BPList.getInstance().getPurcTaxInc(dataset.getString("vendorid")));
  }
}
