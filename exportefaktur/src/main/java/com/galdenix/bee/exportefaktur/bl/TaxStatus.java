package com.galdenix.bee.exportefaktur.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

/**
 * Allocation flag per reference number, keyed by refno.
 */
public class TaxStatus extends BTable {

    private final String[] findExistLvlCols = {"refno"};
    private DataRow findExistLvlRow;
    
    private DataRow resultRow;
    
    
    /** Creates a new instance of TaxStatus */
    public TaxStatus()
    {
        super(BDM.getDefault(), "taxstatus", "refno");
        Column[] cols = {
          new Column("refno", "refno", Variant.STRING),
          new Column("is_allocated", "is_allocated", Variant.STRING)
          };
        createDataSet(cols);
        dataset.open();

        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    }

    /**
     * Upsert by refno: a new row is made when none matches, otherwise the current row is written.
     */
    public void addNewRow(String refno, String is_allocated) throws Exception  {
      findExistLvlRow.setString("refno", refno);
      // locate moves the cursor to the matching row, so on a match that row is written.
      boolean exist = dataset.locate(findExistLvlRow, Locate.FIRST);
      if (!exist) {
        this.New();
      }
      // Set for both new and existing rows, so is_allocated is overwritten on every call.
      getDataSet().setString("refno", refno);
      getDataSet().setString("is_allocated", is_allocated);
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
