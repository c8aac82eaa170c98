/*
 * Holds the cost lines of one purchase, each with a charge code, amount, currency and rates, and
 * keeps each line's base amount and the running cost total in step as the user edits. For each
 * column edit, validate runs first: it records the row's prior amount, charge type, apply flag or
 * currency and sets changeGranted. Changed then acts only if the edit was granted, rewrites
 * dependent columns and fires an "amount" property change carrying an old and a new AmountChange.
 * Deleting a row sends its negated amount to every registered TotalCostUpdateListener. The header
 * currency, exchange rate, fiscal rate and purchase number are read from the parent's master row.
 */
package com.galdenix.bee.purccost.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.purccost.bl.listener.TotalCostUpdateListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.ErrorResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurcCostD extends BTable implements
    CalcFieldsListener, DataChangeListener, ColumnChangeListener,
    EditListener, com.galdenix.bee.purccost.bl.constant.ChargeType,
    com.galdenix.bee.purccost.bl.constant.CostDistType {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(PurcCostD.class);
  /**
   * Multiplier that turns a row's value into the negative delta sent to total listeners when the
   * row is deleted.
   */
  private static final BigDecimal MINUS = BigDecimal.valueOf(-1);

  /**
   * Captured by validate just before a column changes and read by changed for the old side of each
   * AmountChange; each holds whatever the last validate call that set it stored.
   */
  private BigDecimal oldAmount;
  private String oldChargeType;
  private String oldCrcId;
  private boolean oldIsApplyItem;

  /**
   * Set by validate and checked by changed: while false, changed ignores the edit. Validate resets
   * it to false on every call.
   */
  private boolean changeGranted;
  /**
   * True while changed is writing columns itself; those nested writes then return from changed at
   * once, and validate skips capturing, so the values captured for the outer edit survive.
   */
  private boolean dataChanged;
  /**
   * Receivers of total-cost deltas; add does not check for duplicates, so a listener added twice
   * is notified twice.
   */
  private final List<TotalCostUpdateListener>
      totalExpenseUpdateListeners = new ArrayList<TotalCostUpdateListener>();

  public PurcCostD() {
    // Key columns are purcno and purcxid; within a purchase, rows are numbered by nextPurcxId.
    super(BDM.getDefault(), "purccostd", "purcno, purcxid");
    Column[] cols = {
      new Column("purcno", "purcno", Variant.STRING),
      new Column("purcdno", "purcdno", Variant.SHORT),
      new Column("purcitemdesc", "Item Beli", Variant.STRING),
      new Column("purcxid", "No.", Variant.SHORT),
      new Column("itemid", "Kode Biaya", Variant.STRING),
      new Column("itemdesc", "Keterangan Biaya", Variant.STRING),
      new Column("amount", "Nominal", Variant.BIGDECIMAL),
      new Column("baseamount", "baseamount", Variant.BIGDECIMAL),
      new Column("isapplyitem", "Apply Item", Variant.BOOLEAN),
      new Column("chargetype", "Charge", Variant.STRING),
      new Column("vendorid", "Supplier", Variant.STRING),
      new Column("crcid", "crcid", Variant.STRING),
      new Column("excrate", "excrate", Variant.BIGDECIMAL),
      new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
      new Column("costdisttype", "Distribusi", Variant.STRING),
      new Column("costnote", "Keterangan", Variant.STRING),
      new Column("costexpr", "costexpr", Variant.STRING)};
    BLUtil.setDataPreferredOrdinal(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // itemdesc is calculated, not stored; calcFields fills it from ItemList by itemid.
    JBSQL.setCalc((Column) hm.get("itemdesc"));
    ((Column) hm.get("purcno")).setVisible(0);
    ((Column) hm.get("purcxid")).setVisible(0);
    ((Column) hm.get("baseamount")).setVisible(0);
    ((Column) hm.get("costdisttype")).setEditable(false);
    ((Column) hm.get("costexpr")).setVisible(0);
    ((Column) hm.get("excrate")).setVisible(0);
    ((Column) hm.get("fisrate")).setVisible(0);
    Column column = (Column) hm.get("purcitemdesc");
    // purcitemdesc is display only: it is not resolved back to the table and cannot be edited.
    column.setResolvable(false);
    column.setEditable(false);

    ((Column) hm.get("purcdno")).setVisible(0);

    // The listeners need the dataset that createDataSet builds, and they are registered before it
    // is opened.
    createDataSet(cols);
    initListener();
    dataset.open();
  }

  private void initListener() {
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addDataChangeListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addEditListener(this);
    } catch (DataSetException ex) {
      // A registration failure is only logged, and any listeners after the one that failed are not
      // added.
      LOGGER.error("", ex);
    } catch (TooManyListenersException ex) {
      LOGGER.error("", ex);
    }
  }

  public void addTotalExpenseUpdateListener(TotalCostUpdateListener listener) {
    totalExpenseUpdateListeners.add(listener);
  }

  public void removeTotalExpenseUpdateListener(
      TotalCostUpdateListener listener) {
    // Removes only the first occurrence of the listener.
    if (totalExpenseUpdateListeners.indexOf(listener) >= 0) {
      totalExpenseUpdateListeners.remove(listener);
    }
  }

  /**
   * Called from deleting with the signed change; updateFreight is passed to each listener
   * unchanged.
   */
  private void notityTotalExpenseUpdateListener(BigDecimal costUpdate,
                                                boolean updateFreight) {
    for (TotalCostUpdateListener listener : totalExpenseUpdateListeners) {
      listener.updateTotalExpense(costUpdate, updateFreight);
    }
  }

  private BigDecimal calcAmount(String masterCrcId, String valueCrcId,
                                BigDecimal valueAmount) {
    if (masterCrcId.equals(valueCrcId)) {
      return valueAmount;
    } else {
      return BigDecimal.ZERO;
    }
  }

  @Override
  public void calcFields(ReadRow rr, DataRow dr, boolean isbln) {
    // Fills the calculated itemdesc from the item master, using the row's itemid.
    dr.setString("itemdesc",
                 ItemList.getInstance().getItemDesc(rr.getString("itemid")));
  }

  @Override
  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
    // Returns when bypass is set, when the call comes from a column write made inside changed
    // itself, or when validate did not grant the edit.
    if (bypass || dataChanged || !changeGranted) {
      return;
    }
    try {
      // Set before any ds.setX call below, because each would otherwise re-enter this method; the
      // finally block clears it even if a write throws.
      dataChanged = true;
      String masterCrcId = getParent().getDataSetMaster().getString("crcid");
      BigDecimal masterExcRate = getParent().getDataSetMaster().getBigDecimal(
          "excrate");
      BigDecimal masterFisRate = getParent().getDataSetMaster().getBigDecimal(
          "fisrate");
      String columnName = column.getColumnName();

      // A new charge code resets the line to the header currency and rates with zero amounts, then
      // posts the row.
      if ("itemid".equals(columnName)) {
        ds.setString("crcid", masterCrcId);
        ds.setBigDecimal("amount", BigDecimal.ZERO);
        ds.setBigDecimal("baseamount", BigDecimal.ZERO);
        ds.setBigDecimal("excrate", masterExcRate);
        ds.setBigDecimal("fisrate", masterFisRate);
        dataset.post();
      } else if ("isapplyitem".equals(columnName)) {
        String currentCrcId = ds.getString("crcid");
        BigDecimal baseAmount = ds.getBigDecimal("baseamount");
        // Unticking apply-item drops any charge type; if a vendor was also set, the line returns
        // to the header currency, e.g. amount 10 at header rate 2 gives baseamount 20.
        if (!vrnt.getBoolean() && !ds.isNull("chargetype")) {
          ds.setAssignedNull("chargetype");
          if (!ds.isNull("vendorid")) {
            ds.setAssignedNull("vendorid");
            ds.setString("crcid", masterCrcId);
            ds.setBigDecimal("baseamount", ds.getBigDecimal("amount").multiply(masterExcRate));
            ds.setBigDecimal("excrate", masterExcRate);
            ds.setBigDecimal("fisrate", masterFisRate);
          }
        }

        // Ticked lines are distributed by SUBTOTAL.
        if (vrnt.getBoolean()) {
          ds.setString("costdisttype", "SUBTOTAL");
        }
        // Only a real flip of the flag fires; both amounts stay zero except on ticked to unticked,
        // where old is zero if a charge type was set and new is the current amount.
        if (vrnt.getBoolean() != oldIsApplyItem) {
          BigDecimal localOldAmount = BigDecimal.ZERO;
          BigDecimal localNewAmount = BigDecimal.ZERO;

          if (oldIsApplyItem && !vrnt.getBoolean()) {
            localOldAmount
                = oldIsApplyItem && null != oldChargeType
                  ? BigDecimal.ZERO : ds.getBigDecimal("amount");
            localNewAmount = ds.getBigDecimal("amount");
          }

          // currentCrcId and baseAmount were read before the reset above, so a line that was in a
          // foreign currency reports its prior base amount in header currency as old, e.g. 150000
          // over header rate 15000 is 10.0000.
          if (!currentCrcId.equals(masterCrcId)) {
            firePropertyChange("amount", new AmountChange(false,
                                                          baseAmount.divide(masterExcRate, 4,
                                                                            BigDecimal.ROUND_HALF_EVEN),
                                                          true), new AmountChange(true, localNewAmount,
                                                                                  true));
          } else {
            firePropertyChange("amount", new AmountChange(true,
                                                          localOldAmount, false), new AmountChange(true,
                                                                                                   localNewAmount, false));
          }

        }
      } else if ("chargetype".equals(columnName)) {
        // oldChargeType comes from validate; the null-safe comparison fires only on a real change.
        String chargeType = getChargeType(ds);
        if (null == chargeType ? null != oldChargeType : !chargeType.equals(oldChargeType)) {
          // A line's amount counts only while it has no charge type: going from none to CHARGEDTO
          // with amount 50 gives old 50 and new 0, and the reverse gives old 0 and new 50.
          BigDecimal localOldAmount = null != oldChargeType
                                      ? BigDecimal.ZERO : ds.getBigDecimal("amount");
          BigDecimal localNewAmount = null != chargeType
                                      ? BigDecimal.ZERO : ds.getBigDecimal("amount");
          String currentCrcId = ds.getString("crcid");
          BigDecimal baseAmount = ds.getBigDecimal("baseamount");
          // Clearing the charge type or choosing CHARGEDTO detaches the vendor and returns the
          // line to the header currency.
          if (null == chargeType || chargeType.equals("CHARGEDTO")) {
            ds.setAssignedNull("vendorid");
            ds.setString("crcid", masterCrcId);
            ds.setBigDecimal("baseamount", ds.getBigDecimal("amount").multiply(masterExcRate));
            ds.setBigDecimal("excrate", masterExcRate);
            ds.setBigDecimal("fisrate", masterFisRate);
          }

          // currentCrcId and baseAmount were read before that reset, so a foreign-currency line
          // that has just been reset reports its prior base value, in header currency, as old.
          if (null != chargeType && !chargeType.equals("CHARGEDTO")
              || currentCrcId.equals(masterCrcId)) {
            firePropertyChange("amount", new AmountChange(true,
                                                          localOldAmount, false), new AmountChange(true,
                                                                                                   localNewAmount, false));
          } else {
            firePropertyChange("amount", new AmountChange(false,
                                                          baseAmount.divide(masterExcRate, 4,
                                                                            BigDecimal.ROUND_HALF_EVEN),
                                                          true), new AmountChange(true, localNewAmount,
                                                                                  true));
          }
        }
      } else if ("vendorid".equals(columnName)) {
        // A vendor change is forwarded as a plain property change with no old value.
        firePropertyChange(columnName, null, vrnt.getString());
      } else if ("amount".equals(columnName)) {
        String crcId = ds.getString("crcid");
        // A cleared amount counts as zero.
        BigDecimal amount = vrnt.isNull() ? BigDecimal.ZERO : vrnt.getBigDecimal();
        BigDecimal excRate = ds.getBigDecimal("excrate");
        // baseamount uses the header rate for a header-currency line and the Crc rate otherwise,
        // e.g. 100 at header rate 2 gives 200.
        if (crcId.equals(masterCrcId)) {
          ds.setBigDecimal("baseamount", amount.multiply(masterExcRate));
        } else {
          ds.setBigDecimal("baseamount", amount.multiply(Crc.getInstance()
              .getExcRate(crcId)));
        }

        String chargeType = getChargeType(ds);
        // The update-to-freight flag is false only for a line applied to items with a charge type
        // set. The old side uses the values that validate captured.
        boolean oldUpdateToFreight = !oldIsApplyItem || (oldIsApplyItem && null
                                                         == oldChargeType);
        boolean isApplyItem = ds.getBoolean("isapplyitem");
        boolean newUpdateToFreight = !isApplyItem || (isApplyItem && null
                                                      == chargeType);

        // Header-currency amounts are reported as they are. Foreign amounts are converted by the
        // row excrate over the header rate, to four places, half-even, e.g. amount 10 at row rate
        // 15000 and header rate 1 gives 150000.0000.
        if (crcId.equals(masterCrcId)) {
          firePropertyChange(columnName,
                             new AmountChange(oldUpdateToFreight, oldAmount,
                                              true),
                             new AmountChange(newUpdateToFreight, amount,
                                              true));
        } else {
          firePropertyChange(columnName,
                             new AmountChange(oldUpdateToFreight, oldAmount
                                                                  .multiply(excRate).
                                              divide(masterExcRate, 4,
                                                     BigDecimal.ROUND_HALF_EVEN),
                                              true),
                             new AmountChange(newUpdateToFreight, amount
                                                                  .multiply(excRate).
                                              divide(masterExcRate, 4,
                                                     BigDecimal.ROUND_HALF_EVEN),
                                              true));
        }
      } else if ("crcid".equals(columnName)) {
        // vrnt holds the new currency; validate grants this branch only when it differs from
        // oldCrcId.
        String crcId = vrnt.getString();
        BigDecimal amount = ds.getBigDecimal("amount");
        // Returning to the header currency takes the header rates, reports the previous base
        // amount in header currency as old, and reports the raw amount as new.
        if (crcId.equals(masterCrcId)) {
          BigDecimal baseAmount = ds.getBigDecimal("baseamount");
          ds.setBigDecimal("excrate", masterExcRate);
          ds.setBigDecimal("fisrate", masterFisRate);
          ds.setBigDecimal("baseamount", amount.multiply(masterExcRate));
          firePropertyChange("amount",
                             new AmountChange(false, baseAmount.divide(masterExcRate,
              4, BigDecimal.ROUND_HALF_EVEN), true),
                             new AmountChange(false, amount, true));
        } else {
          // A foreign currency takes its rates from Crc, e.g. amount 10 at rate 15000 gives
          // baseamount 150000.
          BigDecimal excRate = Crc.getInstance().getExcRate(crcId);
          BigDecimal fisRate = Crc.getInstance().getFisRate(crcId);
          ds.setBigDecimal("excrate", excRate);
          ds.setBigDecimal("fisrate", fisRate);
          ds.setBigDecimal("baseamount",
                           amount.multiply(excRate));

          // An event fires only when leaving the header currency, so switching between two foreign
          // currencies reports nothing; at header rate 1 the example above reports old 10 and new
          // 150000.0000.
          if (null != oldCrcId && oldCrcId.equals(masterCrcId)) {
            firePropertyChange("amount", new AmountChange(false, amount, true),
                               new AmountChange(false, ds.getBigDecimal(
                "baseamount").divide(masterExcRate, 4,
                                     BigDecimal.ROUND_HALF_EVEN), true));
          }
        }
      }
    } finally {
      dataChanged = false;
    }
  }

  @Override
  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws
      Exception, DataSetException {
    // Cleared first, so any branch that throws or is skipped leaves the edit ungranted.
    changeGranted = false;
    String columnName = column.getColumnName();
    // During writes made inside changed, nothing is captured and the edit stays ungranted.
    if (!dataChanged) {
      if ("amount".equals(columnName)) {
        oldIsApplyItem = ds.getBoolean("isapplyitem");
        oldChargeType = getChargeType(ds);
        oldAmount = ds.getBigDecimal(columnName);
        changeGranted = true;
      } else if ("itemid".equals(columnName)) {

        String itemId = vrnt.getString();

        // An unknown code or a non-SERV item rejects the edit with a DataSetException, so the
        // value is not stored.
        if (!ItemList.getInstance().isItemValid(itemId)) {
          changeGranted = false;
          throw new DataSetException("Kode Biaya tidak valid !");
        }

        if (!"SERV".equals(ItemList.getInstance().getStringValue(itemId,
            "itemtype"))) {
          changeGranted = false;
          throw new DataSetException("Item Biaya harus berupa item jasa !");
        }

        String itemType = ItemList.getInstance().getStringValue(itemId,
            "itemtype");
        if (null != itemType) {
          if (!itemType.equals("SERV")) {
            changeGranted = false;
            throw new DataSetException(
                "Item biaya harus merupakan item jasa !");
          } else {
            changeGranted = true;
          }
        }
      } else if ("chargetype".equals(columnName)) {
        oldIsApplyItem = ds.getBoolean("isapplyitem");
        // The column still holds its value from before the change, which becomes oldChargeType.
        oldChargeType = getChargeType(ds, columnName);
        changeGranted = true;
      } else if ("isapplyitem".equals(columnName)) {
        oldIsApplyItem = ds.getBoolean(columnName);
        oldChargeType = getChargeType(ds);
        changeGranted = true;
      } else if ("crcid".equals(columnName)) {
        oldCrcId = ds.getString(columnName);
        // Selecting the currency the row already has is not granted, so changed does nothing; a
        // row with no currency yet is always granted.
        changeGranted = null == oldCrcId || !oldCrcId.equals(vrnt.getString());
      } else {
        // Other columns need no captured state.
        changeGranted = true;
      }
    }
  }

  /**
   * A null chargetype becomes Java null, which the branches above read as no charge type.
   */
  private String getChargeType(DataSet ds) {
    return ds.isNull("chargetype") ? null : ds.getString("chargetype");
  }

  private String getChargeType(DataSet ds, String columnName) {
    return ds.isNull(columnName) ? null : ds.getString(columnName);
  }

  private short nextPurcxId() {
    // Scans every row for the highest purcxid, ignoring nulls, and returns one more: no rows gives
    // 1, and ids 1 and 3 give 4.
    int ordinal = dataset.findOrdinal("purcxid");
    Variant value = new Variant();
    int max = 0;
    for (int row = 0; row < dataset.getRowCount(); row++) {
      dataset.getVariant(ordinal, row, value);
      if (!value.isNull() && value.getShort() > max) {
        max = value.getShort();
      }
    }
    return (short) (max + 1);
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    // A row posted with a null or empty itemid is emptied rather than kept.
    if (getDataSet().isNull("itemid")
        || getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dce) {
    // On an added row with no purcxid, the row is numbered one above the highest existing purcxid
    // and linked to the header purcno.
    if (dce.getID() == 1) {
      if (dataset.isNull("purcxid")) {
        dataset.setString("purcno", getParent().getDataSetMaster().getString("purcno"));
        dataset.setShort("purcxid", nextPurcxId());
      }
    }
  }

  /**
   * The error and edit callbacks below are required by the listener interfaces and have empty
   * bodies.
   */
  @Override
  public void deleteError(DataSet ds, DataSetException dse, ErrorResponse er) {

  }

  @Override
  public void updateError(DataSet ds, ReadWriteRow rwr, DataSetException dse,
                          ErrorResponse er) {

  }

  @Override
  public void addError(DataSet ds, ReadWriteRow rwr, DataSetException dse,
                       ErrorResponse er) {

  }

  @Override
  public void editError(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt,
                        DataSetException dse, ErrorResponse er) {

  }

  @Override
  public void inserted(DataSet ds) {

  }

  @Override
  public void inserting(DataSet ds) throws Exception {
  }

  @Override
  public void modifying(DataSet ds) throws Exception {

  }

  @Override
  public void deleted(DataSet ds) {

  }

  @Override
  public void deleting(DataSet ds) throws Exception {
    // Before a line goes, its contribution is taken out of the totals.
    boolean isApplyItem = ds.getBoolean("isapplyitem");
    String chargeType = getChargeType(ds);
    String masterCrcId = getParent().getDataSetMaster().getString("crcid");
    String currentCrcId = ds.getString("crcid");
    // A foreign-currency line sends its negated base amount in header currency with the flag
    // false, e.g. baseamount 150000 at header rate 15000 gives -10.0000. A header-currency line
    // sends its negated amount, e.g. -100, with the flag worked out as in the amount branch.
    if (!currentCrcId.equals(masterCrcId)) {
      BigDecimal masterExcRate = getParent().getDataSetMaster().getBigDecimal(
          "excrate");
      BigDecimal costAmount = MINUS.multiply(ds.getBigDecimal("baseamount")
          .divide(masterExcRate, 4, BigDecimal.ROUND_HALF_EVEN));
      notityTotalExpenseUpdateListener(costAmount, false);
    } else {
      BigDecimal costAmount = MINUS.multiply(ds.getBigDecimal("amount"));
      notityTotalExpenseUpdateListener(
          costAmount,
          !isApplyItem || (isApplyItem && null == chargeType));
    }
  }

  /**
   * Empty bodies required by EditListener.
   */
  @Override
  public void added(DataSet ds) {

  }

  @Override
  public void adding(DataSet ds, ReadWriteRow rwr) throws Exception {

  }

  @Override
  public void updated(DataSet ds) {

  }

  @Override
  public void updating(DataSet ds, ReadWriteRow rwr, ReadRow rr) throws
      Exception {

  }

  @Override
  public void canceling(DataSet ds) throws Exception {

  }
}
