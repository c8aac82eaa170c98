/*
 * Looks up an item's up to three unit names (unit1, unit2, unit3) in the item table of the default
 * database. Each method builds a one-row SELECT keyed by the quoted itemid, opens a fresh
 * QueryDataSet and reads the value from its current row, and nothing is cached or shared between
 * calls. UnitScroll uses the three names to step forward or backward from a given unit, wrapping
 * around and skipping empty slots.
 */
package com.galdenix.bee.qtypricing.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class BLUtil {


    
    /**
     * Returns the next ('+') or previous ('-') unit of the item relative to
     * the given unit; falls back to the given unit when none is found.
     */
    public static String UnitScroll(String itemid, String unit, char key) {
        // Stays null unless a branch below matches, and the fallback at the end then hands back
        // the given unit.
        String newunit = null;
        QueryDataSet localQds = new QueryDataSet();
        StringBuilder localSQL = new StringBuilder(
                "SELECT unit1, unit2, unit3 FROM item WHERE itemid = "
                + BHelp.QuoteSingle(itemid) + " LIMIT 1");
        if (localQds.isOpen()) {
            localQds.close();
        }
        localQds.setQuery(new QueryDescriptor(BDM.getDefault()
                .getDatabase(), localSQL.toString()));
        localQds.open();
        // unit is compared with equalsIgnoreCase against unit1 without a null check, so unit must
        // be non-null, while unit2 and unit3 are null-checked before comparing.
        String unit1 = localQds.getString("unit1");
        String unit2 = localQds.getString("unit2");
        String unit3 = localQds.getString("unit3");
        // Forward step goes unit1 to unit2, unit2 to unit3 and unit3 back to unit1, with an empty
        // target falling back as coded. Example: unit1 PCS, unit2 BOX, unit3 empty, unit BOX and
        // key '+' give PCS because unit3 is empty.
        if (key == '+') {
            if (unit.equalsIgnoreCase(unit1)) {
                if (unit2 != null && unit2.length() > 0) {
                    newunit = unit2;
                }else{
                    newunit = unit1;
                }
            } else if (unit2 != null && unit.equalsIgnoreCase(unit2)) {
                if (unit3 != null && unit3.length() > 0) {
                    newunit = unit3;
                }else{
                    newunit = unit1;
                }
            } else if (unit3 != null && unit.equalsIgnoreCase(unit3)) {
                if (unit1 != null && unit1.length() > 0) {
                    newunit = unit1;
                }else if (unit2 != null) {
                    newunit = unit2;
                }else if (unit3 != null) {
                    newunit = unit3;
                }
            }
        } else if (key == '-') {
            if (unit.equalsIgnoreCase(unit1)) {
                if (unit3 != null && unit3.length() > 0) {
                    newunit = unit3;
                }else if (unit2 != null && unit2.length() > 0) {
                    newunit = unit2;
                }else{
                    newunit = unit1;
                }
            } else if (unit2 != null && unit.equalsIgnoreCase(unit2)) {
                if (unit1 != null && unit1.length() > 0) {
                    newunit = unit1;
                }else{
                    newunit = unit2;
                }
            } else if (unit3 != null && unit.equalsIgnoreCase(unit3)) {
                if (unit2 != null && unit2.length() > 0) {
                    newunit = unit2;
                }else{
                    newunit = unit1;
                }
            }

        }
        // Reached when key is neither '+' nor '-' or unit matches none of the three names, so an
        // unknown unit or key returns unit unchanged.
        if (newunit == null){
            newunit = unit;
        }
        return newunit;
    }

    /**
     * @param itemid
     * @param unit nomor unit 1, 2 atau 3
     * @return String
     */
    public static String getUnit(String itemid, int unit) {
        QueryDataSet localQds = new QueryDataSet();
        // Maps 1, 2 and 3 to the column names unit1 to unit3. Any other number leaves this empty,
        // and the method returns null without querying the database.
        String unitField = "";
        if (unit == 1){
            unitField = "unit1";
        } else if (unit == 2) {
            unitField = "unit2";
        }else if (unit == 3) {
            unitField = "unit3";
        }
        if (!"".equals(unitField)){
            StringBuilder localSQL = new StringBuilder(
                    "SELECT " + unitField + " FROM item WHERE itemid = "
                    + BHelp.QuoteSingle(itemid) + " LIMIT 1");
            if (localQds.isOpen()) {
                localQds.close();
            }
            localQds.setQuery(new QueryDescriptor(BDM.getDefault()
                    .getDatabase(), localSQL.toString()));
            localQds.open();
            // The same string is used both as the selected column and as the field that is read,
            // so the value always comes from the chosen unit column.
            return localQds.getString(unitField);   
        } else {
            return null;
        }
    }

    /**
     * 
     * @param itemid
     * @param filedunit kolom unit1 atau unit2, dan unit3
     * @return 
     */
    public static String getUnit(String itemid, String filedunit){
        // filedunit is placed directly into the SELECT list and is also used as the field name to
        // read back, so it must name a column of item such as unit1, unit2 or unit3.
        QueryDataSet localQds = new QueryDataSet();
        StringBuilder localSQL = new StringBuilder(
                "SELECT " + filedunit + " FROM item WHERE itemid = "
                + BHelp.QuoteSingle(itemid) + " LIMIT 1");
        if (localQds.isOpen()) {
            localQds.close();
        }
        localQds.setQuery(new QueryDescriptor(BDM.getDefault()
                .getDatabase(), localSQL.toString()));
        localQds.open();
        return localQds.getString(filedunit);
    }
}
