/*
 * Shows a cancel-note text field with a button that opens a virtual keyboard dialog, and an error
 * label under both. Whenever the note changes, from the dialog or from typing, a CancelNoteEvent
 * is published on the EventBus telling whether the note is non-empty. getCancelNote gives the
 * current note to callers, or null when it is empty.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.dialog.VirtualKeyboardDialog;
import com.galdenix.bee.window.event.CancelNoteEvent;
import com.galdenix.bee.window.uicomp.TouchDBLabel;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.lib.dbswing.JBdbTextField;

import javax.swing.JPanel;

import org.bushe.swing.event.EventBus;

public class ItemCancelPanel extends JPanel {

    private VirtualKeyboardDialog keyboardDialog;
    private TouchLittleButton buttonServer1;
    private TouchDBLabel labelError;
    private JBdbTextField txtNote;


    public ItemCancelPanel() {

        initComponents();
        // The dialog is created after initComponents and is reused for every open, with the main
        // frame as its owner.
        keyboardDialog = new VirtualKeyboardDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "Masukkan Keterangan Cancel Order", true);
        // Sets the error label to match the field's starting text.
        validateText();
    }


    private void setCancelNote(){
        keyboardDialog.open();

        // On cancel the field, label and listeners are left as they were.
        if (!keyboardDialog.isCanceled()){
            txtNote.setText(keyboardDialog.getReturnValue());
            validateText();
            // Publishes after the field is set, so the flag reflects the text the dialog returned.
            EventBus.publish(new CancelNoteEvent(txtNote.getText().length() > 0));
        }
    }


    public String getCancelNote(){
        String cancelNote = txtNote.getText();
        // An empty note returns null, never "".
        return cancelNote.length() > 0 ? cancelNote : null;
    }



    private void initComponents() {

        buttonServer1 = new TouchLittleButton();
        txtNote = new JBdbTextField();
        labelError = new TouchDBLabel();

        buttonServer1.setText("C");
        buttonServer1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonServer1ActionPerformed(evt);
            }
        });

        txtNote.setFont(new java.awt.Font("DejaVu Sans", 1, 14));
        txtNote.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNoteKeyReleased(evt);
            }
        });

        labelError.setForeground(new java.awt.Color(255, 0, 51));
        labelError.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // A single space keeps the label holding a line of text while no error shows, so the
        // layout does not collapse it.
        labelError.setText(" ");
        labelError.setFont(new java.awt.Font("Tahoma", 1, 14));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The note field stretches from 350 pixels wide, with the C button flush to its right and
        // the error label full-width below.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtNote, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(buttonServer1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(labelError, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(buttonServer1, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNote, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelError, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE))
        );
    }



    private void buttonServer1ActionPerformed(java.awt.event.ActionEvent evt) {
        setCancelNote();
    }




    private void txtNoteKeyReleased(java.awt.event.KeyEvent evt) {
        // Publishes on every key release. The error label is not refreshed here: only the
        // constructor and setCancelNote call validateText.
        String txt = txtNote.getText();
        EventBus.publish(new CancelNoteEvent(txt.length() > 0));
    }
    
    private void validateText(){
        // Empty text shows the required-note message, and anything else restores the blank label.
        if(txtNote.getText().length() <= 0){
            labelError.setText("Keterangan Cancel Harus Diisi");
        }else{
            labelError.setText(" ");
        }
    }


}
