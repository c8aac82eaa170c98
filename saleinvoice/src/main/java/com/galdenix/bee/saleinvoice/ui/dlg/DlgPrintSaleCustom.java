/*
 * Asks the user which sale reports to print and whether to preview or print, then keeps the
 * answers for callers to read through getters. One shared dialog comes from getInstance and is
 * registered with InstanceMgr; doUpdate drops that reference, so the next call builds a new one.
 * Both buttons set prv and call OK, which accepts only when at least one of the six report boxes
 * is ticked. It then sets doPrint and copies the CboSaleInv key into Key. The combo and its label
 * show only when visibleSaleInv is set and the invoice box is visible and ticked.
 */
package com.galdenix.bee.saleinvoice.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.saleinvoice.bl.CboSaleInv;
import com.galdenix.bee.saleinvoice.ui.util.DlgPrintSaleServices;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrintSaleCustom extends JBDialog implements InstanceObserver, ResourceGetter, DlgPrintSaleServices {

    private final static Logger logger = LoggerFactory.getLogger(DlgPrintSaleCustom.class);
    /**
     * Shared instance handed out by getInstance; a subclass's static field of the same name is a
     * separate variable and does not touch this one.
     */
    private static DlgPrintSaleCustom singleton = null;
    /**
     * Callers read it through getPrv after the dialog closes, to tell a preview confirm from a
     * print confirm.
     */
    private boolean prv = false;
    /**
     * Set only by a successful OK and cleared only by reset. A reused singleton therefore keeps
     * reporting true from an earlier confirm until reset is called.
     */
    private boolean doPrint = false;
    /**
     * Holds the CboSaleInv key value captured at the last successful OK; it is null until then.
     */
    public String Key;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Gates the invoice-design combo; it is set through setPrintMode or setVisibleSaleInv and is
     * false by default, so the combo stays hidden until a caller enables it.
     */
    private boolean visibleSaleInv = false;
    // Variables declaration - do not modify
    private JCheckBox ChkLocal;
    private BtnPreview btnPreview6;
    private BtnPrint btnPrint1;
    private JCheckBox cbFakturPajak;
    private JCheckBox cbInvoice;
    private JCheckBox cbSuratJalan;
    private CboSaleInv cboSaleInv1;
    private JCheckBox chkRkpFakturPajak;
    private JCheckBox chkRkpInvoice;
    private JCheckBox chkRkpSuratJalan;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    /**
     * Creates new form DlgPrintSaleCustom
     */
    public DlgPrintSaleCustom() {
        super(ScreenManager.getParent(), "PRINT PENJUALAN");
        init();
    }

    /**
     * Creates the dialog lazily under the class lock and registers it as an observer once.
     * Repeated calls return the same object until doUpdate clears the field.
     */
    public static synchronized DlgPrintSaleCustom getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintSaleCustom();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * method untuk menentukan checkbox mana yang akan tercentang
     *
     * @param csvString
     */
    private void initCheckBox(String csvString) {
        // Positions 0 to 6 map, in order, to cbInvoice, cbFakturPajak, cbSuratJalan,
        // chkRkpInvoice, chkRkpFakturPajak, chkRkpSuratJalan and ChkLocal. An entry equal to "1"
        // ticks its box, and any other entry unticks it. Entries past position 6 are ignored, and
        // boxes beyond a shorter list keep their state. For entries 1, 0, 1, cbInvoice and
        // cbSuratJalan are ticked and cbFakturPajak is not. A null or empty value changes nothing.
        if (csvString != null && csvString.length() > 0) {
            CSVString csv = new CSVString(csvString);
            String[] data = csv.toStringArray();
            boolean check;
            for (int i = 0; i < data.length; i++) {
                check = data[i].equalsIgnoreCase("1");
                if (i == 0) {
                    cbInvoice.setSelected(check);
                } else if (i == 1) {
                    cbFakturPajak.setSelected(check);
                } else if (i == 2) {
                    cbSuratJalan.setSelected(check);
                } else if (i == 3) {
                    chkRkpInvoice.setSelected(check);
                } else if (i == 4) {
                    chkRkpFakturPajak.setSelected(check);
                } else if (i == 5) {
                    chkRkpSuratJalan.setSelected(check);
                } else if (i == 6) {
                    ChkLocal.setSelected(check);
                }
            }
        }
    }

    /**
     * True when any of the six report boxes is ticked. ChkLocal does not count, and a box that has
     * been hidden still counts if it is ticked.
     */
    protected boolean checking() {
        boolean betul = false;
        if (cbInvoice.isSelected() == true) {
            betul = true;
        }
        if (cbFakturPajak.isSelected() == true) {
            betul = true;
        }
        if (cbSuratJalan.isSelected() == true) {
            betul = true;
        }
        if (chkRkpInvoice.isSelected() == true) {
            betul = true;
        }
        if (chkRkpFakturPajak.isSelected() == true) {
            betul = true;
        }
        if (chkRkpSuratJalan.isSelected() == true) {
            betul = true;
        }

        return betul;
    }

    /**
     * These getters read the live checkbox state, not a copy taken at OK, so later changes to the
     * boxes show up in them.
     */
    public boolean getFakturPajak() {
        return cbFakturPajak.isSelected();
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

    public boolean getRekap_Invoice() {
        return chkRkpInvoice.isSelected();
    }

    public void setSelectedRekap_Invoice(boolean enabled) {
        chkRkpInvoice.setSelected(enabled);
    }

    public void setSelectedFakturPajak(boolean enabled) {
        cbFakturPajak.setSelected(enabled);
    }

    public boolean getRekap_FakturPajak() {
        return chkRkpFakturPajak.isSelected();
    }

    public boolean getRekap_SuratJalan() {
        return chkRkpSuratJalan.isSelected();
    }

    /**
     * ChkLocal is reported here but plays no part in checking.
     */
    public boolean getIsLocal() {
        return ChkLocal.isSelected();
    }

    public boolean getDoPrint() {
        return doPrint;
    }

    /**
     * Call before reusing the shared dialog: it clears doPrint and, through setDefault, prv.
     * Checkbox states are left as they are.
     */
    public void reset() {
        doPrint = false;
        setDefault();
    }

    /**
     * Hiding a box does not untick it. Hiding cbInvoice also hides the combo the next time the
     * dialog is shown.
     */
    public void setVisibleInvoice(boolean b) {
        cbInvoice.setVisible(b);
    }

    public void setVisibleFakturPajak(boolean b) {
        cbFakturPajak.setVisible(b);
    }

    public void setVisibleSuratJalan(boolean b) {
        cbSuratJalan.setVisible(b);
    }

    public void setVisibleRekapFakturPajak(boolean b) {
        chkRkpFakturPajak.setVisible(b);
    }

    public void setVisibleRekapInvoice(boolean b) {
        chkRkpInvoice.setVisible(b);
    }

    public void setVisibleRekapSuratJalan(boolean b) {
        chkRkpSuratJalan.setVisible(b);
    }

    /**
     * These return the checkbox components themselves, so callers can change their state, text or
     * listeners directly.
     */
    public JCheckBox getcbFakturPajak() {
        return cbFakturPajak;
    }

    public JCheckBox getcbInvoice() {
        return cbInvoice;
    }

    public JCheckBox getcbSuratJalan() {
        return cbSuratJalan;
    }

    public JCheckBox getchkRkpFakturPajak() {
        return chkRkpFakturPajak;
    }

    public JCheckBox getchkRkpInvoice() {
        return chkRkpInvoice;
    }

    public JCheckBox getchkRkpSuratJalan() {
        return chkRkpSuratJalan;
    }

    /**
     * Clears only prv; doPrint is left for reset to clear.
     */
    public void setDefault() {
        prv = false;
    }

    @Override
    protected void OK() {
        // On success, prv stays as set by the button that called OK and doPrint becomes true. Key
        // takes the combo's current key even when the combo is hidden, and then JBDialog's OK
        // runs. Otherwise the ex.rpt message is shown, super.OK is not called, and neither the
        // flags nor Key change.
        if (checking() == true) {
            doPrint = true;
            setKey(cboSaleInv1.getKeyValue());
            super.OK();
        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }
    }

    public void setVisibleSaleInv(boolean visible) {
        visibleSaleInv = visible;
    }

    public void setPrintMode(int printMode) {
        // Mode 0 hides the invoice-design combo and mode 1 allows it; any other value leaves the
        // previous setting in place.
        if (printMode == 0) {
            setVisibleSaleInv(false);
        } else if (printMode == 1) {
            setVisibleSaleInv(true);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // SessionUtil processes the dialog before each show, ahead of the combo visibility
            // check.
            SessionUtil sessionUtil = new SessionUtil();
            sessionUtil.process(this);
            // Re-evaluated on every show, because the print mode and the invoice box may have
            // changed since the last close. cbInvoiceActionPerformed applies the same rule when
            // the box is clicked.
            if (visibleSaleInv && cbInvoice.isVisible()
                    && cbInvoice.isSelected()) {
                jLabel1.setVisible(true);
                cboSaleInv1.setVisible(true);
            } else {
                jLabel1.setVisible(false);
                cboSaleInv1.setVisible(false);
            }
        }
        // Hiding skips the steps above and goes straight to the superclass.
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        btnPreview6 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        cbInvoice = new JCheckBox();
        cbFakturPajak = new JCheckBox();
        cbSuratJalan = new JCheckBox();
        chkRkpInvoice = new JCheckBox();
        chkRkpFakturPajak = new JCheckBox();
        chkRkpSuratJalan = new JCheckBox();
        ChkLocal = new JCheckBox();
        cboSaleInv1 = new CboSaleInv();
        jLabel1 = new JLabel();

        // Closing with the window control disposes the dialog without going through OK, so doPrint
        // keeps its previous value.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // The preview button is wired to btnPreview1ActionPerformed and the print button to
        // btnPrint1ActionPerformed; both end in OK.
        btnPreview6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview6);

        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        // A titled border is required here, because initLang casts this border to TitledBorder to
        // replace its title.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        // initLang overwrites the texts set here with resource strings; the mnemonics 1 to 6 are
        // kept.
        cbInvoice.setMnemonic('1');
        cbInvoice.setText("1. Invoice");
        cbInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Clicking the invoice box re-runs the combo visibility rule.
        cbInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                cbInvoiceActionPerformed(evt);
            }
        });

        cbFakturPajak.setMnemonic('2');
        cbFakturPajak.setText("2. Faktur Pajak");
        cbFakturPajak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbFakturPajak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbFakturPajakActionPerformed(evt);
            }
        });

        cbSuratJalan.setMnemonic('3');
        cbSuratJalan.setText("3. Surat Jalan");
        cbSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        chkRkpInvoice.setMnemonic('4');
        chkRkpInvoice.setText("4. Rekap Invoice");
        chkRkpInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        chkRkpFakturPajak.setMnemonic('5');
        chkRkpFakturPajak.setText("5. Rekap Faktur Pajak");
        chkRkpFakturPajak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpFakturPajak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkRkpFakturPajakActionPerformed(evt);
            }
        });

        chkRkpSuratJalan.setMnemonic('6');
        chkRkpSuratJalan.setText("6. Rekap Surat Jalan");
        chkRkpSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        ChkLocal.setText("Local Setting");
        ChkLocal.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Desain Invoice:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // All seven boxes stack in one left-aligned column, with the label and combo right-aligned
        // on their own row beneath them.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(cbInvoice)
                            .add(ChkLocal)
                            .add(cbFakturPajak)
                            .add(cbSuratJalan)
                            .add(chkRkpInvoice)
                            .add(chkRkpFakturPajak)
                            .add(chkRkpSuratJalan))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(cboSaleInv1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // ChkLocal sits 22 pixels below the six report boxes, and the row below it aligns the
        // label and combo on their baseline.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(cbInvoice)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbFakturPajak)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbSuratJalan)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkRkpInvoice)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkRkpFakturPajak)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkRkpSuratJalan)
                .add(22, 22, 22)
                .add(ChkLocal)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cboSaleInv1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog from these layouts; init centres it afterwards.
        pack();
    }

    private void chkRkpFakturPajakActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkRkpFakturPajakActionPerformed
    }//GEN-LAST:event_chkRkpFakturPajakActionPerformed

    private void btnPreview1ActionPerformed(
            final java.awt.event.ActionEvent evt) {
        // Preview uses the same OK path as Print, with prv set first. prv is cleared by Print,
        // setDefault or reset, so callers should call reset before reusing the singleton.
        prv = true;
        OK();
    }

    private void cbFakturPajakActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbFakturPajakActionPerformed
    }//GEN-LAST:event_cbFakturPajakActionPerformed

    private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Clears any prv left by an earlier preview, so this confirm counts as a print.
        prv = false;
        OK();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void cbInvoiceActionPerformed(final java.awt.event.ActionEvent evt) {
        if (visibleSaleInv && cbInvoice.isVisible() && cbInvoice.isSelected()) {
            jLabel1.setVisible(true);
            cboSaleInv1.setVisible(true);
        } else {
            jLabel1.setVisible(false);
            cboSaleInv1.setVisible(false);
        }
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared. Callers still holding this dialog keep using it,
        // and the next getInstance builds and registers a new one.
        singleton = null;
    }

    private void initLang() {
        // Must run after initComponents, because it sets text on the components that method
        // creates.
        setTitle(getResourcesUI("title"));
        cbInvoice.setText(getResourcesUI("cbInvoice.text"));
        cbFakturPajak.setText(getResourcesUI("cbFakturPajak.text"));
        cbSuratJalan.setText(getResourcesUI("cbSuratJalan.text"));
        chkRkpInvoice.setText(getResourcesUI("chkRkpInvoice.text"));
        chkRkpFakturPajak.setText(getResourcesUI("chkRkpFakturPajak.text"));
        chkRkpSuratJalan.setText(getResourcesUI("chkRkpSuratJalan.text"));
        ChkLocal.setText(getResourcesUI("ChkLocal.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI(
                "jPanel3.border.Title"));

    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under DlgPrintSale, not this class, so this dialog shares its
        // resource keys, such as title and ex.rpt, with that class.
        return l.getMessageUI(DlgPrintSale.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPrintSale.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPrintSale.class, key);
    }

    private void init() {
        // The order matters, because components must exist before centring, text and checkbox
        // setup. The saved check pattern is read only here, once per instance, so a change to
        // SALE_RPT_CHECK shows up only in a newly built dialog.
        initComponents();
        ScreenManager.setCenter(this);
        initLang();
        setDefault();
        initCheckBox(Reg.getInstance().getValueString("SALE_RPT_CHECK"));
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    @Override
    public JBDialog getDlgPrintSale() {
        return getInstance();
    }

    public String getKey() {
        return Key;
    }

    /**
     * OK also calls this with the combo's key, so a value set here is overwritten on the next
     * successful confirm.
     */
    public void setKey(String Key) {
        this.Key = Key;
    }
}
