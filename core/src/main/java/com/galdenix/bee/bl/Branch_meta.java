/*
 * Holds the branch_meta table as key-value rows (id, code, val, id_string) and answers per-branch
 * lookups. Each getter pairs the caller's branch id string with one fixed code (PHONE, ADDRESS,
 * CMP, TAX or CUST) and asks find for the val column of the matching row. getInstance builds one
 * shared instance through BTableProvider and loads it once, and setSingleton only fills that slot
 * while it is empty.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Variant;

public class Branch_meta extends BTable implements Locatable{

    private static Branch_meta singleton = null;

    public Branch_meta() {
        super(BDM.getDefault(), "branch_meta", "id, code", "");
        initBTable();
    }

    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("id", "ID", Variant.LONG),
            new Column("code", "Kode", Variant.STRING),
            new Column("val", "Value", Variant.STRING),
            new Column("id_string", "ID type string", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized Branch_meta getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(Branch_meta.class);
            try {
                // A failed load is only printed to standard output. The instance stays cached and
                // is returned, so later calls do not retry the load.
                singleton.Load();
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        return singleton;
    }
    public static void setSingleton(Branch_meta branchmeta){
        // Ignored once a shared instance exists, so whichever instance is set or created first is
        // kept.
        if(singleton==null){
            singleton = branchmeta;
        }
    }

    public String getBranchPhone(String id) {
        // The two arrays are paired by position: id_string is matched against id, and code against
        // the fixed key.
        String[] spc = new String[]{"id_string", "code"};
        String[] spcv = new String[]{id, "PHONE"};
        return this.find(spc,spcv,"val");
    }
    public String getBranchAddress(String id) {
        String[] spc = new String[]{"id_string", "code"};
        String[] spcv = new String[]{id, "ADDRESS"};
        return this.find(spc,spcv,"val");
    }
     public String getBranchCmp(String id) {
        String[] spc = new String[]{"id_string", "code"};
        String[] spcv = new String[]{id, "CMP"};
        return this.find(spc,spcv,"val");
    }

    public String getBranchTax(String id) {
        String[] spc = new String[]{"id_string", "code"};
        String[] spcv = new String[]{id, "TAX"};
        return this.find(spc,spcv,"val");
    }

    public String getCustID(String id){
        String[] spc = new String[]{"id_string", "code"};
        String[] spcv = new String[]{id, "CUST"};
        return find(spc,spcv,"val");
    }
}
