/*
 * Static helper hub for the Swing client. It provides modal dialogs that give focus back to
 * whichever component held it before, report viewing, default date ranges for period pickers, and
 * column setup for transaction-detail data sets. It also sets the look and feel and fonts, checks
 * main-product and plugin registration, and builds pg_dump command lines for backups. Every member
 * is static, and the single instance only anchors resource loading in createImportIcon. The error
 * dialog and YesNoMsg share one static detail panel whose text area each call overwrites. The
 * registration checks install a SecurityCode in SecurityCodeService before asking RegCode for the
 * expected code, so that order matters.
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
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.ItemHintFilter;
import com.galdenix.bee.ui.myswing.DateCellEditor;
import com.galdenix.bee.ui.myswing.DetailMessageDialog;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PanelConfirmMsg;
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
import com.galdenix.lib.dbswing.JBPeriodePOS;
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
import com.borland.dx.dataset.ReadRow;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIMgr {

    private static final Logger logger = LoggerFactory.getLogger(UIMgr.class);
    /**
     * Size applied to the shared detail text area in the error and confirm dialogs before each
     * pack.
     */
    private final static Dimension DLG_SIZE = new Dimension(400, 150);
    /**
     * Built lazily by getDateYMD and getDateTimeYMD, then shared by every caller.
     */
    private static DateFormatter dateYMD;
    private static DateFormatter dateTimeYMD;
    /**
     * Selectors for setPeriode: PERIODE_TRANS reads the PRD_TRANS registry value and
     * PERIODE_REPORT reads PRD_RPT; any other value leaves the range at today only.
     */
    public static final int PERIODE_TRANS = 0;
    public static final int PERIODE_REPORT = 1;
    public static final String POS_BEG_BAL = "POS_BEG_BAL";
    public static final String AUTO_SETOR = "AUTO_SETOR";

    /**
     * Returns one shared formatter with a day/month/four-digit-year pattern, built on first call;
     * a caller that changes its pattern changes it for everyone.
     */
    public static DateFormatter getDateYMD() {
        if (dateYMD == null) {
            dateYMD = new DateFormatter();
            dateYMD.setPattern("dd/MM/yyyy");
        }
        return dateYMD;
    }

    /**
     * Same lazily built shared formatter, with a 24-hour time part after the date.
     */
    public static DateFormatter getDateTimeYMD() {
        if (dateTimeYMD == null) {
            dateTimeYMD = new DateFormatter();
            dateTimeYMD.setPattern("dd/MM/yyyy HH:mm:ss");
        }
        return dateTimeYMD;
    }

    /**
     * Classpath folder prefix with a leading and a trailing slash, so callers can append a report
     * file name and load it as a class resource.
     */
    public static String getReportUrl() {
        return "/com/galdenix/bee/ui/myreport/";
    }

    /**
     * Shows a modal information box over ScreenManager's parent and then puts keyboard focus back:
     * on dlg when given, else on whichever component owned focus before the box opened, because
     * the modal box takes focus away. The title comes from the msg.information key in this class's
     * message bundle.
     */
    public static void showMessageDialog(String msg, Component dlg) {

        // Read before the dialog opens, since focus moves to the dialog while it is shown.
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        comp = (dlg != null) ? dlg : comp;
        JOptionPane.showMessageDialog(ScreenManager.getParent(),
                msg,
                LocaleInstance.getInstance().getMessageLib(UIMgr.class, "msg.information"), JOptionPane.INFORMATION_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
    }

    public static void showMessageDialog(String msg) {
        showMessageDialog(msg, null);
    }

    /**
     * Same focus handling as showMessageDialog, with the msg.warning title and the warning icon.
     */
    public static void showWarningDialog(String msg, Component dlg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        comp = (dlg != null) ? dlg : comp;
        JOptionPane.showMessageDialog(
                ScreenManager.getParent(), //Component parentComponent,
                msg, //Object message,
                LocaleInstance.getInstance().getMessageLib(UIMgr.class, "msg.warning"), //String title,
                JOptionPane.WARNING_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
    }

    public static void showWarningDialog(String msg) {
        showWarningDialog(msg, null);
    }

    /**
     * Two-button warning whose labels come from warning2.button1.text and warning2.button2.text.
     * It returns 0 when the first label is chosen, 1 for the second, and JOptionPane.CLOSED_OPTION
     * (-1) when the box is closed without a choice. The first button is preselected.
     */
    public static int showWarningDialog2(String msg, Component dlg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        comp = (dlg != null) ? dlg : comp;
        Object[] choices = {
            LocaleInstance.getInstance().getMessageLib(UIMgr.class, "warning2.button1.text"),
            LocaleInstance.getInstance().getMessageLib(UIMgr.class, "warning2.button2.text")
        };
        Object defaultChoice = choices[0];
        int option = JOptionPane.showOptionDialog(
                ScreenManager.getParent(), //Component parentComponent,
                msg, //Object message,
                LocaleInstance.getInstance().getMessageLib(UIMgr.class, "msg.warning"), //String title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                choices,
                defaultChoice);

        if (comp != null) {
            comp.requestFocus();
        }
        return option;

    }

    public static int showWarningDialog2(String msg) {
        return showWarningDialog2(msg, null);
    }

    /**
     * Shows the error dialog through showCErrorDialog with no width override.
     */
    public static void showErrorDialog(String errmsg, Exception ex, Component parent, Logger logger, ExceptionList exList) {
        showErrorDialog(errmsg, ex, parent, logger, exList, null);
    }

    /**
     * Delegates display and focus restoring to showCErrorDialog with the same arguments; a
     * non-null logger also receives errmsg and ex here.
     */
    public static void showErrorDialog(String errmsg, Exception ex, Component parent, Logger logger, ExceptionList exList, Integer widthDlg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        comp = (parent != null) ? parent : comp;
        showCErrorDialog(errmsg, ex, parent, logger, exList, widthDlg);
        if (logger != null) {
            logger.error(errmsg, ex);
        }
    }

    public static void showErrorDialog(String errmsg, Exception ex, Component parent, Logger logger) {
        showErrorDialog(errmsg, ex, parent, logger, null);
    }

    public static void showCErrorDialog(String errmsg, Exception ex, Component parent,
            Logger logger, ExceptionList exList) {
        showCErrorDialog(errmsg, ex, parent, logger, exList, null);
    }

    /**
     * Builds an error box whose message is errmsg plus the first line of the exception message. It
     * then swaps the content pane for a DetailMessageDialog that wraps the original pane and the
     * shared pnlError panel holding the full stack details. The dialog is parented to parent
     * itself rather than ScreenManager's parent. The dialog from createDialog is modal, so the
     * method returns only after the user dismisses it.
     */
    public static void showCErrorDialog(String errmsg, Exception ex, Component parent,
            Logger logger, ExceptionList exList, Integer widthDlg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        comp = (parent != null) ? parent : comp;
        String msg;
        // With no exception, or with a message that is exactly one newline, the text is errmsg
        // alone. Otherwise only the part before the first newline is appended: errmsg "Save
        // failed" with message "duplicate key\nDetail: id=5" shows "Save failed" and then
        // "duplicate key".
        if (ex == null) {
            msg = String.format("%s", errmsg);
        } else {
            if (ex.getMessage() != null && ex.getMessage().equals("\n")) {
                msg = String.format("%s", errmsg);
            } else {
                if (ex.getMessage() != null) {
                    msg = String.format("%s\n%s", errmsg, ex.getMessage().split("\n")[0]);
                } else {
                    msg = String.format("%s", errmsg);
                }
            }
        }

        JOptionPane errorPane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE);
        JDialog errorDialog = errorPane.createDialog(parent, "Error");
        Container dialogContainer = errorDialog.getContentPane();
        DetailMessageDialog detailMsg = new DetailMessageDialog(dialogContainer, pnlError);
        // Detail text begins with ex's own detail; each exception gathered in exList is then
        // appended with a trailing newline.
        StringBuilder trace = new StringBuilder(BHelp.getExceptionDetail(ex));

        JTextArea textArea = pnlError.getTextArea();
        if (exList != null) {
            List<Exception> list = exList.getExceptionList();
            for (Exception except : list) {
                trace.append(BHelp.getExceptionDetail(except));
                trace.append("\n");
            }
            // The list is cleared after it is copied, so the same exceptions do not show again in
            // the next dialog that uses this ExceptionList.
            exList.resetExceptionList();
        }
        // The expandable detail section is switched on only when there is some trace text.
        if (trace.length() > 0) {
            detailMsg.showBottom(true);
        }
        // Drops one leading newline so the detail area does not open with a blank line; only the
        // first character is checked.
        if (trace != null && trace.length() > 0 && trace.charAt(0) == '\n') {
            trace.deleteCharAt(0);
        }
        textArea.setText(trace.toString());
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // The new content pane is set before pack, so the packed size includes the detail panel.
        errorDialog.setContentPane(detailMsg);
        textArea.setSize(DLG_SIZE);
        errorDialog.pack();
        // An explicit width replaces the packed width and keeps the packed height: widthDlg 600 on
        // a 420x180 pack gives 600x180.
        if (widthDlg != null) {
            errorDialog.setSize(widthDlg, errorDialog.getHeight());
        }
        errorDialog.setResizable(true);
        errorDialog.setVisible(true);
        if (logger != null) {
            logger.error(errmsg, ex);
        }
        // Focus goes back to parent when given, else to the component that had focus before the
        // dialog opened.
        if (comp != null) {
            comp.requestFocus();
        }
    }

    /**
     * Shared default-locale NumberFormat used by formatNumber.
     */
    private static final NumberFormat formatter = NumberFormat.getInstance();

    /**
     * Converts through double, so digits beyond double precision are rounded away first. The
     * default format keeps at most three fraction digits, so 1234.56789 becomes 1,234.568 in a US
     * locale. A null number throws NullPointerException.
     */
    public static String formatNumber(BigDecimal number) {
        return formatter.format(number.doubleValue());
    }

    /**
     * Convenience overloads: each fills the missing parent, exception, logger, list or width with
     * null, and all of them end in showCErrorDialog.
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
     * Message-only error with a fixed dialog width in pixels.
     */
    public static void showErrorDialog(String errmsg, int widthDlg) {
        showErrorDialog(errmsg, null, null, null, null, widthDlg);
    }

    /**
     * ERROR indexes REPORT_ERROR, so it must be VIEW_ERROR or PRINT_ERROR; any other value throws
     * ArrayIndexOutOfBoundsException before any dialog appears. Both branches reach the same error
     * dialog, and the first also passes the logger.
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
     * Indexes into REPORT_ERROR; the array order must stay in step with these values.
     */
    public static final int VIEW_ERROR = 0;
    public static final int PRINT_ERROR = 1;
    public static final String[] REPORT_ERROR = {
        "Failed Viewing Report",
        "Failed Printing Report"
    };

    /**
     * Opens a BJasperViewer for a filled JasperPrint and passes exitOnClose to the viewer
     * unchanged. ScreenManager must already have a main frame, because its icon image is read.
     */
    public static void viewReport(String title, boolean exitOnClose,
            JasperPrint jasperPrint) {

        BJasperViewer jasperViewer = new BJasperViewer(jasperPrint,
                exitOnClose);
        jasperViewer.setTitle(title);
        jasperViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        jasperViewer.setVisible(true);
    }

    /**
     * Returns the typed text, or null when the input box is cancelled.
     */
    public static String showInputDialog(Component parentComp, Object message) {
        return JOptionPane.showInputDialog(parentComp, message);
    }

    /**
     * Returns JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION, which can be compared with this
     * class's YES_OPTION and NO_OPTION; focus then goes back to the previous owner.
     */
    public static int YesNo(String title, String msg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        int option = JOptionPane.showConfirmDialog(
                ScreenManager.getParent(), //Component parentComponent,
                msg, //Object message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (comp != null) {
            comp.requestFocus();
        }
        return option;
    }

    /**
     * Yes/No box with caller-supplied button labels. The result is the index of the chosen label
     * (0 for btnYesText, 1 for btnNoText) or -1 when closed, and btnYesText is preselected.
     */
    public static int CustomYesNo(String title, String msg, String btnYesText, String btnNoText) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        Object[] customOptions = new Object[]{btnYesText, btnNoText};

        int option = JOptionPane.showOptionDialog(
                ScreenManager.getParent(), //Component parentComponent,
                msg, //Object message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                customOptions,
                customOptions[0]);
        if (comp != null) {
            comp.requestFocus();
        }
        return option;
    }

    /**
     * Yes/No/Cancel box whose body is a PanelConfirmMsg showing msg and errmsg; it returns the
     * JOptionPane option constant, or CLOSED_OPTION when dismissed.
     */
    public static int YesNoCancelMsg(String title, String msg, String errmsg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        PanelConfirmMsg panel = new PanelConfirmMsg();
        panel.setText(msg, errmsg);

        int option = JOptionPane.showConfirmDialog(
                ScreenManager.getParent(), //Component parentComponent,
                panel, //Object message,
                title,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE); //Message Type
        if (comp != null) {
            comp.requestFocus();
        }
        return option;
    }

    /**
     * Question box that shows errmsg in the shared expandable detail panel, built the same way as
     * showCErrorDialog. errmsg must not be null, because its length decides whether the detail
     * section is shown; an empty errmsg keeps that section hidden.
     */
    public static int YesNoMsg(String title, String msg, String errmsg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();

        JOptionPane confirmPane = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog confirmDialog = confirmPane.createDialog(ScreenManager.getParent(), title);
        Container dialogContainer = confirmDialog.getContentPane();
        DetailMessageDialog detailMsg
                = new DetailMessageDialog(dialogContainer, pnlError);

        JTextArea textArea = pnlError.getTextArea();

        if (errmsg.length() > 0) {
            detailMsg.showBottom(true);
        }
        textArea.setText(errmsg);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        confirmDialog.setContentPane(detailMsg);
        textArea.setSize(DLG_SIZE);
        confirmDialog.pack();
        confirmDialog.setResizable(true);
        confirmDialog.setVisible(true);
        // After the modal dialog closes, getValue holds the Integer of the pressed button; closing
        // the window leaves a non-Integer value, which maps to -1.
        Object selectedValue = confirmPane.getValue();
        int option = -1;
        if (selectedValue instanceof Integer) {
            option = (Integer) selectedValue;
        }
        if (comp != null) {
            comp.requestFocus();
        }
        return option;
    }

    /**
     * Yes/No/Cancel with a plain text message; returns the JOptionPane constant for the pressed
     * button, or CLOSED_OPTION.
     */
    public static int YesNoCancel(String title, String msg) {
        Component comp = KeyboardFocusManager.
                getCurrentKeyboardFocusManager().getFocusOwner();
        int option = JOptionPane.showConfirmDialog(
                ScreenManager.getParent(), //Component parentComponent,
                msg, //Object message,
                title,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE); //Message Type
        if (comp != null) {
            comp.requestFocus();
        }
        return option;

    }

    /**
     * Uses the fixed title Confirm.
     */
    public static int YesNo(String msg) {
        return YesNo("Confirm", msg);
    }

    public static int YesNoCancel(String msg) {
        return YesNoCancel("Confirm", msg);
    }

    /**
     * Equal to JOptionPane's values, so the results of YesNo, YesNoCancel and the other confirm
     * boxes can be compared with them directly.
     */
    public static final int YES_OPTION = JOptionPane.YES_OPTION;
    public static final int NO_OPTION = JOptionPane.NO_OPTION;

    /**
     * Sets jprd to run from N days before today through today. N is the registry value PRD_RPT or
     * PRD_TRANS according to tipe_periode, or 0 for any other type. Both ends start from
     * BHelp.getCurrentDate.
     */
    public static void setPeriode(JBPeriode jprd, int tipe_periode) {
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
        // GregorianCalendar is lenient by default, so a day below 1 rolls back into earlier
        // months. On the 5th with N = 30 the day becomes -25, which normalizes to exactly 30 days
        // earlier. A negative N moves the start after today.
        calStart.set(Calendar.DAY_OF_MONTH, calStart.get(Calendar.DAY_OF_MONTH) - startMin);

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());

    }

    /**
     * Same computation for the POS period picker.
     */
    public static void setPeriode(JBPeriodePOS jprd, int tipe_periode) {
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
        calStart.set(Calendar.DAY_OF_MONTH, calStart.get(Calendar.DAY_OF_MONTH) - startMin);

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());

    }

    /**
     * Returns a date one year-length back. yearCnt is the number of days in the current year (365
     * or 366), read from a calendar set to the first of the current month. The day is reduced by
     * that amount with the same lenient rollover as setPeriode. calReturn keeps the current clock
     * time, while the day number comes from BHelp.getCurrentDate.
     */
    public static java.sql.Date getLastYear() {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calReturn = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        int yearCnt = calEnd.getActualMaximum(Calendar.DAY_OF_YEAR);
        calStart.setTime(BHelp.getCurrentDate());
        calReturn.set(Calendar.DAY_OF_MONTH, calStart.get(Calendar.DAY_OF_MONTH) - yearCnt);
        return new java.sql.Date(calReturn.getTime().getTime());
    }

    /**
     * Sets jprd from 1 January of the current year through today. The start is parsed from a
     * d/M/yyyy string built from the system clock's year, while the end uses BHelp.getCurrentDate.
     */
    public static void BegOfYearTillNow(JBPeriode jprd) {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String year;
        year = String.valueOf(cal.get(Calendar.YEAR));
        java.util.Date d = null;
        try {
            d = new java.sql.Date(df.parse("1/1/".concat(year)).getTime());
        } catch (ParseException ex) {
            logger.error(
                    "Error Parsing Date", ex);
        }
        calStart.setTime(d);
        calEnd.setTime(BHelp.getCurrentDate());
        calStart.set(Calendar.DAY_OF_YEAR, calStart.get(Calendar.DAY_OF_YEAR));

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());
    }

    /**
     * Sets jprd from the first day of the current month through today. Calendar.MONTH is
     * zero-based, hence the +1 before building the text: a MONTH value of 2 gives month text 3.
     */
    public static void BegOfMonthTillNow(JBPeriode jprd) {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String year, month;
        year = String.valueOf(cal.get(Calendar.YEAR));
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        java.util.Date d = null;
        try {
            d = new java.sql.Date(df.parse("1/".concat(month).concat("/".concat(year))).getTime());
        } catch (ParseException ex) {
            logger.error(
                    "Error Parsing Date", ex);
        }
        calStart.setTime(d);
        calEnd.setTime(BHelp.getCurrentDate());
        calStart.set(Calendar.DAY_OF_YEAR, calStart.get(Calendar.DAY_OF_YEAR));

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());
    }

    /**
     * Sets jprd to the whole current month, from day 1 to the month's last day; a 30-day month
     * gives end text "30/" followed by month and year. calEnd is first built at day 1 of the
     * current month only to read that maximum.
     */
    public static void BegOfMonthTillEndMonth(JBPeriode jprd) {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String year, month, days;
        year = String.valueOf(cal.get(Calendar.YEAR));
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        days = String.valueOf(calEnd.getActualMaximum(Calendar.DATE)).concat("/");
        java.util.Date dStart = null, dEnd = null;
        try {
            dStart = new java.sql.Date(df.parse("1/".concat(month).concat("/".concat(year))).getTime());
        } catch (ParseException ex) {
            logger.error(
                    "Error Parsing Date", ex);
        }
        try {
            dEnd = new java.sql.Date(df.parse((days.concat(month).concat("/".concat(year)))).getTime());
        } catch (ParseException ex) {
            logger.error(
                    "Error Parsing Date", ex);
        }
        calStart.setTime(dStart);
        calEnd.setTime(dEnd);
        calStart.set(Calendar.DAY_OF_YEAR, calStart.get(Calendar.DAY_OF_YEAR));
        calEnd.set(Calendar.DAY_OF_YEAR, calEnd.get(Calendar.DAY_OF_YEAR));

        jprd.setPeriode(calStart.getTime(), calEnd.getTime());
    }

    /**
     * Uses the JBPeriode inside the checkbox wrapper, so the range rule is the same as for a plain
     * JBPeriode.
     */
    public static void setPeriode(JChkBPeriode jprd, int tipe_periode) {
        setPeriode(jprd.getJBPeriode(), tipe_periode);

    }

    /**
     * Sets a single date picker to N days before now, with N from PRD_TRANS or PRD_RPT and the
     * same lenient rollover. Unlike the range versions, the base is the system clock, not
     * BHelp.getCurrentDate.
     */
    public static void setPeriode(JBDatePicker jBDatePicker2, int tipe_periode) {
        GregorianCalendar cal = new GregorianCalendar();
        int Min = 0;
        if (tipe_periode == PERIODE_TRANS) {
            Min = Reg.getInstance().getValueInt("PRD_TRANS");
        } else if (tipe_periode == PERIODE_REPORT) {
            Min = Reg.getInstance().getValueInt("PRD_RPT");
        }
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - Min);
        jBDatePicker2.setDate(cal.getTime());
    }

    /**
     * The overloads fill missing arguments with null and all end in the four-argument form.
     */
    public static void setDataSetDetailTrans(DataSet ds) {
        setDataSetDetailTrans(ds, null);

    }

    public static void setDataSetDetailTrans(DataSet ds, HashMap<String, JComponent> mapLastFocusOwner) {
        setDataSetDetailTrans(ds, mapLastFocusOwner, null);
    }

    public static void setDataSetDetailTrans(DataSet ds, HashMap<String, JComponent> mapLastFocusOwner, final ActionListener actionListener) {
        setDataSetDetailTrans(ds, mapLastFocusOwner, actionListener, null);
    }

    /**
     * Walks every column of a transaction-detail data set and sets up the known column names,
     * which are matched ignoring case except itemidsub. Setup covers visibility, localized
     * caption, width, editability and a picker cell editor; columns with other names are left as
     * they are. mapLastFocusOwner is looked up with the column name exactly as the data set spells
     * it, and the component found is handed to the picker. actionListener is attached only to the
     * warehouse combo, and hintFilter only narrows the item hint list.
     */
    public static void setDataSetDetailTrans(DataSet ds,
            HashMap<String, JComponent> mapLastFocusOwner,
            final ActionListener actionListener, final ItemHintFilter hintFilter) {
        // CACHEDLIST counts as true when unset; item hints are set up only while it is on.
        boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
        Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
        int colcount = ds.getColumnCount();
        for (int i = 0; i < colcount; i++) {
            String nmKolom = ds.getColumn(i).getColumnName();
            // The warehouse column gets a JCboWh combo editor and is read-only whenever
            // WH_PLUSMINUS is true; continue skips the remaining name checks for this column.
            if (nmKolom.equalsIgnoreCase("whid")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.whid"));
                ds.getColumn(i).setWidth(7);
                JCboWh cboWh = new JCboWh();
                ds.getColumn(i).setItemEditor(new BCellEditor(cboWh));
                ds.getColumn(i).setEditable(!Reg.getInstance().getValueBoolean("WH_PLUSMINUS"));
                if (actionListener != null) {
                    cboWh.addActionListener(actionListener);
                }
                continue;
            } else if (nmKolom.equalsIgnoreCase("itemid") || "itemidsub".equals(nmKolom)) {
                final SPikItem pik = new SPikItem();
                if (mapLastFocusOwner != null) {
                    pik.setLastFocusOwner(mapLastFocusOwner.get(nmKolom));
                }
                // Hints need both CACHEDLIST and the enable.hints property, which defaults to
                // true; this method creates the hint object but does not keep a reference to it.
                if (isCached) {
                    if (SystemProperties.getDefault().
                            getBooleanProperty("enable.hints", true)) {
                        new IntelliHintAccept() {
                            @Override
                            public void accept(String value) {
                                pik.setKeyValue(value);
                            }

                            @Override
                            public boolean filter(ReadRow row) {
                                if (row.getBoolean("active")) {
                                    String id = row.getString("itemid");
                                    return !"0".equals(id) && !"-1".equals(id) && (null == hintFilter || hintFilter.accept(row));
                                }
                                return false;
                            }
                        };
                    }
                }
                ds.getColumn(i).setItemEditor(new BCellEditor(pik));
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.itemid"));
                ds.getColumn(i).setWidth(7);
            } else if (nmKolom.equalsIgnoreCase("itemdesc")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.itemdesc"));
                ds.getColumn(i).setWidth(25);
            } else if (nmKolom.equalsIgnoreCase("taxid")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.taxid"));
                ds.getColumn(i).setWidth(5);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("qty") || nmKolom.equalsIgnoreCase("qtymin")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.qty"));
                ds.getColumn(i).setWidth(4);

            } else if (nmKolom.equalsIgnoreCase("qtyddesc")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.qtyddesc"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("qtybodesc")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.qtybodesc"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("unit")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.unit"));
                ds.getColumn(i).setWidth(6);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("baseprice")) {
                // baseprice is always hidden.
                ds.getColumn(i).setVisible(0);
            } else if (nmKolom.equalsIgnoreCase("listprice")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.listprice"));
                ds.getColumn(i).setWidth(8);

            } else if (nmKolom.equalsIgnoreCase("discexp")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.discexp"));
                ds.getColumn(i).setWidth(6);
            } else if (nmKolom.equalsIgnoreCase("discamt")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.discamt"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("subtotal")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.subtotal"));
                ds.getColumn(i).setWidth(13);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("subtotaltax")) {
                // subtotaltax is hidden, yet it still gets a caption and width and is read-only.
                ds.getColumn(i).setVisible(0);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.subtotaltax"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("accno")) {
                SPikAcc pik = new SPikAcc();
                if (mapLastFocusOwner != null) {
                    pik.setLastFocusOwner(mapLastFocusOwner.get(nmKolom));
                }

                ds.getColumn(i).setItemEditor(new BCellEditor(pik));
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.accno"));
                ds.getColumn(i).setWidth(8);
            } else if (nmKolom.equalsIgnoreCase("deptid")) {
                // The department picker appears only when DEPT_ENABLED is true and the product
                // string from BeeVersion contains PLAT or equals BEEMFG; otherwise the column is
                // hidden.
                if (Reg.getInstance().getValueBoolean("DEPT_ENABLED")) {
                    if (BeeVersion.getPRODUK().contains("PLAT") || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG")) {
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
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("prjid")) {
                // The project picker follows the same rule as deptid, with BEEUKM also accepted.
                if (Reg.getInstance().getValueBoolean("PRJ_ENABLED")) {
                    if (BeeVersion.getPRODUK().contains("PLAT")
                            || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG")
                            || BeeVersion.getPRODUK().equalsIgnoreCase("BEEUKM")) {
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
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("pid")) {
                // pid, qtyx, qtyxdelivered and qtyxbo are shown only when their registry switch is
                // true; qtyxdelivered and qtyxbo are then read-only.
                if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                    Column col = ds.getColumn(i);
                    col.setVisible(1);
                    col.setCaption(
                            LocaleInstance.getInstance().getMessageBL(null, "col.pid"));
                    col.setWidth(7);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("qtyx")) {
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(
                            LocaleInstance.getInstance().getMessageBL(null, "col.qtyx"));
                    ds.getColumn(i).setWidth(4);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("qtyxdelivered")) {
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(
                            LocaleInstance.getInstance().getMessageBL(null, "col.qtyxdelivered"));
                    ds.getColumn(i).setWidth(4);
                    ds.getColumn(i).setEditable(false);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("qtyxbo")) {
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setCaption(
                            LocaleInstance.getInstance().getMessageBL(null, "col.qtyxbo"));
                    ds.getColumn(i).setWidth(4);
                    ds.getColumn(i).setEditable(false);
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            } else if (nmKolom.equalsIgnoreCase("salebnsno")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.salebnsno"));
                ds.getColumn(i).setWidth(2);
            } else if (nmKolom.equalsIgnoreCase("bnsno")) {
                ds.getColumn(i).setVisible(1);
                ds.getColumn(i).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.bnsno"));
                ds.getColumn(i).setWidth(8);
                ds.getColumn(i).setEditable(false);
            } else if (nmKolom.equalsIgnoreCase("expdate")) {
                // Uses a default-false switch, so expdate stays hidden unless EXPDATE_ENABLED is
                // set. When shown it gets a date-picker editor with right-click enabled and a
                // fresh DateFormatter.
                if (Reg.getInstance().getValueBooleanDefaultFalse(
                        "EXPDATE_ENABLED")) {
                    JBDatePicker jbdatepic = new JBDatePicker();
                    jbdatepic.setEnableRightClick(true);
                    ds.getColumn(i).setWidth(8);
                    ds.getColumn(i).setCaption(
                            LocaleInstance.getInstance().getMessageBL(null,
                            "col.expdate"));
                    ds.getColumn(i).setVisible(1);
                    ds.getColumn(i).setItemEditor(new DateCellEditor(jbdatepic));
                    ds.getColumn(i).setFormatter(new DateFormatter());
                } else {
                    ds.getColumn(i).setVisible(0);
                }
            }
        }
    }

    /**
     * Instance used only to reach a Class for resource loading in createImportIcon.
     */
    static final UIMgr singleton = new UIMgr();
    /**
     * One panel shared by showCErrorDialog and YesNoMsg; each call rewrites its text area.
     */
    private final static PanelErrorDetail pnlError = new PanelErrorDetail();

    /**
     * The JVM's working directory from the user.dir system property, which is not necessarily
     * where the application files live.
     */
    public static String getAppPath() {
        Properties systemProp = System.getProperties();
        String currentDir = systemProp.getProperty("user.dir");
        return currentDir;
    }

    /**
     * Applies the skin named by the config tag skin, which SimpleSkin maps from its description to
     * an id. Ids starting with Plastic get the SkyBluer theme plus the matching JGoodies class;
     * any other id is passed to UIManager as a class name. No match leaves the current look and
     * feel. When a class fails to load, an error dialog is shown and the previous look and feel
     * stays.
     */
    public static void setLookAndFeel() {
        try {
            String skin = ConfMgr.getConfig().getValByTag("skin");
            String skinClass = SimpleSkin.getInstance().find("skindesc", skin, "skinid");
            if (skinClass != null) {
                if (skinClass.startsWith("Plastic")) {
                    // The theme is set first, before the look and feel is installed.
                    PlasticLookAndFeel.setPlasticTheme(new SkyBluer());
                    try {
                        Object o = null;
                        // Only PlasticXP and Plastic3D are recognized; any other Plastic id
                        // changes nothing beyond the theme setting.
                        if (skinClass.equals("PlasticXP")) {
                            o = new PlasticXPLookAndFeel();
                        } else if (skinClass.equals("Plastic3D")) {
                            o = new Plastic3DLookAndFeel();
                        }
                        if (o != null) {
                            UIManager.setLookAndFeel((LookAndFeel) o);
                        }
                    } catch (UnsupportedLookAndFeelException e) {
                    }
                } else {
                    UIManager.setLookAndFeel(skinClass);
                }
            }
        } catch (IllegalAccessException ex) {
            UIMgr.showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        } catch (UnsupportedLookAndFeelException ex) {
            UIMgr.showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        } catch (ClassNotFoundException ex) {
            UIMgr.showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        } catch (InstantiationException ex) {
            UIMgr.showErrorDialog("Look And Feel Error, Set to Defaults", ex, logger);
        }
    }

    /**
     * Checks the main product license from the config tags regcode, serial and CODE. It returns
     * true only when the serial is valid for BLConst.getPRODUK() and regcode matches what RegCode
     * generates. Two regcode lengths are handled: a dash-separated 23-character form that also
     * carries a limit and a date check, and a 14-character form compared whole. Any exception,
     * including a missing regcode or a parse failure, is logged and yields false.
     */
    public static boolean isRegistration() {
        boolean retval = false;

        // Refreshes first so that edits to the config since the last read are seen.
        ConfMgr.getConfig().Refresh();
        String regCode = ConfMgr.getConfig().getValByTag("regcode");
        String serialNumber = ConfMgr.getConfig().getValByTag("serial");
        String CODE = ConfMgr.getConfig().getValByTag("CODE");
        // CODE picks the SecurityCode implementation and defaults to PC; it is installed in
        // SecurityCodeService before RegCode is asked for a code.
        CODE = (CODE != null) ? CODE : "PC";
        String getTanggal = "";
        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
        SecurityCodeService.setSecurityCode(securityCode);
        try {
            if (GenerateSN.getInstance().isValidSN(BLConst.getPRODUK(), serialNumber)) {
                if (regCode.length() == 23) {
                    // Fields are read at fixed character positions of the dash-separated groups
                    // RC[0], RC[1] and RC[2]; a group too short for those positions throws, which
                    // ends in false.
                    String[] RC = regCode.split("-");
                    //Hitung digit keycode.
                    int pow = 1;
                    // pow is 10 raised to the digit at index 3 of RC[1], and getMax is the digit
                    // at index 1 times pow: digits 5 and 2 give 5 × 100 = 500.
                    for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4)); i++) {
                        pow *= 10;
                    }
                    //Hitung Jumlah Stasiun (Register)
                    int getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                    //Ambil waktu kadaluarsa
                    String temp = "";
                    // Characters 1, 3 and 5 of a group are read together as one hexadecimal
                    // number; when character 5 of RC[2] is O, only characters 1 and 3 are used.
                    // For example, characters B, 2 and 4 give 0xB24 = 2852.
                    if (RC[2].substring(5, 6).equals("O")) {
                        temp = temp + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16);
                    } else {
                        temp = temp + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16);
                    }
                    getTanggal = getTanggal + Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16);

                    // One zero is prepended when the value has fewer than four digits, so 315
                    // becomes 0315 and 15 becomes 015.
                    if (temp.length() < 4) {
                        temp = "0" + temp;
                    }
                    getTanggal = getTanggal + temp;
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    // String comparison with today's yyyyMMdd text: a non-negative result means
                    // getTanggal sorts at or after today.
                    int currDate = getTanggal.compareTo(dateFormat.format(new java.util.Date()));

                    // CekLogin.Load fills a data set whose first column, read as an integer, is
                    // compared with getMax.
                    CekLogin login = new CekLogin();
                    login.Load();

                    temp = "" + getMax;
                    // RegCode regenerates the expected code from the serial, the built date string
                    // and the limit. The comparison skips the character at index 13 of both codes
                    // and compares indices 0-12 and 14-22 ignoring case.
                    RegCode.getInstance().setRegCode(serialNumber, getTanggal, temp);

                    String reg = RegCode.getInstance().getRegCode();
                    if (currDate >= 0 && Integer.parseInt(login.getDataSet().getString(0)) <= getMax) {
                        if ((reg.substring(0, 13) + reg.substring(14, 23)).equalsIgnoreCase((regCode.substring(0, 13) + regCode.substring(14, 23)))) {
                            retval = true;
                        }
                    } else if (currDate < 0 || Integer.parseInt(login.getDataSet().getString(0)) > getMax) {
                        UIMgr.showMessageDialog(LocaleInstance.getInstance().getMessageLib(
                                UIMgr.class, "ex.trial"));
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
     * Plugin license check using the same regcode formats as isRegistration, but validated against
     * pluginCode's serial rules and without the login count limit. POS is accepted outright on the
     * BEEUKM, BEELITE and BEESILVER products, before any config or security setup. For the
     * 23-character form, only a passing date check together with a matching code returns true;
     * every other outcome returns false.
     */
    public static boolean isPluginRegistration(String serialNumber, String regCode, String pluginCode) {
        if (pluginCode.equals("POS") && (BeeVersion.getPRODUK().equalsIgnoreCase("BEEUKM")
                || BeeVersion.getPRODUK().equalsIgnoreCase("BEELITE")
                || BeeVersion.getPRODUK().equalsIgnoreCase("BEESILVER"))) {
            return true;
        }
        boolean retval = false;

        ConfMgr.getConfig().Refresh();
        String CODE = ConfMgr.getConfig().getValByTag("CODE");
        CODE = (CODE != null) ? CODE : "PC";

        String RCode = regCode;
        String getTanggal = "";
        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
        SecurityCodeService.setSecurityCode(securityCode);

        try {
            // A serial that is invalid for this plugin returns false before the regcode is parsed.
            if (!GenerateSN.getInstance().isValidSN(pluginCode, serialNumber)) {
                return retval;
            }

            if (regCode.length() == 23) {
                String[] RC = regCode.split("-");
                //Hitung digit keycode.
                int pow = 1;
                for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4)); i++) {
                    pow *= 10;
                }
                //Hitung Jumlah Stasiun (Register)
                int getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                //Ambil waktu kadaluarsa
                String temp = "";
                if (RC[2].substring(5, 6).equals("O")) {
                    temp = temp + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16);
                } else {
                    temp = temp + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16);
                }
                getTanggal = getTanggal + Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16);

                if (temp.length() < 4) {
                    temp = "0" + temp;
                }
                getTanggal = getTanggal + temp;
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                int currDate = getTanggal.compareTo(dateFormat.format(new java.util.Date()));
                temp = "" + getMax;
                RegCode.getInstance().setRegCode(serialNumber, getTanggal, temp);
                String reg = RegCode.getInstance().getRegCode();
                if (currDate >= 0) {
                    if ((reg.substring(0, 13) + reg.substring(14, 23)).equalsIgnoreCase(regCode.substring(0, 13) + regCode.substring(14, 23))) {
                        retval = true;
                        return retval;

                    }

                }
                if (currDate >= 0) {
                    return false;
                }

            } else if (regCode.length() == 14) {
                RegCode.getInstance().setRegCode(serialNumber, null, null);
                String reg = RegCode.getInstance().getRegCode();
                if (reg.equalsIgnoreCase(regCode)) {
                    retval = true;
                    return retval;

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
     * Returns the serial that GenerateSN produces for productCode with a second argument of 0.
     */
    public static String getAutoSerialNumber(String productCode) {
        String SNCode = GenerateSN.getInstance().Generate(productCode, 0);
        return SNCode;
    }

    /**
     * Returns false when the account's type2 from AccList is one of the listed codes, when accno
     * is 310001, or when accno equals the Defa value LABATHNJLN; otherwise it returns true. Codes
     * are compared ignoring case, and each check calls getAccType2 again.
     */
    public static boolean CheckingAcc2(String accno) {
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("110")) {
            return false;
        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("111")) {
            return false;

        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("120")) {
            return false;

        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("130")) {
            return false;

        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("160")) {
            return false;

        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("170")) {
            return false;

        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("210")) {
            return false;

        }
        if (accno.equalsIgnoreCase("310001")) {
            return false;

        }
        if (AccList.getInstance().getAccType2(accno).equalsIgnoreCase("410")) {
            return false;

        }
        if (Defa.getInstance().getValue("LABATHNJLN").equalsIgnoreCase(accno)) {
            return false;

        }
        return true;
    }

    /**
     * Converts centimetres to pixels at a fixed 72 dpi with half-up rounding. 2 cm is 0.787 inch,
     * or 56.69 px, returned as 57; 1 cm gives 28.35, returned as 28.
     */
    public static int cmToPixel(double cm) {
        double screen_dpi = 72;
        double inch = cm * 0.393700787;
        double temp = inch * screen_dpi;
        if (temp - (int) temp < 0.5) {
            return (int) temp;
        } else {
            return (int) temp + 1;
        }

    }

    /**
     * Space left after outer margins on both sides, the gaps between components and an inner
     * margin on each side of every component. Size 500, margin 10, pitch 5, three components and
     * internal margin 2 give 500 - (20 + 10 + 12) = 458. A numComp of 0 makes the pitch term
     * negative.
     */
    public static int getOptimalSize(int size, int margin, int pitch, int numComp, int internalMargin) {
        return size - (2 * margin + (numComp - 1) * pitch + 2 * internalMargin * numComp);

    }

    private void initCommand() {
    }

    /**
     * Creates an empty file under FileInfo's base path and returns its path. With dirname, the
     * sub-folder is created if missing (one level only, via mkdir), and the file name inside it is
     * dirname + filename + ext. For example, dirname bak, filename 01 and ext .txt give
     * base/bak/bak01.txt. An existing file is left untouched, and an I/O failure is only logged,
     * so the path is returned either way.
     */
    public static String createFile(String dirname, String filename, String ext) {
        String dirNameTemp = null, direktori = null;
        File fdir = null;
        String filepath = "";
        if (dirname != null) {
            dirNameTemp = dirname;
            direktori = FileInfo.getInstance().getPath().concat(System.getProperty("file.separator").concat(dirNameTemp));
            fdir = new File(direktori);
            if (!fdir.exists()) {
                fdir.mkdir();
            }
            filepath = filepath.concat(direktori);
        }
        File fFile;
        String fileNameTemp;
        if (direktori != null && fdir != null && dirNameTemp != null) {
            String sdir = fdir.toString() + FileInfo.getInstance().getFileSeparator();
            fileNameTemp = dirNameTemp.concat(filename).concat(ext);
            fFile = new File(sdir + fileNameTemp);
        } else {
            fileNameTemp = FileInfo.getInstance().getPath().concat(System.getProperty("file.separator").concat(filename).concat(ext));
            fFile = new File(fileNameTemp);
        }
        filepath = filepath.concat(FileInfo.getInstance().getFileSeparator()).concat(fileNameTemp);
        try {
            fFile.createNewFile();
        } catch (IOException ex) {
            logger.error(
                    "Error Creating File", ex);
        }
        return filepath;
    }

    /**
     * Builds one pg_dump command line for the current BDM connection with fixed port 5432, custom
     * format (-F c), blobs and verbose output. On Windows the executable is pg_dump.exe, prefixed
     * by the PSQL_LOC property when set, and replaced by PSQLLocator's candidate path when the
     * locator finds one. Other systems use plain pg_dump. Only the Windows form quotes the output
     * path.
     */
    public static String getExecBackup(String filepath) {
        String command, exec, location = null;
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
            //MAC OSX
            command = "pg_dump";
        }
        // The locator result wins over PSQL_LOC because it is applied afterwards.
        if (OSInfo.isWindows()) {
            locator.findPSQLCommand(location);
            if (locator.isPsqlFound()) {
                command = locator.getPathCandidate() + "pg_dump.exe";
            }
        }
        if (OSInfo.isWindows()) {
            exec = command + " -i -h " + BDM.getDefault().getHostname() + " -p 5432 -U "
                    + BDM.getDefault().getUserName() + " -F c -b -v -f " + "\""
                    + filepath + "\"" + " " + BDM.getDefault().getDbName() + "";
        } else {
            exec = command + " -i -h " + BDM.getDefault().getHostname() + " -p 5432 -U "
                    + BDM.getDefault().getUserName() + " -F c -b -v -f " + filepath + " " + BDM.getDefault().getDbName() + "";
        }
        return exec;
    }
    
     /**
      * Same command as getExecBackup, but with each argument as its own array element so a file
      * path with spaces needs no quoting. The port is taken from the host name when the name
      * carries one.
      */
     public static String[] getExecBackupArray(String filepath) {
        String command, exec[], location = null;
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
            //MAC OSX
            command = "pg_dump";
        }
        if (OSInfo.isWindows()) {
            locator.findPSQLCommand(location);
            if (locator.isPsqlFound()) {
                command = locator.getPathCandidate() + "pg_dump.exe";
            }
        }
        
        // cek hostname + port
        String hostName = BDM.getDefault().getHostname();
        // A host of db.local:5433 gives host db.local and port 5433; without a colon the port
        // stays 5432, and parts after a second colon are ignored.
        String[] hostData = hostName.split(":");
        String localPort = "5432";
        if (hostData.length > 1) {
            hostName = hostData[0]; 
            localPort = hostData[1];
        }
        String exec2[] = {
            command,
            "-i",
            "-h",
            hostName,
            "-p",
            localPort,
            "-U",
            BDM.getDefault().getUserName(),
            "-F",
            "c",
            "-b",
            "-v",
            "-f",
            filepath,
            BDM.getDefault().getDbName()
        };
        
        exec = exec2;
        return exec;
    }

    /**
     * Shows and captions the first currency column (crcsymbol or crcid) of the data set.
     *
     * @param dataSet
     */
    public static void setBrowseUICaption(DataSet dataSet) {
        // A null data set is ignored.
        if (dataSet == null) {
            return;
        }
        Column[] cols = dataSet.getColumns();
        for (Column col : cols) {
            String columnName = col.getColumnName();

            // Only the first currency column found is set up. A crcid column gets width, caption
            // and read-only status but keeps its visibility, while crcsymbol is also made visible.
            if ("crcsymbol".equalsIgnoreCase(columnName) || "crcid".equalsIgnoreCase(columnName)) {

                if ("crcsymbol".equalsIgnoreCase(columnName)) {
                    dataSet.getColumn(columnName).setVisible(1);

                }
                dataSet.getColumn(columnName).setWidth(3);
                dataSet.getColumn(columnName).setCaption(
                        LocaleInstance.getInstance().getMessageBL(null, "col.crcsymbol"));
                dataSet.getColumn(columnName).setEditable(false);
                break;
            }
        }
    }

    /**
     * Replaces every FontUIResource default with the given font, except TableHeader.font, which
     * becomes a plain 11-point font of the same family. Keys whose values are not FontUIResource
     * are left alone. Because the header font is a plain Font rather than a FontUIResource, a
     * later call no longer matches and leaves TableHeader.font unchanged.
     */
    public static void setUIFont(FontUIResource fontUIResourceF) {
        Font tableHeaderFont = new Font(fontUIResourceF.getFontName(), 0, 11);

        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (!key.equals("TableHeader.font") && value instanceof FontUIResource) {
                UIManager.put(key, fontUIResourceF);
            } else if (key.equals("TableHeader.font") && value instanceof FontUIResource) {
                UIManager.put(key, tableHeaderFont);
            }
        }
    }

    /**
     * Sets every default whose key contains FOREGROUND in any case to the given colour, except
     * progress bar keys: Label.foreground changes but ProgressBar.foreground does not. Keys are
     * matched by name only, whatever type their current value has.
     */
    public static void setUIFontColor(ColorUIResource fontColorUIResourceF) {
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            UIManager.get(key);
            if (key.toString().toUpperCase().indexOf("FOREGROUND") >= 0 && key.toString().toUpperCase().indexOf("PROGRESSBAR") < 0) {
                UIManager.put(key, fontColorUIResourceF);
            }

        }
    }

    /**
     * Loads import.png from the classpath through the singleton's class.
     */
    public static ImageIcon createImportIcon() {
        return new ImageIcon(singleton.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png"));
    }

    /**
     * Applies DISPLAY_MASK_FDECIMAL to the named column; the column must exist in ds.
     */
    public static void setDisplayMask_FormatDecimal(DataSet ds, String columnName) {
        Column column = ds.getColumn(columnName);
        column.setDisplayMask(DISPLAY_MASK_FDECIMAL);
    }

    /**
     * Mask with a grouping separator and up to four optional decimal digits.
     */
    public static final String DISPLAY_MASK_FDECIMAL = "#,##0.####";
}
