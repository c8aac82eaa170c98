/*
 * A company lookup dialog: it queries the cmp table for crcid, cmpname and cmpaddr, narrowed by a
 * currency combo and a name field, and lists the rows in a read-only table. One shared instance is
 * handed out by getInstance and dropped when InstanceMgr calls doUpdate, so the next request
 * builds a new dialog. Every reload goes through Load, which runs Refresh: Refresh rebuilds the
 * SQL, reopens qds and points dsv, the table's dataset, at the new rows. The OK button, a double
 * click or Enter stores the crcid of the current row through setSelectedID and then closes through
 * OK.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also serves as the ResourceGetter that resolves its own UI strings by class through
 * LocaleInstance.
 */
public class DlgCmp extends JBDialog implements InstanceObserver, ResourceGetter{
    
  private static Logger logger = LoggerFactory.getLogger(DlgCmp.class);
  /**
   * Set by getInstance and cleared by doUpdate; the public constructor can still make instances
   * that are not tracked here.
   */
  private static DlgCmp singleton = null;
  
  /**
   * Holds the rows of the last query; Refresh closes it, replaces its query and reopens it on
   * every reload.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view and not to qds directly; Refresh reattaches it to qds's
   * storage after each reopen.
   */
  private DataSetView dsv = new DataSetView();
  private LocaleInstance l = LocaleInstance.getInstance();
  
  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private BtnRefresh btnRefresh1;
  private JBdbTable jBdbTable1;
  private JCboCrc jCboCrc1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbTextField jdbTextField1;
    
  public DlgCmp() {
    super(ScreenManager.getParent(), "Company");
    init();
  }
  
  /**
   * Synchronized so two callers can't both see null and build two dialogs; only the instance
   * created here is registered as an InstanceMgr observer.
   */
  public static synchronized DlgCmp getInstance(){
    if (singleton == null) {
      singleton = new DlgCmp();
      InstanceMgr.getInstance().addObserver(singleton);      
    }
    return singleton;
  }
  
  private void initForm() {        
    TableUtil.setReadOnlyTable(jBdbTable1, true);    
  }    
  
  /**
   * Column order in the SELECT fixes the indices used below and by the selection handlers: 0 is
   * crcid, 1 cmpname, 2 cmpaddr.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer(
        "SELECT crcid, cmpname, cmpaddr FROM cmp");    
        
    StringBuffer filter = new StringBuffer();    
    // The combo condition goes in first, so a name condition is joined to it with AND.
    JBSQL.ANDFilterCombo(filter, "crcid", jCboCrc1);    
    
    String cmpName = jdbTextField1.getText();
    // A null or empty name adds no condition, so the name field only narrows the list when it
    // holds text.
    if (cmpName != null && cmpName.length() > 0)
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cmpname", cmpName));
    
    // With neither filter set, the buffer stays empty and the plain SELECT runs over every row of
    // cmp.
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }        
    
    // Closed before the query is replaced so the new descriptor takes effect when it is reopened.
    if (qds.isOpen()) qds.close();
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    
    BUtil.setEnabledAllColumnDataSet(qds, false);
    
    // Captions come from the Cmp business-layer bundle, not this dialog's UI bundle; widths are 8,
    // 13 and 14 for crcid, name and address.
    qds.getColumn(0).setCaption(l.getMessageBL(Cmp.class, "col.crcid"));
    qds.getColumn(0).setWidth(8);
    qds.getColumn(1).setCaption(l.getMessageBL(Cmp.class, "col.cmpname"));
    qds.getColumn(1).setWidth(13);
    qds.getColumn(2).setCaption(l.getMessageBL(Cmp.class, "col.cmpaddr"));
    qds.getColumn(2).setWidth(14);
    
    // Reopening the view over the storage of the reloaded qds makes the bound table show the new
    // rows.
    if (dsv.isOpen()) dsv.close();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }
  
  /**
   * Shared reload path for the constructor, setVisible, f5Action and the refresh button; any
   * failure in Refresh becomes an error dialog instead of propagating, and the finally block
   * always restores the cursor.
   */
  private void Load(){
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(
          l.getMessageUI(null, "ex.refresh"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  protected void f5Action() {
    Load();
  }

  /**
   * Reloads before showing only when the REFRESHDLG_MST registry value is true; hiding never
   * reloads.
   */
  public void setVisible(boolean visible) {
    if (visible){
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")){
        Load();
      }
    }
    super.setVisible(visible);
  }    

  private void initComponents() {

    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jCboCrc1 = new JCboCrc();
    jdbLabel2 = new JdbLabel();
    jdbTextField1 = new JdbTextField();
    btnRefresh1 = new BtnRefresh();
    jPanel4 = new JPanel();
    btnHelp1 = new BtnHelp();
    jPanel3 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    // Disposing on close does not clear singleton, so getInstance can return this instance after
    // the window is closed.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    // Read-only and with row appending off, the table only selects rows and never edits the data.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.setEnabledAppendRow(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    // Made as a TitledBorder because initLang casts this border to TitledBorder to retitle it;
    // another border type would throw a ClassCastException there.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    // Placeholder text; initLang replaces it from the resource bundle right after initComponents.
    jdbLabel1.setText("Mata Uang :");
    jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jCboCrc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jdbLabel2.setText("Nama Company :");
    jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    btnRefresh1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 96, Short.MAX_VALUE)
            .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE))
    );

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
            .addContainerGap())
    );

    jPanel4.setLayout(new java.awt.BorderLayout());
    jPanel4.add(btnHelp1, java.awt.BorderLayout.WEST);

    jPanel3.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));
    jPanel3.setOpaque(false);

    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnOK1);

    jPanel4.add(jPanel3, java.awt.BorderLayout.EAST);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE))
            .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );

    pack();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Takes column 0, crcid, of the view's current row; with no row the value depends on how
   * DataSetView answers on an empty set.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    setSelectedID(dsv.getString(0));    
    OK();
  }

  /**
   * Only a double click selects; single clicks just move the current row.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2){
      setSelectedID(dsv.getString(0));
      OK();
    }
  }

  /**
   * Enter selects the current row and closes, the same as OK.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER){
      setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void btnRefresh1ActionPerformed(ActionEvent evt) {
    Load();
  }     
  
  @Override
  public void doUpdate() {
    // Drops only the static reference; this dialog is not disposed here, and the next getInstance
    // builds and registers a fresh one.
    singleton = null;
  }
  
  /**
   * Must run after initComponents, since it writes to the labels and the panel border made there.
   */
  private void initLang() {    
    setTitle(getResourcesUI("title")); 
    
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
    ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));       
  }

  @Override
  public String getResourcesUI(String key) {
    // Keys are looked up under this object's runtime class, so a subclass would read its own
    // bundle entries.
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
   * initForm must follow initComponents because it sets read-only mode on the created table; Load
   * runs here as well, so the list is filled even if setVisible skips its reload.
   */
  private void init() {    
    initComponents();
    initLang();
    initForm();
    
    ScreenManager.setCenter(this);
    Load();
    jBdbTable1.requestFocus();
    // Marks the table as the component that JBDialog should focus first.
    setTopFocusComponent(jBdbTable1);
  }
}
