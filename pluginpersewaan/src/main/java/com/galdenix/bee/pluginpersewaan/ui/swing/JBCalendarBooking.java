/*
 * Shows one month as a grid of day cells and, for the day picked in it, lists the bookings whose
 * rental period covers that day and the stock availability on that day. The month and year
 * choosers and the previous, today and next buttons all lead into setCalendar. setCalendar derives
 * the month fields, the first-to-last-day range and the blank-cell offset, then drawCalendar
 * reloads the month's bookings and refills every cell. A day cell reports back through doEvent,
 * which updates the date label and reruns the booking and stock queries into the two read-only
 * tables. The doPropertyChange flag stops the choosers from calling setMonth or setYear again
 * while the buttons push values into them. The month and day booking queries share the same query
 * set.
 */
package com.galdenix.bee.pluginpersewaan.ui.swing;

import com.galdenix.bee.pluginpersewaan.ui.FrmBooking;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.CalendarListModel;
import com.galdenix.bee.ui.myswing.CalendarListener;
import com.galdenix.bee.ui.myswing.JBCalendar;
import com.galdenix.bee.ui.myswing.JBCalendarPnlButton;
import com.galdenix.bee.ui.myswing.PnlButtonListener;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.swing.JDropDownButton;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the calendar and panel-button listener interfaces so that every day cell, registered
 * in initForm, calls back into this panel; the resource getter methods supply the localized texts.
 */
public class JBCalendarBooking extends javax.swing.JPanel implements
      CalendarListener, PnlButtonListener, ResourceGetter {

   private LocaleInstance l = LocaleInstance.getInstance();
   private static Logger logger = LoggerFactory.getLogger(JBCalendarBooking.class);

   private int CALENDAR_HEIGHT,  CALENDAR_WIDTH;
   /**
    * calendar holds the month on show; tempCalendar builds the date for the label and the day
    * queries, helpCalendar the first and last day of the month, and genCalendar each cell's SQL
    * date.
    */
   private Calendar calendar, tempCalendar,
         genCalendar = new GregorianCalendar(), helpCalendar;
   /**
    * First and last day of the displayed month, set by setCalendar and read by loadEvent; setNow
    * replaces the constructor's values before any query runs.
    */
   private Date startDate, endDate;
   /**
    * month is zero-based like Calendar.MONTH. minDays is the number of blank cells before day 1,
    * and maxDate is that number plus the month's length. now is the day number to highlight, or 0
    * when the displayed month is not the current one. dateNow, monthNow and yearNow hold today as
    * captured by setNow.
    */
   private int month, year, date, minDays, maxDate, dateNow, monthNow,
         yearNow, now;
   /**
    * Six rows of seven cells: 42 cells fit any month even when day 1 falls in the last column,
    * e.g. an offset of 6 plus 31 days ends at cell 37.
    */
   private JBCalendarPnlButton btnArray[][];
   private JLabel[] daysLabel;
   /**
    * Header texts in column order; index 0 is the column drawn red in both the header and the
    * grid.
    */
   private static String[] days = new String[]{
      "Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"
   };
   private JPanel panelDays, panelDates;
   private JButton btn = new JButton();
   /**
    * Never added to a container; only its default background is read, to reset the colours of
    * every cell.
    */
   private JBCalendarPnlButton calBtn = new JBCalendarPnlButton();
   /**
    * Set to false while the navigation buttons push values into the choosers, so the choosers'
    * property listeners do not move the calendar a second time.
    */
   private boolean doPropertyChange = true;
   private JLabel label;
   /**
    * Formats the date shown after the label prefix; being static, one formatter is shared by every
    * panel instance.
    */
   private static final SimpleDateFormat calendarFormat = new SimpleDateFormat(
         "EEEE, dd MMMM yyyy");
   /**
    * Holds either the whole month's bookings (loadEvent) or one day's bookings (refresh);
    * whichever query ran last is what dsv and initTable work on.
    */
   private QueryDataSet qds = new QueryDataSet();
   /**
    * Holds the stock availability rows for the picked day, which the stock table shows through
    * dsvStock.
    */
   private QueryDataSet qdsStock = new QueryDataSet();
   /**
    * Emptied before the month's booking rows are passed to parseEvent in drawCalendar.
    */
   private HashMap<Integer, HashMap<String, StringBuffer>> eventMap =
         new HashMap<Integer, HashMap<String, StringBuffer>>();
   private HashMap<Integer, ArrayList<String>> todoMap =
         new HashMap<Integer, ArrayList<String>>();
   private Integer key;
   String bufPiutang[], bufHutang[], bufGiroIn[], bufGiroOut[], bufTodoNote[];
   /**
    * Receives the grouped entry list built by updateListModel when a cell is clicked.
    */
   CalendarListModel calendarList = new CalendarListModel();
   /**
    * View over qds that backs the bookings table; refresh closes it and binds it to qds again
    * after each day query.
    */
   private DataSetView dsv = new DataSetView();
   private DataSetView dsvStock = new DataSetView();

   /**
    * Order matters: initForm creates helpCalendar, the label and the cell grid, and setNow uses
    * all of them through setCalendar and drawCalendar, so setNow must come last. Building the
    * panel therefore already runs the month's booking query.
    */
   public JBCalendarBooking() {
      initComponents();
      jMonthChooser1.setFont(new Font("Dialog", Font.BOLD, 9));
      jYearChooser1.setFont(new Font("Dialog", Font.BOLD, 9));
      startDate = new Date();
      endDate = new Date();
      initForm();
      setNow();
   }

   private void showTodoPanel(boolean show) {
   }

   private void initLang() {
      btnToday.setText(getResourcesUI("btnToday.text"));
   }

   /**
    * Loads qds with the bookings that overlap the displayed month. A booking counts if it ends on
    * or after the first day and starts on or before the last, so a booking from the 25th of the
    * previous month to the 3rd still appears. The catch only rethrows; drawCalendar reports the
    * failure.
    */
   private void loadEvent() throws Exception {
      try {
         StringBuilder sql = new StringBuilder();
         sql.append("SELECT b.bookingno,b.bookingdate,bp.bpname,b.startrentdate,")
               .append("b.endrentdate FROM booking b JOIN bp ON (b.custid = bp.bpid)")
               .append(" WHERE b.endrentdate>=")
               .append(BHelp.QuoteDate(startDate))
               .append("AND").append(" b.startrentdate<=")
               .append(BHelp.QuoteDate(endDate));
         // An open set is closed before its query is replaced and reopened.
         if (qds.isOpen()) {
            qds.close();
         }
         qds.setAllRowIds(true);
         qds.setMetaDataUpdate(MetaDataUpdate.NONE);
         qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
               toString()));
         qds.open();
      } catch (Exception ex) {
         throw ex;
      }
   }

   /**
    * Moves to the given year and keeps the month and day, then rebuilds the grid. now is zeroed so
    * that setCalendar restores a highlight only when the new month is the current one. The lenient
    * default calendar rolls a missing day forward, e.g. 29 February set into 2023 becomes 1 March.
    * The label shows the first of the month, but the today prefix is chosen from the calendar's
    * own day.
    */
   private void setYear(int year) {
      calendar.set(year, month, date);
      now = 0;
      tempCalendar.set(year, month, 1);
      setCalendar();
      if (isDateNow()) {
         label.setText(this.getResourcesUI("label.text.todaydate") + calendarFormat.format(tempCalendar.getTime()));
      } else {
         label.setText(this.getResourcesUI("label.text.date") + calendarFormat.format(tempCalendar.getTime()));
      }
   }

   /**
    * Shifts calendar with DateDif.getMonthBefore, passing the difference between the requested and
    * the current month index; going from 4 to 5 passes 1. tempCalendar is set before setCalendar
    * updates year, so it uses the old year. A month of 12 from the next button rolls over through
    * the lenient calendar: December 2023 plus one gives tempCalendar 1 January 2024.
    */
   private void setMonth(int month) {
      calendar.setTime(DateDif.getMonthBefore(calendar.getTime(),
            month - this.month));
      now = 0;
      tempCalendar.set(year, month, 1);
      setCalendar();
      if (isDateNow()) {
         label.setText(this.getResourcesUI("label.text.todaydate") + calendarFormat.format(tempCalendar.getTime()));
      } else {
         label.setText(this.getResourcesUI("label.text.date") + calendarFormat.format(tempCalendar.getTime()));
      }
   }

   /**
    * Jumps to today. now and the three today fields come from one fresh calendar, which then
    * becomes the displayed calendar, so today's cell is highlighted when the grid is drawn.
    */
   private void setNow() {
      Calendar cal = new GregorianCalendar();
      now = cal.get(Calendar.DATE);
      dateNow = cal.get(Calendar.DATE);
      monthNow = cal.get(Calendar.MONTH);
      yearNow = cal.get(Calendar.YEAR);
      setCalendar(cal);
   }

   /**
    * True when the displayed month and year are the current ones; setCalendar uses it to decide
    * whether any cell gets the today highlight.
    */
   private boolean isNow() {
      if (month == monthNow && year == yearNow) {
         return true;
      } else {
         return false;
      }
   }

   private boolean isDateNow() {
      return isDateNow(date, month, year);
   }

   /**
    * Compares a full day, month and year with today as captured by the last setNow; the month is
    * zero-based on both sides.
    */
   private boolean isDateNow(int date, int month, int year) {
      if (date == dateNow && month == monthNow && year == yearNow) {
         return true;
      } else {
         return false;
      }
   }

   private void setCalendar(Calendar calendar) {
      this.calendar = calendar;
      setCalendar();
   }

   /**
    * The single place where the displayed month is derived. It reads year, month and day, then the
    * blank-cell offset and maxDate, then the month's first and last day for loadEvent, and only
    * then redraws. Example: if minDays is 3 and the month has 30 days, maxDate is 33.
    */
   private void setCalendar() {
      year = calendar.get(Calendar.YEAR);
      month = calendar.get(Calendar.MONTH);
      date = calendar.get(Calendar.DATE);
      minDays = DateDif.getDay(DateDif.getFirstDate(calendar.getTime()));
      maxDate = DateDif.getDayofMonth(calendar.getTime()) + minDays;
      // Only restores the highlight. Outside the current month, now keeps the 0 set by setYear or
      // setMonth, and no cell has day 0.
      if (isNow()) {
         now = dateNow;
      }

      // Uses helpCalendar for the range so that calendar itself keeps its selected day.
      helpCalendar.set(year, month, 1);
      startDate = helpCalendar.getTime();
      // The last day comes from DateDif.getDayofMonth, the same value that sets maxDate, so the
      // query range and the filled cells agree.
      helpCalendar.set(year, month, DateDif.getDayofMonth(calendar.getTime()));
      endDate = helpCalendar.getTime();
      drawCalendar();
   }

   /**
    * Builds the parts that the designer layout leaves empty: the date label inside jPanel3 and the
    * day grid inside pnlCalendar. Each of these panels has its GroupLayout replaced by a
    * BorderLayout. Listeners are attached to every cell only once, here; drawCalendar later
    * changes only the cells' content and colours.
    */
   private void initForm() {
      tempCalendar = new GregorianCalendar();
      helpCalendar = new GregorianCalendar();
      label = new JLabel();
      label.setText("Ini Label");
      jPanel3.setLayout(new BorderLayout());
      jPanel3.add(label);
      daysLabel = new JLabel[7];
      btnArray = new JBCalendarPnlButton[6][7];
      for (int i = 0; i < daysLabel.length; i++) {
         JLabel localLabel = new JLabel(days[i]);
         localLabel.setBorder(BorderFactory.createEtchedBorder());
         localLabel.setBackground(new Color(153, 153, 255));
         localLabel.setHorizontalAlignment(SwingConstants.CENTER);
         daysLabel[i] = localLabel;
      }

      for (int i = 0; i < btnArray.length; i++) {
         for (int j = 0; j < 7; j++) {
            JBCalendarPnlButton button = new JBCalendarPnlButton();
            // Column 0 starts red like its header; drawCalendar sets the colour again for every
            // filled cell.
            if (j == 0) {
               button.setDateForeground(Color.RED);
            } else {
               button.setDateForeground(Color.BLUE);
            }
            button.setPnlButtonListener(this);
            button.setCalendarListener(this);
            btnArray[i][j] = button;
         }
      }

      panelDays = new JPanel();
      // Zero rows with seven columns lets GridLayout add rows as needed, so the 7 labels fill one
      // row and the 42 cells fill six.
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
   }

   /**
    * If the booking load fails, the error goes to UIMgr.showErrorDialog and the grid is still
    * redrawn, so navigation keeps working. On success, each booking row's first column, the
    * booking number, is passed to parseEvent after eventMap is emptied.
    */
   private void drawCalendar() {
      try {
         loadEvent();
         eventMap.clear();
         for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            parseEvent(qds.getString(0));
         }
      } catch (Exception ex) {
         UIMgr.showErrorDialog(this.getResourcesUI("ex.load"), ex, this, logger);
      }

      // counter numbers the 42 cells from 1 in reading order, and a cell shows a day only when
      // counter is above minDays and at most maxDate. With minDays 3 and maxDate 33, cells 4 to 33
      // show days 1 to 30, and cells 1 to 3 and 34 to 42 are blanked.
      int counter = 0;
      int dayCounter = 0;
      for (int i = 0; i < btnArray.length; i++) {
         for (int j = 0; j < 7; j++) {
            counter++;
            if (counter > minDays && counter <= maxDate) {
               dayCounter++;
               btnArray[i][j].getHTMLGenerator().resetData();
               Integer key = Integer.valueOf(dayCounter);
               /*
                * set color of buttons in calendar
                */
               if (j == 0) {
                  btnArray[i][j].setDateForeground(Color.RED);
               } else {
                  btnArray[i][j].setDateForeground(Color.BLUE);
               }
               /*
                * set date in buttons
                */
               btnArray[i][j].setText("" + dayCounter);
               // Gives each cell its day as a java.sql.Date. set changes only the date fields, so
               // genCalendar keeps the time of day it had when it was created.
               genCalendar.set(year, month, dayCounter);
               btnArray[i][j].setDate(dayCounter);
               btnArray[i][j].setSqlDate(new java.sql.Date(genCalendar.
                     getTime().getTime()));
               /*
                * enable the panel
                */
               btnArray[i][j].setEnabledPanel(true);
               /*
                * set color of all calendar
                */
               btnArray[i][j].setBackground(calBtn.getBackground());
               btnArray[i][j].setDateBackground(calBtn.getBackground());
               btnArray[i][j].setEventBackground(calBtn.getBackground());
               /*
                * button is not today
                */
               btnArray[i][j].setIsNow(false);
               /*
                * button is today
                */
               if (dayCounter == now) {
                  btnArray[i][j].doClick();
                  btnArray[i][j].setIsNow(true);
                  btnArray[i][j].setBackground(JBCalendarPnlButton.
                        FOCUS_COLOR);
                  btnArray[i][j].setDateBackground(
                        JBCalendarPnlButton.FOCUS_COLOR);
                  btnArray[i][j].setEventBackground(
                        JBCalendarPnlButton.FOCUS_COLOR);
               }
            } else {
               /*
                * disabled buttons
                */
               btnArray[i][j].setText("");
               btnArray[i][j].setDate(0);
               btnArray[i][j].setEnabledPanel(false);
               btnArray[i][j].setIsNow(false);
               btnArray[i][j].setBackground(calBtn.getBackground());
               btnArray[i][j].setDateBackground(calBtn.getBackground());
               btnArray[i][j].setEventBackground(calBtn.getBackground());
            }
         }
      }
   }

   private void parseEvent(String event) {
   }

   /**
    * Turns the five text blocks of the clicked cell's HTML generator into one flat list. Each
    * category that has entries gets its resource heading once, followed by its entries indented by
    * two spaces; empty categories add nothing. split takes a regex, so ".\n" removes each newline
    * together with the character before it, e.g. "A.\nB" gives "A" and "B".
    */
   private void updateListModel(JBCalendarPnlButton btn) {
      bufPiutang = btn.getHTMLGenerator().getDivPiutang().split(".\n");
      bufHutang = btn.getHTMLGenerator().getDivHutang().split(".\n");
      bufGiroIn = btn.getHTMLGenerator().getDivGiroMasuk().split(".\n");
      bufGiroOut = btn.getHTMLGenerator().getDivGiroKeluar().split(".\n");
      bufTodoNote = btn.getHTMLGenerator().getDivTodoNote().split(".\n");

      // first makes the heading go in only before the first non-empty entry and is reset for each
      // category; an empty block splits into one empty string, which the length check skips.
      boolean first = true;
      ArrayList<String> arrayList = new ArrayList<String>();
      for (int i = 0; i < bufPiutang.length; i++) {
         if (bufPiutang[i] != null && bufPiutang[i].length() > 0) {
            if (first) {
               arrayList.add(getResourcesUI("vector.piutang"));
               first = false;
            }
            arrayList.add("  " + bufPiutang[i]);
         }
      }
      first = true;
      for (int i = 0; i < bufHutang.length; i++) {
         if (bufHutang[i] != null && bufHutang[i].length() > 0) {
            if (first) {
               arrayList.add(getResourcesUI("vector.hutang"));
               first = false;
            }
            arrayList.add("  " + bufHutang[i]);
         }
      }
      first = true;
      for (int i = 0; i < bufGiroIn.length; i++) {
         if (bufGiroIn[i] != null && bufGiroIn[i].length() > 0) {
            if (first) {
               arrayList.add(getResourcesUI("vector.giroIn"));
               first = false;
            }
            arrayList.add("  " + bufGiroIn[i]);
         }
      }
      first = true;
      for (int i = 0; i < bufGiroOut.length; i++) {
         if (bufGiroOut[i] != null && bufGiroOut[i].length() > 0) {
            if (first) {
               arrayList.add(getResourcesUI("vector.giroOut"));
               first = false;
            }
            arrayList.add("  " + bufGiroOut[i]);
         }
      }
      first = true;
      for (int i = 0; i < bufTodoNote.length; i++) {
         if (bufTodoNote[i] != null && bufTodoNote[i].length() > 0) {
            if (first) {
               arrayList.add(getResourcesUI("vector.todo"));
               first = false;
            }
            arrayList.add("  " + bufTodoNote[i]);
         }
      }

      calendarList.setModel(arrayList);
   }
   private void updateDataView() {
      for (int i = 0; i < btnArray.length; i++) {
         for (int j = 0; j < 7; j++) {
            if(btnArray[i][j].getDate()>0){
            }
         }
      }
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jScrollPane1 = new JScrollPane();
    jBdbTable2 = new JBdbTable();
    jDropDownButton1 = new JDropDownButton();
    pnlControl = new JPanel();
    jPanel3 = new JPanel();
    jPanel2 = new JPanel();
    jMonthChooser1 = new JMonthChooser();
    jYearChooser1 = new JYearChooser();
    jPanel1 = new JPanel();
    btnRight = new JButton();
    btnLeft = new JButton();
    btnToday = new JButton();
    pnlCalendar = new JPanel();
    jPanel4 = new JPanel();
    jScrollPane2 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel5 = new JPanel();
    jScrollPane3 = new JScrollPane();
    jBdbTable3 = new JBdbTable();

    jScrollPane1.setViewportView(jBdbTable2);

    jDropDownButton1.setText("jDropDownButton1");

    pnlControl.setBorder(BorderFactory.createTitledBorder(""));

    jPanel3.setBackground(new Color(204, 204, 255));

    // initForm later replaces this layout with a BorderLayout that holds the date label.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    // Both choosers report every property change; the handlers react only to the month or year
    // property.
    jMonthChooser1.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        jMonthChooser1PropertyChange(evt);
      }
    });

    jYearChooser1.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        jYearChooser1PropertyChange(evt);
      }
    });

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addComponent(jMonthChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(jYearChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jMonthChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jYearChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    );

    btnRight.setFont(new Font("Dialog", 1, 9));
    btnRight.setText(">");
    btnRight.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnRightActionPerformed(evt);
      }
    });

    btnLeft.setFont(new Font("Dialog", 1, 9));
    btnLeft.setText("<");
    btnLeft.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnLeftActionPerformed(evt);
      }
    });

    btnToday.setFont(new Font("Dialog", 1, 9));
    btnToday.setText("Today");
    btnToday.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnTodayActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(btnLeft)
        .addGap(0, 0, 0)
        .addComponent(btnToday)
        .addGap(0, 0, 0)
        .addComponent(btnRight))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(btnLeft)
      .addComponent(btnToday)
      .addComponent(btnRight)
    );

    GroupLayout pnlControlLayout = new GroupLayout(pnlControl);
    pnlControl.setLayout(pnlControlLayout);
    pnlControlLayout.setHorizontalGroup(
      pnlControlLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, pnlControlLayout.createSequentialGroup()
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    pnlControlLayout.setVerticalGroup(
      pnlControlLayout.createParallelGroup(Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addGroup(pnlControlLayout.createParallelGroup(Alignment.TRAILING, false)
        .addComponent(jPanel3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pnlCalendar.setBorder(BorderFactory.createTitledBorder("Event Calendar"));

    // initForm later replaces this layout with a BorderLayout that holds the day header and the
    // 6-by-7 grid.
    GroupLayout pnlCalendarLayout = new GroupLayout(pnlCalendar);
    pnlCalendar.setLayout(pnlCalendarLayout);
    pnlCalendarLayout.setHorizontalGroup(
      pnlCalendarLayout.createParallelGroup(Alignment.LEADING)
      .addGap(0, 359, Short.MAX_VALUE)
    );
    pnlCalendarLayout.setVerticalGroup(
      pnlCalendarLayout.createParallelGroup(Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    jPanel4.setBorder(BorderFactory.createTitledBorder("Daftar Booking"));

    // The bookings table shows dsv and cannot be edited; a double click opens the booking under
    // it.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jScrollPane2.setViewportView(jBdbTable1);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE))
    );

    jPanel5.setBorder(BorderFactory.createTitledBorder("Stock"));

    // The stock table shows dsvStock, which refreshStock fills for the picked day.
    jBdbTable3.setDataSet(dsvStock);
    jBdbTable3.setEditable(false);
    jScrollPane3.setViewportView(jBdbTable3);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane3, Alignment.TRAILING)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE))
    );

    // The control strip spans the top; below it, the calendar sits on the left, with the bookings
    // and stock panels stacked on the right.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(pnlCalendar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
      .addComponent(pnlControl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(pnlControl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addComponent(pnlCalendar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
    );
  }// </editor-fold>//GEN-END:initComponents

   /**
    * Moves the calendar only for the year property, and only while no button is syncing the
    * choosers.
    */
   private void jYearChooser1PropertyChange(PropertyChangeEvent evt) { //GEN-FIRST:event_jYearChooser1PropertyChange
      if (evt.getPropertyName().equals("year") && doPropertyChange) {
         setYear(jYearChooser1.getYear());
      }
   } //GEN-LAST:event_jYearChooser1PropertyChange

   /**
    * Moves the calendar only for the month property, and only while no button is syncing the
    * choosers.
    */
   private void jMonthChooser1PropertyChange(PropertyChangeEvent evt) { //GEN-FIRST:event_jMonthChooser1PropertyChange
      if (evt.getPropertyName().equals("month") && doPropertyChange) {
         setMonth(jMonthChooser1.getMonth());
      }
   } //GEN-LAST:event_jMonthChooser1PropertyChange

   /**
    * In January this calls setMonth(-1), which the lenient calendar turns into December of the
    * previous year. The choosers are then set from the fields that setCalendar derived. initTable
    * relabels the columns of qds, which drawCalendar has just reloaded with the same five columns
    * that the day query uses.
    */
   private void btnLeftActionPerformed(ActionEvent evt) { //GEN-FIRST:event_btnLeftActionPerformed
      setMonth(month - 1);
      // keep the choosers in sync without re-triggering their listeners
      doPropertyChange = false;
      jMonthChooser1.setMonth(month);
      // The year chooser is changed only when the move crossed a year boundary.
      if (year != jYearChooser1.getYear()) {
         jYearChooser1.setYear(year);
      }
      doPropertyChange = true;
      initTable();
   } //GEN-LAST:event_btnLeftActionPerformed

   /**
    * Unlike the arrow buttons, this does not call initTable, and it sets each chooser only when
    * its value differs.
    */
   private void btnTodayActionPerformed(ActionEvent evt) { //GEN-FIRST:event_btnTodayActionPerformed
      setNow();
      doPropertyChange = false;
      if (month != jMonthChooser1.getMonth()) {
         jMonthChooser1.setMonth(month);
      }
      if (year != jYearChooser1.getYear()) {
         jYearChooser1.setYear(year);
      }
      doPropertyChange = true;
   } //GEN-LAST:event_btnTodayActionPerformed

   private void btnRightActionPerformed(ActionEvent evt) { //GEN-FIRST:event_btnRightActionPerformed
      // In December this calls setMonth(12), which rolls into January of the next year; the
      // choosers follow the derived fields as in btnLeftActionPerformed.
      setMonth(month + 1);
      doPropertyChange = false;
      jMonthChooser1.setMonth(month);
      if (year != jYearChooser1.getYear()) {
         jYearChooser1.setYear(year);
      }
      doPropertyChange = true;
      initTable();
   } //GEN-LAST:event_btnRightActionPerformed

   /**
    * On a double click, reads bookingno from dsv's current row and opens it in a FrmBooking in
    * edit mode, added as an internal frame of the main frame.
    */
   private void jBdbTable1MouseClicked(MouseEvent evt) { //GEN-FIRST:event_jBdbTable1MouseClicked
      if (evt.getClickCount() == 2) {
         FrmBooking form = new FrmBooking();
         form.doEdit(dsv.getString("bookingno"));
         ScreenManager.getMainFrame().addInternalFrame(form);
      }
   } //GEN-LAST:event_jBdbTable1MouseClicked

   /**
    * Shows the panel alone in a frame; constructing it already runs the month booking query
    * against BDM.getDefault()'s database.
    */
   public static void main(String args[]) {
      JFrame frame = new JFrame("Test Frame");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().setLayout(new BorderLayout());
      frame.getContentPane().add(new JBCalendarBooking());
      frame.pack();
      frame.setVisible(true);
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton btnLeft;
  private JButton btnRight;
  private JButton btnToday;
  private JBdbTable jBdbTable1;
  private JBdbTable jBdbTable2;
  private JBdbTable jBdbTable3;
  private JDropDownButton jDropDownButton1;
  private JMonthChooser jMonthChooser1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JScrollPane jScrollPane3;
  private JYearChooser jYearChooser1;
  private JPanel pnlCalendar;
  private JPanel pnlControl;
  // End of variables declaration//GEN-END:variables

   public void eventClicked(JBCalendarPnlButton btn) {
      updateListModel(btn);

   }

   /**
    * Takes the clicked cell's day with the displayed month and year as the selected date. It shows
    * that date in the label, with the today prefix when it is today, and reloads both tables for
    * that one date. refresh replaces the month rows in qds with the day rows.
    */
   public void doEvent(JBCalendarPnlButton btn) {
      tempCalendar.set(year, month, btn.getDate());
      if (isDateNow(btn.getDate(), month, year)) {
         label.setText(this.getResourcesUI("label.text.todaydate") + calendarFormat.format(
               tempCalendar.getTime()));
      } else {
         label.setText(this.getResourcesUI("label.text.date") + calendarFormat.format(tempCalendar.getTime()));
      }
      refresh(tempCalendar.getTime());
      refreshStock(tempCalendar.getTime());
   }

   /**
    * All three lookups use JBCalendar's message keys, so texts such as btnToday.text and
    * label.text.date come from that class's resources, not this one's.
    */
   public String getResourcesUI(String key) {
      return l.getMessageUI(JBCalendar.class, key);
   }

   public String getResourcesBL(String key) {
      return l.getMessageBL(JBCalendar.class, key);
   }

   public String getResourcesLib(String key) {
      return l.getMessageLib(JBCalendar.class, key);
   }

   /**
    * Reuses qds for the bookings whose rental span contains date: they start on or before it and
    * end on or after it, so a booking from the 3rd to the 5th appears for the 3rd, 4th and 5th.
    * dsv is closed before initTable runs and is bound to qds's storage only after the captions are
    * set.
    */
   private void refresh(Date date) {
      StringBuilder sql = new StringBuilder();
      sql.append("SELECT b.bookingno,b.bookingdate,bp.bpname,b.startrentdate,")
            .append("b.endrentdate FROM booking b JOIN bp ON (b.custid = bp.bpid)")
            .append(" WHERE b.endrentdate>=")
            .append(BHelp.QuoteDate(date))
            .append("AND").append(" b.startrentdate<=")
            .append(BHelp.QuoteDate(date));
      if (qds.isOpen()) {
         qds.close();
      }
      qds.setAllRowIds(true);
      qds.setMetaDataUpdate(MetaDataUpdate.NONE);
      qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
            toString()));
      qds.open();
      
      if (dsv.isOpen()) {
         dsv.close();
      }
      initTable();
      dsv.setStorageDataSet(qds.getStorageDataSet());
      dsv.open();
   }
   
   private void refreshStock(Date date) {
      StringBuilder sql = new StringBuilder();
      // Queries the stock availability function for a one-day window. The two leading arguments
      // become the SQL literal null, because String.format renders a null %s as "null", and the
      // same quoted date fills the last four.
      sql.append(String.format("select itemid,itemdesc,itgrpid,qty,qtyp,qtybook,"
              + "qtyrent,qtyavail from fstockavail(%s,%s,%s,%s,%s,%s)", null, null, 
              BHelp.QuoteDate(date), BHelp.QuoteDate(date), BHelp.QuoteDate(date), BHelp.QuoteDate(date)));
      if (qdsStock.isOpen()) {
         qdsStock.close();
      }
      qdsStock.setAllRowIds(true);
      qdsStock.setMetaDataUpdate(MetaDataUpdate.NONE);
      qdsStock.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
            toString()));
      qdsStock.open();
      
      if (dsvStock.isOpen()) {
         dsvStock.close();
      }
      // Captions are set on qdsStock before dsvStock is bound to its storage, in the same order as
      // refresh.
      initTableStock();
      dsvStock.setStorageDataSet(qdsStock.getStorageDataSet());
      dsvStock.open();
   }

   /**
    * Needs qds open with the five booking columns. loadEvent and refresh both select exactly these
    * columns, so this works after either query.
    */
   private void initTable() {
      qds.getColumn("bookingno").setCaption("No. Booking");
      qds.getColumn("bookingno").setWidth(8);
      qds.getColumn("bookingdate").setCaption("Tgl. Booking");
      qds.getColumn("bookingdate").setWidth(8);
      qds.getColumn("bpname").setCaption("Customer");
      qds.getColumn("bpname").setWidth(17);
      qds.getColumn("startrentdate").setCaption("Tgl Sewa");
      qds.getColumn("startrentdate").setWidth(8);
      qds.getColumn("endrentdate").setCaption("Tgl Kembali");
      qds.getColumn("endrentdate").setWidth(8);
   }
   
   /**
    * Sets the captions and widths of the stock table; itgrpid is fetched but hidden with
    * setVisible(0), so only the seven other columns show.
    */
   private void initTableStock() {
      qdsStock.getColumn("itemid").setCaption("Item");
      qdsStock.getColumn("itemdesc").setCaption("Nama Item");
      qdsStock.getColumn("qty").setCaption("Qty");
      qdsStock.getColumn("qtyp").setCaption("Qty Fisik");
      qdsStock.getColumn("qtyrent").setCaption("Qty Rent");
      qdsStock.getColumn("qtybook").setCaption("Qty Booked");
      qdsStock.getColumn("qtyavail").setCaption("Qty Available");
      qdsStock.getColumn("itgrpid").setVisible(0);
      qdsStock.getColumn("itemid").setWidth(6);
      qdsStock.getColumn("itemdesc").setWidth(13);
      qdsStock.getColumn("qty").setWidth(6);
      qdsStock.getColumn("qtyp").setWidth(6);
      qdsStock.getColumn("qtyrent").setWidth(8);
      qdsStock.getColumn("qtybook").setWidth(8);
      qdsStock.getColumn("qtyavail").setWidth(8);
   }
}
