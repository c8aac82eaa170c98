/*
 * Maps table "lsrc", keyed by lsrcid, to a two-column dataset with localized captions and opens
 * it; the constructor loads no rows itself and there is no shared instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Lsrc extends BTable implements ResourceGetter{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Lsrc.class);
    LocaleInstance l;

    public Lsrc() {
        super(DM.getDM(), "lsrc","lsrcid");
        // l is assigned before the columns are built because their captions come from
        // getResourcesBL.
        l=LocaleInstance.getInstance();
        Column[] columns = new Column[]{
            new Column("lsrcid", getResourcesBL("col.lsrcid"), Variant.STRING),
            new Column("lsrcname", getResourcesBL("col.lsrcname"), Variant.STRING)
        };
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
