/*
 * Keeps each fixed-asset detail row's price, discount, tax and subtotal columns in step with edits
 * and with the master's tax and currency settings. handleValidate stores a watched column's
 * current value and grants the change only when the new value differs. handleColumnChanged then
 * runs the TransactionCalculator steps for that column and fires property-change events with old
 * and new values. The dataChanged flag stops the column writes made by those calculations from
 * starting more calculations. resetAllTax and recalcAllTax rerun the chain over every row, and tax
 * and subtotal use the rates from rateGetter, or 1 when none is set.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BArrayString;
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

import org.slf4j.Logger;

public class BTPFADetail extends BTable implements TransDetailMtd,
		TransSetter, ResourceGetter {

	protected TransactionCalculator tc = new TransactionCalculator();
	private boolean taxed = false;
	private boolean taxInc = false;
	private boolean saving = false;

	private String vendorID;
	private CurrencyRateGetter rateGetter;

	private static Logger logger;
	private BDBExceptionHandler handler;
	private String[] findCols;

	private Component nextfocuscomponent;
	private String lastunit = null;
	private DataSetView dataClone;

	private boolean found = false;
	/**
	 * True while handleColumnChanged is running, so handleValidate skips its snapshots and grants
	 * nothing for the columns the calculations write.
	 */
	private boolean dataChanged = false;
	/**
	 * Set by handleValidate for the value about to be written and read by the next
	 * handleColumnChanged; it is cleared at the start of every validation, so a column outside the
	 * watched set leaves it false.
	 */
	private boolean changeGranted = false;

	/**
	 * Snapshots taken in handleValidate just before a column changes; each holds the latest value
	 * seen for its column, not one value per row, and becomes the old value in the change events.
	 */
	private BigDecimal oldTaxamt = BigDecimal.ZERO;
	private BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
	private BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
	private BigDecimal oldSubtotal = BigDecimal.ZERO;
	private BigDecimal oldBaseSubtotal = BigDecimal.ZERO;
	private String oldFAID;
	private BigDecimal oldListprice = BigDecimal.ZERO;
	private BigDecimal oldRsdValue = BigDecimal.ZERO;
	private String oldDiscExp;
	private String oldTaxid;

	public BTPFADetail(BDM bdm, String tableName, String idNames) {
		super(bdm, tableName, idNames);
	}

	/**
	 * Walks every row, optionally reassigning taxid from isTaxed(), then recomputes base price,
	 * tax and subtotal. Dataset events are off and bypass is on for the whole loop, so the
	 * per-column handlers do not run for each write.
	 */
	protected void resetAllTax(boolean isResetTaxID) {
		if (this.getDataSet().rowCount() > 0) {
			int bookmark = this.getDataSet().getRow();
			this.setBypass(true);
			this.getDataSet().enableDataSetEvents(false);

			try {
				this.getDataSet().first();
				for (int i = 0; i < this.dataset.rowCount(); ++i) {
					this.getDataSet().goToRow(i);
					if (isResetTaxID) {
						setItemTaxID(this.isTaxed());
					}
					calcItemBaseprice();
					calcItemTax();
					calcItemSubtotal();
				}
			} finally {
				// Runs even if a calculation throws: events come back on, the cursor returns to
				// the row that was current on entry, and one "resetmaster" event stands for all
				// the row writes made while events were off.
				this.getDataSet().enableDataSetEvents(true);
				this.getDataSet().goToRow(bookmark);
				firePropertyChange("resetmaster", null, BigDecimal.ZERO);
				this.setBypass(false);
			}
		}
	}

	/**
	 * Same pass as resetAllTax(false): taxid is left as stored and only the calculated columns are
	 * rewritten.
	 */
	protected void recalcAllTax() {
		if (this.getDataSet().rowCount() > 0) {
			int bookmark = this.getDataSet().getRow();
			this.setBypass(true);
			this.getDataSet().enableDataSetEvents(false);

			try {
				this.getDataSet().first();
				for (int i = 0; i < this.dataset.rowCount(); ++i) {
					this.getDataSet().goToRow(i);
					calcItemBaseprice();
					calcItemTax();
					calcItemSubtotal();
				}
			} finally {
				this.getDataSet().enableDataSetEvents(true);
				this.getDataSet().goToRow(bookmark);
				firePropertyChange("resetmaster", null, BigDecimal.ZERO);
				this.setBypass(false);
			}
		}
	}

	/**
	 * Affects only the current row; other rows keep their taxid until resetAllTax(true) runs.
	 */
	public void resetItemTax() {
		setItemTaxID(this.isTaxed());
	}

	/**
	 * Returns true when the column is one this class handles. For faid, taxamt, subtotal,
	 * listprice, discexp and taxid it stores the current value and grants the change only if the
	 * new value differs, so writing an equal value starts no recalculation.
	 */
	protected boolean handleValidate(DataSet dataSet, Column column,
			Variant variant) throws Exception, DataSetException {

		boolean retval = true;

		setChangeGranted(false);

		// Nested validations caused by handleColumnChanged's own writes arrive here with the grant
		// already cleared, so they return true without taking a snapshot.
		if (!this.dataChanged) {

			String columnName = column.getColumnName();

			if ("faid".equalsIgnoreCase(columnName)) {
				this.oldFAID = dataSet.getString(columnName);
				if (!this.oldFAID.equals(variant.getString())) {
					setChangeGranted(true);
				}
			} else if ("taxamt".equalsIgnoreCase(columnName)) {
				this.oldTaxamt = dataSet.getBigDecimal(columnName);

				// Example: an old taxamt of 10 at exchange rate 15000 gives 150000, rounded with
				// BLUtil.MC_FOUR; with no rateGetter the factor is 1 and the base value equals
				// taxamt.
				this.oldBaseTaxamt = this.oldTaxamt.multiply(this.rateGetter
						!= null ? this.rateGetter.getExcRate() : BigDecimal.ONE,
						BLUtil.MC_FOUR);

				this.oldBaseFTaxamt = this.oldTaxamt.multiply(this.rateGetter
						!= null ? this.rateGetter.getFisRate() : BigDecimal.ONE,
						BLUtil.MC_FOUR);

				if (this.oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
					setChangeGranted(true);
				}
			} else if ("subtotal".equalsIgnoreCase(columnName)) {
				this.oldSubtotal = dataSet.getBigDecimal(columnName);

				this.oldBaseSubtotal = this.oldSubtotal.multiply(
						this.rateGetter != null ? this.rateGetter.getExcRate()
								: BigDecimal.ONE, BLUtil.MC_FOUR);

				if (this.oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
					setChangeGranted(true);
				}
			} else if ("listprice".equalsIgnoreCase(columnName)) {
				this.oldListprice = dataSet.getBigDecimal(columnName);
				if (this.oldListprice.compareTo(variant.getBigDecimal()) != 0) {
					setChangeGranted(true);
				}
			} else if ("discexp".equalsIgnoreCase(columnName)) {
				this.oldDiscExp = dataSet.getString(columnName);
				if (!this.oldDiscExp.equals(variant.getString())) {
					setChangeGranted(true);
				}
			} else if ("taxid".equalsIgnoreCase(columnName)) {
				this.oldTaxid = dataSet.getString(columnName);
				if (!this.oldTaxid.equals(variant.getString())) {
					setChangeGranted(true);
				}
			} else if ("rsdval".equalsIgnoreCase(columnName)) {

				// rsdval is checked but never granted: a value above the row's current subtotal is
				// rejected with a DataSetException, and a smaller one passes with no follow-up in
				// handleColumnChanged.
				this.oldRsdValue = dataSet.getBigDecimal(columnName);
				if (variant.getBigDecimal().compareTo(
						dataSet.getBigDecimal("subtotal")) > 0) {
					throw new DataSetException(this.getResourcesBL("ex.rsdval"));
				}

			} else {
				// Other columns are reported as not handled and the grant stays false.
				retval = false;
			}
		}

		return retval;

	}

	/**
	 * Returns true only when the column is in colWatch, matched by server column name, and has a
	 * branch below. It acts only on a change granted by the preceding handleValidate, and not
	 * while another change is being handled.
	 */
	protected boolean handleColumnChanged(BArrayString colWatch,
			DataSet dataSet, Column column, Variant variant) {
		boolean retval = false;

		if ((!this.dataChanged) && (isChangeGranted())) {
			try {
				// Set before any calculation so the columns the calculator writes are not
				// themselves recalculated; the finally block clears it even when a step throws.
				this.dataChanged = true;
				// Read before triggerItemChanged so the faid event reports the value as entered.
				String faid = getString("faid");

				if (colWatch.isExist(column.getServerColumnName())) {
					retval = true;
					String columnName = column.getColumnName();
					if ("faid".equalsIgnoreCase(columnName)) {

						// A new asset resets description, qty, taxid and listprice before the faid
						// event fires.
						triggerItemChanged();
						setItemPrice();

						firePropertyChange(columnName, this.oldFAID, faid);

					} else if ("listprice".equalsIgnoreCase(columnName)) {
						// The listprice and discexp branches run the same chain: discount first,
						// then base price, tax and subtotal.
						calcItemDisc();
						calcItemBaseprice();
						calcItemTax();
						calcItemSubtotal();
						firePropertyChange(columnName, this.oldListprice,
								variant.getBigDecimal());
						// Subtotal events carry null as the old value, so listeners receive only
						// the new figure.
						firePropertyChange("subtotal", null, getDataSet()
								.getBigDecimal("subtotal"));
						firePropertyChange("basesubtotal", null, getDataSet()
								.getBigDecimal("basesubtotal"));

					} else if ("discexp".equalsIgnoreCase(columnName)) {
						calcItemDisc();
						calcItemBaseprice();
						calcItemTax();
						calcItemSubtotal();
						firePropertyChange(columnName, this.oldDiscExp,
								variant.getString());
						firePropertyChange("subtotal", null, getDataSet()
								.getBigDecimal("subtotal"));
						firePropertyChange("basesubtotal", null, getDataSet()
								.getBigDecimal("basesubtotal"));

					} else if ("taxid".equalsIgnoreCase(columnName)) {
						calcItemTax();
						firePropertyChange(columnName, this.oldTaxid,
								variant.getString());

						// Only in tax-inclusive mode is the subtotal recomputed and reported after
						// a taxid change.
						if (this.isTaxInc()) {
							calcItemSubtotal();
							firePropertyChange("subtotal", null, getDataSet()
									.getBigDecimal("subtotal"));
							firePropertyChange("basesubtotal", null,
									getDataSet().getBigDecimal("basesubtotal"));
						}
					} else if ("taxamt".equalsIgnoreCase(columnName)) {

						// taxamt is treated as a per-unit amount, so events report row totals: an
						// old taxamt of 2 with qty 3 fires 6 as the old value against the new
						// taxamt times 3. The base totals compare the snapshot times qty with the
						// stored total columns.
						firePropertyChange(
								columnName,
								this.oldTaxamt.multiply(getDataSet()
										.getBigDecimal("qty")), getDataSet()
										.getBigDecimal("taxamt").multiply(
												getDataSet().getBigDecimal(
														"qty")));

						firePropertyChange("basftotaltaxamt", this.oldBaseFTaxamt
								.multiply(getDataSet().getBigDecimal("qty")),
								getDataSet().getBigDecimal("basftotaltaxamt"));

						firePropertyChange(
								"basetotaltaxamt",
								this.oldBaseTaxamt.multiply(getDataSet()
										.getBigDecimal("qty")), getDataSet()
										.getBigDecimal("basetotaltaxamt"));
					} else if ("subtotal".equalsIgnoreCase(columnName)) {

						// A directly edited subtotal is only reported, not recalculated; the old
						// base subtotal comes from the snapshot converted at the exchange rate.
						firePropertyChange(columnName, this.oldSubtotal,
								getDataSet().getBigDecimal(columnName));

						firePropertyChange("basesubtotal", this.oldBaseSubtotal,
								getDataSet().getBigDecimal("basesubtotal"));

					} else {
						retval = false;
					}
				}

			} finally {
				this.dataChanged = false;
			}

		}

		return retval;
	}

	public void setNextFocusComponent(Component c) {
		this.nextfocuscomponent = c;
	}

	public void setCloneDataSet(DataSetView datasetView) {
		this.dataClone = datasetView;
	}

	public void calcItemBaseprice() {
		this.tc.calcDetailBaseprice(this.getDataSet(), this.isTaxInc());
	}

	public void calcItemDisc() {
		this.tc.calcDetailDisc(this.getDataSet());
	}

	public void calcItemTax() {
		// Passes the fiscal rate before the exchange rate; without a rateGetter both are 1.
		this.tc.calcDetailFATax(this.getDataSet(), this.isTaxInc(), this.rateGetter
				!= null ? this.rateGetter.getFisRate() : BigDecimal.ONE,
				this.rateGetter != null ? this.rateGetter.getExcRate() : BigDecimal.ONE);
	}

	public void calcItemSubtotal() {
		// Only the exchange rate is passed for the subtotal.
		tc.calcDetailSubtotal(this.getDataSet(), this.rateGetter != null ? this.rateGetter.getExcRate() : BigDecimal.ONE);
	}

	/**
	 * When called from the faid branch, this write happens while dataChanged is set, so it starts
	 * no recalculation chain.
	 */
	public void setItemPrice() {
		setBigDecimal("listprice", BigDecimal.ZERO);
	}

	/**
	 * Fills itemdesc from FAList for the current faid, resets qty to 1 and assigns taxid from
	 * isTaxed().
	 */
	public void triggerItemChanged() {
		String faid = getString("faid");
		this.setString("faid", faid);
		this.setString("itemdesc", FAList.getInstance().getDesc(faid));
		this.setBigDecimal("qty", BigDecimal.ONE);
		setItemTaxID(this.isTaxed());
	}

	/**
	 * Taxed rows get taxid "PPN"; untaxed rows get a null taxid.
	 */
	public void setItemTaxID(boolean isTaxed) {
		if (isTaxed) {
			this.setString("taxid", "PPN");
		} else {
			this.setString("taxid", null);
		}
	}

	public void setBPID(String BPID) {
		this.vendorID = BPID;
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
		return this.saving;
	}

	public String getResourcesUI(String key) {
		return null;
	}

	public String getResourcesBL(String key) {
		return null;
	}

	public String getResourcesLib(String key) {
		return null;
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * Writes the static field, so the logger set on one instance is the one every BTPFADetail and
	 * getLogger() see.
	 */
	public void setLogger(Logger logger) {
		BTPFADetail.logger = logger;
	}

	public BDBExceptionHandler getBDBExceptionHandler() {
		return this.handler;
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
