/*
 * Provides an abstract Swing picker that binds an ID column of a DataSet to a text field, shows a
 * looked-up description beside it, and offers a pick dialog and a clear button. A key arrives from
 * typing plus Enter, from the F1 key or pick button dialog, or from the data set itself.
 * setKeyValue, User_Changed and changed then write the key to the bound column, fetch its
 * description through the subclass's getDescription, and notify "pickerkey" property listeners and
 * action listeners. The userchanged flag stops the picker's own column write from re-entering the
 * data-set listener path. Only txtDesc sits in the layout at first; focus swaps txtID in for
 * editing and back out afterwards, and an authenticator found when the panel is added to a frame
 * or dialog can gate editability.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.abstraction.BAuthPickerAuthenticator;
import com.galdenix.lib.abstraction.BAuthPickerAuthenticatorUtil;
import com.galdenix.lib.util.SwingUtil;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;

/**
 * Subclasses supply getDefaultDialog and getDescription(String). As a listener on the bound
 * DataSet, the picker refreshes its description when the set opens, when the row changes and when
 * data changes.
 */
public abstract class JBPickerDesc extends javax.swing.JPanel implements AccessListener, NavigationListener, DataChangeListener,FocusListener {
    /**
     * Filled lazily by getDialog from getDefaultDialog while null; setDialog replaces it.
     */
    protected JBDialog currentDialog = null;
    /**
     * Result of the last getDescription lookup; null when the subclass found no description.
     */
    protected String description;
    /**
     * True while User_Changed writes the key into the data set, so dataSetChanged ignores
     * callbacks caused by that write; it is reset in a finally block.
     */
    protected boolean userchanged = false;
    protected boolean datasetchanged = false;
    /**
     * Last key passed to setKeyValue, with an empty string stored as null.
     */
    protected String keyvalue = null;
    protected boolean _isNextFocusOnEnter = true;
    private BeforeShowHandler beforeShowHandler;
    private String desc;
    /**
     * Filter installed on txtID's document in the constructor and put back on focus gain if it was
     * replaced; its type is set through setDocumentFilterType.
     */
    protected PickDocumentFilter pdf = new PickDocumentFilter();
    protected boolean parentOnTop;
    /**
     * Cleared by setEnabled(false) and by setVisibleClear(false). While it is false, the clear
     * button and a non-left click on the pick button do nothing, and isEnabled reports false.
     */
    protected boolean enableEvent = true;
    /**
     * When true, a lookup in showDialog(String) that yields exactly one row still opens the dialog
     * instead of taking that row.
     */
    protected boolean alwaysShowDialog = false;
    /**
     * Copy of the current dialog's returnToLast setting, taken in getDialog and setDialog;
     * showDialog puts the dialog back to this value after showing it.
     */
    protected boolean dlgReturnToLast;
    /**
     * Set to true on each Enter handled by txtID_KeyEnter.
     */
    protected boolean keyEnter;
    /**
     * True after User_Changed applies a non-empty key; false after setKeyValue(null).
     */
    private boolean dataValid;
    /**
     * When true and the dialog is a RefreshAdapter, Enter filters the dialog's list by the typed
     * text instead of taking the text as the key; the constructor sets it to false.
     */
    private boolean doIDFilter;
    private boolean editable = true;
    /**
     * When false, data-set refreshes are skipped, and so is everything in User_Changed: the
     * description lookup, the column write and the events.
     */
    private boolean doChanged = true;
    /**
     * Runtime class name of the concrete picker, used to look up its authenticators.
     */
    private final String className;
    /**
     * Authenticator matched to the enclosing internal frame or dialog by PickerAncestorListener;
     * null until one matches.
     */
    private BAuthPickerAuthenticator authPickerAuthenticator;

    /**
     * Creates new form JBPickerDesc
     */
    public JBPickerDesc() {
        // The components must exist before listeners and the document filter can be attached to
        // txtID.
        initComponents();
        doIDFilter = false;
        initListener();

        ((AbstractDocument) txtID.getDocument()).setDocumentFilter(pdf);
        className = this.getClass().getName();
        // The authenticator lookup needs the enclosing frame or dialog, so it runs when the panel
        // is added to a hierarchy rather than here.
        addAncestorListener(new PickerAncestorListener());
    }

    /**
     * Registers this panel as txtID's focus listener, which selects all text on focus gain, and
     * handles Shift+Tab on key press.
     */
    private void initListener() {
        txtID.addFocusListener(this);
        txtID.addKeyListener(new java.awt.event.KeyListener() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                    // transferFocusBackward is called on the panel, not on txtID, so focus moves
                    // to the component before the picker as a whole.
                    transferFocusBackward();
                }
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
            }
        });
    }

    public void setAlwaysShowDialog(boolean show) {
        alwaysShowDialog = show;
    }

    public boolean getAlwaysShowDialog() {
        return alwaysShowDialog;
    }

    @Override
    public void setToolTipText(String text) {
        // The tip goes to the ID field and the pick button instead of the panel; the clear button
        // keeps its own tip.
        txtID.setToolTipText(text);
        btnPick.setToolTipText(text);
    }

    /**
     * Called by both setDataSet and setColumnName. It does nothing until both the DataSet and the
     * column are known, and on every call that passes that check it removes any earlier
     * registration before adding this picker as a listener.
     */
    protected void bindListeners() {
        if (txtID.getDataSet() == null || txtID.getColumnName() == null) {
            return;
        }

        //inefficient link to dataset after dataset changed
        unbindListeners(txtID.getDataSet());
        txtID.getDataSet().addAccessListener(this);
        txtID.getDataSet().addNavigationListener(this);
        txtID.getDataSet().addDataChangeListener(this);

        // A mandatory column of the library's own Column type cannot be cleared, so the clear
        // button is hidden; this method never shows it again.
        Column column = getDataSet().getColumn(getColumnName());
        if (column instanceof com.galdenix.lib.dx.Column) {
            if (((com.galdenix.lib.dx.Column) column).isMandatory()) {
                //jika bnd column mandatory visble button dimatiin btnClear
                btnClear.setVisible(false);
            }
        }
    }

    /**
     * Removes all three listener registrations from the given data set; a null data set is
     * ignored.
     */
    private void unbindListeners(DataSet ds) {
        if (ds != null) {
            ds.removeAccessListener(this);
            ds.removeNavigationListener(this);
            ds.removeDataChangeListener(this);
        }
    }

    public void setBtnMnemonic(char mnemonic) {
        btnPick.setMnemonic(mnemonic);
    }

    public DataSet getDataSet() {
        return txtID.getDataSet();
    }

    public String getColumnName() {
        return txtID.getColumnName();
    }

    public void setDataSet(DataSet ds) {
        // Unbinding the old data set before replacing it stops the old set from sending events
        // here; bindListeners then attaches to the new set once a column is also known.
        unbindListeners(txtID.getDataSet());
        txtID.setDataSet(ds);
        //inefficient link into dataset after set
        bindListeners();
    }

    public void setColumnName(String columnname) {
        txtID.setColumnName(columnname);
        //inefficient link into dataset after set
        bindListeners();
    }

    public JBDialog getDialog() {
        // Creates the default dialog on first use, and on every call refreshes dlgReturnToLast
        // from the dialog.
        currentDialog = currentDialog != null ? currentDialog : getDefaultDialog();
        dlgReturnToLast = currentDialog.isReturnToLast();
        return currentDialog;
    }

    public void setDialog(JBDialog dialog) {
        // The dialog must not be null, because its returnToLast flag is read at once.
        this.currentDialog = dialog;
        dlgReturnToLast = currentDialog.isReturnToLast();
    }

    public abstract JBDialog getDefaultDialog();

    public void showDialog() {
        // Opens the dialog without first refreshing its list.
        showDialog(null);
    }

    /**
     * Shows the pick dialog, first trying to resolve desc directly through a one-row lookup when
     * possible.
     */
    public void showDialog(String desc) {
        boolean isShowDialog = true;
        JBDialog dialog = getDialog();

        // The hook runs before any lookup, so it can prepare the dialog's list.
        if (beforeShowHandler != null) {
            beforeShowHandler.beforeShow();
        }

        // With a non-null desc and a RefreshAdapter dialog, the list is refreshed with 1 and the
        // text. Zero rows, several rows or a null list data set fall through to showing the
        // dialog, and so does a null desc.
        if (desc != null && dialog instanceof RefreshAdapter) {
            ((RefreshAdapter) dialog).refresh(1, desc);

            if (((RefreshAdapter) dialog).getListDataSet() != null && ((RefreshAdapter) dialog).getListDataSet().getRowCount() == 1) {

                // With exactly one row, that row's ID field becomes the key and no dialog opens;
                // for example, F1 on a complete code that matches one row picks it directly.
                if (!alwaysShowDialog) {
                    setKeyValue(((RefreshAdapter) dialog).getListDataSet().getString(((RefreshAdapter) dialog).getIDFieldName()));
                    isShowDialog = false;
                } else {
                    isShowDialog = true;
                    // Clears the label so getDescription returns null until a key is applied
                    // again.
                    lblDescription.setText(null);

                }
            }

        }
        if (isShowDialog) {
            // The dialog's returnToLast flag is switched off while it is shown from here. It is
            // put back afterwards even when closeDialog fails, because that exception is caught.
            boolean returnToLast = dlgReturnToLast;
            dialog.setReturnToLast(false);
            dialog.setVisible(true);
            try {
                // Runs after setVisible(true) returns; any exception is logged and shown to the
                // user in a message box instead of propagating.
                closeDialog();
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                JOptionPane.showMessageDialog(this.getParent(),
                        e.getMessage(), "Status",
                        JOptionPane.INFORMATION_MESSAGE);
            }
            //restore dialog behavior back
            dialog.setReturnToLast(returnToLast);
        }
    }

    protected void closeDialog() throws Exception {
        JBDialog dialog = getDialog();
        // A null selection leaves the current key and description unchanged.
        if (dialog.getSelectedID() != null) {
            setKeyValue(dialog.getSelectedID());
        }

        // Bagi yang mempunyai auth tapi mau show dialog, maka setelah pilih baru diperiksa...
        if (null != authPickerAuthenticator) {
            // setEditable also fires an "editable" property change and enables or disables txtID.
            setEditable(authPickerAuthenticator.silentAuthenticate());
        }
    }

    /**
     * Subclasses map an ID to its description; the ID may be null or an empty string. A null
     * result blanks the label, txtDesc and the tooltip.
     */
    protected abstract String getDescription(String id);

    /**
     * Shows an abbreviated description in both lblDescription and txtDesc, with the full text in
     * the label's tooltip and in realDescription.
     */
    private void changed(String id) {
        description = getDescription(id);
        realDescription = description;

        if (description != null) {
            // The limit starts at 25, and the RPRINT_MAX_CHAR system property can only lower it:
            // "10" gives 10, "40" stays at 25, and a non-numeric value is ignored by the empty
            // catch.
            int maxLimit = 25;//default to 25 char
            //get from system property RPRINT_MAX_CHAR
            String maxProp = System.getProperty("RPRINT_MAX_CHAR");
            if (maxProp != null && maxProp.length() > 0) {
                try {
                    int max = Integer.parseInt(maxProp);
                    if (max < maxLimit) {
                        maxLimit = max;
                    }
                } catch (Exception exc) {
                }
            }

            // With a limit of 25, a 30-character description becomes its first 22 characters plus
            // "...", 25 characters in all; text of 25 characters or fewer is shown unchanged.
            String abbrevation = StringUtils.abbreviate(description, maxLimit);
            lblDescription.setText(abbrevation);
            txtDesc.setText(abbrevation);
            lblDescription.setToolTipText(description);
        } else {
            lblDescription.setText("");
            txtDesc.setText("");
            lblDescription.setToolTipText("");
        }
    }

    /**
     * Refreshes the description from the bound column of the data set's current row, unless
     * User_Changed is in progress or doChanged is off.
     */
    private void dataSetChanged() {
        if (userchanged || !isDoChanged()) {
            return;
        }

        changed(txtID.getDataSet().getString(txtID.getColumnName()));
    }

    /**
     * Takes the text in txtID as the new key and updates the description. It writes the text to
     * the bound column, with an empty text as an assigned null. For a non-empty key it marks the
     * data valid and fires "pickerkey", then it notifies action listeners.
     */
    private void User_Changed() {
        if (!isDoChanged()) {
            return;
        }

        changed(txtID.getText());
        // Set after the lookup but before the column write, so data-set callbacks raised by the
        // write return early in dataSetChanged instead of repeating the lookup.
        userchanged = true;

        try{
            if (getDataSet() != null) {
                String value = (txtID.getText().length() > 0) ? txtID.getText() : null;

                if (null == value) {
                    getDataSet().setAssignedNull(getColumnName());
                } else {
                    getDataSet().setString(getColumnName(), value);
                }
            }

            String key = txtID.getText();
            if (key != null && key.length() > 0) {
                setDataValid(true);
                // Because the old value passed is null, the property change is delivered on every
                // call, even when the key has not changed.
                firePropertyChange("pickerkey", null, key);
            }

        }  finally {
               // Reset even if the data-set write throws; in that case the action event below is
               // not fired.
               userchanged = false;
        }
         fireActionPerformed();
    }

    public String getKeyValue() {
        return keyvalue;
    }

    /**
     * Hook for subclasses to reject a key; the default accepts every key.
     */
    public boolean preCheckValue(String keyValue) {
        return true;
    }

    public void setKeyValue(String keyvalue) {
        // A key rejected by preCheckValue is replaced by a null key through a second call.
        if (keyvalue != null && !preCheckValue(keyvalue)) {
            this.setKeyValue(null);
        } else {
            String newval = null;

            // An empty string is stored and shown as null. Only a null argument marks the data
            // invalid and fires "pickerkey" with null: "" clears the field without that event,
            // while null clears it and fires it.
            if (keyvalue == null || keyvalue.length() < 1) {
                newval = null;
            } else {
                newval = keyvalue;
            }

            this.keyvalue = newval;
            txtID.setText(newval);
            // Runs for every accepted key, including null, so the column is written and action
            // listeners are notified even when clearing.
            User_Changed();

            if (keyvalue == null) {
                setDataValid(false);
                firePropertyChange("pickerkey", null, keyvalue);
            }
        }

    }

    public boolean isNextFocusOnEnter() {
        return _isNextFocusOnEnter;
    }

    public void setNextFocusOnEnter(boolean b) {
        _isNextFocusOnEnter = b;
    }

    public void setTxtIDWidth(int width) {
        // Only the width changes; the current preferred height is kept.
        Dimension newdim = new java.awt.Dimension(width, txtID.getPreferredSize().height);

        txtID.setPreferredSize(newdim);
    }

    public JLabel getLabelDesc() {
        return lblDescription;
    }

    public int getTxtIDWidth() {
        return txtID.getPreferredSize().width;
    }

    public boolean isButtonFocusable() {
        return btnPick.isFocusable();
    }

    public void setButtonFocusable(boolean b) {
        btnPick.setFocusable(b);
    }

    public String getTxtIDText() {
        return txtID.getText();
    }

    public String getDescription() {
        // Returns the full, unabbreviated description, but null whenever the label is blank, such
        // as after showDialog clears it or when no description was found.
        if (lblDescription.getText() == null
                || lblDescription.getText().length() < 1) {
            return null;
        } else {
            return realDescription;
        }
    }

    /**
     * Full text of the last looked-up description; the label and txtDesc hold only the abbreviated
     * form.
     */
    private String realDescription;

    public void setDocumentFilterType(int type) {
        pdf.setType(type);
    }

    public int getDocumentFilterType() {
        return pdf.getType();
    }

    public Component getTextIDComponent() {
        return txtID;
    }

    /**
     * action on Field ID
     */
    protected void txtID_KeyEnter() {
        // Nothing happens when the picker is not editable; isEditable may also consult the
        // authenticator and update editability.
        if (!isEditable()) {
            return;
        }

        keyEnter = true;
        String textID = txtID.getText();
        JBDialog dialog = getDialog();
        if (textID != null && textID.length() > 0) {
            // With ID filtering on and a RefreshAdapter dialog, the list is refreshed with 0 and
            // the typed text. One row sets its ID field as the key; otherwise the label is cleared
            // and the dialog opens on the list from that refresh. Without filtering, the text is
            // taken as the key as typed.
            if (dialog instanceof RefreshAdapter && isDoIDFilter()) {
                ((RefreshAdapter) dialog).refresh(0, textID);
                DataSet ds = ((RefreshAdapter) dialog).getListDataSet();
                if (ds != null && ds.getRowCount() == 1) {
                    setKeyValue(ds.getString(((RefreshAdapter) dialog).getIDFieldName()));
                } else {
                    lblDescription.setText(null);
                    showDialog();
                }
            } else {
                setKeyValue(textID);
            }
        } else {
            // An empty field clears the key.
            setNull();
        }
    }

    /** Set Null Value form */
    protected void setNull() {
        // Goes through setKeyValue, so the column becomes null and listeners are notified; txtDesc
        // is also cleared explicitly.
        this.setKeyValue(null);
        this.txtDesc.setText(null);
    }

    /**
     * Action Listenr
     */
    public void addActionListener(ActionListener listener) {
        // Action listeners share the panel's EventListenerList and receive the command
        // "PICKER_CHANGED" after each key change in User_Changed.
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    public ActionListener[] getActionListeners() {
        return listenerList.getListeners(ActionListener.class);
    }

    private void fireActionPerformed() {
        Object[] listeners = listenerList.getListenerList();

        // Walks the listener array from the end in type/listener pairs, so the last listener added
        // is called first; a new event is created for each ActionListener.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PICKER_CHANGED"));
            }
        }
    }

    /**
     * @return the dataValid
     */
    public boolean isDataValid() {
        return dataValid;
    }

    /**
     * @param dataValid the dataValid to set
     */
    private void setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
    }

    /**
     * @return the doIDFilter
     */
    public boolean isDoIDFilter() {
        return doIDFilter;
    }

    /**
     * @param doIDFilter the doIDFilter to set
     */
    protected void setDoIDFilter(boolean doIDFilter) {
        this.doIDFilter = doIDFilter;
    }

    /**
     * @return the editable
     */
    public boolean isEditable() {
        // With an authenticator present, each call runs authenticate() and stores the result
        // through setEditable, which can fire an "editable" change and disable txtID. The return
        // value then equals that result; without an authenticator, the stored flag is returned.
        boolean authenticated = true;
        if (null != authPickerAuthenticator) {
            authenticated = authPickerAuthenticator.authenticate();
            setEditable(authenticated);
        }

        return authenticated && editable;
    }

    /**
     * @param editable the editable to set
     */
    public void setEditable(boolean editable) {
        boolean oldEditable = this.editable;

        this.editable = editable;
        // The property change fires only when the value differs; txtID is made non-editable and
        // disabled together.
        firePropertyChange("editable", oldEditable, editable);

        txtID.setEditable(editable);
        txtID.setEnabled(editable);
    }

    public boolean isDoChanged() {
        return doChanged;
    }

    public void setDoChanged(boolean doChanged) {
        this.doChanged = doChanged;
    }

    public void setBeforeShowHandler(BeforeShowHandler beforeShowHandler) {
        // The handler's beforeShow runs at the start of every showDialog call.
        this.beforeShowHandler = beforeShowHandler;
    }

    @Override
    public void addMouseListener(MouseListener l) {
        // Mouse listeners are attached to txtID rather than to the panel.
        txtID.addMouseListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        txtID.setEnabled(enabled);
        btnPick.setEnabled(enabled);
        btnClear.setEnabled(enabled);
        // enableEvent follows the enabled state, so disabling also blocks the clear actions.
        enableEvent = enabled;
    }

    @Override
    public boolean isEnabled() {
        // Any one disabled control, or enableEvent being false, makes the picker report itself
        // disabled.
        if (!txtID.isEnabled() || !btnPick.isEnabled() || !btnClear.isEnabled()||!enableEvent) {
            return false;
        }

        return true;
    }

    public void setVisibleClear(boolean en) {
        // Hiding the clear button also clears enableEvent, which blocks both clear actions and
        // makes isEnabled return false; showing the button sets enableEvent back.
        btnClear.setVisible(en);
        enableEvent = en;
    }

    @Override
    public void requestFocus() {
        // Focus requests on the panel go to txtID.
        txtID.requestFocus();
    }

    public JTextComponent getTextComponent() {
        return txtID;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // The repaint override also repaints any JIDE overlay attached to the field, so overlays
        // stay in step with the field's own painting.
        txtID = new JdbTextField() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jPanel1 = new javax.swing.JPanel();
        txtDesc = new JdbTextField() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        btnClear = new javax.swing.JButton();
        btnPick = new javax.swing.JButton();
        lblDescription = new javax.swing.JLabel();

        // txtID gets a size but is not placed in jPanel1's layout below; test swaps it in for
        // txtDesc while the user is editing.
        txtID.setPreferredSize(new java.awt.Dimension(90, 19));
        txtID.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIDFocusLost(evt);
            }
        });
        txtID.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtIDMouseClicked(evt);
            }
        });
        txtID.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtIDActionPerformed(evt);
            }
        });
        txtID.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIDKeyTyped(evt);
            }

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIDKeyPressed(evt);
            }
        });

        setPreferredSize(new java.awt.Dimension(180, 19));
        addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        txtDesc.setPreferredSize(new java.awt.Dimension(90, 19));
        txtDesc.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescFocusGained(evt);
            }
        });
        txtDesc.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtDescMouseClicked(evt);
            }
        });
        txtDesc.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDescActionPerformed(evt);
            }
        });
        txtDesc.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescKeyTyped(evt);
            }

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDescKeyReleased(evt);
            }
        });

        btnClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif"))); // NOI18N
        btnClear.setToolTipText("Hapus seleksi"); // NOI18N
        // Not focusable, so clicking the button does not take focus away from txtID and does not
        // trigger its focus-lost swap.
        btnClear.setFocusable(false);
        btnClear.setPreferredSize(new java.awt.Dimension(19, 19));
        btnClear.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnClearMouseClicked(evt);
            }
        });
        btnClear.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        btnPick.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif"))); // NOI18N
        // Not focusable, for the same reason as the clear button.
        btnPick.setFocusable(false);
        btnPick.setPreferredSize(new java.awt.Dimension(19, 19));
        btnPick.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnPickMouseClicked(evt);
            }
        });
        btnPick.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPickActionPerformed(evt);
            }
        });

        lblDescription.setPreferredSize(new java.awt.Dimension(30, 19));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal row: txtDesc, then the pick and clear buttons with no gap, then 3 pixels,
        // then the label taking the remaining width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(txtDesc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(btnPick, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnClear, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnClear, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDescription, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPick, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDesc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The outer layout lets jPanel1 fill the whole panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
    // Clears the key only when events are enabled and the picker is editable.
    if (enableEvent && isEditable()) {
        if (this.getDataSet() != null) {
        }
        setNull();
    }
}//GEN-LAST:event_btnClearActionPerformed

private void btnClearMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnClearMouseClicked
}//GEN-LAST:event_btnClearMouseClicked

private void txtIDKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIDKeyTyped
    // A typed space turns the field pink; any other typed character turns it back to white.
    if (evt.getKeyChar() == ' ') {
        txtID.setBackground(Color.PINK);
    } else {
        txtID.setBackground(Color.WHITE);
    }
}//GEN-LAST:event_txtIDKeyTyped

private void btnPickMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnPickMouseClicked
    // A click with any button other than the left one clears the key when allowed; left clicks are
    // handled by the action listener, which opens the dialog.
    if (evt.getButton() != MouseEvent.BUTTON1) {
        if (enableEvent && isEditable()) {
            setNull();
        }
        return;
    }
}//GEN-LAST:event_btnPickMouseClicked

private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
    // Focus given to the panel is passed on to txtID.
    txtID.requestFocus();
}//GEN-LAST:event_formFocusGained

private void txtIDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtIDActionPerformed
    txtID_KeyEnter();
}//GEN-LAST:event_txtIDActionPerformed

private void btnPickActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPickActionPerformed
    if (isEditable()) {
        showDialog();
    }
}//GEN-LAST:event_btnPickActionPerformed

private void txtIDKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIDKeyPressed
    // F1 opens the dialog, filtered by the current text when there is any, and consumes the key;
    // F4 clears the key and moves focus on. Both keys require editability.
    if (evt.getKeyCode() == KeyEvent.VK_F1 && isEditable()) {
        //show dialog, sambil mengambil text ID

        if (txtID.getText() != null && txtID.getText().length() > 0) {
            showDialog(txtID.getText());
        } else {
            showDialog();
        }

        evt.consume();
        return;
    } else if (evt.getKeyCode() == KeyEvent.VK_F4 && isEditable()) {
        //clear seleksi ID, dan transfer focus
        setNull();
        // Moving focus away also fires txtID's focus-lost handler, which swaps txtDesc back in.
        this.txtID.transferFocus();
    }
}//GEN-LAST:event_txtIDKeyPressed

private void txtDescActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDescActionPerformed
}//GEN-LAST:event_txtDescActionPerformed

private void txtDescKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescKeyPressed
}//GEN-LAST:event_txtDescKeyPressed

private void txtDescKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescKeyTyped
}//GEN-LAST:event_txtDescKeyTyped

private void txtDescKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescKeyReleased
}//GEN-LAST:event_txtDescKeyReleased

private void txtIDMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtIDMouseClicked
}//GEN-LAST:event_txtIDMouseClicked

private void txtDescMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtDescMouseClicked
}//GEN-LAST:event_txtDescMouseClicked

private void txtIDFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtIDFocusLost
    // Leaving txtID puts txtDesc back in its place in the layout.
    test(false);
}//GEN-LAST:event_txtIDFocusLost

private void txtDescFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescFocusGained
    // Focusing the description field puts txtID in its place and moves focus there, so the ID is
    // edited while the description is shown at rest.
    test(true);
}//GEN-LAST:event_txtDescFocusGained

    public void accessChange(AccessEvent accessEvent) {
        // Only the OPEN access event refreshes the description; other access events are ignored.
        if (accessEvent.getID() == AccessEvent.OPEN) {
            dataSetChanged();
        }
    }

/**
 * Swaps txtDesc and txtID in jPanel1's GroupLayout: true shows txtID and focuses it, false shows
 * txtDesc. GroupLayout.replace keeps the slot's position and size settings.
 */
private void test(boolean doing) {
    GroupLayout panelLayout = (GroupLayout) jPanel1.getLayout();

    if (doing) {
        panelLayout.replace(txtDesc, txtID);
        txtID.requestFocus();
    } else {
        panelLayout.replace(txtID, txtDesc);
    }
}

public void navigated(NavigationEvent navigationEvent) {
    // Each row change refreshes the description from the new current row.
    dataSetChanged();
}

/**
 * Nothing is done before a row is posted.
 */
public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
}

public void dataChanged(DataChangeEvent dataChangeEvent) {
    this.dataSetChanged();
}

public void focusGained(FocusEvent e) {
    //Prop agar ID SELALU select all on focus
    this.txtID.selectAll();

    //init document filter PickDocumentFilter
    AbstractDocument absDoc = (AbstractDocument)txtID.getDocument();
    // Puts pdf back when the document has no filter or a filter of another type.
    if(absDoc.getDocumentFilter() == null || (absDoc.getDocumentFilter() != null && !(absDoc.getDocumentFilter() instanceof PickDocumentFilter))){
        absDoc.setDocumentFilter(pdf);
    }
}

public void focusLost(FocusEvent e) {
    // Drops the selection when focus leaves.
    txtID.select(0,0);
}

/**
 * Runs the authenticator lookup each time the picker is added to a component hierarchy.
 */
private class PickerAncestorListener implements AncestorListener {

    public void ancestorAdded(AncestorEvent event) {
        // Captured before the search, so the default key below is preset only when no
        // authenticator was found on an earlier call.
        boolean firstLookup = null == authPickerAuthenticator;
        // Determine the picker authenticator for the enclosing frame or dialog
        List<BAuthPickerAuthenticator> authList = BAuthPickerAuthenticatorUtil.getPickerAuthenticator(className);
        // With no registered authenticators for this picker class, nothing changes; an
        // authenticator found on an earlier call is kept.
        if (authList == null) {
            return;
        }

        // Entries are tried in order against the enclosing internal frame, or against the
        // enclosing dialog when there is no frame. An exact match on getTargetClass ends the
        // search. A match in getTargetClasses is recorded but the search goes on, so a later entry
        // can replace it. With neither a frame nor a dialog, every entry is skipped.
        for (BAuthPickerAuthenticator authenticator : authList) {
            JInternalFrame iFrame = SwingUtil.iFrameForComponent(JBPickerDesc.this);

            if (null != iFrame) {
                String iFrameClassName = iFrame.getClass().getName();
                if (!iFrameClassName.equals(authenticator.getTargetClass())) {
                    String[] targetClasses = authenticator.getTargetClasses();

                    if (null != targetClasses) {
                        for (String target : targetClasses) {
                            if (iFrameClassName.equals(target)) {
                                authPickerAuthenticator = authenticator;
                                // Ends only the inner scan of target classes.
                                break;
                            }
                        }
                    }

                    // Moves to the next authenticator whether or not a target class matched.
                    continue;
                }

                authPickerAuthenticator = authenticator;
            } else {
                JDialog dialog = SwingUtil.dialogForComponent(JBPickerDesc.this);
                if (null == dialog) {
                    continue;
                }

                String dialogClassName = dialog.getClass().getName();
                if (!dialogClassName.equals(authenticator.getTargetClass())) {
                    String[] targetClasses = authenticator.getTargetClasses();

                    if (null != targetClasses) {
                        for (String target : targetClasses) {
                            if (dialogClassName.equals(target)) {
                                authPickerAuthenticator = authenticator;
                                break;
                            }
                        }
                    }

                    continue;
                }

                authPickerAuthenticator = authenticator;
            }
            // Reached only after an exact getTargetClass match.
            break;
        }

        // When an authenticator was found, editability is decided silently, and its default key,
        // if there is one, is preset the first time an authenticator is found.
        if (null != authPickerAuthenticator) {
            // Auth, hanya check APABILA auth telah permanen direferensi
            setEditable(authPickerAuthenticator.silentAuthenticate());

            // For example, the first add under a matching frame whose authenticator has a default
            // key of "A" sets the key to "A"; a later re-add keeps whatever key has been chosen
            // since.
            if (firstLookup && null != authPickerAuthenticator.getDefaultKeyValue()) {
                setKeyValue(authPickerAuthenticator.getDefaultKeyValue());
            }
        }

    }

    public void ancestorRemoved(AncestorEvent event) {
    }

    public void ancestorMoved(AncestorEvent event) {
    }
}


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnPick;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblDescription;
    /**
     * Shown in jPanel1 while the picker is not being edited, holding the abbreviated description.
     */
    private JdbTextField txtDesc;
    /**
     * Data-aware field bound to the picker's DataSet column; it is placed in the layout only while
     * being edited.
     */
    private JdbTextField txtID;
    // End of variables declaration//GEN-END:variables
}
