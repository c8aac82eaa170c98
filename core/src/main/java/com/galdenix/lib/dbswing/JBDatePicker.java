/*
 * Binds a date chooser to one date column of a DataSet, in both directions. Dataset events (open,
 * row navigation, data change) run DataSet_Changed, which copies the column into the picker. User
 * edits raise a "date" property change, which the inner handler passes to setKeyValue and then
 * User_Changed, which writes the column. The userchanged and datasetchanged flags stop each
 * direction from echoing back into the other. Binding starts only once both the dataset and the
 * column name are set, in either order; right-click clearing is optional.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

public class JBDatePicker extends JDateChooser implements AccessListener,NavigationListener,DataChangeListener,MouseListener
{
    protected DataSet dataset;
    protected String columnName;
            
    /**
     * True only while User_Changed is writing to the dataset, so the data-change event that write
     * raises does not reload the picker.
     */
    private boolean userchanged=false;
    /**
     * True only while DataSet_Changed is setting the picker's date, so loading a row is never
     * written back to the dataset.
     */
    private boolean datasetchanged=false; 
    /**
     * Last date taken from the picker; null means the column is to be assigned null.
     */
    private Date keyvalue=null;

    private boolean enableRightClick=false;
    
    /**
     * When false, setKeyValue only stores the value and leaves the dataset untouched.
     */
    private boolean doUserChangedEvent=true;
    
    private JBDatePickerPropHandler ph = new JBDatePickerPropHandler();
    
    public JBDatePicker()
    {
        
        setDateFormatString("dd/MM/yyyy");
        setPreferredSize(new Dimension(105, 19));
        initListener();
    }
    
    private void initListener()
    {
        addPropertyChangeListener("date",ph);
        // Registered on both the calendar button and the picker itself, so a right-click on either
        // reaches mouseClicked.
        getCalendarButton().addMouseListener(this);
        addMouseListener(this);
    }
    
    public DataSet getDataSet()
    {
        return dataset;
    }
    
    public void setDoUserChangedEvent(boolean doit)
    {
        doUserChangedEvent=doit;
    }
    
    public boolean getDoUserChangedEvent(boolean doit)
    {
        return doUserChangedEvent;
    }
    
    /**
     * Called from both setDataSet and setColumnName, so it does nothing until both are set. Each
     * call after that removes any earlier registration before adding this picker as a listener.
     */
    protected void BindListeners()
    {
        if (dataset==null || columnName==null)
            return;
        
        unbindListeners(dataset);
        dataset.addAccessListener(this);
        dataset.addNavigationListener(this);
        dataset.addDataChangeListener(this);
        
        // An open dataset is loaded at once; a closed one is loaded later by the OPEN access
        // event.
        if (dataset.isOpen())
            DataSet_Changed();
    }
    
    public void setDataSet(DataSet dataset)
    {
        // Detaching from the previous dataset first stops its events from still driving this
        // picker.
        unbindListeners(this.dataset);
        this.dataset=dataset;
        BindListeners();
    }

    private void unbindListeners(DataSet dataset)
    {
        if (dataset != null)
        {
            dataset.removeAccessListener(this);
            dataset.removeNavigationListener(this);
            dataset.removeDataChangeListener(this);
        }
    }

    public String getColumnName()
    {
        return columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName=columnName;
        BindListeners();
    }

    private void DataSet_Changed()
    {
        if (userchanged) //prohibiting the user changes
            return;
        datasetchanged=true;
        try
        {
            if (dataset!=null && columnName!=null)
            {
                // A null column clears the picker with setDate(null) rather than reading a date.
                if (dataset.isNull(columnName))
                    this.setDate(null);
                else
                {
                    // Builds a java.sql.Date from the column value's millisecond time.
                    java.sql.Date d = new java.sql.Date(dataset.getDate(columnName).getTime());
                    setDate(d);
                }
            }
        }
        finally
        {
            // Cleared in finally, so a failed column read cannot leave the picker ignoring every
            // later user edit.
            datasetchanged=false;
        }
    }
    
    private void User_Changed()
    {
        if (datasetchanged) //prohibiting the DataSet Changes
            return;
        
        if (dataset!=null && columnName!=null)
        {
            userchanged=true;
            try
            {
                // A null key value becomes an assigned null; otherwise the column receives the
                // date's millisecond value.
                if (keyvalue!=null)
                    dataset.setDate(columnName,keyvalue.getTime());
                else
                    dataset.setAssignedNull(columnName);
            }
            finally
            {
                userchanged=false;
            }
        }
    }
    
    public Date getKeyValue()
    {
        return keyvalue;
    }
    
    public void setKeyValue(Date keyvalue)
    {
        this.keyvalue=keyvalue;
        if (doUserChangedEvent)
            User_Changed();
    }

    public boolean isEnableRightClick()
    {
        return enableRightClick;
    }

    public void setEnableRightClick(boolean enableRightClick)
    {
        this.enableRightClick=enableRightClick;
    }

    public JCalendar getCalendarComponent()
    {
        return jcalendar;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);  
    }

    /**
     * Only OPEN access events trigger a reload.
     */
    public void accessChange(AccessEvent accessEvent)
    {
        if (accessEvent.getID() == AccessEvent.OPEN)
            DataSet_Changed();
    }
    
    /**
     * Moving to another row reloads the picker from that row.
     */
    public void navigated(NavigationEvent navigationEvent)
    {
        DataSet_Changed();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception
    {
        
    }

    /**
     * Also fires after User_Changed's own write; there userchanged turns the reload into a no-op.
     */
    public void dataChanged(DataChangeEvent dataChangeEvent)
    {
        DataSet_Changed();
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
        if (isEnableRightClick())
        {
			// BUTTON3 is the right button. setDate(null) raises a "date" change that the handler
			// passes to setKeyValue(null), so with doUserChangedEvent on, the bound column becomes
			// an assigned null.
			if (mouseEvent.getButton() == MouseEvent.BUTTON3)
			{
				 setDate(null);
			}
        }
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
        
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
        
    }

    public void mouseEntered(MouseEvent mouseEvent)
    {
    }

    public void mouseExited(MouseEvent mouseEvent)
    {
    }
    
    class MyDateEditor extends JTextFieldDateEditor
    {
		 public void setDate(java.sql.Date date, boolean fire)
		 {
		 	super.setDate(date,fire);
		 }
    
    }
    
    class JBDatePickerPropHandler implements PropertyChangeListener
    {

        /**
         * Runs for every "date" change except those raised while a dataset row is being loaded; it
         * hands the picker's current date to setKeyValue.
         */
        public void propertyChange(PropertyChangeEvent propertyChangeEvent)
        {
            if (datasetchanged)
                return;
            
            if (propertyChangeEvent.getPropertyName().equals("date"))
                setKeyValue(JBDatePicker.this.getDate());
        
        }
    
    }
}
