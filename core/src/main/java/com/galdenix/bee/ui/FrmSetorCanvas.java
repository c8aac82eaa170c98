/*
 * Runs the canvas deposit report. The user picks a period, a currency and a canvas, and the form
 * builds a SQL query over the fSetoranCanvas function for that canvas and date range. That query
 * replaces the one in the SetoranKanvas.jrxml design, and the design is compiled and filled from
 * the default database connection. Preview and Print both pass through Checking, which demands a
 * canvas, before calling the inherited viewReport or printReport. prepareReport overrides the
 * BReportFrame hook and leaves its results in the inherited jasperDesign and jasperPrint fields.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form untuk menampilkan report Setoran Canvas.
 */
public class FrmSetorCanvas extends BReportFrame {

    private static Logger classLogger = LoggerFactory.getLogger(FrmSetorCanvas.class);

    LocaleInstance l = LocaleInstance.getInstance();

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JFormLabel labelForm;

    /**
     * initComponents must run first, because initLang and UIMgr.setPeriode both dereference
     * widgets that only initComponents creates; any other order throws NullPointerException.
     */
    public FrmSetorCanvas() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Builds the layout: the filter panel jPanel1 sits inside the grey jPanel3, the buttons sit
     * right-aligned in jPanel2, and the title label is on top. The Indonesian texts set here are
     * defaults that initLang overwrites.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jCboCanvas1 = new JCboCanvas();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboCrc1 = new JCboCrc();
        labelForm = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setTitle("Laporan Setoran Kanvas | Kanvas");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Both buttons only forward to their handlers, and both handlers validate before doing any
        // report work.
        btnPreview1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // initLang later casts this border to TitledBorder to relabel it, so swapping in another
        // border type here makes that cast fail.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        jPanel1.setOpaque(false);

        jdbLabel1.setText("Periode :");
        jdbLabel1.setFont(BUIResources.getDefaultFont());

        jdbLabel2.setText("Mata Uang :");
        jdbLabel2.setFont(BUIResources.getDefaultFont());

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setText("Canvas :");
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal: a column of trailing-aligned labels, then a column of fields. The currency
        // and canvas combos stretch, the period picker keeps its preferred width, and the right
        // gap is at least 38 pixels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(38, Short.MAX_VALUE))
        );
        // Vertical: three rows in the order period, currency, canvas, each pairing a label with
        // its field.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );

        labelForm.setText("LAPORAN SETORAN KANVAS");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The preferred width of 438 given to the button bar sets the form's preferred width, and
        // the other rows stretch to match it.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE).addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        // Top to bottom: title, the filter panel (the only part that grows), the fixed-height
        // button bar, then a 12-pixel bottom gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12))
        );

        pack();
    }

    /**
     * Printing goes through Checking as well, so no report is built without a canvas.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (Checking()) {
            printReport();
        }
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (Checking()) {
            viewReport();
        }
    }

    /**
     * Validasi Inputan
     * @return Boolean
     */
    private boolean Checking() {

        // A null key and an empty key are both rejected. For example, with no canvas picked the
        // "ex.canvas" message is shown, focus returns to the combo and false is returned. Period
        // and currency are not checked.
        if (jCboCanvas1.getKeyValue() == null
                || jCboCanvas1.getKeyValue().length() == 0) {
            UIMgr.showMessageDialog(getResourcesUI("ex.canvas"), FrmSetorCanvas.this);
            jCboCanvas1.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Steps: load the design, replace its query, compile it, then fill it. Every exception reaches
     * the caller.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {

            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();

            // The path comes from FileInfo using the "Kanvas" folder name and the file name. The
            // design is read from disk on every run, so edits to the jrxml file take effect on the
            // next preview.
            jasperDesign = JRXmlLoader.load(
                    FileInfo.getInstance().createReportPath("Kanvas",
                    null,
                    "SetoranKanvas.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The canvas key and the start and end dates of the period go into the function call
            // through the BHelp quoting helpers. The join to crc adds crcname and crcsymbol to
            // each returned row.
            sql.append("SELECT f.*,crcname,crcsymbol FROM fSetoranCanvas(").
                    append(BHelp.QuoteSingle(jCboCanvas1.getKeyValue())).append(",").
                    append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).
                    append(",").append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).
                    append(") f join crc on crc.crcid=f.crcid ");

            // The currency condition on f.crcid is gathered in filter first and only then attached
            // by setWHERE. ORDER BY is appended last, so the calls follow SQL clause order.
            JBSQL.ANDFilterCombo(filter, "f.crcid", jCboCrc1);
            JBSQL.setWHERE(sql, filter);

            JBSQL.setORDERBY(sql, "crcname");

            // The built text replaces whatever query the jrxml file holds, so the design's own
            // query never runs.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled again on every preview or print.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // STARTDATE and ENDDATE come from the same picker as the query dates, so the report
            // header matches the data. CMPNAME carries the company name, and image carries the
            // file path from imageMgr as a string.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Overwrites the hardcoded texts with entries looked up by key. The title label uses the key
     * "jLabel20.text", and the Filter border title is changed through the TitledBorder cast.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Passes this.getClass(), so lookups are keyed by the runtime class and a subclass would
     * resolve its own entries.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
