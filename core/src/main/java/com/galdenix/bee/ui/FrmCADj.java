/*
 * Swing internal frame for entering, opening, saving and voiding one cash adjustment record. Every
 * input widget is bound to a column of the master dataset of the single CAdjTrans held by the
 * frame, so edits go straight into that dataset. A shared BdbState holds the mode (1 new, 2 edit,
 * anything else browse) and is also given to the toolbar. Toolbar clicks reach the do* methods
 * through private handlers; those methods load, save or void through CAdjTrans and then set the
 * mode. Each mode change fires propertyChange, which enables or disables the panels, the number
 * field, the draft box and the toolbar buttons.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CAdjTrans;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.abstraction.CAdjForm;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.PikAccActive;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the toolbar's mediator and as the listener for its own mode changes, so CAdjForm callers
 * and toolbar clicks both end up in the same do* methods.
 */
public class FrmCADj extends javax.swing.JInternalFrame
        implements CAdjForm, PropertyChangeListener, JBToolbarMediator,
        ResourceGetter, ObjConstants {

  private static Logger logger = LoggerFactory.getLogger(FrmCADj.class);
  private final static int openFrameCount = 0;
  private final static int xOffset = 10, yOffset = 10;
  /**
   * Mode holder shared with the toolbar and with the memorized-transaction action; the values 0, 1
   * and 2 drive all enabling logic in propertyChange and initPanel.
   */
  private final BdbState state = new BdbState();
  /**
   * Created as a field initializer, so it already exists when initComponents binds every widget to
   * its master dataset; it is never replaced, and getTrans always returns this same instance.
   */
  private final CAdjTrans cadjtrans = new CAdjTrans();
  private final LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Creates new form FrmCADj
   */
  public FrmCADj() {
    // All setup lives in init so its order (layout, language, toolbar wiring, listener, initial
    // mode) is kept in one place.
    init();
  }

  /**
   * Shows or hides the account label and picker together; init hides them when the ACC module is
   * not installed.
   */
  public void setVisibleAcc(boolean b) {
    jLabel4.setVisible(b);
    pikAcc1.setVisible(b);
  }

  /**
   * Writes the frame's object id and current mode onto the transaction; doSave and doVoid call
   * this first so that checkIsLocked judges the right object and mode. The id string is the same
   * one handed to the toolbar in init.
   */
  private void initLockTrans() {
    getTrans().setOBJID("716007");
    getTrans().setState(this.state.getState());
  }

  /**
   * Adds a memorized-transaction button to the toolbar, passing the shared state and the
   * transaction (given twice) in MODE_CADJ, then puts the draft check box into the toolbar's
   * expand area.
   */
  private void initExpandComponent() {
    MemorizedUtil.createToolbarButton(jBToolbar1,
            new MemorizedAction(this, logger, MemorizedEnum.MODE_CADJ, state,
                    cadjtrans, cadjtrans));
    chkIsDraft.setMnemonic('D');
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT
   * modify this code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // The draft check box is created here but appears in none of the panel layouts below; it is
    // shown only through the toolbar expand area added in initExpandComponent.
    chkIsDraft = new JdbCheckBox();
    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    jLabel20 = new JLabel();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jdbTextField1 = new JdbTextField();
    jLabel7 = new JLabel();
    jLabel9 = new JLabel();
    jdbTextField2 = new JdbTextField();
    PikBP1 = new PikBP();
    jBDatePicker1 = new JBDatePicker();
    jLabel10 = new JLabel();
    jLabel4 = new JLabel();
    pikAcc1 = new PikAccActive();
    jCboBranch1 = new JCboBranch();
    jPanel3 = new JPanel();
    jLabel13 = new JLabel();
    jLabel14 = new JLabel();
    jLabel15 = new JLabel();
    jdbTextField3 = new JdbTextField();
    jScrollPane1 = new JScrollPane();
    jdbTextArea1 = new JdbTextArea();
    jCboCash1 = new JCboCash();
    jLabel3 = new JLabel();
    jCurrency1 = new JCurrency();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    pikPrj1 = new PikPrj();
    pikDept1 = new PikDept();
    jPanel4 = new JPanel();
    jLabel11 = new JLabel();
    jLabel12 = new JLabel();
    jLabel16 = new JLabel();

    chkIsDraft.setBackground(new Color(204, 204, 204));
    chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    // Bound to isdraft in the master dataset; propertyChange reads the same flag to decide whether
    // the box may change while editing.
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(cadjtrans.getDataSetMaster());
    chkIsDraft.setFont(new Font("Dialog", 1, 11));
    chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    setClosable(true);
    setIconifiable(true);
    // The title and label texts set here are placeholders; initLang replaces them with resource
    // strings right after initComponents returns.
    setTitle("Penyesuaian Kas | Kas Bank");

    // Delete, print and refresh start disabled; init repeats the delete and print settings, and
    // initPanel keeps print and delete off in every mode.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableRefresh(false);
    // Each callback forwards to a private handler that calls the matching do* method; the delete
    // and print callbacks are empty, so those toolbar events do nothing here.
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    // The status bar watches the same master dataset as the input widgets.
    jBStatusbar1.setDataSet(cadjtrans.getDataSetMaster());

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("PENYESUAIAN KAS");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel2.setBorder(BorderFactory.createEtchedBorder());

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel1.setText("No.Transaksi:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel2.setText("Tanggal:");

    // AUTO is the initial text of the number field; propertyChange treats AUTO or an empty field
    // as no saved number and then leaves Edit disabled.
    jdbTextField1.setText("AUTO");
    // cadjno is the transaction number; doEdit() and doRefresh both load the record by this value.
    jdbTextField1.setColumnName("cadjno");
    jdbTextField1.setDataSet(cadjtrans.getDataSetMaster());
    jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel7.setText("Mitra Bisnis:");

    jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel9.setText("No.Referensi:");

    jdbTextField2.setColumnName("refno");
    jdbTextField2.setDataSet(cadjtrans.getDataSetMaster());
    jdbTextField2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    PikBP1.setColumnName("bpid");
    PikBP1.setDataSet(cadjtrans.getDataSetMaster());
    PikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jBDatePicker1.setColumnName("cadjdate");
    jBDatePicker1.setDataSet(cadjtrans.getDataSetMaster());
    jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel10.setText("Cabang:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel4.setText("Acc:");

    // Account picker bound to cadjaccno; setVisibleAcc hides it together with its label.
    pikAcc1.setColumnName("cadjaccno");
    pikAcc1.setDataSet(cadjtrans.getDataSetMaster());
    pikAcc1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jCboBranch1.setColumnName("branchid");
    jCboBranch1.setDataSet(cadjtrans.getDataSetMaster());

    // Header panel: a right-aligned label column, then number, date, account and partner fields,
    // with reference number and branch in a second column on the right.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel7)
          .add(jLabel1)
          .add(jLabel2)
          .add(jLabel4))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
              .add(GroupLayout.LEADING, PikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(GroupLayout.LEADING, pikAcc1, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE))
            .addContainerGap(521, Short.MAX_VALUE))
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
              .add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel2Layout.createSequentialGroup()
                .add(31, 31, 31)
                .add(jLabel10))
              .add(jLabel9))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
              .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
            .add(127, 127, 127))))
    );

    // Forces the date picker and the number field to share one width, so the 104-pixel preferred
    // width of the number field applies to both.
    jPanel2Layout.linkSize(new Component[] {jBDatePicker1, jdbTextField1}, GroupLayout.HORIZONTAL);

    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jLabel1))
            .add(7, 7, 7)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel2)
              .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          )
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel9)
              .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jLabel10))
          ))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel4))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel7)
          .add(PikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Detail panel with cash account, currency, amount and note on the left and department and
    // project on the right; initPanel enables and disables it together with the header panel.
    jPanel3.setBorder(BorderFactory.createEtchedBorder());

    jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel13.setText("Kas/Bank:");

    jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel14.setText("Jumlah:");

    jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel15.setText("Keterangan:");

    // cadjamt holds the adjustment amount; per the note panel this is the difference between the
    // cash in the system and the actual cash.
    jdbTextField3.setColumnName("cadjamt");
    jdbTextField3.setDataSet(cadjtrans.getDataSetMaster());
    jdbTextField3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jdbTextArea1.setColumns(20);
    jdbTextArea1.setRows(5);
    jdbTextArea1.setColumnName("cadjnote");
    jdbTextArea1.setDataSet(cadjtrans.getDataSetMaster());
    jdbTextArea1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jScrollPane1.setViewportView(jdbTextArea1);

    jCboCash1.setColumnName("cashid");
    jCboCash1.setDataSet(cadjtrans.getDataSetMaster());

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel3.setText("Mata Uang:");

    // The currency widget gets only the dataset, with no column name here; initPanel always turns
    // off its currency-id selection.
    jCurrency1.setDataSet(cadjtrans.getDataSetMaster());
    jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N


    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel5.setText("Departemen:");

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel6.setText("Project:");

    pikPrj1.setColumnName("prjid");
    pikPrj1.setDataSet(cadjtrans.getDataSetMaster());
    pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    pikDept1.setColumnName("deptid");
    pikDept1.setDataSet(cadjtrans.getDataSetMaster());

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
        .add(24, 24, 24)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel3)
          .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
              .add(jLabel15)
              .add(jLabel14))
            .add(jPanel3Layout.createSequentialGroup()
              .add(12, 12, 12)
              .add(jLabel13))))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jScrollPane1, 0, 0, Short.MAX_VALUE)
          .add(jdbTextField3, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
          .add(jCurrency1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jCboCash1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel6)
          .add(jLabel5))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
          .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel13)
          .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel5)
          .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel6)
          .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel3))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel14))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel15))
        .addContainerGap(16, Short.MAX_VALUE))
    );

    // The note panel holds fixed red text and no bound fields, and initPanel never disables it.
    jPanel4.setBorder(BorderFactory.createEtchedBorder());

    jLabel11.setFont(new Font("Dialog", 1, 11));
    jLabel11.setForeground(new Color(204, 0, 0));
    jLabel11.setText("Note :");

    jLabel12.setFont(new Font("Dialog", 1, 11));
    jLabel12.setForeground(new Color(204, 0, 0));
    jLabel12.setText("Bahwa yang di masukkan ketika melakukan Penyesuian Kas adalah selisih antara kas pada sistem dengan kas");

    jLabel16.setFont(new Font("Dialog", 1, 11));
    jLabel16.setForeground(new Color(204, 0, 0));
    jLabel16.setText("sebenarnya");

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel11)
          .add(jPanel4Layout.createSequentialGroup()
            .add(38, 38, 38)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel16)
              .add(jLabel12, GroupLayout.DEFAULT_SIZE, 792, Short.MAX_VALUE))))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel11)
          .add(jLabel12))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel16)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Stacks header, detail and note panels; only the detail panel may grow vertically, while the
    // other two stay at preferred height.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Content pane: toolbar at a fixed height of 27 pixels, the heading right-aligned under it,
    // the main panel filling the middle and the status bar at the bottom.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 908, Short.MAX_VALUE)
      .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 908, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(0, 759, Short.MAX_VALUE)
            .add(jLabel20))
          .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel20)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the frame to the preferred sizes of the layouts above.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * These generated handlers only forward to the do* methods, so the mediator calls and toolbar
   * clicks share one code path.
   */
  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    doRefresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    doOpen();
  }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

    // Mode values: 1 new, 2 edit, anything else browse.
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      // 1 = new, 2 = edit, otherwise browse
      if (state.getState() == BdbState.stNEW ||
              state.getState() == BdbState.stEDIT) {
        // initPanel enables both data panels plus Save, Cancel and Void; Edit is then turned off
        // because a record is already open for changes.
        initPanel(true);
        jBToolbar1.setEnableEdit(false);

        // A new record has nothing saved to void, so Void is switched back off after initPanel
        // enabled it.
        if (state.getState() == BdbState.stNEW) {
          jBToolbar1.setEnableSave(true);
          jBToolbar1.setEnableVoid(false);
          jBToolbar1.setEnablePrint(false);
        } else if (state.getState() == BdbState.stEDIT) {
          // In edit mode setAutogen may switch Save and Void off again, after initPanel turned
          // them on, when the loaded record is marked isautogen.
          setAutogen();
        }
      } else {
        // In browse mode Edit is only ever switched on here, never off; it is enabled once the
        // number field holds a real number, so after a successful save or load showing a number
        // other than AUTO, Edit becomes available.
        initPanel(false);

        if (jdbTextField1.getText().length() > 0 &&
                !(jdbTextField1.getText().equals("AUTO"))) {
          jBToolbar1.setEnableEdit(true);
        }
      }

      // A per-code state checker for CADJ may be registered elsewhere; when present it runs after
      // the default enabling above, so its settings on the toolbar win. When none is registered,
      // the defaults stand.
      ToolbarBTransStateChecker toolbarChecker =
              ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("CADJ");
      if (null != toolbarChecker) {
        toolbarChecker.checkTransState(jBToolbar1, cadjtrans);
      }
      // Because && binds tighter than ||, this reads as new, or (edit and draft). For example, in
      // mode 2 with isDraft false the box is disabled, while in mode 1 it is always enabled.
      chkIsDraft.setEnabled(state.getState() == BdbState.stNEW ||
              state.getState() == BdbState.stEDIT &&
              getTrans().getDataSetMaster().getBoolean("isDraft"));
      // Runs after initPanel, so in edit mode the number of a loaded record is read-only.
      jdbTextField1.setEditable(state.getState() == BdbState.stNEW &&
              !Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    }
  }

  /**
   * Toggles both data panels and the Save, Cancel and Void buttons as one unit; Print and Delete
   * stay off whatever the argument.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel2, enabled);
    BUtil.setEnabledPanel(jPanel3, enabled);

    jBToolbar1.setEnableCancel(enabled);
    jBToolbar1.setEnableSave(enabled);
    jBToolbar1.setEnableVoid(enabled);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableDelete(false);

    // isautogen is made read-only on every call, so the user cannot change the flag that
    // setAutogen reads.
    getTrans().getDataSetMaster().getColumn("isautogen").setEditable(false);

    jCurrency1.setEnableCrcID(false);

    // In new mode the number may be typed only when the AUTONO_LOCK registry flag is false; in any
    // other mode it is read-only at this point.
    if (state.getState() == BdbState.stNEW)
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    else
      jdbTextField1.setEditable(false);
  }

  /**
   * Hands the record's cadjdate to the auth manager as the current transaction date, for
   * date-based access checks made there.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(getTrans().getDataSetMaster().getDate("cadjdate"));
  }

  /**
   * Records flagged isautogen lose Save and Void; propertyChange calls this only in edit mode,
   * after initPanel has enabled both.
   */
  private void setAutogen() {
    jBToolbar1.setEnableSave(!getTrans().getDataSetMaster().getBoolean("isautogen"));
    jBToolbar1.setEnableVoid(!getTrans().getDataSetMaster().getBoolean("isautogen"));
  }

  /**
   * Keys follow the component names and are resolved against this class; init calls this after
   * initComponents, so these texts replace the hard-coded ones.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));

    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel13.setText(getResourcesUI("jLabel13.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel14.setText(getResourcesUI("jLabel14.text"));
    jLabel15.setText(getResourcesUI("jLabel15.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel11.setText(getResourcesUI("jLabel11.text"));
    jLabel12.setText(getResourcesUI("jLabel12.text"));
    jLabel16.setText(getResourcesUI("jLabel16.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
  }

  public String getResourcesUI(String key) {
    // The lookup uses the runtime class, so a subclass would resolve keys against its own
    // resources.
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  @Override
  public CAdjTrans getTrans() {
    return cadjtrans;
  }

  @Override
  public void doNew() {
    // Rows are emptied before New so that a record loaded earlier does not remain in the dataset;
    // setting mode 1 then triggers propertyChange to open the panels.
    getTrans().emptyAllRows();
    getTrans().New();
    state.setState(BdbState.stNEW);
  }

  @Override
  public void doOpen() {
    // The selection is read as soon as setVisible returns; a null or empty id means nothing was
    // picked, and the form is then left untouched.
    DlgCAdj dlgCAdj =  DlgCAdj.getInstance();
    dlgCAdj.setVisible(true);
    String retval = dlgCAdj.getSelectedID();
    if (retval != null && retval.length() > 0) {
      doEdit(retval);
    }
  }

  @Override
  public void doEdit() {
    // Loads the record whose number is currently in the number field, which is how the toolbar
    // Edit button reopens the displayed record.
    doEdit(jdbTextField1.getText());
  }

  @Override
  public void doEdit(String transNo) {
    // If LoadID throws, the error is only logged and setState(BdbState.stEDIT) is skipped, so the frame stays in
    // its previous mode; the finally block always restores the cursor.
    try {
      ScreenManager.setCursorThinking(this);
      getTrans().LoadID(transNo);
      state.setState(BdbState.stEDIT);
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void doSave() {
    // Must come first so that checkIsLocked sees the current object id and mode.
    initLockTrans();
    String acstype = "";
    acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";

    if (getTrans().checkIsLocked()) {
      try {
        ScreenManager.setCursorThinking(this);

        // A rejected date returns early; the finally block still resets the cursor, and the mode
        // stays new or edit so the user can correct the date and save again.
        if (!TransactionValidator.validateDate(
                getTrans().getDataSetMaster(), "cadjdate")) {
          return;
        }

        // Any exception from this validation or from Save below lands in the catch, shows the save
        // error dialog and leaves the mode unchanged.
        getTrans().casha_validate();

        // The user and timestamp are written just before Save so they reflect the moment of
        // saving.
        getTrans().getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getTrans().getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getTrans().Save();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        // Switching to browse locks the panels through propertyChange and enables Edit when a
        // number is now displayed.
        state.setState(BdbState.stNONE);
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    } else {
      // A locked transaction is refused without touching the dataset or the mode.
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
  }

  @Override
  public void doCancel() {
    // Discards pending changes in the transaction, then returns to browse so propertyChange
    // disables the panels.
    getTrans().Cancel();
    state.setState(BdbState.stNONE);
  }

  @Override
  public void doDelete() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void doVoid() {
    // Uses the same lock check as doSave; when checkIsLocked is false nothing is voided and only
    // an error dialog appears.
    initLockTrans();
    String acstype = "VOI";
    if (getTrans().checkIsLocked()) {
      try {
        ScreenManager.setCursorThinking(this);
        // On success the frame drops to browse; on failure the error is shown and the mode is
        // kept.
        getTrans().Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        state.setState(BdbState.stNONE);
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
  }

  @Override
  public void doPrint() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void doRefresh() {
    try {
      // Reloads by the cadjno currently in the dataset without changing the mode; failures are
      // only logged. The toolbar refresh button is disabled in initComponents.
      getTrans().LoadID(getTrans().getDataSetMaster().getString("cadjno"));
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  @Override
  public void setTransState(int state) {
    // Changes the mode through the shared BdbState, so outside callers get the same propertyChange
    // handling as the toolbar.
    this.state.setState(state);
  }

  @Override
  public JInternalFrame getFormComponent() {
    // Returns the frame itself so callers can add it to a desktop pane.
    return this;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private PikBP PikBP1;
  /**
   * The draft check box, placed in the toolbar expand area rather than in a panel.
   */
  private JdbCheckBox chkIsDraft;
  private JBDatePicker jBDatePicker1;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JCboBranch jCboBranch1;
  private JCboCash jCboCash1;
  private JCurrency jCurrency1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JdbTextArea jdbTextArea1;
  /**
   * Transaction number field; doEdit() reads it and propertyChange uses its text to decide whether
   * Edit is enabled.
   */
  private JdbTextField jdbTextField1;
  private JdbTextField jdbTextField2;
  private JdbTextField jdbTextField3;
  private PikAccActive pikAcc1;
  private PikDept pikDept1;
  private PikPrj pikPrj1;
  // End of variables declaration//GEN-END:variables

  private void init() {
    // The frame is packed and placed at the origin before the components exist; initComponents
    // packs again once the layout is built.
    this.pack();
    this.setLocation(0, 0);
    initComponents();

    initLang();

    // The currency combo is told not to filter its rows.
    jCurrency1.getCboCrc().setFilterRow(false);
    // The toolbar gets the same BdbState instance, so both react to one mode value.
    jBToolbar1.setState(state);

    // The same object id that initLockTrans sets on the transaction; the toolbar pairs it with the
    // default auth manager.
    jBToolbar1.setObjid("716007");
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    // Makes this frame the mediator the toolbar works through.
    jBToolbar1.setMediator(this);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnablePrint(false);
    // Must follow the toolbar setup above, since the memorized action is built on the toolbar and
    // the shared state.
    initExpandComponent();
    // The listener is registered before the final setState(BdbState.stNONE), so that call can go through
    // propertyChange and set the initial enabling.
    state.addPropertyChangeListener("state", this);

    // Without the ACC module the account label and picker are hidden.
    if (!Modul.getInstance().isInstalled("ACC")) {
      setVisibleAcc(false);
    }

    // Restricts what may be typed into the transaction number field.
    TextUtil.setIDDocumentFilter(jdbTextField1);
    // Starts in browse mode with the panels disabled.
    state.setState(BdbState.stNONE);
  }
}
