/*
 * Shows a cashier report dialog. On open it finds the register's active session, and the user can
 * then pick one of three report groups, each behind an authorization prompt, and preview or print
 * it. The right-hand button column swaps one of three option panels into the slot held at start by
 * an empty placeholder panel. Each option panel's preview and print buttons map the combo
 * selection to a print method. Every print method runs database functions keyed by the session
 * number cached at open, binds the rows to text report layouts read from Reg, and then previews or
 * sends the text to a configured printer. Opening must come before any printing, since that
 * session number is assigned only during open.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends VoidPrintDialog, whose open, doOK and getReturnValue hooks this class uses or overrides.
 * The session number and the visible view are refreshed on each open rather than at construction,
 * so one instance can be reopened across sessions.
 */
public class ReportDialog extends VoidPrintDialog {
    /**
     * Shared by all instances. Only the print methods write to it, recording the exception before
     * the user sees the generic failure message.
     */
    private static Logger logger = LoggerFactory.getLogger(ReportDialog.class);
    /**
     * Panel now sitting in the swap slot of roundedPanel1's layout. switchView passes it to
     * GroupLayout.replace, which rejects a component the layout does not manage, so this field
     * must always match what was last swapped in.
     */
    private JPanel currentPanel;
    /**
     * Layout of roundedPanel1, not of the content pane. It is set in initPanel and only usable
     * after initComponents has installed it.
     */
    private GroupLayout layout;
    /**
     * Reused across opens; each initKasir call reloads it with the active-session filter.
     */
    private com.galdenix.bee.bl.Posses poss = new Posses();
    private ConfMgr confMgr;
    /**
     * Session number used by every report query. It is assigned only in initKasir, and only when
     * the loaded row has a non-empty possesno. A later open that finds nothing therefore keeps the
     * previous value, and before any successful load it is null.
     */
    private String lastPossesNo;

    /**
     * initComponents must run first, because initPanel reads roundedPanel1's layout and MainPanel,
     * and both are created there.
     */
    public ReportDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initPanel();
    }

    /**
     * Records the slot's starting state. MainPanel is the component initComponents placed in the
     * swap slot, so it is the first one switchView replaces.
     */
    private void initPanel() {
        layout = (GroupLayout) roundedPanel1.getLayout();
        currentPanel = MainPanel;
    }

    /**
     * Finds this register's open session: the filter matches rows for the configured cashier code
     * whose start time is set and whose end time is still null. On a non-empty possesno it caches
     * the number for the report queries and also publishes it to ActivePossesMgr as the current
     * active session. A load failure shows an error dialog and leaves the cached number as it was,
     * so the dialog still opens afterwards.
     */
    private void initKasir() {
        String kasir = ConfMgr.getConfig().getKodeKasir();
        try {
            poss.Load("posid = " + BHelp.QuoteSingle(kasir)
                    + " and starttime is not null and endtime is null");
            // Only a non-empty session number replaces the cached one or changes the active
            // session.
            if (!poss.getString("possesno").equalsIgnoreCase("")) {
                lastPossesNo = poss.getString("possesno");
                ActivePossesMgr.getInstance().setCurrentActivePosses(lastPossesNo);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Kasir", ex);
        }
    }

    /**
     * Order matters here. The session is refreshed before the parent shows the dialog, so reports
     * use the current session. The view is reset to MAIN, so an option panel reached on an earlier
     * open is hidden again and needs a fresh authorization to reach.
     */
    @Override
    public void open() {
        initKasir();
        switchView("MAIN");
        super.open();
    }

    /**
     * Maps a mode string to a panel and swaps it into the slot with GroupLayout.replace, which
     * gives the incoming panel the slot's constraints. Re-selecting the panel already shown is
     * skipped. A mode not listed here falls through every branch and leaves the view unchanged.
     * Example: from MAIN, PENJUALAN_MENU replaces MainPanel with PenjualanMenuPanel, and a later
     * MAIN swaps MainPanel back.
     */
    private void switchView(String mode) {
        if ("MAIN".equals(mode)) {
            if (MainPanel != currentPanel) {
                // currentPanel is updated only after replace returns, so if replace throws, the
                // field still names what the layout holds.
                layout.replace(currentPanel, MainPanel);
                currentPanel = MainPanel;
            }
        } else if ("PENJUALAN_MENU".equals(mode)) {
            if (PenjualanMenuPanel != currentPanel) {
                layout.replace(currentPanel, PenjualanMenuPanel);
                currentPanel = PenjualanMenuPanel;
            }

        } else if ("PENERIMAAN_PENJUALAN".equals(mode)) {
            if (PenerimaanPenjualanPanel != currentPanel) {
                layout.replace(currentPanel, PenerimaanPenjualanPanel);
                currentPanel = PenerimaanPenjualanPanel;
            }

        } else if ("RINGKASAN_PENJUALAN".equals(mode)) {
            if (RingkasanPenjualanPanel != currentPanel) {
                layout.replace(currentPanel, RingkasanPenjualanPanel);
                currentPanel = RingkasanPenjualanPanel;
            }

        }
    }

    /**
     * Builds a fresh dataset on every call, so each report reflects the database at click time.
     * The query calls fPrintPossesMaster with the quoted cached session number as its only
     * argument. The dataset is returned open, and the print methods do not close it. A query error
     * propagates to the calling print method, whose catch reports it.
     */
    private QueryDataSet getPossesMaster() {
        QueryDataSet master = new QueryDataSet();
        String sql = String.format("SELECT * FROM fPrintPossesMaster(%s)",
                BHelp.QuoteSingle(lastPossesNo));
        if (master.isOpen()) {
            master.close();
        }

        // Runs against BDM's default database, the same BDM instance the reports are constructed
        // with.
        master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql));
        master.open();
        return master;
    }

    /**
     * Shared detail source for all three menu recap reports. Qty, Total and Qty+Total differ only
     * in the layout key applied to these same rows.
     */
    private QueryDataSet getPenjualanMenu() {
        QueryDataSet detail = new QueryDataSet();
        String sql_detail = String.format("SELECT * FROM fPrintRekapPenjualanMenu(%s)",
                BHelp.QuoteSingle(lastPossesNo));
        if (detail.isOpen()) {
            detail.close();
        }

        detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail));
        detail.open();
        return detail;
    }

    /**
     * Each print method follows the same steps: open the master and detail queries, build one
     * BTextReport per dataset using the layout stored in Reg under the report key, attach the
     * details as sub-reports, then process. After that it either shows the preview or sends the
     * text to the printer configured under tag "text1", with no printer dialog. Any exception,
     * including a query failure, is shown as the same print-failed message naming the text1
     * printer setting, and the exception itself is logged.
     */
    private void printRekapPenjualanMenuQty(boolean preview) {
        // Both datasets are opened before any report object is built, so a failing query skips
        // report construction entirely.
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = getPossesMaster();
            QueryDataSet detail = getPenjualanMenu();
            // The second argument names the report and the third is its layout text, looked up in
            // Reg under the same key. The master side uses POSSES_MASTER, which is shared with the
            // other two menu recaps.
            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "POSSES_MASTER", reg.getValueString("POSSES_MASTER"),
                    master);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "POSSES_MENUQTY", reg.getValueString("POSSES_MENUQTY"),
                    detail);
            reportMaster.addSubReport(reportDetail);
            reportMaster.process();
            // Preview only displays the processed report; the print branch wraps that same
            // processed report in a TextPrinting.
            if (preview) {
                reportMaster.Preview();
            } else {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                // With the dialog suppressed, the destination comes entirely from the text1 value,
                // and the user has no chance to pick another printer.
                textPrinting.setshowPrintDialog(false);
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();
            }
        } catch (Exception ex) {
            logger.error("Print rekap penjualan menu qty failed", ex);
            MessageManager.showMessageDialog("PRINT GAGAL",
                    "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * Same flow as the Qty variant but with the POSSES_MENUAMT detail layout; the Rekap Total
     * combo entry selects it.
     */
    private void printRekapPenjualanMenuAmt(boolean preview) {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = getPossesMaster();
            QueryDataSet detail = getPenjualanMenu();
            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "POSSES_MASTER", reg.getValueString("POSSES_MASTER"),
                    master);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "POSSES_MENUAMT", reg.getValueString("POSSES_MENUAMT"),
                    detail);
            reportMaster.addSubReport(reportDetail);
            reportMaster.process();
            if (preview) {
                reportMaster.Preview();
            } else {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();
            }
        } catch (Exception ex) {
            logger.error("Print rekap penjualan menu amt failed", ex);
            MessageManager.showMessageDialog("PRINT GAGAL",
                    "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * Same flow again with the POSSES_MENUALL detail layout; the Rekap Qty+Total combo entry
     * selects it.
     */
    private void printRekapPenjualanMenuAll(boolean preview) {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = getPossesMaster();
            QueryDataSet detail = getPenjualanMenu();
            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "POSSES_MASTER", reg.getValueString("POSSES_MASTER"),
                    master);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "POSSES_MENUALL", reg.getValueString("POSSES_MENUALL"),
                    detail);
            reportMaster.addSubReport(reportDetail);
            reportMaster.process();
            if (preview) {
                reportMaster.Preview();
            } else {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();
            }
        } catch (Exception ex) {
            logger.error("Print rekap penjualan menu all failed", ex);
            MessageManager.showMessageDialog("PRINT GAGAL",
                    "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * The master rows come from the same fPrintPossesMaster query as the menu reports but are laid
     * out with POSSES_MSTRCV. The detail query is built inline rather than through a helper.
     */
    private void printRekapPenerimaanPenjualan(boolean preview) {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = getPossesMaster();
            QueryDataSet detail = new QueryDataSet();
            // The argument is the quoted cached session number, as in the helper queries.
            String sql_detail = String.format("SELECT * FROM fPrintRekapPenerimaanPenjualan(%s)",
                    BHelp.QuoteSingle(lastPossesNo));
            if (detail.isOpen()) {
                detail.close();
            }

            detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql_detail));
            detail.open();
            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "POSSES_MSTRCV", reg.getValueString("POSSES_MSTRCV"),
                    master);
            // The POSSES_REKAPRCV layout is applied to the recap detail rows.
            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "POSSES_REKAPRCV", reg.getValueString("POSSES_REKAPRCV"),
                    detail);
            reportMaster.addSubReport(reportDetail);
            reportMaster.process();
            if (preview) {
                reportMaster.Preview();
            } else {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();
            }
        } catch (Exception ex) {
            logger.error("Print rekap penerimaan penjualan failed", ex);
            MessageManager.showMessageDialog("PRINT GAGAL",
                    "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * Same structure as the recap receipts report, and it shares the POSSES_MSTRCV master layout.
     * Only the detail function and the POSSES_DTLRCV layout differ.
     */
    private void printDetailPenerimaanPenjualan(boolean preview) {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = getPossesMaster();
            QueryDataSet detail = new QueryDataSet();
            String sql_detail = String.format("SELECT * FROM fPrintPenerimaanPenjualanDetail(%s)",
                    BHelp.QuoteSingle(lastPossesNo));
            if (detail.isOpen()) {
                detail.close();
            }

            detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql_detail));
            detail.open();
            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "POSSES_MSTRCV", reg.getValueString("POSSES_MSTRCV"),
                    master);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "POSSES_DTLRCV", reg.getValueString("POSSES_DTLRCV"),
                    detail);

            reportMaster.addSubReport(reportDetail);
            reportMaster.process();
            if (preview) {
                reportMaster.Preview();
            } else {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();
            }
        } catch (Exception ex) {
            logger.error("Print detail penerimaan penjualan failed", ex);
            MessageManager.showMessageDialog("PRINT GAGAL",
                    "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * Builds the summary from five datasets: the common session master plus four summary queries,
     * each taking the quoted session number. All four are opened before any report object exists,
     * so one failing query aborts the whole summary, for preview as well as print.
     */
    private void printRingkasanPenjualan(boolean preview) {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = getPossesMaster();
            // Each dataset is created new here, so every run queries the current data.
            QueryDataSet master2 = new QueryDataSet();
            QueryDataSet detail_kategori = new QueryDataSet();
            QueryDataSet detail_promo = new QueryDataSet();
            QueryDataSet penjualan_compliment_credit = new QueryDataSet();

            String sql_master2 = String.format("SELECT * FROM fPrintRingkasanPenjualanMaster(%s)",
                    BHelp.QuoteSingle(lastPossesNo));
            if (master2.isOpen()) {
                master2.close();
            }

            master2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql_master2));
            master2.open();

            String sql_detail = String.format("SELECT * FROM fPrintRingkasanPenjualanDetailKategori(%s)",
                    BHelp.QuoteSingle(lastPossesNo));
            if (detail_kategori.isOpen()) {
                detail_kategori.close();
            }

            detail_kategori.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql_detail));
            detail_kategori.open();

            String sql_promo = String.format("SELECT * FROM fPrintRingkasanPenjualanDetailPromo(%s)",
                    BHelp.QuoteSingle(lastPossesNo));
            if (detail_promo.isOpen()) {
                detail_promo.close();
            }

            detail_promo.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql_promo));
            detail_promo.open();

            String sql_compliment_credit = String.format("SELECT * FROM fPrintRingkasanPenjualanDetailComplimentCredit(%s)",
                    BHelp.QuoteSingle(lastPossesNo));
            if (penjualan_compliment_credit.isOpen()) {
                penjualan_compliment_credit.close();
            }

            penjualan_compliment_credit.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql_compliment_credit));
            penjualan_compliment_credit.open();

            // The outer report applies the POSSES_MSTSUM layout to the common master rows.
            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "POSSES_MSTSUM", reg.getValueString("POSSES_MSTSUM"),
                    master);
            BTextReport reportMaster2 = new BTextReport(BDM.getDefault(),
                    "POSSES_MST2SUM", reg.getValueString("POSSES_MST2SUM"),
                    master2);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "POSSES_DTLSUM", reg.getValueString("POSSES_DTLSUM"),
                    detail_kategori);
            BTextReport reportPromo = new BTextReport(BDM.getDefault(),
                    "POSSES_PRMSUM", reg.getValueString("POSSES_PRMSUM"),
                    detail_promo);
            BTextReport reportComplimentCredit = new BTextReport(BDM.getDefault(),
                    "POSSES_PRMSUM", reg.getValueString("POSSES_FOCCR"),
                    penjualan_compliment_credit);

            // Sub-reports are registered in this order: second master, category detail, promo
            // detail, compliment-credit detail. Changing the call order changes the order in which
            // they are registered with the master.
            reportMaster.addSubReport(reportMaster2);
            reportMaster.addSubReport(reportDetail);
            reportMaster.addSubReport(reportPromo);
            reportMaster.addSubReport(reportComplimentCredit);

            // Processing runs once, after all four attachments.
            reportMaster.process();
            if (preview) {
                reportMaster.Preview();
            } else {
                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();
            }
        } catch (Exception ex) {
            logger.error("Print ringkasan penjualan failed", ex);
            MessageManager.showMessageDialog("PRINT GAGAL",
                    "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * Called from within the constructor to initialize the form.
     */

    private void initComponents() {//GEN-BEGIN:initComponents
        // The three option panels are created here but never placed in roundedPanel1's layout.
        // They reach the screen only when switchView swaps one into MainPanel's slot.
        PenerimaanPenjualanPanel = new JPanel();
        jComboBox2 = new JComboBox<>();
        jLabel2 = new JLabel();
        btnPrint2 = new BtnPrint();
        btnPreview2 = new BtnPreview();
        PenjualanMenuPanel = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<>();
        btnPrint1 = new BtnPrint();
        btnPreview1 = new BtnPreview();
        RingkasanPenjualanPanel = new JPanel();
        btnPreview3 = new BtnPreview();
        btnPrint3 = new BtnPrint();
        roundedPanel1 = new RoundedPanel();
        titleDialog = new TitlePanel();
        jPanel2 = new JPanel();
        buttonRingkasanPenjualan = new TouchButton();
        buttonPenjualanMenu = new TouchButton();
        buttonClose = new TouchButton();
        buttonPenerimaanPenjualan = new TouchButton();
        MainPanel = new JPanel();

        PenerimaanPenjualanPanel.setBorder(BorderFactory.createTitledBorder(""));
        PenerimaanPenjualanPanel.setName("PenerimaanPenjualanPanel"); // NOI18N

        // These labels double as dispatch keys. btnPrint2 and btnPreview2 compare the selected
        // text against these exact strings, so a label edited here without editing the handlers
        // makes both buttons do nothing. The array constructor selects the first entry, so the
        // selection is not null.
        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[]{"Rekap Berdasarkan Tipe Pembayaran", "Detail Berdasarkan Tipe Pembayaran"}));
        jComboBox2.setName("jComboBox2"); // NOI18N

        jLabel2.setText(NbBundle.getMessage(ReportDialog.class, "ReportDialog.jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        btnPrint2.setFont(new Font("Dialog", 1, 11));
        btnPrint2.setName("btnPrint2"); // NOI18N
        // Each print or preview button forwards to a handler that calls the same print method,
        // passing false to print or true to preview.
        btnPrint2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint2ActionPerformed(evt);
            }
        });

        btnPreview2.setFont(new Font("Dialog", 1, 11));
        btnPreview2.setName("btnPreview2"); // NOI18N
        btnPreview2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview2ActionPerformed(evt);
            }
        });

        // Places the label on the left and the combo above the preview and print buttons in a
        // second column. The trailing gaps of 219 horizontally and 297 vertically can grow, so the
        // controls stay at the top left when the panel fills the larger slot.
        GroupLayout PenerimaanPenjualanPanelLayout = new GroupLayout(PenerimaanPenjualanPanel);
        PenerimaanPenjualanPanel.setLayout(PenerimaanPenjualanPanelLayout);
        PenerimaanPenjualanPanelLayout.setHorizontalGroup(
            PenerimaanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PenerimaanPenjualanPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(PenerimaanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(PenerimaanPenjualanPanelLayout.createSequentialGroup()
                        .addComponent(btnPreview2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(219, Short.MAX_VALUE))
        );
        PenerimaanPenjualanPanelLayout.setVerticalGroup(
            PenerimaanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PenerimaanPenjualanPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(PenerimaanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(PenerimaanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPrint2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPreview2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(297, Short.MAX_VALUE))
        );

        PenjualanMenuPanel.setBorder(BorderFactory.createTitledBorder(""));
        PenjualanMenuPanel.setName("PenjualanMenuPanel"); // NOI18N

        jLabel1.setText(NbBundle.getMessage(ReportDialog.class, "ReportDialog.jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Dispatch keys for btnPrint1 and btnPreview1, matched by exact text as with jComboBox2.
        // The first entry, Rekap Qty, starts selected.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Rekap Qty", "Rekap Total", "Rekap Qty+Total" }));
        jComboBox1.setName("jComboBox1"); // NOI18N

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.setName("btnPrint1"); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.setName("btnPreview1"); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        GroupLayout PenjualanMenuPanelLayout = new GroupLayout(PenjualanMenuPanel);
        PenjualanMenuPanel.setLayout(PenjualanMenuPanelLayout);
        PenjualanMenuPanelLayout.setHorizontalGroup(
            PenjualanMenuPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PenjualanMenuPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(PenjualanMenuPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(PenjualanMenuPanelLayout.createSequentialGroup()
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(250, Short.MAX_VALUE))
        );
        PenjualanMenuPanelLayout.setVerticalGroup(
            PenjualanMenuPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PenjualanMenuPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(PenjualanMenuPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(PenjualanMenuPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(297, Short.MAX_VALUE))
        );

        // Unlike the other two option panels it gets no titled border and holds no combo, because
        // its buttons drive a single report.
        RingkasanPenjualanPanel.setName("RingkasanPenjualanPanel"); // NOI18N

        btnPreview3.setFont(new Font("Dialog", 1, 11));
        btnPreview3.setName("btnPreview3"); // NOI18N
        btnPreview3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview3ActionPerformed(evt);
            }
        });

        btnPrint3.setFont(new Font("Dialog", 1, 11));
        btnPrint3.setName("btnPrint3"); // NOI18N
        btnPrint3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint3ActionPerformed(evt);
            }
        });

        GroupLayout RingkasanPenjualanPanelLayout = new GroupLayout(RingkasanPenjualanPanel);
        RingkasanPenjualanPanel.setLayout(RingkasanPenjualanPanelLayout);
        RingkasanPenjualanPanelLayout.setHorizontalGroup(
            RingkasanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(RingkasanPenjualanPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnPreview3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPrint3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(255, Short.MAX_VALUE))
        );
        // The vertical gap of 319 can grow, which keeps the two buttons pinned to the top of the
        // slot.
        RingkasanPenjualanPanelLayout.setVerticalGroup(
            RingkasanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(RingkasanPenjualanPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(RingkasanPenjualanPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPrint3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPreview3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(319, Short.MAX_VALUE))
        );

        // Closing by the window button disposes the dialog; the Close button goes through doOK
        // instead.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        roundedPanel1.setName("roundedPanel1"); // NOI18N

        titleDialog.setName("titleDialog"); // NOI18N
        // Label and title texts come from the resource bundle for this class under the
        // ReportDialog.* keys.
        titleDialog.setTitle(NbBundle.getMessage(ReportDialog.class, "ReportDialog.titleDialog.title")); // NOI18N

        jPanel2.setBorder(BorderFactory.createTitledBorder(""));
        jPanel2.setName("jPanel2"); // NOI18N

        buttonRingkasanPenjualan.setText(NbBundle.getMessage(ReportDialog.class, "ReportDialog.buttonRingkasanPenjualan.text")); // NOI18N
        buttonRingkasanPenjualan.setName("buttonRingkasanPenjualan"); // NOI18N
        buttonRingkasanPenjualan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonRingkasanPenjualanActionPerformed(evt);
            }
        });

        buttonPenjualanMenu.setText(NbBundle.getMessage(ReportDialog.class, "ReportDialog.buttonPenjualanMenu.text")); // NOI18N
        buttonPenjualanMenu.setName("buttonPenjualanMenu"); // NOI18N
        buttonPenjualanMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPenjualanMenuActionPerformed(evt);
            }
        });

        buttonClose.setText(NbBundle.getMessage(ReportDialog.class, "ReportDialog.buttonClose.text")); // NOI18N
        buttonClose.setName("buttonClose"); // NOI18N
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        buttonPenerimaanPenjualan.setText(NbBundle.getMessage(ReportDialog.class, "ReportDialog.buttonPenerimaanPenjualan.text")); // NOI18N
        buttonPenerimaanPenjualan.setName("buttonPenerimaanPenjualan"); // NOI18N
        buttonPenerimaanPenjualan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPenerimaanPenjualanActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // All four buttons share one column and stretch to its width, which is at least the 240
        // preferred width of buttonPenjualanMenu. They stack top to bottom as buttonPenjualanMenu,
        // buttonPenerimaanPenjualan, buttonRingkasanPenjualan, buttonClose.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonPenjualanMenu, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(buttonRingkasanPenjualan, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonClose, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonPenerimaanPenjualan, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttonPenjualanMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPenerimaanPenjualan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonRingkasanPenjualan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        MainPanel.setBorder(BorderFactory.createTitledBorder(""));
        MainPanel.setName("MainPanel"); // NOI18N

        GroupLayout MainPanelLayout = new GroupLayout(MainPanel);
        MainPanel.setLayout(MainPanelLayout);
        // MainPanel is an empty placeholder. Its 573 by 463 preferred gaps size the dialog on the
        // first pack, and because the slot's maximum is Short.MAX_VALUE, a swapped-in panel
        // stretches to fill it.
        MainPanelLayout.setHorizontalGroup(
            MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 573, Short.MAX_VALUE)
        );
        MainPanelLayout.setVerticalGroup(
            MainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 463, Short.MAX_VALUE)
        );

        GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        // Puts the title across the top and, below it, the swap slot to the left of the jPanel2
        // button column. The slot holds MainPanel at start, and its constraints are what
        // GroupLayout.replace gives each panel switchView brings in.
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(titleDialog, GroupLayout.DEFAULT_SIZE, 863, Short.MAX_VALUE)
                    .addGroup(roundedPanel1Layout.createSequentialGroup()
                        .addComponent(MainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(14, 14, 14))
        );
        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleDialog, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(MainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // This local layout belongs to the content pane and shadows the field of the same name.
        // The field is set separately in initPanel from roundedPanel1.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog from MainPanel's placeholder, because the option panels are not
        // yet in any layout.
        pack();
    }//GEN-END:initComponents

    /**
     * Gates the menu recap panel behind DlgAuth: showAuth is given a code and PRN. If the selected
     * ID is null afterwards, the handler returns without switching and the current view stays.
     */
    private void buttonPenjualanMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPenjualanMenuActionPerformed
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("992008", "PRN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        switchView("PENJUALAN_MENU");
    }//GEN-LAST:event_buttonPenjualanMenuActionPerformed

    /**
     * Same gate as the menu recap button, with its own code, leading to the summary panel.
     */
    private void buttonRingkasanPenjualanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonRingkasanPenjualanActionPerformed
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("992010", "PRN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        switchView("RINGKASAN_PENJUALAN");
    }//GEN-LAST:event_buttonRingkasanPenjualanActionPerformed

    /**
     * Delegates to the parent's doOK. Nothing here clears the cached session number, so it
     * persists until the next open reloads it.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        this.doOK();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Picks among the three menu recaps by the selected label text and prints the chosen one; a
     * label not listed here does nothing.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if ("Rekap Qty".equals(jComboBox1.getSelectedItem().toString())) {
            printRekapPenjualanMenuQty(false);
        } else if ("Rekap Total".equals(jComboBox1.getSelectedItem().toString())) {
            printRekapPenjualanMenuAmt(false);
        } else if ("Rekap Qty+Total".equals(jComboBox1.getSelectedItem().toString())) {
            printRekapPenjualanMenuAll(false);
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Print counterpart for the receipt reports, keyed on jComboBox2's exact labels.
     */
    private void btnPrint2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint2ActionPerformed
        if ("Rekap Berdasarkan Tipe Pembayaran".equals(jComboBox2.getSelectedItem().toString())) {
            printRekapPenerimaanPenjualan(false);
        } else if ("Detail Berdasarkan Tipe Pembayaran".equals(jComboBox2.getSelectedItem().toString())) {
            printDetailPenerimaanPenjualan(false);
        }
    }//GEN-LAST:event_btnPrint2ActionPerformed

    /**
     * Same gate for the receipts panel, with its own code.
     */
    private void buttonPenerimaanPenjualanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPenerimaanPenjualanActionPerformed
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("992009", "PRN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        switchView("PENERIMAAN_PENJUALAN");
    }//GEN-LAST:event_buttonPenerimaanPenjualanActionPerformed

    /**
     * Preview twin of btnPrint1ActionPerformed: the same label dispatch, with preview set to true.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if ("Rekap Qty".equals(jComboBox1.getSelectedItem().toString())) {
            printRekapPenjualanMenuQty(true);
        } else if ("Rekap Total".equals(jComboBox1.getSelectedItem().toString())) {
            printRekapPenjualanMenuAmt(true);
        } else if ("Rekap Qty+Total".equals(jComboBox1.getSelectedItem().toString())) {
            printRekapPenjualanMenuAll(true);
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * The summary has no options, so its buttons call printRingkasanPenjualan directly, passing
     * true here to preview.
     */
    private void btnPreview3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview3ActionPerformed
        printRingkasanPenjualan(true);
    }//GEN-LAST:event_btnPreview3ActionPerformed

    /**
     * Prints the summary straight to the text1 printer, with no selection step.
     */
    private void btnPrint3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint3ActionPerformed
        printRingkasanPenjualan(false);
    }//GEN-LAST:event_btnPrint3ActionPerformed

    /**
     * Preview twin of btnPrint2ActionPerformed, using the same two labels.
     */
    private void btnPreview2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview2ActionPerformed
        if ("Rekap Berdasarkan Tipe Pembayaran".equals(jComboBox2.getSelectedItem().toString())) {
            printRekapPenerimaanPenjualan(true);
        } else if ("Detail Berdasarkan Tipe Pembayaran".equals(jComboBox2.getSelectedItem().toString())) {
            printDetailPenerimaanPenjualan(true);
        }
    }//GEN-LAST:event_btnPreview2ActionPerformed

    /**
     * The dialog yields no value to its caller; its only effects are the previews, printouts and
     * the active-session update made on open.
     */
    @Override
    public String getReturnValue() {
        return null;
    }

    // Variables declaration//GEN-BEGIN:variables
    private JPanel MainPanel;
    /**
     * Becomes visible only after an authorized switch to PENERIMAAN_PENJUALAN.
     */
    private JPanel PenerimaanPenjualanPanel;
    private JPanel PenjualanMenuPanel;
    private JPanel RingkasanPenjualanPanel;
    private BtnPreview btnPreview1;
    private BtnPreview btnPreview2;
    private BtnPreview btnPreview3;
    private BtnPrint btnPrint1;
    private BtnPrint btnPrint2;
    private BtnPrint btnPrint3;
    private TouchButton buttonClose;
    private TouchButton buttonPenerimaanPenjualan;
    private TouchButton buttonPenjualanMenu;
    private TouchButton buttonRingkasanPenjualan;
    /**
     * Typed as String, so getSelectedItem().toString() in the handlers returns the label itself.
     */
    private JComboBox<String> jComboBox1;
    private JComboBox<String> jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    /**
     * Its GroupLayout is the one captured into the layout field and changed by switchView.
     */
    private RoundedPanel roundedPanel1;
    private TitlePanel titleDialog;
    // End of variables declaration//GEN-END:variables
}
