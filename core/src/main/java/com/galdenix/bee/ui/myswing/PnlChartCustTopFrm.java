/*
 * Panel that wraps one PnlChartCustTop at a fixed size inside a GroupLayout.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class PnlChartCustTopFrm extends JPanel {

    /**
     * Creates new form PnlChartCustTopFrm
     */
    public PnlChartCustTopFrm() {
        initComponents();
        // Runs after initComponents and sizes the panel to 400 by 350, while the layout pins the
        // chart at exactly 383 by 251, so the extra area on the right and bottom stays empty.
        setSize(new Dimension(400,350));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        pnlChartCustTop1 = new PnlChartCustTop();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlChartCustTop1, GroupLayout.PREFERRED_SIZE, 383, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlChartCustTop1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
        );
    }


    private PnlChartCustTop pnlChartCustTop1;
}
