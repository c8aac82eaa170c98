/*
 * A "Konsinyasi Masuk" settings tab lets the user edit two account defaults stored in the Defa
 * table under the ids CONSIN and INVCONSIN. Each id gets one label and one PikAcc picker.
 * loadTabData loads the shared defa table, then copies each row's defaval into its picker.
 * saveTabData copies the pickers back into whichever of the two rows exist and saves the table.
 * All three steps share the one defa instance and its cursor, so loading must come before any
 * lookup or save.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.commonservices.ui.AccDefaTabPanel;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ConsInAccDefa extends AccDefaTabPanel {
  
  /**
   * Holds the cursor and data for all Defa reads and writes on this tab; it holds no rows until
   * loadConsIn runs.
   */
  Defa defa = BTableProvider.createTable(Defa.class);
  
  public ConsInAccDefa() {
    initComponents();
  }
  
  /**
   * Locates the CONSIN row by defaid and reads defaval from the row the cursor moved to; returns
   * null when no such row is found.
   */
  private String getValueConsIn(){
    DataRow dr = new DataRow(defa.getDataSet(),"defaid");
    dr.setString("defaid","CONSIN");
    if(defa.getDataSet().locate(dr, Locate.FIRST)){
      return defa.getString("defaval");
    }
    return null;
  }
  
  /**
   * Does the same lookup as getValueConsIn, but for the INVCONSIN row.
   */
  private String getValueInvConsIn(){
    DataRow dr = new DataRow(defa.getDataSet(),"defaid");
    dr.setString("defaid","INVCONSIN");
    if(defa.getDataSet().locate(dr, Locate.FIRST)){
      return defa.getString("defaval");
    }
    return null;
  }

  private void initComponents() {
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    pikAccConsIn = new PikAcc();
    jdbLabel2 = new JdbLabel();
    pikAccInvConsIn = new PikAcc();


    // The border title comes from the resource bundle, while getTabTitle returns a literal string.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(ConsInAccDefa.class, "ConsInAccDefa.jPanel1.border.title_2"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N


    jdbLabel1.setText(NbBundle.getMessage(ConsInAccDefa.class, "ConsInAccDefa.jdbLabel1.text")); // NOI18N
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    // Not opaque, so the picker shows the panel's background behind it.
    pikAccConsIn.setOpaque(false);


    jdbLabel2.setText(NbBundle.getMessage(ConsInAccDefa.class, "ConsInAccDefa.jdbLabel2.text")); // NOI18N
    jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    pikAccInvConsIn.setOpaque(false);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Both labels sit in one trailing-aligned column; both pickers share a second column that
    // starts at 282 and widens with the panel.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikAccConsIn, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
          .addComponent(pikAccInvConsIn, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Each label is paired with its picker in one row; the flexible bottom gap of at least 140
    // keeps both rows pinned to the top.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikAccConsIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikAccInvConsIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(140, Short.MAX_VALUE))
    );

    // The titled panel fills this tab on both axes, inside the standard container gaps.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
  }      
  private JPanel jPanel1;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private PikAcc pikAccConsIn;
  private PikAcc pikAccInvConsIn;

  public String getTabTitle() {
    return "Konsinyasi Masuk";
  }

  /**
   * Loading defa first is required, because both lookups search its dataset; a missing row gives
   * setKeyValue a null.
   */
  public void loadTabData() {
    loadConsIn();
    pikAccConsIn.setKeyValue(getValueConsIn());
    pikAccInvConsIn.setKeyValue(getValueInvConsIn());
  }
  

  /**
   * Only rows that already exist are updated; a missing CONSIN or INVCONSIN row is not inserted,
   * yet saveChanges still runs.
   */
  public void saveTabData() {
    try {
      DataRow dr = new DataRow(defa.getDataSet(),"defaid");
      DataRow dr1 = new DataRow(defa.getDataSet(),"defaid");
      dr.setString("defaid", "CONSIN");
      dr1.setString("defaid", "INVCONSIN");
      // A successful locate moves the defa cursor, so the setString that follows writes into that
      // row; the second locate then moves the cursor to the other row.
      if (defa.getDataSet().locate(dr, Locate.FIRST)){
        defa.setString("defaval", pikAccConsIn.getKeyValue());            
      }
      if(defa.getDataSet().locate(dr1, Locate.FIRST)){
        defa.setString("defaval", pikAccInvConsIn.getKeyValue());
      }
      defa.saveChanges();
    } catch (Exception ex) {
      // Failures are printed and rethrown unchecked, so the caller of saveTabData learns the save failed.
      Exceptions.printStackTrace(ex);
      throw new RuntimeException(ex);
    }
  }

  /**
   * No checks are done, so an empty picker value is accepted and saved as is.
   */
  public boolean validateTabData() {
    return true;
  }
  /**
   * Load errors are printed and not rethrown, so loadTabData goes on to its lookups either way.
   */
  private void loadConsIn(){
    try {
      defa.Load();
    } catch (Exception ex) {
      Exceptions.printStackTrace(ex);
    }
  }
  

}
