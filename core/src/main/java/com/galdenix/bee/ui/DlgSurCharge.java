/*
 * Lets the user turn a percentage of a sale's total into a surcharge amount and write that amount
 * as the list price of the sale's last detail row. One shared dialog comes from getInstance. It is
 * given its sale with setTrans and then shown, and showing copies the master total into a
 * read-only field. Pressing Enter in the percentage field computes the charge, rounds it to the
 * registry's ROUND scale and moves focus to OK. A click or Enter on OK stores the charge on the
 * detail row before the base dialog's OK runs. doUpdate drops the cached dialog so the next
 * getInstance builds and registers a fresh one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSurCharge extends JBDialog implements InstanceObserver,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgBayarHutang.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared instance created on the first getInstance call and reset to null by doUpdate.
     */
    private static DlgSurCharge dlg = null;
    /**
     * Sale whose master total is read and whose detail row is written; setTrans must run before
     * setVisible or a percentage entry, since both dereference it directly.
     */
    private SaleTrans saletrans;
    /**
     * Holds the entered percentage already divided by 100, e.g. 10 typed becomes 0.1.
     */
    private BigDecimal persen;
    /**
     * Rounded surcharge from the latest percentage entry; OK writes this value, so it is null
     * until a percentage has been entered, and because the dialog is shared it keeps the previous
     * value between uses.
     */
    private BigDecimal charge;
    private BtnOK btnOK1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JdbTextField txtCharge;
    private JdbTextField txtPersen;
    private JdbTextField txtTotal;

    /**
     * Builds, lays out, localizes and centers the dialog through init, parented to ScreenManager's
     * parent window.
     */
    public DlgSurCharge() {
        super(ScreenManager.getParent(), "Edit Charge");
        init();
    }

    /**
     * Registers the new dialog with InstanceMgr so doUpdate can later discard it; until then every
     * call returns the same object.
     */
    public static DlgSurCharge getInstance() {
        if (dlg == null) {
            dlg = new DlgSurCharge();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Only stores the reference; nothing is read from the sale until the dialog is shown or a
     * percentage is entered.
     */
    public void setTrans(SaleTrans strans) {
        this.saletrans = strans;
    }

    @Override
    public void setVisible(boolean visible){
        // Runs on every call, including setVisible(false), so saletrans must already be set even
        // when hiding.
        this.txtTotal.setText(this.saletrans.getDataSetMaster().getBigDecimal("total").toString());
        super.setVisible(visible);
    }

    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtPersen = new JdbTextField();
        txtCharge = new JdbTextField();
        btnOK1 = new BtnOK();
        txtTotal = new JdbTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255))));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Total :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("% Total :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Charge :");

        txtPersen.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPersen.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Enter in the percentage field fires this action, which computes the charge.
        txtPersen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPersenActionPerformed(evt);
            }
        });

        // Charge and total are computed or copied values, so their fields are disabled for typing.
        txtCharge.setEnabled(false);
        txtCharge.setFont(new Font("Bitstream Vera Sans", 0, 11));

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        btnOK1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnOK1KeyPressed(evt);
            }
        });

        txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotal.setEnabled(false);
        txtTotal.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Labels sit in a right-aligned column, with the Total label fixed at 67 px, beside a
        // column of fields where the total field is fixed at 112 px and the others may stretch; OK
        // is right-aligned above them in the same column group.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel4)
                            .add(jLabel3)
                            .add(GroupLayout.LEADING, jLabel2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtCharge, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtPersen, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                            .add(txtTotal, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(42, Short.MAX_VALUE))
        );
        // Rows run Total, percentage and Charge, then OK below a gap that absorbs extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(txtPersen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(txtCharge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 19, Short.MAX_VALUE)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer panels only add container margins around the inner one, giving the grey
        // bordered frame.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }

    private void btnOK1KeyPressed(KeyEvent evt) {
        // Compares the typed character with VK_ENTER, whose value 10 equals the newline character
        // Enter produces, so Enter on the focused OK button acts like a click.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    /**
     * Multiplies the master total by percentage/100 and rounds half-up to the ROUND scale; text
     * that is not a number clears the charge and leaves focus in the field. Example:
     * total 1234.5 and 10 give 0.1 and 123.45, which becomes 123 with ROUND 0 or 123.5 with ROUND
     * 1.
     */
    private void txtPersenActionPerformed(ActionEvent evt) {
        int ROUND = Reg.getInstance().getValueInt("ROUND");
        try {
            this.persen = new BigDecimal(this.txtPersen.getText());
        } catch (NumberFormatException e) {
            this.charge = null;
            this.txtCharge.setText("");
            return;
        }
        // Dividing by 100 always yields a terminating decimal, so divide without a MathContext
        // cannot throw here.
        this.persen = this.persen.divide(new BigDecimal(100));
        // Puts the detail cursor on the last row, the row OK later writes listprice into.
        this.saletrans.getDataSetDetail().last();
        this.charge = setScaling(this.saletrans.getDataSetMaster().getBigDecimal(
                "total").multiply(persen), ROUND, BigDecimal.ROUND_HALF_UP);
        this.txtCharge.setText(charge.toString());
        // Focus moves to OK so a second Enter confirms the charge.
        btnOK1.requestFocus();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    @Override
    public void OK() {
        // Recomputes the charge from the current percentage text, which also puts the cursor on
        // the last detail row; nothing is written while the percentage is not a number.
        txtPersenActionPerformed(null);
        if (charge == null) {
            return;
        }
        this.saletrans.getDataSetDetail().setBigDecimal("listprice", charge);
        super.OK();
    }

    /**
     * Observer callback; forgetting the instance makes the next getInstance create and register a
     * new dialog.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Wraps setScale with a BigDecimal rounding constant; a negative scale rounds left of the
     * point, e.g. 123.45 with scale -1 and half-up gives 1.2E+2.
     */
    private static BigDecimal setScaling(BigDecimal value, int newScale, int roundingMethod) {
        return value.setScale(newScale, roundingMethod);
    }

    /**
     * Replaces the hard-coded title and label texts from initComponents with localized ones, so it
     * must run after the labels exist.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
    }

    /**
     * Message lookups are keyed by this class; the BL and Lib variants below do the same in their
     * own message sets.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Components must exist before initLang sets their text; focus then goes to the percentage
     * field so typing starts there.
     */
    private void init() {
        initComponents();
        initLang();

        ScreenManager.setCenter(this);
        txtPersen.requestFocus();
    }
}
