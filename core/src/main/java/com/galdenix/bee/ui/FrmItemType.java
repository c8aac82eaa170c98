/*
 * Provides the item-type master form: a subclass of FrmMasterAbstract whose constructor hands the
 * superclass a table built by BTableProvider for ItemType together with a title and fixed
 * settings. The only behaviour it adds is reloading the shared ItemType instance when the cached
 * data set is refreshed.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemType;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmItemType extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmItemType.class);

    /** Creates new form FrmItemType */
    public FrmItemType() {
        // The table comes from BTableProvider.createTable(ItemType.class); the title, "135001",
        // false and 5 are passed through unchanged to FrmMasterAbstract.
        super(BTableProvider.createTable(ItemType.class), "Tipe Item | Master",
                "135001", false, 5);
    }

    @Override
    public void Refresh_CachedDataSet() {
        // Reloads the ItemType instance returned by getInstance(); any exception is logged and
        // swallowed, so a failed reload never reaches the caller.
        try {
            ItemType.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Lays out an empty content pane whose minimum is 0 and preferred size is 394 by 274,
        // growable up to Short.MAX_VALUE.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 394, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 274, Short.MAX_VALUE)
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents
}
