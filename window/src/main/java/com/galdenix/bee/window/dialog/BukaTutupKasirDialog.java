/*
 * Runs a cashier session at the POS, in one of two modes picked by the status string passed to
 * open. In start mode the user enters a shift and a starting cash amount. These are validated,
 * then spPOS_Start runs, an OPEN PossesEvent is published and the newly open session is reloaded.
 * In close mode spPOS_End runs, a CLOSE event is published, and a session report plus a per-item
 * recap can be printed. The Posses record poss is shared state: txtShift is bound to its shift
 * column, refresh and changePossesStatus load it, and siapkanReport prints from it. lastPossesNo
 * carries the session number from those loads to the report queries.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.procedure.spPOS_End;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.window.event.PossesEvent;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.procedure.spPOS_Start;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.SPMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Frame;
import java.math.BigDecimal;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BukaTutupKasirDialog extends TouchDialog<Object> {

  /**
   * Handed to UIMgr.showErrorDialog so a failed start or end procedure is logged along with its
   * exception.
   */
  private static Logger logger = LoggerFactory.getLogger(BukaTutupKasirDialog.class);

  /**
   * Both input dialogs are built once in the constructor and reused on every button press. Their
   * return value is read only when the user did not cancel.
   */
  private PaxDialog shiftDialog;
  private PaxDialog modalDialog;

  /**
   * Field initializers run before the constructor body, so this record already exists when
   * initComponents binds txtShift to its data set.
   */
  private Posses poss = new Posses();
  private Pos pos = new Pos();
  /**
   * Executed in doBuka with the configured cashier code, the shift text, the logged-in user ID and
   * the starting amount.
   */
  private spPOS_Start sp = new spPOS_Start();
  /**
   * Given the cashier code as its parameter and run through SPMgr in doTutup.
   */
  private spPOS_End spe = new spPOS_End();
  private ConfMgr confMgr;
  /**
   * Set by refresh and by changePossesStatus when they load a session, and null until one of them
   * succeeds. siapkanReport uses it to reload poss when poss holds no session number.
   * printPossesRekap uses it to pick which sales to summarise.
   */
  private String lastPossesNo;

  /**
   * Creates new form BukaTutupKasirDialog
   */
  public BukaTutupKasirDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    shiftDialog = new PaxDialog(true);
    modalDialog = new PaxDialog(true);
    modalDialog.setTitlePanelTitle("Masukkan jumlah modal");
    shiftDialog.setTitlePanelTitle("Masukkan Shift");
    initListener();

    // refresh acts only when this field matches the configured cashier code, so it must be filled
    // here. The field is disabled, so the user cannot change it afterwards.
    this.txtKasir.setText(ConfMgr.getConfig().getKodeKasir());


  }

  /**
   * Sets up the buttons and fields for the requested mode before the dialog is shown. A null or
   * unrecognised status gives the start mode.
   */
  public void open(String possesStatus) {
    if ("OPEN".equalsIgnoreCase(possesStatus)) {
      txtShift.setText("");
    }
    changePossesStatus(possesStatus);

    super.open();
  }

  private void initListener() {

  }

  /**
   * post() comes first so that text typed into txtShift is written to poss's shift column before
   * checkBukaKasir reads that column. If the modal text is not a number, such as "abc", new
   * BigDecimal throws before the procedure is called. The catch below reports that exception, and
   * nothing is started.
   */
  public void doBuka() {
    poss.getDataSet().post();
    if (checkBukaKasir()) {
      try {
        sp.execute(ConfMgr.getConfig().getKodeKasir(),
                txtShift.getText(), BAuthMgr.getDefault().getUserID(), new BigDecimal(txtModal.getText()));

        UIMgr.showMessageDialog("Buka Kasir, OK !", this);
        // After a successful start the dialog switches to close mode and announces the new state.
        // refresh then reloads the open session from the database and registers its number as
        // active, and only after that does the dialog close.
        changePossesStatus("OPEN");
        EventBus.publish(new PossesEvent("OPEN"));
        refresh();
        super.doOK();
      } catch (Exception e) {
        UIMgr.showErrorDialog("Gagal Buka Kasir !", e, logger);
      }
    }

  }

  /**
   * The checks run in order and stop at the first failure, which shows its own error and returns
   * false. An empty shift is rejected before any parsing. "0" or "-1" parse but fail the positive
   * test, and "2" passes. The starting amount is only checked for being present here.
   */
  private boolean checkBukaKasir() {
    // The registry flag POSSES_ENABLED has to be on before any session can be started from this
    // dialog.
    if (!Reg.getInstance().getValueBoolean("POSSES_ENABLED")) {
      UIMgr.showErrorDialog("Mohon aktifkan POS Session !", this);
      return false;
    }

    if (poss.getDataSet().getString("shift").length() == 0) {
      UIMgr.showErrorDialog("Harap isi shift dulu !", this);
      return false;
    }

    // Integer.parseInt throws NumberFormatException on non-numeric text such as "1a"; that
    // exception is caught here and reported like the other checks.
    try {
      if (Integer.parseInt(poss.getDataSet().getString("shift")) <= 0) {
        UIMgr.showErrorDialog("Shift tidak boleh nol atau negatif !", this);
        return false;
      }
    } catch (NumberFormatException e) {
      UIMgr.showErrorDialog("Shift harus berupa angka !", this);
      return false;
    }
    // A non-numeric amount gets past this test and only fails later, at the BigDecimal conversion
    // in doBuka.
    if (txtModal.getText() == null || txtModal.getText().length() == 0) {
      UIMgr.showErrorDialog("Masukkan modal !", this);
      return false;
    }
    return true;
  }

  /**
   * If the end procedure throws, the success message, the CLOSE event and the automatic print are
   * all skipped together.
   */
  private void doTutup() {
    try {
      spe.setParameter(ConfMgr.getConfig().getKodeKasir());
      SPMgr.getInstance().runSP(spe);
      UIMgr.showMessageDialog("Tutup Kasir, OK !", this);
      // refresh searches for a session with no end time, and the one just closed no longer
      // matches. lastPossesNo changes only when a non-empty session number is found, so it still
      // names the closed session for the report.
      refresh();

      // Turned off after a successful close so the same dialog cannot run the end procedure again.
      // changePossesStatus turns it back on in OPEN mode.
      buttonTutup.setEnabled(false);
      EventBus.publish(new PossesEvent("CLOSE"));
      // The automatic report prints after the CLOSE event is published, so a print failure does
      // not suppress the event.
      if (Reg.getInstance().getValueBoolean("POSSES_AUTOPRN")) {
        siapkanReport();
      }

    } catch (Exception e) {
      UIMgr.showErrorDialog("Gagal Tutup Kasir !", e, logger);
    }
  }

  /**
   * The choice is written to both the data set column and the text field. checkBukaKasir validates
   * the column, and the field is what the user sees. A cancel leaves both unchanged.
   */
  private void setShift() {
    shiftDialog.open();
    if (!shiftDialog.isCanceled()) {
      poss.getDataSet().setString("shift", shiftDialog.getReturnValue().toString());
      txtShift.setText(shiftDialog.getReturnValue().toString());
    }
  }

  /**
   * Only the text field is set, because the amount is not bound to a data set. doBuka reads it
   * straight from txtModal.
   */
  private void setModal() {
    modalDialog.open();
    if (!modalDialog.isCanceled()) {
      txtModal.setText(modalDialog.getReturnValue().toString());
    }
  }

  /**
   * If poss has no session number, for example after refresh found no open session, the record is
   * reloaded by lastPossesNo. Print and end times are then stamped with the current time on the
   * in-memory record, which this method does not post. The detail and return totals are
   * recalculated, and the record is rendered with the template stored under the registry key
   * POSSES_RPT.
   */
  private void siapkanReport() {
    if (poss.getDataSet().getString("possesno").length() <= 0) {
      try {
        poss.Load(String.format("possesno='%s'", lastPossesNo));
      } catch (Exception ex) {
      }
    }
    poss.getDataSet().setDate("printdate", BHelp.getCurrentDate_SQL());
    poss.getDataSet().setTimestamp("endtime", BHelp.getCurrentDateTime());
    poss.calcDetail();
    poss.calcSRet();
    BTextReport btrp = new BTextReport(BDM.getDefault(), "POSSES_RPT",
            Reg.getInstance().
            getValueString("POSSES_RPT"), poss.getDataSet());
    btrp.process();

    // When PRNTDLG_ENABLED is off, the rendered text goes to TextPrinting. If the autoprint tag
    // parses as true (Boolean.valueOf is case-insensitive and treats null as false), output goes
    // to the printer named by the text1 tag with no dialog. Otherwise the report's own Print
    // handles output.
    if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
      TextPrinting p = new TextPrinting(btrp.getTextString());
      if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
        p.setshowPrintDialog(false);
      }
      p.print();
    } else {
      btrp.Print();
    }

    // The recap follows the session report in both print branches, so the two always come out
    // together.
    printPossesRekap();
  }

  /**
   * Builds a header query and an item query over the same filter and parameters. The header takes
   * one row holding sale date, POS, sales rep and shift. The item query sums quantities converted
   * by fQtyZToQty1 and net amounts per item. The item report is attached to the header report as a
   * subreport and printed with the same rules as siapkanReport.
   */
  private void printPossesRekap() {
    StringBuffer filter = new StringBuffer();
    QueryDataSet qds_master = new QueryDataSet();
    QueryDataSet qds_detail = new QueryDataSet();

    StringBuffer sql_master = new StringBuffer();
    StringBuffer sql_detail = new StringBuffer();
    ParameterRow params = null;

    // The shift condition and its bound parameter are added only when txtShift has text. Otherwise
    // params stays null and the SQL has no :shift placeholder. With shift "2" and session S1 the
    // filter reads p.shift=:shift AND s.possesno='S1'.
    if (txtShift.getText().length() > 0) {
      params = new ParameterRow();
      params.addColumn("shift", Variant.STRING);
      params.setString("shift", txtShift.getText());
      JBSQL.ANDFilter(filter, "p.shift=:shift ");
    }
    JBSQL.ANDFilter(filter, String.format("s.possesno='%s'", lastPossesNo));

    sql_master.append(
            "SELECT s.saledate, s.posid, sr.srepname, p.shift FROM "
            + "sale s JOIN srep sr ON sr.srepid=s.srepid "
            + "JOIN posses p ON p.possesno=s.possesno");
    // Each line's net value is subtotal plus tax minus the second discount. For example, 100 + 10
    // - 5 gives 105, and these are summed per item.
    sql_detail.append(
            "SELECT i.itemid, i.itemdesc, SUM(fQtyZToQty1(sd.itemid, sd.qty, sd.unit)) "
            + "as qty, SUM(sd.subtotal+sd.totaltaxamt-sd.totaldisc2amt) as subtotal "
            + "FROM sale s JOIN saled sd ON s.saleno=sd.saleno JOIN item i ON "
            + "i.itemid=sd.itemid JOIN posses p ON p.possesno=s.possesno");

    // Both queries get the same WHERE filter so the header and the item lines describe the same
    // sales. LIMIT 1 keeps the header to one row.
    JBSQL.setWHERE(sql_master, filter);
    JBSQL.setLIMIT(sql_master, "1");

    JBSQL.setWHERE(sql_detail, filter);
    // Grouping on item ID and description gives one recap line per item.
    JBSQL.setGROUPBY(sql_detail, "i.itemid, i.itemdesc");

    qds_master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_master.
            toString(), params));
    qds_master.open();

    qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_detail.
            toString(), params));
    qds_detail.open();

    BTextReport btrd = new BTextReport(BDM.getDefault(), "POSSES_REKAPD", Reg.getInstance().
            getValueString("POSSES_REKAPD"),
            qds_detail.getStorageDataSet());
    BTextReport btrp = new BTextReport(BDM.getDefault(), "POSSES_REKAP", Reg.getInstance().
            getValueString("POSSES_REKAP"),
            qds_master.getStorageDataSet());
    // The item report becomes a subreport of the header, so a single process() call renders both
    // into one text.
    btrp.addSubReport(btrd);
    btrp.process();
    // The same output choice as in siapkanReport: plain text when the print dialog flag is off,
    // otherwise the report's own Print.
    if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
      TextPrinting p = new TextPrinting(btrp.getTextString());
      if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
        p.setshowPrintDialog(false);
      }
      p.print();
    } else {
      btrp.Print();
    }
  }

  /**
   * Loads this POS's session that has a start time but no end time, which is the currently open
   * one. When a non-empty number comes back, it is kept in lastPossesNo and registered with
   * ActivePossesMgr, which changePossesStatus reads in OPEN mode. A load error leaves both
   * unchanged.
   */
  private void refresh() {
    if (txtKasir.getText() != null && txtKasir.getText().equalsIgnoreCase(ConfMgr.getConfig().getKodeKasir())) {
      try {
        poss.Load("posid = '" + txtKasir.getText() + "' and starttime is not null and endtime is null");
        if (!poss.getString("possesno").equalsIgnoreCase("")) {
          lastPossesNo = poss.getString("possesno");
          ActivePossesMgr.getInstance().setCurrentActivePosses(lastPossesNo);
        }
      } catch (Exception ex) {
      }

    }
  }

  /**
   * Treats an end time that is null or empty as a session that is still running. Any other value
   * means it has ended.
   */
  private boolean isAktifKasir() {
    if (poss.getString("endtime") == null) {
      return true;
    }
    if (poss.getString("endtime").length() == 0) {
      return true;
    }
    return false;
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify
   * this code. The content of this method is always regenerated by the Form Editor.
   */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    roundedPanel1 = new com.galdenix.core.ui.panel.RoundedPanel();
    titlePanel = new com.galdenix.core.ui.panel.TitlePanel();
    jLabel5 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    txtKasir = new com.galdenix.lib.dbswing.JBdbTextField();
    jPanel1 = new javax.swing.JPanel();
    buttonCancel = new com.galdenix.core.ui.touch.TouchButton();
    buttonBuka = new com.galdenix.core.ui.touch.TouchButton();
    buttonTutup = new com.galdenix.core.ui.touch.TouchButton();
    buttonPrint = new com.galdenix.core.ui.touch.TouchButton();
    jSeparator1 = new javax.swing.JSeparator();
    txtShift = new com.galdenix.lib.dbswing.JBdbTextField();
    buttonShift = new com.galdenix.core.ui.touch.TouchLittleButton();
    labelModal = new javax.swing.JLabel();
    txtModal = new com.galdenix.lib.dbswing.JBdbTextField();
    buttonModal = new com.galdenix.core.ui.touch.TouchLittleButton();

    // Closing the window disposes the dialog rather than just hiding it.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    roundedPanel1.setName("roundedPanel1"); // NOI18N

    titlePanel.setName("titlePanel"); // NOI18N
    titlePanel.setTitle("BUKA KASIR");

    jLabel5.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel5.setText("No. Kasir:");
    jLabel5.setName("jLabel5"); // NOI18N

    jLabel6.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel6.setText("Shift:");
    jLabel6.setName("jLabel6"); // NOI18N

    txtKasir.setEnabled(false);
    txtKasir.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtKasir.setName("txtBpname"); // NOI18N

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    buttonCancel.setText("CLOSE");
    buttonCancel.setName("buttonCancel"); // NOI18N
    buttonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonCancelActionPerformed(evt);
      }
    });
    jPanel1.add(buttonCancel);

    buttonBuka.setText("BUKA");
    buttonBuka.setName("buttonBuka"); // NOI18N
    buttonBuka.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonBukaActionPerformed(evt);
      }
    });
    jPanel1.add(buttonBuka);

    buttonTutup.setText("TUTUP");
    buttonTutup.setName("buttonTutup"); // NOI18N
    buttonTutup.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonTutupActionPerformed(evt);
      }
    });
    jPanel1.add(buttonTutup);

    buttonPrint.setText("PRINT");
    buttonPrint.setName("buttonPrint"); // NOI18N
    buttonPrint.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonPrintActionPerformed(evt);
      }
    });
    jPanel1.add(buttonPrint);

    jSeparator1.setName("jSeparator1"); // NOI18N

    // txtShift edits the shift column of poss's data set. Typed text reaches that column only when
    // the row is posted, which happens on focus loss or at the start of doBuka.
    txtShift.setColumnName("shift");
    txtShift.setDataSet(poss.getDataSet());
    txtShift.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtShift.setName(org.openide.util.NbBundle.getMessage(BukaTutupKasirDialog.class, "CheckInDialog.txtServer1.name")); // NOI18N
    txtShift.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        txtShiftFocusLost(evt);
      }
    });

    // Opens shiftDialog through setShift, which fills the shift from the dialog's return value.
    buttonShift.setText("C");
    buttonShift.setName("buttonShift"); // NOI18N
    buttonShift.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonShiftActionPerformed(evt);
      }
    });

    labelModal.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    labelModal.setText("Modal:");
    labelModal.setName("labelModal"); // NOI18N

    txtModal.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtModal.setName("txtModal"); // NOI18N
    txtModal.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        txtModalFocusLost(evt);
      }
    });

    // Opens modalDialog through setModal, which replaces the starting amount text.
    buttonModal.setText("C");
    buttonModal.setName("buttonModal"); // NOI18N
    buttonModal.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonModalActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout roundedPanel1Layout = new javax.swing.GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
      roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        .addGap(10, 10, 10))
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addGap(27, 27, 27)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(labelModal)
          .addComponent(jLabel5)
          .addComponent(jLabel6))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(txtShift, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
          .addComponent(txtKasir, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(txtModal, javax.swing.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(buttonShift, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(buttonModal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(139, Short.MAX_VALUE))
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jSeparator1)
        .addContainerGap())
    );
    roundedPanel1Layout.setVerticalGroup(
      roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGap(1, 1, 1)
            .addComponent(txtKasir, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(txtShift, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(buttonShift, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(labelModal, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtModal, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(buttonModal, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    getContentPane().add(roundedPanel1, java.awt.BorderLayout.CENTER);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void buttonTutupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonTutupActionPerformed
    doTutup();
  }//GEN-LAST:event_buttonTutupActionPerformed

  private void buttonBukaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonBukaActionPerformed
    doBuka();
  }//GEN-LAST:event_buttonBukaActionPerformed

  private void buttonShiftActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonShiftActionPerformed
    setShift();
  }//GEN-LAST:event_buttonShiftActionPerformed

  /**
   * Runs the same report path used after a close, including the recap, so it depends on poss or
   * lastPossesNo already naming a session.
   */
  private void buttonPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPrintActionPerformed
    siapkanReport();
  }//GEN-LAST:event_buttonPrintActionPerformed

  private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
    doCancel();
  }//GEN-LAST:event_buttonCancelActionPerformed

  /**
   * Posts the edit as soon as focus leaves the field. doBuka also posts, which covers a press of
   * the start button while the field still has focus.
   */
  private void txtShiftFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtShiftFocusLost
    poss.getDataSet().post();
  }//GEN-LAST:event_txtShiftFocusLost

  private void txtModalFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtModalFocusLost
  }//GEN-LAST:event_txtModalFocusLost

  private void buttonModalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonModalActionPerformed
    setModal();
  }//GEN-LAST:event_buttonModalActionPerformed
  /**
   * OPEN, in any letter case, gives close mode. Shift editing and the starting-amount inputs are
   * hidden, close and print are shown, and the active session from ActivePossesMgr is loaded into
   * poss. Any other value gives start mode, with the amount pre-filled from the registry.
   */
  public void changePossesStatus(String possesStatus) {
    if ("OPEN".equalsIgnoreCase(possesStatus)) {
      txtShift.setEnabled(false);
      buttonShift.setVisible(false);
      buttonBuka.setVisible(false);
      buttonTutup.setVisible(true);
      buttonPrint.setVisible(true);
      // Turned back on here because doTutup disables the button after a successful close.
      buttonTutup.setEnabled(true);
      labelModal.setVisible(false);
      txtModal.setVisible(false);
      buttonModal.setVisible(false);
      titlePanel.setTitle("TUTUP KASIR");
      try {
        poss.LoadID(ActivePossesMgr.getInstance().getCurrentActivePosses());
        // This runs only if LoadID did not throw. On failure the error is just logged, and both
        // poss and lastPossesNo keep their earlier values.
        lastPossesNo = ActivePossesMgr.getInstance().getCurrentActivePosses();
      } catch (Exception ex) {
        logger.error("Error Loading Posses", ex);
      }

    } else {
      // The registry key POS_MODAL supplies the default starting amount. The user can replace it
      // through buttonModal before starting.
      BigDecimal modal = Reg.getInstance().getValueBigDecimal("POS_MODAL");
      txtShift.setEnabled(true);
      buttonShift.setVisible(true);
      buttonBuka.setVisible(true);
      buttonTutup.setVisible(false);
      buttonPrint.setVisible(false);
      labelModal.setVisible(true);
      txtModal.setVisible(true);
      txtModal.setText(modal.toString());
      buttonModal.setVisible(true);
      titlePanel.setTitle("BUKA KASIR");
    }
  }

  @Override
  public Object getReturnValue() {
    throw new UnsupportedOperationException("Not supported yet.");
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.galdenix.core.ui.touch.TouchButton buttonBuka;
  private com.galdenix.core.ui.touch.TouchButton buttonCancel;
  private com.galdenix.core.ui.touch.TouchLittleButton buttonModal;
  private com.galdenix.core.ui.touch.TouchButton buttonPrint;
  private com.galdenix.core.ui.touch.TouchLittleButton buttonShift;
  private com.galdenix.core.ui.touch.TouchButton buttonTutup;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JLabel labelModal;
  private com.galdenix.core.ui.panel.RoundedPanel roundedPanel1;
  private com.galdenix.core.ui.panel.TitlePanel titlePanel;
  private com.galdenix.lib.dbswing.JBdbTextField txtKasir;
  private com.galdenix.lib.dbswing.JBdbTextField txtModal;
  /**
   * Bound to poss's shift column in initComponents, unlike txtModal, which holds plain text only.
   */
  private com.galdenix.lib.dbswing.JBdbTextField txtShift;
  // End of variables declaration//GEN-END:variables
}
