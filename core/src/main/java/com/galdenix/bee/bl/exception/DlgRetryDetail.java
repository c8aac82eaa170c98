/*
 * Retry-or-exit error dialog. The constructor builds the form, labels the buttons with key hints,
 * binds keys, centres the window, shows the message with a converted detail text, and returns only
 * once a button has closed it. Retry sets confirmation to true and Exit sets it to false, so
 * callers read isConfirmation() right after construction. Each instance owns a throwaway Frame as
 * parent, which is disposed once the dialog closes. F12 and Enter both fire Retry, and clicking
 * the Detail label hides or shows the detail panel, resizing the window by that panel's height.
 */
package com.galdenix.bee.bl.exception;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DlgRetryDetail extends com.galdenix.lib.dbswing.JBDialog {

    /**
     * Stays false unless Retry was pressed; closing through Exit also leaves it false.
     */
    private boolean confirmation = false;

    public boolean isConfirmation() {
        return confirmation;
    }

    /**
     * Label font size used by the two-argument constructor, smaller than the 24 set in the
     * generated form.
     */
    int size = 22;
    /**
     * Toggle state for f1Action. False means the detail panel is showing, so the first toggle
     * hides it.
     */
    boolean show = false;

    /**
     * Shows the dialog from inside the constructor, so isConfirmation() already holds the user's
     * choice when construction returns.
     */
    public DlgRetryDetail(String msg, String errormsg) {
        // A fresh, never-shown Frame is the owner, and display disposes it after the dialog
        // closes.
        super(new Frame(), "");
        this.init();
        this.display(msg, size, errormsg);
    }

    public DlgRetryDetail(String msg, int size, String errormsg) {
        super(new Frame(), "");
        this.init();
        this.display(msg, size, errormsg);
    }

    /**
     * Order matters: initComponents creates the controls and packs the dialog, the text and key
     * steps need those controls, and centring needs the packed size.
     */
    private void init() {
        this.initComponents();
        this.initComponentText();
        this.initKeyStroke();

        // Centres the dialog on screen; for example, a 1920x1080 screen and a dialog packed to
        // 558x228 give (960 - 279, 540 - 114) = (681, 426).
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width
                / 2 - this.getWidth() / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2
                - this.getHeight() / 2);
    }

    private void display(String msg, int size, String errormsg) {

        // Replaces the generated bold 24 font with bold at the requested size, since style 1 is
        // Font.BOLD.
        this.lblMessage.setText(msg);
        this.lblMessage.setFont(new java.awt.Font("Dialog", 1, size));
        // The detail area gets the converted error, so known network failures show a friendly
        // message instead of the raw text.
        this.jTADetailMessage.setText(ErrorMessageHandler.ConvertErrorMessage(errormsg));
        // Set before setVisible, since a modal dialog blocks there until it has closed.
        this.setAlwaysOnTop(true);
        this.setVisible(true);
        // Runs after the dialog closes and releases the hidden owner Frame created by the
        // constructor.
        this.getOwner().dispose();
    }

    @Override
    public void setVisible(boolean b) {
        // Asks for focus on Exit each time before the superclass shows the dialog.
        if (b) {
            this.btnExit.requestFocus();
        }

        super.setVisible(b);
    }

    /**
     * Wraps the text in HTML so that text2 follows text1 after a space, italic and in the
     * message's red rgb(192,0,15). ("EXIT", "(ESC)") reads EXIT (ESC) with the hint shown in red.
     */
    private String getCustomTextColor(String text1, String text2) {
        return "<html>" + text1 + "<i><font color = " + "\"rgb(192,0,15)\"" + "> " + text2 + "</font>" + "</i>" + "</html>";
    }

    /**
     * Same layout with no colour, so the hint keeps the button's own text colour; it is used for
     * Retry, whose text is white on red.
     */
    private String getCustomTextColor2(String text1, String text2) {
        return "<html>" + text1 + "<i> " + text2 + "</i>" + "</html>";
    }

    private void initComponentText() {
        // Replaces the plain generated button and label texts with the HTML versions built above.
        this.btnExit.setText(this.getCustomTextColor("EXIT", "(ESC)"));
        this.btnRetry.setText(this.getCustomTextColor2("RETRY", "(F12)"));
        this.lblDetail.setText(this.getCustomTextColor("Detail", "(F1)"));
    }

    private void initKeyStroke() {
        // F12 and Enter both map to this one action, and because the bindings use
        // WHEN_IN_FOCUSED_WINDOW they work whichever control has focus.
        Action actOK = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // doClick runs the Retry listener, so confirmation is set and the dialog disposed
                // exactly as for a mouse click.
                btnRetry.doClick();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        this.getRootPane().getActionMap().put("F12", actOK);

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "E");
        this.getRootPane().getActionMap().put("E", actOK);

        
        
    }

    // toggles the detail panel below the message
    protected void f1Action() {
        // show is true only after the panel was hidden, so this branch reveals it and grows the
        // window by the panel's height.
        if (show) {
            jPanel2.setVisible(true);
            // The down icon marks the expanded state and the up icon the collapsed one.
            lblDetail.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/bl/control_down.png")));
            this.setPreferredSize(new Dimension(getWidth(), getHeight() + jPanel2.getHeight()));
            // pack applies the new preferred size, and jPanel2 absorbs the change because the
            // content layout lets it stretch.
            pack();
            show = false;
        } else {
            jPanel2.setVisible(false);
            lblDetail.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/bl/control_up.png")));
            // jPanel2 is hidden before its height is read; its last laid-out height is still
            // returned.
            this.setPreferredSize(new Dimension(getWidth(), getHeight() - jPanel2.getHeight()));
            // Shrinks the window to the top panel's height after the detail panel is removed.
            pack();
            show = true;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every control before any property or layout call below refers to it.
        jPanel1 = new javax.swing.JPanel();
        lblMessage = new javax.swing.JLabel();
        lblDetail = new javax.swing.JLabel();
        btnRetry = new com.galdenix.lib.dbswing.BPOSBtn();
        btnExit = new com.galdenix.lib.dbswing.BPOSBtn();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTADetailMessage = new javax.swing.JTextArea();

        // The window close button does nothing, so the dialog ends through Retry or Exit, both of
        // which set confirmation and dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Overridden by the pack at the end of this method.
        setSize(new java.awt.Dimension(558, 228));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        // display replaces this with the caller's size.
        lblMessage.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        lblMessage.setForeground(new java.awt.Color(192, 0, 15));
        lblMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblMessage.setText("Message");

        lblDetail.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Starts with the up icon while the detail panel is visible; f1Action swaps the icons as
        // it toggles.
        lblDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/bl/control_up.png"))); // NOI18N
        lblDetail.setText("Detail (F1)\n");
        lblDetail.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        // A click on the Detail label toggles the detail panel.
        lblDetail.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDetailMouseClicked(evt);
            }
        });

        // initComponentText later replaces this text with an HTML version.
        btnRetry.setText("RETRY (F12)");
        btnRetry.setDefaultColor(new java.awt.Color(192, 0, 15));
        btnRetry.setRoundBorderColor(java.awt.Color.gray);
        btnRetry.setRoundedCorner(true);
        btnRetry.setTxtColorStart(java.awt.Color.white);
        btnRetry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRetryActionPerformed(evt);
            }
        });

        btnExit.setText("EXIT (ESC)");
        btnExit.setPressedColor(new java.awt.Color(51, 51, 51));
        btnExit.setRollOverColor(new java.awt.Color(102, 102, 102));
        btnExit.setRoundBorderColor(java.awt.Color.gray);
        btnExit.setRoundedCorner(true);
        btnExit.setTxtColorStart(java.awt.Color.black);
        btnExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExitActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Top panel row: Exit then Retry, each 123 wide after a 139 gap, with the Detail label
        // pushed to the right by a stretchable gap. The message spans the full width and prefers
        // 547.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(139, 139, 139)
                        .addComponent(btnExit, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(btnRetry, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDetail))
                    .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The message sits 20 below the top, then the buttons and Detail label share one row
        // aligned at their bottom, with flexible space below.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(lblMessage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnRetry, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnExit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblDetail))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        // Read-only area of 5 rows by 20 columns inside a scroll pane, so long error text scrolls
        // instead of growing the window.
        jTADetailMessage.setEditable(false);
        jTADetailMessage.setColumns(20);
        jTADetailMessage.setRows(5);
        jScrollPane1.setViewportView(jTADetailMessage);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        // The scroll pane prefers 88 high but can stretch, which lets the panel grow or shrink
        // when f1Action repacks.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // jPanel1 keeps its preferred height and jPanel2 sits directly beneath with no gap, taking
        // any extra height; f1Action relies on this when it adds or removes jPanel2's height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its layout, and init reads this size to centre it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Marks the dialog confirmed and closes it, which lets the blocked constructor return.
     */
    private void btnRetryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRetryActionPerformed
        confirmation = true;
        dispose();
    }//GEN-LAST:event_btnRetryActionPerformed

    private void lblDetailMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDetailMouseClicked
        this.f1Action();
    }//GEN-LAST:event_lblDetailMouseClicked

    /**
     * Clears confirmation and closes, so the caller sees that the retry was declined.
     */
    private void btnExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExitActionPerformed
        confirmation = false;
        dispose();
    }//GEN-LAST:event_btnExitActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.BPOSBtn btnExit;
    private com.galdenix.lib.dbswing.BPOSBtn btnRetry;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTADetailMessage;
    private javax.swing.JLabel lblDetail;
    private javax.swing.JLabel lblMessage;
    // End of variables declaration//GEN-END:variables
}
