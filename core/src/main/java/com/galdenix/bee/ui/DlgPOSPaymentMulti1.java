/*
 * Runs the point-of-sale payment dialog, where a cashier splits one sale's bill across cash, debit
 * card, credit card, voucher and customer-deposit entries before saving. Each entry is validated
 * against the remaining amount. It is then written as one row into the sale's receipt detail
 * dataset (detail index 5), and its amount is added to the running total for its method on the
 * master row; deleting a row takes that amount back out. A card layout swaps the five entry forms,
 * and currentPanel tells the commit and check methods which form to read. OK validates the
 * balance, attaches the POS-session procedure, saves, optionally prints, then resets and disposes
 * the dialog and publishes the change amount.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.DPList;
import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.EdcList;
import com.galdenix.bee.bl.EdcSurcList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.spPoSSes_Update;
import com.galdenix.bee.bl.procedure.spSale_New_POS;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;
import com.galdenix.bee.ui.listener.POSChangeEvent;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboEdcCCType;
import com.galdenix.bee.ui.myswing.PikDPCustPOS;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.intellij.ui.JBCardLayout;
import com.intellij.ui.JBCardLayout.SwipeDirection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Multi-method payment dialog for a POSSaleForm. It also listens to the deposit picker's key
 * changes (propertyChange), to navigation over receipt rows (navigated) and to F1 requests through
 * ActionF1Handler (doingF1), and each of these routes into the same form-switching methods the
 * buttons use.
 */
public class DlgPOSPaymentMulti1 extends AbstractPOSPaymentDialog
        implements ResourceGetter, PropertyChangeListener, NavigationListener, ActionF1Handler {

    private static final Logger logger = LoggerFactory.getLogger(DlgPOSPaymentMulti1.class);

    /**
     * Passed to setSelectedID after a successful save, while Cancel passes null, so whoever opened
     * the dialog can tell a completed payment from an abandoned one.
     */
    static final String OK = "OK";
    String amt;
    /**
     * Set by setForm, together with saleTrans, which is the parent's own transaction object. Every
     * total and receipt row edited here therefore changes the sale the parent form holds, not a
     * copy.
     */
    POSSaleForm parent = null;
    SaleTrans saleTrans = null;
    BTextReport btrp;
    BTextReport btrd;
    BTextReport btrbns;
    private String possesNo = null;
    /**
     * Session-update procedure. OK fills its parameters from the active session, the sale total
     * plus change, and the change. It is attached to saleTrans just before the save and detached
     * again after a successful one.
     */
    spPoSSes_Update spu = new spPoSSes_Update();
    /**
     * Handed to saleTrans as its new-record procedure in initTrans, before any save can happen.
     */
    spSale_New_POS spPOS = new spSale_New_POS();
    GroupLayout groupLayout;
    GroupLayout mainGroupLayout;
    /**
     * Form whose fields the next commit reads. cekSaveToTable and saveToTable branch on it, and it
     * must be updated together with the visible card, which every switchPnl and showPnl method
     * does.
     */
    JPanel currentPanel;
    private boolean doF2Event = true;
    JComponent lastComponent = null;
    /**
     * Tab order used only inside the credit-card form, which initForm makes its own focus cycle
     * root.
     */
    SaleTraversalPolicy traversalPolicy = new SaleTraversalPolicy();
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Deposit list in sales-order deposit mode. It is loaded once in initTrans and reloaded for a
     * single deposit whenever the picker's key changes, so lblDPAvailable can show that deposit's
     * balance.
     */
    private final DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    private final EdcSurcList edcSurc = EdcSurcList.getInstance();
    /**
     * Credit-card state written by calcDefaultSurcharge and calcSurcharge and read by the credit
     * branch of saveToTable. It holds the last surcharge expression, surcharge amount, nominal and
     * MDR expression and amount, so it reflects whatever was last computed, not necessarily the
     * current field text.
     */
    private String surcExp = null;
    private BigDecimal surcAmt = BigDecimal.ZERO;
    private BigDecimal rcvAmt = BigDecimal.ZERO;
    private String mdrExp = null;
    private BigDecimal mdrAmt = BigDecimal.ZERO;
    /**
     * Debit-card counterparts of the credit fields above. They are written only by
     * calcSurchargeDC, which saveToTable calls at commit time, because the debit form has no
     * visible surcharge field.
     */
    private String surcExpDC = null;
    private BigDecimal surcAmtDC = BigDecimal.ZERO;
    private BigDecimal rcvAmtDC = BigDecimal.ZERO;
    private String mdrExpDC = null;
    private BigDecimal mdrAmtDC = BigDecimal.ZERO;
    /**
     * Holds the five entry forms under the names tunai, dc, cc, vouc and depo. Every swipe call
     * must use one of these exact names or the card will not change.
     */
    private final JBCardLayout cardLayout = new JBCardLayout();
    /**
     * Read once when the dialog is built. Boolean.parseBoolean gives false for a missing setting
     * or any text other than "true" in any letter case, and in that case OK asks before printing.
     */
    private Boolean autoprint = Boolean.parseBoolean(LocalSetting.getInstance().getString("autoprint"));

    public DlgPOSPaymentMulti1(POSSaleForm parent) {
        super(ScreenManager.getParent(), "Pembayaran POS");
        initialize(parent);
    }

    /**
     * initForm must run before setForm, because setForm binds labels and the receipt table that
     * only exist once initComponents has created them.
     */
    private void initialize(POSSaleForm parent) {
        initForm();
        setForm(parent);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    /**
     * Mengeksekusi : set form induk lalu memuat data transaksi dan tabel
     * pembayaran
     * @param parent
     */
    @Override
    public void setForm(POSSaleForm parent) {
        // Switching the parent switches the whole dialog to that form's sale. initTrans and
        // initTable then rebind the total labels and the receipt table to the new transaction's
        // datasets, so calling this again on a reused dialog is enough to point it at a new sale.
        this.parent = parent;
        saleTrans = parent.getSaletrans();
        initTrans();
        initTable();

        // The surcharge percentage field is enabled only when BAuthMgr grants the current user the
        // authorization checked here. Without it the cashier keeps the default surcharge that
        // calcDefaultSurcharge fills in.
        txtSurcExp.setEnabled(BAuthMgr.getDefault().getAuth("845005", "SURC"));
    }

    /**
     * Mengeksekusi : initialization komponent form
     */
    private void initForm() {
        initComponents();
        // Cards can only be registered once initComponents has created the form panels. This call
        // also puts the ADD button into the cash slot and highlights the cash button.
        initCardLayout();
        ScreenManager.setCenter(this);
        initKeyStroke();
        ConfMgr.getInstance().getValByTag("autoprint");
        // switchPanel swaps forms through this GroupLayout, so pnlMainGroup must keep the
        // GroupLayout that initComponents gave it.
        groupLayout = (GroupLayout) this.pnlMainGroup.getLayout();
        currentPanel = this.pnlCash; // set initial panel
        // Each time the deposit picker's key changes, propertyChange reloads the chosen deposit
        // and shows its available balance.
        pikDPCustPOS1.addPropertyChangeListener("pickerkey", this);
        jCboEdcCCType1.setNextFocusOnEnter(false);
        // Making the credit-card form a focus cycle root keeps Tab and Shift+Tab inside it, in the
        // order that SaleTraversalPolicy defines.
        pnlCC.setFocusCycleRoot(true);
        pnlCC.setFocusTraversalPolicy(traversalPolicy);
        // initfirst overwrites the fonts and button texts set in initComponents, so changes to
        // those belong there rather than in the generated layout code.
        initfirst();
        initListener();
    }

    private void saveWithoutNota(){
        if (!txtPayment.getText().isEmpty()){
            this.saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                    parseBigDecimal(txtPayment.getText()));
        }
        OK();
    }

    /**
     * When the cash field still holds text, its parsed value replaces totrcvamt instead of being
     * added to it, and then OK runs. When the field is empty, the totals built up by saveToTable
     * are passed on unchanged.
     */
    private void saveWithNota() {
        if (!txtPayment.getText().isEmpty()) {
            this.saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                    parseBigDecimal(txtPayment.getText()));
        }
        OK();
    }

    /**
     * Mengeksekusi : simpan dengan preview nota
     */
    private void saveViewNota() {
        if (parent != null) {
            parent.setPreviewNota(true);
        }
        if (!txtPayment.getText().isEmpty()) {
            this.saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                    parseBigDecimal(txtPayment.getText()));
        }
        OK();
    }

    /**
     * Commits any entry still typed in the active form before saving the sale. If that entry fails
     * validation, saveToTable returns false and the sale is not saved, so the cashier can correct
     * it. If cekSaveToTable finds nothing to commit, the sale goes straight to saveWithNota.
     */
    private void doSave() {
        boolean save = true;
        if (cekSaveToTable()) {
            save = saveToTable();
        }
        if (save) {
            saveWithNota();
        }
    }

    /**
     * Reads the amount field of the form named by currentPanel and says whether saveToTable should
     * run first. It returns false only when that amount is empty or zero and totchgamt is zero or
     * more. Example: an empty field with totchgamt 0 gives false; an empty field with totchgamt
     * -20,000 gives true, so the empty entry still goes through validation and shows its error.
     */
    private boolean cekSaveToTable() {
        String rcvamt = "0";
        if (currentPanel == this.pnlCash) {
            rcvamt = txtPayment.getText();
        } else if (currentPanel == pnlDC) {
            rcvamt = txtRcvAmt.getText();
        } else if (currentPanel == pnlCC) {
            // For credit cards the surcharge-inclusive total field is read, not the nominal the
            // cashier typed.
            rcvamt = txtRcvAmt1.getText();
        } else if (currentPanel == pnlVoucher) {
            rcvamt = txtVoucherAmt.getText();
        } else if (currentPanel == pnlDP) {
            rcvamt = txtDPAmt.getText();
        }
        // An empty or null field is normalised to "0" so the zero test below gets a number to
        // parse.
        if (rcvamt == null || rcvamt.equals("")) {
            rcvamt = "0";
        }
        if (parseBigDecimal(rcvamt).compareTo(BigDecimal.ZERO) == 0) {
            if (saleTrans.getDataSetMaster().getBigDecimal("totchgamt").compareTo(BigDecimal.ZERO) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mengeksekusi : inisialisasi keystroke
     */
    private void initKeyStroke() {
        // Each keyboard action only delegates to the same methods the side buttons call, so F1 to
        // F5 give exactly the same form switches and field clearing as clicking.
        Action actF1 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                switchPnlTunai();
            }
        };

        Action actF2 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showPnlDC(false);
            }
        };

        Action actF3 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showPnlCC(false);
            }
        };

        Action actF4 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                switchPnlVouc();
            }
        };

        Action actF5 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                switchPnlDepo();
            }
        };

        Action actPrint = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        Action actFocusTable = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                bPOSTable1.requestFocus();
            }
        };

        // F9 commits the typed entry into the receipt table without saving the sale; saving is
        // reached through the Save button or F12.
        Action actSaveToTable = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                saveToTable();
            }
        };

        // F8 removes the receipt row selected in the table and reverses its amount in the master
        // totals.
        Action actDeleteTable = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteValueTable();
            }
        };

        // Bindings are placed on the root pane with WHEN_IN_FOCUSED_WINDOW, so the function keys
        // act whichever field or button currently has focus inside the dialog.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
        getRootPane().getActionMap().put("F1", actF1);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");
        getRootPane().getActionMap().put("F2", actF2);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", actF3);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getRootPane().getActionMap().put("F4", actF4);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getRootPane().getActionMap().put("F5", actF5);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");
        getRootPane().getActionMap().put("F8", actDeleteTable);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9");
        getRootPane().getActionMap().put("F9", actSaveToTable);

        // Alt+1 moves focus to the receipt table so a row can be chosen with the arrow keys and
        // then removed with F8.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK), "ALT-1");
        getRootPane().getActionMap().put("ALT-1", actFocusTable);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK), "P");
        getRootPane().getActionMap().put("P", actPrint);
    }

    /**
     * Mengeksekusi : set nomor possesi InputParam : possesNo Alasan : set nomor
     * possesi
     */
    @Override
    public void setPosses(String possesNo) {
        this.possesNo = possesNo;
    }

    /**
     * Mengeksekusi : inisialisasi nilai awal transaksi Alasan : inisialisasi
     * nilai awal transaksi
     */
    public void initTrans() {
        // Handed to saleTrans as the procedure for new sales; the save in OK goes through this
        // transaction object.
        saleTrans.setspNew(spPOS);
        try {
            // A failure while loading deposits or setting the picker's customer is only printed.
            // The label bindings below still run, so the dialog opens with its totals even if
            // deposit choices are missing.
            dpList.load();
            pikDPCustPOS1.setCustID(saleTrans.getDataSetMaster().getString("custid"));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        // The four labels are bound to master columns, so totals changed by saveToTable and
        // deleteValueTable show up in the header and side panel without explicit refreshes.
        lblTotal1.setColumnName("totalsurc");
        lblTotal1.setDataSet(saleTrans.getDataSetMaster());
        lblTunai1.setColumnName("totpayamt");
        lblTunai1.setDataSet(saleTrans.getDataSetMaster());
        lblKembali1.setColumnName("totchgamt");
        lblKembali1.setDataSet(saleTrans.getDataSetMaster());
        lblTerbilang1.setColumnName("terbilang");
        lblTerbilang1.setDataSet(saleTrans.getDataSetMaster());
        // The deposit form shows the sale's customer by name, looked up through BPList from the
        // master's custid.
        lblDPCust.setText(BPList.getInstance().getBPName(
                saleTrans.getDataSetMaster().getString("custid")));
        DataSet dsMaster = saleTrans.getDataSetMaster();
        // Display masks make the bound total, payment and change labels show formatted decimals.
        UIMgr.setDisplayMask_FormatDecimal(dsMaster, "totalsurc");
        UIMgr.setDisplayMask_FormatDecimal(dsMaster, "totpayamt");
        UIMgr.setDisplayMask_FormatDecimal(dsMaster, "totchgamt");
    }

    /**
     * Mengeksekusi : inisialisasi nilai awal tabel
     */
    private void initTable() {
        // Detail dataset 5 holds the receipt rows this dialog writes. Locking every column means
        // rows change only through saveToTable and deleteValueTable, never by typing into the
        // grid.
        DataSet ds = this.saleTrans.getDataSetDetail(5);
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(false);
        }

        ds.getColumn("rcvtypedesc").setCaption(getResourcesUI("col.rcvtypedesc"));
        ds.getColumn("cardno").setCaption("Nomor");
        // The hidden columns still receive values from saveToTable, such as card type, notes, MDR
        // expression and amount; they are only kept out of the table view.
        ds.getColumn("edcname").setVisible(0);
        ds.getColumn("cctype").setVisible(0);
        ds.getColumn("salecrcvdesc").setVisible(0);
        ds.getColumn("salecrcvnote").setVisible(0);
        ds.getColumn("mdrexp").setVisible(0);
        ds.getColumn("mdramt").setVisible(0);
        ds.getColumn("mdraccno").setVisible(0);
        ds.getColumn("surcaccno").setVisible(0);
        ds.getColumn("surcexp").setCaption("Surc.Exp");
        ds.getColumn("surcamt").setCaption("Nilai Surc");
        ds.getColumn("rcvtypedesc").setWidth(14);
        ds.getColumn("rcvamt").setWidth(25);
        ds.getColumn("cardno").setWidth(14);
        ds.getColumn("trefno").setWidth(14);
        ds.getColumn("surcexp").setWidth(10);
        ds.getColumn("surcamt").setWidth(13);

        // The dataset is bound before the masks are set and the model is rebuilt, so the table
        // shows formatted amounts and the captions and widths chosen above.
        bPOSTable1.setDataSet(ds);
        UIMgr.setDisplayMask_FormatDecimal(ds, "rcvamt");
        UIMgr.setDisplayMask_FormatDecimal(ds, "surcamt");
        bPOSTable1.updateModel();
        bPOSTable1.repaint();
    }

    public void setStatus(String msg) {
    }

    private boolean isSaved() {
        return saleTrans.isSaved();
    }

    /**
     * Mengeksekusi : save data transaksi POSPayment Alasan :
     * save data transaksi POSPayment
     */
    @Override
    public void OK() {
        // The current always-on-top state is remembered so the finally block can restore it on
        // every exit path, including the early return when no session is active.
        boolean alwaysOnTop = this.isAlwaysOnTop();
        // A sale already saved is not saved again; the dialog is only hidden, and the setVisible
        // override then resets its fields.
        if (this.isSaved()) {
            this.setVisible(false);
        } else {
            try {

                this.setAlwaysOnTop(false);
                // validatePay throws when totchgamt is negative. The catch below shows the
                // message, and nothing after this point runs.
                validatePay();
                // The active POS session overrides the sale's possesno when they differ, so the
                // sale is booked on the session open now. Example: total 95,000 with change 5,000
                // passes 100,000 and 5,000 to the session procedure.
                if (ActivePossesMgr.getInstance().getCurrentActivePosses() != null && ActivePossesMgr.getInstance().getCurrentActivePosses().length() > 0) {
                    if (!saleTrans.getDataSetMaster().getString("possesno").equals(ActivePossesMgr.getInstance().getCurrentActivePosses())) {
                        saleTrans.getDataSetMaster().setString("possesno", ActivePossesMgr.getInstance().getCurrentActivePosses());
                    }
                    spu.setParameter(ActivePossesMgr.getInstance().getCurrentActivePosses(),
                            saleTrans.getDataSetMaster().getBigDecimal("total").add(saleTrans.getDataSetMaster().getBigDecimal("TotChgAmt")),
                            saleTrans.getDataSetMaster().getBigDecimal("TotChgAmt"));
                } else {
                    // Without an active session an error is shown and the method returns before
                    // any save; the finally block still restores always-on-top.
                    new DlgError("Tidak ada sesi POS yang aktif untuk kasir ini !");
                    return;
                }
                // spu is attached before generateSaleCRcv and Save, so the save below runs the
                // session update together with the sale.
                saleTrans.setSPHelp(spu);
                // Receipt records are generated from the receipt rows together with the cash,
                // voucher and change totals from the master row.
                saleTrans.generateSaleCRcv(saleTrans.getDataSetDetail(5),
                        saleTrans.getDataSetMaster().getBigDecimal("totrcvamt"),
                        saleTrans.getDataSetMaster().getBigDecimal("totvcramt"),
                        saleTrans.getDataSetMaster().getBigDecimal("totchgamt"));
                // The change is captured after the receipts are generated and before the save. The
                // event published at the end carries this amount.
                BigDecimal kembalian = saleTrans.getDataSetMaster().getBigDecimal("totchgamt");

                saleTrans.getDataSetMaster();
                saleTrans.getDataSetDetail();
                // Either validation may throw; the catch then reports it and Save is never
                // reached.
                saleTrans.validate_Sale(false);
                saleTrans.validatePOS();
                saleTrans.Save();
                this.setStatus(l.getMessageUI(null, "ok.save"));
                // After a successful save spu is detached from saleTrans, so a later save on the
                // same transaction does not run it again.
                saleTrans.setSPHelp(null);
                // Marks the dialog's result as OK before printing, so a print failure still leaves
                // the sale recorded as paid.
                setSelectedID(OK);
                Boolean dlgprint = false;
                // With autoprint set, the receipt prints without asking; otherwise DlgConfirm asks
                // the cashier and its answer decides.
                if (autoprint) {
                    dlgprint = true;
                } else {
                    DlgConfirm dlg = new DlgConfirm("Cetak Nota?");
                    dlgprint = dlg.isConfirmation();
                }
                if (dlgprint) {
                    // A printing error is reported in detail but does not undo the save, and the
                    // dialog still closes below.
                    try {
                        this.parent.Print();
                    } catch (Exception e) {
                        new DlgErrorDetail("Error Printing", BHelp.getExceptionDetail(e));
                    }
                }

                // close resets the fields and disposes the dialog before the POSChangeEvent with
                // the change amount is published on the EventBus.
                close();
                EventBus.publish(new POSChangeEvent(parent, kembalian, true));

            } catch (Exception e) {
                // Any failure from validation or saving ends here with a detailed error, logged
                // through this class's logger. The dialog stays open with its receipt rows intact,
                // so the cashier can adjust them and try again.
                new DlgErrorDetail(l.getMessageUI(null, "ex.save"),
                        BHelp.getExceptionDetail(e), logger);
            } finally {
                this.setAlwaysOnTop(alwaysOnTop);
            }
        }
    }

    /**
     * Resets in the same order as hiding does: fields cleared, both card forms cleared, cash form
     * selected. Only then is the dialog disposed, so a reopened dialog starts on cash.
     */
    private void close() {
        setStatus(null);
        clearDataSetValue();
        clearText();
        clearCardText();
        switchPnlTunai();
        dispose();
    }

    /**
     * Mengeksekusi : reset pilihan lalu batal Alasan : proses batal transaksi
     */
    @Override
    public void Cancel() {
        // The null result is set before the parent's Cancel runs, so the caller never sees OK for
        // a cancelled payment.
        this.setSelectedID(null);
        super.Cancel();
    }

    /**
     * Mengeksekusi : set focus pada komponen txtPayment Alasan : supaya ketika
     * dialog ini tampil focus otomatis langsung berada di field tersebut.
     */
    private void txtPaymentFocus() {
        this.txtPayment.setRequestFocusEnabled(true);
        this.txtPayment.requestFocus();
    }

    /**
     * Mengeksekusi : validate jika totchg kurang dari 0 Alasan :
     * total bayar tidak boleh kurang dari yang harus dibayar
     */
    private void validatePay() throws Exception {
        // compareTo returning -1 means strictly negative. Example: a totchgamt of -10,000 blocks
        // the save, while 0 or any positive change lets it through.
        if (saleTrans.getDataSetMaster().getBigDecimal("totchgamt").
                compareTo(BigDecimal.ZERO) == -1) {
            throw new Exception("Total bayar kurang dari yang harus dibayar !");
        }
    }

    private void validateEDC() throws IllegalArgumentException {
        String edcDebit = ConfMgr.getConfig().getValByTag("EDC_DC");
        String edcCredit = ConfMgr.getConfig().getValByTag("EDC_CC");

        if (saleTrans.getDataSetMaster().getBigDecimal("totdebitamt").
                compareTo(BigDecimal.ZERO) > 0) {
            if (edcDebit == null || edcDebit.length() <= 0 || !Edc.getInstance().isEDCValid(edcDebit)) {
                throw new IllegalArgumentException("Mesin EDC untuk kartu debit belum diset !");
            }
        }
        if (saleTrans.getDataSetMaster().getBigDecimal("totcreditamt").
                compareTo(BigDecimal.ZERO) > 0) {
            if (edcCredit == null || edcCredit.length() <= 0 || !Edc.getInstance().isEDCValid(edcCredit)) {
                throw new IllegalArgumentException("Mesin EDC untuk kartu kredit belum diset !");
            }
        }
    }

    /**
     * Mengeksekusi : mengerakan kondisi visible Alasan : mengerakan kondisi
     * visible
     */
    @Override
    public void setVisible(boolean visible) {
        // Hiding resets every field and returns to the cash form, so the next display of the
        // dialog starts clean. Showing only repaints the receipt table, because its rows may have
        // changed while the dialog was hidden.
        if (!visible) {
            setStatus(null);
            clearDataSetValue();
            clearText();
            clearCardText();
            switchPnlTunai();
        } else {
            this.bPOSTable1.repaint();
        }
        super.setVisible(visible);
    }

    public void clearDataSetValue() {
        if (saleTrans.getDataSetMaster() != null) {
        }
    }

    /**
     * Mengeksekusi : Berisikan semua method mengeset text pada panel 
     */
    public void clearText() {
        // Blanks every entry field of all five forms, the card combos and the deposit balance
        // label. It does not touch receipt rows or master totals, so committed payments survive a
        // form switch.
        this.txtCardNo.setText(null);
        this.txtCardNote.setText(null);
        this.txtDPAmt.setText(null);
        this.txtPayment.setText(null);
        this.txtRcvAmt.setText(null);
        this.txtTrefNo.setText(null);
        this.txtVoucherAmt.setText(null);
        this.txtVoucherNo.setText(null);
        this.txtVoucherNote.setText(null);

        jCboEdc1.setKeyValue(null);
        pikDPCustPOS1.setKeyValue(null);
        lblDPAvailable.setText(null);

        this.txtCardNo1.setText(null);
        this.txtCardNote1.setText(null);
        this.txtRcvAmt1.setText(null);
        this.txtTrefNo1.setText(null);
        jCboEdc2.setKeyValue(null);
        jCboEdcCCType1.setKeyValue(null);
        txtSurcExp.setText(null);
        txtSurcAmt.setText(null);
        txtNominal.setText("");
        // Also resets both EDC combos by index as well as key.
        clearCardText();
    }

    public void clearCash() {
        txtPayment.setText(null);
    }

    /**
     * Resets only the debit form. showPnlDC calls it only when arriving from another form, so
     * pressing F2 again keeps what was typed.
     */
    public void clearCardDebit() {
        txtCardNote.setText(null);
        txtCardNo.setText(null);
        txtRcvAmt.setText(null);
        txtTrefNo.setText(null);
        jCboEdc1.setSelectedIndex(-1);
    }

    /**
     * Resets only the credit form, including the surcharge fields. showPnlCC calls it only when
     * arriving from another form.
     */
    public void clearCardKredit() {
        txtCardNote1.setText(null);
        txtCardNo1.setText(null);
        txtRcvAmt1.setText(null);
        txtTrefNo1.setText(null);
        jCboEdcCCType1.setSelectedIndex(-1);
        jCboEdc2.setSelectedIndex(-1);
        txtSurcExp.setText(null);
        txtSurcAmt.setText(null);
        txtNominal.setText("");
    }

    /**
     * Unlike the cash and card forms, the voucher form is cleared on every switchPnlVouc call,
     * even when it is already showing.
     */
    public void clearVoucher() {
        txtVoucherAmt.setText(null);
        txtVoucherNo.setText(null);
        txtVoucherNote.setText(null);
    }

    /**
     * Clears the deposit picker, amount and balance label; switchPnlDepo calls it on every switch.
     */
    public void clearDP() {
        pikDPCustPOS1.setKeyValue(null);
        txtDPAmt.setText(null);
        lblDPAvailable.setText(null);
    }

    /**
     * Clears both card forms, including combo selection by index and by key. clearText and the
     * hide and close paths call it, so no card data carries over to the next sale.
     */
    public void clearCardText() {
        jCboEdc1.setSelectedIndex(-1);
        jCboEdc1.setKeyValue(null);
        txtCardNo.setText(null);
        txtTrefNo.setText(null);
        txtRcvAmt.setText(null);

        jCboEdc2.setSelectedIndex(-1);
        jCboEdc2.setKeyValue(null);
        txtCardNo1.setText(null);
        txtTrefNo1.setText(null);
        txtRcvAmt1.setText(null);
        txtSurcExp.setText(null);
        txtSurcAmt.setText(null);
        txtNominal.setText("");
    }

    /**
     * Mengeksekusi : Validasi bekerja ketika status form InputParam : dr
     * Alasan : Ketika inginn menyimpan record pada saleCrcv maka akan
     * terjalankan validasi ini
     */
    private boolean validateSameType(DataRow dr) {
        // Returns true when the receipt dataset already has a row with dr's rcvtype. For DP rows
        // the deposit number in cardno must match as well, so each deposit can be used once.
        // Callers that check it skip adding the row. Example: with a VOUC row present, a second
        // voucher entry is not added, while a DP row for a different deposit number is.
        DataSet ds = saleTrans.getDataSetDetail(5);
        ds.getRow();
        DataRow result = new DataRow(ds);
        DataRow lookup;
        boolean isFound;
        if ("DP".equals(dr.getString("rcvtype"))) {
            lookup = new DataRow(ds, new String[]{"rcvtype", "cardno"});
            lookup.setString("cardno", dr.getString("cardno"));
        } else {
            lookup = new DataRow(ds, "rcvtype");
        }
        lookup.setString("rcvtype", dr.getString("rcvtype"));
        isFound = ds.lookup(lookup, result, Locate.FIRST);
        return isFound;
    }

    /**
     * Mengeksekusi : Validasi bekerja ketika tombol di klik
     */
    private boolean validateDebitCard() {
        // Checks in order: an EDC is chosen (no index and no key value means none), an amount is
        // present and above zero, a card number is present, and the amount fits the remaining
        // amount per validateNominal. The first failure shows its message and returns false, which
        // leaves the typed fields in place.
        if (jCboEdc1.getSelectedIndex() == -1 && jCboEdc1.getKeyValue() == null) {
            new DlgError("Kartu Kredit tidak boleh kosong !");
            return false;
        }
        if (txtRcvAmt.getText().isEmpty()) {
            new DlgError("Nominal tidak boleh kosong !");
            return false;
        } else {
            // Example: "0" or "0.00" parse to zero and are refused with the "must be more than 0"
            // message.
            BigDecimal localRcvAmt = parseBigDecimal(txtRcvAmt.getText());
            if (localRcvAmt.compareTo(BigDecimal.ZERO) <= 0) {
                new DlgError("Nominal harus lebih dari 0 !");
                return false;
            }
        }
        if (txtCardNo.getText().isEmpty()) {
            new DlgError("No.Kartu tidak boleh kosong !");
            return false;
        }
        if (!validateNominal(txtRcvAmt.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Mengeksekusi : Validasi bekerja ketika tombol di klik
     */
    private boolean validateCreditCard() {
        // Same order of checks as for debit cards, plus a card type, a card number of at least
        // four characters, and a surcharge expression ending in a percent sign. The first failure
        // shows its message and returns false.
        if (jCboEdc2.getSelectedIndex() == -1 && jCboEdc2.getKeyValue() == null) {
            new DlgError("Kartu Kredit tidak boleh kosong !");
            return false;
        }
        if (jCboEdcCCType1.getSelectedIndex() == -1 && jCboEdcCCType1.getKeyValue() == null) {
            new DlgError("Tipe Kartu Kredit tidak boleh kosong !");
            return false;
        }
        if (txtRcvAmt1.getText().isEmpty()) {
            new DlgError("Nominal tidak boleh kosong !");
            return false;
        } else {
            BigDecimal localRcvAmt = parseBigDecimal(txtRcvAmt1.getText());
            if (localRcvAmt.compareTo(BigDecimal.ZERO) <= 0) {
                new DlgError("Nominal harus lebih dari 0 !");
                return false;
            }
        }
        if (txtCardNo1.getText().isEmpty()) {
            new DlgError("No.Kartu tidak boleh kosong !");
            return false;
        }
        // Example: "123" is refused, while "1234" passes.
        if (txtCardNo1.getText().length() < 4) {
            new DlgError("No.Kartu minimal harus 4 huruf !");
            return false;
        }
        // A surcharge that is empty or lacks the trailing "%" is reset to the default for the
        // chosen EDC and card type, and focus goes back to the field. The entry is refused so the
        // cashier can check the new value.
        if (txtSurcExp.getText().isEmpty() && txtSurcExp.getText().length() < 1) {
            new DlgError("Kesalahan Nominal Surcharge!");
            calcDefaultSurcharge();
            txtSurcExp.requestFocus();
            return false;
        } else if (!txtSurcExp.getText().endsWith("%")) {
            calcDefaultSurcharge();
            new DlgError("Kesalahan Nominal Surcharge!");
            txtSurcExp.requestFocus();
            return false;
        }
        // The limit is tested against txtNominal, the amount before surcharge, so the surcharge
        // may take the card total above the remaining amount. Example: remaining 100,000, nominal
        // 100,000 and surcharge 2,000 pass with a card total of 102,000.
        if (!validateNominal(txtNominal.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Mengeksekusi : Validasi bekerja ketika tombol di klik
     */
    private boolean validateDP() {
        // A deposit must be picked and its amount must be above zero and within the remaining
        // amount of the bill.
        if (pikDPCustPOS1.getKeyValue() == null) {
            new DlgError("No Deposit tidak boleh kosong !");
            return false;
        }
        if (txtDPAmt.getText().isEmpty()) {
            new DlgError("Nominal tidak boleh kosong !");
            return false;
        } else {
            if (parseBigDecimal(txtDPAmt.getText()).
                    compareTo(BigDecimal.ZERO) <= 0) {
                new DlgError("Nominal harus lebih dari 0 !");
                return false;
            }
        }
        if (!validateNominal(txtDPAmt.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Mengeksekusi : Validasi bekerja ketika tombol di klik, dan tidak boleh
     * kosong nominal voucher
     */
    private boolean validateVoucher() {
        // Only the amount is required; the voucher code and note may stay empty.
        if (txtVoucherAmt.getText().isEmpty()) {
            new DlgError("Nominal tidak boleh kosong !");
            return false;
        } else {
            if (parseBigDecimal(txtVoucherAmt.getText()).
                    compareTo(BigDecimal.ZERO) <= 0) {
                new DlgError("Nominal harus lebih dari 0 !");
                return false;
            }
        }
        if (!validateNominal(txtVoucherAmt.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Rejects an amount above the remaining amount, which is totchgamt with its sign flipped.
     * Example: totchgamt -50,000 gives a limit of 50,000, so 60,000 fails and 50,000 passes. When
     * totchgamt is zero or positive, the limit is zero or negative and any positive amount fails.
     * A parse failure is printed, shown and treated as invalid.
     */
    private boolean validateNominal(String nominal) {
        try {
            if (parseBigDecimal(nominal).compareTo(
                    saleTrans.getDataSetMaster().
                    getBigDecimal("totchgamt").multiply(new BigDecimal(-1))) > 0) {
                new DlgError("Nominal tidak boleh lebih dari Total !");
                txtNominal.requestFocus();
                return false;
            }
            return true;
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            new DlgError(ex.toString());
        }
        return false;
    }

    /**
     * Fills the surcharge field with the default for the chosen EDC and card type and stores the
     * MDR default in mdrExp, then recalculates. The card-type item listener, the surcharge
     * focus-lost check and validateCreditCard all call it.
     */
    protected void calcDefaultSurcharge() {
        if (jCboEdcCCType1.getKeyValue() != null) {
            // edcsurc[0] holds the MDR expression and edcsurc[1] the surcharge expression for the
            // EDC in jCboEdc2 and the chosen card type.
            String[] edcsurc = edcSurc.getExpByCCType(jCboEdc2.getKeyValue(), jCboEdcCCType1.getKeyValue());
            String surcTxt = edcsurc[1];
            String mdrTxt = edcsurc[0];
            // A bare number gains a percent sign, and an empty or missing value becomes "0%".
            // Example: "2.5" becomes "2.5%", and null becomes "0%".
            if (surcTxt != null && surcTxt.length() > 0 && !surcTxt.endsWith("%")) {
                surcTxt += "%";
            }
            if (mdrTxt != null && mdrTxt.length() > 0 && !mdrTxt.endsWith("%")) {
                mdrTxt += "%";
            }
            if (surcTxt == null || surcTxt.length() == 0) {
                surcTxt = "0%";
            }
            if (mdrTxt == null || mdrTxt.length() == 0) {
                mdrTxt = "0%";
            }
            // Only the surcharge is shown to the cashier; the MDR expression stays in mdrExp for
            // calcSurcharge and saveToTable.
            mdrExp = mdrTxt;
            txtSurcExp.setText(surcTxt);

        } else {
            // With no card type chosen, the MDR falls to "0%" and the surcharge field is emptied,
            // which calcSurcharge then treats as "0%".
            mdrExp = "0%";
            txtSurcExp.setText(null);
        }
        calcSurcharge();
    }

    /**
     * Does nothing while txtNominal is empty, so earlier surcharge values stay in the fields and
     * in surcAmt. Otherwise it rebuilds rcvAmt, surcAmt and mdrAmt from the nominal and the two
     * expressions. These are the values the credit branch of saveToTable writes into the row.
     */
    protected void calcSurcharge() {
        if (!txtNominal.getText().isEmpty()) {
            rcvAmt = parseBigDecimal(txtNominal.getText());
            if (txtSurcExp.getText().isEmpty()) {
                surcExp = "0%";
            } else {
                surcExp = txtSurcExp.getText();
            }
            // Both amounts come from BHelp.EvalDiscExp applied to the nominal and the expression,
            // and are then rounded by BLUtil.setScaling.
            surcAmt = BLUtil.setScaling(BHelp.EvalDiscExp(rcvAmt, surcExp));
            mdrAmt = BLUtil.setScaling(BHelp.EvalDiscExp(rcvAmt, mdrExp));
            txtSurcAmt.setText(BLUtil.formatCurrency(surcAmt));
            // The read-only total is the nominal plus the computed surcharge. Example: nominal
            // 100,000 with a computed surcharge of 2,000 shows 102,000.
            txtRcvAmt1.setText(BLUtil.formatCurrency(surcAmt.add(rcvAmt)));
        }
    }

    /**
     * Debit version of the surcharge calculation, with no visible field. The rates come from
     * edcSurc for the EDC in jCboEdc1, and the results stay in the DC fields for saveToTable. An
     * empty amount field skips the whole calculation, keeping the previous DC values.
     */
    protected void calcSurchargeDC() {
        if (!txtRcvAmt.getText().isEmpty()) {
            // The expressions are reset before recomputing, so values from a previous EDC cannot
            // leak into this one.
            mdrExpDC = null;
            surcExpDC = null;
            rcvAmtDC = parseBigDecimal(txtRcvAmt.getText());
            // LoadByEdc runs first, so getExpByDCType reads rates for the EDC chosen in jCboEdc1.
            edcSurc.LoadByEdc(jCboEdc1.getKeyValue());
            String[] edcsurc = edcSurc.getExpByDCType(jCboEdc1.getKeyValue());
            String surcTxt = edcsurc[1];
            String mdrTxt = edcsurc[0];
            // The same normalisation as for credit cards: add a missing "%", and turn an empty
            // expression into "0%".
            if (surcTxt != null && surcTxt.length() > 0 && !surcTxt.endsWith("%")) {
                surcTxt += "%";
            }
            if (mdrTxt != null && mdrTxt.length() > 0 && !mdrTxt.endsWith("%")) {
                mdrTxt += "%";
            }
            if (surcTxt == null || surcTxt.length() == 0) {
                surcTxt = "0%";
            }
            if (mdrTxt == null || mdrTxt.length() == 0) {
                mdrTxt = "0%";
            }
            this.mdrExpDC = mdrTxt;
            this.surcExpDC = surcTxt;
            surcAmtDC = BLUtil.setScaling(BHelp.EvalDiscExp(rcvAmtDC, surcExpDC));
            mdrAmtDC = BLUtil.setScaling(BHelp.EvalDiscExp(rcvAmtDC, mdrExpDC));

        }
    }

    /**
     * Every amount typed in this dialog is parsed through this single wrapper around
     * BLUtil.parseBigDecimal, so all forms read numbers the same way.
     */
    private BigDecimal parseBigDecimal(String value) {
        return BLUtil.parseBigDecimal(value);
    }

    /**
     * Create the form
     */
    private void initComponents() {

        jLabel10 = new javax.swing.JLabel();
        pnlDC = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jCboEdc1 = new com.galdenix.bee.ui.myswing.JCboEdc();
        jLabel13 = new javax.swing.JLabel();
        txtCardNo = new com.borland.dbswing.JdbTextField();
        jLabel14 = new javax.swing.JLabel();
        txtTrefNo = new com.borland.dbswing.JdbTextField();
        jLabel11 = new javax.swing.JLabel();
        txtRcvAmt = new com.borland.dbswing.JdbTextField();
        jLabel18 = new javax.swing.JLabel();
        txtCardNote = new com.borland.dbswing.JdbTextField();
        pnlbtnDC = new javax.swing.JPanel();
        pnlCC = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jCboEdc2 = new com.galdenix.bee.ui.myswing.JCboEdc();
        jLabel25 = new javax.swing.JLabel();
        txtCardNo1 = new com.borland.dbswing.JdbTextField();
        jLabel26 = new javax.swing.JLabel();
        txtTrefNo1 = new com.borland.dbswing.JdbTextField();
        jLabel27 = new javax.swing.JLabel();
        txtNominal = new com.borland.dbswing.JdbTextField();
        jLabel24 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        txtCardNote1 = new com.borland.dbswing.JdbTextField();
        jCboEdcCCType1 = new JCboEdcCCType();
        jLabel30 = new javax.swing.JLabel();
        txtSurcAmt = new com.borland.dbswing.JdbTextField();
        txtSurcExp = new com.borland.dbswing.JdbTextField();
        jLabel31 = new javax.swing.JLabel();
        txtRcvAmt1 = new com.borland.dbswing.JdbTextField();
        pnlbtncc = new javax.swing.JPanel();
        pnlVoucher = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtVoucherNo = new com.borland.dbswing.JdbTextField();
        jLabel4 = new javax.swing.JLabel();
        txtVoucherAmt = new com.borland.dbswing.JdbTextField();
        jLabel5 = new javax.swing.JLabel();
        txtVoucherNote = new com.borland.dbswing.JdbTextField();
        pnlbtnvouc = new javax.swing.JPanel();
        pnlDP = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        lblDPCust = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        lblDPAvailable = new javax.swing.JLabel();
        txtDPAmt = new javax.swing.JTextField();
        pikDPCustPOS1 = new PikDPCustPOS();
        pikDPCustPOS1.setTest(this);
        pnlbtndepo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblTotal = new com.borland.dbswing.JdbLabel();
        lblTerbilang = new com.borland.dbswing.JdbLabel();
        btnAdd = new BPOSBtn();
        pnlCash = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtPayment = new com.borland.dbswing.JdbTextField();
        pnlbtncash = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new JScrollPane();
        jtblSaleD = new JBdbTable();
        pnlMainGroup = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        lblTunai = new com.borland.dbswing.JdbLabel();
        jLabel7 = new javax.swing.JLabel();
        lblKembali = new com.borland.dbswing.JdbLabel();
        jPanel3 = new javax.swing.JPanel();
        btnF1 = new javax.swing.JButton();
        btnF2 = new javax.swing.JButton();
        btnF3 = new javax.swing.JButton();
        btnF4 = new javax.swing.JButton();
        btnF5 = new javax.swing.JButton();
        btnYesNota = new javax.swing.JButton();
        btnAltDelete = new javax.swing.JButton();
        btnAltEnter = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        btnTunai = new BPOSBtn();
        btnDebet = new BPOSBtn();
        btnVouc = new BPOSBtn();
        btnDepo = new BPOSBtn();
        btnKredit = new BPOSBtn();
        PnlMain = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        lblTerbilang1 = new com.borland.dbswing.JdbLabel();
        jLabel12 = new javax.swing.JLabel();
        lblTotal1 = new com.borland.dbswing.JdbLabel();
        jPanel14 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        bPOSTable1 = new BPOSTable();
        jLabel33 = new javax.swing.JLabel();
        lblTunai1 = new com.borland.dbswing.JdbLabel();
        jLabel49 = new javax.swing.JLabel();
        lblKembali1 = new com.borland.dbswing.JdbLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        btnDelete = new BPOSBtn();
        btnSave = new BPOSBtn();
        btnCancel = new BPOSBtn();

        jLabel10.setText("[F1]");

        pnlDC.setBackground(new java.awt.Color(254, 254, 254));

        // Fonts set in this method on the form labels and fields are later replaced by initfirst
        // with CustomColor's default font.
        jLabel9.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("KARTU :");
        jLabel9.setMaximumSize(new java.awt.Dimension(129, 15));
        jLabel9.setMinimumSize(new java.awt.Dimension(129, 15));
        jLabel9.setPreferredSize(new java.awt.Dimension(129, 15));

        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setText("NO. KARTU :");

        txtCardNo.setHorizontalAlignment(SwingConstants.TRAILING);
        txtCardNo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtCardNo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCardNoFocusGained(evt);
            }
        });
        txtCardNo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCardNoActionPerformed(evt);
            }
        });

        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setText("NO. VALIDASI :");

        txtTrefNo.setHorizontalAlignment(SwingConstants.TRAILING);
        txtTrefNo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtTrefNo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTrefNoFocusGained(evt);
            }
        });
        txtTrefNo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTrefNoActionPerformed(evt);
            }
        });

        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("NOMINAL :");

        txtRcvAmt.setHorizontalAlignment(SwingConstants.TRAILING);
        txtRcvAmt.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        // On the debit amount, keyTyped drops characters that isNumeric rejects, and keyReleased
        // reformats the text after each key.
        txtRcvAmt.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRcvAmtKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtRcvAmtKeyReleased(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtRcvAmtKeyTyped(evt);
            }
        });

        jLabel18.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel18.setText("KETERANGAN :");

        txtCardNote.setHorizontalAlignment(SwingConstants.TRAILING);
        txtCardNote.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtCardNote.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCardNoteFocusGained(evt);
            }
        });
        txtCardNote.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCardNoteActionPerformed(evt);
            }
        });

        // An empty 125 by 41 slot at the bottom right of the debit form. addBtnPnl moves the
        // shared ADD button into it when the debit form is shown.
        pnlbtnDC.setBackground(new java.awt.Color(254, 254, 254));

        final javax.swing.GroupLayout pnlbtnDCLayout = new javax.swing.GroupLayout(pnlbtnDC);
        pnlbtnDC.setLayout(pnlbtnDCLayout);
        pnlbtnDCLayout.setHorizontalGroup(pnlbtnDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlbtnDCLayout.setVerticalGroup(pnlbtnDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 41, Short.MAX_VALUE)
        );

        // The debit form is two columns of label and field pairs, card and number on the left and
        // amount and note on the right, with the validation number on a third row.
        final javax.swing.GroupLayout pnlDCLayout = new javax.swing.GroupLayout(pnlDC);
        pnlDC.setLayout(pnlDCLayout);
        pnlDCLayout.setHorizontalGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlDCLayout.createSequentialGroup()
                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(pnlDCLayout.createSequentialGroup()
                                        .addGap(30, 30, 30)
                                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(pnlDCLayout.createSequentialGroup()
                                                                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(txtCardNo, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(jCboEdc1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                                        )
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(jLabel18, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                                                        )
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(txtRcvAmt, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(txtCardNote, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                                        )
                                                        )
                                                        .addComponent(txtTrefNo, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGap(0, 0, Short.MAX_VALUE)
                                )
                                .addGroup(GroupLayout.Alignment.TRAILING, pnlDCLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(pnlbtnDC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                        )
                        .addContainerGap()
                )
        );
        pnlDCLayout.setVerticalGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlDCLayout.createSequentialGroup()
                        .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlDCLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel11)
                                                                .addComponent(txtRcvAmt, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jCboEdc1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                )
                                        )
                                        .addGroup(pnlDCLayout.createSequentialGroup()
                                                .addGap(53, 53, 53)
                                                .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(txtCardNo, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtCardNote, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel18, GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabel13, GroupLayout.Alignment.CENTER)
                                                )
                                        )
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(pnlDCLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(jLabel14)
                                                .addComponent(txtTrefNo, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pnlbtnDC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()
                        )
        );

        // The credit form, whose Tab order is set by SaleTraversalPolicy rather than by this
        // layout.
        pnlCC.setBackground(new java.awt.Color(254, 254, 254));

        jLabel28.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel28.setText("TIPE :");

        // Choosing an EDC reloads the card types for that EDC and forces a type reselection, which
        // recomputes the default surcharge.
        jCboEdc2.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboEdc2ItemStateChanged(evt);
            }
        });

        jLabel25.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel25.setText("NOMOR :");

        txtCardNo1.setHorizontalAlignment(SwingConstants.TRAILING);
        txtCardNo1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtCardNo1.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCardNo1FocusGained(evt);
            }
        });
        txtCardNo1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCardNo1ActionPerformed(evt);
            }
        });

        jLabel26.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel26.setText("NO.VALIDASI :");

        txtTrefNo1.setHorizontalAlignment(SwingConstants.TRAILING);
        txtTrefNo1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtTrefNo1.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTrefNo1FocusGained(evt);
            }
        });
        txtTrefNo1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTrefNo1ActionPerformed(evt);
            }
        });

        jLabel27.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel27.setText("NOMINAL :");

        // The nominal is the amount before surcharge. Leaving the field recalculates surcharge and
        // total; keys are filtered and reformatted as in the other amount fields.
        txtNominal.setHorizontalAlignment(SwingConstants.TRAILING);
        txtNominal.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtNominal.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNominalFocusLost(evt);
            }
        });
        txtNominal.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNominalKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNominalKeyReleased(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNominalKeyTyped(evt);
            }
        });

        jLabel24.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel24.setText("EDC :");

        jLabel29.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel29.setText("KETERANGAN :");

        txtCardNote1.setHorizontalAlignment(SwingConstants.TRAILING);
        txtCardNote1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtCardNote1.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCardNote1FocusGained(evt);
            }
        });
        txtCardNote1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCardNote1ActionPerformed(evt);
            }
        });

        // Any change of card type refills the default surcharge and MDR through
        // calcDefaultSurcharge.
        jCboEdcCCType1.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboEdcCCType1ItemStateChanged(evt);
            }
        });
        jCboEdcCCType1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jCboEdcCCType1KeyPressed(evt);
            }
        });

        jLabel30.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel30.setText("SURCHARGE :");

        // Read-only and disabled: only calcSurcharge writes the surcharge amount shown here.
        txtSurcAmt.setEditable(false);
        txtSurcAmt.setHorizontalAlignment(SwingConstants.TRAILING);
        txtSurcAmt.setEnabled(false);
        txtSurcAmt.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtSurcAmt.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSurcAmtKeyPressed(evt);
            }
        });

        // The surcharge expression loses its percent sign while focused and gets it back on focus
        // lost, where the value is also range-checked. Typing is limited to isNumeric characters.
        txtSurcExp.setHorizontalAlignment(SwingConstants.CENTER);
        txtSurcExp.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtSurcExp.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSurcExpFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSurcExpFocusLost(evt);
            }
        });
        txtSurcExp.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSurcExpKeyPressed(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSurcExpKeyTyped(evt);
            }
        });

        jLabel31.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel31.setText("TOTAL :");

        // Read-only total of nominal plus surcharge, written by calcSurcharge. cekSaveToTable and
        // saveToTable read the credit amount from this field.
        txtRcvAmt1.setEditable(false);
        txtRcvAmt1.setHorizontalAlignment(SwingConstants.TRAILING);
        txtRcvAmt1.setEnabled(false);
        txtRcvAmt1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtRcvAmt1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRcvAmt1KeyPressed(evt);
            }
        });

        // ADD button slot for the credit form, filled by addBtnPnl.
        pnlbtncc.setBackground(new java.awt.Color(254, 254, 254));

        final javax.swing.GroupLayout pnlbtnccLayout = new javax.swing.GroupLayout(pnlbtncc);
        pnlbtncc.setLayout(pnlbtnccLayout);
        pnlbtnccLayout.setHorizontalGroup(pnlbtnccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlbtnccLayout.setVerticalGroup(pnlbtnccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 41, Short.MAX_VALUE)
        );

        // Labels for EDC, type, number and validation number sit on the left; nominal, surcharge
        // expression with amount, total and note sit on the right.
        final javax.swing.GroupLayout pnlCCLayout = new javax.swing.GroupLayout(pnlCC);
        pnlCC.setLayout(pnlCCLayout);
        pnlCCLayout.setHorizontalGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCCLayout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel26, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel25, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel28, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel24, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCboEdcCCType1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtCardNo1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtTrefNo1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCboEdc2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel29, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel31, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel30, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel27, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(txtNominal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(pnlCCLayout.createSequentialGroup()
                                        .addComponent(txtSurcExp, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(txtSurcAmt, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                )
                                .addComponent(txtRcvAmt1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtCardNote1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addGroup(GroupLayout.Alignment.TRAILING, pnlCCLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlbtncc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );
        pnlCCLayout.setVerticalGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCCLayout.createSequentialGroup()
                        .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlCCLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jCboEdc2, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel24)
                                                                .addComponent(jLabel27)
                                                                .addComponent(txtNominal, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addGap(4, 4, 4)
                                                .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabel28)
                                                                .addComponent(jCboEdcCCType1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel30)
                                                                .addComponent(txtSurcExp, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtSurcAmt, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addGap(6, 6, 6)
                                                .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabel25)
                                                                .addComponent(txtCardNo1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel31)
                                                                .addComponent(txtRcvAmt1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabel26)
                                                                .addComponent(txtTrefNo1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                )
                                        )
                                        .addGroup(GroupLayout.Alignment.CENTER, pnlCCLayout.createSequentialGroup()
                                                .addGap(133, 133, 133)
                                                .addGroup(pnlCCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(txtCardNote1, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel29, GroupLayout.Alignment.CENTER)
                                                )
                                        )
                                )
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pnlbtncc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()
                        )
        );

        // The voucher form: code, amount and note stacked in one column with the ADD slot beneath.
        pnlVoucher.setBackground(new java.awt.Color(254, 254, 254));
        pnlVoucher.setPreferredSize(new java.awt.Dimension(424, 206));

        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("KODE VOUCHER :");
        jLabel3.setHorizontalTextPosition(SwingConstants.TRAILING);

        txtVoucherNo.setHorizontalAlignment(SwingConstants.TRAILING);
        txtVoucherNo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtVoucherNo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtVoucherNoFocusGained(evt);
            }
        });
        // Enter in the voucher code hides the dialog only when the sale is already saved;
        // otherwise it does nothing.
        txtVoucherNo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("NOMINAL :");
        jLabel4.setHorizontalTextPosition(SwingConstants.TRAILING);

        // The voucher amount uses the same numeric filtering and reformatting as the other amount
        // fields.
        txtVoucherAmt.setHorizontalAlignment(SwingConstants.TRAILING);
        txtVoucherAmt.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtVoucherAmt.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtVoucherAmtFocusGained(evt);
            }
        });
        txtVoucherAmt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtVoucherAmtactPerformed(evt);
            }
        });
        txtVoucherAmt.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVoucherAmtKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtVoucherAmtKeyReleased(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtVoucherAmtKeyTyped(evt);
            }
        });

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("KETERANGAN :");
        jLabel5.setHorizontalTextPosition(SwingConstants.TRAILING);

        txtVoucherNote.setHorizontalAlignment(SwingConstants.TRAILING);
        txtVoucherNote.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtVoucherNote.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtVoucherNoteFocusGained(evt);
            }
        });
        txtVoucherNote.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtVoucherNoteactPerformed(evt);
            }
        });

        // ADD button slot for the voucher form.
        pnlbtnvouc.setBackground(new java.awt.Color(254, 254, 254));

        final javax.swing.GroupLayout pnlbtnvoucLayout = new javax.swing.GroupLayout(pnlbtnvouc);
        pnlbtnvouc.setLayout(pnlbtnvoucLayout);
        pnlbtnvoucLayout.setHorizontalGroup(pnlbtnvoucLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlbtnvoucLayout.setVerticalGroup(pnlbtnvoucLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 41, Short.MAX_VALUE)
        );

        final javax.swing.GroupLayout pnlVoucherLayout = new javax.swing.GroupLayout(pnlVoucher);
        pnlVoucher.setLayout(pnlVoucherLayout);
        pnlVoucherLayout.setHorizontalGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlVoucherLayout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(pnlVoucherLayout.createSequentialGroup()
                                        .addGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtVoucherNo, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtVoucherAmt, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtVoucherNote, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGap(0, 17, Short.MAX_VALUE)
                                )
                                .addGroup(GroupLayout.Alignment.TRAILING, pnlVoucherLayout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(pnlbtnvouc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                        )
                        .addContainerGap()
                )
        );
        pnlVoucherLayout.setVerticalGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlVoucherLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel3)
                                        .addComponent(txtVoucherNo, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel4)
                                        .addComponent(txtVoucherAmt, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlVoucherLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel5)
                                        .addComponent(txtVoucherNote, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlbtnvouc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );

        // The deposit form: customer name, deposit picker, available balance and amount to use.
        pnlDP.setBackground(new java.awt.Color(254, 254, 254));

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("CUSTOMER :");

        jLabel21.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel21.setText("NO. DEPOSIT :");

        jLabel22.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel22.setText("DEPOSIT TERSEDIA :");

        jLabel23.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel23.setText("NILAI DEPOSIT :");

        // The deposit amount is a plain JTextField, but it gets the same key filtering and
        // reformatting as the other amount fields.
        txtDPAmt.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDPAmtKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDPAmtKeyReleased(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDPAmtKeyTyped(evt);
            }
        });

        pikDPCustPOS1.setOpaque(false);

        // ADD button slot for the deposit form.
        pnlbtndepo.setBackground(new java.awt.Color(254, 254, 254));

        final javax.swing.GroupLayout pnlbtndepoLayout = new javax.swing.GroupLayout(pnlbtndepo);
        pnlbtndepo.setLayout(pnlbtndepoLayout);
        pnlbtndepoLayout.setHorizontalGroup(pnlbtndepoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlbtndepoLayout.setVerticalGroup(pnlbtndepoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 41, Short.MAX_VALUE)
        );

        final javax.swing.GroupLayout pnlDPLayout = new javax.swing.GroupLayout(pnlDP);
        pnlDP.setLayout(pnlDPLayout);
        pnlDPLayout.setHorizontalGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlDPLayout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel22, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel23, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pikDPCustPOS1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                                        .addGroup(pnlDPLayout.createSequentialGroup()
                                                .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblDPCust, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(lblDPAvailable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                )
                                                .addContainerGap()
                                        )
                                        .addGroup(pnlDPLayout.createSequentialGroup()
                                                .addComponent(txtDPAmt, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)
                                        )
                        )
                )
                .addGroup(GroupLayout.Alignment.TRAILING, pnlDPLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlbtndepo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );
        pnlDPLayout.setVerticalGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlDPLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel8)
                                        .addComponent(lblDPCust, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel21)
                                        .addComponent(pikDPCustPOS1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblDPAvailable, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel22)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlDPLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel23)
                                        .addComponent(txtDPAmt, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlbtndepo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 255, 51));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("GRAND TOTAL :");

        lblTotal.setForeground(new java.awt.Color(102, 255, 51));
        lblTotal.setHorizontalAlignment(SwingConstants.TRAILING);
        lblTotal.setText("9,999,999");
        lblTotal.setFont(new java.awt.Font("Dialog", 1, 48)); // NOI18N

        lblTerbilang.setForeground(new java.awt.Color(102, 255, 51));
        lblTerbilang.setText("Sembilan Ratus Sembilan Puluh Sembilan Ribu Sembilan Ratus Sembilan Puluh Sembilan");
        lblTerbilang.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

        final javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblTotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()
                )
                .addComponent(lblTerbilang, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lblTotal, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblTerbilang, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                )
        );

        // The single ADD button shared by all five forms. addBtnPnl moves it into the slot of the
        // form on show, and clicking it commits the typed entry and returns to cash.
        btnAdd.setText("bPOSBtn1");
        btnAdd.setPreferredSize(new java.awt.Dimension(140, 41));
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        // The cash form: one amount field with the ADD slot below it.
        pnlCash.setBackground(new java.awt.Color(254, 254, 254));
        pnlCash.setPreferredSize(new java.awt.Dimension(628, 204));

        jLabel6.setText("TUNAI:");

        // On the cash field, Enter commits the entry, focus selects all text, keyTyped filters
        // characters and keyReleased reformats.
        txtPayment.setHorizontalAlignment(SwingConstants.TRAILING);
        txtPayment.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtPayment.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPaymentFocusGained(evt);
            }
        });
        txtPayment.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPaymentActionPerformed(evt);
            }
        });
        txtPayment.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPaymentKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPaymentKeyReleased(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtPaymentKeyTyped(evt);
            }
        });

        // ADD button slot for the cash form, where initCardLayout first places the button.
        pnlbtncash.setBackground(new java.awt.Color(254, 254, 254));

        final javax.swing.GroupLayout pnlbtncashLayout = new javax.swing.GroupLayout(pnlbtncash);
        pnlbtncash.setLayout(pnlbtncashLayout);
        pnlbtncashLayout.setHorizontalGroup(pnlbtncashLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlbtncashLayout.setVerticalGroup(pnlbtncashLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 41, Short.MAX_VALUE)
        );

        final javax.swing.GroupLayout pnlCashLayout = new javax.swing.GroupLayout(pnlCash);
        pnlCash.setLayout(pnlCashLayout);
        pnlCashLayout.setHorizontalGroup(pnlCashLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCashLayout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addGroup(pnlCashLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlCashLayout.createSequentialGroup()
                                                .addComponent(jLabel6)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(txtPayment, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                                        )
                                        .addGroup(GroupLayout.Alignment.TRAILING, pnlCashLayout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(pnlbtncash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
                        )
                        .addContainerGap()
                )
        );
        pnlCashLayout.setVerticalGroup(pnlCashLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCashLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlCashLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel6)
                                        .addComponent(txtPayment, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                        .addComponent(pnlbtncash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        jtblSaleD.setEditable(false);
        jtblSaleD.setEnableDeleteAction(false);
        jtblSaleD.setEnabledAppendRow(false);
        jtblSaleD.setFont(new java.awt.Font("Dialog", 0, 16)); // NOI18N
        jtblSaleD.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jtblSaleDKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jtblSaleD);

        // The minimum size keeps pnlMainGroup from collapsing when switchPanel swaps forms inside
        // its GroupLayout and repacks.
        pnlMainGroup.setMinimumSize(new Dimension(628, 216));

        final javax.swing.GroupLayout pnlMainGroupLayout = new javax.swing.GroupLayout(pnlMainGroup);
        pnlMainGroup.setLayout(pnlMainGroupLayout);
        pnlMainGroupLayout.setHorizontalGroup(pnlMainGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 667, Short.MAX_VALUE)
        );
        pnlMainGroupLayout.setVerticalGroup(pnlMainGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 216, Short.MAX_VALUE)
        );

        jPanel10.setBackground(new java.awt.Color(0, 0, 0));

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 255, 51));
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("PEMBAYARAN :");

        lblTunai.setForeground(new java.awt.Color(102, 255, 51));
        lblTunai.setHorizontalAlignment(SwingConstants.TRAILING);
        lblTunai.setText("9,999,999");
        lblTunai.setFont(new java.awt.Font("Dialog", 1, 45)); // NOI18N

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(102, 255, 51));
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("KEMBALI :");

        lblKembali.setForeground(new java.awt.Color(102, 255, 51));
        lblKembali.setHorizontalAlignment(SwingConstants.TRAILING);
        lblKembali.setText("9,999,999");
        lblKembali.setFont(new java.awt.Font("Dialog", 1, 45)); // NOI18N

        final javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                                        .addGap(78, 78, 78)
                                        .addComponent(jLabel7)
                                        .addGap(113, 113, 113)
                                        .addComponent(lblKembali, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                )
                                .addGroup(jPanel10Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabel2)
                                        .addGap(113, 113, 113)
                                        .addComponent(lblTunai, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                )
                        )
                        .addContainerGap()
                )
        );
        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblTunai, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(lblKembali, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        )
                )
        );

        jPanel10Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, lblKembali});

        jPanel10Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, lblTunai});

        jPanel3.setBorder(BorderFactory.createTitledBorder(""));
        jPanel3.setLayout(new java.awt.GridLayout(1, 0));

        btnF1.setText("TUNAI [F1]");
        btnF1.setMargin(new Insets(3, 3, 3, 3));
        btnF1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnF1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnF1);

        btnF2.setText("DEBET [F2]");
        btnF2.setMargin(new Insets(3, 3, 3, 3));
        btnF2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnF2ActionPerformed(evt);
            }
        });
        jPanel3.add(btnF2);

        btnF3.setText("CREDIT [F3]");
        btnF3.setMargin(new Insets(3, 3, 3, 3));
        btnF3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnF3ActionPerformed(evt);
            }
        });
        jPanel3.add(btnF3);

        btnF4.setText("VOUCHER [F4]");
        btnF4.setMargin(new Insets(3, 3, 3, 3));
        btnF4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnF4ActionPerformed(evt);
            }
        });
        jPanel3.add(btnF4);

        btnF5.setText("DEPOSIT [F5]");
        btnF5.setMargin(new Insets(3, 3, 3, 3));
        btnF5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnF5ActionPerformed(evt);
            }
        });
        jPanel3.add(btnF5);

        btnYesNota.setText("SAVE [F9]");
        btnYesNota.setFocusable(false);
        btnYesNota.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnYesNotaActionPerformed(evt);
            }
        });
        jPanel3.add(btnYesNota);

        btnAltDelete.setText("DELETE [ALT+DELETE]");
        btnAltDelete.setMargin(new Insets(3, 3, 3, 3));
        btnAltDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAltDeleteActionPerformed(evt);
            }
        });

        btnAltEnter.setText("INPUT [ALT+ENTER]");
        btnAltEnter.setMargin(new Insets(3, 3, 3, 3));
        btnAltEnter.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAltEnterActionPerformed(evt);
            }
        });

        final javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(pnlMainGroup, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1)
                                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(btnAltEnter)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(btnAltDelete)
                                )
                        )
                        .addContainerGap()
                )
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(pnlMainGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnAltDelete)
                                        .addComponent(btnAltEnter)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
        );

        // The window's close button disposes the dialog, and formWindowClosing clears the entry
        // fields before that. The dialog cannot be resized, so pack sets its size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowActivated(java.awt.event.WindowEvent evt) {
                // Each activation puts focus in the cash field with its text selected.
                formWindowActivated(evt);
            }

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // The content root: the header total on top, the method buttons with the entry cards in
        // the middle, and the receipt table with totals and actions below.
        jPanel4.setBackground(new java.awt.Color(254, 254, 254));

        jPanel5.setBackground(new java.awt.Color(254, 254, 254));
        jPanel5.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // The column of method buttons on the left, one per entry form.
        jPanel7.setBackground(new java.awt.Color(254, 254, 254));

        // These texts are placeholders; initfirst replaces them with labels that include each
        // button's function key.
        btnTunai.setForeground(new java.awt.Color(254, 254, 254));
        btnTunai.setText("TUNAI\n");
        btnTunai.setFont(CustomColor.getFontButton());
        btnTunai.setPressedColor(CustomColor.getColorPressed());
        btnTunai.setRollOverColor(CustomColor.getColorRollover());
        btnTunai.setRolloverEnabled(true);
        btnTunai.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnTunaiActionPerformed(e);
            }
        });

        btnDebet.setForeground(new java.awt.Color(254, 254, 254));
        btnDebet.setText(" ");
        btnDebet.setToolTipText("");
        btnDebet.setFont(CustomColor.getFontButton());
        btnDebet.setPressedColor(CustomColor.getColorPressed());
        btnDebet.setRollOverColor(CustomColor.getColorRollover());
        btnDebet.setRolloverEnabled(true);
        btnDebet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnDebetActionPerformed(e);
            }
        });
        btnDebet.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnDebetKeyPressed(evt);
            }
        });

        btnVouc.setForeground(new java.awt.Color(254, 254, 254));
        btnVouc.setText(" ");
        btnVouc.setToolTipText("");
        btnVouc.setFont(CustomColor.getFontButton());
        btnVouc.setPressedColor(CustomColor.getColorPressed());
        btnVouc.setRollOverColor(CustomColor.getColorRollover());
        btnVouc.setRolloverEnabled(true);
        btnVouc.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnVoucActionPerformed(e);
            }
        });

        btnDepo.setForeground(new java.awt.Color(254, 254, 254));
        btnDepo.setText(" ");
        btnDepo.setToolTipText("");
        btnDepo.setFont(CustomColor.getFontButton());
        btnDepo.setPressedColor(CustomColor.getColorPressed());
        btnDepo.setRollOverColor(CustomColor.getColorRollover());
        btnDepo.setRolloverEnabled(true);
        btnDepo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnDepoActionPerformed(e);
            }
        });

        btnKredit.setForeground(new java.awt.Color(254, 254, 254));
        btnKredit.setText(" ");
        btnKredit.setToolTipText("");
        btnKredit.setFont(CustomColor.getFontButton());
        btnKredit.setPressedColor(CustomColor.getColorPressed());
        btnKredit.setRollOverColor(CustomColor.getColorRollover());
        btnKredit.setRolloverEnabled(true);
        btnKredit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnKreditActionPerformed(e);
            }
        });
        btnKredit.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnKreditKeyPressed(evt);
            }
        });

        // The five method buttons are stacked 180 by 50 with no gaps, in the order cash, debit,
        // credit, voucher, deposit.
        final javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(btnTunai, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnDebet, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnKredit, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnDepo, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnVouc, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGap(0, 0, 0)
                )
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(btnTunai, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(btnDebet, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(btnKredit, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(btnVouc, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(btnDepo, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                )
        );

        // The GroupLayout given to PnlMain here is replaced by cardLayout in initCardLayout, so
        // only its background matters.
        PnlMain.setBackground(new java.awt.Color(254, 254, 254));

        final javax.swing.GroupLayout PnlMainLayout = new javax.swing.GroupLayout(PnlMain);
        PnlMain.setLayout(PnlMainLayout);
        PnlMainLayout.setHorizontalGroup(PnlMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        PnlMainLayout.setVerticalGroup(PnlMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // Method buttons keep their preferred width and PnlMain takes the remaining width and
        // height.
        final javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(PnlMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(PnlMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The header shows the grand total in words and figures. The placeholder texts are
        // replaced by bound values once initTrans binds the labels.
        jPanel6.setBackground(new java.awt.Color(254, 254, 254));

        lblTerbilang1.setForeground(CustomColor.getColorFFA300());
        lblTerbilang1.setText("<html><i>Sembilan Ratus Sembilan Puluh Sembilan Ribu Sembilan Ratus Sembilan Puluh Sembilan</i></html>");
        lblTerbilang1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        lblTerbilang1.setHorizontalTextPosition(SwingConstants.LEFT);

        jLabel12.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel12.setForeground(CustomColor.getColorFFA300());
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("TOTAL:\n");

        lblTotal1.setForeground(CustomColor.getColorFFA300());
        lblTotal1.setHorizontalAlignment(SwingConstants.TRAILING);
        lblTotal1.setText("9,999,999 ");
        lblTotal1.setVerticalAlignment(SwingConstants.TOP);
        lblTotal1.setFont(new java.awt.Font("Dialog", 1, 60)); // NOI18N

        final javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel12)
                                        .addComponent(lblTerbilang1, GroupLayout.PREFERRED_SIZE, 426, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(lblTotal1, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
                        .addContainerGap()
                )
        );
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(lblTotal1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel6Layout.createSequentialGroup()
                                        .addComponent(jLabel12)
                                        .addGap(18, 18, 18)
                                        .addComponent(lblTerbilang1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                        )
                        .addContainerGap()
                )
        );

        jPanel14.setBackground(new java.awt.Color(254, 254, 254));

        // The receipt table cannot be edited, appended to or deleted from directly, so rows change
        // only through saveToTable and deleteValueTable.
        bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        bPOSTable1.setEditable(false);
        bPOSTable1.setEnableDeleteAction(false);
        bPOSTable1.setEnabledAppendRow(false);
        jScrollPane2.setViewportView(bPOSTable1);

        jLabel33.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel33.setForeground(new java.awt.Color(1, 1, 1));
        jLabel33.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel33.setText("PEMBAYARAN : ");

        lblTunai1.setForeground(new java.awt.Color(1, 1, 1));
        lblTunai1.setHorizontalAlignment(SwingConstants.TRAILING);
        lblTunai1.setText("9,999,999\n");
        lblTunai1.setFont(new java.awt.Font("Dialog", 1, 34)); // NOI18N

        jLabel49.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel49.setForeground(CustomColor.getColorFFA300());
        jLabel49.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel49.setText("KEMBALI :");

        lblKembali1.setForeground(CustomColor.getColorFFA300());
        lblKembali1.setHorizontalAlignment(SwingConstants.TRAILING);
        lblKembali1.setText("9,999,999\n");
        lblKembali1.setFont(new java.awt.Font("Dialog", 1, 34)); // NOI18N

        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnDeleteActionPerformed(e);
            }
        });

        btnSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnSaveActionPerformed(e);
            }
        });

        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnCancelActionPerformed(e);
            }
        });

        // The receipt table is 600 wide with Delete beneath it, payment and change totals sit to
        // its right, and Cancel and Save are at the bottom right.
        final javax.swing.GroupLayout jPanel14Layout = new javax.swing.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel14Layout.createSequentialGroup()
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel14Layout.createSequentialGroup()
                                                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(btnDelete, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
                                                )
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jLabel33)
                                                                .addComponent(lblTunai1, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                                                                .addComponent(jSeparator2)
                                                                .addComponent(jLabel49)
                                                                .addComponent(jSeparator3)
                                                                .addComponent(lblKembali1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                )
                                        )
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel14Layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        )
                        )
                        .addContainerGap()
                )
        );
        jPanel14Layout.setVerticalGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel14Layout.createSequentialGroup()
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel14Layout.createSequentialGroup()
                                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnDelete, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGroup(jPanel14Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(jLabel33)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(lblTunai1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jLabel49)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(lblKembali1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
                        )
                        .addGap(9, 9, 9)
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // Vertically, the header is fixed at 83, followed by the method area and the receipt area
        // at preferred sizes.
        final javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
                        .addContainerGap()
                )
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );

        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog from the preferred sizes above, before initCardLayout changes PnlMain's
        // contents.
        pack();
    }

    /**
     * Same path as the Save button: commit any pending entry, then save the sale.
     */
    private void btnYesNotaActionPerformed(java.awt.event.ActionEvent evt) {
        doSave();
    }

    /**
     * Putting focus in the cash field and selecting its text lets the cashier type a new amount
     * straight over the old one.
     */
    private void formWindowActivated(java.awt.event.WindowEvent evt) {
        txtPaymentFocus();
        this.txtPayment.selectAll();
    }

    private void txtVoucherNoFocusGained(java.awt.event.FocusEvent evt) {
        this.txtVoucherNo.selectAll();
    }

    /**
     * Enter in the voucher code field only hides the dialog when the sale is already saved.
     */
    private void actPerformed(java.awt.event.ActionEvent evt) {
        if (isSaved()) {
            this.setVisible(false);
        }
    }

    private void txtCardNoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtCardNoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtTrefNoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtTrefNoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtRcvAmtKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRcvAmtKeyPressed
    }//GEN-LAST:event_txtRcvAmtKeyPressed

    /**
     * Only entry fields are cleared; receipt rows and master totals stay on the sale.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        clearDataSetValue();
        clearText();

    }//GEN-LAST:event_formWindowClosing

    private void txtPaymentFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPaymentFocusGained
        this.txtPayment.selectAll();
    }//GEN-LAST:event_txtPaymentFocusGained

    private void txtPaymentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPaymentActionPerformed
    }//GEN-LAST:event_txtPaymentActionPerformed

    private void btnF1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnF1ActionPerformed
        actionF1Performed();
    }//GEN-LAST:event_btnF1ActionPerformed

    private void btnF2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnF2ActionPerformed
        actionF2Performed();
    }//GEN-LAST:event_btnF2ActionPerformed

    private void btnF3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnF3ActionPerformed
        actionF3Performed();
    }//GEN-LAST:event_btnF3ActionPerformed

    private void btnF4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnF4ActionPerformed
        actionF4Performed();
    }//GEN-LAST:event_btnF4ActionPerformed

    private void btnF5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnF5ActionPerformed
        actionF5Performed();
    }//GEN-LAST:event_btnF5ActionPerformed

    private void txtCardNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCardNoteActionPerformed
    }//GEN-LAST:event_txtCardNoteActionPerformed

    private void txtCardNoteFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCardNoteFocusGained
    }//GEN-LAST:event_txtCardNoteFocusGained

    private void txtVoucherAmtactPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtVoucherAmtactPerformed
    }//GEN-LAST:event_txtVoucherAmtactPerformed

    private void txtVoucherAmtFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtVoucherAmtFocusGained
    }//GEN-LAST:event_txtVoucherAmtFocusGained

    private void txtVoucherNoteactPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtVoucherNoteactPerformed
    }//GEN-LAST:event_txtVoucherNoteactPerformed

    private void txtVoucherNoteFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtVoucherNoteFocusGained
    }//GEN-LAST:event_txtVoucherNoteFocusGained

    /**
     * F2 pressed in this table opens the debit form.
     */
    private void jtblSaleDKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jtblSaleDKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            actionF2Performed();
            doF2Event = true;
        }
    }//GEN-LAST:event_jtblSaleDKeyPressed

    private void btnAltDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        deleteValueTable();
    }

    /**
     * Enter commits the cash entry. Focus is requested back on the cash field because saveToTable
     * moves it to the save button.
     */
    private void txtPaymentKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            saveToTable();
            txtPayment.requestFocus();
        }
    }

    private void btnAltEnterActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * After each key the cash text is normalised through formatDecimal, with two exceptions. A
     * typed "." reformats only when the text now has more than one dot, so a single decimal point
     * can be entered; example: "1250." stays, while "12.5." is reformatted.
     */
    private void txtPaymentKeyReleased(java.awt.event.KeyEvent evt) {
        String x = txtPayment.getText();
        if (evt.getKeyChar() == '.') {
            int counter = 0;
            for (int i = 0; i < x.length(); i++) {
                if (x.charAt(i) == '.') {
                    counter++;
                }
            }
            if (counter > 1) {
                txtPayment.setText(formatDecimal(txtPayment.getText()));
            }
        } else {
            // keep trailing zeros typed after the decimal point
            if (txtPayment.getText().contains(".") && evt.getKeyChar() == '0' && txtPayment.
                    getText().substring(txtPayment.getText().lastIndexOf(".") + 1).
                    length() < 4) {
                // Example: "12.5" plus "0" leaves the fraction "50", shorter than four characters,
                // so "12.50" stays as typed; at "12.5000" the fraction has four characters and
                // formatDecimal runs again.
                return;
            }
            txtPayment.setText(formatDecimal(txtPayment.getText()));
        }
    }

    /**
     * Debit amount field: a single "." is kept while typing, and a second one triggers
     * formatDecimal.
     */
    private void txtRcvAmtKeyReleased(java.awt.event.KeyEvent evt) {
        String x = txtRcvAmt.getText();
        if (evt.getKeyChar() == '.') {
            int counter = 0;
            for (int i = 0; i < x.length(); i++) {
                if (x.charAt(i) == '.') {
                    counter++;
                }
            }
            if (counter > 1) {
                txtRcvAmt.setText(formatDecimal(txtRcvAmt.getText()));
            }
        } else {
            // A zero typed after the point is left alone while the fraction is under four
            // characters, so "0.0" and "5.10" can be entered digit by digit.
            if (txtRcvAmt.getText().contains(".") && evt.getKeyChar() == '0' && txtRcvAmt.getText().
                    substring(txtRcvAmt.getText().lastIndexOf(".") + 1).length() < 4) {
                return;
            }
            txtRcvAmt.setText(formatDecimal(txtRcvAmt.getText()));
        }
    }

    /**
     * Voucher amount field, with the same rules: one decimal point allowed and reformatting after
     * any other key.
     */
    private void txtVoucherAmtKeyReleased(java.awt.event.KeyEvent evt) {
        String x = txtVoucherAmt.getText();
        if (evt.getKeyChar() == '.') {
            int counter = 0;
            for (int i = 0; i < x.length(); i++) {
                if (x.charAt(i) == '.') {
                    counter++;
                }
            }
            if (counter > 1) {
                txtVoucherAmt.setText(formatDecimal(txtVoucherAmt.getText()));
            }
        } else {
            // Trailing zeros after the point survive until the fraction reaches four characters,
            // as in the other amount fields.
            if (txtVoucherAmt.getText().contains(".") && evt.getKeyChar() == '0' && txtVoucherAmt.
                    getText().substring(txtVoucherAmt.getText().lastIndexOf(".") + 1).
                    length() < 4) {
                return;
            }
            txtVoucherAmt.setText(formatDecimal(txtVoucherAmt.getText()));
        }
    }

    /**
     * Deposit amount field, with the same dot counting and reformatting as the other amount
     * fields.
     */
    private void txtDPAmtKeyReleased(java.awt.event.KeyEvent evt) {
        String x = txtDPAmt.getText();
        if (evt.getKeyChar() == '.') {
            int counter = 0;
            for (int i = 0; i < x.length(); i++) {
                if (x.charAt(i) == '.') {
                    counter++;
                }
            }
            if (counter > 1) {
                txtDPAmt.setText(formatDecimal(txtDPAmt.getText()));
            }
        } else {
            // Example: "100.0" typed one key at a time is not rewritten before the cashier
            // continues.
            if (txtDPAmt.getText().contains(".") && evt.getKeyChar() == '0' && txtDPAmt.
                    getText().substring(txtDPAmt.getText().lastIndexOf(".") + 1).
                    length() < 4) {
                return;
            }
            txtDPAmt.setText(formatDecimal(txtDPAmt.getText()));
        }
    }

    private void txtVoucherAmtKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtDPAmtKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * The side buttons map one to one onto the F1 to F5 actions.
     */
    private void btnTunaiActionPerformed(ActionEvent e) {
        switchPnlTunai();
    }

    private void btnDebetActionPerformed(ActionEvent e) {
        showPnlDC(false);
    }

    private void btnDebetKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void btnVoucActionPerformed(ActionEvent e) {
        switchPnlVouc();
    }

    private void btnDepoActionPerformed(ActionEvent e) {
        switchPnlDepo();
    }

    private void btnKreditActionPerformed(ActionEvent e) {
        showPnlCC(false);
    }

    private void btnKreditKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtRcvAmt1KeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtSurcExpKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtSurcAmtKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jCboEdcCCType1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
    }

    /**
     * A new card type means new default surcharge and MDR, so both are refilled and the total
     * recomputed.
     */
    private void jCboEdcCCType1ItemStateChanged(java.awt.event.ItemEvent evt) {
        calcDefaultSurcharge();
    }

    private void txtCardNo1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtCardNo1FocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtCardNote1FocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtCardNote1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Nominal field for credit cards: the same dot and trailing-zero handling as the other amount
     * fields. The surcharge refresh happens on focus lost, not here.
     */
    private void txtNominalKeyReleased(java.awt.event.KeyEvent evt) {
        String x = txtNominal.getText();
        if (evt.getKeyChar() == '.') {
            int counter = 0;
            for (int i = 0; i < x.length(); i++) {
                if (x.charAt(i) == '.') {
                    counter++;
                }
            }
            if (counter > 1) {
                txtNominal.setText(formatDecimal(txtNominal.getText()));
            }
        } else {
            // Example: "250.0" stays while typing; any other key reformats the whole text.
            if (txtNominal.getText().contains(".") && evt.getKeyChar() == '0' && txtNominal.
                    getText().substring(txtNominal.getText().lastIndexOf(".") + 1).
                    length() < 4) {
                return;
            }
            txtNominal.setText(formatDecimal(txtNominal.getText()));
        }
    }

    private void txtNominalKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Leaving the nominal field is when the surcharge amount and card total refresh; typing alone
     * does not update them.
     */
    private void txtNominalFocusLost(java.awt.event.FocusEvent evt) {
        calcSurcharge();
    }

    private void txtTrefNo1FocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtTrefNo1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Reloads card types for the new EDC. Setting the index to -1 and then 0 makes the selection
     * change even when index 0 was already chosen, so the type's item listener fires and
     * recomputes the default surcharge.
     */
    private void jCboEdc2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (jCboEdc2.getSelectedIndex() != -1) {
            jCboEdcCCType1.setEdcID(jCboEdc2.getKeyValue(), "CC");
            jCboEdcCCType1.setSelectedIndex(-1);
            jCboEdcCCType1.setSelectedIndex(0);
        }
    }

    /**
     * The cash form is shown after the commit attempt whether or not saveToTable accepted the
     * entry.
     */
    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
        saveToTable();
        switchPnlTunai();
    }

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        deleteValueTable();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        doSave();
    }

    /**
     * Characters rejected by isNumeric are consumed before they reach the field, so letters and
     * signs never appear in an amount.
     */
    private void txtPaymentKeyTyped(java.awt.event.KeyEvent evt) {
        if (!isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * '%' is not among isNumeric's characters, so the percent sign cannot be typed here;
     * txtSurcExpFocusLost appends it.
     */
    private void txtSurcExpKeyTyped(java.awt.event.KeyEvent evt) {
        if (!isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * A trailing "%" is removed so the cashier edits the bare number; example: "2.5%" becomes
     * "2.5", fully selected.
     */
    private void txtSurcExpFocusGained(java.awt.event.FocusEvent evt) {
        if (txtSurcExp.getText().length() > 0) {
            if (txtSurcExp.getText().endsWith("%")) {
                txtSurcExp.setText(txtSurcExp.getText().substring(0, txtSurcExp.
                        getText().length() - 1));
            }
            txtSurcExp.selectAll();
        }
    }

    /**
     * Normalises the typed surcharge, checks it does not exceed 100, appends "%", then recomputes
     * surcharge and total.
     */
    private void txtSurcExpFocusLost(java.awt.event.FocusEvent evt) {
        boolean nilaisurc = true;
        txtSurcExp.setSelectionEnd(0);
        if (!txtSurcExp.getText().isEmpty() && !txtSurcExp.getText().equals(".")) {
            // A leading point gets a zero in front, e.g. ".5" becomes "0.5".
            if (txtSurcExp.getText().startsWith(".")) {
                txtSurcExp.setText("0".concat(txtSurcExp.getText()));
            } else if (txtSurcExp.getText().endsWith(".")) {
                // A trailing point gets a zero after it, e.g. "5." becomes "5.0".
                txtSurcExp.setText(txtSurcExp.getText().concat("0"));
            }
        } else {
            // An empty field or a lone "." becomes "0", which then turns into "0%".
            txtSurcExp.setText("0");
        }

        if (!txtSurcExp.getText().contains("%")) {
            try {
                // Values above 100, e.g. "150", and unparseable text such as "1.2.3" show an error
                // and are replaced by the default from calcDefaultSurcharge, which already ends in
                // "%".
                if (new BigDecimal(txtSurcExp.getText()).compareTo(new BigDecimal(100)) > 0) {
                    new DlgError("Nilai Surcharge tidak boleh lebih dari 100%");
                    calcDefaultSurcharge();
                    nilaisurc = true;
                }
            } catch (NumberFormatException ex) {
                new DlgError("Kesalahan Nominal Surcharge!");
                calcDefaultSurcharge();
                nilaisurc = true;
            }
        }

        // The percent sign is appended only when missing, so a default restored above is not given
        // a second one.
        if (txtSurcExp.getText().length() > 0) {
            if (!txtSurcExp.getText().endsWith("%")) {
                txtSurcExp.setText(txtSurcExp.getText().concat("%"));
            }
        }
        if (nilaisurc) {
            // Recomputing here keeps the surcharge amount and card total in step with the
            // expression just entered.
            calcSurcharge();
        } else {
            txtSurcExp.requestFocus();
        }
    }

    /**
     * Key filter for the debit amount.
     */
    private void txtRcvAmtKeyTyped(java.awt.event.KeyEvent evt) {
        if (!isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * Key filter for the credit nominal.
     */
    private void txtNominalKeyTyped(java.awt.event.KeyEvent evt) {
        if (!isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * Key filter for the voucher amount.
     */
    private void txtVoucherAmtKeyTyped(java.awt.event.KeyEvent evt) {
        if (!isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * Key filter for the deposit amount.
     */
    private void txtDPAmtKeyTyped(java.awt.event.KeyEvent evt) {
        if (!isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    /**
     * Every amount field is rewritten through this single wrapper around BLUtil.formatDecimal, the
     * counterpart of parseBigDecimal.
     */
    private String formatDecimal(String nominal) {
        return BLUtil.formatDecimal(nominal);
    }

    /**
     * Switches forms through switchPanel, which clears every field, and then focuses the cash
     * amount.
     */
    private void actionF1Performed() {
        switchPanel(this.pnlCash);
        txtPayment.requestFocus();
    }

    /**
     * Limits the debit EDC choices to debit type and the sale's branch before focusing the combo.
     */
    private void actionF2Performed() {
        switchPanel(this.pnlDC);
        jCboEdc1.setFilterType("DC", this.saleTrans.getDataSetMaster().
                getString("branchid"));
        jCboEdc1.requestFocus();
    }

    /**
     * Limits the credit EDC choices to credit type and the sale's branch before focusing the
     * combo.
     */
    private void actionF3Performed() {
        switchPanel(this.pnlCC);
        jCboEdc2.setFilterType("CC", this.saleTrans.getDataSetMaster().
                getString("branchid"));
        jCboEdc2.requestFocus();
    }

    private void actionF4Performed() {
        switchPanel(this.pnlVoucher);
        this.txtVoucherNo.requestFocus();
    }

    private void actionF5Performed() {
        switchPanel(this.pnlDP);
        pikDPCustPOS1.requestFocus();
    }

    /**
     * Swaps the displayed form inside pnlMainGroup's GroupLayout and repacks only when the form
     * really changes. It clears every entry field in all cases, even when the same form is
     * requested again.
     */
    private void switchPanel(JPanel panel) {
        if (currentPanel != panel) {
            groupLayout.replace(currentPanel, panel);
            currentPanel = panel;
            pack();
        }
        clearText();
    }

    /**
     * Turns the active form's input into one receipt row and adds its amount to the master total
     * for that method: cash to totrcvamt, debit to totdebitamt, credit to totcreditamt, voucher to
     * totvcramt and deposit to totdpamt. Card surcharges also go to totsurcamt. It returns false
     * only when card, voucher or deposit validation fails, leaving the fields filled for
     * correction.
     */
    private boolean saveToTable() {
        DataSet dsBayar = saleTrans.getDataSetDetail(5);
        DataSet dsMaster = saleTrans.getDataSetMaster();
        // Cash is not checked against the remaining amount here, so the cashier may enter more
        // than is owed.
        if (currentPanel == this.pnlCash) {
            DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
            row.setString("saleno", saleTrans.getDataSetMaster().getString("saleno"));
            row.setString("rcvtype", "CASH");
            row.setString("cashid", saleTrans.getDataSetMaster().getString("cashid"));
            if (!txtPayment.getText().isEmpty()) {
                // A first CASH row is added only when the receipt has none yet.
                if (!validateSameType(row)) {
                    row.setBigDecimal("rcvamt", parseBigDecimal(txtPayment.getText()));
                    saleTrans.getDataSetMaster().setBigDecimal("totrcvamt",
                            saleTrans.getDataSetMaster().getBigDecimal("totrcvamt").
                            add(row.getBigDecimal("rcvamt")));
                    saleTrans.getDataSetDetail(5).addRow(row);
                }
            }
            // After a cash entry focus goes to the save button; txtPaymentKeyPressed moves it back
            // to the cash field when Enter was used.
            btnYesNota.requestFocus();
            // With no cash typed and no receipt rows at all, the field is set to "0". clearText at
            // the end of this method then blanks it again.
            if (txtPayment.getText().isEmpty() && dsBayar.isEmpty()) {
                txtPayment.setText("0");
            }
            // When cash is typed and rows exist, a CASH row is located and handed to
            // deleteValueTable(int), which takes its amount out of totrcvamt. The row built below
            // then carries the new amount, so the receipt ends with one CASH row holding the
            // amount just typed.
            if (!txtPayment.getText().isEmpty() && !dsBayar.isEmpty()) {
                DataRow lookupRow = new DataRow(dsBayar, "rcvtype");
                lookupRow.setString("rcvtype", "CASH");
                if (dsBayar.locate(lookupRow, Locate.FIRST)) {
                    deleteValueTable(dsBayar.getRow());
                }
            }
            row = new DataRow(dsBayar);
            row.setString("saleno", dsMaster.getString("saleno"));
            row.setString("rcvtype", "CASH");
            // This replacement row takes its cash id from the POS record for the sale's posid,
            // while the first row above uses the master's cashid.
            row.setString("cashid", Pos.getInstance().getCashID(dsMaster.
                    getString("posid")));
            if (!txtPayment.getText().isEmpty()) {
                if (!validateSameType(row)) {
                    row.setBigDecimal("rcvamt", parseBigDecimal(txtPayment.getText()));
                    dsMaster.setBigDecimal("totrcvamt",
                            dsMaster.getBigDecimal("totrcvamt").
                            add(row.getBigDecimal("rcvamt")));
                    dsBayar.addRow(row);
                }
            }
        } else if (currentPanel == this.pnlDC) {
            // An invalid debit entry returns false before any row or total changes.
            if (!validateDebitCard()) {
                return false;
            }
            DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
            row.setString("saleno", saleTrans.getDataSetMaster().getString("saleno"));
            // rcvtype comes from the EDC's own type rather than a fixed string; deleteValueTable
            // and navigated compare it with "DC" and "CC".
            row.setString("rcvtype", (Edc.getInstance().getEDCType(jCboEdc1.
                    getKeyValue())));
            row.setString("edcid", jCboEdc1.getKeyValue());
            row.setString("cashid", Edc.getInstance().getCashID(jCboEdc1.
                    getKeyValue()));
            row.setString("cardno", txtCardNo.getText());
            row.setString("trefno", txtTrefNo.getText());
            row.setString("salecrcvnote", txtCardNote.getText());
            if (!txtRcvAmt.getText().isEmpty()) {
                if ((validateSameType(row) != true)
                        || (validateSameType(row) == true)) {
                    // The debit surcharge is computed only now, at commit time. The row amount
                    // includes the surcharge, while totdebitamt grows by the typed amount only.
                    // Example: 200,000 with a computed surcharge of 3,000 stores rcvamt 203,000,
                    // adds 200,000 to totdebitamt and 3,000 to totsurcamt.
                    calcSurchargeDC();
                    row.setBigDecimal("rcvamt", parseBigDecimal(txtRcvAmt.getText()).add(surcAmtDC));
                    saleTrans.getDataSetMaster().setBigDecimal("totdebitamt",
                            saleTrans.getDataSetMaster().getBigDecimal("totdebitamt").
                            add(parseBigDecimal(txtRcvAmt.getText())));
                    row.setString("surcexp", surcExpDC);
                    row.setBigDecimal("surcAmt", surcAmtDC);
                    row.setString("mdrexp", mdrExpDC);
                    row.setBigDecimal("mdramt", mdrAmtDC);
                    saleTrans.getDataSetMaster().
                            setBigDecimal("totsurcamt",
                            saleTrans.getDataSetMaster().getBigDecimal("totsurcamt").add(surcAmtDC));
                    saleTrans.getDataSetDetail(5).addRow(row);
                }
            }
        } else if (currentPanel == this.pnlCC) {
            // An invalid credit entry returns false before any row or total changes.
            if (!validateCreditCard()) {
                return false;
            }
            DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
            row.setString("saleno", saleTrans.getDataSetMaster().getString("saleno"));
            row.setString("rcvtype", (Edc.getInstance().getEDCType(jCboEdc2.
                    getKeyValue())));
            row.setString("cctype", jCboEdcCCType1.getKeyValue());
            row.setString("edcid", jCboEdc2.getKeyValue());
            row.setString("cashid", Edc.getInstance().getCashID(jCboEdc2.
                    getKeyValue()));
            row.setString("cardno", txtCardNo1.getText());
            row.setString("trefno", txtTrefNo1.getText());
            row.setString("salecrcvnote", txtCardNote1.getText());
            if (!txtRcvAmt1.getText().isEmpty()) {
                if ((validateSameType(row) != true)
                        || (validateSameType(row) == true)) {
                    // rcvamt is the read-only total (nominal plus surcharge), while totcreditamt
                    // grows by the nominal only. Surcharge and MDR come from the values
                    // calcSurcharge and calcDefaultSurcharge last stored.
                    row.setBigDecimal("rcvamt", parseBigDecimal(txtRcvAmt1.getText()));
                    saleTrans.getDataSetMaster().setBigDecimal("totcreditamt",
                            saleTrans.getDataSetMaster().getBigDecimal("totcreditamt").
                            add(parseBigDecimal(txtNominal.getText())));
                    row.setString("surcexp", txtSurcExp.getText());
                    row.setBigDecimal("surcAmt", surcAmt);
                    row.setString("mdrexp", mdrExp);
                    row.setBigDecimal("mdramt", mdrAmt);
                    saleTrans.getDataSetMaster().
                            setBigDecimal("totsurcamt",
                            saleTrans.getDataSetMaster().getBigDecimal("totsurcamt").add(surcAmt));
                    saleTrans.getDataSetDetail(5).addRow(row);
                }
            }
        } else if (currentPanel == this.pnlVoucher) {
            // An invalid voucher entry returns false before any change.
            if (!validateVoucher()) {
                return false;
            }
            DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
            row.setString("saleno", saleTrans.getDataSetMaster().getString("saleno"));
            // A voucher's code goes into cardno, and a second voucher is not added while a VOUC
            // row already exists.
            row.setString("rcvtype", "VOUC");
            row.setString("cashid", saleTrans.getDataSetMaster().getString("cashid"));
            row.setString("cardno", txtVoucherNo.getText());
            row.setString("salecrcvnote", txtVoucherNote.getText());
            if (!txtVoucherAmt.getText().isEmpty()) {
                if (!validateSameType(row)) {
                    row.setBigDecimal("rcvamt", parseBigDecimal(txtVoucherAmt.getText()));
                    saleTrans.getDataSetMaster().setBigDecimal("totvcramt",
                            saleTrans.getDataSetMaster().getBigDecimal("totvcramt").
                            add(row.getBigDecimal("rcvamt")));
                    saleTrans.getDataSetDetail(5).addRow(row);
                }
            }
        } else if (currentPanel == this.pnlDP) {
            // An invalid deposit entry returns false before any change.
            if (!validateDP()) {
                return false;
            }
            DataRow row = new DataRow(saleTrans.getDataSetDetail(5));
            row.setString("saleno", saleTrans.getDataSetMaster().getString("saleno"));
            row.setString("rcvtype", "DP");
            // The deposit number is stored in cardno, which lets validateSameType tell one deposit
            // from another.
            row.setString("cardno", pikDPCustPOS1.getKeyValue());
            if (!txtDPAmt.getText().isEmpty()) {
                if (!validateSameType(row)) {
                    row.setBigDecimal("rcvamt", parseBigDecimal(txtDPAmt.getText()));
                    saleTrans.getDataSetMaster().setBigDecimal("totdpamt",
                            saleTrans.getDataSetMaster().getBigDecimal("totdpamt").
                            add(row.getBigDecimal("rcvamt")));
                    saleTrans.getDataSetDetail(5).addRow(row);
                }
            }
        }
        // Moves the receipt cursor to the position given by the row count, then clears every form
        // so the next entry starts blank.
        saleTrans.getDataSetDetail(5).goToRow(saleTrans.getDataSetDetail(5).getRowCount());
        clearText();
        return true;
    }

    /**
     * Removes whichever row is selected in the receipt table.
     */
    private void deleteValueTable() {
        saleTrans.getDataSetDetail(5);
        int selectedRow = bPOSTable1.getSelectedRow();
        deleteValueTable(selectedRow);
    }

    /**
     * Removes a receipt row and reverses its amount in the master total for its type. For cash and
     * card rows it then refills the amount fields with the new remaining amount, which is
     * totchgamt with its sign flipped.
     */
    private void deleteValueTable(int row) {
        DataSet dsBayar = saleTrans.getDataSetDetail(5);
        DataSet dsMaster = saleTrans.getDataSetMaster();
        // With a cell selected, the given row is handled by type. Without a selection, only the
        // dataset's current row is handled, and only when it is CASH.
        if (bPOSTable1.getSelectedColumn() != -1
                && bPOSTable1.getSelectedRow() != -1) {
            dsBayar.goToRow(row);
            // Example: removing a 70,000 CASH row lowers totrcvamt by 70,000. The debit and credit
            // amount fields are then refilled with the new remaining amount, and focus returns to
            // the cash field.
            if (dsBayar.getString("rcvtype").equalsIgnoreCase("CASH")) {
                dsMaster.setBigDecimal("totrcvamt",
                        dsMaster.getBigDecimal("totrcvamt").
                        subtract(dsBayar.getBigDecimal("rcvamt")));
                dsBayar.deleteRow();
                setAutoNominal(txtNominal, saleTrans.getDataSetMaster().
                        getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
                setAutoNominal(txtRcvAmt, saleTrans.getDataSetMaster().
                        getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
                txtPayment.requestFocus();
            } else if (dsBayar.getString("rcvtype").equalsIgnoreCase("DC")) {
                dsBayar.goToRow(bPOSTable1.getSelectedRow());
                dsMaster.setBigDecimal(
                        "totdebitamt", dsMaster.getBigDecimal("totdebitamt").
                        subtract(dsBayar.getBigDecimal("rcvamt")).
                        add(dsBayar.getBigDecimal("surcamt")));
                dsMaster.setBigDecimal(
                        "totsurcamt", dsMaster.getBigDecimal("totsurcamt").
                        subtract(dsBayar.getBigDecimal("surcamt")));
                dsBayar.deleteRow();
                setAutoNominal(txtRcvAmt, saleTrans.getDataSetMaster().
                        getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
                jCboEdc1.requestFocus();
            } else if (dsBayar.getString("rcvtype").equalsIgnoreCase("CC")) {
                dsBayar.goToRow(bPOSTable1.getSelectedRow());
                dsMaster.setBigDecimal("totcreditamt", dsMaster.getBigDecimal("totcreditamt").subtract(dsBayar.getBigDecimal("rcvamt")).add(dsBayar.getBigDecimal("surcamt")));
                dsMaster.setBigDecimal("totsurcamt", dsMaster.getBigDecimal("totsurcamt").subtract(dsBayar.getBigDecimal("surcamt")));
                dsBayar.deleteRow();
                setAutoNominal(txtNominal, saleTrans.getDataSetMaster().
                        getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
                jCboEdc2.requestFocus();
            } else if (dsBayar.getString("rcvtype").equalsIgnoreCase("VOUC")) {
                dsBayar.goToRow(bPOSTable1.getSelectedRow());
                dsMaster.setBigDecimal("totvcramt", dsMaster.getBigDecimal("totvcramt").subtract(dsBayar.getBigDecimal("rcvamt")));
                dsBayar.deleteRow();
            } else if (dsBayar.getString("rcvtype").equalsIgnoreCase("DP")) {
                dsBayar.goToRow(bPOSTable1.getSelectedRow());
                dsMaster.setBigDecimal("totdpamt", dsMaster.getBigDecimal("totdpamt").subtract(dsBayar.getBigDecimal("rcvamt")));
                dsBayar.deleteRow();
            }
            // When a single row remains and its rcvtype is CHG, it is removed as well, so the
            // receipt can return to fully empty.
            if (dsBayar.getRowCount() == 1) {
                dsBayar.goToRow(0);
                if (dsBayar.getString("rcvtype").equalsIgnoreCase("CHG")) {
                    dsBayar.deleteRow();
                }
            }
        } else {
            // With no table selection, a current CASH row is still removed, with the same total
            // reversal and field refill as above. This is the path saveToTable relies on after
            // locating the CASH row.
            if (dsBayar.getString("rcvtype").equalsIgnoreCase("CASH")) {
                dsMaster.setBigDecimal("totrcvamt",
                        dsMaster.getBigDecimal("totrcvamt").
                        subtract(dsBayar.getBigDecimal("rcvamt")));
                dsBayar.deleteRow();
                setAutoNominal(txtNominal, saleTrans.getDataSetMaster().
                        getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
                setAutoNominal(txtRcvAmt, saleTrans.getDataSetMaster().
                        getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
                txtPayment.requestFocus();
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only a non-null picker key triggers a reload; clearing the picker leaves the balance
        // label for clearDP to blank.
        if (evt.getPropertyName().equalsIgnoreCase("pickerkey")
                && null != evt.getNewValue()) {
            try {
                dpList.loadByDPID(evt.getNewValue().toString());
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            // dpbal is read from dpList's dataset even when the load above failed and was only
            // printed.
            lblDPAvailable.setText(BLUtil.formatCurrency(dpList.getDataSet().
                    getBigDecimal("dpbal")));
        }
    }

    /**
     * Copies the current receipt row back into its form. It switches form first, because the
     * switch clears all fields, and only then fills them. An empty receipt or a row of another
     * type leaves the dialog unchanged.
     */
    @Override
    public void navigated(NavigationEvent ne) {
        DataSet saleCrcv = saleTrans.getDataSetDetail(5);
        if (saleTrans.getDataSetDetail(5).getRowCount() > 0) {
            saleTrans.getDataSetDetail(5).getRow();
            if (saleCrcv.getString("rcvtype").equalsIgnoreCase("CASH")) {
                actionF1Performed();
                txtPayment.setText(BLUtil.formatCurrency(saleCrcv.getBigDecimal("rcvamt")));
            } else if (saleCrcv.getString("rcvtype").equalsIgnoreCase("DC")) {
                actionF2Performed();
                if (!saleCrcv.getString("edcid").isEmpty()) {
                    jCboEdc1.setKeyValue(saleCrcv.getString("edcid"));
                }
                txtRcvAmt.setText(BLUtil.formatCurrency(saleCrcv.getBigDecimal("rcvamt")));
                txtCardNo.setText(saleCrcv.getString("cardno"));
                txtTrefNo.setText(saleCrcv.getString("trefno"));
                txtCardNote.setText(saleCrcv.getString("salecrcvnote"));
            } else if (saleCrcv.getString("rcvtype").equalsIgnoreCase("CC")) {
                actionF3Performed();
                if (!saleCrcv.getString("cctype").isEmpty()) {
                    jCboEdcCCType1.setSelectedItem(-1);
                }
                if (!saleCrcv.getString("edcid").isEmpty()) {
                    jCboEdc2.setKeyValue(saleCrcv.getString("edcid"));
                }
                txtRcvAmt1.setText(BLUtil.formatCurrency(saleCrcv.getBigDecimal("rcvamt")));
                txtCardNo1.setText(saleCrcv.getString("cardno"));
                txtTrefNo1.setText(saleCrcv.getString("trefno"));
                txtCardNote1.setText(saleCrcv.getString("salecrcvnote"));
            } else if (saleCrcv.getString("rcvtype").equalsIgnoreCase("VOUC")) {
                actionF4Performed();
                txtVoucherNo.setText(saleCrcv.getString("cardno"));
                txtVoucherAmt.setText(BLUtil.formatCurrency(saleCrcv.getBigDecimal("rcvamt")));
                txtVoucherNote.setText(saleCrcv.getString("salecrcvnote"));
            } else if (saleCrcv.getString("rcvtype").equalsIgnoreCase("DP")) {
                actionF5Performed();
                pikDPCustPOS1.setKeyValue(saleCrcv.getString("cardno"));
                txtDPAmt.setText(BLUtil.formatCurrency(saleCrcv.getBigDecimal("rcvamt")));
            }
        }
    }

    @Override
    public void doingF1() {
        switchPnlTunai();
    }

    /**
     * Sets Tab order inside the credit form: EDC, card type, nominal, card number, validation
     * number, note, then back to the EDC. The surcharge field is not in the forward chain, though
     * Tab from it goes to the card number. Any component not listed goes to the EDC combo.
     */
    class SaleTraversalPolicy extends FocusTraversalPolicy {

        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            if (aComponent == jCboEdc2) {
                return jCboEdcCCType1;
            } else if (aComponent == jCboEdcCCType1) {
                return txtNominal;
            } else if (aComponent == txtNominal) {
                return txtCardNo1;
            } else if (aComponent == txtSurcExp) {
                return txtCardNo1;
            } else if (aComponent == txtCardNo1) {
                return txtTrefNo1;
            } else if (aComponent == txtTrefNo1) {
                return txtCardNote1;
            } else {
                return jCboEdc2;
            }
        }

        /**
         * Shift+Tab walks the same chain backwards. From the surcharge field it goes to the
         * nominal, and from the EDC combo it stays on the EDC combo, since unlisted components
         * fall to the last branch.
         */
        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            if (aComponent == txtCardNo1) {
                return txtNominal;
            } else if (aComponent == txtNominal) {
                return jCboEdcCCType1;
            } else if (aComponent == jCboEdcCCType1) {
                return jCboEdc2;
            } else if (aComponent == txtCardNote1) {
                return txtTrefNo1;
            } else if (aComponent == txtTrefNo1) {
                return txtCardNo1;
            } else if (aComponent == txtSurcExp) {
                return txtNominal;
            } else {
                return jCboEdc2;
            }
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            // The EDC combo is where focus starts in the credit form, matching the focus request
            // in showPnlCC.
            return jCboEdc2;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            return txtCardNote1;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            return jCboEdc2;
        }
    }

    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        btnYesNota.setText(getResourcesUI("btnYesNota.text"));
    }

    /**
     * Localization connector for the UI resources of DlgPOSPayment
     *
     * @param key properties key
     * @return properties value
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgPOSPayment.class, key);
    }

    /**
     * Localization connector for the BL resources of DlgPOSPayment
     *
     * @param key properties key
     * @return properties value
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPOSPayment.class, key);
    }

    /**
     * Localization connector for the Lib resources of DlgPOSPayment
     *
     * @param key properties key
     * @return properties value
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPOSPayment.class, key);
    }

    /**
     * Accepts digits, the decimal point and a few control characters (backspace, newline, tab and
     * two given as Unicode escapes), so editing keys keep working. Anything else is rejected.
     * Example: '7' and '.' pass, while 'a', '-', ',' and '%' fail.
     */
    private boolean isNumeric(char c) {
        boolean b = true;
        if ((c < '0' || c > '9')
                && c != '\b'
                && c != '\u007F'
                && c != '\n'
                && c != '\t'
                && c != '.'
                && c != '\u001b') {
            b = false;
        }
        return b;
    }

    private boolean isHotKey(int keyCode) {
        boolean val = false;
        if (keyCode == 120 || keyCode == 123 || keyCode == 119
                || keyCode == 112 || keyCode == 113 || keyCode == 114
                || keyCode == 115 || keyCode == 116) {
            val = true;
        }
        return val;
    }

    private com.galdenix.bee.ui.myswing.JCboEdcCCType jCboEdcCCType1;
    private javax.swing.JButton btnAltDelete;
    private javax.swing.JButton btnAltEnter;
    private javax.swing.JButton btnF1;
    private javax.swing.JButton btnF2;
    private javax.swing.JButton btnF3;
    private javax.swing.JButton btnF4;
    private javax.swing.JButton btnF5;
    private javax.swing.JButton btnYesNota;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private com.galdenix.bee.ui.myswing.JCboEdc jCboEdc1;
    private com.galdenix.bee.ui.myswing.JCboEdc jCboEdc2;
    private JBdbTable jtblSaleD;
    private javax.swing.JLabel lblDPAvailable;
    private javax.swing.JLabel lblDPCust;
    private com.borland.dbswing.JdbLabel lblKembali;
    private com.borland.dbswing.JdbLabel lblKembali1;
    private com.borland.dbswing.JdbLabel lblTerbilang;
    private com.borland.dbswing.JdbLabel lblTerbilang1;
    private com.borland.dbswing.JdbLabel lblTotal;
    private com.borland.dbswing.JdbLabel lblTotal1;
    private com.borland.dbswing.JdbLabel lblTunai;
    private com.borland.dbswing.JdbLabel lblTunai1;
    private javax.swing.JPanel pnlCC;
    private javax.swing.JPanel pnlCash;
    private javax.swing.JPanel pnlDC;
    private javax.swing.JPanel pnlDP;
    private javax.swing.JPanel pnlMainGroup;
    private javax.swing.JPanel pnlVoucher;
    private javax.swing.JPanel pnlbtnDC;
    private javax.swing.JPanel pnlbtncash;
    private javax.swing.JPanel pnlbtncc;
    private javax.swing.JPanel pnlbtndepo;
    private javax.swing.JPanel pnlbtnvouc;
    private com.borland.dbswing.JdbTextField txtCardNo;
    private com.borland.dbswing.JdbTextField txtCardNo1;
    private com.borland.dbswing.JdbTextField txtCardNote;
    private com.borland.dbswing.JdbTextField txtCardNote1;
    private javax.swing.JTextField txtDPAmt;
    private com.borland.dbswing.JdbTextField txtNominal;
    private com.borland.dbswing.JdbTextField txtPayment;
    private com.borland.dbswing.JdbTextField txtRcvAmt;
    private com.borland.dbswing.JdbTextField txtRcvAmt1;
    private com.borland.dbswing.JdbTextField txtSurcAmt;
    private com.borland.dbswing.JdbTextField txtSurcExp;
    private com.borland.dbswing.JdbTextField txtTrefNo;
    private com.borland.dbswing.JdbTextField txtTrefNo1;
    private com.borland.dbswing.JdbTextField txtVoucherAmt;
    private com.borland.dbswing.JdbTextField txtVoucherNo;
    private com.borland.dbswing.JdbTextField txtVoucherNote;
    private javax.swing.JPanel PnlMain;
    private BPOSBtn btnTunai;
    private BPOSBtn btnDebet;
    private BPOSBtn btnVouc;
    private BPOSBtn btnDepo;
    private BPOSBtn btnKredit;
    private BPOSBtn btnDelete;
    private BPOSBtn btnCancel;
    private BPOSBtn btnAdd;
    private BPOSBtn btnSave;
    private BPOSTable bPOSTable1;
    private PikDPCustPOS pikDPCustPOS1;

    /**
     * Replaces the fonts set in initComponents with CustomColor's default font across all five
     * forms, then sets the button texts with their key hints and their styles.
     */
    private void initfirst() {
        jLabel9.setFont(CustomColor.getFontDefault());
        jLabel11.setFont(CustomColor.getFontDefault());
        jLabel13.setFont(CustomColor.getFontDefault());
        jLabel14.setFont(CustomColor.getFontDefault());
        jLabel18.setFont(CustomColor.getFontDefault());

        jCboEdc1.setFont(CustomColor.getFontDefault());
        txtCardNo.setFont(CustomColor.getFontDefault());
        txtCardNote.setFont(CustomColor.getFontDefault());
        txtTrefNo.setFont(CustomColor.getFontDefault());
        txtRcvAmt.setFont(CustomColor.getFontDefault());

        jLabel24.setFont(CustomColor.getFontDefault());
        jLabel25.setFont(CustomColor.getFontDefault());
        jLabel26.setFont(CustomColor.getFontDefault());
        jLabel27.setFont(CustomColor.getFontDefault());
        jLabel28.setFont(CustomColor.getFontDefault());
        jLabel29.setFont(CustomColor.getFontDefault());
        jLabel30.setFont(CustomColor.getFontDefault());
        jLabel31.setFont(CustomColor.getFontDefault());
        jCboEdc2.setFont(CustomColor.getFontDefault());
        txtCardNo1.setFont(CustomColor.getFontDefault());
        txtTrefNo1.setFont(CustomColor.getFontDefault());
        txtNominal.setFont(CustomColor.getFontDefault());
        txtCardNote1.setFont(CustomColor.getFontDefault());
        jCboEdcCCType1.setFont(CustomColor.getFontDefault());
        txtSurcAmt.setFont(CustomColor.getFontDefault());
        txtSurcExp.setFont(CustomColor.getFontDefault());
        txtRcvAmt1.setFont(CustomColor.getFontDefault());

        jLabel3.setFont(CustomColor.getFontDefault());
        jLabel4.setFont(CustomColor.getFontDefault());
        jLabel5.setFont(CustomColor.getFontDefault());
        txtVoucherNo.setFont(CustomColor.getFontDefault());
        txtVoucherAmt.setFont(CustomColor.getFontDefault());
        txtVoucherNote.setFont(CustomColor.getFontDefault());

        jLabel21.setFont(CustomColor.getFontDefault());
        jLabel22.setFont(CustomColor.getFontDefault());
        jLabel23.setFont(CustomColor.getFontDefault());
        jLabel8.setFont(CustomColor.getFontDefault());
        lblDPCust.setFont(CustomColor.getFontDefault());
        txtDPAmt.setFont(CustomColor.getFontDefault());
        lblDPAvailable.setFont(CustomColor.getFontDefault());
        pikDPCustPOS1.setFont(CustomColor.getFontDefault());
        jLabel6.setFont(CustomColor.getFontDefault());
        txtPayment.setFont(CustomColor.getFontDefault());

        // The hints in these labels are text only. The F1 to F5, F8 and F9 bindings live in
        // initKeyStroke, and F12 lives in f12Action.
        btnTunai.setText(CustomColor.getCustomTextColor("TUNAI ", "(F1)"));
        btnDebet.setText(CustomColor.getCustomTextColor("DEBET ", "(F2)"));
        btnKredit.setText(CustomColor.getCustomTextColor("KREDIT ", "(F3)"));
        btnVouc.setText(CustomColor.getCustomTextColor("VOUCHER ", "(F4)"));
        btnDepo.setText(CustomColor.getCustomTextColor("DEPOSIT ", "(F5)"));

        // ADD and SAVE are styled with CustomColor's true variant, DELETE and CANCEL with the
        // false one, and the receipt table gets CustomColor's table styling.
        new CustomColor().setdefaultButton(btnAdd, true);
        btnAdd.setText(CustomColor.getCustomTextColor3("ADD", "(F9)"));
        btnDelete.setText(CustomColor.getCustomTextColor("DELETE", "(F8)"));
        btnSave.setText(CustomColor.getCustomTextColor3("SAVE", "(F12)"));
        btnCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
        new CustomColor().setdefaultButton(btnDelete, false);
        new CustomColor().setdefaultButton(btnCancel, false);
        new CustomColor().setdefaultButton(btnSave, true);

        new CustomColor().setDefaultBA(bPOSTable1);

    }

    /**
     * Shows the cash card and focuses the cash field through the callback once the swipe has run.
     * The cash field is cleared only when arriving from another form. currentPanel, the ADD button
     * slot and the highlighted method button all follow the cash form.
     */
    private void switchPnlTunai() {
        cardLayout.swipe(PnlMain, "tunai", SwipeDirection.FORWARD, new Runnable() {
            @Override
            public void run() {
                txtPayment.requestFocus();
                txtPayment.requestFocusInWindow();
            }
        });
        if (currentPanel != this.pnlCash) {
            clearCash();
        }
        currentPanel = this.pnlCash;
        addBtnPnl(pnlbtncash);
        updateBtnColor(btnTunai);
    }

    /**
     * Loads debit EDCs for the sale's branch first. With none configured it shows the error and
     * falls back to cash before any debit state changes. isLoad chooses between prefilling from
     * the current receipt row and proposing the remaining amount; every caller in this class
     * passes false.
     */
    private void showPnlDC(boolean isLoad) {
        EdcList.getInstance().LoadByEdcType("DC", this.saleTrans.getDataSetMaster().
                getString("branchid"));
        if (EdcList.getInstance().getDataSet().rowCount() < 1) {
            new DlgError("Tidak di temukan pembayaran debit card, silahkan tambahkan pada backoffice terlebih dahulu", 12);
            switchPnlTunai();
            return;
        }
        cardLayout.swipe(PnlMain, "dc", SwipeDirection.FORWARD, new Runnable() {
            @Override
            public void run() {
                jCboEdc1.requestFocus();
                jCboEdc1.requestFocusInWindow();
            }
        });
        if (currentPanel != this.pnlDC) {
            clearCardDebit();
        }
        currentPanel = this.pnlDC;
        addBtnPnl(pnlbtnDC);
        updateBtnColor(btnDebet);
        setPnlSetting("DC", isLoad);
    }

    /**
     * Credit counterpart of showPnlDC: it loads credit EDCs for the branch, falls back to cash
     * with an error when there are none, and otherwise shows the credit card and fills it through
     * setPnlSetting.
     */
    private void showPnlCC(boolean isLoad) {
        EdcList.getInstance().LoadByEdcType("CC", this.saleTrans.getDataSetMaster().
                getString("branchid"));
        if (EdcList.getInstance().getDataSet().rowCount() < 1) {
            new DlgError("Tidak di temukan pembayaran kredit card, silahkan tambahkan pada backoffice terlebih dahulu", 12);
            switchPnlTunai();
            return;
        }
        cardLayout.swipe(PnlMain, "cc", SwipeDirection.FORWARD, new Runnable() {
            @Override
            public void run() {
                jCboEdc2.requestFocus();
                jCboEdc2.requestFocusInWindow();
            }
        });
        if (currentPanel != this.pnlCC) {
            clearCardKredit();
        }
        currentPanel = this.pnlCC;
        addBtnPnl(pnlbtncc);
        updateBtnColor(btnKredit);
        setPnlSetting("CC", isLoad);
    }

    /**
     * Shows the voucher card, focuses the code field after the swipe, and clears the voucher form
     * every time.
     */
    private void switchPnlVouc() {
        cardLayout.swipe(PnlMain, "vouc", SwipeDirection.FORWARD, new Runnable() {
            @Override
            public void run() {
                txtVoucherNo.requestFocus();
                txtVoucherNo.requestFocusInWindow();
            }
        });
        currentPanel = this.pnlVoucher;
        clearVoucher();
        addBtnPnl(pnlbtnvouc);
        updateBtnColor(btnVouc);
    }

    /**
     * Shows the deposit card, focuses the picker after the swipe, and clears the deposit form
     * every time.
     */
    private void switchPnlDepo() {
        cardLayout.swipe(PnlMain, "depo", SwipeDirection.FORWARD, new Runnable() {
            @Override
            public void run() {
                pikDPCustPOS1.requestFocus();
                pikDPCustPOS1.requestFocusInWindow();
            }
        });
        currentPanel = this.pnlDP;
        clearDP();
        addBtnPnl(pnlbtndepo);
        updateBtnColor(btnDepo);
    }

    /**
     * Loads the EDC combo for the chosen card type and proposes an amount. With isLoad, the EDC
     * and amount come from the current receipt row; otherwise the remaining amount is used. The
     * first EDC is then selected.
     */
    public void setPnlSetting(String rcvType, boolean isLoad) {
        if (rcvType.equalsIgnoreCase("DC")) {
            this.jCboEdc1.Load();
            if (isLoad) {
                DataSet dsBayar = saleTrans.getDataSetDetail(5);
                this.jCboEdc1.setKeyValue(dsBayar.getString("edcid"));
                // The prefill is the stored amount before surcharge; example: rcvamt 203,000 and
                // surcamt 3,000 give 200,000.
                setAutoNominal(txtRcvAmt, dsBayar.getBigDecimal("rcvamt").subtract(dsBayar.getBigDecimal("surcamt")));
            } else {
                // The remaining amount is totchgamt with its sign flipped; totchgamt -75,000 fills
                // in 75,000.
                setAutoNominal(txtRcvAmt, saleTrans.getDataSetMaster().getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
            }
            if (EdcList.getInstance().getDataSet().rowCount() > 0) {
                jCboEdc1.setSelectedIndex(0);
            }
        } else {
            this.jCboEdc2.Load();
            if (isLoad) {
                DataSet dsBayar = saleTrans.getDataSetDetail(5);
                this.jCboEdc2.setKeyValue(dsBayar.getString("edcid"));
                this.jCboEdcCCType1.setKeyValue(dsBayar.getString("cctype"));
                // The credit nominal is prefilled the same way, as stored rcvamt minus surcamt.
                setAutoNominal(txtNominal, dsBayar.getBigDecimal("rcvamt").subtract(dsBayar.getBigDecimal("surcamt")));
            } else {
                setAutoNominal(txtNominal, saleTrans.getDataSetMaster().getBigDecimal("totchgamt").multiply(new BigDecimal(-1)));
            }
            if (EdcList.getInstance().getDataSet().rowCount() > 0) {
                jCboEdc2.setSelectedIndex(0);
                // Binds the card-type combo to the first credit EDC so the types match that
                // machine.
                jCboEdcCCType1.setEdcID(jCboEdc2.getKeyValue(), rcvType);
            } else {
                jCboEdc1.setKeyValue(null);
                jCboEdcCCType1.setKeyValue(null);
            }
            // With an EDC chosen, the first card type is selected and the surcharge recomputed
            // from the proposed nominal, so the total field is filled as soon as the form opens.
            if (jCboEdc2.getKeyValue() != null) {
                jCboEdcCCType1.setSelectedIndex(0);
                calcSurcharge();
            }
        }
    }

    /**
     * The amount is written as its plain decimal string run through formatDecimal, the same format
     * the key handlers produce.
     */
    private void setAutoNominal(JTextField txt, BigDecimal nominal) {
        txt.setText(BLUtil.formatDecimal(String.valueOf(nominal)));
    }

    /**
     * Highlights the button of the form on show in white and greys the other four, so the colours
     * track currentPanel.
     */
    private void updateBtnColor(BPOSBtn btn) {
        BPOSBtn[] bBtn = {btnTunai, btnDebet, btnKredit, btnVouc, btnDepo};
        for (BPOSBtn bBtn1 : bBtn) {
            if (bBtn1 == btn) {
                bBtn1.setDefaultColor(Color.WHITE);
                bBtn1.setRoundBorderColor(Color.WHITE);
                bBtn1.repaint();
            } else {
                bBtn1.setDefaultColor(new Color(243, 243, 243));
                bBtn1.setRoundBorderColor(new Color(243, 243, 243));
                bBtn1.repaint();
            }
        }
    }

    /**
     * Container.add detaches btnAdd from its previous parent, so the single ADD button sits in the
     * slot of the form last shown. The slot's layout is reset to BorderLayout each time so the
     * button fills it.
     */
    private void addBtnPnl(JPanel pnl) {
        pnl.setLayout(new BorderLayout());
        pnl.add(btnAdd);
    }

    /**
     * Registers the five forms as cards under the names the swipe calls use. It then starts on the
     * cash card with its ADD slot filled and its button highlighted.
     */
    private void initCardLayout() {
        PnlMain.setLayout(cardLayout);
        PnlMain.add("tunai", pnlCash);
        PnlMain.add("dc", pnlDC);
        PnlMain.add("cc", pnlCC);
        PnlMain.add("vouc", pnlVoucher);
        PnlMain.add("depo", pnlDP);
        cardLayout.swipe(PnlMain, "tunai", SwipeDirection.FORWARD);
        addBtnPnl(pnlbtncash);
        currentPanel = this.pnlCash;
        updateBtnColor(btnTunai);
    }

    /**
     * F12 goes through the Save button's own click handler, so it follows exactly the same doSave
     * path.
     */
    @Override
    protected void f12Action() {
        this.btnSave.doClick();
    }

    private void initListener() {
    }

    private void txtIDKeyPressed(KeyEvent evt) {
        JdbTextField txtID = (JdbTextField) pikDPCustPOS1.getTextComponent();
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_F1 && pikDPCustPOS1.isEditable()) {
            if (txtID.getText() != null && txtID.getText().length() > 0) {
                pikDPCustPOS1.showDialog(txtID.getText());
            } else {
                pikDPCustPOS1.showDialog();
            }
            evt.consume();
        } else if (evt.getKeyCode() == KeyEvent.VK_F4 && pikDPCustPOS1.isEditable()) {
            pikDPCustPOS1.setNullValue();
            txtID.transferFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            switchPnlTunai();
        }
    }
}
