/*
 * Shows a searchable, read-only list of down-payment records and opens the payment or receipt form
 * that owns each row. The constructor builds the widgets, binds F1 and F5, applies captions and
 * sets default filters, but runs no query, so the table stays empty until a refresh. doRefresh
 * builds the SQL from the filter widgets (plus an optional number search), reopens qds and
 * re-points dsv at it. The table, doEdit and doVoid all read the current dsv row. The hidden
 * paidtype column chooses between the payment path (PAY) and the receipt path (RCV), and paidno
 * names the document to open or void.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboDPType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame untuk browse dana panjar.
 */
public class FrmBrowseDP extends JInternalFrame implements ResourceGetter
{

  /**
   * Passed to UIMgr.showErrorDialog when voiding fails, so the failure is logged as well as shown.
   */
  private static Logger logger = LoggerFactory.getLogger(FrmBrowseDP.class);
  /**
   * Holds the raw query result; doRefresh replaces its query on every refresh and initTable styles
   * its columns after each open.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The view the table is bound to; doRefresh re-attaches it to qds's storage after each query, so
   * the table binding never has to change.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Reused by doVoid for every PAY row; each void first calls LoadID with the row's paidno, so no
   * state is meant to carry over between rows.
   */
  private PayTrans payTrans = new PayTrans();
  /**
   * Reused by doVoid for every RCV row, loaded by paidno before each void, in the same way as
   * payTrans.
   */
  private RcvTrans rcvTrans = new RcvTrans();
  /**
   * Menu opened from the toolbar's New button; initExpandToolbar fills it with one item for
   * vendors and one for customers.
   */
  private JPopupMenu popupMenu = new JPopupMenu();
  private LocaleInstance l = LocaleInstance.getInstance();
  private KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
  private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
  /**
   * Carries the text typed in findByNumber into doRefresh(true), which clears it after building
   * the number condition so it is used at most once.
   */
  private String findNumber;

  /**
   * Chooses which new-document form doNew opens: TYPE_PO opens a payment form and TYPE_SO opens a
   * receipt form.
   */
  private enum DP_TYPE
  {

    TYPE_SO, TYPE_PO
  };

  /**
   * Konstruktor default
   */
  public FrmBrowseDP()
  {
    // Widgets must exist before the steps below touch them; initExpandToolbar uses the root pane
    // and popupMenu, and initLang replaces the label texts set in initComponents.
    initComponents();
    initExpandToolbar();
    initLang();
    initForm();
    UIMgr.setPeriode(jBOSPeriode1, 0);
    // Index 0 is the choice that doRefresh maps to dp.dpbal>0, so by default only rows with a
    // remaining balance are listed.
    jCboAktif1.setSelectedIndex(0);
  }

  /**
   * Inisialisasi form
   */
  private void initForm()
  {
    // Makes the grid read-only at table level; initTable also marks every dataset column
    // non-editable after each query.
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Inisialisasi bahasa
   */
  private void initLang()
  {
    // Replaces the NbBundle texts set in initComponents with texts looked up through
    // getResourcesUI, so the locale lookup wins.
    lblPeriode.setText(getResourcesUI("lblPeriode.text"));
    lblDPType.setText(getResourcesUI("lblDPType.text"));
    lblBP.setText(getResourcesUI("lblBP.text"));
    lblAktif.setText(getResourcesUI("lblAktif.text"));
  }

  /**
   * Inisialisasi toolbar
   */
  private void initExpandToolbar()
  {
    // F1 prompts for a number and then refreshes in search mode.
    Action actF1 = new AbstractAction()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        findByNumber();
      }
    };
    // Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so the key works from any component
    // inside this frame, not only the table.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            kF1, "F1");
    getRootPane().getActionMap().put("F1", actF1);
    // F5 runs a normal filtered refresh with no number search.
    Action actF5 = new AbstractAction()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        doRefresh();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            kF5, "F5");
    getRootPane().getActionMap().put("F5", actF5);
    // The vendor item creates a payment-side down payment (TYPE_PO).
    JMenuItem menuItem = new JMenuItem(getResourcesUI("new.vendor"));
    menuItem.addActionListener(new ActionListener()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        doNew(DP_TYPE.TYPE_PO);
      }
    });
    popupMenu.add(menuItem);
    // The customer item creates a receipt-side down payment (TYPE_SO).
    menuItem = new JMenuItem(getResourcesUI("new.cust"));
    menuItem.addActionListener(new ActionListener()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        doNew(DP_TYPE.TYPE_SO);
      }
    });
    popupMenu.add(menuItem);
  }

  private void findByNumber()
  {
    // If the dialog is cancelled, findNumber becomes null; the refresh still runs and just skips
    // the number condition.
    findNumber = JOptionPane.showInputDialog(this, 
            "Masukkan Nomor Uang Muka Atau Nomor Bayar");
    // Runs even when the input is null or empty; in that case the result is the same as a normal
    // refresh with the current filters.
    doRefresh(true);
  }

  /**
   * Inisialisasi tampilan tabel sehubungan dengan judul kolom
   */
  private void initTable()
  {
    // Must run after qds.open(), because the named columns below exist only once the query has
    // produced its column set.
    int columnCount = qds.getColumnCount();
    for (int i = 0; i < columnCount; i++)
    {
      qds.getColumn(i).setEditable(false);
    }
    // Applies the shared default captions first; the lines below then override the captions and
    // widths of particular columns.
    UIMgr.setBrowseUICaption(qds);
    qds.getColumn("dpid").setCaption(l.getMessageBL(DP.class, "col.dpid"));
    qds.getColumn("dpid").setWidth(7);
    qds.getColumn("dpdate").setCaption(l.getMessageBL(DP.class, "col.dpdate"));
    qds.getColumn("dpdate").setWidth(9);
    qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
    qds.getColumn("bpname").setWidth(18);
    // reftype and paidtype are hidden but still selected, because doEdit and doVoid read paidtype
    // from the current row to choose the form or transaction.
    qds.getColumn("reftype").setVisible(0);
    qds.getColumn("refno").setCaption(getResourcesUI("col.refno"));
    qds.getColumn("refno").setWidth(9);
    qds.getColumn("excrate").setCaption(l.getMessageBL(Crc.class, "col.excrate"));
    qds.getColumn("excrate").setWidth(8);
    qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt"));
    qds.getColumn("dpamt").setWidth(10);
    qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt"));
    qds.getColumn("usedamt").setWidth(10);
    qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal"));
    qds.getColumn("dpbal").setWidth(10);
    qds.getColumn("paidtype").setVisible(0);
    qds.getColumn("paidno").setCaption(getResourcesUI("col.paidno"));
    qds.getColumn("paidno").setWidth(9);
  }

  /**
   * Refresh panggil dari sini
   */
  private void doRefresh()
  {
    // Plain refresh: builds filters from the widgets only and ignores findNumber.
    doRefresh(false);
  }

  /**
   * Refresh data dari sini
   *
   * @param findByNumber cari berdasarkan nomor.
   */
  private void doRefresh(boolean findByNumber)
  {
    // filter collects the WHERE conditions from the helper calls below; it is attached to sql only
    // if something was added.
    StringBuffer filter = new StringBuffer();
    StringBuffer sql = new StringBuffer();
    sql.append(
            "SELECT dp.dpid, dp.dpdate, bp.bpname, dp.reftype, dp.crcid, dp.dpamt, dp.usedamt, dp.dpbal, dp.excrate, dp.refno, dp.paidtype, dp.paidno FROM vwdp dp JOIN bp on dp.bpid=bp.bpid");
    // Normal mode applies the period, type, partner, project and department filters and the
    // balance choice from jCboAktif1.
    if (!findByNumber)
    {
      JBSQL.ANDFilterPeriode(filter, "dp.dpdate", jBOSPeriode1);
      JBSQL.ANDFilterCombo(filter, "dp.paidtype", jCboDPType1);
      JBSQL.ANDFilterPicker(filter, "dp.bpid", pikBP1);
      JBSQL.ANDFilterPicker(filter, "dp.prjid", pikPrj1);
      JBSQL.ANDFilterPicker(filter, "dp.deptid", pikDept1);
      // Index 0 lists open rows (balance above zero) and index 1 lists fully used rows (balance
      // zero); any other index adds no balance condition, so all rows are listed.
      if (jCboAktif1.getSelectedIndex() == 0)
      {
        JBSQL.ANDFilter(filter, "dp.dpbal>0");
      } else if (jCboAktif1.getSelectedIndex() == 1)
      {
        JBSQL.ANDFilter(filter, "dp.dpbal=0");
      }
    } else
    {
      // Search mode adds a number condition on top of the same widget filters, so the date period
      // and the other filters still limit the hits.
      if (null != findNumber && findNumber.length() > 0)
      {
        // Escape single quotes so the input stays inside the SQL literal
        String escapedNumber = findNumber.replace("'", "''");
        // In the format string, %% yields a literal % and %s yields the escaped text. Input AB'1
        // becomes LIKE UPPER('%AB''1%'). Matching is case-insensitive and can match anywhere in
        // the cast dpid or in paidno.
        JBSQL.ANDFilter(filter, String.format(
                "((UPPER(CAST(dp.dpid AS VARCHAR)) LIKE UPPER('%%%s%%')) "
                + "OR (UPPER(dp.paidno) LIKE UPPER('%%%s%%')))", 
                escapedNumber, escapedNumber));
        // Cleared so a later search-mode refresh without new input does not repeat an old term.
        findNumber = null;
      }
      JBSQL.ANDFilterPeriode(filter, "dp.dpdate", jBOSPeriode1);
      JBSQL.ANDFilterCombo(filter, "dp.paidtype", jCboDPType1);
      JBSQL.ANDFilterPicker(filter, "dp.bpid", pikBP1);
      JBSQL.ANDFilterPicker(filter, "dp.prjid", pikPrj1);
      JBSQL.ANDFilterPicker(filter, "dp.deptid", pikDept1);
      if (jCboAktif1.getSelectedIndex() == 0)
      {
        JBSQL.ANDFilter(filter, "dp.dpbal>0");
      } else if (jCboAktif1.getSelectedIndex() == 1)
      {
        JBSQL.ANDFilter(filter, "dp.dpbal=0");
      }
    }
    // With no conditions, the query is left without a WHERE clause and returns every joined row.
    if (filter.length() > 0)
    {
      JBSQL.setWHERE(sql, filter);
    }
    // The open dataset is closed before its query descriptor is swapped, and then reopened with
    // the new SQL.
    if (qds.isOpen())
    {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.toString()));
    qds.open();
    // Captions, widths and visibility are set again after every open, because each reopen rebuilds
    // the columns from the new query.
    initTable();
    if (dsv.isOpen())
    {
      dsv.close();
    }
    // Re-points the table's view at the fresh storage, so the table shows the new result without
    // being rebound.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Void apa yang terpilih.
   */
  private void doVoid()
  {
    // Acts on the current dsv row: paidtype PAY voids through payTrans and RCV voids through
    // rcvTrans, both loaded by paidno. Any other paidtype does nothing.
    try
    {
      ScreenManager.setCursorThinking(this);
      if (dsv.getString("paidtype").equalsIgnoreCase("PAY"))
      {
        payTrans.LoadID(dsv.getString("paidno"));
        payTrans.Void();
      } else if (dsv.getString("paidtype").equalsIgnoreCase("RCV"))
      {
        rcvTrans.LoadID(dsv.getString("paidno"));
        rcvTrans.Void();
      }
    } catch (Exception ex)
    {
      // Any failure from loading or voiding is shown in an error dialog with the logger. The
      // finally block still resets the cursor after this return.
      UIMgr.showErrorDialog(getResourcesUI("ex.void"), ex, this, logger);
      return;
    } finally
    {
      // Runs on success and on failure, so the busy cursor set above never stays on.
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Fungsi yang dipanggil dari pilihan popup untuk membuat data baru
   *
   * @param type Vendor atau Pelanggan
   */
  private void doNew(DP_TYPE type)
  {
    // The mode is set before the form is added to the main frame, and doNewDP is called only after
    // the form has been added.
    if (type == DP_TYPE.TYPE_PO)
    {
      PayForm frmPay = PayFormFactory.getDefault().createPayForm();
      frmPay.setPayMode(FrmPayment.PAY_MODE.PAY_DP);
      ScreenManager.getMainFrame().addInternalFrame(frmPay.getFormComponent());
      frmPay.doNewDP();
    } else if (type == DP_TYPE.TYPE_SO)
    {
      // The receipt path mirrors the payment path, using the factory, RCV_DP mode and the form's
      // doNewDP.
      RcvForm frmRcv = RcvFormFactory.getDefault().createRcvForm();
      frmRcv.setRcvMode(FrmRcv.RCV_MODE.RCV_DP);
      ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());
      frmRcv.doNewDP();
    }
  }

  /**
   * Fungsi untuk membuka form untuk edit data yang terpilih
   */
  private void doEdit()
  {
    // Edits the current row's owning document: PAY rows open a payment form and RCV rows a receipt
    // form, each in its down-payment mode and loaded by paidno. Other paidtype values open
    // nothing.
    if (!dsv.isOpen())
    {
      return;
    }
    if (dsv.getString("paidtype").equalsIgnoreCase("PAY"))
    {
      PayForm frmPay = PayFormFactory.getDefault().createPayForm();
      frmPay.setPayMode(FrmPayment.PAY_MODE.PAY_DP);
      ScreenManager.getMainFrame().addInternalFrame(frmPay.getFormComponent());
      frmPay.doEdit(dsv.getString("paidno"));
    } else if (dsv.getString("paidtype").equalsIgnoreCase("RCV"))
    {
      RcvForm frmRcv = RcvFormFactory.getDefault().createRcvForm();
      frmRcv.setRcvMode(FrmRcv.RCV_MODE.RCV_DP);
      ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());
      frmRcv.doEdit(dsv.getString("paidno"));
    }
  }

  private void findByRefNo()
  {
  }

  private void findByPaidNo()
  {
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JBOSPeriode jBOSPeriode1;
  /**
   * The remaining fields are the widgets built in initComponents; the filter widgets are read by
   * doRefresh, and jBdbTable1 shows dsv.
   */
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JCboAktif jCboAktif1;
  private JCboDPType jCboDPType1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JLabel lblAktif;
  private JLabel lblBP;
  private JLabel lblDPType;
  private JLabel lblPeriode;
  private PikBP pikBP1;
  private PikDept pikDept1;
  private PikPrj pikPrj1;
  // End of variables declaration//GEN-END:variables

  private void initComponents()
  {
    jBToolbar1 = new JBToolbar();
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jPanel1 = new JPanel();
    lblPeriode = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    lblBP = new JLabel();
    lblDPType = new JLabel();
    jCboDPType1 = new JCboDPType();
    pikBP1 = new PikBP();
    lblAktif = new JLabel();
    jCboAktif1 = new JCboAktif();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    pikDept1 = new PikDept();
    pikPrj1 = new PikPrj();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jFormLabel1 = new JFormLabel();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Uang Muka | Kas Bank");

    // Only New, Edit and Refresh start enabled; Void is disabled here even though a handler for it
    // is wired below.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    // Routes toolbar events to the handlers at the end of the class: New shows the popup menu,
    // Edit and Void act on the current row, and Refresh runs a plain refresh.
    jBToolbar1.addJBToolbarListener(new JBToolbarListener()
    {

      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt)
      {
      }

      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt)
      {
      }

      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt)
      {
      }

      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt)
      {
      }

      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt)
      {
      }

      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    // Texts set here from NbBundle are replaced for the four filter labels by initLang in the
    // constructor.
    jPanel1.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(
            FrmBrowseDP.class, "FrmBrowseDP.jPanel1.border.title"))); // NOI18N

    lblPeriode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblPeriode.setHorizontalAlignment(SwingConstants.RIGHT);
    lblPeriode.setText(NbBundle.getMessage(FrmBrowseDP.class,
            "FrmBrowseDP.lblPeriode.text")); // NOI18N

    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    lblBP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblBP.setHorizontalAlignment(SwingConstants.RIGHT);
    lblBP.setText(NbBundle.getMessage(FrmBrowseDP.class,
            "FrmBrowseDP.lblBP.text")); // NOI18N

    lblDPType.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblDPType.setHorizontalAlignment(SwingConstants.RIGHT);
    lblDPType.setText(NbBundle.getMessage(FrmBrowseDP.class,
            "FrmBrowseDP.lblDPType.text")); // NOI18N

    lblAktif.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblAktif.setHorizontalAlignment(SwingConstants.RIGHT);
    lblAktif.setText(NbBundle.getMessage(FrmBrowseDP.class,
            "FrmBrowseDP.lblAktif.text")); // NOI18N

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText(NbBundle.getMessage(FrmBrowseDP.class,
            "FrmBrowseDP.jLabel1.text")); // NOI18N

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText(NbBundle.getMessage(FrmBrowseDP.class,
            "FrmBrowseDP.jLabel2.text")); // NOI18N

    // Lays out the filter panel as two columns, with right-aligned labels on the left and the
    // matching filter widgets on the right.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // The project and department pickers stretch to the panel width, while the period, type and
    // partner widgets keep fixed preferred widths.
    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
            Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().
            addContainerGap().addGroup(jPanel1Layout.createParallelGroup(
                    Alignment.LEADING).addComponent(lblDPType, Alignment.TRAILING).
            addComponent(lblPeriode, Alignment.TRAILING).addComponent(lblBP,
                    Alignment.TRAILING).addComponent(jLabel2, Alignment.TRAILING).
            addComponent(jLabel1, Alignment.TRAILING).
            addComponent(lblAktif, Alignment.TRAILING)).addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED).addGroup(
                    jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addGroup(jPanel1Layout.createSequentialGroup().addGroup(
                            jPanel1Layout.createParallelGroup(
                            Alignment.LEADING).addComponent(jBOSPeriode1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE).addComponent(
                            jCboDPType1, GroupLayout.PREFERRED_SIZE, 186,
                            GroupLayout.PREFERRED_SIZE).addComponent(pikBP1,
                            GroupLayout.PREFERRED_SIZE, 327,
                            GroupLayout.PREFERRED_SIZE).addComponent(
                            pikDept1, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                            addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                            addContainerGap()).addGroup(jPanel1Layout.
                            createSequentialGroup().addComponent(
                                    jCboAktif1, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE).addContainerGap(
                            327, Short.MAX_VALUE)))));
    // Stacks one label-and-widget row per filter from top to bottom; the gap above the department
    // row may stretch up to Short.MAX_VALUE.
    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
            Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().
            addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addComponent(lblPeriode).addComponent(jBOSPeriode1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED).
            addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addComponent(lblDPType).addComponent(jCboDPType1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED).
            addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addComponent(lblBP).addComponent(pikBP1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED, 10,
                            Short.MAX_VALUE).
            addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addComponent(jLabel2).addComponent(pikDept1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED).
            addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addComponent(jLabel1).addComponent(pikPrj1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED).
            addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).
                    addComponent(lblAktif).addComponent(
                    jCboAktif1, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
            addGap(26, 26, 26)));

    // Bound to dsv rather than qds, so the binding holds across refreshes that rebuild qds.
    jBdbTable1.setDataSet(dsv);
    // Turns off the table's own popup menu, so right-clicks on the grid do not open one.
    jBdbTable1.setPopupMenuEnabled(false);
    // A left double-click opens the current row for editing.
    jBdbTable1.addMouseListener(new MouseAdapter()
    {

      @Override
      public void mouseClicked(MouseEvent evt)
      {
        jBdbTable1MouseClicked(evt);
      }
    });
    // Enter opens the current row for editing.
    jBdbTable1.addKeyListener(new KeyAdapter()
    {

      @Override
      public void keyPressed(KeyEvent evt)
      {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    // The filter panel sits above the scrollable table; the table takes any extra height.
    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(
            jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(
                    Alignment.LEADING).addGroup(Alignment.TRAILING,
                            jFormBackgroundPanel1Layout.createSequentialGroup().
                            addContainerGap().addGroup(
                                    jFormBackgroundPanel1Layout.
                                    createParallelGroup(Alignment.TRAILING).
                                    addComponent(jScrollPane1, Alignment.LEADING,
                                            GroupLayout.DEFAULT_SIZE, 555,
                                            Short.MAX_VALUE).addComponent(
                                            jPanel1, Alignment.LEADING,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE)).addContainerGap()));
    jFormBackgroundPanel1Layout.setVerticalGroup(jFormBackgroundPanel1Layout.
            createParallelGroup(Alignment.LEADING).addGroup(
                    jFormBackgroundPanel1Layout.createSequentialGroup().
                    addContainerGap().addComponent(jPanel1,
                            GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE).addPreferredGap(
                            LayoutStyle.ComponentPlacement.RELATED).addComponent(
                            jScrollPane1, GroupLayout.DEFAULT_SIZE, 181,
                            Short.MAX_VALUE)));

    jFormLabel1.setText("DAFTAR UANG MUKA");

    jBStatusbarDialog1.setShowF2(false);

    // Orders the frame from top to bottom: toolbar, title label, filter-and-table panel, then
    // status bar.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).
            addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 605,
                    Short.MAX_VALUE).addGroup(layout.createSequentialGroup().
            addContainerGap().addGroup(layout.createParallelGroup(
                    Alignment.LEADING).addComponent(jFormBackgroundPanel1,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE).addComponent(jFormLabel1,
                            Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581,
                            Short.MAX_VALUE)).addContainerGap()).addComponent(
                    jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).
            addGroup(layout.createSequentialGroup().addComponent(
                    jBToolbar1, GroupLayout.PREFERRED_SIZE, 25,
                    GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(
                    jFormLabel1, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                    addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(6,
                                    6, 6).addComponent(jBStatusbarDialog1,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)));

    // Sizes the frame to its preferred layout; no data is loaded at this point.
    pack();
  }//GEN-END:initComponents

  /**
   * Reacts only to the left button with a click count of exactly 2. Single clicks and other
   * buttons only move the selection.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt)//GEN-FIRST:event_jBdbTable1MouseClicked
  {//GEN-HEADEREND:event_jBdbTable1MouseClicked
    if (evt.getButton() == MouseEvent.BUTTON1)
    {
      if (evt.getClickCount() == 2)
      {
        doEdit();
      }
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  /**
   * Enter does the same as a double-click, opening the document behind the current row.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt)//GEN-FIRST:event_jBdbTable1KeyPressed
  {//GEN-HEADEREND:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      doEdit();
    } else if (evt.getKeyCode() == KeyEvent.VK_F1)
    {
      findByRefNo();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2)
    {
      findByPaidNo();
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  /**
   * Runs the plain refresh, so no number search is applied.
   */
  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
  {//GEN-HEADEREND:event_jBToolbar1ToolbarRefreshPerformed
    doRefresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  /**
   * Voids the document behind the current row; reached only when the toolbar's Void button is
   * enabled.
   */
  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
  {//GEN-HEADEREND:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  /**
   * Opens the current row's payment or receipt document for editing, the same as a double-click or
   * Enter.
   */
  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
  {//GEN-HEADEREND:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  /**
   * The x coordinate is half the button's width, and y is the button's height. For a button 24
   * wide and 22 high, the menu opens at (12, 22) relative to the button, just below its bottom
   * edge.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt)//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
  {//GEN-HEADEREND:event_jBToolbar1ToolbarNewPerformed
    popupMenu.show(jBToolbar1.getBtnNew(), jBToolbar1.getBtnNew().getWidth() / 2,
            jBToolbar1.getBtnNew().getHeight());
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  /**
   * Looks up UI texts with this.getClass() as the key owner, so a subclass would look in its own
   * resources.
   */
  @Override
  public String getResourcesUI(String key)
  {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * Always returns null; business captions in initTable come straight from l.getMessageBL instead.
   */
  @Override
  public String getResourcesBL(String key)
  {
    return null;
  }

  /**
   * Always returns null; this frame makes no library-resource lookups through this method.
   */
  @Override
  public String getResourcesLib(String key)
  {
    return null;
  }
}
