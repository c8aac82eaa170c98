/*
 * Generates loop purchase orders in its constructor through one reused FrmPOSimple: each pass
 * advances the progress bar, calls doNew, fills generated values and saves, even when generation
 * fails. A loop of zero or less creates nothing.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.ui.wizard.PanelCreateDB;

public class GeneratePO {

    private FrmPOSimple frmpo = new FrmPOSimple();
    PanelCreateDB crtdb = PanelCreateDB.getInstance();

    public GeneratePO(int loop) throws Exception {

        start(loop);

    }

    private void start(int loop) {
        for (int i = 0; i < loop; i++) {         
            crtdb.UpdateProgBar3();  
            System.out.println((1 + i) + " poTrans.New()");
            
            frmpo.doNew();
            try {
                frmpo.new_ValueGenerator();
                
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            
            frmpo.doSave();

        }

    }
}
