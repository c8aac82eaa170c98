/*
 * Provides a closable internal frame with one export button that serializes Item data to JSON.
 * Pressing the button creates a new Item, loads it and hands it to JSonUtil.exportToJSon under the
 * name "items". Success and failure are both reported through UIMgr dialogs.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.lib.json.JSonUtil;

import javax.swing.GroupLayout;

public class FrmJsonTest extends javax.swing.JInternalFrame {

    /** Creates new form FrmJsonTest */
    public FrmJsonTest() {
        // Builds the window and the button, and wires the button to btnExportActionPerformed.
        initComponents();
    }

    private void initComponents() {

        btnExport = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Title and button text come from the NetBeans resource bundle keys for this class, not
        // from literals.
        setTitle(org.openide.util.NbBundle.getMessage(FrmJsonTest.class, "FrmJsonTest.title")); // NOI18N

        btnExport.setText(org.openide.util.NbBundle.getMessage(FrmJsonTest.class, "FrmJsonTest.btnExport.text")); // NOI18N
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button stretches across the frame width, starting from 229 pixels, with standard
        // container gaps on either side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnExport, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                .addContainerGap())
        );
        // A flexible gap of at least 237 pixels above the button pushes it to the bottom edge of
        // the frame.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(237, Short.MAX_VALUE)
                .addComponent(btnExport)
                .addContainerGap())
        );
        pack();
    }

    /**
     * Every export builds a fresh Item, so nothing is kept between clicks.
     */
    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            Item it = new Item();
            // Load must run before the export so that the exported object carries its loaded data.
            it.Load();
            JSonUtil.exportToJSon(it, it.getClass(), "items");
            UIMgr.showMessageDialog("Exported, OK !");
        } catch (Exception ex) {
            // Any exception from loading or exporting is caught here and shown in an error dialog,
            // so it never reaches the Swing event thread.
            UIMgr.showErrorDialog("Gagal Export", ex);
        }
    }
    private javax.swing.JButton btnExport;
}
