/*
 * Shows a singleton lookup dialog that lists job cards with their work order, sales order number
 * and customer, narrowed by the filter panel, and hands back the chosen job card number. The
 * constructor runs init, which builds the widgets, applies localized text, sets up the toolbar's
 * permissions, sets default filter values and runs a first query. Every reload goes through
 * refresh. It rebuilds the SQL from the current filter controls, reopens qds, reapplies the column
 * captions and rebinds dataSetView, which is the dataset the table shows. A double click, Enter or
 * the OK button copies the first column of the current row as the selected id.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.JobCard;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboWorkType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the dialog, as an InstanceObserver whose doUpdate drops the shared instance, and as the
 * ResourceGetter for its own localized strings.
 */
public class DlgJobCard extends JBDialog 
    implements RowFilterListener, InstanceObserver, ResourceGetter {

  /**
   * Passed to the error dialog in Load, so failed queries are logged as well as shown.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgJobCard.class);
  /**
   * Created lazily by getInstance and reset to null by doUpdate, so the next getInstance call
   * builds a fresh dialog.
   */
  private static DlgJobCard singleton = null;
  /**
   * Given to the toolbar together with the default BAuthMgr in init, which ties the toolbar to
   * this object id's permissions.
   */
  final static String OBJID = "620102";

  /**
   * Holds the result of the latest query; refresh closes it and gives it a new query each time
   * rather than creating a new dataset.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view, not to qds, so refresh can reopen qds and then point the view
   * at the new storage without touching the table.
   */
  private DataSetView dataSetView = new DataSetView();

  /**
   * Set only while f1Action runs, so a number typed at the F1 prompt filters a single load and
   * does not stick to later refreshes.
   */
  String JobCardNo = null;
  LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboAktif jCboAktif1;
  private JCboWorkType jCboWorkType1;
  private JLabel jLabel1;
  private JLabel jLabel18;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private PikCust pikCust2;
  private JTextField txtSONO;
  private JTextField txtWONO;

  /**
   * The hard-coded title is replaced by the localized one in initLang, which init runs.
   */
  public DlgJobCard() {
    super(ScreenManager.getParent(), "Daftar Job Card");
    init();
  }

  /**
   * Synchronized so that two callers racing on the first access cannot each create a dialog.
   */
  public synchronized static DlgJobCard getInstance() {
    if (DlgJobCard.singleton == null) {
      DlgJobCard.singleton = new DlgJobCard();
    }
    return DlgJobCard.singleton;
  }

  private void initForm(){
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Must run after qds.open, because the columns only exist once the query has been opened. Every
   * column is disabled first, then each one gets a localized caption and width; the customer name
   * caption comes from BP's bundle and the rest from JobCard's.
   */
  private void initTable(){

    BUtil.setEnabledAllColumnDataSet(qds, false);

    qds.getColumn("jobcardno").setCaption(
      l.getMessageBL(JobCard.class, "col.jobcardno"));
    qds.getColumn("jobcardno").setWidth(9);

    qds.getColumn("jobcarddate").setCaption(
      l.getMessageBL(JobCard.class, "col.jobcarddate"));
    qds.getColumn("jobcarddate").setFormatter(UIMgr.getDateYMD());
    qds.getColumn("jobcarddate").setWidth(10);

    qds.getColumn("bpname").setCaption(
        l.getMessageBL(BP.class, "col.bpname"));
    qds.getColumn("bpname").setWidth(16);

    qds.getColumn("wono").setCaption(
      l.getMessageBL(JobCard.class, "col.wono"));
    qds.getColumn("wono").setWidth(10);

    qds.getColumn("sono").setCaption(
      l.getMessageBL(JobCard.class, "col.sono"));
    qds.getColumn("sono").setWidth(10);

    qds.getColumn("jobnote").setCaption(
      l.getMessageBL(JobCard.class, "col.jobnote"));
    qds.getColumn("jobnote").setWidth(16);

    qds.getColumn("used").setCaption(
        l.getMessageBL(JobCard.class, "col.used"));
    qds.getColumn("used").setWidth(10);
  }

  /**
   * Each active filter adds one condition joined with AND. For example, typing "12" in the WO
   * field and choosing the unused state adds an upper-case LIKE on jc.wono and a clause that
   * treats both false and NULL in used as unused.
   */
  public void refresh() {

    // The inner join to wo drops job cards without a matching work order, while the left join to
    // bp keeps rows whose work order has no matching customer, leaving bpname empty for them.
    StringBuffer sql = new StringBuffer("SELECT jc.jobcardno, jc.jobcarddate, "
                     + "bp.bpname, jc.wono, wo.sono, jc.jobnote, jc.used"
                     + " FROM jobcard jc JOIN wo ON jc.wono=wo.wono "
                     + "LEFT JOIN bp ON wo.custid=bp.bpid ");

    StringBuffer filter = new StringBuffer();

    JBSQL.ANDFilterPicker(filter, "wo.custid", pikCust2);

    // The length check means an empty string from the F1 prompt adds no condition.
    if (JobCardNo != null && JobCardNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("jc.jobcardno", JobCardNo));
    }

    JBSQL.ANDFilterCombo(filter, "wo.wotype", jCboWorkType1);

    // The WO and SO text fields only add a condition when they hold text.
    String wonoText = txtWONO.getText();
    if (wonoText !=null && wonoText.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("jc.wono",wonoText));
    }

    String sonoText = txtSONO.getText();
    if (sonoText !=null && sonoText.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("jc.sono",sonoText));
    }

    // Active job cards are those not yet used
    if (jCboAktif1.getKeyValue() != null) {
      // A key of "TRUE" selects active cards, which means unused ones with NULL counted as unused.
      // Any other non-null key selects only used cards, and a null key leaves the used state
      // unfiltered.
      if (jCboAktif1.getKeyValue().equalsIgnoreCase("TRUE")) {
        JBSQL.ANDFilter(filter, "(jc.used=false OR jc.used IS NULL)");
      } else {
        JBSQL.ANDFilter(filter, "jc.used=true");
      }
    }

    JBSQL.ANDFilterPeriode(filter, "jc.jobcarddate", jBOSPeriode1);

    // The WHERE clause is added only when at least one condition was built; otherwise every joined
    // job card is listed.
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }
    // Newest dates come first, and cards on the same date are ordered by number, highest first.
    JBSQL.setORDERBY(sql, "jc.jobcarddate desc, jc.jobcardno desc");

    // The dataset is closed before its query is replaced, so the new descriptor takes effect when
    // it is opened again.
    if (qds.isOpen())
      qds.close();

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));

    qds.open();
    // Captions and widths are reapplied after every open because reopening gives qds fresh
    // columns.
    initTable();

    // The view is closed and reattached to qds's current storage so the table shows the rows just
    // fetched.
    if (dataSetView.isOpen()){
      dataSetView.close();
    }
    dataSetView.setStorageDataSet(qds.getStorageDataSet());
    dataSetView.open();
  }

  /**
   * Shows the busy cursor while refresh runs, then moves focus to the table. Any failure is shown
   * in a localized error dialog, and the finally block restores the cursor on both success and
   * failure.
   */
  private void Load(){
    try{
      ScreenManager.setCursorThinking(this);
      refresh();
      jBdbTable1.requestFocus();
    }catch(Exception e){
      UIMgr.showErrorDialog(l.getMessageBL(null, "ex.load"), e, this, logger);
      return;
    }finally{
      ScreenManager.setCursorDefault(this);
    }
  }

  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Asks for a job card number. If the user cancels or leaves it empty, nothing is reloaded.
   * Otherwise the list is loaded once with that number as an extra filter, and the number is then
   * cleared so later F5 or toolbar refreshes show the full filtered list again.
   */
  protected void f1Action() {
    JobCardNo = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if (JobCardNo != null && JobCardNo.length() > 0) {
      Load();
      JobCardNo = null;
    }
  }
  /**
   * Reloads using only the current filter panel values.
   */
  protected void f5Action() {
    Load();
  }

  /**
   * Showing the dialog always requeries so the list is current. Hiding it clears the WO field
   * through setWono, which also enables that field again.
   */
  @Override
  public void setVisible(boolean visible) {
    if(visible == true){
      Load();
    }else
      setWono(null);
    super.setVisible(visible);
  }

  /**
   * Column 0 is jc.jobcardno because of the SELECT order in refresh, so the selected id is the job
   * card number of the current row. It is stored before the dialog's own OK handling runs.
   */
  protected void OK() {
    setSelectedID(dataSetView.getString(0));
    super.OK();
  }

  /**
   * Builds the window. The top filter panel holds a date, customer and type block next to an SO,
   * WO and active block. The table scrolls below it, the Cancel and OK buttons sit right-aligned
   * under the table, the toolbar is at the top and the status bar at the bottom. The hard-coded
   * label texts are overwritten by initLang.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
    jPanel4 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    pikCust2 = new PikCust();
    jLabel4 = new JLabel();
    jCboWorkType1 = new JCboWorkType();
    jLabel18 = new JLabel();
    jPanel5 = new JPanel();
    jLabel5 = new JLabel();
    txtSONO = new JTextField();
    jLabel6 = new JLabel();
    txtWONO = new JTextField();
    jCboAktif1 = new JCboAktif();
    jLabel7 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel3 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbarDialog1 = new JBToolbarDialog();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel4.setBackground(new Color(204, 204, 204));
    // initLang later casts this border to TitledBorder to replace its title, so changing the
    // border type here would break that cast.
    jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jPanel1.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Tanggal :");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jBOSPeriode1.setOpaque(false);

    pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust2.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Customer :");

    jCboWorkType1.setBackground(new Color(255, 255, 255));

    jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel18.setText("Tipe:");

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel18)
          .add(jLabel1)
          .add(jLabel4))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jCboWorkType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel1))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel4)
          .add(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboWorkType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel18))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel5.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("No. SO:");

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("No. WO:");

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Aktif :");

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel5)
          .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jLabel7)
            .add(jLabel6)))
        .add(12, 12, 12)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(txtWONO, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
          .add(txtSONO, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel5)
          .add(txtSONO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(txtWONO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel6))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel7))
        .addContainerGap())
    );

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(27, Short.MAX_VALUE))
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );

    // The table is bound to the view before qds has ever been opened; the view only gets storage
    // when refresh runs.
    jBdbTable1.setDataSet(dataSetView);
    // Enter on the table confirms the current row, just like OK.
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    // A single click only moves the selection; a double click confirms the row.
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel3.setOpaque(false);
    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel3.add(btnOK1);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 589, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, 589, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBStatusbarDialog1.setShowF2(false);

    // The dialog only browses, so New is disabled and only the refresh event is handled; the other
    // toolbar events are left empty.
    jBToolbarDialog1.setEnableNew(false);
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
      .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the window from the preferred sizes set in the layouts above.
    pack();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      OK();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  /**
   * Has to run after initComponents, since it writes into the labels and the filter border created
   * there.
   */
  private void initLang(){
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel18.setText(getResourcesUI("jLabel18.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    ((TitledBorder)jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
  }

  /**
   * All three lookups use this class as the key, so the dialog's strings come from bundles tied to
   * DlgJobCard.
   */
  public String getResourcesUI(String key){
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key){
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key){
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Accepts every row it is asked about, so it never hides anything.
   */
  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
    rowFilterResponse.add();
  }

  /**
   * Only forgets the shared instance; the existing dialog object is not disposed here.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Returns the field's raw text, which may be empty.
   */
  public String getWono(){
    return txtWONO.getText();
  }

  /**
   * Presets the WO filter that refresh applies to jc.wono and disables the field so the user
   * cannot change it; passing null empties the field and enables it again.
   */
  public void setWono(String wono){
    txtWONO.setText(wono);
    txtWONO.setEnabled(wono == null);
  }

  /**
   * The order matters. Widgets must exist before they are translated, made read-only or filled
   * with defaults, and the first refresh reads those defaults. That includes the default period
   * and the active combo set to index 0. The table is then focused and set as the dialog's top
   * focus component.
   */
  private void init(){
    initComponents();
    initLang();
    initForm();

    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());

    UIMgr.setPeriode(jBOSPeriode1, 0);
    ScreenManager.setCenter(this);
    jCboAktif1.setSelectedIndex(0);
    refresh();
    jBdbTable1.requestFocus();
    setTopFocusComponent(jBdbTable1);
  }

}
