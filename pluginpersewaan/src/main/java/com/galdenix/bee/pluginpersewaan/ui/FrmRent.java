/*
 * Internal frame for entering, opening, saving, voiding and printing rental transactions. The
 * rental itself lives in a RentTrans master/detail pair, and down payments sit in a separate
 * DPTransBL table. initComponents binds every widget to rentTrans datasets. A BdbState value
 * drives what is enabled: 0 is read-only, 1 is a new entry (doNew, booking import) and 2 is
 * editing a loaded record (doOpen, doEdit), and propertyChange reacts to each change. On save, the
 * down-payment grid is attached to rentTrans as a child transaction before rentTrans.Save runs,
 * and printing goes through a choice dialog to text or Jasper reports.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginpersewaan.bl.RcvTransCustom;
import com.galdenix.bee.pluginpersewaan.bl.RcvTransRent;
import com.galdenix.bee.pluginpersewaan.bl.RentD;
import com.galdenix.bee.pluginpersewaan.bl.RentTrans;
import com.galdenix.bee.pluginpersewaan.bl.SaleRent;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgAddMultiItemPIDRental;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgBooking;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgPrintRent;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgRcvDPRent;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgRent;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgSearchItemPIDRental;
import com.galdenix.bee.pluginpersewaan.ui.swing.SPikItemRent;
import com.galdenix.bee.pluginpersewaan.ui.swing.jcboGuaranteeType;
import com.galdenix.bee.pluginpersewaan.ui.swing.jcboItemInvoiceRent;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPIDEdit;
import com.galdenix.bee.ui.DlgPidEntryItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.SaleItemHintFilter;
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
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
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
 * The form listens to the "state" property of its own BdbState through PropertyChangeListener. The
 * ResourceGetter methods resolve message keys through LocaleInstance, using this class as the
 * lookup scope.
 */
public class FrmRent extends InternalFrameTrans implements
        PropertyChangeListener, ActionListener,ResourceGetter {
    
    /**
     * Object id that initMaster hands to the toolbar together with the default BAuthMgr.
     */
    private String OBJID = "RENT-400002";
    /**
     * The rental transaction that every bound widget reads and writes. The second constructor
     * replaces it before initComponents runs, so the bindings point at the supplied instance
     * rather than at this default.
     */
    private RentTrans rentTrans = new RentTrans();
    /**
     * Form mode shared by all do* methods: 0 after start, save, cancel or void; 1 for a new or
     * imported rental; 2 for a loaded one. Every setState call reaches propertyChange.
     */
    private BdbState state = new BdbState();
    private jcboItemInvoiceRent jInvoice = null;
    /**
     * Locale helper used for translated error texts and for the ResourceGetter methods.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    private JButton btnImport;
    /**
     * Draft flag added to the toolbar's expand area by addCheckDraft. It is enabled only while the
     * state is 1 or 2.
     */
    private JdbCheckBox chkIsDraft = new JdbCheckBox("Draft");
    /**
     * Drop-down attached to the first expand button. propertyChange finds that button by index 0.
     */
    private JPopupMenu popupImport = new JPopupMenu();
    /**
     * Drop-down attached to the second expand button (index 1). propertyChange enables it only in
     * state 2 when termtype is "R".
     */
    private JPopupMenu popupLunas = new JPopupMenu();
    /**
     * Registry flags read once when the form is built. The Jasper print methods use them to decide
     * whether to ask for the number of empty rows, and which default to use when the user does not
     * answer.
     */
    private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");  
    /**
     * Holds the last unit returned by the '+'/'-' unit scroll in the item table. The detail row is
     * only updated when this value is non-null.
     */
    private String newunit = null;
    private Pid pid = BTableProvider.createTable(Pid.class);  

    /**
     * Down-payment table shown in the "Uang Muka" tab through jBdbTable3. It is filled by
     * generateDP or generateDPAuto and read back by doSaveDP when the rental is saved.
     */
    private DPTransBL dsDP = new DPTransBL();
    /**
     * Child transaction created by doSaveDP. Its processAfterParent hook reads it back through
     * getDPTrans, so this field must hold the same object that was added to rentTrans.
     */
    private RcvTransCustom dpTrans;
    /**
     * Only ever reset to null at the start of doSave, together with dpTrans.
     */
    private RcvTransCustom  rcvDPTrans;
    
    /**
     * Reused by pelunasan on every call: generatePiutang receives this instance and rcvTransRent,
     * started anew by generatePiutang, is handed to the receipt form.
     */
    private SaleTrans saleTrans = new SaleTrans();
    private RcvTransRent rcvTransRent = new RcvTransRent();
    /**
     * Auth object id that doSaveDP passes to DlgAuth before a down payment may be attached to the
     * save.
     */
    public static final String OBJID_DP = "715312";
    
    /**
     * Registry instance used for the report template names in ShowPrintDialog.
     */
    private Reg reg = Reg.getInstance();
    private static Logger logger = LoggerFactory.getLogger(FrmRent.class);

    /**
     * Builds the form around the default RentTrans. The order matters: widgets must exist before
     * initMaster and initTable configure them, and the state listener must be registered before
     * setState(0) so that call can reach propertyChange.
     */
    public FrmRent() {
        initComponents();
        initMaster();
        initTable();
        initExpandToolbar();
        addCheckDraft();
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
    }
    
    /**
     * The transaction is assigned before initComponents because the widgets bind to rentTrans
     * datasets while being created. Assigning it later would leave every field showing the default
     * transaction.
     */
    public FrmRent(RentTrans trans) {
        rentTrans = trans;
        initComponents();
        initMaster();
        initTable();
        initExpandToolbar();
        addCheckDraft();
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
    }
    
    /**
     * Connects the toolbar to the form state and authorization. It also clears the guarantee combo
     * to index -1, which makes validateData skip the guarantee-number check until the user picks a
     * type.
     */
    private void initMaster() { 
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jcboGuaranteeType1.setSelectedIndex(-1);
    }
    
    /**
     * Sets up captions and visibility of the item grid and the down-payment grid. Both datasets
     * must already be bound to their tables by initComponents.
     */
    private void initTable() { 
        tableItem();
        tableDP();
         System.out.println(rentTrans.getDataSetDetail(0).toString());
    }

    /**
     * Binds the draft checkbox to the master "isdraft" column and starts it disabled.
     * propertyChange switches it on for states 1 and 2.
     */
    private void addCheckDraft() {
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setOpaque(false);
        chkIsDraft.setDataSet(rentTrans.getDataSetMaster());
        chkIsDraft.setEnabled(false);
        jBToolbar1.addExpandComponent(chkIsDraft);
    }
    
    /**
     * Adds two expand drop-down buttons in a fixed order. Index 0 is the booking import and index
     * 1 is the payment action, and propertyChange relies on those indexes.
     */
    private void initExpandToolbar() {
        //import dari booking
        JMenuItem menuItem = new JMenuItem("Pilih Booking");
        // Choosing the menu entry runs pilihBooking, which imports a booking into a new rental.
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {pilihBooking();
            }
        });
        popupImport.add(menuItem);

        JMenuItem menuItem2 = new JMenuItem("Pelunasan Pembayaran");
        // Any exception from pelunasan is only printed through Exceptions.printStackTrace. No
        // dialog is shown and the form state does not change.
        menuItem2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    pelunasan();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });
        popupLunas.add(menuItem2);

        // Added first, so it becomes expand button 0.
        jBToolbar1.addExpandDropDownButton("Import",
                UIMgr.createImportIcon(), popupImport);
        jBToolbar1.addExpandDropDownButton("Pelunasan Pembayaran",UIMgr.createImportIcon(), popupLunas);
       
    }
    
        /**
         * Generated layout code. Every data widget is bound to a column of rentTrans's master or
         * detail dataset, or to dsDP. The toolbar, table key handler and DP buttons are wired to
         * the handler methods below, and pack sizes the frame at the end.
         */
        @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                jBToolbar1 = new JBToolbar();
                jFormLabel1 = new JFormLabel();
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
                jLabel4 = new JLabel();
                pikCust1 = new PikCust();
                jLabel7 = new JLabel();
                jBOSPeriode1 = new JBOSPeriode();
                chkIsTaxed = new JdbCheckBox();
                chkTaxInc = new JdbCheckBox();
                jPanel7 = new JPanel();
                pikSrep1 = new PikSrep();
                jLabel3 = new JLabel();
                jLabel13 = new JLabel();
                jPanel3 = new JPanel();
                pikBillto1 = new PikBillto();
                jLabel5 = new JLabel();
                pikShipto1 = new PikShipto();
                jLabel6 = new JLabel();
                jLabel10 = new JLabel();
                jBDatePicker2 = new JBDatePicker();
                jBTimeChooser1 = new JBTimeChooser();
                jLabel11 = new JLabel();
                jPanel9 = new JPanel();
                jLabel16 = new JLabel();
                jBdbTextField4 = new JBdbTextField();
                jScrollPane1 = new JScrollPane();
                jdbTextArea1 = new JdbTextArea();
                jLabel8 = new JLabel();
                jLabel17 = new JLabel();
                jBdbTextField3 = new JBdbTextField();
                jPanel8 = new JPanel();
                jLabel14 = new JLabel();
                jLabel20 = new JLabel();
                jLabel21 = new JLabel();
                jBdbTextField2 = new JBdbTextField();
                jScrollPane4 = new JScrollPane();
                jdbTextArea3 = new JdbTextArea();
                jcboGuaranteeType1 = new jcboGuaranteeType();
                jNoteBranch1 = new JNoteBranch();
                jTotal1 = new JTotal();
                jPanel10 = new JPanel();
                jLabel15 = new JLabel();
                jLabel18 = new JLabel();
                jBdbTextField5 = new JBdbTextField();
                jBDatePicker3 = new JBDatePicker();
                jLabel19 = new JLabel();
                jBTimeChooser2 = new JBTimeChooser();
                jTabbedPane2 = new JTabbedPane();
                jScrollPane2 = new JScrollPane();
                jBdbTable1 = new JBdbTable();
                jPanel11 = new JPanel();
                jScrollPane5 = new JScrollPane();
                jBdbTable3 = new JBdbTable();
                jPanel12 = new JPanel();
                btnDeleteDP = new JButton();
                btnDP = new JButton();
                jBStatusbar1 = new JBStatusbar();

                setClosable(true);
                setIconifiable(true);
                setMaximizable(true);
                setResizable(true);
                setTitle("Rental | Persewaan");
                // The toolbar starts with delete and refresh disabled and edit enabled.
                // propertyChange later toggles edit and print according to state.
                jBToolbar1.setEnableChoosePrintMode(true);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(true);
                jBToolbar1.setEnableRefresh(false);
                // Each toolbar callback forwards to one handler method. The refresh callback is
                // left empty.
                jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
                    public void toolbarRefreshPerformed(JBToolbarEvent evt) {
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
                    public void toolbarCancelPerformed(JBToolbarEvent evt) {
                        jBToolbar1ToolbarCancelPerformed(evt);
                    }
                    public void toolbarDeletePerformed(JBToolbarEvent evt) {
                        jBToolbar1ToolbarDeletePerformed(evt);
                    }
                    public void toolbarVoidPerformed(JBToolbarEvent evt) {
                        jBToolbar1ToolbarVoidPerformed(evt);
                    }
                    public void toolbarPrintPerformed(JBToolbarEvent evt) {
                        jBToolbar1ToolbarPrintPerformed(evt);
                    }
                });

                jFormLabel1.setText("RENT");

                jPanel1.setBackground(new Color(204, 204, 204));
                jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
                jPanel1.setPreferredSize(new Dimension(983, 453));

                jTabbedPane1.setFont(new Font("Bitstream Vera Sans", 1, 11));

                jPanel2.setName(""); // NOI18N

                jPanel4.setLayout(new AbsoluteLayout());

                jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel1.setText("Kode Rental:");

                jBdbTextField1.setEditable(false);
                // The rental number is shown read-only. initPanel makes it editable only for a new
                // entry when AUTONO_LOCK is off.
                jBdbTextField1.setColumnName("rentno");
                jBdbTextField1.setDataSet(rentTrans.getDataSetMaster());
                jBdbTextField1.setEnabled(false);

                jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel2.setText("Tgl. Rental:");

                jBDatePicker1.setColumnName("rentdate");
                jBDatePicker1.setDataSet(rentTrans.getDataSetMaster());

                jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
                 jLabel9.setText("Termin:");

                // The term widget writes the master "termtype" read by validateAddDP,
                // propertyChange and generateRent.
                jTerm1.setdataset(rentTrans.getDataSetMaster());

                GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
                jPanel5.setLayout(jPanel5Layout);
                jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(24, Short.MAX_VALUE))
                );
                jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addComponent(jBdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel5Layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel12.setText("Mata Uang:");

                jCurrency1.setDataSet(rentTrans.getDataSetMaster());
                jCurrency1.setOpaque(false);

                jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel4.setText("Customer:");

                pikCust1.setColumnName("custid");
                pikCust1.setDataSet(rentTrans.getDataSetMaster());

                jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel7.setText("Lama Sewa:");

                // The period widget edits "startrentdate" and "endrentdate". validateData compares
                // the two through this widget's getters.
                jBOSPeriode1.setColumnNameEndDate("endrentdate");
                jBOSPeriode1.setColumnNameStartDate("startrentdate");
                jBOSPeriode1.setDataSet(rentTrans.getDataSetMaster());
                jBOSPeriode1.setShowUsePeriodCheck(false);

                chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                chkIsTaxed.setMnemonic('j');
                chkIsTaxed.setText("Pajak");
                chkIsTaxed.setColumnName("istaxed");
                chkIsTaxed.setDataSet(rentTrans.getDataSetMaster());
                chkIsTaxed.setFont(new Font("Bitstream Vera Sans", 0, 11));

                chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                chkTaxInc.setMnemonic('H');
                chkTaxInc.setText("Harga Termasuk Pajak");
                chkTaxInc.setColumnName("taxinc");
                chkTaxInc.setDataSet(rentTrans.getDataSetMaster());
                chkTaxInc.setFont(new Font("Bitstream Vera Sans", 0, 11));

                GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
                jPanel6.setLayout(jPanel6Layout);
                jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7)
                            .addComponent(jLabel12)
                            .addComponent(jLabel4))
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel6Layout.createSequentialGroup()
                                        .addGap(8, 8, 8)
                                        .addComponent(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel6Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(jCurrency1, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE))))
                                .addGap(14, 14, 14))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())))
                );
                jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCurrency1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(13, 13, 13)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                pikSrep1.setColumnName("srepid");
                pikSrep1.setDataSet(rentTrans.getDataSetMaster());

                jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel3.setText("Salesman:");

                // Bold status label whose text is set only by refreshLabel.
                jLabel13.setFont(new Font("Bitstream Vera Sans", 1, 11));

                GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
                jPanel7.setLayout(jPanel7Layout);
                jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(339, 339, 339))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                );
                jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(55, 55, 55))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jPanel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addGap(35, 35, 35)))
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );

                jTabbedPane1.addTab("Master", jPanel2);

                jPanel3.setPreferredSize(new Dimension(945, 139));

                pikBillto1.setColumnName("billto");
                pikBillto1.setDataSet(rentTrans.getDataSetMaster());

                jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel5.setText("Alamat Pengiriman:");

                pikShipto1.setColumnName("shipto");
                pikShipto1.setDataSet(rentTrans.getDataSetMaster());

                jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel6.setText("Alamat Penagihan:");

                jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel10.setText("Tgl. Kirim:");

                jBDatePicker2.setColumnName("shipdate");
                jBDatePicker2.setDataSet(rentTrans.getDataSetMaster());

                jBTimeChooser1.setColumnName("shiptime");
                jBTimeChooser1.setDataSet(rentTrans.getDataSetMaster());

                jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel11.setText("Jam:");

                jPanel9.setPreferredSize(new Dimension(337, 117));

                jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel16.setText("Plat No:");

                jBdbTextField4.setColumnName("shipcarno");
                jBdbTextField4.setDataSet(rentTrans.getDataSetMaster());

                jdbTextArea1.setColumns(20);
                jdbTextArea1.setRows(5);
                jdbTextArea1.setColumnName("shipnote");
                jdbTextArea1.setDataSet(rentTrans.getDataSetMaster());
                jScrollPane1.setViewportView(jdbTextArea1);

                jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel8.setText("Notes:");

                GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
                jPanel9.setLayout(jPanel9Layout);
                jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel9Layout.createSequentialGroup()
                                .addComponent(jLabel16)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBdbTextField4, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jBdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
                jLabel17.setText("Oleh:");

                jBdbTextField3.setColumnName("shipby");
                jBdbTextField3.setDataSet(rentTrans.getDataSetMaster());
                jBdbTextField3.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        jBdbTextField3ActionPerformed(evt);
                    }
                });

                GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
                jPanel3.setLayout(jPanel3Layout);
                jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel10)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                                .addComponent(jLabel11)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBTimeChooser1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                                .addComponent(jLabel17)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBdbTextField3, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel5))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel6)
                                    .addComponent(pikShipto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(199, Short.MAX_VALUE))
                );
                jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jBDatePicker2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jBTimeChooser1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel17)
                                        .addComponent(jBdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(pikShipto1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 8, Short.MAX_VALUE))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 113, Short.MAX_VALUE)
                                .addContainerGap()))
                    )
                );

                jTabbedPane1.addTab("Alamat", jPanel3);

                jLabel14.setText("Tipe Jaminan:");

                jLabel20.setText("No Jaminan:");

                jLabel21.setText("Keterangan:");

                jBdbTextField2.setColumnName("guaranteeno");
                jBdbTextField2.setDataSet(rentTrans.getDataSetMaster());

                jdbTextArea3.setColumns(20);
                jdbTextArea3.setRows(5);
                jdbTextArea3.setColumnName("guaranteenote");
                jdbTextArea3.setDataSet(rentTrans.getDataSetMaster());
                jScrollPane4.setViewportView(jdbTextArea3);

                // The guarantee type combo writes "guaranteetype". validateData reads its selected
                // index to decide whether a guarantee number is required.
                jcboGuaranteeType1.setColumnName("guaranteetype");
                jcboGuaranteeType1.setDataSet(rentTrans.getDataSetMaster());

                GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
                jPanel8.setLayout(jPanel8Layout);
                jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addGap(16, 16, 16)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel20)
                                    .addComponent(jLabel21)))
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel14)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jcboGuaranteeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(651, Short.MAX_VALUE))
                );
                jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel14)
                            .addComponent(jcboGuaranteeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel20)
                            .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21))
                        .addGap(36, 36, 36))
                );

                jTabbedPane1.addTab("Jaminan", jPanel8);

                jNoteBranch1.setColumnNameBranch("branchid");
                jNoteBranch1.setColumnNameNote("rentnote");
                jNoteBranch1.setDataSet(rentTrans.getDataSetMaster());
                jNoteBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));
                
                // The totals panel shows and edits the master discount, freight, tax and total
                // columns of the rental.
                jTotal1.setColumnNameDiscAmt("discamt");
                jTotal1.setColumnNameDiscExp("discexp");
                jTotal1.setColumnNameFreight("freight");
                jTotal1.setColumnNameOthers("others");
                jTotal1.setColumnNameSubTotal("subtotal");
                jTotal1.setColumnNameTaxAmt("taxamt");
                jTotal1.setColumnNameTaxID("taxid");
                jTotal1.setColumnNameTotal("total");
                jTotal1.setDataSet(rentTrans.getDataSetMaster());

                jPanel10.setBackground(new Color(204, 204, 204));

                jLabel15.setText("Penerima :");

                jLabel18.setText("Tgl. Terima :");

                jBdbTextField5.setColumnName("receiveby");
                jBdbTextField5.setDataSet(rentTrans.getDataSetMaster());

                jBDatePicker3.setColumnName("receivedate");
                jBDatePicker3.setDataSet(rentTrans.getDataSetMaster());

                jLabel19.setText("Jam :");

                jBTimeChooser2.setColumnName("receivetime");
                jBTimeChooser2.setDataSet(rentTrans.getDataSetMaster());

                GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
                jPanel10.setLayout(jPanel10Layout);
                jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel10Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jBTimeChooser2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBdbTextField5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBDatePicker3, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
                        .addGap(78, 78, 78))
                );
                jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel10Layout.createSequentialGroup()
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBTimeChooser2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBDatePicker3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBdbTextField5, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap())
                );

                jTabbedPane2.setTabPlacement(JTabbedPane.BOTTOM);
                jTabbedPane2.setFont(new Font("Bitstream Vera Sans", 1, 11));

                // The item grid edits detail dataset 0. tableItem configures its columns and
                // jBdbTable1KeyPressed adds the F-key and '+'/'-' shortcuts.
                jBdbTable1.setDataSet(rentTrans.getDataSetDetail(0));
                jBdbTable1.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        jBdbTable1KeyPressed(evt);
                    }
                });
                jScrollPane2.setViewportView(jBdbTable1);

                jTabbedPane2.addTab("Item", jScrollPane2);

                // The down-payment grid shows dsDP directly, so rows added or emptied in dsDP
                // appear here without any refresh call.
                jBdbTable3.setDataSet(dsDP.getDataSet());
                jScrollPane5.setViewportView(jBdbTable3);

                btnDeleteDP.setFont(new Font("Bitstream Vera Sans", 0, 11));
                btnDeleteDP.setText("Hapus DP");
                btnDeleteDP.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        btnDeleteDPActionPerformed(evt);
                    }
                });

                btnDP.setFont(new Font("Bitstream Vera Sans", 0, 11));
                btnDP.setText("Buat DP");
                // Opens the DP entry dialog through generateDownPayment.
                btnDP.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        btnDPActionPerformed(evt);
                    }
                });

                GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
                jPanel12.setLayout(jPanel12Layout);
                jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel12Layout.createSequentialGroup()
                        .addComponent(btnDP)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteDP)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel12Layout.createSequentialGroup()
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnDeleteDP)
                            .addComponent(btnDP))
                        .addGap(0, 6, Short.MAX_VALUE))
                );

                GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
                jPanel11.setLayout(jPanel11Layout);
                jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 999, Short.MAX_VALUE)
                    .addComponent(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
                jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel11Layout.createSequentialGroup()
                        .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );

                jTabbedPane2.addTab("Uang Muka", jPanel11);

                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(jTabbedPane2))
                        .addContainerGap())
                );
                jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
                );

                // The status bar follows the master dataset of the rental.
                jBStatusbar1.setDataSet(rentTrans.getDataSetMaster());

                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)                            
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 1030, Short.MAX_VALUE)                            
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                );
                layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)                        
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))                        
                );

                // Sizes the frame to the preferred sizes set above.
                pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * The toolbar handlers only forward to the public do* methods, which are also public so the
     * form can be driven from outside.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
            doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
            doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
            doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
            doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
            doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
            doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
            doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    private void jBdbTextField3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbTextField3ActionPerformed
    }//GEN-LAST:event_jBdbTextField3ActionPerformed

    /**
     * Keyboard shortcuts for the item grid. F1 picks an item for the current row, and F2, F3, F8
     * and F9 open different PID dialogs whose selection is added through rentTrans.addBulkPID. F4
     * edits PIDs. '+' or '-' scroll the unit or toggle the item tax, depending on the selected
     * column.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                    // DlgItem.getInstance may return null. In that case the key press is ignored.
                    AbstractItemDialog dlg = DlgItem.getInstance();
                    if (dlg == null) {
                            return;
                    }
                    dlg.setVisible(true);
                    
                    // A null id means the dialog was closed without a choice, so the current row's
                    // item stays as it was.
                    String retval = dlg.getSelectedID();
                    if (retval != null) {
                            rentTrans.getDataSetDetail(0).setString("ItemID",
                                            retval);
                    }
            } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
                    // The PID dialog is told the rental and the master customer, and the default
                    // warehouse is turned off before it is shown.
                    DlgPidEntryItem dlgPid = DlgPidEntryItem.getInstance();
                    
                    dlgPid.setBTrans(rentTrans);
                    dlgPid.setCustid(rentTrans.getDataSetMaster().getString("custid"));
                    dlgPid.setUseDefaWHID(false);
                    dlgPid.setVisible(true);

                    Pid localPID = (Pid) DlgPidEntryItem.getInstance().getSelectedObject();
                    if (localPID != null) {
                            try {
                                    // A failed import shows a translated error dialog. The grid
                                    // keeps whatever rows were added before the failure.
                                    rentTrans.addBulkPID(localPID);
                              
                            } catch (Exception ex) {
                                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, null);
                                }
                    }
                    // The shared dialog instance is reset after every use so the next F2 starts
                    // empty.
                    dlgPid.Reset();
            } else if (evt.getKeyCode() == KeyEvent.VK_F3) {//Import PID
                    // Bulk PID entry is opened in sale mode and given the whole detail dataset, so
                    // it can compare against existing rows.
                    DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();                           
                    dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
                    dlgPIDBulkEntry.setBTrans(rentTrans);
                    dlgPIDBulkEntry.setDetails(rentTrans.getDataSetDetail());
                    dlgPIDBulkEntry.setVisible(true);

                    Pid localPID = (Pid) dlgPIDBulkEntry.getSelectedObject();
                    if (localPID != null) {
                            try {
                                    rentTrans.addBulkPID(localPID);
                            } catch (Exception ex) {
                                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, null);
                               
                            }
                    }
                    // Cleans the singleton bulk-entry dialog after use, whether or not a PID was
                    // imported.
                    DlgPIDBulkEntry.getInstance().Clean();
            } else if (evt.getKeyCode() == KeyEvent.VK_F4) {//edit PID
                    // The PID edit dialog is opened with reference type "SALE" against this
                    // rental. Its result is not read here.
                    DlgPIDEdit dlgPidE = DlgPIDEdit.getInstance();
                    dlgPidE.setReftype("SALE");
                    dlgPidE.setBTrans(rentTrans);
                    dlgPidE.setVisible(true);
            } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
                    // The search dialog is limited to the item id of the current detail row. With
                    // no item on that row, the filter is whatever getString returns for an empty
                    // cell.
                    DlgSearchItemPIDRental dlgSearchItemPID = DlgSearchItemPIDRental.getInstance();
                    dlgSearchItemPID.setItemid(rentTrans.getDataSetDetail().getString("itemid"));
                    dlgSearchItemPID.setBTrans(rentTrans);
                    dlgSearchItemPID.setDetails(rentTrans.getDataSetDetail());
                    dlgSearchItemPID.setVisible(true);

                    Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
                    if (localPID != null) {
                            try {
                                    rentTrans.addBulkPID(localPID);
                            } catch (Exception ex) {
                                    UIMgr.showErrorDialog("Gagal Impor Item PID", ex, null);
                               
                            }
                    }
                    dlgSearchItemPID.Reset();
            } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
                    // Same flow as F8, but through the multi-item dialog. Its singleton is reset
                    // through getInstance afterwards.
                    DlgAddMultiItemPIDRental dlgAddMultiPID = DlgAddMultiItemPIDRental.getInstance();
                    dlgAddMultiPID.setItemid(rentTrans.getDataSetDetail().getString("itemid"));
                    dlgAddMultiPID.setBTrans(rentTrans);
                    dlgAddMultiPID.setDetails(rentTrans.getDataSetDetail());
                    dlgAddMultiPID.setVisible(true);

                    Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
                    if (localPID != null) {
                            try {
                                    rentTrans.addBulkPID(localPID);
                            } catch (Exception ex) {
                                    UIMgr.showErrorDialog("Gagal Impor Item PID", ex, null);
                               
                            }
                    }
                    DlgAddMultiItemPIDRental.getInstance().Reset();
            } else if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                    int kol = jBdbTable1.getSelectedColumn();
                    String itemid = rentTrans.getDataSetDetail().getString("ItemID");
                    if (ItemList.getInstance().isItemValid(itemid)) {
                                    // UnitScroll receives the current unit and the typed key. A
                                    // null result, for example when there is no further unit,
                                    // leaves the row untouched.
                                    newunit = ItemList.getInstance().UnitScroll(itemid, rentTrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                        if (newunit != null) {
                            rentTrans.getDataSetDetail().setString("Unit", newunit);
                        }
                    }
                    // The key stroke can move the column selection, so the previously selected
                    // column is reselected to keep the cursor on the unit cell.
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                                    && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")
                                    && rentTrans.getDataSetMaster().getBoolean("istaxed")) {
                    // Only reachable when the "Pajak" column is selected and the master "istaxed"
                    // flag is true. '+' passes true to setItemTaxID and '-' passes false.
                    int kol = jBdbTable1.getSelectedColumn();                   
                    ((RentD) rentTrans.getDetail()).setItemTaxID(
                                    evt.getKeyChar() == '+' ? true : false);
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
                     }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Only a row that generateDPAuto created (isautogendp true) may be removed, and removing it
     * empties the whole DP table. A DP loaded from elsewhere triggers the "ex.dpnotauto" error
     * instead. An empty table does nothing.
     */
    private void btnDeleteDPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteDPActionPerformed
        if (dsDP.getDataSet() != null && dsDP.getDataSet().getBoolean("isautogendp")){
            dsDP.getDataSet().emptyAllRows();
        } else if(dsDP.getDataSet().getRowCount() > 0){
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.dpnotauto"));                
        }
    }//GEN-LAST:event_btnDeleteDPActionPerformed

    /**
     * The "Buat DP" button only runs generateDownPayment, which validates first.
     */
    private void btnDPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDPActionPerformed
        generateDownPayment();
    }//GEN-LAST:event_btnDPActionPerformed
   /**
     * Method generate down payment
     */
    private void generateDownPayment() {
        //validasi
        if (!validateAddDP()) {
            // Stops with the message already shown by validateAddDP.
            return;
        }
        // A fresh row shaped like the DP table is handed to the dialog, which fills it. The grid
        // itself is not touched until the dialog returns a selection.
        DataRow dr = new DataRow(dsDP.getDataSet());
        DlgRcvDPRent dlgRcvDPBooking = DlgRcvDPRent.getInstance();
        dlgRcvDPBooking.setBTrans(rentTrans);
        dlgRcvDPBooking.setDataset(dr,false,BigDecimal.ZERO);
        // The dialog gets the customer currently in the picker, which may differ from the saved
        // master value if the user has just changed it.
        dlgRcvDPBooking.setCustID(pikCust1.getKeyValue());
        dlgRcvDPBooking.setVisible(true);
        // A null selected id means the dialog was cancelled, and the DP table keeps its previous
        // contents.
        if (dlgRcvDPBooking.getSelectedID() == null) {
            return;
        }
        generateDPAuto(dlgRcvDPBooking.getDataset());
    }
    /**
     * Method generate down payment from dataRow
     */
    private void generateDPAuto(DataRow dr) {
        dsDP.getDataSet().emptyAllRows();
        DataRow newrow = new DataRow(dsDP.getDataSet());
        // Optional text fields are copied only when non-empty. Otherwise the new row keeps the
        // table's own defaults.
        if (dr.getString("refno").length() > 0){
            newrow.setString("refno", dr.getString("refno"));
        }
        if (dr.getString("note").length() > 0){
            newrow.setString("note", dr.getString("note"));
        }
        if (dr.getString("cashid").length() > 0){
            newrow.setString("cashid", dr.getString("cashid"));
        }
        if (dr.getString("cbgid").length() > 0){
            newrow.setString("cbgid", dr.getString("cbgid"));
        }
        if (dr.getString("mtd").length() > 0){
            newrow.setString("mtd", dr.getString("mtd"));
        }
        // dpid is set to zero and both numbers are set to "AUTO". The row is therefore new, and
        // its real number is assigned when it is saved as a child of the rental.
        newrow.setLong("dpid", BigDecimal.ZERO.longValue());
        newrow.setString("paidno", "AUTO");
        newrow.setString("dppaidno", "AUTO");
        // The customer, branch and document currency come from the rental master, while paidcrcid
        // keeps the currency the user paid in.
        newrow.setString("bpid", rentTrans.getDataSetMaster().getString("custid"));
        newrow.setString("branchid", rentTrans.getDataSetMaster().getString("branchid"));
        newrow.setString("crcid", rentTrans.getDataSetMaster().getString("crcid"));
        newrow.setString("paidcrcid", dr.getString("crcid"));
        // The dialog's date is used when present. Otherwise the DP is dated on the rental date.
        if (dr.getDate("dpdate") != null && dr.getDate("dpdate").toString().length() > 0) {
            newrow.setDate("dpdate", dr.getDate("dpdate"));
        } else {
            newrow.setDate("dpdate", rentTrans.getDataSetMaster().getDate("rentdate"));
        }
        newrow.setBigDecimal("excrate", rentTrans.getDataSetMaster().getBigDecimal("excrate"));
        newrow.setBigDecimal("fisrate", rentTrans.getDataSetMaster().getBigDecimal("fisrate"));
        // When the paid currency matches the rental currency, the rental's own rates are reused.
        // Otherwise the current rates for the paid currency are looked up through Crc. For
        // example, rental "IDR" paid in "USD" takes the paid rates from Crc, while rental "IDR"
        // paid in "IDR" copies the master rates.
        if (rentTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
            newrow.setBigDecimal("paidexcrate", rentTrans.getDataSetMaster().getBigDecimal("excrate"));
            newrow.setBigDecimal("paidfisrate", rentTrans.getDataSetMaster().getBigDecimal("fisrate"));
        } else {
            newrow.setBigDecimal("paidexcrate", Crc.getInstance().getExcRate(dr.getString("crcid")));
            newrow.setBigDecimal("paidfisrate", Crc.getInstance().getFisRate(dr.getString("crcid")));
        }
        // The whole payment counts as both the DP amount and the used amount, leaving a zero
        // balance. A payment of 500000 gives dpamt 500000, usedamt 500000, paidamt 500000 and
        // dpbal 0.
        newrow.setBigDecimal("dpamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("usedamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("paidamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("dpbal", BigDecimal.ZERO);
        // This flag lets btnDeleteDPActionPerformed tell this row apart from DPs loaded from a
        // booking or an earlier save.
        newrow.setBoolean("isautogendp", true);

        dsDP.getDataSet().addRow(newrow);
    }

    /**
     * Method validasi add down payment
     */
    private boolean validateAddDP() {
        // untuk validasi add dp
        if (jBdbTable3.getRowCount() == 1 && jBdbTable3.getValueAt(0, 0) != null && jBdbTable3.getValueAt(0, 0).toString().length()>0) {
            // Reached when the DP grid already holds exactly one row whose first cell is
            // non-empty. Only one DP per rental is allowed through this path.
            UIMgr.showMessageDialog(getResourcesUI("msg.onedp"), this);
            return false;
        }

        // A rental with term type "C" is refused, using the message about cash terms.
        if (rentTrans.getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
            UIMgr.showMessageDialog("Termin cash tidak perlu buat DP !", this);
            return false;
        }
        // A rental whose status is "P" is refused before any dialog opens.
        if (rentTrans.getDataSetMaster().getString("rentstatus").equalsIgnoreCase("P")) {
            UIMgr.showMessageDialog("Penjualan sudah lunas !", this);
            return false;
        }
        return true;
    }

    /**
     * Method set down payment
     */
    private void setDPValuesBeforeSave() {
        // Copies the customer, branch and rates from the rental master into the current DP row
        // just before it is saved. Changes made to the master after the DP was created are
        // therefore carried over.
        dsDP.setString("bpid", rentTrans.getDataSetMaster().getString("custid"));
        dsDP.setString("branchid", rentTrans.getDataSetMaster().getString("branchid"));
        dsDP.setBigDecimal("excrate", rentTrans.getDataSetMaster().getBigDecimal("excrate"));
        dsDP.setBigDecimal("fisrate", rentTrans.getDataSetMaster().getBigDecimal("fisrate"));
    }
    
    /**
     * Hides the bookkeeping columns of the DP table, leaving the amount, date and currency columns
     * the grid needs.
     */
    private void tableDP() {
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
     * Configures the rental detail grid. It registers hint handling for item, quantity and PID
     * entry, hides internal quantity, cost and base-amount columns, and gives the visible columns
     * their captions and widths.
     */
    private void tableItem() {
        DataSet ds = rentTrans.getDataSetDetail(0);
                // Maps the hint-enabled columns to the table that shows them, so UIMgr can attach
                // SaleItemHintFilter to those editors.
                HashMap<String, JComponent> map = new HashMap<String, JComponent>();
                map.put("itemid", jBdbTable1);
                map.put("qty", jBdbTable1);
                map.put("pid", jBdbTable1);
                UIMgr.setDataSetDetailTrans(ds, map, this, new SaleItemHintFilter());
                ds.getColumn("rentno").setVisible(0);
                ds.getColumn("rentdno").setCaption("No");
                ds.getColumn("rentdno").setWidth(2);
                ds.getColumn("taxid").setCaption("Pajak");
                ds.getColumn("deptid").setVisible(0);
                ds.getColumn("srepid").setVisible(0);
                ds.getColumn("prjid").setVisible(0);
                ds.getColumn("whid").setVisible(0);
                ds.getColumn("itemid").setCaption("Kode Item");
                // Item codes are entered through SPikItemRent inside a BCellEditor instead of a
                // plain text editor.
                ds.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItemRent()));
                ds.getColumn("qty").setWidth(6);
                ds.getColumn("itemdesc").setCaption("Nama Item");
                ds.getColumn("itemdesc").setWidth(25);
                ds.getColumn("itemrentid").setVisible(0);
                // The caption "Satuan" is what the '+'/'-' unit scroll in jBdbTable1KeyPressed
                // matches on. The same applies to "Pajak" for taxid, so renaming either caption
                // breaks those shortcuts.
                ds.getColumn("unit").setCaption("Satuan");
                ds.getColumn("qtyday").setCaption("Hari");
                ds.getColumn("qtyday").setWidth(6);
                // The day count and the returned quantity are shown but not editable in the grid.
                ds.getColumn("qtyday").setEditable(false);
                ds.getColumn("conv").setVisible(0);
                ds.getColumn("qtyx").setVisible(0);
                ds.getColumn("qtydo").setVisible(0);
                ds.getColumn("qtyxdo").setVisible(0);
                ds.getColumn("qtyreturned").setCaption("Kembali");
                ds.getColumn("qtyreturned").setWidth(7);
                ds.getColumn("qtyxreturned").setVisible(0);
                ds.getColumn("qtyreturned").setEditable(false);
                ds.getColumn("qtybo").setVisible(0);
                ds.getColumn("qtyxbo").setVisible(0);
                ds.getColumn("qtyx").setVisible(0);
                ds.getColumn("listprice").setCaption("Harga");
                ds.getColumn("discexp").setCaption("Disc %");
                ds.getColumn("discexp").setWidth(4);
                ds.getColumn("discamt").setCaption("Discount");
                ds.getColumn("disc2amt").setVisible(0);
                ds.getColumn("taxamt").setVisible(0);
                ds.getColumn("rentdnote").setVisible(0);
                ds.getColumn("isclosed").setVisible(0);
                ds.getColumn("basesubtotal").setVisible(0);
                ds.getColumn("basetotal").setVisible(0);
                ds.getColumn("baseprice").setVisible(0);
                ds.getColumn("cost").setVisible(0);
                ds.getColumn("taxableamt").setVisible(0);
                ds.getColumn("totaltaxamt").setVisible(0);
                ds.getColumn("totaldiscamt").setVisible(0);
                ds.getColumn("totaldisc2amt").setVisible(0);
                ds.getColumn("basetotaltaxamt").setVisible(0);
                ds.getColumn("basftotaltaxamt").setVisible(0);
                // The booking number is visible but read-only, so a line imported from a booking
                // cannot be re-pointed by hand.
                ds.getColumn("bookingno").setVisible(1);
                ds.getColumn("bookingno").setCaption("No.Booking");
                ds.getColumn("bookingno").setEditable(false);
                ds.getColumn("bookingdno").setVisible(0);
                ds.getColumn("subtotal").setCaption("Subtotal");
                ds.getColumn("subtotal").setWidth(8);
        }
    
    /**
     * Rebuilds the rental from the rows of dsv2 whose "pilih" flag is true. Each chosen row
     * becomes one detail line with the remaining booked quantity, and the master header is copied
     * from those same rows.
     */
    public void generateRent(DataSetView dsv2){
        // Counts only the selected rows, so detail numbers have no gaps. For example, if rows 0
        // and 2 are chosen out of 3, they get rentdno 1 and 2.
        int index=0;
        // Starting with New discards any lines the form held before the import.
        rentTrans.New();
        for (int i = 0; i < dsv2.rowCount(); i++) {
              dsv2.goToRow(i);                                    
                      if (dsv2.getBoolean("pilih")) { 
                                  index++;
                                   // Opens a new detail row that is filled and posted before the
                                   // next selected row is handled.
                                   rentTrans.getDetail(0).New();
                                   rentTrans.getDataSetDetail(0).setString("bookingno", dsv2.getString("bookingno"));  
                                   rentTrans.getDataSetDetail(0).setShort("rentdno",(short) index);
                                   // Keeps the booking line number so the detail line can be
                                   // traced back to its booking row.
                                   rentTrans.getDataSetDetail(0).setShort("bookingdno",dsv2.getShort("bookingdno"));
                                   rentTrans.getDataSetDetail(0).setString("itemid", dsv2.getString("itemid"));
                                   rentTrans.getDataSetDetail(0).setString("itemdesc", dsv2.getString("itemdesc"));
                                   // The quantity comes from "qtysisa" rather than the booked
                                   // quantity.
                                   rentTrans.getDataSetDetail(0).setBigDecimal("qty", dsv2.getBigDecimal("qtysisa"));
                                   rentTrans.getDataSetDetail(0).setString("unit", dsv2.getString("unit"));
                                   rentTrans.getDataSetDetail(0).setBigDecimal("listprice", dsv2.getBigDecimal("listprice"));
                                  rentTrans.getDataSetDetail(0).setString("discexp",dsv2.getString("discexp"));
                                 
                                  rentTrans.getDataSetDetail(0).setBigDecimal("discamt", dsv2.getBigDecimal("discamt"));
                                   rentTrans.getDataSetDetail(0).setBigDecimal("subtotal", dsv2.getBigDecimal("subtotal"));
                                  rentTrans.getDataSetDetail(0).setString("whid", dsv2.getString("whid"));
                                  // Posting each row before moving on keeps its values when the
                                  // next New is called.
                                  rentTrans.getDataSetDetail(0).post();
                                  
                                   
                               // The master fields are rewritten for every selected row, so with
                               // several bookings the last selected row's customer, term, currency
                               // and dates are the ones kept.
                               rentTrans.getDataSetMaster().setString("custid", dsv2.getString("custid"));
                                  rentTrans.getDataSetMaster().setString("termtype", dsv2.getString("termtype"));
                                  rentTrans.getDataSetMaster().setString("crcid",dsv2.getString("crcid"));
                                  rentTrans.getDataSetMaster().setDate("startrentdate",dsv2.getDate("startrentdate"));    
                                  rentTrans.getDataSetMaster().setDate("endrentdate",dsv2.getDate("endrentdate"));  
                                  // Optional header fields are copied only when present in the
                                  // row, so a null value never clears one set by an earlier row.
                                  if (!dsv2.isNull("bookingno")) {
                                  rentTrans.getDataSetMaster().setString("bookingno",dsv2.getString("bookingno"));} 
                                  if (!dsv2.isNull("srepid")) {
                                  rentTrans.getDataSetMaster().setString("srepid",dsv2.getString("srepid"));}                          
                                  if (!dsv2.isNull("billto")) {
                                  rentTrans.getDataSetMaster().setString("billto",dsv2.getString("billto"));}
                                  if (!dsv2.isNull("shipto")) {
                                  rentTrans.getDataSetMaster().setString("shipto",dsv2.getString("shipto"));}
                                  if (!dsv2.isNull("branchid")) {
                                  rentTrans.getDataSetMaster().setString("branchid",dsv2.getString("branchid"));}
                                  if (!dsv2.isNull("bookingnote")) {
                                  rentTrans.getDataSetMaster().setString("rentnote",dsv2.getString("bookingnote"));} 
                      }
        }
               
    }
    
    /**
     * Starts an empty rental and clears the DP grid, so no DP from the previous record is carried
     * over. State 1 then enables the panel and the booking import.
     */
    public void doNew() {
            rentTrans.New();
            dsDP.getDataSet().emptyAllRows();
            state.setState(BdbState.NEW);
    }

    /**
     * Opens a saved rental chosen in DlgRent. A null id means the dialog was closed, and nothing
     * changes.
     */
    public void doOpen() {
        DlgRent dlg = DlgRent.getInstance();
        dlg.setVisible(true);
        String id = dlg.getSelectedID();
        if (id != null) {
            try {
                rentTrans.LoadID(id);
                // The DP source is chosen in order. If getRefNo of the rental's booking number is
                // non-empty, the booking's DP is shown ("BOOK"). Otherwise, if getRefNo of the
                // rental number is non-empty, the rental's own DP is shown ("RENT"). Otherwise the
                // grid is emptied.
                if (rentTrans.getRefNo(rentTrans.getDataSetMaster().getString("bookingno")).length() > 0){
                        rentTrans.generateDP(rentTrans.getDataSetMaster().getString("bookingno"), "BOOK", dsDP);
                } else if (rentTrans.getRefNo(id).length() > 0){
                        rentTrans.generateDP(id, "RENT", dsDP);
                } else {
                        dsDP.getDataSet().emptyAllRows();
                }
                        // Column setup is applied after generateDP refills dsDP, then state 2
                        // enables editing.
                        rentTrans.initTableDP(dsDP);
                        state.setState(BdbState.EDIT);

                    // customer is fixed once the rent comes from a booking
                    if (!rentTrans.getDataSetMaster().getString("bookingno").isEmpty() || rentTrans.getDataSetMaster().getString("bookingno").length() > 0 ) {
                         pikCust1.setEnabled(false);
                    }
                            
            } catch (Exception ex) {
                // On failure the error is only printed, and the state stays where it was before
                // the open.
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Reloads the record currently shown, using the rental number in the master. Unsaved field
     * changes are therefore replaced by the stored values before editing starts.
     */
    public void doEdit() {
        try { 
            // Uses the same DP source order as doOpen: booking DP first, then the rental's own DP,
            // otherwise an empty grid.
            rentTrans.LoadID(rentTrans.getDataSetMaster().getString("rentno"));
                if (rentTrans.getRefNo(rentTrans.getDataSetMaster().getString("bookingno")).length() > 0){
                        rentTrans.generateDP(rentTrans.getDataSetMaster().getString("bookingno"), "BOOK", dsDP);
                } else if (rentTrans.getRefNo(rentTrans.getDataSetMaster().getString("rentno")).length() > 0){
                        rentTrans.generateDP(rentTrans.getDataSetMaster().getString("rentno"), "RENT", dsDP);
                } else {
                        dsDP.getDataSet().emptyAllRows();
                }
                rentTrans.initTableDP(dsDP);
                state.setState(BdbState.EDIT);

            // customer is fixed once the rent comes from a booking
            if (!rentTrans.getDataSetMaster().getString("bookingno").isEmpty() || rentTrans.getDataSetMaster().getString("bookingno").length() > 0 ) {
                    pikCust1.setEnabled(false);
            }            
        } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
        } 
    }
    
    /**
     * Loads and edits the rental with the given number, so callers can jump straight into edit
     * mode.
     */
    public void doEdit(String rentNo) {
        try {
            rentTrans.LoadID(rentNo);
                // Here the booking number is taken from rentTrans.getBookingNo(rentNo) rather than
                // from the loaded master row.
                if (rentTrans.getRefNo(rentTrans.getBookingNo(rentNo)).length() > 0){
                        rentTrans.generateDP(rentTrans.getBookingNo(rentNo), "BOOK", dsDP);
                } else if (rentTrans.getRefNo(rentNo).length() > 0){
                        rentTrans.generateDP(rentNo, "RENT", dsDP);
                } else {
                        dsDP.getDataSet().emptyAllRows();
                }
                rentTrans.initTableDP(dsDP);
            state.setState(BdbState.EDIT);
        // customer is fixed once the rent comes from a booking
        if ( !rentTrans.getDataSetMaster().getString("bookingno").isEmpty() || rentTrans.getDataSetMaster().getString("bookingno").length() > 0 ) {
                    pikCust1.setEnabled(false);
        }           
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }



   /**
    * Validates, attaches the DP as a child transaction when the conditions hold, saves, then
    * returns to state 0. If an exception occurs, only the "Save Gagal" dialog is shown and the
    * state stays as it was.
    */
   public void doSave() {
     boolean saved = false;
     if (validateData()) {
            try {
                // Children left from an earlier attempt, for example a save that failed after
                // doSaveDP, are removed so a DP is never attached twice.
                rentTrans.emptyChild();
                // Clears the child references before doSaveDP may set a new one.
                setDPTrans(null);
                setRcvDPTrans(null);                
                        // The DP is saved only when the grid holds one non-empty row, and either
                        // the rental number already has a reference or the booking number has
                        // none. For example, a rental imported from a booking whose getRefNo is
                        // non-empty, with no reference of its own, skips doSaveDP and saves
                        // without a DP child.
                        if ((jBdbTable3.getRowCount() == 1) && (jBdbTable3.getValueAt(0, 0) != null) && (jBdbTable3.getValueAt(0, 0).toString().length() > 0) && (rentTrans.getRefNo(rentTrans.getDataSetMaster().getString("rentno")).length() > 0 || rentTrans.getRefNo(rentTrans.getDataSetMaster().getString("bookingno")).length() < 1)){
                                doSaveDP();
                        }
                        // Saves the rental together with any child added above.
                        rentTrans.Save();                      
                        saved = true;
                        UIMgr.showMessageDialog("Saved, OK !");
                        // Back to read-only mode, which also disables the panel through
                        // propertyChange.
                        state.setState(BdbState.STATE_DEFAULT);
                        if(saved && UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION){
	           		ShowPrintDialog();
               	}
            } catch (Exception ex) {
                    UIMgr.showErrorDialog("Save Gagal", ex);                
                            }
        }
    }

    /**
     * Attaches the DP grid to the rental as a child transaction. The acting user must first pass
     * the DlgAuth check for OBJID_DP. The access type is "NEW" in state 1 and "UPD" otherwise.
     */
    private void doSaveDP() throws Exception {
         //Auth
        String acstype = (state.getState() == BdbState.NEW ? "NEW" : "UPD");
        // The auth check is dated on the rental date.
        DlgAuth.getInstance().showAuth("Save Transaksi DP", OBJID_DP, acstype, rentTrans.getDataSetMaster().getDate("rentdate"));
        // When auth is refused or cancelled, no child is added and the rental is still saved
        // without its DP.
        if (DlgAuth.getInstance().getSelectedID() == null) {
            return;
        }
        // The hook runs inside the parent's save. It first copies customer, branch and rates into
        // the DP row, then generates the DP against the parent's rental number under reference
        // type "RENT".
        RcvTransCustom rcvTransCustom = new RcvTransCustom() {

            @Override
            public void processAfterParent() {
                setDPValuesBeforeSave();
                // The rental number is read from the parent's master when the hook runs, not when
                // doSaveDP runs.
                getDPTrans().generateDP(dsDP.getDataSet(), getDPTrans().getTransParent().getDataSetMaster().getString("rentno"), "RENT");
            }
        };
        // The hook reaches this object through getDPTrans, so it is stored before being added as a
        // child of rentTrans.
        setDPTrans(rcvTransCustom);
        //add parent trans
        rentTrans.addChild(rcvTransCustom);
    }

    /**
     * Drops unsaved changes and the DP grid, then returns to read-only mode.
     */
    public void doCancel() {
            rentTrans.Cancel();
            dsDP.getDataSet().emptyAllRows();
            state.setState(BdbState.STATE_DEFAULT);
    }

    public void doDelete(){
            throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Voids the rental, then empties both the rental and DP datasets so nothing of the voided
     * record stays on screen. On failure the form keeps its state and shows the "Void gagal !"
     * dialog.
     */
    public void doVoid() {
            try {
                    rentTrans.Void();
                    rentTrans.emptyAllRows();
                    dsDP.getDataSet().emptyAllRows();
                    UIMgr.showMessageDialog("Void Berhasil !");
                    state.setState(BdbState.STATE_DEFAULT);
            } catch (Exception ex) {
                    UIMgr.showErrorDialog("Void gagal !", ex);
            }
    }

    /**
     * The toolbar print button always goes through the print choice dialog.
     */
    public void doPrint(){
          ShowPrintDialog();
    }

    public void doRefresh(){
            throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lets outside callers move the form to a mode. The change reaches propertyChange like any
     * internal one.
     */
    public void setTransState(int state){
            this.state.setState(state);
    }
    
    /**
     * Enables or disables the whole data panel. The rental number field's editability is then set
     * from the current state.
     */
    private void initPanel(boolean b) {
            BUtil.setEnabledPanel(jPanel1, b);
            // Only a new entry may type its own number, and only when the registry does not lock
            // automatic numbering.
            if (state.getState() == BdbState.NEW) {
                    jBdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
            } else {
                    jBdbTextField1.setEditable(false);
            }
    }

    /**
     * Reacts to every change of the form state by enabling widgets, print, draft and the two
     * expand buttons, then refreshes the status label. The expand buttons are looked up by index
     * and skipped when absent.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt){
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // States 1 and 2 are both editing modes, so the panel is enabled for either.
            if (state.getState() == BdbState.EDIT 
                    || state.getState() == BdbState.NEW) {
                initPanel(true);
                    if (state.getState() == BdbState.EDIT) {
                            jBToolbar1.setEnablePrint(true);
                            chkIsDraft.setEnabled(true);
                        if(jBToolbar1.getExpandDropDownButton(0) != null){
                            jBToolbar1.getExpandDropDownButton(0).setEnabled(true);
                        }

                        // The payment drop-down is turned on only for term type "R". For another
                        // term it keeps its previous state, which after state 0 is disabled.
                        if(jBToolbar1.getExpandDropDownButton(1) != null &&
                            rentTrans.getDataSetMaster().getString("termtype").equalsIgnoreCase("R")){
                              jBToolbar1.getExpandDropDownButton(1).setEnabled(true);
                        }
                                
                    } 
                      // A new entry cannot print yet and cannot use the payment drop-down, but may
                      // import a booking.
                      if (state.getState() == BdbState.NEW) {
                            jBToolbar1.setEnablePrint(false);
                             chkIsDraft.setEnabled(true);
                        if(jBToolbar1.getExpandDropDownButton(0) != null){
                            jBToolbar1.getExpandDropDownButton(0).setEnabled(true);
                        }
                        if(jBToolbar1.getExpandDropDownButton(1) != null){
                             jBToolbar1.getExpandDropDownButton(1).setEnabled(false);
                        }
                           
                    }
            } else {
                      // Any other state is read-only. Print and both expand buttons are turned
                      // off.
                      initPanel(false);    
                   // Edit stays available only when the current detail row has a rental number,
                   // meaning a stored record is on screen.
                   if (rentTrans.getDataSetDetail().isNull("rentno")){
                         
                            jBToolbar1.setEnablePrint(false);
                            jBToolbar1.setEnableEdit(false);
                          chkIsDraft.setEnabled(false);
                        if(jBToolbar1.getExpandDropDownButton(0) != null){
                            jBToolbar1.getExpandDropDownButton(0).setEnabled(false);
                        }
                        if(jBToolbar1.getExpandDropDownButton(1) != null){
                            jBToolbar1.getExpandDropDownButton(1).setEnabled(false);
                        }
                            
                    }else{
                        jBToolbar1.setEnablePrint(false);
                          jBToolbar1.setEnableEdit(true);   
                           chkIsDraft.setEnabled(false);
                        if(jBToolbar1.getExpandDropDownButton(0) != null){
                            jBToolbar1.getExpandDropDownButton(0).setEnabled(false);
                        }
                        if(jBToolbar1.getExpandDropDownButton(1) != null){
                            jBToolbar1.getExpandDropDownButton(1).setEnabled(false);
                        }
                    }
            }  
            // Runs for every state change, so the label follows the loaded record's active flag
            // and status.
            refreshLabel();

        }
    }

    public void actionPerformed(ActionEvent e) {
            throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Checks the master for currency, customer, bill-to and ship-to, and the current detail row
     * for an item. It then checks the rental period, the day count and the guarantee, stopping at
     * the first failure after showing its message.
     */
    private boolean validateData() {        //validasi mata uang  /customer/shipto/billto  
        if(rentTrans.getDataSetMaster().isNull("crcid")){
            UIMgr.showErrorDialog("Mata Uang tidak boleh kosong!");
            return false;
        }        
                
        if(rentTrans.getDataSetMaster().isNull("custid")){
            UIMgr.showErrorDialog("Customer tidak boleh kosong!");
            return false;
        }
        
        if(rentTrans.getDataSetMaster().isNull("billto")){
            UIMgr.showErrorDialog("bill tidak boleh kosong!");
            return false;
        }
        
        if(rentTrans.getDataSetMaster().isNull("shipto")){
            UIMgr.showErrorDialog("ship tidak boleh kosong!");
            return false;
        }
        
        // Only the detail row under the cursor is checked for an item id.
        if(rentTrans.getDataSetDetail().isNull("itemid")){
            UIMgr.showErrorDialog("Item tidak boleh kosong!");
            return false;
        }

        /*durasi*/
        if(jBOSPeriode1.getStartDate().compareTo(
                jBOSPeriode1.getEndDate()) > 0){
            // Reached when the start date is after the end date. Equal dates pass.
            UIMgr.showErrorDialog("Periode sewa salah!");
            return false;
        }        
        // A negative day count on the current row stops the save. Zero is allowed.
        if(rentTrans.getDataSetDetail().getBigDecimal("qtyday").
                    compareTo(BigDecimal.ZERO)<0){
                    UIMgr.showMessageDialog("Jumlah hari tidak boleh kurang dari 0 hari!");
                    return false;
        }        

        if(jcboGuaranteeType1.getSelectedIndex() != -1){
            // With a guarantee type chosen, every selection except the one at index 3 needs a
            // guarantee number. Index -1 means no type was chosen, and the check is skipped.
            if(jcboGuaranteeType1.getSelectedIndex() != 3 && rentTrans.getDataSetMaster().isNull("guaranteeno")){
                UIMgr.showErrorDialog("Nomor jaminan tidak boleh kosong!");
                return false;
            }
        }
        
        return true;
    }

    /**
     * Looks up UI texts such as "msg.onedp" and "conf.print" with this class as scope.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmRent.class,key);
    }
    
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmRent.class,key);
    }
    
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmRent.class,key);
    }
    
    /**
     * Imports a booking chosen for the current customer. The booking's DP is loaded into the grid
     * and the form switches to new-entry mode with the customer locked.
     */
    private void pilihBooking() {
        DlgBooking dlg = DlgBooking.getInstance();
        // The dialog receives the master customer, which may be empty before a customer is picked.
        dlg.setCustID(rentTrans.getDataSetMaster().getString("custid"));
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        System.out.println("FrmRent"+retval);
        if (retval != null && retval.length() > 0){
               try {                
                    // The import runs first so the rental is filled before its DPs are generated.
                    // An exception from either step shows one error dialog and leaves the state
                    // unchanged.
                    rentTrans.import_booking(retval);                 
                        rentTrans.generateDP(retval, "BOOK", dsDP);
                        rentTrans.initTableDP(dsDP);
                    // State 1 goes through propertyChange, which enables the panel. The customer
                    // picker is disabled only afterwards so it stays locked.
                    state.setState(BdbState.NEW);
                    // customer is fixed once the rent comes from a booking
                    pikCust1.setEnabled(false);
             } catch (Exception ex) {
                    UIMgr.showErrorDialog("Gagal Impor Data Dari Booking !", ex, logger);
               }             
        }      
    }
    
      /**
       * Direct report path without the choice dialog. It requires print access, then produces a
       * text report with a detail subreport in print mode 0, or the Jasper invoice in mode 1.
       * Errors show the "ex.siapkanreport" dialog.
       */
      public void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess())
            return;
        try {
            // initPrint runs before the report objects read the master and detail datasets.
            if (jBToolbar1.getPrintMode() == 0) {
                rentTrans.initPrint();
                BTextReport btrd = new BTextReport(BDM.getDefault(), "RENTD_RPT",
                                Reg.getInstance().getValueString("RENTD_RPT"),
                                rentTrans.getDataSetDetail(0));
                BTextReport btrp = new BTextReport(BDM.getDefault(), "RENT_RPT",
                                Reg.getInstance().getValueString("RENT_RPT"),
                                rentTrans.getDataSetMaster());

                btrp.addSubReport(btrd);
                btrp.process();
                btrp.Preview();
            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }
        } catch (Exception ex) {                               
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, null);
        }
  }

        /**
         * Builds the rental invoice from InvoiceRental.jrxml in the plugin report folder. The
         * report rows come from a map data source built from the master and detail datasets rather
         * than from a JDBC query.
         */
        private void printJasperInvoice() { 
            try {
                // Sets the JVM-wide SAX parser factory before JRXmlLoader parses the template. The
                // setting stays in effect for the rest of the process.
                System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");             
                StringBuilder sql = new StringBuilder();
                int emptyrow;
                // When row printing is enabled, the user is asked for the number of empty rows.
                // Cancel falls back to the registry default, "3" gives 3, and a non-numeric answer
                // throws NumberFormatException, which ends in the report error dialog.
                if (config_rowprint) {
                    String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                    if (rowPrint != null) {
                        emptyrow = Integer.parseInt(rowPrint);
                    } else {
                        emptyrow = default_rowprint;
                    }
                } else {
                    emptyrow = default_rowprint;
                }                              
                // The template is loaded and compiled on every print, so edits to the .jrxml file
                // show up without a restart.
                JasperDesign jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsReportPath() + File.separator + "InvoiceRental.jrxml");
                JRDesignQuery sqlqueryku = new JRDesignQuery();
                sqlqueryku.setText(sql.toString());
                jasperDesign.setQuery(sqlqueryku);
                JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);                
                BDM.getDefault().getDatabase().getJdbcConnection();
                HashMap parameterMap = new HashMap();
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
                // createDataSource combines the master, the detail and the chosen empty-row count
                // into the map list the report fills from.
                JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(rentTrans.getDataSetMaster(),
                                rentTrans.getDataSetDetail(), 1, emptyrow));
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,parameterMap, dataSource);
                        boolean withPrinterSetup = false;
                        // The viewer opens without printer setup.
                        BJasperViewer.viewReport(jasperPrint, withPrinterSetup);					
            } catch (Exception ex) {                
                UIMgr.showReportErrorDialog(0, ex, null);
            }
        }
    
          /**
           * Same flow as printJasperInvoice, but with the SJRental.jrxml template.
           */
          private void printJasperSuratJalan() {
            try {
                System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");             
                

                StringBuilder sql = new StringBuilder();
                int emptyrow;
                if (config_rowprint) {
                    String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                    if (rowPrint != null) {
                        emptyrow = Integer.parseInt(rowPrint);
                    } else {
                        emptyrow = default_rowprint;
                    }
                } else {
                    emptyrow = default_rowprint;
                }                              
                JasperDesign jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsReportPath() + File.separator + "SJRental.jrxml");
                JRDesignQuery sqlqueryku = new JRDesignQuery();
                sqlqueryku.setText(sql.toString());
                jasperDesign.setQuery(sqlqueryku);
                JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);                
                BDM.getDefault().getDatabase().getJdbcConnection();	
                HashMap parameterMap = new HashMap();
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
                JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(rentTrans.getDataSetMaster(),
                                rentTrans.getDataSetDetail(), 1, emptyrow));
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,parameterMap, dataSource);
                        boolean withPrinterSetup = false;
                        BJasperViewer.viewReport(jasperPrint, withPrinterSetup);					

            } catch (Exception ex) {                
                UIMgr.showReportErrorDialog(0, ex, null);
            }
        }

    /**
     * Opens a receipt form for settling the rental. It finds the linked sale and rate through
     * SaleRent, builds the receivable into saleTrans, loads the DP, then shows the receipt form as
     * a new entry. Exceptions go to the caller.
     */
    private void pelunasan() throws Exception {
        SaleRent saleRent = new SaleRent();
        String rentno = rentTrans.getDataSetMaster().getString("rentno");
        String bookingno = rentTrans.getDataSetMaster().getString("bookingno");
        // The sale number and exchange rate are both looked up by the rental number.
        String saleno = saleRent.getRentno(rentTrans.getDataSetMaster().getString("rentno"));
        BigDecimal excrate = saleRent.getExcRate(rentTrans.getDataSetMaster().getString("rentno"));
               
        // The receivable is generated into the shared saleTrans field before the DP is added to
        // the same receipt transaction.
        rcvTransRent.generatePiutang(saleTrans, saleno, excrate);               
            // The booking's DP is used when getRefNo of the booking number is non-empty. In every
            // other case the rental number is passed.
            if (rentTrans.getRefNo(bookingno).length() > 0) {
                rcvTransRent.generateDP(dsDP, bookingno);
            } else if (rentTrans.getRefNo(rentno).length() > 0) {
                 rcvTransRent.generateDP(dsDP, rentno);
            } else {
                rcvTransRent.generateDP(dsDP, rentno);
            }
       
        // The receipt form is created around rcvTransRent and added to the main frame as an
        // internal frame.
        RcvForm frmRcv = RcvFormFactory.getDefault().createRcvForm(rcvTransRent);
        ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());    
        // State 1 opens the receipt form ready for a new entry.
        frmRcv.setTransState(1);
    }
    
    /**
     * Read by the processAfterParent hook created in doSaveDP.
     */
    private RcvTransCustom getDPTrans() {
        return dpTrans;
    }

    private void setDPTrans(RcvTransCustom dpTrans) {
        this.dpTrans = dpTrans;
    }
    
        private RcvTransCustom getRcvDPTrans() {
        return rcvDPTrans;
    }

    private void setRcvDPTrans(RcvTransCustom rcvDPTrans) {
        this.rcvDPTrans = rcvDPTrans;
    }
    
    /**
     * Hides the same DP columns as tableDP, but on the dataset passed in.
     */
    private void initTableDP(DataSet dsDP){
        dsDP.getColumn("dpid").setVisible(0);
        dsDP.getColumn("paidno").setVisible(0);
        dsDP.getColumn("bpid").setVisible(0);
        dsDP.getColumn("branchid").setVisible(0);
        dsDP.getColumn("mtd").setVisible(0);
        dsDP.getColumn("cashid").setVisible(0);
        dsDP.getColumn("cashdesc").setVisible(0);
        dsDP.getColumn("cbgid").setVisible(0);
        dsDP.getColumn("paidamt").setVisible(0);
        dsDP.getColumn("note").setVisible(0);
        dsDP.getColumn("refno").setVisible(0);
        dsDP.getColumn("excrate").setVisible(0);
        dsDP.getColumn("fisrate").setVisible(0);
        dsDP.getColumn("paidcrcid").setVisible(0);
        dsDP.getColumn("paidexcrate").setVisible(0);
        dsDP.getColumn("paidfisrate").setVisible(0);
        dsDP.getColumn("isautogendp").setVisible(0);
    }
  
        /**
         * Prints invoice and delivery documents chosen in DlgPrintRent. In print mode 0 it uses
         * text reports, where preview, a direct text print or the report's Print is decided by the
         * dialog and registry. In mode 1 it uses the Jasper methods. The dialog is always reset
         * afterwards.
         */
        private void ShowPrintDialog() {
        DlgPrintRent dlgPrintRent = DlgPrintRent.getInstance();

        // Without print access, nothing is shown and the dialog is not reset.
        if (!jBToolbar1.checkPrintAccess())
            return;

        // Both kinds of document are offered in either print mode.
        if (jBToolbar1.getPrintMode() == 0){
            dlgPrintRent.setVisibleInvoice(true);
            dlgPrintRent.setVisibleSuratJalan(true);
        }else{
            dlgPrintRent.setVisibleInvoice(true);
            dlgPrintRent.setVisibleSuratJalan(true);
        }

        // Defaults are applied before the modal dialog opens. Its answers are then read through
        // getPrv, getDoPrint, getInvoice and getSJ.
        dlgPrintRent.setDefault();
        dlgPrintRent.setVisible(true);
        // The preview choice is read once and used for both documents.
        boolean prv = dlgPrintRent.getPrv();
        
        try {
            // initPrint runs once, before either document reads the datasets.
            rentTrans.initPrint();
            if (dlgPrintRent.getDoPrint()) {
                
                // Invoice output: RENT_RPT with the RENTD_RPT subreport in text mode, or
                // printJasperInvoice in mode 1.
                if (dlgPrintRent.getInvoice()) {
                if (jBToolbar1.getPrintMode() == 0) {
                    
                    BTextReport btrd = new BTextReport(BDM.getDefault(), "RENTD_RPT", 
                    reg.getValueString("RENTD_RPT"), rentTrans.getDataSetDetail(0));
                    BTextReport btrp = new BTextReport(BDM.getDefault(), "RENT_RPT", 
                    reg.getValueString("RENT_RPT"), rentTrans.getDataSetMaster());
                    btrp.addSubReport(btrd);
                    btrp.process();
                    

                        if (prv) {
                            btrp.Preview();
                        } else if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                            TextPrinting p = new TextPrinting(btrp.getTextString());
                            // Boolean.valueOf returns false for a missing or non-"true" value, so
                            // autoprint only triggers on a "true" tag.
                            if(Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))){
                               p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                               p.setshowPrintDialog(false);
                            }
                            p.print();
                        } else {
                            btrp.Print();
                        }
                    }else if(jBToolbar1.getPrintMode() == 1){
                        printJasperInvoice();
                    }
                }

                // Delivery note output: SJ_RPT with the SJD_RPT subreport in text mode, or
                // printJasperSuratJalan in mode 1.
                if (dlgPrintRent.getSJ()) {
                    if (jBToolbar1.getPrintMode() == 0) {
                        BTextReport btrd = new BTextReport(BDM.getDefault(), "SJD_RPT",
                                reg.getValueString("SJD_RPT"),
                                rentTrans.getDataSetDetail(0));
                        BTextReport btrp = new BTextReport(BDM.getDefault(), "SJ_RPT",
                                reg.getValueString("SJ_RPT"),
                                rentTrans.getDataSetMaster());

                        btrp.addSubReport(btrd);
                        btrp.process();

                        if (prv) {
                            btrp.Preview();
                        } else if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                            TextPrinting p = new TextPrinting(btrp.getTextString());
                            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                                p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                                p.setshowPrintDialog(false);
                            }
                            p.print();
                        } else {
                            btrp.Print();
                        }
                    } else if (jBToolbar1.getPrintMode() == 1) {
                       printJasperSuratJalan();
                    }
                }
            }
        } catch (IllegalArgumentException exception) {
            // Only IllegalArgumentException is caught here. Other runtime exceptions pass to the
            // caller after the finally block.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), exception, logger);                        
        } finally {
            // The singleton dialog is reset even when printing fails, so stale choices do not
            // carry into the next print.
            dlgPrintRent.reset();
        }                     
     }
        
         /**
          * Sets the status label from two master values: the "active" flag and "rentstatus". "F",
          * "P" and any other status each give one text, so there are six texts in all.
          */
         private void refreshLabel() {
                    // The second branch covers every case where "active" is false, so every record
                    // gets one of the six texts.
                    if (rentTrans.getDataSetMaster().getBoolean("active")) {
                            if (rentTrans.getDataSetMaster().getString("rentstatus").equalsIgnoreCase("F")) {
                                    jLabel13.setText("Aktif & Telah Kembali");
                            } else if (rentTrans.getDataSetMaster().getString("rentstatus").equalsIgnoreCase("P")) {
                                    jLabel13.setText("Aktif & Kembali Sebagian");
                            } else {
                                    jLabel13.setText("Aktif & Belum Kembali");
                            }
                    } else if (!rentTrans.getDataSetMaster().getBoolean("active")) {
                            if (rentTrans.getDataSetMaster().getString("rentstatus").equalsIgnoreCase("F")) {
                                    jLabel13.setText("Tidak Aktif & Telah Kembali");
                            } else if (rentTrans.getDataSetMaster().getString("rentstatus").equalsIgnoreCase("P")) {
                                    jLabel13.setText("Tidak Aktif & Kembali Sebagian");
                            } else {
                                    jLabel13.setText("Tidak Aktif & Belum Kembali");
                            }
                    }
            }

   // <editor-fold defaultstate="collapsed" desc="Variables">//GEN-BEGIN:variables
   private JButton btnDP;
   private JButton btnDeleteDP;
   private JdbCheckBox chkIsTaxed;
   private JdbCheckBox chkTaxInc;
   private JBDatePicker jBDatePicker1;
   private JBDatePicker jBDatePicker2;
   private JBDatePicker jBDatePicker3;
   private JBOSPeriode jBOSPeriode1;
   private JBStatusbar jBStatusbar1;
   private JBTimeChooser jBTimeChooser1;
   private JBTimeChooser jBTimeChooser2;
   private JBToolbar jBToolbar1;
   private JBdbTable jBdbTable1;
   /**
    * Grid over dsDP. validateAddDP and doSave read its first cell to tell whether a DP is present.
    */
   private JBdbTable jBdbTable3;
   private JBdbTextField jBdbTextField1;
   private JBdbTextField jBdbTextField2;
   private JBdbTextField jBdbTextField3;
   private JBdbTextField jBdbTextField4;
   private JBdbTextField jBdbTextField5;
   private JCurrency jCurrency1;
   private JFormLabel jFormLabel1;
   private JLabel jLabel1;
   private JLabel jLabel10;
   private JLabel jLabel11;
   private JLabel jLabel12;
   /**
    * Status label written only by refreshLabel.
    */
   private JLabel jLabel13;
   private JLabel jLabel14;
   private JLabel jLabel15;
   private JLabel jLabel16;
   private JLabel jLabel17;
   private JLabel jLabel18;
   private JLabel jLabel19;
   private JLabel jLabel2;
   private JLabel jLabel20;
   private JLabel jLabel21;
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
   // End of variables declaration//GEN-END:variables
}
