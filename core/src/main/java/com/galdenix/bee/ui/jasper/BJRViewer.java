package com.galdenix.bee.ui.jasper;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.swing.JRViewerPanel;
import net.sf.jasperreports.swing.JRViewerToolbar;
import net.sf.jasperreports.view.JRHyperlinkListener;

/**
 * Report viewer panel that lets the screens listen to hyperlinks and own the Reload button (the
 * screens rebuild the report on reload, so the toolbar's own reload is taken off it).
 */
public class BJRViewer extends JRViewer {

    // No initialisers: both are set from the super constructor through the create methods.
    private JRViewerPanel viewerPanel;
    private ReloadToolbar toolbar;

    public BJRViewer(JasperPrint jasperPrint) {
        super(jasperPrint);
    }

    @Override
    protected JRViewerPanel createViewerPanel() {
        viewerPanel = super.createViewerPanel();
        return viewerPanel;
    }

    @Override
    protected JRViewerToolbar createToolbar() {
        toolbar = new ReloadToolbar(viewerContext);
        return toolbar;
    }

    public void addHyperlinkListener(JRHyperlinkListener listener) {
        viewerPanel.addHyperlinkListener(listener);
    }

    public JButton getBtnReload() {
        return toolbar.getReload();
    }

    private static class ReloadToolbar extends JRViewerToolbar {

        ReloadToolbar(JRViewerController controller) {
            super(controller);
            for (ActionListener listener : btnReload.getActionListeners()) {
                btnReload.removeActionListener(listener);
            }
        }

        JButton getReload() {
            return btnReload;
        }
    }
}
