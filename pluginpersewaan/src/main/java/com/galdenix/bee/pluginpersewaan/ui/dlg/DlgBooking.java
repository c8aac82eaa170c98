/*
 * Shows a filterable list of bookings, each joined to its customer name and detail day count, and
 * returns the chosen booking number to the caller. Every reload goes through Load, which wraps
 * refresh. refresh rebuilds the SQL from the current filter state, reopens the query and rebinds
 * the table's view. That state is the F1/F2 text searches, the customer picker, the two period
 * pickers, the active combo and an optional draft flag. One shared instance is handed out by
 * getInstance, and doUpdate drops it so the next call builds, loads and registers a fresh one.
 * Showing the dialog reloads it, hiding it clears the draft flag, and double-click, Enter or the
 * OK button store the current row's booking number through OK.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBooking extends JBDialog implements InstanceObserver {

    /**
     * Built by getInstance on its first call, and again after doUpdate has set this to null.
     */
    private static DlgBooking singleton;
    /**
     * Holds the query result. refresh closes it and reopens it with a newly built statement on
     * every reload.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view in initComponents. refresh reattaches it to qds's storage
     * after each reopen, so the table keeps the same data set object.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * kode and nama are the text searches from F1 and F2. Null means no filter on that column, and
     * only F5 resets them to null.
     */
    String kode, tgl, nama;
    /**
     * F1 opens the booking-number search, F2 opens the customer-name search and F5 clears both;
     * see initKeyStroke.
     */
    private KeyStroke key_f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke key_f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    private KeyStroke key_f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,
            false);
    private static Logger logger;
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Three-state draft filter: null adds no condition, and true or false adds a.isdraft equal to
     * that value. It is cleared whenever the dialog is hidden.
     */
    private Boolean isDraftFilter;

    static {
        DlgBooking.logger = LoggerFactory.getLogger(DlgBooking.class);
    }

    /**
     * Lays out the form, binds the function keys and sets the booking period through
     * UIMgr.setPeriode before the first query reads it. refresh is called directly rather than
     * through Load, so an exception from that first query gets no error dialog. It reaches whoever
     * constructs the class.
     */
    public DlgBooking() {
        super(ScreenManager.getParent(), "Booking");
        initComponents();
        initKeyStroke();
        UIMgr.setPeriode(this.jBOSPeriode1, 0);
        this.setTopFocusComponent(this.jBdbTable1);
        this.refresh();
    }

    /**
     * Sets captions and widths on the query's columns, so the names here must match the columns
     * selected in refresh. refresh calls it only after qds.open, once the query's columns exist.
     */
    private void initTable() {
        this.qds.getColumn("bookingno").setCaption("Kode Booking");
        this.qds.getColumn("bpname").setCaption("Nama Cust");
        this.qds.getColumn("bpname").setWidth(14);
        this.qds.getColumn("bookingno").setWidth(12);
        this.qds.getColumn("bookingdate").setCaption("Tgl Booking");
        this.qds.getColumn("bookingdate").setWidth(10);
        this.qds.getColumn("startrentdate").setCaption("Tgl Sewa");
        this.qds.getColumn("startrentdate").setWidth(10);
        this.qds.getColumn("endrentdate").setCaption("Tgl Kembali");
        this.qds.getColumn("endrentdate").setWidth(10);
        this.qds.getColumn("qtyday").setCaption("Hari");
        this.qds.getColumn("qtyday").setWidth(4);
        this.qds.getColumn("total").setCaption("Total");
        this.qds.getColumn("Total").setWidth(10);
    }

    /**
     * Hands out the shared dialog. A new one is made only when singleton is null, which happens on
     * the first call and once doUpdate has run. That new instance is loaded and registered
     * with InstanceMgr, so a later doUpdate can drop it again. Synchronized so two callers can't
     * both see null and build two dialogs.
     */
    public static synchronized DlgBooking getInstance() {
        if (DlgBooking.singleton == null) {
            DlgBooking.singleton = new DlgBooking();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(DlgBooking.singleton);
        }
        return DlgBooking.singleton;
    }

    /**
     * Asks for a booking number through the shared DlgFindKode and then reloads. A null answer
     * keeps the earlier search text, so cancelling the search still reloads with the old filter.
     * refresh applies the text to a.bookingno through JBSQL.filterUpperLike.
     */
    private void f1_action() {

        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTxtLabel("Cari Nomor:");
        dlgFindKode.setVisible(true);

        String retval = dlgFindKode.getSelectedID();

        if (retval != null) {
            this.kode = retval;
        }
        this.Load();
    }

    /**
     * Same flow as f1_action, but stores the answer in nama, which refresh applies to the customer
     * name b.bpname.
     */
    private void f2_action() {
        DlgFindKode dlgFindName = DlgFindKode.getInstance();
        dlgFindName.setTxtLabel("Cari Nama Cust :");
        dlgFindName.setVisible(true);

        String retval = dlgFindName.getSelectedID();

        if (retval != null) {
            this.nama = retval;
        }
        this.Load();
    }

    /**
     * Clears only the two text searches. The customer picker, both periods, the active combo and
     * the draft flag stay as they are.
     */
    private void f5_Action() {
        this.kode = null;
        this.nama = null;
        this.Load();
    }

    /**
     * Binds the keys on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever
     * component of the dialog has focus, the table included.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                f1_action();
            }
        };
        Action actF2 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                f2_action();
            }
        };
        Action actF5 = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                f5_Action();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.key_f1, "f1");
        this.getRootPane().getActionMap().put("f1", actF1);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.key_f2, "f2");
        this.getRootPane().getActionMap().put("f2", actF2);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.key_f5, "f5");
        this.getRootPane().getActionMap().put("f5", actF5);

    }

    /**
     * Rebuilds the whole query from the current filter state and reopens it, re-centring the
     * dialog on every call. Any exception from the database goes to the caller, and Load turns it
     * into an error dialog.
     */
    private void refresh() {
        ScreenManager.setCenter(this);

        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        // The join to bookingd yields one row per detail line, and DISTINCT merges them only when
        // every selected column, qtyday included, is equal. For example, a booking with two
        // details of 3 days shows once. A booking with details of 3 and 5 days shows twice, with
        // the same booking number.
        sql.append("Select distinct a.bookingno,a.bookingdate,b.bpname,a.startrentdate,a.endrentdate,bd.qtyday,a.total ");
        sql.append("FROM booking a JOIN bp b ");
        sql.append("ON (a.custid = b.bpid)");
        sql.append("JOIN bookingd bd ON (a.bookingno=bd.bookingno)");

        // Each condition is appended with AND, so all active filters must hold at once. With no
        // text search or customer set, only the period, active and draft conditions apply.
        if (this.kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("a.bookingno", this.kode));
        }
        if (this.nama != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("b.bpname", this.nama));
        }
        // Unlike the other filters, the column name here is passed unqualified.
        if (this.pikCust1.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "bpid", this.pikCust1);
        }

        JBSQL.ANDFilterPeriode(filter, "a.bookingdate", this.jBOSPeriode1);
        JBSQL.ANDFilterPeriode(filter, "a.startrentdate", this.jBOSPeriode2);
        JBSQL.ANDFilterCombo(filter, "a.active", jCboAktif1);
        // The Boolean is written straight into the SQL text, giving a.isdraft=true or
        // a.isdraft=false.
        if (isDraftFilter != null) {
            JBSQL.ANDFilter(filter, "a.isdraft=" + isDraftFilter);
        }
        // WHERE and ORDER BY are added only after all filters are collected. Rows come newest
        // booking date first and, within the same date, highest booking number first.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "a.bookingdate DESC, a.bookingno DESC");

        // The query must be closed before it takes a new statement. The view is closed too and is
        // reattached to the reopened storage, so the table shows the new rows.
        if (this.qds.isOpen()) {
            this.qds.close();
        }
        this.qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        this.qds.open();
        if (this.dsv.isOpen()) {
            this.dsv.close();
        }
        this.initTable();
        this.dsv.setStorageDataSet(this.qds.getStorageDataSet());
        this.dsv.open();
    }

    /**
     * Only stores the flag, which takes effect at the next Load, such as the one setVisible(true)
     * performs. setVisible(false) resets it to null, so callers must set it again before each
     * showing.
     */
    public void setIsDraftFilter(Boolean isDraftFilter) {
        this.isDraftFilter = isDraftFilter;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        pikCust1 = new PikCust();
        jLabel2 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        // Closing through the window frame disposes the dialog, while the instance stays in
        // singleton and can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setShowF2(false);

        // Of the toolbar actions, only refresh is wired; it reloads through Load with the current
        // filters.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jBOSPeriode1.setPeriodCheck(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Periode Booking :");

        pikCust1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Customer:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Periode Sewa :");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Aktif:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBOSPeriode1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBOSPeriode2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The table reads from dsv rather than qds directly and cannot be edited. Double-click and
        // Enter both pick the current row through OK.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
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

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        this.OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        this.Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only a double-click picks; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            this.OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        this.Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Called by InstanceMgr as an observer. It drops the shared instance so the next getInstance
     * builds a new one, and it leaves the old dialog object as it is for anyone still holding it.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Takes bookingno from dsv's current row, which is the row selected in the table. It stores
     * that value as the selected ID before the base class finishes the OK handling.
     */
    @Override
    public void OK() {
        this.setSelectedID(this.dsv.getString("bookingno"));
        super.OK();
    }

    /**
     * Load runs before super.setVisible, so the rows reflect current data and any filters set
     * since the last showing when the dialog appears. Hiding clears the draft flag so it doesn't
     * carry over to the next caller.
     */
    @Override
    public void setVisible(boolean b) {
        if (b == true) {
            this.Load();
        } else {
            isDraftFilter = null;
        }
        super.setVisible(b);
    }

    /**
     * Sets the customer picker and reloads at once, so the list is filtered by that customer. The
     * value stays until it is changed, because F5 doesn't clear it.
     */
    public void setCustID(String custid) {
        pikCust1.setKeyValue(custid);
        Load();
    }

    /**
     * Every reload path goes through here. It shows the busy cursor and runs refresh. Any
     * exception goes to an error dialog with a localized message, with logger passed along. The
     * finally block restores the normal cursor even when refresh fails.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            this.refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;
    // End of variables declaration//GEN-END:variables
}
