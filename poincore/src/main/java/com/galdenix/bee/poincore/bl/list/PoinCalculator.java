/*
 * Works out customer point redemptions and point rules for one sale transaction held in a
 * SaleTransPoin given through setTrans. A DISCINV redeem goes through doCheckRedeem, which
 * validates it and leaves the outcome in getRedeemID and getMessage; applyRedeem then appends the
 * redeem's discount to the master row's discexp and records its point cost as a negative SALEPOIN
 * row. cekTotal keeps that discount term matched between the master row and the SALEPOIN row and
 * lowers it when the total goes negative. The reset and cancel methods remove the term and the
 * rows again, and point rules go to an optional BPoinBundle found through Lookup.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poincore.base.BPoinCalculator;
import com.galdenix.bee.poincore.bl.SaleTransPoin;
import com.galdenix.bee.poincore.bl.util.NumberFormats;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoinCalculator implements PoinConstants {

    private static final Logger LOGGER = LoggerFactory.getLogger(
            PoinCalculator.class);
    private SaleTransPoin trans;
    /**
     * Static, so it is shared by every instance through the two static accessors; nothing else in
     * this class reads it.
     */
    private static boolean isactive = true;
    /**
     * Set only when doCheckRedeem accepts a DISCINV redeem, or when doResetRedeem(String) removed
     * at least one row; every check or reset clears it first.
     */
    private String redeemid;
    /**
     * Null after a passing check, otherwise one of the failure texts from PoinConstants.
     */
    private String msg;
    private BPoinBundle bPoinBundle;


    /**
     * The bundle is looked up once, when the instance is built.
     */
    public PoinCalculator() {
        initAllBundle();
    }
    /**
     * @return the isActive
     */
    public static boolean isActive() {
        return isactive;
    }

    /**
     * @param isactive the isActive to set
     */
    public static void setActive(boolean isactive) {
        PoinCalculator.isactive = isactive;
    }

    /**
     * Most instance methods read this transaction's datasets, so it has to be set before they are
     * called.
     */
    public void setTrans(SaleTransPoin trans) {
        this.trans = trans;
    }

    /**
     * Points the customer held before this sale, looked up by the master row's sale number in the
     * "SALE" context; the redeem discount and its point cost are both worked out from this figure.
     */
    public BigDecimal getPoin(String bpid) {        
        return PoinHelper.getPoinBeforeTrx(bpid, trans.getDataSetMaster().
                getString("saleno"), "SALE");
    }

    /**
     * The message and redeem id are cleared first, so a failed check leaves getRedeemID null and
     * getMessage set. A redeem number found in RedeemList must be active and pass the branch, date
     * and customer checks against the master row; one not found there skips these checks and goes
     * straight to the type test. Only DISCINV redeems are accepted; any other type leaves both
     * fields null.
     */
    public void doCheckRedeem(String redeemid) {
        msg = null;
        this.redeemid = null;//reset dulu
        DataSet dsMaster = trans.getDataSetMaster();
        // Periksa validasi yaitu branch, date, BP
        DataSet dsRedeem = RedeemList.getInstance().getDataSet();
        DataRow lookupRowRedeem = new DataRow(dsRedeem, new String[]{"redeemno"});
        lookupRowRedeem.setString("redeemno", redeemid);
        if (dsRedeem.locate(lookupRowRedeem, Locate.FIRST)) {
            // The located redeem record is copied into its own row for the validators.
            DataRow resultRow = new DataRow(dsRedeem);
            dsRedeem.copyTo(resultRow);
            if (!dsRedeem.getBoolean("active")
                    || !RedeemHelper.getInstance().validateBranch(
                    resultRow, trans.getDataSetMaster().getString("branchid"))
                    || !RedeemHelper.getInstance().validateDate(
                    resultRow)
                    || !RedeemHelper.getInstance().
                    validateBP(resultRow, trans.getDataSetMaster().
                    getString("custid"))) {
                msg = failISyaratRedeem;
                return;
            }
        }

        String redeemtype = RedeemList.getInstance().getRedeemType(redeemid);
        if (redeemtype.equals(DISCINV_RT)) {
            // The minimum applies only when the redeem has one: with a minimum of 100000, a
            // subtotal of 95000 fails, while exactly 100000 passes.
            if (RedeemList.getInstance().isMinAmt(redeemid) && dsMaster.getBigDecimal("subtotal").
                    compareTo(RedeemList.getInstance().getMinAmt(redeemid)) < 0) {
                msg = failSubtotalRedeem;
                return;
            }
            initApplyRedeem(redeemid);
        } // if disc inv
    }

    private void initApplyRedeem(String redeemid) {
        this.redeemid = redeemid;
    }

    public String getRedeemID() {
        return redeemid;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Edits run with the transaction in bypass mode. The finally block always turns bypass off,
     * recomputes tax and totals and calls cekTotal, even after a caught exception has been
     * printed.
     */
    public void applyRedeem(String redeemid) {
        DataSet dsMaster = trans.getDataSetMaster();
        String redeemtype = RedeemList.getInstance().getRedeemType(redeemid);
        //Apply it in here

        try {
            trans.setBypass(true);
            if (redeemtype.equals(DISCINV_RT)) {
                // A blank or "0" discount counts as none, so the redeem term replaces it instead
                // of being chained on: old "0" with term "5000" gives "5000", old "10" gives
                // "10+5000".
                String oldDisc = dsMaster.getString("discexp");
                if (oldDisc != null && (oldDisc.length() == 0 || oldDisc.equals("0"))) {
                    oldDisc = null;
                }
                String discexp = RedeemList.getInstance().getDiscexp_DISCINV(redeemid, getPoin(dsMaster.getString("custid")));
                String newDisc;
                if (oldDisc != null && oldDisc.length() > 0) {
                    newDisc = oldDisc + "+" + discexp;
                } else {
                    newDisc = discexp;
                }
                dsMaster.setString("discexp", newDisc);

                // The point cost of this exact discount is stored negated, so the row takes points
                // away; it uses the same balance as the discount.
                addSalePoin(RedeemList.getInstance().getPoin_DISCINV(
                        redeemid,getPoin(dsMaster.getString("custid")), discexp).negate(), redeemid, REDEEM, discexp);

            }
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
            return;
        } finally {
            trans.setBypass(false);
            trans.createSaleD().resetAllTax(false);
            trans.totalCalc();
            cekTotal();
        }
    }

    /**
     * Cancels only the first DISCINV redeem found, and only when a REDEEM row exists at all.
     */
    public void cancelRedeemPoinDIskonNota() {
        if (isRedeemActive()) {
            String redeemid = getRedeemIDDiskonNota();
            if (redeemid != null) {
                doResetRedeem(redeemid);
            }
        }
    }

    /**
     * True when any SALEPOIN row has pointype REDEEM, whatever its redeem type; locate leaves the
     * cursor on that row.
     */
    public boolean isRedeemActive() {
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
        DataRow lookRow = new DataRow(dsSalePoin, new String[]{"pointype"});
        lookRow.setString("pointype", REDEEM);
        if (dsSalePoin.locate(lookRow, Locate.FIRST)) {
            return true;
        }
        return false;
    }

    /**
     * Cancels and deletes every REDEEM row; each deletion lets the next locate FIRST find the next
     * remaining one, so the loop stops when none is left, and redeemid stays null.
     */
    public void doResetRedeem() {
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);

        msg = null;
        redeemid = null;
        DataRow lookupRow = new DataRow(dsSalePoin, new String[]{"pointype"});
        lookupRow.setString("pointype", REDEEM);
        while (dsSalePoin.locate(lookupRow, Locate.FIRST)) {
            // cancelRedeem must run before deleteRow, because it reads the redeem's discount term
            // from this SALEPOIN row.
            cancelRedeem(dsSalePoin.getString("redeemno"));
            dsSalePoin.deleteRow();
        }
    }

    /**
     * Same loop limited to one redeem number; redeemid is set back to it only if at least one row
     * was removed, so getRedeemID tells the caller whether anything was cancelled.
     */
    public void doResetRedeem(String redeemid) {
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);

        msg = null;
        this.redeemid = null;
        DataRow lookupRow = new DataRow(dsSalePoin, new String[]{"redeemno"});
        lookupRow.setString("redeemno", redeemid); 
        while (dsSalePoin.locate(lookupRow, Locate.FIRST)) {
            cancelRedeem(redeemid);
            dsSalePoin.deleteRow();
            this.redeemid = redeemid;
        }
    }

    /**
     * For a DISCINV redeem, strips its stored term from the master discexp; the SALEPOIN row is
     * left for the caller to delete. Here tax and totals are recomputed before bypass is turned
     * off, the reverse of the order in applyRedeem.
     */
    public void cancelRedeem(String redeemid) {
        try {
            trans.setBypass(true);
            DataSet dsMaster = trans.getDataSetMaster();
            DataSet dsDetail = trans.getDataSetDetail();
            String redeemtype = RedeemList.getInstance().getRedeemType(redeemid);
            if (redeemtype.equals(DISCINV_RT)) {
                String oldDisc = dsMaster.getString("discexp");
                String newDisc = getDiscWithoutRedeem(redeemid);
                dsMaster.setString("discexp", newDisc);
            }
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
            return;
        } finally {
            trans.createSaleD().resetAllTax(false);
            trans.totalCalc();
            trans.setBypass(false);
        }
    }

    /**
     * Walks the REDEEM rows in dataset order and returns the redeem number of the first one whose
     * type is DISCINV, ignoring case; null when there is no REDEEM row or none of them is DISCINV.
     */
    public String getRedeemIDDiskonNota() {
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
        List<String> listLookup = new ArrayList<String>();

        listLookup.add("pointype");

        String[] arrayOfStr = new String[listLookup.size()];
        listLookup.toArray(arrayOfStr);

        DataRow lookupRow = new DataRow(dsSalePoin, arrayOfStr);
        lookupRow.setString("pointype", REDEEM);
        String redeemid = null;
        boolean next = true;
        if (dsSalePoin.locate(lookupRow, Locate.FIRST)) { 
            redeemid = dsSalePoin.getString("redeemno");
            if (RedeemList.getInstance().getRedeemType(redeemid).equalsIgnoreCase(DISCINV_RT)) {
                next = false;
            }
            // Locate.NEXT continues from the current match, so each REDEEM row is checked once.
            while (next && dsSalePoin.locate(lookupRow, Locate.NEXT)) { 
                redeemid = dsSalePoin.getString("redeemno");
                if (RedeemList.getInstance().getRedeemType(redeemid).equalsIgnoreCase(DISCINV_RT)) {
                    next = false;
                }
            }
        }
        if (!next) {
            return redeemid;
        }
        return null;
    }

    /**
     * Recomputes the redeem discount from the current balance and puts it at the end of the master
     * discexp in place of the old term, then stores the new term and its point cost on the
     * SALEPOIN row. Example: master "10+5000", stored "5000", recomputed "6000" gives "10+6000".
     */
    private void setDiskonRedeem(String redeemid) {
        DataSet dsMaster = trans.getDataSetMaster();
        String oldDisc = dsMaster.getString("discexp");
        String discRedeem = RedeemList.getInstance().getDiscexp_DISCINV(redeemid, getPoin(dsMaster.getString("custid")));
        String newDisc = getDiscWithoutRedeem(redeemid);
        if (newDisc != null && newDisc.length() > 0) {
            newDisc = newDisc + "+" + discRedeem;
        } else {
            newDisc = discRedeem;
        }
        dsMaster.setString("discexp", newDisc);
        updateDiscExpRedeem(redeemid, discRedeem);

    }

    /**
     * Returns the master discexp minus this redeem's stored term. If the master is longer than the
     * term and contains it, the text is split on "+" and only the first part equal to the term is
     * dropped: "10+5000+5000" gives "10+5000", while "15000" stays "15000" because no part
     * matches. A master equal to the term gives null; otherwise the master comes back unchanged,
     * with blank or "0" returned as null.
     */
    private String getDiscWithoutRedeem(String redeemid) {
        String discRedeem = getDiscExpRedeem(redeemid);

        DataSet dsMaster = trans.getDataSetMaster();
        String oldDisc = dsMaster.getString("discexp");
        if (oldDisc != null && (oldDisc.length() == 0 || oldDisc.equals("0"))) {
            oldDisc = null;
        }
        String newDisc = null;
        if (discRedeem != null && discRedeem.length() > 0
                && oldDisc != null && oldDisc.length() > 0
                && !oldDisc.equals(discRedeem)
                && oldDisc.contains(discRedeem)) {
            String[] discArr = oldDisc.split("\\+");
            // count tells whether a part is the first one kept, so the result never starts with
            // "+".
            int count = 1;
            int maxDisc = discArr.length;
            boolean val = false;
            for (int i = 0; i < maxDisc; i++) {
                String disc = discArr[i];
                if (!val && disc.equals(discRedeem)) {
                    val = true;
                } else {
                    if (count == 1) {
                        newDisc = disc;
                    } else {
                        newDisc = newDisc + "+" + disc;
                    }
                    count++;
                }
            }
        } else if (discRedeem != null && discRedeem.length() > 0
                && oldDisc != null && oldDisc.length() > 0
                && oldDisc.equals(discRedeem)) {
            newDisc = null;
        } else {
            newDisc = oldDisc;
        }

        return newDisc;
    }

    /**
     * If taking the term out leaves the master unchanged, the term is missing; if the stored term
     * differs from the one recomputed from the balance, it is stale. Either way the term is
     * rebuilt, totals are recomputed and the check runs again. A negative total then lowers the
     * term by that shortfall and by the tax amount, with 0 as the floor.
     */
    public void cekTotal() {
        trans.setBypass(true);
        DataSet dsMaster = trans.getDataSetMaster();
        BigDecimal total = dsMaster.getBigDecimal("total");
        String redeemid = getRedeemIDDiskonNota();
        if (redeemid != null) {
            String dscWithoutRedeem = getDiscWithoutRedeem(redeemid);
            // A blank or "0" master becomes "" to match a null remainder, so equal texts mean the
            // master holds no redeem term.
            if (dscWithoutRedeem == null) {
                dscWithoutRedeem = "";
            }
            String oldDisc = dsMaster.getString("discexp");
            if (oldDisc != null && (oldDisc.length() == 0 || oldDisc.equals("0"))) {
                oldDisc = "";
            }
            if (dscWithoutRedeem.equals(oldDisc)) {
                setDiskonRedeem(redeemid);
                trans.setBypass(false);
                trans.totalCalc();
                cekTotal();//rekursif krna total berubah
                return;
            }
            String discRedeem = getDiscExpRedeem(redeemid);
            String discRedeemReal = RedeemList.getInstance().getDiscexp_DISCINV(redeemid, getPoin(dsMaster.getString("custid")));
            if (!discRedeem.equals(discRedeemReal)) {
                setDiskonRedeem(redeemid);
                trans.setBypass(false);
                trans.totalCalc();
                cekTotal();//rekursif krna total berubah
                return;
            }
            if (total.compareTo(BigDecimal.ZERO) < 0) { //minus
                String newDisc;
                oldDisc = dsMaster.getString("discexp");
                newDisc = getDiscWithoutRedeem(redeemid);

                // Example: term 5000, total -1200, tax 300 gives 5000 - 1200 - 300 = 3500, written
                // back as "3500".
                BigDecimal discPoin = new BigDecimal(discRedeem);
                discPoin = discPoin.add(total).subtract(dsMaster.getBigDecimal("taxamt"));
                String discPoinText;
                if (discPoin.compareTo(BigDecimal.ZERO) >= 0) {
                    discPoinText = formatCurrency(discPoin);
                    // When NumberFormats reports "," as the decimal separator, it is turned into
                    // "." so that new BigDecimal can still parse the stored term on the next pass.
                    String decimalSeparator = NumberFormats.getDecimalSeparator();
                    if (decimalSeparator.equals(",")) {
                        discPoinText = discPoinText.replaceAll(",", ".");
                    }
                } else {
                    discPoinText = "0";
                }
                updateDiscExpRedeem(redeemid, discPoinText);
                if (newDisc != null && newDisc.length() > 0) {
                    newDisc = newDisc + "+" + discPoinText;
                } else {
                    newDisc = discPoinText;
                }
                dsMaster.setString("discexp", newDisc);

            }
        }
        trans.setBypass(false);
        trans.totalCalc();
    }

    /**
     * Discount term stored on the first SALEPOIN row with this redeem number, or null when there
     * is no such row.
     */
    public String getDiscExpRedeem(String redeemid) {
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);

        DataRow resultRow = new DataRow(dsSalePoin);
        List<String> listLookup = new ArrayList<String>();

        listLookup.add("redeemno");

        String[] arrayOfStr = new String[listLookup.size()];
        listLookup.toArray(arrayOfStr);

        DataRow lookupRow = new DataRow(dsSalePoin, arrayOfStr);

        lookupRow.setString("redeemno", redeemid);

        if (dsSalePoin.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getString("discexp");

        }
        return null;
    }

    /**
     * Writes the term to the first SALEPOIN row for this redeem and sets qty to the negated point
     * cost of that term at the current balance; if there is no such row, nothing changes.
     */
    public void updateDiscExpRedeem(String redeemid, String discexp) {
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
        DataSet dsMaster = trans.getDataSetMaster();

        List<String> listLookup = new ArrayList<String>();

        listLookup.add("redeemno");

        String[] arrayOfStr = new String[listLookup.size()];
        listLookup.toArray(arrayOfStr);

        DataRow lookupRow = new DataRow(dsSalePoin, arrayOfStr);

        lookupRow.setString("redeemno", redeemid);

        if (dsSalePoin.locate(lookupRow, Locate.FIRST)) {
            dsSalePoin.setString("discexp", discexp);
            dsSalePoin.setBigDecimal("qty", RedeemList.getInstance().
                    getPoin_DISCINV(redeemid, getPoin(dsMaster.getString("custid")), discexp).
                    negate());
        }
    }

    private String formatCurrency(BigDecimal input) {
        // No grouping and at most four decimals, with trailing zeros dropped: 3500.50 becomes
        // "3500.5".
        DecimalFormat fDecimal = new DecimalFormat("###0.####");
        return fDecimal.format(input);
    }

    /**
     * Only POINRULE and REDEEM, compared ignoring case, fill their id column; any other type
     * leaves both empty. A null or empty discexp is not written.
     */
    private void addSalePoin(BigDecimal qtyPoin, String poinid, String pointype, String discexp) {
        DataSet dsMaster = trans.getDataSetMaster();
        DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
        dsSalePoin.insertRow(false);
        dsSalePoin.setString("saleno", dsMaster.getString("saleno"));
        dsSalePoin.setString("pointype", pointype);
        if (pointype.equalsIgnoreCase(POINRULE)) {
            dsSalePoin.setString("poinruleno", poinid);
        } else if (pointype.equalsIgnoreCase(REDEEM)) {
            dsSalePoin.setString("redeemno", poinid);
        }
        if (discexp != null && discexp.length() > 0) {
            dsSalePoin.setString("discexp", discexp);
        }
        dsSalePoin.setBigDecimal("qty", qtyPoin);
    }

    private void initAllBundle() {
        // Optional rule engine. When no BPoinBundle is registered, or the first one works through
        // subject, rule and object (ProcessBundle) instead of a calculator, doCheckRulePoin and
        // doLoadPoinRule do nothing.
        bPoinBundle = Lookup.getDefault().lookup(BPoinBundle.class);
    }

    /**
     * The current transaction is handed to the bundle's calculator before it runs.
     */
    public void doCheckRulePoin() {
        if(bPoinBundle != null && bPoinBundle.getPoinCalculator() != null){
            BPoinCalculator bPoinCalculator = bPoinBundle.getPoinCalculator();
            bPoinCalculator.setTrans(trans);
            bPoinCalculator.doProcess();
        }
    }
    
    /**
     * Like doCheckRulePoin, but asks the calculator to load its point rules.
     */
    public void doLoadPoinRule(){
        if(bPoinBundle != null && bPoinBundle.getPoinCalculator() != null){
            BPoinCalculator bPoinCalculator = bPoinBundle.getPoinCalculator();
            bPoinCalculator.setTrans(trans);
            bPoinCalculator.doLoadPoinRule();
        }
        
    }
}
