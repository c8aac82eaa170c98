/*
 * Panel that builds one ChartRasioSolvabilitas at construction and fills itself with that chart's
 * 3D bar panel; getChart exposes the same instance.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartRasioSolvabilitas extends JPanel {

    private ChartRasioSolvabilitas chart;

    public PnlChartRasioSolvabilitas() {
        init();
    }

    public ChartRasioSolvabilitas getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartRasioSolvabilitas();
        this.setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }
    
}
