/*
 * Panel that creates a ChartCustTop and places its 3D bar panel, built with the flag false, in the
 * centre of a BorderLayout; getChart exposes the chart.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartCustTop extends JPanel {

    private ChartCustTop chart;

    public PnlChartCustTop() {
        init();
    }

    public ChartCustTop getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartCustTop();

        setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }

}
