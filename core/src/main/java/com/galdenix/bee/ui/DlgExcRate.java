/*
 * A small dialog for entering two exchange rates of a cash transaction, excrate3 and excrate1,
 * which are bound directly to fields of the CsTrTrans master dataset. The caller supplies the
 * label texts through setTxt1 and setTxt2. On OK, both rates are checked to be non-zero. excrate2
 * is then derived from them and the transaction amount, written back to the same dataset, and "OK"
 * is passed to setSelectedID before the dialog closes. Cancel leaves excrate2 untouched, but the
 * two text fields write into the dataset directly, so edits made before cancelling remain in it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CsTrTrans;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgExcRate extends JBDialog implements
    ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgExcRate.class);

  public static DlgExcRate singleton = null;

  DataRow dataRow = null;
  /**
   * Transaction whose master dataset supplies every field this dialog reads and writes; it must be
   * set before the components are built.
   */
  CsTrTrans cs;

  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * The title passed here is replaced by the localized one in initLang.
   */
  public DlgExcRate(CsTrTrans s) {
    super(ScreenManager.getParent(), "Nilai Tukar Mata Uang");
    init(s);
  }

  public void setTxt1(String s) {
    txt1.setText(s);
  }

  public void setTxt2(String s) {
    txt2.setText(s);
  }


  /**
   * Rejects the input when either rate is zero; excrate3 is the divisor's factor in processing.
   * compareTo is used rather than equals so that 0.00 also counts as zero, since BigDecimal.equals
   * also compares scale.
   */
  private boolean checking() {

    if (cs.getDataSetMaster().getBigDecimal("excrate3").compareTo(BigDecimal.ZERO) == 0) {
      return false;
    }
    if (cs.getDataSetMaster().getBigDecimal("excrate1").compareTo(BigDecimal.ZERO) == 0) {
      return false;
    }

    return true;
  }

  /**
   * Computes excrate2 as (excrate1 × cstramt) / (excrate3 × cstramt) and stores it in the master
   * row. For example, excrate1 = 15000, excrate3 = 1 and cstramt = 10 give 150000 / 10 = 15000.
   * checking tests only the two rates; when cstramt is zero, excrate2 is taken as
   * excrate1 / excrate3, which is the same ratio.
   */
  private void processing() {

    // A 100-digit MathContext lets divide round a non-terminating quotient such as 1/3. Without a
    // context, BigDecimal.divide throws ArithmeticException for such results.
    MathContext mc = new MathContext(100);
    BigDecimal faktorKali = cs.getDataSetMaster().getBigDecimal("excrate1").multiply(cs.getDataSetMaster().getBigDecimal("cstramt"));
    BigDecimal excrate2 = cs.getDataSetMaster().getBigDecimal("cstramt").signum() == 0
        ? cs.getDataSetMaster().getBigDecimal("excrate1").divide(cs.getDataSetMaster().getBigDecimal("excrate3"), mc)
        : faktorKali.divide(cs.getDataSetMaster().getBigDecimal("excrate3").multiply(cs.getDataSetMaster().getBigDecimal("cstramt")),mc);
    cs.getDataSetMaster().setBigDecimal("excrate2", excrate2);

  }

  /**
   * Lays out two label/field rows and the OK/Cancel buttons. jdbTextField1 edits excrate3 and
   * jdbTextField2 edits excrate1, writing straight into the transaction's master dataset.
   */
  private void initComponents() {
      jPanel3 = new JPanel();
      jPanel1 = new JPanel();
      txt1 = new JLabel();
      txt2 = new JLabel();
      jdbTextField1 = new JdbTextField();
      jdbTextField2 = new JdbTextField();
      jPanel2 = new JPanel();
      btnCancel1 = new BtnCancel();
      btnOK1 = new BtnOK();

      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jPanel3.setBackground(new java.awt.Color(204, 204, 204));
      jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
      jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)));
      jPanel1.setOpaque(false);
      txt1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
      txt2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
      jdbTextField1.setColumnName("excrate3");
      jdbTextField1.setDataSet(cs.getDataSetMaster());
      jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
      jdbTextField2.setColumnName("excrate1");
      jdbTextField2.setDataSet(cs.getDataSetMaster());
      jdbTextField2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                  .addGroup(jPanel1Layout.createSequentialGroup()
                      .addComponent(txt1, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
                  .addGroup(jPanel1Layout.createSequentialGroup()
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(txt2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(jdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(txt1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(txt2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
      jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(
          jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addContainerGap())
      );
      jPanel3Layout.setVerticalGroup(
          jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));
      jPanel2.setOpaque(false);
      btnCancel1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          btnCancel1ActionPerformed(evt);
        }
      });
      jPanel2.add(btnCancel1);
      btnOK1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          btnOK1ActionPerformed(evt);
        }
      });
      jPanel2.add(btnOK1);

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE))
              .addContainerGap())
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );
      pack();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * When checking passes, excrate2 is computed and "OK" is set as the selected id so the caller
   * can tell the dialog was accepted, and the dialog closes. Otherwise an error message is shown
   * and the dialog stays open for correction.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {

    if (checking()) {
      processing();
      setSelectedID("OK");
      OK();
    } else {
      UIMgr.showErrorDialog(getResourcesUI("ex.excrate"));
    }

  }

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JdbTextField jdbTextField1;
  private JdbTextField jdbTextField2;
  private JLabel txt1;
  private JLabel txt2;

  private void initLang() {
    setTitle(getResourcesUI("title"));
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * cs is assigned first because initComponents binds both text fields to cs.getDataSetMaster().
   */
  private void init(CsTrTrans s) {
    cs = s;

    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }
}
