package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.FrmStock;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The stock browse with an Import button that hands the listed stock rows to the barcode frame.
 */
public class FrmStockCustom extends FrmStock {

    private InterfaceStock interfaceStock;

    public FrmStockCustom() {
        JButton btnImport = new JButton("Import");
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                interfaceStock.importDataSet(list.getDataSet());
            }
        });
        getContentPane().add(btnImport, BorderLayout.SOUTH);
    }

    public void setInterfaceStock(InterfaceStock interfaceStock) {
        this.interfaceStock = interfaceStock;
    }

    /** The unit the listed qty is in: the item's stock unit. */
    public String getUnit(String itemid) {
        return ItemList.getInstance().getStockUnit(itemid);
    }
}
