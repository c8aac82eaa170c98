/*
 * Imports stock-out adjustments from a workbook with two sheets: sheet 0 holds one master row per
 * transaction and sheet 1 holds the detail lines that belong to them. When a file is chosen,
 * propertyChange calls readFile, which loads both header rows into the column combos and
 * pre-selects them by position; the user may then change the mapping. Pressing Process calls
 * validateFilter to check the mapping and then readData. readData copies the combo indexes into
 * the int fields and builds one SAdjTrans per master row with the detail rows whose number cell
 * matches. It saves each one between a begin on the first row's transaction object and a single
 * commit or rollback after the loop. The success and error counters and the log text area are
 * shared between readData and the button handler that reports the totals.
 */
package com.galdenix.bee.importstockkeluar.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.bl.TransactionCalculator;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.FrmPurcImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnDownloadXLS;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.HelpBrowseStarter;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.xls.XLSReaderMultiSheet;
import com.galdenix.bee.xls.XLSUtils;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to the chooser's fileName property to reload column headers, and answers resource
 * lookups for its labels through the three ResourceGetter methods.
 */
public class FrmSOUTImport extends JInternalFrame implements PropertyChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(FrmSOUTImport.class);
    /**
     * Marks a column combo with no selection. It equals JComboBox's -1 for "nothing selected".
     */
    private static final int OPTIONAL = -1;
    /**
     * Created once in init for two sheets. readFile loads the chosen path into it, and readData
     * later pulls the rows of sheet 0 and sheet 1 from it, so Process works on whatever file the
     * reader last loaded.
     */
    private XLSReaderMultiSheet reader;
    /**
     * Master-sheet combos in template column order. initCombo fills this list once, and readFile
     * gives the combo at position i the sheet column i.
     */
    private final ArrayList<JBdbComboBox> alComboM = new ArrayList<>();
    /**
     * Detail-sheet combos in template column order, filled once by initCombo and pre-selected by
     * position in readFile in the same way as the master list.
     */
    private final ArrayList<JBdbComboBox> alComboD = new ArrayList<>();
    /**
     * Header names of sheet 0 from the last read. It is null before any file is chosen and after a
     * failed read; propertyChange and refreshForm test it to decide whether Process may be
     * enabled.
     */
    private ArrayList<String> modelMaster;
    /**
     * Header names of sheet 1, used only to build the models of the detail combos.
     */
    private ArrayList<String> modelDetail;
    /**
     * Scratch array reassigned by readFile, first to the master headers and then to the detail
     * headers, before each combo model is built from it.
     */
    private String[] value;
    /**
     * Master column indexes copied from the combos by setSelectedIndex; -1 means unmapped.
     * readData uses them directly as indexes into each sheet-0 row, so they hold the current
     * mapping only after setSelectedIndex has run.
     */
    private int SadjNo;
    private int SadjDate;
    private int AkunPL;
    private int Refno;
    private int SadjNote;
    private int BranchID;
    /**
     * Detail column indexes with the same -1 convention; they index into the rows of sheet 1, not
     * sheet 0.
     */
    private int SadjNoD;
    private int WhID;
    private int ItemID;
    private int PID;
    private int Qty;
    private int QtyX;
    private int Unit;
    private int DeptID;
    private int PrjID;
    private int IsDraft;
    /**
     * Counts master rows that failed in the current run, plus one when the whole run aborts in the
     * outer handler; btnProcessActionPerformed resets it before each run.
     */
    private int error;
    /**
     * Counts master rows whose Save returned without throwing; reset before each run together with
     * error.
     */
    private int success;
    /**
     * Set to the sheet row after the last saved master row and used only in the outer failure
     * message. No shown code resets it between runs.
     */
    private int exactrow;

    /**
     * Object ID that Auth passes to the auth dialog together with the ENB right.
     */
    private static final String OBJID = "189201";

    private final LocaleInstance l = LocaleInstance.getInstance();
    private final TransactionCalculator tc = new TransactionCalculator();

    /**
     * Components created in initComponents. Each jcb combo chooses the spreadsheet column for the
     * field it names, and txtLog collects the per-row results and the run summary.
     */
    private BtnDownloadXLS btnDownloadXLS1;
    private BtnHelp btnHelp1;
    private JButton btnProcess;
    private JButton btnRefreshForm;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel25;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanelChooser jPanelChooser1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JBdbComboBox jcbAkunPL;
    private JBdbComboBox jcbBranchID;
    private JBdbComboBox jcbDeptID;
    private JBdbComboBox jcbDraft;
    private JBdbComboBox jcbItemID;
    private JBdbComboBox jcbPID;
    private JBdbComboBox jcbPrjID;
    private JBdbComboBox jcbQty;
    private JBdbComboBox jcbQtyX;
    private JBdbComboBox jcbRefNo;
    private JBdbComboBox jcbSadjDate;
    private JBdbComboBox jcbSadjNo;
    private JBdbComboBox jcbSadjNoD;
    private JBdbComboBox jcbSadjNote;
    private JBdbComboBox jcbUnit;
    private JBdbComboBox jcbWhID;
    private JTextArea txtLog;

    /**
     * All setup, including the authorization prompt, happens in init, so constructing this frame
     * can already bring up the auth dialog.
     */
    public FrmSOUTImport() {
        init();
    }

    /**
     * Refuses to show the frame unless the auth dialog has a selected ID, so opening it without
     * authorization keeps it hidden.
     */
    @Override
    public void setVisible(boolean visible) {
        // Reads the selection of the shared auth dialog instance; hiding is never blocked, because
        // a false argument always reaches the else branch.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if (visible && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        } else {
            super.setVisible(visible);
        }
    }

    /**
     * Asks for ENB permission on this form's object ID. It returns true only when the user was
     * authorized.
     */
    private boolean Auth() {
        // The result depends only on whether the dialog holds a selected ID after showAuth
        // returns.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        return dlgAuth.getSelectedID() != null;
    }

    /**
     * The order of these lists decides the default column each combo receives in readFile: the
     * first combo gets column 0, and so on.
     */
    private void initCombo() {
        //Master
        alComboM.add(jcbSadjNo);
        alComboM.add(jcbSadjDate);
        alComboM.add(jcbAkunPL);
        alComboM.add(jcbRefNo);
        alComboM.add(jcbBranchID);
        alComboM.add(jcbSadjNote);
        // jcbDraft is the seventh entry, so automatic mapping expects the draft flag in column
        // index 6 of the master sheet.
        alComboM.add(jcbDraft);

        //Detail
        alComboD.add(jcbSadjNoD);
        // With this order, automatic mapping expects the detail number at index 0, warehouse 1,
        // item 2, quantity 3, unit 4, QtyX 5, PID 6, department 7 and project 8.
        alComboD.add(jcbWhID);
        alComboD.add(jcbItemID);
        alComboD.add(jcbQty);
        alComboD.add(jcbUnit);
        alComboD.add(jcbQtyX);
        alComboD.add(jcbPID);
        alComboD.add(jcbDeptID);
        alComboD.add(jcbPrjID);
    }

    /**
     * Returns false when two mapped combos in the same sheet point at the same column. Unmapped
     * combos (-1) never count as a clash, so several optional fields may all be left unmapped.
     */
    private boolean cekCombo() {
        // Starts true and can only flip to false, so a clash in the master array still leaves the
        // detail array to be scanned, and the result stays false.
        boolean status = true;

        // Refreshes the index fields from the combos first, so the check sees the current
        // selections.
        setSelectedIndex();
        //MASTER
        int[] dataM = {
            SadjNo,
            SadjDate,
            AkunPL,
            Refno,
            BranchID,
            SadjNote,
            IsDraft};

        // Compares each entry with every later one. For example, SadjNo 0 and Refno 0 clash, while
        // SadjNote -1 and IsDraft -1 do not, because both sides must be mapped.
        for (int i = 0; i < dataM.length; i++) {
            int temp = dataM[i];
            for (int j = i + 1; j < dataM.length; j++) {
                if (dataM[j] != OPTIONAL && dataM[j] == temp && temp != OPTIONAL) {
                    status = false;
                    break;
                }
            }
        }

        //DETAIL
        int[] dataD = {
            SadjNoD,
            WhID,
            ItemID,
            Qty,
            Unit,
            QtyX,
            PID,
            DeptID,
            PrjID};

        // Detail indexes are checked on their own, so the same number may appear in both arrays:
        // column 2 of the master sheet and column 2 of the detail sheet are different cells.
        for (int i = 0; i < dataD.length; i++) {
            int temp = dataD[i];
            for (int j = i + 1; j < dataD.length; j++) {
                if (dataD[j] != OPTIONAL && dataD[j] == temp && temp != OPTIONAL) {
                    status = false;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Copies each combo's selected column index into its field, with -1 when nothing is selected.
     * readData and cekCombo read these fields, not the combos.
     */
    private void setSelectedIndex() {

        SadjNo = jcbSadjNo.getSelectedIndex();
        SadjDate = jcbSadjDate.getSelectedIndex();
        AkunPL = jcbAkunPL.getSelectedIndex();
        Refno = jcbRefNo.getSelectedIndex();
        BranchID = jcbBranchID.getSelectedIndex();
        SadjNote = jcbSadjNote.getSelectedIndex();
        IsDraft = jcbDraft.getSelectedIndex();

        // Detail sheet indexes; a combo left unselected stores -1 here, which readData treats as
        // unmapped.
        SadjNoD = jcbSadjNoD.getSelectedIndex();
        WhID = jcbWhID.getSelectedIndex();
        ItemID = jcbItemID.getSelectedIndex();
        Qty = jcbQty.getSelectedIndex();
        Unit = jcbUnit.getSelectedIndex();
        QtyX = jcbQtyX.getSelectedIndex();
        PID = jcbPID.getSelectedIndex();
        DeptID = jcbDeptID.getSelectedIndex();
        PrjID = jcbPrjID.getSelectedIndex();
    }

    /**
     * Called when a file is chosen. Sheet 0 supplies the master column headers and sheet 1 the
     * detail headers.
     */
    private void readFile() {
        try {
            reader.readFile(jPanelChooser1.getFilePath());
        } catch (Exception ex) {
            // A read error is shown to the user and no headers are taken from the reader, which
            // still holds the previous file.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.readfile"), ex);
            modelMaster = null;
            btnProcess.setEnabled(false);
            return;
        }
        // MASTER
        modelMaster = reader.getWBHeader(0);
        // Copies the header list into an array for the combo models. An empty header row gives a
        // zero-length array, so every combo below ends up unselected.
        value = new String[modelMaster.size()];
        for (int i = 0; i < modelMaster.size(); i++) {
            value[i] = modelMaster.get(i);
        }
        // Pre-selects column i for combo i, so a sheet laid out in the template's order maps
        // itself. The order of alComboM and alComboD has to match that layout. Combos past the
        // sheet's last column are left unselected.
        for (int i = 0; i < alComboM.size(); i++) {
            // Every master combo gets a model built from the same array, so each one lists all
            // master header names and the user can pick any column for any field.
            alComboM.get(i).setModel(new DefaultComboBoxModel<String>(value));
            // An exception from setSelectedIndex is swallowed, so one combo that refuses its index
            // does not stop the remaining combos from being set.
            try {
                // Example: a master sheet with five columns maps number, date, P/L account,
                // reference and branch to columns 0 to 4, and leaves note and draft (positions 5
                // and 6) unselected.
                alComboM.get(i).setSelectedIndex(i < value.length ? i : OPTIONAL);
            } catch (Exception ex) {
            }
        }
        // DETAIL
        modelDetail = reader.getWBHeader(1);
        // The same array field now takes the detail headers; the master combos keep the models
        // built above.
        value = new String[modelDetail.size()];
        for (int i = 0; i < modelDetail.size(); i++) {
            value[i] = modelDetail.get(i);
        }
        for (int i = 0; i < alComboD.size(); i++) {
            alComboD.get(i).setModel(new DefaultComboBoxModel<String>(value));
            try {
                // Example: a detail sheet with five columns maps number, warehouse, item, quantity
                // and unit, and leaves QtyX, PID, department and project unselected.
                alComboD.get(i).setSelectedIndex(i < value.length ? i : OPTIONAL);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs before any data is read. It rejects duplicate column mappings and any missing required
     * column: the master number, date and P/L account, and the detail number, warehouse, item,
     * quantity and unit.
     */
    private void validateFilter() throws Exception {
        // cekCombo runs setSelectedIndex first, so the duplicate check and the required checks
        // below both see the combos as they are when Process is pressed.
        if (!cekCombo()) {
            throw new Exception(l.getMessageUI(null, "ex.colsame"));
        }
        // The required checks read the combos directly and stop at the first missing one, so each
        // click reports one problem. These three messages are literal text, not resource lookups.
        if (jcbSadjNo.getSelectedIndex() < 0) {
            throw new Exception("Pilih kolom Nomor Transaksi !");
        }
        if (jcbSadjDate.getSelectedIndex() < 0) {
            throw new Exception("Mohon masukkan tanggal transaksi !");
        }
        if (jcbAkunPL.getSelectedIndex() < 0) {
            throw new Exception("Pilih kolom Akun P/L !");
        }
        if (jcbSadjNoD.getSelectedIndex() < 0) {
            throw new Exception("Pilih kolom No Transaksi !");
        }
        // The detail messages come from the resource bundle through getResourcesUI, so their keys
        // must exist in that bundle.
        if (jcbWhID.getSelectedIndex() < 0) {
            throw new Exception(getResourcesUI("ex.whid"));
        }
        if (jcbItemID.getSelectedIndex() < 0) {
            throw new Exception(getResourcesUI("ex.itemid"));
        }
        if (jcbQty.getSelectedIndex() < 0) {
            throw new Exception(getResourcesUI("ex.qty"));
        }
        if (jcbUnit.getSelectedIndex() < 0) {
            throw new Exception(getResourcesUI("ex.unit"));
        }
    }

    /**
     * Imports every master row of sheet 0 with its matching detail rows from sheet 1, as SOUT
     * stock adjustments. It updates the success and error counters and the log.
     */
    private void readData() {
        // Refreshes the index fields again, so every get below uses the mapping that
        // validateFilter has just accepted.
        setSelectedIndex();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Each sheet comes back as a list of rows, each a list of cell strings; both are read
        // before the loop, and a sheet with only a header row gives no iterations.
        ArrayList<ArrayList<String>> dataMaster = reader.getDataByIndex(0);
        ArrayList<ArrayList<String>> dataDetail = reader.getDataByIndex(1);
        DataRow dr = null;
        SAdjTrans sadjTrans = null;
        // Keeps the first row's transaction object, so the commit, rollback and end calls after
        // the loop reach the same object on which begin was called.
        SAdjTrans sadjTrans1 = null;

        // Declared outside the loops so that the save error handler can still name stringSadjNo
        // for the failing row.
        String stringSadjNo = null;
        String stringRefrId = null;
        String stringBranchId = null;
        String stringWhId = null;
        String stringItemId = null;
        String stringPId = null;
        String stringQtyX = null;
        String stringDeptId = null;
        String stringPrjId = null;

        // The outer try covers the whole run. An exception that escapes the per-row handlers rolls
        // back the transaction, and the finally ends it whenever one was begun.
        try {
            // Row 0 of each sheet is the header, so data starts at index 1 in both the master and
            // the detail loops.
            for (int i = 1; i < dataMaster.size(); i++) {
                ArrayList<String> masterRow = dataMaster.get(i);
                // Row length is taken once per master row; the optional-column checks compare
                // their index with it to skip cells past the end of this row.
                int sizeMaster = masterRow.size();

                // The number cell is trimmed for writing, but the detail match below compares
                // against the untrimmed master cell.
                if (-1 != SadjNo) {
                    stringSadjNo = XLSUtils.trimmedOrNull(masterRow.get(SadjNo));
                }

                if (-1 != BranchID) {
                    stringBranchId = XLSUtils.trimmedOrNull(masterRow.get(BranchID));
                }
                // A fresh SOUT adjustment object is built for every master row; only the first one
                // is also kept in sadjTrans1.
                sadjTrans = new SAdjTrans("SOUT");

                // all rows are saved in the transaction opened on the first one
                if (i == 1) {
                    sadjTrans1 = sadjTrans;
                    // Opens one database transaction on the first row's SAdjTrans; every later
                    // row's Save runs inside it, and the single commit after the loop makes the
                    // whole import land together.
                    sadjTrans1.getBDM().begin();
                }
                // New runs before any field is set and before getNewNo, so the master dataset has
                // a current record to write into.
                sadjTrans.New();
                // The literal AUTO, in any case, asks the transaction for a generated number in
                // place of the sheet's value.
                if ("AUTO".equalsIgnoreCase(stringSadjNo)) {
                    // Example: a cell reading auto or Auto is replaced by the generated number,
                    // and that generated number is the one the error messages below show for this
                    // row.
                    stringSadjNo = sadjTrans.getNewNo();
                }
                sadjTrans.getDataSetMaster().setString("sadjno", stringSadjNo);
                // the date column holds an Excel day serial
                sadjTrans.getDataSetMaster().setDate("sadjdate", new java.sql.Date(getDateBefore(XLSUtils.getIntValue(masterRow.get(SadjDate)) - 2).getTime()));
                // The P/L account cell is written exactly as read, without trimming. This cell and
                // the date cell are read before the inner try, so a row too short to hold them
                // throws into the outer handler.
                sadjTrans.getDataSetMaster().setString("sadjaccno", masterRow.get(AkunPL));
                // Optional master columns are written only when mapped, present in this row, and
                // not blank. Short rows that omit trailing optional cells are accepted.
                if (SadjNote != -1 && sizeMaster > SadjNote && XLSUtils.isNotNullOrEmpty(masterRow.get(SadjNote))) {
                    sadjTrans.getDataSetMaster().setString("sadjnote", masterRow.get(SadjNote));
                }
                if (Refno != -1 && sizeMaster > Refno && XLSUtils.isNotNullOrEmpty(masterRow.get(Refno))) {
                    sadjTrans.getDataSetMaster().setString("refno", masterRow.get(Refno));
                }
                // Writes the trimmed branch value read above rather than the raw cell.
                if (BranchID != -1 && sizeMaster > BranchID && XLSUtils.isNotNullOrEmpty(stringBranchId)) {
                    sadjTrans.getDataSetMaster().setString("branchid", stringBranchId);
                }
                if (IsDraft != -1 && sizeMaster > IsDraft && XLSUtils.isNotNullOrEmpty(masterRow.get(IsDraft))) {
                    // Boolean.valueOf gives true only for the text "true", ignoring case; any
                    // other text gives false.
                    sadjTrans.getDataSetMaster().setBoolean("isdraft", Boolean.valueOf(masterRow.get(IsDraft)));
                }

                // Every imported adjustment uses the PL method together with the P/L account read
                // above.
                sadjTrans.getDataSetMaster().setString("sadjmtd", "PL");

                // This try wraps both the detail loop and the save, so a detail cell that cannot
                // be read or parsed fails only this master row and is handled by the second catch
                // below.
                try {
                // Every detail row is scanned for every master row, so the work grows as their
                // product; for example, 100 master rows and 1,000 detail rows give 100,000
                // comparisons.
                for (int j = 1; j < dataDetail.size(); j++) {
                    ArrayList<String> detailRow = dataDetail.get(j);
                    // Used by the optional detail checks below to skip cells past the end of this
                    // detail row.
                    int sizeDetail = detailRow.size();

                    // A detail row belongs to this master row only when its transaction-number
                    // cell matches the master's raw cell, ignoring case. The match is on the cell
                    // text, so it still works when the stored number was replaced by a generated
                    // one.
                    if (detailRow.get(SadjNoD).equalsIgnoreCase(masterRow.get(SadjNo))) {
                        // Warehouse and item are required by validateFilter, so both of these
                        // reads run for every matching row.
                        if (-1 != WhID) {
                            stringWhId = XLSUtils.trimmedOrNull(detailRow.get(WhID));
                        }
                        if (-1 != ItemID) {
                            stringItemId = XLSUtils.trimmedOrNull(detailRow.get(ItemID));
                        }
                        if (PID != -1) {
                            stringPId = XLSUtils.trimmedOrNull(detailRow.get(PID));
                        }
                        if (QtyX != OPTIONAL) {
                            stringQtyX = XLSUtils.trimmedOrNull(detailRow.get(QtyX));
                        }
                        if (-1 != DeptID) {
                            stringDeptId = XLSUtils.trimmedOrNull(detailRow.get(DeptID));
                        }
                        if (-1 != PrjID) {
                            stringPrjId = XLSUtils.trimmedOrNull(detailRow.get(PrjID));
                        }

                        // Inserts a new detail line for each matching sheet row. A master row with
                        // no matching detail rows is saved with no lines.
                        sadjTrans.getDataSetDetail().insertRow(false);
                        // The trimmed item code written here is also the key for the unit lookup
                        // below.
                        sadjTrans.getDataSetDetail().setString("whid", stringWhId);
                        sadjTrans.getDataSetDetail().setString("itemid", stringItemId);
                        // The value is trimmed again before writing; the extra null test keeps the
                        // trim call from running on a null.
                        if (PID != OPTIONAL && sizeDetail > PID && XLSUtils.isNotNullOrEmpty(stringPId) && null != stringPId) {
                            sadjTrans.getDataSetDetail().setString("pid", stringPId.trim());
                        }
                        // Qty is required by validateFilter and must parse as a BigDecimal, for
                        // example "2.5". Text that does not parse throws and fails this master
                        // row.
                        sadjTrans.getDataSetDetail().setBigDecimal("qty", new BigDecimal(detailRow.get(Qty)));
                        // String.valueOf turns a null into the text null, which passes the
                        // emptiness test, so the trailing null check is what keeps an empty QtyX
                        // cell out. The value is parsed from the raw cell, so "3" becomes a
                        // BigDecimal of 3.
                        if (QtyX != OPTIONAL && sizeDetail > QtyX && XLSUtils.isNotNullOrEmpty(String.valueOf(stringQtyX)) && null != stringQtyX) {
                            sadjTrans.getDataSetDetail().setBigDecimal("qtyx", new BigDecimal(detailRow.get(QtyX)));
                        }

                        // The unit cell holds 1, 2 or 3, which chooses the item's first, second or
                        // third unit. Any other number leaves the unit unset.
                        int unitke = XLSUtils.getIntValue(detailRow.get(Unit));
                        // Example: a unit cell of 2 writes the second unit that ItemList holds for
                        // this row's item code.
                        if (unitke == 1) {
                            sadjTrans.getDataSetDetail().setString("unit", ItemList.getInstance().getUnit1(stringItemId));
                        } else if (unitke == 2) {
                            sadjTrans.getDataSetDetail().setString("unit", ItemList.getInstance().getUnit2(stringItemId));
                        } else if (unitke == 3) {
                            sadjTrans.getDataSetDetail().setString("unit", ItemList.getInstance().getUnit3(stringItemId));
                        }
                        if (DeptID != OPTIONAL && sizeDetail > DeptID && XLSUtils.isNotNullOrEmpty(stringDeptId)) {
                            sadjTrans.getDataSetDetail().setString("deptid", stringDeptId);
                        }
                        if (PrjID != OPTIONAL && sizeDetail > PrjID && XLSUtils.isNotNullOrEmpty(stringPrjId)) {
                            sadjTrans.getDataSetDetail().setString("prjid", stringPrjId);
                        }
                        // Prints the detail dataset to standard output for each matched row,
                        // separately from the logger and txtLog.
                        System.out.println("SOUT Import: " + sadjTrans.getDataSetDetail().toString());
                    }
                }
                // Each master row is saved on its own. A failed save is logged and counted, and
                // the loop goes on to the next row; so does a detail row that cannot be read.
                    try {
                        // Writes this master record with whatever detail lines were inserted
                        // above; it runs even when no detail row matched.
                        sadjTrans.Save();
                        // The message is formatted with i, the data row's position after the
                        // header, so the first data row is reported as 1.
                        txtLog.append(String.format(l.getMessageUI(null, "ok.row"), i));
                        success++;
                        // Records the sheet row after the last successful save. The outer handler
                        // reports a failure against this row, and it stays 0 if no row was saved.
                        exactrow = i + 1;
                    } catch (Exception ex) {
                        // Picks out the one database error for a detail text value over 50
                        // characters and logs a readable message for it. Any other save failure is
                        // logged with its full exception detail.
                        if (ex.getMessage().contains("adding a row to the") && ex.getMessage().contains("sadjd") && ex.getMessage().contains("value too long for type character varying(50)")) {
                            // The same text goes to both the log area and the logger, and it names
                            // the transaction number held in stringSadjNo for this row.
                            txtLog.append(String.format(l.getMessageUI(null, "ex.row"), i, "Nama Item pada transaksi #" + stringSadjNo + " terlalu panjang, max 50 karakter !"));
                            logger.error(String.format(l.getMessageUI(null, "ex.row"), i, "Nama Item pada transaksi #" + stringSadjNo + " terlalu panjang, max 50 karakter !"));
                        } else {
                            txtLog.append(String.format(l.getMessageUI(null, "ex.row"), i, BHelp.getExceptionDetail(ex)));
                            logger.error(String.format(l.getMessageUI(null, "ex.row"), i, BHelp.getExceptionDetail(ex)));
                        }
                        error++;
                    }
                } catch (Exception ex) {
                    // Reached when a detail row throws before Save, for example when a quantity
                    // cell holds text that BigDecimal cannot parse; the master row is counted as
                    // an error and is not saved.
                    txtLog.append(String.format(l.getMessageUI(null, "ex.row"), i, BHelp.getExceptionDetail(ex)));
                    logger.error(String.format(l.getMessageUI(null, "ex.row"), i, BHelp.getExceptionDetail(ex)));
                    error++;
                }
            }
            // Runs once, after every master row has been tried, whatever their individual results.
            // sadjTrans1 stays null when sheet 0 has only its header row, so nothing is begun or
            // committed.
            if (sadjTrans1 != null) {
                sadjTrans1.getBDM().commit();
            }

        } catch (Exception ex) {
            // Reached for exceptions outside the per-row handlers: a failure in begin or commit,
            // or a master cell read before the inner try, such as a row too short for its mapped
            // column. error grows by only one, whatever the number of rows involved.
            Exceptions.printStackTrace(ex);
            txtLog.append(String.format(l.getMessageUI(null, "ex.row"), exactrow, BHelp.getExceptionDetail(ex)));
            logger.error(String.format(l.getMessageUI(null, "ex.row"), exactrow, BHelp.getExceptionDetail(ex)));
            error++;
            // Undoes the work done since begin, and no further master rows are tried after this
            // point.
            if (sadjTrans1 != null) {
                sadjTrans1.getBDM().rollback();
            }
        } finally {
            // end runs after either a commit or a rollback; an SQLException from it is only
            // logged, so the summary still appears.
            try {
                if (sadjTrans1 != null) {
                    sadjTrans1.getBDM().end();
                }
            } catch (SQLException ex) {
                logger.error("", ex);
            }
        }

    }

    /**
     * Returns 1900-01-01 moved forward by dayBefore days in the default time zone; a negative
     * argument moves it backward.
     */
    public java.util.Date getDateBefore(int dayBefore) {
        // Example: an argument of 30 gives 1900-01-31 and an argument of -1 gives 1899-12-31.
        GregorianCalendar cal = new GregorianCalendar();
        // Date.valueOf parses the literal at local midnight, and adding whole days keeps that time
        // of day.
        java.util.Date date = new java.util.Date(Date.valueOf("1900-01-01").getTime());
        cal.setTime(date);
        cal.add(GregorianCalendar.DATE, dayBefore);
        return cal.getTime();
    }

    private void initDate() {
    }

    /**
     * Truncates the decimal text to an int and then to a short. Values outside the short range
     * wrap around, so 70000 becomes 4464.
     */
    private short getShortValue(String number) {
        // intValue drops the fraction toward zero, so 12.9 becomes 12 and -12.9 becomes -12 before
        // the narrowing cast.
        int i = new BigDecimal(number).intValue();
        return (short) i;
    }

    /**
     * Clears every column mapping and the log, and shows the Data tab. Process is enabled only
     * while a file name is set and its headers were read.
     */
    private void refreshForm() {
        // Collects the children of the panels that hold the master combos (jPanel5, jPanel6) and
        // the detail combos (jPanel8, jPanel9); only direct children are examined.
        Component[] compPanel5 = jPanel5.getComponents();
        Component[] compPanel6 = jPanel6.getComponents();
        Component[] compPanel7 = jPanel7.getComponents();
        Component[] compPanel8 = jPanel8.getComponents();
        Component[] compPanel9 = jPanel9.getComponents();

        // Both a file name and the master headers are needed, so after a failed read modelMaster
        // is null and Process stays disabled.
        if (jPanelChooser1.getFileName() != null && modelMaster != null) {
            btnProcess.setEnabled(true);
        } else {
            btnProcess.setEnabled(false);
        }

        // Clearing a selection keeps each combo's header list, so the user can remap columns
        // without choosing the file again; -1 matches OPTIONAL.
        for (Component component : compPanel5) {
            if (component instanceof JBdbComboBox) {
                ((JBdbComboBox) component).setSelectedIndex(-1);
            }
        }
        for (Component component : compPanel6) {
            if (component instanceof JBdbComboBox) {
                ((JBdbComboBox) component).setSelectedIndex(-1);
            }
        }
        for (Component component : compPanel7) {
            if (component instanceof JBdbComboBox) {
                ((JBdbComboBox) component).setSelectedIndex(-1);
            }
        }
        for (Component component : compPanel8) {
            if (component instanceof JBdbComboBox) {
                ((JBdbComboBox) component).setSelectedIndex(-1);
            }
        }
        for (Component component : compPanel9) {
            if (component instanceof JBdbComboBox) {
                ((JBdbComboBox) component).setSelectedIndex(-1);
            }
        }
        // Empties the log and returns to the Data tab at index 0; the Log tab is index 1.
        txtLog.setText(null);
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Builds the form: a title, a bar with the file chooser and the Refresh and Process buttons, a
     * tab pane with Data (Master and Detail groups) and Log (the text area), and a bottom row with
     * Help and template download. Labels set here are replaced by initLang for the keys it covers.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanelChooser1 = new JPanelChooser();
        btnProcess = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel11 = new JPanel();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jLabel16 = new JLabel();
        jcbSadjNote = new JBdbComboBox();
        jLabel17 = new JLabel();
        jcbBranchID = new JBdbComboBox();
        jLabel19 = new JLabel();
        jcbDraft = new JBdbComboBox();
        jPanel6 = new JPanel();
        jLabel9 = new JLabel();
        jcbSadjNo = new JBdbComboBox();
        jcbSadjDate = new JBdbComboBox();
        jcbAkunPL = new JBdbComboBox();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        jcbRefNo = new JBdbComboBox();
        jLabel14 = new JLabel();
        jPanel7 = new JPanel();
        jPanel1 = new JPanel();
        jPanel8 = new JPanel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel3 = new JLabel();
        jcbItemID = new JBdbComboBox();
        jcbSadjNoD = new JBdbComboBox();
        jcbWhID = new JBdbComboBox();
        jLabel4 = new JLabel();
        jcbQty = new JBdbComboBox();
        jcbUnit = new JBdbComboBox();
        jLabel8 = new JLabel();
        jPanel9 = new JPanel();
        jLabel25 = new JLabel();
        jcbPID = new JBdbComboBox();
        jLabel28 = new JLabel();
        jcbDeptID = new JBdbComboBox();
        jLabel27 = new JLabel();
        jcbPrjID = new JBdbComboBox();
        jLabel11 = new JLabel();
        jcbQtyX = new JBdbComboBox();
        jPanel10 = new JPanel();
        jPanel12 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        btnRefreshForm = new JButton();
        jPanel4 = new JPanel();
        btnHelp1 = new BtnHelp();
        btnDownloadXLS1 = new BtnDownloadXLS();

        // The title set here is fixed; initLang does not retranslate it.
        setClosable(true);
        setIconifiable(true);
        setTitle("Import Data Stock Keluar | Stock");

        // In these Font constructors, style 1 is Font.BOLD and style 0 is Font.PLAIN.
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("IMPORT DATA STOCK KELUAR");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanelChooser1.setBackground(new Color(204, 204, 204));

        btnProcess.setFont(new Font("Dialog", 1, 11));
        // The icon is loaded from the shared image folder on the classpath, relative to the root
        // because the path starts with a slash.
        btnProcess.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png"))); // NOI18N
        btnProcess.setText("Proses");
        // The listener runs on the Swing event thread, so the whole import runs there and the form
        // does not respond until it ends; the thinking cursor signals this.
        btnProcess.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });

        jPanel11.setBackground(new Color(204, 204, 204));

        jPanel2.setBackground(new Color(204, 204, 204));
        // This border and the Detail border must stay TitledBorder instances, because initLang
        // casts them back to set their titles.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Master", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel5.setOpaque(false);

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Labels carrying an asterisk mark the optional columns, which validateFilter does not
        // require: note, branch, draft, reference, QtyX, PID, department and project.
        jLabel16.setText("Keterangan * :");

        jcbSadjNote.setBackground(new Color(255, 255, 255));

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setText("Cabang * :");

        jcbBranchID.setBackground(new Color(255, 255, 255));

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel19.setText("Draft * :");

        jcbDraft.setBackground(new Color(255, 255, 255));

        // jPanel5 stacks the branch, note and draft combos to the right of their right-aligned
        // labels.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel19, Alignment.TRAILING)
                    .addComponent(jLabel16, Alignment.TRAILING)
                    .addComponent(jLabel17, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbDraft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbSadjNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbBranchID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbBranchID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel16)
                    .addComponent(jcbSadjNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbDraft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addContainerGap())
        );

        // jPanel6 holds the four master combos for number, date, P/L account and reference, with
        // their labels.
        jPanel6.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("No.Transaksi :");

        jcbSadjNo.setBackground(new Color(255, 255, 255));

        jcbSadjDate.setBackground(new Color(255, 255, 255));

        jcbAkunPL.setBackground(new Color(255, 255, 255));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Akun P/L :");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Tanggal :");

        jcbRefNo.setBackground(new Color(255, 255, 255));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("No Referensi * :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel9, Alignment.TRAILING)
                    .addComponent(jLabel7, Alignment.TRAILING)
                    .addComponent(jLabel10, Alignment.TRAILING)
                    .addComponent(jLabel14, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbRefNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbAkunPL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbSadjDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbSadjNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbSadjNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbSadjDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(jcbAkunPL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbRefNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addContainerGap())
        );

        // jPanel7 has no children and only a stretchable gap, so it takes the leftover width to
        // the right of the master groups.
        jPanel7.setOpaque(false);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The Detail group, retitled by initLang through its TitledBorder.
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Detail", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        // jPanel8 holds the five detail combos that validateFilter requires: number, warehouse,
        // item, quantity and unit.
        jPanel8.setOpaque(false);

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel22.setText("No.Transaksi :");

        jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel23.setText("Gudang :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Kode Item :");

        jcbItemID.setBackground(new Color(255, 255, 255));

        jcbSadjNoD.setBackground(new Color(255, 255, 255));

        jcbWhID.setBackground(new Color(255, 255, 255));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Qty :");
        jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Fixed preferred sizes keep the Qty and unit labels the same width, so their combos line
        // up with the others.
        jLabel4.setPreferredSize(new Dimension(83, 14));

        jcbQty.setBackground(new Color(255, 255, 255));

        jcbUnit.setBackground(new Color(255, 255, 255));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Satuan :");
        jLabel8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel8.setPreferredSize(new Dimension(83, 14));

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, Alignment.TRAILING)
                    .addComponent(jLabel23, Alignment.TRAILING)
                    .addComponent(jLabel22, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbUnit, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jcbQty, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jcbItemID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbWhID, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jcbSadjNoD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel22)
                    .addComponent(jcbSadjNoD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel23)
                    .addComponent(jcbWhID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jcbItemID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
            )
        );

        // jPanel9 holds the optional detail combos for QtyX, PID, department and project.
        jPanel9.setOpaque(false);

        jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel25.setText("PID * :");

        jcbPID.setBackground(new Color(255, 255, 255));

        jLabel28.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Dept * :");
        jLabel28.setPreferredSize(new Dimension(92, 14));

        jcbDeptID.setBackground(new Color(255, 255, 255));

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Proyek * :");
        jLabel27.setPreferredSize(new Dimension(92, 14));

        jcbPrjID.setBackground(new Color(255, 255, 255));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("QtyX * :");
        jLabel11.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel11.setPreferredSize(new Dimension(83, 14));

        jcbQtyX.setBackground(new Color(255, 255, 255));

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel27, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel28, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel25, Alignment.TRAILING)
                    .addComponent(jLabel11, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jcbPID, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                    .addComponent(jcbDeptID, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jcbPrjID, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jcbQtyX, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbQtyX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel25)
                    .addComponent(jcbPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(jcbDeptID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jcbPrjID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        // jPanel10 is an empty stretchable filler, like jPanel7, to the right of the detail
        // groups.
        jPanel10.setOpaque(false);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jPanel8, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel9, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // jPanel11 is the Data tab: the master group sits on top and the detail group sits below
        // at a fixed preferred height of 170 pixels.
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Data is tab index 0 and Log is index 1; refreshForm and btnProcessActionPerformed switch
        // between them by these numbers.
        jTabbedPane1.addTab("Data", jPanel11);

        jPanel12.setBackground(new Color(204, 204, 204));

        // The log area receives per-row success and error lines and the run summary, and
        // refreshForm clears it.
        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Log", jPanel12);

        btnRefreshForm.setFont(new Font("Dialog", 1, 11));
        btnRefreshForm.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png"))); // NOI18N
        btnRefreshForm.setText("Refresh");
        btnRefreshForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRefreshFormActionPerformed(evt);
            }
        });

        // Places the chooser at 311 pixels on the left and Refresh and Process on the right, with
        // the tab pane below at a preferred height of 373 pixels.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jTabbedPane1, Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnRefreshForm)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnProcess)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnProcess)
                        .addComponent(btnRefreshForm))
                    .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        // This listener opens the template workbook path through the help browser.
        btnDownloadXLS1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDownloadXLS1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnDownloadXLS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnDownloadXLS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The content pane stacks the title, the main panel and the bottom button row, and pack
        // sizes the frame to their preferred sizes.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, Alignment.TRAILING)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnRefreshFormActionPerformed(ActionEvent evt) {
        refreshForm();
    }

    /**
     * Resets the counters before each run, so the summary shows only this import. The button is
     * disabled after a run until a file is chosen again.
     */
    private void btnProcessActionPerformed(ActionEvent evt) {
        try {
            // The finally always restores the default cursor, even when validation or the import
            // throws.
            ScreenManager.setCursorThinking(this);
            error = 0;
            success = 0;

            // A validation exception skips readData and the summary; the catch shows it in an
            // import error dialog and logs it.
            validateFilter();
            readData();

            // Both summary strings are format patterns filled with the two counters; for example,
            // 8 saved and 2 failed rows fill them with 8 and 2.
            txtLog.append((String.format(l.getMessageUI(null, "status.import.sum"), success, error)));
            UIMgr.showMessageDialog(String.format(l.getMessageUI(null, "ok.import.sum"), success, error), this);
            jTabbedPane1.setSelectedIndex(1);
            btnProcess.setEnabled(false);

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), ex, this, logger);
            logger.error(l.getMessageUI(null, "ex.import"), ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void btnDownloadXLS1ActionPerformed(ActionEvent evt) {
        try {
            // Any failure to open the template is shown in an error dialog and logged.
            HelpBrowseStarter.showHelpBrowser("plugins/ImportStockKeluar/StockKeluar.xls");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error !", ex, logger);
        }
    }

    /**
     * Choosing a file reloads the column headers and enables the mapping panels and buttons, which
     * start disabled in init.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // The chooser fires fileName; the case-insensitive compare also accepts the lower-case
        // spelling.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("filename")) {
            readFile();
            // A failed read leaves modelMaster null, so the panels and buttons stay as they were.
            if (modelMaster == null) {
                return;
            }
            btnProcess.setEnabled(true);
            btnRefreshForm.setEnabled(true);
            BUtil.setEnabledPanel(jPanel1, true);
            BUtil.setEnabledPanel(jPanel2, true);
        }
    }

    /**
     * Replaces label texts with bundle entries. Labels not listed here, such as the master number,
     * P/L account, reference, detail number and QtyX labels, keep the literal text set in
     * initComponents.
     */
    private void initLang() {
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel23.setText(getResourcesUI("jLabel23.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel25.setText(getResourcesUI("jLabel25.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel28.setText(getResourcesUI("jLabel28.text"));
        jLabel27.setText(getResourcesUI("jLabel27.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));

        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));

        btnProcess.setText(getResourcesUI("btnProcess.text"));
    }

    /**
     * Resource lookups use FrmPurcImport's bundle, so the keys used here must exist there.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmPurcImport.class, key);
    }

    /**
     * Business and library messages use the same FrmPurcImport bundle rule as getResourcesUI.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmPurcImport.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmPurcImport.class, key);
    }

    /**
     * The reader is built for two sheets, master and detail. The listener is added after the
     * components exist, because readFile fills their combos.
     */
    private void init() {

        // initComponents must run first, because initLang, initCombo and the listener all use the
        // components it creates. initCombo must also run before any file is chosen, so that
        // readFile has combos to fill.
        initComponents();
        initLang();
        initCombo();
        initDate();
        // Two sheets are read: index 0 holds the master rows and index 1 the detail rows.
        reader = new XLSReaderMultiSheet(2);
        // Registered for fileName only, so other property changes on the chooser never reach
        // propertyChange.
        jPanelChooser1.addPropertyChangeListener("fileName", this);
        // Process, Refresh and both mapping groups start disabled, and stay so until a file's
        // headers have been read.
        btnProcess.setEnabled(false);
        btnRefreshForm.setEnabled(false);
        BUtil.setEnabledPanel(jPanel1, false);
        BUtil.setEnabledPanel(jPanel2, false);

        // When the user is not authorized, the frame is hidden here, and the setVisible override
        // keeps refusing to show it while the dialog holds no selected ID.
        if (!Auth()) {
            setVisible(false);
        }

        btnDownloadXLS1.setUseInnerAction(false);
    }

}
