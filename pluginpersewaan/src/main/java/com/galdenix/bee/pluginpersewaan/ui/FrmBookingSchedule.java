/*
 * Internal frame that shows a JBCalendarBooking calendar in its center region. The frame can be
 * closed, iconified and maximized.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.pluginpersewaan.ui.swing.JBCalendarBooking;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

public class FrmBookingSchedule extends JInternalFrame {

  private JBCalendarBooking jBCalendarBooking = new JBCalendarBooking();

  public FrmBookingSchedule() {
    // The calendar is added before initComponents so that the pack() at its end sizes the frame
    // around the calendar.
    add(jBCalendarBooking, BorderLayout.CENTER);
    initComponents();
  }

  private void initComponents() {
    this.setClosable(true);
    this.setIconifiable(true);
    this.setMaximizable(true);
    this.setTitle("Jadwal Booking | Persewaan");
    this.setToolTipText("");
    pack();
  }
}
