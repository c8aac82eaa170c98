/*
 * Asks a yes/no question in a bold, centred label and records the answer in confirmation. YES (the
 * save button, Enter or F12) sets it true; NO sets it false; both dispose the dialog. Every
 * constructor builds the components and then displays the dialog straight away with the given
 * message and font size. The caller reads the answer through isConfirmation once the dialog has
 * closed, and it stays false if the window is closed any other way.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DlgConfirm extends JBDialog {

  /**
   * True only after the YES button has been clicked; the initial false also stands for closing the
   * window without answering.
   */
  private boolean confirmation = false;

  /**
   * @return the confirmation
   */
  public boolean isConfirmation() {
    return confirmation;
  }

  /**
   * Default label font size; field initializers run after the super call, so the one-argument
   * constructor sees 24 here.
   */
  int size = 24;

  /**
   * Creates new form DlgConfirm
   */
  public DlgConfirm(String message) {
    super(ScreenManager.getParent(), "");
    init();
    display(message, size);

  }

  /**
   * The size parameter shadows the field, so the message font uses the caller's size and the field
   * keeps 24.
   */
  public DlgConfirm(String message, int size) {
    super(ScreenManager.getParent(), "");
    init();
    display(message, size);
  }

  public DlgConfirm(String message, int size, int width, int height) {
    super(ScreenManager.getParent(), "");
    init();
    display(message, size, width, height);
  }

  private void init() {
    initComponents();
    initComponentText();
    initKeyStroke();
  }

  private void display(String message, int size) {
    lblMessage.setText(message);
    // Style 1 is bold in java.awt.Font.
    lblMessage.setFont(new java.awt.Font("Dialog", 1, size));
    ScreenManager.setCenter(this);
    setVisible(true);
    // In this variant always-on-top is set after setVisible, while the sized variant below sets it
    // before showing.
    setAlwaysOnTop(true);
  }

  private void display(String message, int fontsize, int width, int height) {
    lblMessage.setText(message);
    lblMessage.setFont(new java.awt.Font("Dialog", 1, fontsize));
    // The explicit size replaces the packed size from initComponents, and centering uses it
    // because it runs afterwards.
    setSize(new Dimension(width, height));
    ScreenManager.setCenter(this);
    setAlwaysOnTop(true);
    setVisible(true);
  }

  @Override
  public void setVisible(boolean visible) {
    // Focus goes to YES before each showing, so a key press that activates the focused button
    // answers yes by default.
    btnSave.requestFocus();
    super.setVisible(visible);
  }

  private void initComponentText() {
    btnCancel.setText(com.galdenix.bee.ui.myswing.CustomColor.getCustomTextColor("NO", "(ESC)"));
    btnSave.setText(com.galdenix.bee.ui.myswing.CustomColor.getCustomTextColor3("YES", "(F12)"));
    // Marks YES as the default-styled button and NO as not default.
    new com.galdenix.bee.ui.myswing.CustomColor().setdefaultButton(btnSave, true);
    new com.galdenix.bee.ui.myswing.CustomColor().setdefaultButton(btnCancel, false);
  }

  private void initKeyStroke() {
    Action actOK = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        btnSave.doClick();
      }
    };

    // Enter is bound at window level, so it triggers YES whichever component inside the dialog has
    // focus.
    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "E");

    this.getRootPane().getActionMap().put("E", actOK);
  }

  @Override
  protected void f12Action() {
    // F12 goes through doClick, so it runs the same listener as a mouse click on YES.
    btnSave.doClick();
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    lblMessage = new javax.swing.JLabel();
    btnSave = new com.galdenix.lib.dbswing.BPOSBtn();
    btnCancel = new com.galdenix.lib.dbswing.BPOSBtn();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setBackground(new java.awt.Color(254, 254, 254));

    lblMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

    btnSave.setText("Save");
    btnSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });

    btnCancel.setText("Cancel\n");
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancelActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(100, 100, 100)
        .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
    confirmation = true;
    dispose();
  }//GEN-LAST:event_btnSaveActionPerformed

  private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
    confirmation = false;
    this.dispose();
  }//GEN-LAST:event_btnCancelActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.galdenix.lib.dbswing.BPOSBtn btnCancel;
  private com.galdenix.lib.dbswing.BPOSBtn btnSave;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel lblMessage;
  // End of variables declaration//GEN-END:variables
}
