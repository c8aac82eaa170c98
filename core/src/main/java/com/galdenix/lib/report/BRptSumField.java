/*
 * Keeps running BigDecimal totals per field, each stored under the field key joined with a reset
 * id, e.g. "amt" with RESET_PAGE becomes "amt0".
 */
package com.galdenix.lib.report;

import java.math.BigDecimal;
import java.util.HashMap;

public class BRptSumField {

    private HashMap<String, BigDecimal> map = new HashMap<>();

    /**
     * Seeds or replaces a total; only entries seeded with RESET_PAGE or RESET_REPORT are updated
     * later by sum.
     */
    public void createFirstData(String key, BigDecimal value, String resetID) {
        map.put(key + resetID, value);
    }

    /**
     * Adds to whichever page and report totals exist and creates none; with "amt0" and "amt1" both
     * at 10, sum("amt", 5) leaves both at 15.
     */
    public void sum(String key, BigDecimal value) {

        String tempKey = key;
        if (map.containsKey(tempKey + BRptReset.RESET_PAGE)) {
            tempKey = tempKey + BRptReset.RESET_PAGE;
            BigDecimal old = map.get(tempKey);
            old = old.add(value);
            map.put(tempKey, old);
        }
        tempKey = key;
        if (map.containsKey(tempKey + BRptReset.RESET_REPORT)) {
            tempKey = tempKey + BRptReset.RESET_REPORT;
            BigDecimal old = map.get(tempKey);
            old = old.add(value);
            map.put(tempKey, old);
        }

    }

    public boolean contains(String key) {
        return map.containsKey(key) || map.containsKey(key + BRptReset.RESET_PAGE) || map.containsKey(key + BRptReset.RESET_REPORT);
    }

    public BigDecimal getValue(String key, String resetID) {
        key = key + resetID;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        // A missing key reads as zero, not null.
        return BigDecimal.ZERO;
    }

    /**
     * Zeroes only the page total, creating it if absent so that sum then accumulates it; the
     * report total is untouched.
     */
    public void reset(String key) {
        key = key + BRptReset.RESET_PAGE;
        map.put(key, BigDecimal.ZERO);

    }
}
