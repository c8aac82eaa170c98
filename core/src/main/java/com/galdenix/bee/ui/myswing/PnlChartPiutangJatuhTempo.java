/*
 * Panel that builds a ChartHPJatuhTempo with argument 1, where PnlChartHutangJatuhTempo passes 0,
 * and places its 3D bar panel, built with the flag true, in the centre of a BorderLayout.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartPiutangJatuhTempo extends JPanel {

    private ChartHPJatuhTempo chart;

    public PnlChartPiutangJatuhTempo() {
        init();
    }

    public ChartHPJatuhTempo getChart() {
        return chart;
    }

    private void init() {
        chart = new ChartHPJatuhTempo(1);

        setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(true));
    }

}
