/*
 * Fixed asset dialog behind SPikCreateFA: PnlFixedAsset over one FATrans for an asset bought on
 * a purchase. doEdit loads the asset already entered in the picker; shown without it, the dialog
 * starts a new asset. OK validates and saves the asset and returns its faid as the selected ID.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FAList;
import com.galdenix.bee.bl.FATrans;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCreateFA extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgCreateFA.class);
    private static DlgCreateFA dlg = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    private FATrans fa = new FATrans();
    private PnlFixedAsset pnlFixedAsset1 = new PnlFixedAsset();
    /** True once doEdit has loaded an asset for the next showing. */
    private boolean loaded = false;

    public DlgCreateFA() {
        super(ScreenManager.getParent(), "Aktiva Tetap");
        pnlFixedAsset1.setFAMode(PnlFixedAsset.FA_MODE.PURC);
        pnlFixedAsset1.setFATrans(fa);
        initComponents();
    }

    public static synchronized DlgCreateFA getInstance() {
        if (dlg == null) {
            dlg = new DlgCreateFA();
        }
        return dlg;
    }

    public void doEdit(String faid) {
        try {
            fa.LoadID(faid);
            loaded = true;
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !loaded) {
            fa.New();
        }
        if (!visible) {
            loaded = false;
        }
        super.setVisible(visible);
    }

    @Override
    protected void OK() {
        try {
            ScreenManager.setCursorThinking(this);
            fa.validate_data();
            fa.Save();
            FAList.getInstance().Load();
            setSelectedID(fa.getDataSetMaster().getString("faid"));
            super.OK();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initComponents() {
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> OK());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> Cancel());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        // JBDialog gives the content pane a GroupLayout of its own
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlFixedAsset1, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
