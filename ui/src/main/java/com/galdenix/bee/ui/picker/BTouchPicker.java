/*
 * Data-aware picker panel that edits a key in a text field bound to a DataSet column, shows a
 * description for that key, and lets the user choose the key from a selection dialog. Typing with
 * Enter, the dialog, F1, F4 and the clear button all end in setKeyValue, which writes the column
 * and fires a PICKER_CHANGED ActionEvent, plus a "pickerkey" property change when the key is
 * non-empty. Dataset navigation, access and data events flow the other way and refresh only the
 * description through dataSetChanged. Subclasses supply the default dialog and the
 * id-to-description lookup.
 */
package com.galdenix.bee.ui.picker;

import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.PickDocumentFilter;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.borland.dbswing.JdbTextField;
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
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.AbstractDocument;

public abstract class BTouchPicker extends JPanel  implements AccessListener, NavigationListener, DataChangeListener, FocusListener {

    /**
     * Dialog in use; getDialog fills it from getDefaultDialog the first time it is null.
     */
    protected JBDialog currentDialog = null;

    protected String description;

    /**
     * True only while User_Changed writes the column, so dataSetChanged ignores the dataset events
     * that write raises.
     */
    protected boolean userchanged = false;

    protected boolean datasetchanged = false;

    /**
     * Last key applied through setKeyValue; an empty string is stored as null.
     */
    protected String keyvalue = null;

    protected boolean _isNextFocusOnEnter = true;

    private com.galdenix.lib.dbswing.BeforeShowHandler beforeShowHandler;

    private String desc;

    /**
     * Installed on txtID's document by the constructor and reinstalled on focus gain if replaced;
     * setDocumentFilterType changes its type.
     */
    protected PickDocumentFilter pdf = new PickDocumentFilter();

    protected boolean parentOnTop;

    /**
     * Cleared by setEnabled(false) or setVisibleClear(false); while false, the clear action and
     * the non-primary click on the pick button do nothing and isEnabled reports false.
     */
    protected boolean enableEvent = true;

    /**
     * When true, a single-row match in showDialog(desc) still opens the dialog instead of taking
     * that row as the key.
     */
    protected boolean alwaysShowDialog = false;

    /**
     * The dialog's own returnToLast setting, saved by getDialog and setDialog and restored after
     * showDialog forces it off.
     */
    protected boolean dlgReturnToLast;

    protected boolean keyEnter;

    /**
     * Set true by User_Changed for a non-empty key and false by setKeyValue only when it is passed
     * null.
     */
    private boolean dataValid;

    /**
     * When true, Enter looks the typed text up through the dialog's refresh instead of taking it
     * as the key directly; the constructor starts it false.
     */
    private boolean doIDFilter;

    private boolean editable = true;

    /**
     * When false, neither dataset events nor user edits update the description, and User_Changed
     * skips the column write and both events.
     */
    private boolean doChanged = true;

    /** Creates new form BTouchPicker */
    public BTouchPicker() {
        // initComponents must come first because initListener and the filter setup both use txtID,
        // which it creates.
        initComponents();
        doIDFilter = false;
        initListener();
        ((AbstractDocument) txtID.getDocument()).setDocumentFilter(pdf);
    }

    private void initListener() {
        txtID.addFocusListener(this);
        txtID.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Shift+Tab in the text field moves focus to the component before this whole
                // panel.
                if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                    BTouchPicker.this.transferFocusBackward();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
    }

    public void setAlwaysShowDialog(boolean show) {
        this.alwaysShowDialog = show;
    }

    public boolean getAlwaysShowDialog() {
        return this.alwaysShowDialog;
    }

    protected void bindListeners() {
        // Called after both setDataSet and setColumnName, so listeners are attached only once
        // dataset and column are both set, by whichever setter completes the pair.
        if (txtID.getDataSet() != null && txtID.getColumnName() != null) {
            txtID.getDataSet().addAccessListener(this);
            txtID.getDataSet().addNavigationListener(this);
            txtID.getDataSet().addDataChangeListener(this);
            Column column = getDataSet().getColumn(getColumnName());
            // A mandatory column from the galdenix Column type hides the clear button, so the user
            // cannot null that column through it.
            if (column instanceof com.galdenix.lib.dx.Column) {
                if (((com.galdenix.lib.dx.Column) column).isMandatory()) {
                    btnClear.setVisible(false);
                }
            }
        }
    }

    public void setBtnMnemonic(char mnemonic) {
        this.btnPick.setMnemonic(mnemonic);
    }

    public DataSet getDataSet() {
        return txtID.getDataSet();
    }

    public String getColumnName() {
        return txtID.getColumnName();
    }

    public void setDataSet(DataSet ds) {
        txtID.setDataSet(ds);
        bindListeners();
    }

    public void setColumnName(String columnname) {
        txtID.setColumnName(columnname);
        bindListeners();
    }

    public JBDialog getDialog() {
        // Creates the default dialog lazily and re-reads its returnToLast flag on every call so
        // showDialog can restore it.
        currentDialog = (currentDialog != null) ? currentDialog : getDefaultDialog();
        dlgReturnToLast = currentDialog.isReturnToLast();
        return currentDialog;
    }

    public void setDialog(JBDialog dialog) {
        // dialog must not be null; its returnToLast setting is captured immediately.
        currentDialog = dialog;
        dlgReturnToLast = currentDialog.isReturnToLast();
    }

    public abstract JBDialog getDefaultDialog();

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String desc) {
        boolean isShowDialog = true;
        JBDialog dialog = getDialog();
        // The handler runs on every call, even when a single match ends up applied without showing
        // the dialog.
        if (beforeShowHandler != null) {
            beforeShowHandler.beforeShow();
        }

        // With a description and a refreshable dialog the list is refreshed first with mode 1; for
        // example, text matching exactly one row sets that row's ID field as the key and hides the
        // dialog, while zero or several rows open it.
        if (desc != null && dialog instanceof RefreshAdapter) {
            ((RefreshAdapter) dialog).refresh(1,
                                                 desc);
            if (((RefreshAdapter) dialog).getListDataSet() != null &&
                ((RefreshAdapter) dialog).getListDataSet().getRowCount() == 1) {
                if (!alwaysShowDialog) {
                    setKeyValue( ( (RefreshAdapter) dialog).getListDataSet().
                                getString( ( (RefreshAdapter) dialog).
                                          getIDFieldName()));
                    isShowDialog = false;
                }
                else {
                    isShowDialog = true;
                    // The single match is shown in the dialog instead, so the old description is
                    // blanked.
                    lblDescription.setText(null);
                }
            }
        }

        if (isShowDialog) {
            // returnToLast is forced off while the picker shows the dialog, then restored to the
            // saved value.
            dialog.setReturnToLast(false);
            dialog.setVisible(true);
            // closeDialog reads the selection as soon as setVisible returns; any exception from
            // applying it is shown as an information message instead of propagating.
            try {
                closeDialog();
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(this.getParent(),
                                              e.getMessage(),
                                              "Status",
                                              JOptionPane.INFORMATION_MESSAGE);
            }
            dialog.setReturnToLast(dlgReturnToLast);
        }
    }

    protected void closeDialog() throws Exception {
        JBDialog dialog = (currentDialog != null) ? currentDialog : this.getDialog();
        // With no selected ID the current key is left as it was.
        if (dialog.getSelectedID() != null) {
            setKeyValue(dialog.getSelectedID());
        }

    }

    protected abstract String getDescription(String id);

    private void changed(String id) {
        // A null description from the subclass lookup shows as an empty label.
        description = getDescription(id);
        if (description != null) {
            lblDescription.setText(description);
        }
        else {
            lblDescription.setText("");
        }
    }

    private void dataSetChanged() {
        // Skipped while User_Changed writes the column, so the description comes from the user's
        // text rather than the echoed event.
        if (userchanged) {
            return;
        }
        if (!isDoChanged()) {
            return;
        }
        // Reads the key from the bound column of the dataset's current row.
        changed(txtID.getDataSet().getString(txtID.getColumnName()));
    }

    private void User_Changed() {
        // Runs at the end of every setKeyValue; with doChanged off, nothing after this point
        // happens.
        if (!isDoChanged()) {
            return;
        }

        changed(txtID.getText());
        // userchanged is set after the description update and reset in finally, so it covers the
        // column write and the property event even if either throws.
        userchanged = true;
        try {
            if (this.getDataSet() != null) {
                this.getDataSet().setString(getColumnName(),
                                            txtID.getText().length() > 0 ?
                                            txtID.getText() : null);
            }
            String key = txtID.getText();
            if (key != null && key.length() > 0) {
                setDataValid(true);
                // The old value passed is null, so listeners are notified even when the key is
                // unchanged.
                firePropertyChange("pickerkey", (String) null, key);
            }
        }
        finally {
            userchanged = false;
        }
        // The ActionEvent fires whether or not the key is empty.
        fireActionPerformed();
    }

    public String getKeyValue() {
        return keyvalue;
    }

    public void setKeyValue(String keyvalue) {
        // Null and empty both clear the field and store null; for example, setKeyValue("") empties
        // txtID, and setKeyValue("A1") stores and writes "A1".
        String newval = null;
        if (keyvalue != null && keyvalue.length() >= 1) {
            newval = keyvalue;
        }
        this.keyvalue = newval;
        txtID.setText(newval);
        this.User_Changed();
        // The test uses the argument, not newval, so only a null argument marks data invalid; an
        // empty string skips this branch.
        if (keyvalue == null) {
            setDataValid(false);
            // Both values are null, yet listeners still receive it because only equal non-null
            // values are suppressed.
            firePropertyChange("pickerkey", (String) null, (Object) keyvalue);
        }
    }

    public boolean isNextFocusOnEnter() {
        return this._isNextFocusOnEnter;
    }

    public void setNextFocusOnEnter(boolean b) {
        this._isNextFocusOnEnter = b;
    }

    public void setTxtIDWidth(int width) {
        // Only the preferred width changes; the height stays the field's current preferred height.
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

    public String getDescription() {
        // An empty label text is reported as null.
        if (lblDescription.getText() != null &&
            lblDescription.getText().length() >= 1) {
            return lblDescription.getText();
        }
        return null;
    }

    public void setDocumentFilterType(int type) {
        pdf.setType(type);
    }

    public int getDocumentFilterType() {
        return pdf.getType();
    }

    public Component getTextIDComponent() {
        return (Component) txtID;
    }

    protected void txtID_KeyEnter() {
        // Enter does nothing while the picker is not editable.
        if (!isEditable()) {
            return;
        }
        keyEnter = true;
        String textID = txtID.getText();
        JBDialog dialog = getDialog();
        // Empty text clears the key; otherwise the text is either looked up or taken as the key
        // directly.
        if (textID != null && textID.length() > 0) {
            // For example, with filtering on, text "12" refreshes the list with mode 0 and "12";
            // one row sets its ID field as the key, while zero or several rows clear the label and
            // open the dialog.
            if (dialog instanceof RefreshAdapter && this.isDoIDFilter()) {
                ((RefreshAdapter) dialog).refresh(0,
                                                     textID);
                DataSet ds = ((RefreshAdapter) dialog).getListDataSet();
                if (ds != null && ds.getRowCount() == 1) {
                    setKeyValue(ds.getString( ( (RefreshAdapter) dialog).
                                          getIDFieldName()));
                }
                else {
                    this.lblDescription.setText(null);
                    showDialog();
                }
            }
            else {
                setKeyValue(textID);
            }
        }
        else {
            this.setNull();
        }
    }

    protected void setNull() {
        setKeyValue(null);
    }

    public void addActionListener(ActionListener listener) {
        // Uses JComponent's shared listenerList, which fireActionPerformed walks.
        listenerList.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    public ActionListener[] getActionListeners() {
        return listenerList.getListeners(
                ActionListener.class);
    }

    private void fireActionPerformed() {
        Object[] listeners = listenerList.getListenerList();
        // The list stores class and listener pairs, so the loop steps by two from the end,
        // notifying the last-added listener first, each with a new PICKER_CHANGED event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(new
                        ActionEvent(this, ActionEvent.ACTION_PERFORMED,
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

    protected void setDoIDFilter(boolean doIDFilter) {
        this.doIDFilter = doIDFilter;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * A non-editable picker also ignores Enter, the pick and clear buttons, F1 and F4, though the
     * public showDialog methods still work.
     */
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
        // Mouse listeners are attached to the text field instead of the panel, so clicks on the
        // buttons or label do not reach them.
        txtID.addMouseListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the child controls and enableEvent change; the panel's own enabled state is left as
        // it is.
        txtID.setEnabled(enabled);
        btnPick.setEnabled(enabled);
        btnClear.setEnabled(enabled);
        this.enableEvent = enabled;
    }

    @Override
    public boolean isEnabled() {
        // Reports false if any control or enableEvent is off, so setVisibleClear(false) alone
        // makes the picker report disabled.
        return txtID.isEnabled() && btnPick.isEnabled() && btnClear.isEnabled() &&
                this.enableEvent;
    }

    public void setVisibleClear(boolean en) {
        // Hiding the clear button also clears enableEvent, which blocks the clear action and the
        // non-primary click on the pick button.
        btnClear.setVisible(en);
        this.enableEvent = en;
    }

    @Override
    public void requestFocus() {
        this.txtID.requestFocus();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        txtID = new JdbTextField();
        btnPick = new JButton();
        btnClear = new JButton();
        lblDescription = new JLabel();

        setPreferredSize(new Dimension(180, 19));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        // Font style 1 is Font.BOLD.
        txtID.setFont(new Font("Dialog", 1, 12));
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
            public void keyTyped(KeyEvent evt) {
                txtIDKeyTyped(evt);
            }
        });

        btnPick.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/scale1x1.gif")));
        // Both buttons are non-focusable, so keyboard focus stays in the text field and the picker
        // is used from the keyboard through Enter, F1 and F4.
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

        btnClear.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif")));
        btnClear.setFocusable(false);
        btnClear.setPreferredSize(new Dimension(19, 19));
        btnClear.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnClearMouseClicked(evt);
            }
        });
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        lblDescription.setFont(new Font("Bitstream Vera Sans", 1, 12));
        lblDescription.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        lblDescription.setPreferredSize(new Dimension(30, 19));

        // Controls sit in one row with no gaps: text field, pick button, clear button, then the
        // description label taking the remaining width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtID, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(btnPick, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblDescription, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtID, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
            .addComponent(btnPick, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btnClear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void btnClearActionPerformed(ActionEvent evt) {
        // The clear button does nothing while events are disabled or the picker is not editable.
        if (!enableEvent) {
            return;
        }
        if (!this.isEditable()) {
            return;
        }
        if (this.getDataSet() != null) {
            // Dataset events are turned off while clearing and turned back on afterwards.
            this.getDataSet().enableDataSetEvents(false);
        }

        // With dataset events suppressed, clearing does not run dataSetChanged; finally re-enables
        // events even if setNull throws.
        try {
            setNull();
        }
        finally {
            if (this.getDataSet() != null) {
                this.getDataSet().enableDataSetEvents(true);
            }
        }
    }

    private void btnClearMouseClicked(MouseEvent evt) {
    }

    private void txtIDKeyTyped(KeyEvent evt) {
        // Key char 32 is a space; typing one tints the field pink, and any other typed key
        // restores white.
        if (evt.getKeyChar() == 32) {
            txtID.setBackground(Color.PINK);
        }
        else {
            txtID.setBackground(Color.WHITE);
        }
    }

    private void btnPickMouseClicked(MouseEvent evt) {
        // Any button other than button 1 clears the key, while a button-1 click opens the dialog
        // through the button's action listener.
        if (evt.getButton() != 1 && enableEvent) {
            if (!this.isEditable()) {
                return;
            }
            setNull();
        }
    }

    private void formFocusGained(FocusEvent evt) {
        // Focus arriving at the panel is passed to the text field.
        txtID.requestFocus();
    }

    private void txtIDActionPerformed(ActionEvent evt) {
        txtID_KeyEnter();
    }

    private void btnPickActionPerformed(ActionEvent evt) {
        if (!this.isEditable()) {
            return;
        }
        showDialog();
    }

    private void txtIDKeyPressed(KeyEvent evt) {
        // F1 opens the dialog, pre-filtered by the current text when there is any, and consumes
        // the key so it goes no further.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1 &&
            this.isEditable()) {
            if (txtID.getText() != null && txtID.getText().length() > 0) {
                showDialog(txtID.getText());
            }
            else {
                showDialog();
            }
            evt.consume();
        }
        else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F4 &&
                 this.isEditable()) {
            // F4 clears the key and then moves focus to the next component.
            setNull();
            txtID.transferFocus();
        }
    }

    public void accessChange(AccessEvent accessEvent) {
        // Only access events with ID 1 refresh the description.
        if (accessEvent.getID() == 1) {
            dataSetChanged();
        }
    }

    public void navigated(NavigationEvent navigationEvent) {
        // Moving to another row shows the description for that row's key.
        dataSetChanged();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // Changed column data refreshes the description unless the change came from User_Changed.
        dataSetChanged();

    }

    @Override
    public void focusGained(FocusEvent e) {
        // Handles focus of txtID, where initListener registered this panel; selecting all text
        // lets typing replace the key, and focusLost clears the selection.
        txtID.selectAll();
        // Reinstall the picker filter if another filter has replaced it
        AbstractDocument absDoc = (AbstractDocument) txtID.getDocument();
        // Any PickDocumentFilter, even a different instance, is left in place; only a missing or
        // foreign filter is replaced with pdf.
        if (absDoc.getDocumentFilter() == null ||
            (absDoc.getDocumentFilter() != null &&
             !(absDoc.getDocumentFilter() instanceof PickDocumentFilter))) {
            absDoc.setDocumentFilter(pdf);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        txtID.select(0, 0);
    }

        /**
         * Child controls created in initComponents; txtID holds the key and is bound to the
         * dataset column.
         */
        private JButton btnClear;
        private JButton btnPick;
        private JLabel lblDescription;
        private JdbTextField txtID;

}
