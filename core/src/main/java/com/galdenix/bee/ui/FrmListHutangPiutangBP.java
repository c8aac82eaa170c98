/*
 * Shows one business partner's open credit purchases or sales, with each document's unpaid balance
 * split into four columns by how many days it is past due. The constructor stores the
 * partner id and mode, sets the title, and calls Refresh, which builds the SQL for the chosen mode
 * and opens qds. initTable then sets the column captions, and dsv is pointed at qds's storage so
 * the upper table, bound to dsv in initComponents, shows the rows. openTransaksi opens the
 * document in the current dsv row in its own sales or purchase form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmListHutangPiutangBP extends JInternalFrame implements
        NavigationListener {

    private static Logger logger = LoggerFactory.
            getLogger(FrmListHutangPiutangBP.class);
    /**
     * Values for mode. With any other value basicsql stays null in Refresh, and new
     * StringBuffer(null) there throws a NullPointerException.
     */
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    
    /**
     * qds holds the aged balances built by Refresh. dsv is a view over the same storage, and both
     * the upper table and openTransaksi read from it.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * dsvPaid is bound to the lower table of the split pane in initComponents.
     */
    QueryDataSet qdsPaid = new QueryDataSet();
    DataSetView dsvPaid = new DataSetView();

    /**
     * Partner id, quoted with BHelp.QuoteSingle and placed in the custid or vendorid condition of
     * the query.
     */
    private String bpid;
    private int mode;
    private int dividerLocation;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;

    /**
     * initComponents runs first because its pack() gives the frame the height used for the divider
     * position below. mode selects both the title and the table that is queried, and a mode other
     * than the two constants sets no title.
     */
    public FrmListHutangPiutangBP(String bpid, String bpname, int mode) {
        initComponents();

        this.bpid = bpid;
        this.mode = mode;
        if (mode == MODE_PURC) {
            this.setTitle("Detail Hutang " + bpname);
        }
        if (mode == MODE_SALE) {
            this.setTitle("Detail Piutang " + bpname);
        }
        this.Refresh();

        // Half the packed height plus 50 pixels. For example, a frame 300 high puts the divider at
        // 200. This replaces the 120 set in initComponents.
        dividerLocation = (this.getHeight() / 2) + 50;
        jSplitPane1.setDividerLocation(dividerLocation);
        // The listener is added only after Refresh has opened dsv.
        initListener();

    }

    /**
     * Rebuilds and reopens qds for the current mode and partner, then sets the column properties
     * and reattaches dsv to the new storage.
     */
    private void Refresh() {
        String basicsql = null;
        if (mode == MODE_PURC) {
            // Each bucket sums total-paidamt over rows whose days past the due date, today minus
            // (purcdate+duedays), meet its test. A purchase 45 days overdue lands in q2; one not
            // yet due gives a negative value and lands in q1.
            basicsql = "select purcno,_xt,sum(case when Current_date-(purcdate+duedays)<=30 then (total-paidamt) else 0 end) as q1, "
                    + "sum(case when Current_date-(purcdate+duedays)<=60 AND Current_date-(purcdate+duedays)>=31 then (total-paidamt) else 0 end) as q2, "
                    + "sum(case when Current_date-(purcdate+duedays)<=90 AND Current_date-(purcdate+duedays)>=61 then (total-paidamt) else 0 end) as q3, "
                    + "sum(case when Current_date-(purcdate+duedays)>=91 then (total-paidamt) else 0 end) as q4 "
                    + "from purc";

        }
        if (mode == MODE_SALE) {
            // The same bucket tests as the purchase query, applied to saledate+duedays on the sale
            // table.
            basicsql = "select saleno,_xt,sum(case when Current_date-(saledate+duedays)<=30 then (total-paidamt) else 0 end) as q1, "
                    + "sum(case when Current_date-(saledate+duedays)<=60 AND Current_date-(saledate+duedays)>=31 then (total-paidamt) else 0 end) as q2, "
                    + "sum(case when Current_date-(saledate+duedays)<=90 AND Current_date-(saledate+duedays)>=61 then (total-paidamt) else 0 end) as q3, "
                    + "sum(case when Current_date-(saledate+duedays)>=91 then (total-paidamt) else 0 end) as q4 "
                    + "from sale";

        }
        // Keeps only rows with term type 'R' whose PayStatus is not 'F', restricted to this
        // partner through the id column that matches the mode.
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer(basicsql);
        JBSQL.ANDFilter(filter, "TermType='R' ");
        JBSQL.ANDFilter(filter, "PayStatus<>'F' ");
        if (mode == MODE_SALE) {
            JBSQL.ANDFilter(filter, "custid=" + BHelp.QuoteSingle(bpid));
        }
        if (mode == MODE_PURC) {
            JBSQL.ANDFilter(filter, "vendorid=" + BHelp.QuoteSingle(bpid));
        }
        JBSQL.setWHERE(sql, filter);
        // Both non-aggregate columns are grouped so they can appear next to the sums. Each group
        // is one document number, and groups are listed in document-number order.
        if (mode == MODE_SALE) {
            JBSQL.setGROUPBY(sql, "saleno,_xt");
            JBSQL.setORDERBY(sql, "saleno");
        }
        if (mode == MODE_PURC) {
            JBSQL.setGROUPBY(sql, "purcno,_xt");
            JBSQL.setORDERBY(sql, "purcno");
        }
        // Closes any earlier result before the query is replaced, so repeated calls reuse the same
        // qds.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Must follow open(), because the columns named in initTable exist only after the query
        // has run.
        initTable();
        // dsv shares qds's storage rather than copying it, so the table reflects the rows just
        // loaded.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Hides _xt, which is kept only so openTransaksi can pass it to the form factory. Also sets
     * captions and widths and makes the number and bucket columns read-only.
     */
    private void initTable() {
        qds.getColumn("_xt").setVisible(0);
        if (mode == MODE_SALE) {
            qds.getColumn("saleno").setCaption("No");
            qds.getColumn("saleno").setWidth(13);
            qds.getColumn("saleno").setEditable(false);
        }
        if (mode == MODE_PURC) {
            qds.getColumn("purcno").setCaption("No");
            qds.getColumn("purcno").setWidth(13);
            qds.getColumn("purcno").setEditable(false);
        }

        qds.getColumn("q1").setCaption("0-30 Hari");
        qds.getColumn("q1").setWidth(10);
        qds.getColumn("q1").setEditable(false);
        qds.getColumn("q2").setCaption("30-60 Hari");
        qds.getColumn("q2").setWidth(10);
        qds.getColumn("q2").setEditable(false);
        qds.getColumn("q3").setCaption("60-90 Hari");
        qds.getColumn("q3").setWidth(10);
        qds.getColumn("q3").setEditable(false);
        qds.getColumn("q4").setCaption(">90 Hari");
        qds.getColumn("q4").setWidth(10);
        qds.getColumn("q4").setEditable(false);
    }

    /**
     * Reads the document number and the _xt flag from the current dsv row and opens that sale or
     * purchase as a new internal frame in the main window.
     */
    private void openTransaksi() {

        if (mode == MODE_SALE) {
            SalesForm f = SalesFormFactory.getDefault().createSalesForm(dsv.getBoolean("_xt"),
                    "SALE", dsv.getString("saleno"));
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }
        if (mode == MODE_PURC) {
            PurcForm f = PurcFormFactory.getDefault().createPurcForm(dsv.getBoolean("_xt"),
                    dsv.getString("purcno"));
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }
    }


    /**
     * Builds a vertical split pane with the dsv table on top and the dsvPaid table below, then
     * packs the frame to the layout's preferred size.
     */
    private void initComponents() {
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
        });

        // Provisional position only. The constructor recomputes it after Refresh.
        jSplitPane1.setDividerLocation(120);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        jSplitPane1.setLeftComponent(jScrollPane1);

        jBdbTable2.setDataSet(dsvPaid);
        jScrollPane2.setViewportView(jBdbTable2);

        jSplitPane1.setRightComponent(jScrollPane2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
        );

        pack();
    }

    private void formMousePressed(MouseEvent evt) {
    }

    public void navigated(NavigationEvent navigationEvent) {
    }

    /**
     * Registers this frame for dsv row-navigation events through navigated.
     */
    private void initListener() {
        dsv.addNavigationListener(this);
    }

}
