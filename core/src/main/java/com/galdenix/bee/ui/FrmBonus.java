/*
 * Sales bonus master form, opened new from DlgBns: a subclass of FrmMasterAbstract whose grid edits the table
 * that BTableProvider builds; new, edit, save, delete and refresh come from the superclass.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Bns;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBonus extends FrmMasterAbstract {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmBonus.class);

    /** Creates new form FrmBonus */
    public FrmBonus() {
        super(BTableProvider.createTable(Bns.class), "Bonus | Master", "816003");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            Bns.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
        }
    }
}
