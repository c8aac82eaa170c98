/*
 * Manages the user-group table of id and name, shared as a lazily built singleton that registers
 * with `InstanceMgr` and is discarded by `doUpdate()`. Privilege generation, privilege copying and
 * group removal run stored procedures using the id in the current row or the one passed in.
 * `saveChanges` turns database errors into localised messages, naming primary-key clashes
 * specifically.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mendapatkan data dari DataSet
 */
public class Grp extends BTable implements InstanceObserver, ResourceGetter {
    
    private static Logger logger = LoggerFactory.getLogger(Grp.class);
    private static Grp grp = null;
    private spGrp_Remove spgrp_remove = new spGrp_Remove();
    LocaleInstance l = LocaleInstance.getInstance();
    
    public Grp() {
        // The key column passed to the base table is `grpname`, while rows are sorted by `grpid`.
        super(DM.getDM(), "grp", "grpname");
        
        Column[] cols = {
            new Column("grpid", getResourcesBL("col.grpid"), Variant.STRING),
            new Column("grpname", getResourcesBL("col.grpname"),  Variant.STRING)
        };

        // Sort order is set before the dataset is created so `Load()` can pass it on.
        setOrderBy("grpid");
        createDataSet(cols);
        dataset.open();
    }
    
    public synchronized static Grp getInstance() {
        if (grp == null) {
            grp = new Grp();
            grp.Load();
            InstanceMgr.getInstance().addObserver(grp);        
        }
        return grp;
    }
    
    /**
     * Generates privileges for the group in the current row, so the cursor must be on that group
     * first.
     */
    public void generatePrivillage() throws Exception {
        spGeneratePriv sp = new spGeneratePriv();
        sp.execute(this.getString("grpid"));
    }
    
    /**
     * Copies privileges from the given source group into the group in the current row.
     */
    public void copyPrivillage(String grpidSrc) throws Exception {
        spClonePriv sp = new spClonePriv();
        sp.execute(grpidSrc, this.getString("grpid"));
    }
    
    public void Load() {
        super.Load(null, orderBy);
    }    
    
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // A detail containing "pk_" after its first character is reported with the localised
            // "ex.pk" text; any other failure keeps its detail text as the message.
            if(BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(this.getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }
    
    /**
     * Removal goes through the procedure by id, not through the dataset, so loaded rows are not
     * refreshed here.
     */
    public void delete(String grpID) throws Exception {
        try {
            spgrp_remove.execute(grpID);
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Id is checked before name, so a row missing both reports only the id error.
     */
    public void validate_data() throws Exception {
        if (this.getDataSet().isNull("grpid") || getDataSet().getString("grpid").length() == 0) {
            throw new Exception(this.getResourcesBL("ex.grpid"));
        } else if (this.getDataSet().isNull("grpname") || getDataSet().getString("grpname").length() == 0) {
            throw new Exception(this.getResourcesBL("ex.grpname"));
        }
    }
    
    /**
     * Clears the static reference so the next `getInstance()` builds and reloads a new group
     * table.
     */
    public void doUpdate() {
        grp = null;
    }
    
    //<editor-fold defaultstate="collapsed" desc="Resource Getter">
    @Override
    public String getResourcesUI(final String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    
    @Override
    public String getResourcesBL(final String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    
    @Override
    public String getResourcesLib(final String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    //</editor-fold>
    
}
