/*
 * Gets a new number by running fTransNoGet through the base class, with the transaction code as
 * its ID parameter and optional date and branch parameters. Each getNewNo variant fills the
 * parameters that were enabled, executes, and returns column 0 of the current row, or null when
 * there are no rows.
 */
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Variant;

import java.util.Date;

public class FTransNoGet extends BFuncSimple {
    private String transCode;
    private boolean useTransDate = false;
    private boolean useBranch = false;


    /**
     * Konstuktor
     *
     * @param bdm
     * @param transCode   Kode Transaksi
     * @param useTransDate  Menggunakan parameter tanggal
     * @param useBranch   Menggunakan parameter Kode Cabang
     */
    public FTransNoGet(BDM bdm, String transCode, boolean useTransDate,
                       boolean useBranch) {
        super(bdm, "fTransNoGet", "_NoID");

        // initParams runs again only when an extra parameter was added. The flags record which
        // parameters exist, so getNewNo fills only those.
        if (useTransDate || useBranch) {
            if (useTransDate) {
                this.useTransDate = useTransDate;
                this.paramAdd("_TransDate", Variant.DATE, BFuncSimple.PARAM_IN);
            }

            if (useBranch) {
                this.useBranch = useBranch;
                this.paramAdd("_BranchId", Variant.STRING, BFuncSimple.PARAM_IN);
            }

            this.initParams();
        }

        // The code is bound once here and reused by every getNewNo call.
        this.transCode = transCode;
        this.setID(transCode);
    }

    /**
     * Konstuktor
     *
     * @param bdm
     * @param transCode Kode Transaksi
     * @param useTransDate  Menggunakan parameter tanggal
     */
    public FTransNoGet(BDM bdm, String transCode, boolean useTransDate) {
        this(bdm, transCode, useTransDate, false);
    }

    /**
     * Konstuktor
     *
     * @param bdm
     * @param transCode
     */
    public FTransNoGet(BDM bdm, String transCode) {
        this(bdm, transCode, false, false);
    }

    public String getNewNo() throws Exception {
        this.execute();
        if (this.getRowCount() > 0) {
            return this.getString(0);
        } else {
            return null;
        }
    }

    public String getNewNo(Date transDate) throws Exception {
        // The date is ignored unless the date parameter was enabled. When it is enabled, transDate
        // must not be null, and its millisecond value becomes the java.sql.Date.
        if (useTransDate) {
            this.paramSetDate("_TransDate", new java.sql.Date(transDate.getTime()));
        }

        this.execute();
        if (this.getRowCount() > 0) {
            return this.getString(0);
        } else {
            return null;
        }
    }

    public String getNewNo(Date transDate,String branchId) throws Exception {
        if (useTransDate) {
            this.paramSetDate("_TransDate", new java.sql.Date(transDate.getTime()));
        }

        // The branch is set only when the branch parameter exists; otherwise branchId is ignored.
        if (useBranch) {
            this.paramSetString("_BranchId", branchId);
        }

        this.execute();
        if (this.getRowCount() > 0) {
            return this.getString(0);
        } else {
            return null;
        }
    }

}
