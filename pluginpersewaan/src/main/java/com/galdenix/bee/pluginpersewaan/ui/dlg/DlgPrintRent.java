/*
 * Shows a print-options dialog for rentals, where the user ticks which reports to produce
 * (Invoice, Surat Jalan) and then picks Preview or Print. Both buttons set prv and call OK(). OK()
 * sets doPrint and hands off to the base dialog's OK() only when at least one checkbox is ticked,
 * and otherwise shows an error message. Callers then read getInvoice(), getSJ(), getPrv() and
 * getDoPrint(), and call reset() before reusing the shared instance. The starting checkbox states
 * come from the SALE_RPT_CHECK registry value, and message lookups go through DlgPrintSale's
 * resources.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgPrintSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.CSVString;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.session.SessionUtil;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrintRent extends JBDialog implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgPrintSale.class);
    /**
     * The shared instance is created lazily by getInstance() and set back to null by doUpdate().
     */
    private static DlgPrintRent singleton = null;
    /**
     * True when Preview was the last button pressed and false after Print, reset() or
     * setDefault().
     */
    private boolean prv = false;
    /**
     * Set only when OK() accepts a selection, and it stays true until reset() clears it.
     */
    private boolean doPrint = false;
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview6;
    private BtnPrint btnPrint1;
    private JCheckBox cbInvoice;
    private JCheckBox cbSuratJalan;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    /**
     * Builds the components and loads the saved checkbox state through init(). Being public, it
     * also lets callers build a separate dialog outside getInstance().
     */
    public DlgPrintRent() {
        super(ScreenManager.getParent(), "PRINT RENTAL");
        init();
    }

    /**
     * Synchronized so that two threads cannot both see null and build two dialogs. Each new
     * instance is registered with InstanceMgr once, which is how doUpdate() later gets called.
     */
    public static synchronized DlgPrintRent getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintRent();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    // Each CSV entry ("1" = checked) sets the checkbox at the same position
    private void initCheckBox(String csvString) {
        // A null or empty registry value leaves both checkboxes at their JCheckBox default of
        // unticked.
        if (csvString != null && csvString.length() > 0) {
            CSVString csv = new CSVString(csvString);

            String[] data = csv.toStringArray();
            // Any entry other than "1" (case-insensitive) unticks its box, and entries after the
            // second are ignored. For example, the entries "1","0","1" tick Invoice, untick Surat
            // Jalan and drop the third value.
            for (int i = 0; i < data.length; i++) {
                boolean check;
                if (data[i].equalsIgnoreCase("1")) {
                    check = true;
                } else {
                    check = false;
                }
                if (i == 0) {
                    cbInvoice.setSelected(check);
                } else if (i == 1) {
                    cbSuratJalan.setSelected(check);
                }
            }
        }
    }

    /**
     * Returns true as soon as either report is ticked. A checkbox hidden with setVisible still
     * counts if it is selected.
     */
    protected boolean checking() {
        boolean betul = false;


        if (cbInvoice.isSelected()) {
            betul = true;
        }
        if (cbSuratJalan.isSelected()) {
            betul = true;
        }
        return betul;
    }

    public boolean getInvoice() {
        return cbInvoice.isSelected();
    }

    public boolean getSJ() {
        return cbSuratJalan.isSelected();
    }


    public boolean getPrv() {
        return prv;
    }

    /**
     * False for a new dialog and after reset(), and true only once OK() has passed checking().
     */
    public boolean getDoPrint() {
        return doPrint;
    }

    /**
     * Clears doPrint and prv but leaves the checkbox ticks as they were, so the shared dialog
     * shows the user's last choice when shown again.
     */
    public void reset() {
        doPrint = false;
        setDefault();
    }


    /**
     * Hiding does not untick the box, so checking() and getInvoice() still see an earlier
     * selection.
     */
    public void setVisibleInvoice(boolean b) {
        cbInvoice.setVisible(b);
    }

    public void setVisibleSuratJalan(boolean b) {
        cbSuratJalan.setVisible(b);
    }

    /**
     * Hands out the checkbox itself, so callers can change its state, text or listeners directly.
     */
    public JCheckBox getcbInvoice() {
        return cbInvoice;
    }

    public JCheckBox getcbSuratJalan() {
        return cbSuratJalan;
    }

    public void setDefault() {

        prv = false;
    }

    @Override
    protected void OK() {

        // With no report ticked, doPrint stays false and the base OK() is not called. The error
        // text comes from key "ex.rpt" in DlgPrintSale's UI messages.
        if (checking()) {
            doPrint = true;
            super.OK();
        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }

    }

    @Override
    public void setVisible(boolean visible) {
        // Session processing runs only when the dialog is being shown, and before the base
        // setVisible call. Hiding skips it.
        if (visible) {
            SessionUtil sessionUtil = new SessionUtil();
            sessionUtil.process(this);
        }
        super.setVisible(visible);
    }

    /**
     * Nests the panels: jPanel1 holds jPanel3 (the titled box with both checkboxes), then the
     * Preview and Print buttons pushed to the right, then the empty jPanel2 at the bottom.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        cbInvoice = new JCheckBox();
        cbSuratJalan = new JCheckBox();
        btnPreview6 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        // Closing the window from its frame skips OK(), so doPrint keeps whatever value it had
        // before.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // initLang() later casts this border to TitledBorder, so it must stay a titled border.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        cbInvoice.setMnemonic('1');
        cbInvoice.setText("1. Invoice");
        cbInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbInvoice.setMargin(new Insets(0, 0, 0, 0));

        cbSuratJalan.setMnemonic('2');
        cbSuratJalan.setText("2. Surat Jalan");
        cbSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSuratJalan.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel3Layout.createSequentialGroup().addContainerGap().add(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(cbInvoice).add(cbSuratJalan)).addContainerGap(150, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel3Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(cbInvoice).addPreferredGap(LayoutStyle.RELATED).add(cbSuratJalan).add(33, 33, 33)));

        btnPreview6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        btnPrint1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING,
                jPanel1Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btnPreview6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(5, 5, 5).add(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
                jPanel1Layout.createSequentialGroup().add(jPanel3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(btnPreview6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack();
    }//GEN-END:initComponents

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // prv is set before OK(), so it stays true even when OK() rejects an empty selection, until
        // Print, reset() or setDefault() clears it again.
        prv = true;
        OK();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Clearing prv tells the caller to print directly instead of previewing.
        prv = false;
        OK();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * InstanceObserver callback that drops the shared reference, so the next getInstance() builds
     * and registers a fresh dialog. The existing window is not disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the texts set in initComponents, with no space after the number in the checkbox
     * labels.
     */
    private void initLang() {
        setTitle("Print Rental");
        cbInvoice.setText("1.Invoice" );
        cbSuratJalan.setText("2.Surat Jalan");
        ((TitledBorder) jPanel3.getBorder()).setTitle("Pilih laporan yang akan dicetak");
    }

    /**
     * All three lookups name DlgPrintSale as the owner, so keys resolve in that class's message
     * bundles rather than under this class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgPrintSale.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPrintSale.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPrintSale.class, key);
    }

    /**
     * The order is needed because initComponents must create the checkboxes and border before
     * initLang() and initCheckBox() use them. Its pack() also gives the dialog its size before
     * setCenter() places it.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);
        initLang();
        setDefault();
        // The saved selection is read from registry key SALE_RPT_CHECK as a CSV string.
        initCheckBox(Reg.getInstance().getValueString("SALE_RPT_CHECK"));
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
