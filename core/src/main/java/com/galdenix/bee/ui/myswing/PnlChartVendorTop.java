/*
 * Holds one ChartVendorTop made in the constructor; its 3D bar chart panel fills this panel, and
 * getChart hands back that chart instance.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartVendorTop extends JPanel {
    
    private ChartVendorTop chart;

    public PnlChartVendorTop() {
        init();
    }

    public ChartVendorTop getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartVendorTop();
        this.setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }
}
