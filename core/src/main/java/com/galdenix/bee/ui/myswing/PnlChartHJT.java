/*
 * Panel that holds one PnlChartHutangJatuhTempo and lets it fill the panel in both directions.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class PnlChartHJT extends JPanel {

    public PnlChartHJT() {
        initComponents();
    }

    private void initComponents() {

        pnlChartHutangJatuhTempo1 = new PnlChartHutangJatuhTempo();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The chart prefers 338 by 248 but has no upper limit in either direction, so it grows
        // with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlChartHutangJatuhTempo1, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlChartHutangJatuhTempo1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
        );
    }


    private PnlChartHutangJatuhTempo pnlChartHutangJatuhTempo1;
}
