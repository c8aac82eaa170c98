/*
 * A data-bound picker panel: a three-row text area holds a key, and a button beside it opens a
 * selection dialog. A key comes either from the dialog (Show_Dialog, then Close_Dialog) or from
 * setKeyValue, and each key set that way goes through User_Changed. User_Changed writes the text
 * into the bound DataSet column, recomputes description through the subclass's getDescription,
 * fires a "pickerkey" property change and then notifies the picker's ActionListeners. Dataset
 * events flow the other way into DataSet_Changed, and the userchanged flag stops those echoes
 * while User_Changed is writing.
 */
package com.galdenix.lib.dbswing;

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
import java.awt.Window;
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
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class JBPickerTextArea extends JPanel implements AccessListener,
                                                                             NavigationListener,
                                                                             DataChangeListener, FocusListener {
    // Dialog opened by the button. setDialog must be called before any Show_Dialog, and
    // Show_Dialog may swap it for a fresh instance when it is a DialogInstanceCreator.
    protected JBDialog dlg = null;
    // Result of getDescription for the last key seen, whether it came from the user or from the
    // dataset.
    protected String description;
    // True only while User_Changed writes to the dataset, so the listener callbacks that write
    // triggers skip DataSet_Changed.
    protected boolean userchanged = false;
    protected boolean datasetchanged = false;
    // Last key passed to setKeyValue, with empty strings stored as null; dataset navigation does
    // not update it.
    protected String keyvalue = null;
    protected boolean _isNextFocusOnEnter = true;
    private EventListenerList pickerListenerList = new EventListenerList();
    private BeforeShowHandler beforeShowHandler;
    private String desc;
    // Filter installed on the text area's document in the constructor and reinstalled on focus if
    // the document carries another one; its type is set through setDocumentFilterType.
    protected PickDocumentFilter pdf = new PickDocumentFilter();
    protected boolean parentOnTop;
    // Cleared by setEnabled(false), so a non-left click on the button no longer clears the key.
    protected boolean enableEvent = true;

    // When true, a search that finds exactly one row still opens the dialog instead of taking that
    // row.
    protected boolean alwaysShowDialog = false;
    // The dialog's own return-to-last setting, captured by setDialog and put back after each
    // showing.
    protected boolean dlgReturnToLast;
    protected boolean keyEnter;
    // Set true when a non-empty key is written and false when setKeyValue gets null; it starts
    // false.
    private boolean dataValid;
    // When true, txtID_KeyEnter searches the dialog's list with the typed text instead of taking
    // the text as the key; initForm sets it false.
    private boolean doIDFilter;

    public JBPickerTextArea() {
        initComponents();
        initForm();
        this.txtID.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            // Shift+Tab in the text area moves focus backward from the whole panel.
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {

                    transferFocusBackward();
                }
            }

            public void keyReleased(KeyEvent e) {
            }

        });
        ((AbstractDocument) this.txtID.getDocument()).setDocumentFilter(this.pdf);
    }

    public void setAlwaysShowDialog(boolean show) {
        alwaysShowDialog = show;
    }

    public boolean getAlwaysShowDialog() {
        return alwaysShowDialog;
    }

    // Listeners are only added once both the DataSet and the column are set. Calling setDataSet
    // and setColumnName each call this, so any earlier registration is removed before adding.
    protected void BindListeners() {
        if (this.txtID.getDataSet() != null && this.txtID.getColumnName() != null) {
            unbindListeners(this.txtID.getDataSet());
            this.txtID.getDataSet().addAccessListener(this);
            this.txtID.getDataSet().addNavigationListener(this);
            this.txtID.getDataSet().addDataChangeListener(this);
        }
    }

    private void unbindListeners(DataSet ds) {
        ds.removeAccessListener(this);
        ds.removeNavigationListener(this);
        ds.removeDataChangeListener(this);
    }

    public void setBtnMnemonic(char mnemonic) {
        btnPick.setMnemonic(mnemonic);
    }

    public DataSet getDataSet() {
        return this.txtID.getDataSet();
    }

    public String getColumnName() {
        return this.txtID.getColumnName();
    }

    public void setDataSet(DataSet ds) {
        // The old dataset is unbound only under the same condition BindListeners used to bind it,
        // and this happens before the new dataset reaches the text area.
        if (this.txtID.getDataSet() != null && this.txtID.getColumnName() != null) {
            unbindListeners(this.txtID.getDataSet());
        }
        this.txtID.setDataSet(ds);
        BindListeners();
    }

    public void setColumnName(String columnname) {
        this.txtID.setColumnName(columnname);
        BindListeners();
    }

    public JBDialog getDialog() {
        return this.dlg;
    }

    // jdlg must not be null, since its return-to-last setting is read at once.
    public void setDialog(JBDialog jdlg) {
        this.dlg = jdlg;
        this.dlgReturnToLast = this.dlg.isReturnToLast();
    }

    protected void Show_Dialog() {
        Show_Dialog(null);
    }

    protected void Show_Dialog(String desc) {
        boolean isShowDialog = true;

        // A dialog that can create instances is replaced by one created for the window holding
        // this panel, and a null result keeps the current dialog. dlgReturnToLast still holds the
        // value read in setDialog.
        if (dlg instanceof DialogInstanceCreator) {
            Window window = SwingUtilities.windowForComponent(this);
            JBDialog instance = ((DialogInstanceCreator) dlg).createInstance(window);

            if (instance != null) {
                dlg = instance;
            }
        }

        // The hook runs before any search or showing, including the path where no dialog appears.
        if (beforeShowHandler != null) beforeShowHandler.beforeShow();

        // With a search text, the list is refreshed first. If it then holds exactly one row and
        // alwaysShowDialog is false, that row's ID field becomes the key and the dialog is
        // skipped. Zero or several rows, or no list, fall through to showing the dialog.
        if (desc != null) {
            if (dlg instanceof RefreshAdapter) {
                ((RefreshAdapter) dlg).refresh(1, desc);

                if (((RefreshAdapter) dlg).getListDataSet() != null) {
                    if (((RefreshAdapter) dlg).getListDataSet().getRowCount() == 1) {

                        if (!alwaysShowDialog) {
                            setKeyValue(((RefreshAdapter) dlg).getListDataSet()
                                                              .getString((
                                                                 (RefreshAdapter) dlg).getIDFieldName()));
                            isShowDialog = false;
                        } else {
                            isShowDialog = true;
                        }
                    }
                }
            }
        }

        // Return-to-last is forced off for this showing and restored afterwards. Close_Dialog
        // reads the selection as soon as setVisible returns, which assumes the dialog blocks there
        // until it is closed, as a modal dialog does.
        if (isShowDialog) {
            this.dlg.setReturnToLast(false);
            this.dlg.setVisible(true);
            Close_Dialog();
            this.dlg.setReturnToLast(this.dlgReturnToLast);
        }
    }

    // A null selection leaves the current key untouched; otherwise the selected object's toString
    // becomes the key.
    protected void Close_Dialog() {
        if (this.dlg.getSelectedObject() != null) {
            setKeyValue((String) this.dlg.getSelectedObject().toString());
        }
    }

    private void Changed(String id) {
        this.description = getDescription(id);
    }

    protected abstract String getDescription(String id);

    // Skipped while User_Changed is writing; otherwise the description is refreshed from the bound
    // column of the current row. The dataset and column are both set here, because the listeners
    // are only bound when both are present.
    private void DataSet_Changed() {
        if (userchanged) {
            return;
        }

        Changed((String) this.txtID.getDataSet().getString(this.txtID.getColumnName()));
    }

    private void User_Changed() {
        Changed(this.txtID.getText());
        userchanged = true;

        // Empty text is written to the column as null. userchanged is reset in finally even if
        // setString throws, but in that case the action listeners are not notified, since
        // fireActionPerformed only runs after the try completes.
        try {
            if (getDataSet() != null) {
                getDataSet().setString(getColumnName(),
                                       this.txtID.getText().length() > 0 ? this.txtID.getText() : null);
            }

            String key = this.txtID.getText();

            if (key != null) {
                if (key.length() > 0) {
                    setDataValid(true);

                    // With an old value of null the event is never dropped as unchanged, so
                    // setting the same key twice fires twice.
                    firePropertyChange("pickerkey", null, key);
                }
            }
        } finally {
            userchanged = false;
        }

        fireActionPerformed();
    }

    public String getKeyValue() {
        return keyvalue;
    }

    public void setKeyValue(String keyvalue) {
        String newval;

        // For example, setKeyValue("") stores null, clears the text, writes null to the column and
        // fires the action event.
        if ((keyvalue == null) || (keyvalue.length() < 1)) {
            newval = null;
        }
        else {
            newval = keyvalue;
        }

        this.keyvalue = newval;
        this.txtID.setText(newval);
        User_Changed();

        // This tests the raw argument, not newval. A real null marks the data invalid and fires
        // pickerkey with null, while an empty string skips this branch.
        if (keyvalue == null) {
            setDataValid(false);
            firePropertyChange("pickerkey", null, keyvalue);
        }
    }

    public boolean isNextFocusOnEnter() {
        return this._isNextFocusOnEnter;
    }

    public void setNextFocusOnEnter(boolean b) {
        this._isNextFocusOnEnter = b;
    }

    public void setTxtIDWidth(int width) {
        // Only the width changes; the current preferred height is kept.
        Dimension newdim = new Dimension(width, this.txtID.getPreferredSize().height);

        this.txtID.setPreferredSize(newdim);
    }

    public int getTxtIDWidth() {
        return this.txtID.getPreferredSize().width;
    }

    public boolean isButtonFocusable() {
        return this.btnPick.isFocusable();
    }

    public void setButtonFocusable(boolean b) {
        this.btnPick.setFocusable(b);
    }

    public String getTxtIDText() {
        return this.txtID.getText();
    }

    public void setDocumentFilterType(int type) {
        this.pdf.setType(type);
    }

    public int getDocumentFilterType() {
        return this.pdf.getType();
    }

    public Component getTextIDComponent() {
        return txtID;
    }

    // Empty text clears the key through setNull. With ID filtering on and a dialog that can
    // refresh, the typed text searches the list: one row gives its ID field as the key, and any
    // other count, or no list, opens the dialog without a further search. Otherwise the typed text
    // is taken as the key.
    private void txtID_KeyEnter() {
        keyEnter = true;

        String textID = this.txtID.getText();

        if (textID != null && textID.length() > 0) {
            if (this.dlg instanceof RefreshAdapter && isDoIDFilter()) {
                ((RefreshAdapter) this.dlg).refresh(0, textID);

                DataSet ds = ((RefreshAdapter) this.dlg).getListDataSet();

                if (ds != null && ds.getRowCount() == 1) {
                    setKeyValue(ds.getString(((RefreshAdapter) this.dlg).getIDFieldName()));
                } else {
                    Show_Dialog();
                }
            } else {
                setKeyValue(textID);
            }
        } else {
            setNull();
        }
    }

    // Protected so subclasses can change what clearing means; the right-click clear and
    // txtID_KeyEnter both go through it.
    protected void setNull() {
        setKeyValue(null);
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

    // EventListenerList keeps class and listener pairs in one array, so the loop steps by two from
    // the end and notifies the most recently added listener first. Each listener gets its own
    // event with the command PICKER_CHANGED.
    private void fireActionPerformed() {
        Object[] listeners = pickerListenerList.getListenerList();

        for (int i = (listeners.length - 2); i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(new ActionEvent(this,
                                                                                    ActionEvent.ACTION_PERFORMED,
                                                                                    "PICKER_CHANGED"));
            }
        }
    }

    public boolean isDataValid() {
        return dataValid;
    }

    private void setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
    }

    public boolean isDoIDFilter() {
        return doIDFilter;
    }

    public void setDoIDFilter(boolean doIDFilter) {
        this.doIDFilter = doIDFilter;
    }

    public void setBeforeShowHandler(BeforeShowHandler beforeShowHandler) {
        this.beforeShowHandler = beforeShowHandler;
    }

    // Mouse listeners go to the text area, not the panel, so clicks on the button or on empty
    // panel space do not reach them.
    public void addMouseListener(MouseListener l) {
        txtID.addMouseListener(l);
    }

    // Focus requests on the panel go straight to the text area.
    public void requestFocus() {
        txtID.requestFocus();
    }

    // enableEvent is cleared too, so a disabled picker ignores the right-click clear.
    public void setEnabled(boolean enabled) {
        txtID.setEnabled(enabled);
        btnPick.setEnabled(enabled);
        enableEvent = enabled;
    }

    private JScrollPane jScrollPane1;
    private JdbTextArea txtID;
    private JButton btnPick;

    // The text area sits in a scroll pane with the button flush to its right and no gaps, and the
    // scroll pane takes all extra width and height. The button is not focusable, so keyboard focus
    // stays on the text.
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        this.txtID = new JdbTextArea();
        this.btnPick = new JButton();

        setPreferredSize(new Dimension(180, 19));
        addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    formFocusGained(evt);
                }
            });

        this.txtID.setBorder(BorderFactory.createEtchedBorder());
        this.txtID.setColumns(20);
        this.txtID.setRows(3);
        this.txtID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jScrollPane1.setViewportView(this.txtID);

        this.btnPick.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif")));
        this.btnPick.setFocusable(false);
        this.btnPick.setPreferredSize(new Dimension(19, 19));
        this.btnPick.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    btnPickMouseClicked(evt);
                }
            });

        this.btnPick.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnPickActionPerformed(evt);
                }
            });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout
                                  .createParallelGroup(GroupLayout.Alignment.LEADING)
                                  .addGroup(layout
                                            .createSequentialGroup()
                                            .addComponent(this.jScrollPane1,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          161, Short.MAX_VALUE)
                                            .addGap(0, 0, 0)
                                            .addComponent(this.btnPick,
                                                          GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE)
                                            .addGap(0, 0, 0)));
        layout.setVerticalGroup(layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jScrollPane1,
                                              GroupLayout.DEFAULT_SIZE, 22,
                                              Short.MAX_VALUE)
                                .addComponent(this.btnPick,
                                              GroupLayout.PREFERRED_SIZE,
                                              GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE));
    }//GEN-END:initComponents

    private void btnPickMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnPickMouseClicked
        // Any button other than the left one clears the key. Left clicks reach
        // btnPickActionPerformed through the button's action instead.
        if (evt.getButton() != MouseEvent.BUTTON1 && enableEvent) {
            setNull();
        }
    }//GEN-LAST:event_btnPickMouseClicked

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Focus arriving at the panel is passed on to the text area.
        this.txtID.requestFocus();
    }//GEN-LAST:event_formFocusGained

    private void btnPickActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPickActionPerformed
        Show_Dialog();
    }//GEN-LAST:event_btnPickActionPerformed

    public void accessChange(AccessEvent accessEvent) {
        // Only access events with this ID refresh the description; all others are ignored.
        if (accessEvent.getID() == 1) {
            DataSet_Changed();
        }
    }

    public void navigated(NavigationEvent navigationEvent) {
        DataSet_Changed();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        DataSet_Changed();
    }

    public void focusGained(FocusEvent e) {
        // All text is selected on entry, so typing replaces the key.
        this.txtID.selectAll();

        AbstractDocument absDoc = (AbstractDocument) this.txtID.getDocument();

        // The filter is reinstalled only when the document has none or has one of another class;
        // any PickDocumentFilter, even a different instance, is kept.
        if ((absDoc.getDocumentFilter() == null) ||
                ((absDoc.getDocumentFilter() != null) &&
                 !(absDoc.getDocumentFilter() instanceof PickDocumentFilter))) {
            absDoc.setDocumentFilter(this.pdf);
        }
    }

    public void focusLost(FocusEvent e) {
        // Collapsing the selection to offset 0 removes the highlight left by focusGained.
        this.txtID.select(0, 0);
    }

    private void initForm() {
        // doIDFilter starts false, so txtID_KeyEnter takes typed text directly as the key unless
        // setDoIDFilter(true) is called.
        setDoIDFilter(false);
        this.txtID.addFocusListener(this);
    }
}
