/*
 * Builds a fixed two-row lookup list, with codes JT and BJT and their localized descriptions,
 * inside a BTable dataset. Unlike the other lookup tables, getInstance never calls Load, so the
 * rows come only from the constructor. getInstance creates the shared instance on first use and
 * registers it with InstanceMgr. doUpdate clears it, so the next call rebuilds both rows and
 * fetches their descriptions from the resources again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JatuhTempo extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(JatuhTempo.class);
    LocaleInstance l = LocaleInstance.getInstance();
    public JatuhTempo() {
        super(DM.getDM(), "jatuhtempo", "jatuhtempo");
        Column[] cols = new Column[]{
            new Column("jatuhtempo", getResourcesBL("col.jatuhtempo"), Variant.STRING),
            new Column("jatuhtempodesc", getResourcesBL("col.jatuhtempodesc"), Variant.STRING)};
        // Sorted by code, so JT and BJT are ordered by their code text.
        setOrderBy("jatuhtempo");
        createDataSet(cols);
        dataset.open();

        // One DataRow is reused for both rows. Its values are overwritten for the second row only
        // after the first has been added.
        DataRow row = new DataRow(dataset);

        // Column 0 is jatuhtempo and column 1 is jatuhtempodesc.
        row.setString(0, "JT");
        row.setString(1, getResourcesBL("row.jt"));
        dataset.addRow(row);

        row.setString(0, "BJT");
        row.setString(1, getResourcesBL("row.bjt"));
        dataset.addRow(row);
    }

    private static JatuhTempo jatuhTempo = null;

    /**
     * No Load call is made here, because the constructor already placed the rows in the dataset.
     */
    public static synchronized JatuhTempo getInstance() {
        if (jatuhTempo == null) {
            jatuhTempo = new JatuhTempo();
            InstanceMgr.getInstance().addObserver(jatuhTempo);
        }
        return jatuhTempo;
    }

    /**
     * Drops the shared reference, so the next getInstance builds the two rows again.
     */
    public void doUpdate() {
        jatuhTempo = null;
    }
    public String getResourcesUI (String key){
        return l.getMessageUI(this.getClass(), key);
    }
    public String getResourcesBL (String key){
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib (String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
