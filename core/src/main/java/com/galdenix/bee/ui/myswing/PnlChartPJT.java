/*
 * Panel that holds one PnlChartPiutangJatuhTempo and lets it fill the panel in both directions,
 * mirroring PnlChartHJT.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class PnlChartPJT extends JPanel {

    /**
     * Creates new form PnlChartPJT
     */
    public PnlChartPJT() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        pnlChartPiutangJatuhTempo1 = new PnlChartPiutangJatuhTempo();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The chart prefers 338 by 249 but has no upper limit in either direction, so it stretches
        // as the panel is resized.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlChartPiutangJatuhTempo1, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlChartPiutangJatuhTempo1, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
        );
    }


    private PnlChartPiutangJatuhTempo pnlChartPiutangJatuhTempo1;
}
