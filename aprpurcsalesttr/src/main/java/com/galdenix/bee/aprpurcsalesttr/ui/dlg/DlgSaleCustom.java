/*
 * Shows sale records in a filterable, paged dialog and lets the caller take one sale, or every
 * ticked sale when isPilih is set. Setters called before showing (tipe, POS mode, currency,
 * branch, customer, beginning-balance and FA flags) and the filter controls feed Refresh. Refresh
 * builds one SELECT, runs it through the paging panel into Qds and rebinds the table's view dsv to
 * the same storage. reload wraps Load in the paging reset flag and runs from getInstance, F5, the
 * toolbar refresh and setVisible(true). OK records the current row before closing, and callers
 * then read the rows through getDataset or getDataSetParamRow.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as an InstanceObserver so doUpdate can drop the shared instance. It listens to dsv for data
 * changes, answers resource lookups from DlgSale's bundles, and is handed to PanelPaging as its
 * Paginable.
 */
public class DlgSaleCustom extends JBDialog implements InstanceObserver, DataChangeListener, ResourceGetter, Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgSaleCustom.class);
    /**
     * Shared instance handed out by getInstance. doUpdate sets it back to null, so the next
     * getInstance call builds and loads a fresh dialog.
     */
    private static DlgSaleCustom dlg = null;
    /**
     * One-shot sale-number filter. Only f1Action sets it, Refresh applies it as an upper-case LIKE
     * on s.saleno, and f1Action clears it right after the reload that uses it, so later reloads
     * are unfiltered.
     */
    private String saleNo = null;
    /**
     * Holds the result of the last Refresh. Its storage dataset is shared with dsv, so ticks made
     * in the table are visible through getDataset.
     */
    private final QueryDataSet Qds = new QueryDataSet();
    /**
     * View the table is bound to. Refresh reopens it over Qds's storage each time, and OK,
     * getCustID and dataChanged move its cursor.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Row dsv was on when OK ran. OK then walks every row, so getDataSetParamRow uses this value
     * to move Qds back to the chosen sale.
     */
    private int selectedRow = 0;
    private int flag;
    private boolean isPilih = false;
    private boolean xt = false;
    private boolean showBegBal = false;
    private boolean showFA = false;
    private boolean fromRcv = false;
    private String custID;
    private String tipe;
    private boolean isPOS = false;
    private final String posID = null;
    private boolean POS_EDIT;
    /**
     * Keeps Refresh from adding this dialog as a dsv listener more than once, since Refresh runs
     * on every reload.
     */
    private boolean listenerAdded = false;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final String OBJID = "815005";
    /**
     * Session table that setIsPOS loads to find the open session of the locally configured
     * cashier.
     */
    private final Posses posses = BTableProvider.createTable(
            Posses.class);
    /**
     * Session number found by setIsPOS. Refresh limits the list to it only when isPOS is set and
     * the value is non-empty.
     */
    private String possesno;
    /**
     * Currency id set by setFilterCrc. When non-empty, Refresh adds an s.crcid equality on the
     * quoted value.
     */
    private String filterCrcId;
    private GroupLayout overlayLayout;
    private PanelPaging panelPaging;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog2;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JBdbComboBox jCboApr;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboIsDraft jCboIsDraft1;
    private JCboLunas jCboLunas1;
    private JCboPOS jCboPOS1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JdbLabel jdbLabel1;
    private PikCust pikCust1;
    private PikSrep pikSrep1;

    /**
     * All three constructors differ only in parent and run init, which builds the UI and applies
     * default filters but runs no query. The first query runs on reload.
     */
    public DlgSaleCustom() {
        super(ScreenManager.getParent(), "Daftar Penjualan");

        init();
    }

    public DlgSaleCustom(Frame parent) {
        super(parent, "Daftar Penjualan");

        init();
    }

    public DlgSaleCustom(Dialog parent) {
        super(parent, "Daftar Penjualan");

        init();
    }

    /**
     * Builds the shared dialog on first use, loads it once and registers it with InstanceMgr. It
     * is synchronized so two callers cannot each create an instance.
     */
    public static synchronized DlgSaleCustom getInstance() {
        if (dlg == null) {
            dlg = new DlgSaleCustom();
            dlg.reload();
            InstanceMgr.getInstance().addObserver(dlg);
        }

        return dlg;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    /**
     * Besides storing the flag, this looks up the open session (iscollect='f') of the cashier from
     * the local setting and keeps its possesno for Refresh. With no cashier set, possesno is left
     * untouched. If the load fails, the error is logged and possesno keeps its previous value.
     */
    public void setIsPOS(boolean isPOS) {
        this.isPOS = isPOS;
        String kasir = LocalSetting.getInstance().getString("kasir");
        if (kasir != null && kasir.length() > 0) {
            try {
                posses.Load("posid=" + BHelp.QuoteSingle(kasir) + " AND iscollect='f'");
                possesno = posses.getDataSet().getString("possesno");
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Restores the default period through UIMgr.setPeriode. It runs at start-up, after an F1
     * search that finds exactly one row, and when the paid filter changes to anything but N.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both period dates. f1Action calls this before its reload, so the sale number is
     * searched outside the current period.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    public void setPilih(boolean pilih) {
        this.isPilih = pilih;
    }

    public boolean getPilih() {
        return this.isPilih;
    }

    /**
     * Either way this selects index 1 ("Approved") of jCboApr, which makes Refresh add
     * s.isdraft=false.
     */
    public void setEnabledDraft(boolean enabled) {
        if (!enabled) {
            jCboApr.setSelectedIndex(1);
        } else {
            jCboApr.setSelectedIndex(1);
        }
    }

    /**
     * Must run after Qds is opened, because the columns come from the query. Every column is first
     * made read-only, then captioned and sized. Refresh re-enables editing only on the Pilih
     * column, and only when isPilih is set.
     */
    private void initTable() {
        // Set Caption
        for (int i = 0; i < Qds.getColumnCount(); i++) {
            Qds.getColumn(i).setEditable(false);
        }
        Qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno"));
        Qds.getColumn("saleno").setWidth(10);
        Qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate"));
        Qds.getColumn("saledate").setWidth(8);
        Qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class, "col.custname"));
        Qds.getColumn("bpname").setWidth(12);
        Qds.getColumn("total").setCaption(l.getMessageBL(Sale.class, "col.total"));
        Qds.getColumn("total").setWidth(8);
        Qds.getColumn("terbayar").setCaption(getResourcesUI("col.terbayar"));
        Qds.getColumn("terbayar").setWidth(8);
        Qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        Qds.getColumn("sisa").setWidth(8);
        Qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class, "col.sono"));
        Qds.getColumn("sono").setWidth(5);
        Qds.getColumn("docno").setCaption(l.getMessageBL(Sale.class, "col.docno"));
        Qds.getColumn("docno").setWidth(8);
        Qds.getColumn("isdraft").setCaption(l.getMessageBL(Sale.class, "col.isdraft"));
        Qds.getColumn("isdraft").setWidth(6);
        // The shared browse captions are applied here. The branchname and taxsaleno settings come
        // after this call, so they hold whatever it sets for those columns.
        UIMgr.setBrowseUICaption(Qds);
        Qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid"));
        Qds.getColumn("branchname").setWidth(8);
        Qds.getColumn("taxsaleno").setCaption(l.getMessageBL(Sale.class, "col.taxsaleno"));
        Qds.getColumn("taxsaleno").setWidth(8);
        Qds.getColumn("taxsaleno").setVisible(1);
        // crcid, and the due days, rates and sales rep the billing form (the plug-in named plugin)
        // takes from a picked sale, are selected by Refresh but kept out of view.
        Qds.getColumn("crcid").setVisible(0);
        for (String c : new String[]{"duedays", "fisrate", "excrate", "srepid"}) {
            Qds.getColumn(c).setVisible(0);
        }
    }

    /**
     * Builds the SQL from the fixed SELECT plus AND-joined filters, then lets the paging panel
     * adjust it before and after the query. It reopens Qds, reapplies column settings, and
     * reattaches dsv. Exceptions propagate to Load, which shows them.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();

        // Column order matters: Pilih is column 0 and saleno column 1. OK reads the sale number as
        // column 1, and the single-click toggle flips column 0.
        sql.append("SELECT CAST(false AS BOOLEAN) as Pilih, s.saleno, s.saledate, custid, bp.bpname, c.crcsymbol, s.total as total, CAST(s.paidamt AS DECIMAL(19,4)) as terbayar, CAST((s.total-s.paidamt) AS DECIMAL(19,4)) as sisa, "
                + "fSOSale(s.SaleNo) AS SONo, s.taxsaleno, s.docno, s.isdraft, br.branchname,s.crcid, s.duedays, s.fisrate, s.excrate, s.srepid FROM sale s JOIN bp ON s.custid=bp.bpid JOIN crc c ON c.crcid=s.crcid LEFT JOIN branch br ON s.branchid=br.branchid ");

        StringBuffer filter = new StringBuffer();
        if (saleNo != null && saleNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", saleNo));
        }
        // The period filter is skipped only when isPilih is set and a paid value is chosen that is
        // not F. For example, with isPilih and paid "N", all dates are listed. Without isPilih,
        // the period always applies.
        if (isPilih && jCboLunas1.getSelectedIndex() != -1) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
            }
        } else {
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        }
        // Index 0 ("All") adds nothing, 1 ("Approved") adds isdraft=false, and 2 adds
        // isdraft=true. This runs even while the combo is hidden, and init selects index 1.
        if (jCboApr.getSelectedIndex() == 1) {
            JBSQL.ANDFilter(filter, "s.isdraft=false");
        } else if (jCboApr.getSelectedIndex() == 2) {
            JBSQL.ANDFilter(filter, "s.isdraft=true");
        }

        // The draft combo filter is added only when it has a key value. It can stack with the
        // approval filter above on the same column.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft1);
        }

        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
        JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        // When the branch combo is disabled, its value is enforced. A chosen branch matches that
        // id, and an empty one matches only sales without a branch. When the combo is enabled, it
        // is passed to the normal combo filter.
        if (!jCboBranch1.isEnabled()) {
            if (jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() != 0) {
                JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
            } else {
                JBSQL.ANDFilter(filter, "s.branchid IS NULL");
            }
        } else {
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        }

        if (filterCrcId != null && filterCrcId.length() > 0) {
            JBSQL.ANDFilter(filter, "s.crcid=" + BHelp.QuoteSingle(filterCrcId));
        }

        // A selected paid value of F keeps paystatus 'F' rows. Any other selected value keeps
        // every paystatus except 'F'. No selection (-1) adds nothing.
        if (jCboLunas1.getSelectedIndex() != -1) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
            }
        }

        // POS mode takes precedence over tipe and only requires a posid. Otherwise tipe picks a
        // canvas/consignment pair; for example, "C" gives canvasid is not null AND fsaleusecons
        // false. A null or unknown tipe adds nothing.
        if (isPOS) {
            JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
        } else if (tipe != null && tipe.equals("K")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null AND " + "fsaleusecons(s.saleno)=TRUE");
        } else if (tipe != null && tipe.equals("C")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null AND "
                    + "fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("S")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("CK")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null AND "
                    + "fsaleusecons(s.saleno)=TRUE");
        }

        // The two flags map to sale types: both false gives 'S' only, begBal alone gives 'B', FA
        // alone gives 'FA', and both true gives all three.
        if (isShowBegBal() && isShowFA()) {
            JBSQL.ANDFilter(filter, "s.saletype in ('S','B','FA')");
        } else if (!isShowBegBal() && !isShowFA()) {
            JBSQL.ANDFilter(filter, "s.saletype='S'");
        } else if (isShowBegBal() && !isShowFA()) {
            JBSQL.ANDFilter(filter, "s.saletype='B'");
        } else if (!isShowBegBal() && isShowFA()) {
            JBSQL.ANDFilter(filter, "s.saletype='FA'");
        }

        if (isPOS && possesno != null && possesno.length() > 0) {
            JBSQL.ANDFilter(filter, "s.possesno=" + BHelp.QuoteSingle(possesno));
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "s.saledate desc, s.saleno desc");

        // The paging panel works on the SQL before the query and on the opened dataset after it.
        // Both calls must wrap the open in this order.
        panelPaging.handlePrePagination(sql);

        // The dataset is closed before a new query descriptor is attached, so the new SQL takes
        // effect on open.
        if (Qds.isOpen()) {
            Qds.close();
        }

        Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        Qds.open();

        panelPaging.handlePostPagination(Qds);

        // Marks saleno as the row identifier of the result.
        Qds.setRowId("saleno", true);
        initTable();

        // The check column exists in every result but is shown, captioned and made editable only
        // when isPilih is set. The lookups mix "pilih" and "Pilih" for the same column.
        if (!isPilih) {
            Qds.getColumn("pilih").setVisible(0);
        } else {
            Qds.getColumn("pilih").setVisible(1);
            Qds.getColumn("Pilih").setCaption(getResourcesUI("col.check"));
            Qds.getColumn("Pilih").setWidth(5);
            Qds.getColumn("pilih").setEditable(true);
        }

        // dsv is closed and pointed at the storage of the freshly opened Qds, so the table shows
        // the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(Qds.getStorageDataSet());
        if (!listenerAdded) {
            dsv.addDataChangeListener(this);
            listenerAdded = true;
        }
        dsv.open();
    }

    /**
     * Shows a busy cursor while Refresh runs and restores it in finally, even on failure. Errors
     * are shown in a dialog, not thrown, so callers continue after a failed load.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Returns the storage shared with the table, including the check column, so a caller can scan
     * for ticked rows.
     */
    public DataSet getDataset() {
        return Qds.getStorageDataSet();
    }

    /**
     * Moves Qds back to the row recorded by OK before returning the storage, because OK's scan
     * moves the cursor through every row.
     */
    public DataSet getDataSetParamRow() {
        Qds.goToRow(selectedRow);
        return getDataset();
    }

    public void setCustID(String cust) {
        pikCust1.setKeyValue(cust);
    }
    
    /**
     * Reads custid from whatever row dsv is on. After OK, that is the row that was current.
     */
    public String getCustID() {
        return dsv.getString("custid");
    }

    public void setTermType(String type) {
        jCboTermType1.setKeyValue(type);
    }

    public void setLunas(String lunas) {
        jCboLunas1.setKeyValue(lunas);
    }

    public void setXT(boolean xt) {
        this.xt = xt;
    }

    /**
     * Reloads on show unless the REFRESHDLG_TRN registry flag turns it off. The cashier lock and
     * the paging visibility are applied on both show and hide, before the dialog's own setVisible.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
            reload();
        }

        setEnableKasir(!isPOS);
        panelPaging.handleVisibility(visible);

        super.setVisible(visible);
    }

    protected void f5Action() {
        reload();
    }

    /**
     * Records saleno (column 1) and the row number from the current dsv row, then walks every row
     * looking for a tick when isPilih is set. For example, with three rows and only the second
     * ticked, the dialog closes; with none ticked, an error is shown and it stays open. Without
     * isPilih, it always closes.
     */
    @Override
    protected void OK() {
        boolean benar = false;
        setSelectedID(dsv.getString(1));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (isPilih && dsv.getBoolean("pilih")) {
                benar = true;
            }
        }
        dsv.goToRow(selectedRow);

        if (isPilih) {
            if (!benar) {
                UIMgr.showErrorDialog(getResourcesUI("ex.check"));
            } else {
                super.OK();
            }
        } else {
            super.OK();
        }
    }

    /**
     * Prompts for a sale number, clears the period and reloads with that number as a LIKE filter.
     * With exactly one match, it ticks that row, confirms through OK and restores the default
     * period. With zero or several matches, the period stays cleared and the dialog stays open.
     * Cancel or empty input does nothing.
     */
    protected void f1Action() {
        saleNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.saleno"));

        if (saleNo != null && saleNo.length() > 0) {
            resetPeriode();
            reload();

            saleNo = null;

            if (dsv.getRowCount() == 1) {
                dsv.setBoolean("pilih", true);
                OK();
                initPeriode();
            }
        }
    }

    public boolean isShowFA() {
        return showFA;
    }

    /**
     * The FA title is used only when showFA is set and fromRcv is not. setFromRcv therefore has to
     * be called before this for the title to reflect it.
     */
    public void setShowFA(boolean showFA) {
        this.showFA = showFA;

        if (showFA)
        {
            if (isFromRcv()) {
                setTitle(getResourcesUI("title"));
            } else {
                setTitle(getResourcesUI("fa.title"));
            }
        } else {
            setTitle(getResourcesUI("title"));
        }
    }

    public boolean isShowBegBal() {
        return showBegBal;
    }

    public void setShowBegBal(boolean showBegBal) {
        this.showBegBal = showBegBal;
    }

    /**
     * Reads the POS_EDIT right on every call. When disabled and a local cashier is configured,
     * this forces the POS combo to that cashier and lets it be changed only with the right.
     * Passing true changes nothing and does not re-enable the combo.
     */
    public void setEnableKasir(boolean enabled) {
        POS_EDIT = BAuthMgr.getDefault().getAuth(OBJID, "POS_EDIT");
        if (!enabled) {
            String kasir = LocalSetting.getInstance().getString("kasir");
            if (kasir != null && kasir.length() > 0) {
                jCboPOS1.setKeyValue(kasir);
                jCboPOS1.setEnabled(POS_EDIT);
            }
        }
    }

    /**
     * Runs once from init, while showFA is still false, so the title set here is normally the
     * plain one. setShowFA retitles later.
     */
    private void initLang() {
        if (isShowFA()) {
            setTitle(getResourcesUI("fa.title"));
        } else {
            setTitle(getResourcesUI("title"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel6.setText("Approval");
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI(
                "jPanel4.border.Title"));
    }

    public boolean isFromRcv() {
        return fromRcv;
    }

    public void setFromRcv(boolean fromRcv) {
        this.fromRcv = fromRcv;
    }

    public void setFilterCrc(String crcId) {
        this.filterCrcId = crcId;
    }

    public void setFilterBranch(String branchId) {
        this.jCboBranch1.setKeyValue(branchId);
    }

    public void setEnabledBranch(boolean enabled) {
        this.jCboBranch1.setEnabled(enabled);
    }

    /**
     * Raises the paging reset flag only for this one load. Load on its own leaves the flag false.
     */
    protected void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    /**
     * Called from the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // After each repaint, the JIDE overlay helper repaints overlay components attached to this
        // scroll pane, so they stay drawn over the table.
        jScrollPane1 = new JScrollPane() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        jCboPOS1 = new JCboPOS();
        jCboTermType1 = new JCboTermType();
        jLabel8 = new JLabel();
        jLabel2 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jPanel9 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel6 = new JLabel();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jCboApr = new JBdbComboBox();
        jLabel9 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel3 = new JLabel();
        pikCust1 = new PikCust();
        jLabel4 = new JLabel();
        pikSrep1 = new PikSrep();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog2 = new JBStatusbarDialog();

        // The table edits dsv, not Qds directly, and cannot append rows.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // Closing the window disposes the dialog. The static reference in dlg still points to it
        // until doUpdate clears it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel7.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Kasir:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Termin:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Lunas:");

        jCboLunas1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboLunas1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel7)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboPOS1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
                    .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addContainerGap())
        );

        jPanel9.setOpaque(false);

        jdbLabel1.setText("Kanvas:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Approval:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang:");

        jCboApr.setBackground(new Color(255, 255, 255));
        // Item order fixes the index meanings Refresh relies on: 0 All, 1 Approved, 2 Not
        // Approved.
        jCboApr.setModel(new DefaultComboBoxModel<>(new String[] { "All", "Approved", "Not Approved" }));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Draft:");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(jLabel6)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel9Layout.createSequentialGroup()
                        .add(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel6.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer:");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Sales:");

        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel3)
                    .add(jLabel1)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel7, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jScrollPane2))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh are wired. The other toolbar actions are left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
        });

        // Hides the F2 hint in the status bar.
        jBStatusbarDialog2.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jBStatusbarDialog2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(jBStatusbarDialog2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * Disposes this dialog first, then opens a new sales form in the main frame and starts a new
     * record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();
        SalesForm f = SalesFormFactory.getDefault().createSalesForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Paid "N" disables the period and clears it. Any other value enables it and restores the
     * default period. A null key leaves the period as it is.
     */
    private void jCboLunas1ActionPerformed(ActionEvent evt) {
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("N")) {
                jBOSPeriode1.setEnabled(false);
                resetPeriode();
            } else {
                jBOSPeriode1.setEnabled(true);
                initPeriode();
            }
        }
    }

    /**
     * A double click confirms through OK. A single click toggles column 0 (Pilih) of the current
     * row, but only when the selected column name equals the localized check caption.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) { // Double click
            OK();
        } else if (evt.getClickCount() == 1
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
                        getResourcesUI("col.check"))) {
            dsv.setBoolean(0, !dsv.getBoolean(0));
        }
    }

    /**
     * Compares the typed character with VK_ENTER, whose code equals the newline character, so
     * Enter confirms through OK.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * Only forgets the shared instance. The next getInstance call builds, loads and registers a
     * new dialog.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    @Override
    public void postRow(DataChangeEvent event) throws Exception {
    }

    /**
     * For row-changed events only, moves the dsv cursor and the table selection one row down.
     */
    @Override
    public void dataChanged(DataChangeEvent event) {
        if (event.getID() == DataChangeEvent.ROW_CHANGED) {
            int nextRow = dsv.getRow() + 1;
            dsv.goToRow(nextRow);
            jBdbTable1.changeSelection(nextRow, 0, false, false);
        }
    }

    /**
     * All three lookups use DlgSale's resource bundles, so this dialog shares its captions and
     * messages.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgSale.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgSale.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgSale.class, key);
    }

    /**
     * Order matters here. The components and jPanel3's GroupLayout must exist before PanelPaging
     * is built around the two scroll panes, and the labels before initLang sets their text. The
     * toolbar gets its object id and the auth manager before the default period and approval index
     * are set.
     */
    private void init() {
        initComponents();
        overlayLayout = (GroupLayout) jPanel3.getLayout();
        panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
        initLang();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        // Defaults the approval filter to index 1, so the first query shows only rows with
        // isdraft=false, even when the combo is hidden.
        jCboApr.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
        listenerAdded = false;
        // The APR_ENB_SALE registry flag shows either the approval combo or the draft combo, never
        // both. Refresh still applies both filters.
        if (Reg.getInstance().getValueBoolean("APR_ENB_SALE")) {
            jLabel6.setVisible(true);
            jCboApr.setVisible(true);
            jLabel9.setVisible(false);
            jCboIsDraft1.setVisible(false);
        } else {
            jLabel6.setVisible(false);
            jCboApr.setVisible(false);
            jLabel9.setVisible(true);
            jCboIsDraft1.setVisible(true);
        }
    }

}
