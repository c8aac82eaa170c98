/*
 * Shows a list of memorized transactions of one kind and returns the numbers of the rows the user
 * ticks as an ArrayList<String>. The constructor picks the SQL, base condition and date column
 * from the MemorizedEnum. Nothing is loaded until the dialog is shown: setVisible(true), the
 * refresh button and F5 all call doLoad. doLoad builds the WHERE clause, reopens the query,
 * attaches the column listener, and rebinds the view that the table displays. ColumnChangeAdapter
 * keeps selectedobject in step with the ticks as the user clicks them.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.factory.memorized.MemorizedConstants;
import com.galdenix.bee.ui.factory.memorized.MemorizedCustomFilter;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog's result type is ArrayList<String>: the "number" values of the ticked rows, gathered
 * into the inherited selectedobject by ColumnChangeAdapter.
 */
public class DlgMemorized extends JBDialog<ArrayList<String>> implements
        MemorizedConstants {

    /**
     * Logs listener registration errors in initListener and is passed to the error dialog in
     * doLoad.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgMemorized.class);
    /**
     * Holds the rows of the current query. doLoad replaces its query on every load, so its columns
     * are rebuilt each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view rather than to qds. doLoad points it at qds's storage after
     * each reload.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Every mode selects the same four aliases: check, date, number and note. initTable and
     * ColumnChangeAdapter look columns up by these aliases, so a new mode must keep them.
     */
    private String baseQuery;
    /**
     * Always the first AND term of the WHERE clause, ahead of the period filter and the custom
     * filter.
     */
    private String baseCondition;
    /**
     * May be null. It is read on every load, so a change shows up on the next show, refresh or F5.
     */
    private MemorizedCustomFilter customFilter;
    /**
     * Holds the real table column and not the "date" alias, because SQL WHERE clauses cannot refer
     * to select-list aliases.
     */
    private String dateColumn;
    /**
     * Created once by initListener and reused, so later loads never register a second listener.
     */
    private ColumnChangeListener listener;
    // Variables declaration - do not modify
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    // End of variables declaration

    public DlgMemorized(MemorizedEnum memorizedType) {
        // Same as the two-argument constructor with no custom filter.
        this(memorizedType, null);
    }

    public DlgMemorized(MemorizedEnum memorizedType, MemorizedCustomFilter customFilter) {
        // The main frame is the dialog's parent.
        super(ScreenManager.getMainFrame(), "Memorized");
        initComponents();
        // initForm configures components, so it must run after initComponents has created them.
        initForm();
        // Only stores the query parts and the title. The first load waits for setVisible(true).
        setMemorizedType(memorizedType);
        setTopFocusComponent(jBdbTable1);//inisialisasi komponen default saat form dibuka
        // Assigned after setMemorizedType, which is harmless because doLoad reads it only when the
        // dialog is shown.
        this.customFilter = customFilter;
    }

    /**
     * Takes effect on the next doLoad, not immediately.
     */
    public void setCustomFilter(MemorizedCustomFilter customFilter) {
        this.customFilter = customFilter;
    }

    private void initForm() {
        // Focus starts on column 0, the "check" column, once the query is loaded.
        jBdbTable1.setAppendFocusColumn(0);
        TableUtil.setReadOnlyTable(jBdbTable1, true);
        // initComponents turns period checking off, so this branch is skipped when the dialog is
        // built.
        if (jBOSPeriode1.isPeriodCheck()) {
            UIMgr.setPeriode(jBOSPeriode1, 0);
        }
        ScreenManager.setCenter(this);
    }

    /**
     * Maps each mode to a source table, a filter, a date column and a title. A mode not listed
     * here leaves all three query fields unset.
     */
    private void setMemorizedType(MemorizedEnum memorizedType) {
        if (MemorizedEnum.MODE_PO.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, podate AS date, pono AS number, memorizednote AS note FROM po";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "podate";
            setTitle("Memorized Order Pembelian");
        } else if (MemorizedEnum.MODE_PURC.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, purcdate AS date, purcno AS number, memorizednote AS note FROM purc";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "purcdate";
            setTitle("Memorized Invoice Pembelian");
        } else if (MemorizedEnum.MODE_SADJ.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, sadjdate AS date, sadjno AS number, memorizednote AS note FROM sadj";
            // isautogen=FALSE limits the list to rows users entered, for the modes whose tables
            // carry that flag.
            baseCondition = "isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "sadjdate";
            setTitle("Memorized Penyesuaian Stok");
        } else if (MemorizedEnum.MODE_STTR.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, sttrdate AS date, sttrno AS number, memorizednote AS note FROM sttr";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "sttrdate";
            setTitle("Memorized Mutasi Stok");
        } else if (MemorizedEnum.MODE_CADJ.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, cadjdate AS date, cadjno AS number, memorizednote AS note FROM cadj";
            baseCondition = "cadjtype='CADJ' AND isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "cadjdate";
            setTitle("Memorized Penyesuaian Kas");
        } else if (MemorizedEnum.MODE_CSTR.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, cstrdate AS date, cstrno AS number, memorizednote AS note FROM cstr";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "cstrdate";
            setTitle("Memorized Mutasi Kas");
        } else if (MemorizedEnum.MODE_SO.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, sodate AS date, sono AS number, memorizednote AS note FROM so";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "sodate";
            setTitle("Memorized Order Penjualan");
        } else if (MemorizedEnum.MODE_SALE.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, saledate AS date, saleno AS number, memorizednote AS note FROM sale";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "saledate";
            setTitle("Memorized Invoice Penjualan");
        } else if (MemorizedEnum.MODE_PAY.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, paydate AS date, payno AS number, memorizednote AS note FROM pay";
            // pay holds two kinds of records. paytype 'PAY' selects this mode and 'DP' selects
            // MODE_PAY_DP below.
            baseCondition = "paytype='PAY' AND isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "paydate";
            setTitle("Memorized Pembayaran Hutang");
        } else if (MemorizedEnum.MODE_PAY_DP.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, paydate AS date, payno AS number, memorizednote AS note FROM pay";
            baseCondition = "paytype='DP' AND isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "paydate";
            setTitle("Memorized Pembayaran Uang Muka Supplier");
        } else if (MemorizedEnum.MODE_RCV.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, rcvdate AS date, rcvno AS number, memorizednote AS note FROM rcv";
            // rcv is split the same way as pay: rcvtype 'RCV' here and 'DP' in MODE_RCV_DP.
            baseCondition = "rcvtype='RCV' AND isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "rcvdate";
            setTitle("Memorized Penerimaan Pembayaran Piutang");
        } else if (MemorizedEnum.MODE_RCV_DP.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, rcvdate AS date, rcvno AS number, memorizednote AS note FROM rcv";
            baseCondition = "rcvtype='DP' AND isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "rcvdate";
            setTitle("Memorized Penerimaan Pembayaran Uang Muka Customer");
        } else if (MemorizedEnum.MODE_CONS.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, consdate AS date, consno AS number, memorizednote AS note FROM cons";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "consdate";
            setTitle("Memorized Konsinyasi Masuk");
        } else if (MemorizedEnum.MODE_FCN.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, fcndate AS date, fcnno AS number, memorizednote AS note FROM fcn";
            baseCondition = "ismemorized=TRUE";
            dateColumn = "fcndate";
            setTitle("Memorized Nota Potong");
        } else if (MemorizedEnum.MODE_JNL.equals(memorizedType)) {
            baseQuery = "SELECT false AS check, jnldate AS date, jnlno AS number, memorizednote AS note FROM jnl";
            baseCondition = "isautogen=FALSE AND ismemorized=TRUE";
            dateColumn = "jnldate";
            setTitle("Memorized Jurnal Umum");
        }
    }

    /**
     * Must run after every open, because a new query creates new Column objects with default
     * captions and editability. It locks all columns, then unlocks only "check", so the tick box
     * is the only thing the user can edit.
     */
    private void initTable() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("check").setEditable(true);
        qds.getColumn("check").setCaption("Cek");
        qds.getColumn("check").setWidth(5);
        qds.getColumn("date").setCaption("Tanggal");
        qds.getColumn("date").setWidth(8);
        qds.getColumn("number").setCaption("Nomor");
        qds.getColumn("number").setWidth(12);
        qds.getColumn("note").setCaption("Keterangan");
        qds.getColumn("note").setWidth(18);
    }

    /**
     * Adds the shared listener with qds closed and reopens qds afterwards. On later loads it
     * removes the listener before adding it again, so there is always exactly one registration.
     * Errors are only logged, so the load goes on even if ticks are not being tracked.
     */
    private void initListener() {
        if (null == listener) {
            listener = new ColumnChangeAdapter();
            try {
                qds.close();
                qds.addColumnChangeListener(listener);
                qds.open();
            } catch (TooManyListenersException ex) {
                logger.error("", ex);
            } catch (DataSetException ex) {
                logger.error("", ex);
            }
        } else {
            try {
                qds.close();
                // Removing first avoids TooManyListenersException on the second and later loads.
                qds.removeColumnChangeListener(listener);
                qds.addColumnChangeListener(listener);
                qds.open();
            } catch (TooManyListenersException ex) {
                logger.error("", ex);
            } catch (DataSetException ex) {
                logger.error("", ex);
            }
        }

    }

    /**
     * Builds the WHERE clause as baseCondition AND the period filter on dateColumn AND the custom
     * filter, when one is present. For example, MODE_PAY_DP with a custom filter yields
     * paytype='DP' AND isautogen=FALSE AND ismemorized=TRUE, then the period term, then the custom
     * term. It then reloads qds, reattaches the listener, sets captions and rebinds dsv.
     */
    private void doLoad() {
        try {
            ScreenManager.setCursorThinking(this);
            StringBuilder sql = new StringBuilder(baseQuery);
            StringBuilder filter = new StringBuilder();
            JBSQL.ANDFilter(filter, baseCondition);
            JBSQL.ANDFilterPeriode(filter, dateColumn, jBOSPeriode1);
            // The custom term is skipped when either the filter object or its text is null.
            if (null != customFilter && null != customFilter.getCustomFilter()) {
                JBSQL.ANDFilter(filter, customFilter.getCustomFilter());
            }
            JBSQL.setWHERE(sql, filter);
            // The reloaded rows all start unticked, so earlier ticks no longer apply.
            selectedobject = null;
            if (qds.isOpen()) {
                qds.close();
            }
            // Sets none of the metadata update flags before the query is replaced.
            qds.setMetaDataUpdate(MetaDataUpdate.NONE);
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            // Must come after open, because initListener itself closes and reopens qds.
            initListener();
            // Marks "number" as the row identifier, the same value the listener stores in
            // selectedobject.
            qds.setRowId("number", true);
            initTable();
            // dsv may still point at the old storage from a previous load, so it is closed and
            // reattached to the new one.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Load Data", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void OK() {
        super.OK();
    }

    @Override
    public void setVisible(boolean visible) {
        // The data is reloaded on every show, before super.setVisible, so the table is filled when
        // it appears. Hiding the dialog does not load.
        if (visible) {
            doLoad();
        }
        super.setVisible(visible);
    }

    /**
     * Same reload as the refresh button.
     */
    protected void f5Action() {
        doLoad();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        // Generated layout code. The table is bound to dsv here, before dsv has any storage. Rows
        // appear only after doLoad attaches it.
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        btnRefresh1 = new BtnRefresh();
        jBOSPeriode1 = new JBOSPeriode();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes of the dialog instead of just hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        jBdbTable1.setDataSet(dsv);
        // The table allows no deletes, appends or popup menu, so only the tick box can change
        // data.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setPopupMenuEnabled(false);
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel2.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(DlgMemorized.class, "DlgMemorized.jLabel1.text")); // NOI18N

        btnRefresh1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        // Period filtering starts off, which is also why initForm skips setting a default period.
        jBOSPeriode1.setPeriodCheck(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 65, Short.MAX_VALUE).addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
                jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jFormBackgroundPanel1Layout.setVerticalGroup(
                jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Hides the F1 and F2 key hints in the status bar.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    /**
     * Reloads with the period and filters as they are now.
     */
    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        doLoad();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        // Cancel comes from JBDialog.
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Routes through the overridden OK.
        OK();
    }

    /**
     * An inner class, so it writes straight into the enclosing dialog's selectedobject. validate
     * runs before each value is posted and decides whether changed should act on it.
     */
    class ColumnChangeAdapter implements ColumnChangeListener {

        /**
         * Passes validate's verdict to the next changed call for the same edit.
         */
        private boolean proceed = false;

        @Override
        public void changed(DataSet dataSet, Column column, Variant variant) {
            // Skips edits that do not change the value. Otherwise setting a tick that is already
            // set would add the same number twice.
            if (!proceed) {
                return;
            }
            if ("check".equals(column.getColumnName())) {
                // Created on the first real tick or untick, so it stays null if the user never
                // changes a box.
                if (selectedobject == null) {
                    selectedobject = new ArrayList<String>();
                }
                // Ticking appends the row's number. Unticking removes one matching entry, which is
                // the only one because of the proceed guard.
                if (true == variant.getBoolean()) {
                    selectedobject.add(dataSet.getString("number"));
                } else {
                    selectedobject.remove(dataSet.getString("number"));
                }
            }
        }

        @Override
        public void validate(DataSet dataSet, Column column, Variant variant)
                throws Exception, DataSetException {
            // dataSet still holds the old value and variant the new one. For example, old false
            // and new true sets proceed to true, and changed then adds the number. Edits to other
            // columns leave proceed as it was, but changed ignores those columns anyway.
            if ("check".equals(column.getColumnName())) {
                if (dataSet.getBoolean("check") != variant.getBoolean()) {
                    proceed = true;
                } else {
                    proceed = false;
                }
            }
        }
    }
}
