/*
 * Asks the user for one line of text, optionally numeric, in a dialog that shows itself from its
 * titled constructor. OK, Enter and F12 all reach btnSaveActionPerformed, which stores the text
 * for getInput: empty text gives null, and numeric mode rejects anything Double.parseDouble cannot
 * read and keeps the dialog open. setVisible prefills "1" in numeric mode and moves focus to the
 * field, whose focus listener selects the whole text so typing replaces it. setClear resets the
 * stored value for reuse.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTxtField;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class DlgInput extends JBDialog {
    
    /**
     * Accepted text, or null when nothing has been accepted or the field was left empty.
     */
    String input=null;
    boolean cancel=false;
    /**
     * When true, input must parse as a double and the field starts at "1".
     */
    boolean isNumeric=false;
    
    public String getInput(){
        return input;
    }
    
    public DlgInput() {
        super(ScreenManager.getParent(), "");
        initComponents();
        initfirst();
    }
    
    public DlgInput(String title){
        this(title, false);
    }
    
    /**
     * Builds, styles and centers the dialog, then shows it; callers read getInput after this
     * returns.
     */
    public DlgInput(String title, boolean aisNumeric) {
        super(ScreenManager.getParent(), "");
        initComponents();
        initfirst();
        lbltitle.setText(title);
        ScreenManager.setCenter(this);
        // Set before setVisible below, because the overridden setVisible reads it to decide on the
        // "1" prefill.
        isNumeric = aisNumeric;
        this.setAlwaysOnTop(true);
        this.repaint();
        this.setVisible(true);
    }
    
    /**
     * Resets the stored value to null without touching the field text.
     */
    public void setClear(){
        input=null;
    }
    
    /**
     * Returns false for any text Double.parseDouble rejects; for example "12.5" passes and "abc"
     * fails.
     */
    private boolean validateNumeric(String txt) {
        try {
            Double.parseDouble(txt);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    private void initComponents() {

        jPanel1 = new JPanel();
        lbltitle = new JLabel();
        txtInput = new BPOSTxtField();
        btnSave = new BPOSBtn();
        btnCancel = new BPOSBtn();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(254, 254, 254));

        lbltitle.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/iconpos/search.png"))); // NOI18N

        txtInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtInputFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtInputFocusLost(evt);
            }
        });
        txtInput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtInputActionPerformed(evt);
            }
        });
        txtInput.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtInputKeyTyped(evt);
            }
            public void keyPressed(KeyEvent evt) {
                txtInputKeyPressed(evt);
            }
        });

        btnSave.setText("OK");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtInput, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbltitle, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbltitle)
                .addGap(18, 18, 18)
                .addComponent(txtInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Shared end point for the OK button, the Enter key and F12.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
      
        String text = txtInput.getText();
        // Both tests hold only for the empty string, so blank input stores null and still closes
        // the dialog.
        if (text.length() <= 0 && text.equalsIgnoreCase("")) {
            input = null;
        } else {
            if(isNumeric){
                // A failed numeric check shows an error dialog and returns before dispose, so the
                // dialog stays open for correction and input keeps its earlier value.
                if (!validateNumeric(text)) {
                    DlgError h = new DlgError("Kesalahan qty!!");
                    return;
                }
            }
         
            input = text;
        }
        // Reached only on accepted paths, empty or valid text, after input has been set.
        dispose();
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void txtInputActionPerformed(ActionEvent evt) {

    }

    private void txtInputKeyTyped(KeyEvent evt) {
       
    }

    private void txtInputKeyPressed(KeyEvent evt) {
        // Enter reuses the OK button's handler, so validation and storing behave the same as a
        // click.
        if (evt.getKeyChar() =='\n'){
          btnSave.doClick();
        }
             
    }

    private void txtInputFocusGained(FocusEvent evt) {
        // Selecting everything lets the first keystroke replace the prefilled value.
        txtInput.selectAll();
    }

    private void txtInputFocusLost(FocusEvent evt) {
    // Moves the selection end to the start, so no text stays highlighted once focus leaves.
    txtInput.setSelectionEnd(0);
    }

    private BPOSBtn btnCancel;
    private BPOSBtn btnSave;
    private JPanel jPanel1;
    private JLabel lbltitle;
    private BPOSTxtField txtInput;
    
    /**
     * Styles both buttons through CustomColor and puts the key hints F12 and ESC in their labels,
     * matching f12Action.
     */
    private void initfirst() {
        lbltitle.setFont(CustomColor.getFontDefault());

        CustomColor cc = new CustomColor();
        cc.setdefaultButton(btnSave, true);
        btnSave.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));

        cc = new CustomColor();
        cc.setdefaultButton(btnCancel, false);
        btnCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
    }

    @Override
    protected void f12Action() {
        // F12 triggers the same handler as the OK button.
        btnSave.doClick();
    }
    
    @Override
    public void setVisible(boolean b) {
        // Runs on every call, so each time the dialog is shown in numeric mode the field restarts
        // at "1".
        if(isNumeric){
            txtInput.setText("1");
        }
        txtInput.requestFocus();
        super.setVisible(b);
    }

    @Override
    protected void Cancel() {
        cancel = true;
        super.Cancel();
    }

    @Override
    public boolean isCancel() {
        return cancel;
    }
    
    
}
