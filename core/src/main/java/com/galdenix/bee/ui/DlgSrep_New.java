/*
 * A salesperson lookup dialog: it queries the srep table for active rows, narrowed by the code,
 * name and phone text fields, shows them in a table, and returns the chosen row through
 * setSelectedID and setSelectedObject followed by OK(). One shared instance is built lazily by
 * getInstance, and init wires the form, keys and a first query. refresh is the single place that
 * rebuilds the SQL, reopens qds and re-points dsv at its storage; every selection handler then
 * reads the current row of dsv. Showing the dialog re-runs refresh, and hiding it clears the three
 * filter fields, so each visit starts from the full active list. With the CACHEDLIST registry flag
 * on, a query that returns exactly one row selects it and calls OK() with no user input.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DlgSrep_New extends JBDialog {

  /**
   * Holds the result of the latest query; refresh closes it and opens it again with a new
   * QueryDescriptor each time the filters change.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view rather than to qds, so refresh can swap the storage underneath
   * without rebinding the table; the OK button, the double-click and the table's Enter handler all
   * read the current row from it.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Read from the registry once, when the single instance is built, so a later change to the
   * registry value does not reach this dialog.
   */
  private boolean PID_ENABLED = Reg.getInstance().getValueBoolean("PID_ENABLED");
  /**
   * The constructor is private, so getInstance is the only way to obtain the dialog, and every
   * caller shares this one object and its filter text.
   */
  private static DlgSrep_New singleton = null;
  /**
   * Set only on the OK button path; the table's double-click and Enter paths leave it holding
   * whatever the last OK click stored.
   */
  private String srepname;
  /**
   * Bound in initKeystroke on the root pane with WHEN_IN_FOCUSED_WINDOW, so F2 and F8 fire
   * whichever component inside the dialog has focus.
   */
  private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  private final KeyStroke kF8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);

  /**
   * Uses the parent window from ScreenManager and the title "Salesman"; all other setup is
   * delegated to init.
   */
  private DlgSrep_New() {
    super(ScreenManager.getParent(), "Salesman");
    init();
  }

  /**
   * Synchronized, so two threads that both find the field null cannot each build a separate
   * dialog.
   */
  public static synchronized DlgSrep_New getInstance() {
    if (singleton == null) {
      singleton = new DlgSrep_New();
    }
    return singleton;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    btnPOSCancel = new com.galdenix.lib.dbswing.BPOSBtn();
    btnPosOK = new com.galdenix.lib.dbswing.BPOSBtn();
    bPOSKode = new com.galdenix.lib.dbswing.BPOSTxtField();
    bPOSName = new com.galdenix.lib.dbswing.BPOSTxtField();
    jLabel6 = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    bPOSTable1 = new com.galdenix.lib.dbswing.BPOSTable();
    jLabel8 = new javax.swing.JLabel();
    bPOSPhone = new com.galdenix.lib.dbswing.BPOSTxtField();
    lblRefresh = new javax.swing.JLabel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setBackground(new java.awt.Color(254, 254, 254));

    btnPOSCancel.setText("CANCEL");
    btnPOSCancel.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    btnPOSCancel.setPressedColor(CustomColor.getColorPressed());
    btnPOSCancel.setRollOverColor(CustomColor.getColorRollover());
    btnPOSCancel.setRolloverEnabled(true);
    btnPOSCancel.setRoundBorderColor(CustomColor.getColorRounded());
    btnPOSCancel.setRoundedCorner(true);
    btnPOSCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnPOSCancelActionPerformed(evt);
      }
    });

    btnPosOK.setText("OK\n");
    btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
    btnPosOK.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    btnPosOK.setPressedColor(CustomColor.getColorPressed());
    btnPosOK.setRollOverColor(CustomColor.getColorRollover());
    btnPosOK.setRolloverEnabled(true);
    btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
    btnPosOK.setRoundedCorner(true);
    btnPosOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnPosOKActionPerformed(evt);
      }
    });

    bPOSKode.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    bPOSKode.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bPOSKodeActionPerformed(evt);
      }
    });
    bPOSKode.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        bPOSKodeKeyPressed(evt);
      }
      public void keyReleased(java.awt.event.KeyEvent evt) {
        bPOSKodeKeyReleased(evt);
      }
    });

    bPOSName.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    bPOSName.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bPOSNameActionPerformed(evt);
      }
    });
    bPOSName.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        bPOSNameKeyPressed(evt);
      }
      public void keyReleased(java.awt.event.KeyEvent evt) {
        bPOSNameKeyReleased(evt);
      }
    });

    // "KODE" and "NAMA" are placeholders; initfirst replaces both labels with texts that show the
    // F1 and F2 hints.
    jLabel6.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jLabel6.setText("KODE");
    jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

    jLabel7.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jLabel7.setText("NAMA");
    jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

    new CustomColor().setDefaultBA(bPOSTable1);
    bPOSTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
    // Binding to dsv means the table follows whatever storage refresh attaches to the view.
    bPOSTable1.setDataSet(dsv);
    bPOSTable1.setEnableDeleteAction(false);
    bPOSTable1.setEnabledAppendRow(false);
    // Only a click count of 2 selects a row; single clicks just move the table cursor.
    bPOSTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        bPOSTable1MouseClicked(evt);
      }
    });
    bPOSTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        bPOSTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(bPOSTable1);

    jLabel8.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    // This label is not touched again by initfirst, so the F8 hint is set here and nowhere else.
    jLabel8.setText(CustomColor.getCustomTextColor("Telepon", "(F8)"));

    bPOSPhone.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    bPOSPhone.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bPOSPhoneActionPerformed(evt);
      }
    });
    // keyTyped does the character filtering, while keyPressed and keyReleased handle navigation
    // and Enter.
    bPOSPhone.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(java.awt.event.KeyEvent evt) {
        bPOSPhoneKeyTyped(evt);
      }
      public void keyPressed(java.awt.event.KeyEvent evt) {
        bPOSPhoneKeyPressed(evt);
      }
      public void keyReleased(java.awt.event.KeyEvent evt) {
        bPOSPhoneKeyReleased(evt);
      }
    });

    lblRefresh.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lblRefresh.setText("REFRESH");

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
            .addComponent(lblRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btnPOSCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnPosOK, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
              .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(bPOSName, javax.swing.GroupLayout.PREFERRED_SIZE, 268, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(bPOSKode, javax.swing.GroupLayout.PREFERRED_SIZE, 268, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPOSPhone, javax.swing.GroupLayout.PREFERRED_SIZE, 268, javax.swing.GroupLayout.PREFERRED_SIZE)))))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(bPOSPhone, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(bPOSKode, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(bPOSName, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(lblRefresh)
          .addComponent(btnPOSCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(btnPosOK, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnPOSCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPOSCancelActionPerformed
    Cancel();
  }//GEN-LAST:event_btnPOSCancelActionPerformed

  private void btnPosOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPosOKActionPerformed
    // The ID is read by column name but the object by index 1; with the select list srepid,
    // srepname, phone, index 1 is srepname, so reordering that list in refresh changes what is
    // returned.
    setSelectedID(dsv.getString("srepid"));
    setSelectedObject(dsv.getString(1));
    srepname = dsv.getString("srepname");
    OK();
  }//GEN-LAST:event_btnPosOKActionPerformed

  private void bPOSKodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bPOSKodeActionPerformed
  }//GEN-LAST:event_bPOSKodeActionPerformed

  private void bPOSKodeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSKodeKeyReleased
    // Enter runs refresh here on release and also in bPOSKodeKeyPressed, so both handlers must be
    // kept in mind when changing what Enter does.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      refresh();
    }

  }//GEN-LAST:event_bPOSKodeKeyReleased

  private void bPOSNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bPOSNameActionPerformed
  }//GEN-LAST:event_bPOSNameActionPerformed

  private void bPOSNameKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSNameKeyReleased
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      refresh();
    }
  }//GEN-LAST:event_bPOSNameKeyReleased

  /**
   * Index 0 is srepid and index 1 is srepname because of the column order in refresh's select; the
   * result is the same pair the OK button stores.
   */
  private void bPOSTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bPOSTable1MouseClicked
    if (evt.getClickCount() == 2) {
      setSelectedID(dsv.getString(0));
      setSelectedObject(dsv.getString(1));
      OK();

    }
  }//GEN-LAST:event_bPOSTable1MouseClicked

  private void bPOSTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(dsv.getString(0));
      setSelectedObject(dsv.getString(1));
      OK();
    }
  }//GEN-LAST:event_bPOSTable1KeyPressed

  private void bPOSPhoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bPOSPhoneActionPerformed
  }//GEN-LAST:event_bPOSPhoneActionPerformed

  private void bPOSPhoneKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSPhoneKeyReleased
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      refresh();
    }
  }//GEN-LAST:event_bPOSPhoneKeyReleased

  /**
   * Consuming the event stops the character from reaching the field: typing 'a' is dropped, while
   * '5' or '.' passes through isNumeric and is inserted.
   */
  private void bPOSPhoneKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSPhoneKeyTyped
    if (!isNumeric(evt.getKeyChar())) {
      evt.consume();
    }
  }//GEN-LAST:event_bPOSPhoneKeyTyped

  private void bPOSPhoneKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSPhoneKeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        refresh();
        break;
      case KeyEvent.VK_LEFT:
        // A selection end of 0 means the caret sits at the very start, so Left jumps back to the
        // code field; anywhere else Left just moves the caret inside the phone text.
        if (bPOSPhone.getSelectionEnd() == 0) {
          bPOSKode.requestFocus();
          bPOSKode.selectAll();
        }
        break;
    }
  }//GEN-LAST:event_bPOSPhoneKeyPressed

  private void bPOSKodeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSKodeKeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        refresh();
        break;
      case KeyEvent.VK_RIGHT:
        // Only when the caret is at the end of the text does Right leave the field; for text "S01"
        // (length 3) the caret must be at 3 before focus moves to the phone field.
        if (bPOSKode.getSelectionEnd() == bPOSKode.getText().length()) {
          bPOSPhone.requestFocus();
          bPOSPhone.selectAll();
        }
        break;
      // Down moves to the name field with its text selected, so typing replaces the old filter.
      case KeyEvent.VK_DOWN:
        bPOSName.requestFocus();
        bPOSName.selectAll();
        break;
    }
  }//GEN-LAST:event_bPOSKodeKeyPressed

  private void bPOSNameKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPOSNameKeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        refresh();
        break;
      case KeyEvent.VK_UP:
        bPOSKode.requestFocus();
        bPOSKode.selectAll();
        break;
      case KeyEvent.VK_RIGHT:
        // Same end-of-text test as in the code field; Right jumps to the phone field only from the
        // last position.
        if (bPOSName.getSelectionEnd() == bPOSName.getText().length()) {
          bPOSPhone.requestFocus();
          bPOSPhone.selectAll();
        }
        break;
      // Down hands focus to the table, where Enter on a row selects it.
      case KeyEvent.VK_DOWN:
        bPOSTable1.requestFocus();
        break;
    }
  }//GEN-LAST:event_bPOSNameKeyPressed


  /**
   * initComponents must run first because every widget field is null until it does; refresh runs
   * before initfirst, so with CACHEDLIST on and exactly one active salesman OK() is already called
   * while getInstance is still constructing the dialog.
   */
  private void init() {
    initComponents();
    ScreenManager.setCenter(this);
    initKeystroke();
    refresh();
    initfirst();
    this.setTopFocusComponent(bPOSTable1);
  }

  /**
   * Replaces the plain labels with versions that carry the key hints, then marks OK as the default
   * button and Cancel as not default.
   */
  private void initfirst() {
    btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
    lblRefresh.setText(CustomColor.getCustomTextColor4("REFRESH", "(F5)"));
    jLabel6.setText(CustomColor.getCustomTextColor("Kode", "(F1)"));
    jLabel7.setText(CustomColor.getCustomTextColor("Nama", "(F2)"));
    btnPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
    new CustomColor().setdefaultButton(btnPosOK, true);
    new CustomColor().setdefaultButton(btnPOSCancel, false);
  }

  /**
   * doClick routes F12 through btnPosOKActionPerformed, so the keyboard and the mouse both take
   * the same selection path.
   */
  protected void f12Action() {
    super.f12Action();
    btnPosOK.doClick();
  }

  /**
   * The query always selects srepid, srepname and phone from srep; each non-empty field adds a
   * filterUpperLike clause, all clauses are ANDed with active = true, and rows are ordered by
   * srepid. For example, code "s0" with the name and phone fields empty gives one like clause on
   * srepid plus the active clause.
   */
  private void refresh() {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    sql.append("select srepid,srepname,phone from srep ");

    // The three tests are all true exactly when the text is non-empty, so an empty field adds no
    // clause and does not narrow the result.
    if (bPOSKode.getText().length() > 0 && !bPOSKode.getText().isEmpty() && !bPOSKode.getText().equalsIgnoreCase("")) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("srepid", bPOSKode.getText()));
    }
    if (bPOSName.getText().length() > 0 && !bPOSName.getText().isEmpty() && !bPOSName.getText().equalsIgnoreCase("")) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("srepname", bPOSName.getText()));
    }
    if (bPOSPhone.getText().length() > 0 && !bPOSPhone.getText().isEmpty() && !bPOSPhone.getText().equalsIgnoreCase("")) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("phone", bPOSPhone.getText()));
    }

    // Added unconditionally, so inactive salespeople never appear, even when all three fields are
    // empty.
    JBSQL.ANDFilter(filter, "active = true");
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "srepid");
    // The data set is closed before the new query is set, so the open call below runs the new SQL
    // from a fresh state.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    // Runs after open, because the columns it looks up by name come from the opened query.
    initTable();
    // The view is closed, attached to the new storage and reopened, so the table shows the rows of
    // this query and not the previous one.
    dsv.close();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

    // Auto-selection: exactly one row makes the choice for the user; zero or several rows leave
    // the dialog open for picking.
    if (Reg.getInstance().getValueBoolean("CACHEDLIST")) {
      if (dsv.getRowCount() == 1) {
        setSelectedID(dsv.getString(0));
        setSelectedObject(dsv.getString(1));
        OK();
      }
    }
  }

  /**
   * All columns are switched off through BUtil before the three captions and widths are set; the
   * names looked up here must match the select list in refresh, or getColumn finds no such column.
   */
  private void initTable() {
    BUtil.setEnabledAllColumnDataSet(qds, false);
    qds.getColumn("srepid").setCaption("Kode Sales");
    qds.getColumn("srepname").setCaption("Nama Sales");
    qds.getColumn("phone").setCaption("Telepon");

    qds.getColumn("srepid").setWidth(8);
    qds.getColumn("srepname").setWidth(14);
    qds.getColumn("phone").setWidth(8);
  }

  /**
   * Hiding clears all three filters, so the next show starts unfiltered; showing calls refresh
   * before super.setVisible, so the rows are current by the time the dialog appears.
   */
  @Override
  public void setVisible(boolean b) {
    if (!b) {
      bPOSName.setText(null);
      bPOSKode.setText(null);
      bPOSPhone.setText(null);
    } else {
      refresh();
    }
    super.setVisible(b);
  }

  /**
   * Only F2 and F8 are registered here; F1, F5 and F12 arrive through the f1Action, f5Action and
   * f12Action overrides of JBDialog.
   */
  private void initKeystroke() {
    //register keystroke
    Action actF8 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f8Action();
      }
    };
    Action actF2 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f2Action();
      }
    };

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
    this.getRootPane().getActionMap().put("F2", actF2);
    //register keystroke

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF8, "F8");
    this.getRootPane().getActionMap().put("F8", actF8);

  }

  /**
   * F5 lets the user re-run the query with the current filter text without pressing Enter in a
   * field.
   */
  @Override
  protected void f5Action() {
    super.f5Action();
    refresh();
  }

  /**
   * Selecting before requesting focus means the old code text is highlighted, so new typing
   * overwrites it.
   */
  @Override
  protected void f1Action() {
    bPOSKode.selectAll();
    bPOSKode.requestFocus();
  }

  private void f2Action() {
    bPOSName.selectAll();
    bPOSName.requestFocus();
  }

  private void f8Action() {
    bPOSPhone.selectAll();
    bPOSPhone.requestFocus();
  }

  /**
   * Returns true for digits, backspace, 127 (delete), Enter (VK_ENTER is 10, the '\n' character),
   * Tab (VK_TAB is 9) and '.'; for instance '-' or a space returns false and bPOSPhoneKeyTyped
   * drops it.
   */
  private boolean isNumeric(char cc) {
    boolean b = true;
    if (!((cc >= '0' && cc <= '9') || cc == '\b' || cc == 127 || cc == KeyEvent.VK_ENTER || cc == KeyEvent.VK_TAB || cc == '.')) {
      b = false;
    }
    return b;
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.galdenix.lib.dbswing.BPOSTxtField bPOSKode;
  private com.galdenix.lib.dbswing.BPOSTxtField bPOSName;
  private com.galdenix.lib.dbswing.BPOSTxtField bPOSPhone;
  private com.galdenix.lib.dbswing.BPOSTable bPOSTable1;
  private com.galdenix.lib.dbswing.BPOSBtn btnPOSCancel;
  private com.galdenix.lib.dbswing.BPOSBtn btnPosOK;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JLabel lblRefresh;
  // End of variables declaration//GEN-END:variables
}
