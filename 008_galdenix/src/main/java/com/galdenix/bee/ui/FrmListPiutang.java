/*
 * Lists, for one business partner, the open credit purchases (HUTANG) or sales (PIUTANG) with each
 * document's unpaid balance split into four columns by days past due. The constructor sets the
 * title from type, puts the partner into the pikBP1 picker, and calls Refresh. Refresh builds the
 * SQL for the type, filters on the partner currently held by the picker, opens qds, and points
 * dsv, the table's dataset, at qds's storage. The refresh button reruns the query. Double-clicking
 * a row, or pressing Enter in the table, opens that document through openTransaksi.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class FrmListPiutang extends JInternalFrame {

    /**
     * The partner id given to the constructor. Refresh reads the partner from pikBP1 instead.
     */
    String bpid = null;
    /**
     * qds runs the aging query, and dsv is the view over its storage that the table shows and
     * openTransaksi reads.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * Compared case-insensitively with "HUTANG" and "PIUTANG" throughout. Any other value sets no
     * title, and it makes Refresh fail when it builds its StringBuffer from a null basicsql.
     */
    String type;

    /**
     * Creates new form FrmListPiutang
     */
    public FrmListPiutang(String cust, String custname, String type) {
        // The components, including pikBP1, must exist before the picker is given its key value
        // and Refresh runs.
        initComponents();
        bpid = cust;
        this.type = type;
        bpid = cust;
        if (type.equalsIgnoreCase("HUTANG")) {
            this.setTitle("Detail Hutang " + custname);
        }
        if (type.equalsIgnoreCase("PIUTANG")) {
            this.setTitle("Detail Piutang " + custname);
        }

        // Must precede Refresh, because the partner condition in the query comes from this picker.
        pikBP1.setKeyValue(cust);
        Refresh();

    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jdbTable1 = new JBdbTable();
        jLabel1 = new JLabel();
        pikBP1 = new com.galdenix.bee.ui.myswing.PikBP();
        btnRefresh1 = new com.galdenix.bee.ui.myswing.BtnRefresh();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // The table shows dsv, which Refresh connects to each new result.
        jdbTable1.setDataSet(dsv);
        // Mouse clicks and key presses on the table are forwarded to handlers that may open the
        // selected document.
        jdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable1MouseClicked(evt);
            }
        });
        jdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTable1);

        jLabel1.setText("Mitra Bisnis :");

        // Lets the user change the picker and reload without reopening the frame.
        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        Refresh();
    }

    private void jdbTable1MouseClicked(MouseEvent evt) {
        // Only a double click opens the document, so a single click just selects the row.
        if (evt.getClickCount() == 2) {
            openTransaksi();
        }
    }

    private void jdbTable1KeyPressed(KeyEvent evt) {
        // Enter gives keyboard users the same action as a double click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            openTransaksi();
        }
    }

    /**
     * Rebuilds the aging query for the current type and the partner in pikBP1, then reloads qds
     * and connects dsv to its storage.
     */
    private void Refresh() {
        String basicsql = null;
        if (type.equalsIgnoreCase("HUTANG")) {
            // Each bucket sums total-paidamt over rows whose days past the due date, today minus
            // (purcdate+duedays), meet its test. A purchase 45 days overdue lands in q2; one not
            // yet due gives a negative value and lands in q1.
            basicsql = "select purcno,_xt,sum(case when Current_date-(purcdate+duedays)<=30 then (total-paidamt) else 0 end) as q1, "
                    + "sum(case when Current_date-(purcdate+duedays)<=60 AND Current_date-(purcdate+duedays)>=31 then (total-paidamt) else 0 end) as q2, "
                    + "sum(case when Current_date-(purcdate+duedays)<=90 AND Current_date-(purcdate+duedays)>=61 then (total-paidamt) else 0 end) as q3, "
                    + "sum(case when Current_date-(purcdate+duedays)>=91 then (total-paidamt) else 0 end) as q4 "
                    + "from purc";

        }
        if (type.equalsIgnoreCase("PIUTANG")) {
            // The sale version of the same bucket sums, using saledate+duedays on the sale table.
            basicsql = "select saleno,_xt,sum(case when Current_date-(saledate+duedays)<=30 then (total-paidamt) else 0 end) as q1, "
                    + "sum(case when Current_date-(saledate+duedays)<=60 AND Current_date-(saledate+duedays)>=31 then (total-paidamt) else 0 end) as q2, "
                    + "sum(case when Current_date-(saledate+duedays)<=90 AND Current_date-(saledate+duedays)>=61 then (total-paidamt) else 0 end) as q3, "
                    + "sum(case when Current_date-(saledate+duedays)>=91 then (total-paidamt) else 0 end) as q4 "
                    + "from sale";

        }
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer(basicsql);
        // Keeps rows with term type 'R' whose PayStatus is not 'F'.
        JBSQL.ANDFilter(filter, "TermType='R' ");
        JBSQL.ANDFilter(filter, "PayStatus<>'F' ");
        if (type.equalsIgnoreCase("PIUTANG")) {
            // The partner condition is built by ANDFilterPicker from pikBP1, not from bpid, so a
            // partner chosen in the picker is used on the next refresh.
            JBSQL.ANDFilterPicker(filter, "custid", pikBP1);
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.ANDFilterPicker(filter, "vendorid", pikBP1);
        }
        JBSQL.setWHERE(sql, filter);
        // One group per document number together with its _xt flag, listed in document-number
        // order.
        if (type.equalsIgnoreCase("PIUTANG")) {
            JBSQL.setGROUPBY(sql, "saleno,_xt");
            JBSQL.setORDERBY(sql, "saleno");
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.setGROUPBY(sql, "purcno,_xt");
            JBSQL.setORDERBY(sql, "purcno");
        }
        // Closes any earlier result before the query is replaced.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Column properties are set while qds is open, after the query has produced its columns.
        initTable();
         if (qds.isOpen()) {
            qds.close();
        }
        // dsv is given qds's storage, closed if it is already open, and then reopened so the table
        // shows the rows just loaded.
        dsv.setStorageDataSet(qds.getStorageDataSet());
           if (dsv.isOpen()) {
            dsv.close();
        }
         dsv.open();
    }

    /**
     * Hides _xt and sets captions and widths for the number and bucket columns, making them
     * read-only. The number column is chosen by type.
     */
    private void initTable() {
        qds.getColumn("_xt").setVisible(0);
        if (type.equalsIgnoreCase("PIUTANG")) {
            qds.getColumn("saleno").setCaption("No");
            qds.getColumn("saleno").setWidth(13);
            qds.getColumn("saleno").setEditable(false);
        }
        if (type.equalsIgnoreCase("HUTANG")) {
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
     * Uses the current dsv row, the one selected in the table, to create a sales or purchase form
     * from the factory with the row's _xt flag and document number. That form is then added to the
     * main frame.
     */
    private void openTransaksi() {

        if (type.equalsIgnoreCase("PIUTANG")) {
            SalesForm f = SalesFormFactory.getDefault().createSalesForm(dsv.getBoolean("_xt"),
                        "SALE", dsv.getString("saleno"));
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            PurcForm f = PurcFormFactory.getDefault().createPurcForm(dsv.getBoolean("_xt"),
                    dsv.getString("purcno"));
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }
    }

    /**
     * Components created in initComponents. pikBP1 also provides the partner filter for Refresh.
     */
    private BtnRefresh btnRefresh1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JBdbTable jdbTable1;
    private PikBP pikBP1;
}
