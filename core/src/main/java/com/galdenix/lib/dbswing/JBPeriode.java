/*
 * Lays out a start and an end date picker with a checkbox that turns period filtering on and off,
 * and forwards the dataset and column bindings to both pickers. Unchecking saves the current start
 * and end into oldDate and oldLastDate, disables the pickers and clears them; checking again
 * restores the saved pair and re-enables them. Date property changes from the pickers are fired
 * again by this panel as startdate and enddate, so listeners can watch the panel instead of each
 * picker. Helpers set the range from two dates or from a number of days back from the current
 * date.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class JBPeriode extends JPanel {

  private DataSet dataset = null;
  /**
   * Saved start of the period, restored when the checkbox is checked again; it starts as
   * BHelp.getCurrentDate(), so the first check shows that date.
   */
  private Date oldDate = BHelp.getCurrentDate();
  private Date oldLastDate = BHelp.getCurrentDate();
  private boolean showUsePeriodCheck = true;
  /**
   * Attached to both pickers to relay their date changes under the panel's own property names.
   */
  PropertyDateHandler mydatehandler = new PropertyDateHandler();
  private JCheckBox chkUsePeriod;
  private JBDatePicker dtpEnd;
  private JBDatePicker dtpStart;
  private JLabel jLabel1;

  public JBPeriode() {
    initComponents();
    // The checkbox starts unchecked, so selecting it fires the item listener, which fills both
    // pickers from oldDate and oldLastDate and enables them; the date handler is added only
    // afterwards, so this setup fires no startdate or enddate events.
    chkUsePeriod.setSelected(true);
    dtpStart.addPropertyChangeListener(mydatehandler);
    dtpEnd.addPropertyChangeListener(mydatehandler);
  }

  /**
   * Both pickers share one dataset; each then binds to its own column through the column setters.
   */
  public void setDataSet(DataSet ds){
    this.dataset = ds;
    dtpStart.setDataSet(dataset);
    dtpEnd.setDataSet(dataset);
  }

  public DataSet getDataSet(){
    return dataset;
  }

  public void setColumnNameStartDate(String columnName){
    dtpStart.setColumnName(columnName);
  }

  public String getColumnNameStartDate(){
    return dtpStart.getColumnName();
  }

  public void setColumnNameEndDate(String columnName){
    dtpEnd.setColumnName(columnName);
  }

  public String getColumnNameEndDate(){
    return dtpEnd.getColumnName();
  }

  public Date getStartDateKeyValue(){
    return dtpStart.getKeyValue();
  }

  public Date getEndDateKeyValue(){
    return dtpEnd.getKeyValue();
  }

  public void setStartDateKeyValue(Date d){
    dtpStart.setKeyValue(d);
  }

  public void setEndDateKeyValue(Date d){
    dtpEnd.setKeyValue(d);
  }

  public Date getStartDate(){
    return dtpStart.getDate();
  }

  public Date getEndDate(){
    return dtpEnd.getDate();
  }

  public void setStartDate(Date d){
    dtpStart.setDate(d);
  }

  public void setEndDate(Date d){
    dtpEnd.setDate(d);
  }

  public String getPeriodeDesc(){
    return "Periode :  "+dtpStart.getDate().toString()+"  s / d  "+dtpEnd.getDate().toString();
  }

  /**
   * Checks only that both dates are present, not that the start comes before the end.
   */
  public boolean isPeriodeValid(){
    return dtpStart.getDate()!=null && dtpEnd.getDate()!=null;
  }

  public void clear(){
    dtpStart.setDate(null);
    dtpEnd.setDate(null);
  }

  public void setPeriode(Date date1, Date date2){

    // A null start takes the end date, so the period then starts and ends on date2.
    if (date1!=null)
       dtpStart.setDate(date1);
    else dtpStart.setDate(date2);
    dtpEnd.setDate(date2);
  }

  public void setPeriode(short days){
    // days converted to milliseconds
    dtpStart.setDate(new Date(BHelp.getCurrentDate().getTime()- days * 24L * 60 * 60 * 1000));
    dtpEnd.setDate(BHelp.getCurrentDate());
  }

  public boolean isPeriodeEnabled(){
    return chkUsePeriod.isSelected();
  }

  public void resetSelected(){
      // If the box was checked, unchecking it runs the item listener, which saves the dates before
      // they are cleared; the setEnabled and clear calls that follow cover the case where it was
      // already unchecked and no item event fires.
      chkUsePeriod.setSelected(false);
      setEnabled(false);
      clear();
  }


    /**
     * Falls back to the start picker's current date when nothing has been saved.
     */
    public Date getOldFirstDate() {
    if (oldDate==null){
        return getStartDate();
    }
        return oldDate;
    }

    public void setOldFirstDate(Date oldDate) {
        this.oldDate = oldDate;
    }

    /**
     * Also falls back to the start picker's date, not the end picker's, when nothing has been
     * saved.
     */
    public Date getOldLastFDate() {

    if (oldLastDate==null)
        return getStartDate();
        return oldLastDate;
    }

    public void setOldLastDate(Date oldLastDate) {
        this.oldLastDate = oldLastDate;
    }

    public boolean isShowUsePeriodCheck() {
        return showUsePeriodCheck;
    }

    public void setShowUsePeriodCheck(boolean showUsePeriodCheck) {
        this.showUsePeriodCheck = showUsePeriodCheck;
        chkUsePeriod.setVisible(showUsePeriodCheck);
        // Hiding the checkbox forces it checked, because the user could no longer turn the period
        // on.
        if (!isShowUsePeriodCheck())
           chkUsePeriod.setSelected(true);
    }

    public boolean isPeriodCheck(){
        return chkUsePeriod.isSelected();
    }

    public void setPeriodCheck(boolean periodCheck){
        chkUsePeriod.setSelected(periodCheck);
    }

    @Override
    public void setEnabled(boolean enabled){
        dtpStart.setEnabled(enabled);
        dtpEnd.setEnabled(enabled);
    }

    private void initComponents() {
        dtpStart = new JBDatePicker();
        jLabel1 = new JLabel();
        dtpEnd = new JBDatePicker();
        chkUsePeriod = new JCheckBox();

        setOpaque(false);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("s/d");

        chkUsePeriod.setToolTipText("Filter Tanggal");
        chkUsePeriod.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkUsePeriod.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkUsePeriodItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dtpStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jLabel1)
                .addGap(2, 2, 2)
                .addComponent(dtpEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkUsePeriod)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(chkUsePeriod)
                    .addComponent(dtpEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dtpStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(0, 0, Short.MAX_VALUE))
        );
    }

    private void chkUsePeriodItemStateChanged(ItemEvent evt) {
        if (chkUsePeriod.isSelected()) {
            setPeriode(getOldFirstDate(), getOldLastFDate());
            setEnabled(true);
        } else {
            // The dates are saved before clear(), otherwise the next check would restore empty
            // pickers.
            setOldFirstDate(getStartDate());
            setOldLastDate(getEndDate());
            setEnabled(false);
            clear();
        }
    }

  class PropertyDateHandler implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      // Only the date property is relayed, and its old and new values pass through unchanged.
      if (propertyChangeEvent.getSource() == dtpStart && propertyChangeEvent.getPropertyName().equalsIgnoreCase("date"))
        firePropertyChange("startdate", propertyChangeEvent.getOldValue(), propertyChangeEvent.getNewValue());
      else if (propertyChangeEvent.getSource() == dtpEnd && propertyChangeEvent.getPropertyName().equalsIgnoreCase("date"))
        firePropertyChange("enddate", propertyChangeEvent.getOldValue(), propertyChangeEvent.getNewValue());
    }
  }
}
