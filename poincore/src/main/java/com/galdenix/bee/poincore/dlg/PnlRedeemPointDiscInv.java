/*
 * Builds a point-redemption panel that offers a customer's first available invoice-discount redeem
 * for the current sale and lets the cashier switch it on or off before confirming. A caller must
 * call setTrans, then setDlg, then initVisible, and call initKeyStroke once the panel is inside a
 * window. initVisible reads the sale's master row, remembers any redeem already applied, loads the
 * first redeem, sets the switch to OFF and removes the point discount. Each toggle of the switch,
 * by mouse or F4, cancels the point discount on the shared calculator and, if the switch is ON,
 * applies the loaded redeem again. APPLY keeps the result and BACK restores the redeem that was
 * applied at open; the caller reads the outcome through getStatus.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.poincore.bl.SaleTransPoin;
import com.galdenix.bee.poincore.bl.list.PoinCalculator;
import com.galdenix.bee.poincore.bl.list.RedeemDiscInvList;
import com.galdenix.bee.poincore.bl.list.RedeemList;
import com.galdenix.bee.poincore.bl.util.NumberFormats;
import com.galdenix.bee.poincore.bl.util.UHelp;
import com.galdenix.bee.poincore.ui.myswing.pnlDashedBorder;
import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Swing panel whose point-discount state lives in the shared PoinCalculator taken from the sale,
 * so any change made here is visible to the sale once the dialog closes.
 */
public class PnlRedeemPointDiscInv extends javax.swing.JPanel implements ResourceGetter {

    /**
     * Sale whose master row supplies the customer, branch, currency and amounts, and whose
     * calculator is copied into pc by setTrans.
     */
    private SaleTransPoin saleTrans;
    /**
     * Redeem number from the first row of the customer's redeem list, or null when the list is
     * empty; initVisible returns false in that case.
     */
    private String redeemID;
    /**
     * Customer point balance, cut to an int when read, that is shown to the user and passed on to
     * the discount expression lookup.
     */
    private int saldoPoin;
    /**
     * Customer id read from the master row's custid column; it filters the redeem list and the
     * point balance lookup.
     */
    private String bpid;
    private RedeemDiscInvList redeemDiscInv;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Outcome for the caller: BACK from initVisible until save succeeds, then APPLY; null before
     * initVisible runs.
     */
    private String status;
    /**
     * Redeem that was active on the sale when the panel opened, or null; back() applies it again
     * so that leaving with BACK restores it.
     */
    private String oldRedeemID;
    /**
     * Status values returned by getStatus; they are public and not final, so callers compare them
     * by value.
     */
    public static String APPLY = "APPLY";
    public static String BACK = "BACK";
    /**
     * Discount text computed from redeemID and the point balance, shown in lblRedeemPoin after
     * formatting.
     */
    private String discPoin;
    /**
     * Invoice discount without the part from the redeem applied at open; it is shown in lblDiskon.
     */
    private BigDecimal disc;
    /**
     * Dialog that hosts this panel; save and back close it, so setDlg must run before either
     * button can be used.
     */
    private JBDialog dlg;
    /**
     * Classpath icons for the two switch states; the switch state itself is kept in
     * BtnActivateRedeem's component name, and the icon only mirrors it.
     */
    private String ICON_SWITCH_ON
            = "/com/galdenix/bee/ui/myswing/iconpos/Swith On Beepos.png";
    private String ICON_SWITCH_OFF
            = "/com/galdenix/bee/ui/myswing/iconpos/Swith Off Beepos.png";
    /**
     * Calculator that holds the point state of the sale and performs each apply, check and cancel;
     * it is null until setTrans runs.
     */
    private PoinCalculator pc;

    /**
     * Builds the components, sets the coloured captions and takes the redeem list instance; no
     * data is loaded until initVisible.
     */
    public PnlRedeemPointDiscInv() {
        init();
    }

    /**
     * Must run before initVisible, because initData and every redeem action call methods on pc,
     * which is set here.
     */
    public void setTrans(SaleTransPoin saleTrans) {
        this.saleTrans = saleTrans;
        pc = saleTrans.getPoinCalculator();
    }

    public String getRedeemID() {
        return redeemID;
    }

    /**
     * Generated layout comes first because initTextComponents writes captions into the buttons it
     * creates.
     */
    private void init() {
        initComponents();
        initTextComponents();
        redeemDiscInv = RedeemDiscInvList.getInstance();
    }

    /**
     * Binds F12, ESC and F4 on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire wherever
     * focus sits in the dialog; getRootPane is null until the panel is added to a window, so this
     * must run after that.
     */
    public void initKeyStroke() {
        Action actF12 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // doClick sends the key through the same listener as a mouse press, so F12 runs
                // save() and ESC runs back().
                btnSave.doClick();
            }
        };

        Action actESC = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnBack.doClick();
            }
        };

        Action actF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same toggle and refresh as the mouse handler, but this path does not check
                // whether the switch label is enabled.
                switchActivateRedeem();
                refreshData();
            }
        };

        // Only the action map keys are shared between the two maps, so the string names must match
        // exactly.
        InputMap inputMap = this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = this.getRootPane().getActionMap();

        inputMap.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, 0), "F12");
        actionMap.put("F12", actF12);

        inputMap.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "ESC");
        actionMap.put("ESC", actESC);

        inputMap.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, 0), "F4");
        actionMap.put("F4", actF4);
    }

    /**
     * Cancels first and then applies, so each apply works on a sale with the point invoice
     * discount cleared.
     */
    private void applyRedeem() {
        cancelRedeemPoin();
        pc.applyRedeem(redeemID);
    }

    public void setDlg(JBDialog dlg) {
        this.dlg = dlg;
    }

    /**
     * When the switch is ON, cancels, checks and applies the loaded redeem, and closes the dialog
     * with APPLY only if the calculator then holds a redeem ID. When it is OFF, the discount was
     * already cleared by refreshData, so it just records APPLY and closes.
     */
    private void save() {
        // The switch state is read from the component name; equalsIgnoreCase accepts "ON" in any
        // case.
        if (BtnActivateRedeem.getName().equalsIgnoreCase("ON")) {
            cancelRedeemPoin();
            pc.doCheckRedeem(redeemID);
            pc.applyRedeem(redeemID);
            // A null redeem ID after the apply is treated as a rejection: the calculator's message
            // is shown, status stays BACK, and the dialog stays open so the user can switch OFF or
            // go back.
            if (pc.getRedeemID() == null) {
                new DlgError(pc.getMessage());
                return;
            }
        }

        status = APPLY;
        dlg.dispose();
    }

    /**
     * Single entry point for removing the point-based invoice discount, used by apply, refresh,
     * save and back.
     */
    private void cancelRedeemPoin() {
        pc.cancelRedeemPoinDIskonNota();
    }

    /**
     * Returns false and shows an error, without refreshing, when the customer has no
     * invoice-discount redeem; the caller can use the result to decide whether to show the dialog.
     */
    public boolean initVisible() {
        status = BACK;
        // initData turns the switch OFF when a redeem exists, so the refreshData call below
        // cancels the point discount and shows 0 until the user turns it ON.
        initData();
        if (redeemID != null) {
            refreshData();
            return true;
        } else {
            new DlgError("Redeem poin diskon tidak ada");
            return false;
        }

    }

    /**
     * Binds the total labels to the master row, reads the customer and point balance, works out
     * the discount shown without the point part, and loads the redeem and fills the switch area.
     */
    private void initData() {
        DataSet dsMaster = saleTrans.getDataSetMaster();
        DataSet dsDetail = saleTrans.getDataSetDetail();
        // Moves the detail cursor to its last row; the detail dataset is not read any further
        // here.
        dsDetail.last();
        lblTax.setDataSet(dsMaster);
        lblSubtotal.setDataSet(dsMaster);
        lblTotal.setDataSet(dsMaster);
        bpid = dsMaster.getString("custid");
        // intValue drops any fraction of the balance, so a balance of 1234.9 is shown and passed
        // on as 1234.
        saldoPoin = pc.getPoin(bpid).intValue();

        BigDecimal discAmt = dsMaster.getBigDecimal("discamt");
        // When a redeem is active, its discount is taken out of discamt. For example, discamt
        // 15000 with an old redeem worth "5000" gives disc 5000 shown as the manual discount. If a
        // redeem is active but no ID is returned, disc keeps whatever value it had before.
        if (pc.isRedeemActive()) {
            oldRedeemID = pc.getRedeemIDDiskonNota();
            if (oldRedeemID != null) {
                // getDiscExpRedeem gives a numeric string, parsed here with new BigDecimal; text
                // it cannot parse would throw NumberFormatException.
                disc = discAmt.subtract(new BigDecimal(
                        pc.getDiscExpRedeem(oldRedeemID)));
            }
        } else {
            oldRedeemID = null;
            disc = discAmt;
        }

        // Covers a disc that was never assigned, and also a null discamt on the non-redeem path,
        // so formatCurrency always gets a value.
        if (disc == null) {
            disc = BigDecimal.ZERO;
        }

        lblDiskon.setText(formatCurrency(disc));

        // Runs after bpid is set because the redeem list is filtered by it.
        loadRedeem();

        // The switch starts OFF even though the generated code named it ON, so opening the panel
        // never applies a redeem on its own.
        if (redeemID != null) {
            BtnActivateRedeem.setIcon(new ImageIcon(getClass()
                    .getResource(ICON_SWITCH_OFF)));
            BtnActivateRedeem.setName("OFF");
            // Discount for this redeem is computed against the whole point balance, passed in as a
            // BigDecimal.
            discPoin = RedeemList.getInstance().getDiscexp_DISCINV(redeemID,
                    new BigDecimal(saldoPoin));
            String poin = "(" + formatCurrency(String.valueOf(saldoPoin)) + " Poin)";
            // Produces "<currency symbol>. <discount> (<balance> Poin)". For example, with
            // discount "5000" and balance 500, the text is the symbol, then the formatted 5000,
            // then "(500 Poin)" after it, each number formatted by UHelp.formatDecimal.
            lblRedeemPoin.setText(String.format("%s. %s %s",
                    Crc.getInstance().getCrcSymbol(dsMaster.getString("crcid")),
                    formatDiscRedeem(discPoin), poin));
        }

    }

    /**
     * String overload, used here for the plain point count; it formats with UHelp.formatDecimal
     * and not with the currency formatter.
     */
    private String formatCurrency(String input) {
        return UHelp.formatDecimal(input);
    }

    /**
     * Numeric strings from the calculator use "." as the decimal mark. In a locale whose decimal
     * separator is ",", each dot becomes a comma before formatting: "2500.50" becomes "2500,50".
     * Any other separator leaves the text unchanged.
     */
    private String formatDiscRedeem(String input) {
        String decimalSeparator = NumberFormats.getDecimalSeparator();
        if (decimalSeparator.equals(",")) {
            input = input.replaceAll("\\.", ",");
        }
        return UHelp.formatDecimal(input);
    }

    /**
     * BigDecimal overload, used for the manual discount amount, which is formatted as currency.
     */
    private String formatCurrency(BigDecimal input) {
        return UHelp.formatCurrency(input);
    }

    /**
     * Reloads the shared redeem list for this branch and customer and keeps only the first row's
     * redeemno; null when there are no rows.
     */
    private void loadRedeem() {
        // redeemDiscInv is a shared instance, so these filters replace whatever filters a previous
        // user of the list had set.
        redeemDiscInv.setBranchidAndBpid(saleTrans.getDataSetMaster()
                .getString("branchid"), bpid);
        QueryDataSet qds = redeemDiscInv.getDataset();
        if (qds.getRowCount() > 0) {
            qds.goToRow(0);
            redeemID = qds.getString("redeemno");
        } else {
            redeemID = null;
        }
    }

    /**
     * Makes the calculator match the switch: ON applies the loaded redeem and shows its discount,
     * and OFF cancels the point discount and shows 0. It must follow each toggle, or the display
     * and the calculator fall out of step with the switch.
     */
    private void refreshData() {
        if (BtnActivateRedeem.getName().equalsIgnoreCase("ON")) {
            applyRedeem();
            lblDiskonPoin.setText(formatDiscRedeem(pc.getDiscExpRedeem(redeemID)));
        } else { // beralih OFF
            cancelRedeemPoin();
            lblDiskonPoin.setText("0");
        }
    }

    /**
     * Replaces the plain generated captions with the coloured captions that carry the key hints,
     * and makes APPLY the default button.
     */
    private void initTextComponents() {
        btnSave.setText(CustomColor.getCustomTextColor3("APPLY", "(F12)"));
        btnBack.setText(CustomColor.getCustomTextColor("BACK", "(ESC)"));
        new CustomColor().setdefaultButton(btnSave, true);
        new CustomColor().setdefaultButton(btnBack, false);
        bposlbl1.setText(CustomColor.getCustomTextColor("Tukar Poin", "(F4)"));
    }

    /**
     * Read by the caller after the dialog closes; it is APPLY only when save completed.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Leaves with BACK, cancelling any point discount set here and applying again the redeem that
     * was active when the panel opened, so the sale's point state returns to what it was before.
     */
    private void back() {
        status = BACK;
        cancelRedeemPoin();
        if (oldRedeemID != null) {
            pc.applyRedeem(oldRedeemID);
        }
        dlg.dispose();
    }

    /**
     * Only flips the name and icon; callers must follow it with refreshData so that the calculator
     * reflects the new state.
     */
    private void switchActivateRedeem() {
        if (BtnActivateRedeem.getName().equalsIgnoreCase("ON")) {
            BtnActivateRedeem.setIcon(new ImageIcon(getClass()
                    .getResource(ICON_SWITCH_OFF)));
            BtnActivateRedeem.setName("OFF");
        } else {
            BtnActivateRedeem.setIcon(new ImageIcon(getClass()
                    .getResource(ICON_SWITCH_ON)));
            BtnActivateRedeem.setName("ON");
        }
    }

    /**
     * All three resource getters look up messages under this class through the shared
     * LocaleInstance.
     */
    @Override
    public String getResourcesUI(String key
    ) {
        return l.getMessageUI(PnlRedeemPointDiscInv.class, key);
    }

    @Override
    public String getResourcesBL(String key
    ) {
        return l.getMessageBL(PnlRedeemPointDiscInv.class, key);
    }

    @Override
    public String getResourcesLib(String key
    ) {
        return l.getMessageLib(PnlRedeemPointDiscInv.class, key);
    }


    /**
     * Generated layout: the switch area with its dashed border on top, then the subtotal block,
     * then BACK and APPLY centred at the bottom.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlResultRedeem = new JPanel();
        pnlSubtotal1 = new JPanel();
        bPosLbl24 = new JdbLabel();
        lblTax = new JdbLabel();
        bPosLbl26 = new JdbLabel();
        bPosLbl27 = new JdbLabel();
        lblSubtotal = new JdbLabel();
        lblTotal = new JdbLabel();
        bPosLbl30 = new JdbLabel();
        lblDiskon = new JdbLabel();
        bPosLbl32 = new JdbLabel();
        lblDiskonPoin = new JdbLabel();
        btnBack = new BPOSBtn();
        btnSave = new BPOSBtn();
        pnlDashedBorder1 = new pnlDashedBorder();
        bposlbl1 = new JdbLabel();
        lblRedeemPoin = new JdbLabel();
        jPanel1 = new JPanel();
        BtnActivateRedeem = new JdbLabel();

        pnlResultRedeem.setBackground(new Color(255, 255, 255));

        pnlSubtotal1.setBackground(new Color(255, 255, 255));
        pnlSubtotal1.setOpaque(false);

        bPosLbl24.setText("Pajak");
        bPosLbl24.setFont(new Font("Dialog", 0, 14));

        lblTax.setHorizontalAlignment(SwingConstants.RIGHT);
        // Texts such as this one are design-time placeholders; the labels bound to the master
        // dataset in initData show the value of their column in its place.
        lblTax.setText("38,600");
        lblTax.setColumnName("taxamt");
        lblTax.setFont(new Font("Dialog", 0, 14));
        lblTax.setHorizontalTextPosition(SwingConstants.RIGHT);

        bPosLbl26.setText("Subtotal");
        bPosLbl26.setFont(new Font("Dialog", 0, 14));

        bPosLbl27.setForeground(CustomColor.getColorFFA300());
        bPosLbl27.setText("Total Akhir");
        bPosLbl27.setFont(new Font("Dialog", 1, 14));

        lblSubtotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSubtotal.setText("396,000");
        lblSubtotal.setColumnName("subtotal");
        lblSubtotal.setFont(new Font("Dialog", 0, 14));
        lblSubtotal.setHorizontalTextPosition(SwingConstants.RIGHT);

        lblTotal.setForeground(CustomColor.getColorFFA300());
        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("424,600");
        lblTotal.setColumnName("total");
        lblTotal.setFont(new Font("Dialog", 1, 14));
        lblTotal.setHorizontalTextPosition(SwingConstants.RIGHT);

        bPosLbl30.setText("Diskon");
        bPosLbl30.setFont(new Font("Dialog", 0, 14));

        lblDiskon.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDiskon.setText("10,000");
        // No dataset is bound to lblDiskon or lblDiskonPoin in this class, so their column names
        // have no effect here, and initData and refreshData set their text directly.
        lblDiskon.setColumnName("discexp");
        lblDiskon.setFont(new Font("Dialog", 0, 14));
        lblDiskon.setHorizontalTextPosition(SwingConstants.RIGHT);

        bPosLbl32.setText("Penukaran dari poin");
        bPosLbl32.setFont(new Font("Dialog", 0, 14));

        lblDiskonPoin.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDiskonPoin.setText("10,000");
        lblDiskonPoin.setColumnName("discamt");
        lblDiskonPoin.setFont(new Font("Dialog", 0, 14));
        lblDiskonPoin.setHorizontalTextPosition(SwingConstants.RIGHT);

        GroupLayout pnlSubtotal1Layout = new GroupLayout(pnlSubtotal1);
        pnlSubtotal1.setLayout(pnlSubtotal1Layout);
        pnlSubtotal1Layout.setHorizontalGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlSubtotal1Layout.createSequentialGroup()
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(bPosLbl26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bPosLbl30, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bPosLbl24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bPosLbl27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblTotal, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                    .addComponent(lblTax, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblDiskon, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblSubtotal, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)))
            .addGroup(pnlSubtotal1Layout.createSequentialGroup()
                .addComponent(bPosLbl32, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblDiskonPoin, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
        );
        // Gives all five value labels the same width, so their right-aligned numbers line up.
        pnlSubtotal1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lblDiskon, lblDiskonPoin, lblSubtotal, lblTax, lblTotal});

        pnlSubtotal1Layout.setVerticalGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlSubtotal1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(bPosLbl26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSubtotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bPosLbl32, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDiskonPoin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bPosLbl30, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDiskon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bPosLbl24, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblTax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(pnlSubtotal1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bPosLbl27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );

        btnBack.setText("BACK (ESC)");
        btnBack.setMaximumSize(new Dimension(164, 33));
        btnBack.setMinimumSize(new Dimension(164, 33));
        btnBack.setPreferredSize(new Dimension(164, 33));
        btnBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBackActionPerformed(evt);
            }
        });

        btnSave.setText("APPLY (F12)");
        btnSave.setMaximumSize(new Dimension(164, 33));
        btnSave.setMinimumSize(new Dimension(164, 33));
        btnSave.setPreferredSize(new Dimension(164, 33));
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        bposlbl1.setText("Tukar Poin");
        bposlbl1.setFont(new Font("Dialog", 1, 14));

        lblRedeemPoin.setText("Rp 5,000 (500 Poin)");
        lblRedeemPoin.setFont(new Font("Dialog", 0, 14));

        jPanel1.setBackground(new Color(255, 255, 255));

        BtnActivateRedeem.setHorizontalAlignment(SwingConstants.RIGHT);
        // Same image as ICON_SWITCH_ON, matching the initial "ON" name set below.
        BtnActivateRedeem.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/iconpos/Swith On Beepos.png")));
        BtnActivateRedeem.setText(" ");
        BtnActivateRedeem.setFont(new Font("Dialog", 1, 16));
        // The name holds the switch state that save, refreshData and switchActivateRedeem read; it
        // must stay "ON" or "OFF".
        BtnActivateRedeem.setName("ON");
        // The switch is a label and not a button, so it reacts to mouse clicks only and cannot be
        // pressed with doClick.
        BtnActivateRedeem.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                BtnActivateRedeemMouseClicked(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(BtnActivateRedeem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(BtnActivateRedeem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout pnlDashedBorder1Layout = new GroupLayout(pnlDashedBorder1);
        pnlDashedBorder1.setLayout(pnlDashedBorder1Layout);
        pnlDashedBorder1Layout.setHorizontalGroup(pnlDashedBorder1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlDashedBorder1Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(pnlDashedBorder1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblRedeemPoin, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bposlbl1, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlDashedBorder1Layout.setVerticalGroup(pnlDashedBorder1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlDashedBorder1Layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(pnlDashedBorder1Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlDashedBorder1Layout.createSequentialGroup()
                        .addComponent(bposlbl1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblRedeemPoin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(15, 15, 15))
        );

        GroupLayout pnlResultRedeemLayout = new GroupLayout(pnlResultRedeem);
        pnlResultRedeem.setLayout(pnlResultRedeemLayout);
        pnlResultRedeemLayout.setHorizontalGroup(pnlResultRedeemLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlResultRedeemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlResultRedeemLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pnlSubtotal1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlDashedBorder1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlResultRedeemLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnBack, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Keeps BACK and APPLY the same width, 164 as set on both.
        pnlResultRedeemLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnBack, btnSave});

        // The flexible 29-pixel gap absorbs extra height, so the buttons stay at the bottom edge
        // when the dialog grows.
        pnlResultRedeemLayout.setVerticalGroup(pnlResultRedeemLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlResultRedeemLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlDashedBorder1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(pnlSubtotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
                .addGroup(pnlResultRedeemLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnBack, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 572, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(pnlResultRedeem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 320, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(pnlResultRedeem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reached by a click or by ESC through doClick.
     */
    private void btnBackActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBackActionPerformed
        back();
    }//GEN-LAST:event_btnBackActionPerformed

    /**
     * Reached by a click or by F12 through doClick.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed

        save();

    }//GEN-LAST:event_btnSaveActionPerformed

    private void BtnActivateRedeemMouseClicked(MouseEvent evt) {//GEN-FIRST:event_BtnActivateRedeemMouseClicked
        // A disabled switch ignores clicks, so the redeem state cannot be changed by mouse.
        if (BtnActivateRedeem.isEnabled()) {
            switchActivateRedeem();
            refreshData();

        }
    }//GEN-LAST:event_BtnActivateRedeemMouseClicked


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JdbLabel BtnActivateRedeem;
    private JdbLabel bPosLbl24;
    private JdbLabel bPosLbl26;
    private JdbLabel bPosLbl27;
    private JdbLabel bPosLbl30;
    private JdbLabel bPosLbl32;
    private JdbLabel bposlbl1;
    private BPOSBtn btnBack;
    private BPOSBtn btnSave;
    private JPanel jPanel1;
    private JdbLabel lblDiskon;
    private JdbLabel lblDiskonPoin;
    private JdbLabel lblRedeemPoin;
    private JdbLabel lblSubtotal;
    private JdbLabel lblTax;
    private JdbLabel lblTotal;
    private pnlDashedBorder pnlDashedBorder1;
    private JPanel pnlResultRedeem;
    private JPanel pnlSubtotal1;
    // End of variables declaration//GEN-END:variables
}
