/*
 * Exposes the minuteinterval table as a BTable on the default BDM, with a string id and a string
 * name column ordered by id. The constructor defines the columns and opens the dataset.
 * getInstance creates and loads one shared copy through BTableProvider, and doUpdate drops it so
 * the next getInstance reloads. The three resource methods look up localized text for this class
 * through LocaleInstance.
 */
package com.galdenix.bee.BADashboard.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinuteInterval extends BTable implements ResourceGetter{

    private static final Logger logger = LoggerFactory.getLogger(
            MinuteInterval.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared cached table. It stays null until a load succeeds and is reset to null by doUpdate.
     */
    private static MinuteInterval interval = null;

    public MinuteInterval(){
        super(BDM.getDefault(), "minuteinterval", "minuteintervalid");
        initBTable();
    }

    /**
     * Extra columns from addAdditionalColumn are added before the dataset is created, and
     * setOrderBy runs before the dataset is opened.
     */
    private void initBTable(){
        Column[] cols = {
            new Column("minuteintervalid", "minuteintervaid"
            ,  Variant.STRING),
            new Column("minuteintervalname", "minuteintervaname"
            , Variant.STRING)
            };
        cols = addAdditionalColumn(cols);
        this.createDataSet(cols);
        this.setOrderBy("minuteintervalid");
        this.dataset.open();
    }

    /**
     * The first call creates the table through BTableProvider and loads it; a load failure is
     * logged and the instance is returned without being cached, so the next call loads again.
     */
    public static synchronized MinuteInterval getInstance() {
        if (interval == null) {
            MinuteInterval created = BTableProvider.createTable(
                    MinuteInterval.class);
            try {
                created.Load();
                interval = created;
            } catch (Exception ex) {
                logger.error("", ex);
                return created;
            }
        }
        return interval;
    }

    /**
     * Clears the static cache even though it is called on an instance, so any instance can force
     * the next getInstance to create and load a new table.
     */
    public void doUpdate(){
        interval = null;
    }

    /**
     * Each lookup is keyed by this.getClass(), so a subclass would resolve messages under its own
     * class.
     */
    @Override
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
