/*
 * Keeps running BigDecimal totals per report column and reset scope, each stored under the column
 * name joined with a BRptReset code. createFirstData must register a scope before sum adds to it.
 * getValue reads a total, and reset zeroes only the page-scope total, so page totals restart while
 * report totals keep growing.
 */
package com.galdenix.lib.report;

import java.math.BigDecimal;
import java.util.HashMap;

public class BRptSumField {
	private HashMap<String,BigDecimal> map = new HashMap<String,BigDecimal>();
	
	public BRptSumField() {
		
	}
	
	public void createFirstData(String fieldName,BigDecimal value,String reset) {
		map.put(fieldName+reset, value);
	}
	
	/**
	 * Adds value only to the scopes createFirstData registered. For example, a page total of 0
	 * becomes 8 after sum 5 and sum 3. A null value makes BigDecimal.add throw.
	 */
	public void sum(String columnName,BigDecimal value) {
		// RESET PAGE
		String str2Find = columnName;
		String combineKey = str2Find;
		if(map.containsKey(combineKey+BRptReset.RESET_PAGE)) {
			combineKey += BRptReset.RESET_PAGE;
			BigDecimal old = map.get(combineKey);
			old = old.add(value);
			map.put(combineKey, old);
		}
		
		// RESET REPORT
		str2Find = columnName;
		combineKey = str2Find;
		if(map.containsKey(combineKey+BRptReset.RESET_REPORT)) {
			combineKey += BRptReset.RESET_REPORT;
			BigDecimal old = map.get(combineKey);
			old = old.add(value);
			map.put(combineKey, old);
		}
	}

	public BigDecimal getValue(String columnName,String reset) {
		columnName += reset;
		if(map.containsKey(columnName))
			return map.get(columnName);
		else
			return BigDecimal.ZERO;
	}

	/**
	 * The page entry is created even if it was never registered, so later sum calls add to it.
	 */
	public void reset(String reset) {
		reset += BRptReset.RESET_PAGE;
		map.put(reset, BigDecimal.ZERO);
	}

}
