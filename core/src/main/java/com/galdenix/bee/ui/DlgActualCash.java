/*
 * A modal dialog in which the cashier types the actual cash amount for one POS, shown next to the
 * currency symbol of that POS's cash account, which is read from the database. Each time the
 * dialog is shown or refreshed, the input is reset and the symbol is queried again. Save parses
 * the text and asks for confirmation when the amount is zero. It then stores the amount, raises
 * the confirmation flag and closes. Callers get the shared instance from getInstance, call
 * setVisible(true), which blocks because the dialog is modal, and then read isConfirmation and
 * getActualCash. An InstanceMgr callback drops the shared instance.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.util.NumericUtils;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgActualCash extends JBDialog implements InstanceObserver, ResourceGetter {

    private final static Logger logger = LoggerFactory.getLogger(DlgActualCash.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared instance handed out by getInstance; doUpdate sets it back to null so that the next
     * call builds a fresh dialog.
     */
    private static DlgActualCash dlg = null;
    /**
     * Amount accepted by the last successful save; doRefresh resets it to zero every time the
     * dialog is shown, refreshed or cancelled.
     */
    private BigDecimal actualCash;
    /**
     * True only after a save was accepted, so callers should check it before using actualCash;
     * every refresh or cancel resets it to false.
     */
    private boolean confirmation;
    private String posid;
    /**
     * Currency symbol loaded by doRefresh and used both in the big amount label and in the
     * zero-amount confirmation message.
     */
    private String crcsymbol;

    /**
     * posid is assigned after init, which does not query the database; the lookup that needs posid
     * runs only in doRefresh, when the dialog is shown.
     */
    public DlgActualCash(String posid) {
        super(ScreenManager.getParent(), "Setoran Buta");
        init();
        this.posid = posid;
    }

    /**
     * Components must exist before initLang sets their texts, and centering after initComponents'
     * pack uses the real packed size.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
    }

    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
    }

    /**
     * Builds the dialog only once and registers it with InstanceMgr; later calls return the same
     * object and ignore their posid argument until doUpdate clears the instance.
     */
    public static synchronized DlgActualCash getInstance(String posid) {
        if (dlg == null) {
            dlg = new DlgActualCash(posid);
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    public boolean isConfirmation() {
        return confirmation;
    }

    public BigDecimal getActualCash() {
        return actualCash;
    }

    /**
     * The reset and symbol lookup run before super.setVisible, because for a modal dialog that
     * call does not return until the dialog closes.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            ScreenManager.setCenter(this);
            doRefresh();
        }
        super.setVisible(visible);
    }

    @Override
    protected void f5Action() {
        doRefresh();
    }

    /**
     * Resetting first leaves confirmation false and actualCash zero, so a caller reading them
     * after a cancel sees no accepted amount.
     */
    @Override
    protected void Cancel() {
        doRefresh();
        super.Cancel();
    }

    /**
     * The input is reset to "0" and selected, so typing replaces it; then the symbol is re-read
     * and the label is redrawn to match.
     */
    private void doRefresh() {
        txtNominal.setText("0");
        actualCash = BigDecimal.ZERO;
        confirmation = false;
        txtNominal.requestFocus();
        txtNominal.selectAll();
        // Currency symbol of the cash account linked to this POS
        String sql = "SELECT c.crcsymbol FROM crc c "
                + "JOIN cash ca ON c.crcid = ca.crcid "
                + "JOIN pos p ON ca.cashid = p.cashid "
                + "WHERE p.posid = " + BHelp.QuoteSingle(posid);
        // A new dataset is built on every refresh and its query is bound to the default BDM
        // database.
        QueryDataSet qds = new QueryDataSet();
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        qds.open();
        try {
            // Takes crcsymbol from the current, first row of the result of joining pos to cash to crc
            // for this posid.
            crcsymbol = qds.getString("crcsymbol");
        } finally {
            qds.close();
        }
        setLblNominal();
    }

    /**
     * Mirrors the field text under the symbol; for example, symbol "Rp" and text "1500" give "Rp.
     * 1500". This replaces the "Rp 0" placeholder set in initComponents.
     */
    private void setLblNominal() {
        lblNominal.setText(String.format("%s. %s", crcsymbol, txtNominal.getText()));
    }

    /**
     * Shows a two-button prompt whose message is formatted with crcsymbol; it returns true only
     * when the result is 0, the first button, and any other result gives false.
     */
    private boolean ValidateSetoranZero() {
        int hasil = UIMgr.CustomYesNo(
                getResourcesUI("dlgconfirm.zeroactualcash.title"), 
                String.format(getResourcesUI("dlgconfirm.zeroactualcash.message"), crcsymbol), 
                getResourcesUI("dlgconfirm.zeroactualcash.button1"), 
                getResourcesUI("dlgconfirm.zeroactualcash.button2"));
        if (hasil == 0) {
            return true;
        }
        return false;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        txtNominal = new JdbTextField();
        lblNominal = new JLabel();
        jBToolbar = new JBToolbar();
        jBStatusbarDialog = new JBStatusbarDialog();
        // The dialog is disposed on close and is modal, so setVisible(true) blocks the caller
        // until OK or Cancel closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153))));
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Setoran Kasir");
        txtNominal.setHorizontalAlignment(SwingConstants.TRAILING);
        txtNominal.setFont(new Font("Bitstream Vera Sans", 0, 12));
        // keyTyped filters characters through NumericUtils, and keyReleased reformats the text and
        // updates the big label; keyPressed does nothing.
        txtNominal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNominalKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                txtNominalKeyReleased(evt);
            }
            @Override
            public void keyTyped(KeyEvent evt) {
                txtNominalKeyTyped(evt);
            }
        });
        lblNominal.setFont(new Font("Bitstream Vera Sans", 1, 26));
        lblNominal.setHorizontalAlignment(SwingConstants.CENTER);
        lblNominal.setText("Rp 0");
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(118, 118, 118)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtNominal, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addGap(118, 118, 118))
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblNominal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(40, Short.MAX_VALUE)
                .addComponent(lblNominal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNominal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(41, Short.MAX_VALUE))
        );
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(20, 20, 20))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Only save, cancel and refresh do anything, so the other toolbar actions are disabled and
        // their listener methods are empty.
        jBToolbar.setEnableDelete(false);
        jBToolbar.setEnableNew(false);
        jBToolbar.setEnableOpen(false);
        jBToolbar.setEnablePrint(false);
        jBToolbar.setEnableVoid(false);
        jBToolbar.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbarToolbarSavePerformed(evt);
            }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbarToolbarCancelPerformed(evt);
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarToolbarRefreshPerformed(evt);
            }
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
        });
        // The status bar hides its F1 and F2 hints and clears the F2 caption.
        jBStatusbarDialog.setCaptF2("");
        jBStatusbarDialog.setShowF1(false);
        jBStatusbarDialog.setShowF2(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBStatusbarDialog, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addComponent(jBStatusbarDialog, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    private void jBToolbarToolbarCancelPerformed(JBToolbarEvent evt) {
        Cancel();
    }

    /**
     * Parses the field, and empty or null text counts as zero. The amount is stored and the dialog
     * closed only when it is nonzero or the zero amount was confirmed.
     */
    private void jBToolbarToolbarSavePerformed(JBToolbarEvent evt) {
        try {
            BigDecimal actualCashTmp = (txtNominal.getText() != null && txtNominal.getText().length() > 0) ? NumericUtils.parseBigDecimal(txtNominal.getText()) : BigDecimal.ZERO;

            boolean result = true;
            // compareTo ignores scale, so "0" and "0.00" both count as zero and trigger the
            // prompt.
            if (actualCashTmp.compareTo(BigDecimal.ZERO) == 0) {
                result = ValidateSetoranZero();
            }

            // If the zero prompt is declined, actualCash and confirmation stay as they were, the
            // dialog stays open and focus goes back to the field.
            if (result) {
                actualCash = actualCashTmp;
                confirmation = true;
                OK();
            } else {
                txtNominal.requestFocus();
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog(
                    l.getMessageUI(null, "ex.save"),
                    e, this, logger);
        }
    }

    private void jBToolbarToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    /**
     * The text is reformatted first, so the label shows the formatted value and not the raw
     * keystrokes.
     */
    private void txtNominalKeyReleased(KeyEvent evt) {
        NumericUtils.rewriteToFormatDecimalOnKeyReleased(evt, txtNominal, true, false);
        setLblNominal();
    }

    private void txtNominalKeyPressed(KeyEvent evt) {
    }

    /**
     * Unwanted characters are handled here, before they reach the field; the reformatting happens
     * later on key release.
     */
    private void txtNominalKeyTyped(KeyEvent evt) {
        NumericUtils.checkNumericOnKeyTyped(evt, txtNominal, null);
    }

    /**
     * InstanceMgr calls this through the observer registration in getInstance; the next
     * getInstance then builds a new dialog with the posid it is given.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    /**
     * All three lookups pass this class to LocaleInstance, so the keys resolve against this
     * dialog's own message entries.
     */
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

    private JBStatusbarDialog jBStatusbarDialog;
    private JBToolbar jBToolbar;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblNominal;
    private JdbTextField txtNominal;
}
