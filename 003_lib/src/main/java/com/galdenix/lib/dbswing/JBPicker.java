/*
 * A composite Swing panel where the user enters a key in a data-aware text field bound to a
 * DataSet column, picks one from a dialog, or clears it, with a description label beside the
 * field. Subclasses supply the default dialog and the lookup from key to description. Values flow
 * through setKeyValue, which sets the text, updates the label, writes the key into the bound
 * column and fires a "pickerkey" property change and a "PICKER_CHANGED" action event. Dataset
 * access, navigation and data-change events flow the other way and only refresh the label from the
 * column.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

/**
 * JBPicker : kombinasi JdbTextField dan JButton untuk mengakses dialog referensi data
 *
 */
public abstract class JBPicker extends JPanel implements AccessListener, NavigationListener, DataChangeListener, FocusListener {

    /**
     * Dialog set by setDialog, or by showDialog when a DialogInstanceCreator yields one; while
     * null, getDialog falls back to getDefaultDialog.
     */
    protected JBDialog currentDialog = null;
    protected String description;
    /**
     * True while User_Changed writes to the dataset, so the dataChanged callback caused by that
     * write does not re-read the column and overwrite the label.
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
    protected PickDocumentFilter pdf = new PickDocumentFilter();
    protected boolean parentOnTop;
    /**
     * Cleared by setEnabled(false) and setVisibleClear(false); while false, the clear button and
     * the non-left click on the pick button do nothing, and isEnabled reports false.
     */
    protected boolean enableEvent = true;
    protected boolean alwaysShowDialog = false;
    /**
     * Value captured by setDialog; showDialog turns returnToLast off while the dialog is visible
     * and restores this value afterwards, so it stays false until setDialog is called.
     */
    protected boolean dlgReturnToLast; //save state of dialog; returnToLast
    /**
     * Indicates that the picker's text field was activated by pressing enter key
     */
    protected boolean keyEnter;
    /**
     * Set true when a non-empty key passes through User_Changed, and false after
     * setKeyValue(null).
     */
    private boolean dataValid;
    /**
     * When true, Enter looks the typed text up through the dialog's RefreshAdapter instead of
     * taking it directly as the key.
     */
    private boolean doIDFilter;
    private boolean editable = true;
    /**
     * When false, neither user input nor dataset events update the label or write back to the
     * dataset.
     */
    private boolean doChanged = true;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnPick;
    private javax.swing.JLabel lblDescription;
    private com.borland.dbswing.JdbTextField txtID;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form DBPicker
     */
    public JBPicker() {
        // Components must exist before listeners are attached and the document filter is
        // installed.
        initComponents();
        doIDFilter = false;
        initListener();

        ((AbstractDocument) txtID.getDocument()).setDocumentFilter(pdf);
    }

    private void initListener() {
        // The picker handles focus on the text field itself: it selects all text on gain and
        // clears the selection on loss.
        txtID.addFocusListener(this);
        //enhancement of txtID, to support key combination; eg shift tab
        txtID.addKeyListener(new java.awt.event.KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Shift+Tab moves focus backward from the whole picker, not only from the text
                // field.
                if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                    JBPicker.this.transferFocusBackward();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
    }

    /**
     * If true, dialog will always show, regardless of record count
     *
     * @param show
     */
    public void setAlwaysShowDialog(boolean show) {
        alwaysShowDialog = show;
    }

    /**
     * Get dialog status
     *
     * @return
     */
    public boolean getAlwaysShowDialog() {
        return alwaysShowDialog;
    }

    /*
     * Initialize the listener to save the dataset for diferent user activity during runtime
     */
    protected void bindListeners() {
        // Binding waits until both dataset and column name are set, since either setter may be
        // called first.
        if (txtID.getDataSet() != null && txtID.getColumnName() != null) {
            //add bindings
            unbindListeners(txtID.getDataSet());
            txtID.getDataSet().addAccessListener(this);
            txtID.getDataSet().addNavigationListener(this);
            txtID.getDataSet().addDataChangeListener(this);

            Column column = getDataSet().getColumn(getColumnName());
            // A mandatory column of the library's own Column type cannot be cleared, so the clear
            // button is hidden; nothing here shows it again.
            if (column instanceof com.galdenix.lib.dx.Column) {
                if (((com.galdenix.lib.dx.Column) column).isMandatory()) {
                    btnClear.setVisible(false);
                }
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

    public void setDataSet(DataSet ds) {
        // Detach from the old dataset before switching, so it no longer sends events to this
        // picker.
        unbindListeners(txtID.getDataSet());
        txtID.setDataSet(ds);
        bindListeners();
    }

    public void setColumnName(String columnname) {
        txtID.setColumnName(columnname);
        bindListeners();
    }

    public JBDialog getDialog() {
        return null != currentDialog ? currentDialog : getDefaultDialog();
    }

    public void setDialog(JBDialog dialog) {
        currentDialog = dialog;
        // Captures the new dialog's returnToLast so showDialog can restore it after showing.
        dlgReturnToLast = currentDialog.isReturnToLast();
    }

    public abstract JBDialog getDefaultDialog();

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String desc) {
        // With a non-null desc, the dialog is first refreshed with it and may resolve the key
        // without being shown at all.
        boolean isShowDialog = true;

        JBDialog dialog = getDialog();
        // A creator yields a fresh dialog owned by this picker's window; it becomes currentDialog,
        // so closeDialog and later getDialog calls use the new instance.
        if (dialog instanceof DialogInstanceCreator) {
            Window window = SwingUtilities.windowForComponent(this);
            JBDialog instance = ((DialogInstanceCreator) dialog).createInstance(window);
            if (instance != null) {
                setDialog(instance);
                dialog = instance;
            }
        }

        if (beforeShowHandler != null) {
            beforeShowHandler.beforeShow();
        }

        // E.g. a refresh with "abc" that leaves exactly one row: without alwaysShowDialog that
        // row's ID becomes the key and no dialog appears; with it, the label is cleared and the
        // dialog opens anyway. Zero or several rows always open the dialog.
        if (desc != null && dialog instanceof RefreshAdapter) {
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

        if (isShowDialog) {
            dialog.setReturnToLast(false); //returnToLast off while the dialog is shown
            // closeDialog runs after setVisible returns and reads the selection; any exception it
            // throws is shown to the user in a message box instead of propagating.
            dialog.setVisible(true);
            //collect all custom code here
            try {
                closeDialog();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(getParent(), e.getMessage(), "Status", JOptionPane.INFORMATION_MESSAGE);
            }
            dialog.setReturnToLast(dlgReturnToLast); //restore previous state
        }
    }

    protected void closeDialog() throws Exception {
        JBDialog dialog = getDialog();
        //get selected id, and set it to key value
        if (dialog.getSelectedID() != null) {
            setKeyValue(dialog.getSelectedID());
        }
    }

    /*
     * Returns the description for the given id
     */
    protected abstract String getDescription(String id);

    /** 
     * Updates the description label for the given id
     * @param id *
     */
    private void changed(String id) {
        // A null description from the subclass shows as an empty label.
        description = getDescription(id);
        if (description != null) {
            lblDescription.setText(description);
        } else {
            lblDescription.setText("");
        }
    }

    /**
     * Refreshes the label from the bound column of the current row; this path never writes to the
     * dataset.
     */
    private void dataSetChanged() {
        /*
         * Ada tiga kemungkinan perubahan dataset yang ditangani:
         * 1. Cursor dataset berpindah (misalnya first atau last). Gunakan
         * event AccessListener. 2. User mengakses record pada grid
         * multirecord. Gunakan event NavigationListener. 3. Dataset diedit,
         * picker berubah tapi cursor tidak berubah. Gunakan event
         * DataChangeListener
         */
        if (userchanged) {
            // Skipped during User_Changed's own write, so the picker does not react to its own
            // change.
            return;
        }
        if (!isDoChanged()) {
            return;
        }

        // getDataSet is not null here because these callbacks are registered only once a dataset
        // is bound.
        String key = getDataSet().getString(txtID.getColumnName());
        changed(key);
    }

    /*
     * Implements OnUserChange()
     */
    private void User_Changed() {
        //intercept Change if setDoChanged(false)
        if (!isDoChanged()) {
            return;
        }

        // Updates the label from the typed text, then writes that text to the bound column, with
        // an empty text written as null.
        description = getDescription(txtID.getText());
        if (description != null) {
            lblDescription.setText(description);
        } else {
            lblDescription.setText("");
        }

        // Reset in the finally block, so the guard is cleared even if setString throws.
        userchanged = true;
        try {
            if (getDataSet() != null) {
                getDataSet().setString(getColumnName(), txtID.getText().length() > 0 ? txtID.getText() : null);
            }
            String key = txtID.getText();
            // Only a non-empty key marks the data valid and fires "pickerkey"; the old value
            // passed is null, so the change event is not suppressed as equal.
            if (key != null && key.length() > 0) {
                //set valid bernilai true
                setDataValid(true);
                firePropertyChange("pickerkey", null, key);
            }
        } finally {
            userchanged = false;
        }


        // The action event fires after every change that passes the doChanged check, including an
        // empty key.
        fireActionPerformed();
    }

    /**
     * Get value for this picker
     *
     * @return
     */
    public String getKeyValue() {
        return keyvalue;
    }

    /**
     * Set value for this picker
     *
     * @param keyvalue
     */
    public void setKeyValue(String keyvalue) {
        // E.g. "" and null both become null and clear the field, while "K7" is stored and shown
        // unchanged; User_Changed then updates label, dataset and listeners.
        String newval;
        if (keyvalue == null || keyvalue.length() < 1) {
            newval = null;
        } else {
            newval = keyvalue;
        }
        this.keyvalue = newval;
        txtID.setText(newval);
        User_Changed();
        // For a null argument the picker is also marked invalid and "pickerkey" fires with a null
        // value.
        if (keyvalue == null) {
            setDataValid(false);
            firePropertyChange("pickerkey", null, keyvalue);
        }

    }

    public boolean isNextFocusOnEnter() {
        return _isNextFocusOnEnter;
    }

    public void setNextFocusOnEnter(boolean b) {
        _isNextFocusOnEnter = b;
    }

    public void setTxtIDWidth(int width) {
        // Keeps the current preferred height; e.g. width 120 with height 19 gives a 120x19
        // preferred size.
        Dimension newdim = new Dimension(width, txtID.getPreferredSize().height);
        txtID.setPreferredSize(newdim);
    }

    /*
     * pikker butuh ekstension untuk membaca description
     */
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

    /*
     * pikker butuh ekstension untuk membaca description
     */
    public String getDescription() {
        // Returns null rather than an empty string when no description is shown.
        if (lblDescription.getText() != null && lblDescription.getText().length() >= 1) {
            return lblDescription.getText();
        } else {
            return null;
        }
    }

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
     * Method to process {@link KeyEvent#VK_ENTER} in this picker
     */
    protected void txtID_KeyEnter() {
        // Enter on a read-only picker is ignored.
        if (!isEditable()) {
            return;
        }
        // Set here and not reset anywhere in this method.
        keyEnter = true;
        String textID = txtID.getText();
        JBDialog dialog = getDialog();
        if (textID != null && textID.length() > 0) {
            // E.g. with the ID filter on, typing "A1" that refreshes to one row takes that row's
            // ID as the key; zero or several rows clear the label and open the dialog. Without the
            // filter or a RefreshAdapter dialog the typed text is taken as is.
            if ((dialog instanceof RefreshAdapter) && isDoIDFilter()) {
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
            // Enter on an empty field clears the value.
            setNull();
        }
    }

    /**
     * Fill the picker with NULL value
     */
    protected void setNull() {
        setKeyValue(null);
    }

    // Event Support
    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    public ActionListener[] getActionListeners() {
        return listenerList.getListeners(ActionListener.class);
    }

    private void fireActionPerformed() {
        // EventListenerList keeps classes and listeners in alternating slots, so the loop steps by
        // two from the last pair back, calling listeners in reverse order of adding, each with its
        // own event.
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(new ActionEvent(
                        this,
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

    /*
     * boolean flag, jika flag ini true, saat user menekan tombol enter,
     * perintah akan difilter
     */
    public boolean isDoIDFilter() {
        return doIDFilter;
    }

    protected void setDoIDFilter(boolean doIDFilter) {
        this.doIDFilter = doIDFilter;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        boolean oldEditable = this.editable;
        this.editable = editable;
        firePropertyChange("editable", oldEditable, editable);
        txtID.setEditable(editable);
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
        // Mouse listeners go to the text field, so clicks on the buttons or the label do not reach
        // them.
        txtID.addMouseListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        txtID.setEnabled(enabled);
        btnPick.setEnabled(enabled);
        btnClear.setEnabled(enabled);

        // Besides disabling the parts, this also gates the clear actions through enableEvent.
        enableEvent = enabled;

    }

    @Override
    public boolean isEnabled() {
        // True only when all three parts are enabled and enableEvent is set.
        return txtID.isEnabled() && btnPick.isEnabled() && btnClear.isEnabled() && enableEvent;
    }

    public void setVisibleClear(boolean en) {
        btnClear.setVisible(en);
        // Hiding the clear button also sets enableEvent false, which makes isEnabled report false.
        enableEvent = en;
    }

    @Override
    public void requestFocus() {
        // Focus requests on the panel go to the text field.
        txtID.requestFocus();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        txtID = new com.borland.dbswing.JdbTextField();
        btnPick = new javax.swing.JButton();
        btnClear = new javax.swing.JButton();
        lblDescription = new javax.swing.JLabel();

        // Default size 180x19: the text field prefers 90, each button 19, and the label takes the
        // rest.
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

        btnPick.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif"))); // NOI18N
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

        btnClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif"))); // NOI18N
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

        // A single horizontal row with no gaps; only the label grows, from a preferred 52 up to
        // the maximum short value.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(txtID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblDescription, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnPick, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                );
    }// </editor-fold>//GEN-END:initComponents

    private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
        if (enableEvent && isEditable()) {
            if (getDataSet() != null) {
                // Dataset events are suspended while clearing, so the write does not notify
                // dataset listeners; the finally block re-enables them even if setNull throws.
                getDataSet().enableDataSetEvents(false);
            }
            try {
                setNull();
            } finally {
                if (getDataSet() != null) {
                    getDataSet().enableDataSetEvents(true);
                }
            }
        }
    }//GEN-LAST:event_btnClearActionPerformed

    private void btnClearMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnClearMouseClicked
    }//GEN-LAST:event_btnClearMouseClicked

    private void txtIDKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIDKeyTyped
        // A typed space turns the field pink; any other character restores white.
        if (evt.getKeyChar() == ' ') {
            txtID.setBackground(Color.PINK);
        } else {
            txtID.setBackground(Color.WHITE);
        }
    }//GEN-LAST:event_txtIDKeyTyped

    private void btnPickMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnPickMouseClicked
        // A click with any button other than the left one clears the value when enabled and
        // editable; the left click reaches showDialog through the action listener.
        if (evt.getButton() != MouseEvent.BUTTON1 && enableEvent && isEditable()) {
            setNull();
        }
    }//GEN-LAST:event_btnPickMouseClicked

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Focus gained by the panel is handed to the text field.
        txtID.requestFocus();
    }//GEN-LAST:event_formFocusGained

    private void txtIDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtIDActionPerformed
        // The text field fires its action on Enter.
        txtID_KeyEnter();
    }//GEN-LAST:event_txtIDActionPerformed

    private void btnPickActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPickActionPerformed
        // A read-only picker does not open the dialog.
        if (isEditable()) {
            showDialog();
        }
    }//GEN-LAST:event_btnPickActionPerformed

    private void txtIDKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIDKeyPressed
        // F1 opens the dialog filtered by the typed text when there is any, and consumes the key;
        // F4 clears the value without checking enableEvent.
        if (evt.getKeyCode() == KeyEvent.VK_F1 && isEditable()) {
            if (txtID.getText() != null && txtID.getText().length() > 0) {
                showDialog(txtID.getText());
            } else {
                showDialog();
            }

            evt.consume();
        } else if (evt.getKeyCode() == KeyEvent.VK_F4 && isEditable()) {
            setNull();
        }
    }//GEN-LAST:event_txtIDKeyPressed

    /*implements AccessListener
     */
    @Override
    public void accessChange(AccessEvent accessevent) {
        // Only access events whose ID equals 1 refresh the label; all others are ignored.
        if (accessevent.getID() == 1) {
            dataSetChanged();
        }
    }

    /*implements com.borland.dx.dataset.NavigationListener
     */
    @Override
    public void navigated(NavigationEvent navigationevent) {
        // Moving to another row, e.g. in a grid, shows that row's description.
        dataSetChanged();
    }

    /* implements com.borland.dx.dataset.DataChangeListener 
     *
     * @see
     * com.borland.dx.dataset.DataChangeListener#postRow(com.borland.dx.dataset.DataChangeEvent)
     */
    @Override
    public void postRow(DataChangeEvent datachangeevent) throws Exception {
    }

    /* implements com.borland.dx.dataset.DataChangeListener 
     *
     * @see com.borland.dx.dataset.DataChangeListener
     * #dataChanged(com.borland.dx.dataset.DataChangeEvent)
     */
    @Override
    public void dataChanged(DataChangeEvent datachangeevent) {
        // Edits to the dataset refresh the label even when the cursor does not move.
        dataSetChanged();
    }

    @Override
    public void focusGained(FocusEvent e) {
        txtID.selectAll();
        AbstractDocument absDoc = (AbstractDocument) txtID.getDocument();
        // Reinstalls pdf whenever the document has no filter or one of another type, so the
        // picker's input filtering is in place again after the filter is replaced.
        if (absDoc.getDocumentFilter() == null || (absDoc.getDocumentFilter() != null && !(absDoc.getDocumentFilter() instanceof PickDocumentFilter))) {
            absDoc.setDocumentFilter(pdf);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Clears the selection made when focus was gained.
        txtID.select(0, 0);
    }
}
