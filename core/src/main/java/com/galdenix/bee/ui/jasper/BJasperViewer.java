package com.galdenix.bee.ui.jasper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Report preview window holding a BJRViewer. With exitOnClose the application ends when the
 * window is closed, else only the window is disposed.
 */
public class BJasperViewer extends JFrame {

    private final BJRViewer viewer;

    public BJasperViewer(JasperPrint jasperPrint, boolean exitOnClose) {
        super("Preview");
        viewer = new BJRViewer(jasperPrint);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(viewer, BorderLayout.CENTER);
        setDefaultCloseOperation(exitOnClose ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setSize((int) (screen.width * 0.8), (int) (screen.height * 0.85));
        setLocationRelativeTo(null);
    }

    public BJRViewer getViewer() {
        return viewer;
    }

    /**
     * Opens a viewer window for the filled report.
     */
    public static void viewReport(JasperPrint jasperPrint, boolean exitOnClose) {
        BJasperViewer jasperViewer = new BJasperViewer(jasperPrint, exitOnClose);
        jasperViewer.setVisible(true);
        jasperViewer.toFront();
    }
}
