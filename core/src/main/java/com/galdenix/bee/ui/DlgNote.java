/*
 * Note editor behind SPikNote: a text area showing the note of the bound data set column. OK
 * writes the text back into that column and returns it as the selected ID, so the picker shows
 * it; Cancel leaves the column as it was.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DlgNote extends JBDialog {

    private static DlgNote dlg = null;
    private JTextArea txtNote = new JTextArea(8, 40);
    private DataSet dataSet;
    private String columnName;

    public DlgNote() {
        super(ScreenManager.getParent(), "Catatan");
        initComponents();
    }

    public static synchronized DlgNote getInstance() {
        if (dlg == null) {
            dlg = new DlgNote();
        }
        return dlg;
    }

    /** Read-only when false: the note can be read but OK does not change it. */
    public void setEnabledNote(boolean enabled) {
        txtNote.setEditable(enabled);
    }

    public void setBinding(DataSet dataSet, String columnName) {
        this.dataSet = dataSet;
        this.columnName = columnName;
    }

    public void setTextNote(String text) {
        txtNote.setText(text);
        txtNote.setCaretPosition(0);
    }

    @Override
    protected void OK() {
        if (txtNote.isEditable()) {
            if (dataSet != null && columnName != null) {
                dataSet.setString(columnName, txtNote.getText());
            }
            setSelectedID(txtNote.getText());
        } else {
            resetSelection();
        }
        super.OK();
    }

    private void initComponents() {
        txtNote.setLineWrap(true);
        txtNote.setWrapStyleWord(true);
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> OK());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> Cancel());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(txtNote), BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
