/*
 * Holds the version table, keyed by version, which stores a version string, its date and an
 * installation date. It is loaded into a single shared instance the first time getInstance is
 * called.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class Version extends BTable implements Locatable {

    private static Version singleton;
    
    /**
     * init must create the dataset before it can be opened on the next line.
     */
    public Version() {
        super(BDM.getDefault(), "version", "version", "");
        init();
        dataset.open();
    }
    
    /**
     * A failed Load is printed but the instance stays cached, so later calls do not retry the
     * load.
     */
    public static synchronized Version getInstance() {
        if (singleton == null) {
            singleton = new Version();
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }
    
    private void init() {
        Column[] cols = new Column[]{
            new Column("version", "", Variant.STRING),
            new Column("versiondate", "", Variant.TIMESTAMP),
            new Column("installationdate", "", Variant.TIMESTAMP)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
    }
    
}
