package com.galdenix.lib.report;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * Tabel Function
 *
 */
public class BRptFunction extends BSimpleData implements ResourceGetter {
	/**
	 * Function ids are string codes stored in the funcid column; they must match the row ids added
	 * in initBTable.
	 */
	public static final String SUM = "0";
	public static final String COUNT = "1";
	public static final String TERBILANG = "2";
	public static final String DISTINCT_COUNT = "3";
	public static final String NONE = "4";
	public static final String CLASS = "5";

	private static String pattern = "";
	private static BRptFunction me = null;
	private LocaleInstance l = LocaleInstance.getInstance();

	public BRptFunction() {
		super("function","function");
		this.initBTable();
	}

	//======================
	// Singleton
	//======================
	public static BRptFunction getInstance() {
		// Lazy singleton without synchronization; concurrent first calls can build more than one
		// instance.
		if(me == null) {
			me = new BRptFunction();
		}
		return me;
	}

	//==========================
	// Function
	//==========================
	/**
	 * Dapatkan description nama Function berdasarkan function id
	 * @param funcid function id
	 * @return String
	 */
	public String getFunctionDesc(String funcid) {
		// Looks up the localized description for the given id in the table built by initBTable.
		return this.find("funcid", funcid, "funcdesc");
	}

	/**
	 * TODO benerin lagi fungsi ini
	 * @param exp String
	 * @return boolean
	 */
	public boolean isValidExpression(String exp) {
		return true;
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

	//================
	// Private Function
	//================
	/**
	 * Menyiapkan object Column utk Table
	 */
	private void initBTable() {
		// Two string columns: the id and its localized description from the library resource
		// bundle.
		Column[] cols = {
				new Column("funcid"  , this.getResourcesLib("col.funcid"), Variant.STRING)
				, new Column("funcdesc", this.getResourcesLib("col.funcdesc"), Variant.STRING)
				};

		this.createDataSet(cols);
		dataset.open();
		// One DataRow is reused; each addRow copies its current values as a new row.
		DataRow row = new DataRow(dataset);
		row.setString(0, SUM);
		row.setString(1, this.getResourcesLib("row.sum"));
		dataset.addRow(row);
		row.setString(0, COUNT);
		row.setString(1, this.getResourcesLib("row.count"));
		dataset.addRow(row);
		row.setString(0, TERBILANG);
		row.setString(1, this.getResourcesLib("row.terbilang"));
		dataset.addRow(row);
		row.setString(0, DISTINCT_COUNT);
		row.setString(1, this.getResourcesLib("row.distinct"));
		dataset.addRow(row);
		row.setString(0, NONE);
		row.setString(1, this.getResourcesLib("row.none"));
		dataset.addRow(row);
		row.setString(0, CLASS);
		row.setString(1, this.getResourcesLib("row.class"));
		dataset.addRow(row);
	}
}
