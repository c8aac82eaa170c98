/*
 * Shows one business partner's open balances in one currency as three read-only grids: unpaid
 * documents aged into overdue-day buckets, FCN notes, and returns. The type string chooses the
 * tables: HUTANG uses purc, pret and vendorid, and PIUTANG uses sale, sret and custid. The
 * constructor fills the partner picker and currency combo and then calls doRefresh. Each refresh
 * builds a WHERE clause from those two widgets, opens its QueryDataSet, sets column captions, and
 * points the DataSetView bound to its grid at that data. A double-click or Enter on the first grid
 * opens the document in that row through a form factory.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class FrmListPiutang extends javax.swing.JInternalFrame {

  /**
   * These keep the constructor's arguments, but the queries do not read them. Partner and currency
   * come from whatever pikBP1 and jCboCrc1 hold when a refresh runs.
   */
  String bpid = null, crcid = null;
  /**
   * There is one query/view pair per grid: qds and dsv for jdbTable1 (aged balances), qdsFCN and
   * dsvFCN for jdbTable2, and qdsRetur and dsvRetur for jdbTable3. The views are bound to the
   * grids once in initComponents, and a refresh only repoints and reopens them.
   */
  QueryDataSet qds = new QueryDataSet(), qdsFCN = new QueryDataSet(), qdsRetur = new QueryDataSet();
  DataSetView dsv = new DataSetView(), dsvFCN = new DataSetView(), dsvRetur = new DataSetView();
  /**
   * Compared case-insensitively throughout and must be HUTANG or PIUTANG. For any other value,
   * doRefreshHP and doRefreshRetur leave basicsql null, and new StringBuffer(null) throws
   * NullPointerException.
   */
  String type;

  /**
   * cust is the partner key put into pikBP1 and crcid is the currency key put into jCboCrc1;
   * custname only appears in the title. A null type throws NullPointerException at the first
   * equalsIgnoreCase.
   */
  public FrmListPiutang(String cust, String custname, String type, String crcid) {
    initComponents();
    this.bpid = cust;
    this.type = type;
    this.crcid = crcid;

    // The title and two section labels follow type, while labelForm1 keeps its design text for
    // both. With any other type, the texts set in initComponents remain.
    if(type.equalsIgnoreCase("HUTANG")) {
      this.setTitle("Detail Hutang " + custname);
      labelForm.setText("DETAIL HUTANG");
      this.labelForm2.setText("HUTANG");
      this.labelForm3.setText("RETUR PEMBELIAN");
    }else if(type.equalsIgnoreCase("PIUTANG")) {
      this.setTitle("Detail Piutang " + custname);
      this.labelForm.setText("DETAIL PIUTANG");
      this.labelForm2.setText("PIUTANG");
      this.labelForm3.setText("RETUR PENJUALAN");
    }
    // Both widgets must be filled before doRefresh, because every query takes its partner and
    // currency conditions from them rather than from the fields.
    pikBP1.setKeyValue(cust);
    jCboCrc1.setKeyValue(crcid);
    doRefresh();
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    btnRefresh1 = new BtnRefresh();
    jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
    labelForm = new com.galdenix.bee.ui.myswing.JFormLabel();
    jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
    jPanel1 = new javax.swing.JPanel();
    pikBP1 = new com.galdenix.bee.ui.myswing.PikBP();
    jLabel1 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jCboCrc1 = new com.galdenix.bee.ui.myswing.JCboCrc();
    jScrollPane1 = new javax.swing.JScrollPane();
    jdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    labelForm1 = new com.galdenix.bee.ui.myswing.JFormLabel();
    labelForm2 = new com.galdenix.bee.ui.myswing.JFormLabel();
    jScrollPane2 = new javax.swing.JScrollPane();
    jdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
    labelForm3 = new com.galdenix.bee.ui.myswing.JFormLabel();
    jScrollPane3 = new javax.swing.JScrollPane();
    jdbTable3 = new com.galdenix.lib.dbswing.JBdbTable();

    // This button runs the same doRefresh as the toolbar's refresh action.
    btnRefresh1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);

    // Every toolbar action except refresh and edit is switched off. In the listener below, only
    // the refresh handler does any work.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableNew(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    // Placeholder text that the constructor replaces for HUTANG and PIUTANG.
    labelForm.setText("DAFTAR PIUTANG");

    jPanel1.setOpaque(false);

    pikBP1.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel1.setText("Mitra Bisnis:");

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel3.setText("Mata Uang:");

    jCboCrc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(pikBP1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGap(26, 26, 26))
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jCboCrc1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(5, 5, 5)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(pikBP1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jCboCrc1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel3))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Each grid is bound to a view, not to a query data set. That is why each refresh method ends
    // by repointing its view at the query's storage and reopening it.
    jdbTable1.setDataSet(dsv);
    jdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jdbTable1MouseClicked(evt);
      }
    });
    jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jdbTable1);

    labelForm1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labelForm1.setText("NOTA POTONG");

    labelForm2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labelForm2.setText("PIUTANG");

    jdbTable2.setDataSet(dsvFCN);
    jdbTable2.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jdbTable2MouseClicked(evt);
      }
    });
    jdbTable2.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jdbTable2KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(jdbTable2);

    labelForm3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    labelForm3.setText("RETUR PENJUALAN");

    jdbTable3.setDataSet(dsvRetur);
    jdbTable3.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jdbTable3MouseClicked(evt);
      }
    });
    jdbTable3.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jdbTable3KeyPressed(evt);
      }
    });
    jScrollPane3.setViewportView(jdbTable3);

    javax.swing.GroupLayout jFormBackgroundPanel1Layout = new javax.swing.GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
          .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
          .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
          .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(labelForm1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(labelForm3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(labelForm2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // From top to bottom: the partner and currency panel, labelForm2 above the aged grid,
    // labelForm1 above the FCN grid, and labelForm3 above the returns grid. The three grids share
    // any extra height.
    jFormBackgroundPanel1Layout.setVerticalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addGap(5, 5, 5)
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(labelForm2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(2, 2, 2)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(labelForm1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(labelForm3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
        .addContainerGap())
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jFormBackgroundPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(labelForm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(labelForm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormBackgroundPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnRefresh1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefresh1ActionPerformed
    doRefresh();
  }//GEN-LAST:event_btnRefresh1ActionPerformed

  private void jdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jdbTable1MouseClicked
    // Only a double-click opens the document; a single click does nothing in this handler.
    if (evt.getClickCount() == 2)
      openTransaksi();
  }//GEN-LAST:event_jdbTable1MouseClicked

  private void jdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTable1KeyPressed
    // '\n' has the value 10, which equals KeyEvent.VK_ENTER, so pressing Enter on a row opens it
    // the same way as a double-click.
    if (evt.getKeyCode() == '\n')
      openTransaksi();
  }//GEN-LAST:event_jdbTable1KeyPressed

  private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    doRefresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void jdbTable2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jdbTable2MouseClicked
  }//GEN-LAST:event_jdbTable2MouseClicked

  private void jdbTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTable2KeyPressed
  }//GEN-LAST:event_jdbTable2KeyPressed

  private void jdbTable3MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jdbTable3MouseClicked
  }//GEN-LAST:event_jdbTable3MouseClicked

  private void jdbTable3KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTable3KeyPressed
  }//GEN-LAST:event_jdbTable3KeyPressed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.galdenix.bee.ui.myswing.BtnRefresh btnRefresh1;
  private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
  private com.galdenix.bee.ui.myswing.JCboCrc jCboCrc1;
  private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane3;
  private com.galdenix.lib.dbswing.JBdbTable jdbTable1;
  private com.galdenix.lib.dbswing.JBdbTable jdbTable2;
  private com.galdenix.lib.dbswing.JBdbTable jdbTable3;
  private com.galdenix.bee.ui.myswing.JFormLabel labelForm;
  private com.galdenix.bee.ui.myswing.JFormLabel labelForm1;
  private com.galdenix.bee.ui.myswing.JFormLabel labelForm2;
  private com.galdenix.bee.ui.myswing.JFormLabel labelForm3;
  private com.galdenix.bee.ui.myswing.PikBP pikBP1;
  // End of variables declaration//GEN-END:variables

  private void doRefresh(){
    // The three queries are independent but use the same partner and currency conditions, and each
    // fills its own grid. An exception in one of them stops the ones after it.
    doRefreshHP();
    doRefreshFCN();
    doRefreshRetur();
  }

  private void doRefreshHP() {
    // Outstanding amounts grouped into aging buckets by days past due date
    String basicsql = null;
    // Both SQL variants produce the same four bucket columns; only the table, number column and
    // date column differ.
    if(type.equalsIgnoreCase("HUTANG")) {
      // Days overdue are CURRENT_DATE minus (document date + duedays), and each bucket sums
      // total-paidamt. For example, a document dated 75 days ago with duedays 30 gives 45 and
      // lands in q2. A document not yet due gives a negative count and lands in q1, which has no
      // lower bound.
      basicsql = "SELECT purcno, _xt, CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)<=30 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q1, CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)<=60 AND CURRENT_DATE-(purcdate+duedays)>=31 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q2, CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)<=90 AND CURRENT_DATE-(purcdate+duedays)>=61 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q3, CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)>=91 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q4 FROM purc";
    }else if(type.equalsIgnoreCase("PIUTANG")) {
      basicsql = "select saleno, _xt, CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)<=30 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q1, CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)<=60 AND CURRENT_DATE-(saledate+duedays)>=31 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q2, CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)<=90 AND CURRENT_DATE-(saledate+duedays)>=61 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q3, CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)>=91 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q4 FROM sale";
    }
    StringBuffer filter = new StringBuffer();
    StringBuffer sql = new StringBuffer(basicsql);
    // Only documents with TermType R and a PayStatus other than F are listed. Each ANDFilter call
    // adds one condition to filter before it becomes the WHERE clause.
    JBSQL.ANDFilter(filter, "TermType=" +
                    "'" + (String) "R" + "'" +
                    " ");
    JBSQL.ANDFilter(filter, "PayStatus<>" +
                    "'" + (String) "F" + "'" +
                    " ");
    // The partner condition is built from pikBP1 on custid for sales and on vendorid for
    // purchases. The two ifs cannot both match.
    if(type.equalsIgnoreCase("PIUTANG")) {
      JBSQL.ANDFilterPicker(filter, "custid", pikBP1);
    }if(type.equalsIgnoreCase("HUTANG")) {
      JBSQL.ANDFilterPicker(filter, "vendorid", pikBP1);
    }
    // The currency condition is added only when the combo has a selection. At index -1, documents
    // in every currency are shown.
    if (jCboCrc1.getSelectedIndex() != -1) {
      JBSQL.ANDFilter(filter, String.format("crcid=%s",
          BHelp.QuoteSingle(jCboCrc1.getKeyValue())));
    }
    JBSQL.setWHERE(sql, filter);
    // GROUP BY lists both the number and _xt because both are selected beside the summed buckets.
    // Each group is one document.
    if(type.equalsIgnoreCase("PIUTANG")) {
      JBSQL.setGROUPBY(sql, "saleno,_xt");
      JBSQL.setORDERBY(sql, "saleno");
    }if(type.equalsIgnoreCase("HUTANG")) {
      JBSQL.setGROUPBY(sql, "purcno,_xt");
      JBSQL.setORDERBY(sql, "purcno");
    }
    // An earlier refresh may have left qds open, so it is closed before its query is replaced.
    if (qds.isOpen()) {
      qds.close();
    }
    // The query runs on BDM's default database, and open() fetches the result rows.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString()));
    qds.open();
    // initTable runs after open, once the columns named in the SELECT exist, and before the view
    // takes over the storage.
    initTable();
    if (qds.isOpen()) {
      qds.close();
    }
    // jdbTable1 shows dsv. Pointing dsv at qds's storage and reopening it is how the new rows and
    // column settings reach the grid.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.open();
  }

  private void doRefreshFCN() {
    StringBuffer filter = new StringBuffer();
    // fcnamt is negated in the query, so a stored 500 is shown as -500.
    StringBuffer sql = new StringBuffer("SELECT fcnno,(fcnamt*-1) as fcnamt FROM FCN ");
    // Only notes with iscontra false are listed, with dc D for receivables and dc C for payables.
    JBSQL.ANDFilter(filter, "iscontra=false ");
    if(type.equalsIgnoreCase("PIUTANG")) {
      JBSQL.ANDFilter(filter, String.format("dc=%s", BHelp.QuoteSingle("D")));
    }else if(type.equalsIgnoreCase("HUTANG")) {
      JBSQL.ANDFilter(filter, String.format("dc=%s", BHelp.QuoteSingle("C")));
    }
    // Unlike the other two queries, this one always filters on bpid, whatever type is.
    JBSQL.ANDFilterPicker(filter, "bpid", pikBP1);
    if (jCboCrc1.getSelectedIndex() != -1) {
      JBSQL.ANDFilter(filter, String.format("crcid=%s",
          BHelp.QuoteSingle(jCboCrc1.getKeyValue())));
    }
    JBSQL.setWHERE(sql, filter);
    // Rows are sorted by refno, although only fcnno and fcnamt are selected.
    JBSQL.setORDERBY(sql, "refno");
    if (qdsFCN.isOpen()) {
      qdsFCN.close();
    }
    qdsFCN.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString()));
    qdsFCN.open();
    // Captions and widths are set while qdsFCN is open. The close-and-rebind steps that follow
    // match doRefreshHP and hand the rows to dsvFCN and jdbTable2.
    qdsFCN.getColumn("fcnno").setCaption("No.FCN");
    qdsFCN.getColumn("fcnno").setWidth(10);
    qdsFCN.getColumn("fcnno").setEditable(false);
    qdsFCN.getColumn("fcnamt").setCaption("Jumlah");
    qdsFCN.getColumn("fcnamt").setWidth(10);
    qdsFCN.getColumn("fcnamt").setEditable(false);
    if (qdsFCN.isOpen()) {
      qdsFCN.close();
    }
    dsvFCN.setStorageDataSet(qdsFCN.getStorageDataSet());
    if (dsvFCN.isOpen()) {
      dsvFCN.close();
    }
    dsvFCN.open();
  }

  private void doRefreshRetur() {
    String basicsql =null;
    if(type.equalsIgnoreCase("HUTANG")) {
      // Both branches alias their number column as refno, so the column setup below works for
      // either type. Purchase returns are negated (a 200 return shows as -200), while sales
      // returns keep their sign.
      basicsql = "select pretno as refno, (total*-1) as total FROM pret ";
    }else if(type.equalsIgnoreCase("PIUTANG")) {
      basicsql = "select sretno as refno, total FROM sret ";
    }

    StringBuffer filter = new StringBuffer();
    StringBuffer sql = new StringBuffer(basicsql);
    // Uses the same TermType R condition as the aged list, plus IsContra=false. There is no pay
    // status condition here.
    JBSQL.ANDFilter(filter, "TermType=" +
                    "'" + (String) "R" + "'" +
                    " ");
    JBSQL.ANDFilter(filter, "IsContra=false ");
    if(type.equalsIgnoreCase("PIUTANG")) {
      JBSQL.ANDFilterPicker(filter, "custid", pikBP1);
    }if(type.equalsIgnoreCase("HUTANG")) {
      JBSQL.ANDFilterPicker(filter, "vendorid", pikBP1);
    }
    if (jCboCrc1.getSelectedIndex() != -1) {
      JBSQL.ANDFilter(filter, String.format("crcid=%s",
          BHelp.QuoteSingle(jCboCrc1.getKeyValue())));
    }
    JBSQL.setWHERE(sql, filter);
    if(type.equalsIgnoreCase("PIUTANG")) {
      // Rows are ordered by the underlying number column that refno aliases.
      JBSQL.setORDERBY(sql, "sretno");
    }if(type.equalsIgnoreCase("HUTANG")) {
      JBSQL.setORDERBY(sql, "pretno");
    }
    if (qdsRetur.isOpen()) {
      qdsRetur.close();
    }
    qdsRetur.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString()));
    qdsRetur.open();
    // The refno and total names come from the aliases in basicsql and are the same for both types.
    qdsRetur.getColumn("refno").setCaption("No.Retur");
    qdsRetur.getColumn("refno").setWidth(10);
    qdsRetur.getColumn("refno").setEditable(false);
    qdsRetur.getColumn("total").setCaption("Jumlah");
    qdsRetur.getColumn("total").setWidth(10);
    qdsRetur.getColumn("total").setEditable(false);
    if (qdsRetur.isOpen()) {
      qdsRetur.close();
    }
    // These are the same steps as for dsv and dsvFCN; jdbTable3 sees the new rows once dsvRetur is
    // reopened.
    dsvRetur.setStorageDataSet(qdsRetur.getStorageDataSet());
    if (dsvRetur.isOpen()) {
      dsvRetur.close();
    }
    dsvRetur.open();
  }

  /**
   * Called only from doRefreshHP while qds is open. The number column is saleno or purcno
   * depending on type, so only the matching branch touches it.
   */
  private void initTable() {
    // _xt stays in every row because openTransaksi passes it to the form factory; setVisible(0)
    // applies only to its column settings.
    qds.getColumn("_xt").setVisible(0);
    if(type.equalsIgnoreCase("PIUTANG")) {
      qds.getColumn("saleno").setCaption("No");
      qds.getColumn("saleno").setWidth(13);
      qds.getColumn("saleno").setEditable(false);
    }if(type.equalsIgnoreCase("HUTANG")) {
      qds.getColumn("purcno").setCaption("No");
      qds.getColumn("purcno").setWidth(13);
      qds.getColumn("purcno").setEditable(false);
    }
    // The SQL bounds behind these captions are up to 30 days (including documents not yet due), 31
    // to 60, 61 to 90, and 91 or more.
    qds.getColumn("q1").setCaption("0-30 Hari");
    qds.getColumn("q1").setWidth(10);
    qds.getColumn("q1").setEditable(false);
    qds.getColumn("q2").setCaption("30-60 Hari");
    qds.getColumn("q2").setWidth(10);
    qds.getColumn("q2").setEditable(false);
    qds.getColumn("q3").setCaption("60-90 Hari");
    qds.getColumn("q3").setWidth(10);
    qds.getColumn("q3").setEditable(false);
    qds.getColumn("q4").setCaption(">90 Hari");
    qds.getColumn("q4").setWidth(10);
    qds.getColumn("q4").setEditable(false);
  }

 /**
  * Reads the current row of dsv, which is the row selected in jdbTable1, and takes its document
  * number and _xt flag from it.
  */
 private void openTransaksi() {
   if(type.equalsIgnoreCase("PIUTANG")) {
      // Sales documents go through the sales factory with the fixed kind SALE. The returned form's
      // component is added to the main frame as an internal frame.
      SalesForm f = SalesFormFactory.getDefault().
         createSalesForm(dsv.getBoolean("_xt"), "SALE", dsv.getString("saleno"));
     ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
   }else if(type.equalsIgnoreCase("HUTANG")) {
     // The purchase factory takes no kind argument. The same _xt flag and the purcno of the
     // current row are passed, and the form is added to the main frame in the same way.
     PurcForm f = PurcFormFactory.getDefault().createPurcForm(dsv.getBoolean("_xt"),
         dsv.getString("purcno"));
     ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
   }

 }

}
