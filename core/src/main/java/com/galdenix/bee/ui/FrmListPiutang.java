/*
 * Shows one business partner's open balances in three read-only grids: unpaid transactions spread
 * over overdue-age buckets, rows from FCN, and returns. The type string given at construction
 * ("PIUTANG" reads sale and sret, "HUTANG" reads purc and pret) picks the tables, number columns
 * and partner column for every query and every drill-down. doRefresh rebuilds all three queries
 * from the current partner picker and currency combo, opens them, and rebinds each grid's
 * DataSetView to the fetched storage. A double-click or Enter on a row opens the matching
 * transaction form in the main frame for editing.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.FCNForm;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.FCNFormFactory;
import com.galdenix.bee.ui.factory.form.PRetFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFAFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFAFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Font;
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
import javax.swing.SwingConstants;

/**
 * One frame is built per partner and type; the three query/view pairs belong to this instance and
 * are re-queried in place on every refresh.
 */
public class FrmListPiutang extends JInternalFrame {
    /**
     * Partner id given to the constructor; the queries filter on the value held by pikBP1, which
     * the constructor sets to this same id.
     */
    String bpid = null;
    /**
     * Currency key given to the constructor; the queries read the selection of jCboCrc1, which is
     * set from this value.
     */
    String crcid = null;
    /**
     * Aging query behind the top grid; jdbTable1 shows dsv, and openTransaksi reads the selected
     * row's number, type and _xt from dsv.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * FCN query and the view shown by jdbTable2; openFCN reads fcnno from the current row of
     * dsvFCN.
     */
    QueryDataSet qdsFCN = new QueryDataSet();
    DataSetView dsvFCN = new DataSetView();
    /**
     * Return query and the view shown by jdbTable3; openRetur reads refno from the current row of
     * dsvRetur.
     */
    QueryDataSet qdsRetur = new QueryDataSet();
    DataSetView dsvRetur = new DataSetView();
    /**
     * Expected to be "HUTANG" or "PIUTANG", compared case-insensitively everywhere; with any other
     * value the SQL base string in doRefreshHP stays null and new StringBuffer(null) throws
     * NullPointerException during construction.
     */
    String type;

    /**
     * cust is the partner key, custname only feeds the title, and crcid is the currency key.
     */
    public FrmListPiutang(String cust, String custname, String type, String crcid) {
        // Must run first, because the labels, picker and combo written below are created there.
        initComponents();
        this.bpid = cust;
        this.type = type;
        this.crcid = crcid;
        // These texts replace the defaults from initComponents; the third heading names purchase
        // or sales returns to match the return table queried later.
        if (type.equalsIgnoreCase("HUTANG")) {
            setTitle("Detail Hutang " + custname);
            labelForm.setText("DETAIL HUTANG");
            labelForm2.setText("HUTANG");
            labelForm3.setText("RETUR PEMBELIAN");
        }
        else if (type.equalsIgnoreCase("PIUTANG")) {
            setTitle("Detail Piutang " + custname);
            labelForm.setText("DETAIL PIUTANG");
            labelForm2.setText("PIUTANG");
            labelForm3.setText("RETUR PENJUALAN");
        }
        // Picker and combo must hold the partner and currency before doRefresh, because every
        // filter reads these components rather than the bpid and crcid fields.
        pikBP1.setKeyValue(cust);
        jCboCrc1.setKeyValue(crcid);
        // Runs all three queries, so the frame opens already filled.
        doRefresh();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created before any listener, data binding or layout below refers to
        // it.
        btnRefresh1 = new BtnRefresh();
        jBToolbar1 = new JBToolbar();
        labelForm = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        pikBP1 = new PikBP();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jScrollPane1 = new JScrollPane();
        jdbTable1 = new JBdbTable();
        labelForm1 = new JFormLabel();
        labelForm2 = new JFormLabel();
        jScrollPane2 = new JScrollPane();
        jdbTable2 = new JBdbTable();
        labelForm3 = new JFormLabel();
        jScrollPane3 = new JScrollPane();
        jdbTable3 = new JBdbTable();

        // The refresh button and the toolbar's refresh action both lead to doRefresh, which
        // re-reads the filter strip.
        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // The grids are display-only, so the toolbar's new, open, save, cancel, delete, void and
        // print actions are disabled; refresh is the only callback below with any behavior.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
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
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // Placeholder heading; the constructor overwrites it with the detail heading for the
        // chosen type.
        labelForm.setText("DAFTAR PIUTANG");

        jPanel1.setOpaque(false);

        pikBP1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Mitra Bisnis:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Mata Uang:");

        jCboCrc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Filter strip: both labels right-aligned in one column, the partner picker stretching to
        // the panel width, the currency combo kept at its preferred width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(26, 26, 26))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Each grid is bound to a DataSetView rather than the QueryDataSet, so a refresh can point
        // the same view at new storage without rebinding the table.
        jdbTable1.setDataSet(dsv);
        // A double-click or Enter on a balance row opens its transaction through openTransaksi.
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

        labelForm1.setHorizontalAlignment(SwingConstants.TRAILING);
        // This heading stays "NOTA POTONG" for both types; only labelForm, labelForm2 and
        // labelForm3 are changed by the constructor.
        labelForm1.setText("NOTA POTONG");

        labelForm2.setHorizontalAlignment(SwingConstants.TRAILING);
        labelForm2.setText("PIUTANG");

        // The middle grid follows the same pattern, opening the selected row through openFCN.
        jdbTable2.setDataSet(dsvFCN);
        jdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable2MouseClicked(evt);
            }
        });
        jdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable2KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jdbTable2);

        labelForm3.setHorizontalAlignment(SwingConstants.TRAILING);
        labelForm3.setText("RETUR PENJUALAN");

        // The bottom grid opens the selected return through openRetur.
        jdbTable3.setDataSet(dsvRetur);
        jdbTable3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable3MouseClicked(evt);
            }
        });
        jdbTable3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable3KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jdbTable3);

        // Vertical order: filter panel, balance heading and grid, FCN heading and grid, return
        // heading and grid; the three scroll panes start at 109, 81 and 87 pixels and all grow
        // with the frame.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
                    .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelForm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelForm3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelForm2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The toolbar spans the full width at a fixed height of 25; the leading zero-minimum gap
        // pushes labelForm to the right edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to its components' preferred sizes.
        pack();
    }

    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        doRefresh();
    }

    /**
     * Only a double-click opens a form; a single click just moves the row selection used by
     * openTransaksi.
     */
    private void jdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            openTransaksi();
        }
}

    private void jdbTable1KeyPressed(KeyEvent evt) {
        // Enter on the selected row acts like a double-click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            openTransaksi();
        }
}

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    /**
     * Same double-click and Enter handling as the first grid, but opening the FCN row.
     */
    private void jdbTable2MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            openFCN();
        }
}

    private void jdbTable2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            openFCN();
        }
}

    /**
     * Same handling for the return grid, opening the selected return.
     */
    private void jdbTable3MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            openRetur();
        }
}

    private void jdbTable3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            openRetur();
        }
}

    /**
     * The three queries are independent and each reads the picker and combo at call time, so a
     * changed partner or currency applies to all grids on the next refresh.
     */
    private void doRefresh() {
        doRefreshHP();
        doRefreshFCN();
        doRefreshRetur();
    }

    /**
     * Builds one row per unpaid transaction with its outstanding amount, total minus paidamt,
     * placed into one of four age buckets q1 to q4.
     */
    private void doRefreshHP(){
        String basicsql = null;
        if (type.equalsIgnoreCase("HUTANG")) {
            // CURRENT_DATE-(purcdate+duedays) counts days past the due date. Example: purcdate
            // plus 30 duedays, and today falls 75 days after purcdate, gives 45, so the balance
            // lands in q2 (31 to 60). Not-yet-due rows give negative values, which still satisfy
            // <=30 and land in q1.
            basicsql = "SELECT purcno, _xt, purctype, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)<=30 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q1, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)<=60 AND CURRENT_DATE-(purcdate+duedays)>=31 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q2, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)<=90 AND CURRENT_DATE-(purcdate+duedays)>=61 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q3, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(purcdate+duedays)>=91 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q4 "
                    + "FROM purc";
        }
        else if (type.equalsIgnoreCase("PIUTANG")) {
             // Same four buckets for sales, keyed on saledate, saleno and saletype.
             basicsql = "select saleno, _xt, saletype, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)<=30 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q1, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)<=60 AND CURRENT_DATE-(saledate+duedays)>=31 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q2, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)<=90 AND CURRENT_DATE-(saledate+duedays)>=61 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q3, "
                    + "CAST(SUM(CASE WHEN CURRENT_DATE-(saledate+duedays)>=91 THEN (total-paidamt) ELSE 0 END) AS NUMERIC(19,4)) AS q4 "
                    + "FROM sale";
        }
        // Conditions are ANDed: TermType 'R', PayStatus other than 'F', the partner, the currency
        // when one is chosen, and non-draft rows only.
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer(basicsql);
        JBSQL.ANDFilter(filter, "TermType='R' ");
        JBSQL.ANDFilter(filter, "PayStatus<>'F' ");
        if (type.equalsIgnoreCase("PIUTANG")) {
            // The partner column differs by table: custid on sale, vendorid on purc; both take
            // their value from pikBP1.
            JBSQL.ANDFilterPicker(filter, "custid", pikBP1);
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.ANDFilterPicker(filter, "vendorid", pikBP1);
        }
        // An index of -1 means the combo has no selection, so no currency condition is added and
        // every currency is included; the key goes through BHelp.QuoteSingle before being
        // formatted into the SQL.
        if (jCboCrc1.getSelectedIndex()!=-1) {
            JBSQL.ANDFilter(filter, String.format("crcid=%s", BHelp.QuoteSingle(jCboCrc1.getKeyValue())));
        }
        JBSQL.ANDFilter(filter, "isdraft=false ");
        JBSQL.setWHERE(sql, filter);
        // Grouping by number, _xt and type makes each transaction one row; since the bucket ranges
        // are disjoint and cover every whole day count, each row's balance appears in exactly one
        // of q1 to q4.
        if (type.equalsIgnoreCase("PIUTANG")) {
            JBSQL.setGROUPBY(sql, "saleno, _xt, saletype");
            JBSQL.setORDERBY(sql, "saleno");
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.setGROUPBY(sql, "purcno, _xt, purctype");
            JBSQL.setORDERBY(sql, "purcno");
        }
        // A dataset left open by an earlier refresh is closed before its query is replaced.
        if (qds.isOpen())
            qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // initTable runs while qds is open, after the query has produced its columns, since it
        // looks each column up by name.
        initTable();
        // After setup qds is closed, dsv is pointed at qds's storage and reopened; the grid and
        // openTransaksi read only dsv.
        if (qds.isOpen())
            qds.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        if (dsv.isOpen())
            dsv.close();
        dsv.open();
    }

    /**
     * Lists FCN rows for the partner that are not contra and not draft, D rows for PIUTANG and C
     * rows for HUTANG, in the chosen currency, ordered by refno.
     */
    private void doRefreshFCN() {
        StringBuffer filter = new StringBuffer();
        // The amount is negated for display: a stored fcnamt of 250000 shows as -250000.
        StringBuffer sql = new StringBuffer("SELECT fcnno,CAST((fcnamt*-1) AS NUMERIC(19,4)) as fcnamt FROM FCN ");
        JBSQL.ANDFilter(filter, "iscontra=false ");
        if (type.equalsIgnoreCase("PIUTANG")) {
            JBSQL.ANDFilter(filter, String.format("dc=%s", BHelp.QuoteSingle("D")));
        }
        else if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.ANDFilter(filter, String.format("dc=%s", BHelp.QuoteSingle("C")));
        }
        // FCN uses a single bpid column for both types, unlike the custid/vendorid split in the
        // other two queries.
        JBSQL.ANDFilterPicker(filter, "bpid", pikBP1);
        if (jCboCrc1.getSelectedIndex()!=-1) {
            JBSQL.ANDFilter(filter, String.format("crcid=%s", BHelp.QuoteSingle(jCboCrc1.getKeyValue())));
        }
        JBSQL.ANDFilter(filter, "isdraft=false ");
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "refno");

        if (qdsFCN.isOpen())
            qdsFCN.close();
        qdsFCN.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qdsFCN.open();

        // Captions, widths and read-only flags are set after open because the columns exist only
        // once the query has run.
        qdsFCN.getColumn("fcnno").setCaption("No.FCN");
        qdsFCN.getColumn("fcnno").setWidth(10);
        qdsFCN.getColumn("fcnno").setEditable(false);
        qdsFCN.getColumn("fcnamt").setCaption("Jumlah");
        qdsFCN.getColumn("fcnamt").setWidth(10);
        qdsFCN.getColumn("fcnamt").setEditable(false);

        // Same close, bind and reopen sequence as the aging grid, leaving jdbTable2 on dsvFCN.
        if (qdsFCN.isOpen())
            qdsFCN.close();
        dsvFCN.setStorageDataSet(qdsFCN.getStorageDataSet());
        if (dsvFCN.isOpen())
            dsvFCN.close();
        dsvFCN.open();
    }

    /**
     * Lists returns for the partner with the same TermType 'R' and non-draft conditions as the
     * aging query, plus IsContra false.
     */
    private void doRefreshRetur() {
        String basicsql = null;
        if (type.equalsIgnoreCase("HUTANG")) {
            // pretno and sretno are both aliased to refno, so the caption code below and openRetur
            // use one column name for either type; purchase return totals are negated.
            basicsql = "select pretno as refno, CAST((total*-1) AS NUMERIC(19,4)) as total FROM pret ";
        }
        else if (type.equalsIgnoreCase("PIUTANG")) {
            // The sales return total keeps its stored sign, unlike the purchase branch.
            basicsql = "select sretno as refno, CAST(total AS NUMERIC(19,4)) FROM sret ";
        }
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer(basicsql);
        JBSQL.ANDFilter(filter, "TermType='R' ");
        JBSQL.ANDFilter(filter, "IsContra=false ");
        // The partner column is custid on sret and vendorid on pret, both read from pikBP1.
        if (type.equalsIgnoreCase("PIUTANG")) {
            JBSQL.ANDFilterPicker(filter, "custid", pikBP1);
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.ANDFilterPicker(filter, "vendorid", pikBP1);
        }
        if (jCboCrc1.getSelectedIndex()!=-1) {
            JBSQL.ANDFilter(filter, String.format("crcid=%s", BHelp.QuoteSingle(jCboCrc1.getKeyValue())));
        }
        JBSQL.ANDFilter(filter, "isdraft=false ");
        JBSQL.setWHERE(sql, filter);
        // Rows are ordered by the source return number of the chosen table.
        if (type.equalsIgnoreCase("PIUTANG")) {
            JBSQL.setORDERBY(sql, "sretno");
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            JBSQL.setORDERBY(sql, "pretno");
        }

        if (qdsRetur.isOpen())
            qdsRetur.close();
        qdsRetur.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qdsRetur.open();

        // Columns are looked up by the aliased names refno and total, set while qdsRetur is open.
        qdsRetur.getColumn("refno").setCaption("No.Retur");
        qdsRetur.getColumn("refno").setWidth(10);
        qdsRetur.getColumn("refno").setEditable(false);
        qdsRetur.getColumn("total").setCaption("Jumlah");
        qdsRetur.getColumn("total").setWidth(10);
        qdsRetur.getColumn("total").setEditable(false);

        // Same close, bind and reopen sequence, leaving jdbTable3 on dsvRetur.
        if (qdsRetur.isOpen())
            qdsRetur.close();
        dsvRetur.setStorageDataSet(qdsRetur.getStorageDataSet());
        if (dsvRetur.isOpen())
            dsvRetur.close();
        dsvRetur.open();
    }

    /**
     * Formats the open aging dataset; _xt and the type column are given setVisible(0) but stay in
     * each row, because openTransaksi reads them to choose and build the form.
     */
    private void initTable() {
        qds.getColumn("_xt").setVisible(0);
        if (type.equalsIgnoreCase("PIUTANG")) {
            qds.getColumn("saleno").setCaption("No");
            qds.getColumn("saleno").setWidth(13);
            qds.getColumn("saleno").setEditable(false);
            qds.getColumn("saletype").setVisible(0);
        }
        if (type.equalsIgnoreCase("HUTANG")) {
            qds.getColumn("purcno").setCaption("No");
            qds.getColumn("purcno").setWidth(13);
            qds.getColumn("purcno").setEditable(false);
            qds.getColumn("purctype").setVisible(0);
        }
        // Captions label the four buckets built in doRefreshHP's SQL, q1 being the youngest.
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
     * Reads the selected dsv row and opens the form matching its type code; for codes other than
     * those tested here nothing happens. Each form is added to the main frame before doEdit loads
     * the number into it.
     */
    private void openTransaksi() {
        if (type.equalsIgnoreCase("PIUTANG")) {
            // Type "S" opens the sales form, built from the row's _xt flag, the "SALE" code and
            // the sale number.
            if (dsv.getString("saletype").equalsIgnoreCase("S")) {
                SalesForm f = SalesFormFactory.getDefault().
                        createSalesForm(dsv.
                                        getBoolean("_xt"), "SALE", dsv.
                                        getString("saleno"));
                ScreenManager.getMainFrame().addInternalFrame(f.
                        getFormComponent());
                f.doEdit(dsv.getString("saleno"));
            }
            else if (dsv.getString("saletype").equalsIgnoreCase("FA")) {
                SalesFAForm f = SalesFAFormFactory.getDefault().
                        createSalesFAForm();
                ScreenManager.getMainFrame().addInternalFrame(f.
                        getFormComponent());
                f.doEdit(dsv.getString("saleno"));
            }
            else if (dsv.getString("saletype").equalsIgnoreCase("B")) {
                UIMgr.showMessageDialog(String.format("Transaksi %s merupakan Saldo Awal Piutang\nSilahkan membuka Form Set Saldo Piutang untuk membuka transaksi ini.", dsv.getString("saleno")));
            }
        }
        else if (type.equalsIgnoreCase("HUTANG")) {
            // Payables mirror receivables: "P" opens the purchase form built from _xt and the
            // purchase number, "FA" the FA purchase form, "B" the message.
            if (dsv.getString("purctype").equalsIgnoreCase("P")) {
                PurcForm f = PurcFormFactory.getDefault().createPurcForm(dsv.
                        getBoolean("_xt"),
                        dsv.getString(
                                "purcno"));
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("purcno"));
            }
            else if (dsv.getString("purctype").equalsIgnoreCase("FA")) {
                PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("purcno"));
            }
            else if (dsv.getString("purctype").equalsIgnoreCase("B")) {
                UIMgr.showMessageDialog(String.format("Transaksi %s merupakan Saldo Awal Hutang\nSilahkan membuka Form Set Saldo Hutang untuk membuka transaksi ini.", dsv.getString("purcno")));
            }
        }
    }

    /**
     * Opens the FCN form in sale or purchase mode to match the frame's type, then loads the
     * selected row's fcnno.
     */
    private void openFCN() {
        if (type.equalsIgnoreCase("PIUTANG")) {
             FCNForm f = FCNFormFactory.getDefault().createFCNForm("SALE");
             ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
             f.doEdit(dsvFCN.getString("fcnno"));
        }
        else if (type.equalsIgnoreCase("HUTANG")) {
             FCNForm f = FCNFormFactory.getDefault().createFCNForm("PURC");
             ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
             f.doEdit(dsvFCN.getString("fcnno"));
        }
    }

    /**
     * Opens the sales or purchase return form for the frame's type and loads the selected refno,
     * which holds sretno or pretno through the alias.
     */
    private void openRetur() {
        if (type.equalsIgnoreCase("PIUTANG")) {
            SRetForm f = SRetFormFactory.getDefault().
                    createSRetForm();
            ScreenManager.getMainFrame().addInternalFrame(f.
                    getFormComponent());
            f.doEdit(dsvRetur.getString("refno"));
        }
        else if (type.equalsIgnoreCase("HUTANG")) {
            PRetForm f = PRetFormFactory.getDefault().
                    createPRetForm();
            ScreenManager.getMainFrame().addInternalFrame(f.
                    getFormComponent());
            f.doEdit(dsvRetur.getString("refno"));
        }
    }

    /**
     * Components created in initComponents; the layout, listeners and query methods all refer to
     * them by these fields.
     */
    private BtnRefresh btnRefresh1;
    private JBToolbar jBToolbar1;
    private JCboCrc jCboCrc1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JBdbTable jdbTable1;
    private JBdbTable jdbTable2;
    private JBdbTable jdbTable3;
    private JFormLabel labelForm;
    private JFormLabel labelForm1;
    private JFormLabel labelForm2;
    private JFormLabel labelForm3;
    private PikBP pikBP1;

}
