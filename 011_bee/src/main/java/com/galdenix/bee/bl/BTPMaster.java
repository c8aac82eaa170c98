/*
 * Tracks edits to a transaction master row and reports them as property-change events with old and
 * new values. handleValidate stores the current value of each watched column before it changes,
 * and handleColumnChanged fires the event and applies follow-up writes. A vendor change fills
 * addresses and tax flags from the vendor, istaxed and taxinc are kept consistent with each other,
 * and a currency change loads its rates. A termtype change sets duedays, and "resetTax" events are
 * fired when the tax flags change.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BTPMaster extends BTable implements TransMasterMtd {

	private static Logger logger = LoggerFactory.getLogger(BTPMaster.class);

	private boolean triggeredFromBP = false;
	private boolean triggeredFromCrc = false;
	private String oldVendorID;
	private boolean oldTaxed;
	private boolean oldTaxInc;
	private BigDecimal oldFreight = BigDecimal.ZERO;
	private String oldDiscExp;
	private String oldCrcID;
	private BigDecimal oldExcRate = BigDecimal.ZERO;
	private BigDecimal oldFisRate = BigDecimal.ZERO;
	/**
	 * Fallback due days, read from Reg once when the instance is built.
	 */
	private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

	public BTPMaster(BDM bdm, String tableName, String idNames) {
		super(bdm, tableName, idNames);
	}

	/**
	 * Returns true for the eight watched columns; the stored values become the old values in the
	 * events fired after the change.
	 */
	protected boolean handleValidate(DataSet dataSet, Column column,
			Variant variant) {
		boolean retval = true;
		String columnName = column.getColumnName();
		if ("vendorid".equalsIgnoreCase(columnName)) {
			this.oldVendorID = dataSet.getString(columnName);
		} else if ("istaxed".equalsIgnoreCase(columnName)) {
			this.oldTaxed = dataSet.getBoolean(columnName);
		} else if ("taxinc".equalsIgnoreCase(columnName)) {
			this.oldTaxInc = dataSet.getBoolean(columnName);
		} else if ("freight".equalsIgnoreCase(columnName)) {
			this.oldFreight = dataSet.getBigDecimal(columnName);
		} else if ("discexp".equalsIgnoreCase(columnName)) {
			this.oldDiscExp = dataSet.getString(columnName);
		} else if ("crcid".equalsIgnoreCase(columnName)) {
			this.oldCrcID = dataSet.getString(columnName);
		} else if ("excrate".equalsIgnoreCase(columnName)) {
			this.oldExcRate = dataSet.getBigDecimal(columnName);
		} else if ("fisrate".equalsIgnoreCase(columnName)) {
			this.oldFisRate = dataSet.getBigDecimal(columnName);
		} else {
			retval = false;
		}

		return retval;
	}

	/**
	 * triggeredFromBP and triggeredFromCrc exist only within one change. Nested changes caused by
	 * a vendor or currency change see them set, and the finally block restores the values they had
	 * on entry, so the outermost change always clears them.
	 */
	protected void handleColumnChanged(DataSet dataSet, Column column,
			Variant variant) {
		boolean prevFromBP = this.triggeredFromBP;
		boolean prevFromCrc = this.triggeredFromCrc;
		try {
			String columnName = column.getColumnName();
			if ("vendorid".equalsIgnoreCase(columnName)) {
				this.triggeredFromBP = true;
				triggerBPChanged();
				firePropertyChange(columnName, oldVendorID, dataSet
						.getString(columnName));
			} else if ("istaxed".equalsIgnoreCase(columnName)) {
				firePropertyChange(columnName, oldTaxed, dataSet
						.getBoolean(columnName));
				// Clearing istaxed while taxinc is on also clears taxinc, and no resetTax fires
				// here. In the other cases resetTax fires unless the change came from a vendor
				// change, which fires it just below in every case.
				if ((!dataSet.getBoolean(columnName)) && (dataSet.getBoolean("taxinc"))) {
					dataSet.setBoolean("taxinc", false);
				} else if (!this.triggeredFromBP) {
					firePropertyChange("resetTax", null, true);
				}
				if (this.triggeredFromBP) {
					firePropertyChange("resetTax", null, true);
				}
			} else if ("taxinc".equalsIgnoreCase(columnName)) {
				firePropertyChange(columnName, oldTaxInc, dataSet
						.getBoolean(columnName));
				// Turning taxinc on also turns istaxed on; resetTax is fired either way.
				if ((dataSet.getBoolean(columnName))
						&& (!dataSet.getBoolean("istaxed"))) {
					dataSet.setBoolean("istaxed", true);
				}
				firePropertyChange("resetTax", null, true);
			} else if ("freight".equalsIgnoreCase(columnName)) {
				firePropertyChange(columnName, oldFreight, dataSet
						.getBigDecimal(columnName));
			} else if ("discexp".equalsIgnoreCase(columnName)) {
				firePropertyChange(columnName, oldDiscExp, dataSet
						.getString(columnName));
			} else if ("crcid".equalsIgnoreCase(columnName)) {
				// While set, the excrate and fisrate writes below fire no events of their own, so
				// only crcid is reported; a null crcid leaves both rates as they were.
				triggeredFromCrc = true;
				if (!dataSet.isNull(columnName)) {
					dataSet.setBigDecimal("excrate", Crc.getInstance().getExcRate(dataSet.getString(columnName)));
					dataSet.setBigDecimal("fisrate", Crc.getInstance().getFisRate(dataSet.getString(columnName)));
				}
				firePropertyChange(columnName, oldCrcID, dataSet.getString(columnName));
			} else if ("excrate".equalsIgnoreCase(columnName)) {
				if (!triggeredFromCrc) {
					firePropertyChange(columnName, oldExcRate, dataSet.getBigDecimal(columnName));
				}
			} else if ("fisrate".equalsIgnoreCase(columnName)) {
				if (!triggeredFromCrc) {
					firePropertyChange(columnName, oldFisRate, dataSet.getBigDecimal(columnName));
				}
				
			}else if("termtype".equalsIgnoreCase(columnName)) {
				try {
					// For termtype "R", duedays comes from the vendor's AP due days and falls back
					// to defDueDays when that is 0; any other term type sets duedays to 0.
					if(dataSet.getString(columnName).equals("R")) {
						dataSet.setShort("duedays", BPAccList.getInstance().getAPDueDays(dataSet.getString("vendorid")));
						if(dataSet.getShort("duedays")==0)
							dataSet.setShort("duedays", defDueDays);
					}else
						dataSet.setShort("duedays", (short)0);
				} catch (DataSetException ex) {
					
				}
			}
		} finally {
			this.triggeredFromBP = prevFromBP;
			this.triggeredFromCrc = prevFromCrc;
		}
	}

	/**
	 * Fills billing and shipping addresses and both tax flags from the current vendorid; istaxed
	 * is written before taxinc, so the taxinc rules are applied last.
	 */
	public void triggerBPChanged() {
		setString("billfrom", BPAddressList.getInstance().getBillTo(
				getString("vendorid")));
		setString("shipfrom", BPAddressList.getInstance().getShipTo(
				getString("vendorid")));
		dataset.setBoolean("istaxed", BPList.getInstance().getPurcIsTaxed(
				dataset.getString("vendorid")));
		dataset.setBoolean("taxinc", BPList.getInstance().getPurcTaxInc(
				dataset.getString("vendorid")));
	}

}
