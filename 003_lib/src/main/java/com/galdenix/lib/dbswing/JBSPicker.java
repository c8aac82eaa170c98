/*
 * A single-line data-bound picker: a text field holds a key, and a button at its east edge opens a
 * selection dialog. Enter in the field runs txtID_KeyEnter, F1 opens the dialog with the typed
 * text as a search, a left click on the button opens it without a search, and any other mouse
 * button clears the key. Keys from the dialog or a search go through setKeyValue into
 * User_Changed, which writes the text to the bound DataSet column, fires a "pickerKey" property
 * change and notifies the ActionListeners. Dataset listeners are registered once both DataSet and
 * column are set, but their callbacks do nothing, so navigation does not update this picker.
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
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultCaret;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class JBSPicker extends JPanel implements AccessListener,
                                                                      NavigationListener,
                                                                      DataChangeListener, FocusListener {
    protected JBDialog dlg = null;
    protected String description;
    // Set only for the duration of User_Changed's write to the dataset.
    protected boolean userchanged = false;
    protected boolean datasetchanged = false;
    // Last key passed to setKeyValue, with empty strings stored as null.
    protected String keyvalue = null;
    protected boolean _isNextFocusOnEnter = true;
    private EventListenerList pickerListenerList = new EventListenerList();
    private BeforeShowHandler beforeShowHandler;

    private String desc;
    // Filter installed in the constructor and reinstalled on focus when the document carries none
    // or one of another class.
    private PickDocumentFilter pdf = new PickDocumentFilter();

    // When true, an F1 search that finds exactly one row still opens the dialog.
    protected boolean alwaysShowDialog = false;
    // The dialog's own return-to-last setting, read by setDialog and restored after each showing.
    protected boolean dlgReturnToLast;

    // When true, Enter searches the dialog's list with the typed text; initForm sets it false.
    private boolean doIDFilter;

    public JBSPicker() {
        this.initComponents();
        this.initForm();
        ((AbstractDocument) this.txtID.getDocument()).setDocumentFilter(this.pdf);

        txtID.setCaret(new TextCaret());
    }

    public void setAlwaysShowDialog(boolean show) {
        alwaysShowDialog = show;
    }

    public boolean getAlwaysShowDialog() {
        return alwaysShowDialog;
    }

    public void setDocumentFilterType(int type) {
        this.pdf.setType(type);
    }

    public int getDocumentFilterType() {
        return this.pdf.getType();
    }

    protected void BindListeners() {
        if (this.txtID.getDataSet() != null && this.txtID.getColumnName() != null) {
            unbindListeners(this.txtID.getDataSet());
            this.txtID.getDataSet().addAccessListener(this);
            this.txtID.getDataSet().addNavigationListener(this);
            this.txtID.getDataSet().addDataChangeListener(this);
        }
    }

    public DataSet getDataSet() {
        return this.txtID.getDataSet();
    }

    public String getColumnName() {
        return this.txtID.getColumnName();
    }

    private void unbindListeners(DataSet ds) {
        // The null check lets setDataSet call this before any dataset has been set.
        if (ds != null) {
            ds.removeAccessListener(this);
            ds.removeNavigationListener(this);
            ds.removeDataChangeListener(this);
        }
    }

    public void setDataSet(DataSet ds) {
        unbindListeners(this.txtID.getDataSet());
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

        if (beforeShowHandler != null) {
            beforeShowHandler.beforeShow();
        }

        // The dialog is told which picker opened it on every call, before any search.
        dlg.setPicker(this);

        // With a search text, as F1 supplies, one matching row with alwaysShowDialog false becomes
        // the key directly and the dialog is skipped. Zero or several rows, or no list, show the
        // dialog.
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

        // Return-to-last is forced off for this showing and restored afterwards. The selection is
        // read as soon as setVisible returns, which assumes the dialog blocks until closed.
        if (isShowDialog) {
            this.dlg.setReturnToLast(false);
            this.dlg.setVisible(true);
            Close_Dialog();
            this.dlg.setReturnToLast(this.dlgReturnToLast);
        }
    }

    protected void Close_Dialog() {
        // The selection is read through getSelectedID and cast to String. A null selection means
        // nothing was chosen, and the key stays as it was.
        if (this.dlg.getSelectedID() != null) {
            setKeyValue((String) this.dlg.getSelectedID());
        }
    }

    private void User_Changed() {
        // The text is written to the column as it is, with no null conversion and no description.
        // After setKeyValue(null) the field reads back as an empty string, and that empty string
        // is what gets written.
        userchanged = true;

        try {
            if (getDataSet() != null) {
                getDataSet().setString(getColumnName(), this.txtID.getText());
            }

            if ((this.txtID.getText() != null) && (this.txtID.getText().length() > 0)) {
                // The property name is pickerKey with a capital K, unlike the text-area picker, so
                // listeners must use this exact spelling.
                firePropertyChange("pickerKey", null, this.txtID.getText());
            }
        } finally {
            // Reset in finally even if setString throws; in that case the action listeners are not
            // notified.
            userchanged = false;
        }

        fireActionPerformed();
    }

    public String getKeyValue() {
        return keyvalue;

    }

    public void setKeyValue(String keyvalue) {
        String newval;

        // Null and empty strings both clear the field. This picker keeps no validity flag and
        // fires no null property event.
        if ((keyvalue == null) || (keyvalue.length() < 1)) {
            newval = null;
        }
        else {
            newval = keyvalue;
        }

        this.keyvalue = newval;
        this.txtID.setText(newval);
        User_Changed();
    }

    public boolean isNextFocusOnEnter() {
        return this._isNextFocusOnEnter;
    }

    public void setNextFocusOnEnter(boolean b) {
        this._isNextFocusOnEnter = b;
    }

    public void setTxtIDWidth(int width) {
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

    // This method itself neither calls User_Changed nor updates keyvalue, so it only changes the
    // displayed text.
    public void setText(String s) {
        this.txtID.setText(s);
    }

    private void txtID_KeyEnter() {
        String textID = this.txtID.getText();

        // Empty text sets the key to null. With ID filtering on and a dialog that can refresh, one
        // matching row gives its ID field as the key, and any other count, or no list, opens the
        // dialog without a further search. Otherwise the typed text becomes the key.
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

    private void fireActionPerformed() {
        Object[] listeners = pickerListenerList.getListenerList();

        // EventListenerList keeps class and listener pairs in one array, so the loop steps by two
        // from the end, notifying the newest listener first, and each listener gets a fresh
        // PICKER_CHANGED event.
        for (int i = (listeners.length - 2); i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(new ActionEvent(this,
                                                                                    ActionEvent.ACTION_PERFORMED,
                                                                                    "PICKER_CHANGED"));
            }
        }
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

    private JdbTextField txtID;
    private JButton btnPick;

    private void initComponents() {//GEN-BEGIN:initComponents
        this.txtID = new JdbTextField();
        this.btnPick = new JButton();

        // BorderLayout gives the field all the width beyond the button's 19 pixels. The button is
        // not focusable, so Tab moves past it.
        setLayout(new java.awt.BorderLayout());

        this.setPreferredSize(new java.awt.Dimension(180, 19));
        this.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    formFocusGained(evt);
                }
            });

        this.txtID.setPreferredSize(new java.awt.Dimension(90, 19));
        this.txtID.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    txtIDActionPerformed(evt);
                }
            });

        this.txtID.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtIDKeyPressed(evt);
                }
            });

        add(this.txtID, java.awt.BorderLayout.CENTER);

        this.btnPick.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif")));
        this.btnPick.setFocusable(false);
        this.btnPick.setPreferredSize(new java.awt.Dimension(19, 19));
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

        add(this.btnPick, java.awt.BorderLayout.EAST);
    }//GEN-END:initComponents

    private void btnPickMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnPickMouseClicked
        // Any button other than the left one empties the field and sets the key to null, which
        // writes the emptied text to the column.
        if (evt.getButton() != MouseEvent.BUTTON1) {
            this.txtID.setText(null);
            setKeyValue(null);
        }
    }//GEN-LAST:event_btnPickMouseClicked

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        this.txtID.requestFocus();
    }//GEN-LAST:event_formFocusGained

    private void txtIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtIDActionPerformed
        // Enter in a text field fires its action, which resolves the typed key.
        txtID_KeyEnter();
    }//GEN-LAST:event_txtIDActionPerformed

    private void btnPickActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPickActionPerformed
        Show_Dialog();
    }//GEN-LAST:event_btnPickActionPerformed

    private void txtIDKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIDKeyPressed
        // F1 with text in the field searches with that text; with empty text it opens the dialog
        // without a search. Consuming the event makes later key handling ignore it.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            if (this.txtID.getText() != null && this.txtID.getText().length() > 0) {
                Show_Dialog(this.txtID.getText());
            }
            else {
                Show_Dialog();
            }
            evt.consume();
        }
    }//GEN-LAST:event_txtIDKeyPressed

    // The dataset callbacks are registered by BindListeners but take no action in this picker.
    public void accessChange(AccessEvent accessEvent) {
    }

    public void navigated(NavigationEvent navigationEvent) {
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    public void focusGained(FocusEvent e) {
        // Focus does not select the text here. The filter is only reinstalled when it is missing
        // or of another class.
        AbstractDocument absDoc = (AbstractDocument) this.txtID.getDocument();

        if ((absDoc.getDocumentFilter() == null) ||
                ((absDoc.getDocumentFilter() != null) &&
                 !(absDoc.getDocumentFilter() instanceof PickDocumentFilter))) {
            absDoc.setDocumentFilter(this.pdf);
        }
    }

    public void focusLost(FocusEvent e) {
        // Collapsing the selection to offset 0 clears any highlight when focus moves elsewhere.
        this.txtID.select(0, 0);
    }

    private void initForm() {
        setDoIDFilter(false);
        this.txtID.addFocusListener(this);
    }

    // moveDot only delegates to DefaultCaret, so the caret behaves as the default one.
    class TextCaret extends DefaultCaret {
        public void moveDot( int dot ) {
            super.moveDot(dot);
        }
    }

}
