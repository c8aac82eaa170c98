/*
 * Lets the user choose which sales documents to produce (invoice, tax invoice, delivery note and
 * the recap of each) and whether to use a local setting, through one shared dialog with preview
 * and print buttons. At construction the checkboxes are preset from the stored CSV value
 * "SALE_RPT_CHECK". Either button sets prv and calls OK, which sets doPrint only when checking
 * finds at least one report ticked and otherwise shows an error. Callers read the choice
 * afterwards straight from the live checkboxes through the get methods, plus getPrv and
 * getDoPrint. The instance is registered with InstanceMgr so that doUpdate can discard it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.CSVString;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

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

public class DlgPrintSale extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgPrintSale.class);
    /**
     * Shared instance; null until the first getInstance call, and null again after doUpdate.
     */
    private static DlgPrintSale singleton = null;
    /**
     * True when the last OK came from the preview button, false when it came from print;
     * setDefault also clears it.
     */
    private boolean prv = false;
    /**
     * Set only by an OK that passed checking and cleared only by reset, so it stays true across
     * later uses of the same instance unless reset is called.
     */
    private boolean doPrint = false;
    private LocaleInstance l = LocaleInstance.getInstance();
    private JCheckBox ChkLocal;
    private BtnPreview btnPreview6;
    private BtnPrint btnPrint1;
    private JCheckBox cbFakturPajak;
    private JCheckBox cbInvoice;
    private JCheckBox cbSuratJalan;
    private JCheckBox chkRkpFakturPajak;
    private JCheckBox chkRkpInvoice;
    private JCheckBox chkRkpSuratJalan;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    public DlgPrintSale() {
        super(ScreenManager.getParent(), "PRINT PENJUALAN");
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two dialogs; a newly built dialog
     * is also registered as an observer, which is how doUpdate later reaches it.
     */
    public static synchronized DlgPrintSale getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintSale();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Maps stored flags onto checkboxes by position: 0 invoice, 1 tax invoice, 3 delivery note, 4
     * to 6 the three recaps, 7 local setting. Only the text "1", in any case, ticks a box and any
     * other entry unticks it. If CSVString yields the entries 1,0,1,1,0,0,0,1, then invoice,
     * delivery note, invoice recap and local setting are ticked and the rest are unticked. Entries
     * past index 7 are ignored, and with fewer entries the remaining boxes keep their current
     * state. A null or empty string changes nothing.
     */
    private void initCheckBox(String csvString) {
        if (csvString != null && csvString.length() > 0) {
            CSVString csv = new CSVString(csvString);
            String data[] = csv.toStringArray();

            // position 2 of the stored flags is not used
            for (int i = 0; i < data.length; i++) {
                boolean check = false;

                if (data[i].equalsIgnoreCase("1")) {
                    check = true;
                } else {
                    check = false;
                }
                if (i == 0) {
                    this.cbInvoice.setSelected(check);
                } else if (i == 1) {
                    this.cbFakturPajak.setSelected(check);
                } else if (i == 3) {
                    this.cbSuratJalan.setSelected(check);
                } else if (i == 4) {
                    this.chkRkpInvoice.setSelected(check);
                } else if (i == 5) {
                    this.chkRkpFakturPajak.setSelected(check);
                } else if (i == 6) {
                    this.chkRkpSuratJalan.setSelected(check);
                } else if (i == 7) {
                    this.ChkLocal.setSelected(check);
                }
            }
        }

    }

    /**
     * Passes when any of the six report boxes is ticked; the local-setting box is not checked, so
     * ticking only that box fails. A hidden box still counts if it is selected.
     */
    protected boolean checking() {
        boolean betul = false;
        if (this.cbInvoice.isSelected()) {
            betul = true;
        }
        if (this.cbFakturPajak.isSelected()) {
            betul = true;
        }
        if (this.cbSuratJalan.isSelected()) {
            betul = true;
        }
        if (this.chkRkpInvoice.isSelected()) {
            betul = true;
        }
        if (this.chkRkpFakturPajak.isSelected()) {
            betul = true;
        }
        if (this.chkRkpSuratJalan.isSelected()) {
            betul = true;
        }
        return betul;
    }

    /**
     * The report getters read the checkboxes directly instead of values copied in OK, so a caller
     * sees the current state of the boxes even when the user left the dialog without confirming.
     */
    public boolean getFakturPajak() {
        return this.cbFakturPajak.isSelected();
    }

    public boolean getInvoice() {
        return this.cbInvoice.isSelected();
    }

    public boolean getSJ() {
        return this.cbSuratJalan.isSelected();
    }

    public boolean getPrv() {
        return this.prv;
    }

    public boolean getRekap_Invoice() {
        return this.chkRkpInvoice.isSelected();
    }

    /**
     * Lets a caller tick or untick the invoice-recap box from code; the change also affects
     * whether checking passes.
     */
    public void setSelectedRekap_Invoice(boolean enabled) {
        this.chkRkpInvoice.setSelected(enabled);
    }

    public void setSelectedFakturPajak(boolean enabled) {
        this.cbFakturPajak.setSelected(enabled);
    }

    public boolean getRekap_FakturPajak() {
        return this.chkRkpFakturPajak.isSelected();
    }

    public boolean getRekap_SuratJalan() {
        return this.chkRkpSuratJalan.isSelected();
    }

    /**
     * Local setting is a plain option read by the caller; it is neither a report nor part of
     * validation.
     */
    public boolean getIsLocal() {
        return this.ChkLocal.isSelected();
    }

    public boolean getDoPrint() {
        return this.doPrint;
    }

    /**
     * Only doPrint and prv are cleared; the checkbox selections are kept, so each reuse of the
     * shared instance starts from the boxes left by the previous use rather than from the stored
     * flags.
     */
    public void reset() {
        this.doPrint = false;
        setDefault();
    }

    /**
     * Hiding a box does not change whether it is selected, so a hidden box that is ticked is still
     * reported by its getter and still passes checking.
     */
    public void setVisibleInvoice(boolean visible) {
        this.cbInvoice.setVisible(visible);
    }

    public void setVisibleFakturPajak(boolean visible) {
        this.cbFakturPajak.setVisible(visible);
    }

    public void setVisibleSuratJalan(boolean visible) {
        this.cbSuratJalan.setVisible(visible);
    }

    public void setVisibleRekapFakturPajak(boolean visible) {
        this.chkRkpFakturPajak.setVisible(visible);
    }

    public void setVisibleRekapInvoice(boolean visible) {
        this.chkRkpInvoice.setVisible(visible);
    }

    public void setVisibleRekapSuratJalan(boolean visible) {
        this.chkRkpSuratJalan.setVisible(visible);
    }

    /**
     * Exposes the checkbox components themselves, so a caller can change their state or listeners
     * beyond what the setter methods offer.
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
     * Clears only prv, and it runs once in init and again on each reset.
     */
    public void setDefault() {
        this.prv = false;
    }

    @Override
    protected void OK() {
        // On success doPrint is set before super.OK runs; on failure the error is shown and
        // doPrint and the checkboxes are left unchanged.
        if (checking()) {
            doPrint = true;

            super.OK();
        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

        jPanel3.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        cbInvoice.setMnemonic('1');
        cbInvoice.setText("1. Invoice");
        cbInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbInvoice.setMargin(new Insets(0, 0, 0, 0));

        cbFakturPajak.setMnemonic('2');
        cbFakturPajak.setText("2. Faktur Pajak");
        cbFakturPajak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbFakturPajak.setMargin(new Insets(0, 0, 0, 0));
        cbFakturPajak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbFakturPajakActionPerformed(evt);
            }
        });

        cbSuratJalan.setMnemonic('3');
        cbSuratJalan.setText("3. Surat Jalan");
        cbSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSuratJalan.setMargin(new Insets(0, 0, 0, 0));

        chkRkpInvoice.setMnemonic('4');
        chkRkpInvoice.setText("4. Rekap Invoice");
        chkRkpInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpInvoice.setMargin(new Insets(0, 0, 0, 0));

        chkRkpFakturPajak.setMnemonic('5');
        chkRkpFakturPajak.setText("5. Rekap Faktur Pajak");
        chkRkpFakturPajak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpFakturPajak.setMargin(new Insets(0, 0, 0, 0));
        chkRkpFakturPajak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkRkpFakturPajakActionPerformed(evt);
            }
        });

        chkRkpSuratJalan.setMnemonic('6');
        chkRkpSuratJalan.setText("6. Rekap Surat Jalan");
        chkRkpSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRkpSuratJalan.setMargin(new Insets(0, 0, 0, 0));

        ChkLocal.setText("Local Setting");
        ChkLocal.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ChkLocal.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cbInvoice)
                    .add(ChkLocal)
                    .add(cbFakturPajak)
                    .add(cbSuratJalan)
                    .add(chkRkpInvoice)
                    .add(chkRkpFakturPajak)
                    .add(chkRkpSuratJalan))
                .addContainerGap(84, Short.MAX_VALUE))
        );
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
                .addContainerGap(14, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void chkRkpFakturPajakActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkRkpFakturPajakActionPerformed
    }//GEN-LAST:event_chkRkpFakturPajakActionPerformed

    /**
     * Preview sets prv before OK, so the flag holds the preview choice once validation passes; if
     * validation fails, prv stays true until the next button press or reset.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        this.prv = true;
        OK();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void cbFakturPajakActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbFakturPajakActionPerformed
    }//GEN-LAST:event_cbFakturPajakActionPerformed

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // prv is cleared before OK so a value left from an earlier preview does not carry over.
        this.prv = false;
        OK();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Observer callback: drops the shared reference so the next getInstance builds a new dialog,
     * which reads the stored flags again; this instance is not disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    // <editor-fold defaultstate="collapsed" desc="Resources">//GEN-BEGIN:ResourcesUI
  private void initLang() {        this.setTitle(getResourcesUI("title"));cbInvoice.setText(getResourcesUI("cbInvoice.text"));               cbFakturPajak.setText(getResourcesUI("cbFakturPajak.text"));                                   cbSuratJalan.setText(getResourcesUI("cbSuratJalan.text"));                        chkRkpInvoice.setText(getResourcesUI("chkRkpInvoice.text"));                           chkRkpFakturPajak.setText(getResourcesUI("chkRkpFakturPajak.text"));                                         chkRkpSuratJalan.setText(getResourcesUI("chkRkpSuratJalan.text"));                           ChkLocal.setText(getResourcesUI("ChkLocal.text"));                                                         ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));  }//GEN-END:ResourcesUI
    /**
     * Resolves a UI message keyed by this class; initLang uses it for the title, all seven box
     * labels and the border title, and OK uses it for the "ex.rpt" error text.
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
     * initComponents must run first, because centering, initLang, setDefault and initCheckBox all
     * use the components it creates.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);

        initLang();
        setDefault();

        // Runs after initLang and setDefault and touches only selection state, so the stored flags
        // decide which boxes start ticked when the dialog is built.
        initCheckBox(Reg.getInstance().getValueString("SALE_RPT_CHECK"));

        // Applied after the layout is built, setting the dialog background to the shared dialog
        // colour.
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
