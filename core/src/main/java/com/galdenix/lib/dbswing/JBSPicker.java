/*
 * Implements a lookup field made of a data-aware text field and a pick button, where a key can be
 * typed, matched uniquely through a refreshable dialog, or chosen in that dialog. Every path that
 * sets a value ends in setKeyValue, which screens the key with preCheckValue and puts it in the
 * text field. User_Changed then writes it to the bound column and notifies listeners through a
 * "pickerKey" property change and a PICKER_CHANGED action event. setDialog must be called before
 * Enter, F1 or the button can open the dialog, because Show_Dialog uses dlg without a null check.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public abstract class JBSPicker extends JPanel implements
										AccessListener, NavigationListener, DataChangeListener, FocusListener{
	
	protected JBDialog dlg = null;
	
	protected String description;
	
	/**
	 * True only while User_Changed writes the text into the dataset; the finally block resets it
	 * even if setString throws.
	 */
	protected boolean userchanged = false;
	protected boolean datasetchanged = false;
	
	protected String keyvalue = null;
	
	protected boolean _isNextFocusOnEnter = true;
	
	/**
	 * Holds the ActionListeners that fireActionPerformed notifies after each accepted key change.
	 */
	private final EventListenerList pickerListenerList = new EventListenerList();
	
	private BeforeShowHandler beforeShowHandler;
	
	private String desc;

	/**
	 * Kept as a field so focusGained can put the same filter back if another one has replaced it
	 * on the document.
	 */
	private final PickDocumentFilter pdf = new PickDocumentFilter();
	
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
	
	public void setDocumentFilterType(int type)	{
		pdf.setType(type);
	}
	
	public int getDocumentFilterType()	{
		return pdf.getType();
	}
	
	/**
	 * Needs both the dataset and the column to be set, so the listeners are attached only after
	 * the second of setDataSet and setColumnName runs. Removing them first means a repeated call
	 * does not register this picker twice.
	 */
	protected void BindListeners()	{		
		if(txtID.getDataSet() != null && txtID.getColumnName() != null) {
			unbindListeners(txtID.getDataSet());
			txtID.getDataSet().addAccessListener(this);
			txtID.getDataSet().addNavigationListener(this);
			txtID.getDataSet().addDataChangeListener(this);
		}
	}
	
	public DataSet getDataSet()	{
		return txtID.getDataSet();
	}
	
	public String getColumnName()	{
		return txtID.getColumnName();
	}
	
	private void unbindListeners(DataSet ds)	{
		if (ds != null)	{
			ds.removeAccessListener(this);
			ds.removeNavigationListener(this);
			ds.removeDataChangeListener(this);
		}
	}
	
	/**
	 * The old dataset is unbound before the switch, because BindListeners only removes listeners
	 * from the dataset that is current when it runs.
	 */
	public void setDataSet(DataSet ds)	{
		unbindListeners(txtID.getDataSet());
		txtID.setDataSet(ds);
		BindListeners();
	}
	
	public void setColumnName(String columnname)	{
		txtID.setColumnName(columnname);
		BindListeners();
	}
	
	public JBDialog getDialog()	{
		return dlg;	
	}
	
	/**
	 * jdlg must not be null. Its return-to-last flag is saved here so Show_Dialog can restore it
	 * after forcing it to false for each showing.
	 */
	public void setDialog(JBDialog jdlg)	{
		dlg = jdlg;
		dlgReturnToLast = dlg.isReturnToLast();
	}

	protected void Show_Dialog()	{
		Show_Dialog(null);
	}
	
	/**
	 * With a non-null desc and a RefreshAdapter dialog, the list is refreshed first, and a single
	 * matching row is taken directly unless alwaysShowDialog is set. For example, if F1 is pressed
	 * with text "ab" and the refresh yields one row, that row's ID becomes the key and no dialog
	 * appears; with two rows, the dialog opens.
	 */
	protected void Show_Dialog(String desc)	{
		boolean isShowDialog = true;

		if (this.beforeShowHandler != null)	{
			this.beforeShowHandler.beforeShow();
		}
		
		// Tells the dialog which picker it serves before any refresh or showing.
		dlg.setPicker(this);
		
		if (desc != null && dlg instanceof RefreshAdapter)	{
			((RefreshAdapter)dlg).refresh(1, desc);
			
			if (((RefreshAdapter)dlg).getListDataSet() != null && ((RefreshAdapter)dlg).getListDataSet().getRowCount() == 1)	{
				if (!this.alwaysShowDialog)	{
					setKeyValue(((RefreshAdapter)dlg).getListDataSet().getString(((RefreshAdapter)dlg).getIDFieldName()));
					isShowDialog = false;
				} else
					isShowDialog = true;
			}
			
		}
		
		// Close_Dialog reads the selection as soon as setVisible returns, and the saved
		// return-to-last flag is restored afterwards.
		if (isShowDialog)	{
			dlg.setReturnToLast(false);
			dlg.setVisible(true);
			Close_Dialog();
			dlg.setReturnToLast(dlgReturnToLast);
		}
		
	}
	
	protected boolean dlgReturnToLast;

	protected void Close_Dialog()	{
		// A null selection leaves the current key and text unchanged.
		if (dlg.getSelectedID() != null)	{
			setKeyValue(dlg.getSelectedID());
		}
	}
	
	/**
	 * The dataset write happens before the events, so listeners already see the new column value.
	 * fireActionPerformed is reached only if the write does not throw.
	 */
	private void User_Changed()	{
		userchanged = true;
		try	{
			if(getDataSet() != null) getDataSet().setString(getColumnName(), txtID.getText());
			// The property change is skipped for empty text. Because the old value passed is
			// always null, any non-empty key is reported, even one equal to the previous key.
			if(txtID.getText() != null && txtID.getText().length() > 0)	{
				firePropertyChange("pickerKey", null, txtID.getText());
			}
		}	
		finally	{
			userchanged = false;
		}
		
		fireActionPerformed();
	}

	public String getKeyValue()	{
		return keyvalue;
	}
	
	/**
	 * @return true if this value is to be set, false otherwise
	 */
	public boolean preCheckValue(String keyValue)	{
		return true;
	}

	public void setKeyValue(String keyvalue)	{
		
		// null skips the check, so clearing always succeeds. A rejected non-null key turns into a
		// call with null, which clears the field instead of keeping the old value.
		if (null == keyvalue || preCheckValue(keyvalue))	{
			
			String newval;
			// An empty string is stored as null, so setKeyValue("") leaves keyvalue null and the
			// text field empty.
			if (keyvalue != null && keyvalue.length() >= 1)	{
				newval = keyvalue;
			}	else	{
				newval = null;
			}
			this.keyvalue = newval;
			txtID.setText(newval);
			User_Changed();	
		} else {
			setKeyValue(null);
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
	 * Changes only the displayed text. Unlike setKeyValue, it neither updates keyvalue nor the
	 * dataset, and it fires no events.
	 */
	public void setText(String s)	{
		txtID.setText(s);
	}
	
	/**
	 * Runs when Enter fires the text field's action. With ID filtering on and a RefreshAdapter
	 * dialog, text "A1" matching one row sets that row's ID as the key; zero or several rows open
	 * the dialog unfiltered. Empty text clears the key.
	 */
	private void txtID_KeyEnter()	{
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
			setKeyValue(null);
		}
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
	 * EventListenerList stores class and listener in alternating slots, so the loop steps by two
	 * from the end and notifies the most recently added listener first.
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

	public void requestFocus()	{
		txtID.requestFocus();
	}
	
	/**
	 * Key bindings that reach the panel are passed on to the text field. This relies on txtID
	 * being the BSPickerTextField created in initComponents; any other type would fail the cast.
	 */
	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
			int condition, boolean pressed) {
		return ((BSPickerTextField)txtID).processKeyBinding(ks, e, condition, pressed);
	}
	
	public JBSPicker() {
		// The components must exist before initForm adds the focus listener and before the filter
		// and caret are installed on txtID.
		initComponents();
		
		initForm();
		
		((AbstractDocument)txtID.getDocument()).setDocumentFilter(pdf);
		
		txtID.setCaret(new TextCaret());
	}

	class TextCaret extends DefaultCaret	{
		
		@Override
		public void moveDot(int dot) {
			super.moveDot(dot);
		}
	}
		
	private void initForm()	{
		setDoIDFilter(false);
		txtID.addFocusListener(this);
		
		
	}

	private void initComponents()//GEN-BEGIN:initComponents
	{
		txtID = new BSPickerTextField();
		btnPick = new JButton();

		// The text field fills the centre and the button sits at the east edge. The button is not
		// focusable, so keyboard focus stays on the text.
		setPreferredSize(new Dimension(180, 19));
		// Focus given to the panel is passed on to the text field.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				formFocusGained(evt);
			}
		});

		setLayout(new BorderLayout());

		txtID.setPreferredSize(new Dimension(90, 19));
		txtID.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtIDActionPerformed(evt);
			}
		});
		txtID.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtIDKeyPressed(evt);
			}
		});

		add(txtID, BorderLayout.CENTER);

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

		add(btnPick, BorderLayout.EAST);

	}//GEN-END:initComponents

	private void btnPickMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnPickMouseClicked
		// Any mouse button other than the left one clears the key. A left click reaches the
		// button's action listener instead, which opens the dialog.
		if (evt.getButton() != MouseEvent.BUTTON1)	{
			txtID.setText(null);
			setKeyValue(null);
		}
	}//GEN-LAST:event_btnPickMouseClicked

	private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
		txtID.requestFocus();
	}//GEN-LAST:event_formFocusGained

	private void txtIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtIDActionPerformed
		txtID_KeyEnter();
	}//GEN-LAST:event_txtIDActionPerformed

	private void btnPickActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPickActionPerformed
		Show_Dialog();
	}//GEN-LAST:event_btnPickActionPerformed

	private void txtIDKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIDKeyPressed
		// F1 opens the dialog pre-filtered by the current text, or unfiltered when the field is
		// empty. It is consumed so the key press is not handled any further.
		if (evt.getKeyCode() == KeyEvent.VK_F1)	{
			if (txtID.getText() != null && txtID.getText().length() > 0)	{
				Show_Dialog(txtID.getText());
			} else
				Show_Dialog();
			evt.consume();
		}
	}//GEN-LAST:event_txtIDKeyPressed

	public void accessChange(AccessEvent accessEvent) {
	}

	public void navigated(NavigationEvent navigationEvent) {
	}

	public void postRow(DataChangeEvent dataChangeEvent) throws Exception {	}

	public void dataChanged(DataChangeEvent dataChangeEvent) {
	}

	public void focusGained(FocusEvent e) {
		AbstractDocument absDoc = ((AbstractDocument)txtID.getDocument());			
		// Puts the picker's filter back whenever the document has none or has a filter of another
		// type, so input rules hold again each time the field gains focus.
		if (absDoc.getDocumentFilter() == null || (absDoc.getDocumentFilter() != null && !(absDoc.getDocumentFilter() instanceof PickDocumentFilter)) )
			absDoc.setDocumentFilter(pdf);
	}

	public void focusLost(FocusEvent e) {
		// Collapses any selection and places the caret at the start when focus leaves.
		txtID.select(0, 0);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnPick;
	private com.borland.dbswing.JdbTextField txtID;
	// End of variables declaration//GEN-END:variables

	/**
	 * Text Component 
	 * @return
	 */
	public JTextComponent getTextComponent()	{
		// Returns the inner text field, for callers that need the text component rather than the
		// panel.
		return txtID;
	}
	
}
