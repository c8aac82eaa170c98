/*
 * Checks one promotion against the current sale by reading the current row of the DataSet handed
 * to New. Each protected check reads a flag column from that row and passes when the flag is off.
 * The date and time they compare are captured when the object is built, so an instance judges
 * every check against that moment. Branch matching uses a branch id fixed in a field.
 */
package com.galdenix.bee.bl.promo;

import com.galdenix.bee.bl.BPDefault;
import com.galdenix.bee.bl.ItemList;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.openide.util.Exceptions;

public class PromoUtil {

    /**
     * Every check reads the DataSet's current row, so New must be called, with the row positioned,
     * before any check.
     */
    protected DataSet dsPromo;
    private final String branchid = "GJA";
    /**
     * Captured once at construction, as is currentTime below.
     */
    private final Date currentDate = new Date(System.currentTimeMillis());
    private final Time currentTime = new Time(System.currentTimeMillis());
    private final SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat fTime = new SimpleDateFormat("HH:mm");
    /**
     * EE with the English locale yields abbreviated names such as Mon, which validateDow
     * upper-cases before matching.
     */
    private final SimpleDateFormat fDay = new SimpleDateFormat("EE", Locale.ENGLISH);

    protected void New(DataSet ds) {
        this.dsPromo = ds;
    }

    protected boolean validateBranch() {
        boolean isBranch = dsPromo.getBoolean("isbranch");
        if (isBranch) {
            return branchid.equals(dsPromo.getString("branchid"));
        }
        return true;
    }

    protected boolean validateSeatLimit() {
        dsPromo.getBoolean("isseatlimit");
        return true;
    }

    /**
     * Both ends are inclusive, as the day-string matches admit the start and end days. The check
     * uses the date captured at construction.
     */
    protected boolean validateDate() {
        boolean isPeriode = dsPromo.getBoolean("isperiode");
        if (isPeriode) {
            Date startDate = dsPromo.getDate("startdate");
            Date endDate = dsPromo.getDate("enddate");
            return currentDate.after(startDate) && currentDate.before(endDate) 
		    || fDate.format(currentDate).equals(fDate.format(startDate))
		    || fDate.format(currentDate).equals(fDate.format(endDate));
        }
        return true;
    }

    /**
     * dowexp here is one token: an exact day such as TUE, WKD for Monday to Friday, or WKN for
     * Saturday and Sunday.
     */
    protected boolean validateDow() {
        boolean isDow = dsPromo.getBoolean("isdow");
        if (isDow) {
            String dowexp = dsPromo.getString("dowexp");
            String today = fDay.format(currentDate.getTime()).toUpperCase();
            if (today.equals(dowexp)) {
                return true;
            } else if (dowexp.equals("WKD") &&
                    (today.equals("MON") ||
                    today.equals("TUE") ||
                    today.equals("WED") ||
                    today.equals("THU") ||
                    today.equals("FRI"))) {
                return true;
            } else if (dowexp.equals("WKN") &&
                    (today.equals("SAT") ||
                    today.equals("SUN"))) {
                return true;
            }
            return false;
        }
        return true;
    }

    protected boolean validateBP(String bpid) {
        boolean isBpgrp = dsPromo.getBoolean("isbpgrp");
        if (isBpgrp) {
            String currentBpgrpid = BPDefault.getInstance().getBPGprIDBy("bpid", bpid);
            return currentBpgrpid.equals(dsPromo.getString("bpgrpid"));
        }
        return true;
    }

    /**
     * Compares only hour and minute of the construction-time clock, with both bounds strict; a
     * parse failure is logged and treated as a pass.
     */
    protected boolean validateTime() {
        boolean isTime = dsPromo.getBoolean("istime");
        if (isTime) {
            try {
                Time startTime = dsPromo.getTime("starttime");
                Time endTime = dsPromo.getTime("endtime");
                return fTime.parse(fTime.format(currentTime)).after(startTime)
                        && fTime.parse(fTime.format(currentTime)).before(endTime);
            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
                return true;
            }
        }
        return true;
    }

    /**
     * Only the first set flag is checked, in the order item, group, brand. With none set the item
     * passes.
     */
    protected boolean validateTarget(String itemid) {
          if (dsPromo.getBoolean("istargetitem")) {
              return itemid.equals(dsPromo.getString("itemid"));
          } else if (dsPromo.getBoolean("istargetitgrp")) {
              String currentItgrpid = ItemList.getInstance().getItGrp(itemid);
              return currentItgrpid.equals(dsPromo.getString("itgrpid"));
          } else if (dsPromo.getBoolean("istargetbrand")) {
              String currentBrandid = ItemList.getInstance().getBrand(itemid);
              return currentBrandid.equals(dsPromo.getString("brandid"));
          }
          return true;
    }

    /**
     * The minimum is inclusive: qty equal to minqty passes.
     */
    protected boolean validateQty(BigDecimal qty) {
          if (dsPromo.getBoolean("isminqty")) {
              return qty.compareTo(dsPromo.getBigDecimal("minqty")) >= 0;
          }
          return true;
    }

    /**
     * No flag guards this check: itemid must equal deal_itemid exactly.
     */
    protected boolean validateDealItem(String itemid) {
        return itemid.equals(dsPromo.getString("deal_itemid"));
    }
}
