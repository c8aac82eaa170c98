/*
 * Keeps one purchase fixed-asset line's discount, base price, tax and subtotal in step with edits,
 * and reports each change as a property event for the master to use in its totals. handleValidate
 * runs before a column changes: it saves the old value and grants the change only when the value
 * really differs. handleColumnChanged then uses that grant to recompute the line and fire old/new
 * events. The dataChanged flag stops the column writes made during a recompute from starting
 * another recompute. Rates come from the optional CurrencyRateGetter and default to one when none
 * is set.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.math.BigDecimal;

public class BTPFADetail
    extends BTable implements TransDetailMtd, TransSetter, ResourceGetter {

  /**
   * Does the per-line arithmetic; every calc method here hands it the current row of getDataSet().
   */
  protected TransactionCalculator tc = new TransactionCalculator();
  private boolean taxed = false;
  private boolean taxInc = false;
  private boolean saving = false;
  private String vendorID;
  private CurrencyRateGetter rateGetter;
  private static org.slf4j.Logger logger;
  private BDBExceptionHandler handler;
  private String[] findCols;
  private Component nextfocuscomponent;
  private final String lastunit = null;
  private DataSetView dataClone;
  private final boolean found = false;
  /**
   * dataChanged is true only while handleColumnChanged is working, so nested validations and
   * changes do nothing. changeGranted carries the result of the last handleValidate into the next
   * handleColumnChanged.
   */
  private boolean dataChanged = false, changeGranted = false;

  /**
   * Old values saved by handleValidate, used as the "old" side of the events fired after the
   * change.
   */
  private BigDecimal oldTaxamt = BigDecimal.ZERO;
  private BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
  private BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
  private BigDecimal oldSubtotal = BigDecimal.ZERO;
  private BigDecimal oldBaseSubtotal = BigDecimal.ZERO;


  private String oldFAID;
  private BigDecimal oldListprice = BigDecimal.ZERO;
  private BigDecimal oldRsdValue=BigDecimal.ZERO;
  private String oldDiscExp;
  private String oldTaxid;


  public BTPFADetail(BDM bdm, String tableName, String idNames) {
    super(bdm, tableName, idNames);
  }

  /**
   * Recomputes every row after a master-level change, and clears or fills each tax id first when
   * isResetTaxID is set. Events and bypass are off during the loop, so the many column writes fire
   * no per-row events; a single "resetmaster" event goes out instead.
   */
  protected void resetAllTax(boolean isResetTaxID) {
    if (getDataSet().rowCount() > 0) {
      int bookmark = getDataSet().getRow();
      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          getDataSet().goToRow(i);
          if (isResetTaxID) {
            setItemTaxID(isTaxed());
          }
          // Same order as the listprice and discexp branches of handleColumnChanged: discount,
          // base price, tax, subtotal. Keep them in line.
          calcItemDisc();
          calcItemBaseprice();
          calcItemTax();
          calcItemSubtotal();
        }
      }
      finally {
        // Runs even if a calculation throws, so events come back on, the cursor returns to the row
        // that was current before, and the master is still told to reset.
        getDataSet().enableDataSetEvents(true);
        getDataSet().goToRow(bookmark);
        firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        setBypass(false);
      }
    }
  }

  /**
   * Same as resetAllTax(false): it recomputes every row but leaves the tax ids as they are.
   */
  protected void recalcAllTax() {
    if (getDataSet().rowCount() > 0) {
      int bookmark = getDataSet().getRow();
      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          getDataSet().goToRow(i);
          calcItemDisc();
          calcItemBaseprice();
          calcItemTax();
          calcItemSubtotal();
        }
      }
      finally {
        getDataSet().enableDataSetEvents(true);
        getDataSet().goToRow(bookmark);
        firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        setBypass(false);
      }
    }
  }

  public void resetItemTax() {
    setItemTaxID(isTaxed());
  }

  /**
   * Returns true for the columns it knows, and false for any other column, so other validation can
   * run. The grant is cleared first, so a column whose value does not change, or that has no
   * branch here, never triggers recalculation.
   */
  protected boolean handleValidate(DataSet dataSet, Column column,
                                   Variant variant) throws Exception,
      DataSetException {
    boolean retval = true;
    setChangeGranted(false);
    // Inside a recalculation nothing is saved and nothing is granted, so the writes made by the
    // calc methods do not overwrite the saved old values.
    if (!dataChanged) {
      String columnName = column.getColumnName();
      if ("faid".equalsIgnoreCase(columnName)) {
        oldFAID = dataSet.getString(columnName);
        if (!oldFAID.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("taxamt".equalsIgnoreCase(columnName)) {
        oldTaxamt = dataSet.getBigDecimal(columnName);
        // The old tax is also kept in base and fiscal currency. With a tax of 2 and an exchange
        // rate of 15000, oldBaseTaxamt is 30000 (the MC_FOUR context rounds the product). Without
        // a rate getter both copies equal the tax.
        oldBaseTaxamt = oldTaxamt.multiply(
            rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE,
            BLUtil.MC_FOUR);
        oldBaseFTaxamt = oldTaxamt.multiply(
            rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
            BLUtil.MC_FOUR);
        if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("subtotal".equalsIgnoreCase(columnName)) {
        oldSubtotal = dataSet.getBigDecimal(columnName);
        oldBaseSubtotal = oldSubtotal.multiply(
            rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE,
            BLUtil.MC_FOUR);
        if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("listprice".equalsIgnoreCase(columnName)) {
        oldListprice = dataSet.getBigDecimal(columnName);
        if (oldListprice.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("discexp".equalsIgnoreCase(columnName)) {
        oldDiscExp = dataSet.getString(columnName);
        if (!oldDiscExp.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("taxid".equalsIgnoreCase(columnName)) {
        oldTaxid = dataSet.getString(columnName);
        if (!oldTaxid.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("rsdval".equalsIgnoreCase(columnName)) {
        // A residual value may not exceed the line subtotal. This column never grants a change, so
        // handleColumnChanged does not react to it.
        oldRsdValue=dataSet.getBigDecimal(columnName);
        if(variant.getBigDecimal().compareTo(dataSet.getBigDecimal("subtotal"))>0){
          throw new DataSetException(this.getResourcesBL("ex.rsdval"));
        }
      }
      else {
        retval = false;
      }
    }
    return retval;
  }

  /**
   * Only runs when the last handleValidate granted the change and the server column name is in
   * colWatch. It returns true when a branch handled the column.
   */
  protected boolean handleColumnChanged(com.galdenix.lib.BArrayString colWatch,
                                        DataSet dataSet, Column column,
                                        Variant variant) {
    boolean retval = false;
    if (!dataChanged && isChangeGranted()) {
      try {
        // Set before any calc method writes to the row, and cleared in finally even if one throws.
        dataChanged = true;

        // Read after the change has been applied, so this is the new asset id and oldFAID is the
        // old one.
        String faid = getString("faid");

        if (colWatch.isExist(column.getServerColumnName())) {
          retval = true;
          String columnName = column.getColumnName();

          if ("faid".equalsIgnoreCase(columnName)) {
            // Checks the asset, then fills in the description, quantity and tax id, and resets the
            // list price to zero.
            triggerItemChanged();
            setItemPrice();
            firePropertyChange(columnName, oldFAID, faid);
          }

          else if ("listprice".equalsIgnoreCase(columnName)) {
            calcItemDisc();
            calcItemBaseprice();
            calcItemTax();
            calcItemSubtotal();
            firePropertyChange(columnName, oldListprice, variant.getBigDecimal());
            firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
          }
          else if ("discexp".equalsIgnoreCase(columnName)) {
            calcItemDisc();
            calcItemBaseprice();
            calcItemTax();
            calcItemSubtotal();
            firePropertyChange(columnName, oldDiscExp, variant.getString());
            firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
          }
          else if ("taxid".equalsIgnoreCase(columnName)) {
            // A tax change alters the subtotal only when prices include tax. Otherwise just the
            // tax event is sent.
            calcItemTax();
            
            firePropertyChange(columnName, oldTaxid, variant.getString());
           
           if (isTaxInc()) {
                calcItemSubtotal();
            firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
            }
          }
          else if ("taxamt".equalsIgnoreCase(columnName)) {
            // taxamt is per unit, so both sides are multiplied by qty to give line totals. With
            // oldTaxamt 2, new 3 and qty 4, the event carries 8 → 12. The base and fiscal events
            // pair the old rate-converted amount times qty with the stored total columns.
            firePropertyChange(columnName,
                               oldTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                               getDataSet().getBigDecimal("taxamt").multiply(getDataSet().getBigDecimal("qty"))
                               );
            firePropertyChange("basftotaltaxamt",
                              oldBaseFTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                              getDataSet().getBigDecimal("basftotaltaxamt"));
            firePropertyChange("basetotaltaxamt",
                              oldBaseTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                              getDataSet().getBigDecimal("basetotaltaxamt"));

          }
          else if ("subtotal".equalsIgnoreCase(columnName)) {
            firePropertyChange(columnName,
                               oldSubtotal,
                               getDataSet().getBigDecimal(columnName));
            firePropertyChange("basesubtotal",
                              oldBaseSubtotal,
                              getDataSet().getBigDecimal("basesubtotal"));
          }
          else {
            retval = false;
          }
        }

      }
      finally {
        dataChanged = false;
      }
    }
    return retval;
  }

  public void setNextFocusComponent(Component c) {
    nextfocuscomponent = c;
  }

  public Component getNextfocuscomponent() {
    return nextfocuscomponent;
  }

  public void setCloneDataSet(DataSetView datasetView) {
    this.dataClone = datasetView;
  }

  /**
   * Each calc method passes the current tax-inclusive mode and rates, falling back to 1 for a rate
   * when there is no rate getter.
   */
  public void calcItemBaseprice() {
    tc.calcDetailBaseprice(getDataSet(), isTaxInc());
  }

  public void calcItemDisc() {
    tc.calcDetailDisc(getDataSet());
  }

  public void calcItemTax() {
    tc.calcDetailFATax(  getDataSet(), isTaxInc(),
                               rateGetter != null ?
                               rateGetter.getFisRate() : BigDecimal.ONE,
                               rateGetter != null ?
                               rateGetter.getExcRate() : BigDecimal.ONE);
  }

  public void calcItemSubtotal() {
    tc.calcDetailSubtotal(getDataSet(), rateGetter != null ?
                          rateGetter.getExcRate() : BigDecimal.ONE);
  }

  /**
   * A new asset starts with a list price of zero.
   */
  public void setItemPrice() {
    setBigDecimal("listprice", BigDecimal.ZERO);
  }

  /**
   * A known asset id fills the line in; qty is reset to one. An unknown non-empty id is reported
   * (only when a handler is set) and then cleared. A null or empty id changes nothing.
   */
  public void triggerItemChanged() {
    String faid = getString("faid");
    FAList faList = FAList.getInstance();
    if (faList.isFAValid(faid)) {
      setString("faid", faid);
      setString("itemdesc", FAList.getInstance().getDesc(faid));
      setBigDecimal("qty", BigDecimal.ONE);
      setItemTaxID(isTaxed());
    }
    else if (faid != null && faid.length() > 0) {
      if (getBDBExceptionHandler() != null) {
        String exception = "ex.fanotfound";
        if (nextfocuscomponent != null) {
          BDBExceptionHandler.handleException(dataset, nextfocuscomponent,
                                              new Exception(getResourcesBL(
              exception)));
        }
        else {
          BDBExceptionHandler.handleException(dataset, null,
                                              new Exception(getResourcesBL(
              exception)));
        }
      }
      setString("faid", null);
    }
  }

  /**
   * For a taxed line, an empty tax id is filled with the tax id from the first row of the Tax
   * list. A tax id that is already set is kept. An untaxed line always has its tax id cleared.
   */
  public void setItemTaxID(boolean isTaxed) {
    if (isTaxed) {
      if (getDataSet().isNull("taxid") ||
          getDataSet().getString("taxid").length() <= 0) {
        DataSet ds = Tax.getInstance().getDataSet();
        // Moves the shared Tax list's cursor to row 0 only to read that row, then puts it back.
        int bookmark = ds.getRow();
        ds.goToRow(0);
        String taxid = ds.getString("taxid");
        ds.goToRow(bookmark);
        if (taxid != null && taxid.length() > 0) {
          setString("taxid", taxid);
        }
        else {
          setString("taxid", null);
        }
      }
    }
    else {
      setString("taxid", null);
    }
  }

  public void setBPID(String BPID) {
    vendorID = BPID;
  }

  public String getBPID() {
    return vendorID;
  }

  public void setTaxInc(boolean taxInc) {
    this.taxInc = taxInc;
  }

  public boolean isTaxInc() {
    return taxInc;
  }

  public void setTaxed(boolean taxed) {
    this.taxed = taxed;
  }

  public boolean isTaxed() {
    return taxed;
  }

  public void setSaving(boolean saving) {
    this.saving = saving;
  }

  public boolean isSaving() {
    return saving;
  }

  /**
   * Each resource lookup here returns null.
   */
  public String getResourcesUI(String key) {
    return null;
  }

  public String getResourcesBL(String key) {
    return null;
  }

  public String getResourcesLib(String key) {
    return null;
  }

  public static org.slf4j.Logger getLogger() {
    return logger;
  }

  /**
   * The logger is static, so setting it on one instance changes it for all instances.
   */
  public void setLogger(org.slf4j.Logger logger) {
    BTPFADetail.logger = logger;
  }

  public BDBExceptionHandler getBDBExceptionHandler() {
    return handler;
  }

  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  public String[] getFindCols() {
    return findCols;
  }

  public void setFindCols(String[] findCols) {
    this.findCols = findCols;
  }

  public boolean isChangeGranted() {
    return changeGranted;
  }

  public void setChangeGranted(boolean changeGranted) {
    this.changeGranted = changeGranted;
  }

  public CurrencyRateGetter getRateGetter() {
    return rateGetter;
  }

  public void setRateGetter(CurrencyRateGetter rateGetter) {
    this.rateGetter = rateGetter;
  }
}
