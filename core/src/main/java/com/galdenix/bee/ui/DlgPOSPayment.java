/*
 * Runs the payment step of a point-of-sale sale. Data-aware labels and text fields are bound to
 * columns of the sale's master dataset, and the cashier fills in voucher, debit, credit and cash
 * amounts there. Construction goes init, then initForm (builds components, localized texts, key
 * bindings, print default, focus policy), then setForm and initTrans (binds fields to the sale).
 * Saving can start from F9, the save button or Enter in the cash field. Each path goes doSave,
 * then saveWithNota, then OK, which validates, updates the posses, generates receipt rows, saves,
 * optionally prints and hides the dialog. Every hide resets the payment columns through
 * setVisible(false) and clearText.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.spPoSSes_Update;
import com.galdenix.bee.bl.procedure.spSale_New_POS;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;
import com.galdenix.bee.ui.listener.POSChangeEvent;
import com.galdenix.bee.ui.listener.POSTotalEvent;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;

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
import java.awt.event.InputEvent;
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
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog pembayaran
 */
public class DlgPOSPayment extends AbstractPOSPaymentDialog implements ResourceGetter{
    /**
     * Passed to UIMgr.showErrorDialog when saving, parsing or printing fails, so those failures
     * are logged against this dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgPOSPayment.class);
    /**
     * Selection id recorded by OK after a successful save; Cancel records null instead, so callers
     * can tell the two outcomes apart.
     */
    static final String OK = "OK";
    /**
     * Cash text from the last save attempt with thousands commas removed, e.g. "1,250,000" becomes
     * "1250000" before it is parsed into a BigDecimal.
     */
    String amt;
    /**
     * Owning sale form, assigned in setForm; it supplies the sale transaction, receives the
     * preview flag and performs Print after a save.
     */
    POSSaleForm parent = null;
    /**
     * Sale transaction taken from the parent form; every binding, validation and save in this
     * dialog goes through its master dataset.
     */
    SaleTrans saleTrans = null;
    BTextReport btrp;
    BTextReport btrd;
    BTextReport btrbns;
    /**
     * Stored by setPosses; OK reads the current posses from ActivePossesMgr rather than from this
     * field.
     */
    private String possesNo = null;
    /**
     * Posses update procedure whose parameters OK sets on every save and which is attached to the
     * sale as a helper only for the duration of the save.
     */
    spPoSSes_Update spu = new spPoSSes_Update();
    /**
     * Procedure installed on the sale by initTrans as its procedure for a new sale.
     */
    spSale_New_POS spPOS = new spSale_New_POS();
    JComponent lastComponent = null;
    /**
     * Fixed Tab order over the entry fields, installed on the dialog in initForm.
     */
    SaleTraversalPolicy traversalPolicy = new SaleTraversalPolicy();
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * The title passed to the superclass is replaced by the localized title when initLang runs
     * inside init.
     */
    public DlgPOSPayment(FrmPOS parent) {
        super(ScreenManager.getParent(), "Pembayaran POS");
        this.init(parent);
    }

    @Override
    public void setForm(POSSaleForm parent) {
        // setForm needs a parent whose sale transaction is already available, because initTrans
        // immediately binds every field to that transaction's master dataset.
        this.parent = parent;
        saleTrans = parent.getSaletrans();
        initTrans();
    }

    /**
     * Builds the dialog in a fixed order: initLang and initKeyStroke touch components, so they
     * must run after initComponents has created them.
     */
    private void initForm() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        initKeyStroke();
        String autoPrint = ConfMgr.getInstance().getValByTag("autoprint");
        // A missing or empty autoprint setting falls back to "true"; Boolean.valueOf then accepts
        // only "true" in any case, so a value such as "yes" leaves printing unchecked.
        autoPrint = (autoPrint != null && autoPrint.length() > 0) ? autoPrint : "true";
        chkPrint.setSelected(Boolean.valueOf(autoPrint));
        this.setFocusTraversalPolicy(traversalPolicy);
    }


    /**
     * Same as saveWithNota but without the parse guard, so a NumberFormatException from the cash
     * text reaches the caller instead of showing an error dialog.
     */
    private void saveWithoutNota() {
        this.amt = txtPayment.getText().replaceAll(",", "");
        saleTrans.getDataSetMaster().setBigDecimal("totrcvamt", new BigDecimal(amt));
        this.OK();
    }

    /**
     * Parses the typed cash into totrcvamt before OK runs, because OK's validations and receipt
     * generation read that column rather than the text field.
     */
    private void saveWithNota() {
        this.amt = txtPayment.getText().replaceAll(",", "");
        try {
            saleTrans.getDataSetMaster().setBigDecimal("totrcvamt", new BigDecimal(amt));
        } catch (NumberFormatException e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
            txtPaymentFocus();
            return;
        }
        this.OK();
    }

    /**
     * Marks the parent for a nota preview before the same cash parse and OK, so the flag is
     * already set when OK reaches the print step.
     */
    private void saveViewNota() {
        if (parent != null )
            parent.setPreviewNota(true);

        this.amt = txtPayment.getText().replaceAll(",", "");
        saleTrans.getDataSetMaster().setBigDecimal("totrcvamt", new BigDecimal(amt));
        this.OK();
    }

    /**
     * Single save entry point shared by the F9 key, the save button and Enter in the cash field,
     * so all three go through the guarded parse in saveWithNota.
     */
    private void doSave() {
        saveWithNota();
    }

    /**
     * Bindings go on the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys work whichever field
     * holds focus. F1 to F4 jump to voucher, debit, credit and cash and select their text, F9
     * saves and Alt+P toggles the print checkbox.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtVoucher.requestFocus();
                txtVoucher.selectAll();
            }
        };
        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtDebit.requestFocus();
                txtDebit.selectAll();
            }
        };
        Action actF3 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtCredit.requestFocus();
                txtCredit.selectAll();
            }
        };
        Action actF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPayment.requestFocus();
                txtPayment.selectAll();
            }
        };
        Action actF9 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doSave();
            }
        };
        Action actPrint = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chkPrint.setSelected(!chkPrint.isSelected());
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");
        getRootPane().getActionMap().put("F2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", actF3);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getRootPane().getActionMap().put("F4", actF4);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9");
        getRootPane().getActionMap().put("F9", actF9);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK), "P");
        getRootPane().getActionMap().put("P", actPrint);

    }

    @Override
    public void setPosses(String possesNo) {
        this.possesNo = possesNo;
    }

    /**
     * Binds each data-aware control to a master dataset column, so typed values go straight into
     * the sale row and the labels show the row's total, cash, change and spelled-out amount. It
     * must run after saleTrans is set. The cash field and the cash label share totrcvamt, so both
     * show the same value.
     */
    public void initTrans() {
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
        txtDebit.setColumnName("totdebitamt");
        txtDebit.setDataSet(saleTrans.getDataSetMaster());
        txtDebitCardNo.setColumnName("dccardno");
        txtDebitCardNo.setDataSet(saleTrans.getDataSetMaster());
        txtCredit.setColumnName("totcreditamt");
        txtCredit.setDataSet(saleTrans.getDataSetMaster());
        txtCreditCardNo.setColumnName("cccardno");
        txtCreditCardNo.setDataSet(saleTrans.getDataSetMaster());
        txtCreditValid.setColumnName("cctrefno");
        txtCreditValid.setDataSet(saleTrans.getDataSetMaster());
        txtPayment.setColumnName("totrcvamt");
        txtPayment.setDataSet(saleTrans.getDataSetMaster());
        txtSaleNo.setColumnName("saleno");
        txtSaleNo.setDataSet(saleTrans.getDataSetMaster());
    }

    /**
     * Passing null clears the status line, which setVisible(false) relies on when the dialog
     * hides.
     */
    public void setStatus(String msg) {
        lblStatus.setText(msg);
    }

    private boolean isSaved() {
        return saleTrans.isSaved();
    }

    /**
     * Saves the sale once and closes the dialog; a sale that is already saved just closes.
     * Validation failures and exceptions from the save are shown in an error dialog and leave the
     * dialog open for correction, and the always-on-top state is restored on every exit path.
     */
    @Override
    public void OK() {
        // Always-on-top is turned off during the save so message, confirm and error dialogs can
        // appear above this one; the saved value is put back in the finally block.
        boolean alwaysOnTop = isAlwaysOnTop();
        if (isSaved()) {
            this.setVisible(false);
        } else {
            try {
                setAlwaysOnTop(false);
                // Both validations throw on bad input; the catch below turns that into an error
                // dialog, so nothing is written when a card or change check fails.
                validateEDC();
                validatePay();
                // Without an active posses the sale cannot be saved; this returns with a message,
                // and the finally block still restores always-on-top.
                if (ActivePossesMgr.getInstance().getCurrentActivePosses()==null || ActivePossesMgr.getInstance().getCurrentActivePosses().length()<=0){
                    UIMgr.showMessageDialog(getResourcesUI("ex.possession"), this);
                    return;
                }
                
                // Moves the sale onto the currently active posses when the row carries a different
                // one, so the saved sale and the posses update below refer to the same posses.
                if (!saleTrans.getDataSetMaster().getString("possesno").equals(ActivePossesMgr.getInstance().getCurrentActivePosses())){
                    saleTrans.getDataSetMaster().setString("possesno", ActivePossesMgr.getInstance().getCurrentActivePosses());
                }
                // The posses update gets the active posses, total plus change, and the change. For
                // example, a total of 85,000 with 15,000 change passes 100,000 and 15,000.
                spu.setParameter(ActivePossesMgr.getInstance().getCurrentActivePosses(), saleTrans.getDataSetMaster().getBigDecimal("total").add(saleTrans.getDataSetMaster().getBigDecimal("TotChgAmt")), saleTrans.getDataSetMaster().getBigDecimal("TotChgAmt"));
                saleTrans.setSPHelp(spu);
                // Hands the configured credit and debit EDC tags, both card numbers, the credit
                // reference and all five amount columns to the sale so it can build its receipt
                // records before saving.
                saleTrans.generateSaleCRcv(ConfMgr.getConfig().getValByTag("EDC_CC"),
                        ConfMgr.getConfig().getValByTag("EDC_DC"),
                        saleTrans.getDataSetMaster().getString("dccardno"),
                        saleTrans.getDataSetMaster().getString("cccardno"),
                        saleTrans.getDataSetMaster().getString("cctrefno"),
                        saleTrans.getDataSetMaster().getBigDecimal("totrcvamt"),
                        saleTrans.getDataSetMaster().getBigDecimal("totdebitamt"),
                        saleTrans.getDataSetMaster().getBigDecimal("totcreditamt"),
                        saleTrans.getDataSetMaster().getBigDecimal("totvcramt"),
                        saleTrans.getDataSetMaster().getBigDecimal("totchgamt"));

                // Change is read after receipt generation and announced with the sale's currency
                // symbol in CHANGE mode before the save, so the total display updates even if the
                // save then fails.
                BigDecimal kembalian = saleTrans.getDataSetMaster().getBigDecimal("totchgamt");
                EventBus.publish(new POSTotalEvent(kembalian, CrcList.getInstance().getCrcSymbol(saleTrans.getDataSetMaster().getString("crcid")), POSTotalEvent.MODE.CHANGE));

                saleTrans.getDataSetMaster();
                saleTrans.getDataSetDetail();
                // Both sale validations run before Save; an exception from any of them skips the
                // status, print and close steps and lands in the catch below.
                saleTrans.validate_Sale();
                saleTrans.validatePOS();

                saleTrans.Save();

                setStatus(l.getMessageUI(null, "ok.save"));
                // Detaches the posses helper after a successful save; on the exception path it
                // stays attached until the next OK attaches it again.
                saleTrans.setSPHelp(null);
                //jika setingan auto print true, atau ya maka cetak nota
                if (chkPrint.isSelected() || UIMgr.YesNo(getResourcesUI("conf.print")) == 0) {
                    // A print failure only shows an error; the sale is already saved and the
                    // dialog still closes.
                    try {
                        parent.Print();
                    } catch (Exception e) {
                        UIMgr.showErrorDialog(getResourcesUI("ex.print"), e, this, logger);
                    }

                }
                // Records the OK result and hides the dialog, which resets the payment columns. A
                // POSChangeEvent follows only for non-zero change: change of 0 publishes nothing,
                // 15,000 publishes one event.
                setSelectedID(OK);
                this.setVisible(false);
                if (BigDecimal.ZERO.compareTo(kembalian)!=0) EventBus.publish(new POSChangeEvent(kembalian, true));
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            } finally {
                setAlwaysOnTop(alwaysOnTop);
            }
        }
    }

    @Override
    public void Cancel() {
        // Clears any earlier OK selection before the base cancel, so a cancelled dialog never
        // reports OK.
        this.setSelectedID(null);
        super.Cancel();
    }


    /**
     * Re-enables focus requests on the cash field before asking for focus, so the request is
     * honoured after a failed parse or on window activation.
     */
    private void txtPaymentFocus() {
        txtPayment.setRequestFocusEnabled(true);
        txtPayment.requestFocus();
    }

    /**
     * Reports the print checkbox, which decides in OK whether printing happens without asking.
     */
    public boolean getIsPrint() {
        return chkPrint.isSelected();
    }



    /**
     * Rejects a negative change amount: totchgamt of -10,000 throws the localized total error,
     * while 0 or more passes. BigDecimal.compareTo returns -1 only for less-than.
     */
    private void validatePay()throws Exception{
        if (saleTrans.getDataSetMaster().getBigDecimal("totchgamt").compareTo(BigDecimal.ZERO)==-1){
                throw new Exception(getResourcesUI("ex.total"));
        }
    }

    /**
     * Card payments need terminal and card data. For each of debit and credit with an amount above
     * zero, the configured EDC tag must be non-empty and accepted by Edc, and the card number
     * field must hold text. Amounts of zero skip their checks entirely. Debit is checked first, so
     * when both are wrong only the debit message appears.
     */
    private void validateEDC() throws IllegalArgumentException {
        String edcDebit = ConfMgr.getConfig().getValByTag("EDC_DC");
        String edcCredit = ConfMgr.getConfig().getValByTag("EDC_CC");
        if (saleTrans.getDataSetMaster().getBigDecimal("totdebitamt").compareTo(BigDecimal.ZERO) > 0) {
            if (edcDebit != null && edcDebit.length() > 0) {
                if (!Edc.getInstance().isEDCValid(edcDebit)) {
                    throw new IllegalArgumentException(getResourcesUI("ex.debtedc"));
                }
            }else{
                throw new IllegalArgumentException(getResourcesUI("ex.debtedc"));
            }
            // The card number is checked from the text field contents, not from the dccardno
            // column.
            if (txtDebitCardNo.getText().length() <= 0) {
                throw new IllegalArgumentException(getResourcesUI("ex.debtcard"));
            }
        }
        if (saleTrans.getDataSetMaster().getBigDecimal("totcreditamt").compareTo(BigDecimal.ZERO) > 0) {
            if (edcCredit != null && edcCredit.length() > 0) {
                if (!Edc.getInstance().isEDCValid(edcCredit)) {
                    throw new IllegalArgumentException(getResourcesUI("ex.creditedc"));
                }
            } else{
                throw new IllegalArgumentException(getResourcesUI("ex.creditedc"));
            }
            if (txtCreditCardNo.getText().length() <= 0) {
                throw new IllegalArgumentException(getResourcesUI("ex.creditcard"));
            }

        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            setStatus(null);
            clearText();
        }
        super.setVisible(visible);
    }

    /**
     * Zeroes the four amount columns and nulls the three card columns; total, sale number and
     * totchgamt are left as they are, and a null master dataset leaves everything untouched.
     */
    public void clearText(){
        if (saleTrans.getDataSetMaster()==null){
        } else {
            saleTrans.getDataSetMaster().setBigDecimal("totrcvamt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setBigDecimal("totvcramt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setBigDecimal("totdebitamt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setBigDecimal("totcreditamt", BigDecimal.ZERO);
            saleTrans.getDataSetMaster().setString("dccardno", null);
            saleTrans.getDataSetMaster().setString("cccardno", null);
            saleTrans.getDataSetMaster().setString("cctrefno", null);
        }
    }

    /**
     * GUI-builder layout of three stacked panels: the large total, cash and change display with
     * the spelled-out amount, the entry fields with their key hints, sale number and status, and a
     * bar with the print checkbox and save button. The design-time texts set here are overwritten
     * by initLang or by the data bindings.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        jLabel8 = new JLabel();
        txtVoucher = new JdbTextField();
        jLabel3 = new JLabel();
        txtDebit = new JdbTextField();
        jLabel9 = new JLabel();
        jLabel4 = new JLabel();
        txtDebitCardNo = new JdbTextField();
        jLabel13 = new JLabel();
        txtCredit = new JdbTextField();
        jLabel11 = new JLabel();
        jLabel5 = new JLabel();
        txtCreditCardNo = new JdbTextField();
        jLabel14 = new JLabel();
        txtCreditValid = new JdbTextField();
        jLabel15 = new JLabel();
        txtPayment = new JdbTextField();
        jLabel12 = new JLabel();
        jLabel6 = new JLabel();
        lblStatus = new JLabel();
        jLabel16 = new JLabel();
        txtSaleNo = new JdbTextField();
        jPanel3 = new JPanel();
        btnYesNota = new JButton();
        chkPrint = new JCheckBox();

        jLabel10.setText("[F1]");

        // Closing through the window frame disposes the dialog directly and does not go through
        // Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Each time the window is activated, focus goes back to the cash field with its text
        // selected.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel1.setBackground(new Color(153, 153, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        jLabel1.setFont(new Font("Dialog", 1, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("GRAND TOTAL :");

        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("9,999,999");
        lblTotal.setFont(new Font("Dialog", 1, 48)); // NOI18N

        lblTunai.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTunai.setText("9,999,999");
        lblTunai.setFont(new Font("Dialog", 1, 45)); // NOI18N

        jLabel2.setFont(new Font("Dialog", 1, 24)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("TUNAI :");

        lblTerbilang.setBorder(BorderFactory.createTitledBorder(""));
        lblTerbilang.setText("Sembilan Ratus Sembilan Puluh Sembilan Ribu Sembilan Ratus Sembilan Puluh Sembilan");
        lblTerbilang.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jLabel7.setFont(new Font("Dialog", 1, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("KEMBALI :");

        lblKembali.setHorizontalAlignment(SwingConstants.RIGHT);
        lblKembali.setText("9,999,999");
        lblKembali.setFont(new Font("Dialog", 1, 45)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblTotal, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
            .addComponent(lblTerbilang, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(88, 88, 88)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblTunai, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                            .addComponent(lblKembali, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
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

        jLabel8.setText("[F1]");

        txtVoucher.setHorizontalAlignment(SwingConstants.RIGHT);
        txtVoucher.setFont(new Font("Dialog", 1, 14)); // NOI18N
        // Enter in the voucher, debit and credit fields only closes the dialog when the sale is
        // already saved; it never starts a save.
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

        txtDebit.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDebit.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtDebit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actPerformed(evt);
            }
        });
        txtDebit.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDebitFocusGained(evt);
            }
        });

        jLabel9.setText("[F2]");

        jLabel4.setText("Debit Card :");

        txtDebitCardNo.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtDebitCardNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actPerformed(evt);
            }
        });
        txtDebitCardNo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDebitCardNoFocusGained(evt);
            }
        });

        jLabel13.setText("No. Kartu :");

        txtCredit.setHorizontalAlignment(SwingConstants.RIGHT);
        txtCredit.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtCredit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actPerformed(evt);
            }
        });
        txtCredit.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCreditFocusGained(evt);
            }
        });

        jLabel11.setText("[F3]");

        jLabel5.setText("Credit Card :");

        txtCreditCardNo.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtCreditCardNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actPerformed(evt);
            }
        });
        txtCreditCardNo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCreditCardNoFocusGained(evt);
            }
        });

        jLabel14.setText("No. Kartu :");

        txtCreditValid.setColumnName("cctrefno");
        txtCreditValid.setFont(new Font("Dialog", 1, 14)); // NOI18N
        txtCreditValid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actPerformed(evt);
            }
        });
        txtCreditValid.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCreditValidFocusGained(evt);
            }
        });

        jLabel15.setText("No. Validasi :");

        txtPayment.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPayment.setFont(new Font("Dialog", 1, 14)); // NOI18N
        // Enter in the cash field is the one text field action that saves.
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

        jLabel12.setText("[F4]");

        jLabel6.setText("Tunai :");

        lblStatus.setForeground(new Color(204, 0, 0));
        lblStatus.setText("Status");

        jLabel16.setText("No. Nota");

        // The sale number is shown from the saleno column but cannot be edited.
        txtSaleNo.setEditable(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16)
                        .addGap(77, 77, 77)
                        .addComponent(jLabel5))
                    .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(txtSaleNo, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblStatus, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                        .addComponent(jLabel6)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(txtVoucher, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtDebit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtCredit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtPayment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel13)
                            .addComponent(jLabel14)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(txtCreditValid, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtCreditCardNo, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtDebitCardNo, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel12)
                    .addComponent(jLabel9)
                    .addComponent(jLabel8)
                    .addComponent(jLabel11))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(txtVoucher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtDebitCardNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(txtCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel16))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtCreditCardNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(txtSaleNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtCreditValid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel12)
                    .addComponent(txtPayment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(lblStatus))
                .addContainerGap())
        );

        jPanel3.setLayout(new BorderLayout());

        jPanel3.setBorder(BorderFactory.createTitledBorder(""));

        btnYesNota.setText("SAVE [F9]");
        // The button and checkbox are not focusable, so Tab and focus changes stay among the entry
        // fields as the traversal policy defines.
        btnYesNota.setFocusable(false);
        btnYesNota.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnYesNotaActionPerformed(evt);
            }
        });
        jPanel3.add(btnYesNota, BorderLayout.EAST);

        chkPrint.setText("Print Nota [ Alt+ P ]");
        chkPrint.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPrint.setFocusable(false);
        chkPrint.setMargin(new Insets(0, 0, 0, 0));
        jPanel3.add(chkPrint, BorderLayout.WEST);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selecting all text on focus lets the first keystroke replace the previous value instead of
     * appending to it.
     */
    private void txtDebitCardNoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDebitCardNoFocusGained
        txtDebitCardNo.selectAll();
    }//GEN-LAST:event_txtDebitCardNoFocusGained

    /**
     * Shared Enter handler for every entry field except cash: it closes the dialog only when the
     * sale has already been saved, and does nothing otherwise.
     */
    private void actPerformed(ActionEvent evt) {//GEN-FIRST:event_actPerformed
        if (isSaved()) {
            this.setVisible(false);
        }
    }//GEN-LAST:event_actPerformed

    private void txtPaymentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPaymentActionPerformed
        doSave();
    }//GEN-LAST:event_txtPaymentActionPerformed

    private void txtPaymentFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPaymentFocusGained
        txtPayment.selectAll();
    }//GEN-LAST:event_txtPaymentFocusGained

    private void txtCreditValidFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCreditValidFocusGained
        txtCreditValid.selectAll();
    }//GEN-LAST:event_txtCreditValidFocusGained

    private void txtCreditCardNoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCreditCardNoFocusGained
        txtCreditCardNo.selectAll();
    }//GEN-LAST:event_txtCreditCardNoFocusGained

    private void txtCreditFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCreditFocusGained
        txtCredit.selectAll();
    }//GEN-LAST:event_txtCreditFocusGained

    private void txtDebitFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDebitFocusGained
        txtDebit.selectAll();
    }//GEN-LAST:event_txtDebitFocusGained

    private void txtVoucherFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtVoucherFocusGained
        txtVoucher.selectAll();
    }//GEN-LAST:event_txtVoucherFocusGained

    private void btnYesNotaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnYesNotaActionPerformed
        doSave();
    }//GEN-LAST:event_btnYesNotaActionPerformed

    /**
     * Puts the cursor in the cash field with its content selected each time the dialog becomes
     * active.
     */
    private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
        txtPaymentFocus();
        txtPayment.selectAll();
    }//GEN-LAST:event_formWindowActivated

    /**
     * Builds the components before setForm binds them, since initTrans needs the fields to exist.
     * The print checkbox is hidden, but Alt+P still toggles it and its state still decides
     * printing in OK.
     */
    private void init(FrmPOS parent) {
        initForm();
        setForm(parent);
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        chkPrint.setVisible(false);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnYesNota;
    private JCheckBox chkPrint;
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
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JdbLabel lblKembali;
    private JLabel lblStatus;
    private JdbLabel lblTerbilang;
    private JdbLabel lblTotal;
    private JdbLabel lblTunai;
    private JdbTextField txtCredit;
    private JdbTextField txtCreditCardNo;
    private JdbTextField txtCreditValid;
    private JdbTextField txtDebit;
    private JdbTextField txtDebitCardNo;
    private JdbTextField txtPayment;
    private JdbTextField txtSaleNo;
    private JdbTextField txtVoucher;
    // End of variables declaration//GEN-END:variables

    class SaleTraversalPolicy extends FocusTraversalPolicy {

        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            if(aComponent==txtVoucher){
                return txtDebit;
            }else if (aComponent==txtDebit){
                return txtDebitCardNo;
            }else if (aComponent==txtDebitCardNo){
                return txtCredit;
            }else if (aComponent==txtCredit){
                return txtCreditCardNo;
            }else if (aComponent==txtCreditCardNo){
                return txtCreditValid;
            }else if (aComponent==txtCreditValid){
                return txtPayment;
            }else{
                // Selecting the cash text here means arriving by Tab from anywhere outside the
                // chain lets the next keystroke overwrite the amount.
                txtPayment.selectAll();
                return txtPayment;
            }
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            if (aComponent== txtPayment){
                return txtCreditValid;
            }else if (aComponent == txtCreditValid){
                return txtCreditCardNo;
            }else if (aComponent == txtCreditCardNo){
                return txtCredit;
            }else if (aComponent == txtCredit){
                return txtDebitCardNo;
            }else if (aComponent == txtDebitCardNo){
                return txtDebit;
            }else if (aComponent == txtDebit){
                return txtVoucher;
            }else if (aComponent == txtVoucher){
                txtPayment.selectAll();
                return txtPayment;
            }else{
                txtPayment.selectAll();
                return txtPayment;
            }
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
            return  txtPayment;
        }
    }

    /**
     * Replaces the builder's design-time texts with messages looked up by key for this class,
     * including the title set in the constructor; it must run after initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));

        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));

        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));

        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));

        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        lblStatus.setText(getResourcesUI("lblStatus.text"));

        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));

        chkPrint.setText(getResourcesUI("chkPrint.text"));
        btnYesNota.setText(getResourcesUI("btnYesNota.text"));

    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
