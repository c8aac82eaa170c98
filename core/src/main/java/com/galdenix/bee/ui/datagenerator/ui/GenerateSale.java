/*
 * Generates loop sales documents in its constructor through one reused FrmSaleSimple and the
 * DataRandom singleton, choosing randomly on each pass between freshly generated values and an
 * import. MainDataGeneratorUI constructs it after GenerateSO.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.ui.wizard.PanelCreateDB;

public class GenerateSale {

    FrmSaleSimple frmsale;
    DataRandom rand;
    PanelCreateDB crtdb;

    public GenerateSale(int loop) throws Exception {
        
        try {
            rand = DataRandom.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        frmsale = new FrmSaleSimple();
        crtdb = PanelCreateDB.getInstance();

        start(loop);
    }

    private void start(int loop) {

        String type = "";

        for (int i = 0; i < loop; i++) {

            frmsale.doNew();
            
            // True fills generated values; false imports from the sales order number
            // rand.getRandSONO returns. A pass whose branch throws is skipped without calling
            // doSave.
            if (rand.getRandBoolean()) {
                try {
                    System.out.println((1 + i) + " saleTrans.New(()");
                    crtdb.UpdateProgBar3();                  
                    frmsale.new_ValueGenerator();                   

                } catch (Exception ex) {                    
                    continue;
                }

            } else {
                try {
                    System.out.println((1 + i) + " saleTrans.NewImport(()");
                    frmsale.NewImportGenerator(rand.getRandSONO());
                    type = "_import()";
                } catch (Exception ex) {
                    continue;
                }
            }

            frmsale.doSave();

        }
    }
}
