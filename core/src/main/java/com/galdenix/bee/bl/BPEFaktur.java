/*
 * Business table over bpefaktur, keyed by bpid, with bpid and seven more string columns, whose
 * dataset the constructor creates and opens. One of the Load overloads must run before addNewRow,
 * because only they assign resultRow, which addNewRow passes to lookup. addNewRow then adds a row
 * only for a bpid not yet present. saveChanges simply defers to BTable.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

public class BPEFaktur extends BTable 
{

    /**
     * The single key column used to search for an existing row; findExistLvlRow is built over it.
     */
    private final String[] findExistLvlCols = {"bpid"};
    private DataRow findExistLvlRow;
    
    private DataRow resultRow;
    
    
    /** Creates a new instance of BPEFaktur */
    public BPEFaktur() 
    {
        super(BDM.getDefault(), "bpefaktur", "bpid");
        Column[] cols = {
          new Column("bpid", "bpid", Variant.STRING),
          new Column("blok", "blok", Variant.STRING),
          new Column("nomor", "nomor", Variant.STRING),
          new Column("rt", "rt", Variant.STRING),
          new Column("rw", "rw", Variant.STRING),
          new Column("kecamatan", "kecamatan", Variant.STRING),
          new Column("kelurahan", "kelurahan", Variant.STRING),
          new Column("propinsi", "propinsi", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();

        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    }

    public void addNewRow(String bpid) throws Exception  {
      findExistLvlRow.setString("bpid", bpid);
      // lookup searches for the first row whose bpid equals the argument and copies it into
      // resultRow without moving the cursor, so the current row stays as it was.
      boolean exist = dataset.lookup(findExistLvlRow, resultRow, Locate.FIRST);
      // A bpid already present is ignored; otherwise New adds a row and bpid is set on that new
      // current row.
      if (!exist) {
        this.New();
        dataset.setString("bpid", bpid);
      }
    }
    
    /**
     * @throws java.lang.Exception
     */
    public void saveChanges()throws Exception {
        super.saveChanges();
    }
    
    /**
     * overload load agar inisialisasi data row
     * @param filter
     * @param orderby
     * @throws java.lang.Exception
     */
    public void Load(String filter, String orderby) {
        super.Load(filter, orderby);

        // inisialisasi data row
        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
        // Both helper rows are rebuilt over dataset after the superclass load; the no-argument
        // Load keeps the earlier findExistLvlRow and rebuilds only resultRow.
        resultRow = new DataRow(dataset);
    }

    /**
     * overload load agar inisialisasi data row
     */
    public void Load() {
        super.Load();

        // inisialisasi data row
        resultRow = new DataRow(dataset);
    }
}
