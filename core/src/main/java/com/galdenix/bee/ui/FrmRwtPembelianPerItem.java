/*
 * Runs the purchase-history-per-item report screen: the user picks a period, an item, a vendor and
 * a currency, and can open an "Advance" panel for department, project, branch and tax status.
 * Export, preview and print all pass through checking() first, which requires a full period and an
 * item. Export goes through runQuery(), which fills the shared qds for the Excel exporter. Preview
 * and print go through prepareReport(), which builds its own SELECT, compiles a Jasper design and
 * fills it. Both paths write their SELECT text into the shared sql buffer before calling
 * FilterSql(), which then appends the WHERE and ORDER BY clauses to it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRwtPembelianPerItem extends BReportFrame implements ResourceGetter{
    /**
     * checking() loads this record with the picked item id, and prepareReport() reads "itemdesc"
     * from it, so the report parameter is only correct when checking() has run just before.
     */
    Item item = (Item) BTableProvider.createTable(Item.class);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Tracks whether the advanced panel is open. The click handler flips it before doToggle()
     * runs, so doToggle() sees the new state.
     */
    boolean toggle = false;
    /**
     * Holds jPanel1's layout, captured in initLayout(), so doToggle() can swap panels inside it.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently sits in
     * jPanel1's layout slot.
     */
    JPanel currentPanel;
    /**
     * Rebuilt on every FilterSql() call and then merged into sql as the WHERE clause.
     */
    private StringBuffer filter;
    /**
     * Replaced by runQuery() or prepareReport() with a fresh SELECT, then extended by FilterSql().
     */
    private StringBuffer sql;
    /**
     * One dataset is reused across exports and reopened with a new query on each export.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and spliced as plain text into ROUND(x, n) in runQuery(),
     * so a register change takes effect only for frames opened afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * The order of these calls matters: initLang() overwrites the texts that initComponents()
     * sets, and initLayout() needs jPanel1's GroupLayout, which exists only after
     * initComponents().
     */
    public FrmRwtPembelianPerItem() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);

        UIMgr.setPeriode(jBOSPeriode1,1);
        initLayout();
    }

    /**
     * jPanel5 is the panel that initComponents() places in jPanel1's layout, so it starts as the
     * current panel.
     */
    private void initLayout(){
        groupLayout = (GroupLayout)jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // jPanel4 is built and laid out here but added to no container. It reaches the screen only
        // when doToggle() swaps it in for jPanel5.
        jPanel4 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel4 = new JLabel();
        jCboBranch1 = new JCboBranch();
        pikPrj1 = new PikPrj();
        pikDept1 = new PikDept();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikVendor1 = new PikVendor();
        jLabel8 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();

        jPanel4.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Dept.:");
        jLabel6.setPreferredSize(new Dimension(64, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Project:");
        jLabel7.setPreferredSize(new Dimension(64, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cabang:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        pikDept1.setOpaque(false);

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPn:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        // Two columns: right-aligned labels, then the department, project, branch and tax-status
        // inputs. Tax status sits on a baseline-aligned row at the bottom.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                    .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                        .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // initLang() replaces this title from the resource bundle.
        setTitle("Laporan Riwayat Pembelian Per Item | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        // The icon is loaded from the classpath through this class's resource lookup.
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
        // initLang() replaces this text from the resource key "jLabel20.text".
        jLabel20.setText("LAPORAN RIWAYAT PEMBELIAN PER ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang() casts this border to TitledBorder to localise "Filter", so it must stay a
        // titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Vendor:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Mata Uang:");

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The HTML underline makes the label look like a link. The mouse listener below opens and
        // closes the advanced panel.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // An empty, transparent, zero-size panel that keeps a slot in jPanel1 open for jPanel4.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 is added to both the horizontal and vertical groups, spanning the full width
        // under the filter rows, and that is the entry groupLayout.replace() swaps.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel8)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, pikItem1, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

        // Stacks the heading label, the grey filter frame and the right-aligned button row. Only
        // the filter frame grows vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .add(8, 8, 8)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to its preferred size with the advanced panel collapsed.
        pack();
    }

    /**
     * Flipping toggle first means doToggle() picks the up arrow when opening and the down arrow
     * when closing.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * The panel swap is chosen by currentPanel's identity, not by toggle. The two stay in step
     * because only this click path changes them. Example: start with jPanel5 and toggle false; one
     * click gives toggle true, jPanel4 shown and the up arrow; a second click gives toggle false,
     * jPanel5 back and the three advanced pickers cleared.
     */
    private void doToggle(){
        if (currentPanel==jPanel5){
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel=jPanel4;
        }else{
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel=jPanel5;
        }
        // Re-packs so the frame grows or shrinks to fit the panel just swapped in.
        pack();
        if (toggle){
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); // NOI18N
        }else{
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
            //reset value
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboUsePPn1.setKeyValue(null);
        }
    }

    /**
     * Prints only when the period and item pass validation. The rest is handed to the inherited
     * print routine.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (this.checking()) {
            this.printReport();
        }
    }

    /**
     * Same validation gate as printing, followed by the inherited preview routine.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (this.checking()) {
            this.viewReport();
        }
    }

    /**
     * Runs the column-aliased export query into qds, then passes it to the shared Excel exporter
     * together with the period picker and the localised "xlstitle" text.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (this.checking()) {
            this.runQuery();
            FrmExportExcel.getInstance().doExport(this.getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Lets a caller preselect an item. updateUI() refreshes the picker so it shows the new key.
     */
    public void setItem(String itemid) {
        pikItem1.setKeyValue(itemid);
        pikItem1.updateUI();
    }

    /**
     * Triggers a preview from code. A null event is fine because the handler never reads it.
     */
    public void previewClicked() {
        btnPreview1ActionPerformed(null);
    }

    /**
     * Returns true only when both period dates are set and an item key is picked. Each failure
     * shows an error and moves focus to the offending field. Any exception is logged and yields
     * false with no dialog.
     */
    private boolean checking() {
        try {
            if (jBOSPeriode1.getStartDate() == null) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
                jBOSPeriode1.requestFocus();
                return false;
            } else if (jBOSPeriode1.getEndDate() == null) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
                jBOSPeriode1.requestFocus();
                return false;
            } else {
                    // The item record is loaded before the null test, so item always reflects the
                    // current picker value, even an empty one.
                    item.LoadID(pikItem1.getKeyValue());
                    if (pikItem1.getKeyValue() != null){
                        return true;
                    } else {
                        UIMgr.showErrorDialog(getResourcesUI("ex.item"));
                        pikItem1.requestFocus();
                        return false;
                    }
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
        return false;
    }

    /**
     * Builds the export SELECT with readable column aliases. Prices are rounded to the
     * "ROUND_REPORT" digits and cast to NUMERIC(19,4). Example with round "2": listprice 1234.5678
     * becomes 1234.57, stored as 1234.5700. With baseprice 100, discamt 10, taxamt 9 and qty 3,
     * subtotaltax is (100 - 10 + 9) * 3 = 297.
     */
    private void runQuery() {
        sql = new StringBuffer();

        sql.append("select pd.itemid As Kode_Item, i.itemdesc AS Nama_Item, crcname AS Mata_Uang, br.branchname AS Cabang, p.purcdate AS Tanggal, pd.purcno AS No_Transaksi, bp.bpname AS Vendor, pd.qty, pd.unit AS Satuan, pd.discexp AS Disc, ").
                append("CAST(ROUND(pd.listprice,").append(round).append(") AS NUMERIC(19,4)) AS Harga, ").
                append("CAST(ROUND(((pd.baseprice - pd.discamt + pd.taxamt)*pd.qty),").append(round).append(") AS NUMERIC(19,4)) as subtotaltax ").
                append("from purcd pd left join purc p on pd.purcno=p.purcno left join bp on p.vendorid=bp.bpid ").
                append("left join branch br on p.branchid=br.branchid join crc on crc.crcid=p.crcid ").
                append("left join item i on i.itemid=pd.itemid");
        // Must come after the SELECT text is complete, because it appends WHERE and ORDER BY to
        // the end of sql.
        FilterSql();
        // Closes a dataset left open by an earlier export so the new query descriptor is used when
        // it reopens.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
    }

    /**
     * ANDs together the fixed conditions (not a draft, purctype 'P') with the period and each
     * picker or combo filter. The tax-status value "TRUE" (any case) keeps lines whose taxid is
     * neither null nor empty. Any other non-empty value keeps only lines whose taxid is null. A
     * null or empty value adds no tax condition. A line with an empty-string taxid matches neither
     * branch.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "p.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "pd.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);
        JBSQL.ANDFilter(filter, "p.purctype='P'");
        JBSQL.ANDFilterCombo(filter, "p.crcid", jCboCrc1);
        if (jCboUsePPn1.getKeyValue()!=null && jCboUsePPn1.getKeyValue().length()>0){
            if (jCboUsePPn1.getKeyValue().equalsIgnoreCase("TRUE")){
                JBSQL.ANDFilter(filter, "COALESCE(pd.taxid,'') <> ''");
            } else {
                JBSQL.ANDFilter(filter, "pd.taxid IS null");
            }
        }
        // WHERE goes in before ORDER BY so the clauses land in valid SQL order. Rows are grouped
        // by currency, then branch, then date, then purchase number.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "crcname,br.branchname,p.purcdate,p.purcno");
    }

    /**
     * Loads the report layout, builds a SELECT different from the export one (no rounding, no item
     * join, extra discamt, crcsymbol and a plain qty * listprice subtotal), and reuses FilterSql()
     * for the same WHERE and ORDER BY. The query is set into the design before compiling, and the
     * report is filled over the database's JDBC connection. Filter names for the header are looked
     * up from each picker's or combo's key.
     */
    @Override
    protected void prepareReport() throws Exception{
        try {
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian","Pembelian","RiwayatPembelianPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Example subtotal: qty 3 and listprice 100 give 300, while subtotaltax uses baseprice
            // minus discount plus tax per unit, as in the export query.
            sql.append("select br.branchname,p.purcdate,pd.purcno,bp.bpname,pd.qty,pd.unit,pd.listprice,pd.discamt,pd.discexp,crcname,crcsymbol, (pd.qty*pd.listprice) as subtotal, ((pd.baseprice - pd.discamt + pd.taxamt)*pd.qty) as subtotaltax from purcd pd left join purc p on pd.purcno=p.purcno left join bp on p.vendorid=bp.bpid left join branch br on p.branchid=br.branchid join crc on crc.crcid=p.crcid ");
            FilterSql();
            sqlqueryku.setText(sql.toString());
            // Writes the picked item's name into the layout element "staticText-3" before the
            // design is compiled.
            JBHelp.setTitleElement(jasperDesign, "staticText-3", pikItem1.getItemName(pikItem1.getKeyValue()));
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // Comes from the record loaded by checking(), not from the picker directly.
            parameterMap.put("ItemDesc", item.getString("itemdesc"));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            // Gives the inherited frame a chance to adjust the parameter map before filling.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    // Variables declaration
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JLabel lblStatusPPn;
    private PikDept pikDept1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikVendor pikVendor1;
    private JLabel txtAdvance;
    // End of variables declaration

    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));

        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jLabel4.setText(this.getResourcesUI("jLabel4.text"));
        jLabel6.setText(this.getResourcesUI("jLabel6.text"));
        jLabel7.setText(this.getResourcesUI("jLabel7.text"));
        jLabel8.setText(this.getResourcesUI("jLabel8.text"));
        jLabel3.setText(this.getResourcesUI("jLabel3.text"));
        jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(this.getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks up UI texts under this class's key. initLang(), the item error in checking() and the
     * export title all depend on it.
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
