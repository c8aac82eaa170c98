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

import java.util.HashMap;
import java.util.TooManyListenersException;

public class TransitOUT extends BTable implements ResourceGetter,
        CalcFieldsListener {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public TransitOUT() {
        super(BDM.getDefault(), "sttrtransitout", "sttrno");
        // The captions below call getResourcesBL, which needs l; field initializers have already
        // run when this constructor body starts.
        Column cols[] = new Column[]{
            new Column("sttrno", "sttrno", 16),
            new Column("deptid", "deptid", 16),
            new Column("branchid", "branchid", 16),
            new Column("whid1", "whid1", 16),
            new Column("whid2", "whid2", 16),
            new Column("trftype", "trftype", 16),
            new Column("empid", "empid", 16),
            new Column("prjid", "prjid", 16),
            new Column("perid", "perid", 16),
            new Column("canvasid", "canvasid", 16),
            new Column("reftype", "reftype", 16),
            new Column("sttrdate", "sttrdate", 13),
            new Column("sttrtype", "sttrtype", 16),
            new Column("sttrnote", "sttrnote", 16),
            new Column("sttrstatus", "sttrstatus", 16),
            new Column("refno", "refno", 16),
            new Column("docno", "docno", 16),
            new Column("crtby", "crtby", 16),
            new Column("crtdate", "crtdate", 15),
            new Column("updby", "updby", 16),
            new Column("upddate", "upddate", 15),
            new Column("_xt", "_xt", 11),
            new Column("islocked", "islocked", 11),
            new Column("isposted", "isposted", 11),
            new Column("isdraft", "isdraft", 11),
            new Column("version", "version", 5),
            new Column("ismemorized", "ismemorized", 11),
            new Column("isrecurring", "isrecurring", 11),
            new Column("recurno", "recurno", 16),
            new Column("recurdno", "recurdno", 3),
            new Column("memorizednote", "memorizednote", 16),
            new Column("printcount", "printcount", 5),
            new Column("ekspedisiid", "ekspedisiid", 16),
            new Column("whidtransit", "whidtransit", 16),
            new Column("finish", "finish", 11),
            new Column("cmpname", getResourcesBL("col.cmpname"), 16),
            new Column("cmpownername", getResourcesBL("col.cmpownername"), 16),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), 16),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), 16),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), 16),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), 16),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), 16),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), 13),
            new Column("formserno",getResourcesBL("col.formserno"), 16),
            new Column("whname1", getResourcesBL("col.whname1"), 16),
            new Column("whname2", getResourcesBL("col.whname2"), 16)
        };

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
        JBSQL.setCalc(((Column) hm.get("whname2")));

        createDataSet(cols);
        try {
            // If adding the listener fails, the error is only printed and the dataset is still
            // opened.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are resolved against this class, unlike TransitIND, which uses StTrD.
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

    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // Warehouse names are looked up in the WhList for the current user id, fetched again for
        // every calculated row.
        WhList whList = WhList.getInstance(BAuthMgr.getDefault().getUserID());
        dr.setString("whname1", whList.getWhName(rr.getString("whid1")));
        dr.setString("whname2", whList.getWhName(rr.getString("whid2")));
    }
}
