/*
 * Defines the line-item dataset stored in prcvd, keyed by the pair prcvno, prcvdno, so each line
 * carries its header number plus a line number. The constructor builds the item, quantity, price,
 * discount and tax columns and hides the last one. It then sets the sort order, creates and opens
 * the dataset and registers itself for data-change events. The only active rule is in postRow: a
 * row with no item is emptied instead of kept. Resource lookups go through the shared
 * LocaleInstance, as in PRcv.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSetException;

import org.slf4j.LoggerFactory;

public class PRcvD extends BTPDetail implements DataChangeListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PRcvD.class);

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Names of the item, quantity, unit, price, discount and tax columns; the constructor wraps
     * them in colwatch.
     */
    String[] _colwatch = new String[] {"itemid", "qty", "unit", "listprice",
        "discexp", "discamt", "disc2amt", "taxid", "taxamt"};
    /**
     * Built from _colwatch at the start of the constructor; it is null until then.
     */
    BArrayString colwatch;


    public PRcvD() {
        // Composite key: the header number prcvno plus the SHORT line number prcvdno.
        super(DM.getDM(), "prcvd", "prcvno,prcvdno");

        colwatch = new BArrayString(_colwatch);

        Column[] cols = new Column[]{
                new Column("prcvno", getResourcesBL("col.prcvno"), com.borland.dx.dataset.Variant.STRING),
                new Column("prcvdno", getResourcesBL("col.prcvdno"), com.borland.dx.dataset.Variant.SHORT),
                new Column("whid", getResourcesBL("col.whid"), com.borland.dx.dataset.Variant.STRING),
                new Column("itemid", getResourcesBL("col.itemid"), com.borland.dx.dataset.Variant.STRING),
                new Column("itemdesc", getResourcesBL("col.itemdesc"), com.borland.dx.dataset.Variant.STRING),
                new Column("pid", getResourcesBL("col.pid"), com.borland.dx.dataset.Variant.STRING),
                new Column("expdate", getResourcesBL("col.expdate"), com.borland.dx.dataset.Variant.DATE),
                new Column("qty", getResourcesBL("col.qty"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("unit", getResourcesBL("col.unit"), com.borland.dx.dataset.Variant.STRING),
                new Column("conv", getResourcesBL("col.conv"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("qtyx", getResourcesBL("col.qtyx"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("listprice", getResourcesBL("col.listprice"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("baseprice", getResourcesBL("col.baseprice"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("discexp", getResourcesBL("col.discexp"), com.borland.dx.dataset.Variant.STRING),
                new Column("discamt", getResourcesBL("col.discamt"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("disc2amt", getResourcesBL("col.disc2amt"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("taxid", getResourcesBL("col.taxid"), com.borland.dx.dataset.Variant.STRING),
                new Column("taxamt", getResourcesBL("col.taxamt"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("isclosed", getResourcesBL("col.isclosed"), com.borland.dx.dataset.Variant.BOOLEAN),
                new Column("subtotal", getResourcesBL("col.subtotal"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("subtotaltax", getResourcesBL("col.subtotaltax"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("pono", getResourcesBL("col.pono"), com.borland.dx.dataset.Variant.STRING),
                new Column("deptid", getResourcesBL("col.deptid"), com.borland.dx.dataset.Variant.STRING),
                new Column("prjid", getResourcesBL("col.prjid"), com.borland.dx.dataset.Variant.STRING),
                new Column("podno", getResourcesBL("col.podno"), com.borland.dx.dataset.Variant.SHORT),
                new Column("prcvdnote", getResourcesBL("col.prcvdnote"), com.borland.dx.dataset.Variant.STRING),
                new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("taxableamt", "taxableamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("totaltaxamt", "totaltaxamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("totaldiscamt", "totaldiscamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("totaldisc2amt", "totaldisc2amt", com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("basesubtotal", "basesubtotal", com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("basetotaltaxamt", "basetotaltaxamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
                new Column("basftotaltaxamt", "basftotaltaxamt", com.borland.dx.dataset.Variant.BIGDECIMAL)
            };
        BLUtil.setBigDecimalScale(cols);
        // Hides whichever column is last in the array, currently basftotaltaxamt. Appending a new
        // column at the end would hide that one instead.
        cols[cols.length - 1].setVisible(0);
        // Lines sort by header number, then line number; the order is set before the dataset is
        // created.
        this.setOrderBy("prcvno,prcvdno");
        createDataSet(cols);
        // A registration failure is only logged, so the dataset still opens but postRow is never
        // called.
        try {
            dataset.addDataChangeListener(this);
        }
        catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
        }
        dataset.open();
        // Hands this class's logger to the inherited code once the dataset is open.
        this.setLogger(logger);
    }

    /**
     * Checks the dataset's current row: if its itemid is null or an empty string, the row is
     * emptied with emptyRow instead of being kept without an item.
     */
    public void postRow(DataChangeEvent e) throws Exception {
        if (this.getDataSet().isNull("itemid") ||
            this.getDataSet().getString("itemid").length() <= 0) {
            this.getDataSet().emptyRow();
        }
    }

    /**
     * Required by DataChangeListener; a data change triggers no action here.
     */
    public void dataChanged(DataChangeEvent e) {

    }

    /**
     * Same lookup pattern as PRcv: the section (UI, BL or Lib) decides which resources are
     * searched, keyed by the runtime class.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
