/*
 * Static helpers for the Swing client. They cover modal information, warning, confirmation and
 * error dialogs that hand focus back afterwards, and date-range presets driven by registry
 * offsets. They also set up columns for transaction detail and browse datasets, apply
 * look-and-feel and font defaults to UIManager, check product and plugin registration codes
 * against configuration, filter accounts, convert sizes, and build pg_dump backup commands. Every
 * error-dialog overload ends in showCErrorDialog, which reuses one shared PanelErrorDetail. The
 * look-and-feel and font setters change global UIManager defaults, so they matter only for
 * components created after they run.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.CekLogin;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SimpleSkin;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.ui.myswing.DetailMessageDialog;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PanelErrorDetail;
import com.galdenix.bee.ui.myswing.SPikAcc;
import com.galdenix.bee.ui.myswing.SPikDept;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.SPikPrj;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JChkBPeriode;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.exception.ExceptionList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.GenerateSN;
import com.galdenix.lib.security.RegCode;
import com.galdenix.lib.security.SecurityCode;
import com.galdenix.lib.security.SecurityCodeFactory;
import com.galdenix.lib.security.SecurityCodeService;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.text.DateFormatter;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.SkyBluer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIMgr {

    /**
     * Shared logger for date-parse failures, registration failures, file creation errors and
     * look-and-feel failures reported by the static helpers below.
     */
    private static Logger logger = LoggerFactory.getLogger(UIMgr.class);
    /**
     * Size forced onto the error-detail text area before the dialog is packed, so the detail
     * section opens at 400 by 150 pixels.
     */
    private static final Dimension DLG_SIZE = new Dimension(400, 150);
    /**
     * Created on first use by getDateYMD and then shared, so a pattern change made by one caller
     * is seen by every later caller.
     */
    private static DateFormatter dateYMD;
    private static DateFormatter dateTimeYMD;
    /**
     * Selects the PRD_TRANS registry offset in the setPeriode overloads. PERIODE_REPORT selects
     * PRD_RPT, and any other value means no offset.
     */
    public static final int PERIODE_TRANS = 0;
    public static final int PERIODE_REPORT = 1;
    public static final String POS_BEG_BAL = "POS_BEG_BAL";
    public static final String AUTO_SETOR = "AUTO_SETOR";
    // ERROR CONSTANT
    public static final int VIEW_ERROR = 0;
    public static final int PRINT_ERROR = 1;
    /**
     * Titles looked up by VIEW_ERROR and PRINT_ERROR, so order must match those constants.
     */
    public static final String[] REPORT_ERROR = {
        "Failed Viewing Report",
        "Failed Printing Report"
    };
    /**
     * One default-locale formatter shared by every formatNumber call.
     */
    private static final NumberFormat formatter =
            NumberFormat.getInstance();
    /**
     * A single detail panel reused by every error dialog. Its text area is overwritten on each
     * showCErrorDialog call, so two error dialogs open at once would show the same trace.
     */
    private static PanelErrorDetail pnlError = new PanelErrorDetail();
    /**
     * Used only as the anchor for resolving the icon resource in createImportIcon.
     */
    static final UIMgr singleton = new UIMgr();
    /**
     * Same values as JOptionPane.YES_OPTION and NO_OPTION, so they can be compared directly with
     * what YesNo and YesNoCancel return.
     */
    public static final int YES_OPTION = 0;
    public static final int NO_OPTION = 1;

    /**
     * Returns the shared day/month/year formatter, creating it on the first call.
     */
    public static DateFormatter getDateYMD() {
        if (dateYMD == null) {
            dateYMD = new DateFormatter();
            dateYMD.setPattern("dd/MM/yyyy");
        }

        return dateYMD;
    }

    /**
     * Same lazy pattern as getDateYMD, with a 24-hour time part added after the date.
     */
    public static DateFormatter getDateTimeYMD() {
        if (dateTimeYMD == null) {
            dateTimeYMD = new DateFormatter();
            dateTimeYMD.setPattern("dd/MM/yyyy HH:mm:ss");
        }

        return dateTimeYMD;
    }

    /**
     * Classpath folder of the report templates, ending in a slash so callers can append a file
     * name directly.
     */
    public static String getReportUrl() {
        return "/com/galdenix/bee/ui/myreport/";
    }

    /**
     * The dialog is always parented to ScreenManager.getParent(). dlg only chooses which component
     * gets focus back once the modal dialog closes; when it is null, the component that owned
     * keyboard focus before the dialog regains it.
     */
    public static void showMessageDialog(String msg, Component dlg) {
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (dlg != null) {
            comp = dlg;
        }
        JOptionPane.showMessageDialog(ScreenManager.getParent(), msg,
                LocaleInstance.getInstance().getMessageLib(UIMgr.class, "msg.information"), JOptionPane.INFORMATION_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
    }

    public static void showMessageDialog(String msg) {
        showMessageDialog(msg, null);
    }
    
    /**
     * Same flow as showMessageDialog, with the localized warning title and icon.
     */
    public static void showWarningDialog(String msg, Component dlg) {
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (dlg != null) {
            comp = dlg;
        }
        JOptionPane.showMessageDialog(ScreenManager.getParent(), msg,
                LocaleInstance.getInstance().getMessageLib(UIMgr.class, "msg.warning"), JOptionPane.WARNING_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
    }

    public static void showWarningDialog(String msg) {
        showWarningDialog(msg, null);
    }

    /**
     * Shows the detailed error dialog through showCErrorDialog and, when a logger is supplied,
     * writes errmsg and the exception to it. The parent decides where the dialog is centred.
     */
    public static void showErrorDialog(String errmsg, Exception ex, Component parent, Logger logger, ExceptionList exList) {
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (parent != null) {
            comp = parent;
        }
        showCErrorDialog(errmsg, ex, parent, logger, exList);
        if (logger != null) {
            logger.error(errmsg, ex);
        }
    }

    public static void showErrorDialog(String errmsg, Exception ex, Component parent, Logger logger) {
        showErrorDialog(errmsg, ex, parent, logger, null);
    }

    /**
     * Builds a modal error dialog with an expandable detail section holding the stack traces of ex
     * and of every exception collected in exList. It blocks until the user closes it, then logs
     * and restores focus.
     */
    public static void showCErrorDialog(String errmsg, Exception ex, Component parent,
            Logger logger, ExceptionList exList) {
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (parent != null) {
            comp = parent;
        }

        String msg;
        // The short message is errmsg alone when there is no exception, when its message is null,
        // or when the message is only a newline. Otherwise only the first line of the exception
        // message is added, e.g. "Save failed" with "timeout\nat X" gives "Save failed\ntimeout".
        if (ex == null) {
            msg = String.format("%s", errmsg);
        } else if (ex.getMessage() != null && ex.getMessage().equals("\n")) {
            msg = String.format("%s", errmsg);
        } else if (ex.getMessage() != null) {
            msg = String.format("%s\n%s", errmsg, ex.getMessage().split("\n")[0]);
        } else {
            msg = String.format("%s", errmsg);
        }

        JOptionPane errorPane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE);
        JDialog errorDialog = errorPane.createDialog(parent, "Error");
        Container dialogContainer = errorDialog.getContentPane();
        // The option pane's own content is wrapped by DetailMessageDialog together with the shared
        // pnlError, and the wrapper becomes the dialog's content pane a few steps later.
        DetailMessageDialog detailMsg = new DetailMessageDialog(dialogContainer, pnlError);
        StringBuffer trace = new StringBuffer(BHelp.getExceptionDetail(ex));
        JTextArea textArea = pnlError.getTextArea();


        // Traces of queued exceptions are appended after ex's trace. The list is then cleared so
        // the next error dialog does not show them again.
        if (exList != null) {
            List<Exception> list = exList.getExceptionList();
            for (Exception except : list) {
                trace.append(BHelp.getExceptionDetail(except));
                trace.append("\n");
            }
            exList.resetExceptionList();
        }

        // The detail section is revealed only when some trace text exists.
        if (trace != null && trace.length() > 0) {
            detailMsg.showBottom(true);
        }
        textArea.setText(trace.toString());
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        errorDialog.setContentPane(detailMsg);
        textArea.setSize(DLG_SIZE);
        // pack runs after the content pane swap and text sizing, so the dialog is sized around the
        // detail wrapper rather than the bare option pane.
        errorDialog.pack();
        errorDialog.setResizable(true);
        errorDialog.setVisible(true);
        if (logger != null) {
            logger.error(errmsg, ex);
        }
        if (comp != null) {
            comp.requestFocus();
        }
    }

    /**
     * Goes through double, so digits beyond double precision are lost. The default NumberFormat
     * keeps at most three fraction digits, e.g. 1234.5678 becomes "1,234.568" in an English
     * locale.
     */
    public static String formatNumber(BigDecimal number) {
        return formatter.format(number.doubleValue());
    }

    /**
     * Each short overload below fills the missing exception, parent, logger or exception list with
     * null and ends in the full showErrorDialog.
     */
    public static void showErrorDialog(String errmsg) {
        showErrorDialog(errmsg, null, null, null);
    }

    public static void showErrorDialog(String errmsg, ExceptionList exList) {
        showErrorDialog(errmsg, null, null, null, exList);
    }

    public static void showErrorDialog(String errmsg, Component dlg) {
        showErrorDialog(errmsg, null, dlg, null);
    }

    public static void showErrorDialog(String errmsg, Exception ex) {
        showErrorDialog(errmsg, ex, null, null);
    }

    public static void showErrorDialog(String errmsg, Exception ex, Logger logger) {
        showErrorDialog(errmsg, ex, null, logger);
    }

    public static void showErrorDialog(Component dlg, String errmsg, Exception ex) {
        showErrorDialog(errmsg, ex, dlg, null);
    }

    /**
     * ERROR indexes REPORT_ERROR directly, so any value other than VIEW_ERROR or PRINT_ERROR
     * throws ArrayIndexOutOfBoundsException before any dialog appears.
     */
    public static void showReportErrorDialog(int ERROR, Exception ex, Logger logger) {
        if (logger != null) {
            showErrorDialog(REPORT_ERROR[ERROR], ex, logger);
        } else {
            showErrorDialog(REPORT_ERROR[ERROR], ex);
        }
    }

    public static void showReportErrorDialog(int ERROR, Exception ex) {
        showReportErrorDialog(ERROR, ex, null);
    }

    /**
     * Opens the filled report in JasperViewer with the main frame's icon. With exitOnClose true,
     * closing the viewer ends the application.
     */
    public static void viewReport(String title, boolean exitOnClose, JasperPrint jasperPrint) {
        JasperViewer jasperViewer = new JasperViewer(jasperPrint, exitOnClose);
        jasperViewer.setTitle(title);
        jasperViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        jasperViewer.setVisible(true);
    }

    /**
     * Returns the typed text, or null when the user cancels or closes the prompt.
     */
    public static String showInputDialog(Component parentComp, Object message) {
        return JOptionPane.showInputDialog(parentComp, message);
    }

    /**
     * Returns the JOptionPane result: YES_OPTION (0), NO_OPTION (1) or CLOSED_OPTION (-1) when the
     * window is closed. Focus returns to the previous owner afterwards.
     */
    public static int YesNo(String title, String msg) {
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        int option = JOptionPane.showConfirmDialog(ScreenManager.getParent(), msg, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
        return option;
    }

    /**
     * Like YesNo, but CANCEL_OPTION (2) is also possible.
     */
    public static int YesNoCancel(String title, String msg) {
        Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        int option = JOptionPane.showConfirmDialog(ScreenManager.getParent(), msg, title,
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
        return option;
    }

    public static int YesNo(String msg) {
        return YesNo("Confirm", msg);
    }

    public static int YesNoCancel(String msg) {
        return YesNoCancel("Confirm", msg);
    }

    /**
     * Sets the range from today minus a registry day offset to today. For example, with PRD_TRANS
     * at 30 on the 15th, the day field becomes -15, and the lenient calendar rolls back into the
     * previous month. An unknown tipe_periode leaves the offset at 0, so start and end are both
     * today.
     */
    public static void setPeriode(JBPeriode jprd,int tipe_periode) {
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();

        calStart.setTime(BHelp.getCurrentDate());
        calEnd.setTime(BHelp.getCurrentDate());
        int startMin = 0; 
        if (tipe_periode == PERIODE_REPORT) {
            startMin = Reg.getInstance().getValueInt("PRD_RPT");
        } else if (tipe_periode == PERIODE_TRANS) {
            startMin = Reg.getInstance().getValueInt("PRD_TRANS");
        }
        // Subtracting through the DATE field relies on GregorianCalendar's lenient normalization
        // to cross month and year boundaries.
        calStart.set(Calendar.DATE, calStart.get(Calendar.DATE) - startMin);

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());
    }
    
      /**
       * Returns a date one year length before now. It subtracts the number of days in the year of
       * the current month from the day of the month, and calendar normalization carries the result
       * back across months.
       */
      public static Date getLastYear() {
          
           Calendar cal = Calendar.getInstance();
            GregorianCalendar calStart = new GregorianCalendar();
            GregorianCalendar calReturn= new GregorianCalendar();
            GregorianCalendar calEnd = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
            // 365 or 366 depending on whether the current year is a leap year.
            int yearCnt = calEnd.getActualMaximum(Calendar.DAY_OF_YEAR);    
            calStart.setTime(BHelp.getCurrentDate());                      
            calReturn.set(Calendar.DATE, calStart.get(Calendar.DATE) - yearCnt);
            return new Date(calReturn.getTime().getTime());
        }
    /**
     * Sets the range from 1 January of the system clock's year up to BHelp.getCurrentDate().
     */
    public static void BegOfYearTillNow(JBPeriode jprd)
    {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();

         DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
         String year = String.valueOf(cal.get(Calendar.YEAR));

         java.util.Date d = null;
        try {
            // "1/1/" plus the year parses under dd/MM/yyyy because SimpleDateFormat also accepts
            // single-digit day and month fields.
            d = new Date(df.parse("1/1/".concat(year)).getTime());
        } catch (ParseException ex) {
             logger.error("Error Parsing Date", ex);
        }

        calStart.setTime(d);
        calEnd.setTime(BHelp.getCurrentDate());
        calStart.set(Calendar.DAY_OF_YEAR, calStart.get(Calendar.DAY_OF_YEAR));

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());

    }
    /**
     * Sets the range from the first day of the current month up to BHelp.getCurrentDate(). The
     * month number is made 1-based before it is put into the text to parse.
     */
    public static void BegOfMonthTillNow(JBPeriode jprd)
    {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();

         DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
         String year = String.valueOf(cal.get(Calendar.YEAR));
         String month = String.valueOf(cal.get(Calendar.MONTH) + 1);

         java.util.Date d = null;
        try {
            d = new Date(df.parse("1/".concat(month).concat("/".concat(year))).getTime());
        } catch (ParseException ex) {
             logger.error("Error Parsing Date", ex);
        }

        calStart.setTime(d);
        calEnd.setTime(BHelp.getCurrentDate());
        calStart.set(Calendar.DAY_OF_YEAR, calStart.get(Calendar.DAY_OF_YEAR));

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());
    }
    
    /**
     * Sets the range from the first to the last day of the current month, e.g. February 2024 gives
     * 1/2/2024 to 29/2/2024.
     */
    public static void BegOfMonthTillEndMonth(JBPeriode jprd)
    {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        // Built on the first of the current month only so that getActualMaximum(DATE) yields the
        // month's length, which becomes the day part of the end date.
        GregorianCalendar calEnd = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
         String year = String.valueOf(cal.get(Calendar.YEAR));
         String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
         String days = String.valueOf(calEnd.getActualMaximum(Calendar.DATE)).concat("/");
         java.util.Date dStart = null;
         java.util.Date dEnd=null;
        try {
            dStart = new Date(df.parse("1/".concat(month).concat("/".concat(year))).getTime());
            
        } catch (ParseException ex) {
             logger.error("Error Parsing Date", ex);
        }
        try {
            dEnd = new Date(df.parse(days.concat(month).concat("/".concat(year))).getTime());
        } catch (ParseException ex) {
             logger.error("Error Parsing Date", ex);
        }

        calStart.setTime(dStart);
        calEnd.setTime(dEnd);
        calStart.set(Calendar.DAY_OF_YEAR, calStart.get(Calendar.DAY_OF_YEAR));
        calEnd.set(Calendar.DAY_OF_YEAR, calEnd.get(Calendar.DAY_OF_YEAR));
        jprd.setPeriode(calStart.getTime(), calEnd.getTime());
        
    
    }
    /**
     * Applies the same registry-based range to the period editor inside the checkbox wrapper.
     */
    public static void setPeriode(JChkBPeriode jprd,int tipe_periode) {
        setPeriode(jprd.getJBPeriode(), tipe_periode);
    }

    /**
     * Single-date version of setPeriode. The base is the system clock rather than
     * BHelp.getCurrentDate(), and the picker gets now minus the PRD_TRANS or PRD_RPT days.
     */
    public static void setPeriode(JBDatePicker datePicker,int tipe_periode) {
        GregorianCalendar cal = new GregorianCalendar();        
        int Min = 0;
        if (tipe_periode == UIMgr.PERIODE_TRANS) {
            Min = Reg.getInstance().getValueInt("PRD_TRANS");
        } else if (tipe_periode == UIMgr.PERIODE_REPORT) {
            Min = Reg.getInstance().getValueInt("PRD_RPT");
        }
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - Min);
        datePicker.setDate(cal.getTime());
    }

    public static void setDataSetDetailTrans(DataSet ds) {
        setDataSetDetailTrans(ds, null, null);
    }

    public static void setDataSetDetailTrans(DataSet ds, HashMap<String, JComponent> mapLastFocusOwner){
        setDataSetDetailTrans(ds, mapLastFocusOwner, null);
    }

    /**
     * Walks every column once and configures those whose name matches one of the known detail
     * names, ignoring case. It sets visibility, localized caption, width, editability and, for
     * code columns, a picker editor. Columns with other names are left untouched.
     */
    public static void setDataSetDetailTrans(DataSet ds, HashMap<String, JComponent> mapLastFocusOwner, ActionListener actionListener) {
        int colcount = ds.getColumnCount();
        String nmKolom;
        for (int i = 0; i < colcount; i++) {
            nmKolom = ds.getColumn(i).getColumnName();
            if (nmKolom.equalsIgnoreCase("whid")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.whid"));
                ds.getColumn(i).setWidth(7);
                // Each call creates a fresh warehouse combo as the cell editor. The optional
                // listener is attached to that combo, so it fires on warehouse selection in the
                // grid.
                JCboWh cboWh = new JCboWh();
                ds.getColumn(i).setItemEditor(new BCellEditor(cboWh));
                // The warehouse cell is read-only whenever the WH_PLUSMINUS registry flag is on.
                ds.getColumn(i).setEditable(!Reg.getInstance().getValueBoolean("WH_PLUSMINUS"));

                if (actionListener != null) {
                    cboWh.addActionListener(actionListener);
                }
            } else if (nmKolom.equalsIgnoreCase("itemid")) {
                SPikItem pik = new SPikItem();
                if (mapLastFocusOwner != null) {
                    // The map is looked up with the column name as the dataset spells it, so keys
                    // must match that exact case even though the name test ignores case.
                    pik.setLastFocusOwner(mapLastFocusOwner.get(nmKolom));
                }
                ds.getColumn(i).setItemEditor(new BCellEditor(pik));
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.itemid"));
                ds.getColumn(i).setWidth(7);
            } else if (nmKolom.equalsIgnoreCase("itemdesc")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.itemdesc"));
                ds.getColumn(i).setWidth(25);
            } else if (nmKolom.equalsIgnoreCase("taxid")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.taxid"));
                ds.getColumn(i).setWidth(5);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("qty") || nmKolom.equalsIgnoreCase("qtymin")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.qty"));
                ds.getColumn(i).setWidth(4);
            } else if (nmKolom.equalsIgnoreCase("qtyddesc")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.qtyddesc"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("qtybodesc")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.qtybodesc"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("unit")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.unit"));
                ds.getColumn(i).setWidth(6);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("baseprice")) {
                // baseprice is always hidden.
                ds.getColumn(i).setVisible(0);
            } else if (nmKolom.equalsIgnoreCase("listprice")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.listprice"));
                ds.getColumn(i).setWidth(8);
            } else if (nmKolom.equalsIgnoreCase("discexp")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.discexp"));
                ds.getColumn(i).setWidth(6);
            } else if (nmKolom.equalsIgnoreCase("discamt")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.discamt"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("subtotal")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.subtotal"));
                ds.getColumn(i).setWidth(13);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("subtotaltax")) {
                // subtotaltax is hidden but still gets a caption and width, so it reads correctly
                // if shown later.
                ds.getColumn(i).setVisible(0);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.subtotaltax"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("accno")) {
                SPikAcc pik = new SPikAcc();
                if (mapLastFocusOwner != null) {
                    pik.setLastFocusOwner(mapLastFocusOwner.get(nmKolom));
                }
                ds.getColumn(i).setItemEditor(new BCellEditor(pik));
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.accno"));
                ds.getColumn(i).setWidth(8);
            } else if (nmKolom.equalsIgnoreCase("deptid")) {
                // Department and project columns are shown with pickers only when their registry
                // flag is on and the product code contains PLAT or equals BEEMFG. Otherwise they
                // are hidden.
                if (Reg.getInstance().getValueBoolean("DEPT_ENABLED") && (BeeVersion.getPRODUK().contains("PLAT") || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
                    SPikDept pik = new SPikDept();
                    if (mapLastFocusOwner != null) {
                        pik.setLastFocusOwner(mapLastFocusOwner.get(nmKolom));
                    }
                    ds.getColumn(i).setItemEditor(new BCellEditor(pik));
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.deptid"));
                    ds.getColumn(i).setWidth(5);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("prjid")) {
                if (Reg.getInstance().getValueBoolean("PRJ_ENABLED") && (BeeVersion.getPRODUK().contains("PLAT") || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
                    SPikPrj pik = new SPikPrj();
                    if (mapLastFocusOwner != null) {
                        pik.setLastFocusOwner(mapLastFocusOwner.get(nmKolom));
                    }
                    ds.getColumn(i).setItemEditor(new BCellEditor(pik));
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.prjid"));
                    ds.getColumn(i).setWidth(5);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("pid")) {
                // pid and the three qtyx columns each depend on one registry flag. qtyxdelivered
                // and qtyxbo stay read-only when shown.
                if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.pid"));
                    ds.getColumn(i).setWidth(7);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("qtyx")) {
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.qtyx"));
                    ds.getColumn(i).setWidth(4);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("qtyxdelivered")) {
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.qtyxdelivered"));
                    ds.getColumn(i).setWidth(4);
                    ds.getColumn(i).setEditable(false);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("qtyxbo")) {
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.qtyxbo"));
                    ds.getColumn(i).setWidth(4);
                    ds.getColumn(i).setEditable(false);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("salebnsno")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.salebnsno"));
                ds.getColumn(i).setWidth(2);
            } else if (nmKolom.equalsIgnoreCase("bnsno")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.bnsno"));
                ds.getColumn(i).setWidth(6);
                ds.getColumn(i).setEditable(false);
            }
        }
    }

    /**
     * Returns the JVM's working directory at start-up, which depends on how the program was
     * launched.
     */
    public static String getAppPath() {
        Properties systemProp = System.getProperties();
        String currentDir = systemProp.getProperty("user.dir");
        return currentDir;
    }

    /**
     * Reads the configured skin description, maps it to a skin id through SimpleSkin, and installs
     * the matching look and feel. A null mapping leaves the current one in place.
     */
    public static void setLookAndFeel() {
        try {
            String skin = ConfMgr.getConfig().getValByTag("skin");
            String skinClass = SimpleSkin.getInstance().find(
                    "skindesc", skin, "skinid");
            if (skinClass != null) {
                // Ids starting with Plastic get the SkyBluer theme and are built directly. Any
                // Plastic id other than PlasticXP or Plastic3D, and any failure here, leaves the
                // look and feel unchanged without a message.
                if (skinClass.startsWith("Plastic")) {
                    PlasticLookAndFeel.setPlasticTheme(new SkyBluer());
                    try {
                        Object o = null;
                        if (skinClass.equals("PlasticXP")) {
                            o = new PlasticXPLookAndFeel();
                        } else if (skinClass.equals("Plastic3D")) {
                            o = new Plastic3DLookAndFeel();
                        }

                        if (o != null) {
                            UIManager.setLookAndFeel((LookAndFeel) o);
                        }
                    } catch (Exception e) {
                        // ignored; the current look and feel stays
                    }
                } else {
                    // Any other id is taken as a look-and-feel class name. The four reflective and
                    // support failures of this call show an error dialog, and the current look and
                    // feel stays.
                    UIManager.setLookAndFeel(skinClass);
                }
            }
        } catch (IllegalAccessException ex) {
            showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        } catch (UnsupportedLookAndFeelException ex) {
            showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        } catch (ClassNotFoundException ex) {
            showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        } catch (InstantiationException ex) {
            showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        }
    }

    /**
     * Returns true only for a valid product registration. The serial must pass GenerateSN for the
     * product code, and the stored code must then match one regenerated from that serial. Any
     * exception while parsing or generating is logged and gives false.
     */
    public static boolean isRegistration() {
        boolean retval = false;
        // Re-reads the configuration so the latest regcode, serial and CODE values are checked.
        ConfMgr.getConfig().Refresh();

        String regCode = ConfMgr.getConfig().getValByTag("regcode");
        String serialNumber = ConfMgr.getConfig().getValByTag("serial");
        String CODE = ConfMgr.getConfig().getValByTag("CODE");
        CODE = CODE != null ? CODE : "PC";
        String getTanggal = "";
        // Installs the security implementation for CODE, defaulting to "PC", process-wide.
        // GenerateSN and RegCode below, and any later users of SecurityCodeService, work with it.
        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
        SecurityCodeService.setSecurityCode(securityCode);
        try {
            if (GenerateSN.getInstance().isValidSN(BLConst.getPRODUK(), serialNumber)) {
                // Two code shapes are accepted, 23 characters (checked below) and 14 characters
                // (compared whole). A code of any other length leaves the result false.
                if (regCode.length() == 23) {
                    String[] RC = regCode.split("-");
                    int pow = 1;
                    // pow is 10 raised to the digit at index 3 of the second segment, and getMax
                    // is the digit at index 1 times pow, e.g. digits 5 and 2 give 500.
                    for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4)); i++) {
                        pow = pow * 10;
                    }
                    int getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                    String temp = "";
                    // The third segment gives two or three hex characters, taken at indices 1, 3
                    // and, unless index 5 holds "O", 5. Their decimal value gets one leading zero
                    // when shorter than four characters, e.g. hex C3 becomes 195 and then "0195".
                    if (RC[2].substring(5, 6).equals("O")) {
                        temp += ("" + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16));
                    } else {
                        temp += ("" + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16));
                    }
                    getTanggal += ("" + Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16));
                    if (temp.length() < 4) {
                        temp = "0" + temp;
                    }
                    getTanggal += temp;
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    // getTanggal is compared as text with today's yyyyMMdd string. Zero or more
                    // means it does not sort before today.
                    int currDate = getTanggal.compareTo(dateFormat.format(new java.util.Date()));
                    CekLogin login = new CekLogin();
                    login.Load();
                    temp = "" + getMax;
                    RegCode.getInstance().setRegCode(serialNumber, getTanggal, temp);
                    String reg = RegCode.getInstance().getRegCode();
                    // All three must hold: the date text is not before today, the number read from
                    // the first column of the CekLogin dataset is at most getMax, and the
                    // regenerated code equals the stored one ignoring case and the character at
                    // index 13.
                    if (currDate >= 0 && Integer.parseInt(login.getDataSet().getString(0)) <= getMax && (reg.substring(0, 13) + reg.substring(14, 23)).equalsIgnoreCase(regCode.substring(0, 13) + regCode.substring(14, 23))) {
                        retval = true;
                    } else if (currDate < 0 || Integer.parseInt(login.getDataSet().getString(0)) > getMax) {
                        showMessageDialog(LocaleInstance.getInstance().getMessageLib(UIMgr.class, "ex.trial"));
                    }
                } else if (regCode.length() == 14) {
                    RegCode.getInstance().setRegCode(serialNumber, null, null);
                    String reg = RegCode.getInstance().getRegCode();

                    if (reg.equalsIgnoreCase(regCode)) {
                        retval = true;
                    }
                }
            }
        } catch (UnsupportedEncodingException ex) {
            logger.error("UnsupportedEncodingException", ex);
        } catch (NoSuchAlgorithmException ex) {
            logger.error("NoSuchAlgorithmException", ex);
        } catch (Exception ex) {
            logger.error("Exception", ex);
        }
        return retval;
    }

    /**
     * Plugin version of isRegistration. The serial and code are passed in and validated against
     * pluginCode, the same 23- and 14-character rules apply, and there is no CekLogin count check
     * and no message. An expired date or a mismatch both yield false.
     */
    public static boolean isPluginRegistration(String serialNumber, String regCode, String pluginCode) {
        boolean retval = false;
        ConfMgr.getConfig().Refresh();
        String CODE = ConfMgr.getConfig().getValByTag("CODE");
        CODE = CODE != null ? CODE : "PC";
        String RCode = regCode;
        String getTanggal = "";

        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
        SecurityCodeService.setSecurityCode(securityCode);
        try {
            if (GenerateSN.getInstance().isValidSN(pluginCode, serialNumber)) {
                if (regCode.length() == 23) {
                    String[] RC = regCode.split("-");
                    int pow = 1;
                    for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4)); i++) {
                        pow = pow * 10;
                    }
                    int getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                    String temp = "";
                    if (RC[2].substring(5, 6).equals("O")) {
                        temp += ("" + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16));
                    } else {
                        temp += ("" + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16));
                    }
                    getTanggal += ("" + Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16));
                    if (temp.length() < 4) {
                        temp = "0" + temp;
                    }
                    getTanggal += temp;
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    int currDate = getTanggal.compareTo(dateFormat.format(new java.util.Date()));

                    temp = "" + getMax;
                    RegCode.getInstance().setRegCode(serialNumber, getTanggal, temp);
                    String reg = RegCode.getInstance().getRegCode();
                    if (currDate >= 0 && (reg.substring(0, 13) + reg.substring(14, 23)).equalsIgnoreCase(regCode.substring(0, 13) + regCode.substring(14, 23))) {
                        retval = true;
                    } else if (currDate >= 0) {
                    } else {
                        return false;
                    }
                } else if (regCode.length() == 14) {                    
                    RegCode.getInstance().setRegCode(serialNumber, null, null);
                    String reg = RegCode.getInstance().getRegCode();

                    if (reg.equalsIgnoreCase(regCode)) {
                        retval = true;
                    }
                }
            }
        } catch (UnsupportedEncodingException ex) {
            logger.error("UnsupportedEncodingException", ex);
        } catch (NoSuchAlgorithmException ex) {
            logger.error("NoSuchAlgorithmException", ex);
        } catch (Exception ex) {
            logger.error("Exception", ex);
        }
        return retval;
    }

    /**
     * Generates a serial for the product code through GenerateSN with a fixed second argument of
     * 0.
     */
    public static String getAutoSerialNumber(String productCode) {
        String SNCode = "";
        SNCode = GenerateSN.getInstance().Generate(productCode, 0);
        return SNCode;
    }

    /**
     * Returns false when the account's second-level type is one of 110, 111, 120, 130, 160, 170 or
     * 210, when the number is 310001, or when it equals the LABATHNJLN default account. Every
     * other account returns true.
     */
    public static boolean CheckingAcc2(String accno) {
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("110")) {
            return false;
        } else if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("111")) {
            return false;
        } else if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("120")) {
            return false;
        } else if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("130")) {
            return false;
        } else if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("160")) {
            return false;
        } else if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("170")) {
            return false;
        } else if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("210")) {
            return false;
        } else if (accno.equalsIgnoreCase("310001")) {
            return false;
        } else if (Defa.getInstance().getValue("LABATHNJLN").equalsIgnoreCase(accno)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Converts centimetres to 1/72-inch units (0.3937 inches per cm × 72) and rounds half up, e.g.
     * 1 cm gives 28.35, so 28, and 1.5 cm gives 42.52, so 43.
     */
    public static int cmToPixel(double cm) {
        double temp = cm * 0.393700787 * 72;
        if (temp - (int) temp < 0.5) {
            return (int) temp;
        } else {
            return (int) temp + 1;
        }
    }

    /**
     * Subtracts the two outer margins, the gaps between numComp components, and an inner margin on
     * both sides of each component. For example, size 500, margin 10, pitch 5, three components
     * and inner margin 2 give 500 − (20 + 10 + 12) = 458.
     */
    public static int getOptimalSize(int size, int margin, int pitch, int numComp, int internalMargin) {
        return size - (2 * margin + (numComp - 1) * pitch + 2 * internalMargin * numComp);
    }

    /**
     * The returned path is built from the directory and file names, joined by the file separator
     * when a directory is given.
     */
    public static String createFile(String dirname, String filename, String ext) {
        String dirNameTemp = null;
        String direktori = null;
        File fdir = null;
        String filepath = "";

        // With a directory name, one directory level is created under FileInfo's path when
        // missing, and the file inside it is named dirname + filename + ext, e.g. bak, x and .txt
        // give bak/bakx.txt.
        if (dirname != null) {
            dirNameTemp = dirname;

            direktori = FileInfo.getInstance().getPath().concat(
                    System.getProperty("file.separator").concat(dirNameTemp));

            fdir = new File(direktori);
            if (!fdir.exists()) {
                fdir.mkdir();
            }

            filepath = filepath.concat(direktori).concat(FileInfo.getInstance().getFileSeparator());
        }

        File fFile;
        String fileNameTemp;
        if (direktori != null) {
            String sdir = fdir.toString() + FileInfo.getInstance().getFileSeparator();
            fileNameTemp = dirNameTemp.concat(filename).concat(ext);
            fFile = new File(sdir + fileNameTemp);
        } else {
            fileNameTemp =
                    FileInfo.getInstance().getPath().concat(
                    System.getProperty("file.separator").concat(
                    filename).concat(ext));

            fFile = new File(fileNameTemp);
        }

        filepath = filepath.concat(fileNameTemp);

        try {
            // createNewFile leaves an existing file as it is. An IOException is only logged, so
            // the path is returned even when no file was made.
            fFile.createNewFile();
        } catch (IOException ex) {
            logger.error("Error Creating File", ex);
        }
        return filepath;
    }

    /**
     * Builds a single pg_dump command line for a custom-format dump with large objects and verbose
     * output, on port 5432, using the host, user and database name of the default BDM.
     */
    public static String getExecBackup(String filepath) {
        String location = null;
        String command;
        PSQLLocator locator = new PSQLLocator();
        // On Windows, the PSQL_LOC system property prefixes the executable. A path found by
        // PSQLLocator then replaces that choice, and other systems rely on pg_dump being on the
        // PATH.
        if (OSInfo.isWindows()) {
            command = "pg_dump.exe";
            location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
            if (location != null && location.length() > 0) {
                command = location + command;
            }
        } else if (OSInfo.isLinux()) {
            command = "pg_dump";
        } else {
            command = "pg_dump";
        }
        // find automatically
        if (OSInfo.isWindows()) {
            locator.findPSQLCommand(location);
            if (locator.isPsqlFound() == true) {
                command = locator.getPathCandidate() + "pg_dump.exe";
            }
        }
        String exec;
        // The output path is put in double quotes only in the Windows form.
        if (OSInfo.isWindows()) {
            exec = command + " -i -h " + BDM.getDefault().getHostname() + " -p 5432" + " -U " +
                    BDM.getDefault().getUserName() + " -F c -b -v -f " + "\"" + filepath + "\"" + " " +
                    BDM.getDefault().getDbName() + "";
        } else {
            exec = command + " -i -h " + BDM.getDefault().getHostname() + " -p 5432" + " -U " +
                    BDM.getDefault().getUserName() + " -F c -b -v -f " + filepath + " " +
                    BDM.getDefault().getDbName() + "";
        }
        return exec;
    }

    /**
     * Same command lookup as getExecBackup, returned as separate arguments. The last element holds
     * -f, the quoted path, a space and the database name together in one string.
     */
    public static String[] getExecBackupArray(String filepath) {
        String location = null;
        String command;
        PSQLLocator locator = new PSQLLocator();
        if (OSInfo.isWindows()) {
            command = "pg_dump.exe";
            location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
            if (location != null && location.length() > 0) {
                command = location + command;
            }
        } else if (OSInfo.isLinux()) {
            command = "pg_dump";
        } else {
            command = "pg_dump";
        }
        // find automatically
        if (OSInfo.isWindows()) {
            locator.findPSQLCommand(location);
            if (locator.isPsqlFound() == true) {
                command = locator.getPathCandidate() + "pg_dump.exe";
            }
        }

        String[] exec = null;
        String[] args = {command, "-i", "-h", BDM.getDefault().getHostname(), "-p", "5432", "-U",
            BDM.getDefault().getUserName(), "-F", "c", "-b", "-v",
            "-f" + "\"" + filepath + "\"" + " " + BDM.getDefault().getDbName() + ""};
        exec = args;
        return exec;
    }

    /**
     * Configures only the first column, in dataset order, named crcsymbol or crcid: width 3,
     * currency caption, read-only. Only crcsymbol is also made visible. A null dataset is ignored.
     */
    public static void setBrowseUICaption(DataSet dataSet) {
        if (dataSet == null) {
            return;
        }

        Column[] cols = dataSet.getColumns();
        for (Column col : cols) {
            String columnName = col.getColumnName();
            if ("crcsymbol".equalsIgnoreCase(columnName)||"crcid".equalsIgnoreCase(columnName)) {
                if ("crcsymbol".equalsIgnoreCase(columnName)) {
                    dataSet.getColumn(columnName).setVisible(1);
                }
                dataSet.getColumn(columnName).setWidth(3);
                dataSet.getColumn(columnName).setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.crcsymbol"));
                dataSet.getColumn(columnName).setEditable(false);
                break;
            }
        }        
    }

    private void initCommand() {
    }

    // Paksa app untuk memakai font ini baik usernya pake windows / linux / mac
    public static void setUIFont(FontUIResource font) {
        Font tableHeaderFont = new Font("Dialog", Font.PLAIN, 11);
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (!key.equals("TableHeader.font") && value instanceof FontUIResource) {
                UIManager.put(key, font);
            } else if (key.equals("TableHeader.font") && value instanceof FontUIResource) {
                UIManager.put(key, tableHeaderFont);
            }
        }
    }

    // applies the color to every foreground key except progress bars
    public static void setUIFontColor(ColorUIResource color) {
        // Key names are upper-cased before matching, so FOREGROUND and PROGRESSBAR are found in
        // any case. The color is stored whatever the key's original value type.
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            UIManager.get(key);
            if ((key.toString().toUpperCase().indexOf("FOREGROUND") >= 0) && (key.toString().toUpperCase().indexOf("PROGRESSBAR") < 0)) {
                UIManager.put(key, color);
            }
        }
    }

    /**
     * Loads the import icon from the classpath, resolved through the singleton instance's class.
     */
    public static ImageIcon createImportIcon() {
        return new ImageIcon(singleton.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png"));
    }
}
