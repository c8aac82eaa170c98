/*
 * Rebuilds the detail schedule of a recurring transaction from its master row and a reference
 * object. The detail dataset is emptied and refilled with recurcount rows. The first row is marked
 * executed and carries the reference's date, description, number and total. Later rows are
 * unexecuted and dated by stepping one period at a time through getAddedDate.
 */
package com.galdenix.bee.bl.util.recurring;

import com.galdenix.bee.bl.RecurTrans;
import com.galdenix.bee.bl.RecurType;
import com.galdenix.lib.DateDif;
import com.borland.dx.dataset.DataRow;

import java.sql.Date;

public class RecurringProcessor {
    public static String DAILY = "DLY";
    public static String WEEKLY = "WLY";
    public static String MONTHLY = "MLY";
    public static String YEARLY = "YLY";

    public static void processRecurDetail(RecurTrans recurTrans,
            RecurringObject recurringObject) {
        // Master values are read before the detail is emptied; recurno, recurtype and recurcount
        // drive every generated row.
        String recurNo = recurTrans.getDataSetMaster().getString("recurno");
        int recurCount = recurTrans.getDataSetMaster().getShort("recurcount");
        // The current detail row is remembered so the finally block can return to it, even if
        // adding a row throws.
        int bookmark = recurTrans.getDataSetDetail().getRow();
        recurTrans.getDataSetMaster().getString("recurdesc");
        String recurType = recurTrans.getDataSetMaster().getString("recurtype");
        Date recurDDate = recurringObject.getReferenceDate();

        try {
            // All existing detail rows are removed first; a recurcount of zero or less leaves the
            // detail empty.
            recurTrans.getDataSetDetail().emptyAllRows();
            for (int i = 0; i < recurCount; i++) {
                DataRow dr = new DataRow(recurTrans.getDataSetDetail());
                // Row 1 stands for the reference record itself, so it keeps the reference date
                // unshifted and is flagged executed.
                if (i == 0) {
                    dr.setString("recurno", recurNo);
                    dr.setShort("recurdno", (short) (i + 1));
                    dr.setDate("recurddate", recurDDate);
                    dr.setString("recurddesc", recurringObject.
                            getReferenceDesc());
                    dr.setString("recurdref", recurringObject.
                            getReferenceNumber());
                    dr.setBigDecimal("recurdtotal", recurringObject.
                            getReferenceTotal());
                    dr.setBoolean("executed", true);
                } else {
                    dr.setString("recurno", recurNo);
                    dr.setShort("recurdno", (short) (i + 1));
                    // Each date is derived from the previous row's date, so the dates chain. For
                    // example, with recurcount 3 and type WLY, the rows get the reference date,
                    // then that date shifted 7 days, then shifted 14 days in total.
                    recurDDate = getAddedDate(recurDDate, recurType);
                    dr.setDate("recurddate", recurDDate);
                    dr.setBigDecimal("recurdtotal", recurringObject.
                            getReferenceTotal());
                    // Later rows copy only the total; description and reference stay unset until
                    // they are executed.
                    dr.setBoolean("executed", false);
                }
                recurTrans.getDataSetDetail().addRow(dr);
            }
        } finally {
            recurTrans.getDataSetDetail().goToRow(bookmark);
        }
    }

    // Advances the date by one period of the given recurrence type
    // (or of its parent type, scaled by the hierarchy multiplier).
    private static java.sql.Date getAddedDate(java.sql.Date recurDDate,
                                              String recurType) {
        // May be null when the type has no hierarchy entry; every branch below checks for null
        // before using it.
        RecurType.HierarchyData rd = RecurType.getInstance().getHierarchyData(
                recurType);

        // A type matches a branch either directly or through its parent type; when hierarchy data
        // exists, its multiplier replaces the base step.
        if (DAILY.equals(recurType) ||
            (rd != null && DAILY.equals(rd.getUpRecurType()))) {
            int mul = 1;
            if (rd != null) {
                mul = 1 * rd.getUpMultiplier();
            }
            recurDDate = new java.sql.Date(DateDif.getDateBefore(recurDDate, mul).
                                           getTime());
        } else if (WEEKLY.equals(recurType) ||
                   (rd != null && WEEKLY.equals(rd.getUpRecurType()))) {
            // The base step is 7 days; a type whose parent is WLY with multiplier 2 steps 14 days.
            int day = 7;
            if (rd != null) {
                day = 7 * rd.getUpMultiplier();
            }
            recurDDate = new java.sql.Date(DateDif.getDateBefore(recurDDate, day).
                                           getTime());
        } else if (MONTHLY.equals(recurType) ||
                   (rd != null && MONTHLY.equals(rd.getUpRecurType()))) {
            int mm = 1;
            if (rd != null) {
                mm = 1 * rd.getUpMultiplier();
            }
            recurDDate = new java.sql.Date(DateDif.getMonthBefore(recurDDate,
                    mm).
                                           getTime());
        } else if (YEARLY.equals(recurType) ||
                   (rd != null && YEARLY.equals(rd.getUpRecurType()))) {
            int year = 1;
            if (rd != null) {
                year = 1 * rd.getUpMultiplier();
            }
            recurDDate = new java.sql.Date(DateDif.getYearBefore(recurDDate,
                    year).getTime());
        }
        // A type matching no branch, directly or through its parent, returns the date unchanged,
        // so all later rows would share one date.
        return recurDDate;
    }



}
