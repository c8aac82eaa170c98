/*
 * A panel that holds one JBPeriode, laid out with GroupLayout at the child's preferred size.
 * Callers reach and configure the child through getJBPeriode.
 */
package com.galdenix.lib.dbswing;

public class JChkBPeriode extends javax.swing.JPanel {
    private JBPeriode jBPeriode1;

    /**
     * Creates new form JChkBPeriode
     */
    public JChkBPeriode() {
        // The child exists from construction, so getJBPeriode never returns null on an instance
        // built with this constructor.
        initComponents();
    }

    public JBPeriode getJBPeriode() {
        return jBPeriode1;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jBPeriode1 = new com.galdenix.lib.dbswing.JBPeriode();

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Using PREFERRED_SIZE for both minimum and maximum keeps the child from stretching when
        // the panel is resized, in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jBPeriode1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jBPeriode1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>


}
