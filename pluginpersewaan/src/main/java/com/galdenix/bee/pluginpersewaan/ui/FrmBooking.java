/*
 * Runs the rental booking entry screen. Header widgets, the item grid and the down-payment grid
 * are bound to data sets owned by a BookingTrans and a DPTransBL, so users edit those rows
 * directly. Toolbar events route to the public do* methods, which call the business object and
 * then set the shared BdbState. propertyChange reacts to that state (0 idle, 1 new, 2 edit) by
 * enabling panels, printing, the draft box and the open/close button. On save, a down payment
 * typed into the grid is attached as a child RcvTransCustom. Printing uses either a
 * registry-defined text report or a JasperReports template.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginpersewaan.bl.BookingD;
import com.galdenix.bee.pluginpersewaan.bl.BookingTrans;
import com.galdenix.bee.pluginpersewaan.bl.RcvTransCustom;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgAddMultiItemPIDRental;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgBooking;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgRcvDPBooking;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgSearchItemPIDRental;
import com.galdenix.bee.pluginpersewaan.ui.swing.SPikItemRent;
import com.galdenix.bee.pluginpersewaan.ui.swing.jcboGuaranteeType;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPIDEdit;
import com.galdenix.bee.ui.DlgPidEntryItem;
import com.galdenix.bee.ui.FrmSO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.SaleItemHintFilter;
import com.galdenix.bee.ui.myswing.BtnBukaSO;
import com.galdenix.bee.ui.myswing.BtnTutupSO;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTerm;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBTimeChooser;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame is its own state listener and its own resource source: getResourcesUI feeds button
 * captions and confirmation messages, and propertyChange drives every enable/disable decision.
 */
public class FrmBooking extends InternalFrameTrans implements
        PropertyChangeListener, ActionListener, ResourceGetter {

    /**
     * Passed to UIMgr.showErrorDialog when reopening or closing a booking fails, so those failures
     * are logged as well as shown.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBooking.class);
    /**
     * Given to the toolbar for its access checks and to DlgAuth for the REOPN and CLOSE
     * authorisations.
     */
    private String OBJID = "RENT-300002";
    /**
     * Field initialisers run before the constructor body, so this object and its data sets already
     * exist when initComponents binds widgets to them. Replacing it later would leave every widget
     * bound to the old data sets.
     */
    private BookingTrans bookingTrans = new BookingTrans();
    /**
     * Shared with jBToolbar1 in initMaster. The code uses 0 for idle or view, 1 for a new entry
     * and 2 for edit, and every setState call ends in propertyChange.
     */
    private BdbState state = new BdbState();
    private DataSetView dsv = new DataSetView();
    private StringBuffer qtySisa;
    /**
     * Lookup for localized message keys such as ex.importbulkpid, status.active.* and
     * ex.siapkanreport.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Built here rather than in initComponents so addCheckDraft can bind it to the isdraft column
     * after the master data set exists. propertyChange enables it only in states 1 and 2.
     */
    private JdbCheckBox chkIsDraft = new JdbCheckBox("Draft");
    /**
     * Read once when the frame is created. When true, printJasperInvoice asks how many blank rows
     * to add. When false, it always uses default_rowprint.
     */
    private boolean config_rowprint = Reg.getInstance().getValueBoolean(
            "RPRINT_ENABLED");
    /**
     * Blank-row count shown as the default in the Jasper print prompt. It is also used when the
     * prompt is cancelled or prompting is turned off.
     */
    private int default_rowprint = Reg.getInstance().getValueInt(
            "RPRINT_DEFAULT");
    /**
     * Holds the last unit returned by ItemList.UnitScroll. It is written to the detail row only
     * when non-null.
     */
    private String newunit = null;
    /**
     * Its rows are cleared by emptyOtherDataSetRows after every reopen attempt.
     */
    private Pid pid = BTableProvider.createTable(Pid.class);
    /**
     * Owns the down-payment rows shown in jBdbTable3. generateDPAuto adds to them, doOpen and
     * doEdit load them, and the child transaction built in doSaveDP reads them.
     */
    private DPTransBL dsDP = new DPTransBL();
    /**
     * Set by doSaveDP just before the child is registered. The child's processAfterParent reaches
     * the parent booking through getDPTrans, so the field must be assigned before
     * bookingTrans.Save runs.
     */
    private RcvTransCustom dpTrans;
    private RcvTransCustom rcvDPTrans;
    /**
     * Object id used for the separate DlgAuth check on saving a down payment, with action NEW or
     * UPD.
     */
    public static final String OBJID_DP = "715312";
    /**
     * Replaced in initExpandToolbar. Its caption decides whether a click opens or closes the
     * booking, and refreshLabel switches that caption with the active flag.
     */
    private JButton btnOpenClose = new JButton();
    /**
     * Rebuilt on every save that carries a down payment. bookingTrans.emptyChild in doSave drops
     * the previous one before a new one is added.
     */
    public RcvTransCustom rcvTrans;

    /**
     * The order matters. initExpandToolbar copies btnBukaSO1's icon, so it must follow
     * initComponents. initMaster registers the state listener whose handler touches btnOpenClose
     * and the master row, so the button must already exist. initTable then sets captions and
     * visibility on the data sets already bound in initComponents.
     */
    public FrmBooking() {
        initComponents();
        initExpandToolbar();
        initMaster();
        initTable();

        addCheckDraft();
    }

    /**
     * Binds the draft checkbox to the master isdraft column and places it in the toolbar's
     * expandable area, next to the open/close button.
     */
    private void addCheckDraft() {
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setOpaque(false);
        chkIsDraft.setDataSet(bookingTrans.getDataSetMaster());
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Creates the combined open/close button with the open caption and icon. After that,
     * refreshLabel keeps its text and icon in step with the booking's active flag.
     */
    private void initExpandToolbar() {
        btnOpenClose = new JButton(getResourcesUI("btn.bukaorder"),
                btnBukaSO1.getIcon());
        btnOpenClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The listener compares the current caption with the btn.bukaorder and
                // btn.tutuporder resource strings. refreshLabel writes literal captions, so the
                // two must be identical for a click to act. A caption matching neither does
                // nothing.
                if (btnOpenClose.getText().equals(
                        getResourcesUI("btn.bukaorder"))) {
                    openBooking();
                } else if (btnOpenClose.getText().equals(
                        getResourcesUI("btn.tutuporder"))) {
                    closeBooking();
                }
            }
        });
        // Added beside the draft checkbox from addCheckDraft, so both appear in the toolbar's
        // expandable area.
        jBToolbar1.addExpandButton(btnOpenClose);
    }

    /**
     * Links the toolbar to the shared state and gives it OBJID and the default auth manager, so
     * toolbar buttons follow state changes and user rights.
     */
    private void initMaster() {
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        // Index -1 means no guarantee type is chosen. validateData then skips the guarantee-number
        // check and checks the booking date against the rental start instead.
        jcboGuaranteeType1.setSelectedIndex(-1);

        // Registered before setState(0) so the handler sees the initial state and sets up panels,
        // buttons and the status label.
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * Configures the item grid first and the down-payment grid second. Both only change column
     * captions, widths and visibility on data sets bound in initComponents.
     */
    private void initTable() {
        //  Item
        tableItem();

        //  Uang Muka
        tableDP();
    }

    /**
     * Builds the form components; called from the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every widget is created first and configured afterwards. Most are bound to a column of
        // bookingTrans's master or detail data set, or to dsDP, which is why those fields are
        // built in their initialisers.
        jPanel12 = new JPanel();
        btnBukaSO1 = new BtnBukaSO();
        btnTutupSO1 = new BtnTutupSO();
        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel9 = new JLabel();
        jTerm1 = new JTerm();
        jPanel6 = new JPanel();
        jLabel12 = new JLabel();
        jCurrency1 = new JCurrency();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        chkTaxInc = new JdbCheckBox();
        chkIsTaxed = new JdbCheckBox();
        jPanel7 = new JPanel();
        pikSrep1 = new PikSrep();
        jLabel3 = new JLabel();
        jLabel13 = new JLabel();
        jPanel3 = new JPanel();
        pikBillto1 = new PikBillto();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        pikShipto1 = new PikShipto();
        jLabel8 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel10 = new JLabel();
        jBDatePicker2 = new JBDatePicker();
        jLabel11 = new JLabel();
        jBTimeChooser1 = new JBTimeChooser();
        jPanel8 = new JPanel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jBdbTextField2 = new JBdbTextField();
        jScrollPane4 = new JScrollPane();
        jdbTextArea3 = new JdbTextArea();
        jcboGuaranteeType1 = new jcboGuaranteeType();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jTabbedPane2 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel9 = new JPanel();
        jScrollPane5 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        jPanel10 = new JPanel();
        btnDeleteDP = new JButton();
        btnDP = new JButton();
        jFormLabel1 = new JFormLabel();
        jBStatusbar1 = new JBStatusbar();

        // Besides their own click handlers, these two buttons supply the icons that btnOpenClose
        // swaps between in initExpandToolbar and refreshLabel.
        btnBukaSO1.setText("Buka Order");
        btnBukaSO1.setFont(new Font("Dialog", 1, 11));
        btnBukaSO1.setPreferredSize(new Dimension(120, 20));
        btnBukaSO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBukaSO1ActionPerformed(evt);
            }
        });

        btnTutupSO1.setText("Tutup Order");
        btnTutupSO1.setFont(new Font("Dialog", 1, 11));
        btnTutupSO1.setPreferredSize(new Dimension(120, 20));
        btnTutupSO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTutupSO1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnBukaSO1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTutupSO1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(508, Short.MAX_VALUE))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel12Layout.createSequentialGroup()
                        .addComponent(btnBukaSO1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(jPanel12Layout.createSequentialGroup()
                        .addComponent(btnTutupSO1, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
                        .addContainerGap(27, Short.MAX_VALUE))))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Booking | Persewaan");

        // Choosing the print mode here is what makes jBToolbar1.getPrintMode meaningful in
        // siapkanReport. Delete and refresh are disabled because doDelete and doRefresh throw
        // UnsupportedOperationException.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableRefresh(false);
        // Each callback forwards to a private handler, which in turn calls the matching public do*
        // method.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
        });

        // jPanel1 holds both tab panes and the totals. initPanel enables or disables it as a whole
        // through BUtil.setEnabledPanel.
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel1.setPreferredSize(new Dimension(1040, 429));

        jTabbedPane1.setFont(new Font("Bitstream Vera Sans", 1, 11));

        jPanel2.setName("");

        jPanel4.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kode Booking:");

        // Starts read-only. initPanel makes it editable only in state 1 when the AUTONO_LOCK
        // registry flag is false, so a typed booking number is accepted only for new entries.
        jBdbTextField1.setEditable(false);
        jBdbTextField1.setColumnName("bookingno");
        jBdbTextField1.setDataSet(bookingTrans.getDataSetMaster());
        jBdbTextField1.setEnabled(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tgl. Booking:");

        // bookingdate is used in several places: validateData compares it with startrentdate,
        // generateDPAuto falls back to it for dpdate, and doSaveDP passes it to DlgAuth.
        jBDatePicker1.setColumnName("bookingdate");
        jBDatePicker1.setDataSet(bookingTrans.getDataSetMaster());

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Termin:");

        // validateAddDP reads termtype from this same master row and refuses a down payment when
        // it equals C, ignoring case.
        jTerm1.setdataset(bookingTrans.getDataSetMaster());

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTerm1, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(16, 16, 16))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Mata Uang:");

        jCurrency1.setDataSet(bookingTrans.getDataSetMaster());
        jCurrency1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Lama Sewa:");

        // Writes the rental period into startrentdate and endrentdate. validateData rejects a
        // start after the end; for example, start on the 10th and end on the 9th gives compareTo >
        // 0 and the save stops.
        jBOSPeriode1.setColumnNameEndDate("endrentdate");
        jBOSPeriode1.setColumnNameStartDate("startrentdate");
        jBOSPeriode1.setDataSet(bookingTrans.getDataSetMaster());
        jBOSPeriode1.setShowUsePeriodCheck(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Customer:");

        // The chosen customer is copied to bpid in every down-payment row. It is also handed to
        // the PID entry dialog and the down-payment dialog.
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(bookingTrans.getDataSetMaster());

        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga Termasuk Pajak");
        // The same master row's istaxed value decides whether '+' and '-' in the Pajak column
        // change an item's tax id in jBdbTable1KeyPressed.
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(bookingTrans.getDataSetMaster());
        chkTaxInc.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(bookingTrans.getDataSetMaster());
        chkIsTaxed.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                    .addComponent(jCurrency1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(6, 6, 6))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCurrency1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(10, 10, 10)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12))
        );

        pikSrep1.setColumnName("srepid");
        pikSrep1.setDataSet(bookingTrans.getDataSetMaster());

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Salesman:");

        // Left without text here. refreshLabel fills it with the localized booking status after
        // every state change and after reopen or close.
        jLabel13.setFont(new Font("Bitstream Vera Sans", 1, 11));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(339, 339, 339))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 110, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Master", jPanel2);

        // validateData refuses to save while shipto is null. billto has no such check.
        pikBillto1.setColumnName("billto");
        pikBillto1.setDataSet(bookingTrans.getDataSetMaster());

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Alamat Pengriman :");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Alamat Penagihan:");

        pikShipto1.setColumnName("shipto");
        pikShipto1.setDataSet(bookingTrans.getDataSetMaster());

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Notes:");

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jdbTextArea1.setColumnName("shipnote");
        jdbTextArea1.setDataSet(bookingTrans.getDataSetMaster());
        jScrollPane1.setViewportView(jdbTextArea1);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Tgl. Kirim:");

        jBDatePicker2.setColumnName("shipdate");
        jBDatePicker2.setDataSet(bookingTrans.getDataSetMaster());

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Jam:");

        jBTimeChooser1.setColumnName("shiptime");
        jBTimeChooser1.setDataSet(bookingTrans.getDataSetMaster());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel5))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(28, 28, 28)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(pikShipto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(29, 29, 29)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 194, Short.MAX_VALUE))
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel11)
                .addGap(10, 10, 10)
                .addComponent(jBTimeChooser1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBTimeChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel11))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jLabel10)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pikShipto1, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8))
        );

        jTabbedPane1.addTab("Alamat", jPanel3);

        jLabel14.setText("Tipe Jaminan:");

        jLabel15.setText("No Jaminan:");

        jLabel16.setText("Keterangan:");

        // Required only when a guarantee type other than index -1 or 3 is selected in
        // jcboGuaranteeType1; see validateData.
        jBdbTextField2.setColumnName("guaranteeno");
        jBdbTextField2.setDataSet(bookingTrans.getDataSetMaster());

        jdbTextArea3.setColumns(20);
        jdbTextArea3.setRows(5);
        jdbTextArea3.setColumnName("guaranteenote");
        jdbTextArea3.setDataSet(bookingTrans.getDataSetMaster());
        jScrollPane4.setViewportView(jdbTextArea3);

        jcboGuaranteeType1.setColumnName("guaranteetype");
        jcboGuaranteeType1.setDataSet(bookingTrans.getDataSetMaster());

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel16)))
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel14)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcboGuaranteeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(675, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(jcboGuaranteeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16))
                .addGap(36, 36, 36))
        );

        jTabbedPane1.addTab("Jaminan", jPanel8);

        // branchid is copied from the master row into each generated down-payment row and again by
        // setDPValuesBeforeSave.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("bookingnote");
        jNoteBranch1.setDataSet(bookingTrans.getDataSetMaster());
        jNoteBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Maps each total and discount figure of the master row to a field of jTotal1.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(bookingTrans.getDataSetMaster());

        jTabbedPane2.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane2.setFont(new Font("Bitstream Vera Sans", 1, 11));

        // Shows detail set 0 of bookingTrans. The key listener gives the grid its F1–F9 shortcuts
        // and the '+'/'-' handling for unit and tax.
        jBdbTable1.setDataSet(bookingTrans.getDataSetDetail(0));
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
        jScrollPane2.setViewportView(jBdbTable1);
        jBdbTable1.getAccessibleContext().setAccessibleName("");

        jTabbedPane2.addTab("Item", jScrollPane2);

        // Shows dsDP. validateAddDP and doSave inspect this table's row count and first cell to
        // decide whether a down payment exists.
        jBdbTable3.setDataSet(dsDP.getDataSet());
        jScrollPane5.setViewportView(jBdbTable3);

        // Deletes down-payment rows only when they came from generateDPAuto; see
        // btnDeleteDPActionPerformed.
        btnDeleteDP.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnDeleteDP.setText("Hapus DP");
        btnDeleteDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteDPActionPerformed(evt);
            }
        });

        // Opens the down-payment dialog through generateDownPayment after validateAddDP passes.
        btnDP.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnDP.setText("Buat DP");
        btnDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addComponent(btnDP)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDeleteDP)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDeleteDP)
                    .addComponent(btnDP))
                .addGap(0, 6, Short.MAX_VALUE))
        );

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 984, Short.MAX_VALUE)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );

        jTabbedPane2.addTab("Uang Muka", jPanel9);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addComponent(jTabbedPane2)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Tab1");

        jFormLabel1.setText("BOOKING");

        // The status bar follows the master data set.
        jBStatusbar1.setDataSet(bookingTrans.getDataSetMaster());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 1011, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 960, Short.MAX_VALUE)
                        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                .addGap(13, 13, 13)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes set in the layouts above.
        pack();
    }

    /**
     * The toolbar handlers only delegate, so other screens that call the public do* methods get
     * the same behaviour as a toolbar click.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    }

    /**
     * setVisible(0) hides a column from bound grids without removing it. Most of these hidden
     * columns are still filled by generateDPAuto or setDPValuesBeforeSave and reach the saved down
     * payment.
     */
    private void tableDP() {
        //  Uang Muka
        DataSet ds = dsDP.getDataSet();

        ds.getColumn("dpid").setVisible(0);
        ds.getColumn("paidno").setVisible(0);
        ds.getColumn("bpid").setVisible(0);
        ds.getColumn("branchid").setVisible(0);
        ds.getColumn("mtd").setVisible(0);
        ds.getColumn("cashid").setVisible(0);
        ds.getColumn("cashdesc").setVisible(0);
        ds.getColumn("cbgid").setVisible(0);
        ds.getColumn("paidamt").setVisible(0);
        ds.getColumn("note").setVisible(0);
        ds.getColumn("refno").setVisible(0);
        ds.getColumn("excrate").setVisible(0);
        ds.getColumn("fisrate").setVisible(0);
        ds.getColumn("paidcrcid").setVisible(0);
        ds.getColumn("paidexcrate").setVisible(0);
        ds.getColumn("paidfisrate").setVisible(0);
        ds.getColumn("isautogendp").setVisible(0);
    }

    /**
     * Works on detail set 0, the same set jBdbTable1 shows.
     */
    private void tableItem() {
        DataSet ds = bookingTrans.getDataSetDetail(0);
        
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("qty", jBdbTable1);
        map.put("pid", jBdbTable1);
        // The map ties the itemid, qty and pid columns to jBdbTable1 for UIMgr's
        // detail-transaction setup. It also passes this frame and a SaleItemHintFilter.
        UIMgr.setDataSetDetailTrans(ds, map, this, new SaleItemHintFilter());
        
        ds.getColumn("bookingno").setVisible(0);
        ds.getColumn("bookingdno").setCaption("No");
        ds.getColumn("bookingdno").setWidth(2);

        ds.getColumn("taxid").setCaption("Pajak");
        ds.getColumn("deptid").setVisible(0);
        ds.getColumn("srepid").setVisible(0);
        ds.getColumn("prjid").setVisible(0);
        ds.getColumn("whid").setVisible(0);

        ds.getColumn("itemid").setCaption("Kode Item");
        // Editing the item code in the grid opens the SPikItemRent picker as the cell editor, not
        // free text.
        ds.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItemRent()));

        ds.getColumn("itemdesc").setCaption("Nama Item");
        ds.getColumn("itemdesc").setWidth(25);

        ds.getColumn("qty").setWidth(6);

        ds.getColumn("itembookid").setVisible(0);
        ds.getColumn("unit").setCaption("Satuan");

        //  Sewa
        ds.getColumn("qtyday").setCaption("Hari");
        ds.getColumn("qtyday").setWidth(6);
        ds.getColumn("qtyday").setEditable(false);

        ds.getColumn("conv").setVisible(0);
        ds.getColumn("qtyx").setVisible(0);
        ds.getColumn("qtydo").setVisible(0);
        ds.getColumn("qtyxdo").setVisible(0);

        // qtydelivered is display-only; the grid cannot change it.
        ds.getColumn("qtydelivered").setCaption("Terkirim");
        ds.getColumn("qtydelivered").setWidth(7);
        ds.getColumn("qtydelivered").setEditable(false);
        ds.getColumn("qtyxdelivered").setVisible(0);

        // Only price, discount percentage, discount amount and subtotal stay visible. The base,
        // tax and cost figures are hidden but kept in the rows.
        ds.getColumn("listprice").setCaption("Harga");
        ds.getColumn("discexp").setCaption("Disc %");
        ds.getColumn("discexp").setWidth(4);
        ds.getColumn("discamt").setCaption("Discount");
        ds.getColumn("disc2amt").setVisible(0);
        ds.getColumn("taxamt").setVisible(0);

        ds.getColumn("reqdate").setVisible(0);
        ds.getColumn("bookingdnote").setVisible(0);
        ds.getColumn("isclosed").setVisible(0);
        ds.getColumn("basesubtotal").setVisible(0);
        ds.getColumn("basetotal").setVisible(0);
        ds.getColumn("qtybo").setVisible(0);
        ds.getColumn("qtyxbo").setVisible(0);
        ds.getColumn("baseprice").setVisible(0);
        ds.getColumn("cost").setVisible(0);
        ds.getColumn("taxableamt").setVisible(0);
        ds.getColumn("totaltaxamt").setVisible(0);
        ds.getColumn("totaldiscamt").setVisible(0);
        ds.getColumn("totaldisc2amt").setVisible(0);
        ds.getColumn("basetotaltaxamt").setVisible(0);
        ds.getColumn("basftotaltaxamt").setVisible(0);
        ds.getColumn("subtotal").setCaption("Subtotal");
        ds.getColumn("subtotal").setWidth(8);
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
    }

    /**
     * Each function key opens a helper dialog and reads its result as soon as setVisible returns.
     * F1 writes an item id into the current detail row. F2, F3, F8 and F9 add the returned Pid
     * through bookingTrans.addBulkPID. F4 edits PIDs under reference type BOOK.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // DlgItem.getInstance may return null. In that case F1 does nothing.
            AbstractItemDialog dlg = DlgItem.getInstance();
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            // A null id means nothing was picked, so the current row keeps its item.
            if (retval != null) {
                this.bookingTrans.getDataSetDetail(0).setString("ItemID", retval);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // The PID entry dialog is a shared instance. It is given this booking and its customer
            // before showing, and Reset afterwards clears it for the next caller.
            DlgPidEntryItem dlgPid = DlgPidEntryItem.getInstance();
            dlgPid.setBTrans(bookingTrans);
            dlgPid.setCustid(bookingTrans.getDataSetMaster().getString("custid"));
            // Passes false to setUseDefaWHID before the PID entry dialog opens.
            dlgPid.setUseDefaWHID(false);
            dlgPid.setVisible(true);
            Pid pid = (Pid) DlgPidEntryItem.getInstance().getSelectedObject();
            if (pid != null) {
                try {
                    // A failure to import the chosen PID set is shown as a localized error. Rows
                    // added before the failure are not removed here.
                    bookingTrans.addBulkPID(pid);
                } catch (Exception e) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), e, null);
                }
            }
            dlgPid.Reset();
            
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            // The bulk dialog is given TYPE_SALE and the whole detail data set, so it can see
            // which rows already exist.
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
            dlgPIDBulkEntry.setBTrans(bookingTrans);
            dlgPIDBulkEntry.setDetails(bookingTrans.getDataSetDetail());
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (pid != null) {
                try {
                    bookingTrans.addBulkPID(pid);
                } catch (Exception e) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), e, null);
                }
            }
            // Clean is called on the shared instance whether or not a PID was chosen, so stale
            // entries do not show up on the next F3.
            DlgPIDBulkEntry.getInstance().Clean();
            
        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            DlgPIDEdit dlgPidE = DlgPIDEdit.getInstance();
            // Uses reference type BOOK, the same tag generateDP uses for down payments linked to a
            // booking.
            dlgPidE.setReftype("BOOK");
            dlgPidE.setBTrans(bookingTrans);
            dlgPidE.setVisible(true);
            
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            DlgSearchItemPIDRental dlgSearchItemPID = DlgSearchItemPIDRental.getInstance();
            // The search starts from the item id in the current detail row. A row without an item
            // passes an empty or null id.
            dlgSearchItemPID.setItemid(bookingTrans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(bookingTrans);
            dlgSearchItemPID.setDetails(bookingTrans.getDataSetDetail());
            dlgSearchItemPID.setVisible(true);
            Pid pid = (Pid) dlgSearchItemPID.getSelectedObject();
            if (pid != null) {
                try {
                    bookingTrans.addBulkPID(pid);
                } catch (Exception e) {
                    UIMgr.showErrorDialog(
                            "Gagal Impor Item PID", e, null);
                }
            }
            // Reset runs even when nothing was selected, so the next F8 starts clean.
            dlgSearchItemPID.Reset();
            
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            DlgAddMultiItemPIDRental dlgAddMultiPID = DlgAddMultiItemPIDRental.getInstance();
            // Like F8, seeded with the current row's item id. It adds several PIDs in one
            // selection.
            dlgAddMultiPID.setItemid(bookingTrans.getDataSetDetail().getString("itemid"));
            dlgAddMultiPID.setBTrans(bookingTrans);
            dlgAddMultiPID.setDetails(bookingTrans.getDataSetDetail());
            dlgAddMultiPID.setVisible(true);
            Pid pid = (Pid) DlgAddMultiItemPIDRental.getInstance().getSelectedObject();
            if (pid != null) {
                try {
                    bookingTrans.addBulkPID(pid);
                } catch (Exception e) {
                    UIMgr.showErrorDialog(
                            "Gagal Impor Item PID", e, null);
                }
            }
            DlgAddMultiItemPIDRental.getInstance().Reset();
            
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            int kol = jBdbTable1.getSelectedColumn();
            String itemid = this.bookingTrans.getDataSetDetail().getString("ItemID");
            // Unknown or blank item ids skip the unit change, but the column selection is still
            // restored.
            if (ItemList.getInstance().isItemValid(itemid)) {
                newunit = ItemList.getInstance().UnitScroll(
                        itemid, this.bookingTrans.getDataSetDetail().getString("Unit"),
                        evt.getKeyChar());
                if (newunit != null) {
                    this.bookingTrans.getDataSetDetail().setString("Unit", newunit);
                }
            }
            // Selecting the same column again keeps repeated '+' or '-' presses acting on the unit
            // cell after the row has changed.
            jBdbTable1.setColumnSelectionInterval(kol, kol);
            
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak") && 
                bookingTrans.getDataSetMaster().getBoolean("istaxed")) {
            int kol = jBdbTable1.getSelectedColumn();
            ((BookingD) bookingTrans.getDetail()).setItemTaxID(evt.getKeyChar() == '+');
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
    }

    private void btnDPActionPerformed(ActionEvent evt) {
        generateDownPayment();
    }

    /**
     * Rows made by generateDPAuto carry isautogendp = true, and only then are all DP rows cleared.
     * Otherwise, if any row exists, an ex.dpnotauto error appears and nothing is deleted. With no
     * rows the click does nothing.
     */
    private void btnDeleteDPActionPerformed(ActionEvent evt) {
        if (dsDP.getDataSet() != null &&
                dsDP.getDataSet().getBoolean("isautogendp")) {
            dsDP.getDataSet().emptyAllRows();
        } else {
            if (dsDP.getDataSet().getRowCount() > 0) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.dpnotauto"));
            }
        }
    }

    private void btnBukaSO1ActionPerformed(ActionEvent evt) {
        openBooking();
    }

    private void btnTutupSO1ActionPerformed(ActionEvent evt) {
        closeBooking();
    }

    /**
     * A DataRow shaped like dsDP's columns is handed to the dialog with the booking and customer.
     * A non-null selected id after the dialog closes means it was confirmed, and its row becomes a
     * new DP row.
     */
    private void generateDownPayment() {
        if (validateAddDP()) {
            DataRow dr = new DataRow(dsDP.getDataSet());
            DlgRcvDPBooking dlgRcvDPBooking = DlgRcvDPBooking.getInstance();
            dlgRcvDPBooking.setBTrans(bookingTrans);
            // The row template is passed with false and BigDecimal.ZERO as the other two
            // arguments.
            dlgRcvDPBooking.setDataset(dr, false, BigDecimal.ZERO);
            dlgRcvDPBooking.setCustID(pikCust1.getKeyValue());
            dlgRcvDPBooking.setVisible(true);
            if (dlgRcvDPBooking.getSelectedID() != null) {
                generateDPAuto(dlgRcvDPBooking.getDataset());
            }
        }
    }

    /**
     * Builds a DP row from the dialog's values, filling in from the booking master whatever the
     * dialog leaves blank. The row is appended to dsDP in memory only; doSave attaches it to the
     * booking save.
     */
    private void generateDPAuto(DataRow dr) {
        DataRow newrow = new DataRow(dsDP.getDataSet());

        // Text fields are copied only when non-empty, so a blank dialog entry leaves the new row's
        // column at its default.
        if (dr.getString("refno").length() > 0) {
            newrow.setString("refno", dr.getString("refno"));
        }

        if (dr.getString("note").length() > 0) {
            newrow.setString("note", dr.getString("note"));
        }
        if (dr.getString("cashid").length() > 0) {
            newrow.setString("cashid", dr.getString("cashid"));
        }
        if (dr.getString("cbgid").length() > 0) {
            newrow.setString("cbgid", dr.getString("cbgid"));
        }
        if (dr.getString("mtd").length() > 0) {
            newrow.setString("mtd", dr.getString("mtd"));
        }

        // dpid is 0 and both paid numbers are the literal AUTO until the row is saved through the
        // child transaction.
        newrow.setLong("dpid", BigDecimal.ZERO.longValue());
        newrow.setString("paidno", "AUTO");
        newrow.setString("dppaidno", "AUTO");

        // Customer and branch come from the booking, not the dialog, so the DP always belongs to
        // the booking's customer.
        newrow.setString("bpid", bookingTrans.getDataSetMaster().getString("custid"));
        newrow.setString("branchid", bookingTrans.getDataSetMaster().getString("branchid"));

        // crcid is the booking's currency; paidcrcid is the currency chosen in the dialog. The two
        // may differ.
        newrow.setString("crcid", bookingTrans.getDataSetMaster().getString("crcid"));
        newrow.setString("paidcrcid", dr.getString("crcid"));

        // Uses the dialog's date when present and otherwise the booking date. For example, an
        // empty dpdate with bookingdate on the 5th gives a DP dated the 5th.
        if (dr.getDate("dpdate") != null && dr.getDate("dpdate").toString().length() > 0) {
            newrow.setDate("dpdate", dr.getDate("dpdate"));
        } else {
            newrow.setDate("dpdate", bookingTrans.getDataSetMaster().getDate("bookingdate"));
        }

        // The DP's own rates always copy the booking's rates.
        newrow.setBigDecimal("excrate", bookingTrans.getDataSetMaster().getBigDecimal("excrate"));
        newrow.setBigDecimal("fisrate", bookingTrans.getDataSetMaster().getBigDecimal("fisrate"));

        // For the paid side, the same currency (ignoring case) reuses the booking's rates. For
        // example, booking in currency A and paying in B gives paidexcrate and paidfisrate from
        // Crc's current rates for B.
        if (bookingTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
            newrow.setBigDecimal("paidexcrate", bookingTrans.getDataSetMaster().getBigDecimal("excrate"));
            newrow.setBigDecimal("paidfisrate", bookingTrans.getDataSetMaster().getBigDecimal("fisrate"));
        } else {
            newrow.setBigDecimal("paidexcrate", Crc.getInstance().getExcRate(dr.getString("crcid")));
            newrow.setBigDecimal("paidfisrate", Crc.getInstance().getFisRate(dr.getString("crcid")));
        }

        // The paid amount fills dpamt, usedamt and paidamt alike, and dpbal is 0. For example,
        // paying 500000 gives dpamt 500000, usedamt 500000, dpbal 0: the whole payment counts as
        // used.
        newrow.setBigDecimal("dpamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("usedamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("paidamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("dpbal", BigDecimal.ZERO);

        // This flag is what lets btnDeleteDPActionPerformed remove the row again before saving.
        newrow.setBoolean("isautogendp", true);

        // Appends the prepared row to dsDP, making it appear in jBdbTable3.
        dsDP.getDataSet().addRow(newrow);
    }

    /**
     * Refuses a new down payment when the DP grid has exactly one row with a non-empty first cell,
     * or when the booking's term type is C. Zero rows passes the first test, and a cash term shows
     * a fixed message.
     */
    private boolean validateAddDP() {
        if (jBdbTable3.getRowCount() == 1
                && jBdbTable3.getValueAt(0, 0) != null && jBdbTable3.getValueAt(0, 0).toString().length() > 0) {
            UIMgr.showMessageDialog(
                    getResourcesUI("msg.onedp"), this);
            return false;
        }
        if (bookingTrans.getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
            UIMgr.showMessageDialog("Termin cash tidak perlu buat DP !", this);
            return false;
        }
        return true;
    }

    /**
     * Needs its own DlgAuth approval: NEW while in state 1, otherwise UPD, dated with the booking
     * date. If authorisation is refused, it returns without adding a child, so bookingTrans.Save
     * then saves the booking without the down payment.
     */
    private void doSaveDP() throws Exception {
        String acstype;
        // state 1 = new entry
        if (state.getState() == BdbState.NEW) {
            acstype = "NEW";
        } else {
            acstype = "UPD";
        }
        DlgAuth.getInstance().showAuth("Save Transaksi DP",
                OBJID_DP, acstype, bookingTrans.getDataSetMaster().getDate("bookingdate"));
        if (DlgAuth.getInstance().getSelectedID() == null) {
            return;
        }
        // The child's processAfterParent first copies booking values into dsDP and then generates
        // the DP with the parent's bookingno and reference type BOOK. It reads the number from
        // getDPTrans().getTransParent(), the parent's master row at the time the hook runs.
        rcvTrans = new RcvTransCustom() {

            @Override
            public void processAfterParent() {
                setDPValuesBeforeSave();
                getDPTrans().generateDP(dsDP.getDataSet(),
                        getDPTrans().getTransParent().getDataSetMaster().getString("bookingno"),
                        "BOOK");
            }
        };
        // Stores the child before addChild, because the hook reaches the booking through
        // getDPTrans.
        setDPTrans(rcvTrans);
        this.bookingTrans.addChild(rcvTrans);
    }

    /**
     * Writes customer, branch and both rates into dsDP's current row, so the values match the
     * master as it is at save time.
     */
    private void setDPValuesBeforeSave() {
        dsDP.setString("bpid", bookingTrans.getDataSetMaster().getString("custid"));
        dsDP.setString("branchid", bookingTrans.getDataSetMaster().getString("branchid"));
        dsDP.setBigDecimal("excrate", bookingTrans.getDataSetMaster().getBigDecimal("excrate"));
        dsDP.setBigDecimal("fisrate", bookingTrans.getDataSetMaster().getBigDecimal("fisrate"));
    }

    /**
     * All three lookups use FrmSO's resource bundle, so keys such as btn.bukaorder, conf.bukaso
     * and msg.onedp are the sales-order form's texts.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmSO.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmSO.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmSO.class, key);
    }

    /**
     * Clears leftover DP rows from the previous booking before entering state 1. Otherwise an old
     * down payment would be attached on the next save.
     */
    public void doNew() {
        bookingTrans.New();
        dsDP.getDataSet().emptyAllRows();
        state.setState(BdbState.NEW);
    }

    /**
     * After a booking is picked, its down payments load one of three ways. If the booking has a
     * reference number, they load by booking number with BOOK. Otherwise, if its linked rent
     * number has one, they load by rent number with RENT. If neither has one, the DP grid is
     * emptied. Opening moves straight to state 2.
     */
    public void doOpen() {
        DlgBooking dlg = DlgBooking.getInstance();
        dlg.setVisible(true);
        String id = dlg.getSelectedID();
        if (id != null) {
            try {
                bookingTrans.LoadID(id);

                if (bookingTrans.getRefNo(id).length() > 0) {
                    this.bookingTrans.generateDP(id, "BOOK", this.dsDP);
                } else if (bookingTrans.getRefNo(this.bookingTrans.getRentNo(id)).length() > 0) {
                    this.bookingTrans.generateDP(this.bookingTrans.getRentNo(id), "RENT", this.dsDP);
                } else {
                    dsDP.getDataSet().emptyAllRows();
                }

                this.bookingTrans.initTableDP(dsDP);
                // Reached only when loading succeeded. If an exception is thrown, its stack trace
                // is printed and the state is left as it was.
                state.setState(BdbState.EDIT);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Reloads the booking currently in the master row by its bookingno and repeats doOpen's
     * three-way DP lookup before entering state 2.
     */
    public void doEdit() {
        try {
            bookingTrans.LoadID(bookingTrans.getDataSetMaster().getString("bookingno"));
            
            if (bookingTrans.getRefNo(this.bookingTrans.getDataSetMaster().getString("bookingno")).length() > 0) {
                this.bookingTrans.generateDP(this.bookingTrans.getDataSetMaster().getString("bookingno"), "BOOK", this.dsDP);
            } else if (bookingTrans.getRefNo(this.bookingTrans.getRentNo(
                    this.bookingTrans.getDataSetMaster().getString("bookingno"))).length() > 0) {
                this.bookingTrans.generateDP(
                        this.bookingTrans.getRentNo(this.bookingTrans.getDataSetMaster().getString("bookingno")),
                        "RENT",
                        this.dsDP);
            } else {
                dsDP.getDataSet().emptyAllRows();
            }
            this.bookingTrans.initTableDP(dsDP);
            state.setState(BdbState.EDIT);

        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same as doEdit() but for a booking number supplied by the caller, so another screen can open
     * a booking here for editing.
     */
    public void doEdit(String bookingNo) {
        try {
            bookingTrans.LoadID(bookingNo);

            if (bookingTrans.getRefNo(bookingNo).length() > 0) {
                bookingTrans.generateDP(bookingTrans.getDataSetMaster().getString("bookingno"), "BOOK", this.dsDP);
            } else if (bookingTrans.getRefNo(bookingTrans.getRentNo(bookingNo)).length() > 0) {
                bookingTrans.generateDP(bookingTrans.getRentNo(bookingNo), "RENT", this.dsDP);
            } else {
                dsDP.getDataSet().emptyAllRows();
            }
            this.bookingTrans.initTableDP(dsDP);
            state.setState(BdbState.EDIT);

        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Validates, then drops children left by an earlier save attempt so a DP child is never
     * registered twice. A down payment is attached only when the DP grid has exactly one row with
     * a non-empty first cell. After Save succeeds, the state returns to 0. On failure an error is
     * shown and the state stays, so the user can correct and retry.
     */
    public void doSave() {
        if (validateData()) {
            try {
                bookingTrans.emptyChild();

                if (jBdbTable3.getRowCount() == 1
                        && jBdbTable3.getValueAt(0, 0) != null && jBdbTable3.getValueAt(0, 0).toString().length() > 0
                        && bookingTrans.getRefNo(bookingTrans.getDataSetMaster().getString("bookingno")) != null) {
                    doSaveDP();
                }
                bookingTrans.Save();
                UIMgr.showMessageDialog("Saved, OK !");
                state.setState(BdbState.STATE_DEFAULT);
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Save Gagal", ex);
            }
        }
    }

    /**
     * Only switches to state 0, which disables the panel through propertyChange. Nothing here
     * reloads or clears the rows.
     */
    public void doCancel() {
        state.setState(BdbState.STATE_DEFAULT);
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * After a successful void, the booking rows and DP rows are cleared and the state returns to
     * 0. On failure only the error is shown and the data stays.
     */
    public void doVoid() {
        try {
            bookingTrans.Void();
            bookingTrans.emptyAllRows();
            dsDP.getDataSet().emptyAllRows();
            UIMgr.showMessageDialog("Void Berhasil !");
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception e) {
            UIMgr.showErrorDialog("Void gagal !", e);
        }
    }

    /**
     * Printing goes through siapkanReport, which checks print access first.
     */
    public void doPrint() {
        siapkanReport();
    }

    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lets outside code drive the same state machine. Any change runs propertyChange.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Widget fields created in initComponents.
     */
    private BtnBukaSO btnBukaSO1;
    private JButton btnDP;
    private JButton btnDeleteDP;
    private BtnTutupSO btnTutupSO1;
    private JdbCheckBox chkIsTaxed;
    private JdbCheckBox chkTaxInc;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker jBDatePicker2;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbar jBStatusbar1;
    private JBTimeChooser jBTimeChooser1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable3;
    private JBdbTextField jBdbTextField1;
    private JBdbTextField jBdbTextField2;
    private JCurrency jCurrency1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTerm jTerm1;
    private JTotal jTotal1;
    private jcboGuaranteeType jcboGuaranteeType1;
    private JdbTextArea jdbTextArea1;
    private JdbTextArea jdbTextArea3;
    private PikBillto pikBillto1;
    private PikCust pikCust1;
    private PikShipto pikShipto1;
    private PikSrep pikSrep1;

    /**
     * States 1 and 2 enable the panel and the draft box. Print is allowed only in state 2, since a
     * new booking has not been saved. Any other state disables the panel, print and the draft box,
     * and allows edit only when the detail row has a bookingno. btnOpenClose works only in state
     * 2.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // state 1 = new entry, 2 = edit
            if ((state.getState() == BdbState.EDIT) || (state.getState() == BdbState.NEW)) {
                initPanel(true);
                if (state.getState() == BdbState.EDIT) {
                    jBToolbar1.setEnablePrint(true);
                    chkIsDraft.setEnabled(true);
                }
                if (state.getState() == BdbState.NEW) {
                    jBToolbar1.setEnablePrint(false);
                    chkIsDraft.setEnabled(true);
                }
            } else {
                initPanel(false);
                // Uses the detail set's bookingno: a null value leaves no booking to edit, so edit
                // stays off.
                if (bookingTrans.getDataSetDetail().isNull("bookingno")) {
                    jBToolbar1.setEnablePrint(false);
                    jBToolbar1.setEnableEdit(false);
                    chkIsDraft.setEnabled(false);
                } else {
                    jBToolbar1.setEnablePrint(false);
                    jBToolbar1.setEnableEdit(true);
                    chkIsDraft.setEnabled(false);
                }
            }
            if (btnOpenClose != null) {
                btnOpenClose.setEnabled(state.getState() == BdbState.EDIT);
            }
            // Runs on every state change, so the status text and open/close caption follow the
            // master row each time.
            refreshLabel();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Checks run in order and the first failure shows its message and returns false. Detail checks
     * read only the current detail row. Currency, customer and ship-to must be set, an item must
     * be chosen, and the period must not run backwards.
     */
    private boolean validateData() {
        if (bookingTrans.getDataSetMaster().isNull("crcid")) {
            UIMgr.showErrorDialog("Mata Uang tidak boleh kosong!");
            return false;
        }

        if (bookingTrans.getDataSetMaster().isNull("custid")) {
            UIMgr.showErrorDialog("Customer tidak boleh kosong!");
            return false;
        }

        if (bookingTrans.getDataSetMaster().isNull("shipto")) {
            UIMgr.showErrorDialog("ship tidak boleh kosong!");
            return false;
        }

        if (bookingTrans.getDataSetDetail().isNull("itemid")) {
            UIMgr.showErrorDialog("Item tidak boleh kosong!");
            return false;
        }

        if (jBOSPeriode1.getStartDate().compareTo(jBOSPeriode1.getEndDate()) > 0) {
            UIMgr.showErrorDialog("Periode sewa salah!");
            return false;
        }

        // compareTo < 0 rejects only negative day counts; 0 days passes.
        if (bookingTrans.getDataSetDetail().getBigDecimal("qtyday").compareTo(BigDecimal.ZERO) < 0) {
            UIMgr.showMessageDialog("Jumlah hari tidak boleh kurang dari 0 hari!");
            return false;
        }

        // With a guarantee type other than index -1 or 3, only the guarantee number is checked. In
        // the other branch, a booking date after startrentdate fails. For example, booking on the
        // 12th for a rental starting the 10th is refused, and the same date on both passes.
        if (jcboGuaranteeType1.getSelectedIndex() != -1 && jcboGuaranteeType1.getSelectedIndex() != 3) {
            if (bookingTrans.getDataSetMaster().isNull("guaranteeno")) {
                UIMgr.showErrorDialog("Nomor jaminan tidak boleh kosong!");
                return false;
            }
        } else if (bookingTrans.getDataSetMaster().getDate("bookingdate") != null) {
            Date bookingdate = bookingTrans.getDataSetMaster().getDate("bookingdate");
            Date startrentdate = bookingTrans.getDataSetMaster().getDate("startrentdate");

            if (bookingdate.compareTo(startrentdate) > 0) {
                UIMgr.showMessageDialog("Tanggal booking tidak boleh melebihi "
                        + "tanggal awal lama sewa!");
                return false;
            }
        }

        return true;
    }

    /**
     * Enables or disables the whole jPanel1, then decides separately whether the booking number
     * may be typed.
     */
    private void initPanel(boolean b) {
        BUtil.setEnabledPanel(jPanel1, b);
        if (this.state.getState() == BdbState.NEW) {
            // A typed booking number is allowed only for new entries and only when AUTONO_LOCK is
            // false.
            jBdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jBdbTextField1.setEditable(false);
        }
    }

    /**
     * The status key is built from the active flag and bookingstatus. For example, active with
     * status P gives status.active.P, while inactive with a status other than F or P gives
     * status.notactive.N. An active booking gets the close caption and icon; an inactive one gets
     * the open caption.
     */
    private void refreshLabel() {
        if (bookingTrans.getDataSetMaster().getBoolean("active")) {
            if (bookingTrans.getDataSetMaster().getString("bookingstatus").equalsIgnoreCase("F")) {
                jLabel13.setText( l.getMessageUI(null,"status.active.F")) ;
            } else if (bookingTrans.getDataSetMaster().getString("bookingstatus").equalsIgnoreCase("P")) {
                jLabel13.setText( l.getMessageUI(null,"status.active.P"));
            } else {
                jLabel13.setText( l.getMessageUI(null,"status.active.N"));
            }
            btnOpenClose.setText("Tutup Order");
            btnOpenClose.setIcon(btnTutupSO1.getIcon());
        } else if (!bookingTrans.getDataSetMaster().getBoolean("active")) {

            if (bookingTrans.getDataSetMaster().getString("bookingstatus").equalsIgnoreCase("F")) {
                jLabel13.setText( l.getMessageUI(null,"status.notactive.F"));
            } else if (bookingTrans.getDataSetMaster().getString("bookingstatus").equalsIgnoreCase("P")) {
                jLabel13.setText( l.getMessageUI(null,"status.notactive.P"));
            } else {
                jLabel13.setText( l.getMessageUI(null,"status.notactive.N"));
            }
            btnOpenClose.setText("Buka Order");
            btnOpenClose.setIcon(btnBukaSO1.getIcon());
        }
    }

    /**
     * Returns silently when the toolbar refuses print access. Mode 0 builds a text report whose
     * template names come from the BOOK_RPT and BOOKD_RPT registry entries, with the detail report
     * added as a subreport of the master one. Mode 1 prints the Jasper invoice. initPrint runs
     * first in both modes, and any other mode does nothing.
     */
    public void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            // print mode 0 = text report, 1 = jasper
            if (jBToolbar1.getPrintMode() == 0) {
                this.bookingTrans.initPrint();
                BTextReport btrd = new BTextReport(BDM.getDefault(), "BOOKD_RPT",
                        Reg.getInstance().getValueString("BOOKD_RPT"), this.bookingTrans.getDataSetDetail(0));
                BTextReport btrp = new BTextReport(BDM.getDefault(), "BOOK_RPT",
                        Reg.getInstance().getValueString("BOOK_RPT"), bookingTrans.getDataSetMaster());
                btrp.addSubReport(btrd);
                // process has to run before Preview so the master and detail reports are filled
                // when shown.
                btrp.process();
                btrp.Preview();

            } else if (jBToolbar1.getPrintMode() == 1) {
                this.bookingTrans.initPrint();
                printJasperInvoice();
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), e, null);
        }
    }

    /**
     * Loads InvoiceBookingRental.jrxml from the plugin report path and compiles it on every print.
     * The report is filled from the in-memory master and detail rows through MapSourceFactory. Any
     * failure, including a non-numeric blank-row entry that makes Integer.parseInt throw, ends in
     * showReportErrorDialog.
     */
    private void printJasperInvoice() {
        try {
            // System.setProperty changes the SAX parser factory for the whole JVM, not just this
            // report.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            // With prompting on, a cancelled prompt falls back to the default. For example, with
            // default 5, typing 3 gives 3 blank rows, cancelling gives 5, and typing x throws.
            if (config_rowprint == true) {
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }
            JasperDesign jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsReportPath() + File.separator + "InvoiceBookingRental.jrxml");
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The template receives the path of imageMgr's file as its image parameter.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());

            // The master, the whole detail data set, 1 and the blank-row count are passed to
            // MapSourceFactory, and its map collection becomes the report's data source.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(bookingTrans.getDataSetMaster(),
                    bookingTrans.getDataSetDetail(), 1, emptyrow));

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception e) {
            UIMgr.showReportErrorDialog(0, e, null);
        }
    }

    /**
     * Needs REOPN approval for OBJID and a yes answer (YesNo returns 0). It then reopens, reloads
     * the booking and refreshes the status caption. The cursor is restored in finally.
     * emptyOtherDataSetRows runs after success or failure, but not after an early return.
     */
    private void openBooking() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "REOPN");
        
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        
        if (UIMgr.YesNo(getResourcesUI("conf.bukaso")) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            this.bookingTrans.ReOpen_Booking();
            UIMgr.showMessageDialog(getResourcesUI("ok.bukaso"), this);
            // Reloading picks up the active flag and status changed by the reopen, so refreshLabel
            // shows the new caption.
            this.bookingTrans.LoadID(this.bookingTrans.getDataSetMaster().getString("bookingno"));
            refreshLabel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.bukaso"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        emptyOtherDataSetRows();
    }

    /**
     * Needs CLOSE approval and a yes answer. After closing, the state goes to 0 before the reload,
     * which disables the panel and btnOpenClose until the booking is opened for editing again.
     */
    private void closeBooking() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "CLOSE");
        
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        
        if (UIMgr.YesNo(this.getResourcesUI("conf.tutupso")) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            // The success message and state change happen only when Close_Booking does not throw.
            // On failure the error is logged through logger.
            this.bookingTrans.Close_Booking();
            UIMgr.showMessageDialog(this.getResourcesUI("ok.tutupso"), this);
            this.state.setState(BdbState.STATE_DEFAULT);
            this.bookingTrans.LoadID(this.bookingTrans.getDataSetMaster().getString("bookingno"));
            refreshLabel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.tutupso"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Only the pid table is cleared; booking and DP rows are left alone.
     */
    private void emptyOtherDataSetRows() {
        this.pid.getDataSet().emptyAllRows();
    }

    /**
     * @return the dpTrans
     */
    private RcvTransCustom getDPTrans() {
        // Read by the child transaction's processAfterParent to reach the parent booking.
        return dpTrans;
    }

    /**
     * @param dpTrans the dpTrans to set
     */
    private void setDPTrans(RcvTransCustom dpTrans) {
        // Called from doSaveDP before the child is added to bookingTrans.
        this.dpTrans = dpTrans;
    }

    /**
     * @return the rcvDPTrans
     */
    private RcvTransCustom getRcvDPTrans() {
        return rcvDPTrans;
    }

    /**
     * @param rcvDPTrans the rcvDPTrans to set
     */
    private void setRcvDPTrans(RcvTransCustom rcvDPTrans) {
        this.rcvDPTrans = rcvDPTrans;
    }
}
