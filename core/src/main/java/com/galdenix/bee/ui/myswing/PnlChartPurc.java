/*
 * Panel that creates a ChartPurc and places its 3D bar panel, built with the flag false, in the
 * centre of a BorderLayout; getChart exposes the chart.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlChartPurc extends JPanel {

    private ChartPurc chart;
    
    public PnlChartPurc() {
        init();
    }
    
    public ChartPurc getChart(){
        return chart;
    }
    
    private void init() {
        chart = new ChartPurc();
        setLayout(new BorderLayout());
        add(getChart().createBar3DChartPanel(false));
    }
    
}
