/*
 * A dialog for entering a customer's opening down-payment balance on a RcvTrans that the caller
 * supplies. Its input widgets are bound straight to the transaction's datasets: date, note,
 * currency, number, branch and customer go to the master row, and the amount goes to the detail
 * row. Edits therefore land in the transaction as the user types, not when OK is pressed. OK then
 * records the opening balance from the detail row, validates and saves the transaction, and closes
 * the dialog only if every step succeeded.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBegBalDPCustomer extends JBDialog implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgBegBalDPCustomer.class);
  private GroupLayout gl;
  /**
   * The transaction whose master and detail datasets back every data-aware field. It must be set
   * before initComponents runs, because the bindings read its datasets.
   */
  RcvTrans rcvtrans;
  /**
   * Shared locale instance. It supplies both the dialog's label texts and the save success and
   * failure messages.
   */
  LocaleInstance locale = LocaleInstance.getInstance();
  private BTextIDField bTextIDField1;
  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private JBDatePicker jBDatePicker1;
  private JCboBranch jCboBranch1;
  private JCurrency jCurrency1;
  private JLabel jLabel1;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JdbTextArea jdbTextArea1;
  private PikCust pikCust1;
  private JdbTextField txtPayAmt;

  /**
   * The title passed to super is only a first value. initLang replaces it with the localized
   * "title" resource once the components exist.
   */
  public DlgBegBalDPCustomer(RcvTrans trans) {
    super(ScreenManager.getParent(), "Saldo Awal Uang Muka");
    init(trans);
  }

  @Override
  protected void OK(){
    // Each step throws on failure, which skips the steps after it. The catch shows an error and
    // leaves the dialog open with the entered data still bound to rcvtrans.
    try {
      // The transaction number and the paid amount are both read from the current detail row. The
      // amount is the column that txtPayAmt edits.
      this.rcvtrans.insertBegBalDP(this.rcvtrans.getDataSetDetail().getString("rcvno"), this.rcvtrans.getDataSetDetail().getBigDecimal("spaidamt"));
      this.rcvtrans.validateData();
      this.rcvtrans.Save();
      UIMgr.showMessageDialog(this.locale.getMessageUI(null, "ok.save"), this);
      // Reached only after a successful save, so the dialog never closes on a failed save.
      super.OK();
    } catch (Exception ex) {
        UIMgr.showErrorDialog(this.locale.getMessageUI(null, "ex.save"), ex, logger);
    }
  }

  /**
   * Builds every widget and binds each data-aware one to a column of rcvtrans. It dereferences
   * rcvtrans throughout, so it fails if the field is still null. The hard-coded label texts set
   * here are later replaced by initLang.
   */
  private void initComponents() {
    this.jPanel3 = new JPanel();
    this.jPanel2 = new JPanel();
    this.jLabel1 = new JLabel();
    this.jLabel2 = new JLabel();
    this.jBDatePicker1 = new JBDatePicker();
    this.jLabel13 = new JLabel();
    this.jLabel14 = new JLabel();
    this.txtPayAmt = new JdbTextField();
    this.jLabel15 = new JLabel();
    this.jScrollPane1 = new JScrollPane();
    this.jdbTextArea1 = new JdbTextArea();
    this.jLabel3 = new JLabel();
    this.jCurrency1 = new JCurrency();
    this.bTextIDField1 = new BTextIDField();
    this.jLabel16 = new JLabel();
    this.jCboBranch1 = new JCboBranch();
    this.pikCust1 = new PikCust();
    this.jPanel4 = new JPanel();
    this.jPanel1 = new JPanel();
    this.btnCancel1 = new BtnCancel();
    this.btnOK1 = new BtnOK();
    this.btnHelp1 = new BtnHelp();

    // Closing the window disposes the dialog rather than hiding it.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    this.jPanel3.setBackground(new Color(204, 204, 204));
    this.jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    this.jPanel2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
    this.jPanel2.setOpaque(false);

    // In every Font call here, style 0 is Font.PLAIN at 11 points.
    this.jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel1.setText("No.Transaksi :");

    this.jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel2.setText("Tanggal :");

    this.jBDatePicker1.setColumnName("rcvdate");
    this.jBDatePicker1.setDataSet(this.rcvtrans.getDataSetMaster());
    this.jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    this.jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel13.setText("Customer :");

    this.jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel14.setText("Jumlah :");

    // The amount is the only field bound to the detail dataset. Every other binding uses the
    // master dataset.
    this.txtPayAmt.setColumnName("spaidamt");
    this.txtPayAmt.setDataSet(this.rcvtrans.getDataSetDetail());
    this.txtPayAmt.setFont(new Font("Bitstream Vera Sans", 0, 11));

    this.jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel15.setText("Keterangan :");

    this.jdbTextArea1.setColumns(20);
    this.jdbTextArea1.setRows(3);
    this.jdbTextArea1.setColumnName("rcvnote");
    this.jdbTextArea1.setDataSet(this.rcvtrans.getDataSetMaster());
    this.jdbTextArea1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jScrollPane1.setViewportView(this.jdbTextArea1);

    this.jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel3.setText("Mata Uang :");

    this.jCurrency1.setBackground(new Color(255, 255, 255));
    this.jCurrency1.setDataSet(this.rcvtrans.getDataSetMaster());
    // Turns on the currency-ID part of the currency widget. That widget is bound to the master
    // dataset without an explicit column name.
    this.jCurrency1.setEnableCrcID(true);
    this.jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jCurrency1.setOpaque(false);

    // "AUTO" is only the initial text. The field is bound to the master rcvno column, and that
    // column's value is what OK sends through the detail row.
    this.bTextIDField1.setText("AUTO");
    this.bTextIDField1.setColumnName("rcvno");
    this.bTextIDField1.setDataSet(this.rcvtrans.getDataSetMaster());
    this.bTextIDField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    this.jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel16.setText("Cabang :");

    this.jCboBranch1.setColumnName("branchid");
    this.jCboBranch1.setDataSet(this.rcvtrans.getDataSetMaster());
    this.jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    // The customer picker writes the chosen customer id into the master bpid column.
    this.pikCust1.setColumnName("bpid");
    this.pikCust1.setDataSet(this.rcvtrans.getDataSetMaster());
    this.pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.pikCust1.setOpaque(false);

    GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
    this.jPanel2.setLayout(jPanel2Layout);
    // For example, (DEFAULT_SIZE, 251, Short.MAX_VALUE) means a default minimum, a preferred width
    // of 251 and unlimited growth. Labels sit right-aligned in one column and fields in a second
    // column. The date picker is pinned to its preferred width while the other fields stretch.
    jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel16, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel15, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel14, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel3, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel13, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel2, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel1, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jCboBranch1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).addComponent(this.txtPayAmt, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).addComponent(this.jCurrency1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).addComponent(this.pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.bTextIDField1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)).addContainerGap(24, Short.MAX_VALUE)));
    // Rows stack in order: number, date, customer, currency, amount, note, branch. Only the number
    // row uses baseline alignment. The flexible gap before the branch row absorbs any extra
    // height.
    jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel1).addComponent(this.bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel2).addComponent(this.jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel13).addComponent(this.pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.txtPayAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel14)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel15)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel16).addComponent(this.jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

    GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
    this.jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
    jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

    this.jPanel4.setLayout(new BorderLayout());

    this.jPanel1.setOpaque(false);
    // Cancel and OK line up at the right edge with no vertical gap.
    this.jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    this.btnCancel1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            DlgBegBalDPCustomer.this.btnCancel1ActionPerformed(evt);
        }
    });
    this.jPanel1.add(this.btnCancel1);

    this.btnOK1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            DlgBegBalDPCustomer.this.btnOK1ActionPerformed(evt);
        }
    });
    this.jPanel1.add(this.btnOK1);

    // The button bar uses BorderLayout: Cancel and OK go to the east side and Help goes to the
    // west side.
    this.jPanel4.add(this.jPanel1, "East");
    this.jPanel4.add(this.btnHelp1, "West");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // jPanel4 has a preferred width of 410, which sets the dialog's minimum natural width. The
    // form panel stretches to match it.
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jPanel4, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)).addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // Sizes the dialog to its preferred layout. ScreenManager.setCenter runs after this in init,
    // so centering uses the final size.
    pack();
  }

  /**
   * Delegates to JBDialog.Cancel. Nothing on rcvtrans is saved or undone here.
   */
  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Routes the OK button to the overridden OK method above.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  /**
   * Must run after initComponents, because it writes into labels created there. It looks up every
   * key against this class through getResourcesUI.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));

    this.jLabel1.setText(getResourcesUI("jLabel1.text"));
    this.jLabel2.setText(getResourcesUI("jLabel2.text"));

    this.jLabel13.setText(getResourcesUI("jLabel13.text"));

    this.jLabel3.setText(getResourcesUI("jLabel3.text"));

    this.jLabel14.setText(getResourcesUI("jLabel14.text"));
    this.jLabel15.setText(getResourcesUI("jLabel15.text"));
    this.jLabel16.setText(getResourcesUI("jLabel16.text"));
  }

  /**
   * The UI, BL and Lib lookups all pass this class to the shared locale. A subclass would
   * therefore resolve keys under its own class.
   */
  public String getResourcesUI(String key) {
    return this.locale.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return this.locale.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return this.locale.getMessageLib(getClass(), key);
  }

  /**
   * The order matters here. The transaction is stored first because initComponents binds to it.
   * Text is localized next, once the labels exist. Centering comes last, after pack has fixed the
   * size.
   */
  private void init(RcvTrans trans) {
    this.rcvtrans = trans;
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
  }
}
