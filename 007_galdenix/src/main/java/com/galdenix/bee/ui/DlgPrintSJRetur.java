/*
 * Lets the user pick which return-note reports to produce, using one shared dialog with two
 * checkboxes (the note and its recap) and a single preview button. Callers obtain the instance
 * through getInstance, may hide the recap box, call reset, show the dialog, and afterwards read
 * getDoPrint, getSJ, getRekap and getPrv. Pressing preview records in prv whether validation will
 * pass and then calls OK. OK copies the checkbox states into the sj and rekap fields and sets
 * doPrint, or shows an error dialog and leaves every flag unchanged when neither box is ticked.
 * The instance is registered with InstanceMgr so that doUpdate can discard it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrintSJRetur extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgPrintSJRetur.class);
    /**
     * Shared instance; null until the first getInstance call, and null again after doUpdate.
     */
    private static DlgPrintSJRetur singleton = null;
    /**
     * rekap and sj are snapshots taken in OK, not live reads of the checkboxes; reset does not
     * clear them, so they keep the last accepted choice until the next successful OK.
     */
    private boolean rekap = false;
    private boolean sj = false;
    private boolean prv = false;
    /**
     * True only after an OK that passed checking; the other result flags describe a confirmed
     * choice only while this is set.
     */
    private boolean doPrint = false;
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview2;
    private JCheckBox cbRekap;
    private JCheckBox cbSJ;
    private JPanel jPanel1;
    private JPanel jPanel2;

    public DlgPrintSJRetur() {
        super(ScreenManager.getParent(), "Dialog PRINT");
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two dialogs; a newly built dialog
     * is also registered as an observer, which is how doUpdate later reaches it.
     */
    public static synchronized DlgPrintSJRetur getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintSJRetur();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public boolean getPrv() {
        return this.prv;
    }

    public boolean getSJ() {
        return sj;
    }

    public boolean getRekap() {
        return this.rekap;
    }

    public boolean getDoPrint() {
        return this.doPrint;
    }

    /**
     * setDefault unticks both boxes and clears prv, then doPrint is cleared, so a caller that
     * calls reset before showing the dialog sees no result left from the previous use.
     */
    public void reset() {
        setDefault();
        this.doPrint = false;
    }

    /**
     * Passes when at least one of the two boxes is ticked, e.g. note ticked and recap unticked
     * gives true, both unticked gives false. A box hidden by setVisibleRekap still counts if it is
     * selected.
     */
    protected boolean checking() {
        boolean betul = false;
        if (cbRekap.isSelected()) {
            betul = true;
        }
        if (cbSJ.isSelected()) {
            betul = true;
        }
        return betul;
    }

    public void setDefault() {
        cbRekap.setSelected(false);
        cbSJ.setSelected(false);
        this.prv = false;
    }

    @Override
    protected void OK() {
        // On success the box states are copied before super.OK runs, so the fields already hold
        // the choice by the time the caller reads them; on failure nothing is copied and doPrint
        // stays false.
        if (checking()) {
            rekap = cbRekap.isSelected();
            sj = cbSJ.isSelected();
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
        btnPreview2 = new BtnPreview();
        jPanel2 = new JPanel();
        cbSJ = new JCheckBox();
        cbRekap = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview2ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview2);

        jPanel2.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        cbSJ.setText("Nota Retur");
        cbSJ.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSJ.setMargin(new Insets(0, 0, 0, 0));

        cbRekap.setText("Nota Retur Rekap");
        cbRekap.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbRekap.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbSJ)
                    .addComponent(cbRekap))
                .addContainerGap(103, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbSJ)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbRekap)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPreview2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview2ActionPerformed
        // prv must be set before OK so the flag is in place when the dialog closes. It is set
        // only when validation will pass.
        this.prv = checking();
        OK();
    }//GEN-LAST:event_btnPreview2ActionPerformed

    /**
     * Hiding the recap box does not change whether it is selected; setDefault and reset are what
     * untick it.
     */
    public void setVisibleRekap(boolean visible) {
        this.cbRekap.setVisible(visible);
    }

    /**
     * Observer callback: drops the shared reference so the next getInstance builds and registers a
     * fresh dialog; this instance is not disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    // <editor-fold defaultstate="collapsed" desc="Resources">//GEN-BEGIN:ResourcesUI
  private void initLang() {        this.setTitle(getResourcesUI("title"));cbSJ.setText(getResourcesUI("cbSJ.text"));            cbRekap.setText(getResourcesUI("cbRekap.text"));                                    ((TitledBorder)jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));        }//GEN-END:ResourcesUI
    /**
     * Resolves a UI message keyed by this class; initLang uses it for the title, box labels and
     * border title, and OK uses it for the "ex.rpt" error text.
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
     * initComponents must run before initLang and setDefault, because both dereference the
     * checkboxes and the titled border it creates; setDefault then leaves both boxes unticked and
     * prv false.
     */
    private void init() {
        ScreenManager.setCenter(this);
        initComponents();

        initLang();
        setDefault();
    }
}
