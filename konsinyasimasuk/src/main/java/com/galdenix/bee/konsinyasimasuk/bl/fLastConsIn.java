/*
 * Runs the database function fLastConsInCrc to fetch the last consignment-in row for an item and
 * currency. search executes it with both parameters unless the cached row is judged a match. Each
 * getter reads one column of the current row after a successful search and returns zero or null
 * when no row is found. getInstance hands out a shared fLastPurc that is registered with the
 * instance manager and discarded by doUpdate.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.procedure.fLastPurc;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Last consignment-in data of an item
 * berdasarkan mata uang.
 */
public class fLastConsIn extends BFuncSimple implements InstanceObserver {
	
	private static Logger logger = LoggerFactory.getLogger(fLastConsIn.class);
	/**
	 * Lazily created by getInstance and reset to null by doUpdate.
	 */
	private static fLastPurc lp = null;
        /**
         * Item id of the last search that returned rows; compared ignoring case.
         */
        private String lastMatchItemID = null;
	private String lastMatchCrcID = null;
	public fLastConsIn() {
		// Both input parameters are declared before initParams and open are called.
		super(BDM.getDefault(), "fLastConsInCrc");
		paramAdd("itemid", Variant.STRING, PARAM_IN);
		paramAdd("crcid", Variant.STRING, PARAM_IN);
		initParams();
		open();
	}

	public void execute(String itemid, String crcid) throws Exception {
		paramSetString("itemid", itemid);
		paramSetString("crcid", crcid);
		execute();
	}
	
	/**
	 * True only when itemid is not null, rows exist, and both stored ids equal the arguments
	 * ignoring case. A null crcid never matches.
	 */
	private boolean isMatchLastResult(String itemid, String crcid) {
		if (itemid != null && getRowCount() > 0) {
			if (this.lastMatchItemID != null && lastMatchItemID.equalsIgnoreCase(itemid)) {
				if (crcid != null && lastMatchCrcID != null
						&& lastMatchCrcID.equalsIgnoreCase(crcid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * On an execute failure the error is logged and false is returned. On success the item id is
	 * remembered when rows were found.
	 */
	public boolean search(String itemid, String crcid) {
		if (isMatchLastResult(itemid, crcid)) {
			return true;
		} else {
			try {
				execute(itemid, crcid);
			} catch (Exception ex) {
				logger.error("Failed Searchin", ex);
				return false;
			}
			if (getRowCount() > 0) {
				this.lastMatchItemID = itemid;
				return true;
			}
		}
		return false;
	}

	/**
	 * Synchronized so concurrent first calls build a single shared object.
	 */
	public static synchronized fLastPurc getInstance() {
		if (lp == null) {
			lp = new fLastPurc();
			InstanceMgr.getInstance().addObserver(lp);
		}
		return lp;
	}

	
	/**
	 * Returns BigDecimal.ZERO rather than null when nothing is found, unlike the other getters.
	 */
	public BigDecimal getLPListPrice(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getBigDecimal("consinprice");
		} else {
			return BigDecimal.ZERO;
		}
	}

	public String getLPDiscExp(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getString("consindiscexp");
		} else {
			return null;
		}
	}

	public BigDecimal getLPDiscAmt(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getBigDecimal("consindiscamt");
		} else {
			return null;
		}
	}

	public String getLPUnit(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getString("consinunit");
		} else {
			return null;
		}
	}

	public String getLPTaxID(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getString("purctaxid");
		} else {
			return null;
		}
	}

	public BigDecimal getLPTaxAmt(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getBigDecimal("consintaxamt");
		} else {
			return null;
		}
	}

	public Date getLPDate(String itemid, String crcid) {
		if (search(itemid, crcid)) {
			return getDate("consindate");
		} else {
			return null;
		}
	}

	/**
	 * The next getInstance call builds and registers a fresh object.
	 */
	public void doUpdate() {
		lp = null;
	}
	
}
