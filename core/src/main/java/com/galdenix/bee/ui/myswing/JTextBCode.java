package com.galdenix.bee.ui.myswing;

/**
 * Text field that, on Enter, cuts its text down to the fixed-position segment defined by the
 * BCodeFix row chosen in the linked combo.
 */
public class JTextBCode extends javax.swing.JTextField {

    private JCboBCodeFix cbobcode = null;
    private String bcodefixid;
    private int startidx;
    private int len;
    private int endidx;

    /** Creates a new instance of JTextBCode */
    public JTextBCode() {
        this.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    JTextBCode.this.textfieldAction(evt);
                }
            }
        });

    }

    private void textfieldAction(java.awt.event.KeyEvent evt) {
        if (cbobcode != null) {
            bcodefixid = cbobcode.getKeyValue();
            if (bcodefixid != null) {
                com.galdenix.bee.bl.BCodeFix.getInstance().locate(bcodefixid);
                // startidx is stored 1-based, so subtract 1. E.g. startidx 3, len 4 on
                // "ABCDEFGHIJ" keeps "CDEF".
                startidx = com.galdenix.bee.bl.BCodeFix.getInstance().getShort("startidx") - 1;
                len = com.galdenix.bee.bl.BCodeFix.getInstance().getShort("len");
                endidx = startidx + len;
                // endidx is capped at the text length so a short code keeps its tail; when startidx
                // is past the end, the text is left as it is.
                if (endidx > getText().length()) {
                    endidx = getText().length();
                }
                if (startidx <= getText().length()) {
                    this.setText(this.getText().substring(startidx, endidx));
                }
            }
        }
    }

    public JCboBCodeFix getCboBCodeFix() {
        return cbobcode;
    }

    public void setCboBCodeFix(JCboBCodeFix cbo) {
        // A null argument is ignored and keeps the earlier combo linked.
        if (cbo != null) {
            cbobcode = cbo;
        }
    }
}
