/*
 * Shows the five most recent sale or purchase lines for a business partner and item in a read-only
 * table. Callers set the partner with setCustID and the item with setItemID. These two calls only
 * update the inherited ids and the two read-only text fields. refresh then builds the SQL from
 * those ids and mode, reopens the query dataset and re-points the view that the table is bound to.
 * Nothing reloads until refresh is called.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class PnlLastPrice extends LastPricePanel {

  private final QueryDataSet qds = new QueryDataSet();
  private final DataSetView dsv = new DataSetView();
  /**
   * Read once when the panel is built. When true and the partner has a group, refresh filters by
   * the whole group instead of the single partner, so a changed registry value only applies to
   * panels built afterwards.
   */
  private final boolean SHOW_GROUP_HIST = Reg.getInstance().getValueBooleanDefaultFalse("HISTORY_GROUP");
  
  public PnlLastPrice() {
    initComponents();
  }

  public PnlLastPrice(int mode){
    super(mode);
    initComponents();
  }

  @Override
  public void setCustID(String custId) {
    this.custId = custId;
    // The group id is kept for refresh. A null or empty result clears the field and makes refresh
    // fall back to the per-partner filter.
    bpGrpId = BPList.getInstance().getBPGrpID(custId);
    if(bpGrpId!=null && bpGrpId.length()>0){
      jTextField1.setText(bpGrpId);
    }else{
      jTextField1.setText(null);
    }
  }

  @Override
  public void setItemID(String itemId) {
    this.itemId = itemId;
    jTextField2.setText(itemId);
  }

  /**
   * Column indexes follow the SELECT list order in refresh, so reordering or adding selected
   * columns shifts every caption. This must run after qds.open, because the columns only exist
   * once the query is open.
   */
  private void initTable() {
    BUtil.setEnabledAllColumnDataSet(qds, false);
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn(0).setCaption("Tanggal");
    qds.getColumn(0).setWidth(8);
    // mode 0 = sales, mode 1 = purchase
    if(mode == 0){
      qds.getColumn(1).setCaption("Customer");
    }else if(mode == 1){
      qds.getColumn(1).setCaption("Vendor");
    }
    qds.getColumn(1).setWidth(12);

    // Index 2 is d.itemid. It stays in the query but is hidden from the table.
    qds.getColumn(2).setVisible(0);

    qds.getColumn(3).setCaption("Nama Item");
    qds.getColumn(3).setWidth(14);

    qds.getColumn(4).setCaption("Qty");
    qds.getColumn(4).setWidth(4);

    qds.getColumn(5).setCaption("Unit");
    qds.getColumn(5).setWidth(6);

    qds.getColumn(6).setCaption("Harga");
    qds.getColumn(6).setWidth(9);

    qds.getColumn(7).setCaption("Disc %");
    qds.getColumn(7).setWidth(14);

  }

  @Override
  public void refresh() {
    StringBuffer sql = new StringBuffer();
    if(mode == 0){
      sql.append("SELECT DISTINCT s.saledate, bp.bpname, d.itemid, d.itemdesc, d.qty, d.unit, d.listprice, d.discexp FROM sale s JOIN saled d ON d.saleno=s.saleno JOIN bp ON bp.bpid=s.custid LEFT JOIN stock st ON st.itemid=d.itemid AND st.whid=d.whid AND st.pid=d.pid ");
    }else if(mode == 1){
      sql.append("SELECT DISTINCT s.purcdate, bp.bpname, d.itemid, d.itemdesc, d.qty, d.unit, d.listprice, d.discexp FROM purc s JOIN purcd d ON d.purcno=s.purcno JOIN bp ON bp.bpid=s.vendorid");
    }

    StringBuffer filter = new StringBuffer();
    // The group filter takes precedence. For example, with the flag on, group "G1", partner "C7"
    // and item "X", the conditions are bp.bpgrpid='G1' and d.itemid='X', and the partner id is not
    // used. Each value goes through BHelp.QuoteSingle before being formatted into the condition.
    if(SHOW_GROUP_HIST && bpGrpId!=null && bpGrpId.length()>0){
      JBSQL.ANDFilter(filter, String.format("bp.bpgrpid=%s",
          BHelp.QuoteSingle(bpGrpId)));
    }else{
      if (custId != null && custId.length() > 0) {
        if(mode == 0){
          JBSQL.ANDFilter(filter, String.format("s.custid=%s",
              BHelp.QuoteSingle(custId)));
        }else if(mode == 1){
          JBSQL.ANDFilter(filter, String.format("s.vendorid=%s",
              BHelp.QuoteSingle(custId)));
        }
      }
    }

    if(itemId!=null && itemId.length()>0){
      JBSQL.ANDFilter(filter, String.format("d.itemid=%s",
          BHelp.QuoteSingle(itemId)));
    }

    // With no group, partner or item set, no WHERE is added and the query returns the latest five
    // lines across all partners.
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }

    if(mode == 0){
      JBSQL.setORDERBY(sql, "s.saledate desc, bp.bpname, d.itemid");
    }else if(mode == 1){
      JBSQL.setORDERBY(sql, "s.purcdate desc, bp.bpname, d.itemid");
    }

    // Appended after ORDER BY, so the five rows kept are the newest by date, with ties ordered by
    // partner name and then item id.
    sql.append(" LIMIT 5 ");

    // The dataset is closed before its query is replaced, so the following open runs the new SQL.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.toString()));
    qds.open();

    // Captions and widths are reapplied on every refresh because reopening the query rebuilds the
    // columns.
    initTable();

    if(dsv.isOpen()){
      dsv.close();
    }
    // The table stays bound to dsv from construction, so re-pointing dsv at the freshly opened
    // storage is what puts the new rows on screen.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    
    jBdbTable1.requestFocus();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always regenerated
   * by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
  private void initComponents() {

    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jLabel1 = new javax.swing.JLabel();
    jTextField1 = new javax.swing.JTextField();
    jLabel2 = new javax.swing.JLabel();
    jTextField2 = new javax.swing.JTextField();

    setBackground(new java.awt.Color(153, 153, 255));

    // dsv is a field initialised before the constructor body runs, so it exists here. It has no
    // data until the first refresh opens it.
    jBdbTable1.setDataSet(dsv);
    jScrollPane1.setViewportView(jBdbTable1);

    jLabel1.setText("BP Group :");

    jTextField1.setEditable(false);

    jLabel2.setText("Item :");

    jTextField2.setEditable(false);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2)
                .addComponent(jLabel1))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jTextField2)
                .addComponent(jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
            .addGap(126, 126, 126))
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
            .addGap(9, 9, 9)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
    );
  }// </editor-fold>                        

  // Variables declaration - do not modify                     
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTextField jTextField1;
  private javax.swing.JTextField jTextField2;
  // End of variables declaration                   
}
