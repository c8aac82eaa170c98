/*
 * Copies an existing bill of material into a BomTrans supplied by the caller (FrmBom's clone), so
 * a new BOM starts from the old one. The caller passes the target to setBomTrans and shows the
 * dialog; the user picks the source BOM and presses OK, which loads the source, starts a new
 * master row in the target and copies the master fields and every line. The ID handed back is the
 * source bomid.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BomTrans;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikBom;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCopyBom extends JBDialog implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(DlgCopyBom.class);
    private static DlgCopyBom dlg = null;
    private static final String[] MASTER_COLS = {"bomtype", "bomname", "bomver", "bomgrpid",
        "itemid", "pid", "qty", "unit", "conv", "qtyx", "totstdcost"};
    private static final String[] DETAIL_COLS = {"bomdno", "whid", "itemid", "itemdesc", "pid",
        "qty", "unit", "conv", "qtyx", "bomdpercent", "cost", "stdcost", "matclass"};
    private BomTrans bomTrans;
    private BomTrans bomTransLoad = new BomTrans();
    private PikBom pikBom1 = new PikBom();

    public DlgCopyBom() {
        super(ScreenManager.getParent(), "Salin BOM");
        initComponents();
    }

    public static synchronized DlgCopyBom getInstance() {
        if (dlg == null) {
            dlg = new DlgCopyBom();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    public void doUpdate() {
        dlg = null;
    }

    public void setBomTrans(BomTrans bomTrans) {
        this.bomTrans = bomTrans;
    }

    private static void copyColumns(DataSet from, DataSet to, String[] cols) {
        Variant v = new Variant();
        for (String col : cols) {
            from.getVariant(col, v);
            // an empty value stays unset on the new row: BomD refuses a PID set on an item without one
            if (!v.isNull() && !"".equals(v.getAsObject())) {
                to.setVariant(col, v);
            }
        }
    }

    private void doCopy() {
        String bomid = pikBom1.getKeyValue();
        if (bomid == null || bomid.length() == 0) {
            UIMgr.showErrorDialog("BOM sumber harus diisi !");
            return;
        }
        try {
            bomTransLoad.LoadID(bomid);
            if (bomTrans != null) {
                bomTrans.New();
                copyColumns(bomTransLoad.getDataSetMaster(), bomTrans.getDataSetMaster(),
                        MASTER_COLS);
                DataSet source = bomTransLoad.getDataSetDetail();
                for (int i = 0; i < source.rowCount(); i++) {
                    source.goToRow(i);
                    bomTrans.getDataSetDetail().insertRow(false);
                    copyColumns(source, bomTrans.getDataSetDetail(), DETAIL_COLS);
                }
                setSelectedID(bomid);
                OK();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }

    private void initComponents() {
        JPanel pnlFields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlFields.add(new JLabel("BOM sumber"));
        pnlFields.add(pikBom1);
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> doCopy());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> Cancel());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
