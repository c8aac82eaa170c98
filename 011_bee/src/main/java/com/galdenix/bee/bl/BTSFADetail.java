/*
 * Keeps the detail rows of a transaction whose lines carry a faid, recalculating each row's base
 * price, discount, tax and subtotal and announcing the results as property change events.
 * handleValidate runs before a watched column changes: it saves the old value and grants the
 * change only when the new value differs. handleColumnChanged then reacts to a granted change with
 * the matching recalculation and fires events carrying the old and new values. The dataChanged
 * flag spans that reaction, so the columns the calculations write do not start it again. Tax state
 * comes from setTaxed and setTaxInc, and currency rates come from an optional rate getter that
 * falls back to one.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.math.BigDecimal;

public class BTSFADetail
    extends BTable implements TransDetailMtd, TransSetter, ResourceGetter {
  protected TransactionCalculator tc = new TransactionCalculator();

  private boolean taxed = false;
  private boolean taxInc = false;
  private boolean saving = false;
  private String vendorID;
  /**
   * Optional; when null, every rate used below is taken as one, so base amounts equal the
   * transaction amounts.
   */
  private CurrencyRateGetter rateGetter;
  private String lastUsedItem;

  /**
   * Static, so setLogger replaces it for every instance of this class.
   */
  private static org.slf4j.Logger logger;
  private BDBExceptionHandler handler;
  private DataSetView dataClone;
  private Component nextfocuscomponent;
  private boolean found = false;
  private String lastunit = null;
  private String [] findCols;

  /**
   * True while handleColumnChanged is reacting to a change; both handlers skip their work while it
   * is set, so the columns that the calculations write do not trigger another round.
   */
  private boolean dataChanged = false;
  /**
   * Set by handleValidate only when a watched column gets a value different from its current one,
   * and read by handleColumnChanged to decide whether to react.
   */
  private boolean changeGranted = false;
  /**
   * Values saved by handleValidate just before a change, used as the old values of the events
   * fired afterwards.
   */
  private BigDecimal oldTaxamt = BigDecimal.ZERO;
  private BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
  private BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
  private BigDecimal oldSubtotal = BigDecimal.ZERO;
  private BigDecimal oldBaseSubtotal = BigDecimal.ZERO;
  private String oldFAID;
  private String oldUnit;
  private BigDecimal oldQty = BigDecimal.ZERO;
  private BigDecimal oldListprice = BigDecimal.ZERO;
  private String oldDiscExp;
  private String oldTaxid;
  private boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");

  public BTSFADetail(BDM bdm, String tableName, String idnames) {
    super(bdm, tableName, idnames);
  }

  @Override
  protected void resetAllTax(){
    // Does nothing on an empty dataset. Otherwise it saves the current row, turns on bypass and
    // turns off dataset events while it walks every row, then restores them and the row in the
    // finally block, even if a calculation throws.
    if (this.getDataSet().rowCount() > 0) {
      int bookmark = this.getDataSet().getRow();
      this.setBypass(true);
      this.getDataSet().enableDataSetEvents(false);
      try {
        this.getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          this.getDataSet().goToRow(i);
          // Unlike recalcAllTax, this overwrites each row's taxid from the current taxed flag
          // before recomputing.
          this.setItemTaxID(isTaxed());
          this.calcItemBaseprice();
          this.calcItemTax();
          this.calcItemSubtotal();
        }
      }
      finally {
        this.getDataSet().enableDataSetEvents(true);
        this.getDataSet().goToRow(bookmark);
        // Fired once after all rows, since dataset events were off during the loop.
        this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        this.setBypass(false);
      }
    }
  }

  /**
   * Same walk as resetAllTax, but it keeps each row's taxid and only recomputes base price, tax
   * and subtotal.
   */
  @Override
  protected void recalcAllTax(){
    if (this.getDataSet().rowCount() > 0) {
      int bookmark = this.getDataSet().getRow();
      this.setBypass(true);
      this.getDataSet().enableDataSetEvents(false);
      try {
        this.getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          this.getDataSet().goToRow(i);
          this.calcItemBaseprice();
          this.calcItemTax();
          this.calcItemSubtotal();
        }
      }
      finally {
        this.getDataSet().enableDataSetEvents(true);
        this.getDataSet().goToRow(bookmark);
        this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        this.setBypass(false);
      }
    }
  }

  @Override
  public void resetItemTax(){
    // Applies the taxed flag to the current row only.
    this.setItemTaxID(isTaxed());
  }


  @Override
  protected boolean handleValidate(DataSet dataSet, Column column,
                                   Variant value) {
    // Stays true for every watched column and also whenever dataChanged is set; only an unwatched
    // column with dataChanged clear gives false.
    boolean retval = true;
    // The grant is cleared before every validation, so a change counts only when this call finds a
    // real difference, and it stays cleared during a reaction.
    setChangeGranted(false);
    if (!dataChanged) {
      String columnName = column.getColumnName();
      if ("taxamt".equalsIgnoreCase(columnName)) {
        oldTaxamt = dataSet.getBigDecimal(columnName);
        // Base amounts use the exchange rate and the fiscal base uses the fiscal rate, both in the
        // BLUtil.MC_FOUR math context; for example, a taxamt of 10 at an exchange rate of 2 saves
        // 20 as the old base.
        oldBaseTaxamt = oldTaxamt.multiply(
            (rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE, BLUtil.MC_FOUR);
        oldBaseFTaxamt = oldTaxamt.multiply(
            (rateGetter != null) ? rateGetter.getFisRate() : BigDecimal.ONE, BLUtil.MC_FOUR);
        // compareTo ignores scale, so changing 5.0 to 5.00 is not granted.
        if (oldTaxamt.compareTo(value.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      } else if ("subtotal".equalsIgnoreCase(columnName)) {
        oldSubtotal = dataSet.getBigDecimal(columnName);
        oldBaseSubtotal = oldSubtotal.multiply(
            (rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE, BLUtil.MC_FOUR);
        if (oldSubtotal.compareTo(value.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      } else if ("faid".equalsIgnoreCase(columnName)) {
        oldFAID = dataSet.getString(columnName);
        // String columns are compared with equals against the new value; a null new value never
        // equals a stored string, so it counts as a change.
        if (!oldFAID.equals(value.getString())) {
          setChangeGranted(true);
        }
      } else if ("unit".equalsIgnoreCase(columnName)) {
        oldUnit = dataSet.getString(columnName);
        if (!oldUnit.equals(value.getString())) {
          setChangeGranted(true);
        }
      } else if ("qty".equalsIgnoreCase(columnName)) {
        oldQty = dataSet.getBigDecimal(columnName);
        if (oldQty.compareTo(value.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      } else if ("listprice".equalsIgnoreCase(columnName)) {
        oldListprice = dataSet.getBigDecimal(columnName);
        if (oldListprice.compareTo(value.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      } else if ("discexp".equalsIgnoreCase(columnName)) {
        oldDiscExp = dataSet.getString(columnName);
        if (!oldDiscExp.equals(value.getString())) {
          setChangeGranted(true);
        }
      } else if ("taxid".equalsIgnoreCase(columnName)) {
        oldTaxid = dataSet.getString(columnName);
        if (!oldTaxid.equals(value.getString())) {
          setChangeGranted(true);
        }
      } else {
        // Unwatched columns keep no old value and return false.
        retval = false;
      }
    }
    return retval;
  }

  @Override
  protected boolean handleColumnChanged(BArrayString colWatch,
                                        DataSet dataSet, Column column,
                                        Variant variant) {
    boolean retval = false;
    // Reacts only outside another reaction and only to a change that handleValidate granted;
    // dataChanged is cleared in the finally block even when a calculation throws.
    if (!dataChanged){
      if (isChangeGranted()) {
        try {
          dataChanged = true;
          // The new faid, read before the item details are filled in.
          String faid = this.getString("faid");
          // Only columns whose server name is in colWatch are handled; for any other column the
          // method returns false.
          if (colWatch.isExist(column.getServerColumnName())) {
            retval = true;
            String columnName = column.getColumnName();
           if ("faid".equalsIgnoreCase(columnName)) {
              this.triggerItemChanged();
              // setItemPrice does nothing in this class, so for faid and unit only the item
              // details and the event change.
              this.setItemPrice();
              this.firePropertyChange(columnName, oldFAID,faid);
            } else if ("unit".equalsIgnoreCase(columnName)) {
              this.setItemPrice();
              this.firePropertyChange(columnName, oldUnit, variant.getString());
            } else if ("qty".equalsIgnoreCase(columnName)) {
              // A quantity change recomputes only the subtotal, leaving base price and tax as they
              // were; the subtotal events carry null as the old value.
              this.calcItemSubtotal();
              this.firePropertyChange(columnName, oldQty, variant.getBigDecimal());
              this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
              this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));
            } else if ("listprice".equalsIgnoreCase(columnName)) {
              // Price and discount changes redo the whole chain: discount, base price, tax, then
              // subtotal, with the last three in the same order as resetAllTax.
              this.calcItemDisc();
              this.calcItemBaseprice();
              this.calcItemTax();
              this.calcItemSubtotal();
              this.firePropertyChange(columnName, oldListprice, variant.getBigDecimal());
              this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
              this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));
            } else if ("discexp".equalsIgnoreCase(columnName)) {
              this.calcItemDisc();
              this.calcItemBaseprice();
              this.calcItemTax();
              this.calcItemSubtotal();
              this.firePropertyChange(columnName, oldDiscExp, variant.getString());
              this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
              this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));
            } else if ("taxid".equalsIgnoreCase(columnName)) {
              calcItemTax();
              this.firePropertyChange(columnName, oldTaxid, variant.getString());
              // The subtotal is recomputed after a taxid change only when isTaxInc is true.
              if (this.isTaxInc()) {
                calcItemSubtotal();
              }
            } else if ("taxamt".equalsIgnoreCase(columnName)) {
              // Old and new taxamt are both multiplied by qty; for example, an old value of 10, a
              // new value of 12 and a qty of 3 fire 30 and 36.
              this.firePropertyChange(columnName, oldTaxamt.multiply(getDataSet().getBigDecimal("qty"))
                                      ,getDataSet().getBigDecimal("taxamt").multiply(getDataSet().getBigDecimal("qty")));
              // The base totals compare the saved base amount times qty with the row's stored
              // total columns.
              this.firePropertyChange("basftotaltaxamt", oldBaseFTaxamt.multiply(getDataSet().getBigDecimal("qty"))
                                      ,getDataSet().getBigDecimal("basftotaltaxamt"));
              this.firePropertyChange("basetotaltaxamt", oldBaseTaxamt.multiply(getDataSet().getBigDecimal("qty"))
                                      ,getDataSet().getBigDecimal("basetotaltaxamt"));
            } else if ("subtotal".equalsIgnoreCase(columnName)) {
              // A directly edited subtotal fires with the value saved in handleValidate and the
              // base subtotal computed from it then.
              this.firePropertyChange(columnName, oldSubtotal,
                                      getDataSet().getBigDecimal(columnName));
              this.firePropertyChange("basesubtotal", oldBaseSubtotal, getDataSet().getBigDecimal("basesubtotal"));
            } else {
              retval = false;
            }
          }
        }
        finally{
          dataChanged = false;
        }
      }
    }
    return retval;
  }

  public void setNextFocusComponent(Component c) {
    this.nextfocuscomponent = c;
  }

  /* Trigger item Baseprice */
  @Override
  public void calcItemBaseprice() {
    tc.calcDetailBaseprice(getDataSet(), isTaxInc());
  }

  /* Trigger item disc */
  @Override
  public void calcItemDisc() {
    tc.calcDetailDisc(getDataSet());
  }

  /* Trigger item tax */
  @Override
  public void calcItemTax() {
    // Without a rate getter, both rates are passed as one here.
    tc.calcDetailFATax(getDataSet(), isTaxInc(),
                       (rateGetter != null) ? rateGetter.getFisRate() : BigDecimal.ONE, 
                       (rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  /* Trigger item subtotal */
  @Override
  public void calcItemSubtotal() {
    tc.calcDetailSubtotal(getDataSet(), (rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  @Override
  public void setItemPrice() {
      //nothing to do
  }

  /* Trigger when Item is changed */
  @Override
  public void triggerItemChanged() {
    // When called from handleColumnChanged, dataChanged is set, so these writes start no further
    // reactions. It rewrites faid with its own value, fills the description, book value and
    // accumulated cost from FAList, resets qty to one and reapplies the tax id.
    String faid = this.getString("faid");
    this.setString("faid", faid);
    this.setString("itemdesc", FAList.getInstance().getDesc(faid));
    this.setBigDecimal("qty", BigDecimal.ONE);
    this.setBigDecimal("fabv", FAList.getInstance().getBookValue(faid));
    this.setBigDecimal("accumcost", FAList.getInstance().getAccumulationCost(faid));
    this.setItemTaxID(isTaxed());
  }

  @Override
  public void setItemTaxID(boolean isTaxed) {
    // A taxed transaction gets taxid PPN on the row, and an untaxed one gets a null taxid.
    if (isTaxed) {
      this.setString("taxid", "PPN");
    }
    else {
      this.setString("taxid", null);
    }
  }

  @Override
  public void setBPID(String BPID) {
    this.vendorID = BPID;
  }

  @Override
  public String getBPID() {
    return vendorID;
  }

  @Override
  public void setTaxInc(boolean inc) {
    this.taxInc = inc;
  }

  @Override
  public boolean isTaxInc() {
    return this.taxInc;
  }

  @Override
  public void setTaxed(boolean taxed) {
    this.taxed = taxed;
  }

  /* Determine if BP is taxed or not */
  @Override
  public boolean isTaxed() {
    return this.taxed;
  }

  @Override
  public void setSaving(boolean saving) {
    this.saving = saving;
  }

  @Override
  public boolean isSaving() {
    return this.saving;
  }

  public String getResourcesUI(String key) {
    // All three resource lookups in this class return null.
    return null;
  }

  /**
   * Return Resource Message for BL Module
   *
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return null;
  }

  /**
   * Return Resource Message for Library Modules
   *
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return null;
  }

  /**
   * @return Logger
   */

   
  public static org.slf4j.Logger getLogger() {
    return logger;
  }

  /**
   * @param logger Logger
   */
   
  public void setLogger(org.slf4j.Logger logger) {
    BTSFADetail.logger = logger;
  }

  /**
   * @return BDBExceptionHandler
   */
  public BDBExceptionHandler getBDBExceptionHandler() {
    return handler;
  }

  /**
   * @param handler BDBExceptionHandler
   */
  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  /**
   * @return String[]
   */
  
  public String [] getFindCols() {
    return findCols;
  }

  /**
   * @param findCols String[]
   */
  public void setFindCols(String [] findCols) {
    this.findCols = findCols;
  }
  
  public boolean isChangeGranted() {
    return changeGranted;
  }

  public void setChangeGranted(boolean changeGranted) {
    // handleValidate clears this before every check, so a value set from outside lasts only until
    // the next validation.
    this.changeGranted = changeGranted;
  }

  public CurrencyRateGetter getRateGetter() {
    return rateGetter;
  }

  public void setRateGetter(CurrencyRateGetter rateGetter) {
    this.rateGetter = rateGetter;
  }
}
