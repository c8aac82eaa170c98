/*
 * Extends the purchase transaction with two extra detail tables, a cost master and cost lines, and
 * swaps in cost-aware new and void procedures. Listeners tie them together: a change to a cost
 * line's amount adjusts the master's cost total and the purchase's freight, total and base total.
 * Renumbering of purchase lines is mirrored into the purcdno references of the cost lines. Before
 * saving, the cost lines are validated and renumbered.
 */
package com.galdenix.bee.purccost.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.abstraction.RenumberingListener;
import com.galdenix.bee.purccost.bl.listener.TotalCostUpdateListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class CostPurcTrans extends PurcTrans implements
    com.galdenix.bee.purccost.bl.constant.CostDistType,
    com.galdenix.bee.purccost.bl.constant.ChargeType,
    RenumberingListener, PropertyChangeListener {
  private PurcCostD purcCostD;
  private PurcCostM purcCostM;
  private DataRow locateRow;

  public CostPurcTrans() {
    overrideProcedure();
  }

  public CostPurcTrans(String noid) {
    super(noid);
    overrideProcedure();
  }

  /**
   * Replaces the procedures the base class set; both constructors call this after super has run.
   */
  private void overrideProcedure() {
    setspNew(new BProcSimple(BDM.getDefault(), "sppurc_new_cost", "purcno"));
    setspVoid(new BProcSimple(BDM.getDefault(), "sppurc_void_cost", "purcno"));
  }

  /**
   * The cost master is added before the cost lines, so the cost lines become the last detail. Save
   * and validateExpenseD depend on this, since they reach the cost lines as DetailCount() - 1.
   */
  protected void createTransTable() {
    super.createTransTable();
    getBTableDetail(0).addPropertyChangeListener("purcdno", this);

    // The null checks reuse existing objects on repeated calls, so the listeners are registered
    // only once.
    if (null == purcCostM) {
      purcCostM = new PurcCostM();
    }
    addDetail(purcCostM);

    if (null == purcCostD) {
      purcCostD = new PurcCostD();
      purcCostD.addPropertyChangeListener("amount", new
                                          AmountPropertyChangeListener());
      purcCostD.addTotalExpenseUpdateListener(purcCostM);
      purcCostD.addTotalExpenseUpdateListener(new TotalExpenseChangeListener());
    }
    addDetail(purcCostD);
  }

  public void New_SetDefaultValues() {
    super.New_SetDefaultValues();
  }

  public void LoadID(String id) throws Exception {
    super.LoadID(id);
    setCostPurcItem();
  }

  /**
   * For each cost line that has a purcdno, finds the purchase line with the same purcdno and
   * copies its itemdesc into purcitemdesc; lines without a match are left as they are.
   */
  public void setCostPurcItem() {
    DataSet dsCost = purcCostD.getDataSet();
    int bookmark = dsCost.getRow();
    DataSet detail = getDataSetDetail();
    DataRow resultRow = new DataRow(detail);
    DataRow lookupRow = new DataRow(detail, "purcdno");
    int rowCount = dsCost.getRowCount();
    try{
      for(int i = 0; i < rowCount; i++){
        dsCost.goToRow(i);
        if(!dsCost.isNull("purcdno")){
          lookupRow.setShort("purcdno", dsCost.getShort("purcdno"));
          if(detail.lookup(lookupRow, resultRow, Locate.FIRST)){
            dsCost.setString("purcitemdesc",
                                resultRow.getString("itemdesc"));
          }
        }
      }
    }finally{
      // Restores the cursor even if a lookup throws.
      dsCost.goToRow(bookmark);
    }
  }

  public void Save() throws Exception {
    validateExpenseD();
    // Validation runs first, so nothing is renumbered when a cost line is invalid.
    BLUtil.renumberDetail(this, "purcxid", DetailCount() - 1);
    super.Save();
  }

  /**
   * Checks each cost line in order and throws on the first failure. A CHARGEDBY line needs a
   * vendor, a vendor needs a charge type, and itemid and crcid are always required.
   */
  private void validateExpenseD() throws IllegalArgumentException {
    DataSet costD = getDataSetDetail(DetailCount() - 1);
    int bookmark = costD.getRow();
    int rowCount = costD.getRowCount();
    try {
      // Bypass is set and dataset events are switched off while the cursor moves, so navigation
      // fires no listeners; the finally block undoes both.
      setBypass(true);
      costD.enableDataSetEvents(false);
      for (int row = 0; row < rowCount; row++) {
        costD.goToRow(row);
        if (!costD.isNull("chargetype") &&
            "CHARGEDBY".equals(costD.getString("chargetype")) &&
            costD.isNull("vendorid")) {
          throw new IllegalArgumentException("Supplier tidak boleh kosong apabila biaya ditagih !");
        }else{
          if(costD.isNull("chargetype") && !costD.isNull("vendorid")){
             throw new IllegalArgumentException("Charge harus dipilih apabila Supplier diisi !");
          }
        }
        if(costD.isNull("itemid")){
          throw new IllegalArgumentException("Biaya tidak boleh kosong !");
        }
        if(costD.isNull("crcid")){
          throw new IllegalArgumentException("Mata Uang untuk biaya tidak boleh kosong !");
        }
      }
    } finally {
      costD.enableDataSetEvents(true);
      costD.goToRow(bookmark);
      setBypass(false);
    }
  }

  // update id pada faktur biaya lain-lain ketika renumbering pada faktur pembelian
  public void updated(short oldNumber, short newNumber) {
    DataSet dataSet = purcCostD.getDataSet();
    locateRow = new DataRow(dataSet, "purcdno");
    locateRow.setShort("purcdno", oldNumber);
    if (dataSet.locate(locateRow, Locate.FIRST)) {
      dataSet.setShort("purcdno", newNumber);
      // The NEXT search continues past the row just changed, which now holds newNumber, so each
      // match is visited once.
      while (dataSet.locate(locateRow, Locate.NEXT)) {
        dataSet.setShort("purcdno", newNumber);
      }
    }
  }

  /**
   * Registered on the purchase detail's purcdno, so a renumbered purchase line is passed on to
   * updated.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    if("purcdno".equals(propertyName)){
      updated((Short)evt.getOldValue(),(Short)evt.getNewValue());
    }
  }


  public RenumberingListener getRenumberingListener() {
    return this;
  }

  /**
   * The old and new event values are AmountChange objects; an event with no new value is ignored.
   */
  class AmountPropertyChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if ("amount".equals(propertyName) &&
          null != evt.getNewValue()) {
        AmountChange oldOne = (AmountChange) evt.getOldValue();
        AmountChange newOne = (AmountChange) evt.getNewValue();
        BigDecimal oldAmount = oldOne.getAmount();
        BigDecimal amount = newOne.getAmount();

        // update totalexpense dari nol adalah null value
        if (null != purcCostM && oldOne.isUpdateCostTotal() &&
            newOne.isUpdateCostTotal()) {
          BigDecimal totalExpense = purcCostM.getBigDecimal("costtotal");
          if (null != oldAmount) {
            totalExpense = totalExpense.subtract(oldAmount);
          }
          if (null != amount) {
            totalExpense = totalExpense.add(amount);
          }
          purcCostM.setBigDecimal("costtotal", totalExpense);
        }

        // update total, freight, basetotal
        DataSet master = getDataSetMaster();
        BigDecimal excRate = master.getBigDecimal("excrate");
        BigDecimal oldFreight = master.getBigDecimal("freight");
        BigDecimal freight = oldFreight;
        // Freight loses the old amount only if that change was flagged and gains the new amount
        // only if flagged. For example, 50 with flagged old 10 and unflagged new 25 becomes 40, so
        // the line drops out of freight.
        if (oldOne.isUpdateFreight()) {
          freight = freight.subtract(oldOne.getAmount());
        }
        if (newOne.isUpdateFreight()) {
          freight = freight.add(newOne.getAmount());
        }
        master.setBigDecimal("freight", freight);
        // Total shifts by the freight difference and basetotal is then recomputed from it. For
        // example, total 500 with freight going from 50 to 40 gives 490, and an excrate of 2 gives
        // 980.
        master.setBigDecimal("total",
                             master.getBigDecimal("total").
                             subtract(oldFreight).add(freight));
        master.setBigDecimal("basetotal",
                             master.getBigDecimal("total").
                             multiply(excRate, BLUtil.MC_FOUR));
      }
    }
  }

  /**
   * Receives a delta rather than old and new values, and acts only on freight updates.
   */
  class TotalExpenseChangeListener implements TotalCostUpdateListener {
    public void updateTotalExpense(BigDecimal costUpdate, boolean updateFreight) {
      if (updateFreight) { // update apabila perubahannya adalah freight
        DataSet master = getDataSetMaster();
        BigDecimal excRate = master.getBigDecimal("excrate");
        BigDecimal oldFreight = master.getBigDecimal("freight");
        // Adds the delta directly; for example, freight 40 with costUpdate -5 becomes 35, and
        // total drops by 5.
        BigDecimal freight = oldFreight.add(costUpdate);
        master.setBigDecimal("freight", freight);
        master.setBigDecimal("total",
                             master.getBigDecimal("total").
                             subtract(oldFreight).add(freight));
        master.setBigDecimal("basetotal",
                             master.getBigDecimal("total").
                             multiply(excRate, BLUtil.MC_FOUR));
      }
    }
  }
}
