/*
 * Maps the sttrtransitin header table, keyed by sttrno, and opens its dataset when constructed. A
 * shared instance is built through BTableProvider and loaded once. TransitINTrans fills
 * sttrtransitoutno with the sttrno of the outgoing document it came from, and getSttrNo follows
 * that link backwards to the incoming number. getSttrNo reloads the table on every call, so it
 * sees rows saved since the shared instance was made.
 */
package com.galdenix.bee.transit.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class TransitIN extends BTable {

    /**
     * Lazily created by getInstance; it stays null until creation succeeds.
     */
    private static TransitIN singleton;

    public TransitIN() {
        super(BDM.getDefault(), "sttrtransitin", "sttrno");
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
            new Column("sttrtransitoutno", "sttrtransitoutno", Variant.STRING),
        };
        // The dataset is built from this column list and opened in the constructor, so callers can
        // read or Load at once.
        createDataSet(cols);
        dataset.open();
    }
    
    /**
     * Synchronized to stop two threads from building separate instances. If createTable or Load
     * throws, the stack trace is printed and singleton is returned as it stands: null if creation
     * failed, so the next call tries again, or unloaded if only Load failed.
     */
    public static synchronized TransitIN getInstance(){
        if(singleton == null){
            try {
                // Built through BTableProvider rather than the public constructor.
                singleton = BTableProvider.createTable(TransitIN.class);
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }
    
    /**
     * Returns the sttrno of the incoming record whose sttrtransitoutno matches the given outgoing
     * number, reading the freshly loaded data.
     */
    public String getSttrNo(String sttrTransitOutNo){
        try {
            // A failed reload is only printed; the lookup then runs on whatever rows the dataset
            // still holds.
            Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return find("sttrtransitoutno", sttrTransitOutNo, "sttrno");
    }
}
