/*
 * Defines the sadj master table keyed by sadjno. It builds the column list with localized
 * captions, marks the company header columns as not saved, and opens the dataset at once.
 * SAdjTrans uses it as its master, writing the defaults, audit stamps and print headers into these
 * columns.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SAdj extends BTable implements CalcFieldsListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SAdj.class);

    /**
     * Field initializers run after super(...) returns but before the column list is built, so l is
     * ready for the caption lookups below.
     */
    LocaleInstance l = com.galdenix.lib.i18n.LocaleInstance.getInstance();

    public SAdj() {
        super(DM.getDM(), "sadj", "sadjno");

        Column[] cols = new Column[]{
            new Column("sadjno", getResourcesBL("col.sadjno"), Variant.STRING),
            new Column("sadjdate", getResourcesBL("col.sadjdate"), Variant.DATE),
            new Column("sadjtype", getResourcesBL("col.sadjtype"), Variant.STRING),
            new Column("sadjmtd", getResourcesBL("col.sadjmtd"), Variant.STRING),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("sadjaccno", getResourcesBL("col.sadjaccno"), Variant.STRING,
            true),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("sadjstatus", getResourcesBL("col.sadjstatus"), Variant.STRING),
            new Column("sadjnote", getResourcesBL("col.sadjnote"), Variant.STRING),
            new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("isposted", getResourcesBL("col.isposted"), Variant.BOOLEAN),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
            new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
            new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
            new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),};
        // addAdditionalColumn may extend the array, so the name map below is built from the
        // extended list.
        cols = addAdditionalColumn(cols);
        // The map indexes columns by name so the print-only columns can be flagged one by one.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);


        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);

        createDataSet(cols);
        // Opening here lets rows be inserted as soon as the table object exists.
        dataset.open();
    }

    /**
     * The master has no calculated columns, so this callback does nothing.
     */
    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Captions and messages resolve against this class's bundle through the shared locale
        // instance.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
