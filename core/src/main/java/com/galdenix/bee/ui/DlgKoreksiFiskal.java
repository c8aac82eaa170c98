/*
 * Lists fiskal rows in a read-only table and lets the user pick one, returning its fiskalno as the
 * selected ID. Each time the dialog is shown, and on refresh, doLoad builds a SELECT over fiskal
 * with WHERE conditions for whichever of the period picker and active combo has a value. It
 * reopens qds with that query, sets column captions and widths, then points dsv at qds's storage.
 * The table is bound to dsv once at construction, so reloads reach it without rebinding. Enter, a
 * left double-click and the OK button all go through the overridden OK, which reads fiskalno from
 * dsv's current row.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikPer;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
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
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog untuk menampilkan koreksi fiskal.
 */
public class DlgKoreksiFiskal extends JBDialog {
    private static Logger logger = LoggerFactory.getLogger(DlgKoreksiFiskal.class);
    /**
     * Shared instance; nothing in this class resets it, so the same dialog is reused on every
     * call.
     */
    private static DlgKoreksiFiskal singleton;
    /**
     * Holds the query result; it is closed and given a new query on every load.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The view the table actually displays. It is repointed at qds's storage after each load, so
     * the table binding made in initBind stays in place.
     */
    private DataSetView dsv = new DataSetView();
    private LocaleInstance locale = LocaleInstance.getInstance();
    
    /**
     * Builds one shared dialog on the first call; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized DlgKoreksiFiskal getInstance() {
        if (singleton == null) {
            singleton = new DlgKoreksiFiskal();
        }
        return singleton;
    }
    
    /** Creates new form DlgKoreksiFiskal */
    public DlgKoreksiFiskal() {
        super(ScreenManager.getMainFrame(), "Daftar Koreksi Fiskal");
        // Components must exist before initForm binds the table and sets focus.
        initComponents();
        initForm();
    }

    private void initForm() {
        initBind();
        // Names the table as the dialog's top focus component; the Enter key handler below is
        // attached to that table.
        this.setTopFocusComponent(jBdbTable1);
        ScreenManager.setCenter(this);
    }

    private void initBind() {
        this.jBdbTable1.setDataSet(dsv);
    }
    
    /**
     * Reloads the list using the current filter values; it is called on show, by the refresh
     * button and from f5Action. With both filters empty, filter stays empty and every fiskal row
     * is read. With a period chosen and active set, the query is restricted on both perid and
     * active, joined by AND.
     */
    private void doLoad() {
        try {
            StringBuffer sql = new StringBuffer("SELECT fiskalno,perid, perstart, perend, fiskalnote, active FROM fiskal");
            StringBuffer filter = new StringBuffer();
            
            // A null key means no period is chosen, so no perid condition is added.
            if (pikPer1.getKeyValue() != null) {
                JBSQL.ANDFilterPicker(filter, "perid", pikPer1);
            }
            // Likewise, a null combo key adds no condition on active.
            if (jCboAktif1.getKeyValue() != null) {
                JBSQL.ANDFilterCombo(filter, "active", jCboAktif1);
            }
            
            // Places the collected conditions into sql as its WHERE clause.
            JBSQL.setWHERE(sql, filter);
            // qds is closed before its query is replaced.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            // Runs after open, when the query's columns can be looked up by name. It also runs
            // before dsv is attached, so the view shows the final captions and widths.
            initTable();
            // The view is closed, pointed at the fresh storage and reopened, so the table already
            // bound to dsv shows the new rows.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }
    
    /**
     * Reload hook that does the same as the refresh button.
     */
    protected void f5Action() {
        doLoad();
    }

    /**
     * Formats the freshly opened result: every column is read-only, fiskalno is hidden, and the
     * rest get captions and widths. The column names used here must match the SELECT in doLoad.
     */
    private void initTable() {
        DataSet ds = qds.getStorageDataSet();
        int columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        // Hidden from the table but still in the data, because OK returns this column's value.
        ds.getColumn("fiskalno").setVisible(0);
        
        ds.getColumn("perid").setCaption("Periode");
        ds.getColumn("perid").setWidth(10);
        
        ds.getColumn("perstart").setCaption("Tanggal Awal Periode");
        ds.getColumn("perstart").setWidth(14);
        
        ds.getColumn("perend").setCaption("Tanggal Akhir Periode");
        ds.getColumn("perend").setWidth(14);
        
        ds.getColumn("fiskalnote").setCaption("Keterangan");
        ds.getColumn("fiskalnote").setWidth(10);
        
        ds.getColumn("active").setCaption("Aktif");
        ds.getColumn("active").setWidth(8);
    }
    
    /**
     * Showing reloads first, so each appearance reflects the database and the current filters;
     * hiding leaves the data as it is.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            doLoad();
        }
        super.setVisible(visible);
    }
    
    /**
     * Stores fiskalno from dsv's current row, the view the table is bound to, as the selected ID
     * before the base OK runs.
     */
    @Override
    protected void OK() {
        setSelectedID(dsv.getString("fiskalno"));
        super.OK();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBStatusbarDialog1 = new JBStatusbarDialog();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikPer1 = new PikPer();
        jCboAktif1 = new JCboAktif();
        btnRefresh1 = new BtnRefresh();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The status bar hides its F1 and F2 hints; this dialog handles neither key.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        // No delete, no appended rows and no popup menu, so the table serves only for choosing a
        // row.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setPopupMenuEnabled(false);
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

        // The border title and label texts come from this class's NbBundle under these keys.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(DlgKoreksiFiskal.class, "DlgKoreksiFiskal.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(NbBundle.getMessage(DlgKoreksiFiskal.class, "DlgKoreksiFiskal.jLabel1.text"));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(NbBundle.getMessage(DlgKoreksiFiskal.class, "DlgKoreksiFiskal.jLabel2.text"));

        pikPer1.setOpaque(false);

        btnRefresh1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // pikPer1 is fixed at 226 wide and the refresh button at 112. The gap between them, at
        // least 126, takes any extra width and pushes the button to the right edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikPer1, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 126, Short.MAX_VALUE)
                        .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pikPer1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        jPanel2.setOpaque(false);
        // Right-aligned flow with a 5-pixel gap; Cancel is added first, so it sits left of OK.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnOK1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jBStatusbarDialog1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE))
                )
        );
        // The flexible top gap pushes the form panel and status bar to the bottom when the dialog
        // is taller than needed.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnRefresh1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefresh1ActionPerformed
        doLoad();
    }//GEN-LAST:event_btnRefresh1ActionPerformed

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // Enter on the table confirms the current row, the same as the OK button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only a left-button double-click confirms; single clicks and other buttons do nothing
        // here.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2) {
                OK();
            }
        }

    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Cancel never calls setSelectedID, unlike the OK paths.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikPer pikPer1;
    // End of variables declaration//GEN-END:variables
}
