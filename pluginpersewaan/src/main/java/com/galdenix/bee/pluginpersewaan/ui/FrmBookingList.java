/*
 * Lists rental bookings in an internal frame with two tabs. The Master tab shows one row per
 * booking and the Detail tab shows one row per booking line. Each tab has a QueryDataSet (qds,
 * qds2) whose storage is shown through a DataSetView (dsv, dsv2) bound to a JBdbTable.
 * refreshMaster and refreshDetail turn that tab's own filter widgets into a WHERE clause through
 * JBSQL, reopen the query and rebind the view. The toolbar, F1/F2/F5 and double-clicks route to
 * those refreshes or to FrmBooking. Ticked detail lines plus the Generate Rental button hand off
 * to FrmRent.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.pluginpersewaan.bl.RentTrans;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public class FrmBookingList extends JInternalFrame implements InstanceObserver {

    /**
     * Backs the Master tab. It is given a fresh query and reopened on every refreshMaster call, so
     * its columns and captions exist only after the first successful open.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Backs the Detail tab. Its SQL selects a literal false as Pilih, so every refreshDetail wipes
     * any ticks the user made in the table.
     */
    private QueryDataSet qds2 = new QueryDataSet();
    /**
     * The tables bind to these views rather than to the query datasets. Each refresh closes the
     * view and points it at the reopened storage so the table shows the new rows.
     */
    private DataSetView dsv = new DataSetView();
    private DataSetView dsv2 = new DataSetView();
    private String OBJID = "RENT-300001";
    private BdbState state = new BdbState();
    /**
     * Modifier 0 and onKeyRelease false mean a bare F1 fires on key press. initKeyStroke binds
     * this key to f1_action, F2 to f2_action and F5 to f5_action.
     */
    private KeyStroke key_f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
            false);
    private KeyStroke key_f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    private KeyStroke key_f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,
            false);
    /**
     * Booking-number pattern typed in the F2 dialog and applied only to the Detail query. Null
     * means no pattern. F5 resets it to null.
     */
    private String kodeDetail;
    /**
     * Booking-number pattern typed in the F1 dialog and applied only to the Master query. Null
     * means no pattern. F5 resets it to null.
     */
    private String kodeMaster;
    private RentTrans rentTrans = null;
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBOSPeriode jBOSPeriode3;
    private JBOSPeriode jBOSPeriode4;
    private JBOSPeriode jBOSPeriode5;
    private JBOSPeriode jBOSPeriode6;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JButton jButton3;
    private JCboAktif jCboAktif1;
    private JCboAktif jCboAktif2;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    private JCboOrderStatus jCboOrderStatus1;
    private JCboOrderStatus jCboOrderStatus2;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private PikCust pikCust1;
    private PikCust pikCust2;
    private PikItem pikItem1;
    private PikSrep pikSrep1;
    private PikSrep pikSrep2;

    /**
     * The order matters. Components must exist before the refreshes read the filter widgets, and
     * the root pane must exist before key bindings go in. setPeriode runs before both queries,
     * so the first load already uses the default periods.
     */
    public FrmBookingList() {
        initComponents();
        setPeriode();
        refreshMaster();
        refreshDetail();
        initKeyStroke();
    }

    /**
     * Builds and lays out every widget, wires the listeners and packs the frame. No data is loaded
     * here.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel10 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel2 = new JLabel();
        jCboOrderStatus1 = new JCboOrderStatus();
        jBOSPeriode1 = new JBOSPeriode();
        jBOSPeriode2 = new JBOSPeriode();
        jBOSPeriode3 = new JBOSPeriode();
        jPanel4 = new JPanel();
        jCboAktif1 = new JCboAktif();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel5 = new JLabel();
        pikCust1 = new PikCust();
        jLabel6 = new JLabel();
        pikSrep1 = new PikSrep();
        jPanel5 = new JPanel();
        jCboBranch1 = new JCboBranch();
        jLabel9 = new JLabel();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel11 = new JPanel();
        jPanel7 = new JPanel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jCboOrderStatus2 = new JCboOrderStatus();
        jLabel16 = new JLabel();
        jBOSPeriode4 = new JBOSPeriode();
        jBOSPeriode5 = new JBOSPeriode();
        jBOSPeriode6 = new JBOSPeriode();
        jPanel9 = new JPanel();
        pikCust2 = new PikCust();
        pikSrep2 = new PikSrep();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jCboAktif2 = new JCboAktif();
        jLabel13 = new JLabel();
        jLabel19 = new JLabel();
        pikItem1 = new PikItem();
        jPanel8 = new JPanel();
        jCboBranch2 = new JCboBranch();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jButton3 = new JButton();
        jBToolbar1 = new JBToolbar();
        jFormLabel1 = new JFormLabel();

        // The frame can be closed, iconified, maximized and resized inside the main desktop.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Booking | Persewaan");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        // The Master table is read-only. Its only interaction is the double-click in
        // jBdbTable1MouseClicked.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel10.setBorder(BorderFactory.createTitledBorder("Filter"));
        jPanel10.setPreferredSize(new Dimension(932, 132));

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel1.setText("Periode Booking:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setText("Periode Sewa:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setText("Periode Kembali:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel2.setText("Status:");

        // Booking and return periods on the Master tab have setPeriodCheck(false), while the
        // rental period jBOSPeriode2 keeps its default. The Detail tab repeats the same pattern
        // with jBOSPeriode4 and jBOSPeriode6.
        jBOSPeriode1.setPeriodCheck(false);

        jBOSPeriode3.setPeriodCheck(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3, GroupLayout.Alignment.TRAILING).addComponent(jLabel4, GroupLayout.Alignment.TRAILING).addComponent(jLabel2, GroupLayout.Alignment.TRAILING).addComponent(jLabel1, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(16, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

        jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel7.setText("Aktif:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel8.setText("Draft:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel5.setText("Customer:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setText("Sales:");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGap(24, 24, 24).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel6).addComponent(jLabel7).addComponent(jLabel8))).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboIsDraft1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()).addComponent(pikCust1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pikSrep1, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addGap(0, 0, Short.MAX_VALUE)));

        jLabel9.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel9.setText("Cabang:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addComponent(jLabel9).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(16, Short.MAX_VALUE)));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel9)).addGap(0, 0, Short.MAX_VALUE)));

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup().addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup().addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1).addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, 955, Short.MAX_VALUE)).addGap(16, 16, 16)));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE).addContainerGap()));

        // Added first, so it is tab index 0. doRefresh depends on this index to choose
        // refreshMaster.
        jTabbedPane1.addTab("Master", jPanel2);

        // Unlike the Master table, this one is left editable so the Pilih checkbox can be ticked.
        // initTableDetail locks several other columns individually.
        jBdbTable2.setDataSet(dsv2);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        jPanel11.setBorder(BorderFactory.createTitledBorder("Filter"));
        // The Detail filter box is 129 high, against 132 for the Master one, to leave room under
        // the table for the Generate Rental button.
        jPanel11.setPreferredSize(new Dimension(932, 129));

        jLabel10.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel10.setText("Periode Booking:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel11.setText("Periode Sewa:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel12.setText("Periode Kembali:");

        jLabel16.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel16.setText("Status:");

        jBOSPeriode4.setPeriodCheck(false);

        jBOSPeriode6.setPeriodCheck(false);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup().addGap(3, 3, 3).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel11, GroupLayout.Alignment.TRAILING).addComponent(jLabel12, GroupLayout.Alignment.TRAILING).addComponent(jLabel16, GroupLayout.Alignment.TRAILING).addComponent(jLabel10, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)));
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup().addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jBOSPeriode4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel11, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel16).addComponent(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

        jLabel17.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel17.setText("Customer:");

        jLabel18.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel18.setText("Sales:");

        jLabel13.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel13.setText("Aktif:");

        jLabel19.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel19.setText("Item:");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel9Layout.createSequentialGroup().addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel17, GroupLayout.Alignment.TRAILING).addComponent(jLabel18, GroupLayout.Alignment.TRAILING).addComponent(jLabel19, GroupLayout.Alignment.TRAILING).addComponent(jLabel13, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel9Layout.createSequentialGroup().addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(24, Short.MAX_VALUE)).addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pikSrep2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel9Layout.createSequentialGroup().addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pikSrep2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel9Layout.createSequentialGroup().addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel13)).addGroup(jPanel9Layout.createSequentialGroup().addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jLabel14.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel14.setText("Draft:");

        jLabel15.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel15.setText("Cabang:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup().addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel14, GroupLayout.Alignment.TRAILING).addComponent(jLabel15, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup().addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel14)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
                jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel11Layout.createSequentialGroup().addContainerGap().addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(26, 26, 26).addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel11Layout.setVerticalGroup(
                jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel11Layout.createSequentialGroup().addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanel8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel9, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        jButton3.setFont(new Font("Dialog", Font.BOLD, 11));
        // The only way to start rental generation. It works on the lines ticked in the Pilih
        // column of the Detail table.
        jButton3.setText("Generate Rental");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addContainerGap().addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane2).addComponent(jButton3, GroupLayout.Alignment.LEADING).addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, 954, Short.MAX_VALUE)).addGap(17, 17, 17)));
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addContainerGap().addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton3).addGap(18, 18, 18)));

        // Added second, so it is tab index 1. doRefresh depends on this index to choose
        // refreshDetail.
        jTabbedPane1.addTab("Detail", jPanel6);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1).addContainerGap()));

        // Cancel, Delete, Open, Print, Save and Void are disabled. In the listener below, only New
        // and Refresh call anything; the other handlers are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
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

        jFormLabel1.setText("DAFTAR BOOKING");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        // Sizes the frame from the preferred sizes set above, such as the 988-wide tabbed pane and
        // the 955/954-wide filter panels.
        pack();
    }

    /**
     * Reloads only the tab currently shown, through doRefresh. Any F1/F2 booking-number pattern
     * stays in force.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    /**
     * pilih() leaves dsv2 on the first ticked row, which is the row generateRent then reads.
     * doRefresh afterwards reloads the Detail tab, and the literal false as Pilih clears every
     * tick.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        if (pilih() == true) {
            generateRent();
            doRefresh();
        } else {
            // Shown only when no row of dsv2 has Pilih ticked, including when the Detail list is
            // empty.
            UIMgr.showErrorDialog("Tidak ada Item yang dipilih untuk dibuat PO atau \nQty yang dibutuhkan 0", this);
        }
    }

    /**
     * Opens a blank FrmBooking in new mode on the main desktop. This list is not refreshed, so the
     * new booking appears only after a refresh.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        FrmBooking frmBooking = new FrmBooking();
        frmBooking.doNew();
        ScreenManager.getMainFrame().addInternalFrame(frmBooking);
    }

    /**
     * A single click only moves the selection. On a double click, the booking number is read from
     * dsv's current row and that booking is opened for editing in a new FrmBooking.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            FrmBooking form = new FrmBooking();
            form.doEdit(dsv.getString("bookingno"));
            ScreenManager.getMainFrame().addInternalFrame(form);
        }
    }

    private void jBdbTable2MouseClicked(MouseEvent evt) {
        // Double-clicking the "Pilih" checkbox column must not open the booking
        if(evt.getClickCount()==2 && !jBdbTable2.getSelectedColumnName().equalsIgnoreCase("Pilih")){
            
            // Opens the booking that owns the clicked line, using bookingno from dsv2's current
            // row. The column is hidden in the table but is still present in the row.
            FrmBooking form = new FrmBooking();
            form.doEdit(dsv2.getString("bookingno"));
            ScreenManager.getMainFrame().addInternalFrame(form);
        }
    }

    /**
     * Left empty, so observer notifications do not reload either tab. New data appears only
     * through refresh, F1/F2/F5 or Generate Rental.
     */
    public void doUpdate() {
    }

    /**
     * Must run after qds.open(), because the columns come from the query result. The names used
     * here must match the aliases selected in refreshMaster.
     */
    private void initTableMaster() {
        qds.getColumn("bookingno").setCaption("Kode Booking");
        qds.getColumn("bookingno").setWidth(9);

        qds.getColumn("bpname").setCaption("Customer");
        qds.getColumn("bpname").setWidth(14);

        qds.getColumn("shipto").setCaption("Alamat");
        qds.getColumn("shipto").setWidth(14);

        qds.getColumn("bookingdate").setCaption("Tgl Booking");
        qds.getColumn("bookingdate").setWidth(8);

        qds.getColumn("startrentdate").setCaption("Tgl Sewa");
        qds.getColumn("startrentdate").setWidth(8);

        qds.getColumn("endrentdate").setCaption("Tgl Kembali");
        qds.getColumn("endrentdate").setWidth(8);

        qds.getColumn("total").setCaption("Total");
        qds.getColumn("total").setWidth(8);

        qds.getColumn("qtyday").setCaption("Hari");
        qds.getColumn("qtyday").setWidth(4);

        qds.getColumn("shipnote").setCaption("Keterangan");
        qds.getColumn("shipnote").setWidth(17);
    }

    /**
     * Must run after qds2.open(). Every name here must appear in refreshDetail's select list, or
     * getColumn has nothing to return. Visible columns are Pilih, Nama Customer, Nama Item, Qty
     * Booking, Qty Terkirim, Keterangan and Hari. The rest are hidden but stay in each row.
     */
    private void initTableDetail() {
        // The only column explicitly made editable. pilih() scans it to find the lines to generate
        // a rental from.
        qds2.getColumn("Pilih").setEditable(true);
        qds2.getColumn("Pilih").setCaption("Pilih");
        qds2.getColumn("bookingno").setCaption("Kode Booking");
        qds2.getColumn("bookingno").setWidth(9);
        qds2.getColumn("bookingno").setEditable(false);
        qds2.getColumn("itemdesc").setEditable(false);
        qds2.getColumn("bpname").setEditable(false);
        qds2.getColumn("shipto").setEditable(false);
        qds2.getColumn("bookingdate").setEditable(false);
        qds2.getColumn("shipnote").setEditable(false);
        qds2.getColumn("shiptime").setEditable(false);

        qds2.getColumn("itemdesc").setCaption("Nama Item");
        qds2.getColumn("itemdesc").setWidth(10);
        qds2.getColumn("bpname").setCaption("Nama Customer");
        qds2.getColumn("bpname").setWidth(12);
        // setVisible(0) hides a column from the table only. The value stays in the row, so
        // generateRent and FrmRent.generateRent(dsv2) can still read fields such as itemid, whid,
        // listprice and qtysisa.
        qds2.getColumn("shipto").setVisible(0);
        qds2.getColumn("shipto").setWidth(12);
        qds2.getColumn("bookingdate").setVisible(0);
        qds2.getColumn("bookingdate").setWidth(10);
        qds2.getColumn("bookingnote").setCaption("Keterangan");
        qds2.getColumn("bookingnote").setWidth(10);
        qds2.getColumn("shiptime").setVisible(0);
        qds2.getColumn("shiptime").setWidth(10);
        qds2.getColumn("bookingdno").setVisible(0);
        qds2.getColumn("taxid").setVisible(0);
        qds2.getColumn("itemid").setVisible(0);
        qds2.getColumn("listprice").setVisible(0);
        qds2.getColumn("discamt").setVisible(0);
        qds2.getColumn("discexp").setVisible(0);
        qds2.getColumn("unit").setVisible(0);
        qds2.getColumn("subtotal").setVisible(0);
        qds2.getColumn("crcid").setVisible(0);
        qds2.getColumn("isdraft").setVisible(0);
        qds2.getColumn("active").setVisible(0);
        qds2.getColumn("srepid").setVisible(0);
        qds2.getColumn("termtype").setVisible(0);
        // bookingno had a caption and width set above, but this call hides it. The double-click
        // still reads it from the row.
        qds2.getColumn("bookingno").setVisible(0);
        qds2.getColumn("custid").setVisible(0);
        qds2.getColumn("billto").setVisible(0);
        qds2.getColumn("branchid").setVisible(0);
        qds2.getColumn("itembookid").setVisible(0);
        qds2.getColumn("shipnote").setVisible(0);
        qds2.getColumn("startrentdate").setVisible(0);
        qds2.getColumn("endrentdate").setVisible(0);
        qds2.getColumn("whid").setVisible(0);
        qds2.getColumn("qty").setWidth(10);
        qds2.getColumn("qty").setCaption("Qty Booking");
        // Hidden, but it is the value generateRent checks before it opens FrmRent.
        qds2.getColumn("qtysisa").setVisible(0);
        qds2.getColumn("qtyday").setCaption("Hari");
        qds2.getColumn("qtyday").setWidth(4);
        qds2.getColumn("subtotal").setCaption("Subtotal");
        qds2.getColumn("subtotal").setWidth(8);

        qds2.getColumn("qtydelivered").setCaption("Qty Terkirim");

    }

    /**
     * Builds the Master query from the Master-tab widgets only, then reopens qds and rebinds dsv.
     * The join to bookingd lets each row show a qtyday. Because of DISTINCT, a booking appears
     * once if all its lines share qtyday, for example 3 and 3, but twice if they differ, for
     * example 3 and 5.
     */
    private void refreshMaster() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        // The closing parenthesis before each JOIN already separates the tokens, so the missing
        // spaces between the concatenated pieces still give valid SQL.
        sql.append(
                "Select distinct a.bookingno,a.bookingdate,b.bpname,a.shipto,a.startrentdate,a.endrentdate,bd.qtyday,a.total,a.shipnote "
                + "FROM booking a "
                + "JOIN bp b ON (a.custid = b.bpid)"
                + "JOIN bookingd bd ON (a.bookingno=bd.bookingno)");

        // Each period widget adds an AND condition on its own date column: booking date, rental
        // start and rental end.
        JBSQL.ANDFilterPeriode(filter, "a.bookingdate", jBOSPeriode1);
        JBSQL.ANDFilterPeriode(filter, "a.startrentdate", jBOSPeriode2);
        JBSQL.ANDFilterPeriode(filter, "a.endrentdate", jBOSPeriode3);

        // The customer and sales pickers add a filter only when their ID component is non-null.
        // Branch, draft and active combos add one only when an item is selected.
        if (pikCust1.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "a.custid", pikCust1);
        }
        if (pikSrep1.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "a.srepid", pikSrep1);
        }
        if (jCboBranch1.getSelectedItem() != null) {
            JBSQL.ANDFilterCombo(filter, "a.branchid", jCboBranch1);
        }
        if (jCboIsDraft1.getSelectedItem() != null) {
            JBSQL.ANDFilterCombo(filter, "a.isdraft", jCboIsDraft1);
        }
        // Key values are compared without regard to case. F, N and P filter for that exact
        // bookingstatus, UF keeps every status except F, and any other key adds no status
        // condition. For example, a key of "uf" yields bookingstatus<>'F'.
        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "bookingstatus='F'");
            } else {
                if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                    JBSQL.ANDFilter(filter, "bookingstatus='N'");
                } else {
                    if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                        JBSQL.ANDFilter(filter, "bookingstatus='P'");
                    } else {
                        if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                            JBSQL.ANDFilter(filter, "bookingstatus<>'F'");
                        }

                    }
                }
            }
        }
        if (jCboAktif1.getSelectedItem() != null) {
            JBSQL.ANDFilterCombo(filter, "a.active", jCboAktif1);
        }

        // Set by the F1 dialog. It narrows the list by an upper-cased LIKE match on the booking
        // number, on top of the other filters.
        if (kodeMaster != null) {
            JBSQL.ANDFilter(filter,
                    JBSQL.filterUpperLike("a.bookingno", kodeMaster));
        }

        // WHERE is appended before ORDER BY, so these two calls must stay in this order to produce
        // valid SQL.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "a.bookingno ASC");
        // The dataset is closed before its query is replaced, so open() below runs the new
        // statement.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // The view is closed so it can be pointed at the reopened storage. initTableMaster runs
        // first, so the rebound table picks up the new captions and widths.
        if (dsv.isOpen()) {
            dsv.close();
        }

        qds.setRowId("bookingno", true);
        initTableMaster();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the Detail query with one row per booking line and carries every field FrmRent may
     * need. It has its own copy of the filters plus an item filter, then reopens qds2 and rebinds
     * dsv2.
     */
    private void refreshDetail() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        // qtysisa is the remaining quantity, qty minus qtydelivered, cast to NUMERIC(15,4). For
        // example, qty 10 with 4 delivered gives 6.0000, while 10 with 10 delivered gives 0.0000,
        // which generateRent refuses.
        sql.append(
                "Select distinct false as Pilih,a.bookingno,c.bpname,b.itemid,b.itemdesc,CAST(b.qty AS NUMERIC(15,4)),b.qtydelivered,a.shipto,a.bookingnote,a.branchid,a.crcid,a.isdraft,a.active,a.srepid,a.billto,a.termtype,a.custid,a.bookingdate,a.shiptime,a.shipnote,a.startrentdate,a.endrentdate,b.bookingdno,b.taxid,b.unit,b.listprice,b.discexp,b.discamt,b.subtotal,b.itembookid,"
                + "CAST ((b.qty - b.qtydelivered) AS NUMERIC(15,4)) AS qtysisa,b.whid,b.qtyday,b.subtotal "
                + "FROM booking a "
                + "JOIN bookingd b ON (a.bookingno = b.bookingno)"
                + "JOIN bp c ON (a.custid = c.bpid)");

        JBSQL.ANDFilterPeriode(filter, "a.bookingdate", jBOSPeriode4);
        JBSQL.ANDFilterPeriode(filter, "a.startrentdate", jBOSPeriode5);
        JBSQL.ANDFilterPeriode(filter, "a.endrentdate", jBOSPeriode6);

        // Same status mapping as the Master tab, but read from jCboOrderStatus2.
        if (jCboOrderStatus2.getKeyValue() != null) {
            if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "bookingstatus='F'");
            } else {
                if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("N")) {
                    JBSQL.ANDFilter(filter, "bookingstatus='N'");
                } else {
                    if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("P")) {
                        JBSQL.ANDFilter(filter, "bookingstatus='P'");
                    } else {
                        if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("UF")) {
                            JBSQL.ANDFilter(filter, "bookingstatus<>'F'");
                        }

                    }
                }
            }
        }

        if (pikCust2.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "a.custid", pikCust2);
        }
        if (pikSrep2.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "a.srepid", pikSrep2);
        }
        if (jCboBranch2.getSelectedItem() != null) {
            JBSQL.ANDFilterCombo(filter, "a.branchid", jCboBranch2);
        }
        if (jCboIsDraft2.getSelectedItem() != null) {
            JBSQL.ANDFilterCombo(filter, "a.isdraft", jCboIsDraft2);
        }
        if (jCboAktif2.getSelectedItem() != null) {
            JBSQL.ANDFilterCombo(filter, "a.active", jCboAktif2);
        }
        // The item filter exists only on this tab because itemid belongs to the booking line (b),
        // not to the booking header.
        if (pikItem1.getTextIDComponent() != null) {
            JBSQL.ANDFilterPicker(filter, "b.itemid", pikItem1);
        }

        // Set by the F2 dialog. It applies the same upper-cased LIKE on the booking number as
        // kodeMaster, but only to this query.
        if (kodeDetail != null) {
            JBSQL.ANDFilter(filter,
                    JBSQL.filterUpperLike("a.bookingno", kodeDetail));
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "a.bookingno ASC");
        System.out.println(sql);
        if (qds2.isOpen()) {
            qds2.close();
        }
        qds2.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds2.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds2.open();

        // Unlike refreshMaster, column setup runs before the view is closed. Both orders finish
        // setup before dsv2 is reopened on the new storage.
        qds2.setRowId("bookingno", true);
        initTableDetail();
        if (dsv2.isOpen()) {
            dsv2.close();
        }
        dsv2.setStorageDataSet(qds2.getStorageDataSet());
        dsv2.open();

    }

    public void doOpen() {
    }

    /**
     * Reads the chosen text after setVisible returns. A null result leaves kodeMaster and the list
     * unchanged. It always refreshes the Master query, even when the Detail tab is showing.
     */
    private void f1_action() {
        DlgFindKode dlgFindKode = new DlgFindKode();
        dlgFindKode.setTxtLabel("Cari Kode Master");
        dlgFindKode.setVisible(true);
        String retval = dlgFindKode.getSelectedID();
        if (retval != null) {
            kodeMaster = retval;
            refreshMaster();
        }
    }

    /**
     * Same pattern as f1_action, but it sets kodeDetail and reloads only the Detail query.
     */
    private void f2_action() {
        DlgFindKode dlgFindKode = new DlgFindKode();
        dlgFindKode.setTxtLabel("Cari Kode Detail");
        dlgFindKode.setVisible(true);
        String retval = dlgFindKode.getSelectedID();
        if (retval != null) {
            kodeDetail = retval;
            refreshDetail();
        }
    }

    /**
     * Clears both booking-number patterns but reloads only the visible tab. The other tab keeps
     * its previously filtered rows until it is refreshed.
     */
    private void f5_action() {
        kodeDetail = null;
        kodeMaster = null;
        doRefresh();
    }

    /**
     * Selects the query by tab index: 0 is Master and 1 is Detail. Any other index does nothing,
     * which matters if tabs are ever added or reordered.
     */
    private void doRefresh() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            refreshMaster();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            refreshDetail();
        }
    }

    /**
     * The keys are mapped on the root pane's WHEN_IN_FOCUSED_WINDOW input map, so F1, F2 and F5
     * work wherever focus sits inside this frame. Each input-map name is paired with an entry of
     * the same name in the action map.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f1_action();
            }
        };
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f2_action();
            }
        };
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f5_action();
            }
        };

        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                key_f1, "f1");
        getRootPane().getActionMap().put("f1", actF1);

        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                key_f2, "f2");
        getRootPane().getActionMap().put("f2", actF2);

        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                key_f5, "f5");
        getRootPane().getActionMap().put("f5", actF5);

    }

    // Leaves dsv2 positioned on the first ticked row, if any
    private boolean pilih() {
        // Scans dsv2 from row 0 and stops at the first true Pilih. For example, with three rows
        // ticked only at index 1, it visits rows 0 and 1, returns true and leaves the cursor on
        // row 1. An empty view returns false without moving. With no tick, the cursor ends on the
        // last row.
        boolean exist = false;
        for (int i = 0; i < dsv2.rowCount(); i++) {
            dsv2.goToRow(i);
            if (dsv2.getBoolean("pilih") == true) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Works on dsv2's current row, which after pilih() is the first ticked line. The full view is
     * passed to FrmRent.generateRent, so that method sees every row and every hidden column.
     */
    public void generateRent() {
        FrmRent frmRent = new FrmRent();
        BigDecimal qty = dsv2.getBigDecimal("qtysisa");

        // Only a strictly positive remaining quantity opens the rental form. For example, qtysisa
        // 2.0000 passes, while 0.0000 or a negative value takes the else branch.
        if (qty.compareTo(BigDecimal.ZERO) > 0) {
            System.out.println(qty);
            frmRent.generateRent(dsv2);
            // The rental form is added to the main desktop before setTransState is called on it.
            ScreenManager.getMainFrame().addInternalFrame(frmRent);
            frmRent.setTransState(1);
        } else {
            // When nothing remains to rent, no FrmRent is shown; instead a new FrmBookingList is
            // built, which reruns both queries, made visible and added to the main desktop.
            FrmBookingList fbl = new FrmBookingList();
            fbl.setVisible(true);
            ScreenManager.getMainFrame().addInternalFrame(fbl);
        }

    }

    /**
     * Gives all six period pickers, three per tab, the same default through UIMgr.setPeriode with
     * argument 0. It is called in the constructor before the first queries run.
     */
    private void setPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
        UIMgr.setPeriode(jBOSPeriode2, 0);
        UIMgr.setPeriode(jBOSPeriode3, 0);
        UIMgr.setPeriode(jBOSPeriode4, 0);
        UIMgr.setPeriode(jBOSPeriode5, 0);
        UIMgr.setPeriode(jBOSPeriode6, 0);
    }
}
