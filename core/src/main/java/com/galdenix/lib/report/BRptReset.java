package com.galdenix.lib.report;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * Lookup table of reset scopes; the ids are also appended to column names as map key suffixes by
 * the counting classes.
 */
public class BRptReset extends BSimpleData implements ResourceGetter {
	private static BRptReset me = null;
	/**
	 * These ids are mutable statics, yet BRptCountField, BRptSumField and others build keys from
	 * them, so changing them at runtime breaks existing keys.
	 */
	public static String RESET_PAGE = "0";
	public static String RESET_REPORT = "1";
	public static String RESET_NONE = "2";
	private LocaleInstance l = LocaleInstance.getInstance();

	public BRptReset() {
		super("reset","reset");
		this.initBTable();
	}

	//======================
	// Singleton
	//======================
	public static BRptReset getInstance() {
		// Lazy singleton without synchronization.
		if(me == null) {
			me = new BRptReset();
		}
		return me;
	}

	/**
	 * Dapatkan description dari reset id
	 * @param resetid Reset ID
	 * @return String
	 */
	public String getResetDesc(String resetid) {
		return this.find("resetid", resetid, "resetdesc");
	}

	/**
	 * Abstract for Get Resource UI
	 * @param key String
	 * @return String
	 */
	public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(), key);
	}

	/**
	 * Abstract for Get Resource BL
	 * @param key String
	 * @return String
	 */
	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(), key);
	}

	/**
	 * Abstract for Get Resource Lib
	 * @param key String
	 * @return String
	 */
	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(), key);
	}

	//====================
	// Private Function
	//====================
	/**
	 * Menyiapkan object Column utk Table
	 */
	private void initBTable() {
		Column[] cols = {
				new Column("resetid"  , this.getResourcesLib("col.resetid"), Variant.STRING)
				, new Column("resetdesc", this.getResourcesLib("col.resetdesc"), Variant.STRING)
				};

		this.createDataSet(cols);
		dataset.open();
		// The same DataRow is refilled and added for each reset id.
		DataRow row = new DataRow(dataset);
		row.setString(0, RESET_PAGE);
		row.setString(1, this.getResourcesLib("row.page"));
		dataset.addRow(row);
		row.setString(0, RESET_REPORT);
		row.setString(1, this.getResourcesLib("row.report"));
		dataset.addRow(row);
		row.setString(0, RESET_NONE);
		row.setString(1, this.getResourcesLib("row.none"));
		dataset.addRow(row);
	}
}
