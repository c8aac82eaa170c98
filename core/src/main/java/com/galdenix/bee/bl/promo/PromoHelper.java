/*
 * Decides whether a promotion row applies to the current sale and computes how many deal units it
 * grants. The checks cover branch, date range, weekday, customer group, time of day, target item,
 * minimum quantity or amount, and deal item. Most checks read a flag column such as isbranch or
 * istime and pass when that flag is off. Most also have a Long id form that first looks up the row
 * in the promo DataSet held by Promo and then calls the DataRow form. When a row is marked ismulti
 * and its single-id column is empty, the check asks PromoMultiList instead. One instance is shared
 * through getInstance, and the branch id is fixed once for the class.
 */
package com.galdenix.bee.bl.promo;

import com.galdenix.bee.bl.BPDefault;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PromoMultiList;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openide.util.Exceptions;

public class PromoHelper implements PromoConstants {

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls build only
     * one instance.
     */
    private static PromoHelper singleton;
    /**
     * Resolved once when the class loads: the branch.id system property is parsed as a Long and
     * Branch maps it to the branch id that validateBranch compares against.
     */
    private static final String branchid = Branch.getInstance().getBranchId
            (Long.valueOf(System.getProperty("branch.id")));

    /**
     * Used to compare calendar days as yyyy-MM-dd strings, so the time of day is ignored.
     */
    private final SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Keeps only hour and minute, so validateTime ignores seconds.
     */
    private final SimpleDateFormat fTime = new SimpleDateFormat("HH:mm");
    private final LocalDate date = LocalDate.now();

    public synchronized static PromoHelper getInstance() {
        if (singleton == null) {
            singleton = new PromoHelper();
        }
        return singleton;
    }

    /**
     * Passes unless isbranch is set. Then a non-empty branchid column must equal this class's
     * branch id, or a multi promo asks PromoMultiList whether the branch is listed for the promo
     * id. With isbranch set, an empty branchid and ismulti off, the result stays true.
     */
    public boolean validateBranch(DataRow dr) {
	boolean result = true;
	if(dr.getBoolean("isbranch")) {
	    if(dr.getString("branchid")!=null &&
               dr.getString("branchid").length()!=0)
		result = branchid.equals(dr.getString("branchid"));
	    else if(dr.getBoolean("ismulti")) {
		result = PromoMultiList.getInstance().checkBranch(branchid,
                                    dr.getLong("id"));
	    }
        }
        return result;
    }

    /**
     * Both ends are inclusive. The strict after/before test covers days strictly between the
     * bounds, and the yyyy-MM-dd string match admits any moment on the start or end day itself.
     * With start and end on the same day, only the string match can pass.
     */
    public boolean validateDate(DataRow dr) {
        if (dr.getBoolean("isperiode")) {
            Date startDate = dr.getDate("startdate");
            Date endDate = dr.getDate("enddate");
            Date currentDate = new Date(System.currentTimeMillis());
            return currentDate.after(startDate) && currentDate.before(endDate) ||
                    fDate.format(currentDate).equals(fDate.format(startDate)) ||
                    fDate.format(currentDate).equals(fDate.format(endDate));
        }
        return true;
    }    

    public boolean validateDow(DataRow dr) {
        if (dr.getBoolean("isdow")) {
            // The day of week is taken from the current date on each call.
            DayOfWeek dow = LocalDate.now().getDayOfWeek();
            // dowexp is a comma list of ISO weekday numbers, 1 for Monday to 7 for Sunday. For
            // example, "1,3,5" passes on Monday, Wednesday and Friday, and an empty token from
            // "1,,3" is skipped.
            List<String> dayList = Arrays.asList(dr.getString("dowexp").split(","));
            for (String str : dayList) {
                if (str.length() > 0 && dow.getValue() == Integer.parseInt(str)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The customer's group is fetched from BPDefault by bpid and must equal the row's bpgrpid.
     */
    public boolean validateBP(DataRow dr, String bpid) {
        if (dr.getBoolean("isbpgrp")) {
            String currentBpgrpid = BPDefault.getInstance().getBPGprIDBy("bpid", bpid);
            return currentBpgrpid.equals(dr.getString("bpgrpid"));
        }
        return true;
    }

    public boolean validateTotal(Long promoid, BigDecimal total) {
	boolean result = false;
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	// The lookup row carries only the id column, so lookup matches on id alone; resultRow receives
	// the whole matching row.
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	// The lookup option FIRST is used by every id lookup here; when no row matches, each wrapper
	// returns its own default, false for item and total checks, true for time and quantity checks.
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = validateTotal(resultRow, total);
        }
	return result;
    }

    /**
     * The minimum is inclusive: with minamt 100000, a total of 100000 gives compareTo 0 and
     * passes.
     */
    public boolean validateTotal(DataRow dr, BigDecimal total) {
	boolean result = true;
	if(dr.getBoolean("isminamt")) {
	    result = total.compareTo(dr.getBigDecimal("minamt")) >= 0;
	}
	return result;
    }

    /**
     * Returns true when no promo has this id.
     */
    public boolean validateTime(Long promoid) {
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST))
            return validateTime(resultRow);
	return true;
    }

    public boolean validateTime(DataRow dr) {
        if (dr.getBoolean("istime")) {
            try {
                // The current time is formatted to HH:mm and parsed back, so only hour and minute
                // take part. Both comparisons are strict, so a value equal to starttime or endtime
                // fails.
                return fTime.parse(fTime.format(new Time(System.currentTimeMillis()))).
                        after(dr.getTime("starttime")) &&
                        fTime.parse(fTime.format(new Time(System.currentTimeMillis()))).
                        before(dr.getTime("endtime"));
            } catch (ParseException ex) {
                // A parse failure is logged and treated as a pass.
                Exceptions.printStackTrace(ex);
                return true;
            }
        }
        return true;
    }

    /**
     * Returns false when no promo has this id.
     */
    public boolean validateSyaratItem(Long promoid, String itemid) {
	boolean result = false;
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST))
            result = validateSyaratItem(resultRow, itemid);
	return result;
    }

    /**
     * Looks up the promo and runs validateItemQty; an unknown id gives false.
     */
    public boolean validateSyarat(Long promoid, String itemid, BigDecimal qty) {
	boolean result = false;
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST)) {
            if (validateItemQty(resultRow, itemid, qty)) {
		result = true;
	    }
	}
	return result;
    }

    /**
     * Short-circuit order is time, then item target, then minimum quantity; once one check fails,
     * the later ones are not run.
     */
    public boolean validateItemQty(DataRow dr, String itemid, BigDecimal qty) {
	return  validateTime(dr)
                &&  validateSyaratItem(dr, itemid)
		&&  validateSyaratQty(dr, qty);
    }

    /**
     * With none of istargetitem, istargetitgrp or istargetbrand set, no branch assigns result and
     * the item fails.
     */
    public boolean validateSyaratItem(DataRow dr, String itemid) {
	boolean result = false;
        // An item target takes precedence; an item group target may be
        // further narrowed by brand when the brand target is also set.
	if(dr.getBoolean("istargetitem")) {
	    if(dr.getString("itemid")!=null
                    && dr.getString("itemid").length()!=0) {
		result = itemid.equals(dr.getString("itemid"));
            } else if(dr.getBoolean("ismulti")) {
		result = PromoMultiList.getInstance().checkSyaratItem(itemid,
                                    dr.getLong("id"));
                
            }
	} else if(dr.getBoolean("istargetitgrp")) {
            // The item's group comes from ItemList. A null group fails the single-id comparison
            // and is passed as-is to the multi check.
            String currentItgrpid = ItemList.getInstance().getItGrp(itemid);
            boolean syarat = false;
            if (dr.getString("itgrpid") != null &&
                dr.getString("itgrpid").length() != 0) {
                syarat = currentItgrpid != null ? currentItgrpid.equals(
                        dr.getString("itgrpid")) : false;
            } else if(dr.getBoolean("ismulti")) {
                syarat = PromoMultiList.getInstance().checkItGrp
                        (currentItgrpid, dr.getLong("id"));
                
            }
            // When the group matches and istargetbrand is also set, the brand must match too. A
            // group match with a brand mismatch gives false.
            if(syarat) {
                if(dr.getBoolean("istargetbrand")) {
                    String currentBrandid = ItemList.getInstance().
                            getBrand(itemid);
                    if (dr.getString("brandid") != null
                        && dr.getString("brandid").length() != 0) {
                        result = currentBrandid != null ? currentBrandid.equals
                                    (dr.getString("brandid")) : false;
                    } else if(dr.getBoolean("ismulti")) {
                        result =
                           PromoMultiList.getInstance().
                           checkBrand(currentBrandid, dr.getLong("id"));

                    }
                } else {
                    result = syarat;
                }
            }
	} else if(dr.getBoolean("istargetbrand")) {
	    // Brand-only target: it uses the same single-id-or-multi rule as the brand step above.
	    String currentBrandid = ItemList.getInstance().
                    getBrand(itemid);
            if (dr.getString("brandid") != null
                && dr.getString("brandid").length() != 0) {
                result = currentBrandid != null ? currentBrandid.equals
                            (dr.getString("brandid")) : false;
            } else if(dr.getBoolean("ismulti")) {
                result =
                   PromoMultiList.getInstance().
                   checkBrand(currentBrandid, dr.getLong("id"));

            }
	}
	return result;
    }

    public boolean validateSyaratQty(Long promoid, BigDecimal qty) {
	boolean result = true;
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST))
            result = validateSyaratQty(resultRow, qty);
	return result;
    }

    /**
     * The minimum is inclusive: minqty 3 passes qty 3 and fails qty 2. When isminqty is set, a
     * minqty of zero or less fails every quantity.
     */
    public boolean validateSyaratQty(DataRow dr, BigDecimal qty) {
        boolean result = true;
	if(dr.getBoolean("isminqty")) {
            BigDecimal minimalQty = dr.getBigDecimal("minqty");
            //validate > 0 biar ga salah setting
            result = minimalQty.compareTo(BigDecimal.ZERO) > 0 
                    && minimalQty.compareTo(qty) <= 0;
	}
	return result;
    }

    /**
     * A non-empty deal_itemid must equal itemid exactly. Otherwise a multi promo checks its list.
     * The result is false when the id is not found or neither source applies.
     */
    public boolean validateDealItem(Long promoid, String itemid) {
	boolean result = false;
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST)) {
            if (resultRow.getString("deal_itemid") != null &&
                resultRow.getString("deal_itemid").length() != 0) {
                result = itemid.equals(resultRow.getString("deal_itemid"));
            } else if (resultRow.getBoolean("ismulti")) {
                result = PromoMultiList.getInstance().checkDealItem(itemid,
                        resultRow.getLong("id"));

            }
	}
	return result;
    }

    /**
     * Returns true when no promo has this id.
     */
    public boolean validateDealQty(Long promoid, BigDecimal qty) {
	boolean result = true;
	DataSet dsPromo = Promo.getInstance().getDataSet();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST))
            result = validateDealQty(resultRow, qty);
	return result;
    }

    /**
     * No flag guards this check: deal_qty must be positive and no more than qty. For example,
     * deal_qty 2 passes qty 2 and fails qty 1.
     */
    public boolean validateDealQty(DataRow dr, BigDecimal qty) {
	boolean result = true;
	BigDecimal dealQty = dr.getBigDecimal("deal_qty");
	result = dealQty.compareTo(BigDecimal.ZERO) > 0 
                && dealQty.compareTo(qty) <= 0;
	return result;
    }

    /**
     * Passes a null qtySyarat, so the multiply cap in the two-argument form is not meant to be
     * reached here.
     */
    public BigDecimal getMaxDealQty(Long promoid) {
        return getMaxDealQty(promoid, null);
    }
    /**
     * The cap starts as the minimal quantity. When isMinQtyMultiply holds, the cap becomes the
     * maximal quantity, which is replaced by qtySyarat when the maximum is zero or larger than
     * qtySyarat. In effect the cap is the smaller of the two, with zero meaning no maximum. A mode
     * not matched by the switch keeps the result at 1.
     */
    public BigDecimal getMaxDealQty(Long promoid, BigDecimal qtySyarat) {
	BigDecimal result = BigDecimal.ONE;
        BigDecimal maxQty = Promo.getInstance().getMinimalQty(promoid);
        if(Promo.getInstance().isMinQtyMultiply(promoid)) {
            maxQty = Promo.getInstance().getMaximalQty(promoid);
            if(maxQty.compareTo(BigDecimal.ZERO)==0)
                maxQty = qtySyarat;
            else {
                if(maxQty.compareTo(qtySyarat)>0)
                    maxQty = qtySyarat;
            }
        }
        String dealMode = Promo.getInstance().getDealMode(promoid);
        // For BUYXGETY with minimal 2, deal 1 and cap 7: 7 divided by 2 rounds down to 3, and 3
        // times 1 gives 3 deal units.
        switch(dealMode) {
            case "TEBUSMURAH"         :
            case "BUYXGETX"           :
            case "BUYXGETY"           :
                result = maxQty
                         .divide(Promo.getInstance().getMinimalQty(promoid),
                                0, RoundingMode.DOWN)
                         .multiply(Promo.getInstance().getDealQty(promoid));
                break;
            // This case multiplies by the minimal quantity instead of the deal quantity, so a cap
            // of 7 with minimal 2 gives 3 times 2, which is 6 discounted units.
            case "DISKONITEM"         :
                result = maxQty
                         .divide(Promo.getInstance().getMinimalQty(promoid),
                                0, RoundingMode.DOWN)
                         .multiply(Promo.getInstance().getMinimalQty(promoid));
                break;
            // These modes grant the fixed deal quantity whatever the cap.
            case "MINTOTALTEBUSMURAH" :
            case "MINTOTALBONUSITEM"  :
                result = Promo.getInstance().getDealQty(promoid);
                break;
        }
	return result;
    }

    /**
     * Returns a one-element list for a single deal_itemid, or the list from PromoMultiList for a
     * multi promo. The result is empty when the id is not found or neither source applies.
     */
    public List<String> getItemDeal(Long promoid) {
	DataSet dsPromo = Promo.getInstance().getDataSet();
	List<String> deal_itemid = new ArrayList<>();
	DataRow resultRow = new DataRow(dsPromo);
	DataRow lookupRow = new DataRow(dsPromo, "id");
	lookupRow.setLong("id", promoid);
	if (dsPromo.lookup(lookupRow, resultRow, Locate.FIRST)){
            if (resultRow.getString("deal_itemid") != null &&
                resultRow.getString("deal_itemid").length() != 0) {
                deal_itemid.add(resultRow.getString("deal_itemid"));
            } else if (resultRow.getBoolean("ismulti")) {
                deal_itemid = PromoMultiList.getInstance().getItemDeal(promoid);

            }
	}
	return deal_itemid; 
    }

}
