/*
 * Builds a rental stock card report that the user can preview or print. The user picks an item, a
 * period, a warehouse and, when enabled, a PID. checking() must pass before the inherited
 * viewReport or printReport runs. prepareReport() loads one of two JasperReports templates from
 * the plugins report folder, replaces the template's query with a call to a database function
 * built from the filters, compiles it and fills it over the default JDBC connection. The Show PID
 * checkbox chooses both the template and the function, and it can only be seen when the
 * PID_ENABLED registry flag is true.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginpersewaan.ui.swing.PikItemRent;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.FrmKartuStok;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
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

public class FrmKartuStokRent extends BReportFrame implements ResourceGetter {

  private static Logger classLogger = LoggerFactory.getLogger(FrmKartuStok.class);
  private Item current_item = BTableProvider.createTable(Item.class);
  private LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * This flag is read once, when the frame is built. If the registry value changes later, an open
   * frame keeps the old setting.
   */
  private boolean pidEnabled = Reg.getInstance().getValueBoolean(
          "PID_ENABLED");

  /**
   * The order of these calls matters. initLang and checkPID touch components that only exist after
   * initComponents. checkPID runs last so that the first visibility of the PID controls follows
   * pidEnabled.
   */
  public FrmKartuStokRent() {
    initComponents();
    initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    checkPID();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboWh1 = new JCboWh();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel4 = new JLabel();
        jtPID = new JTextField();
        jcbShowPID = new JCheckBox();
        pikItemRent1 = new PikItemRent();

        setClosable(true);
        setIconifiable(true);
        // initLang later replaces this title with the resource "title".
        setTitle("Laporan Kartu Stok Rental | Persewaan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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
        // initLang sets this same fixed text again, so a change here must also be made there.
        jLabel20.setText("LAPORAN KARTU STOCK RENTAL");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        // Re-packs the whole frame whenever the filter panel changes size. An example is when the
        // PID row is shown or hidden.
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

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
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
        jcbShowPID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbShowPIDActionPerformed(evt);
            }
        });

        pikItemRent1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The horizontal layout puts the labels in one column and the inputs in a second column.
        // The item picker sits in its own row, which stretches to the panel width.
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
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                            .add(jtPID, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                            .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jcbShowPID))
                        .addContainerGap(52, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(pikItemRent1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Top to bottom, the rows are period, item, PID, warehouse and the Show PID checkbox.
        // Labels are paired with inputs by row here, not by the label order in the horizontal
        // group.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikItemRent1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                .addContainerGap(16, Short.MAX_VALUE))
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

        // The content pane stacks the header label, the filter panel and the button bar. Only the
        // filter panel grows vertically, and the buttons keep their preferred height.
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
    }// </editor-fold>//GEN-END:initComponents

    private void jPanel1ComponentResized(ComponentEvent evt) {//GEN-FIRST:event_jPanel1ComponentResized
        pack();
    }//GEN-LAST:event_jPanel1ComponentResized

    /**
     * Printing goes ahead only when every filter passes checking(). Otherwise the user sees an
     * error and focus moves to the field that needs input.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * When pidEnabled is true, the checkbox is shown and the PID label and field follow its
     * selected state. When it is false, all three are hidden. A hidden checkbox cannot be clicked,
     * so it stays unselected, and prepareReport then always takes the non-PID branch.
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

    /**
     * Re-applies visibility on each toggle, so checking the box shows the PID field and unchecking
     * it hides the field again.
     */
    private void jcbShowPIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbShowPIDActionPerformed
        checkPID();
    }//GEN-LAST:event_jcbShowPIDActionPerformed

    /**
     * This works like the print handler, but it opens the report in a preview instead of sending
     * it to the printer.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

  /**
   * Validates the filters in a fixed order: item, warehouse, start date, end date. The first one
   * that fails shows its message, moves focus to that control and returns false, so at most one
   * error appears per click. The PID text is not checked, so it may be empty.
   */
  private boolean checking() {
    // Both a null key and an empty key count as no item. The null test comes first so that
    // length() is never called on null.
    if (pikItemRent1.getKeyValue() == null || pikItemRent1.getKeyValue().length() == 0) {
      UIMgr.showErrorDialog("Pilih Item !");
      pikItemRent1.requestFocus();
      return false;
    }
    // An index of -1 means that no warehouse is selected in the combo.
    if (jCboWh1.getSelectedIndex() == -1) {
      UIMgr.showErrorDialog("Pilih Gudang !");
      jCboWh1.requestFocus();
      return false;
    }
    if (jBOSPeriode1.getStartDate() == null) {
      UIMgr.showErrorDialog("Pilih Periode !");
      jBOSPeriode1.requestFocus();
      return false;
    }
    // The end date gets its own check with the same message, because a period with only a start
    // date is still incomplete.
    if (jBOSPeriode1.getEndDate() == null) {
      UIMgr.showErrorDialog("Pilih Periode !");
      jBOSPeriode1.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Fills the inherited jasperPrint, using the inherited jasperDesign as the template it loads
   * into. Any failure in loading, compiling, filling or the lookups passes to the caller
   * unchanged.
   */
  protected void prepareReport() throws Exception {
    try {
      StringBuilder sqljasper = new StringBuilder();
      StringBuilder sql = new StringBuilder();
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // With Show PID checked, the report calls fstockcardrent with five arguments: item,
      // warehouse, PID, start date and end date. For example, PID text AB'C is written into the
      // call as 'AB''C'.
      if (jcbShowPID.isSelected()) {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                getPluginsReportPath() + File.separator + "KartuStockRentPID.jrxml");
        // the PID text is user input; single quotes are doubled to keep it a literal
        sql.append("select * from fstockcardrent(").
                append(BHelp.QuoteSingle(pikItemRent1.getKeyValue())).append(",").
                append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(",'").
                append(jtPID.getText().replace("'", "''")).append("',").
                append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",").
                append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(")");
      } else {
        // Without PID, the report calls frekapstockcardrent with four arguments: item, warehouse,
        // start date and end date.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                getPluginsReportPath() + File.separator + "KartuStockRent.jrxml");
        sql.append("select * from frekapstockcardrent(").
                append(BHelp.QuoteSingle(pikItemRent1.getKeyValue())).append(",").
                append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(",").
                append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",").
                append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(")");
      }

      sqlqueryku.setText(sql.toString());

      // This replaces whatever query the jrxml contains. The template's field names must therefore
      // match the columns the chosen function returns.
      jasperDesign.setQuery(sqlqueryku);

      // The template is loaded and compiled again on every preview or print, so edits to the jrxml
      // file take effect without restarting.
      JasperReport jasperReport = JasperCompileManager.compileReport(
              jasperDesign);
      // The report query runs on the default data module's JDBC connection, so it sees the same
      // database as the rest of the application.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // These parameter names must match the ones the jrxml declares. ITEMDESC is looked up from
      // the same item key that goes into the query, and the two dates are passed as the period's
      // own values.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItemRent1.getKeyValue()));
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());

      // The result is kept in the inherited jasperPrint for viewReport or printReport to use.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
              conn);
    } catch (Exception ex) {
      throw ex;
    }
    return;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BtnPreview btnPreview1;
  /**
   * Print button; its handler runs checking() and then printReport().
   */
  private BtnPrint btnPrint1;
  /**
   * Period picker; its start date and end date must both be set, and both go into the query and
   * the report parameters.
   */
  private JBOSPeriode jBOSPeriode1;
  /**
   * Warehouse combo; its key value becomes the second argument of the database function.
   */
  private JCboWh jCboWh1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  /**
   * PID label; it is shown and hidden together with jtPID by checkPID.
   */
  private JLabel jLabel4;
  /**
   * Filter panel; its titled border text is reset in initLang, and resizing it re-packs the frame.
   */
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  /**
   * Show PID checkbox; it picks the PID template and function, and it is visible only when
   * pidEnabled is true.
   */
  private JCheckBox jcbShowPID;
  /**
   * PID text field; its text becomes the third argument of fstockcardrent, with single quotes
   * doubled.
   */
  private JTextField jtPID;
  /**
   * Item picker; its key value is required, is passed to both database functions and is used to
   * look up ITEMDESC.
   */
  private PikItemRent pikItemRent1;
  // End of variables declaration//GEN-END:variables
  private void initLang() {
    // Only the title comes from resources. The other texts are set to the same fixed strings that
    // initComponents already used.
    setTitle(getResourcesUI("title"));

    jLabel20.setText("LAPORAN KARTU STOCK RENTAL");
    jLabel1.setText("Periode:");
    jLabel2.setText("Gudang:");
    jLabel4.setText("PID:");
    jLabel3.setText("Item:");
    jcbShowPID.setText("Show PID");

    ((TitledBorder) jPanel1.getBorder()).setTitle("Filter");
  }

  /**
   * Looks up messages under FrmKartuStok's class rather than this one, so this frame shares that
   * form's resource keys, including "title".
   */
  @Override
  public String getResourcesUI(String key) {
    return locale.getMessageUI(FrmKartuStok.class, key);
  }

  /**
   * This lookup also uses FrmKartuStok's business-layer messages.
   */
  @Override
  public String getResourcesBL(String key) {
    return locale.getMessageBL(FrmKartuStok.class, key);
  }

  /**
   * This lookup also uses FrmKartuStok's library messages.
   */
  @Override
  public String getResourcesLib(String key) {
    return locale.getMessageLib(FrmKartuStok.class, key);
  }
}
