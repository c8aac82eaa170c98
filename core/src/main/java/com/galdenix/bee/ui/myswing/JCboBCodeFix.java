/*
 * Lists "bcodefixid" keys showing "bcodefixname", bound to the data set of BCodeFix.getInstance()
 * when the "bcon.date" property exists. getBCodeFix keeps a separate, lazily built BCodeFix in a
 * static field that all instances share.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BCodeFix;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboBCodeFix extends BCboComboBox implements ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(JCboBCodeFix.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Stays null until getBCodeFix first runs.
     */
    private static BCodeFix bcodefix = null;
    
    public JCboBCodeFix () {
        super();

        boolean loadData = System.getProperty("bcon.date") != null ? true : false;
        if (loadData) {
            setListDataSet(BCodeFix.getInstance().getDataSet());
        }
        setListKeyName("bcodefixid");
        setListDisplayName("bcodefixname");
        
        initLang();
    } 
    /**
     * The first call creates the table through BTableProvider and loads it. A failed Load is
     * logged but the instance is still cached, so later calls return it without trying to load
     * again.
     */
    private static BCodeFix getBCodeFix () {
        if (bcodefix == null) {
            bcodefix = (BCodeFix) BTableProvider.createTable(BCodeFix.class);
            try {
                bcodefix.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return bcodefix;
    }
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(),key);
    }
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(),key);
    }
    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
