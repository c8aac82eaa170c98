/*
 * Wraps the syncreg table, a key/value store of sync settings keyed by syncregid with the value
 * held in syncregval. Callers normally go through getInstance, which caches one loaded table. The
 * getValue methods then read values through find, and doUpdate drops the cache so the next
 * getInstance creates and loads a fresh table.
 */
package com.galdenix.bee.BADashboard.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class SyncReg extends BTable {
    
    private static SyncReg syncReg;
    
    public SyncReg() {
        super(BDM.getDefault(), "syncreg", "syncregid");
        initBTable();
    }
    
    public SyncReg(BDM bdm) {
        super(bdm, "syncreg", "syncregid");
        initBTable();

    }
    
    /**
     * Checks the dataset's current row, not a looked-up key. A null or empty syncregval throws an
     * Exception whose message includes the given setting label.
     */
    public void validate(String setting) throws Exception {
        if (getDataSet().isNull("syncregval") ||
                getDataSet().getString("syncregval").length() == 0) {
            throw new Exception("Masukkan " + setting + " !");
        }
    }
    
    private void initBTable(){
        Column[] cols = {
            new Column("syncregid", "syncregid", Variant.STRING),
            new Column("syncregdesc", "syncregdesc", Variant.STRING),
            new Column("syncregval", "syncregval", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        
    }
    
    /**
     * Lazily creates and loads the shared instance. If Load fails, the error is only printed and
     * the instance is still returned but not cached, so its values may be empty.
     */
    public synchronized static SyncReg getInstance() {
        if (syncReg == null) {
            syncReg = BTableProvider.createTable(SyncReg.class);
            try {
                syncReg.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                SyncReg failed = syncReg;
                syncReg = null;
                return failed;
            }
        }
        return syncReg;
    }
    
    public String getValueString(String regid) {
        return getValueString(regid, null);
    }

    public String getValueString(String regid, String defaultValue) {
        String retval = find("syncregid", regid, "syncregval");
        if (retval != null) {
            return retval;
        }
        return defaultValue;
    }
    
    /**
     * Only 1 or true, ignoring case, count as true, and any other stored text is false. A missing
     * key gives defa, while an exception from the lookup gives false whatever defa is.
     */
    public Boolean getValueBoolean(String regid, boolean defa) {
        Boolean retval;
        try {
            String tmp = find("syncregid", regid, "syncregval");
            if (tmp != null) {
                retval = tmp.equalsIgnoreCase("1") || tmp.equalsIgnoreCase("true");
            } else {
                retval = defa;
            }
        } catch (Exception e) {
            retval = false;
        }
        return retval;
    }
    
    public Boolean getValueBoolean(String regid) {
        return getValueBoolean(regid, false);
    }
    
    /**
     * If find yields null or non-numeric text, Integer.parseInt throws NumberFormatException and
     * the result is 0. For example, a stored 12 gives 12, while abc or a missing key gives 0.
     */
    public int getValueInt(String regid) {
        int retval = 0;
        try {
            retval = Integer.parseInt(find("syncregid", regid, "syncregval"));
        } catch (NumberFormatException e) {
            retval = 0;
        }
        return retval;
    }
    
    /**
     * Only clears the cached reference. Tables already handed out keep the data they loaded.
     */
    public void doUpdate() {
        syncReg = null;
    }
    
}
