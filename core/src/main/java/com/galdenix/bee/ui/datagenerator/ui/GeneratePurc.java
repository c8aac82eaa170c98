/*
 * Generates loop purchase documents in its constructor through one reused FrmPurcSimple and the
 * DataRandom singleton. Each pass advances the progress bar, calls doNew, fills the document one
 * of two ways and saves; a failure in either way is printed and the save still runs.
 * MainDataGeneratorUI constructs it after GeneratePO.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.ui.FrmPurcSimple;
import com.galdenix.bee.ui.wizard.PanelCreateDB;

import org.openide.util.Exceptions;

public class GeneratePurc {

    private FrmPurcSimple frmpurc;
    private DataRandom rand;
    PanelCreateDB crtdb;

    public GeneratePurc(int loop) {

        try {
            rand = DataRandom.getInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return;
        }

        frmpurc = new FrmPurcSimple();
        crtdb = PanelCreateDB.getInstance();

        start(loop);

    }

    private void start(int loop) {

        String type = "";
        
        for (int i = 0; i < loop; i++) {                            
            
            crtdb.UpdateProgBar3();             
            frmpurc.doNew();
            
            // A random boolean picks the way for each pass: true fills generated values, false
            // imports from the purchase order number rand.getRandPONO returns.
            if (rand.getRandBoolean()) {                
                System.out.println((1 + i) + " PurcTrans.New()");
                try {
                    frmpurc.new_ValueGenerator();                                  
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }

            } else {
                try {                    
                    System.out.println((1 + i) + " PurcTrans.NewImport()");
                    frmpurc.NewImportGenerator(rand.getRandPONO());
                    type = "_import";
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            frmpurc.doSave();


        }
    }
}
