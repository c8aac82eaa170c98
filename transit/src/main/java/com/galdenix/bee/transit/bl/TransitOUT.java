/*
 * Defines the transit-out header table sttrtransitout, keyed by sttrno. The constructor builds the
 * columns, marks the company and form-serial columns as load-only and the two warehouse-name
 * columns as calculated, then creates the dataset, registers this object as its calc-fields
 * listener and opens it. calcFields then fills both warehouse names from whid1 and whid2 for each
 * row. The columns from sttrno to whidtransit match TransitIN's list in name, type and order.
 * After them come finish, the company columns and the warehouse names, which TransitIN does not
 * have.
 */
package com.galdenix.bee.transit.bl;

import com.galdenix.bee.bl.WhList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

public class TransitOUT extends BTable implements ResourceGetter,
        CalcFieldsListener {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public TransitOUT() {
        // Binds this model to the sttrtransitout table with sttrno as its key, using the default
        // data module.
        super(BDM.getDefault(), "sttrtransitout", "sttrno");
        // The captions below call getResourcesBL, which needs l; field initializers have already
        // run when this constructor body starts.
        Column cols[] = new Column[]{
            new Column("sttrno", "sttrno", Variant.STRING),
            new Column("deptid", "deptid", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("whid1", "whid1", Variant.STRING),
            new Column("whid2", "whid2", Variant.STRING),
            new Column("trftype", "trftype", Variant.STRING),
            new Column("empid", "empid", Variant.STRING),
            new Column("prjid", "prjid", Variant.STRING),
            new Column("perid", "perid", Variant.STRING),
            new Column("canvasid", "canvasid", Variant.STRING),
            new Column("reftype", "reftype", Variant.STRING),
            new Column("sttrdate", "sttrdate", Variant.DATE),
            new Column("sttrtype", "sttrtype", Variant.STRING),
            new Column("sttrnote", "sttrnote", Variant.STRING),
            new Column("sttrstatus", "sttrstatus", Variant.STRING),
            new Column("refno", "refno", Variant.STRING),
            new Column("docno", "docno", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.TIMESTAMP),
            new Column("_xt", "_xt", Variant.BOOLEAN),
            new Column("islocked", "islocked", Variant.BOOLEAN),
            new Column("isposted", "isposted", Variant.BOOLEAN),
            new Column("isdraft", "isdraft", Variant.BOOLEAN),
            new Column("version", "version", Variant.LONG),
            new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
            new Column("isrecurring", "isrecurring", Variant.BOOLEAN),
            new Column("recurno", "recurno", Variant.STRING),
            new Column("recurdno", "recurdno", Variant.SHORT),
            new Column("memorizednote", "memorizednote", Variant.STRING),
            new Column("printcount", "printcount", Variant.LONG),
            new Column("ekspedisiid", "ekspedisiid", Variant.STRING),
            new Column("whidtransit", "whidtransit", Variant.STRING),
            new Column("finish", "finish", Variant.BOOLEAN),
            new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
            new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
            new Column("formserno",getResourcesBL("col.formserno"), Variant.STRING),
            new Column("whname1", getResourcesBL("col.whname1"), Variant.STRING),
            new Column("whname2", getResourcesBL("col.whname2"), Variant.STRING)
        };

        // Runs before the name map is built, so any columns it adds are in the map. Each hm.get
        // below expects its column to be present: if a name were absent, get would return null and
        // the cast call would throw NullPointerException.
        cols = addAdditionalColumn(cols);
        // Company and formserno columns are not resolvable, so they are loaded but not written
        // back to sttrtransitout on save.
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
        // whname1 and whname2 are calculated columns, filled in calcFields from whid1 and whid2.
        JBSQL.setCalc(((Column) hm.get("whname1")));
        // Both columns are flagged here, before createDataSet receives the array, so the dataset
        // is built with them already marked as calculated.
        JBSQL.setCalc(((Column) hm.get("whname2")));

        createDataSet(cols);
        // This object is the listener itself, so calcFields below is what fills whname1 and
        // whname2.
        try {
            // If adding the listener fails, the error is only printed and the dataset is still
            // opened.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        // Opened only after the listener is registered, so rows loaded on open already pass
        // through calcFields.
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are resolved against this class, unlike TransitIND, which uses StTrD.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Uses the runtime class from this.getClass(), so a subclass would resolve keys such as
        // col.cmpname from its own resources rather than from TransitOUT's.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The isPosted flag bln is ignored, so names are computed in the same way for posted and
     * unposted rows.
     */
    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // Warehouse names are looked up in the WhList for the current user id, fetched again for
        // every calculated row.
        WhList whList = WhList.getInstance(BAuthMgr.getDefault().getUserID());
        // whname1 follows whid1 and whname2 follows whid2, so changing the warehouse ids is what
        // changes the names shown.
        dr.setString("whname1", whList.getWhName(rr.getString("whid1")));
        dr.setString("whname2", whList.getWhName(rr.getString("whid2")));
    }
}
