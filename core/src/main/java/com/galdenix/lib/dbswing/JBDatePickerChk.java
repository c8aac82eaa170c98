/*
 * A panel pairing a JBDatePicker with a checkbox that switches the date on or off. Unticking the
 * box saves the shown date in oldDate, disables the picker and clears it. Ticking it restores
 * oldDate and re-enables the picker. Dataset binding and key values pass straight through to the
 * inner picker. The picker's "date" changes are re-fired as this panel's own "date" property.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class JBDatePickerChk extends javax.swing.JPanel
{
    private DataSet dataset=null;
    /**
     * Date restored when the box is ticked again; it starts as BHelp.getCurrentDate().
     */
    private java.util.Date oldDate=BHelp.getCurrentDate();
	private java.util.Date oldLastDate=BHelp.getCurrentDate();
	
	private boolean showUsePeriodCheck=true;

	PropertyDateHandler mydatehandler = new PropertyDateHandler();
	
    public JBDatePickerChk()
    {
        initComponents();	
		// The item listener is already attached, so this first tick runs
		// chkUsePeriodItemStateChanged and shows oldDate with the picker enabled.
		chkUsePeriod.setSelected(true);
		// Added after the initial tick, so that first date is not re-fired to this panel's
		// listeners.
		jBDatePicker1.addPropertyChangeListener(mydatehandler);
    }

    public void setDataSet(DataSet ds)
    {
        dataset=ds;
        jBDatePicker1.setDataSet(dataset);
    }
    
    public DataSet getDataSet()
    {
        return dataset;
    }

    public void setColumnNameDate(String columnName)
    {
        jBDatePicker1.setColumnName(columnName);
    }

    public String getColumnNameDate()
    {
        return jBDatePicker1.getColumnName();
    }

	public java.util.Date getDateKeyValue()
	{
    	return jBDatePicker1.getKeyValue();
	}

	public void setDateKeyValue(java.util.Date d)
    {
		jBDatePicker1.setKeyValue(d);
	}
        
    public java.util.Date getDate()
    {
        return jBDatePicker1.getDate();
    }

	public void setDate(java.util.Date d)
    {
        jBDatePicker1.setDate(d);
    }
    
    public void clear()
    {
        jBDatePicker1.setDate(null);
    }

	public boolean ischkEnabled()
	{
		return chkUsePeriod.isSelected();
	}
	
    public void resetSelected()
    {
        // If the box was ticked, this fires the item handler, which saves the date, disables and
        // clears. The two calls below repeat that so the result is the same when the box was
        // already unticked.
        chkUsePeriod.setSelected(false);
        this.setEnabled(false);
        clear();
    }
    
    public void setEnabled(boolean enabled)
    {
        // Only the inner picker is switched; the checkbox stays clickable so the user can turn the
        // date back on.
        jBDatePicker1.setEnabled(enabled);
    }
    
    public java.util.Date getOldDate()
    {
        // With no saved date, the picker's current date is used instead.
        if (oldDate==null)
            return getDate();
        return oldDate;
    }
    
    public void setOldDate(java.util.Date oldDate)
    {
        this.oldDate=oldDate;
    }

	public void setShowUsePeriodCheck(boolean showUsePeriodCheck)
    {
        this.showUsePeriodCheck=showUsePeriodCheck;
        chkUsePeriod.setVisible(showUsePeriodCheck);
		// Hiding the box forces it ticked; if it was unticked, this restores oldDate and
		// re-enables the picker.
		if (!isShowUsePeriodCheck())
		{
			chkUsePeriod.setSelected(true);
		}
    }
    
	public boolean isShowUsePeriodCheck()
    {
        return showUsePeriodCheck;
    }

	public void setPeriodCheck(boolean periodCheck)
	{
		chkUsePeriod.setSelected(periodCheck);
	}

    private void initComponents()
    {
        jBDatePicker1 = new JBDatePicker();
        chkUsePeriod = new JCheckBox();

        setOpaque(false);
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
                .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkUsePeriod)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(chkUsePeriod, GroupLayout.Alignment.TRAILING)
            .addComponent(jBDatePicker1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    private void chkUsePeriodItemStateChanged(ItemEvent evt)
    {
        if (chkUsePeriod.isSelected())
        {
            setDate(getOldDate());
            setEnabled(true);
        }
        else
        {
            // The date is saved before clear(). Clearing runs through the picker's date handler,
            // so a bound column is then set to an assigned null.
            setOldDate(getDate());
            setEnabled(false);
            clear();
        }

    }

	class PropertyDateHandler implements PropertyChangeListener
	{
        public void propertyChange(PropertyChangeEvent propertyChangeEvent)
        {
            if (propertyChangeEvent.getSource()==jBDatePicker1)
			{
                if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("date"))
				{
					// firePropertyChange sends nothing when the old and new values are equal and
					// non-null.
					JBDatePickerChk.this.firePropertyChange("date",propertyChangeEvent.getOldValue(),propertyChangeEvent.getNewValue());
				}
			}
        }
	}

    private JCheckBox chkUsePeriod;
    private JBDatePicker jBDatePicker1;
}
