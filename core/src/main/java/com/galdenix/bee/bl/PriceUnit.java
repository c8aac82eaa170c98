package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * Daftar pilihan harga (H1 sampai H4) yang diisi langsung ke dalam dataset
 * <code>priceunit</code>.
 */
public class PriceUnit extends BSimpleData{

   /**
    * Shared instance created on first getInstance; the constructor stays public, so other
    * instances are possible.
    */
   private static PriceUnit singleton;
   /**
    * Konstanta untuk harga 1
    */
   public static final String PRICE1="H1";
   /**
    * Konstanta untuk harga 2
    */
   public static final String PRICE2="H2";
   /**
    * Konstanta untuk harga 3
    */
   public static final String PRICE3="H3";
   /**
    * Konstanta untuk semua harga
    */
   public static final String SEMUA="H4";

   /**
    * constructor default
    */
   public PriceUnit() {
      super("priceunit", "priceid");
      initBTable();
   }

   /**
    * memberikan nilai dari object singleton yang telah disiapkan
    * @return PriceUnit
    */
   public static synchronized PriceUnit getInstance(){
      if(null==singleton)
         singleton = new PriceUnit();

      return singleton;
   }

   /**
    * inisialisasi untuk kolom-kolom yang direpresentasikan oleh object
    */
   private void initBTable(){
      // create dataset and add columns
      Column[] cols = new Column[]{
            new Column("priceid", "priceid", Variant.STRING),
            new Column("pricedesc", "pricedesc", Variant.STRING),
         };
         cols = addAdditionalColumn(cols);
         createDataSet(cols);
         dataset.open();

      //isi nilai parameter
      DataRow row = new  DataRow(dataset);

      row.setString("priceid","H1");
      row.setString("pricedesc", "Harga1");
      dataset.addRow(row);

      row.setString("priceid","H2");
      row.setString("pricedesc", "Harga2");
      dataset.addRow(row);

      row.setString("priceid","H3");
      row.setString("pricedesc", "Harga3");
      dataset.addRow(row);

      // H4 stands for all prices rather than a fourth price level.
      row.setString("priceid","H4");
      row.setString("pricedesc", "Semua");
      dataset.addRow(row);

   }

}
