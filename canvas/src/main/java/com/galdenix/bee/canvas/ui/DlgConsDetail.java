/*
 * Shows, in a table, per-item stock quantities (qtysellin, qtycret, qtysellout) for one item and
 * canvas, read from the database function fStockConsDetail_Plugin. Callers take the shared dialog
 * from getInstance, set the item, canvas and optional period through the setters, then show it;
 * setVisible, F5 and the toolbar Refresh button all go through Load, which wraps refresh with a
 * busy cursor and an error dialog. refresh rebuilds the query from the stored filter fields,
 * reopens qds and reattaches dsv, which backs the table. The instance registers as an
 * InstanceObserver so doUpdate can drop it and force a fresh dialog on the next getInstance.
 */
package com.galdenix.bee.canvas.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgConsDetail extends JBDialog implements InstanceObserver,
        ResourceGetter, ObjConstants {

    private static final Logger logger = LoggerFactory.getLogger(DlgConsDetail.class);
    /**
     * Shared instance handed out by getInstance; cleared by doUpdate, after which the next
     * getInstance builds and registers a new dialog.
     */
    private static DlgConsDetail singleton = null;
    /**
     * Holds the result of the last refresh; its storage is shared with dsv, so the table sees each
     * new result once dsv is reopened.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final DataSetView dsv = new DataSetView();
    /**
     * Filter values read by refresh; only the setters assign them, so they must be set before the
     * dialog is shown or refreshed.
     */
    private String itemid = null;
    private String canvasid = null;
    /**
     * Period bounds; either may be null, and a null bound is sent to the database function as SQL
     * null.
     */
    private Date stardate = null;
    private Date enddate = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form DlgConsDetail
     */
    public DlgConsDetail() {
        // The title passed here is set again by initLang during init.
        super(ScreenManager.getParent(), "Detail Stock Konsinyasi Kanvas");
        init();
    }

    /**
     * Synchronized so two threads cannot both create and register a dialog; registering with
     * InstanceMgr once per created instance is what lets doUpdate later discard it.
     */
    public static synchronized DlgConsDetail getInstance() {
        if (singleton == null) {
            singleton = new DlgConsDetail();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        jBdbTable1.setEnabledAppendRow(false);
    }

    /**
     * The call takes four arguments in fixed order: item, canvas, start date, end date. With no
     * period the tail becomes "null,null)"; each date is checked separately, so a start date
     * without an end date gives "<start>,null)".
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").
                append("fStockConsDetail_Plugin(").
                append(BHelp.QuoteSingle(itemid)).append(",").
                append(BHelp.QuoteSingle(canvasid)).append(",");
        if (stardate != null) {
            sql.append(BHelp.QuoteDate(stardate)).append(",");
        } else {
            sql.append("null,");
        }
        if (enddate != null) {
            sql.append(BHelp.QuoteDate(enddate)).append(")");
        } else {
            sql.append("null)");
        }
        System.out.println(sql.toString());
        // Closed before the query is swapped so reopening runs the new SQL instead of keeping the
        // previous result.
        qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        
        // Column setup must follow open because the columns come from the query result; if the
        // function returns no column with one of these names, getColumn throws and Load reports it
        // through the error dialog.
        qds.getColumn("itemid").setCaption("Kode Item");
        qds.getColumn("itemid").setWidth(10);
        qds.getColumn("itemid").setEditable(false);
        qds.getColumn("itemdesc").setCaption("Nama Item");
        qds.getColumn("itemdesc").setWidth(14);
        qds.getColumn("itemdesc").setEditable(false);
        qds.getColumn("qtysellin").setCaption("Konsinyasi Sell In");
        qds.getColumn("qtysellin").setWidth(10);
        qds.getColumn("qtysellin").setEditable(false);
        qds.getColumn("qtycret").setCaption("Retur Konsinyasi");
        qds.getColumn("qtycret").setWidth(10);
        qds.getColumn("qtycret").setEditable(false);
        qds.getColumn("qtysellout").setCaption("Konsinyasi Sell Out");
        qds.getColumn("qtysellout").setWidth(10);
        qds.getColumn("qtysellout").setEditable(false);
        
        // dsv is the dataset bound to jBdbTable1, so reattaching it to the fresh storage and
        // reopening refreshes the table without rebinding the grid.
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
    
    /**
     * Any exception from refresh, SQL errors and missing columns included, is shown with the
     * localized "ex.refresh" message instead of propagating; the finally block restores the cursor
     * on both paths.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null,"ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * F5 reloads with the current filter fields, the same as the toolbar Refresh button.
     */
    @Override
    protected void f5Action() {
        Load();
    }

    public void setItemID(String itemid) {
        this.itemid = itemid;
    }

    public void setCanvasid(String canvasid) {
        this.canvasid = canvasid;
    }

    /**
     * When chkUsePeriod is false both bounds are cleared whatever dates are passed; when true the
     * dates are stored as given, nulls included.
     */
    public void setPeriode(boolean chkUsePeriod, Date stardate, Date enddate) {
        if (!chkUsePeriod) {
            this.stardate = null;
            this.enddate = null;
        } else {
            this.stardate = stardate;
            this.enddate = enddate;
        }
    }

    /**
     * Loading runs before the window is shown so the table is filled on display, and only when
     * showing; hiding never queries. If the REFRESHDLG_MST flag reads false, the table keeps its
     * previous rows until a manual refresh.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        jLabel4 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel1 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // The titled filter panel stacks the period, item and canvas pickers above the result
        // table.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Item :");

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Periode :");

        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kanvas :");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(29, 29, 29)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pikItem1, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                .addContainerGap())
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel4)
                        .add(5, 5, 5)
                        .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(5, 5, 5)
                        .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(jLabel4))
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(jLabel1))
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Closing disposes the window, but the singleton field still holds it, so a later
        // getInstance returns this same object.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table is bound to dsv, not qds, which is why refresh reopens dsv after changing qds.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 638, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Only Refresh is wired; New is disabled and the other toolbar events are ignored.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
        });

        // Hides the F1 and F2 hints on the status bar and blanks the F2 and F3 captions.
        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setCaptF3("");
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the layouts above; init centers it only after this, so
        // centering uses the packed size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Called through the InstanceObserver registration made in getInstance; clearing the field
     * makes the next getInstance build and register a new dialog, while holders of the old
     * reference keep a working instance.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    private void initLang() {
        setTitle("Detail Stock Konsinyasi Kanvas");
    }

    /**
     * The three resource getters delegate to the shared LocaleInstance, passing this dialog's
     * runtime class along with the key.
     */
    @Override
    public String getResourcesUI(String key) {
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
     * Order matters: components must exist before initLang and initForm touch them, and centering
     * comes after pack has sized the window; jBdbTable1 then receives initial focus.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();

        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBPeriode jBPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboCanvas jCboCanvas1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikItem pikItem1;
    // End of variables declaration//GEN-END:variables
}
