/*
 * Business table over taxno, keyed by kppdocno, whose dataset the constructor creates and opens.
 * saveChanges first checks the required fields of the current row and saves only when all of them
 * pass. The Load overloads rebuild the helper rows over the dataset after loading.
 */
package com.galdenix.bee.exportefaktur.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class TaxNo extends BTable
{
    private final String[] findExistLvlCols = {"kppdocno"};
    private DataRow findExistLvlRow;
    
    private DataRow resultRow;
    
    
    /** Creates a new instance of TaxNo */
    public TaxNo() 
    {
        super(BDM.getDefault(), "taxno", "kppdocno");
        Column[] cols = {
          new Column("kppdocno", "No Dokumen", Variant.STRING),
          new Column("docdate", "Tanggal Dokumen", Variant.DATE),
          new Column("taxstartdate", "Tanggal Pajak", Variant.DATE),
          new Column("startno", "No Awal", Variant.STRING),
          new Column("endno", "No Akhir", Variant.STRING),
          new Column("curno", "curno", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();

        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    }
    
    /**
     * Validasi data pajak sebelum disimpan
     * @throws java.lang.Exception
     */
    public void saveChanges()throws Exception {
        // Validation runs first, so a failing check throws before super.saveChanges and nothing is
        // saved.
        validateTax();
        super.saveChanges();
    }
    
    private void validateTax() throws Exception{
      // Checks run in a fixed order and the first failure throws, so a row with an empty kppdocno
      // and a null docdate reports only the missing document number.
      if (getDataSet().isNull("kppdocno") || getDataSet().getString("kppdocno").length() == 0)
        throw new Exception("No dokumen belum diisi !");
      
      // The two dates are only checked for null; the string fields must also be non-empty, and
      // curno is never checked.
      if (getDataSet().isNull("docdate"))
        throw new Exception("Tanggal dokumen belum diisi !");
      
      if (getDataSet().isNull("taxstartdate"))
        throw new Exception("Tanggal pajak belum diisi !");

      if (getDataSet().isNull("startno") || getDataSet().getString("startno").length() == 0)
        throw new Exception("No awal belum diisi !");  
      
      if (getDataSet().isNull("endno") || getDataSet().getString("endno").length() == 0)
        throw new Exception("No akhir belum diisi !");  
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
