/*
 * Maps table "bpgrp", keyed by bpgrpid, to a five-column dataset with localized captions, sorted
 * by bpgrpid then bpgrplvl. The constructor opens the dataset but loads no rows itself, and the
 * class keeps no shared instance, so each caller builds its own.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class MemberType extends BTable implements ResourceGetter{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(MemberType.class);
    LocaleInstance l;

    public MemberType() {
        super(DM.getDM(),"bpgrp","bpgrpid");
        // l must be set before the captions below are fetched through getResourcesBL.
        l=LocaleInstance.getInstance();
        Column[] columns={
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
            new Column("bpgrpdesc", getResourcesBL("col.bpgrpdesc"), Variant.STRING),
            new Column("bpgrplvl", getResourcesBL("col.bpgrplvl"), Variant.SHORT),
            new Column("bpgrpidx", getResourcesBL("col.bpgrpidx"), Variant.SHORT),
            new Column("upbpgrpid", getResourcesBL("col.upbpgrpid"), Variant.STRING)
        };
        // Rows sharing a bpgrpid are ordered by bpgrplvl.
        setOrderBy("bpgrpid,bpgrplvl");
        createDataSet(columns);
        dataset.open();
    }
    public String getResourcesUI(String key){
        return(l.getMessageUI(getClass(),key));
    }
    public String getResourcesBL(String key){
        return(l.getMessageBL(getClass(),key));
    }
    public String getResourcesLib(String key){
        return(l.getMessageLib(getClass(),key));
    }
}
