/*
 * Builds four read-only query results when constructed, each joined to item for its description.
 * They hold sales-order quantities per item and pid, two stock summaries, and the shortfall where
 * stock is below the ordered quantity. generateWO turns each shortfall row into a new WOTrans with
 * one detail row and appends it to wolist. woQty and poQty each replace the shared TableModel with
 * a three-column view over wolist or polist, which callers get through getModel.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PPIC {
    
    private static Logger logger = LoggerFactory.getLogger(PPIC.class);
            
    SO so = new SO();
    Stock stock = new Stock();

    WO wo = new WO();
    WOTrans wotrans = new WOTrans();

    PO po = new PO();

    /**
     * Filled by generateWO and read by the woQty model. The model reads this field on every call,
     * so a list set through setWOList shows up in it.
     */
    ArrayList<WOTrans> wolist = new ArrayList<WOTrans>();
    WOTrans newwo = new WOTrans();

    ArrayList<POTrans> polist = new ArrayList<POTrans>();
    POTrans newpo = new POTrans();
    //Table model Jumlah WO,PO
    protected TableModel model;    
    QueryDataSet qdsso = new QueryDataSet();
    QueryDataSet qdswo = new QueryDataSet();

    QueryDataSet qdsstockp = new QueryDataSet();
    QueryDataSet qdsstockb = new QueryDataSet();

    public PPIC() {
        initTable();
    }
    
    /**
     * All four queries run in the constructor, so building a PPIC needs a live database
     * connection.
     */
    private void initTable(){
        LoadSo();
        LoadStockProduk();
        LoadStockBahan();
        LoadWo();
    }

    protected void LoadSo() {
        StringBuffer sql = new StringBuffer();
        // Returns one row per item and pid, with qtysum cast to NUMERIC(15,4).
        sql.append("SELECT v.itemid, i.itemdesc , v.pid, CAST(v.qtysum AS NUMERIC(15,4)) AS qtysum FROM vwSOD_Rekap v JOIN item i ON i.itemid = v.itemid GROUP BY v.itemid, i.itemdesc, v.pid, v.qtysum");

        // The dataset is closed first so the query can be replaced and reopened when the method
        // runs again.
        if (qdsso.isOpen()) {
            qdsso.close();
        }
        qdsso.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),sql.
                toString()));        
        qdsso.open();
        // Columns come from the query result, so captions and widths can only be set after open.
        qdsso.getColumn("itemid").setCaption("Kode Item");
        qdsso.getColumn("itemid").setWidth(10);
        qdsso.getColumn("itemdesc").setCaption("Nama Item");
        qdsso.getColumn("itemdesc").setWidth(25);
        qdsso.getColumn("pid").setCaption("PID");
        qdsso.getColumn("pid").setWidth(12);
        qdsso.getColumn("qtysum").setCaption("Qty");
        qdsso.getColumn("qtysum").setWidth(6);
    }

    protected void LoadStockProduk() {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT v.itemid, i.itemdesc, v.pid, CAST(v.qty AS NUMERIC(15,4)) AS qty FROM VWStock_SOD_Rekap v JOIN item i ON i.itemid = v.itemid GROUP BY v.itemid, i.itemdesc, v.pid, v.qty ");

        if (qdsstockp.isOpen()) {
            qdsstockp.close();
        }
        qdsstockp.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),sql.
                toString()));
        qdsstockp.open();
        qdsstockp.getColumn("itemid").setCaption("Kode Item");
        qdsstockp.getColumn("itemid").setWidth(10);
        qdsstockp.getColumn("itemdesc").setCaption("Nama Item");
        qdsstockp.getColumn("itemdesc").setWidth(25);
        qdsstockp.getColumn("pid").setCaption("PID");
        qdsstockp.getColumn("pid").setWidth(12);
        qdsstockp.getColumn("qty").setCaption("Qty");
        qdsstockp.getColumn("qty").setWidth(6);        
    }

    protected void LoadStockBahan() {
        StringBuffer sql = new StringBuffer();
        // Runs the same statement as LoadStockProduk, but into qdsstockb.
        sql.append("SELECT v.itemid, i.itemdesc, v.pid, CAST(v.qty AS NUMERIC(15,4)) AS qty FROM VWStock_SOD_Rekap v JOIN item i ON i.itemid = v.itemid GROUP BY v.itemid, i.itemdesc, v.pid, v.qty ");

        if (qdsstockb.isOpen()) {
            qdsstockb.close();
        }
        qdsstockb.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),sql.
                toString()));
        qdsstockb.open();
        qdsstockb.getColumn("itemid").setCaption("Kode Item");
        qdsstockb.getColumn("itemid").setWidth(10);
        qdsstockb.getColumn("itemdesc").setCaption("Nama Item");
        qdsstockb.getColumn("itemdesc").setWidth(25);
        qdsstockb.getColumn("pid").setCaption("PID");
        qdsstockb.getColumn("pid").setWidth(12);
        qdsstockb.getColumn("qty").setCaption("Qty");
        qdsstockb.getColumn("qty").setWidth(6);
    }

    protected void LoadWo() {
        StringBuffer sql = new StringBuffer();
        // qtyWO is the ordered quantity minus the stock for each item and pid that is short.
        // Example: qtysum 100 and stock 30 give 70; a pid holding 120 is left out by the WHERE
        // clause.
        sql.append("SELECT v.ItemID, i.itemdesc, v.pid, CAST(SUM(v.qtysum-s.qty) AS NUMERIC(15,4)) AS qtyWO ");
        sql.append("FROM vwSOD_Rekap v JOIN vwStock_SOD_Rekap s ON s.itemid=v.itemid and s.pid=v.pid ");
        sql.append("JOIN item i ON i.itemid=v.itemid ");        
        sql.append("WHERE s.qty < v.qtysum GROUP BY v.ItemID, i.itemdesc, v.pid ORDER BY v.itemid ");

        if (qdswo.isOpen()) {
            qdswo.close();
        }
        qdswo.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),sql.
                toString()));
        qdswo.open();
        qdswo.getColumn("itemid").setCaption("Kode Item");
        qdswo.getColumn("itemid").setWidth(10);
        qdswo.getColumn("itemdesc").setCaption("Nama Item");
        qdswo.getColumn("itemdesc").setWidth(25);
        qdswo.getColumn("pid").setCaption("PID");
        qdswo.getColumn("pid").setWidth(12);
        qdswo.getColumn("qtywo").setCaption("Qty");
        qdswo.getColumn("qtywo").setWidth(6);
    }
    
    public DataSet getQueryDataSetSO() {
        return qdsso;
    }

    public DataSet getQueryDataSetStockP() {
        return qdsstockp;
    }

    public DataSet getQueryDataSetWO() {
        return qdswo;
    }

    public DataSet getQueryDataSetStockB() {
        return qdsstockb;
    }    

    /**
     * Each call appends to wolist again, so calling it twice lists each shortfall twice.
     */
    public void generateWO() {
        for (int i = 0; i < qdswo.getRowCount(); i++) {
            // This local newwo hides the field of the same name; each row gets its own WOTrans.
            WOTrans newwo = new WOTrans();
            newwo.New();
            // A DataRow built from the detail dataset has that dataset's columns; only itemid and
            // qty are filled before addRow.
            DataRow newrow = new DataRow(newwo.getDataSetDetail());
            // Moves the qdswo cursor, because the values below are read from the current row.
            qdswo.goToRow(i);
            newrow.setString("itemid",
                             qdswo.getColumn(0).getDataSet().getString(0));
            // column 3 is qtyWO (0 itemid, 1 itemdesc, 2 pid)
            newrow.setBigDecimal("qty",
                                 qdswo.getColumn(3).getDataSet().getBigDecimal(
                                         3));
            newwo.getDataSetDetail().addRow(newrow);
            wolist.add(newwo);
        }
    }

    //And Create Table Model
    public void woQty() {
        // Column 0 shows a 1-based row number. Columns 1 and 2 read itemid and qty from the
        // current detail row of each WOTrans, which is the single row generateWO added.
        model = new AbstractTableModel() {
            
            @Override
            public String getColumnName(int column) {
                if (column == 0) {
                    return "No";
                } else if (column == 1) {
                    return "Item ID";
                }
                return "Qty";
            }
            
            @Override
            public int getColumnCount() {
                return 3;
            }
            
            @Override
            public int getRowCount() {
                return wolist.size();
            }
            
            @Override
            public Object getValueAt(int row,int col) {
                if (col == 0) {
                    return String.valueOf(row + 1);
                } else if (col == 1) {
                    return wolist.get(row).getDataSetDetail().getString(
                            "itemid");
                } else {
                    return wolist.get(row).getDataSetDetail().getBigDecimal(
                            "qty");
                }
            }
            
        };
    }

    //-----------------------------------------------------------------------
    public void poQty(){
        // Same layout as the woQty model, but over polist.
        model = new AbstractTableModel() {
            
            @Override
            public String getColumnName(int column) {
                if (column == 0) {
                    return "No";
                } else if (column == 1) {
                    return "Item ID";
                }
                return "Qty";
            }
            
            @Override
            public int getColumnCount() {
                return 3;
            }
            
            @Override
            public int getRowCount() {
                return polist.size();
            }
            
            @Override
            public Object getValueAt(int row,int col) {
                if (col == 0) {
                    return String.valueOf(row + 1);
                } else if (col == 1) {
                    return polist.get(row).getDataSetDetail().getString(
                            "itemid");
                } else {
                    return polist.get(row).getDataSetDetail().getBigDecimal(
                            "qty");
                }
            }
            
        };
    }

    public TableModel getModel() {
        // Returns null until woQty or poQty has been called.
        return model;
    }
    
    public ArrayList<WOTrans> getWOList() {
        return wolist;
    }
    
    public void setWOList(ArrayList<WOTrans> wolist) {
        // Replaces the list reference, and the woQty model reads the new list on its next call.
        this.wolist = wolist;
    }
}
