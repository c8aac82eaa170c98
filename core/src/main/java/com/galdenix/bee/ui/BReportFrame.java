/*
 * Base for internal frames that build a JasperReports report and then either show it in a viewer
 * or print it. Subclasses implement prepareReport to fill jasperPrint and jasperDesign. viewReport
 * and printReport call beforePreparing, then prepareReport, then hand jasperPrint to a viewer or
 * to the print manager, and report any exception in an error dialog. Hyperlink clicks in the
 * viewer are published on the EventBus to one handler shared by all frames. When shown, the frame
 * can hide the use-period checkbox of period fields in its panels.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.jasper.BHyperLinkHandler;
import com.galdenix.bee.ui.jasper.BJRViewer;
import com.galdenix.bee.ui.jasper.BJasperHyperlinkEvent;
import com.galdenix.bee.ui.jasper.BJasperPrintManager;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.jasper.DlgPromptParameter;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.lib.dbswing.JBPeriode;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintHyperlink;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.view.JRHyperlinkListener;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BReportFrame extends JInternalFrame
        implements ReportConstants, JRHyperlinkListener {

    protected static Logger logger =
            LoggerFactory.getLogger(BReportFrame.class);
    /**
     * Set by prepareReport; viewReport, printReport and createViewer read it afterward.
     */
    protected JasperPrint jasperPrint;
    protected JasperDesign jasperDesign;
    /**
     * Holds the most recently opened viewer, which gotoHyperlink sends along with each event.
     */
    protected BJasperViewer jasperViewer;
    /**
     * When true, setVisible hides the use-period checkbox of every JBPeriode it finds through
     * nested JPanels.
     */
    private boolean checkUsePeriod = true;
    private static final BHyperLinkHandler handler = new BHyperLinkHandler();
    /**
     * Static, so only the first frame constructed in the class loader subscribes the handler.
     */
    private static boolean handlerSubscribed = false;

    public BReportFrame() {
        initSubscriber();
    }

    public BReportFrame(String title, boolean resizable,
            boolean closable, boolean maximizable, boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        initSubscriber();
    }

    private void initSubscriber(){
        // All frames share one handler, subscribed once, so each hyperlink event is handled
        // a single time.
        if (!handlerSubscribed) {
            EventBus.subscribe(BJasperHyperlinkEvent.class, handler);
            handlerSubscribed = true;
        }
    }

    /**
     * Must be implemented and create jasperPrint and jasperDesign from template
     * and set parameter
     *
     * @throws java.lang.Exception
     */
    abstract protected void prepareReport() throws Exception;

    /**
     * Hook called before prepareReport.
     */
    protected void beforePreparing() {
    }

    /**
     * Hook called by prepareReport with the filled parameter map, just before the report is
     * filled; subclasses may add or change entries.
     */
    protected void modifiedParameterMap(Map parameterMap) {
    }

    /**
     * Prepares the report and shows it in a viewer.
     */
    protected void viewReport() {
        try {
            ScreenManager.setCursorThinking(this);

            // Sets the JVM-wide JAXP property, so every later SAXParserFactory.newInstance in the
            // process returns the Xerces factory, not only the one the report uses.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // The hook runs before prepareReport, so a subclass can adjust state that preparation
            // reads.
            beforePreparing();

            prepareReport();

            // createViewer reads jasperPrint, so it must come after prepareReport.
            jasperViewer = createViewer();
            // Registers this frame so that link clicks in the viewer reach gotoHyperlink.
            jasperViewer.getViewer().addHyperlinkListener(this);
            jasperViewer.toFront();
            jasperViewer.setVisible(true);

        } catch (Exception ex) {
            // Any failure, whether in a hook, in preparation or in viewer creation, ends up here;
            // the first argument is 0 here and 1 in printReport.
            UIMgr.showReportErrorDialog(0, ex, logger);
        } finally {
            // Runs on success and on failure alike, so the busy cursor does not stay.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Prepares the report and sends it to the printer.
     */
    protected void printReport() {
        try {
            ScreenManager.setCursorThinking(this);
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            beforePreparing();

            prepareReport();

            // Prints the jasperPrint that prepareReport has just built.
            BJasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(1, ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Opens no window itself; viewReport makes the returned viewer visible.
     */
    private BJasperViewer createViewer() {
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        BJRViewer jrViewer = localViewer.getViewer();
        JButton btnReload = jrViewer.getBtnReload();
        btnReload.setEnabled(true);

        // Reload disposes this viewer, then viewReport rebuilds the report from scratch and opens
        // a new viewer, which replaces jasperViewer.
        btnReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                localViewer.dispose();
                viewReport();
            }
        });

        return localViewer;
    }

    /**
     * Descends only into JPanel children, so a JBPeriode inside any other container type is left
     * unchanged.
     */
    private void checkJBPeriode(Component[] comps) {
        for (Component comp : comps) {
            if (comp instanceof JBPeriode) {
                ((JBPeriode) comp).setShowUsePeriodCheck(false);
            } else if (comp instanceof JPanel) {
                checkJBPeriode(((JPanel) comp).getComponents());
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Runs on every call, when hiding as well as when showing, and only ever sets the flag to
        // false, never restoring it.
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

    /**
     * The dialog reads jasperDesign, so it depends on prepareReport having set it; its owner is
     * the window that contains this frame.
     */
    public void promptParameter(Map parameterMap) {
        DlgPromptParameter dlg = new DlgPromptParameter(
                (Frame) SwingUtilities.windowForComponent(this),
                this, jasperDesign, parameterMap);

        dlg.promptParameter();
    }

    @Override
    public void gotoHyperlink(JRPrintHyperlink hyperlink) throws JRException {
        // The shared handler subscribed in initSubscriber receives the event, carrying the link
        // and this frame's latest viewer.
        EventBus.publish(
                new BJasperHyperlinkEvent(hyperlink, jasperViewer));
    }

}
