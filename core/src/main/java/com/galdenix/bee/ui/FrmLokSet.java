/*
 * Local settings form: the settings kept on this computer through LocalSetting (branch,
 * warehouse, cash account, default customer, cashier and autoprint), one text field per tag.
 * Save writes every field back and stores the file.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmLokSet extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(FrmLokSet.class);
    /** Tags read by the rest of the program, in the order shown. */
    private static final String[] TAGS = {"BranchID", "WhID", "CashID", "CustID", "kasir",
        "autoprint"};
    /**
     * Matched to TAGS by index: initComponents reads LABELS[i] for every index of TAGS, so the two
     * arrays must keep the same length and order.
     */
    private static final String[] LABELS = {"Cabang", "Gudang", "Kas", "Pelanggan", "Kasir",
        "Cetak otomatis"};
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Sized from TAGS but filled only by initComponents, which the constructor runs before load;
     * calling load first would hit null fields.
     */
    private JTextField[] fields = new JTextField[TAGS.length];

    public FrmLokSet() {
        initComponents();
        load();
    }

    private void load() {
        LocalSetting setting = LocalSetting.getInstance();
        for (int i = 0; i < TAGS.length; i++) {
            // Each field shows the stored value of the tag at the same index.
            fields[i].setText(setting.getString(TAGS[i]));
        }
    }

    public void doSave() {
        try {
            LocalSetting setting = LocalSetting.getInstance();
            for (int i = 0; i < TAGS.length; i++) {
                // Values are trimmed before storing, so an empty field is written as an empty
                // string for its tag.
                setting.setString(TAGS[i], fields[i].getText().trim());
            }
            // The values are set in memory before the file is stored, so if Save throws, the error
            // dialog appears but the new values stay in the in-memory setting.
            setting.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
    }

    private void initComponents() {
        setTitle("Setting Lokal");
        setClosable(true);
        setIconifiable(true);
        // With zero rows the grid grows one row per label and field pair, six rows for the six
        // tags.
        JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));
        pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < TAGS.length; i++) {
            fields[i] = new JTextField(15);
            pnlFields.add(new JLabel(LABELS[i]));
            pnlFields.add(fields[i]);
        }
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> doSave());
        BtnCancel btnCancel1 = new BtnCancel();
        // Cancel closes the form without writing anything back.
        btnCancel1.addActionListener(e -> dispose());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
    }
}
