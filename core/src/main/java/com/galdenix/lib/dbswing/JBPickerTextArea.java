package com.galdenix.lib.dbswing;

import com.galdenix.lib.abstraction.BUIResources;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;

/**
 * Text-area picker bound to a dataset column. Subclasses supply getDescription. A typed key, a
 * pick from the dialog, or a dataset move all pass through setKeyValue or DataSet_Changed.
 */
@SuppressWarnings("serial")
public abstract class JBPickerTextArea extends JPanel implements
										AccessListener, NavigationListener, DataChangeListener, FocusListener{
	
	protected JBDialog dlg = null;
	
	protected String description;
	
	protected boolean userchanged = false;
	protected boolean datasetchanged = false;
	
	protected String keyvalue = null;
	
	protected boolean _isNextFocusOnEnter = true;
	
	private EventListenerList pickerListenerList = new EventListenerList();
	
	private BeforeShowHandler beforeShowHandler;
	
	private String desc;

	protected PickDocumentFilter pdf = new PickDocumentFilter();
	
	protected boolean parentOnTop;

	protected boolean enableEvent = true; 
	
	/**
	 * always show the dialog even there is only 1 row
	 */
	protected boolean alwaysShowDialog = false;
	
	/**
	 * @param show
	 */
	public void setAlwaysShowDialog(boolean show)	{
		this.alwaysShowDialog = show;
	}
	
	/**
	 * @return
	 */
	public boolean getAlwaysShowDialog()	{
		return this.alwaysShowDialog;
	}
	
	/**
	 * Needs both the dataset and the column set. Any earlier registration is removed before the
	 * listeners are added, and setDataSet removes them from the previous dataset.
	 */
	protected void BindListeners()	{	
		
		if(txtID.getDataSet() != null && txtID.getColumnName() != null) {
			unbindListeners(txtID.getDataSet());
			txtID.getDataSet().addAccessListener(this);
			txtID.getDataSet().addNavigationListener(this);
			txtID.getDataSet().addDataChangeListener(this);
		}
	}
	
	private void unbindListeners(DataSet ds)	{
		if (ds != null)	{
			ds.removeAccessListener(this);
			ds.removeNavigationListener(this);
			ds.removeDataChangeListener(this);
		}
	}

	/**
	 * set the button mnemonic
	 * @param mnemonic
	 */
	public void setBtnMnemonic(char mnemonic)	{
		btnPick.setMnemonic(mnemonic);
	}
	
	/**
	 * return the dataset that the text area is bound to
	 * @return
	 */	
	public DataSet getDataSet()	{
		return txtID.getDataSet();
	}
	
	/**
	 * return the Column Name that used by JdbTextArea for binding on a dataset  
	 * @return
	 */
	public String getColumnName()	{
		return txtID.getColumnName();
	}
	
	/**
	 * @param ds
	 */
	public void setDataSet(DataSet ds)	{
		unbindListeners(txtID.getDataSet());
		txtID.setDataSet(ds);
		BindListeners();
	}
	
	/**
	 * assign the Column Name that used by JdbTextArea for binding on a dataset  
	 * @param columnname
	 */
	public void setColumnName(String columnname)	{
		txtID.setColumnName(columnname);
		BindListeners();
	}
	
	/**
	 * Get the dialog used for this picker
	 * @return
	 */
	public JBDialog getDialog()	{
		return dlg;	
	}
	
	/**
	 * assign a JBDialog to be used when pick is clicked 
	 * @param jdlg
	 */
	public void setDialog(JBDialog jdlg)	{

		dlg = jdlg;
		dlgReturnToLast = dlg.isReturnToLast();
	}

	protected void Show_Dialog()	{
		Show_Dialog(null);
	}
	
	/**
	 * With a description and a RefreshAdapter dialog, a lookup by description (mode 1) that finds
	 * exactly one row takes that row's id directly, unless alwaysShowDialog is set. With zero or
	 * several rows, the dialog is shown.
	 */
	protected void Show_Dialog(String desc)	{
		boolean isShowDialog = true;

		if (this.beforeShowHandler != null)	{
			beforeShowHandler.beforeShow();
		}
		
		if (desc != null && dlg instanceof RefreshAdapter)	{
			((RefreshAdapter)dlg).refresh(1, desc);
			
			if (((RefreshAdapter)dlg).getListDataSet() != null && ((RefreshAdapter)dlg).getListDataSet().getRowCount() == 1)	{
				if (!alwaysShowDialog)	{
					setKeyValue(((RefreshAdapter)dlg).getListDataSet().getString(((RefreshAdapter)dlg).getIDFieldName()));
					isShowDialog = false;
				} else
					isShowDialog = true;
			}
			
		}
		
		if (isShowDialog)	{
			// Return-to-last is turned off only while this dialog is open, then restored to the
			// value captured in setDialog. setDialog must therefore be called before any
			// Show_Dialog. A null dialog throws there.
			dlg.setReturnToLast(false);
			dlg.setVisible(true);
			Close_Dialog();
			dlg.setReturnToLast(dlgReturnToLast);
		}
	}
	
	protected boolean dlgReturnToLast;

	/**
	 * Only a non-null selection is applied, so cancelling the dialog keeps the current key.
	 */
	protected void Close_Dialog()	{
		if (dlg.getSelectedObject() != null)	{
			setKeyValue(dlg.getSelectedObject().toString());
		}
	}
	
	protected abstract String getDescription(String id);
	
	private String datachange1,  datachange2;
	
	private void Changed(String id)	{
		datachange2 = id;
		description = getDescription(id);
	}
	
	/**
	 * Runs on dataset access, navigation and data change. It is skipped while User_Changed is
	 * writing the column, so the picker's own write does not loop back into Changed.
	 */
	private void DataSet_Changed()	{
		datachange1 = txtID.getDataSet().getString(txtID.getColumnName());
		if (userchanged)	{
			return;
		}
		// Compares case-insensitively against the last id passed to Changed. A row whose key
		// differs only in case does not reload the description. datachange2 starts null, so the
		// first event always reloads it.
		if (!datachange1.equalsIgnoreCase(datachange2))	{
			Changed(txtID.getDataSet().getString(txtID.getColumnName()));
		}
	}
	
	/**
	 * Order matters here. userchanged is set before the dataset write, so the listener callbacks
	 * it triggers return early. The finally block clears the flag even if setString throws.
	 */
	private void User_Changed()	{
		Changed(txtID.getText());
		userchanged = true;
		try	{
			// An empty text is written as null, not as an empty string.
			if(getDataSet() != null) getDataSet().setString(getColumnName(), txtID.getText().length() > 0 ? txtID.getText() : null);
			String key = txtID.getText();
			if(key != null && key.length() > 0)	{
				setDataValid(true);
				// The old value is null, so this fires on every call with a non-empty key, even
				// when the key is unchanged.
				firePropertyChange("pickerkey", null, key);
			}
		}	
		finally	{
			userchanged = false;
		}
		
		fireActionPerformed();
	}
	
	/**
	 * return the value of the assigned column in dataset  
	 * @return
	 */
	public String getKeyValue()	{
		return keyvalue;
	}
	
	/**
	 * Set the Value of the assigned column in dataset 
	 * @param keyvalue
	 */
	public void setKeyValue(String keyvalue)	{
		String newval;
		if (keyvalue != null && keyvalue.length() >= 1)	{
			newval = keyvalue;
		}	else	{
			newval = null;
		}
		this.keyvalue = newval;
		txtID.setText(newval);
		User_Changed();
		
		// This tests the argument, not newval. An empty string clears the field but does not mark
		// the data invalid or fire the null "pickerkey" change.
		if(keyvalue == null) {
			setDataValid(false);
			firePropertyChange("pickerkey", null, keyvalue);
		}
	}

	/**
	 * return if the JBSPicker is automatically Focus on Next Component when Enter key is pressed 
	 * @return
	 */
	public boolean isNextFocusOnEnter()	{
		return _isNextFocusOnEnter;
	}

	/**
	 * assigns if the JBSPicker is automatically Focus on Next Component when Enter key is pressed 
	 * @param b
	 */
	public void setNextFocusOnEnter(boolean b)	{
		_isNextFocusOnEnter = b;
	}

	/**
	 * assigns the width of the text field 
	 * @param width
	 */
	public void setTxtIDWidth(int width)	{
		Dimension newdim = new Dimension(width, txtID.getPreferredSize().height);
		txtID.setPreferredSize(newdim);
	}

	/**
	 * returns the width of the text field 
	 * @return
	 */	
	public int getTxtIDWidth()	{
		return txtID.getPreferredSize().width;
	}
	
	/**
	 * @return
	 */
	public boolean isButtonFocusable()	{
		return btnPick.isFocusable();
	}
	
	/**
	 * @param b
	 */
	public void setButtonFocusable(boolean b)	{
		btnPick.setFocusable(b);
	}
	 
	/**
	 * gets the text from the text field 
	 * @return text
	 */
	public String getTxtIDText()	{
		return txtID.getText();
	}
	 
	/**
	 * assigns the filter on the text field (see: PickDocumentFilter) 
	 * @param type
	 */
	public void setDocumentFilterType(int type)	{
		pdf.setType(type);
	}
	
	/**
	 * returns the type of document filter (see: PickDocumentFilter) 
	 * @return
	 */
	public int getDocumentFilterType()	{
		return pdf.getType();
	}
	
	/**
	 * Text Component 
	 * @return
	 */
	public Component getTextIDComponent()	{
		return txtID;
	}

	protected boolean keyEnter;
	
	/**
	 * With the ID filter on and a RefreshAdapter dialog, the text is looked up as an id (mode 0).
	 * One match is taken, otherwise the dialog opens. Without the filter, the raw text is used as
	 * the key. Empty text clears the key.
	 */
	private void txtID_KeyEnter()	{
		keyEnter = true;
		String textID = txtID.getText();
		if (textID != null && textID.length() > 0)	{
			if (dlg instanceof RefreshAdapter && isDoIDFilter())	{
				((RefreshAdapter)dlg).refresh(0, textID);	// 0 = ID
				DataSet ds = ((RefreshAdapter)dlg).getListDataSet();
				if (ds != null && ds.getRowCount() == 1)	{	// if value is unique
					setKeyValue(ds.getString(((RefreshAdapter)dlg).getIDFieldName()));
				}	else	{	// if value not unique
					Show_Dialog();
				}
			} else
				setKeyValue(textID);
		}	else	{
			setNull();
		}
	}

	protected void setNull()	{
		setKeyValue(null);
	}
	
	/**
	 * Adds an ActionListener to the picker.
	 *
	 * @param	listener	 the listener to receive events
	 * @see EventListener
	 * @see javax.swing.event.EventListenerList
	 */
	public void addActionListener(ActionListener listener)	{
		pickerListenerList.add(ActionListener.class, listener);
	}

	/**
	 * Removes an ActionListener from the picker.
	 *
	 * @param	listener	 the listener to receive events
	 * @see EventListener
	 * @see javax.swing.event.EventListenerList
	 */
	public void removeActionListener(ActionListener listener)	{
		pickerListenerList.remove(ActionListener.class, listener);
	}

	/**
	 * Returns an array of all the ActionListeners added to this
	 * picker.
	 *
	 * @return all of the <code>ActionListener</code>s added, or an empty
	 *         array if no listeners have been added
	 */
	public ActionListener[] getActionListeners()	{
		return pickerListenerList.getListeners(ActionListener.class);
	}

	/**
	 * EventListenerList stores type/listener pairs. The loop walks from the end in steps of 2, so
	 * listeners are called in reverse order of registration.
	 */
	private void fireActionPerformed()	{
		Object[] listeners = pickerListenerList.getListenerList();

		for (int i = (listeners.length - 2); i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PICKER_CHANGED"));
			}
		}
	}
	
	private boolean dataValid;
	
	public boolean isDataValid() {
		return dataValid;
	}

	private void setDataValid(boolean dataValid) {
		this.dataValid = dataValid;
	}

	private boolean doIDFilter;

	/**
	 * @return
	 */
	public boolean isDoIDFilter() {
		return doIDFilter;
	}
	
	/**
	 * enable/disable the doIDfilter.  this will run the dataset against the ID
	 * to check if unique
	 * @param doIDFilter
	 */
	public void setDoIDFilter(boolean doIDFilter) {
		this.doIDFilter = doIDFilter;
	}

	/**
	 * @param beforeShowHandler
	 */
	public void setBeforeShowHandler(BeforeShowHandler beforeShowHandler) {
		this.beforeShowHandler = beforeShowHandler;
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#addMouseListener(java.awt.event.MouseListener)
	 */
	@Override
	public void addMouseListener(MouseListener l) {
		txtID.addMouseListener(l);
	}
	
	public void requestFocus()	{
		txtID.requestFocus();
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Besides the child components, this gates the right-click clear on the pick button. The
		// panel itself is not disabled.
		txtID.setEnabled(enabled);
		btnPick.setEnabled(enabled);
		
		enableEvent = enabled; 
	}

	private void initForm()	{
		setDoIDFilter(false);
		txtID.addFocusListener(this);
	}
		
	public JBPickerTextArea() {
		initComponents();
		
		initForm();

		// Shift+Tab in a text area would not leave the field on its own, so focus is moved
		// backward by hand.
		txtID.addKeyListener(new KeyListener()	{
			public void keyPressed(KeyEvent e)	{
				if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown())
					transferFocusBackward();
				
			}
			public void keyReleased(KeyEvent e)	{
			}
			public void keyTyped(KeyEvent e)	{
			}
		});
		((AbstractDocument)txtID.getDocument()).setDocumentFilter(pdf);
		
	}

	private void initComponents()//GEN-BEGIN:initComponents
	{
		jScrollPane1 = new JScrollPane();
		txtID = new JdbTextArea();
		btnPick = new JButton();

		// The 19-pixel height matches the square pick button.
		setPreferredSize(new Dimension(180, 19));
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				formFocusGained(evt);
			}
		});

		txtID.setBorder(BorderFactory.createEtchedBorder());
		txtID.setColumns(20);
		txtID.setRows(3);
		txtID.setFont(new Font(BUIResources.getDefaultFontName(), 0, BUIResources.getDefaultFontSize()));
		jScrollPane1.setViewportView(txtID);

		btnPick.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif")));
		btnPick.setFocusable(false);
		btnPick.setPreferredSize(new Dimension(19, 19));
		btnPick.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				btnPickMouseClicked(evt);
			}
		});
		btnPick.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnPickActionPerformed(evt);
			}
		});


		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
					.addGap(0, 0, 0)
					.addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, 0))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
				.addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);
	}//GEN-END:initComponents

	private void btnPickMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnPickMouseClicked
		// Any button other than the primary one clears the key, and only while the picker is
		// enabled.
		if (evt.getButton() != MouseEvent.BUTTON1  && enableEvent)	{
			setNull();
		}
	}//GEN-LAST:event_btnPickMouseClicked

	private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
		txtID.requestFocus();
	}//GEN-LAST:event_formFocusGained

	private void btnPickActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPickActionPerformed
		Show_Dialog();
	}//GEN-LAST:event_btnPickActionPerformed
	

	public void accessChange(AccessEvent accessEvent) {
		// Only OPEN access events refresh the description.
		if(accessEvent.getID() == AccessEvent.OPEN)	{
			DataSet_Changed();
		}
	}

	public void navigated(NavigationEvent navigationEvent) {
		DataSet_Changed();
	}

	public void postRow(DataChangeEvent dataChangeEvent) throws Exception {	}

	public void dataChanged(DataChangeEvent dataChangeEvent) {
		DataSet_Changed();
	}

	/**
	 * Selects all text so typing replaces it. If another document filter was put on the text area,
	 * the picker's filter is restored.
	 */
	public void focusGained(FocusEvent e) {
		
		
		txtID.selectAll();
		
		AbstractDocument absDoc = ((AbstractDocument)txtID.getDocument());			
		if (absDoc.getDocumentFilter() == null || (absDoc.getDocumentFilter() != null && !(absDoc.getDocumentFilter() instanceof PickDocumentFilter)) )
			absDoc.setDocumentFilter(pdf);
	}

	public void focusLost(FocusEvent e) {
		txtID.select(0, 0);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnPick;
	private javax.swing.JScrollPane jScrollPane1;
	private com.borland.dbswing.JdbTextArea txtID;
	// End of variables declaration//GEN-END:variables
}
