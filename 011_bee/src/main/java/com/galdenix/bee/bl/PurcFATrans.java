/*
 * Manages a purchase transaction of type "FA" as one master row with detail lines, and keeps
 * discounts, tax and totals in step as fields change. The constructor links master and detail,
 * registers the new, void and log handlers, then attaches two inner listeners. PurcDFAAdapter
 * reacts to detail row events and detail property changes. PurcAdapter reacts to master header
 * changes such as vendor, tax flags, freight, cash account and currency. Most recalculation runs
 * through totalCalc, and Save brackets the base save with a saving flag that is kept on the detail
 * object.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Date;

import org.slf4j.LoggerFactory;

public class PurcFATrans extends BTrans
      implements SaveSetter, CurrencyRateGetter{
  private static org.slf4j.Logger logger =
          LoggerFactory.getLogger(PurcFATrans.class);
  Purc purc = new Purc();
  PurcDFA purcDFA = new PurcDFA();
  FA fa = new FA();
  PPaid pPaid = new PPaid();
  PurcDFAAdapter purcdFAAdapter = new PurcDFAAdapter();
  PurcAdapter purcAdapter = new PurcAdapter();
  /**
   * Read once when the class loads and used as the scale for every stored amount, so a later
   * change to the "ROUND" setting is not seen until the class is reloaded.
   */
  final static int ROUND =
          Reg.getInstance().getValueInt("ROUND");
  /**
   * Vendor row fetched on the last vendorid change; it stays null until then, or when the lookup
   * finds nothing.
   */
  DataRow setBPID_changed = null;
  /**
   * When true, a vendor change forces istaxed on and leaves taxinc alone instead of copying both
   * flags from the vendor; New also writes it to master "_xt".
   */
  private boolean alwaysTaxed;
  private DPList dpList = new DPList(DPList.DP_MODE.PO_DP);

  /**
   * Master and detail are registered before initAdapter runs, because initAdapter attaches a
   * listener to the detail dataset that the base class exposes.
   */
  public PurcFATrans() {
    super(DM.getDM(), "PURCFA", "purcno", "PurcFA");
    this.setMaster(purc);
    this.addDetail(purcDFA);
    setspNew(new spPurcFA_New());
    setspVoid(new spPurcFA_Void());
    setspLog(new spLogTrans_New());
    setRefType("PURC");
    setCrtBy(SecMgr.getSecMgr().getUserID());
    initAdapter();
  }

  /**
   * Listeners are bound per property name, so a name the adapters handle but that is not
   * registered here never reaches them. The adapters compare names case-insensitively, so
   * "resetTax" matches their "resettax" check. Detail lines ask this object for excrate and
   * fisrate through setRateGetter.
   */
  private void initAdapter() {
    purcDFA.setRateGetter(this);
    this.getDataSetDetail().addDataChangeListener(purcdFAAdapter);
    purcDFA.addPropertyChangeListener("faid", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("listprice", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("discexp", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("subtotal", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("taxamt", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("resetmaster", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("basesubtotal", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("basetotaltaxamt", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("basftotaltaxamt", purcdFAAdapter);
    purcDFA.addPropertyChangeListener("taxid", purcdFAAdapter);

    purc.addPropertyChangeListener("istaxed", purcAdapter);
    purc.addPropertyChangeListener("taxinc", purcAdapter);
    purc.addPropertyChangeListener("resetTax", purcAdapter);
    purc.addPropertyChangeListener("vendorid", purcAdapter);
    purc.addPropertyChangeListener("discexp", purcAdapter);
    purc.addPropertyChangeListener("freight", purcAdapter);
    purc.addPropertyChangeListener("cashid", purcAdapter);
    purc.addPropertyChangeListener("crcid", purcAdapter);
    purc.addPropertyChangeListener("excrate", purcAdapter);
    purc.addPropertyChangeListener("fisrate", purcAdapter);
  }

  /**
   * pPaid is created with the object and never reassigned in this class, so the null branch is
   * reached only if that changes.
   */
  public com.borland.dx.dataset.DataSet getDataSetPPaid() {
    if (pPaid != null) {
      return pPaid.getDataSet();
    }
    else {
      return null;
    }
  }

  /**
   * The finally block clears the saving flag even when the base save throws, and the exception is
   * passed on unchanged.
   */
  public void Save() throws Exception {
    try {
      setSaving(true);
      super.Save();
    } catch (Exception ex) {
      throw ex;
    } finally {
      setSaving(false);
    }
  }

  /**
   * Defaults are applied after the base New so that they overwrite the freshly created master row.
   */
  public void New() {
    super.New();
    initDefaultValues();
  }

  /**
   * A failure while loading the payment list for this id is logged and swallowed, so the loaded
   * master and detail stay usable.
   */
  public void LoadID(String id) {
    super.LoadID(id);
    try {
      dpList.loadID(id);
    }
    catch (Exception ex) {
      logger.error(getResourcesBL("ex.loaddp"), ex);
    }
  }

  /**
   * "AUTO" is written as the purchase number, and the current user is stamped as both creator and
   * updater. Vendor, freight and discount accounts, currency and period come from the configured
   * defaults.
   */
  public void initDefaultValues() {
    getDataSetMaster().setString("purcno", "AUTO");
    getDataSetMaster().setDate("purcdate",BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("empid",null);
    getDataSetMaster().setString("vendorid",
                                 Reg.getInstance().getValueString("VENDOR_DEFAULT"));
    getDataSetMaster().setString("accfreight",
                                 Defa.getInstance().getValue("PURCFREIGHT"));
    getDataSetMaster().setString("accpdisc",
                                 Defa.getInstance().getValue("PURCDISC"));
    getDataSetMaster().setString("crcid",
                                 Crc.getInstance().getCrcID_Default());
    getDataSetMaster().setString("perid",
                                 Per.getInstance().getPeriodeActive());
    getDataSetMaster().setBoolean("_xt",alwaysTaxed);
    getDataSetMaster().setString("purctype", "FA");
  }

  public boolean isAlwaysTaxed() {
    return alwaysTaxed;
  }

  public void setAlwaysTaxed(boolean isAlwaysTaxed) {
    this.alwaysTaxed = isAlwaysTaxed;
  }

  /**
   * The order matters: the master discount is computed, then spread over the lines, then line tax
   * is reset on the discounted lines, and only then are subtotal and total summed. Intermediate
   * steps use scale 4 with MC_FOUR, and stored results use ROUND.
   */
  public void totalCalc(){
    super.calcMasterDisc(4,BLUtil.MC_FOUR,ROUND);
    super.calcDetailDisc2(4,BLUtil.MC_FOUR,ROUND);
    purcDFA.resetAllTax();
    super.subTotalCalc(4,BLUtil.MC_FOUR,ROUND);
    super.totalCalc(4,BLUtil.MC_FOUR,ROUND);
  }

  /**
   * Spreads master discamt over the lines by each line's share of the master subtotal, stored per
   * unit. Example: discamt 100, master subtotal 1000, line subtotal 250, qty 5 gives a share of
   * 0.25000, a line discount of 25, and disc2amt 5. A line with a zero subtotal gets 0. Detail
   * events are off during the loop so row writes fire no listeners, and the cursor is put back
   * afterwards.
   */
  private void CalcDisc2amt() {
    java.math.BigDecimal disctemp = java.math.BigDecimal.ZERO;
    java.math.BigDecimal disc2amt= java.math.BigDecimal.ZERO;
		getDataSetDetail(
							0).enableDataSetEvents(false);
		int bookmark = getDataSetDetail(0).getRow();
		// compareTo is used rather than equals so that 0 and 0.00 both count as zero.
		if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
			for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
				getDataSetDetail(0).goToRow(i);
				if (getDataSetDetail(0). getBigDecimal("subtotal") .compareTo(BigDecimal.ZERO) !=
					  0) {
					disctemp = getDataSetMaster(). getBigDecimal("discamt"). multiply(
								getDataSetDetail(0). getBigDecimal("subtotal"). divide(getDataSetMaster().
								getBigDecimal("subtotal"), 5, BigDecimal.ROUND_HALF_UP));
					disc2amt = disctemp.divide(getDataSetDetail(0). getBigDecimal("qty"),
										new	MathContext(100));
					getDataSetDetail(0). setBigDecimal("disc2amt", disc2amt);
				}
				else {
					getDataSetDetail(0). setBigDecimal("disc2amt", BigDecimal.ZERO);
				}
			}
		}
		else {
			for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
				getDataSetDetail(0).goToRow(i);
				getDataSetDetail(0).setBigDecimal("disc2amt", BigDecimal.ZERO);
			}
		}
		getDataSetDetail(0).enableDataSetEvents(true);
		getDataSetDetail(0).goToRow(bookmark);
	}

  /**
   * Evaluates the discount expression against the master subtotal and rounds the result to ROUND;
   * an empty expression gives a discount of zero.
   */
  private void CalcDisc() {
		if (getMaster().getString("discexp").length() > 0) {
			getMaster().setBigDecimal("discamt" , BHelp.EvalDiscExp(
						getMaster().getBigDecimal("subtotal"),
						getMaster().getString("discexp")).setScale( ROUND ,
						BigDecimal.ROUND_HALF_UP ));
		}
		else {
			getMaster().setBigDecimal("discamt", BigDecimal.ZERO );
		}
	}

  protected void CalcTotal() {
    String taxexp = null;
    java.math.BigDecimal total = java.math.BigDecimal.ZERO;
    java.math.BigDecimal totaltax = java.math.BigDecimal.ZERO;
    java.math.BigDecimal totaltaxothers = java.math.BigDecimal.ZERO;
    java.math.BigDecimal tax = java.math.BigDecimal.ZERO;
    java.math.BigDecimal discamt = java.math.BigDecimal.ZERO;
    int bookmark = getDataSetDetail(0).getRow();
    getDataSetDetail(0).enableDataSetEvents(false);
    try {
      for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
        getDataSetDetail(0).goToRow(i);
        total = total.add(getDataSetDetail(0).getBigDecimal("subtotal"));
        totaltax = totaltax.add(getDataSetDetail(0).getBigDecimal("subtotaltax"));
        tax = tax.add(getDataSetDetail(0).getBigDecimal("qty").multiply(getDataSetDetail(0).getBigDecimal("taxamt")));
      }
      totaltaxothers = totaltaxothers.setScale(0, BigDecimal.ROUND_HALF_UP);
      if (getMaster().getString("discexp").length() > 0) {
        discamt = BHelp.EvalDiscExp(total, getMaster().getString("discexp"));
      }
      totaltaxothers = totaltax.subtract(discamt).add(getDataSetMaster().
                                                      getBigDecimal("freight"));
    }
    finally {
      getDataSetMaster().setBigDecimal("subtotal",
                                       total.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
      getDataSetMaster().setBigDecimal("discamt",
                                       discamt.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
      getDataSetMaster().setBigDecimal("total", totaltaxothers.setScale(ROUND,BigDecimal.ROUND_HALF_UP));
      // If the unrounded total already equals its ROUND-scaled value, taxamt is the summed line
      // tax, or 0 when the purchase is not taxed. Otherwise the residual total minus subtotal
      // minus freight plus discamt goes to taxamt when taxed, or to "others" with taxamt 0.
      // Example with ROUND 2: 310.005 rounds to 310.01, so the residual branch is taken.
      if (totaltaxothers.compareTo(totaltaxothers.setScale(ROUND, BigDecimal.ROUND_HALF_UP)) ==
          0) {
        if (this.getDataSetMaster().getBoolean("istaxed")) {
          getDataSetMaster().setBigDecimal("taxamt", tax.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
        } else {
          getDataSetMaster().setBigDecimal("taxamt", BigDecimal.ZERO);
        }
      }
      else {
        BigDecimal tampung = getDataSetMaster().getBigDecimal("total").subtract(
            getDataSetMaster().getBigDecimal("subtotal")).subtract(getDataSetMaster().
            getBigDecimal("freight")).add(getDataSetMaster().getBigDecimal("discamt")).setScale(ROUND, BigDecimal.ROUND_HALF_UP);
        if (this.getDataSetMaster().getBoolean("istaxed")) {
          getDataSetMaster().setBigDecimal("taxamt",tampung);
        } else {
          getDataSetMaster().setBigDecimal("others", tampung);
          getDataSetMaster().setBigDecimal("taxamt", BigDecimal.ZERO);
        }
      }
      getDataSetDetail(0).enableDataSetEvents(true);
      getDataSetDetail(0).goToRow(bookmark);
    }
  }

  /**
   * Does nothing if the vendor lookup returns null. Tax id and AP account are copied only when the
   * vendor row has them, so otherwise the earlier values remain.
   */
  private void vendorID_Changed() {
    setBPID_changed =
        BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
    if (setBPID_changed != null) {
      getMaster().setString("crcid",
                            BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
      if (!setBPID_changed.isNull("PurcTaxID")) {
        getDataSetMaster().setString("taxid", setBPID_changed.getString("PurcTaxID"));
      }
      if (!setBPID_changed.isNull("accap")) {
        getDataSetMaster().setString("accap", setBPID_changed.getString("accap"));
      }
      if (! alwaysTaxed) {
        getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean(
            "PurcIsTaxed"));
        getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean(
            "PurcTaxInc"));
      } else {
        getDataSetMaster().setBoolean("istaxed", true);
      }
      getMaster().setString("termtype",
                            setBPID_changed.getString("PurcTermType"));
      // For term type "R", due days come from the vendor and the cash id is cleared; for any other
      // term type, due days are set to 0.
      if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
        getMaster().setShort("duedays", setBPID_changed.getShort("APDueDays"));
        getMaster().setString("cashid", null);
      }
      else {
        getMaster().setShort("duedays", (short)0);
      }
      getMaster().setShort("discdays", setBPID_changed.getShort("APDiscDays"));
      getMaster().setString("earlydisc",
                            setBPID_changed.getString("APEarlyDisc"));
      getMaster().setString("latecharge",
                            setBPID_changed.getString("APLateCharge"));
      // Runs after crcid and the tax flags are set, so the currency update and the detail tax
      // flags both see the new vendor's values.
      purc.Crc_Changed();
      purcDFA.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      purcDFA.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
    }
  }

    /**
     * The saving flag lives only on purcDFA, so setSaving and isSaving both go through it.
     */
    @Override
  public void setSaving(boolean saving) {
    this.purcDFA.setSaving(saving);
  }

  public boolean isSaving() {
    return purcDFA.isSaving();
  }

    @Override
  public BigDecimal getExcRate() {
    return getDataSetMaster().getBigDecimal("excrate");
  }

    @Override
  public BigDecimal getFisRate() {
    return getDataSetMaster().getBigDecimal("fisrate");
  }

  class PurcDFAAdapter implements DataChangeListener, PropertyChangeListener {

    public void postRow(DataChangeEvent e) throws Exception {}

    public void dataChanged(DataChangeEvent e) {
      if (purcDFA.isBypass()) {return;}
      if (e.getID() == 1 && getDataSetDetail().isNull("purcno")) {
        getDataSetDetail().setString("purcno",getDataSetMaster().getString("purcno"));
        getDataSetDetail().setDate("usagedate",new Date(DateDif.getFirstDate(
        new java.util.Date(getDataSetMaster().getDate("purcdate").getTime())).getTime()));
        getDataSetDetail().setShort("purcdfano",(short)(getDataSetDetail().getRow()+1));
      }
      else if (e.getID() == 2) {
        CalcTotal();
      }
    }

    /**
     * Changes to subtotal, listprice, faid or discexp rerun the full totalCalc. Tax and
     * base-amount names pass the old and new values to the matching master update. resetmaster and
     * taxid trigger a master-wide recalculation.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if ("subtotal".equalsIgnoreCase(propertyName) ||
          "listprice".equalsIgnoreCase(propertyName) ||
          "faid".equalsIgnoreCase(propertyName) ||
          "discexp".equalsIgnoreCase(propertyName)) {
        totalCalc();
      }
      else if ("taxamt".equalsIgnoreCase(propertyName)) {
        // Assumes the event carries BigDecimal old and new values; any other type raises
        // ClassCastException here.
        calcMasterTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      }
      else if ("subtotal".equalsIgnoreCase(propertyName)) {
        calcMasterSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      }
      else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseFTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      }
      else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      }
      else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
        calcMasterBaseSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      }
      else if ("resetmaster".equalsIgnoreCase(propertyName)) {
        recalcMasterData();
      }
      else if ("taxid".equalsIgnoreCase(propertyName)) {
        recalcMasterTaxTotal();
      }
    }
  }

  class PurcAdapter implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if ("istaxed".equalsIgnoreCase(propertyName)) {
        purcDFA.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      }
      else if ("taxinc".equalsIgnoreCase(propertyName)) {
        // The detail is told about the inclusive-tax flag first. Line tax is reset and the
        // discounts are recomputed only when the master discount is non-zero.
        purcDFA.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO)!=0) {
          purcDFA.resetAllTax();
          calcMasterDisc(4,BLUtil.MC_FOUR, ROUND);
          calcDetailDisc2(4,BLUtil.MC_FOUR, ROUND);
        }
      }
      else if ("resettax".equalsIgnoreCase(propertyName)) {
        purcDFA.resetAllTax();
      }
      else if ("freight".equalsIgnoreCase(propertyName)) {
        CalcTotal();
      }
      else if ("vendorid".equalsIgnoreCase(propertyName)) {
        vendorID_Changed();
      }
      else if ("cashid".equalsIgnoreCase(propertyName)) {
        // acccash is overwritten only when the cash entry maps to a non-empty account; otherwise
        // the previous account is kept.
        if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null &&
            Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
          getMaster().setString("acccash", Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")));
        }
      }
      else if ("discexp".equalsIgnoreCase(propertyName)) {
        // The discount is recomputed and spread over the lines before line tax is recalculated, so
        // tax uses the discounted amounts.
        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        purcDFA.recalcAllTax();
      }
      else if ("crcid".equalsIgnoreCase(propertyName) ||
              "excrate".equalsIgnoreCase(propertyName) ||
              "fisrate".equalsIgnoreCase(propertyName)) {
        // A change of currency or either rate reruns totalCalc so the amounts are computed again
        // with the new values.
        totalCalc();
      }
    }
  }

  public DPList getDPList() {
    return dpList;
  }
}
