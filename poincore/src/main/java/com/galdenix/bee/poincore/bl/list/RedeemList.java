/*
 * Caches the whole redeem table in one shared query dataset and answers per-scheme questions from
 * it: name, account, type, discount expression, minimum amount, point cost and active flag. The
 * first getInstance creates the instance, starts the load on a separate thread, registers it with
 * the instance manager and then spins until that thread ends, so callers wait for the load. Each
 * lookup matches on redeemno with Locate.FIRST against whatever the last load put in the dataset.
 * doUpdate drops the shared instance, so the next getInstance builds and loads a new one from the
 * database.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poincore.bl.util.NumberFormats;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RedeemList implements InstanceObserver, BThread {

    /**
     * Shared by the loader thread and by every lookup; reloads close and reopen this same object,
     * so a reference handed out by getDataSet stays the one this instance keeps using across its
     * reloads.
     */
    private final QueryDataSet dataset = new QueryDataSet();
    private static RedeemList singleton = null;
    /**
     * Both rows are rebuilt on each load so they bind to the freshly opened dataset's columns.
     */
    private DataRow lookuprow;
    private DataRow resultrow;
    private Thread instanceThread;

    public static synchronized RedeemList getInstance() {
        if (singleton == null) {
            singleton = new RedeemList();
            // Load returns as soon as the thread starts; the loop below is what makes the first
            // caller wait for the data.
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // wait until the loading thread has finished
        if (singleton.instanceThread != null) {
            // Spins without sleeping until the load thread ends; once it has ended, later callers
            // pass straight through.
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    public void Load() {
        // A new thread is made on each call, so calling Load again starts another load against the
        // same dataset.
        this.instanceThread = new Thread(this);
        this.instanceThread.start();
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Reloads the dataset in the calling thread, so the count comes from the fresh load.
     */
    public int getRowCount() {
        this.loadingProcess();
        return dataset.getRowCount();
    }

    public void doUpdate() {
        // Only the static reference is cleared; the old instance and its dataset stay with whoever
        // still holds them, and the next getInstance builds and loads a fresh one.
        singleton = null;
    }

    public void loadingProcess() {
        String sql = "SELECT * FROM redeem ORDER BY redeemno ";
        // Closing first lets the query descriptor be replaced. The ascending redeemno order
        // decides which row Locate.FIRST finds when several rows match.
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
        this.lookuprow = new DataRow(dataset, "redeemno");
        this.resultrow = new DataRow(dataset);

    }

    @Override
    public void run() {
        this.loadingProcess();
    }

    public String getActive_DISCINV() {
        String result = null;
        DataRow lookupRow = new DataRow(this.dataset, new String[]{"active", "redeemtype_code"});
        DataRow resultRow = new DataRow(this.dataset);
        lookupRow.setString("redeemtype_code", "DISCINV");
        lookupRow.setBoolean("active", Boolean.TRUE);
        // Because rows are in redeemno order, the first active DISCINV scheme is the one with the
        // lowest redeemno; null when none is active.
        if (this.dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("redeemno");
        }
        return result;
    }

    public String getName(String redeemno) {
        String result = null;
        DataRow lookupRow = new DataRow(this.dataset, "redeemno");
        DataRow resultRow = new DataRow(this.dataset);
        lookupRow.setString("redeemno", redeemno);
        if (this.dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("redeemdesc");
        }
        return result;

    }

    public String getAccSout(String redeemno) {
        String result = null;
        DataRow lookupRow = new DataRow(this.dataset, "redeemno");
        DataRow resultRow = new DataRow(this.dataset);
        lookupRow.setString("redeemno", redeemno);
        if (this.dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("accsout");
        }
        return result;
    }

    public String getRedeemType(String redeemno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getString("redeemtype_code");
        } else {
            return null;
        }
    }

    public String getDiscexp(String redeemno) {
        {
            DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno"});
            DataRow resultRow = new DataRow(dataset);
            lookupRow.setString("redeemno", redeemno);
            if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
                return resultRow.getString("discexp");
            } else {
                return null;
            }
        }

    }

    /**
     * Scales the scheme's discount by the ratio of the partner's points to the scheme's point
     * cost, rounding up to ROUND decimals. Example: discexp "10", qtypoin 100, poinBp 50 and ROUND
     * 2 give 50×10/100 = 5.00, formatted as "5".
     */
    public String getDiscexp_DISCINV(String redeemno, BigDecimal poinBp) {
        String discS = this.getDiscexp(redeemno);
        // An empty discexp gives null instead of a number.
        if (discS.length() > 0) {
            BigDecimal disc = new BigDecimal(discS);
            BigDecimal poinRedeem = this.getPoin(redeemno);
            BigDecimal discFix = poinBp.multiply(disc).divide(poinRedeem, Reg.getInstance().getValueInt("ROUND"), BigDecimal.ROUND_CEILING);
            DecimalFormat fDecimal = new DecimalFormat("###0.####");
            String discFormatted = fDecimal.format(discFix);
            String decimalSeparator = NumberFormats.getDecimalSeparator();
            // The pattern has no grouping, so under a comma-decimal locale the only comma is the
            // decimal mark; turning it into a dot keeps the text readable by new BigDecimal, as
            // getPoin_DISCINV needs. Example: 2.5 formats as "2,5" and is returned as "2.5".
            if (decimalSeparator.equals(",")) {
                discFormatted = discFormatted.replaceAll(",", ".");
            }
            return discFormatted;
        } else {
            return null;
        }

    }

    public Boolean isMinAmt(String redeemno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("isminamt");
        } else {
            return null;
        }
    }

    public BigDecimal getMinAmt(String redeemno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBigDecimal("minamt");
        } else {
            return null;
        }
    }

    public BigDecimal getPoin(String redeemno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBigDecimal("qtypoin");
        } else {
            return null;
        }
    }

    /**
     * Converts a requested discount back into points: diskon × poinBp divided by the full discount
     * from getDiscexp_DISCINV, rounded up to a whole point. Example: diskon "3", poinBp 50 and a
     * full discount of 5 give 150/5 = 30 points.
     */
    public BigDecimal getPoin_DISCINV(String redeemno, BigDecimal poinBp, String diskon) {
        BigDecimal diskonNum = new BigDecimal(diskon);
        BigDecimal totalNum = new BigDecimal(this.getDiscexp_DISCINV(redeemno, poinBp));
        // A zero full discount returns zero instead of dividing by zero.
        if (totalNum.compareTo(BigDecimal.ZERO) != 0) {
            return diskonNum.multiply(poinBp).divide(totalNum, 0, BigDecimal.ROUND_CEILING);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Unlike the other lookups, an unknown redeemno gives false here rather than null.
     */
    public boolean isActive(String redeemno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("active");
        } else {
            return false;
        }
    }
}
