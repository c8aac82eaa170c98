/*
 * Counts rows per report column and reset scope, storing each count as a BigDecimal under the
 * column name joined with a BRptReset code. A scope is counted only after createFirstData
 * registers it. count adds one to the page and report counts, getValue reads one, and reset zeroes
 * the page count alone.
 */
package com.galdenix.lib.report;

import java.math.BigDecimal;
import java.util.HashMap;

public class BRptCountField {
	private HashMap<String,BigDecimal> map = new HashMap<String,BigDecimal>();
	
	public BRptCountField() {
	}
	
	public void createFirstData(String fieldName,BigDecimal value,String reset) {
		map.put(fieldName+reset, value);
	}
	
	/**
	 * For example, with both scopes registered at zero, three count calls give 3 and 3, and reset
	 * then leaves page 0 and report 3. Columns that were never registered are ignored.
	 */
	public void count(String columnName) {
		// RESET PAGE
		String str2Find = columnName;
		String combineKey = str2Find;
		if(map.containsKey(combineKey+BRptReset.RESET_PAGE)) {
			combineKey += BRptReset.RESET_PAGE;
			if(!map.containsKey(combineKey)) {
				map.put(combineKey, BigDecimal.ONE);
			}
			else {
				BigDecimal oldValue = map.get(combineKey);
				map.put(combineKey, oldValue.add(BigDecimal.ONE));
			}		
		}
		
		// RESET REPORT
		str2Find = columnName;
		combineKey = str2Find;
		if(map.containsKey(combineKey+BRptReset.RESET_REPORT)) {
			combineKey += BRptReset.RESET_REPORT;
			if(!map.containsKey(combineKey)) {
				map.put(combineKey, BigDecimal.ONE);
			}
			else {
				BigDecimal oldValue = map.get(combineKey);
				map.put(combineKey, oldValue.add(BigDecimal.ONE));
			}		
		}
	}

	public BigDecimal getValue(String columnName,String resetPage) {
		columnName += resetPage;
		if(map.containsKey(columnName))
			return map.get(columnName);
		else
			return BigDecimal.ZERO;
	}

	public void reset(String reset) {
		map.put(reset+BRptReset.RESET_PAGE, BigDecimal.ZERO);
	}

}
