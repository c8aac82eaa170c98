/*
 * Shows a per-item quantity analysis for the entry chosen in jCboCanvas1, optionally limited to
 * the period in jBPeriode1. init builds the widgets, localizes them and sets the default period
 * from the Reg value PRD_CANVAS, then calls Refresh(true). Refresh writes a call to the database
 * function fCanvasAnalyze, reopens canvasAnalyze (shown read-only in jBdbTable1), and sets column
 * captions and widths. It also records the filter it used. The Refresh button reruns the query
 * once an entry is selected. F3 in the table opens DlgConsDetail for the current row's item with
 * the recorded filter.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.canvas.ui.DlgConsDetail;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAnalisaKanvas extends JInternalFrame implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmAnalisaKanvas.class);
    /**
     * Result set of the last Refresh; the table and the F3 handler both read from it.
     */
    private QueryDataSet canvasAnalyze = new QueryDataSet();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * canvasid, stardate, enddate and isPeriodeEnabled record the filter of the last Refresh, not
     * the live widget values.
     */
    private String canvasid = null;
    private Date stardate = null;
    private Date enddate = null;
    private boolean isPeriodeEnabled = false;

    public FrmAnalisaKanvas() {
        init();
    }

    /**
     * Only init passes true; in that case an empty combo does not block the query.
     */
    public void Refresh(boolean init) {
        StringBuilder sql = new StringBuilder();
        // Arguments are positional: canvas key, start date, end date.
        sql.append("SELECT * FROM fCanvasAnalyze(").append(BHelp.QuoteSingle(jCboCanvas1.getKeyValue())).append(",");

        // A date goes into the call only when the period is enabled and that date is set;
        // otherwise SQL null is passed. Example: period enabled, start set, end missing gives
        // fCanvasAnalyze('<key>',<quoted start>,null).
        if (jBPeriode1.isPeriodeEnabled() && jBPeriode1.getStartDate() != null) {
            sql.append(BHelp.QuoteDate(jBPeriode1.getStartDate())).append(",");
        } else {
            sql.append("null,");
        }

        if (jBPeriode1.isPeriodeEnabled() && jBPeriode1.getEndDate() != null) {
            sql.append(BHelp.QuoteDate(jBPeriode1.getEndDate())).append(")");
        } else {
            sql.append("null)");
        }

        if (init) {
            // At first load with nothing selected, the built query is replaced by this fixed call.
            // The dataset therefore still opens, and the column setup below finds its columns.
            if (jCboCanvas1.getSelectedIndex() == -1) {
                sql = new StringBuilder();
                sql.append("SELECT * FROM fCanvasAnalyze('', '9999-12-31', '9999-12-31')");
            }
        }
        System.out.println(sql.toString());
        // Closes the previous result so the new query descriptor is used when the dataset reopens.
        canvasAnalyze.close();
        canvasAnalyze.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        canvasAnalyze.open();
        // The first two columns are sized by position; the rest are found by name, so these names
        // must appear in the function's result.
        canvasAnalyze.getColumn(0).setWidth(8);
        canvasAnalyze.getColumn(1).setWidth(20);
        // Item captions come from Item's business-layer resources, so they match elsewhere in the
        // program; the quantity captions come from this frame's UI resources.
        canvasAnalyze.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        canvasAnalyze.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        canvasAnalyze.getColumn("qtystart").setCaption(getResourcesUI("col.qtystart"));
        canvasAnalyze.getColumn("qtystart").setWidth(8);
        canvasAnalyze.getColumn("qtyload").setCaption(getResourcesUI("col.qtyload"));
        canvasAnalyze.getColumn("qtyload").setWidth(8);
        canvasAnalyze.getColumn("qtysold").setCaption(getResourcesUI("col.qtysold"));
        canvasAnalyze.getColumn("qtysold").setWidth(8);
        canvasAnalyze.getColumn("qtysellin").setCaption(getResourcesUI("col.qtysellin"));
        canvasAnalyze.getColumn("qtysellin").setWidth(8);
        canvasAnalyze.getColumn("qtycret").setCaption(getResourcesUI("col.qtycret"));
        canvasAnalyze.getColumn("qtycret").setWidth(9);
        canvasAnalyze.getColumn("qtymisc").setCaption(getResourcesUI("col.qtymisc"));
        canvasAnalyze.getColumn("qtymisc").setWidth(8);
        canvasAnalyze.getColumn("qtyunload").setCaption(getResourcesUI("col.qtyunload"));
        canvasAnalyze.getColumn("qtyunload").setWidth(8);
        canvasAnalyze.getColumn("qtyend").setCaption(getResourcesUI("col.qtyend"));
        canvasAnalyze.getColumn("qtyend").setWidth(8);

        // Recorded after a successful open. If the open throws, the previous filter stays, so F3
        // keeps matching the rows still shown.
        canvasid = jCboCanvas1.getKeyValue();
        stardate = jBPeriode1.getStartDate();
        enddate = jBPeriode1.getEndDate();
        isPeriodeEnabled = jBPeriode1.isPeriodeEnabled();

    }

    /**
     * Builds the widget tree. The literal texts set here are overwritten by initLang, except the
     * status-bar caption, which is not.
     */
    @SuppressWarnings("unchecked")
	private void initComponents() {

        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel2 = new JLabel();
        jBPeriode1 = new JBPeriode();
        btnRefresh1 = new BtnRefresh();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jLabel20 = new JLabel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title that initLang replaces.
        setTitle("Analisa Kanvas | Kanvas");

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The TitledBorder created here is cast back and retitled in initLang, so it must stay a
        // TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kanvas :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Periode :");

        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Routes the button through btnRefresh1ActionPerformed, which checks the selection before
        // calling Refresh.
        btnRefresh1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(5, 5, 5)
                .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .add(5, 5, 5)
                .add(jBPeriode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 215, Short.MAX_VALUE)
                .add(btnRefresh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(4, 4, 4)
                        .add(jLabel1))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(4, 4, 4)
                        .add(jLabel2))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(btnRefresh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jBPeriode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds the grid to canvasAnalyze, so each reopen in Refresh shows up without rebinding.
        jBdbTable1.setDataSet(canvasAnalyze);
        jBdbTable1.setEditable(false);
        // F3 is handled only while the table has keyboard focus.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("ANALISA KANVAS");

        // Of F1, F2, F3 and F5, only F3 is shown, labelled to match the key handled on the table.
        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setCaptF3("Detail Stock Konsinyasi");
        jBStatusbarDialog1.setCaptF5("");
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);
        jBStatusbarDialog1.setShowF3(true);
        jBStatusbarDialog1.setShowF5(false);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel20))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Refresh(false) is reached only with a selected entry; otherwise a warning is shown and no
     * query runs.
     */
    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        if (jCboCanvas1.getSelectedIndex() != -1) {
            Refresh(false);
        } else {
            UIMgr.showWarningDialog("Kanvas tidak boleh kosong !");
        }
    }

    /**
     * Acts only on F3; every other key is ignored here.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            DlgConsDetail dlg = DlgConsDetail.getInstance();
            // Reads itemid from the current row of canvasAnalyze.
            dlg.setItemID(canvasAnalyze.getString("itemid"));
            // Passes the recorded filter from the last Refresh. If the combo or period is changed
            // without refreshing, the detail still matches the grid.
            dlg.setCanvasid(canvasid);
            dlg.setPeriode(isPeriodeEnabled, stardate, enddate);
            // The item, canvas and period are all set before Load, so the dialog loads with them.
            dlg.Load();
            dlg.setVisible(true);
        }
    }

    /**
     * Must run after initComponents because it writes into the widgets created there.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(
                getResourcesUI("jPanel1.border.Title"));
    }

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
     * The period is set before Refresh(true) because Refresh reads jBPeriode1 to build the query
     * and record the filter.
     */
    private void init() {
        initComponents();
        initLang();
        jBPeriode1.setPeriode(Reg.getInstance().getValueShort("PRD_CANVAS"));
        Refresh(true);
    }
    private BtnRefresh btnRefresh1;
    private JBPeriode jBPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboCanvas jCboCanvas1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
}
