/*
 * Base for internal frames that build a Jasper report and either show it in a viewer or send it to
 * a printer. Subclasses fill jasperPrint in prepareReport, optionally after beforePreparing.
 * viewReport and printReport both run that pair under a busy cursor and restore the cursor in
 * finally. Before the frame is shown, it can hide the use-period check box on nested JBPeriode
 * fields.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.lib.dbswing.JBPeriode;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BReportFrame extends JInternalFrame implements ReportConstants {

    protected static Logger logger = LoggerFactory.getLogger(BReportFrame.class);
    /**
     * Must be set by prepareReport, because viewReport and printReport read it right after that
     * call.
     */
    protected JasperPrint jasperPrint;
    protected JasperDesign jasperDesign;
    protected BJasperViewer jasperViewer;
    private boolean checkUsePeriod = true;

    public BReportFrame() {
        super();
    }

    public BReportFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
    }

    protected abstract void prepareReport() throws Exception;
    
    /**
     * Empty hook that runs just before prepareReport in both the view and the print path.
     */
    protected void beforePreparing(){};

    protected void viewReport() {
        try {
            ScreenManager.setCursorThinking(this);
            // Sets a JVM-wide system property, so every later SAX parser factory lookup in the
            // process is affected, not just this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            
            beforePreparing();
            prepareReport();
            
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            // The first argument tells the dialog which action failed: 0 here for viewing, and 1
            // in printReport.
            UIMgr.showReportErrorDialog(0, ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    protected void printReport() {
        try {
            ScreenManager.setCursorThinking(this);
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            
            beforePreparing();
            prepareReport();
            
            // The true flag shows the print dialog before printing.
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(1, ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private BJasperViewer createViewer() {
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        localViewer.getViewer();

        return localViewer;
    }

    private void checkJBPeriode(Component[] comps) {
        for (Component comp : comps) {
            // Recurses only into JPanel children, so a JBPeriode inside another container type,
            // such as a scroll pane, is left unchanged.
            if (comp instanceof JBPeriode) {
                ((JBPeriode) comp).setShowUsePeriodCheck(false);
            } else if (comp instanceof JPanel) {
                checkJBPeriode(((JPanel) comp).getComponents());
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Runs on every call, including setVisible(false), and walks only the content pane.
        if (isCheckUsePeriod()) {
            checkJBPeriode(getContentPane().getComponents());
        }
        super.setVisible(visible);
    }

    /**
     * @return the checkUsePeriod
     */
    public boolean isCheckUsePeriod() {
        return checkUsePeriod;
    }

    /**
     * @param checkUsePeriod the checkUsePeriod to set
     */
    public void setCheckUsePeriod(boolean checkUsePeriod) {
        this.checkUsePeriod = checkUsePeriod;
    }
}
