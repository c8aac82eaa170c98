/*
 * Panel that wraps one BPOSTable in a scroll pane and exposes it through getbPOSTable1, so callers
 * can bind data and columns. The constructor lays the panel out first and then applies the
 * CustomColor defaults to the table.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.dbswing.BPOSTable;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PnlNewTable extends JPanel {

    public PnlNewTable() {
        initComponents();
        CustomColor cc = new CustomColor();
        // The colour defaults need the table that initComponents creates, so this must stay after
        // that call.
        cc.setDefaultBA(bPOSTable1);
    }
    
    /**
     * Returns the one table instance created in initComponents; the panel never replaces it.
     */
    public BPOSTable getbPOSTable1(){
        return bPOSTable1;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        bPOSTable1 = new BPOSTable();

        // Every column shares the width change when the panel is resized, so no horizontal scroll
        // bar is needed for width.
        bPOSTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jScrollPane2.setViewportView(bPOSTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane fills the panel in both directions, starting from a preferred 400 by 140
        // and growing without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
        );
    }
        
    private BPOSTable bPOSTable1;
    private JScrollPane jScrollPane2;

}
