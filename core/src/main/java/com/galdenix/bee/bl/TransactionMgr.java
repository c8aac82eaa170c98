package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;

import org.slf4j.LoggerFactory;

/**
 * Process-wide holder of the BDM used to save datasets in one transaction.
 */
public class TransactionMgr implements InstanceObserver{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger
            (TransactionMgr.class);
    private static TransactionMgr me = null;
    BDM bdm;

    public static synchronized TransactionMgr getInstance(){
        if (me == null){
            me = new TransactionMgr();
            InstanceMgr.getInstance().addObserver(me);
        }

        return me;
    }

    public void setBDM(final BDM bdm){
        this.bdm = bdm;
    }

    /**
     * Needs setBDM first. A transaction already begun is joined, not started again, and is left to
     * its owner to commit, roll back and end. When this call begins the transaction, any failure,
     * including afterSaveValidation, rolls back, and end always runs. Failures are always rethrown.
     */
    public void saveDataSets(final DataSet[] dataset) throws Exception{
        final boolean started = !bdm.isTransactionStarted();
        try{
            if(started){
                bdm.begin();
            }
            bdm.saveChanges(dataset);
            afterSaveValidation();
            if(started){
                bdm.commit(dataset);
            }
        }catch (final Exception ex){
            if(started){
                bdm.rollback(dataset);
            }
            throw ex;
        }finally{
            if(started){
                bdm.end();
            }
        }
    }

    public void saveDataSets(final DataSet dataset) throws Exception{
        final DataSet[] ds = {dataset};
        saveDataSets(ds);
    }

    /**
     * Override me
     */
    public void afterSaveValidation() throws Exception{
    }

    /**
     * Dropping the instance makes the next getInstance build a new one, which has no BDM until
     * setBDM is called again.
     */
    @Override
    public void doUpdate() {
        me = null;
    }
}
