/*
 * Creates one beginning-balance stock adjustment when constructed: a FrmBegBalStockSimple runs
 * doNew, its shared transaction receives generated values, and doSave stores it, even when
 * generation raised an exception.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import org.openide.util.Exceptions;

public class GenerateBegBalStock {
    
    private FrmBegBalStockSimple frmbbstock = new FrmBegBalStockSimple();
    
    public GenerateBegBalStock() throws Exception {
        start();
    }
    
    private void start() {
        
        frmbbstock.doNew();
        
        try {
            frmbbstock.new_ValueGenerator();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        
        frmbbstock.doSave();
        System.out.println("1 frmbegbalstock.New()");
        
    }
}
