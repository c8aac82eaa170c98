/*
 * Sales list dialog. The sale forms, returns, receipts and the POS open it through DlgSaleFactory,
 * which sets the flags below once per form; they are read at each refresh. In pick mode (receipts)
 * several unpaid sales can be ticked and the caller walks getDataset for the "pilih" rows.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.conf.InstanceMgr;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Dialog Daftar Penjualan
 */
public class DlgSale extends DlgTransList {

    /**
     * Shared instance; doUpdate clears it so that the next getInstance builds a fresh one.
     */
    private static DlgSale singleton = null;
    /**
     * pilih starts false on every row as the tick column; sisa is total minus paid amount, e.g.
     * total 1000 with 400 paid gives 600.
     */
    private static final String SELECT = "SELECT CAST(false AS BOOLEAN) AS pilih, s.saleno, s.saledate, s.custid, bp.bpname, "
            + "c.crcsymbol, s.total, s.paidamt AS terbayar, CAST((s.total-s.paidamt) AS DECIMAL(19,4)) AS sisa, "
            + "s.taxsaleno, s.docno, s.isdraft, br.branchname, s.crcid FROM sale s JOIN bp ON s.custid=bp.bpid "
            + "JOIN crc c ON c.crcid=s.crcid LEFT JOIN branch br ON s.branchid=br.branchid";
    /**
     * Kind code read by setFilters: K, C, S or CK each add a canvas/fsaleusecons condition; any
     * other value, or null, adds none.
     */
    private String tipe;
    private boolean isPOS = false;
    /**
     * showBegBal and showFA widen the saletype filter beyond 'S'; both start off.
     */
    private boolean showBegBal = false;
    private boolean showFA = false;
    private boolean fromRcv = false;
    private boolean xt = false;
    /**
     * When false, setFilters keeps only sales whose isdraft is false.
     */
    private boolean enabledDraft = true;
    /**
     * When false and no branch id is set, only sales without a branch are listed.
     */
    private boolean enabledBranch = true;
    private String custID;
    private String termType;
    private String lunas;
    private String filterCrcId;
    private String filterBranchId;

    public DlgSale() {
        this(ScreenManager.getParent());
    }

    public DlgSale(Frame frame) {
        // Rows are ordered newest first by date, then by number; saleno is passed as the row's key
        // column.
        super(frame, "Daftar Penjualan", SELECT, "s.saledate", "saleno", "s.saledate DESC, s.saleno DESC");
        list.setCaptionClasses(Sale.class, BP.class, Branch.class);
    }

    public DlgSale(Dialog dialog) {
        super(dialog, "Daftar Penjualan", SELECT, "s.saledate", "saleno", "s.saledate DESC, s.saleno DESC");
        list.setCaptionClasses(Sale.class, BP.class, Branch.class);
    }

    public static synchronized DlgSale getInstance() {
        if (singleton == null) {
            singleton = new DlgSale();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Only drops the shared reference; this instance keeps working for whoever still holds it.
        singleton = null;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("s.custid=?", custID);
        list.addFilter("s.termtype=?", termType);
        list.addFilter("s.crcid=?", filterCrcId);
        // A null or empty filterBranchId counts as no branch: with branches disabled, only sales
        // with a null branchid pass; otherwise the branch filter is added with filterBranchId as
        // its value.
        if (!enabledBranch && (filterBranchId == null || filterBranchId.length() == 0)) {
            list.addFilter("s.branchid IS NULL");
        } else {
            list.addFilter("s.branchid=?", filterBranchId);
        }
        // lunas "F" (in any case) keeps paystatus F; any other non-empty value keeps all other
        // statuses; null or empty adds no filter.
        if (lunas != null && lunas.length() > 0) {
            list.addFilter(lunas.equalsIgnoreCase("F") ? "s.paystatus='F'" : "s.paystatus<>'F'");
        }
        if (!enabledDraft) {
            list.addFilter("s.isdraft=false");
        }
        // Sales with _xt set are hidden unless setXT(true) was called.
        if (!xt) {
            list.addFilter("s._xt=FALSE");
        }
        // POS mode takes precedence over tipe: only sales with a posid are listed, and the tipe
        // filter is skipped.
        if (isPOS) {
            list.addFilter("s.posid IS NOT NULL");
        } else if ("K".equals(tipe)) {
            list.addFilter("s.canvasid IS NULL AND fsaleusecons(s.saleno)=TRUE");
        } else if ("C".equals(tipe)) {
            list.addFilter("s.canvasid IS NOT NULL AND fsaleusecons(s.saleno)=FALSE");
        } else if ("S".equals(tipe)) {
            list.addFilter("s.canvasid IS NULL AND fsaleusecons(s.saleno)=FALSE");
        } else if ("CK".equals(tipe)) {
            list.addFilter("s.canvasid IS NOT NULL AND fsaleusecons(s.saleno)=TRUE");
        }
        // The saletype set is always S, plus B with showBegBal and FA with showFA; e.g. both flags
        // on gives S, B and FA.
        if (showBegBal && showFA) {
            list.addFilter("s.saletype IN ('S','B','FA')");
        } else if (showBegBal) {
            list.addFilter("s.saletype IN ('S','B')");
        } else if (showFA) {
            list.addFilter("s.saletype IN ('S','FA')");
        } else {
            list.addFilter("s.saletype='S'");
        }
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public void setIsPOS(boolean isPOS) {
        this.isPOS = isPOS;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public String getCustID() {
        return custID;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public void setLunas(String lunas) {
        this.lunas = lunas;
    }

    public void setXT(boolean xt) {
        this.xt = xt;
    }

    public void setShowBegBal(boolean showBegBal) {
        this.showBegBal = showBegBal;
    }

    public void setShowFA(boolean showFA) {
        this.showFA = showFA;
    }

    public void setFromRcv(boolean fromRcv) {
        this.fromRcv = fromRcv;
    }

    public boolean isFromRcv() {
        return fromRcv;
    }

    public void setEnabledDraft(boolean enabled) {
        this.enabledDraft = enabled;
    }

    public void setEnabledBranch(boolean enabled) {
        this.enabledBranch = enabled;
    }

    public void setFilterBranch(String branchId) {
        this.filterBranchId = branchId;
    }

    public void setFilterCrc(String crcId) {
        this.filterCrcId = crcId;
    }
}
