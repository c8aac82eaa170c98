/*
 * Generates loop sales orders in its constructor through one reused FrmSOSimple: each pass
 * advances the progress bar, calls doNew, fills generated values and saves, printing any
 * generation failure and saving regardless. A loop of zero or less creates nothing.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.ui.wizard.PanelCreateDB;

import org.openide.util.Exceptions;

public class GenerateSO {

    private FrmSOSimple frmso = new FrmSOSimple();
    PanelCreateDB crtdb = PanelCreateDB.getInstance();

    public GenerateSO(int loop) throws Exception {

        start(loop);

    }

    private void start(int loop) {

        for (int i = 0; i < loop; i++) {

            crtdb.UpdateProgBar3();            
            System.out.println((1 + i) + " soTrans.New(()");           
            
            frmso.doNew();
            
            try {
                frmso.new_ValueGenerator();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }

            
            frmso.doSave();             
            
        }
    }
}
