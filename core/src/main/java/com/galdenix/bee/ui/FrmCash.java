/*
 * Maintains cash and bank master records through one Cash table, whose dataset is shared by every
 * bound field, the status bar and the toolbar. Toolbar actions go to doNew, doOpen, doSave,
 * doDelete, doCancel and doRefresh. These edit the dataset and move a BdbState between 0 (idle), 1
 * (new) and 2 (opened). propertyChange listens to that state and to the cash type, and uses them
 * to lock or unlock the panel, the Delete button and the auto-reconcile checkboxes. init must
 * build the components before it applies texts, layout visibility rules, permissions and
 * listeners, and it asks for authorization before the frame can show. Saving and hiding the frame
 * both reload the shared CashList and Cash instances.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.procedure.isAccUsedInTrans;
import com.galdenix.bee.bl.procedure.spCash_Remove;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboCashType;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikAccCashBank;
import com.galdenix.bee.ui.myswing.TextIDDocumentFilter;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.AbstractDocument;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame editing one Cash row at a time; it also acts as its own listener for state and
 * cash-type changes and as its own resource lookup for localized texts.
 */
public class FrmCash extends InternalFrameTrans
    implements PropertyChangeListener, ResourceGetter {
  private static final Logger logger = LoggerFactory.getLogger(FrmCash.class);

  @SuppressWarnings("unused")
  private static final int openFrameCount = 0;
  private static final int xOffset = 10, yOffset = 10;
  /**
   * Single table behind the form; doNew, doOpen, doDelete and doRefresh all work on this one
   * dataset, so every bound component sees the same current row.
   */
  private final Cash cash = (Cash) BTableProvider.createTable(Cash.class);
  private GroupLayout groupLayout;
  private GroupLayout groupLayout2;
  /**
   * Object ID passed to the authorization dialog, the permission checks in setPrivillage and the
   * toolbar, so all three judge the same rights.
   */
  private static final String OBJID = "140201";
  /**
   * Mode of the form: 0 idle, 1 new record, 2 opened record. Every setState fires propertyChange
   * through the listener registered in init.
   */
  private final BdbState state = new BdbState();
  /**
   * Set to true by doNew and cleared by doSave, doCancel and doRefresh.
   */
  private boolean isNewAction;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Stored procedure run by doDelete with the current cashid.
   */
  private final spCash_Remove spCash_Remove = new spCash_Remove();
  /**
   * Checks whether an account number already appears in transactions; doOpen uses it to lock the
   * account picker.
   */
  private final isAccUsedInTrans isAccUsedInTrans = new isAccUsedInTrans();
  private JdbCheckBox chkAutoReconIn;
  private JdbCheckBox chkAutoReconOut;
  private JCboCashType jCboCashType1;
  private JCboCrc jCboCrc1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JdbCheckBox jdbCheckBox1;
  private BTextIDField jdbTextField1;
  private JdbTextField jdbTextField2;
  private JBStatusbar myStatus1;
  private JBToolbar myToolbar1;
  private PikAccCashBank pikAccCashBank1;
  private JdbTextField txtOpnameDate;
  private JdbTextField txtOpnameUser;
  private JdbTextField txtOutBal;
  private JdbTextField txtSaldo;

  public FrmCash() {
    init();
  }

  /**
   * Opening is refused unless the authorization dialog holds a selected ID, so a frame whose
   * Auth() failed stays hidden. Closing always reloads the shared cash lists, so changes made here
   * show up in the all-users list, the current user's list, the user's bank list (cashtype='B')
   * and the Cash instance; any load error is only logged.
   */
  @Override
  public void setVisible(boolean visible) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    if ((visible) && (dlgAuth.getSelectedID() == null)) {
      super.setVisible(false);
    } else {
      // pack runs before showing so the frame is sized for whichever reconcile controls are
      // visible at that moment.
      pack();
      super.setVisible(visible);
    }

    if (!visible) {
      try {
        // These reloads run on every hide, including the setVisible(false) call that init makes
        // when authorization fails.
        CashList.getInstance().Load();
        CashList.getInstance(BAuthMgr.getDefault().getUserID())
            .Load(BAuthMgr.getDefault().getUserID());
        CashList.getInstanceBank(BAuthMgr.getDefault().getUserID())
            .Load(BAuthMgr.getDefault().getUserID(), "cashtype='B'");
        Cash.getInstance().Load();
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  /**
   * Shows the authorization dialog for OBJID with the "ENB" code and reports success as "an ID was
   * selected"; cancelling the dialog leaves it null and returns false.
   */
  private boolean Auth() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "ENB");
    return dlgAuth.getSelectedID() != null;
  }

  /**
   * Enables or disables everything in the main panel, then always re-disables the balance,
   * outgoing balance and opname fields. The order matters: setEnabledPanel(true) would otherwise
   * make these computed fields editable.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel2, enabled);
    txtSaldo.setEnabled(false);
    txtOutBal.setEnabled(false);
    txtOpnameDate.setEnabled(false);
    txtOpnameUser.setEnabled(false);
    
  }

  /**
   * Sets display widths for the dataset columns and makes the balance and last-opname columns
   * read-only at the dataset level, so they stay protected even if a bound field is enabled. The
   * cashbank, _xt, accno and empid columns are hidden from generic views.
   */
  private void InitTable() {
    cash.getDataSet().getColumn("cashid").setWidth(7);
    cash.getDataSet().getColumn("crcid").setWidth(8);
    cash.getDataSet().getColumn("cashtype").setWidth(9);
    cash.getDataSet().getColumn("cashbank").setWidth(9);
    cash.getDataSet().getColumn("cashdesc").setWidth(12);
    cash.getDataSet().getColumn("cashbal").setWidth(12);
    cash.getDataSet().getColumn("cashbal").setEditable(false);
    cash.getDataSet().getColumn("outbal").setWidth(10);
    cash.getDataSet().getColumn("outbal").setEditable(false);
    cash.getDataSet().getColumn("lopdate").setWidth(9);
    cash.getDataSet().getColumn("lopdate").setEditable(false);
    cash.getDataSet().getColumn("lopusrid").setWidth(9);
    cash.getDataSet().getColumn("lopusrid").setEditable(false);
    cash.getDataSet().getColumn("cashbank").setVisible(0);

    cash.getDataSet().getColumn("_xt").setVisible(0);
    cash.getDataSet().getColumn("accno").setVisible(0);
    cash.getDataSet().getColumn("empid").setVisible(0);
  }

  /**
   * Each toolbar button follows its own permission code for OBJID: DEL for Delete, NEW for New,
   * OPN for Open and UPD for Save. Note that init later forces Open on regardless of OPN.
   */
  private void setPrivillage() {
    myToolbar1.setEnableDelete(BAuthMgr.getDefault().getAuth(OBJID, "DEL"));
    myToolbar1.setEnableNew(BAuthMgr.getDefault().getAuth(OBJID, "NEW"));
    myToolbar1.setEnableOpen(BAuthMgr.getDefault().getAuth(OBJID, "OPN"));
    myToolbar1.setEnableSave(BAuthMgr.getDefault().getAuth(OBJID, "UPD"));
  }

  /**
   * Shows or hides both reconcile checkboxes and the note panel together. Because init makes their
   * layouts honor visibility, hidden controls take no space, and pack then shrinks or grows the
   * frame to fit.
   */
  private void setVisibleAutoReconcile(boolean visible) {
    chkAutoReconIn.setVisible(visible);
    chkAutoReconOut.setVisible(visible);
    jPanel1.setVisible(visible);
    pack();
  }

  /**
   * Builds and wires all components. Every data field is bound to cash.getDataSet() by column
   * name, so typing writes straight into the current row. The hardcoded texts set here are
   * replaced later by initLang.
   */
  private void initComponents() {
    myStatus1 = new JBStatusbar();
    myToolbar1 = new JBToolbar();
    jPanel1 = new JPanel();
    jLabel10 = new JLabel();
    jLabel11 = new JLabel();
    jLabel12 = new JLabel();
    jLabel13 = new JLabel();
    jLabel20 = new JLabel();
    jPanel2 = new JPanel();
    jPanel5 = new JPanel();
    jLabel1 = new JLabel();
    jdbTextField1 = new BTextIDField();
    jdbTextField2 = new JdbTextField();
    jLabel3 = new JLabel();
    jLabel2 = new JLabel();
    jCboCashType1 = new JCboCashType();
    chkAutoReconIn = new JdbCheckBox();
    chkAutoReconOut = new JdbCheckBox();
    jLabel9 = new JLabel();
    jCboCrc1 = new JCboCrc();
    jLabel4 = new JLabel();
    txtSaldo = new JdbTextField();
    jLabel8 = new JLabel();
    pikAccCashBank1 = new PikAccCashBank();
    jPanel4 = new JPanel();
    txtOutBal = new JdbTextField();
    txtOpnameDate = new JdbTextField();
    txtOpnameUser = new JdbTextField();
    jLabel7 = new JLabel();
    jLabel6 = new JLabel();
    jLabel5 = new JLabel();
    jdbCheckBox1 = new JdbCheckBox();

    setClosable(true);
    setIconifiable(true);
    setTitle("Kas/Bank | Master");
    // Only the closing event does anything: it may refresh the data. The other frame events are
    // ignored.
    addInternalFrameListener(new InternalFrameListener() {
      @Override
      public void internalFrameActivated(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameClosed(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameClosing(InternalFrameEvent evt) {
        formInternalFrameClosing(evt);
      }

      @Override
      public void internalFrameDeactivated(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameDeiconified(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameIconified(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameOpened(InternalFrameEvent evt) {
      }
    });

    // The status bar reads the audit columns of the current row to show who created or last
    // updated it and when.
    myStatus1.setColumnCrtBy("createdby");
    myStatus1.setColumnCrtDate("createddate");
    myStatus1.setColumnUpdBy("updatedby");
    myStatus1.setColumnUpdDate("updateddate");
    myStatus1.setDataSet(cash.getDataSet());

    myToolbar1.setEditStyle("B");
    // Delete, Print, Refresh and Void start disabled. setPrivillage and propertyChange later
    // decide Delete according to permission and state.
    myToolbar1.setEnableDelete(false);
    myToolbar1.setEnablePrint(false);
    myToolbar1.setEnableRefresh(false);
    myToolbar1.setEnableVoid(false);
    // Routes toolbar clicks to the do* methods. Void, Print and Edit clicks are ignored here.
    myToolbar1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        myToolbar1ToolbarNewPerformed(evt);
      }

      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt) {
        myToolbar1ToolbarSavePerformed(evt);
      }

      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        myToolbar1ToolbarCancelPerformed(evt);
      }

      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
        myToolbar1ToolbarDeletePerformed(evt);
      }

      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        myToolbar1ToolbarRefreshPerformed(evt);
      }

      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        myToolbar1ToolbarOpenPerformed(evt);
      }
    });
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    // Red note shown only together with the reconcile checkboxes, inside jPanel1, which init hides
    // at first.
    jLabel10.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel10.setForeground(new Color(204, 0, 0));
    jLabel10.setText("Note :");

    jLabel11.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel11.setForeground(new Color(204, 0, 0));
    jLabel11.setText(
        "Jika option Auto Reconcile tidak tercentang maka tidak terjadi proses pada kas bank.");

    jLabel12.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel12.setForeground(new Color(204, 0, 0));
    jLabel12.setText(
        "Transaksi akan terproses apabila telah dilakukan proses rekonsiliasi.");

    // Blank spacer placed under the "Note :" label, so the second note line lines up with the
    // first.
    jLabel13.setText("        ");

    // Note panel layout: the label column on the left, the two note lines stacked on the right and
    // widened to fill the space.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel1Layout.createSequentialGroup().addContainerGap().add(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false).add(
                        GroupLayout.TRAILING, jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
                        GroupLayout.TRAILING, jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                    jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(
                        jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
                    GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(
                        9, 9, 9).add(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel1Layout.createSequentialGroup().addContainerGap().add(
                jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false).add(
                        GroupLayout.LEADING, jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
                        GroupLayout.LEADING, jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel12).add(jLabel13)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("KAS / BANK");

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    jPanel5.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel1.setText("Kode:");

    // Record code field. init later limits its length to 15 characters through its document
    // filter.
    jdbTextField1.setColumnName("cashid");
    jdbTextField1.setDataSet(cash.getDataSet());
    jdbTextField1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jdbTextField2.setColumnName("cashdesc");
    jdbTextField2.setDataSet(cash.getDataSet());
    jdbTextField2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel3.setText(" Keterangan:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel2.setText("Jenis:");

    // Cash-type combo bound to cashtype. A change in type reaches enableReconcile through the cash
    // property listener registered in init, not through this action handler.
    jCboCashType1.setColumnName("cashtype");
    jCboCashType1.setDataSet(cash.getDataSet());
    jCboCashType1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jCboCashType1ActionPerformed(evt);
      }
    });

    // The background matches jPanel2's grey so the checkbox blends into the panel.
    chkAutoReconIn.setBackground(new Color(204, 204, 204));
    chkAutoReconIn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkAutoReconIn.setText("Auto Reconcile In");
    chkAutoReconIn.setColumnName("isautoreconcilein");
    chkAutoReconIn.setDataSet(cash.getDataSet());
    chkAutoReconIn.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    chkAutoReconIn.setMargin(new Insets(0, 0, 0, 0));

    chkAutoReconOut.setBackground(new Color(204, 204, 204));
    chkAutoReconOut.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkAutoReconOut.setText("Auto Reconcile Out");
    chkAutoReconOut.setColumnName("isautoreconcileout");
    chkAutoReconOut.setDataSet(cash.getDataSet());
    chkAutoReconOut.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    chkAutoReconOut.setMargin(new Insets(0, 0, 0, 0));

    jLabel9.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel9.setText("Mata Uang:");

    jCboCrc1.setColumnName("crcid");
    jCboCrc1.setDataSet(cash.getDataSet());

    jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel4.setText("Saldo:");

    // Balance is display only; initPanel keeps it disabled in every mode.
    txtSaldo.setColumnName("cashbal");
    txtSaldo.setDataSet(cash.getDataSet());
    txtSaldo.setEnabled(false);
    txtSaldo.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel8.setText("Akun:");

    // Account picker for accno. Choosing a value runs the account type check in pikAcc_change.
    pikAccCashBank1.setBackground(new Color(204, 204, 204));
    pikAccCashBank1.setColumnName("accno");
    pikAccCashBank1.setDataSet(cash.getDataSet());
    pikAccCashBank1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    pikAccCashBank1.setOpaque(false);
    pikAccCashBank1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        pikAccCashBank1ActionPerformed(evt);
      }
    });

    // Form column layout: right-aligned labels, then fields in the same vertical order (code,
    // description, type, reconcile checkboxes, currency, balance, account). The account picker is
    // fixed at 234 pixels wide.
    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
        jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel5Layout.createSequentialGroup().add(12, 12, 12).add(
                jPanel5Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel2).add(jLabel3).add(jLabel1).add(jLabel9).add(jLabel4).add(jLabel8)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(
                    jPanel5Layout.createSequentialGroup().add(chkAutoReconIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(chkAutoReconOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(
                    jPanel5Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, txtSaldo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
                    jPanel5Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jCboCashType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(pikAccCashBank1, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
    jPanel5Layout.setVerticalGroup(
        jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel5Layout.createSequentialGroup().add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(
                    jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCashType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.BASELINE).add(chkAutoReconIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(chkAutoReconOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel9)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(txtSaldo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel4)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel8).add(pikAccCashBank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    // Gives the code field and the balance field the same height, so rows look even across the
    // form.
    jPanel5Layout.linkSize(new Component[] {jdbTextField1, txtSaldo}, GroupLayout.VERTICAL);

    jPanel4.setOpaque(false);

    // Outgoing balance, opname date and opname user are read-only summaries, re-disabled by
    // initPanel whenever the panel is enabled.
    txtOutBal.setColumnName("outbal");
    txtOutBal.setDataSet(cash.getDataSet());
    txtOutBal.setEnabled(false);
    txtOutBal.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    txtOpnameDate.setColumnName("lopdate");
    txtOpnameDate.setDataSet(cash.getDataSet());
    txtOpnameDate.setEnabled(false);
    txtOpnameDate.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    txtOpnameUser.setColumnName("lopusrid");
    txtOpnameUser.setDataSet(cash.getDataSet());
    txtOpnameUser.setEnabled(false);
    txtOpnameUser.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel7.setText("Oleh:");

    jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel6.setText("Opname tgl:");

    jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel5.setText("Tot.Giro Keluar:");

    // Side panel layout: labels for total outgoing giro, opname date and opname user, with the
    // user field fixed at 178 pixels.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel4Layout.createSequentialGroup().add(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel7).add(GroupLayout.TRAILING, jLabel6).add(GroupLayout.TRAILING, jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false).add(txtOutBal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtOpnameDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtOpnameUser, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    jPanel4Layout.setVerticalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel4Layout.createSequentialGroup().add(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel5).add(txtOutBal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(txtOpnameDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel6)).add(6, 6, 6).add(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(txtOpnameUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel7)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // "Aktif" checkbox bound to the active column.
    jdbCheckBox1.setBackground(new Color(204, 204, 204));
    jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jdbCheckBox1.setText("Aktif");
    jdbCheckBox1.setColumnName("active");
    jdbCheckBox1.setDataSet(cash.getDataSet());
    jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    // Main panel layout: the form column on the left, the summary panel on the top right, and the
    // Aktif checkbox pushed to the bottom right with a 20-pixel right margin.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel2Layout.createSequentialGroup().addContainerGap().add(
                jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
                    jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
                    GroupLayout.TRAILING,
                    jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(20, 20, 20)))));
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
            jPanel2Layout.createSequentialGroup().addContainerGap().add(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
                    jPanel2Layout.createSequentialGroup().add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(
                    jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
    // Frame layout from top to bottom: toolbar (25 pixels high), title label aligned right, main
    // panel, note panel, status bar. Only the note panel stretches vertically.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING).add(myToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
            layout.createSequentialGroup().addContainerGap().add(
                layout.createParallelGroup(GroupLayout.LEADING).add(
                    GroupLayout.TRAILING, layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(jLabel20)).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()).add(myStatus1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING).add(
            layout.createSequentialGroup().add(myToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(myStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    pack();
  }

  private void jCboCashType1ActionPerformed(ActionEvent evt) {
  }

  /**
   * Warns when the chosen account's type is neither "110" nor "111". The message key depends on
   * the cash type: "conf.cashtypeb" for type B, "conf.cashtypec" for anything else, including no
   * type. Example: type B with an account of type "120" asks the B question, and answering
   * anything but Yes puts the picker back to the default ACCCASH account. A type "110" account
   * passes without a prompt.
   */
  private void pikAcc_change(PikAcc pik, String val) {
    // The null check guards equalsIgnoreCase; a null type falls to the else branch.
    if (jCboCashType1.getKeyValue() != null
        && jCboCashType1.getKeyValue().equalsIgnoreCase("B")) {
      // getAccType2 is called twice, once for each comparison; an account is accepted when either
      // call matches.
      if (!Acc.getInstance().getAccType2(val).equalsIgnoreCase("110")
          && !Acc.getInstance().getAccType2(val).equalsIgnoreCase("111")) {
        if (UIMgr.YesNo(getResourcesUI("conf.cashtypeb"))
            != JOptionPane.YES_OPTION) {
          // Setting the key value on the picker writes the default account back into the bound
          // accno column.
          pik.setKeyValue(Defa.getInstance().getValue("ACCCASH"));
        }
      }
    } else {
      if (!Acc.getInstance().getAccType2(val).equalsIgnoreCase("110")
          && !Acc.getInstance().getAccType2(val).equalsIgnoreCase("111")) {
        if (UIMgr.YesNo(getResourcesUI("conf.cashtypec"))
            != JOptionPane.YES_OPTION) {
          pik.setKeyValue(Defa.getInstance().getValue("ACCCASH"));
        }
      }
    }
  }

  /**
   * The frame refreshes on close unless the REFRESHONCLOSE registry flag is set to false; a
   * missing flag counts as true.
   */
  private void formInternalFrameClosing(InternalFrameEvent evt) {
    if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
      doRefresh();
    }
  }

  private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void myToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void myToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
    doDelete();
  }

  private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
  }

  /**
   * Skips the check when the picker is cleared, since pikAcc_change needs an account number to
   * look up its type.
   */
  private void pikAccCashBank1ActionPerformed(ActionEvent evt) {
    if (pikAccCashBank1.getKeyValue() != null) {
      pikAcc_change(pikAccCashBank1, pikAccCashBank1.getKeyValue());
    }
  }

  /**
   * Starts a fresh record. Emptying the rows first makes the new row the only one. Both
   * auto-reconcile flags are set after New so they land on that new row. State 1 then unlocks the
   * panel and enables Cancel through propertyChange.
   */
  @Override
  public void doNew() {
    cash.getDataSet().emptyAllRows();
    cash.New();
    isNewAction = true;
    initPanel(true);
    cash.getDataSet().setBoolean("isautoreconcileout", true);
    cash.getDataSet().setBoolean("isautoreconcilein", true);
    state.setState(BdbState.stNEW);
  }

  /**
   * Lets the user pick a record in the cash dialog. The selection is read right after the dialog
   * is shown, and a null ID means nothing was chosen, so the form is left unchanged.
   */
  @Override
  public void doOpen() {
    DlgCash dlgCash = DlgCash.getInstance();
    dlgCash.setVisible(true);
    String retval = dlgCash.getSelectedID();
    if (retval != null) {
      try {
        cash.LoadID(retval);
        // State 2 fires propertyChange, which hides the reconcile controls and enables Delete.
        // That is why enableReconcile runs after it and can show them again for bank records.
        state.setState(BdbState.stEDIT);
        try {
          // An account already used in transactions cannot be changed here, so the picker is
          // locked. If the check itself fails, the error is only logged and the picker keeps its
          // previous enabled state.
          boolean accUse
              = isAccUsedInTrans.getValue(cash.getString("accno"));
          pikAccCashBank1.setEnabled(!accUse);
        } catch (Exception e) {
          logger.error("", e);
        }
        enableReconcile();
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  @Override
  public void doEdit() {
  }

  /**
   * Validates first, so invalid data never reaches saveChanges. After a successful save, the
   * shared cash lists are reloaded just as in setVisible(false). On failure, the error is shown
   * and the state stays as it was, so the user can correct the record and save again.
   */
  @Override
  public void doSave() {
        try {
            cash.validate();          
            cash.saveChanges();
            CashList.getInstance().Load();
            CashList.getInstance(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID());
            CashList.getInstanceBank(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID(), "cashtype='B'");
            Cash.getInstance().Load();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            isNewAction = false;
            // Returning to state 0 locks the panel and disables Delete through propertyChange.
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        } 
  }

  /**
   * Returns the form to idle mode: clears the new-record flag, locks the panel, and through state
   * 0 disables Delete.
   */
  @Override
  public void doCancel() {
    isNewAction = false;
    initPanel(false);
    state.setState(BdbState.stNONE);
  }

  /**
   * Removes the record through the stored procedure, using the cashid of the current row, then
   * clears the form. State goes back to 0 whether or not the removal succeeded, so the toolbar
   * never stays in edit mode after an attempt.
   */
  @Override
  public void doDelete() {
        try {
            spCash_Remove.execute(cash.getDataSet().getString("cashid"));
            cash.getDataSet().emptyAllRows();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, logger);
            state.setState(BdbState.stNONE);
        }                
  }

  @Override
  public void doVoid() {
  }

  @Override
  public void doPrint() {
  }

  /**
   * Reloads the form's table, the shared Cash instance and the current user's CashList. Errors are
   * only logged, and the mode is not changed.
   */
  @Override
  public void doRefresh() {
    try {
            cash.Load();
            Cash.getInstance().Load();
            CashList.getInstance(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID());
            isNewAction = false;
        } catch (Exception ex) {
            logger.error("", ex);
        }
  }

  /**
   * Replaces the hardcoded texts from initComponents with localized ones looked up under this
   * class, so it must run after initComponents.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel11.setText(getResourcesUI("jLabel11.text"));
    jLabel12.setText(getResourcesUI("jLabel12.text"));
    chkAutoReconIn.setText(getResourcesUI("chkAutoReconIn.text"));
    chkAutoReconOut.setText(getResourcesUI("chkAutoReconOut.text"));
  }

  /**
   * The three lookups resolve keys in the UI, business and library message sets, scoped to this
   * class.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Reacts to two properties. For "state", modes 1 and 2 unlock the panel, hide the reconcile
   * controls, and enable Cancel but not Edit. Delete is turned back on only in mode 2, because a
   * new record has nothing stored to delete yet. Mode 0 and any other value lock the panel. For
   * "cashtype", visibility of the reconcile controls is re-evaluated.
   */
  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      switch (state.getState()) {
        case BdbState.stNEW:
        case BdbState.stEDIT:
          initPanel(true);
          setVisibleAutoReconcile(false);
          myToolbar1.setEnableDelete(false);
          myToolbar1.setEnableEdit(false);
          myToolbar1.setEnableCancel(true);
          // Resizes the frame after hiding the reconcile controls.
          pack();
          if (state.getState() == BdbState.stEDIT) {
            myToolbar1.setEnableDelete(true);
          }
          break;
        case BdbState.stNONE:
          initPanel(false);
          myToolbar1.setEnableDelete(false);
          break;
        default:
          initPanel(false);
          break;
      }
    } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase(
        "cashtype")) {
      enableReconcile();
    }
  }

  /**
   * Type "C" always hides the reconcile controls. Type "B" shows them only when the product name
   * contains "PLAT" or equals BEEGOLD, BEEMFG, BEELITE or BEEUKM (ignoring case). For any other
   * type, or a B record under another product, visibility is left as it was.
   */
  private void enableReconcile() {
    if (cash.getDataSet().getString("cashtype").equals("C")) {
      setVisibleAutoReconcile(false);
    } else if (cash.getDataSet().getString("cashtype").equals("B")
        && (BeeVersion.getPRODUK().contains("PLAT")
            || BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD")
            || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG")
            || BeeVersion.getPRODUK().equalsIgnoreCase("BEELITE")
            || BeeVersion.getPRODUK().equalsIgnoreCase("BEEUKM"))) {
      setVisibleAutoReconcile(true);
    }
  }

  /**
   * Lets callers outside the class drive the same mode changes that the toolbar actions make.
   */
  @Override
  public void setTransState(int state) {
    this.state.setState(state);
  }

  @Override
  public void doEdit(String transNo) {
  }

  @Override
  public BTrans getTrans() {
    return null;
  }

  /**
   * Set-up order: build components, apply localized texts, hide the note panel, make the checkbox
   * and note-panel layouts skip hidden components, lock the panel, configure columns, then apply
   * permissions. After that it wires the toolbar to the state and registers the state and
   * cash-type listeners.
   */
  private void init() {
    initComponents();
    initLang();
    jPanel1.setVisible(false);
    groupLayout
        = (GroupLayout) jPanel5.getLayout();
    // Without honorsVisibility, hidden checkboxes and the hidden note panel would still reserve
    // their space in the GroupLayouts.
    groupLayout.setHonorsVisibility(chkAutoReconIn, Boolean.TRUE);
    groupLayout.setHonorsVisibility(chkAutoReconOut, Boolean.TRUE);
    groupLayout2 = (GroupLayout) getContentPane().getLayout();
    groupLayout2.setHonorsVisibility(jPanel1, Boolean.TRUE);
    initPanel(false);
    InitTable();
    setPrivillage();
    myToolbar1.setState(state);
    // Open stays available even when setPrivillage disabled it for lack of the OPN permission.
    myToolbar1.setEnableOpen(true);
    myToolbar1.setObjid(OBJID);
    myToolbar1.setAuthMgr(BAuthMgr.getDefault());
    state.addPropertyChangeListener("state", this);
    cash.addPropertyChangeListener("cashtype", this);
    // Without the ACC module, the account picker and its label are hidden.
    if (!Modul.getInstance().isInstalled("ACC")) {
      pikAccCashBank1.setVisible(false);
      jLabel8.setVisible(false);
    }
    cash.getDataSet().goToRow(0);
    // Asks for authorization before the frame can show. On failure, setVisible(false) keeps it
    // hidden and also runs the list reloads.
    if (!Auth()) {
      setVisible(false);
    }
    // Starts idle, which locks the panel through propertyChange.
    state.setState(BdbState.stNONE);
    // Hides the reconcile checkboxes until an opened bank record calls for them, then caps the
    // code field at 15 characters. The cap works by casting the field's document filter to
    // TextIDDocumentFilter.
    chkAutoReconIn.setVisible(false);
    chkAutoReconOut.setVisible(false);  
    ((TextIDDocumentFilter)((AbstractDocument)jdbTextField1.getDocument()).getDocumentFilter()).setLengthLimit(15);
    // Database errors raised by the table go to the shared BDBExceptionHandler; the final pack
    // sizes the frame for the controls now visible.
    cash.setBDBExceptionHandler(BDBExceptionHandler.getInstance());          
    pack();
  }
}
