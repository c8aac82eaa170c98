/*
 * Defines a down payment table on the default data module, table "dp" keyed by "dpid".
 * Construction builds a fixed column list with localized captions and passes it through
 * addAdditionalColumn. It then hides and locks every column, reveals a six-column summary, and
 * creates and opens the dataset. Captions come from getResourcesBL, while the UI and library
 * lookups return null.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

public class DPTransBL extends BTable implements ResourceGetter {

    private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(
            DPTransBL.class);

    public DPTransBL() {
        super(BDM.getDefault(), "dp", "dpid");
        initBTable();
    }

    private void initBTable() {
        // Some columns share a caption key: dppaidno and paidno both use col.paidno, paidcrcid
        // reuses col.crcid, and the paid rate columns reuse the excrate and fisrate keys.
        Column[] cols = {new Column("dpid", getResourcesBL("col.dpid"),
                                    Variant.LONG),
            new Column("dppaidno", getResourcesBL("col.paidno"), Variant.STRING),
            new Column("paidno", getResourcesBL("col.paidno"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("dpdate", getResourcesBL("col.dpdate"), Variant.DATE),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("dpamt", getResourcesBL("col.dpamt"), Variant.BIGDECIMAL),
            new Column("usedamt", getResourcesBL("col.usedamt"), Variant.BIGDECIMAL),
            new Column("dpbal", getResourcesBL("col.dpbal"), Variant.BIGDECIMAL),
            new Column("mtd", getResourcesBL("col.mtd"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("cashdesc",
                       getResourcesBL("col.cashdesc"), Variant.STRING),
            new Column("cbgid", getResourcesBL("col.cbgid"), Variant.STRING),
            new Column("paidamt", getResourcesBL("col.amt"), Variant.BIGDECIMAL),
            new Column("note", getResourcesBL("col.note"), Variant.STRING),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("paidcrcid",
                       getResourcesBL("col.crcid"), Variant.STRING),
            new Column("paidexcrate",
                       getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("paidfisrate",
                       getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("isautogendp",
                       getResourcesBL("col.isautogendp"), Variant.BOOLEAN),};

        // Whatever columns this returns go through the loop below, so they also start hidden and
        // read-only.
        cols = addAdditionalColumn(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // Hiding everything first means only the six columns named below show: paid number, date,
        // currency, amount, used amount and balance.
        for (Column col : cols) {
            col.setVisible(0);
            col.setEditable(false);
        }

        ((Column) hm.get("dppaidno")).setVisible(1);
        ((Column) hm.get("dpdate")).setVisible(1);
        ((Column) hm.get("crcid")).setVisible(1);
        ((Column) hm.get("dpamt")).setVisible(1);
        ((Column) hm.get("usedamt")).setVisible(1);
        ((Column) hm.get("dpbal")).setVisible(1);


        // Creating and then opening the dataset here leaves a new instance ready for use as soon
        // as the constructor returns.
        createDataSet(cols);
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        // Messages are resolved per class and key, so every column caption above depends on the
        // bundle entries for this class.
        return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
