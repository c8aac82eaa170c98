/*
 * Asks which consignment documents to print (invoice, delivery note, recap) and whether to preview.
 * Preview and Print set prv and call OK(), which accepts only with a box ticked; callers then read
 * getDoPrint and the flags. Its texts are the DlgPrintCons.* keys, shared with DlgPrintConsIn.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The answers are copied from the boxes into fields only when OK accepts. This makes the getters
 * report the last accepted run, not the boxes as they stand now.
 */
public class DlgPrintCons extends JBDialog implements InstanceObserver, ResourceGetter {

    private static DlgPrintCons singleton = null;
    /**
     * doPrint starts false. Only an accepted OK sets it true, and only reset clears it again.
     */
    private boolean faktur, sj, prv, ret, doPrint;
    private final JCheckBox cbFakturCons = new JCheckBox();
    private final JCheckBox cbSuratJalan = new JCheckBox();
    private final JCheckBox jCheckBox1 = new JCheckBox();
    LocaleInstance l = LocaleInstance.getInstance();

    public DlgPrintCons() {
        super(ScreenManager.getParent(), "PRINT KONSINYASI");
        // The title from the resource key replaces the literal given to the superclass.
        setTitle(getResourcesUI("title"));
        JPanel boxes = new JPanel(new GridLayout(0, 1));
        boxes.setBorder(BorderFactory.createTitledBorder(getResourcesUI("jPanel2.border.Title")));
        cbFakturCons.setText(getResourcesUI("cbFakturCons.text"));
        cbSuratJalan.setText(getResourcesUI("cbSuratJalan.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        boxes.add(cbFakturCons);
        boxes.add(cbSuratJalan);
        boxes.add(jCheckBox1);
        BtnPreview btnPreview = new BtnPreview();
        // prv is set before OK runs. If OK refuses because no box is ticked, prv stays as set
        // until the next button or setDefault.
        btnPreview.addActionListener(e -> { prv = true; OK(); });
        BtnPrint btnPrint = new BtnPrint();
        btnPrint.addActionListener(e -> { prv = false; OK(); });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(btnPreview);
        buttons.add(btnPrint);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(boxes, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
        // setDefault runs last, so a new dialog opens with every box unticked and every flag
        // false.
        setDefault();
    }

    public static synchronized DlgPrintCons getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintCons();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void reset() {
        // setDefault alone leaves doPrint alone. Only reset clears it, so callers that need a
        // fresh answer must call reset.
        doPrint = false;
        setDefault();
    }

    public void setDefault() {
        cbFakturCons.setSelected(false);
        cbSuratJalan.setSelected(false);
        jCheckBox1.setSelected(false);
        faktur = sj = prv = ret = false;
    }

    @Override
    protected void OK() {
        // At least one box must be ticked. Otherwise the ex.rpt error is shown, the dialog stays
        // open, and the flags and doPrint keep their earlier values. For example, with only the
        // delivery note ticked, faktur and ret become false and sj and doPrint become true.
        if (cbFakturCons.isSelected() || cbSuratJalan.isSelected() || jCheckBox1.isSelected()) {
            faktur = cbFakturCons.isSelected();
            sj = cbSuratJalan.isSelected();
            ret = jCheckBox1.isSelected();
            doPrint = true;
            super.OK();
        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }
    }

    public boolean getFakturCons() {
        return faktur;
    }

    public boolean getSJ() {
        return sj;
    }

    public boolean getPrv() {
        return prv;
    }

    public boolean getRet() {
        return ret;
    }

    public boolean getDoPrint() {
        return doPrint;
    }

    /**
     * This drops the shared instance. The next getInstance builds and registers a new one.
     */
    public void doUpdate() {
        singleton = null;
    }

    public String getResourcesUI(String key) {
        // The lookup uses the class literal, not getClass(), so a subclass reads the same
        // DlgPrintCons keys.
        return l.getMessageUI(DlgPrintCons.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPrintCons.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPrintCons.class, key);
    }
}
