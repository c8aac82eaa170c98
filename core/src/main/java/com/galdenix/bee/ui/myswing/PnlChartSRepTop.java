/*
 * Builds a ChartSRepTop at construction and shows its 3D bar chart panel filling this panel;
 * getChart returns that same chart.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartSRepTop extends JPanel {
    
    private ChartSRepTop chart;

    public PnlChartSRepTop() {
        init();
    }

    public ChartSRepTop getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartSRepTop();
        this.setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }

}
