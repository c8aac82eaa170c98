/*
 * Shows the current sale's points detail rows in a read-only table, with the master dataset's
 * totalpoin value beneath it, as a tab of the sale screen. getTabTitle does all the work. It
 * builds the widgets, takes both datasets from the sale's PoinSale detail and binds the table and
 * the total label. It then applies the column setup and returns the title.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.commonservices.ui.SaleTabPanel;
import com.galdenix.bee.poincore.bl.PoinSale;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PoinSalePanel extends SaleTabPanel {

    /**
     * Points master dataset; lblTotal shows its totalpoin column.
     */
    private DataSet dsPoinMaster;
    /**
     * Points detail dataset displayed by jBdbTable1 and adjusted by initTable.
     */
    private DataSet dsPoinDetail;

    /**
     * Places the scroll pane across the full width with the Total label pair right-aligned in a
     * row beneath it. The scroll pane takes all spare height (preferred 60 pixels), so the total
     * row stays at the bottom.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jLabel10 = new JLabel();
        lblTotal = new JdbLabel();

        jScrollPane1.setViewportView(jBdbTable1);

        jLabel10.setFont(BUIResources.getDefaultFontBold());
        jLabel10.setText("Total:");

        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("0");
        lblTotal.setFont(BUIResources.getDefaultFontBold());

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(jLabel10)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, 99,
                                                GroupLayout.PREFERRED_SIZE))
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 602,
                                        Short.MAX_VALUE))
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 60,
                                Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel10)
                                .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
    }

    /**
     * Must run before the panel shows anything, because the components are created here, and each
     * call rebuilds them. The sale's detail at index 6 must be a PoinSale. The table and label are
     * bound to its datasets before initTable adjusts the columns.
     */
    public String getTabTitle() {
        initComponents();
        dsPoinDetail = ((PoinSale) getSaleTrans().
                getDetail(6)).getDetailPoinDataset();
        dsPoinMaster = ((PoinSale) getSaleTrans().
                getDetail(6)).getPoinDataset();
        jBdbTable1.setDataSet(dsPoinDetail);
        lblTotal.setDataSet(dsPoinMaster);
        lblTotal.setColumnName("totalpoin");
        initTable();
        return "Poin";
    }

    /**
     * Sets every detail column read-only and hides poinno, expaired and poindate. It gives the
     * other displayed columns captions and relative widths, so all of these named columns must
     * exist in the detail dataset.
     */
    private void initTable() {

        for (int i = 0; i < dsPoinDetail.getColumnCount(); i++) {
            dsPoinDetail.getColumn(i).setEditable(false);
        }

        dsPoinDetail.getColumn("poinno").setVisible(0);
        dsPoinDetail.getColumn("poindno").setCaption("No.");
        dsPoinDetail.getColumn("poindno").setWidth(3);

        dsPoinDetail.getColumn("poinmodul").setCaption("Modul");
        dsPoinDetail.getColumn("poinmodul").setWidth(14);

        dsPoinDetail.getColumn("poincode").setCaption("Kode Aturan");
        dsPoinDetail.getColumn("poincode").setWidth(10);

        dsPoinDetail.getColumn("poinname").setCaption("Nama");
        dsPoinDetail.getColumn("poinname").setWidth(25);

        dsPoinDetail.getColumn("qtypoin").setCaption("Poin");
        dsPoinDetail.getColumn("qtypoin").setWidth(5);

        dsPoinDetail.getColumn("expaired").setVisible(0);
        dsPoinDetail.getColumn("poindate").setVisible(0);

    }
    private JBdbTable jBdbTable1;
    private JLabel jLabel10;
    private JScrollPane jScrollPane1;
    private JdbLabel lblTotal;
}
