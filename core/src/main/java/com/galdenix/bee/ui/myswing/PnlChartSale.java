/*
 * Creates a ChartSale when constructed and places its 3D bar chart panel in the center of this
 * panel; getChart returns it.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartSale extends JPanel {
    
    private ChartSale chart;

    public PnlChartSale() {
        init();
    }

    public ChartSale getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartSale();
        this.setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }
    
}
