/*
 * Panel that creates a ChartAnalisaRasio and fills itself with that chart's 3D bar panel, built
 * with the flag false and added to the centre of a BorderLayout; getChart exposes the chart.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartAnalisaRasio extends JPanel {

    private ChartAnalisaRasio chart;

    public PnlChartAnalisaRasio() {
        init();
    }

    public ChartAnalisaRasio getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartAnalisaRasio();

        setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }

}
