/*
 * Base of the beginning-balance dialogs: the master row of a business class as text fields and,
 * when it has details, the detail rows in a table. The calling browse has already loaded or
 * started the record; OK saves it through the business class, Cancel drops the changes.
 */
package com.galdenix.bee.ui;

import com.borland.dbswing.JdbTextField;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog isian transaksi.
 */
public abstract class DlgTransEdit extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgTransEdit.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    protected final BTrans trans;

    protected DlgTransEdit(String title, BTrans trans, boolean withDetail, String... masterColumns) {
        super(ScreenManager.getParent(), title);
        this.trans = trans;
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
        for (String col : masterColumns) {
            JdbTextField f = new JdbTextField();
            f.setDataSet(trans.getDataSetMaster());
            f.setColumnName(col);
            form.add(new JLabel(l.getMessageBL(trans.getBTableMaster().getClass(), "col." + col, col)));
            form.add(f);
        }
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton(l.getMessageUI(null, "cancel", "Batal"));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DlgTransEdit.this.trans.Cancel();
                Cancel();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        south.add(btnCancel);
        // JBDialog gives the content pane a GroupLayout of its own
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(south, BorderLayout.SOUTH);
        if (withDetail) {
            JBdbTable table = new JBdbTable();
            table.setDataSet(trans.getDataSetDetail());
            getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
            setSize(700, 450);
        } else {
            pack();
        }
        ScreenManager.setCenter(this);
    }

    private void doOK() {
        try {
            trans.Save();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save", "Gagal menyimpan"), ex, this, logger);
            return;
        }
        setSelectedID(trans.getID());
        OK();
    }
}
