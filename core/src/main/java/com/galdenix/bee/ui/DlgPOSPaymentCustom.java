/*
 * Runs the payment step of a point-of-sale sale as a Swing dialog. The labels, text fields and
 * table are bound to the master dataset and to detail dataset 5 of the SaleTrans that comes from
 * the parent sale form, so cash, voucher and card input is written straight into that transaction.
 * Card rows are added with the "+" button or Enter and removed with "-", and each one moves
 * totdebitamt. F9 or the save button leads to OK(), which checks EDC config, the change amount and
 * the active posses, stamps the posses number, gives spu its parameters, generates the receipt
 * rows, then validates, saves and offers to print. setForm must run before any save, because every
 * handler reads saleTrans, and hiding the dialog zeroes the payment columns.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.spPoSSes_Update;
import com.galdenix.bee.bl.procedure.spSale_New_POS;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboEdc;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also acts as a ResourceGetter, but every lookup below is keyed on the DlgPOSPayment class, so
 * this dialog reads that class's message keys.
 */
public class DlgPOSPaymentCustom extends AbstractPOSPaymentDialog implements ResourceGetter{
    /**
     * Passed to the error dialogs in OK so that save and print failures are logged as well as
     * shown.
     */
    private static Logger logger = LoggerFactory.
            getLogger(DlgPOSPaymentCustom.
            class);
    /**
     * Value recorded through setSelectedID after a successful save; Cancel records null instead.
     */
    final static String OK = "OK";
    /**
     * Cash text with thousands separators removed, e.g. "1,250,000" becomes "1250000", set by the
     * save methods just before OK runs.
     */
    String amt;
    /**
     * Sale form set by setForm; OK calls its Print and saveViewNota sets its preview flag.
     */
    POSSaleForm parent = null;
    /**
     * Transaction taken from the parent form; null until setForm runs, and every binding and
     * handler works on its datasets.
     */
    SaleTrans saleTrans=null;
    BTextReport btrp;
    BTextReport btrd;
    BTextReport btrbns;

    private String possesNo = null;
    /**
     * Attached to saleTrans as its SP helper only while OK saves, and detached again after a
     * successful save.
     */
    spPoSSes_Update spu = new spPoSSes_Update();

    /**
     * Registered as the transaction's new-record procedure in initTrans.
     */
    spSale_New_POS spPOS = new spSale_New_POS();

    JComponent lastComponent = null;

    SaleTraversalPolicy traversalPolicy = new SaleTraversalPolicy();

    /**
     * Locale singleton used by the getResources methods and for the save status and error texts.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Order matters: initForm builds the components before setForm binds them to saleTrans,
     * because initTrans calls setDataSet on components that must already exist.
     */
    public DlgPOSPaymentCustom(FrmPOS parent) {
        
        // The dialog's owner comes from ScreenManager, not from the form passed in; that form is
        // only used through setForm.
        super(ScreenManager.getParent(),"Pembayaran POS");
        initForm();
        setForm(parent);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // The checkbox is hidden only after initForm has set it from config, so getIsPrint still
        // reports the autoprint setting and Alt+P still toggles it.
        chkPrint.setVisible(false);
    }

    /**
     * Can be called again to attach the dialog to another form: each call replaces saleTrans and
     * rebinds every component. The argument must not be null, since getSaletrans is called on it
     * at once.
     */
    public void setForm(POSSaleForm parent){
        this.parent = parent;
        saleTrans = parent.getSaletrans();
        initTrans();
    }

    /**
     * initComponents runs first so that pack has sized the dialog before ScreenManager centres it
     * and before the key bindings are put on its root pane.
     */
    private void initForm() {
        initComponents();
        ScreenManager.setCenter(this);
        initKeyStroke();
        String autoPrint = ConfMgr.getInstance().getValByTag("autoprint");
        // A missing or empty autoprint value counts as "true". Boolean.valueOf gives true only for
        // "true" in any case, so a value such as "yes" leaves printing off.
        autoPrint = (autoPrint == null || autoPrint.length() <= 0 ? "true" : autoPrint);
        chkPrint.setSelected(Boolean.valueOf(autoPrint));
    }

    /**
     * Copies the payment field's text, commas removed, into totrcvamt before OK reads it. Empty or
     * non-numeric text makes new BigDecimal throw NumberFormatException here, outside OK's try
     * block, so no save is tried.
     */
    private void saveWithoutNota(){        
        amt = txtPayment.getText().replaceAll(",", "");
        saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                                                   new BigDecimal(amt));
        OK();
    }
    
    /**
     * Same steps as saveWithoutNota; this is the variant that doSave uses.
     */
    private void saveWithNota(){        
        amt = txtPayment.getText().replaceAll(",", "");
        saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                                                   new BigDecimal(amt));
        OK();
    }

    /**
     * Sets the parent's preview flag before saving so the form can tell a preview was asked for;
     * the null check lets this run before setForm has supplied a parent.
     */
    private void saveViewNota(){
        if (parent!=null) {
            parent.setPreviewNota(true);
        }
        amt = txtPayment.getText().replaceAll(",", "");
        saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                                                   new BigDecimal(amt));
        OK();

    }

    /**
     * F9 and the save button both come here.
     */
    private void doSave(){
        saveWithNota();
    }

    /**
     * Bindings go on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever child has
     * focus. Each input-map key string must match its action-map entry.
     */
    private void initKeyStroke(){
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // F1 moves to the cash field and selects its text, so typing replaces the amount.
                txtPayment.requestFocus();
                txtPayment.selectAll();
            }
        };

        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // F2 does the same for the voucher field.
                txtVoucher.requestFocus();
                txtVoucher.selectAll();
            }
        };

        Action actF9 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doSave();
            }
        };

        Action actPrint = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Toggles the hidden checkbox, which changes what getIsPrint returns.
                chkPrint.setSelected(!(chkPrint.isSelected()));
            }
        };


        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
        getRootPane().getActionMap().put("F1", actF1);        

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");
        getRootPane().getActionMap().put("F2", actF2);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9");
        getRootPane().getActionMap().put("F9", actF9);

        // Alt+P is built with the old ALT_MASK modifier constant.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK),
                    "P");        
        getRootPane().getActionMap().put("P", actPrint);

    }

    /**
     * Stores the posses number; the save path in OK reads the current posses from ActivePossesMgr.
     */
    public void setPosses(String possesNo){
        this.possesNo = possesNo;        
    }

     /**
      * Binds every data-aware component to columns of the master dataset. txtPayment and lblTunai
      * share totrcvamt, so the large cash label follows what is typed. This dialog only shows and
      * checks totchgamt and never writes it.
      */
     public void initTrans(){
        // The new-record procedure is set on the transaction before the components are bound.
        saleTrans.setspNew(spPOS);       
        lblTotal.setColumnName("total");
        lblTotal.setDataSet(saleTrans.getDataSetMaster());
        lblTunai.setColumnName("totrcvamt");
        lblTunai.setDataSet(saleTrans.getDataSetMaster());
        lblKembali.setColumnName("totchgamt");
        lblKembali.setDataSet(saleTrans.getDataSetMaster());
        lblTerbilang.setColumnName("terbilang");
        lblTerbilang.setDataSet(saleTrans.getDataSetMaster());        

        txtVoucher.setColumnName("totvcramt");
        txtVoucher.setDataSet(saleTrans.getDataSetMaster());
        txtPayment.setColumnName("totrcvamt");
        txtPayment.setDataSet(saleTrans.getDataSetMaster());
        
        txtSaleNo.setColumnName("saleno");
        txtSaleNo.setDataSet(saleTrans.getDataSetMaster());
        
        // The table shows detail dataset 5, the card rows that the add and delete handlers
        // maintain.
        jtblSaleD.setDataSet(saleTrans.getDataSetDetail(5));
    }

    /**
     * A null message empties the status label, which setVisible(false) relies on.
     */
    public void setStatus(String msg){
        lblStatus.setText(msg);
    }

     private boolean isSaved(){
        return saleTrans.isSaved();
    }

    /**
     * Saves the sale and closes the dialog. If the transaction is already saved it only hides, so
     * a second F9 after success just closes. The always-on-top flag is turned off while message
     * and confirm dialogs may appear, then restored in finally on every path, including the early
     * return.
     */
    public void OK() {
        boolean alwaysOnTop = isAlwaysOnTop();
        if (isSaved()) {
            setVisible(false);
            return;
        }
        try {
            setAlwaysOnTop(false);
            // Either check throws on bad input; the catch below shows the message and the dialog
            // stays open for correction.
            validateEDC();
            validatePay();
            // With no active posses the save stops with a message, and nothing has been written to
            // the datasets yet.
            if (ActivePossesMgr.getInstance().getCurrentActivePosses() ==
                null ||
                ActivePossesMgr.getInstance().getCurrentActivePosses().
                length() <= 0) {
                UIMgr.showMessageDialog(getResourcesUI("ex.possession"), this);
                return;
            }
            // The master row is stamped with the current posses when it differs. A null possesno
            // would throw here and be reported by the catch.
            if (!saleTrans.getDataSetMaster().getString(
                "possesno").
                equals(ActivePossesMgr.getInstance().getCurrentActivePosses())) {
                saleTrans.getDataSetMaster().setString(
                    "possesno",
                    ActivePossesMgr.getInstance().getCurrentActivePosses());
            }

            // Parameters are the posses, total plus change, and change. For example, total 90,000
            // and change 10,000 give 100,000 and 10,000.
            spu.setParameter(ActivePossesMgr.getInstance().
                             getCurrentActivePosses(),

                             saleTrans.getDataSetMaster().getBigDecimal("total").
                             add(saleTrans.getDataSetMaster().getBigDecimal(
                "TotChgAmt")),
                             saleTrans.getDataSetMaster().getBigDecimal(
                "TotChgAmt"));

            // The helper stays attached if validation or Save throws; only a successful save
            // clears it, and the next OK sets it again.
            saleTrans.setSPHelp(spu);
            // Receipt rows are generated from the card rows plus the cash, voucher and change
            // amounts, all read from the master row at this point.
            saleTrans.generateSaleCRcv(
                    saleTrans.getDataSetDetail(5),
                    saleTrans.getDataSetMaster().
                    getBigDecimal(
                    "totrcvamt"),
                    saleTrans.getDataSetMaster().
                    getBigDecimal(
                    "totvcramt"),
                    saleTrans.getDataSetMaster().
                    getBigDecimal(
                    "totchgamt"));
            saleTrans.getDataSetMaster();
            saleTrans.getDataSetDetail();

            // Both validations run after the receipt rows are generated, so they see the full
            // transaction; Save runs only if neither throws.
            saleTrans.validate_Sale();
            saleTrans.validatePOS();
            saleTrans.Save();
            this.setStatus(l.getMessageUI(null,"ok.save"));
            saleTrans.setSPHelp(null);
            setSelectedID(OK);
            // YesNo returns 0 for yes. A print failure is shown but the sale stays saved, and the
            // dialog still hides.
            if (UIMgr.YesNo(getResourcesUI("conf.print")) == 0) {
                try {
                    parent.Print();
                }
                catch (Exception e) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.print"), e, this,logger);                    
                }                
            }            
            // Hiding calls clearText, which zeroes the payment columns of the master row after the
            // save.
            setVisible(false);
        }
        catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this,logger);
        }  finally {
            setAlwaysOnTop(alwaysOnTop);
        }

    }

    /**
     * Records null as the selection before the base class does its cancel handling.
     */
    public void Cancel() {
        setSelectedID(null);
        super.Cancel();
    }

    /**
     * Makes sure the cash field can take focus before asking for it.
     */
    private void txtPaymentFocus(){
        txtPayment.setRequestFocusEnabled(true);
        txtPayment.requestFocus();

    }
    
    /**
     * Reflects the checkbox even while it is hidden.
     */
    public boolean getIsPrint(){
        return chkPrint.isSelected();
    }

    /**
     * Rejects a negative change amount; BigDecimal.compareTo returns exactly -1, 0 or 1. A
     * totchgamt of -5,000 throws, while zero passes.
     */
    private void validatePay() throws Exception{
        if (saleTrans.getDataSetMaster().getBigDecimal("totchgamt").compareTo(BigDecimal.ZERO) == -1) {
            throw new Exception(getResourcesUI("ex.total"));
        }
    }
    
     /**
      * A card amount above zero needs a non-empty EDC tag in config that Edc also accepts. A zero
      * amount skips its check entirely. Card rows added in this dialog raise totdebitamt, so they
      * are checked against EDC_DC.
      */
     private void validateEDC() throws IllegalArgumentException {
        String edcDebit = ConfMgr.getConfig().getValByTag("EDC_DC");
        String edcCredit = ConfMgr.getConfig().getValByTag("EDC_CC");
        if (saleTrans.getDataSetMaster().getBigDecimal("totdebitamt").compareTo(
                BigDecimal.ZERO) > 0
            &&
            (edcDebit == null ||
             edcDebit.length() <= 0 ||
             !Edc.getInstance().isEDCValid(edcDebit))) {
            throw new IllegalArgumentException(getResourcesUI("ex.debtedc"));
        }
        if (saleTrans.getDataSetMaster().getBigDecimal("totcreditamt").compareTo(
                BigDecimal.ZERO) > 0
            &&
            (edcCredit == null ||
             edcCredit.length() <= 0 ||
             !Edc.getInstance().isEDCValid(edcCredit))) {
            throw new IllegalArgumentException(getResourcesUI("ex.creditedc"));
        }
    }

     /**
      * Every hide resets the status text and the payment inputs, so the next showing starts from
      * zero.
      */
     @Override
     public void setVisible(boolean visible) {
         if (!visible) {
             setStatus(null);
             clearText();
         }
         super.setVisible(visible);
     }
     
       /**
        * Zeroes the four amount columns and nulls the three card columns on the master row, then
        * clears the card inputs. Rows already in detail dataset 5 are left in place. Nothing
        * happens if the master dataset is null.
        */
       public void clearText(){
        if (saleTrans.getDataSetMaster() != null) {
            saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setBigDecimal("totvcramt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setBigDecimal("totdebitamt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setBigDecimal("totcreditamt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setString("dccardno", null);
            saleTrans.getDataSetMaster().setString("cccardno", null);
            saleTrans.getDataSetMaster().setString("cctrefno", null);
            clearCardText();
            
        }
    }
       
    /**
     * Sets both the index and the key value so that validateAddCard sees the combo as empty.
     */
    public void clearCardText(){ 
        jCboEdc1.setSelectedIndex(-1);
        jCboEdc1.setKeyValue(null);
        txtCardNo.setText(null);
        txtTrefNo.setText(null);
        txtRcvAmt.setText(null);
    }    

   
    /**
     * Checks run in a fixed order: EDC, amount, card number. The first failure shows its message
     * and returns false. The combo counts as empty only when both index and key are unset. The
     * reference number is not checked, and an amount that is present but non-numeric passes here
     * and fails later in new BigDecimal.
     */
    private boolean validateAddCard() {
         if (jCboEdc1.getSelectedIndex()==-1 && jCboEdc1.getKeyValue()==null) {
            UIMgr.showErrorDialog("Kartu Kredit tidak boleh kosong !");
            return false;
        } else if (txtRcvAmt.getText().isEmpty()) {
            UIMgr.showErrorDialog("Nominal tidak boleh kosong !");
            return false;        
        } else if (txtCardNo.getText().isEmpty()) {
            UIMgr.showErrorDialog("No.Kartu tidak boleh kosong !");
            return false;
        } 

     
        return true;
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jLabel10 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        lblTotal = new JdbLabel();
        lblTunai = new JdbLabel();
        jLabel2 = new JLabel();
        lblTerbilang = new JdbLabel();
        jSeparator1 = new JSeparator();
        jLabel7 = new JLabel();
        lblKembali = new JdbLabel();
        jSeparator2 = new JSeparator();
        jPanel2 = new JPanel();
        jLabel12 = new JLabel();
        txtVoucher = new JdbTextField();
        jLabel3 = new JLabel();
        txtPayment = new JdbTextField();
        jLabel8 = new JLabel();
        jLabel6 = new JLabel();
        jLabel16 = new JLabel();
        txtSaleNo = new JdbTextField();
        jLabel9 = new JLabel();
        jCboEdc1 = new JCboEdc();
        txtCardNo = new JdbTextField();
        jLabel11 = new JLabel();
        txtTrefNo = new JdbTextField();
        jLabel13 = new JLabel();
        btnBPTypeAdd2 = new JButton();
        btnBPTypeDel = new JButton();
        jScrollPane1 = new JScrollPane();
        jtblSaleD = new JBdbTable();
        txtRcvAmt = new JdbTextField();
        jLabel14 = new JLabel();
        lblStatus = new JLabel();
        jPanel3 = new JPanel();
        btnYesNota = new JButton();
        chkPrint = new JCheckBox();

        jLabel10.setText("[F1]");

        // Closing with the window button disposes the dialog.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // Each time the window becomes active, focus goes back to the cash field.
        this.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel1.setBackground(new Color(153, 153, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        jLabel1.setFont(new Font("Dialog", 1, 24));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("GRAND TOTAL :");

        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        // Sample text only; the bound dataset column replaces it once initTrans runs.
        lblTotal.setText("9,999,999");
        lblTotal.setFont(new Font("Dialog", 1, 48));

        lblTunai.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTunai.setText("9,999,999");
        lblTunai.setFont(new Font("Dialog", 1, 45));

        jLabel2.setFont(new Font("Dialog", 1, 24));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("TUNAI :");

        lblTerbilang.setBorder(BorderFactory.createTitledBorder(""));
        // Placeholder text, replaced by the bound terbilang column.
        lblTerbilang.setText("Sembilan Ratus Sembilan Puluh Sembilan Ribu Sembilan Ratus Sembilan Puluh Sembilan");
        lblTerbilang.setFont(new Font("Dialog", 1, 11));

        jLabel7.setFont(new Font("Dialog", 1, 24));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("KEMBALI :");

        lblKembali.setHorizontalAlignment(SwingConstants.RIGHT);
        lblKembali.setText("9,999,999");
        lblKembali.setFont(new Font("Dialog", 1, 45));

        // Top panel: the grand total in one row, then the cash and change labels stacked, with the
        // terbilang label across the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblTotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jSeparator1)
            .addComponent(lblTerbilang, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(88, 88, 88)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jSeparator2))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblTunai, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(104, 104, 104)
                                .addComponent(lblKembali, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE)
                    .addComponent(lblTotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                    .addComponent(lblTunai, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(7, 7, 7)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                    .addComponent(lblKembali, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addComponent(lblTerbilang, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
        );

        jLabel12.setText("[F2]");

        txtVoucher.setHorizontalAlignment(SwingConstants.RIGHT);
        txtVoucher.setFont(new Font("Dialog", 1, 14));
        // Enter in the voucher field only closes the dialog when the sale is already saved.
        txtVoucher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actPerformed(evt);
            }
        });
        txtVoucher.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtVoucherFocusGained(evt);
            }
        });

        jLabel3.setText("Voucher :");

        txtPayment.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPayment.setFont(new Font("Dialog", 1, 14));
        // Enter in the cash field is routed to an empty handler, so it does not save.
        txtPayment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPaymentActionPerformed(evt);
            }
        });
        txtPayment.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPaymentFocusGained(evt);
            }
        });

        jLabel8.setText("[F1]");

        jLabel6.setText("Tunai :");

        jLabel16.setText("No. Nota :");

        txtSaleNo.setEditable(false);

        jLabel9.setText("Kartu");

        txtCardNo.setHorizontalAlignment(SwingConstants.RIGHT);
        txtCardNo.setFont(new Font("Dialog", 1, 14));
        txtCardNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCardNoActionPerformed(evt);
            }
        });
        txtCardNo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCardNoFocusGained(evt);
            }
        });

        jLabel11.setText("Nominal");

        txtTrefNo.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTrefNo.setFont(new Font("Dialog", 1, 14));
        txtTrefNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtTrefNoActionPerformed(evt);
            }
        });
        txtTrefNo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtTrefNoFocusGained(evt);
            }
        });

        jLabel13.setText("No.Kartu");

        btnBPTypeAdd2.setForeground(new Color(0, 0, 0));
        btnBPTypeAdd2.setText("+");
        btnBPTypeAdd2.setMargin(new Insets(3, 3, 3, 3));
        btnBPTypeAdd2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBPTypeAdd2ActionPerformed(evt);
            }
        });

        btnBPTypeDel.setForeground(new Color(0, 0, 0));
        btnBPTypeDel.setText("-");
        btnBPTypeDel.setMargin(new Insets(3, 3, 3, 3));
        btnBPTypeDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBPTypeDelActionPerformed(evt);
            }
        });

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The table is read-only and cannot append or delete rows itself; rows change only through
        // the add and delete handlers.
        jtblSaleD.setEditable(false);
        jtblSaleD.setEnableDeleteAction(false);
        jtblSaleD.setEnabledAppendRow(false);
        jtblSaleD.setFont(new Font("Dialog", 0, 16));
        jtblSaleD.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtblSaleDFocusGained(evt);
            }
        });
        jtblSaleD.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtblSaleDKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jtblSaleD);

        txtRcvAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        txtRcvAmt.setFont(new Font("Dialog", 1, 14));
        // Enter in the amount field adds a card row, the same as the "+" button.
        txtRcvAmt.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRcvAmtKeyPressed(evt);
            }
        });

        jLabel14.setText("No.Validasi");

        lblStatus.setForeground(new Color(204, 0, 0));
        lblStatus.setText("Status");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel16, Alignment.TRAILING)
                    .addComponent(jLabel6, Alignment.TRAILING)
                    .addComponent(jLabel3, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtPayment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(txtSaleNo, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                            .addComponent(txtVoucher, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel12)
                    .addComponent(jLabel8))
                .addGap(178, 178, 178))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(jLabel9)
                            .addComponent(jCboEdc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(txtCardNo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(jLabel14)
                            .addComponent(txtTrefNo, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(txtRcvAmt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnBPTypeAdd2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnBPTypeDel))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(59, 59, 59)
                                .addComponent(jLabel11)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );

        // The cash and voucher fields are kept the same width.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtPayment, txtVoucher});

        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel16)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtSaleNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblStatus)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(txtPayment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(txtVoucher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel9)
                        .addComponent(jLabel11)
                        .addComponent(jLabel14)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jCboEdc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCardNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTrefNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBPTypeAdd2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBPTypeDel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtRcvAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(""));
        jPanel3.setLayout(new BorderLayout());

        btnYesNota.setText("SAVE [F9]");
        // Not focusable, so clicking it leaves focus in the input fields.
        btnYesNota.setFocusable(false);
        btnYesNota.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnYesNotaActionPerformed(evt);
            }
        });
        jPanel3.add(btnYesNota, BorderLayout.EAST);

        chkPrint.setText("Print Nota [ Alt+ P ]");
        chkPrint.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Also not focusable, for the same reason.
        chkPrint.setFocusable(false);
        chkPrint.setMargin(new Insets(0, 0, 0, 0));
        jPanel3.add(chkPrint, BorderLayout.WEST);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack fixes the size here, and initForm centres the dialog using that size.
        this.pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves through the same doSave path as F9.
     */
    private void btnYesNotaActionPerformed(ActionEvent evt){//GEN-FIRST:event_btnYesNotaActionPerformed
         doSave();        
    }//GEN-LAST:event_btnYesNotaActionPerformed

    /**
     * Focuses and selects the cash field so a new amount can be typed straight over the old one.
     */
    private void formWindowActivated(WindowEvent evt){//GEN-FIRST:event_formWindowActivated
    txtPaymentFocus();
    txtPayment.selectAll();
}//GEN-LAST:event_formWindowActivated

    private void txtPaymentFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPaymentFocusGained
       txtPayment.selectAll();        
    }//GEN-LAST:event_txtPaymentFocusGained

    private void txtPaymentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPaymentActionPerformed
    }//GEN-LAST:event_txtPaymentActionPerformed

    private void txtVoucherFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtVoucherFocusGained
        txtVoucher.selectAll();
    }//GEN-LAST:event_txtVoucherFocusGained

    /**
     * Enter in the voucher field closes only an already-saved sale; otherwise nothing happens.
     */
    private void actPerformed(ActionEvent evt) {//GEN-FIRST:event_actPerformed
         if (isSaved()) {
            setVisible(false);
        }
    }//GEN-LAST:event_actPerformed

    private void txtCardNoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCardNoActionPerformed
    }//GEN-LAST:event_txtCardNoActionPerformed

    private void txtCardNoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCardNoFocusGained
    }//GEN-LAST:event_txtCardNoFocusGained

    private void txtTrefNoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtTrefNoActionPerformed
    }//GEN-LAST:event_txtTrefNoActionPerformed

    private void txtTrefNoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtTrefNoFocusGained
    }//GEN-LAST:event_txtTrefNoFocusGained

    /**
     * Builds a row with the structure of detail dataset 5. The EDC key selects the rcvtype and
     * cashid through Edc, and rcvamt is parsed without removing commas, so "150,000" throws. The
     * amount is added to totdebitamt: starting at 0, cards of 150,000 and 50,000 leave it at
     * 200,000. The inputs are then cleared for the next card.
     */
    private void btnBPTypeAdd2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBPTypeAdd2ActionPerformed
          if (validateAddCard()){
                DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
                row.setString("saleno",saleTrans.getDataSetMaster().getString("saleno"));
                row.setString("rcvtype",Edc.getInstance().getEDCType(jCboEdc1.getKeyValue()));
                row.setString("edcid",jCboEdc1.getKeyValue());
                row.setString("cashid",Edc.getInstance().getCashID(jCboEdc1.getKeyValue()));
                row.setString("cardno",txtCardNo.getText());
                row.setString("trefno",txtTrefNo.getText());
                row.setBigDecimal("rcvamt",new BigDecimal(txtRcvAmt.getText()));

                saleTrans.getDataSetDetail(5).addRow(row);
                saleTrans.getDataSetMaster().setBigDecimal(
                "totdebitamt",
                saleTrans.getDataSetMaster().getBigDecimal(
                "totdebitamt").add(new BigDecimal(txtRcvAmt.getText())));
                this.clearCardText();             
            }
        
    }//GEN-LAST:event_btnBPTypeAdd2ActionPerformed

    /**
     * Needs a selected cell. It moves the dataset cursor to the selected row and subtracts that
     * row's rcvamt before deleting it, because after deleteRow the amount can no longer be read.
     * For example, 200,000 minus a 50,000 row leaves 150,000.
     */
    private void btnBPTypeDelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBPTypeDelActionPerformed
            if (jtblSaleD.getSelectedColumn() != -1 && jtblSaleD.getSelectedRow() != -1) {
                saleTrans.getDataSetDetail(5).goToRow(jtblSaleD.getSelectedRow());
                saleTrans.getDataSetMaster().setBigDecimal(
                "totdebitamt",
                saleTrans.getDataSetMaster().getBigDecimal(
                "totdebitamt").subtract(saleTrans.getDataSetDetail(5).getBigDecimal("rcvamt")));
                saleTrans.getDataSetDetail(5).deleteRow();               
          }
    }//GEN-LAST:event_btnBPTypeDelActionPerformed

    private void jtblSaleDFocusGained(FocusEvent evt) {//GEN-FIRST:event_jtblSaleDFocusGained
    }//GEN-LAST:event_jtblSaleDFocusGained

    private void jtblSaleDKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jtblSaleDKeyPressed
    }//GEN-LAST:event_jtblSaleDKeyPressed

    /**
     * Same row-building steps as the "+" button; a change to the row's columns or to the
     * totdebitamt update has to be made in both places.
     */
    private void txtRcvAmtKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtRcvAmtKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (validateAddCard()) {
                DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
                row.setString("saleno",saleTrans.getDataSetMaster().getString("saleno"));
                row.setString("rcvtype",Edc.getInstance().getEDCType(jCboEdc1.getKeyValue()));
                row.setString("edcid",jCboEdc1.getKeyValue());
                row.setString("cashid",Edc.getInstance().getCashID(jCboEdc1.getKeyValue()));
                row.setString("cardno",txtCardNo.getText());
                row.setString("trefno",txtTrefNo.getText());
                row.setBigDecimal("rcvamt",new BigDecimal(txtRcvAmt.getText()));

                saleTrans.getDataSetDetail(5).addRow(row);
                saleTrans.getDataSetMaster().setBigDecimal(
                "totdebitamt",
                saleTrans.getDataSetMaster().getBigDecimal(
                "totdebitamt").add(new BigDecimal(txtRcvAmt.getText())));
                this.clearCardText();
            }
        }
    }//GEN-LAST:event_txtRcvAmtKeyPressed

     /**
      * Replaces the fixed texts set in initComponents with resource strings for the title, labels,
      * status, checkbox and save button.
      */
     private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        lblStatus.setText(getResourcesUI("lblStatus.text"));
        chkPrint.setText(getResourcesUI("chkPrint.text"));
        btnYesNota.setText(getResourcesUI("btnYesNota.text"));
    }

    /**
     * Every query returns the cash field, so wherever this policy is installed, Tab and Shift+Tab
     * keep focus on txtPayment.
     */
    class SaleTraversalPolicy extends FocusTraversalPolicy{

         @Override
         public Component getComponentAfter(Container aContainer,
                                            Component aComponent) {
             return txtPayment;
         }

         @Override
         public Component getComponentBefore(Container aContainer,
                                             Component aComponent) {
             return txtPayment;
         }

         @Override
         public Component getFirstComponent(Container aContainer) {
             return txtPayment;
         }

         @Override
         public Component getLastComponent(Container aContainer) {
             return txtPayment;
         }

         @Override
         public Component getDefaultComponent(Container aContainer) {
             return txtPayment;
         }
     }

     /**
      * Keys such as ex.possession, conf.print and ex.total are looked up under DlgPOSPayment, not
      * under this class.
      */
     public String getResourcesUI(String key) {
        return l.getMessageUI(DlgPOSPayment.class, key);
    }

    /**
     * Business-layer messages, also keyed on DlgPOSPayment.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPOSPayment.class, key);
    }

    /**
     * Library messages, also keyed on DlgPOSPayment.
     */
    public String getResourcesLib(String key){
        return l.getMessageLib(DlgPOSPayment.class, key);
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnBPTypeAdd2;
    private JButton btnBPTypeDel;
    private JButton btnYesNota;
    private JCheckBox chkPrint;
    /**
     * Its key value becomes the row's edcid and is what Edc uses to look up the type and cash id.
     */
    private JCboEdc jCboEdc1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    /**
     * Shows detail dataset 5; the delete handler moves the dataset cursor to its selected row.
     */
    private JBdbTable jtblSaleD;
    private JdbLabel lblKembali;
    private JLabel lblStatus;
    private JdbLabel lblTerbilang;
    private JdbLabel lblTotal;
    private JdbLabel lblTunai;
    private JdbTextField txtCardNo;
    /**
     * Bound to totrcvamt, and also the text the save methods parse into amt.
     */
    private JdbTextField txtPayment;
    /**
     * Not bound to a dataset column; its text is parsed as the card amount when a row is added.
     */
    private JdbTextField txtRcvAmt;
    private JdbTextField txtSaleNo;
    private JdbTextField txtTrefNo;
    private JdbTextField txtVoucher;
    // End of variables declaration//GEN-END:variables

   

}
