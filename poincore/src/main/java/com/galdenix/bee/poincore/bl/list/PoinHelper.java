/*
 * Reads customer point figures from the database: the current balance in pointstock, the redeemed
 * and rule-earned points recorded against a sale in salepoin, and a balance rebuilt as it stood
 * before a sale or change document. Each lookup runs its own QueryDataSet on the default BDM
 * database, reads the rows it needs and closes the set before returning. The BigDecimal methods do
 * the work. The Int variants narrow those results with intValueExact, and the String variants
 * format the ints, so a fractional or out-of-int-range value raises ArithmeticException at the Int
 * step.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

public class PoinHelper {

    private static PoinHelper singleton;
    
    /**
     * Creates the shared instance lazily under the class lock; the instance holds no state and is
     * only needed to reach the non-static String methods.
     */
    public static synchronized PoinHelper getInstance(){
        if (singleton==null){
            singleton = new PoinHelper();
        }
        return singleton;
    }
    
    public static int getPoinInt(String bpid) {
        return  getPoin(bpid).intValueExact();
    }
    
    public String getPoinString(String bpid) {
        return String.valueOf(getPoinInt(bpid));
    }

    /**
     * Reads qty from the current row after open, which is the first row returned for the bpid; a
     * null or empty bpid skips the query and yields zero.
     */
    public static BigDecimal getPoin(String bpid) {

        if (bpid != null && bpid.length() > 0) {
            QueryDataSet dataset = new QueryDataSet();
            StringBuffer sql = new StringBuffer(
                    "SELECT qty FROM pointstock WHERE bpid = "
                    + BHelp.QuoteSingle(bpid));
            if (dataset.isOpen()) {
                dataset.close();
            }

            dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql.toString()));
            dataset.open();
            BigDecimal qty = dataset.getBigDecimal("qty");
            dataset.close();
            return qty;
        } else {
            return BigDecimal.ZERO;
        }

    }
    
    public static int getPoinSaleRedeemInt(String refno) {
        return  getPoinSaleRedeem(refno).intValueExact();
    }
    
    public String getPoinSaleRedeemString(String bpid) {
        return String.valueOf(getPoinSaleRedeemInt(bpid));
    }
    
    //ambil data yang ada di saleredeem saja
    public static BigDecimal getPoinSaleRedeem(String refno){
        QueryDataSet dataset = new QueryDataSet();
        StringBuffer sql = new StringBuffer("SELECT custid, pointype, sp.qty FROM sale s " +
                "LEFT JOIN salepoin sp ON s.saleno = sp.saleno " +
                "WHERE " +
                "s.saleno = " + BHelp.QuoteSingle(refno) + " " + 
                "AND pointype = " + BHelp.QuoteSingle("REDEEM"));
                
        if (dataset.isOpen()) {
            dataset.close();
        }

        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        dataset.open();
        
        BigDecimal poinTrx = BigDecimal.ZERO;
        
        // Steps through every matching row and adds its qty to the running total, so several
        // REDEEM rows on one sale are combined.
        for(int i = 0; i < dataset.getRowCount(); i++){
            dataset.goToRow(i);
            
            poinTrx = poinTrx.add(dataset.getBigDecimal("qty"));
        }
        dataset.close();
        
        // The sum is negated so redeemed points read as a deduction: REDEEM rows of 50 and 30 sum
        // to 80 and return -80, and a sale with no REDEEM rows returns zero.
        return poinTrx.negate();
    }
    
    public static int getPoinSalePoinRuleInt(String refno) {
        return  getPoinSalePoinRule(refno).intValueExact();
    }
    
    public String getPoinSalePoinRuleString(String bpid) {
        return String.valueOf(getPoinSalePoinRuleInt(bpid));
    }
    
    //cari poin bukan dari redeem
    public static BigDecimal getPoinSalePoinRule(String refno){
        QueryDataSet dataset = new QueryDataSet();
        StringBuffer sql = new StringBuffer("SELECT custid, pointype, sp.qty FROM sale s " +
                "LEFT JOIN salepoin sp ON s.saleno = sp.saleno " +
                "WHERE " +
                "s.saleno = " + BHelp.QuoteSingle(refno) + " " + 
                "AND pointype = " + BHelp.QuoteSingle("POINRULE"));
                
        if (dataset.isOpen()) {
            dataset.close();
        }

        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        dataset.open();
        
        BigDecimal poinTrx = BigDecimal.ZERO;
        
        for(int i = 0; i < dataset.getRowCount(); i++){
            dataset.goToRow(i);
            
            poinTrx = poinTrx.add(dataset.getBigDecimal("qty"));
        }
        dataset.close();
        
        // The sum is returned as it stands, unlike getPoinSaleRedeem, so points earned by rule
        // stay positive.
        return poinTrx;
    }

    /**
     * Looks up the customer of the sale first, because getPoinBeforeSale needs both the customer
     * id and the sale number.
     */
    public static int getPoinBeforeSaleInt(String refno) {
        QueryDataSet dataset = new QueryDataSet();
        StringBuffer sql = new StringBuffer(
                "SELECT custid FROM sale s WHERE s.saleno = " + BHelp.QuoteSingle(refno));
        if (dataset.isOpen()) {
            dataset.close();
        }

        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        dataset.open();
        String custid = dataset.getString("custid");
        dataset.close();
        return getPoinBeforeSale(custid, refno).intValueExact();
    }
    
    public String getPoinBeforeSaleString(String refno) {
        return String.valueOf(getPoinBeforeSaleInt(refno));
    }
    
    /**
     * Fixes the transaction type to SALE for getPoinBeforeTrx.
     */
    public static BigDecimal getPoinBeforeSale(String bpid, String refno){
        return getPoinBeforeTrx(bpid, refno, "SALE");
    }
    
    /**
     * Rebuilds the balance before a transaction by adding the reversal of that transaction's
     * points to the current pointstock balance. If any argument is null or empty the result is
     * zero. A reftype other than SALE or CHG adds nothing, so the current balance comes back
     * unchanged.
     */
    public static BigDecimal getPoinBeforeTrx(String bpid, String refno, String reftype) {
        BigDecimal poinTotal = BigDecimal.ZERO;
        
        if (refno != null && refno.length() > 0 &&
            reftype != null && reftype.length() > 0 &&
            bpid != null && bpid.length() > 0) {
            
            BigDecimal saldoPoin = getPoin(bpid);
            BigDecimal poinTrx = BigDecimal.ZERO;
            if (reftype.equals("SALE")) {
                QueryDataSet dataset = new QueryDataSet();
                StringBuffer sql = new StringBuffer(
                        "SELECT custid, pointype, sp.qty FROM sale s "
                        + "LEFT JOIN salepoin sp ON s.saleno = sp.saleno "
                        + "WHERE "
                        + "s.saleno = " + BHelp.QuoteSingle(refno) + " "
                        + "AND s.custid = " + BHelp.QuoteSingle(bpid) + " "
                        + "AND isdraft = false");

                if (dataset.isOpen()) {
                    dataset.close();
                }

                dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        sql.toString()));
                dataset.open();
                // Each salepoin qty of the non-draft sale is subtracted: with a balance of 120 and
                // rows of 30 and -10, poinTrx becomes -20 and the method returns 100. The custid
                // check guards the loop, so only a sale belonging to the given customer is
                // reversed.
                if (dataset.getString("custid").equals(bpid)) {
                    for (int i = 0; i < dataset.getRowCount(); i++) {
                        dataset.goToRow(i);
                        poinTrx = poinTrx.subtract(dataset.getBigDecimal("qty"));
                    }
                }
                dataset.close();
            } else if (reftype.equals("CHG")) {
                QueryDataSet dataset = new QueryDataSet();
                StringBuffer sql = new StringBuffer(
                        "SELECT bpid, totalpoin FROM chgitem "
                        + "WHERE chgitemno = " + BHelp.QuoteSingle(refno) + " "
                        + "AND bpid = " + BHelp.QuoteSingle(bpid));

                if (dataset.isOpen()) {
                    dataset.close();
                }

                dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        sql.toString()));
                dataset.open();
                // For a change document, totalpoin is added back instead: a balance of 120 with a
                // totalpoin of 40 gives 160.
                if (dataset.getString("bpid").equals(bpid)) {
                    poinTrx = dataset.getBigDecimal("totalpoin");
                }
                dataset.close();
            }
            poinTotal = saldoPoin.add(poinTrx);
        }
        return poinTotal;
    }
}
