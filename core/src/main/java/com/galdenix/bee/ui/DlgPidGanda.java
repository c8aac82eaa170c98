/*
 * Shows the stock rows that share one pid, lets the user pick one, and hands the picked row back
 * through setSelectedRow. The constructor runs init, which builds the widgets, applies locale
 * text, stores a query bound to the given pid and loads it at once. refresh runs that query into
 * qds, and dsv views the same storage, so the table bound to dsv shows the result. A double-click,
 * Enter or the OK button all end in OK, which copies the current row's item, warehouse, pid and
 * quantity. One shared instance lives in a static field until Reset or doUpdate clears it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered with InstanceMgr as an observer when getInstance creates it, so doUpdate can drop the
 * shared instance.
 */
public class DlgPidGanda extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgPidGanda.class);
    /**
     * Shared instance returned by getInstance; null means the next call builds a new dialog.
     */
    private static DlgPidGanda singleton = null;
    public  String retval = null;
    /**
     * Holds the raw query result; its column settings decide what the table shows, though the
     * table reads through dsv.
     */
    QueryDataSet qds = new QueryDataSet();
    StringBuffer sql = new StringBuffer();
    private String whid = null;
    /**
     * Filled once in init; refresh rebuilds the SQL from it on every call.
     */
    private String QUERY="";
    /**
     * Carries the single pid parameter that fills the placeholder in QUERY.
     */
    private ParameterRow queryParams = new ParameterRow();
    StringBuffer filter = new StringBuffer();
    int selectedRow;
    /**
     * View over the storage of qds; the table and OK both read the current row from here.
     */
    DataSetView dsv = new DataSetView();
    LocaleInstance l = LocaleInstance.getInstance();

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;


    /**
     * spid becomes the query's pid parameter, and the rows are loaded during construction, so
     * building the dialog already hits the database.
     */
    public DlgPidGanda(String spid) {
        super(ScreenManager.getParent(), "Daftar Item");
        init(spid);
    }


    /**
     * spid is used only when no instance exists yet. A later call with a different pid returns the
     * existing dialog, still showing the first pid's rows, until Reset or doUpdate clears the
     * field. The method is synchronized, so two threads cannot both create and register an
     * instance.
     */
    public static synchronized DlgPidGanda getInstance(String spid) {
        if (singleton == null) {
            singleton = new DlgPidGanda(spid);
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Keeps the table from adding new rows, since the list is read-only query output.
     */
    private void initForm() {
        jBdbTable1.setEnabledAppendRow(false);
    }

    /**
     * Only drops the static reference and does not dispose the dialog. The next getInstance
     * constructs a new one and registers it as an observer again.
     */
    public void Reset() {
        singleton = null;
    }



    /**
     * Throws any query failure to the caller. Load is the wrapper that reports errors to the user.
     */
    public void refresh() throws Exception {
                sql = new StringBuffer(QUERY);

                        // qds is closed before its query descriptor is replaced, so the new query
                        // is the one used when it opens again.
                        if (qds.isOpen()) {
                            qds.close();
                        }

                        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString(), queryParams));

                qds.open();

                // Every column is hidden first, then only the five below are shown with their
                // widths. These names must match the SELECT list built in init. For example,
                // renaming stock.whid in the query would make getColumn("whid") fail.
                for (int i = 0; i < qds.getColumnCount(); i++) {
                    qds.getColumn(i).setVisible(0);
                }

                qds.getColumn("whid").setVisible(1);
                qds.getColumn("whid").setWidth(3);
                qds.getColumn("itemid").setVisible(1);
                qds.getColumn("itemid").setWidth(10);
                qds.getColumn("pid").setVisible(1);
                qds.getColumn("pid").setWidth(5);
                qds.getColumn("itemdesc").setVisible(1);
                qds.getColumn("itemdesc").setWidth(20);
                qds.getColumn("qty").setVisible(1);
                qds.getColumn("qty").setWidth(4);

                // The result is read-only, so the table cannot write edits back.
                qds.setEditable(false);

                // dsv is closed and pointed at qds's storage again after each refresh, so the
                // table, bound to dsv, shows the new rows.
                if(dsv.isOpen()) dsv.close();
                dsv.setStorageDataSet(qds.getStorageDataSet());
                dsv.open();
    }

    /**
     * Shows the busy cursor while the query runs. Any failure goes to an error dialog and the log,
     * and the finally block restores the cursor on both paths.
     */
    public void Load(){
        try {                
            ScreenManager.setCursorThinking(this);

            refresh();
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void SelectActiveRow(){
        retval=dsv.getString("itemid");

        setSelectedID(dsv.getString(1));
        selectedRow = dsv.getRow();
        
        for (int i =0;i<selectedRow;i++){
            dsv.goToRow(i);
        }
        OK();
    }

    /**
     * Builds a DataRow with dsv's structure and fills four fields from dsv's current row. pid is
     * trimmed, so a stored "P01  " is returned as "P01". The row goes to setSelectedRow before
     * super.OK closes the dialog.
     */
    @Override
    protected void OK(){
        DataRow dr = new DataRow(dsv);
        dr.setString("itemid", dsv.getString("itemid"));
        dr.setString("whid",dsv.getString("whid"));
        dr.setString("pid", dsv.getString("pid").trim());
        dr.setBigDecimal("qty", dsv.getBigDecimal("qty"));

        setSelectedRow(dr);
        super.OK();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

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

        // The table is bound to dsv rather than qds, so it follows each re-pointing done in
        // refresh.
        jBdbTable1.setDataSet(dsv);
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

        jPanel1.setOpaque(false);

        jLabel1.setText("PID Ganda");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(332, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * A single click only moves the selection; a double click accepts the clicked row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2){
            OK();
        }
    }

    /**
     * For Enter, getKeyChar returns '\n', which is 10, the same value as VK_ENTER, so this test
     * matches the Enter key.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER){
            OK();
        }
    }

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        OK();
    }

    /**
     * Called through InstanceMgr. It clears the shared instance so the next getInstance builds a
     * fresh dialog.
     */
    public void doUpdate() {
        singleton = null;
    }


    /**
     * Replaces the hard-coded title and label text with locale resources, so it must run after
     * initComponents has created jLabel1.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
    }

    public String getResourcesUI(String key){
         return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key){
         return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key){
         return l.getMessageLib(getClass(), key);
    }

    /**
     * Components come first because initLang and initForm use them. QUERY and queryParams are set
     * before Load because refresh reads both.
     */
    private void init(String spid) {
        initComponents();
        initLang();
        initForm();
        
        // The ? placeholder is filled from queryParams, and only stock rows with a positive
        // quantity are listed.
        QUERY = "SELECT stock.itemid, item.itemdesc, stock.qty, stock.whid, stock.pid FROM stock JOIN item ON stock.itemid = item.itemid WHERE pid=?"+
                " AND stock.qty>0";
        queryParams.addColumn("pid", Variant.STRING);
        queryParams.setString("pid", spid);

        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);              
        setTopFocusComponent(jBdbTable1);
    }
}
