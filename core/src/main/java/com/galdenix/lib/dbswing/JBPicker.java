/*
 * Builds a data-aware lookup field: a text field bound to a column of a DataSet, a pick button
 * that opens a modal JBDialog for choosing a key, a clear button, and a label that shows the
 * description of the current key. Typing plus Enter, F1, the pick button and the dialog all pass
 * the key to setKeyValue. setKeyValue writes the text field, then User_Changed stores the value in
 * the bound column, refreshes the label through the subclass's getDescription and notifies
 * property and action listeners. Navigation, open and data-change events from the DataSet run the
 * other way through dataSetChanged, and they only refresh the label. When the panel is added to a
 * container, an authenticator looked up by class name may decide editability and preset a default
 * key.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.abstraction.BAuthPickerAuthenticator;
import com.galdenix.lib.abstraction.BAuthPickerAuthenticatorUtil;
import com.galdenix.lib.util.SwingUtil;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;

/**
 * Subclasses supply the dialog through getDefaultDialog and the key-to-text lookup through
 * getDescription. The panel registers itself as access, navigation and data-change listener on
 * whatever DataSet the text field is bound to.
 */
public abstract class JBPicker extends JPanel implements AccessListener, NavigationListener, DataChangeListener, FocusListener {

    /**
     * Filled lazily from getDefaultDialog by getDialog and reused for every later show, unless it
     * is replaced through setDialog.
     */
    protected JBDialog currentDialog = null;
    protected String description;
    /**
     * True only while User_Changed writes into the dataset, so that dataSetChanged ignores the
     * change events caused by that write.
     */
    protected boolean userchanged = false;
    protected boolean datasetchanged = false;
    /**
     * Last key passed through setKeyValue, normalised so that an empty string is stored as null;
     * text typed without pressing Enter is not reflected here.
     */
    protected String keyvalue = null;
    protected boolean _isNextFocusOnEnter = true;
    private BeforeShowHandler beforeShowHandler;
    private String desc;
    protected PickDocumentFilter pdf = new PickDocumentFilter();
    protected boolean parentOnTop;
    protected boolean enableEvent = true;
    protected boolean alwaysShowDialog = false;
    /**
     * Holds the dialog's own return-to-last setting, saved by getDialog and setDialog, so that
     * showDialog can restore it after turning it off for the modal show.
     */
    protected boolean dlgReturnToLast;
    protected boolean keyEnter;
    /**
     * Set to true once a non-empty key passes through User_Changed, and back to false when
     * setKeyValue clears the key.
     */
    private boolean dataValid;
    /**
     * When true, Enter in the text field filters the dialog's list by the typed text instead of
     * taking that text directly as the key; false after construction.
     */
    private boolean doIDFilter;
    private boolean editable = true;
    /**
     * When false, both User_Changed and dataSetChanged return at once, so neither the label nor
     * the bound column is updated.
     */
    private boolean doChanged = true;
    /**
     * Name of the concrete subclass, used as the lookup key for authenticators in
     * PickerAncestorListener.
     */
    private final String className;
    /**
     * Authenticator chosen by PickerAncestorListener; while it is null, editability depends only
     * on the editable flag.
     */
    private BAuthPickerAuthenticator authPickerAuthenticator;
    /**
     * Full description before abbreviation; getDescription() returns it while the label is
     * non-empty.
     */
    private String realDescription;
    /**
     * Column value read at the last dataset event.
     */
    private String datachange1;
    /**
     * Last id whose description was looked up; dataSetChanged compares the column value against it
     * to skip repeated lookups.
     */
    private String datachange2;
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnPick;
    private javax.swing.JLabel lblDescription;
    private com.borland.dbswing.JdbTextField txtID;

    /**
     * The order matters: the components must exist before listeners are attached and the filter is
     * installed on the text field's document. The ancestor listener repeats the authenticator
     * lookup each time the panel is added to a container.
     */
    public JBPicker() {
        initComponents();
        doIDFilter = false;
        initListener();
        ((AbstractDocument) txtID.getDocument()).setDocumentFilter(pdf);
        className = getClass().getName();
        this.addAncestorListener(new PickerAncestorListener());
    }

    private void initListener() {
        txtID.addFocusListener(this);
        // Shift+Tab is handled here by moving focus backward from the whole panel.
        txtID.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                    transferFocusBackward();
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });
    }

    /**
     *
     * @param show - true untuk selalu tampilkan dialog list walaupun hanya satu data yang cocok.
     */
    public void setAlwaysShowDialog(boolean show) {
        alwaysShowDialog = show;
    }

    /**
     * Mengembalikan nilai yang diberikan dengan setAlwaysShowDialog
     */
    public boolean getAlwaysShowDialog() {
        return alwaysShowDialog;
    }

    public void setToolTipText(String text) {
        txtID.setToolTipText(text);
        btnPick.setToolTipText(text);
    }

    /**
     * Does nothing until both a DataSet and a column name are set, so setDataSet and setColumnName
     * can be called in either order. Removing the listeners first keeps the panel from being
     * registered twice when this runs repeatedly.
     */
    protected void bindListeners() {
        if (txtID.getDataSet() == null || txtID.getColumnName() == null) {
            return;
        }
        unbindListeners(txtID.getDataSet());
        txtID.getDataSet().addAccessListener(this);
        txtID.getDataSet().addNavigationListener(this);
        txtID.getDataSet().addDataChangeListener(this);
        com.borland.dx.dataset.Column column = getDataSet().getColumn(getColumnName());
        // A mandatory column of the library's own Column type hides the clear button, so a
        // required value cannot be blanked through it; bindListeners never makes the button
        // visible again.
        if (column instanceof com.galdenix.lib.dx.Column) {
            if (((com.galdenix.lib.dx.Column) column).isMandatory()) {
                btnClear.setVisible(false);
            }
        }
    }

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

    /**
     * Listeners come off the old DataSet before rebinding; otherwise events from the old set would
     * keep driving this picker's label.
     */
    public void setDataSet(DataSet ds) {
        unbindListeners(txtID.getDataSet());
        txtID.setDataSet(ds);
        bindListeners();
    }

    public void setColumnName(String columnname) {
        txtID.setColumnName(columnname);
        bindListeners();
    }

    /**
     * Creates the default dialog on the first call and records its return-to-last flag on every
     * call.
     */
    public JBDialog getDialog() {
        currentDialog = (currentDialog != null ? currentDialog : getDefaultDialog());
        dlgReturnToLast = currentDialog.isReturnToLast();
        return currentDialog;
    }

    /**
     * dialog must not be null, because its return-to-last flag is read straight away.
     */
    public void setDialog(JBDialog dialog) {
        currentDialog = dialog;
        dlgReturnToLast = currentDialog.isReturnToLast();
    }

    public abstract JBDialog getDefaultDialog();

    public void showDialog() {
        showDialog(null);
    }

    /**
     * With a non-null desc and a RefreshAdapter dialog, the list is first refreshed through
     * refresh(1, desc). If exactly one row matches and alwaysShowDialog is false, that row's ID
     * becomes the key and no dialog appears. Example: if desc "abc" matches a single row with ID
     * "K1", the key becomes "K1" silently; two rows, or alwaysShowDialog set to true, open the
     * modal dialog.
     */
    public void showDialog(String desc) {
        boolean isShowDialog = true;
        JBDialog dialog = getDialog();
        // The handler runs even when the single-match shortcut later skips the dialog.
        if (beforeShowHandler != null) {
            beforeShowHandler.beforeShow();
        }
        if (desc != null) {
            //select using RefreshAdapter, then
            //refresh first;
            if (dialog instanceof RefreshAdapter) {
                ((RefreshAdapter) dialog).refresh(1, desc);
                if (((RefreshAdapter) dialog).getListDataSet() != null && ((RefreshAdapter) dialog).getListDataSet().getRowCount() == 1) {
                    if (!alwaysShowDialog) {
                        setKeyValue(((RefreshAdapter) dialog).getListDataSet().getString(((RefreshAdapter) dialog).getIDFieldName()));
                        isShowDialog = false;
                    } else {
                        isShowDialog = true;
                        lblDescription.setText(null);
                    }
                }
            }
        }
        // Return-to-last is turned off for this show and restored afterwards from dlgReturnToLast.
        // setVisible blocks because the dialog is modal, so closeDialog reads the selection only
        // after the user closes it. Exceptions from closeDialog are printed and shown in a message
        // box rather than passed on.
        if (isShowDialog) {
            dialog.setReturnToLast(false);
            dialog.setVisible(true); //modal
            try {
                closeDialog();
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                JOptionPane.showMessageDialog(getParent(), e.getMessage(), "Status", JOptionPane.INFORMATION_MESSAGE);
            }
            dialog.setReturnToLast(dlgReturnToLast);
        }
    }

    /**
     * A null selection leaves the current key as it is, so closing the dialog without a choice
     * keeps the previous value. When an authenticator is attached, silentAuthenticate recomputes
     * editability after each close.
     */
    protected void closeDialog() throws Exception {
        JBDialog dialog = (currentDialog != null ? currentDialog : getDialog());
        if (dialog.getSelectedID() != null) {
            setKeyValue(dialog.getSelectedID());
        }
        if (null != authPickerAuthenticator) {
            setEditable(authPickerAuthenticator.silentAuthenticate());
        }
    }

    /**
     * Subclass lookup from key to display text. It receives the raw text-field text or column
     * value, and a null result clears the label.
     */
    protected abstract String getDescription(String id);

    /**
     * Label text is capped at 25 characters, or lower when the system property RPRINT_MAX_CHAR
     * holds a smaller integer; a larger or unparsable value keeps 25. Example: with the property
     * set to 10, "Warehouse North Section" (23 characters) is shown as "Warehou..." through
     * abbreviate, while the tooltip keeps the full text.
     */
    private void changed(String id) {
        // Stored before the lookup so that dataSetChanged can skip running it again for the same
        // id.
        datachange2 = id;
        description = getDescription(id);
        realDescription = description;
        if (description != null) {
            int maxLimit = 25;
            String maxProp = System.getProperty("RPRINT_MAX_CHAR");
            if (maxProp != null && maxProp.length() > 0) {
                try {
                    int max = Integer.parseInt(maxProp);
                    if (max < maxLimit) {
                        maxLimit = max;
                    }
                } catch (Exception e) {
                };
            }
            String abbrevation = StringUtils.abbreviate(description, maxLimit);
            lblDescription.setText(abbrevation);
            lblDescription.setToolTipText(description);
        } else {
            lblDescription.setText("");
            lblDescription.setToolTipText("");
        }
    }

    /**
     * Only refreshes the label; it never writes to the text field or to keyvalue. The comparison
     * ignores case, so a column value that differs from the last looked-up id only in case
     * triggers no new lookup.
     */
    private void dataSetChanged() {
        if (userchanged || !isDoChanged()) {
            return;
        }
        datachange1 = txtID.getDataSet().getString(txtID.getColumnName());
        if (!datachange1.equalsIgnoreCase(datachange2)) {
            changed(txtID.getDataSet().getString(txtID.getColumnName()));
        }
    }

    /**
     * Runs on every setKeyValue. It refreshes the label from the text field, writes the text into
     * the bound column (assigning null for empty text), then fires the pickerkey property change
     * for a non-empty key and an ActionEvent with the command PICKER_CHANGED.
     */
    private void User_Changed() {
        if (!isDoChanged()) {
            return;
        }
        changed(txtID.getText());
        // Raised around the dataset write so that the change events it sends back into dataChanged
        // are ignored; the finally block lowers it again even if setString throws.
        userchanged = true;
        try {
            if (getDataSet() != null) {
                String value = (txtID.getText().length() > 0 ? txtID.getText() : null);
                if (null == value) {
                    getDataSet().setAssignedNull(getColumnName());
                } else {
                    getDataSet().setString(getColumnName(), value);
                }
            }
            String key = txtID.getText();
            // For a null key, setKeyValue fires pickerkey itself after this method returns.
            if (key != null && key.length() > 0) {
                setDataValid(true);
                firePropertyChange("pickerkey", null, key);
            }
        } finally {
            userchanged = false;
        }
        // Action listeners are notified after the flag is cleared, and only if the dataset write
        // did not throw.
        fireActionPerformed();
    }

    public String getKeyValue() {
        return keyvalue;
    }

    /**
     * Hook for subclasses to reject a key; the base class accepts every value. A rejected key
     * makes setKeyValue clear the picker instead.
     */
    public boolean preCheckValue(String keyValue) {
        return true;
    }

    /**
     * Empty strings are treated like null. Example: setKeyValue("") stores null, clears the text,
     * assigns null to the column, marks the data invalid and fires pickerkey with a null new
     * value. A rejected "X9" recurses once with null, which skips the check.
     */
    public void setKeyValue(String keyvalue) {
        if (keyvalue == null || preCheckValue(keyvalue)) {
            String newval = ((keyvalue == null) || (keyvalue.length() < 1)) ? null : keyvalue;
            this.keyvalue = newval;
            txtID.setText(newval);
            User_Changed();
            if (newval == null) {
                setDataValid(false);
                firePropertyChange("pickerkey", null, newval);
            }
        } else {
            setKeyValue(null);
        }
    }

    public boolean isNextFocusOnEnter() {
        return this._isNextFocusOnEnter;
    }

    public void setNextFocusOnEnter(boolean b) {
        _isNextFocusOnEnter = b;
    }

    public void setTxtIDWidth(int width) {
        Dimension newdim = new Dimension(width, txtID.getPreferredSize().height);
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

    /**
     * Returns the full, unabbreviated text, but only while the label shows something; a blanked
     * label gives null even when realDescription still holds a value.
     */
    public String getDescription() {
        if (lblDescription.getText() != null && lblDescription.getText().length() >= 1) {
            return realDescription;
        }
        return null;
    }

    /**
     * Untuk mengubah tipe format isian.
     */
    public void setDocumentFilterType(int type) {
        pdf.setType(type);
    }

    /**
     * Tipe saat ini.
     */
    public int getDocumentFilterType() {
        return pdf.getType();
    }

    public Component getTextIDComponent() {
        return txtID;
    }

    /**
     * Empty text clears the key. With ID filtering on and a RefreshAdapter dialog, refresh(0,
     * text) runs; exactly one row selects that row's ID, and any other count blanks the label and
     * opens the full dialog. Without filtering, the typed text becomes the key as it is. Nothing
     * happens when the picker is not editable.
     */
    protected void txtID_KeyEnter() {
        if (!isEditable()) {
            return;
        }
        keyEnter = true;
        String textID = txtID.getText();
        JBDialog dialog = getDialog();
        if (textID == null || textID.length() <= 0) {
            setNull();
        } else {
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
        }
    }

    protected void setNull() {
        setKeyValue(null);
    }

    /**
     * Action listeners share JComponent's listenerList and are keyed by ActionListener.class.
     */
    public void addActionListener(ActionListener listener) {
        this.listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        this.listenerList.remove(ActionListener.class, listener);
    }

    public ActionListener[] getActionListeners() {
        return this.listenerList.getListeners(ActionListener.class);
    }

    /**
     * Walks the class-and-listener pairs from the end, the way EventListenerList stores them, so
     * the listener added last is told first; each listener gets a new event.
     */
    private void fireActionPerformed() {
        Object[] listeners = this.listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(
                        new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PICKER_CHANGED"));

            }
        }
    }

    public boolean isDataValid() {
        return dataValid;
    }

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
     * With an authenticator attached, each call runs authenticate() and stores the result through
     * setEditable, so even a query can change state and fire an editable property change.
     */
    public boolean isEditable() {
        boolean authenticated = true;
        if (null != authPickerAuthenticator) {
            authenticated = authPickerAuthenticator.authenticate();
            setEditable(authenticated);
        }
        return authenticated && editable;
    }

    /**
     * Also disables the text field, so a non-editable picker takes no typing; the buttons stay
     * enabled, but their handlers check isEditable.
     */
    public void setEditable(boolean editable) {
        boolean oldEditable = this.editable;
        this.editable = editable;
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
        this.beforeShowHandler = beforeShowHandler;
    }

    @Override
    public void addMouseListener(MouseListener l) {
        txtID.addMouseListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        txtID.setEnabled(enabled);
        btnPick.setEnabled(enabled);
        btnClear.setEnabled(enabled);
        enableEvent = enabled;
    }

    @Override
    public boolean isEnabled() {
        // True only if all three child components and enableEvent are on.
        return txtID.isEnabled() && btnPick.isEnabled() && btnClear.isEnabled() && enableEvent;
    }

// untuk Enable/diseable SHOW picker(tombol X)
    public void setVisibleClear(boolean en) {

        // Hiding the clear button also turns enableEvent off, which makes isEnabled return false
        // and stops right-click clearing on the pick button.
        this.btnClear.setVisible(en);
        enableEvent = en;
    }

    @Override
    public void requestFocus() {
        txtID.requestFocus();
    }

    public JTextComponent getTextComponent() {
        return txtID;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        txtID = new com.borland.dbswing.JdbTextField();
        btnPick = new javax.swing.JButton();
        btnClear = new javax.swing.JButton();
        lblDescription = new javax.swing.JLabel();

        // 90 + 19 + 19 + 52 = 180 pixels, matching one row of text field, two buttons and label
        // with no gaps, 19 pixels high.
        setPreferredSize(new java.awt.Dimension(180, 19));
        addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        txtID.setPreferredSize(new java.awt.Dimension(90, 19));
        txtID.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtIDActionPerformed(evt);
            }
        });
        txtID.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIDKeyPressed(evt);
            }

            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIDKeyTyped(evt);
            }
        });

        btnPick.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif"))); // NOI18N
        btnPick.setFocusable(false);
        btnPick.setPreferredSize(new java.awt.Dimension(19, 19));
        btnPick.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnPickMouseClicked(evt);
            }
        });
        btnPick.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPickActionPerformed(evt);
            }
        });

        btnClear.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif"))); // NOI18N
        btnClear.setToolTipText("Hapus seleksi");
        btnClear.setFocusable(false);
        btnClear.setPreferredSize(new java.awt.Dimension(19, 19));
        btnClear.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnClearMouseClicked(evt);
            }
        });
        btnClear.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        lblDescription.setPreferredSize(new java.awt.Dimension(30, 19));

        // The horizontal group places the four parts side by side with zero gaps; only the label
        // stretches, starting from 52 pixels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(txtID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(lblDescription, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE).addGap(0, 0, 0)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(txtID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }
    // </editor-fold>//GEN-END:initComponents

    private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {
        // Ignored while clearing is switched off through enableEvent or the picker is not
        // editable.
        if (!enableEvent || !isEditable()) {
            return;
        }
        if (getDataSet() != null) {
        }
        setNull();
    }

    private void btnClearMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * The background turns pink after a typed space and white after any other typed character, so
     * a space in the key is visible.
     */
    private void txtIDKeyTyped(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_SPACE) {
            txtID.setBackground(java.awt.Color.PINK);
        } else {
            txtID.setBackground(java.awt.Color.WHITE);
        }
    }

    private void btnPickMouseClicked(java.awt.event.MouseEvent evt) {
        // A click with any button other than the primary one clears the key; a primary click opens
        // the dialog through the action listener instead.
        if (evt.getButton() != MouseEvent.BUTTON1 && enableEvent && isEditable()) {
            setNull();
        }
    }

    /**
     * Focus given to the panel itself is passed on to the text field.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {
        txtID.requestFocus();
    }

    private void txtIDActionPerformed(java.awt.event.ActionEvent evt) {
        txtID_KeyEnter();
    }

    private void btnPickActionPerformed(java.awt.event.ActionEvent evt) {
        if (isEditable()) {
            showDialog();
        }
    }

    /**
     * F1 opens the dialog, pre-filtered by the current text when there is any, and is consumed so
     * it goes no further. F4 clears the key and moves focus to the next component.
     */
    private void txtIDKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1 && isEditable()) {
            if (txtID.getText() != null && txtID.getText().length() > 0) {
                showDialog(txtID.getText());
            } else {
                showDialog();
            }
            evt.consume();
        } else if (evt.getKeyCode() == KeyEvent.VK_F4 && isEditable()) {
            setNull();
            txtID.transferFocus();
        }
    }

    /**
     * Only an OPEN access event refreshes the label; other access changes are ignored.
     */
    public void accessChange(AccessEvent accessEvent) {
        if (accessEvent.getID() == AccessEvent.OPEN) {
            dataSetChanged();
        }
    }

    public void navigated(NavigationEvent navigationEvent) {
        dataSetChanged();
    }

    /**
     * Nothing is needed before a row is posted, because the column is written as soon as the key
     * changes.
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        dataSetChanged();
    }

    /**
     * Selects all the text so that typing replaces it, and reinstalls this picker's filter when
     * the document has none or a filter of another kind.
     */
    public void focusGained(FocusEvent e) {
        txtID.selectAll();
        javax.swing.text.AbstractDocument absDoc = (javax.swing.text.AbstractDocument) txtID.getDocument();
        if (absDoc.getDocumentFilter() == null || (absDoc.getDocumentFilter() != null && !(absDoc.getDocumentFilter() instanceof PickDocumentFilter))) {
            absDoc.setDocumentFilter(pdf);
        }
    }

    public void focusLost(FocusEvent e) {
        txtID.select(0, 0);
    }

    /**
     * For each authenticator registered under this picker's class name, checks whether the
     * enclosing internal frame, or else the enclosing dialog, has the authenticator's target class
     * name or one in its target-class list. A match on the main target ends the search, but a
     * match in the list exits only the inner loop, so a later authenticator can still replace it.
     */
    private class PickerAncestorListener implements AncestorListener {

        public void ancestorAdded(AncestorEvent event) {
            // Read before the search so that the default key is applied only on the first
            // successful lookup; when nothing matches, authPickerAuthenticator keeps its earlier
            // value.
            boolean firstLookup = null == authPickerAuthenticator;
            List<BAuthPickerAuthenticator> authList =
                    BAuthPickerAuthenticatorUtil.getPickerAuthenticator(className);
            if (authList == null) {
                return;
            }
            for (BAuthPickerAuthenticator authenticator : authList) {
                JInternalFrame iFrame = SwingUtil.iFrameForComponent(JBPicker.this);
                if (null != iFrame) { //inside jinternal frame
                    String iFrameClassName = iFrame.getClass().getName();
                    if (!iFrameClassName.equals(authenticator.getTargetClass())) {
                        String[] targetClasses = authenticator.getTargetClasses();
                        if (null != targetClasses) {
                            for (String target : targetClasses) {
                                if (iFrameClassName.equals(target)) {
                                    authPickerAuthenticator = authenticator;
                                    break;
                                }
                            }
                        }
                    } else {
                        authPickerAuthenticator = authenticator;
                        break;
                    }
                } else { //inside dialog frame
                    JDialog dialog = SwingUtil.dialogForComponent(JBPicker.this);
                    // Outside both an internal frame and a dialog, this authenticator cannot
                    // match.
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
                    } else {
                        authPickerAuthenticator = authenticator;
                        break;
                    }
                }
            }
            // Editability is applied every time the picker is added to a container; a default key
            // is preset only the first time an authenticator is found.
            if (null != authPickerAuthenticator) {
                setEditable(authPickerAuthenticator.silentAuthenticate());
                if (firstLookup && null != authPickerAuthenticator.getDefaultKeyValue()) {
                    setKeyValue(authPickerAuthenticator.getDefaultKeyValue());
                }
            }
        }// end ancestorAdded()

        public void ancestorRemoved(AncestorEvent event) {
        }

        public void ancestorMoved(AncestorEvent event) {
        }
    }// end PickerAncestorListener{}
}// end JBPicker{}
