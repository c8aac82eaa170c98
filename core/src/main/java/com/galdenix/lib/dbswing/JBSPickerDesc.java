/*
 * A Swing panel that pairs a data-bound ID text field with a description field and a pick button,
 * and turns typed text or a dialog choice into a key value. Enter in the ID field goes through
 * txtID_KeyEnter, while F1 and the button go through Show_Dialog; both paths end in setKeyValue.
 * setKeyValue stores the key, shows it in the ID field, and User_Changed writes it into the bound
 * DataSet column, fires a "pickerKey" property change and notifies action listeners. The ID and
 * description fields share one slot in a GroupLayout, and focus changes swap which one is shown.
 * setDialog must be called before any path that shows the dialog, because dlg starts as null and
 * is used without a check.
 */
package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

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

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

public abstract class JBSPickerDesc extends JPanel implements AccessListener,
                                                     NavigationListener,
                                                     DataChangeListener,
                                                     FocusListener
{

  /**
   * Lookup dialog used by Show_Dialog and txtID_KeyEnter; it stays null until setDialog is called.
   */
  protected JBDialogDesc dlg = null;
  protected String description;
  /**
   * True only while User_Changed is writing to the DataSet and firing the property change.
   */
  protected boolean userchanged = false;
  protected boolean datasetchanged = false;
  /**
   * Holds the last key passed through setKeyValue, with an empty string stored as null.
   */
  protected String keyvalue = null;

  protected boolean _isNextFocusOnEnter = true;

  private final EventListenerList pickerListenerList = new EventListenerList();
  private BeforeShowHandler beforeShowHandler;

  private String desc;
  /**
   * Filter installed on the ID field's document in the constructor, and installed again by
   * focusGained if another filter has replaced it.
   */
  private final PickDocumentFilter pdf = new PickDocumentFilter();

  protected boolean alwaysShowDialog = false;
  /**
   * Holds the dialog's own return-to-last setting, taken in setDialog, so that Show_Dialog can
   * restore it after forcing it off for each display.
   */
  protected boolean dlgReturnToLast;

  public void setAlwaysShowDialog(boolean show) {
    alwaysShowDialog = show;
  }
  
  public boolean getAlwaysShowDialog() {
    return alwaysShowDialog;
  }

  /**
   * The filter type is passed straight to the shared PickDocumentFilter, which gives it its
   * meaning.
   */
  public void setDocumentFilterType(int type) {
    pdf.setType(type);
  }

  public int getDocumentFilterType() {
    return pdf.getType();
  }


  public JBSPickerDesc()
  {
    // initComponents must run first, because it creates txtID, which initForm and the next two
    // lines use.
    initComponents();
    initForm();
    ((AbstractDocument) txtID.getDocument()).setDocumentFilter(pdf);
    txtID.setCaret(new TextCaret());
  }

  /**
   * Binds only when both a DataSet and a column are set. Removing this panel first keeps the pair
   * setDataSet and setColumnName from registering it twice on the same DataSet.
   */
  protected void BindListeners()
  {
    if (txtID.getDataSet() != null &&
        txtID.getColumnName() != null)
    {
      unbindListeners(txtID.getDataSet());
      txtID.getDataSet().addAccessListener(this);
      txtID.getDataSet().addNavigationListener(this);
      txtID.getDataSet().addDataChangeListener(this);
    }
  }

  private void unbindListeners(DataSet ds)
  {
    if (ds != null)
    {
      ds.removeAccessListener(this);
      ds.removeNavigationListener(this);
      ds.removeDataChangeListener(this);
    }
  }

  public DataSet getDataSet()
  {
    return txtID.getDataSet();
  }
  public String getColumnName()
  {
    return txtID.getColumnName();
  }
  public void setDataSet(DataSet ds)
  {
    // Detaches from the old DataSet before the switch, so the old one stops calling back into this
    // panel.
    unbindListeners(txtID.getDataSet());
    txtID.setDataSet(ds);
    BindListeners();
  }
  public void setColumnName(String columnname)
  {
    txtID.setColumnName(columnname);
    BindListeners();
  }

  public JBDialogDesc getDialog () {
    return dlg;
  }

  public void setDialog (JBDialogDesc jdlg) {
    dlg = jdlg;
    // A null dialog throws here.
    dlgReturnToLast = dlg.isReturnToLast(); 
  }

  protected void Show_Dialog()
  {
    Show_Dialog(null);
  }

  /**
   * When a description is given and the dialog is a RefreshAdapter, the list is refreshed in mode
   * 1 with that text. If exactly one row is left and alwaysShowDialog is off, that row's ID is
   * taken without showing the dialog. For example, "abc" matching one row whose ID is "42" sets
   * the key to "42". Zero or several rows, or no description, show the dialog.
   */
  protected void Show_Dialog(String desc)
  {
    boolean isShowDialog = true;
    if (beforeShowHandler != null) {
      beforeShowHandler.beforeShow();
    }
    
    dlg.setPicker(this);
    if (desc != null && dlg instanceof RefreshAdapter) {
      ((RefreshAdapter) dlg).refresh(1, desc);
      if (((RefreshAdapter) dlg).getListDataSet() != null &&
              ((RefreshAdapter) dlg).getListDataSet().getRowCount() == 1) {
          if (!alwaysShowDialog) {
              setKeyValue(((RefreshAdapter) dlg).getListDataSet().
                      getString(((RefreshAdapter) dlg).getIDFieldName()));
              isShowDialog = false;
          } else {
            isShowDialog = true;
          }
      }
    }
    
    if (isShowDialog) {
      // Return-to-last is forced off while the dialog is shown. The selection is read as soon as
      // setVisible returns, and then the saved setting is put back.
      dlg.setReturnToLast(false);
      dlg.setVisible(true);
      Close_Dialog();
      dlg.setReturnToLast(dlgReturnToLast);      
    }
  }

  /**
   * A null selection leaves the current key and field text unchanged.
   */
  protected void Close_Dialog()
  {
    if (dlg.getSelectedID() != null)
    {
      setKeyValue(dlg.getSelectedID());
    }
  }

  /**
   * The flag is cleared in finally even if setString throws, but listeners are then not notified.
   * The property change fires only for non-empty text; because the old value is null, it fires on
   * every such call, even when the key has not changed.
   */
  private void User_Changed()
  {
    userchanged = true;
    try
    {
      if (getDataSet() != null)
      {
        getDataSet().setString(getColumnName(), txtID.getText());
      }
      if (txtID.getText() != null && txtID.getText().length() > 0)
      {
        firePropertyChange("pickerKey", null, txtID.getText());
      }
    }
    finally
    {
      userchanged = false;
    }
    fireActionPerformed();
  }

  public String getKeyValue()
  {
    return keyvalue;
  }

  /**
   * Hook that lets a subclass reject a key. The base class accepts every key, and a false result
   * makes setKeyValue clear the key.
   */
  public boolean preCheckValue(String keyValue) {
    return true;
  }

  public void setKeyValue(String keyvalue)
  {
    String newval;
    
    // A rejected key is replaced by a recursive call with null, so the field and DataSet are
    // cleared instead of keeping the old value.
    if (null != keyvalue && !preCheckValue(keyvalue)) {
      setKeyValue(null);
    } else {
      if (keyvalue != null && keyvalue.length() >= 1)
      {
        newval = keyvalue;
      }
      else
      {
        newval = null;
      }
      this.keyvalue = newval;
      txtID.setText(newval);
      // Runs on every call, even when the value is unchanged, so the DataSet write and the
      // listener notification repeat.
      User_Changed();      
    }
    
  }

  public boolean isNextFocusOnEnter() {
    return _isNextFocusOnEnter;
  }
  public void setNextFocusOnEnter(boolean b) {
    _isNextFocusOnEnter = b;
  }

  public void setTxtIDWidth (int width) {
    Dimension newdim = new Dimension(width, txtID.getPreferredSize().height);
    txtID.setPreferredSize (newdim);
  }
  public int getTxtIDWidth () {
    return txtID.getPreferredSize().width;
  }

  public boolean isButtonFocusable () {
    return btnPick.isFocusable();
  }
  public void setButtonFocusable(boolean b) {
    btnPick.setFocusable(b);
  }
  
  public String getTxtIDText () {
    return txtID.getText();
  }
  
  public void setText(String s) {
    txtID.setText(s);
  }

  /**
   * With ID filtering on and a RefreshAdapter dialog, the list is refreshed in mode 0 with the
   * typed text. A single row supplies its ID field as the key; otherwise the unfiltered dialog
   * opens. Without filtering, the typed text becomes the key as it stands, and empty text clears
   * the key.
   */
  private void txtID_KeyEnter()
  {
    String textID = txtID.getText();
    if (textID != null && textID.length() > 0)
    {
      if (dlg instanceof RefreshAdapter && isDoIDFilter()) {
          ((RefreshAdapter) dlg).refresh(0, textID);
          DataSet ds = ((RefreshAdapter) dlg).getListDataSet();
          if (ds != null && ds.getRowCount() == 1) {
              setKeyValue(ds.
                      getString(((RefreshAdapter) dlg).getIDFieldName()));
          } else {
              Show_Dialog();
          }
      } else {
        setKeyValue(textID);
      }
    }
    else
    {
      setKeyValue(null);
    }
  }

  public void addActionListener(ActionListener listener) {
    pickerListenerList.add(ActionListener.class, listener);
  }

  public void removeActionListener(ActionListener listener) {
    pickerListenerList.remove(ActionListener.class, listener);
  }
  public ActionListener[] getActionListeners() {
    return pickerListenerList.getListeners(ActionListener.class);
    }

  /**
   * EventListenerList stores class and listener in pairs, so the loop steps by two from the end
   * and notifies listeners in reverse order of registration. Each listener gets a fresh event with
   * the command "PICKER_CHANGED".
   */
  private void fireActionPerformed()
   {
     Object[] listeners = pickerListenerList.getListenerList();
     for (int i = listeners.length-2; i>=0; i-=2) {
         if (listeners[i]==ActionListener.class) {
             ((ActionListener)listeners[i+1]).actionPerformed(new ActionEvent(this,
                 ActionEvent.ACTION_PERFORMED, "PICKER_CHANGED"));
         }          
     }
   }

  /**
   * Set to false by initForm, so direct text entry is taken as the key unless filtering is
   * switched on.
   */
  private boolean doIDFilter;

  public boolean isDoIDFilter()
  {
    return doIDFilter;
  }
  public void setDoIDFilter(boolean doIDFilter)
  {
    this.doIDFilter = doIDFilter;
  }

  public void setBeforeShowHandler(BeforeShowHandler beforeShowHandler) {
    this.beforeShowHandler = beforeShowHandler;
  }
  
  /**
   * Focus requested on the panel is sent to the ID field.
   */
  public void requestFocus()
  {
    txtID.requestFocus();
  }
    /** Forwards key bindings to the ID field. */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // The cast holds because initComponents always creates txtID as a BSPickerTextField.
        return ((BSPickerTextField)txtID).processKeyBinding(ks, e, condition, pressed);
    }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    txtID = new BSPickerTextField();
    jPanel1 = new JPanel();
    txtDesc = new BSPickerTextField();
    btnPick = new JButton();

    txtID.setPreferredSize(new Dimension(90, 19));
    txtID.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        txtIDFocusLost(evt);
      }
    });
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

    setPreferredSize(new Dimension(180, 19));
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        formFocusGained(evt);
      }
    });

    txtDesc.setPreferredSize(new Dimension(90, 19));
    txtDesc.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        txtDescFocusGained(evt);
      }
      public void focusLost(FocusEvent evt) {
        txtDescFocusLost(evt);
      }
    });
    txtDesc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        txtDescActionPerformed(evt);
      }
    });
    txtDesc.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtDescKeyPressed(evt);
      }
    });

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

    // Only the description field and the button are placed in this layout. The ID field enters
    // only when test swaps it into the description field's slot.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
      .addComponent(txtDesc, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
      .addGap(0, 0, 0)
      .addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(txtDesc, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
      .addComponent(btnPick, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }

  /**
   * Any button other than the left one clears both the text and the key. A left click leaves the
   * work to the action listener, which opens the dialog.
   */
  private void btnPickMouseClicked(MouseEvent evt) {
    if (evt.getButton() != MouseEvent.BUTTON1) {
      txtID.setText(null);
      setKeyValue(null);
    }
  }

  private void formFocusGained(FocusEvent evt) {
    txtID.requestFocus();
  }

  private void txtIDActionPerformed(ActionEvent evt) {
    txtID_KeyEnter();
  }

  private void btnPickActionPerformed(ActionEvent evt) {
    Show_Dialog();
  }

  /**
   * F1 opens the dialog with the typed text as a prefilter, or unfiltered when the field is empty.
   * The event is consumed so that F1 goes no further.
   */
  private void txtIDKeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      if (txtID.getText() != null && txtID.getText().length() > 0) {
        Show_Dialog(txtID.getText());
      } else {
        Show_Dialog();
      }
      evt.consume();
    }
  }

  private void txtDescActionPerformed(ActionEvent evt) {
  }

  private void txtDescKeyPressed(KeyEvent evt) {
  }

  /**
   * Focusing the description field swaps the ID field into its place and moves focus there, so
   * editing always happens in the ID field.
   */
  private void txtDescFocusGained(FocusEvent evt) {
    test(true);    
  }

  private void txtDescFocusLost(FocusEvent evt) {
  }

  /**
   * Leaving the ID field swaps the description field back into view.
   */
  private void txtIDFocusLost(FocusEvent evt) {
    test(false);    
  }

  /**
   * The doing flag chooses the direction of the swap: true shows the ID field, false shows the
   * description field. Both directions use GroupLayout.replace on the same slot.
   */
  private void test(boolean doing) {
      GroupLayout overlayable =
        (GroupLayout)jPanel1.getLayout();
// Replace the existing component with the new one.
      if (doing) {
        overlayable.replace(txtDesc, txtID);
        txtID.requestFocus();
      } else {
        overlayable.replace(txtID, txtDesc);
      }
      
  }
  
  public void accessChange(AccessEvent accessEvent) {
  }

  public void navigated(NavigationEvent navigationEvent) {
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {
  }

  private JButton btnPick;
  private JPanel jPanel1;
  private JdbTextField txtDesc;
  private JdbTextField txtID;

  /**
   * Puts the picker filter back if the document has no filter or has a filter of another type.
   */
  public void focusGained(FocusEvent e) {
      AbstractDocument absDoc = (AbstractDocument) txtID.getDocument();

      if (absDoc.getDocumentFilter() == null ||
          (absDoc.getDocumentFilter() != null &&
          ! (absDoc.getDocumentFilter() instanceof PickDocumentFilter))) {
        absDoc.setDocumentFilter(pdf);
      }
  }

  /**
   * Collapses the selection to position 0, so no text stays highlighted after focus leaves.
   */
  public void focusLost(FocusEvent e) {
      txtID.select(0,0);    
  }

  /**
   * Registers this panel as a focus listener on txtID, which is what makes the focusGained and
   * focusLost above run for the ID field.
   */
  private void initForm() {
    setDoIDFilter(false);
    txtID.addFocusListener(this);
  }

  public JTextComponent getTextComponent() {
    return txtID;
  }

  /**
   * Only delegates to DefaultCaret and changes no behaviour.
   */
  class TextCaret extends DefaultCaret {
    public void moveDot(int dot) {
      super.moveDot(dot);
    }
  }
  

}
