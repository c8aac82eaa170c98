/*
 * A singleton modal dialog that asks which incoming-consignment reports to print: invoice,
 * delivery note and recap. Pressing Preview or Print copies the checkbox states into boolean
 * flags, sets doPrint and closes through JBDialog's OK. Pressing either with nothing ticked shows
 * an error instead. After the dialog closes, the caller reads getDoPrint and the flag getters.
 * reset or setDefault clears every box and flag before the next use. Observing InstanceMgr lets
 * doUpdate discard the cached instance, so the next getInstance builds a fresh dialog.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgPrintCons;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrintConsIn extends JBDialog implements InstanceObserver,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgPrintCons.class);
    private static DlgPrintConsIn singleton = null;
    /**
     * Selections as captured by the last successful OK; ret mirrors jCheckBox1 and prv records
     * whether Preview rather than Print was pressed.
     */
    boolean faktur, sj, prv, ret;
    /**
     * Set true only by an OK that passed checking, and cleared only by reset, so closing the
     * window another way leaves it as reset left it.
     */
    private boolean doPrint = false;
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form DlgPrintConsIn
     */
    public DlgPrintConsIn() {
        // The literal title is shown only until initLang replaces it with the localized one.
        super(ScreenManager.getParent(), "PRINT KONSINYASI MASUK");
        init();
    }

    public static synchronized DlgPrintConsIn getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintConsIn();
            // Registers the new dialog with InstanceMgr, whose doUpdate callback nulls this
            // reference so a later call rebuilds the dialog.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void reset() {
        doPrint = false;
        setDefault();
    }

    /**
     * Returns true when at least one of the three boxes is ticked; with none ticked it returns
     * false and OK refuses to close.
     */
    protected boolean checking() {
        boolean betul = false;
        if (cbFakturCons.isSelected()) {
            betul = true;
        }
        if (cbSuratJalan.isSelected()){
            betul = true;
        }
        if (jCheckBox1.isSelected()){
                betul = true;
        }
        return betul;
    }

    public boolean getFakturCons() {
        return faktur;
    }
        public boolean getSJ() {
        return sj;
    }
    public boolean getPrv(){
        return prv;
    }
    
    public boolean getRet(){
        return ret;
    }

    public boolean getDoPrint() {
        return doPrint;
    }

    /**
     * Clears the checkboxes and the four flags but leaves doPrint alone; reset is the call that
     * also clears doPrint.
     */
    public void setDefault() {
        cbFakturCons.setSelected(false);
        cbSuratJalan.setSelected(false);
        jCheckBox1.setSelected(false);
        ret = false;
        prv = false;
        sj = false;
        faktur = false;
    }

    public void setTextReport() {
        cbFakturCons.setVisible(true);
        cbSuratJalan.setVisible(true);
        jCheckBox1.setVisible(true);
    }

    /**
     * Hiding the Rekap box does not untick it, so a tick left from an earlier text run still
     * counts in checking and OK unless setDefault ran first.
     */
    public void setGraphicReport() {
        cbFakturCons.setVisible(true);
        cbSuratJalan.setVisible(true);
        jCheckBox1.setVisible(false);
    }

    /**
     * Example: only Surat Jalan ticked and Preview pressed gives prv=true, faktur=false, sj=true,
     * ret=false, doPrint=true, then the dialog closes.
     */
    @Override
    protected void OK() {
        if (checking()) {
            faktur = cbFakturCons.isSelected();
            sj = cbSuratJalan.isSelected();
            ret = jCheckBox1.isSelected();
            doPrint = true;
            super.OK();
        } else {
            // The dialog stays open and doPrint and the flags keep their earlier values, although
            // a Preview click has already set prv to true.
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        btnPreview3 = new com.galdenix.bee.ui.myswing.BtnPreview();
        btnPrint1 = new com.galdenix.bee.ui.myswing.BtnPrint();
        jPanel2 = new JPanel();
        cbFakturCons = new JCheckBox();
        cbSuratJalan = new JCheckBox();
        jCheckBox1 = new JCheckBox();

        // Closing through the window frame skips OK, so no flags are captured and doPrint is not
        // set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        btnPreview3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreview3ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview3);

        btnPrint1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPrint1);

        // initLang replaces this title and casts the border to TitledBorder, so the border type
        // must stay titled.
        jPanel2.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        cbFakturCons.setMnemonic('1');
        cbFakturCons.setText("1. Faktur Konsinyasi");
        cbFakturCons.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbFakturCons.setMargin(new Insets(0, 0, 0, 0));

        cbSuratJalan.setMnemonic('2');
        cbSuratJalan.setText("2. Surat Jalan");
        cbSuratJalan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSuratJalan.setMargin(new Insets(0, 0, 0, 0));

        jCheckBox1.setText("3. Rekap");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbFakturCons)
                    .addComponent(cbSuratJalan)
                    .addComponent(jCheckBox1))
                .addContainerGap(107, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbFakturCons)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbSuratJalan)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(7, 7, 7)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * prv is set before OK so the flag is already in place when OK captures the selections and
     * closes.
     */
    private void btnPreview3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreview3ActionPerformed
        prv = true;
        OK();
    }//GEN-LAST:event_btnPreview3ActionPerformed

    private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // prv must be cleared here because an earlier Preview click that failed checking leaves it
        // true.
        prv = false;
        faktur = cbFakturCons.isSelected();
        sj = cbSuratJalan.isSelected();
        OK();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Drops only the static reference and leaves this window as it is; the next getInstance
     * creates and registers a new one.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents, because it writes into the checkboxes and the panel border
     * that method creates.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        cbFakturCons.setText(getResourcesUI("cbFakturCons.text"));
        cbSuratJalan.setText(getResourcesUI("cbSuratJalan.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI(
                "jPanel2.border.Title"));

    }

    /**
     * Keys are resolved against the DlgPrintCons class, so this dialog reads its texts from that
     * dialog's resource entries.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgPrintCons.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPrintCons.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPrintCons.class, key);
    }

    /**
     * setDefault runs last, so a newly built dialog starts with every box unticked and every flag
     * false.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);
        initLang();
        setDefault();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BtnPreview btnPreview3;
    private com.galdenix.bee.ui.myswing.BtnPrint btnPrint1;
    private JCheckBox cbFakturCons;
    private JCheckBox cbSuratJalan;
    /**
     * The Rekap checkbox; its state feeds ret and is hidden in graphic-report mode.
     */
    private JCheckBox jCheckBox1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    // End of variables declaration//GEN-END:variables
}
