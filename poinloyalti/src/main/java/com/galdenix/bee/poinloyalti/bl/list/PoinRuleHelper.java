/*
 * Answers yes-or-no questions about point rule rows and computes their points. It combines rule
 * headers from PoinRuleList, detail rows from PoinRuleDList, and customer and item data from
 * BPList and ItemList. PoinLoyaltiList calls the version, branch, date and customer-group checks
 * to fill its pools. The other checks either take a rule row or look one up by number, and return
 * false when no rule is found.
 */
package com.galdenix.bee.poinloyalti.bl.list;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.ItemList;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class PoinRuleHelper. Class ini digunakan untuk memeriksa kondisi pada
 * pointrule.
 *
 */
public class PoinRuleHelper {

    /**
     * Day-precision format, so validateDate can compare calendar days without regard to time.
     */
    private final SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd");

    private static PoinRuleHelper singleton;

    /**
     * Method ini akan mengembalikan object PoinRuleHelper.
     *
     * @return PoinRuleHelper
     */
    public static synchronized PoinRuleHelper getInstance() {
        if (singleton == null) {
            singleton = new PoinRuleHelper();
        }

        return singleton;
    }

    /**
     * Mengembalikan jumlah poin berdasarkan dataset PoinRule dan pasamaaran
     * subtotal.
     *
     * @param poinruleno
     * @param subtotal
     * @return
     */
    public static BigDecimal getRulePoin(String poinruleno, BigDecimal subtotal) {
        BigDecimal result = BigDecimal.ZERO;
        BigDecimal maxAmount = BigDecimal.ONE;
        DataSet dsRule = PoinRuleList.getInstance().getDataSet();
        DataRow resultRow = new DataRow(dsRule);

        DataRow lookupRow = new DataRow(dsRule, new String[]{"poinruleno"});
        lookupRow.setString("poinruleno", poinruleno);
        if (dsRule.lookup(lookupRow, resultRow, Locate.FIRST)) {
            BigDecimal amount = resultRow.getBigDecimal("amount");
            // A multiple rule divides the subtotal by amount; otherwise amount divided by itself
            // gives one unit. Example: amount 100000, qtypoin 5 and subtotal 250000 give 2 x 5 =
            // 10 points when the rule is multiple, and 5 when it is not. The subtotal is not
            // checked against amount here.
            maxAmount = PoinRuleList.getInstance().isMultiple(poinruleno) == true ? subtotal : amount;
            // The division keeps zero decimals and rounds down, so a partial multiple earns
            // nothing. An amount of zero makes divide throw ArithmeticException.
            result = maxAmount.divide(amount, 0, RoundingMode.DOWN).multiply(resultRow.getBigDecimal("qtypoin"));
        }

        // Zero when the rule number is not found.
        return result;
    }

    /**
     * memeriksa cabang,
     *
     * @param dr
     * @param branchid
     * @return
     */
    public boolean validateBranch(DataRow dr, String branchid) {
        if (dr.getBoolean("isbranch")) {
            // A branch-restricted rule fails outright without a branch id. Otherwise, its BRANCH
            // detail rows must list that branch.
            if (branchid == null || branchid.length() <= 0) {
                return false;
            }
            return PoinRuleDList.getInstance().checkBranch(branchid, dr.getString("poinruleno"));
        }

        return true;
    }

    /**
     * memeriksa tanggal mulai dan berakhir
     *
     * @param dr
     * @return
     */
    public boolean validateDate(DataRow dr) {
        if (dr.getBoolean("isperiode")) {

            Date startDate = new java.sql.Date(dr.getTimestamp("startdate").getTime());
            Date endDate = new java.sql.Date(dr.getTimestamp("enddate").getTime());
            Date currentDate = new java.sql.Date(System.currentTimeMillis());
            // Passes when now is strictly between start and end, or falls on the same calendar day
            // as either of them. Both end days are therefore included, and a rule whose start and
            // end share a day passes for that whole day.
            return (currentDate.after(startDate) && currentDate.before(endDate))
                    || fDate.format(currentDate).equals(fDate.format(startDate))
                    || fDate.format(currentDate).equals(fDate.format(endDate));
        }
        return true;
    }

    public boolean validateBP(DataRow dr, String bpid) {
        if (dr.getBoolean("isbpgrp1")) {
            // A group-restricted rule fails when BPList finds no group for the customer.
            // Otherwise, the customer's group must equal bpgrpid.
            String currentBpgrpid = BPList.getInstance().getBPGrpID(bpid);
            if (currentBpgrpid == null) {
                return false;
            }
            return currentBpgrpid.equals(dr.getString("bpgrpid"));
        }

        return true;
    }

    public boolean validateVersion(DataRow dr, String type) {
        // Only POINRULE rows are checked, and a null version rejects them; every other type
        // passes.
        if (type.equals("POINRULE")) {
            if (dr.isNull("version")) {
                return false;
            }
        }

        return true;
    }

    public boolean checkMinAmt(String poinruleno, BigDecimal total) {
        return checkMinAmt(getDataRowPoinRule(poinruleno), total);
    }

    public boolean checkMinAmt(DataRow dr, BigDecimal total) {
        if (dr == null) {
            return false;
        }

        boolean result = true;

        // Inclusive: with minamt 50000, a total of 50000 passes and 49999 fails.
        result = total.compareTo(dr.getBigDecimal("minamt")) >= 0;

        return result;
    }

    private DataRow getDataRowPoinRule(String poinruleno) {

        DataSet dsPoinRule = PoinRuleList.getInstance().getDataSet();
        DataRow resultRow = new DataRow(dsPoinRule);

        DataRow lookupRow = new DataRow(dsPoinRule, "poinruleno");
        lookupRow.setString("poinruleno", poinruleno);

        // Copies the first row with this rule number, in PoinRuleList's priority order; null means
        // there is no such rule.
        if (dsPoinRule.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow;
        }

        return null;
    }

    public boolean checkItem(String poinruleno, String itemid) {
        return checkItem(getDataRowPoinRule(poinruleno), itemid);
    }

    public boolean checkItem(DataRow dr, String itemid) {
        boolean result = false;
        if (dr == null) {
            return result;
        }

        //target all item
        if (dr.getBoolean("istargetallitem")) {
            return true;
        }

        String currentItgrpid;
        String currentBrandid;

        //target item
        if (itemid != null && dr.getBoolean("istargetitem")) {
            //periksa titemid, jika cocok lanjut ke min amt
            return PoinRuleDList.getInstance().checkItem(itemid, dr.getString("poinruleno"));
        } else if (itemid != null && dr.getBoolean("istargetitemgrp1")) {

            currentItgrpid = ItemList.getInstance().getStringValue(itemid, "itgrpid");

            //periksa item grp, jika cocok lanjut ke min amount
            boolean syarat = false;
            syarat = PoinRuleDList.getInstance().checkItgrp(currentItgrpid, dr.getString("poinruleno"));

            // An item-group rule that also targets brands needs both the group and the brand to
            // match; without the brand flag, the group check decides alone.
            if (syarat && dr.getBoolean("istargetbrand")) {
                currentBrandid = ItemList.getInstance().getBrand(itemid);

                //periksa brand, jika cocok lanjut ke min amount
                return PoinRuleDList.getInstance().checkBrand(currentBrandid, dr.getString("poinruleno"));
            }

            return syarat;
        } else if (itemid != null && dr.getBoolean("istargetbrand")) {
            currentBrandid = ItemList.getInstance().getBrand(itemid);

            //periksa brand, jika cocok lanjut ke min amount
            return PoinRuleDList.getInstance().checkBrand(currentBrandid, dr.getString("poinruleno"));
        }

        return result;
    }

    public boolean validateOfferPoinRule(String poinruleno, BigDecimal total) {
        return validateOfferPoinRule(getDataRowPoinRule(poinruleno), total);
    }

    public boolean validateOfferPoinRule(DataRow dr, BigDecimal total) {
        if (dr == null) {
            return false;
        }

        boolean result = true;

        // Inclusive comparison against amount, the same column that getRulePoin divides by.
        result = total.compareTo(dr.getBigDecimal("amount")) >= 0;

        return result;
    }

    public List<DataRow> getPoinRule(PoinLoyaltiList poinLoyalti) {
        List<DataRow> poinRules_All = poinLoyalti.getList("ITEM_AMOUNT");

        List<DataRow> listPoinRules = new ArrayList<DataRow>();
        // Copies the pool into a new list, so callers can change the result without touching
        // PoinLoyaltiList's map, and they get an empty list instead of null.
        if (poinRules_All != null && !poinRules_All.isEmpty()) {
            for (DataRow dr : poinRules_All) {
                listPoinRules.add(dr);
            }
        }
        
        return listPoinRules;

    }

    public List<DataRow> getPoinRuleMember(PoinLoyaltiList poinLoyalti) {
        List<DataRow> poinRules_Member = poinLoyalti.getList("BP");

        List<DataRow> listPoinRules = new ArrayList<DataRow>();
        if (poinRules_Member != null && !poinRules_Member.isEmpty()) {
            for (DataRow dr : poinRules_Member) {
                listPoinRules.add(dr);
            }
        }
        return listPoinRules;

    }

}
