/*
 * Builds a stock cost-history report from user-chosen filters: a period, one item, one warehouse
 * and, where the PID_ENABLED registry flag is on, a PID. The Preview and Print buttons both run
 * checking() first and only then call the inherited viewReport() or printReport(). prepareReport()
 * overrides BReportFrame: it turns the picker values into a SQL query on stocklog joined to item,
 * wh and reftype, puts that query into the HistoryHPP.jrxml design, compiles it, and fills the
 * inherited jasperPrint field from the default database connection. The PID controls are shown or
 * hidden from the pidEnabled field together with the Show PID checkbox.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmHistoryHPP extends BReportFrame implements ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(FrmHistoryHPP.class);
    private Item current_item = (Item) BTableProvider.createTable(Item.class);  
    /**
     * Shared locale helper behind getResourcesUI and the other lookup methods, and behind the
     * period and PID error messages in checking().
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once, when the frame is built, so a change to PID_ENABLED only takes effect in a frame
     * opened afterwards.
     */
    private boolean pidEnabled = Reg.getInstance().getValueBoolean("PID_ENABLED");


    /**
     * Field initializers run before this body, so pidEnabled is already set when checkPID() reads
     * it. initComponents must come first because initLang and checkPID call methods on widgets it
     * creates and would hit null fields otherwise.
     */
    public FrmHistoryHPP(){
        initComponents();
        initLang();
        // The second argument is passed through to UIMgr unchanged, and its meaning is not visible
        // here.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        checkPID();
    }
    
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
        jLabel3 = new JLabel();
        pikItem1 = new com.galdenix.bee.ui.myswing.PikItem();
        jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel4 = new JLabel();
        txtPID = new JTextField();
        jcbShowPID = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        // initLang replaces this Indonesian title and the other hard-coded label texts with
        // localized resources straight after construction.
        setTitle("Laporan History HPP Item | Stok");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Style 1 is Font.BOLD, so both action buttons get bold 11-point Dialog text.
        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setText("LAPORAN HISTORY HPP ITEM");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to localize its title, so it must stay
        // a titled border or that cast will throw ClassCastException.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jPanel1ComponentResized(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Periode:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Gudang:");

        jCboWh1.setEnableRightClickEvent(false);
        jCboWh1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Item:");

        pikItem1.setBackground(new java.awt.Color(204, 204, 204));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("PID:");

        txtPID.setColumns(10);
        txtPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jcbShowPID.setBackground(new java.awt.Color(204, 204, 204));
        jcbShowPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbShowPID.setText("Show PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));
        jcbShowPID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbShowPIDActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: every label is aligned TRAILING so the colons line up, and every input
        // fills the second column. txtPID is the exception and is held at a fixed 224 pixels.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jcbShowPID))
                .addContainerGap(49, Short.MAX_VALUE))
        );
        // Rows run top to bottom as period, item, PID, warehouse, with the Show PID checkbox on
        // its own row at the end.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbShowPID)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Repacks the whole frame every time the filter panel is resized, so the window follows that
     * panel's size.
     */
    private void jPanel1ComponentResized(ComponentEvent evt) {
        pack();
    }

    /**
     * Printing goes through the same validation as preview, so an incomplete filter never reaches
     * prepareReport.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    
    /**
     * With PID_ENABLED off, the checkbox, the PID label and the PID field are all hidden. With it
     * on, the checkbox is shown and the other two follow its state. For example, flag on and box
     * unchecked leaves the field hidden, and ticking the box shows it.
     */
    private void checkPID(){
        jcbShowPID.setVisible(pidEnabled);
        if(pidEnabled){
            boolean _ch = jcbShowPID.isSelected();
            jLabel4.setVisible(_ch);
            txtPID.setVisible(_ch);
        }else{
            // pidEnabled is always false in this branch, so both calls hide the controls.
            jLabel4.setVisible(pidEnabled);
            txtPID.setVisible(pidEnabled);
        }
    }
    
    /**
     * Runs on every click, so the PID row's visibility always matches the checkbox.
     */
    private void jcbShowPIDActionPerformed(ActionEvent evt) {
        checkPID();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Checks the filters in a fixed order: item, warehouse, start date, end date, then PID. The
     * first failure shows an error dialog, moves focus to the offending control and returns false,
     * so later checks are skipped. Returns true only when every check passes.
     */
    private boolean checking() {
        // A null key and an empty key are both treated as no item chosen.
        if (pikItem1.getKeyValue() == null || pikItem1.getKeyValue().length() == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.item"));
            pikItem1.requestFocus();
            return false;
        } else {
            // -1 means no warehouse is selected in the combo.
            if (jCboWh1.getSelectedIndex() == -1) {
                UIMgr.showErrorDialog(getResourcesUI("ex.wh"));
                jCboWh1.requestFocus();
                return false;
            }
            if (jBOSPeriode1.getStartDate() == null) {
                // These messages are looked up with a null class rather than this class, unlike
                // the ex.item and ex.wh messages above.
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
                jBOSPeriode1.requestFocus();
                return false;
            }
            if (jBOSPeriode1.getEndDate() == null) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
                jBOSPeriode1.requestFocus();
                return false;
            }
            // A PID is required only while Show PID is ticked. isEmpty() does not trim, so a field
            // holding only spaces passes this check.
            if(jcbShowPID.isSelected() && txtPID.getText().isEmpty()){
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.pidempty"));
                txtPID.requestFocus();
                return false;                
            }
            return true;
        }
    }

    /**
     * Sets both inherited fields, jasperDesign and jasperPrint. Any failure from loading,
     * compiling or filling the report is passed on to the caller.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            
            // Starts from a non-null default, so pid is always a string when it is quoted further
            // down.
            String pid="";
            if(null!=txtPID.getText()){
                pid = txtPID.getText();
            }
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The design is reloaded from the file on every run, so edits to HistoryHPP.jrxml show
            // up without restarting.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock", null, "HistoryHPP.jrxml"));
            // The fqty1desc calls give descriptive versions of the old, changed and new quantities
            // for each log row's item. The reftype join supplies the readable reference-type name.
            sql.append(
                "SELECT sl.*,i.itemdesc,wh.whname,rt.reftypedesc, fqty1desc(sl.itemid,sl.qtyold) as qtyolddesc, "
                        + "fqty1desc(sl.itemid,sl.updqty) as updqtydesc, fqty1desc(sl.itemid,sl.qtynew) as qtynewdesc FROM stocklog sl "
                        + "JOIN item i ON sl.itemid=i.itemid "
                        + "JOIN wh ON sl.whid=wh.whid "
                        + "JOIN reftype rt ON sl.reftype=rt.reftype "
            );
            // The period, item and warehouse pickers each add their condition to the separate
            // filter buffer, and setWHERE then merges that buffer into the query.
            JBSQL.ANDFilterPeriode(filter, "sl.stocklogdate", jBOSPeriode1);
            JBSQL.ANDFilterPicker(filter, "sl.itemid", pikItem1);
            JBSQL.ANDFilterCombo(filter, "sl.whid", jCboWh1);
            // The PID value is quoted with BHelp.QuoteSingle before it is placed in the SQL text,
            // and this condition goes into the sql buffer itself rather than into filter.
            JBSQL.ANDFilter(sql, String.format("sl.pid=%s", BHelp.QuoteSingle(pid, false)));            
            JBSQL.setWHERE(sql, filter);
            // Ordering by stocklogid first lists the log rows in id order. The date only comes
            // into play when ids are equal.
            JBSQL.setORDERBY(sql, "sl.stocklogid,sl.stocklogdate");
            sqlqueryku.setText(sql.toString());
            System.out.println(sql);
            // The query built here replaces whatever query the jrxml design contains, so the
            // report's field names must match the columns selected above.
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The fill runs on the application's shared JDBC connection from BDM.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // JasperReports matches these keys to report parameters by name, so each key must
            // match a parameter declared in HistoryHPP.jrxml.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The item and warehouse names are looked up from the selected keys. checking() has
            // already made sure both are chosen.
            parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("WHNAME", WhList.getInstance().getWhName(jCboWh1.getKeyValue()));
            // Passed as a Boolean so the report can show or hide its PID column to match the
            // checkbox.
            parameterMap.put("SHOWPID", jcbShowPID.isSelected());

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Runs after initComponents, because it overwrites the texts set there and needs jPanel1's
     * titled border to exist already.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));            
    }

    /**
     * UI messages are looked up with this class as the key scope. getResourcesBL and
     * getResourcesLib below use the same scope for business-logic and library messages.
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

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Its selected state drives three things: whether the PID row is visible, whether checking()
     * requires a PID, and the SHOWPID report parameter.
     */
    private JCheckBox jcbShowPID;
    private PikItem pikItem1;
    /**
     * The text is read in prepareReport even when the field is hidden.
     */
    private JTextField txtPID;

}
