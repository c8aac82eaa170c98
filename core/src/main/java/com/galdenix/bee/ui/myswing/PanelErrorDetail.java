/*
 * Shows error text in a read-only scrolling text area, with a button that copies all of it to the
 * clipboard and then reports success in a label beside the button. The constructor builds and lays
 * out the widgets once through initComponents, and callers fill in the text through getTextArea. A
 * button click goes through btnCopyActionPerformed to copyToClipboard, which takes its message
 * from the UI resource lookup for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

public class PanelErrorDetail extends JPanel implements ResourceGetter {

    /**
     * Locale source that the UI resource lookup below reads its messages from.
     */
    private LocaleInstance locale = LocaleInstance.getInstance();

    public PanelErrorDetail() {
        initComponents();
    }

    private void initLang() {
        btnCopy.setText(getResourcesUI("btncopy.text"));
    }

    private void copyToClipboard() {
        // copy() only transfers the current selection, so selecting everything first sends the
        // whole text even though the area is not editable.
        txtError.selectAll();
        txtError.copy();
        // The confirmation stays in the label after the copy; nothing here clears it.
        lblMsg.setText(getResourcesUI("ok.copy"));
    }

    /**
     * Callers set the error text through this area; the user cannot edit it, but setText still
     * works.
     */
    public JTextArea getTextArea() {
        return txtError;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        txtError = new JTextArea();
        jPanel1 = new JPanel();
        btnCopy = new JButton();
        lblMsg = new JLabel();

        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        txtError.setColumns(20);
        txtError.setEditable(false);
        txtError.setRows(5);
        jScrollPane1.setViewportView(txtError);

        // Right-aligned with no vertical gap, so the button sits against the trailing edge of its
        // row.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCopy.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnCopy.setMnemonic('C');
        btnCopy.setText("Copy To Clipboard");
        btnCopy.addActionListener((ActionEvent evt) -> {
            btnCopyActionPerformed(evt);
        });

        jPanel1.add(btnCopy);

        lblMsg.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblMsg.setForeground(new Color(102, 102, 255));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane spans the full width, while the label stretches to fill the bottom row
        // and the button panel keeps its preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(lblMsg, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // The scroll pane takes any extra height, and the label and button panel share one bottom
        // row in a group that is not resizable.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(lblMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
    }// </editor-fold>

    private void btnCopyActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys resolve against the runtime class, so a subclass would look up its own resources.
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // There is no business-layer lookup, so this always returns null.
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }

    private JButton btnCopy;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lblMsg;
    private JTextArea txtError;
}
