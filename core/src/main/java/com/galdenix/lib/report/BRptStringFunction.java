/*
 * Holds a text result per function, report column and reset scope, keyed by the column, a
 * BRptReset code, a comma and the function's code from func. Only TERBILANG, index 0 with code TB,
 * is computed, through BUtil.terbilang. createFirstData registers a scope, doCalc overwrites its
 * text from the latest value, getValueCalc reads it, and reset blanks the page entry.
 */
package com.galdenix.lib.report;

import com.galdenix.lib.BUtil;

import java.math.BigDecimal;
import java.util.HashMap;

public class BRptStringFunction {
	public static final int TERBILANG = 0;
	private static String[] func = { "TB" };
	private HashMap<String,String> map = new HashMap<String,String>();
	
	public BRptStringFunction() {
	}
	
	public void createFirstData(int funcOfColumn,String fieldName,BigDecimal value,String resetPage) {
		String result = null;
		String combineKey = fieldName+resetPage;
		combineKey += ","+func[funcOfColumn];
		if(funcOfColumn == TERBILANG) {
			result = BUtil.terbilang(value);
		}
		map.put(combineKey, result);
	}
	
	/**
	 * For registered scopes, results replace rather than accumulate, so the stored text matches
	 * the last value passed. A funcOfColumn outside func throws ArrayIndexOutOfBoundsException.
	 */
	public void doCalc(int funcOfColumn,String columnName,BigDecimal value) {
		// RESET PAGE
		String str2Find = columnName;
		String combineKey = str2Find;
		if(map.containsKey(combineKey+BRptReset.RESET_PAGE+","+func[funcOfColumn])) {
			String result = null;
			combineKey += BRptReset.RESET_PAGE;
			combineKey += ","+func[funcOfColumn];
			if(funcOfColumn == TERBILANG) {
				result = BUtil.terbilang(value);
			}
			map.put(combineKey, result);
		}
		
		// RESET REPORT
		str2Find = columnName;
		combineKey = str2Find;
		if(map.containsKey(combineKey+BRptReset.RESET_REPORT+","+func[funcOfColumn])) {
			String result = null;
			combineKey += BRptReset.RESET_REPORT;
			combineKey += ","+func[funcOfColumn];
			if(funcOfColumn == TERBILANG) {
				result = BUtil.terbilang(value);
			}
			map.put(combineKey, result);
		}
	}

	public String getValueCalc(int funcOfColumn,String columnName,String resetPage) {
		columnName += resetPage;
		columnName += ","+func[funcOfColumn];
		// Keys that were never registered read as an empty string, the same value that reset
		// stores.
		if(map.containsKey(columnName))
			return map.get(columnName);
		else
			return "";
	}

	/**
	 * For example, column total gives the key total, then RESET_PAGE, then ,TB, and that key is
	 * set to an empty string.
	 */
	public void reset(int funcOfColumn,String reset) {
		reset += BRptReset.RESET_PAGE;
		reset += ","+func[funcOfColumn];
		map.put(reset, "");
	}

}
