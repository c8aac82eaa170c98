/*
 * A panel that pairs a due-days text field with a date picker and keeps them in step. Typing a
 * digit or backspace recomputes the date as today plus that many days, and picking a date rewrites
 * the day count. Each control can be bound to a data set column through setDataSet and the
 * column-name setters. Binding happens only for a control that is visible at that moment, so
 * visibility must be set before setDataSet. The constructor builds both controls before anything
 * else runs, because every setter calls methods on them directly.
 */
package com.galdenix.bee.purccost.ui.myswing;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

public class PikDueDays extends JPanel {

	private LocaleInstance l = LocaleInstance.getInstance();

	/**
	 * The data set the controls are bound to; it stays null until setDataSet is called.
	 */
	private DataSet dataSet;
	private JBDatePicker jBDatePicker1;
	private JdbTextField jdbTFDue;


	public PikDueDays() {
		initComponents();
		initLang();
	}
	
	/**
	 * Resets the panel to today's date and a day count of zero, which replaces the text taken from
	 * the bundle in initComponents.
	 */
	public void initLang(){
		jBDatePicker1.setDate(BHelp.getCurrentDate());
		jdbTFDue.setText("0");
	}

	/**
	 * Stores the data set and binds each control only if it exists and is visible now. A null data
	 * set is stored, but no control is bound or unbound.
	 */
	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
		if (this.getDataSet() != null) {
			if (this.jBDatePicker1 != null && this.getEnableDate()) {
				this.jBDatePicker1.setDataSet(this.getDataSet());
			}
			if (this.jdbTFDue != null && this.getEnableDue()) {
				this.jdbTFDue.setDataSet(this.getDataSet());
			}
		}
	}

	public DataSet getDataSet() {
		return this.dataSet;
	}

	//<editor-fold defaultstate="collapsed" desc="Default Value">

	private void defaultValue() {
                this.setEnableDate(true);
                this.setEnableDue(true);
		this.setVisibleDate(true);
		this.setVisibleDue(true);
	}
        //</editor-fold>

	public void setColumnNameDate(String columnName) {
		this.jBDatePicker1.setColumnName(columnName);
	}

	public String getColumnNameDate() {
		return this.jBDatePicker1.getColumnName();
	}

        public void setEnableDate(boolean enabled){
            this.jBDatePicker1.setEnabled(enabled);
        }
	public void setVisibleDate(boolean visible) {
		this.jBDatePicker1.setVisible(visible);
	}

        /**
         * Returns the picker's visibility, not its enabled state, or false before it is created;
         * setDataSet uses this value to decide whether to bind the picker.
         */
        public boolean getEnableDate() {
            return this.jBDatePicker1!=null ? this.jBDatePicker1.isVisible() : false;
        }
        public void setEnableDue(boolean enabled) {
            this.jdbTFDue.setEnabled(enabled);
		
        }
        public void setVisibleDue(boolean visible) {
		this.jdbTFDue.setVisible(visible);
	}

        public boolean getEnableDue() {
            return this.jdbTFDue!=null ? this.jdbTFDue.isVisible() : false;
        }

	/**
	 * Enables or disables both child controls; super.setEnabled is not called, so the panel's own
	 * enabled flag is unchanged.
	 */
	@Override
	public void setEnabled(boolean enabled) {

		this.jdbTFDue.setEnabled(enabled);
		this.jBDatePicker1.setEnabled(enabled);

	}

	/**
	 * Sets the column the due-days field edits once it is bound through setDataSet.
	 */
	public void setDueColumnName(String columnName) {
		this.jdbTFDue.setColumnName(columnName);
	}

	public String getDueColumnName() {
		return this.jdbTFDue.getColumnName();
	}
        /**
         * Shows in the picker the date that is today plus the typed day count, with empty text
         * counting as zero. For example, 5 typed on the 10th gives the 15th. Text that is not a
         * number makes Integer.parseInt throw NumberFormatException.
         */
        public void setDueDays(){
      
            int DueDays=0;
            DueDays=jdbTFDue.getText().length()>0 ? Integer.parseInt(jdbTFDue.getText()): 0 ;
            
            Date d1 = BHelp.getCurrentDate();
             Calendar cal = Calendar.getInstance();
             cal.setTime(d1);
             cal.add(Calendar.DATE, DueDays);
             DateFormat.getDateInstance();
             Date DueDate = cal.getTime();
             jBDatePicker1.setDate(DueDate);
        }
	
	 /**
	  * Creates both controls and wires the listeners that keep them in step, then lays them out
	  * side by side: the field is 39 pixels wide and the picker is 151.
	  */
	 private void initComponents() {

         jBDatePicker1 = new JBDatePicker();
         jdbTFDue = new JdbTextField();

         jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));
         jBDatePicker1.addPropertyChangeListener(new PropertyChangeListener() {
             public void propertyChange(PropertyChangeEvent evt) {
                 jBDatePicker1PropertyChange(evt);
             }
         });

         jdbTFDue.setText(NbBundle.getMessage(PikDueDays.class, "PikDueDays.jdbTFDue.text")); // NOI18N
         jdbTFDue.setFont(new Font("Bitstream Vera Sans", 0, 9));
         jdbTFDue.addKeyListener(new KeyAdapter() {
             public void keyReleased(KeyEvent evt) {
                 jdbTFDueKeyReleased(evt);
             }
         });
        	  
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addComponent(jdbTFDue,
						GroupLayout.PREFERRED_SIZE, 39,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(
						jBDatePicker1, GroupLayout.PREFERRED_SIZE, 151,
						GroupLayout.PREFERRED_SIZE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jdbTFDue, GroupLayout.Alignment.TRAILING,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jBDatePicker1, GroupLayout.Alignment.TRAILING,
						GroupLayout.PREFERRED_SIZE, 
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
	}

     /**
      * Turns the picked date into a day count from today by dividing the millisecond difference by
      * 86400000. A difference of zero or more gets 1 added, so 36 hours ahead gives 1 + 1 = 2 and
      * the same instant gives 1. Integer division truncates negative differences toward zero, so
      * 36 hours behind gives -1. A null date leaves the field unchanged.
      */
     private void jBDatePicker1PropertyChange(PropertyChangeEvent evt) {
         if (jBDatePicker1.getDate() != null) {
             Date d1 = jBDatePicker1.getDate();
             Date today = BHelp.getCurrentDate();
             long diff = d1.getTime() - today.getTime();
             jdbTFDue.setText(String.valueOf(diff >= 0 ? diff / 86400000 + 1
                     : diff / 86400000));
         }
     }

     /**
      * Recomputes the date only for backspace and the top-row digit keys 0 to 9. Any other key,
      * including the numpad digits, leaves the date unchanged.
      */
     private void jdbTFDueKeyReleased(KeyEvent evt) {
         switch (evt.getKeyCode()) {

             case KeyEvent.VK_BACK_SPACE:

                 setDueDays();
                 break;
             case KeyEvent.VK_0:
                 setDueDays();
                 break;
             case KeyEvent.VK_1:
                 setDueDays();
                 break;
             case KeyEvent.VK_2:
                 setDueDays();
                 break;
             case KeyEvent.VK_3:
                 setDueDays();
                 break;
             case KeyEvent.VK_4:
                  setDueDays();
                 break;
             case KeyEvent.VK_5:
                  setDueDays();
                 break;
             case KeyEvent.VK_6:
                  setDueDays();
                 break;
             case KeyEvent.VK_7:
                  setDueDays();
                 break;
             case KeyEvent.VK_8:
                  setDueDays();
                 break;
             case KeyEvent.VK_9:
                  setDueDays();
         }
     }

}
