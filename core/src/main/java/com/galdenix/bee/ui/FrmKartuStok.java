/*
 * Builds a stock card report for one item in one warehouse over a chosen period, and can show it
 * as a Jasper report or export it to Excel. Every button first runs checking(). For export,
 * runQuery fills qds with the movement rows, and those rows go to the Excel exporter. For preview
 * and print, prepareReport overrides the base frame's hook: it loads a layout, sets that layout's
 * query, then compiles and fills jasperPrint. The "Show PID" checkbox picks between the fstockcard
 * database function, which takes a PID argument, and frekapstockcard, which does not; it also
 * picks the matching layout. The PID controls are only shown when the PID_ENABLED registry flag is
 * true.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.bJasperfillmanager.BJasperFillManager;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmKartuStok extends BReportFrame implements ResourceGetter {

  private static final Logger classLogger = LoggerFactory.getLogger(FrmKartuStok.class);
  private final Item current_item = (Item) BTableProvider.createTable(Item.class);
  private final LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * Read once, when the frame is built, so a later change to PID_ENABLED only affects frames
   * opened after it.
   */
  private final boolean pidEnabled
          = Reg.getInstance().getValueBoolean("PID_ENABLED");

  /**
   * runQuery and prepareReport each rebuild this from an empty builder, so no text carries over
   * from one run to the next.
   */
  private StringBuilder sql;
  /**
   * Created once in the constructor and reused by every export; runQuery closes it before each new
   * query.
   */
  private QueryDataSet qds;
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JButton btnSave;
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
  private JCheckBox jcbShowPID;
  private JTextField jtPID;
  private PikItem pikItem1;

  /**
   * initComponents must run first because initLang and checkPID both use the widgets it creates.
   * checkPID runs last so the PID row is hidden from the start when the feature is off or the box
   * is unchecked.
   */
  public FrmKartuStok() {
    qds = new QueryDataSet();
    initComponents();

    initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    checkPID();
  }

  /**
   * Creates and lays out the widgets. The captions set here are only defaults: initLang replaces
   * them with localized text right after this method returns.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
    btnSave = new JButton();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jCboWh1 = new JCboWh();
    jLabel3 = new JLabel();
    pikItem1 = new PikItem();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel4 = new JLabel();
    jtPID = new JTextField();
    jcbShowPID = new JCheckBox();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Laporan Kartu Stok | Stok");

    // Right-aligned row for the action buttons, with a 5-pixel horizontal gap and no vertical gap.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnSave.setFont(new Font("Dialog", 1, 11));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
    btnSave.setMnemonic('t');
    btnSave.setText("Export Excel");
    btnSave.setToolTipText("Save your query data to xls format");
    btnSave.setMargin(new Insets(2, 5, 2, 5));
    btnSave.setPreferredSize(new Dimension(115, 24));
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });
    jPanel2.add(btnSave);

    btnPreview1.setFont(new Font("Dialog", 1, 11));
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPreview1);

    btnPrint1.setFont(new Font("Dialog", 1, 11));
    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPrint1);

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("LAPORAN KARTU STOK");

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    // initLang later casts this border to TitledBorder to set a localized title. Giving the panel
    // a border of another type would make that cast fail with a ClassCastException.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    // Resizing the filter panel repacks the whole frame; see jPanel1ComponentResized.
    jPanel1.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        jPanel1ComponentResized(evt);
      }
    });

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Periode:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Gudang:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Item:");

    pikItem1.setBackground(new Color(204, 204, 204));
    pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("PID:");

    jtPID.setColumns(10);
    jtPID.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jcbShowPID.setBackground(new Color(204, 204, 204));
    jcbShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jcbShowPID.setText("Show PID");
    jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jcbShowPID.setMargin(new Insets(0, 0, 0, 0));
    // Each click re-applies the PID visibility rules.
    jcbShowPID.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jcbShowPIDActionPerformed(evt);
      }
    });

    // In this GroupLayout, the labels are TRAILING, so they form one right-aligned column
    // with the input fields in a second column. jtPID is held at a fixed width of 224 pixels,
    // while the item picker and the period picker stretch to fill the space.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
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
                            .add(jtPID, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                            .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jcbShowPID))
                    .addContainerGap(49, Short.MAX_VALUE))
    );
    // The rows run top to bottom as period, item, PID, warehouse, then the checkbox. Each row
    // pairs one label with its field, whatever order the horizontal group lists them in.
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
                            .add(jtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                            .add(jPanel2, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

    // Sizes the frame to the preferred size of the finished layout.
    pack();
  }

  /**
   * Repacks whenever the filter panel's size changes, for example after checkPID hides or shows
   * the PID row, so the frame shrinks or grows to fit.
   */
  private void jPanel1ComponentResized(ComponentEvent evt) {
    pack();
  }

  private void btnPrint1ActionPerformed(ActionEvent evt) {
    // Printing only goes ahead once every filter is valid; otherwise checking() has already shown
    // an error.
    if (checking()) {
      printReport();
    }
  }

  /**
   * With the feature off, the checkbox, the PID label and the PID field are all hidden. With it
   * on, the checkbox is shown and the label and field follow its selected state: checked shows
   * them, unchecked hides them.
   */
  private void checkPID() {
    jcbShowPID.setVisible(pidEnabled);
    if (pidEnabled) {
      boolean selected = jcbShowPID.isSelected();
      jLabel4.setVisible(selected);
      jtPID.setVisible(selected);
    } else {
      jLabel4.setVisible(pidEnabled);
      jtPID.setVisible(pidEnabled);
    }
  }

  private void jcbShowPIDActionPerformed(ActionEvent evt) {
    checkPID();
  }

  private void btnPreview1ActionPerformed(ActionEvent evt) {
    // Same validation gate as print, then the report is shown on screen.
    if (checking()) {
      viewReport();
    }
  }

  /**
   * runQuery must run before doExport so that qds holds rows for the current filters and not for
   * an earlier run. The period component is passed along with the data, and the title comes from
   * the "xlstitle" resource.
   */
  private void btnSaveActionPerformed(ActionEvent evt) {
    if (checking()) {
      runQuery();
      FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
    }
  }

  /**
   * Checks the filters in a fixed order: item, warehouse, start date, end date. At the first
   * failure it shows an error, moves focus to that field and returns false, so only one message
   * appears per click. An item key that is null or empty fails, and warehouse index -1 means no
   * warehouse is selected. The item and warehouse messages come from this class's resources. The
   * period message is looked up with a null class, so it uses a shared key.
   */
  private boolean checking() {
    if (pikItem1.getKeyValue() == null || pikItem1.getKeyValue().length() == 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.item"));
      pikItem1.requestFocus();
      return false;
    }
    if (jCboWh1.getSelectedIndex() == -1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.wh"));
      jCboWh1.requestFocus();
      return false;
    }

    if (jBOSPeriode1.getStartDate() == null) {
      UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.periode"));
      jBOSPeriode1.requestFocus();
      return false;
    }

    if (jBOSPeriode1.getEndDate() == null) {
      UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.periode"));
      jBOSPeriode1.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Builds a call to a database function and opens it into qds. The AS aliases name the dataset
   * columns (Tanggal, Keterangan, Mitra_Bisnis, Debet, Kredit, Saldo), and the PID branch adds a
   * pid column. The item and warehouse keys are quoted by BHelp.QuoteSingle and the dates by
   * BHelp.QuoteDate. The PID text is written straight into a quoted literal with each single quote
   * doubled; for example, AB'1 becomes 'AB''1'. An empty field becomes the literal ''.
   */
  private void runQuery() {
    sql = new StringBuilder();
    if (jcbShowPID.isSelected()) {
      sql.append("select stockadate AS Tanggal, stockanote AS Keterangan, bpname AS Mitra_Bisnis, pid, Stockin AS Debet, Stockout AS Kredit,  stockbal AS Saldo from fstockcard(").append(BHelp.QuoteSingle(pikItem1.getKeyValue())).append(",").
              append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(",'").append(jtPID.getText().replace("'", "''")).append("',").
              append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",").append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(")");
    } else {
      sql.append("select stockadate AS Tanggal, stockanote AS Keterangan, bpname AS Mitra_Bisnis, Stockin AS Debet, Stockout AS Kredit,  stockbal AS Saldo from frekapstockcard(").append(BHelp.QuoteSingle(pikItem1.getKeyValue())).append(",").
              append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(",").
              append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",").append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(")");
    }
    // Closed first so that the dataset reopens with the new query descriptor instead of keeping
    // the rows from the previous query.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
            toString()));
    qds.open();
  }

  @Override
  protected void prepareReport() throws Exception {
    try {
      sql = new StringBuilder();
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      if (jcbShowPID.isSelected()) {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                createReportPath("Stock", null, "KartuStockPID.jrxml"));
        sql.append("select * from fstockcard(").append(BHelp.QuoteSingle(pikItem1.getKeyValue())).append(",").
                append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(",'").append(jtPID.getText().replace("'", "''")).append("',").
                append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",").append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(")");
      } else {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                createReportPath("Stock", null, "KartuStock.jrxml"));
        sql.append("select * from frekapstockcard(").append(
                BHelp.QuoteSingle(pikItem1.getKeyValue())).append(",").
                append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(",").
                append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",").
                append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(")");
      }
      // Whatever query the jrxml file carries is replaced here, so the filters on screen always
      // decide the report's rows.
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(
              jasperDesign);
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

      //set parameters
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("ITEMDESC", ItemList.getInstance().
              getItemDesc(pikItem1.getKeyValue()));
      parameterMap.put("ITEMID", pikItem1.getKeyValue());
      parameterMap.put("WHID", jCboWh1.getKeyValue());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
      parameterMap.put("PID", jtPID.getText());
      parameterMap.put("WHNAME", Wh.getInstance().getWhName(
              jCboWh1.getKeyValue()));

      // The same map object goes through modifiedParameterMap before filling, so the report sees
      // the map as it stands after that call.
      modifiedParameterMap(parameterMap);
      jasperPrint = BJasperFillManager.fillReport(jasperReport, parameterMap,
              conn);
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * Swaps the hard-coded captions for localized strings. Each key is the component name plus
   * ".text", and the panel border uses its own key. It must run after initComponents, because it
   * writes to widgets that method creates.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
            "jPanel1.border.Title"));
  }

  /**
   * Looks up the key under this.getClass(), so a subclass would resolve its UI strings under its
   * own class rather than FrmKartuStok.
   */
  public String getResourcesUI(String key) {
    return locale.getMessageUI(this.getClass(), key);
  }

  /**
   * Same lookup pattern as getResourcesUI, but for business-layer messages.
   */
  public String getResourcesBL(String key) {
    return locale.getMessageBL(this.getClass(), key);
  }

  /**
   * Same lookup pattern again, for library-level messages.
   */
  public String getResourcesLib(String key) {
    return locale.getMessageLib(this.getClass(), key);
  }
}
