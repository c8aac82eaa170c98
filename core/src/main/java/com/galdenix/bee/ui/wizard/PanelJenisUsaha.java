/*
 * Shows a wizard step where the user picks one of five business types with radio buttons, and
 * keeps the chosen key in the public static jenisUsaha field so other code can read it. One shared
 * panel is created lazily by getInstance; Reset drops it and Restart replaces it. The wizard host
 * must supply the map, problems and controller through the setters before validation or key
 * handling runs. validateAll posts a problem message when no button is selected. The static
 * setJenisUsaha(String) maps labels ending in a period to lowercase keys, while the instance
 * overload takes the key from the selected button.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.ui.PnlStartPane;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import org.netbeans.spi.wizard.WizardController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelJenisUsaha extends WizardPanel { 

    private static Logger logger = LoggerFactory.getLogger(PanelJenisUsaha.class);
  
    /**
     * Each of these three is null until the wizard host calls its setter; the setters store the
     * given reference as it is.
     */
    private WizardController wizardController;
    private Map wizardMap;
    private Problems problems;
    /**
     * Shared instance that getInstance returns; Reset and Restart are the only other writers.
     */
    private static PanelJenisUsaha singleton;
    /**
     * Per-instance flag, so it guards each panel's listener separately.
     */
    private boolean formInitialized;
    /**
     * Shared by every instance and written by both setJenisUsaha overloads; it stays null until
     * one of them runs.
     */
    public static String jenisUsaha; 
    public PanelJenisUsaha() {
        // Must come before initForm, which attaches a listener to rdrBengkel, a field still null
        // until initComponents builds it.
        initComponents();
        initForm();
                        
    }         
    
    /**
     * Builds the panel on the first call and then returns the same object until Reset or Restart
     * changes the static reference.
     */
    public static PanelJenisUsaha getInstance() {
        if (singleton == null) {
            singleton = new PanelJenisUsaha();
        }
        return singleton;
    }

    public void Reset() {
        // Only the static reference is cleared; the old panel and the static jenisUsaha keep their
        // values.
        singleton = null;
    }

    public void Restart() {
        singleton = null;
        // The new panel starts with a null map, problems and controller, so the host must call the
        // setters again on it.
        singleton = new PanelJenisUsaha();
        initForm();
        
    }
    
    private void initForm() {
        // Only the first call adds the listener to rdrBengkel. Restart calls this again on the current
        // instance.
        if (formInitialized) {
            return;
        }
        formInitialized = true;
        // Only keyReleased does work; the other two callbacks are left empty.
        rdrBengkel.addKeyListener(new KeyListener(){
        @Override
        public void keyTyped(KeyEvent ke){
        }
        @Override
        public void keyPressed(KeyEvent ke){
        }
        @Override
        public void keyReleased(KeyEvent ke){
            // Stores the button's label text under its component name; getWizardMap must already
            // be set or this throws NullPointerException.
            getWizardMap().put(rdrBengkel.getName(),rdrBengkel.getText());
            validateAll();
        }
        });
    }

    /**
     * Matches case-insensitively and needs the trailing period: "BAKERY." becomes "bakery" and
     * "Bahan Kue." becomes "bahan_kue". "retail" has no period, matches nothing and is stored
     * unchanged. A null argument throws NullPointerException at the first equalsIgnoreCase.
     */
    public static void setJenisUsaha(String jnsUsh) {
        if(jnsUsh.equalsIgnoreCase("bengkel.")){
            jnsUsh = "bengkel";
        }else if(jnsUsh.equalsIgnoreCase("Kontraktor.")){
            jnsUsh = "kontraktor";
        }else if(jnsUsh.equalsIgnoreCase("Distributor.")){
            jnsUsh = "distributor";
        }else if(jnsUsh.equalsIgnoreCase("Bakery.")){
            jnsUsh = "bakery";
        }else if(jnsUsh.equalsIgnoreCase("Retail.")){
            jnsUsh = "retail";
        }else if(jnsUsh.equalsIgnoreCase("Apotek.")){
            jnsUsh = "apotek";
        }else if(jnsUsh.equalsIgnoreCase("Bangunan.")){
            jnsUsh = "bangunan";
        }else if(jnsUsh.equalsIgnoreCase("Bahan Kue.")){
            jnsUsh = "bahan_kue";
        }else if(jnsUsh.equalsIgnoreCase("Percetakan.")){
            jnsUsh = "percetakan";
        }else if(jnsUsh.equalsIgnoreCase("Toko Sepatu.")){
            jnsUsh = "toko_sepatu";
        }
        // Every input reaches this line, whether or not a branch renamed it.
        jenisUsaha=jnsUsh;
    }
    
    /**
     * Produces only the five keys with matching buttons; when none is selected, jenisUsaha keeps
     * its previous value. The ButtonGroup allows at most one selection, so the order of the checks
     * does not change the result.
     */
    void setJenisUsaha(){
        // Called before the selection is read, whatever the selection is.
        PnlStartPane.chekDatGenWasRunned();
        if(rdrBengkel.isSelected()){
            jenisUsaha="bengkel";
        }else if (rdrDistributor.isSelected()) {
            jenisUsaha="distributor";
        }else if (rdrKontraktor.isSelected()) {
            jenisUsaha="kontraktor";
        }else if (rdrBakery.isSelected()) {
            jenisUsaha="bakery";
        }else if (rdrRetail.isSelected()) {
            jenisUsaha="retail";
        }
    }
    
    private void validateAll(){
        // getSelection is null only when no button in the group is selected; rdrBengkel starts
        // selected, so the problem shows only if the selection was cleared.
        if (radioGroup.getSelection() == null){
            getWizardProblems().setProblem("Silahkan pilih salah satu jenis usaha !");
        }else {
            // Passing null clears any earlier message; this assumes setWizardProblems has already
            // run.
            getWizardProblems().setProblem(null);
        }
    }
    
    /**
     * Returns true unless parser.checkProfileID throws, and any Exception it throws is swallowed
     * and reported as false.
     */
    private boolean checkProfileID(String profile) {
        ConfigParser parser = new ConfigParser(true);
        String dbnamefix = null;
        try {
            parser.checkProfileID(profile); 
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
    
    /**
     * Package-private and may return null before either setter has run.
     */
    static String getJenisUsaha(){
        return jenisUsaha;
    }

    @Override
    public void initControllerProblems() {
        // Lets the host get the current problem state as soon as it wires up the panel.
        validateAll();
    }

    public WizardController getWizardController() {
        return wizardController;
    }

    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    /** Builds the radio buttons and lays out the form. */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Adding all five buttons to this group keeps at most one of them selected.
        radioGroup = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        rdrBengkel = new javax.swing.JRadioButton();
        rdrKontraktor = new javax.swing.JRadioButton();
        rdrDistributor = new javax.swing.JRadioButton();
        rdrBakery = new javax.swing.JRadioButton();
        rdrRetail = new javax.swing.JRadioButton();

        radioGroup.add(rdrBengkel);
        rdrBengkel.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        // Starting with a selection means the first validateAll finds no problem.
        rdrBengkel.setSelected(true);
        rdrBengkel.setText("Bengkel");
        rdrBengkel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        radioGroup.add(rdrKontraktor);
        rdrKontraktor.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        rdrKontraktor.setText("Kontraktor");
        rdrKontraktor.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        radioGroup.add(rdrDistributor);
        rdrDistributor.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        rdrDistributor.setText("Distributor");
        rdrDistributor.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        radioGroup.add(rdrBakery);
        rdrBakery.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        rdrBakery.setText("Bakery");
        rdrBakery.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        radioGroup.add(rdrRetail);
        rdrRetail.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        rdrRetail.setText("Retail");
        rdrRetail.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        rdrRetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdrRetailActionPerformed(evt);
            }
        });

        // Stacks the five buttons in one left-aligned column, Bengkel first and Retail last,
        // inside a panel at least 129 wide and 138 high.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 129, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(rdrKontraktor)
                        .addComponent(rdrBengkel)
                        .addComponent(rdrBakery)
                        .addComponent(rdrDistributor)
                        .addComponent(rdrRetail))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 138, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rdrBengkel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(rdrKontraktor)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(rdrDistributor)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(rdrBakery)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(rdrRetail)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        // Pins the inner panel to the top left at its preferred size; trailing gaps of at least
        // 295 and 229 absorb any extra width and height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(295, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(229, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void rdrRetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdrRetailActionPerformed
    }//GEN-LAST:event_rdrRetailActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.ButtonGroup radioGroup;
    private javax.swing.JRadioButton rdrBakery;
    private javax.swing.JRadioButton rdrBengkel;
    private javax.swing.JRadioButton rdrDistributor;
    private javax.swing.JRadioButton rdrKontraktor;
    private javax.swing.JRadioButton rdrRetail;
    // End of variables declaration//GEN-END:variables

}
