/*
 * Runs the payment step of a point-of-sale sale in a dialog. It shows the sale total, takes the
 * amount paid and shows the change, all bound to the master dataset of a SaleTrans. Pressing Enter
 * in the payment field parses the amount and writes it to the dataset. OK() then checks that it
 * covers the total, saves the sale together with a session update procedure, and can print through
 * the owning FrmPOS. Callers fetch the shared instance with getInstance(), then call setTrans,
 * setForm and setPosses before the dialog is used; doUpdate() drops the shared instance so the
 * next fetch builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.spPoSSes_Update;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementing InstanceObserver lets InstanceMgr call doUpdate. ResourceGetter supplies the
 * localized texts looked up under this class.
 */
public class DlgPOSPay extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgPOSPay.class);

    /**
     * Shared instance handed out by getInstance; reset to null by doUpdate so a fresh dialog is
     * built on the next request.
     */
    static DlgPOSPay singleton = null;

    /**
     * Selected id recorded after a successful save; Cancel records null instead.
     */
    static final String OK = "OK";

    /**
     * Starts as an empty SaleTrans so initComponents has a dataset to bind to; setTrans replaces
     * it with the real sale.
     */
    private SaleTrans saletrans = new SaleTrans();

    /**
     * Last payment text with grouping commas removed, as passed to the BigDecimal constructor.
     */
    String amt;

    FrmPOS form = null;

    BTextReport btrp;

    BTextReport btrd;

    BTextReport btrbns;

    /**
     * Session number passed to the update procedure on save; it stays null if setPosses was never
     * called.
     */
    private String possesNo = null;

    /**
     * Procedure helper attached to the sale only around Save, carrying the session number and the
     * received and change amounts.
     */
    spPoSSes_Update spu = new spPoSSes_Update();

    LocaleInstance l = LocaleInstance.getInstance();

    private JCheckBox chkIsPrint;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel3;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JdbLabel lblChange;

    private JLabel lblStatus;

    private JdbLabel lblTotal;

    private JdbTextField txtPayment;

    public String getAmt() {
        return amt;
    }

    public DlgPOSPay() {
        super(ScreenManager.getParent(), "Pembayaran");
        init();
    }

    public void setForm(FrmPOS frm) {
        form = frm;
    }

    public void setPosses(String possesNo) {
        this.possesNo = possesNo;
    }

    /**
     * Rebinds the three data-aware components to the new sale's master dataset; without this they
     * would keep showing the previous transaction's values.
     */
    public void setTrans(SaleTrans st) {
        saletrans = st;
        this.lblTotal.setDataSet(saletrans.getDataSetMaster());
        this.txtPayment.setDataSet(saletrans.getDataSetMaster());
        this.lblChange.setDataSet(saletrans.getDataSetMaster());
    }

    /**
     * Creates the dialog lazily and registers it with InstanceMgr only once. Every call re-reads
     * the print setting from configuration, so a manual toggle of the checkbox lasts only until
     * the next fetch.
     */
    public static synchronized DlgPOSPay getInstance() {
        if (singleton == null) {
            singleton = new DlgPOSPay();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        singleton.setIsPrint();
        return singleton;
    }

    public void setStatus(String msg) {
        lblStatus.setText(msg);
    }

    private boolean isSaved() {
        return saletrans.isSaved();
    }

    /**
     * Boolean.valueOf yields true only for the text "true" in any letter case; any other value,
     * including null, leaves printing unticked.
     */
    private void setIsPrint() {
        chkIsPrint.setSelected(Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint")));
    }

    /**
     * Takes two Enters to finish. On the first, an unsaved sale is validated, saved and optionally
     * printed, and the dialog stays open. On the second, isSaved() is already true, so the dialog
     * is simply hidden.
     */
    public void OK() {
        if (isSaved()) {
            this.setVisible(false);
            return;
        }
        try {
            try {
                this.validatePay();

                // The sale date is defaulted to today only when it is still null, so a date set
                // earlier is kept.
                if (saletrans.getDataSetMaster().isNull("saledate")) {
                    saletrans.getDataSetMaster().setDate("saledate", BHelp.getCurrentDate_SQL());
                }
                // The received and change amounts are read from the dataset as they stand now,
                // after the payment field has written TotRcvAmt.
                spu.setParameter(possesNo,
                        saletrans.getDataSetMaster().getBigDecimal("TotRcvAmt"),
                        saletrans.getDataSetMaster().getBigDecimal("TotChgAmt"));
                saletrans.setSPHelp(spu);
                saletrans.Save();
                setStatus(l.getMessageUI(null, "ok.save"));
                // Detached only after a successful save; any exception from validation or saving
                // is shown in the error dialog below.
                saletrans.setSPHelp(null);

            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
            }
        } finally {
        }
        // A failed validation or save leaves the sale unsaved, so this return keeps the dialog
        // open without printing.
        if (!isSaved()) {
            return;
        }
        // A print failure is reported but does not undo the save; the OK id is still recorded
        // below.
        if (getIsPrint()) {
            try {
                form.Print();
            } catch (Exception e) {
                UIMgr.showErrorDialog(getResourcesUI("ex.print"), e, this, logger);
            }
        }
        // Records OK for the caller through JBDialog and puts focus back in the payment field,
        // ready for the closing Enter.
        setSelectedID(OK);
        txtPaymentFocus();
        if (chkIsPrint.hasFocus()) {
            txtPaymentFocus();
        }
    }

    /**
     * The selected id is cleared before the parent's cancel handling runs, so the caller sees no
     * OK result.
     */
    public void Cancel() {
        setSelectedID(null);
        super.Cancel();
    }

    public boolean getIsPrint() {
        return chkIsPrint.isSelected();
    }

    private void txtPaymentFocus() {
        txtPayment.setRequestFocusEnabled(true);
        txtPayment.requestFocusInWindow();
    }

    /**
     * compareTo returns -1 when received is less than total. For example, total 150000 with 100000
     * received throws the "ex.total" message, while 150000 or more passes.
     */
    private void validatePay() throws Exception {
        if (saletrans.getDataSetMaster().getBigDecimal("totrcvamt").
                compareTo(saletrans.getDataSetMaster().getBigDecimal("total")) == -1) {
            throw new Exception(getResourcesUI("ex.total"));
        }
    }

    private void initComponents() {                                           

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        lblTotal = new JdbLabel();
        txtPayment = new JdbTextField();
        lblChange = new JdbLabel();
        jPanel2 = new JPanel();
        chkIsPrint = new JCheckBox();
        lblStatus = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Each time the dialog comes to the front, the status line is cleared and the payment text
        // is selected, so new typing replaces the old amount.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        // Style 1 is Font.BOLD; every caption and value in the dialog uses bold 24-point Dialog.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("TOTAL:");

        jLabel2.setDisplayedMnemonic('C');
        jLabel2.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        // With the 'C' mnemonic, the keyboard shortcut on this label moves focus into the payment
        // field.
        jLabel2.setLabelFor(this.txtPayment);
        jLabel2.setText("PAYMENT:");

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("CHANGE:");

        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("Rp.999,999");
        // Bound to the "total" column, which validatePay compares against the amount received.
        lblTotal.setColumnName("total");
        lblTotal.setDataSet(this.saletrans.getDataSetMaster());
        lblTotal.setFont(new java.awt.Font("Dialog", 1, 24));

        txtPayment.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPayment.setText("Rp.99,999");
        // Bound to "totrcvamt", the same column the Enter handler sets as TotRcvAmt.
        txtPayment.setColumnName("totrcvamt");
        txtPayment.setDataSet(this.saletrans.getDataSetMaster());
        txtPayment.setFont(new java.awt.Font("Dialog", 1, 24));
        // Enter in the payment field fires this action, which parses the amount and calls OK().
        txtPayment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPaymentActionPerformed(evt);
            }
        });

        lblChange.setHorizontalAlignment(SwingConstants.RIGHT);
        lblChange.setText("Rp.999,999");
        // Shows the "totchgamt" column, which OK() passes to the procedure as TotChgAmt.
        lblChange.setColumnName("totchgamt");
        lblChange.setDataSet(this.saletrans.getDataSetMaster());
        lblChange.setFont(new java.awt.Font("Dialog", 1, 24));

        // Two columns: the captions on the left (minimum width 126) and the bound values on the
        // right (minimum width 203), with a fixed 13-pixel gap between them.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(jPanel1Layout.createSequentialGroup().
                        addContainerGap().
                        addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(jLabel2,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE).
                        addComponent(jLabel3,
                        GroupLayout.DEFAULT_SIZE,
                        126,
                        Short.MAX_VALUE).
                        addComponent(jLabel1,
                        GroupLayout.DEFAULT_SIZE,
                        126,
                        Short.MAX_VALUE)).
                        addGap(13, 13, 13).
                        addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(lblTotal,
                        GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE,
                        203,
                        Short.MAX_VALUE).
                        addComponent(lblChange,
                        GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE,
                        203,
                        Short.MAX_VALUE).
                        addComponent(txtPayment,
                        GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE,
                        203,
                        Short.MAX_VALUE)).
                        addContainerGap()));
        // The caption stack and the value stack use the same 17- and 16-pixel gaps, so each
        // caption stays level with its value.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(jPanel1Layout.createSequentialGroup().
                        addGap(24, 24, 24).
                        addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(jPanel1Layout.createSequentialGroup().
                        addComponent(jLabel1).
                        addGap(17, 17, 17).
                        addComponent(jLabel2).
                        addGap(16, 16, 16).
                        addComponent(jLabel3)).
                        addGroup(jPanel1Layout.createSequentialGroup().
                        addComponent(lblTotal,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).
                        addGap(17, 17, 17).
                        addComponent(this.txtPayment,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).
                        addGap(16, 16, 16).
                        addComponent(lblChange,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))).
                        addContainerGap(16,
                        Short.MAX_VALUE)));

        chkIsPrint.setFont(new Font("Dialog", 1, 14));
        chkIsPrint.setMnemonic('P');
        chkIsPrint.setText("Print"); 
        chkIsPrint.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The checkbox cannot take focus, so keyboard focus stays in the payment field.
        chkIsPrint.setFocusable(false);
        chkIsPrint.setMargin(new Insets(0, 0, 0, 0));

        // Status messages, such as the save confirmation, appear in red at the right of the bottom
        // bar.
        lblStatus.setForeground(new Color(255, 0, 51));
        lblStatus.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatus.setText("..."); 

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(jPanel2Layout.createSequentialGroup().
                        addContainerGap().
                        addComponent(chkIsPrint).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE).
                        addComponent(lblStatus,
                        GroupLayout.PREFERRED_SIZE, 290,
                        GroupLayout.PREFERRED_SIZE)));

        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(chkIsPrint).
                        addComponent(lblStatus,
                        GroupLayout.PREFERRED_SIZE, 27,
                        GroupLayout.PREFERRED_SIZE)));

        // The field panel stretches with the window; the bottom bar keeps its preferred height, 18
        // pixels below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE).
                        addComponent(jPanel2, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().
                        addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE).
                        addGap(18, 18, 18).
                        addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)));

        // The dialog is sized here, before init centers it on screen.
        pack();
    }                                         

    /**
     * After a successful parse, OK() runs; either way, focus returns to the payment field.
     */
    private void txtPaymentActionPerformed(ActionEvent evt) {                                           
        // Strips grouping commas so that, for example, "150,000" becomes 150000. Empty or
        // non-numeric text makes the BigDecimal constructor throw NumberFormatException, which is
        // reported here without saving.
        amt = this.txtPayment.getText().replaceAll(",", "");
        try {
            this.saletrans.getDataSetMaster().setBigDecimal("TotRcvAmt", new BigDecimal(amt));
        } catch (NumberFormatException e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
            txtPaymentFocus();
            return;
        }
        // Reached only when the text parsed, so validation sees the amount just typed.
        OK();
        txtPaymentFocus();
    }

    private void formWindowActivated(WindowEvent evt) {                                     
        // Passing null clears the status label left over from a previous sale.
        this.setStatus(null);
        txtPayment.selectAll();
        txtPaymentFocus();
    }                                    

    /**
     * Only the static reference is cleared; this dialog object itself is left as it is, and the
     * next getInstance builds and registers a new one.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the English captions set in initComponents with localized texts, so it must run
     * after the components exist.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        chkIsPrint.setText(getResourcesUI("chkIsPrint.text"));
    }

    /**
     * Keys are resolved against this class, for example "title" or "ex.total".
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Builds and packs the components, applies the localized texts, then centers the now-sized
     * dialog and sets its background.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
