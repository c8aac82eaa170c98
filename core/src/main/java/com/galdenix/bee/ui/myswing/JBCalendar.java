package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbList;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JBCalendar extends javax.swing.JPanel implements CalendarListener,
    PnlButtonListener, ResourceGetter{
    /**
     * Locale lookup shared by the three getResources methods, which all key their messages by this
     * panel's runtime class.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Passed to UIMgr.showErrorDialog when drawCalendar cannot load the month's events.
     */
    private static Logger logger = LoggerFactory.getLogger(JBCalendar.class);
    private int CALENDAR_HEIGHT;
    private int CALENDAR_WIDTH;
    /**
     * Calendar for the shown month; setCalendar reads year, month and day from it. setNow swaps in
     * a new object, while setYear and setMonth change the existing one in place.
     */
    private Calendar calendar;
    /**
     * Used only to build the date text for the label in setYear, setMonth and doEvent, so setting
     * it never moves the shown month.
     */
    private Calendar tempCalendar;
    /**
     * Scratch calendar reused by drawCalendar to build each cell's SQL date. It is shared state,
     * so it is only valid inside one draw.
     */
    private Calendar genCalendar = new GregorianCalendar();
    /**
     * Used only by setCalendar to compute the first and last day of the shown month for startDate
     * and endDate.
     */
    private Calendar helpCalendar;
    /**
     * Bounds of the query window passed to fCalendarText; setCalendar sets them to the first and
     * last day of the shown month before each draw.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Copies of calendar's fields, refreshed by every setCalendar. month is zero-based as in
     * Calendar.MONTH, so January is 0 and December is 11.
     */
    private int month;
    private int year;
    private int date;
    /**
     * Number of leading blank cells and the last day-cell index; drawCalendar treats cells with
     * counter in (minDays, maxDate] as days.
     */
    private int minDays;
    private int maxDate;
    /**
     * Today's day, month and year as captured by the last setNow. They are not refreshed on their
     * own, so they stay at that capture until the today button runs setNow again.
     */
    private int date_now;
    private int month_now;
    private int year_now;
    /**
     * Day of month to auto-select on the next draw. Zero means no cell is selected. setCalendar
     * puts it back to today's date whenever the shown month is the current month.
     */
    private int now;
    /**
     * Six rows by seven columns of day cells, created once in initForm and reused on every draw;
     * column j is the same weekday column as daysLabel[j].
     */
    private JBCalendarPnlButton btnArray[][];
    private JLabel daysLabel[];
    /**
     * Column headings in column order; index 0 is the column drawn red in both the headings and
     * the cells.
     */
    private static String[] days = {"Minggu", "Senin", "Selasa", "Rabu",
        "Kamis", "Jumat", "Sabtu"};
    private JPanel panelDays;
    private JPanel panelDates;
    private JButton btn = new JButton();
    /**
     * Never placed in the layout; drawCalendar only reads its background as the default colour,
     * which clears the focus highlight of a previously selected cell.
     */
    private JBCalendarPnlButton calBtn = new JBCalendarPnlButton();
    /**
     * Cleared while the buttons push values into the month and year choosers, so that the
     * choosers' own property events do not call setMonth or setYear a second time.
     */
    private boolean doPropertyChange = true;
    private JLabel label;
    /**
     * Format for the label text: full weekday name, two-digit day, full month name and four-digit
     * year, in the default locale.
     */
    private final static SimpleDateFormat calendarFormat = new
        SimpleDateFormat(
            "EEEE, dd MMMM yyyy");
    /**
     * Result of the last fCalendarText call; drawCalendar reads column 0 of each row as one event
     * string for parseEvent.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Day of month mapped to event marker ("<", ">", "+", "-", "@"), then to the accumulated lines
     * for that marker. Rebuilt from scratch on every draw.
     */
    private HashMap<Integer, HashMap<String, StringBuffer>> eventMap = new
        HashMap<Integer, HashMap<String, StringBuffer>>();
    private HashMap<Integer, ArrayList<String>> todoMap = new
        HashMap<Integer, ArrayList<String>>();
    /**
     * Holds the day key of the token being parsed. It is only meaningful while parseEvent runs.
     */
    private Integer key;
    /**
     * Lines from the last clicked cell, one array per category, overwritten on each
     * updateListModel call.
     */
    String[] bufPiutang;
    String[] bufHutang;
    String[] bufGiroIn;
    String[] bufGiroOut;
    String[] bufTodoNote;
    /**
     * List model behind jdbList1; updateListModel replaces its whole content on each cell click.
     */
    CalendarListModel calendarList = new CalendarListModel();
    private JButton btnLeft;
    private JButton btnRight;
    private JButton btnToday;
    private JCheckBox chkGiroIn;
    private JCheckBox chkGiroOut;
    private JCheckBox chkHutang;
    private JCheckBox chkPiutang;
    private JCheckBox chkTodo;
    private JMonthChooser jMonthChooser1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JYearChooser jYearChooser1;
    private JdbList jdbList1;
    private PanelPage panelPage1;
    private JPanel pnlCalendar;
    private JPanel pnlControl;
    private JPanel pnlList;
    private PnlTodo pnlTodo2;

    /**
     * The order matters here. initComponents creates the widgets, and initForm then creates
     * tempCalendar, helpCalendar, label and the grid. setNow comes last because its draw uses all
     * of them.
     */
    public JBCalendar() {
        initComponents();
        // The choosers exist only after initComponents, so their fonts are set here and not
        // earlier.
        jMonthChooser1.setFont(new Font("Dialog", Font.BOLD, 9));
        jYearChooser1.setFont(new Font("Dialog", Font.BOLD, 9));
        startDate = new Date();
        endDate = new Date();
        // Start and end dates are placeholders only; setNow replaces them with the month bounds
        // before the first query.
        initForm();
        setNow();
    }

    private void showTodoPanel(boolean show) {
    }
    
    private void initLang(){
        // Replaces the literal texts of the today button and the five checkboxes with messages
        // from the UI resource catalog.
        btnToday.setText(this.getResourcesUI("btnToday.text"));
        chkPiutang.setText(this.getResourcesUI("chkPiutang.text"));
        chkHutang.setText(this.getResourcesUI("chkHutang.text"));
        chkGiroIn.setText(this.getResourcesUI("chkGiroIn.text"));
        chkGiroOut.setText(this.getResourcesUI("chkGiroOut.text"));
        chkTodo.setText(this.getResourcesUI("chkTodo.text"));
        
    }

    /**
     * Reopens qds against fCalendarText for the current startDate..endDate range. Each checkbox is
     * passed as a true/false literal, so the result depends on both the month and the filter
     * state. The dataset is closed before the query is replaced because the query is set on a
     * closed dataset. Any failure goes to the caller, and drawCalendar reports it.
     */
    private void loadEvent() throws Exception {
        try {
            // Example of the built text: SELECT * FROM fCalendarText(a, b, true, false, true,
            // true, true), where a and b are whatever BHelp.QuoteDate returns for the two dates
            // and each flag is the matching checkbox state.
            StringBuilder sql = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            sql.append("SELECT * FROM fCalendarText(");
            sql.append(BHelp.QuoteDate(startDate)).append(", ");
            sql.append(BHelp.QuoteDate(endDate)).append(", ");
            sql.append(chkPiutang.isSelected()).append(", ");
            sql.append(chkHutang.isSelected()).append(", ");
            sql.append(chkGiroIn.isSelected()).append(", ");
            sql.append(chkGiroOut.isSelected()).append(", ");
            sql.append(chkTodo.isSelected()).append(")");

            if (qds.isOpen()) {
                qds.close();
            }
            // Configures the dataset before the new query is opened: all row ids are kept and no
            // metadata update is requested.
            qds.setAllRowIds(true);
            qds.setMetaDataUpdate(MetaDataUpdate.NONE);
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
            qds.open();
        } catch (Exception ex) {
            throw ex;
        }
    }


    /**
     * Keeps month and day and changes only the year. now is cleared so no cell is auto-selected,
     * unless setCalendar finds that the new month is the current one.
     */
    private void setYear(int year) {
        // Month and day stay as they were, so with the default lenient calendar an out-of-range
        // day rolls forward; for example, February 29 moved to a non-leap year becomes March 1,
        // and setCalendar then shows March.
        calendar.set(year, month, date);
        now = 0;
        setCalendar();
        // Built from the argument year and the unchanged month and day, not from the values
        // setCalendar just read back.
        tempCalendar.set(year, month, date);
        if (isDateNow()) {
            label.setText(this.getResourcesUI("label.text.todaydate")+
                calendarFormat.format(tempCalendar.getTime()));
        } else {
            label.setText(this.getResourcesUI("label.text.date")+ 
                calendarFormat.format(tempCalendar.getTime()));
        }
    }

    /**
     * Moves calendar by the difference between the new and current month, passed to
     * DateDif.getMonthBefore. The argument may fall outside 0..11 (btnLeft and btnRight pass
     * month-1 and month+1); setCalendar then reads the real month and year back from calendar.
     */
    private void setMonth(int month) {
        calendar.setTime(DateDif.getMonthBefore(calendar.getTime(),
            month - this.month));
        now = 0;
        setCalendar();
        // Uses year and this.month after setCalendar has refreshed them, so the label shows the
        // month actually reached, even when the argument was -1 or 12.
        tempCalendar.set(year, this.month, date);
        if (isDateNow()) {
            label.setText(this.getResourcesUI("label.text.todaydate")+
                calendarFormat.format(tempCalendar.getTime()));
        } else {
            label.setText(this.getResourcesUI("label.text.date")+ 
                calendarFormat.format(tempCalendar.getTime()));
        }
    }

    /**
     * Records today's date as the reference for isNow and isDateNow, and sets now so that today's
     * cell is selected by the draw.
     */
    private void setNow() {
        Calendar calendar = new GregorianCalendar();
        // This local calendar shadows the field; setCalendar(calendar) stores it as the field, so
        // the today button replaces the calendar object rather than moving the old one.
        now = calendar.get(Calendar.DAY_OF_MONTH);
        date_now = calendar.get(Calendar.DAY_OF_MONTH);
        month_now = calendar.get(Calendar.MONTH);
        year_now = calendar.get(Calendar.YEAR);
        setCalendar(calendar);
    }

    /**
     * True when the shown month and year are the current ones. The day is ignored.
     */
    private boolean isNow() {
        // Used by setCalendar to decide whether today's cell should be auto-selected in the month
        // being drawn.
        if (month == month_now && year == year_now) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isDateNow() {
        return isDateNow(date, month, year);
    }

    /**
     * True only when all three parts match the captured today; doEvent passes a clicked cell's
     * day, while the no-argument form uses the field date.
     */
    private boolean isDateNow(int date, int month, int year) {
        if (date == date_now && month == month_now && year == year_now) {
            return true;
        } else {
            return false;
        }
    }

    private void setCalendar(Calendar calendar) {
        // Stores the reference, so later set calls in setYear act on this same object.
        this.calendar = calendar;
        setCalendar();
    }

    /**
     * Central redraw. It derives year, month and day from calendar. minDays is the DateDif.getDay
     * value for the first of the month and sets how many leading cells stay blank. maxDate is that
     * offset plus the month's length, so cells counter in (minDays, maxDate] hold days. Example:
     * minDays 3 and a 30-day month give maxDate 33, so cells 4..33 show days 1..30.
     */
    private void setCalendar() {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        date = calendar.get(Calendar.DAY_OF_MONTH);
        minDays = DateDif.getDay(DateDif.getFirstDate(calendar.getTime()));
        maxDate = DateDif.getDayofMonth(calendar.getTime()) + minDays;
        if (isNow()) {
            now = date_now;
        }
        // startDate and endDate must cover the first and last day of the month before drawCalendar
        // runs, because loadEvent queries that range.
        helpCalendar.set(year, month, 1);
        startDate = helpCalendar.getTime();
        // The end bound is the last day of the month, taken from DateDif.getDayofMonth on the same
        // calendar that gave minDays and maxDate.
        helpCalendar.set(year, month,
            DateDif.getDayofMonth(calendar.getTime()));
        endDate = helpCalendar.getTime();
        drawCalendar();
    }

    /**
     * Builds the fixed grid once. Six rows of seven cells are enough for any month, because at
     * most six leading blanks plus 31 days is 37, below 42. Column 0 is drawn red and the others
     * blue.
     */
    private void initForm() {
        // Created here rather than at declaration because setCalendar and the label code need them
        // before the first draw, which setNow triggers.
        tempCalendar = new GregorianCalendar();
        helpCalendar = new GregorianCalendar();
        label = new JLabel();
        // Placeholder text only. Every draw or day click overwrites it.
        label.setText("Ini Label");
        jPanel3.setLayout(new BorderLayout());
        jPanel3.add(label);
        daysLabel = new JLabel[7];
        // Six rows are filled in drawCalendar even when the month needs only five; the extra row
        // is then all blank cells.
        btnArray = new JBCalendarPnlButton[6][7];
        for (int i = 0; i < daysLabel.length; i++) {
            JLabel label = new JLabel(days[i]);
            label.setBorder(BorderFactory.createEtchedBorder());
            label.setBackground(new Color(153, 153, 255));
            label.setHorizontalAlignment(JLabel.CENTER);
            daysLabel[i] = label;
        }

        for (int i = 0; i < btnArray.length; i++) {
            for (int j = 0; j < 7; j++) {
                JBCalendarPnlButton button = new JBCalendarPnlButton();
                if (j == 0) {
                    button.setDateForeground(Color.RED);
                } else {
                    button.setDateForeground(Color.BLUE);
                }
                // Both listener roles point back to this panel, so every cell click comes back to
                // eventClicked and doEvent.
                button.setPnlButtonListener(this);
                button.setCalendarListener(this);
                btnArray[i][j] = button;
            }
        }

        panelDays = new JPanel();
        // Zero rows with seven columns lets GridLayout derive the row count from the components
        // added: 7 headings give one row, and 42 cells give six.
        panelDays.setLayout(new GridLayout(0, 7, 1, 1));
        panelDates = new JPanel();
        panelDates.setLayout(new GridLayout(0, 7, 1, 1));
        pnlCalendar.setLayout(new BorderLayout());
        pnlCalendar.add(panelDays, BorderLayout.NORTH);
        pnlCalendar.add(panelDates, BorderLayout.CENTER);

        for (int i = 0; i < daysLabel.length; i++) {
            daysLabel[i].setFont(new Font("Dialog", Font.BOLD, 10));
            if (i == 0) {
                daysLabel[i].setForeground(Color.RED);
            } else {
                daysLabel[i].setForeground(Color.BLUE);
            }
            panelDays.add(daysLabel[i]);
        }

        for (int i = 0; i < btnArray.length; i++) {
            for (int j = 0; j < 7; j++) {
                panelDates.add(btnArray[i][j]);
            }
        }

        panelPage1.setDataset(pnlTodo2.getDataSet());
    }

    /**
     * Reloads events for the month and then fills every cell. A load failure only shows an error
     * dialog: the grid is still redrawn, using whatever maps were cleared or partly filled before
     * the failure.
     */
    private void drawCalendar() {
        try {
            // Both maps are emptied before the query so that a day shows only this month's events;
            // if loadEvent throws, they stay empty or partly filled.
            eventMap.clear();
            todoMap.clear();
            loadEvent();
            // Each row is parsed into the maps; a malformed row throws, ends the loop and is
            // reported by the catch below.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                parseEvent(qds.getString(0));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.load"), ex, this, logger);
        }

        // counter numbers every cell from 1 to 42, while btnCounter numbers only the day cells, so
        // btnCounter equals the day of month. Example: with minDays 3, row 0 column 3 has counter
        // 4 and shows day 1.
        int counter = 0;
        int col = 0;
        int btnCounter = 0;
        Integer localKey;
        for (int i = 0; i < btnArray.length; i++) {
            for (int j = 0; j < 7; j++) {
                col = j;
                counter++;
                if ((counter > minDays) && (counter <= maxDate)) {
                    btnCounter++;
                    // Each day cell clears its old HTML content first, so events from the
                    // previously shown month do not stay behind.
                    btnArray[i][j].getHTMLGenerator().resetData();
                    btnArray[i][j].setListTodo(new StringBuffer());
                    localKey = btnCounter;
                    if (col == 0) {
                        btnArray[i][col].setDateForeground(Color.RED);
                    } else {
                        btnArray[i][col].setDateForeground(Color.BLUE);
                    }
                    // An event category is shown only when its checkbox is on, although loadEvent
                    // already filtered by the same flags.
                    if (eventMap.containsKey(localKey)) {
                        if (eventMap.get(localKey).containsKey("<") &&
                            (chkPiutang.isSelected())) {
                            btnArray[i][col].getHTMLGenerator().
                                setDivPiutang(eventMap.get(localKey).get("<").toString());
                        }
                        if (eventMap.get(localKey).containsKey(">") &&
                            (chkHutang.isSelected())) {
                            btnArray[i][col].getHTMLGenerator().
                                setDivHutang(eventMap.get(localKey).get(">").toString());
                        }
                        if (eventMap.get(localKey).containsKey("+") &&
                            (chkGiroIn.isSelected())) {
                            btnArray[i][col].getHTMLGenerator().
                                setDivGiroMasuk(eventMap.get(localKey).get("+").toString());
                        }
                        if (eventMap.get(localKey).containsKey("-") &&
                            (chkGiroOut.isSelected())) {
                            btnArray[i][col].getHTMLGenerator().
                                setDivGiroKeluar(eventMap.get(localKey).get("-").toString());
                        }
                        if (eventMap.get(localKey).containsKey("@") &&
                            (chkTodo.isSelected())) {
                            btnArray[i][col].getHTMLGenerator().
                                setDivTodoNote(eventMap.get(localKey).get("@").toString());
                            if (todoMap.containsKey(localKey)) {
                                boolean first = true;
                                for (int z = 0;
                                    z < todoMap.get(localKey).size();
                                    z++) {
                                    if (first) {
                                        first = false;
                                        btnArray[i][col].setListTodo(
                                            new StringBuffer());
                                        btnArray[i][col].getListTodo().
                                            append("(");
                                        btnArray[i][col].getListTodo().
                                            append(BHelp.QuoteSingle(
                                                todoMap.get(localKey).get(z)));
                                    } else {
                                        btnArray[i][col].getListTodo().
                                            append(",").append(
                                                BHelp.QuoteSingle(
                                                    todoMap.get(localKey).get(
                                                        z)));
                                    }
                                }
                                btnArray[i][col].getListTodo().append(")");
                            }
                        }
                    }
                    // Text, day number and SQL date are set before the possible auto-click below,
                    // so eventClicked and doEvent see this month's values for the cell.
                    btnArray[i][col].setText("" + btnCounter);
                    // The cell's SQL date is built from year, month and day through the shared
                    // genCalendar.
                    genCalendar.set(year, month, btnCounter);
                    // This day number is what doEvent uses for the label and what updateDataView
                    // tests to find enabled cells.
                    btnArray[i][col].setDate(btnCounter);
                    btnArray[i][col].setSqlDate(new java.sql.Date(genCalendar.
                        getTime().getTime()));
                    btnArray[i][col].setEnabledPanel(true);
                    // All three backgrounds go back to the default colour before the now check, so
                    // only the cell for now keeps the focus colour.
                    btnArray[i][col].setBackground(calBtn.getBackground());
                    btnArray[i][col].setDateBackground(calBtn.getBackground());
                    btnArray[i][col].setEventBackground(calBtn.getBackground());
                    btnArray[i][col].setIsNow(false);
                    // Only the cell for now is auto-clicked. That fires eventClicked and doEvent,
                    // so the event list and the label follow the selection. The highlight is
                    // applied after the click so that it stays on that cell.
                    if (btnCounter == this.now) {
                        btnArray[i][col].doClick();
                        btnArray[i][col].setIsNow(true);
                        btnArray[i][col].setBackground(JBCalendarPnlButton.
                            FOCUS_COLOR);
                        btnArray[i][col].setDateBackground(JBCalendarPnlButton.
                            FOCUS_COLOR);
                        btnArray[i][col].setEventBackground(JBCalendarPnlButton.
                            FOCUS_COLOR);
                    }
                } else {
                    // Cells outside the month get date 0. updateDataView relies on this to skip
                    // them.
                    btnArray[i][col].setText("");
                    btnArray[i][col].setDate(0);
                    btnArray[i][col].setEnabledPanel(false);
                    btnArray[i][col].setIsNow(false);
                    btnArray[i][col].setBackground(calBtn.getBackground());
                    btnArray[i][col].setDateBackground(calBtn.getBackground());
                    btnArray[i][col].setEventBackground(calBtn.getBackground());
                }
            }
        }
    }

    private void parseEvent(String event) {
        // The delimiter is a single backslash, escaped once in the Java literal; empty tokens
        // between adjacent backslashes are skipped by StringTokenizer.
        StringTokenizer token = new StringTokenizer(event, "\\");
        String nextToken;
        String[] split;
        while (token.hasMoreTokens()) {
            nextToken = token.nextToken();
            split = nextToken.split(",");
            // Drops the first eight characters, so a field 0 shorter than eight characters throws
            // StringIndexOutOfBoundsException.
            split[0] = split[0].substring(8, split[0].length());
            key = Integer.parseInt(split[0]);
            if (!eventMap.containsKey(key)) {
                eventMap.put(key, new HashMap<String, StringBuffer>());
                if (split[1].equals("@")) {
                    todoMap.put(key, new ArrayList<String>());
                    todoMap.get(key).add(split[3]);
                }
                // Repeated markers on one day accumulate in one buffer; for example two "<" tokens
                // give "< a.\n< b.\n".
                if (!eventMap.get(key).containsKey(split[1])) {
                    eventMap.get(key).put(split[1], new StringBuffer());
                    eventMap.get(key).get(split[1]).append(split[1]).append(
                        " ").append(split[2]).append(".\n");
                } else {
                    eventMap.get(key).get(split[1]).append(split[1]).append(
                        " ").append(split[2]).append(".\n");
                }
            } else {
                if (split[1].equals("@")) {
                    if (todoMap.get(key) == null) {
                        todoMap.put(key, new ArrayList<String>());
                    }
                    todoMap.get(key).add(split[3]);
                }
                if (!eventMap.get(key).containsKey(split[1])) {
                    eventMap.get(key).put(split[1], new StringBuffer());
                    eventMap.get(key).get(split[1]).append(split[1]).append(
                        " ").append(split[2]).append(".\n");
                } else {
                    eventMap.get(key).get(split[1]).append(split[1]).append(
                        " ").append(split[2]).append(".\n");
                }
            }

        }
    }

    /**
     * Splits each category back into lines. split takes a regex, so ".\n" matches any character
     * followed by a newline; this drops the "." that parseEvent appended. Each non-empty category
     * adds a localized header followed by its lines, indented.
     */
    private void updateListModel(JBCalendarPnlButton btn) {
        bufPiutang = btn.getHTMLGenerator().getDivPiutang().split(".\n");
        bufHutang = btn.getHTMLGenerator().getDivHutang().split(".\n");
        bufGiroIn = btn.getHTMLGenerator().getDivGiroMasuk().split(".\n");
        bufGiroOut = btn.getHTMLGenerator().getDivGiroKeluar().split(".\n");
        bufTodoNote = btn.getHTMLGenerator().getDivTodoNote().split(".\n");

        // first is reset for each category so its localized header appears once, just before that
        // category's first non-empty line. Example: "< a.\n< b.\n" splits to "< a" and "< b",
        // giving the header and two indented lines; an empty category splits to one empty string
        // and adds nothing.
        boolean first = true;
        Vector<String> vectorList = new Vector<String>();
        for (int i = 0; i < bufPiutang.length; i++) {
            if (bufPiutang[i] != null && bufPiutang[i].length() > 0) {
                if (first) {
                    vectorList.add(this.getResourcesUI("vector.piutang"));
                    first = false;
                }
                vectorList.add("  " + bufPiutang[i]);
            }
        }
        first = true;
        for (int i = 0; i < bufHutang.length; i++) {
            if (bufHutang[i] != null && bufHutang[i].length() > 0) {
                if (first) {
                    vectorList.add(this.getResourcesUI("vector.hutang"));
                    first = false;
                }
                vectorList.add("  " + bufHutang[i]);
            }
        }
        first = true;
        for (int i = 0; i < bufGiroIn.length; i++) {
            if (bufGiroIn[i] != null && bufGiroIn[i].length() > 0) {
                if (first) {
                    vectorList.add(this.getResourcesUI("vector.giroIn"));
                    first = false;
                }
                vectorList.add("  " + bufGiroIn[i]);
            }
        }
        first = true;
        for (int i = 0; i < bufGiroOut.length; i++) {
            if (bufGiroOut[i] != null && bufGiroOut[i].length() > 0) {
                if (first) {
                    vectorList.add(this.getResourcesUI("vector.giroOut"));
                    first = false;
                }
                vectorList.add("  " + bufGiroOut[i]);
            }
        }
        first = true;
        for (int i = 0; i < bufTodoNote.length; i++) {
            if (bufTodoNote[i] != null && bufTodoNote[i].length() > 0) {
                if (first) {
                    vectorList.add(this.getResourcesUI("vector.todo"));
                    first = false;
                }
                vectorList.add("  " + bufTodoNote[i]);
            }
        }



        // The whole list is replaced at once, so entries from the previously clicked cell do not
        // remain.
        calendarList.setModel(vectorList);
        if (btn.getListTodo().length() > 0) {
            pnlTodo2.doLoad("todono IN "+btn.getListTodo().toString());
        } else {
            pnlTodo2.getDataSet().emptyAllRows();
        }
    }

    /**
     * Re-renders the text of enabled cells for the current checkbox state without querying again.
     * Blank cells (date 0) are skipped.
     */
    private void updateDataView() {
        // The flags are read once here and passed to each dated cell's updateText. The HTML divs
        // and the query still reflect the checkbox state at the last draw, because no reload
        // happens here.
        boolean piutang = chkPiutang.isSelected();
        boolean hutang = chkHutang.isSelected();
        boolean giroIn = chkGiroIn.isSelected();
        boolean giroOut = chkGiroOut.isSelected();
        boolean todo = chkTodo.isSelected();

        for (int i = 0; i < btnArray.length; i++) {
            for (int j = 0; j < 7; j++) {
                if (btnArray[i][j].getDate() > 0) {
                    btnArray[i][j].updateText(piutang, hutang, giroIn, giroOut,
                        todo);
                }
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        pnlControl = new JPanel();
        // Generated layout: a control strip on top, the calendar and the list side by side below
        // it, and the checkbox row at the bottom.
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jMonthChooser1 = new JMonthChooser();
        jYearChooser1 = new JYearChooser();
        jPanel1 = new JPanel();
        btnRight = new JButton();
        btnLeft = new JButton();
        btnToday = new JButton();
        pnlList = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbList1 = new JdbList();
        panelPage1 = new PanelPage();
        pnlTodo2 = new PnlTodo();
        pnlCalendar = new JPanel();
        jPanel4 = new JPanel();
        chkPiutang = new JCheckBox();
        chkHutang = new JCheckBox();
        chkGiroIn = new JCheckBox();
        chkGiroOut = new JCheckBox();
        chkTodo = new JCheckBox();
        pnlControl.setBorder(BorderFactory.createTitledBorder(""));
        jPanel3.setBackground(new Color(204, 204, 255));

        // This GroupLayout is replaced by initForm, which gives jPanel3 a BorderLayout holding the
        // date label.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 254, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 19, Short.MAX_VALUE)
        );

        // The choosers report their changes as property events; the handlers act only on the
        // "month" and "year" properties.
        jMonthChooser1.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                jMonthChooser1PropertyChange(evt);
            }
        });

        jYearChooser1.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                jYearChooser1PropertyChange(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jMonthChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jYearChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jMonthChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jYearChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        btnRight.setFont(new Font("Dialog", 1, 9));
        btnRight.setText(">");
        // The three navigation buttons each call their own handler; those handlers move the
        // calendar and then sync the choosers.
        btnRight.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRightActionPerformed(evt);
            }
        });

        btnLeft.setFont(new Font("Dialog", 1, 9));
        btnLeft.setText("<");
        btnLeft.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnLeftActionPerformed(evt);
            }
        });

        btnToday.setFont(new Font("Dialog", 1, 9));
        btnToday.setText("Today");
        btnToday.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTodayActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(btnLeft)
                    .addComponent(btnToday)
                    .addComponent(btnRight))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnLeft)
                .addComponent(btnToday)
                .addComponent(btnRight)
        );

        GroupLayout pnlControlLayout = new GroupLayout(pnlControl);
        pnlControl.setLayout(pnlControlLayout);
        pnlControlLayout.setHorizontalGroup(
            pnlControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlControlLayout.createSequentialGroup()
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlControlLayout.setVerticalGroup(
            pnlControlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(pnlControlLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlList.setBorder(BorderFactory.createTitledBorder("Event List"));
        // The list shows calendarList, which updateListModel fills on each cell click.
        jdbList1.setModel(calendarList);
        jScrollPane1.setViewportView(jdbList1);

        GroupLayout pnlListLayout = new GroupLayout(pnlList);
        pnlList.setLayout(pnlListLayout);
        pnlListLayout.setHorizontalGroup(
            pnlListLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(panelPage1, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                .addComponent(pnlTodo2, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
        );
        pnlListLayout.setVerticalGroup(
            pnlListLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlListLayout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pnlTodo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(panelPage1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pnlCalendar.setBorder(BorderFactory.createTitledBorder("Event Calendar"));

        GroupLayout pnlCalendarLayout = new GroupLayout(pnlCalendar);
        // Only a size placeholder; initForm replaces this layout with a BorderLayout holding the
        // day headings and the cell grid.
        pnlCalendar.setLayout(pnlCalendarLayout);
        pnlCalendarLayout.setHorizontalGroup(
            pnlCalendarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 359, Short.MAX_VALUE)
        );
        pnlCalendarLayout.setVerticalGroup(
            pnlCalendarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 372, Short.MAX_VALUE)
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder(""));
        // Selected before the change listener is attached, so this initial state fires no
        // jchkStateChanged while btnArray does not yet exist; all five checkboxes start on, so the
        // first query includes every category.
        chkPiutang.setSelected(true);
        chkPiutang.setText("Piutang (<)");
        chkPiutang.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPiutang.setMargin(new Insets(0, 0, 0, 0));
        chkPiutang.setName("piutang");
        // All five checkboxes share one handler, so the grid is re-rendered the same way whichever
        // one changes.
        chkPiutang.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jchkStateChanged(evt);
            }
        });

        chkHutang.setSelected(true);
        chkHutang.setText("Hutang (>)");
        chkHutang.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkHutang.setMargin(new Insets(0, 0, 0, 0));
        chkHutang.setName("hutang");
        chkHutang.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jchkStateChanged(evt);
            }
        });

        chkGiroIn.setSelected(true);
        chkGiroIn.setText("Giro Masuk (+)");
        chkGiroIn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkGiroIn.setMargin(new Insets(0, 0, 0, 0));
        chkGiroIn.setName("giroin");
        chkGiroIn.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jchkStateChanged(evt);
            }
        });

        chkGiroOut.setSelected(true);
        chkGiroOut.setText("Giro Keluar (-)");
        chkGiroOut.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkGiroOut.setMargin(new Insets(0, 0, 0, 0));
        chkGiroOut.setName("giroout");
        chkGiroOut.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jchkStateChanged(evt);
            }
        });

        chkTodo.setSelected(true);
        chkTodo.setText("Todo");
        chkTodo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTodo.setMargin(new Insets(0, 0, 0, 0));
        chkTodo.setName("todo");
        chkTodo.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jchkStateChanged(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addComponent(chkPiutang)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(chkHutang)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(chkGiroIn)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(chkGiroOut)
                    .addGap(26, 26, 26)
                    .addComponent(chkTodo)
                    .addContainerGap(92, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chkPiutang)
                    .addComponent(chkHutang)
                    .addComponent(chkGiroIn)
                    .addComponent(chkGiroOut)
                    .addComponent(chkTodo))
        );

        // The panel itself is laid out with pnlControl on top, pnlCalendar and pnlList sharing the
        // middle row, and jPanel4 at the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(pnlCalendar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pnlList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(pnlControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(pnlControl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlCalendar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shared by all five checkboxes. The cursor is restored in finally, so it resets even if the
     * re-render throws.
     */
    private void jchkStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jchkStateChanged
        try {
            // The busy cursor covers only the re-render of the cells, since the handler runs no
            // query.
            ScreenManager.setCursorThinking(this);
            updateDataView();
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jchkStateChanged

    private void jYearChooser1PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jYearChooser1PropertyChange
        // Other property events from the chooser are ignored; only "year" moves the calendar.
        if (evt.getPropertyName().equals("year")) {
            // Ignored while the buttons are syncing the choosers, so the change is not applied
            // twice.
            if (doPropertyChange) {
                setYear(jYearChooser1.getYear());
            }
        }
    }//GEN-LAST:event_jYearChooser1PropertyChange

    private void jMonthChooser1PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jMonthChooser1PropertyChange
        if (evt.getPropertyName().equals("month")) {
            if (doPropertyChange) {
                setMonth(jMonthChooser1.getMonth());
            }
        }
    }//GEN-LAST:event_jMonthChooser1PropertyChange

    /**
     * Moves back one month, then updates the choosers with events suppressed. The year chooser is
     * set only when the year actually changed, for example going from January to December.
     */
    private void btnLeftActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLeftActionPerformed
        setMonth(month - 1);
        // The flag is cleared only after setMonth has already redrawn, so the chooser updates
        // below only sync the display and do not trigger a second setMonth or setYear.
        doPropertyChange = false;
        jMonthChooser1.setMonth(month);
        if (year != jYearChooser1.getYear()) {
            jYearChooser1.setYear(year);
        }
        doPropertyChange = true;
    }//GEN-LAST:event_btnLeftActionPerformed

    /**
     * Returns to today and syncs the choosers only where they differ, with their events
     * suppressed.
     */
    private void btnTodayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTodayActionPerformed
        // setNow redraws on its own; the choosers are then set only where they differ, with their
        // events suppressed, so no second draw follows.
        setNow();
        doPropertyChange = false;
        if (month != jMonthChooser1.getMonth()) {
            jMonthChooser1.setMonth(month);
        }
        if (year != jYearChooser1.getYear()) {
            jYearChooser1.setYear(year);
        }
        doPropertyChange = true;
    }//GEN-LAST:event_btnTodayActionPerformed

    /**
     * Mirror of btnLeft. Going from December forward crosses into the next year, and the year
     * chooser is updated.
     */
    private void btnRightActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRightActionPerformed
        setMonth(month + 1);
        doPropertyChange = false;
        jMonthChooser1.setMonth(month);
        if (year != jYearChooser1.getYear()) {
            jYearChooser1.setYear(year);
        }
        doPropertyChange = true;
    }//GEN-LAST:event_btnRightActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Stand-alone test window holding one panel; the constructor's first draw queries the
        // default database, and any failure shows the error dialog.
        JFrame testFrame = new JFrame("Test Frame");
        testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        testFrame.getContentPane().setLayout(new BorderLayout());
        testFrame.getContentPane().add(new JBCalendar());
        testFrame.pack();
        testFrame.setVisible(true);
    }

    @Override
    public void eventClicked(JBCalendarPnlButton btn) {
        updateListModel(btn);
    }

    @Override
    public void doEvent(JBCalendarPnlButton btn) {
        // Uses the shown year and month with the clicked cell's day, so the label names the exact
        // date clicked and marks it when it is today.
        tempCalendar.set(year, month, btn.getDate());
        if (isDateNow(btn.getDate(), month, year)) {
            label.setText(this.getResourcesUI("label.text.todaydate")+
                calendarFormat.format(tempCalendar.getTime()));
        } else {
            label.setText(this.getResourcesUI("label.text.date")+ calendarFormat.
                format(tempCalendar.getTime()));
        }
    }

    /**
     * Looks up UI text using this class as the resource owner.
     */
    public String getResourcesUI(String Key){
        // Keyed by getClass, so a subclass would look up its own messages rather than this
        // class's.
        return l.getMessageUI(this.getClass(), Key);
    }
    
    public String getResourcesBL(String Key){
        // Same lookup against the business-logic catalog, and the next method does it against the
        // library catalog.
        return l.getMessageBL(this.getClass(), Key);
    }
    
    public String getResourcesLib(String Key){
        return l.getMessageLib(this.getClass(), Key);
    }
}
