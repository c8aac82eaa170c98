package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.util.HashMap;

/**
 * Editable table over dp keyed by dpid. Only the six balance columns shown below are visible, and
 * nothing is editable.
 */
public class DPTransBL extends BTable implements ResourceGetter {

    private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(
            DPTransBL.class);

    public DPTransBL() {
        super(BDM.getDefault(), "dp", "dpid");
        initBTable();
    }

    private void initBTable() {
        // dppaidno and paidno share the col.paidno caption. The paid currency and rate columns
        // also reuse the crcid, excrate and fisrate captions, so their headers look the same as
        // the base ones.
        Column[] cols = {new Column("dpid", getResourcesBL("col.dpid"),
                                    5),
            new Column("dppaidno", getResourcesBL("col.paidno"), 16),
            new Column("paidno", getResourcesBL("col.paidno"), 16),
            new Column("bpid", getResourcesBL("col.bpid"), 16),
            new Column("branchid", getResourcesBL("col.branchid"), 16),
            new Column("dpdate", getResourcesBL("col.dpdate"), 13),
            new Column("crcid", getResourcesBL("col.crcid"), 16),
            new Column("dpamt", getResourcesBL("col.dpamt"), 10),
            new Column("usedamt", getResourcesBL("col.usedamt"), 10),
            new Column("dpbal", getResourcesBL("col.dpbal"), 10),
            new Column("mtd", getResourcesBL("col.mtd"), 16),
            new Column("cashid", getResourcesBL("col.cashid"), 16),
            new Column("cashdesc",
                       getResourcesBL("col.cashdesc"), 16),
            new Column("cbgid", getResourcesBL("col.cbgid"), 16),
            new Column("paidamt", getResourcesBL("col.amt"), 10),
            new Column("note", getResourcesBL("col.note"), 16),
            new Column("reftype", getResourcesBL("col.reftype"), 16),
            new Column("refno", getResourcesBL("col.refno"), 16),
            new Column("excrate", getResourcesBL("col.excrate"), 10),
            new Column("fisrate", getResourcesBL("col.fisrate"), 10),
            new Column("paidcrcid",
                       getResourcesBL("col.crcid"), 16),
            new Column("paidexcrate",
                       getResourcesBL("col.excrate"), 10),
            new Column("paidfisrate",
                       getResourcesBL("col.fisrate"), 10),
            new Column("isautogendp",
                       getResourcesBL("col.isautogendp"), 11),};

        // Extra columns are added before the map is built and the loop runs, so they are hidden
        // and read-only as well.
        cols = addAdditionalColumn(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // Everything is hidden and locked first; the lines below then show only dppaidno, dpdate,
        // crcid, dpamt, usedamt and dpbal. Each of those names must stay in cols, or the map
        // returns null.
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


        // Visibility and editability have to be set before the dataset is created from these
        // columns.
        createDataSet(cols);
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
