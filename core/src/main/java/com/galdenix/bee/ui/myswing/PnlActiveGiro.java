/*
 * Panel that lists the rows of the database function fGridActiveGiro for one mode in a read-only
 * table with a refresh button. The constructor builds the components, relabels the button and then
 * calls Load, which runs Refresh under a busy cursor and reports any failure in an error dialog.
 * Refresh reopens the query data set, captions its columns in initTable and then reopens the view
 * the table is bound to.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlActiveGiro extends JPanel implements ResourceGetter {
    LocaleInstance l = LocaleInstance.getInstance();

    private static Logger logger = LoggerFactory.getLogger(PnlActiveGiro.class);
    /**
     * Mode values passed to fGridActiveGiro; they also choose the caption of column 2 in
     * initTable. Any other string still runs the query but leaves that caption unset by this
     * class.
     */
    public static final String MODE_IN = "I";
    public static final String MODE_OUT = "O";
    /**
     * Reloaded on every Refresh; the table never reads qds directly, only through dsv, which is
     * pointed at its storage.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();

    /**
     * Fixed at construction and put into the SQL each time Refresh runs.
     */
    String mode;

    /**
     * initComponents must come first: it creates the button that initLang relabels and binds the
     * table to dsv before Load fills it.
     */
    public PnlActiveGiro(String mode) {
        this.mode = mode;
        initComponents();
        initLang();
        Load();
        jBdbTable1.requestFocus();
    }

    private void initLang() {
        btnDashBoard1.setText(getResourcesUI("btnDashBoard1.text"));
    }

    /**
     * Lets any query failure propagate; Load, its only caller here, turns it into an error dialog.
     */
    public void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        // The mode goes through BHelp.QuoteSingle and is inlined as the function's only argument.
        sql.append(String.format("SELECT f.* FROM fGridActiveGiro(%s) f", BHelp.QuoteSingle(mode)));

        // Nothing is appended, so the buffer handed to JBSQL.setWHERE stays empty.
        StringBuffer filter = new StringBuffer();

        JBSQL.setWHERE(sql, filter);
        // Latest due date first; rows with the same due date are ordered by bpname.
        JBSQL.setORDERBY(sql, "f.duedate desc, f.bpname");

        // The query descriptor is replaced on every refresh, so an open data set is closed before
        // it changes.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // Must follow qds.open(), because the columns captioned there only exist once the query
        // has run.
        initTable();

        // The view is closed and pointed at the new storage so the bound table shows the freshly
        // loaded rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Relies on the column order returned by fGridActiveGiro: index 0 gets the date caption, index
     * 2 the from or for caption and index 3 the nominal caption, and all three are made read-only.
     * If fewer than four columns come back, getColumn throws and Load reports it.
     */
    private void initTable() {
        qds.getColumn(0).setCaption(getResourcesUI("initTable.date"));
        qds.getColumn(0).setWidth(8);
        qds.getColumn(0).setEditable(false);
        qds.getColumn(1).setVisible(0);
        if (MODE_IN.equals(mode)) {
            qds.getColumn(2).setCaption(getResourcesUI("initTable.from"));
        } else if (MODE_OUT.equals(mode)) {
            qds.getColumn(2).setCaption(getResourcesUI("initTable.for"));
        }
        qds.getColumn(2).setWidth(14);
        qds.getColumn(2).setEditable(false);
        qds.getColumn(3).setCaption(getResourcesUI("initTable.nominal"));
        qds.getColumn(3).setWidth(10);
        qds.getColumn(3).setEditable(false);
    }

    /**
     * Shared by the constructor and the refresh button; an exception from Refresh goes to
     * UIMgr.showErrorDialog with this panel and the logger, and the finally block restores the
     * default cursor on success and failure alike.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);

            Refresh();
            jBdbTable1.requestFocus();

        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }   
    


    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(),key);
    }
    
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(),key);
    }
    
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(),key);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        btnDashBoard1 = new BtnDashBoard();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();

        // Temporary label; initLang replaces it from the resources right after construction.
        btnDashBoard1.setText("Refresh");
        btnDashBoard1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDashBoard1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(248, Short.MAX_VALUE)
                .addComponent(btnDashBoard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnDashBoard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jScrollPane1.setBorder(null);

        // Bound to the view, not to qds, so Refresh can close and reopen qds without rebinding the
        // table.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
        );
    }

    /**
     * Reruns the whole Load, so a failed refresh gets the same cursor handling and error dialog as
     * the first load.
     */
    private void btnDashBoard1ActionPerformed(ActionEvent evt) {
        Load();
    }

    private BtnDashBoard btnDashBoard1;
    private JBdbTable jBdbTable1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
}
