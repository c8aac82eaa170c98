/*
 * Counts distinct values per report column and reset scope. The count is stored under the column
 * name joined with a BRptReset code. Each value seen also gets a marker key formed by appending a
 * comma and the value, and a value adds one only when its marker is first created. createFirstData
 * must register the scope first. reset clears the page count together with its page markers, so
 * values count again on the next page.
 */
package com.galdenix.lib.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BRptDistinctCount {
	private HashMap<String,BigDecimal> map = new HashMap<String,BigDecimal>();
	
	public BRptDistinctCount() {
	}

	public void createFirstData(String fieldName,BigDecimal value,String reset) {
		map.put(fieldName+reset, value);
	}
	
	/**
	 * For example, counting A, B, A for a registered page scope leaves 2. A null value is joined
	 * as the text null.
	 */
	public void count(String columnName,String value) {
		// RESET PAGE
		String str2Find = columnName;
		String combineKey = str2Find;
		
		if(map.containsKey(combineKey+BRptReset.RESET_PAGE)) {
			combineKey += BRptReset.RESET_PAGE;
			combineKey += ","+value;
			if(!map.containsKey(combineKey)) {
				map.put(combineKey, BigDecimal.ONE);
				str2Find = columnName;
				combineKey = str2Find;				
				combineKey += BRptReset.RESET_PAGE;
				BigDecimal oldValue = map.get(combineKey);
				map.put(combineKey, oldValue.add(BigDecimal.ONE));
			}		
		}
		
		// RESET REPORT
		str2Find = columnName;
		combineKey = str2Find;
		
		if(map.containsKey(combineKey+BRptReset.RESET_REPORT)) {
			combineKey += BRptReset.RESET_REPORT;
			combineKey += ","+value;
			if(!map.containsKey(combineKey)) {
				map.put(combineKey, BigDecimal.ONE);
				str2Find = columnName;
				combineKey = str2Find;				
				combineKey += BRptReset.RESET_REPORT;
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
		String findKey = reset+BRptReset.RESET_PAGE;
		map.put(findKey, BigDecimal.ZERO);
		// Keys are gathered first and removed afterwards, because removing from the map while
		// iterating its key set would throw ConcurrentModificationException.
		ArrayList<String> list = new ArrayList<String>();
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			String iteratorValue = iterator.next();
			// Only marker keys that begin with this key and the value separator are removed.
			if(iteratorValue.startsWith(findKey+",")) {
				if(!iteratorValue.equals(findKey)) {
					list.add(iteratorValue);
				}
			}
		}
		for(int i = 0 ; i < list.size() ; i++)
			map.remove(list.get(i));
	}
}
